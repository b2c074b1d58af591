/*
 * AuroraException subclass that only relays the token, error code, message, parameters and cause
 * to the superclass constructor.
 */
package com.prilaro.aurora.service.security;

import com.prilaro.aurora.service.common.AuroraException;

import java.util.List;

public class RoleTemplateAlreadyExistsException extends AuroraException {
	
	/**
	 * Callers pick one of these two codes, which follow the not-found codes -21001 and -21002.
	 */
	public static final int ROLE_TEMPLATE_ID_EXISTS = -21003;
	public static final int ROLE_TEMPLATE_NAME_EXISTS = -21004;
	
	/**
	 * 
	 * @param token
	 * @param errorCode
	 * @param errorMessage
	 * @param parameters
	 * @param cause
	 */
	public RoleTemplateAlreadyExistsException(AuroraAccessToken token, int errorCode, String errorMessage, List parameters, Throwable cause) {
		super(token, errorCode, errorMessage, parameters, cause);
	}
	
}
