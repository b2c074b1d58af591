package com.prilaro.aurora.cognos;

import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesRuntimeException;

/**
 * Exception used for Cognos authentication timeout errors.
 * 
 * 
 */
public class CognosAuthTimeoutException extends OpenpagesRuntimeException
{

	/** Serial Version UID */
	private static final long serialVersionUID = -2281029215510527911L;

	/** Error code */
	public static final int AUTH_TIMEOUT_ERROR = -12021;


	/**
	 * Constructs a new exception with the specified error message and original cause.
	 * 
	 * @param errorMessage
	 *            the error message.
	 * @param originalCause
	 *            The original cause of the exception. Null if this does not apply.
	 * 
	 */
	public CognosAuthTimeoutException(ErrorMessage errorMessage, Throwable originalCause)
	{
		// The token comes from the current OpenpagesContext at construction time rather than from
		// the caller, and the third superclass argument is always null.
		super(OpenpagesContext.getContext().getToken(), errorMessage, null, originalCause);
	}


}
