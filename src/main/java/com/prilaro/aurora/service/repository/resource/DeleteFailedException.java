package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * Exception thrown when a delete fails.
 * 
 */
public class DeleteFailedException extends AuroraException {

    /**
     * Codes accepted by the int constructors and returned by getErrorCode.
     */
    public static final int INVALID_TASK_ID = -1;
    public static final int SQL_EXCEPTION = 999;
    
    private String errorMsg;
    private String errorParams;
    
    public DeleteFailedException()
    { }
    
    public DeleteFailedException(String msg)
    {
        super(msg);
    }
    
    public DeleteFailedException(int code)
    {
    	super(code);
    }
    
    /**
     * errorMsg and errorParams are set only here; every other constructor leaves them null.
     */
    public DeleteFailedException(int errorCode, String errorMsg, String errorParams)
    {
    	super(errorCode);
    	
    	this.errorMsg = errorMsg;
    	this.errorParams = errorParams;
    }
    
    /**
     * The error code.
     * 
     * @return The error code.
     */
    public int getErrorCode()
    {
    	// Returns the code given to super, not a field of this class.
    	return this.getExceptionCodeNumber();
    }
    
    /**
     * The error message.
     * 
     * @return The error message.
     */
    public String getErrorMsg()
    {
    	return errorMsg;
    }
    
    /**
     * The error params.
     * 
     * @return The error params.
     */
    public String getErrorParams()
    {
    	return errorParams;
    }
    
   
}
