/*
 * Exception for a content type that cannot be found, built on OpenpagesException from an access
 * token, error message, error number string and cause. The missing type can be given as an
 * ObjectId or as a name, each turned into parameters by params, or as a ready parameter list
 * passed straight through.
 */
package com.prilaro.sdk.metadata;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

public class ContentTypeNotFoundException extends OpenpagesException
{
	public static final int DEFAULT                                         = -1024;

    public ContentTypeNotFoundException(AuroraAccessToken authorization, ErrorMessage errorMessage, String errorNumber, Throwable cause, ObjectId ctId)
    {
        super(authorization, errorMessage, errorNumber, params(ctId), cause);
    }

    public ContentTypeNotFoundException(AuroraAccessToken authorization, ErrorMessage errorMessage, String errorNumber, Throwable cause, String name)
    {
        super(authorization, errorMessage, errorNumber, params(name), cause);
    }

    public ContentTypeNotFoundException(AuroraAccessToken authorization, ErrorMessage errorMessage, String errorNumber, List parameters, Throwable cause)
    {
        super(authorization, errorMessage, errorNumber, parameters, cause);
    }
}
