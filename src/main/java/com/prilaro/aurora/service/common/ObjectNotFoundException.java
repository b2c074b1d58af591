package com.prilaro.aurora.service.common;

import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.List;

/**
 * ObjectNotFoundException, a specialized AuroraException thrown when an object
 * cannot be found in the Aurora repository.
 */
@SuppressWarnings("serial")
public class ObjectNotFoundException extends AuroraException
{
	/**
	 * DEFAULT and the I18N codes sit in the 200-208 range; pass them to the constructors taking an
	 * int code.
	 */
	public static final int DEFAULT = 200;
	public static final int I18N_LOCALE = 201;
	public static final int I18N_KEY = 202;
	public static final int I18N_KEY_CATEGORY = 203;
	public static final int I18N_EXTERNAL_STRING = 204;
	public static final int I18N_ERROR_STRING = 205;
	public static final int I18N_ASSET_TYPE_STRING = 206;
	public static final int I18N_PROPERTY_DEF_STRING = 207;
	public static final int I18N_ENUM_VAL_STRING = 208;
    /**
     * The archive codes are negative, unlike the 200-range codes in this class.
     */
    public static final int ARCHIVE_SESSION_ID_NOT_FOUND = -23003;
	public static final int ARCHIVE_SESSION_NAME_NOT_FOUND = -23004;

	/**
	 * Constructor for the exception object without a specified message.
	 */
	public ObjectNotFoundException()
	{
		super();
	}
	
	/**
	 * Constructor for the exception object with just an exception code.
	 */
	public ObjectNotFoundException(int newExceptionCode)
	{
		// Code only, with no message and no cause.
		super(newExceptionCode);
	}
	
	/**
	 * Constructor for the exception object with an exception code and message.
	 */
	public ObjectNotFoundException(int newExceptionCode, String newExceptionString)
	{
		// Code and message, with no cause.
		super(newExceptionCode, newExceptionString);
	}
	
	/**
	 * Constructor for the exception object with just an exception code and actual exception.
	 */
	public ObjectNotFoundException(int newExceptionCode, Exception newActualException)
	{
		// Code and cause, with no message.
		super(newExceptionCode, newActualException);
	}
	
	/**
	 * Constructor for the exception object with an exception code, message, and actual exception.
	 */
	public ObjectNotFoundException(int newExceptionCode, String newExceptionString, Exception newActualException)
	{
		super(newExceptionCode, newExceptionString, newActualException);
	}
	
	/**
	 * Constructor for the exception object with a message
	 */
	public ObjectNotFoundException(String newExceptionString)
	{
		super(newExceptionString);
	}
    
    /**
     * Constructor for the exception object with a message and the actual exception.
     */
    public ObjectNotFoundException(String newExceptionString, Exception newActualException)
    {
        super(newExceptionString, newActualException);
    }

	/**
	 * Constructor for the exception object with no message and the actual exception.
	 */
	public ObjectNotFoundException(Exception newActualException)
	{
		// Cause only, with no code and no message.
		super(newActualException);
	}

	/**
	 * Constructor for the exception object from an existing AuroraAccessToken, 
	 * with no message, but some parameters.
	 */
	public ObjectNotFoundException(AuroraAccessToken aToken, int errorCode, List parameters)
	{
		// Code and parameters come with a token rather than a message.
		super(aToken, errorCode, parameters);
	}
}
