package com.prilaro.sdk.common.validation.impl;

import com.prilaro.sdk.common.validation.AbstractValidator;
import com.prilaro.sdk.common.validation.ValidationException;
import com.prilaro.sdk.common.validation.ValidationOptions;

/**
 * Validation Utility class that provides methods to validate and throw exceptions
 * if the values fail validation
 */
public class StringLengthValidator extends AbstractValidator {
	
	private int length;

	/**
	 * @param options
	 */
	public StringLengthValidator(ValidationOptions options) {
		super(options);
		// The type option holds the maximum length; a non-integer fails here at construction with
		// NumberFormatException.
		String lengthValue = options.getType();
		length = Integer.valueOf(lengthValue).intValue();

	}

	/* (non-Javadoc)
	 * @see com.prilaro.sdk.common.validation.AbstractValidator#validate(java.lang.String)
	 */
	public void validate(String value) throws ValidationException {
		// Null passes, and so does a value exactly at the limit. length() counts UTF-16 units, so
		// a supplementary character counts as two.
		if (value != null && value.length() > length) {
			throw new ValidationException(-117);
		}
	}
}
