/*
 * Describes one problem found in a configuration: whether it is fatal, a message, an error number
 * and an optional cause. Every constructor except the no-argument one chains through the
 * two-argument one, which assigns a fresh number from ErrorHandlingUtil.
 */
package com.prilaro.sdk.admin.configuration;

import com.prilaro.aurora.util.ErrorHandlingUtil;

import java.io.Serializable;

public class ConfigIssue implements Serializable {

	private static final long serialVersionUID = 882142158365784697L;

	private boolean isFatal;
	
	private String message;
			
	private String errorNumber;
	
	private Throwable originalCause;
	
	/**
	 * Leaves every field at its default: not fatal, with null message, number and cause.
	 */
	public ConfigIssue() {
		super();
	}
	
	public ConfigIssue(boolean isFatal, String message) {
		super();
		this.isFatal = isFatal;
		this.message = message;			
		this.errorNumber =  ErrorHandlingUtil.getUniqueErrorNumber();
	}
	
	public ConfigIssue(boolean isFatal, String message, Throwable originalCause) {				
		this(isFatal, message);
		this.originalCause = originalCause;
	}
	
	public ConfigIssue(boolean isFatal, String errorNumber, String message, Throwable originalCause) {				
		this(isFatal, message);
		// The number generated by the chained constructor is overwritten here by the caller's
		// value, which may be null.
		this.errorNumber = errorNumber;
		this.originalCause = originalCause;
	}
	
	public boolean isFatal() {
		return isFatal;
	}
	
	public void setFatal(boolean isFatal) {
		this.isFatal = isFatal;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getErrorNumber() {
		return errorNumber;
	}

	public void setErrorNumber(String errorNumber) {
		this.errorNumber = errorNumber;
	}

	public Throwable getOriginalCause() {
		return originalCause;
	}
	
	public void setOriginalCause(Throwable originalCause) {
		this.originalCause = originalCause;
	}
	
}
