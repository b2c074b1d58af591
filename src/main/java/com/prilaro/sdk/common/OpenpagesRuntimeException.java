package com.prilaro.sdk.common;

import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Represents an exception that may be thrown by the OpenPages SDK
 */

public abstract class OpenpagesRuntimeException extends RuntimeException implements IOpenpagesException
{
    private static final long serialVersionUID = -581829959194949078L;

    /**
     * Same value as OpenpagesExceptionInfo.CODE_PREFIX, which is the one used for formatting.
     */
    public static final String  CODE_PREFIX = "OP";
    
    
    public static final int UNKNOWN_ERROR_CODE = -2;

    protected OpenpagesExceptionInfo exceptionInfo;
    
    /**
     * Passes a fresh empty list, so the parameters come from an AuroraException cause when there
     * is one.
     */
    protected OpenpagesRuntimeException(AuroraAccessToken token, ErrorMessage errMessage, String errorNumber, Throwable originalCause)
    {
        this(token, errMessage, errorNumber, new ArrayList(), originalCause);
    }

    protected OpenpagesRuntimeException(AuroraAccessToken token, ErrorMessage errMessage, String errorNumber, List params, Throwable originalCause)
    {
        // The message handed to RuntimeException is never localized. getMessage and
        // getLocalizedMessage are overridden to rebuild it from exceptionInfo.
        super(OpenpagesExceptionInfo.getExceptionMessage(errMessage, errorNumber, null, params));
        
        // getClass().getName() records the concrete subclass's full name, which toString shows as
        // NAME.
        exceptionInfo = new OpenpagesExceptionInfo(getClass().getName(), token, errMessage, errorNumber, params, null, originalCause);

    }
  
    /**
     * @return Returns the stack trace text.
     */
    public String getStackTraceText()
    {
        // Prints this exception's own trace. toString, by contrast, starts with the cause's trace.
        return exceptionInfo.getStackTraceText(this);
    }
    
    public String getCodeString()
    {
        return OpenpagesExceptionInfo.getErrorCodeString(getCode());
    }
    
    public String getMessage()
    {
        return exceptionInfo.getMessage();
    }

    
    public String getLocalizedMessage()
    {
        return exceptionInfo.getLocalizedMessage();
    }    
    
    public String toString()
    {
        return exceptionInfo.toString();
    }
    
    public ErrorMessage getErrorMessage()
    {
        return exceptionInfo.getErrorMessage();
    }
    
    public int getCode()
    {
        return exceptionInfo.getCode();
    }

    public int getLevel()
    {
        // Assumes an ErrorMessage is set. The info itself reports the level as UNKNOWN when it is
        // not.
        return exceptionInfo.getErrorMessage().getLevel();
    }
    
    public String getErrorNumber()
    {
        return exceptionInfo.getErrorNumber();
    }
    
    public String getName()
    {
        return exceptionInfo.getName();
    }
    

    public String getUnformattedMessage()
    {
        return exceptionInfo.getUnformattedMessage();
    }
 
    
    /**
     * Returns a new list of string values on each call.
     */
    public List getParameters()
    {
        return exceptionInfo.getParameters();
    }

    public Date getTimestamp()
    {
        return exceptionInfo.getTimestamp();
    }
   
    public long getTokenId()
    {
        return exceptionInfo.getTokenId();
    }
  
    
    public String getUserName()
    {
        return exceptionInfo.getUserName();
    }
    
    public String getCategory()
    {
        return exceptionInfo.getCategory();
    }
    
    
    public String getErrorClass()
    {
        return exceptionInfo.getErrorClass();
    }
   
    public Throwable getOriginalCause()
    {
        return exceptionInfo.getOriginalCause();
    }

    /**
     * Returns the code string for the specified error number.
     *
     * @param code Error code
     *
     * @return Error code string unique error code for the exception (e.g. "OP00013"). Used for tracking down
     *          the exact source of the error in the stacktrace.
     */
    public final static String getErrorCodeString(int code)
    {
        return OpenpagesExceptionInfo.getErrorCodeString(code);
    }

    /**
     * Creates a unique error number.
     *
     * @return Returns the new error number.
     */
    public final static String getUniqueErrorNumber()
    {
        return OpenpagesExceptionInfo.getUniqueErrorNumber();
    }
    
    /**
     * Converts the single objects to the typed lists.
     * 
     * @param param
     * @return returns list of params
     */
    protected static final List params(Object param)
    {
        return params(new Object[] { param });
    }

    /**
     * Converts the object arrays to the typed lists.
     * 
     * @param pList
     * @return returns list of params
     */
    protected static final List params(Object[] pList)
    {
        List l = new ArrayList();

        if (pList == null)
        {
            return l;
        }

        for (int i = 0; i < pList.length; i++)
        {
            l.add(pList[i]);
        }

        return l;
    }   
}
