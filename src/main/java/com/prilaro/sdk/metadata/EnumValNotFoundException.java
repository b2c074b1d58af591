/*
 * Reports that an enumerated value could not be found, passing the access token, error message,
 * error number and cause on to OpenpagesException. The protected constructors differ only in where
 * the message parameters come from: one id, one name, or a list the caller has already built.
 */
package com.prilaro.sdk.metadata;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 *  This class represents the exception raised when an EnumVal could
 *  not be found.
 *
 */

public class EnumValNotFoundException extends OpenpagesException
{
    /** Default error code */
    public static final int DEFAULT = -1305;

    protected EnumValNotFoundException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, Throwable cause, EnumValId enumValId)
    {
        super(token, errorMessage, errorNumber, params(enumValId), cause);
    }

    protected EnumValNotFoundException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, Throwable cause, String name)
    {
        super(token, errorMessage, errorNumber, params(name), cause);
    }

    /**
     * The caller's list goes through unchanged, and the cause follows it here, while the
     * single-key overloads take the cause first.
     */
    protected EnumValNotFoundException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, List parameters, Throwable cause)
    {
        super(token, errorMessage, errorNumber, parameters, cause);
    }

}
