/*
 * Signals an unsupported operation as an OpenpagesRuntimeException; each constructor passes its
 * token, error message, error number, parameters and cause to the superclass, which builds the
 * message and the exception info.
 */
package com.prilaro.sdk.common;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.ErrorMessageCache;

import java.util.List;

/**
 * Exception thrown when operation is not supported.
 */
public class OperationNotSupportedException extends OpenpagesRuntimeException
{
    public static final int UNSUPPORTED = 199;
   
    
    public OperationNotSupportedException()
    {
        // Uses the context's current token and the cached message for code 199; the null error
        // number makes the exception info generate a unique one.
        super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(UNSUPPORTED), null, null);
    }
    
    public OperationNotSupportedException(int errorCode)
    {
        super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(errorCode), null, null);
    }
    
    
    public OperationNotSupportedException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber)
    {
        // Calls the superclass constructor that takes only a cause, so the parameters become an
        // empty list and the cause is null.
        super(token, errorMessage, errorNumber, null);
    }

    public OperationNotSupportedException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, List params)
    {
        super(token, errorMessage, errorNumber, params, null);
    }

    public OperationNotSupportedException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, List params, Throwable originalCause)
    {
        super(token, errorMessage, errorNumber, params, originalCause);
    }
}
