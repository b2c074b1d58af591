/*
 * Converts a ResourceSnpFilter into the map of named parameters used by the snapshot resource
 * queries. Each id that is set is converted to a BigDecimal under its Resource_ key, the full path
 * is copied as is, and the criteria become a where clause. Keys for unset values are left out of
 * the map; only the alias key is always put, even when its value is null.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.ObjectTableMap;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.store.Resource_;

import java.util.HashMap;

/**
 * The ResourceSnpFilterHelper class is a helper class that is used for Resource Search from Snapshot.
 * 
 * 
 */

public class ResourceSnpFilterHelper
{
	public static HashMap serializeProps(Filter filter, ObjectTableMap otm)
	{
		// Any other Filter type fails here with a ClassCastException.
		ResourceSnpFilter filterObj = (ResourceSnpFilter) filter;
		HashMap hm = new HashMap();

		// Folder Id
		if (filterObj.getFolderId() != null)
		{
			hm.put(Resource_.PARENT_FOLDER_ID, TypeConverter.idToBigDecimal(filterObj.getFolderId()));
		}

		// Actor Id
		if (filterObj.getActorId() != null)
		{
			hm.put(Resource_.ACTOR_ID, TypeConverter.idToBigDecimal(filterObj.getActorId()));
		}

		// Resource Id
		if (filterObj.getResourceId() != null)
		{
			hm.put(Resource_.RESOURCE_ID, TypeConverter.idToBigDecimal(filterObj.getResourceId()));
		}
		
		// Full Path
		if (filterObj.getFullPath() != null)
		{
			hm.put(Resource_.FULL_PATH, filterObj.getFullPath());
		}
		
		// Where clause
		if (filterObj.getCriteria() != null)
		{
			// The clause carries its own " where " so the query can append it directly; with no
			// criteria the key is absent.
			hm.put(ResourceSnpFilter.WHERE_CLAUSE, " where " + filterObj.getCriteria().getWhereClause(otm));
		}

		// Alias
		hm.put("aliasName", filterObj.getAliasName());
		
		return hm;
	}

}
