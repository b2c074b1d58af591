package com.prilaro.aurora.service.security;

import com.prilaro.aurora.service.common.AuroraException;

import java.util.List;

/**
 * Exception to be thrown when role template is not found
 */
public class RoleTemplateNotFoundException extends AuroraException {
	
	// Role Template not found
	public static final int ROLE_TEMPLATE_ID_NOT_FOUND = -21001;
	/**
	 * Pass one of these as errorCode: -21001 when looked up by id, -21002 when looked up by name.
	 */
	public static final int ROLE_TEMPLATE_NAME_NOT_FOUND = -21002;
	
	/**
	 * 
	 * @param token
	 * @param errorCode
	 * @param t
	 * @param errorMsg
	 */
	public RoleTemplateNotFoundException(AuroraAccessToken token, int errorCode, Throwable t, String errorMsg) {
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
	public RoleTemplateNotFoundException(AuroraAccessToken token, int errorCode, String errorMessage, List parameters, Throwable t) {
		
		super(token, errorCode, errorMessage, parameters, t);
		
	}	
	
}
