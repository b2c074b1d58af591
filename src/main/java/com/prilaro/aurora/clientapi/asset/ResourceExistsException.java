package com.prilaro.aurora.clientapi.asset;

import com.prilaro.aurora.clientapi.ClientException;

/**
 * Exception indicating that requested resource already exist,
 * or operation could not be create resource as resource already exist.
 */
public class ResourceExistsException extends ClientException {

    /**
     * Constructor
     * 
     * @param cause
     */
    public ResourceExistsException(Throwable cause) {
        // Only the cause is passed on; the type alone marks the existing resource.
        super(cause);
    }
}
