/*
 * Builds the query parameter map from a SetFilter, writing every key on each call except
 * childContentTypeId.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.store.Resource_;

import java.util.HashMap;

public class SetFilterHelper {

	/**
	 * This method serializes the properties of the Filters to a HashMap
	 * 
	 * @param filter the SetFilter to serialize
	 * @return HashMap
	 */
	public static HashMap serializeProps(Filter filter) {
		SetFilter filterObj = (SetFilter) filter;
		HashMap hm = new HashMap();

		// The same resource id goes in under three keys, RESOURCE_ID, parentId and childId, so a
		// statement may name the start node by any of them.
		hm.put(Resource_.RESOURCE_ID, TypeConverter.idToBigDecimal(filterObj
				.getResourceId()));
			
		hm.put("setId", TypeConverter
				.idToBigDecimal(filterObj.getSetId()));
		hm.put("parentId", TypeConverter.idToBigDecimal(filterObj
				.getResourceId()));
		hm.put("childId", TypeConverter.idToBigDecimal(filterObj.getResourceId()));
		hm.put("level", new Integer(filterObj.getLevel()));
		hm.put("assetTypes", filterObj.getAssetTypes());

        // childContentTypeId is added only when the filter was built with an asset type id;
        // otherwise the key is absent from the map.
        if (filterObj.getAssetTypeId() != null) {
            hm.put("childContentTypeId",
                   TypeConverter.idToBigDecimal(filterObj.getAssetTypeId()));
        }

		return hm;
	}
}
