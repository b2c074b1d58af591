package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

/**
 * Internal Filter Helper class to serialize 'ChildId' filter 
 * details into a HashMap so that the filter can interface to Storage.
 *
 */
public class ChildIdFilterHelper {

	
	public static HashMap serializeProps(Filter filter) {
		
		// Reuses ObjectIdFilter, and its object id is sent as "childId". Any other Filter type
		// throws ClassCastException.
		ObjectIdFilter filterObj = (ObjectIdFilter)filter; 

		HashMap hm = new HashMap();

		hm.put("childId", TypeConverter.idToBigDecimal(filterObj.getObjectId()));
		return hm;
	}
	
}
