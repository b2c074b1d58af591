package com.prilaro.aurora.service.common;

import com.prilaro.aurora.service.repository.RepositoryServiceException;

/**
 * This exception is thrown when a maximum size limit is reached.
 */

public class MaxSizeLimitExceededException extends RepositoryServiceException {

    /**
     * Both constructors pass this code to the parent, with a null cause.
     */
    public static final int DEFAULT = -5;
    
    public MaxSizeLimitExceededException() {
        // No message as well as no cause.
        super(DEFAULT, null, null);
    }
    
    public MaxSizeLimitExceededException(String msg) {
        super(DEFAULT, msg, null);
    }

}
