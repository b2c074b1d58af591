package com.prilaro.sdk.admin.registry;

import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesRuntimeException;

import java.util.List;

/**
 * Runtime exception for registry validation errors.
 */
public class RegistryValidationException extends OpenpagesRuntimeException {

    /**
     * Constructor with errorCode and parameters.
     * @param errorCode errorCode
     * @param parameters parameters
     */
    public RegistryValidationException(int errorCode, List parameters) {
        // Requires a current OpenpagesContext; the token and the message for errorCode are looked
        // up when the exception is created.
        super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(errorCode),
                        null, parameters, null);
    }

}
