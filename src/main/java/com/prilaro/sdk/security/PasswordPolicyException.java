package com.prilaro.sdk.security;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * Thrown when a password does not satisfy the password policy.
 */
public class PasswordPolicyException extends OpenpagesException {
	
	/**
	 * Constant used to represent an exception caused when the minimum length
	 * requirement is not satisfied.
	 */
	public static final int MIN_LENGTH = -5200;
	
	/**
	 * Constant used to represent an exception caused when the maximum length
	 * requirement is not satisfied.
	 */
	public static final int MAX_LENGTH = -5201;	

	/**
	 * Constant used to represent an exception caused when the strong password requirement is
	 * not satisfied.
	 */
	public static final int STRONG = -5202;

	/**
	 * Constant used to represent an exception caused when the strong password requirement is
	 * not satisfied. Specifically thrown when a user name is in a password, which is a 
	 * possible security hazard.
	 */
	public static final int USERNAME = -5203;

	/**
	 * Constant used to represent an exception caused when the a password contains a space.
	 */
	public static final int INCLUDE_SPACES = -5206;	

    /**
     * Constructor
     * @param atoken
     * @param errorMessage
     * @param errorNumber
     * @param parameters
     * @param cause
     */
    protected PasswordPolicyException(AuroraAccessToken atoken,
                                      ErrorMessage errorMessage,
                                      String errorNumber,
                                      List parameters,
                                      Throwable cause)
    {
        // Same as the four-argument form, plus a parameter list handed on to OpenpagesException.
        super(atoken, errorMessage, errorNumber, parameters, cause);
    }
    /**
     * Constructor
     * @param atoken
     * @param errorMessage
     * @param errorNumber
     * @param cause
     */
    protected PasswordPolicyException(AuroraAccessToken atoken,
                                      ErrorMessage errorMessage,
                                      String errorNumber,
                                      Throwable cause)
    {
        // PasswordPolicy.isValid uses this form with a null token, error number and cause, passing
        // only a message looked up by one of the codes above. MAX_LENGTH serves both the fixed
        // 32-character cap and the policy maximum.
        super(atoken, errorMessage, errorNumber, cause);
    }
    
}
