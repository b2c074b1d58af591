package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * This exception is thrown when no Set with the given label is found.
 */
public class SetNotFoundException extends AuroraException
{
	/**
	 * Construct an empty exception.
	 */
	public SetNotFoundException()
	{
		super();
	}

	/**
	 * Construct an exception with the specified detail message.
	 * @param msg	describes the exception.
	 */
	public SetNotFoundException( String msg )
	{
		// The message goes straight to AuroraException rather than being wrapped in a nested
		// Exception.
		super( msg );
	}

	/**
	 * Construct an exception with a nested exception.
	 * @param ex	describes the exception.
	 */
	public SetNotFoundException( Exception ex )
	{
		super( ex );
	}

	/**
	 * Construct an exception with the specified detail message and a nested exception.
	 * @param msg	describes the exception.
	 * @param ex	describes the exception.
	 */
	public SetNotFoundException( String msg, Exception ex )
	{
		// Both the message and the nested exception are kept.
		super( msg, ex );
	}
}
