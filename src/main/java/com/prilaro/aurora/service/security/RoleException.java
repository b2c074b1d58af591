package com.prilaro.aurora.service.security;

import com.prilaro.aurora.service.common.AuroraException;

import java.util.List;

/**
 * Exception to be thrown when role related processing encounters an error.
 */
public class RoleException extends AuroraException {
	
	// Role template is locked
	public static final int ROLE_TEMPLATE_IS_LOCKED = -21008;
	
	/**
	 * 
	 * @param token
	 * @param errorCode
	 * @param t
	 * @param errorMsg
	 */
	public RoleException(AuroraAccessToken token, int errorCode, Throwable t, String errorMsg) {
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
	public RoleException(AuroraAccessToken token, int errorCode, String errorMessage, List parameters, Throwable t) {
		
		super(token, errorCode, errorMessage, parameters, t);
		
	}	
	
	/**
	 * 
	 * @param token
	 * @param errorCode
	 * @param parameters
	 */
	public RoleException(AuroraAccessToken token, int errorCode, List parameters) {
		// No message text or cause is given; only the parameters accompany the code.
		super(token, errorCode, parameters);
	}
	
}
