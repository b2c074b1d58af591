package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.store.Resource_;

import java.util.HashMap;

/**
 * The ResourceTreeFilterHelper class is a helper class that builds the
 * properties for Resource tree filters.
 * 
 * 
 */

public class ResourceTreeFilterHelper extends ResourceIdFilterHelper
{

	public ResourceTreeFilterHelper()
	{
		super();
	}

	/**
	 * The resource id is converted for the query, and the ACL keys are added by setACLParams.
	 */
	public static HashMap serializeProps(Filter filter)
	{
		ResourceIdFilter filterObj = (ResourceIdFilter) filter;
		HashMap hm = new HashMap();
		
		hm.put(Resource_.RESOURCE_ID, TypeConverter.idToBigDecimal(filterObj.getResourceId()));
		setACLParams(filterObj, hm);
		return hm;
	}

}
