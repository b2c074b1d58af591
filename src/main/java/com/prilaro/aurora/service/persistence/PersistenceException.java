/*
 * Checked exception for database failures. It carries an application exception code and an SQL
 * error code and, when built from an ISqlErrorInfo, the object and column names taken from it.
 * Every constructor ends in the private one that sets the message, code and cause, and the
 * ISqlErrorInfo form then copies the extra fields. Both codes stay at DEFAULT (-700) unless an
 * ISqlErrorInfo supplies them.
 */
package com.prilaro.aurora.service.persistence;

import java.io.PrintWriter;
import java.io.StringWriter;

public class PersistenceException extends Exception 
{
	public static final int DEFAULT = -700;
	public static final int UNIQUE_KEY_VIOLATION = -701;
	public static final int FOREIGN_KEY_VIOLATION = -702;
	public static final int NULL_VALUE = -703;
	
	public static final int SP_ACCESS_DENIED = 20040; 
	
    private int exceptionCode = DEFAULT;
    private int sqlErrorCode = DEFAULT;
    private String objectName;
    private String columnName;
    
    private ISqlErrorInfo sqlErrorInfo;
    private Throwable originalCause;
    
    /**
     * Leaves the message null and both codes at DEFAULT.
     */
    public PersistenceException()
    {
    }
  
    public PersistenceException(String msg)
    {
        this(DEFAULT, msg, null);
    }
    
    public PersistenceException (Exception cause)
    {
        this(DEFAULT, null, cause);
    }
    
    public PersistenceException(String msg, Exception cause)
    {
        this(DEFAULT, msg, cause);
    }

    public PersistenceException(ISqlErrorInfo sqlErrorInfo, Exception cause)
    {
        this(sqlErrorInfo, null, cause);
    }
    
    public PersistenceException (ISqlErrorInfo sqlErrorInfo, String msg, Exception cause)
    {
    	// The message is errorInfo, then " ; " and msg if given, then a newline and the SQL error
    	// message if present; errorInfo X and msg Y with no SQL message give "X ; Y". sqlErrorInfo
    	// must not be null, since its getters are called first.
    	this(sqlErrorInfo.getExceptionCode(), sqlErrorInfo.getErrorInfo()+
    			( msg != null ? " ; "+msg : "" )+
    			( sqlErrorInfo.getErrorMessage() != null ? "\n"+sqlErrorInfo.getErrorMessage() : "" ),
    			cause);
		this.sqlErrorCode = sqlErrorInfo.getSQLErrorCode();
		this.objectName = sqlErrorInfo.getObjectName();
		this.columnName = sqlErrorInfo.getColumnName();
		this.sqlErrorInfo = sqlErrorInfo;
   }
    
    private PersistenceException (int exceptionCode, String msg, Exception cause)
    {
        // The cause is kept only in originalCause and is not passed to Exception, so the standard
        // cause chain is not set by this constructor.
        super(msg);
        originalCause = cause;
        this.exceptionCode=exceptionCode;
    }

    public int getExceptionCode() 
    {
        return exceptionCode;
    }

	public int getSQLErrorCode()
	{
		return sqlErrorCode;
	}

	public String getObjectName()
	{
		return objectName;
	}
	
	public String getColumnName()
	{
		return columnName;
	}
	
	public ISqlErrorInfo getSqlErrorInfo()
	{
		return sqlErrorInfo;
	}

    public Throwable getOriginalCause() 
    {
        return originalCause;
    }
    
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        // With a cause, its full stack trace comes first, then a separator line, then this
        // exception's code, class and message.
        if(originalCause != null)
        {
            StringWriter sw = new StringWriter();
            originalCause.printStackTrace(new PrintWriter(sw));
            sb.append(sw.toString());
            sb.append("--- nested by ---\n");
        }
        sb.append(new StringBuilder("ERROR CODE     : ").append(getExceptionCode()).toString());
        sb.append("\nEXCEPTION      : Database error occured!");
        sb.append(new StringBuilder("\nTYPE           : ").append(getClass().getName()).toString());
        
        if (this.getMessage() != null)
        {
            sb.append(new StringBuilder("\nMESSAGE        : ").append(this.getMessage()).toString());
        }
        return sb.toString();
    }

	public int getExceptionCodeNumber() 
	{
		return getExceptionCode();
	}
}
