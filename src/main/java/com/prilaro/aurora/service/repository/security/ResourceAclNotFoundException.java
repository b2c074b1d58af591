package com.prilaro.aurora.service.repository.security;

import com.prilaro.aurora.service.common.AuroraException;

/**
 *	This exception is thrown when the requested Resource ACL doesn't exist.
 */
public class ResourceAclNotFoundException extends AuroraException
{
	public ResourceAclNotFoundException()
	{
		super();
	}

	public ResourceAclNotFoundException(String s)
	{
		// The message is wrapped in a plain Exception and passed on as the cause.
		super(new Exception(s));
	}

	public ResourceAclNotFoundException(Exception e)
	{
		super(e);
	}
}
