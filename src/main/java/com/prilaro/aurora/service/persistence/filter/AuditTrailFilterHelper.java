package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.store.Resource_;

import java.util.HashMap;

/**
 *   Internal Filter Helper class to serialize 'AuditTrail specific filter' details into
 *  a Map so that the filter can interface to Storage
 * 
 * 
 */
public class AuditTrailFilterHelper {

	/**
	 * Method to serialize the AuditTrail specific filter details into a Map 
	 * 
	 * @param  filter  Filter object
	 * 
	 * @return map 	Filter details in the form of a map
	 */
	public static HashMap serializeProps(Filter filter) {

		// Only AuditTrailFilter is accepted; any other Filter type throws ClassCastException.
		AuditTrailFilter filterObj = (AuditTrailFilter) filter;

		HashMap hm = new HashMap();
		hm.put("actorid", TypeConverter.idToBigDecimal(filterObj.getActorId()));

		hm.put("date1", filterObj.getStartDate());
		hm.put("date2", filterObj.getEndDate());
		// The root id goes under three keys with the same value, so a query reading any of them
		// sees the same root.
		hm.put(Resource_.RESOURCE_ID,
			TypeConverter.idToBigDecimal(filterObj.getRootId()));
		hm.put("rootId",
			TypeConverter.idToBigDecimal(filterObj.getRootId()));
		hm.put("resourceId",
			TypeConverter.idToBigDecimal(filterObj.getRootId()));
		// Set id and asset type id keys are left out when null, while the actor, date and root
		// keys are always present.
		if (filterObj.getSetId() != null) {
			hm.put("setId",
				TypeConverter.idToBigDecimal(filterObj.getSetId()));
			hm.put("setid",
				TypeConverter.idToBigDecimal(filterObj.getSetId()));
		}
		if(filterObj.getAssetTypeId() != null ){
			hm.put("assetTypeId", TypeConverter.idToBigDecimal(filterObj.getAssetTypeId()));
		}
		
		return hm;
	}
}
