package com.prilaro.aurora.clientapi.asset;

import com.prilaro.aurora.clientapi.ClientException;

/**
 * Exception indicating a failure due to insufficient access.
 */
public class AccessException extends ClientException {

    /**
     * Constructor
     * 
     * @param cause
     */
    public AccessException(Throwable cause) {
        // Only the cause is passed on, so callers tell an access failure apart by this type.
        super(cause);
    }
}
