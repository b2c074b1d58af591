/*
 * Builds an unchecked exception from the current OpenpagesContext token and the cached message for
 * an error code, with no error number and no cause.
 */
package com.prilaro.sdk.metadata;

import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesRuntimeException;

import java.util.List;

/**
 * Thrown when a property type fails validation. Unchecked, because it is raised from
 * validate(boolean), which declares no exceptions.
 */
public class InvalidPropertyTypeException extends OpenpagesRuntimeException
{
    /**
     * Uses the token of the current context and the message cached for the error code.
     */
    public InvalidPropertyTypeException(int errorCode, List parameters)
    {
        // The token and the message are looked up at construction, so the exception carries the
        // context that was current at that moment.
        super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(errorCode), null, parameters, null);
    }
}
