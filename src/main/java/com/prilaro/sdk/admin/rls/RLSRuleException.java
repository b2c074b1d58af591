/*
 * An OpenpagesException raised for rule problems, identified by one of the error-number constants
 * below.
 */
package com.prilaro.sdk.admin.rls;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.OpenpagesException;
import com.prilaro.sdk.common.OpenpagesExceptionInfo;

import java.util.List;

public class RLSRuleException extends OpenpagesException{
	private static final long serialVersionUID = 8517292771519598881L;
	
	public final static int ERROR_RULE_EXISTS = 10;
	public final static int ERROR_CREATE_OR_OTHER = 11;
	public final static int ERROR_ATLEAST_ONE_ACCESS_RIGHT = 12;
	public final static int ERROR_RULE_NAME = -195;
	public final static int ERROR_CONTENT_TYPE = -193;
	
		
	/**
	 * The message text is looked up from errorNumber in ErrorMessageCache, while the original
	 * error number is taken from innerException. parameters and additionalMessage pass to the base
	 * class unchanged.
	 */
	public RLSRuleException( AuroraAccessToken token, int errorNumber, List parameters, String additionalMessage, Throwable innerException) {
		super(token,
              ErrorMessageCache.getMessage(errorNumber),
              OpenpagesExceptionInfo.getOriginalErrorNumber(innerException),
              parameters,
              innerException,
              additionalMessage);
	}

}
