package com.prilaro.sdk.admin;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * Indicates that there is something wrong with the operation on the profile field
 */
public class InvalidProfileFieldOperationException
    extends OpenpagesException
{
    /**
     * Codes for the first constructor, resolved through ErrorMessageCache. A code with no cached
     * message still gets the generic message.
     */
    public static final int INVALID_CLASS_OBJECT_FIELD_EXCLUDE = -2057;
    public static final int INVALID_ASSOC_TO_QUERY_DEFINITION = -2031;
    public static final int INVALID_READ_ONLY_AND_REQUIRED_ATTRIBUTES = -2058;
    public static final int INVALID_DISPLAYTYPE_PROPERTY_VALUE = -2059;
    public static final int VALIDATION_DISPLAYTYPE_VALUE_INVALID = -2060;
    
    /**
     * Creates a new instance of InvalidProfileFieldOperationException using the token of the current context
     * @param errorCode
     * @param parameters 
     */
    public InvalidProfileFieldOperationException(int errorCode, List parameters)
    {
        // Takes the token from the current OpenpagesContext and passes no error number or cause.
        // This throws instead if the error message cache failed to initialize.
        super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(errorCode), null, parameters, null);
    }

    /**
     * Creates a new instance of InvalidProfileFieldOperationException
     * @param token
     * @param errorMessage
     * @param errorNumber
     * @param parameters 
     * @param originalCause
     */
    public InvalidProfileFieldOperationException(AuroraAccessToken token, ErrorMessage errorMessage, 
        String errorNumber, List parameters, Throwable originalCause)
    {
        super(token, errorMessage, errorNumber, parameters, originalCause);
    }
}
