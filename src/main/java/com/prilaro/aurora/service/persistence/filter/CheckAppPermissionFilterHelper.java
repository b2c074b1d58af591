package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

/**
 * Internal Filter Helper class to serialize 'CheckAppPermission' filter 
 * details into a HashMap so that the filter can interface to Storage.
 *
 */
public class CheckAppPermissionFilterHelper {

	
	public static HashMap serializeProps(Filter filter) {
		
		// Any Filter other than CheckAppPermissionFilter throws ClassCastException.
		CheckAppPermissionFilter filterObj = (CheckAppPermissionFilter)filter; 

		HashMap hm = new HashMap();
		
		/*
		 * Added AppPermission ID and ActorID
		 */
		hm.put("ap.appPermissionId", TypeConverter.idToBigDecimal(filterObj.getAppPermissionId()));
		// The actor id is written under a prefixed key and a plain key, both holding the same
		// value.
		hm.put("sc.actorId",TypeConverter.idToBigDecimal(filterObj.getActorId()));
		hm.put("actorId",TypeConverter.idToBigDecimal(filterObj.getActorId()));
		return hm;
	}
	
}
