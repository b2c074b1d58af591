/*
 * Exception for a locale lookup whose constructors differ in what becomes the message parameters:
 * a LocaleId, a name, or a prepared list.
 */
package com.prilaro.sdk.i18n;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

public class LocaleNotFoundException extends OpenpagesException {
	private static final long serialVersionUID = 7729672540245128419L;
	public static final int DEFAULT = -18016;

	/**
	 * This overload and the String one differ only in their last parameter, so a bare null there
	 * is ambiguous and needs a cast to pick one.
	 */
	public LocaleNotFoundException(AuroraAccessToken accessToken,
			ErrorMessage fallBackErrorMessage, String errorKey,
			Throwable ex, LocaleId localeId) {

		super(accessToken, fallBackErrorMessage, errorKey, params(localeId),
				ex);
	}
	
	public LocaleNotFoundException(AuroraAccessToken accessToken,
			ErrorMessage fallBackErrorMessage, String errorKey,
			Throwable ex, String name) {

		super(accessToken, fallBackErrorMessage, errorKey, params(name),
				ex);
	}
	
	/**
	 * Accepts no cause; null goes to the superclass instead.
	 */
	public LocaleNotFoundException(AuroraAccessToken accessToken,
			ErrorMessage fallBackErrorMessage, String errorKey,
			List messageParams) {

		super(accessToken, fallBackErrorMessage, errorKey, messageParams, null);

	}
}
