package com.prilaro.aurora.clientapi.asset;

import com.prilaro.aurora.clientapi.ClientException;

/**
 * Exception indicating a failure due to set conflict.
 */
public class SetExistsException extends ClientException {
    
    /**
     * Constructor
     * 
     * @param cause
     */
    public SetExistsException(Throwable cause) {
        // Only the cause is passed on; the type alone marks the set conflict.
        super(cause);
    }     
    
}
