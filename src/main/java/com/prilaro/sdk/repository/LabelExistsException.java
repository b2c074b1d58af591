package com.prilaro.sdk.repository;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * <strong>Class Description: </strong> <p>
 * The exception thrown when a label already exists.
 * </p>
 * @see Label
 */

public class LabelExistsException extends OpenpagesException {
	/**
	 * The default error.
	 */
    public static final int DEFAULT= -7012;
    
	/**
	 * @param token The access token
	 * @param errorMessage The error message.
	 * @param errorNumber The error number.
	 * @param t The throwable wrapped by the exception.
	 * @param labelId The label id of the label.
	 */
	protected LabelExistsException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber,
			Throwable t, LabelId labelId) {
		// This form takes the label id instead of a parameter list. Note that t comes before
		// labelId here, but last in the other constructor.
		super(token, errorMessage, errorNumber, params(labelId), t);
	}
	
	/**
	 * @param token The access token
	 * @param errorMessage The error message.
	 * @param errorNumber The error number.
	 * @param parameters The parameters.
	 * @param t The throwable wrapped by the exception.
	 */
	protected LabelExistsException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber,
			List parameters, Throwable t) {
		// Constructors are protected, so instances are created within this package or by
		// subclasses.
		super(token, errorMessage, errorNumber, parameters, t);
	}
}
