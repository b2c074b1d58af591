package com.prilaro.sdk.admin.comparison;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * Raised for environment comparison failures. The negative int constants are looked up in
 * ErrorMessageCache by the int constructor, so each one needs a matching entry there.
 */
public class CompareEnvironmentsException extends OpenpagesException {
	// These are OpenPages error codes

	public static final int GENERAL_ERROR = -42001;
	public static final int INVALID_XML_INPUT = -42002;
	public static final int EXTERNAL_PROC_USAGE_ERROR = -42003;
	public static final int INPUT_FILES_NOT_FOUND = -42004;
	public static final int OUTPUT_FILES_CANT_CREATE = -42005;
	public static final int INVALID_COMPARISON_ID = -42006;
	public static final int RESULTS_SUMMARY_ERROR = -42007;

	private static final long serialVersionUID = -371591832408038013L;

	public CompareEnvironmentsException(AuroraAccessToken token,
										ErrorMessage errMsg, String errNum, Throwable cause) {
		super(token, errMsg, errNum, cause);
	}

	public CompareEnvironmentsException(AuroraAccessToken token,
										ErrorMessage errMsg, String errNum, List<Object> params, Throwable cause) {
		super(token, errMsg, errNum, params, cause);
	}

	public CompareEnvironmentsException(AuroraAccessToken token,
										ErrorMessage errMsg, String errNum, List<Object> params, Throwable cause,
										String msg) {
		super(token, errMsg, errNum, params, cause, msg);
	}

	/**
	 * 
	 * @param errorCode
	 *            The code of the error, used to look up the error message.
	 *            The CompareEnvironments error codes are defined in 
	 *            {@link CompareEnvironmentsException}.
	 * @param parameters
	 *            The values to substitute for placeholders in the error
	 *            message. May be set to {@code null}.
	 * @param additionalMessage
	 *            A supplemental message passed along with the error message
	 *            corresponding to {@code errorCode}. May be set to {@code null}.
	 * @param cause
	 *            The {@link Throwable} that represents the event which caused
	 *            this error. May be set to {@code null}.
	 */
	public CompareEnvironmentsException(AuroraAccessToken token, int errorCode,
										List<Object> parameters, String additionalMessage,
										Throwable cause) {

		// The int code only selects the message text. Each instance gets a fresh unique error
		// number rather than the code itself, and additionalMessage is passed through as the
		// supplemental msg.
		super(token, ErrorMessageCache.getMessage(errorCode),
				OpenpagesException.getUniqueErrorNumber(), parameters, cause,
				additionalMessage);
	}
}
