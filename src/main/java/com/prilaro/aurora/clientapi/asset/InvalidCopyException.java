package com.prilaro.aurora.clientapi.asset;

import com.prilaro.aurora.clientapi.ClientException;

/**
 * Exception indicating an invalid file copy.
 */
public class InvalidCopyException extends ClientException {

    /**
     * Fixed at 1. Changing it stops older serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
    /**
     * @param cause
     */
    public InvalidCopyException(Throwable cause) {
        // Only the cause is passed on; the type alone marks the invalid copy.
        super(cause);
    }
}
