package com.prilaro.aurora.common;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesRuntimeException;

import java.util.List;

/**
 * Exception that gets thrown when an environment error occurs.
 * This includes a missing property, a missing entry in the registry, 
 * or a resource file that can not be found.
 */
public class EnvironmentException extends OpenpagesRuntimeException {
	
	/**
	 * The code is resolved to a message through ErrorMessageCache, like the codes passed to the
	 * constructors below.
	 */
	public static final int UNSUPPORTED_ENCODING = -61;
	
	/**
	 * Default constructor.  It uses an unexpected error (-2) with no details.
	 */
	public EnvironmentException()
	{
		super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(-2), null, null);
	}

	/**
	 * Constructor with an error code and no details.
	 * @param errorCode the error message code
	 */
    public EnvironmentException(int errorCode)
    {
        // The constructors without a token take it from the current OpenpagesContext, so a context
        // must exist on this thread.
        super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(errorCode), null, null);
    }

	/**
	 * Constructor.
	 * @param errorCode the error message code
	 * @param parameters list of parameters associated with this error message
	 */
    public EnvironmentException(int errorCode, List parameters)
    {
        // The error number is passed as null here; only the token constructors set it.
        super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(errorCode), null, parameters, null);
    }
    
	/**
	 * Constructor.
	 * @param token user context
	 * @param errorMessage an existing error message
	 * @param errorNumber the message's unique id
	 */
	public EnvironmentException(AuroraAccessToken token, ErrorMessage errorMessage,
		String errorNumber)
	{
		// The cause is passed as null.
		super(token, errorMessage, errorNumber, null);
	}

	/**
	 * Constructor.
	 * @param token user context
	 * @param errorMessage an existing error message
	 * @param errorNumber the message's unique id
	 * @param parameters list of parameters associated with this error message
	 */
	public EnvironmentException(AuroraAccessToken token, ErrorMessage errorMessage,
		String errorNumber, List parameters)
	{
		super(token, errorMessage, errorNumber, parameters, null);
	}

	/**
	 * Constructor.
	 * @param token user context
	 * @param errorMessage an existing error message
	 * @param errorNumber the message's unique id
	 * @param parameters list of parameters associated with this error message
	 * @param originalCause original cause of this exception
	 */
	public EnvironmentException(AuroraAccessToken token, ErrorMessage errorMessage,
		String errorNumber, List parameters, Throwable originalCause)
	{
		super(token, errorMessage, errorNumber, parameters, originalCause);
	}
}
