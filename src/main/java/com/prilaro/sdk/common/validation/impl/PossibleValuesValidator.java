/*
 * Accepts only a value exactly equal to one of the options' possible values; the case-sensitivity
 * option is not consulted.
 */
package com.prilaro.sdk.common.validation.impl;

import com.prilaro.sdk.common.validation.AbstractValidator;
import com.prilaro.sdk.common.validation.ValidationException;
import com.prilaro.sdk.common.validation.ValidationOptions;

public class PossibleValuesValidator extends AbstractValidator {

    public PossibleValuesValidator(ValidationOptions options) {
        super(options);
    }

    @Override
    public void validate(String value) throws ValidationException {
        // Entries are stored as split from the configured list without trimming, so a list of "a,
        // b" accepts " b" but not "b".
        if( !options.getPossibleValues().contains(value) )
            throw new ValidationException(ValidationException.INVALID_VALUE) ;
    }

}
