package com.prilaro.sdk.admin.system;

import com.prilaro.sdk.common.validation.ValidationException;

/**
 * Exception raised when a sub system fails a validation test.
 */
public class SubSystemValidationException extends ValidationException {

	/**
	 * SubSystemField.validate raises this code with the sub system, content type and property type
	 * ids as arguments.
	 */
	public static final int INVALID_SUB_SYSTEM = -15052;

	/**
	 * Exception giving specific reasons as to why a sub system failed validation.
	 * @param errorCode int
	 */
	public SubSystemValidationException(int errorCode) {
		super(errorCode);
	}

	/**
	 * Exception giving specific reasons as to why a sub system failed validation.
	 * @param errorCode int
	 * @param param Object[]
	 */
	public SubSystemValidationException(int errorCode, Object[] param) {
		super(errorCode, param);
	}
}
