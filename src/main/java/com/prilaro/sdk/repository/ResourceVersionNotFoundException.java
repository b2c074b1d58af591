/*
 * Defines the error raised when a resource version cannot be found. Both protected constructors
 * pass the access token, error message, error number and cause straight to OpenpagesException, so
 * only subclasses or code in this package can create one.
 */
package com.prilaro.sdk.repository;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

public class ResourceVersionNotFoundException extends OpenpagesException {

    
    /**
     * A public int code, while the constructors take the error number as a separate String.
     */
    public static final int DEFAULT = -3300;

    //No paramaters
    protected ResourceVersionNotFoundException(AuroraAccessToken token,
                                               ErrorMessage errorMessage, String errorNumber,
                                               Throwable exception) {
      super(token, errorMessage,  errorNumber, exception);
    }

    //All paramaters
    protected ResourceVersionNotFoundException(AuroraAccessToken token,
                                               ErrorMessage errorMessage, String errorNumber,
                                               List parameterList, Throwable exception) {
      // This variant also hands the parameter list to the superclass as given.
      super(token, errorMessage,  errorNumber, parameterList, exception);
    }
    
}
