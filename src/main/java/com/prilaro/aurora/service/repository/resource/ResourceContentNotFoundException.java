package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * Exception that is thrown when the content of a resource can not be found.
 *
 * 
 */
public class ResourceContentNotFoundException extends AuroraException
{
	/**
	 * Constructor
	 */
	public ResourceContentNotFoundException()
	{
	}
	
	/**
	 * Constructor
	 */
	public ResourceContentNotFoundException(String fullPath)
	{
		// For path "/a/b" the message reads "Resource content for resource [/a/b] not found.",
		// wrapped in a plain Exception.
		super(new Exception("Resource content for resource [" + fullPath + "] not found."));
	}

	/**
	 * Constructor 
	 */
	public ResourceContentNotFoundException(Exception e)
	{
		super(e);
	}
}
