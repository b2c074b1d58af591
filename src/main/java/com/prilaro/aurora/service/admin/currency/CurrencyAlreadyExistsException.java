/*
 * An exception for a currency whose name or ISO code is already in use; the two constants are its
 * error codes, passed with the token and message parameters to AuroraException.
 */
package com.prilaro.aurora.service.admin.currency;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.List;

public class CurrencyAlreadyExistsException extends AuroraException {

	public static final int NAME_EXISTS = -11004;
    public static final int ISO_CODE_EXISTS = -11005;

	public CurrencyAlreadyExistsException(AuroraAccessToken token, int errorCode,
            List parameters) {
        super(token, errorCode, parameters);
    }
}
