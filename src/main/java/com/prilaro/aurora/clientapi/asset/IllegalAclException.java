package com.prilaro.aurora.clientapi.asset;

import com.prilaro.aurora.clientapi.ClientException;

/**
 * IllegalAclException exception indicating a 
 * failure due to an illegal ACL.
 */
public class IllegalAclException extends ClientException {

    /**
     * Constructor
     * 
     * @param cause
     */
    public IllegalAclException(Throwable cause) {
        // Only the cause is passed on, so callers tell an illegal ACL apart by type.
        super(cause);
    }
}
