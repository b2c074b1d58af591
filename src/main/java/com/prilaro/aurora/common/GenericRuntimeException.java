package com.prilaro.aurora.common;

import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesRuntimeException;

/**
 * Generic Runtime exception. This class is used to wrap runtime
 * exception contained inside runtime exception thrown by OpenPages 
 * server.
 */
public class GenericRuntimeException extends OpenpagesRuntimeException
{
	public GenericRuntimeException(Throwable throwable)
	{
		// -2: unexpected error
		super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(-2), null, throwable);
	}
	
	public GenericRuntimeException(String message)
	{
		// The text becomes the wrapped cause's message, while this exception carries the message
		// for -2.
		this(new Exception(message));
	}
}
