package com.prilaro.aurora.service.repository.content;

import com.prilaro.aurora.service.repository.storage.Location;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Subclasses supply extractProperties; extract is the public entry point that calls it.
 */
public abstract class AbstractContentHandler 
{
	public HashMap extract(Location location, ArrayList propertyNames) throws ContentHandlerException 
	{
		// This map is replaced by whatever extractProperties returns, so a null return reaches the
		// caller as is.
		HashMap properties = new HashMap();
		properties = extractProperties(location, propertyNames);
		return properties;
	}

	/**
	 * Extract property value from the location
	 * 
	 * @param location The resource location to extract property from.
	 * @param propertyNames The requested properties  
	 * @return The hash with the property name as key and property value as value 
	 * @throws ContentHandlerException
	 */
	public abstract HashMap extractProperties(Location location, ArrayList propertyNames)
	        throws ContentHandlerException ;
}
