/*
 * Passes authorization, message, error number, parameters and cause straight to
 * OpenpagesException. The constructor is protected, so instances can only be created in this
 * package or by a subclass.
 */
package com.prilaro.sdk.metadata;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * Thrown when a file type conflicts with an existing one.
 */
public class FileTypeExistsException extends OpenpagesException
{
    protected FileTypeExistsException(AuroraAccessToken authorization, ErrorMessage errorMessage, String errorNumber, List parameters, Throwable cause)
    {
        super(authorization, errorMessage, errorNumber, parameters, cause);
    }
}
