/*
 * Builds the parameter map for a resource-id filter, binding the same resource id, converted to
 * BigDecimal, under three aliased keys so every one of those names receives one value.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class MaximumVersionFilterHelper
{

	public MaximumVersionFilterHelper()
	{
	}
	
	public static HashMap serializeProps(Filter filter)
	{
		// A filter that is not a ResourceIdFilter fails this cast with ClassCastException.
		ResourceIdFilter filterObj = (ResourceIdFilter)filter;
		HashMap hm = new HashMap();
		hm.put("v2.resourceId", TypeConverter.idToBigDecimal(filterObj.getResourceId()));
		hm.put("v3.resourceId", TypeConverter.idToBigDecimal(filterObj.getResourceId()));
		hm.put("v4.resourceId", TypeConverter.idToBigDecimal(filterObj.getResourceId()));
		return hm;
	}

}
