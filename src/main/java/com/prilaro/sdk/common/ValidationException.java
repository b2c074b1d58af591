/*
 * Reports validation failures as an OpenpagesRuntimeException and defines negative codes for
 * missing or null inputs; both constructors only forward to the superclass.
 */
package com.prilaro.sdk.common;

import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.List;

/**
 * The exception thrown by the OpenPages SDK when it is unable to complete an operation.
 */

public class ValidationException extends OpenpagesRuntimeException
{
    /**
     * Negative codes -101 through -108, listed out of numeric order; none collide with the
     * superclass's unknown code of -2.
     */
    public static final int NULL_ARG           = -103;
    public static final int SOURCE_MISSING           = -104;
    public static final int NEW_NAME_MISSING           = -105;
    public static final int TARGET_MISSING = -106;
    public static final int CONTENTTYPE_NULL = -107;
    public static final int CONDITIONS_MISSING = -101;
    public static final int SCOPE_MISSING = -102;
    public static final int INVALID_TYPE = -108;
    
    /**
     * With no parameter list, the superclass substitutes an empty one.
     */
    public ValidationException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, Throwable cause)
    {
        super(token, errorMessage, errorNumber, cause);
    }

    public ValidationException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, List params, Throwable cause)
    {
        super(token, errorMessage, errorNumber, params, cause);
    }

}
