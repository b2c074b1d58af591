/*
 * Turns a MaxResourceAclFilter into query parameters: the actor id converted to BigDecimal under
 * "actorid", and the comma-separated asset-type string under "assettypes".
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class MaxResourceAclFilterHelper {

	/**
	 * Null, or any Filter of another type, is rejected with IllegalArgumentException before the
	 * cast.
	 */
	public static HashMap serializeProps(Filter filter) {
		if ( filter == null )
			throw new IllegalArgumentException("Filter instance passed to this helper was null");
		if ( !(filter instanceof MaxResourceAclFilter))
			throw new IllegalArgumentException("Filter instance passed to this helper was not MaxResourceAclFilter");
		
		MaxResourceAclFilter filterObj = (MaxResourceAclFilter) filter;
		
		HashMap<String,Object> hm = new HashMap<String,Object>();
		Object actorId = TypeConverter.idToBigDecimal(filterObj.getActorIdToScope());
		hm.put("actorid", actorId);
		hm.put("assettypes", filterObj.getAssetTypes());

		return hm;
	}
}
