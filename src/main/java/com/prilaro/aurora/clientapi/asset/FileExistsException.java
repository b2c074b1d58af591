package com.prilaro.aurora.clientapi.asset;

import com.prilaro.aurora.clientapi.ClientException;

/**
 * Exception indicating a failure due to file-exists conflict.
 */
public class FileExistsException extends ClientException {

    /**
     * Constructor
     * 
     * @param cause
     */
    public FileExistsException(Throwable cause) {
        // Only the cause is passed on; the type alone marks the file conflict.
        super(cause);
    }
}
