package com.prilaro.sdk.common;

import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Base class for Openpages exception classes.  All Openpages exceptions must
 * have an Openpages error code.
 */
@SuppressWarnings("serial")
public abstract class OpenpagesException extends Exception implements IOpenpagesException
{
	public final static String CODE_PREFIX = "OP";
	
	public final static int UNKNOWN_ERROR_CODE = -2;
	
	/**
	 * Set in every constructor, and nearly every accessor below reads from it.
	 */
	protected OpenpagesExceptionInfo exceptionInfo;

    /**
     * Generic error constructor for Openpages exceptions.
     *
     * @param errorMessage The unformatted error message for the exception.
     * @param errorNumber String The error number of this error.
     * @param originalCause The original cause of the exception (can be null).
     */
    protected OpenpagesException(AuroraAccessToken token,	ErrorMessage errorMessage, String errorNumber, 
    							                                   Throwable originalCause)
	{
    	// Supplies an empty list, so the parameters are never null on this path.
    	this(token,errorMessage,errorNumber,new ArrayList(),originalCause);
	}

    /**
     * Generic error constructor for Openpages exceptions.
     *
     * @param errorMessage The unformatted error message for the exception.
     * @param errorNumber String The error number of this error.
     * @param parameters List List of parameters to apply to the message.
     * @param originalCause The original cause of the exception (can be null).
     */
    protected OpenpagesException(AuroraAccessToken token,	ErrorMessage errorMessage,
                                                     String errorNumber, List parameters, Throwable originalCause)
    {
	    // super must run first, so the message is built before exceptionInfo exists. getMessage is
	    // overridden below to read exceptionInfo instead of this string.
	    super(OpenpagesExceptionInfo.getExceptionMessage(errorMessage, errorNumber, null, parameters));
	    // originalCause goes only into exceptionInfo, not into Throwable's cause. So
	    // getOriginalCause and getNestedException return it, but getCause returns null unless
	    // initCause is called.
	    this.exceptionInfo = new OpenpagesExceptionInfo(this.getClass().getName(), token, errorMessage, errorNumber, parameters, null, originalCause);
	}

    /**
     * Generic error constructor for Openpages exceptions.
     *
     * @param errorMessage The unformatted error message for the exception.
     * @param errorNumber String The error number of this error.
     * @param parameters List List of parameters to apply to the message.
     * @param originalCause The original cause of the exception (can be null).
     * @param additionalMessage Additional message to be appended
     */
    protected OpenpagesException(AuroraAccessToken token, ErrorMessage errorMessage,
                                     String errorNumber, List parameters, Throwable originalCause, String additionalMessage)
    {
        super(OpenpagesExceptionInfo.getExceptionMessage(errorMessage, errorNumber, additionalMessage, parameters));
        // Same as above, with additionalMessage included in both the message and the info.
        this.exceptionInfo = new OpenpagesExceptionInfo(this.getClass().getName(), token, errorMessage, errorNumber, parameters, additionalMessage, originalCause);
    }
    
	public String getStackTraceText()
	{
	    // The trace text is built by the info object from this exception.
	    return exceptionInfo.getStackTraceText(this);
	}
	
	/**
	 * 
	 * Returns the Openpages error code string for this error.
	 * 
	 * @return String The Openpages error code.
	 */
	public String getCodeString()
	{
		// Derived from the numeric code.
		return OpenpagesExceptionInfo.getErrorCodeString(getCode());
	}
	
	/**
	 * 
	 * Returns the error message for this error.
	 * 
	 * @return String The error message for this error.
	 */
	public String getMessage()
	{
		return exceptionInfo.getMessage();
	}
	
	/**
	 * 
	 * Returns the localized error message for this error.
	 * 
	 * @return String The localized error message for this error.
	 */
	public String getLocalizedMessage()
	{
		return exceptionInfo.getLocalizedMessage();
	}
 
	/**
	 * Returns the error message text.
	 * 
	 * @return String The error message text.
	 */
	public String toString()
    {
        return exceptionInfo.toString();
    }

	/*
	 *************************************************************
	 ***** Implementation of IOpenpagesException interface *****
	 ************************************************************* 
	 */
	
	/**
	 * Returns the ErrorMessage of this exception.
	 * 
	 * @return ErrorMessage
	 */
	public ErrorMessage getErrorMessage()
	{
		return exceptionInfo.getErrorMessage();
	}
	
    /**
     * Returns the integer error code.  This is a helper method.  You can also
	 * get the int error code from the exceptionInfo.
     * 
     * @return The error code.  
     */
	public int getCode()
	{
		return exceptionInfo.getCode();
	}
	
	/**
	 * Returns the level of the exception, as set in its ErrorMessage.
	 * 
	 * @return int The level of the exception.
     */
	public int getLevel()
	{
		// Needs a non-null ErrorMessage in exceptionInfo, otherwise this throws
		// NullPointerException.
		return exceptionInfo.getErrorMessage().getLevel();
	}
	
	/**
	 * Returns the error number associated with this exception, which
	 * identifies the context where the error occurred.
	 * 
	 * @return String Returns the error number.
	 */
	public String getErrorNumber()
	{
		return exceptionInfo.getErrorNumber();
	}
	
	/**
	 * Returns the exception name.
	 * 
	 * @return String the Exception Name
	 */
	public String getName()
	{
		return exceptionInfo.getName();
	}
	
	/**
	 * Returns the unformatted message associated with this exception. This
	 * is the message associated with the error number.
	 * 
	 * @return String Returns the unformatted message
	 */
	public String getUnformattedMessage()
	{
		return exceptionInfo.getUnformattedMessage();
	}
	
	/**
	 * Returns a List of Parameters supplied to the message for this exception.
	 * 
	 * @return List 
	 */
	public List getParameters()
	{
		return exceptionInfo.getParameters();
	}
	
	/**
	 * Returns the timestamp associated with this exception.
	 * 
	 * @return Date Timestamp The time stamp that the exception occurred.
	 */
	public Date getTimestamp()
	{
		return exceptionInfo.getTimestamp();
	}
	
	/**
	 * Returns the Token Id associated with the original call on which the exception occurred.
	 * 
	 * @return long The Token id that is associated with the exception.
	 */
	public long getTokenId()
	{
		return exceptionInfo.getTokenId();
	}
	
	/**
	 * Returns the username associated with the original call on which the exception occurred.
	 * 
	 * @return String 	The username associated with the original call on which the exception occurred..
	 */
	public String getUserName()
	{
	    return exceptionInfo.getUserName();
	}
	
	/**
	 * Returns category associated with this <code>OpenpagesException</code>.
	 * 
	 * @return String Category that the exception belongs to.
	 */
	public String getCategory()
	{
	    return exceptionInfo.getCategory();
	}
 
	/**
	 * Returns the excption class for the exception.
	 * 
	 * @return String The primary class that originated the exception.
	 */
	public String getErrorClass()
	{
	    return exceptionInfo.getErrorClass();
	}

	/**
	 * Exception that contains the original cause of the exeption.  This 
	 * may be another IOpenpagesException, undergoing rethrowing.  If not,
	 * it is either another Java exception or possibly a null value.
	 * 
	 * @return Exception representing the original cause of the exception.
	 */
	public Throwable getOriginalCause()
	{
	    return exceptionInfo.getOriginalCause();
	}   
    
	/**
	 * <p>Returns the Openpages code string for the given code.</p>
	 * 
	 * @param number The code number.
     * 
	 * @return The Openpages code string for the error code.
	 */
    public final static String getErrorCodeString(int number)
    {
 		return OpenpagesExceptionInfo.getErrorCodeString(number);
    }

    /**
     * Returns an id for the error that can be logged and referenced by a user.
     * 
     * @return The unique identifer for the error message.
     */
    public final static String getUniqueErrorNumber()
    {
    	return OpenpagesExceptionInfo.getUniqueErrorNumber();
    }
    
    /**
     * Translates a single param object to a list of parameters.
     * 
     * @param param A param object.
     * 
     * @return List The List of params.
     */
    protected final static List params(Object param)
    {
        // A null param gives a list holding one null element, not an empty list.
        return params(new Object[] {param});
    }

    /**
     * Translates an array of objects to a list of parameters.  Maintains
     * the order of the array of objects.
     * 
     * @param pList The array of objects.
     * 
     * @return List The List of params.
     */
    protected final static List params(Object[] pList)
    {
        List l = new ArrayList();
        // A null array gives an empty list. Otherwise the elements keep their array order.
        if (pList == null)
        {
            return l;
        }
        else
        {
            for (int i = 0; i < pList.length; i++)
            {
                l.add(pList[i]);
            }
        }

        return l;
    }

    /**
     * Returns the error code for this error.
     *
     * @return int The error code of the error
     *
     */
    public int getExceptionCodeNumber()
    {
        // Same value as getCode.
        return getCode();
    }
    
	/**
	 * getNestedException a wrapper for getOriginalCause to provide all classes the same method for
	 * retrieving the exception object that caused this to be thrown.
	 * 
	 * @return The original exception that caused this to be thrown.
	 */
    public Throwable getNestedException()
    {
        // The constructors keep the cause in exceptionInfo, not in Throwable's cause.
        return getOriginalCause();
    }
}
