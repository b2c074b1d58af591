package com.prilaro.sdk.trigger;

import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesRuntimeException;

/**
 * Trigger exception class used to terminate an operation.
 * 
 * TriggerTerminateOperationException carries the Object that determines what
 * is returned back to user API code
 * 
 */
public class TriggerTerminateOperationException extends OpenpagesRuntimeException {
	private static final long serialVersionUID = 8949983325904771185L;

    /**
     * Passed to ErrorMessageCache to look up the error message for a terminated operation.
     */
    public static final int TERMINATED = -74;

    private Object _returnObject;
    
	/**
	 * The return object is stored exactly as given, including null, and is later handed back to
	 * the calling API code.
	 */
	public TriggerTerminateOperationException(Object returnObject) {
		super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(TERMINATED), null, null);
		_returnObject = returnObject;
	}

	public Object getReturnObject() {
		return _returnObject;
	}
}
