/*
 * Turns a query definition filter into a parameter map. Each id that is set is converted to
 * BigDecimal, and the in-operator is copied as is. Criteria are rendered to SQL text through the
 * given table map. Keys for unset fields are left out.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.ObjectTableMap;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

/*Helper to serialize query definition filter properties*/
public class QueryDefinitionFilterHelper {
	private static final String VIEW_ID = "profileViewId";
	private static final String IN_OPERATOR = "inOperator";
	private static final String VIEW_TYPE_ID = "viewTypeId";
	private static final String PROFILE_ID = "profileId";
	private static final String CRITERIA = "criteria";

	public static HashMap serializeProps(Filter filter, ObjectTableMap otm) {
		// Any other filter type fails here with a ClassCastException.
		QueryDefinitionFilter filterObj = (QueryDefinitionFilter) filter;
		HashMap hm = new HashMap();
		if (filterObj.getViewId() != null) {
			hm.put(VIEW_ID, TypeConverter.idToBigDecimal(filterObj.getViewId()));
		}
		if (filterObj.getInOperator() != null) {
			hm.put(IN_OPERATOR, filterObj.getInOperator());
		}
		if (filterObj.getProfileId() != null) {
			hm.put(PROFILE_ID, TypeConverter.idToBigDecimal(filterObj
					.getProfileId()));
		}
		if (filterObj.getViewTypeId() != null) {
			hm.put(VIEW_TYPE_ID, TypeConverter.idToBigDecimal(filterObj
					.getViewTypeId()));
		}

		if (filterObj.getCriteria() != null) {
			String prefix = " and ";

			Criteria c = filterObj.getCriteria();
			if (c != null) {
				String wc = c.getWhereClause(otm);
				// A blank or whitespace-only clause is stored as an empty string, so no lone " and
				// " is added. A clause such as x = 1 becomes " and x = 1".
				if (wc.trim().length() > 0) {

					hm.put(CRITERIA, new StringBuilder(String.valueOf(prefix)).append(wc).toString());
				} else {
					hm.put(CRITERIA, "");
				}
			} else {
				
					hm.put(CRITERIA, "");
				
			}
		}
		return hm;
	}

}
