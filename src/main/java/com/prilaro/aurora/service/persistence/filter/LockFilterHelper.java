/*
 * Turns a LockFilter into a two-entry parameter map: the lock type as an Integer under "type",
 * which is -1 when none was set, and the resource id as a BigDecimal under "resourceId".
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

/**
 * 
 * Serialize Helper class for LockFilter 
 *
 */
public class LockFilterHelper {

	public static HashMap serializeProps(Filter filter) {
		LockFilter filterObj = (LockFilter) filter;

		HashMap hm = new HashMap();

		hm.put("type", filterObj.getLockType());
		hm.put("resourceId", TypeConverter.idToBigDecimal(filterObj
				.getResourceId()));

		return hm;
	}
}
