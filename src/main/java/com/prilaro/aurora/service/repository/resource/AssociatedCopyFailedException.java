package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * Copy failure carrying an error code plus an optional message and parameter string.
 */
public class AssociatedCopyFailedException extends AuroraException 
{
	public static final int INVALID_TASK_ID = -1;

    public static final int DELETE_OLD_VERSIONS_FAILED = 2;
    public static final int COPY_VERSION_FAILED = 3;
    public static final int COPY_PROPERTIES_FAILED = 4;
    public static final int COPY_AGG_VERSIONS_FAILED = 6;
    public static final int CREATE_COPY_TASK_FAILED = 10;
    public static final int COPY_RENDITIONS_FAILED = 12;
    
    public static final int CONFLICT = 13;
    public static final int SQL_EXCEPTION = 999;
    
    private String errorMsg;
    private String errorParams;
   
    
	/**
	 * Class constructor.
	 */
    public AssociatedCopyFailedException(){}
    
	/**
	 * Class constructor.
	 * 
	 * @param  message  The message for the exception.
	 */
    public AssociatedCopyFailedException(String message) { super(message); }
    
	/**
	 * Class constructor.
	 * 
	 * @param  exceptionCode  Error code for the exception
	 */
    public AssociatedCopyFailedException(int exceptionCode) { super(exceptionCode);}
    
	/**
	 * Class constructor.
	 * 
	 * @param  errorCode  Error code for the exception
	 */
    public AssociatedCopyFailedException(int errorCode, String errorMsg, String errorParams){ 
    	super(errorCode);
    	this.errorMsg = errorMsg;
    	this.errorParams = errorParams;
    	}
    
	
	/**
	 * Get error code associated with the exception.
	 * 
	 * @return error code
	 */
	@Override
	public int getErrorCode() {
		return this.getExceptionCodeNumber();
	}
	
	public String getErrorMsg() {
		return this.errorMsg;
	}
	
	public String getErrorParams() {
		return this.errorParams;
	}
  

}
