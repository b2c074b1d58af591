/*
 * Exception type that carries an access token, fallback message, error key, message parameters and
 * cause straight to OpenpagesException without adding state.
 */
package com.prilaro.sdk.i18n;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

public class KeyExistsException extends OpenpagesException {
	private static final long serialVersionUID = -7443327699981024438L;

	public static final int DEFAULT = -18108;

	/**
	 * Forwards each argument unchanged, in the same order.
	 */
	public KeyExistsException(AuroraAccessToken accessToken,
			ErrorMessage fallBackErrorMessage, String errorKey,
			List messageParams, Throwable orginalException) {

		super(accessToken, fallBackErrorMessage, errorKey, messageParams,
				orginalException);
	}
}
