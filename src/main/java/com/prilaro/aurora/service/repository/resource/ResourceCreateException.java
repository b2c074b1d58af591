package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * Exception thrown if there is a problem with a resource creation.
 * 
 */
public class ResourceCreateException extends AuroraException
{

	/**
	 * Constructor 
	 * @see java.lang.Exception#Exception()
	 */
    public ResourceCreateException()
    {
        // Carries no code or token, only a message, an exception, or both.
        super();
    }

	/**
	 * Constructor 
	 * @see java.lang.Exception#Exception(java.lang.String)
	 */
    public ResourceCreateException(String msg)
    {
        super(msg);
    }

	/**
	 * Constructor 
	 * @see java.lang.Exception#Exception(java.lang.Exception)
	 */
    public ResourceCreateException(Exception e)
    {
        super(e);
    }

	/**
	 * @param msg
	 * @param e
	 */
    public ResourceCreateException(String msg, Exception e)
    {
        // Passes both the message and the exception on.
        super(msg,e);
    }
}
