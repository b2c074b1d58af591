package com.prilaro.aurora.service.security;

import com.prilaro.aurora.service.common.AuroraException;

import java.util.List;

/**
 * Exception that will be thrown when a member already exists in a role or users/groups
 */
public class MemberAlreadyExistsException extends AuroraException {
	
	public MemberAlreadyExistsException() {
	}
	
	/**
	 * Passes token, error code, message, message parameters and cause through to AuroraException
	 * unchanged.
	 */
	public MemberAlreadyExistsException(AuroraAccessToken token, int errorCode, String errorMessage, List parameters, Throwable t) {
		
		super(token, errorCode, errorMessage, parameters, t);
		
	}
	
}
