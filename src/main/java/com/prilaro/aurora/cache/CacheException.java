package com.prilaro.aurora.cache;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * The cache exception that is thrown when the cache didn't load the static info properly. 
 */
public class CacheException extends AuroraException 
{		
	/**
	 * Every constructor passes this code with a null first argument, so all cache failures share
	 * code -550.
	 */
	public static final int DEFAULT = -550;
	
	public CacheException(String msg)
	{
		super(null, DEFAULT, msg);
	}

	public CacheException(Throwable cause)
	{
		super(null, DEFAULT, cause);
	}
	
	public CacheException(String msg, Throwable cause)
	{
		super(null, DEFAULT, msg, cause);
	}
}
