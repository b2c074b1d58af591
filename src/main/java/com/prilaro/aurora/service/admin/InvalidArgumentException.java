package com.prilaro.aurora.service.admin;

/**
 * The InvalidArgumentException is thrown when an argument passed to an
 * object or method was missing or had an invalid value.
 */
public class InvalidArgumentException extends AdminServiceException
{

	/**
	 * Fixed so the serialized form stays compatible. Changing it makes instances serialized under
	 * the old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 4953491944038691689L;

	/**
	 * Creates the exception with a message.
	 * @param msg the message or error to use for this exception.
	 */
	public InvalidArgumentException(String msg)
	{
		// The cause is a new Exception with the same text, so this form always has a non-null
		// cause whose message equals msg. That cause's stack trace is captured here, in this
		// constructor, not at the point where the bad argument was found.
		super(msg, new Exception(msg));
	}

	/**
	 * Creates the exception wrapping another exception.
	 * @param e the exception to use for this exception.
	 */
	public InvalidArgumentException(Exception e)
	{
		// No extra Exception is created here. e is handed up as given, and deriving the message
		// from it is left to AdminServiceException.
		super(e);
	}

}
