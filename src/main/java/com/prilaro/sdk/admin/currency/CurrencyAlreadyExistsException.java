/*
 * Signals a duplicate currency name or ISO code; the error code picks the message from
 * ErrorMessageCache, and the base exception also gets the current context token, error number and
 * parameters.
 */
package com.prilaro.sdk.admin.currency;

import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

public class CurrencyAlreadyExistsException extends OpenpagesException {

	/**
	 * Error codes passed to the constructor to pick the message: one for a duplicate name, one for
	 * a duplicate ISO code.
	 */
	public static final int NAME_EXISTS = -11004;
	public static final int ISO_CODE_EXISTS = -11005; 

	public CurrencyAlreadyExistsException(int errorCode, String errorNumber, List parameters) {
		super(OpenpagesContext.getContext().getToken(),
			ErrorMessageCache.getMessage(errorCode),
			errorNumber,
			parameters,
			null);
	}
}
