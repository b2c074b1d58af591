/*
 * Exception for a key lookup, with constructors that either derive message parameters from an
 * I18NString or take a ready-made list.
 */
package com.prilaro.sdk.i18n;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

public class KeyNotFoundException extends OpenpagesException {
	private static final long serialVersionUID = -7443327699981024438L;

	public static final int DEFAULT = -18116;

	public KeyNotFoundException(AuroraAccessToken accessToken,
			ErrorMessage fallBackErrorMessage, String errorKey,
			Throwable ex,  I18NString key) {

		// params(key) fills the slot the other constructor fills with messageParams, and ex
		// becomes the cause.
		super(accessToken, fallBackErrorMessage, errorKey, params(key),
				ex);

	}
	
	public KeyNotFoundException(AuroraAccessToken accessToken,
			ErrorMessage fallBackErrorMessage, String errorKey,
			List messageParams, Throwable orginalException) {

		super(accessToken, fallBackErrorMessage, errorKey, messageParams,
				orginalException);
	}
}
