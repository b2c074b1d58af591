/*
 * Signals denied access and carries a numbered error message. The int constants are negative error
 * codes, one for each right or operation that can be refused. Both constructors build their
 * ErrorMessage through correctErrorCode, which picks a fallback code, passes it with the cause to
 * OpenpagesExceptionInfo, and looks up the resulting code in ErrorMessageCache. The original error
 * number and cause are also read from the wrapped throwable.
 */
package com.prilaro.sdk.repository;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;
import com.prilaro.sdk.common.OpenpagesExceptionInfo;

import java.util.List;

/**
 * This exception is thrown when access is denied.
 */
public class AccessDeniedException extends OpenpagesException
{
	/**
	 * Fallback code for correctErrorCode when no ErrorMessage is supplied.
	 */
	public static final int DEFAULT = -3002; 	

	// READ_FILE right.
	public static final int READ_FILE = -3003;
	// WRITE_FILE right.
	public static final int WRITE_FILE = -3004;
	// DELETE_FILE right.
	public static final int DELETE_FILE = -3005;
	// MANAGE_FILE right.
	public static final int MANAGE_FILE = -3006;
	// ASSOCIATE_FILE right.
	public static final int ASSOCIATE_FILE = -3007;
	// READ_FOLDER right.
	public static final int READ_FOLDER = -3008;
	// WRITE_FOLDER right.
	public static final int WRITE_FOLDER = -3009;
	// DELETE_FOLDER right.
	public static final int DELETE_FOLDER = -3010;
	// MANAGE_FOLDER right.
	public static final int MANAGE_FOLDER = -3011;
	// ASSOCIATE_FOLDER right.
	public static final int ASSOCIATE_FOLDER = -3012;	
	public static final int TARGET = -3231;
	public static final int MOVE_DELETE_FILE = -3232;  
	public static final int MOVE_DELETE_FOLDER = -3233;  
	public static final int MOVE_WRITE_TARGET_FILE = -3234;  
	public static final int MOVE_WRITE_TARGET_FOLDER = -3235;  
	public static final int RENAME_FILE = -3236;
	public static final int RENAME_FOLDER = -3237;	
	public static final int NO_RIGHTS_ON_CHILD_OBJECT = -4041;
	public static final int NO_RIGHTS_ON_CHILD_SIGNATURE = -50535;

	protected AccessDeniedException(AuroraAccessToken aReqToken, Throwable cause)
	{
		// A null message is passed here, so the fallback handed on is DEFAULT (-3002).
		// getOriginalErrorCode may replace it with a code taken from the cause.
		this(aReqToken, AccessDeniedException.correctErrorCode(null, cause), OpenpagesExceptionInfo.getOriginalErrorNumber(cause), OpenpagesExceptionInfo.getOriginalParameters(cause), cause);
	}

	public AccessDeniedException(AuroraAccessToken aReqToken, ErrorMessage errorMessage, String errorNumber, List parameters, Throwable cause)
	{
		super(aReqToken, correctErrorCode(errorMessage, cause), OpenpagesExceptionInfo.getOriginalErrorNumber(cause), parameters, OpenpagesExceptionInfo.getOriginalCause(cause) );
	}

	private static final ErrorMessage correctErrorCode(ErrorMessage inMessage, Throwable t)
	{
		// A supplied message replaces DEFAULT as the fallback. getOriginalErrorCode then chooses
		// between that fallback and the cause, and the chosen code is mapped to a cached message.
		int defaultCode = DEFAULT;
		if(inMessage != null)
			defaultCode = inMessage.getErrorCode();
		int errorCode = OpenpagesExceptionInfo.getOriginalErrorCode(t, defaultCode);
		return ErrorMessageCache.getMessage(errorCode);
	}
}
