/*
 * Unchecked trigger error carrying an error message, its parameters and its cause. The constructor
 * reads the token from the current context, so a context must exist.
 */
package com.prilaro.sdk.trigger;

import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesRuntimeException;

import java.util.List;

public class TriggerException extends OpenpagesRuntimeException { 
	private static final long serialVersionUID = -411504388329458915L;

	public TriggerException(ErrorMessage errorMessage, List parameters, Throwable originalCause) {
		super(OpenpagesContext.getContext().getToken(), errorMessage, null, parameters, originalCause);
	}
}
