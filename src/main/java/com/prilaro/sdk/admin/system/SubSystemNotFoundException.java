package com.prilaro.sdk.admin.system;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * Exception representing the case where a sub system lookup fails.
 */
public class SubSystemNotFoundException extends OpenpagesException {

	/**
	 * The error codes are negative. ErrorMessageCache uses them to look up the message text.
	 */
	public static final int SUBSYSTEM_NAME_NOT_FOUND = -1550;

	public static final int SUBSYSTEM_FIELD_ID_NOT_FOUND = -1551;

	/**
	 * Constructor.
	 * @param errorCode Error code.
	 * @param identifier Subsystem identifier.
	 */
	public SubSystemNotFoundException(int errorCode, Object identifier) {
		// Requires a current OpenpagesContext, because the token is read from it. The identifier
		// becomes the only message argument.
		super(OpenpagesContext.getContext().getToken(),
			  ErrorMessageCache.getMessage(errorCode), null,
			  new ArgumentList(identifier), null );
	}

	/**
	 * Constructor.
	 * @param errorCode Error code.
	 * @param errorNumber Error number.
	 * @param parameters List Parameters.
	 */
	public SubSystemNotFoundException(int errorCode, String errorNumber, List parameters) {
		// The error number and the parameters are passed on as given.
		super(OpenpagesContext.getContext().getToken(),
			  ErrorMessageCache.getMessage(errorCode),
			  errorNumber, parameters, null );
	}

}
