/*
 * Error for a bundle type that cannot be found, identified either by its id or by its name; every
 * constructor forwards the token, message, error number, parameters and cause to
 * OpenpagesException.
 */
package com.prilaro.sdk.metadata;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

public class BundleTypeNotFoundException extends OpenpagesException {
    public static final int DEFAULT = -1056;

    protected BundleTypeNotFoundException(AuroraAccessToken token,
            ErrorMessage errorMessage, String errorNumber, Throwable cause,
            BundleTypeId btId) {
        // The two lookup forms differ only in what params receives: the BundleTypeId here, the
        // name below.
        super(token, errorMessage, errorNumber, params(btId), cause);
    }
    
    protected BundleTypeNotFoundException(AuroraAccessToken token,
            ErrorMessage errorMessage, String errorNumber, Throwable cause,
            String name) {
        super(token, errorMessage, errorNumber, params(name), cause);
    }

    protected BundleTypeNotFoundException(AuroraAccessToken token,
            ErrorMessage errorMessage, String errorNumber, List parameters,
            Throwable cause) {
        // Lets a caller supply a ready-made parameter list instead of one built by params.
        super(token, errorMessage, errorNumber, parameters, cause);
    }
}
