package com.prilaro.sdk.common;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.OpenpagesServiceException;

import java.util.List;

/**
 * <p>Established to handle the occurrence wherein a argument allows maximum size to be specified. 
 * The size parameter includes bundle sizes, collection sizes, array sizes, number of file versions etc.... </p>
 * 
 */
public class MaxSizeLimitExceededException extends OpenpagesServiceException {

    /** Maximum size exceeded. E.g., this error is raised when invoking an operation that
     * expects an array with maximum of 10 elements and 11 elements are provided*/
    public static final int DEFAULT = -5;

    /**
     * Unlike the other exceptions here, it extends OpenpagesServiceException and has no int-code
     * constructor, so callers must resolve the token and message themselves.
     */
    public MaxSizeLimitExceededException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, Throwable cause) {
        super(token, errorMessage, errorNumber, cause);
    }
    
    /**
     * The parameters fill the message; the cause may be null.
     */
    public MaxSizeLimitExceededException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, List parameters, Throwable cause) {
        super(token, errorMessage, errorNumber, parameters, cause);
    }
}
