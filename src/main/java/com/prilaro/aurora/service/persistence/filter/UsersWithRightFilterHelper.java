package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

/**
 * 
 * This is the Helper class for the User's With Right Filter class.
 */
public class UsersWithRightFilterHelper {

	/**
	 * Serialize the properties of the UsersWithRightFilter.
	 *
	 * @param filter the filter object.
	 * @return The HashMap object.
	 */
	public static HashMap serializeProps(Filter filter)
	{
		// The filter must be a UsersWithRightFilter. The map always holds exactly two keys, with
		// resourceId as a BigDecimal and accessMask boxed as an Integer.
		UsersWithRightFilter filterObj = (UsersWithRightFilter)filter;
		HashMap hm = new HashMap();
		hm.put("resourceId", TypeConverter.idToBigDecimal(filterObj.getResourceId()));
		hm.put("accessMask", new Integer(filterObj.getAccessMask()));
		return hm;
	}

}
