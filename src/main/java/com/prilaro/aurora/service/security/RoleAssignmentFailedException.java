package com.prilaro.aurora.service.security;

import com.prilaro.aurora.service.common.AuroraException;

import java.util.List;

/**
 * Exception that will be thrown when a role assignment fails
 */
public class RoleAssignmentFailedException extends AuroraException {
	
	/**
	 * 
	 * @param token
	 * @param errorCode
	 * @param t
	 * @param errorMsg
	 */
	public RoleAssignmentFailedException(AuroraAccessToken token, int errorCode, Throwable t, String errorMsg) {
		// Only errorMsg reaches the superclass, turned into parameters by generateParams; t is not
		// passed on.
		super(token, errorCode, generateParams(errorMsg));
	}

	/**
	 * Overloaded constructor taking an error message, parameters and cause.
	 * 
	 * @param token
	 * @param errorCode
	 * @param errorMessage
	 * @param parameters
	 * @param t
	 */
	public RoleAssignmentFailedException(AuroraAccessToken token, int errorCode, String errorMessage, List parameters, Throwable t) {
		
		super(token, errorCode, errorMessage, parameters, t);
		
	}	
	
}
