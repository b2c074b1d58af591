/*
 * Accepts or rejects a value by matching it against a regular expression taken from the options
 * type. The "inclusive" attribute decides whether the pattern describes the allowed form or the
 * disallowed form.
 */
package com.prilaro.sdk.common.validation.impl;

import com.prilaro.sdk.common.validation.AbstractValidator;
import com.prilaro.sdk.common.validation.ValidationException;
import com.prilaro.sdk.common.validation.ValidationOptions;
import com.prilaro.sdk.util.StringUtil;

import java.util.regex.Pattern;

/**
 * Validation Utility class that provides methods to validate and throw exceptions
 * if the values fail validation
 */
public class SpecialCharsValidator extends AbstractValidator {

	/**
	 * @param options
	 */
	public SpecialCharsValidator(ValidationOptions options) {
		super(options);
	}

	/* (non-Javadoc)
	 * @see com.prilaro.sdk.common.validation.AbstractValidator#validate(java.lang.String)
	 */
	public void validate(String value) throws ValidationException {
		String disallowedRegExValue = options.getType();
		boolean inclusive = StringUtil.stringToBoolean(options.getAttribute("inclusive"));
		// Pattern.matches requires the whole value to match, not just a substring.
		boolean patternMatches = Pattern.matches(disallowedRegExValue, value);
		// Inclusive mode rejects a value the pattern fails to match, and the other mode rejects a
		// match. The error carries the specialChars attribute, not the offending value.
		if ((inclusive && !patternMatches) || (!inclusive && patternMatches)) {
			String specialChars = options.getAttribute("specialChars");
			throw new ValidationException(-15107, specialChars);
		}
	}

}
