/*
 * Converts a PublishFileDetailsFilter into a HashMap of query parameters. Its resource id and
 * version id are each turned into BigDecimal and stored under the lower-case keys resourceid and
 * versionid.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.filter.PublishFileDetailsFilter;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.util.HashMap;

public class PublishFileDetailsFilterHelper
{
	//--------------------------------------------------------------------------
	public static HashMap
	serializeProps (Filter filter)
	{
		PublishFileDetailsFilter filterObj = (PublishFileDetailsFilter)filter;
        
		HashMap hm = new HashMap ();
		hm.put ("resourceid", TypeConverter.idToBigDecimal (filterObj.getResourceId ()));
		hm.put ("versionid", TypeConverter.idToBigDecimal (filterObj.getVersionId ()));

		return hm;
	}
}
