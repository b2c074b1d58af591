/*
 * Checks that a new numeric value is not below the previous one when the options type is
 * "greaterthan". The single-argument validate accepts every value, so only the two-argument form
 * enforces anything.
 */
package com.prilaro.sdk.common.validation.impl;

import com.prilaro.sdk.common.validation.AbstractValidator;
import com.prilaro.sdk.common.validation.ValidationException;
import com.prilaro.sdk.common.validation.ValidationOptions;

/**
 * Validation Utility class that provides methods to validate and throw exceptions
 * if the values fail validation
 */
public class PreviousComparisonValidator extends AbstractValidator {

    /**
     * @param options
     */
    public PreviousComparisonValidator(ValidationOptions options) {
        super(options);
    }

    /* (non-Javadoc)
     * @see com.prilaro.sdk.common.validation.AbstractValidator#validate(java.lang.String)
     */
    public void validate(String newValue) throws ValidationException {
        //NO-OP
    }

    /* (non-Javadoc)
     * @see com.prilaro.sdk.common.validation.AbstractValidator#validate(java.lang.String, java.lang.String)
     */
    public void validate(String newValue,String oldValue) throws ValidationException {
        // Any other type string accepts both values without checks.
        if (options.getType().equals("greaterthan")) {
            int num1 = 0;
            int num2 = 0;
            try {
                num1 = Integer.parseInt(newValue);
                // A null or empty old value leaves num2 at 0, so a new value of "-5" with no old
                // value fails (0 > -5) while "3" passes.
                if (oldValue != null && oldValue.length() > 0) {
                    num2 = Integer.parseInt(oldValue);
                }
            } catch (NumberFormatException nfe) {
                // Either string failing to parse as an int, including a null new value, is
                // reported against the new value.
                throw new ValidationException(-15002, newValue);
            }
            // Equal values pass; only a strictly larger old value, such as old 10 against new 7,
            // is rejected.
            if (num2 > num1) {
                throw new ValidationException(-15007, newValue);
            }
        }
    }
}
