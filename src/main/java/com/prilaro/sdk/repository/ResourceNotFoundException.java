package com.prilaro.sdk.repository;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * This exception is a subclass of the OpenpagesException exception. An
 * instance of this exception is thrown to indicate that the requested
 * resource could not be found.
 *
 * 
 */
public class ResourceNotFoundException extends OpenpagesException
{
	 /** Resource not found (default, -3100). */
    public static final int DEFAULT = -3100;

    /** File not found (-3102). */
    public static final int FILE_NOT_FOUND = -3102;

    /** Folder not found (-3104). */
    public static final int FOLDER_NOT_FOUND = -3104;
    
    /**
	 * Creates a new exception that can be thrown by an OpenPages API. 
     * 
     * @param token An OpenPages Access Token. 
     * @param errorMessage The associated error message of this exception.
     * <br><code>ErrorMessage</code>
     * @param errorNumber The error code of this exception.
     * <br><code>String</code>
     * @param cause The throwable that has caused this exception to be thrown.
     * <br><code>Throwable</code>
     * @param resourceId The resourceId of the resouce that was not found.
     */
    protected ResourceNotFoundException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, Throwable cause, ResourceId resourceId)
    {
        // The constructors are protected, so instances come only from subclasses or from this
        // package. errorNumber is a String, so the caller must turn the int codes above into text.
        super(token, errorMessage, errorNumber, params(resourceId), cause);
    }

    /**
     * Same as the resourceId form, except that the missing resource is identified by its path,
     * passed on through params.
     */
    protected ResourceNotFoundException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, Throwable cause, String path)
    {
        super(token, errorMessage, errorNumber, params(path), cause);
    }

    /**
	 * Creates a new exception that can be thrown by an OpenPages API. 
     * 
     * @param token An OpenPages Access Token. 
     * @param errorMessage The associated error message of this exception.
     * <br><code>ErrorMessage</code>
     * @param errorNumber The error code of this exception.
     * <br><code>String</code>
	 * @param parameters A list of arguments that were passed to the error.
     * @param cause The throwable that has caused this exception to be thrown.
     * <br><code>Throwable</code>
     */
    protected ResourceNotFoundException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, List parameters, Throwable cause)
    {
        // The parameter list is passed on as given.
        super(token, errorMessage, errorNumber, parameters, cause);
    }
}
