package com.prilaro.aurora.clientapi.asset;

import com.prilaro.aurora.clientapi.ClientException;

/**
 * Exception indicating operation failed as resource was locked.
 */
public class LockException extends ClientException {
    
    /**
     * Constructor
     * 
     * @param cause
     */
    public LockException(Throwable cause) {
        // Only the cause is passed on; the type alone marks the lock conflict.
        super(cause);
    }    
    
}
