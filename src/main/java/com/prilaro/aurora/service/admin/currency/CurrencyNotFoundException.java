/*
 * An exception for a currency that cannot be found, with one error code for a currency id and one
 * for the base currency, passed to AuroraException with token and parameters.
 */
package com.prilaro.aurora.service.admin.currency;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.List;

public class CurrencyNotFoundException extends AuroraException {
    public static final int CURRENCY_NOT_FOUND = -11016;
    public static final int BASE_CURRENCY_NOT_FOUND = -11017;
    public CurrencyNotFoundException(AuroraAccessToken token, int errorCode, List parameters) {
        super(token, errorCode, parameters);
    }
}
