package com.prilaro.aurora.clientapi.asset;

import com.prilaro.aurora.clientapi.ClientException;

/**
 * Exception indicating that the requested asset cannot be found, 
 * or does not exist.
 */
public class NotFoundException extends ClientException {

    /**
     * Constructor
     * 
     * @param cause
     */
    public NotFoundException(Throwable cause) {
        // Only the cause is passed on; the type alone marks the missing resource.
        super(cause);
    }
}
