package com.prilaro.sdk.repository;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * Thrown when there was no matching acl entry for a particular resource/actor.
 */
public class AclNotFoundException extends OpenpagesException {

	/**
	 * Error code used for this exception, negative like the other repository error codes.
	 */
	public static final int DEFAULT = -3019;
	
	/**
	 * Protected, so only this package or a subclass creates it.
	 */
	protected AclNotFoundException(AuroraAccessToken iToken, ErrorMessage errMsg, String errorNumber, List params, Throwable originalException) 
	{
		super(iToken,errMsg,errorNumber,params,originalException);
	}
	
}
