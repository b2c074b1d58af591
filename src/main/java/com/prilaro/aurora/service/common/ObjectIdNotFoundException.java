package com.prilaro.aurora.service.common;

/**
 * ObjectIdNotFoundException, a specialized AuroraException thrown when an object
 * with the specified Id cannot be found in the Aurora repository.
 */
@SuppressWarnings("serial")
public class ObjectIdNotFoundException extends AuroraException
{
	/** Constructor for the object without a specified message.
	 * 
	 */
	public ObjectIdNotFoundException()
	{
		// No message and no cause.
		super();
	}
	
	/** Constructor for the exception object with a message
	 */
	public ObjectIdNotFoundException(String newExceptionString)
	{
		super(newExceptionString);
	}

	/**
	 * Keeps the given exception as the cause, with no message of its own.
	 */
	public ObjectIdNotFoundException(Exception e)
	{
		super(e);
	}

	public ObjectIdNotFoundException(String newExceptionString, Exception e)
	{
		// Message and cause are both passed to the parent.
		super(newExceptionString, e);
	}
}
