package com.prilaro.aurora.clientapi.asset;

import com.prilaro.aurora.clientapi.ClientException;

/**
 * Exception indicating a failure that assets belonging to a privilege can't be found.
 */
public class AclNotFoundException extends ClientException {

    /**
     * Constructor
     * 
     * @param cause
     */
    public AclNotFoundException(Throwable cause) {
        // Only the cause is passed on; the type alone marks a missing ACL.
        super(cause);
    }
}
