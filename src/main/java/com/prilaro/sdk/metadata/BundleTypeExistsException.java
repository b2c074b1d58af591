/*
 * Error for a bundle type that already exists; both constructors pass the access token, message,
 * error number, parameters and cause up to OpenpagesException.
 */
package com.prilaro.sdk.metadata;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

public class BundleTypeExistsException extends OpenpagesException {

    /**
     * Default error code for this exception.
     */
    public static final int DEFAULT = -1048;

    protected BundleTypeExistsException(AuroraAccessToken token,
            ErrorMessage errorMessage, String errorNumber, Throwable cause,
            BundleType bundleType) {
        // The parameter list is built from the bundle type by the inherited params helper.
        super(token, errorMessage, errorNumber, params(bundleType), cause);
    }

    protected BundleTypeExistsException(AuroraAccessToken token,
            ErrorMessage errorMessage, String errorNumber, List parameters,
            Throwable cause)
    {
        super(token, errorMessage, errorNumber, parameters, cause);
    }
}
