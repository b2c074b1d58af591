/*
 * Exception about a locale, built either from an OpenpagesLocale and a cause or from a prepared
 * parameter list with no cause.
 */
package com.prilaro.sdk.i18n;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

public class LocaleExistsException extends OpenpagesException {
	private static final long serialVersionUID = 7729672540245128419L;
    public static final int DEFAULT = -18008;

	public LocaleExistsException(AuroraAccessToken accessToken,
			ErrorMessage fallBackErrorMessage, String errorKey,
			Throwable ex, OpenpagesLocale locale) {

		super(accessToken, fallBackErrorMessage, errorKey, params(locale),
				ex);
	}
		
	/**
	 * Takes messageParams before errorKey, the reverse of the superclass call, and always passes a
	 * null cause.
	 */
	public LocaleExistsException(AuroraAccessToken accessToken,
			ErrorMessage fallBackErrorMessage, List messageParams,
			String errorKey) {

		super(accessToken, fallBackErrorMessage, errorKey, messageParams, null);

	}
}
