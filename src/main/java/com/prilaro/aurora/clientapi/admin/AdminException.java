package com.prilaro.aurora.clientapi.admin;

import com.prilaro.aurora.clientapi.ClientException;

/**
 * This class represents all errors that can occur during 
 * security administration operations.
 * 
 *
 */
public class AdminException extends ClientException {


    /**
     * Constructor for AdminException.
     */
    public AdminException(Throwable cause) {
        // Wraps a cause with no message key or bundle.
        super(cause);
    }
    
    /**
     * Constructor for AdminException.
     */
    public AdminException(String msgKey, Throwable cause) {
        // Message keys such as "error.occurred" are resolved in the admin bundle named here.
        super("com.prilaro.aurora.locale.admin.Admin", msgKey, cause);
    }
    
    /**
     * Constructor for AdminException.
     */
    public AdminException(String msgKey, Object[] msgArgs, Throwable cause) {
        super("com.prilaro.aurora.locale.admin.Admin", msgKey, msgArgs, cause);
    }

}
