/*
 * Converts an ObjectProfileFilter into query parameters: the actor id as a BigDecimal under
 * "actorId" and the operator under "inOperator", each only when non-null, so a name-only filter
 * yields an empty map.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class ObjectProfileFilterHelper {
	private static final String ACTOR_ID = "actorId";
	private static final String IN_OPERATOR = "inOperator";

	public static HashMap serializeProps(Filter filter) {
		ObjectProfileFilter filterObj = (ObjectProfileFilter) filter;
		HashMap hm = new HashMap();
		if (filterObj.getActorId() != null)
			hm.put(ACTOR_ID, TypeConverter.idToBigDecimal(filterObj.getActorId()));
		if (filterObj.getInOperator() != null)
			hm.put(IN_OPERATOR, filterObj.getInOperator());
		
		return hm;
	}
	
}
