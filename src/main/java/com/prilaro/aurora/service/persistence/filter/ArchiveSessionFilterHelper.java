package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.ObjectTableMap;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class ArchiveSessionFilterHelper {
	private static final String VERSION_ID = "versionId";
	private static final String WHERE_CLAUSE = "whereClause";

	public static HashMap serializeProps(Filter filter, ObjectTableMap otm) {
		ArchiveSessionFilter filterObj = (ArchiveSessionFilter) filter;

		HashMap hm = new HashMap();

		if (filterObj.getVersionId() != null) {
			hm.put(VERSION_ID, TypeConverter.idToBigDecimal(filterObj.getVersionId()));
		}

		// With no criteria, or no conditions in them, the clause stays empty; otherwise it is prefixed
		// with " and " to extend the query's conditions. A null version id leaves the versionId
		// parameter out.
		String whereClause = "";
		if (filterObj.getCriteria() != null && filterObj.getCriteria().getWhereClause(otm).trim().length() > 0) {
			whereClause = " and " + filterObj.getCriteria().getWhereClause(otm);
		}

		hm.put(WHERE_CLAUSE, whereClause);

		return hm;
	}

}
