/*
 * Validates a comma-separated string by splitting it into trimmed tokens and passing each token to
 * an element validator. That validator's class is named in the options and built reflectively in
 * the constructor with the same options object. With no element validator configured, any list
 * passes.
 */
package com.prilaro.sdk.common.validation.impl;

import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.common.validation.AbstractValidator;
import com.prilaro.sdk.common.validation.IValidator;
import com.prilaro.sdk.common.validation.ValidationException;
import com.prilaro.sdk.common.validation.ValidationOptions;

import java.lang.reflect.Constructor;
import java.util.StringTokenizer;

/**
 * A validator for a comma-separated list, validating each element
 * with the configured element validator.
 *
 */
public class CSVListValidator extends AbstractValidator {

	/**
	 * Null when the options name no element validator; validate then checks nothing.
	 */
	IValidator elementValidator;
	/**
	 * Ctor.
	 *
	 * @param options The configuration options.
	 */
	public CSVListValidator(ValidationOptions options) {
		super( options);

		if (options.getElementValidator() != null) {
			try {

				Class	c;
				Constructor constr;
				c = MiscUtil.loadClass( CSVListValidator.class, options.getElementValidator());
				Class[] args = new Class[1];
				args[0] = ValidationOptions.class;
				// The element class needs a public constructor taking a single ValidationOptions;
				// any loading or construction failure is rethrown as a ValidationException.
				constr = c.getConstructor( args);



				Object[] params = new Object[1];

				params[0] = options;

				elementValidator = (IValidator)constr.newInstance(params);
			} catch (Exception e) {
				throw new ValidationException( e);
			}
		}


	}


	/**
	 *
	 * @see IValidator#validate(String)
	 */
	public void validate(String value) throws ValidationException {

		// split string and check on each element only.
		StringTokenizer st = new StringTokenizer(value == null ? "" : value, ",");
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			// StringTokenizer skips empty tokens, so "1,,2" yields only "1" and "2", and null
			// input yields none.
			token = token.trim();

			if (elementValidator  != null) {
				elementValidator.validate( token);
			}	
		}
	}

}
