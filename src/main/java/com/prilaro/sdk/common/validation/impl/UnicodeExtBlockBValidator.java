package com.prilaro.sdk.common.validation.impl;

import com.prilaro.aurora.util.ValidationUtil;
import com.prilaro.sdk.common.validation.AbstractValidator;
import com.prilaro.sdk.common.validation.ValidationException;
import com.prilaro.sdk.common.validation.ValidationOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Validation Utility class that provides methods to validate and throw exceptions
 * if the values fail validation
 */
public class UnicodeExtBlockBValidator extends AbstractValidator {

	/**
	 * @param options
	 */
	public UnicodeExtBlockBValidator(ValidationOptions options) {
		super(options);
	}

	/* (non-Javadoc)
	 * @see com.prilaro.sdk.common.validation.AbstractValidator#validate(java.lang.String)
	 */
	public void validate(String value) throws ValidationException {
		// An empty result means no disallowed characters were found.
		String disallowedChars = ValidationUtil.containsUnicodeExtensionBlockBChar(value);
		if (!disallowedChars.isEmpty()) {
			// The exception takes its parameters as a list; the single entry holds every offending
			// character that was found.
			List<String> params = new ArrayList<String>();
			params.add(disallowedChars);
			throw new ValidationException(-15106, params);
		}
	}
}
