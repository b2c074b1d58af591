package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * This exception is thrown when a Set to be created already exists.
 */
public class SetAlreadyExistsException extends AuroraException
{
	/**
	 * Construct an empty exception.
	 */
	public SetAlreadyExistsException()
	{
		super();
	}

	/**
	 * Construct an exception with the specified detail message.
	 * @param msg	describes the exception.
	 */
	public SetAlreadyExistsException( String msg )
	{
		// The message goes straight to AuroraException rather than being wrapped in a nested
		// Exception.
		super( msg );
	}

	/**
	 * Construct an exception with a nested exception.
	 * @param ex	describes the exception.
	 */
	public SetAlreadyExistsException( Exception ex )
	{
		super( ex );
	}

	/**
	 * Construct an exception with the specified detail message and a nested exception.
	 * @param msg	describes the exception.
	 * @param ex	describes the exception.
	 */
	public SetAlreadyExistsException( String msg, Exception ex )
	{
		// Both the message and the nested exception are kept.
		super( msg, ex );
	}
}
