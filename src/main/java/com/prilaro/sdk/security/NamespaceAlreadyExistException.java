package com.prilaro.sdk.security;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

/**
 * Thrown when a Namespace that already exists is created again.
 */
public
class NamespaceAlreadyExistException
	extends OpenpagesException
{
	/**
	 * All four arguments pass straight to OpenpagesException; this class adds only its type, so
	 * callers can catch it apart.
	 */
	public NamespaceAlreadyExistException(
		AuroraAccessToken atoken,
		ErrorMessage errorMessage,
		String errorNumber,
		Throwable cause
		)
	{
		super(atoken,errorMessage,errorNumber,cause);
	}
}
