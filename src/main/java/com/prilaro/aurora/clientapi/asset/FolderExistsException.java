package com.prilaro.aurora.clientapi.asset;

import com.prilaro.aurora.clientapi.ClientException;

/**
 * Exception indicating a failure due to folder conflict.
 */
public class FolderExistsException extends ClientException {
    
    /**
     * Constructor
     * 
     * @param cause
     */
    public FolderExistsException(Throwable cause) {
        // Only the cause is passed on; the type alone marks the folder conflict.
        super(cause);
    }

}
