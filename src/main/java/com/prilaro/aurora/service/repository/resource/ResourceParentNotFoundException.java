package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * This exception is thrown when a parent Resource of a supplied Resource is not found.
 */
public class ResourceParentNotFoundException extends AuroraException
{
	/**
	 * Construct an empty exception.
	 */
	public ResourceParentNotFoundException()
	{
	}

	/**
	 * Construct an exception for the Resource with the given path.
	 * @param msg	the path of the Resource whose parent was not found.
	 */
	public ResourceParentNotFoundException( String msg )
	{
		// The path is wrapped in a plain Exception so the message travels as the nested cause; a
		// null path prints as "null".
		super( new Exception( "Parent for Resource [" + msg + "] not found." ) );
	}

	/**
	 * Construct an exception with a nested exception.
	 * @param ex	describes the exception.
	 */
	public ResourceParentNotFoundException( Exception ex )
	{
		super( ex );
	}
}
