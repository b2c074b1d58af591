package com.prilaro.sdk.security.role;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * A subclass of <code>OpenpagesException</code>. This class describes 
 * an exception objects associate with Role.
 */
public class RoleException extends OpenpagesException {

	  /**
	   * Error code for a locked role template. It is an int, while the constructor's errorNumber
	   * parameter is a String.
	   */
	  public static final int  ROLE_TEMPLATE_IS_LOCKED = -21008;
	  
	
	    /**
	     * Constructor for initializing Exception object.
	     * 
	     * @param token
	     *            the access token
	     * @param errorMessage
	     *            the error message
	     * @param errorNumber
	     *            the error number
	     * @param parameters
	     *            the message parameters
	     * @param cause
	     *            the cause
	     */
	    public RoleException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber,
	            List parameters, Throwable cause) {
	        // Arguments pass unchanged to OpenpagesException. This subclass adds only the error
	        // code constant.
	        super(token, errorMessage, errorNumber, parameters, cause);
	    }
}
