/*
 * Returns fixed string values, the numeric one included, for up to three known property names,
 * each added only if requested. The location is ignored and unknown names get no entry, so an
 * empty request yields an empty map.
 */
package com.prilaro.aurora.service.repository.content;

import com.prilaro.aurora.service.repository.storage.Location;

import java.util.ArrayList;
import java.util.HashMap;

public class SampleContentHandler extends AbstractContentHandler
{
	public HashMap extractProperties(Location location, ArrayList propertyNames) throws ContentHandlerException 
	{
		HashMap hm = new HashMap();
		if (propertyNames.contains("SampleContentTypeStringProperty")) {
			hm.put("SampleContentTypeStringProperty", "String-1");
		}
		if (propertyNames.contains("SampleContentTypeNumericProperty")) { 
			hm.put("SampleContentTypeNumericProperty", "2");
		}
		if (propertyNames.contains("SampleContentTypeRequiredProperty")) { 
			hm.put("SampleContentTypeRequiredProperty", "String-3");
		}
		
		return hm;
	}
}
