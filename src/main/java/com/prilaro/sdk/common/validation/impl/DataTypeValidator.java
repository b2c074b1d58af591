/*
 * Checks one string against the data type named by the options' type: not null, integer, float,
 * double, boolean or positive integer. Each type name is matched case-insensitively, and an
 * unrecognised type lets any value pass. The not-null type uses StringUtil.isGood, the numeric
 * types use the standard parse methods, and boolean uses a fixed list of accepted spellings that
 * setPossibleBooleanStrings can replace.
 */
package com.prilaro.sdk.common.validation.impl;

import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.common.validation.AbstractValidator;
import com.prilaro.sdk.common.validation.ValidationConstants;
import com.prilaro.sdk.common.validation.ValidationException;
import com.prilaro.sdk.common.validation.ValidationOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A validator for a basic data-type such as string, float integer, etc.
 *
 *
 */
public class DataTypeValidator extends AbstractValidator {

	/**
	 * List of string representation for booleans.
	 */
	private List possibleBooleanStrings = new ArrayList();

	/**
	 * Ctor.
	 *
	 * @param options The configuration options.
	 */
	public DataTypeValidator(ValidationOptions options) {
		super(options);

		// Membership is exact and case-sensitive, so "Yes" and "YES" are listed separately, while
		// a mixed form such as "yEs" is rejected, as is a null value.
		possibleBooleanStrings.add("Y");
		possibleBooleanStrings.add("y");
		possibleBooleanStrings.add("N");
		possibleBooleanStrings.add("n");
		possibleBooleanStrings.add("Yes");
		possibleBooleanStrings.add("yes");
		possibleBooleanStrings.add("No");
		possibleBooleanStrings.add("no");
		possibleBooleanStrings.add("YES");
		possibleBooleanStrings.add("NO");
		possibleBooleanStrings.add("true");
		possibleBooleanStrings.add("True");
		possibleBooleanStrings.add("TRUE");

		possibleBooleanStrings.add("false");
		possibleBooleanStrings.add("False");
		possibleBooleanStrings.add("FALSE");

	}


	/**
	 *
	 * @see com.prilaro.sdk.common.validation.IValidator#validate(String)
	 */
	public void  validate(String value) throws ValidationException {

		// With no options, every value passes.
		if (options != null) {
			if (options.getType().equalsIgnoreCase( ValidationConstants.TYPE_NOT_NULL)) {
				if (!StringUtil.isGood( value)) {
					throw new ValidationException(ValidationException.VALUE_REQUIRED);
				}
			} else if (options.getType().equalsIgnoreCase( ValidationConstants.TYPE_INTEGER)) {
				try {
					// Integer.parseInt accepts only int-range values without surrounding spaces,
					// so "2147483648" and " 5" fail as well as non-digits.
					Integer.parseInt(value);
				} catch (NumberFormatException nfe) {
					throw new ValidationException( ValidationException.INVALID_INTEGER, value);
				}
			} else if (options.getType().equalsIgnoreCase( ValidationConstants.TYPE_FLOAT)) {
				try {
					// Float.parseFloat trims whitespace and accepts forms such as "1e3", "NaN" and
					// "Infinity".
					Float.parseFloat(value);
				} catch (NumberFormatException nfe) {
					throw new ValidationException( ValidationException.INVALID_FLOAT, value);
				}
			} else if (options.getType().equalsIgnoreCase(  ValidationConstants.TYPE_DOUBLE)) {
				try {
					Double.parseDouble(value);
				} catch (NumberFormatException nfe) {
					throw new ValidationException( ValidationException.INVALID_DOUBLE, value);
				}
			}  else if (options.getType().equalsIgnoreCase( ValidationConstants.TYPE_BOOLEAN)) {
				if (!possibleBooleanStrings.contains(value)) {
					throw new ValidationException( ValidationException.INVALID_BOOLEAN, value);
				}
			}  else if (options.getType().equalsIgnoreCase( ValidationConstants.TYPE_POSITIVE_INTEGER)) {
				// Reuses the integer branch by temporarily switching the shared options' type. The
				// finally block restores it even when that check throws, so the next call still
				// sees positive integer.
				options.setType( ValidationConstants.TYPE_INTEGER);

				// check its an integer.
				try {
					this.validate( value);
				} finally {
					options.setType(  ValidationConstants.TYPE_POSITIVE_INTEGER);
				}

				// now parse the int again a second timem
				int someInt = Integer.parseInt(value);
				// The value has already parsed as an int, so the second parse cannot fail. Zero
				// and negatives are rejected: "0" and "-5" throw INVALID_POSITIVE_INTEGER, while
				// "7" passes.
				if (someInt <= 0) {
					throw new ValidationException( ValidationException.INVALID_POSITIVE_INTEGER, value);
				}

			}
		}
	}

	/**
	 * Set the list of allowable string representations of boolean values.
	 * @param values The values.
	 */
	public void setPossibleBooleanStrings(List values) {
		// Replaces the list itself rather than its contents; later boolean checks use the caller's
		// list as given.
		possibleBooleanStrings = values;
	}


}
