package com.prilaro.sdk;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * Represents an exception for session-related errors in Openpages.
 * Extends OpenpagesException.
 */
public class OpenpagesSessionException extends OpenpagesException
{
	
	/**
	 * Fixed so that serialized exceptions stay readable across compatible changes to the class.
	 */
	private static final long serialVersionUID = -3144340795418286554L;
	
	/** Error code: Session failed due to an internal error */
	public static final int INTERNAL_ERROR				= -49;
    
	/** Error code: Session expired */
	public static final int EXPIRED						= -48;
    
    /** Error code: Session expired due to password change required */
    public static final int CHANGE_PASSWORD_REQUIRED    = -50;
    
    /** 
     *  Error code: a ChangePassword request was sent
     *  but the old password doesn't match
     */
    public static final int INCORRECT_PASSWORD    = -51;
	
	/**
	 *  Creates a new instance of OpenpagesSessionException.
	 *  @param token Current Aurora Access Token.  This may be null to indicate
	 *         that the token is not known.
	 *  @param message Error message.
	 *  @param errorNumber Error number associated with this error.
	 *  @param parameters Parameters associated with this error, which can be
	 *                    inserted into the message.
	 *  @param cause Root cause exception.  This may be null to indicate that
	 *               no cause has been identified.
	 */
	public OpenpagesSessionException(AuroraAccessToken token, ErrorMessage message, String errorNumber, List parameters, Throwable cause)
	{
		super( token, message, errorNumber, parameters, cause );
	}
	
	/**
	 *  Creates a new instance of OpenpagesSessionException.
	 *  @param token Current Aurora Access Token.  This may be null to indicate
	 *         that the token is not known.
	 *  @param message Error message.
	 *  @param errorNumber Error number associated with this error.
	 *  @param cause Root cause exception.  This may be null to indicate that
	 *               no cause has been identified.
	 */
	public OpenpagesSessionException(AuroraAccessToken token, ErrorMessage message, String errorNumber, Throwable cause)
	{
		// Same as the five-argument constructor, with the parameter list passed on as null, so the
		// message has no values inserted.
		super( token, message, errorNumber, null, cause );
	}
}
