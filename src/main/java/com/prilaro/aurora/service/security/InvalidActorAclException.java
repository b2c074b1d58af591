/*
 * Exception that adds no state and passes its token, numeric code, string code, parameter list and
 * cause straight to AuroraException.
 */
package com.prilaro.aurora.service.security;

import com.prilaro.aurora.service.common.AuroraException;

import java.util.List;

public class InvalidActorAclException extends AuroraException {
	
	public InvalidActorAclException(
			AuroraAccessToken accessToken, 
			int exceptionCode, 
			String exceptionCodeNumber,
			List parameters, Throwable cause){
		super(accessToken, exceptionCode, exceptionCodeNumber, parameters, cause);
	}
}
