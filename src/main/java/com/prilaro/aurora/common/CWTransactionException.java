package com.prilaro.aurora.common;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.security.AuroraAccessToken;

/**
 * This exception class is to handle transaction exceptions in the server.
 * <p>
 * These include failing to look up the transaction as well as failures
 * to begin, commit, roll back, set the timeout or the rollback-only flag,
 * or get the status of the transaction.
 * 
 * @ddm.remarks Exception exception
 *      
 */
public class CWTransactionException extends AuroraException {

    //Error codes
    public static final int LOOKUP_FAILED = -570;
    /**
     * The error codes run from -570 to -577, and -575 is not defined here.
     */
    public static final int BEGIN         = -571;
    public static final int COMMIT        = -572;
    public static final int ROLLBACK      = -573;
    public static final int SET_TIMEOUT   = -574;
    public static final int STATUS_LOOKUP = -576;
    public static final int SET_ROLLBACK  = -577;
    
    /**
     * Constructor with an accesstoken, error code and a cause.
     * 
     * @param token       User access token.
     * @param errCode     Aurora error code.
     * @param cause       Original exception that is being wrapped.
     * 
     * @ddm.remarks Exception inside exception
     *      
     */
    public CWTransactionException(AuroraAccessToken token, int errCode, Throwable cause) {
        super(token, errCode, cause);
    }
    
    public CWTransactionException(int errCode, Throwable cause) {
        // The token is null; this is the form CWTransaction uses, with one of the codes above.
        super(null, errCode, cause);
    }
    
    /**
     * Default constructor.
     */
    public CWTransactionException() {
        // The constructors without an error code all report LOOKUP_FAILED.
        super(null, LOOKUP_FAILED);
    }
    
    /**
     * Constructor with a custom error message.
     * 
     * @param msg         Custom error message replacing the one in the 
     *                    external resource file.
     */
    public CWTransactionException(String msg) {
        super(null, LOOKUP_FAILED, msg);
    }

    /**
     * Constructor with an original exception that is wrapped by this 
     * exception.
     * 
     * @param cause       Original exception that is being wrapped.
     */
    public CWTransactionException(Throwable cause) {
        // The null argument is the message, so the text comes from the error code's resource.
        super(null, LOOKUP_FAILED, null, cause);
    }
    
    /**
     * Constructor with a custom error message and an original exception 
     * that is wrapped by this exception.
     * 
     * @param msg         Custom error message replacing the one in the 
     *                    external resource file.
     * @param cause       Original exception that is being wrapped.
     */
    public CWTransactionException(String msg, Throwable cause) {
        super(null, LOOKUP_FAILED, msg, cause);
    }

}
