/*
 * Exception for a content type that already exists, built on OpenpagesException. Both constructors
 * are protected, so only same-package code or subclasses can create it; they take either a
 * ContentType, turned into parameters by params, or a ready parameter list passed straight
 * through.
 */
package com.prilaro.sdk.metadata;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

public class ContentTypeExistsException extends OpenpagesException
{
	public static final int DEFAULT                                         = -1008;

    protected ContentTypeExistsException(AuroraAccessToken authorization, ErrorMessage errorMessage, String errorNumber, Throwable cause, ContentType contentType)
    {
        super(authorization, errorMessage, errorNumber, params(contentType), cause);
    }

    protected ContentTypeExistsException(AuroraAccessToken authorization, ErrorMessage errorMessage, String errorNumber, List parameters, Throwable cause)
    {
        super(authorization, errorMessage, errorNumber, parameters, cause);
    }
}
