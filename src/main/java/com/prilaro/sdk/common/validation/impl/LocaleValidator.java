/*
 * Checks that a value names a locale known to I18NCache, either a single locale or a
 * comma-separated list depending on the options' type. Each name is trimmed before lookup and
 * reported trimmed when unknown. Missing options, blank values and any other type pass unchecked.
 */
package com.prilaro.sdk.common.validation.impl;

import com.prilaro.sdk.common.validation.AbstractValidator;
import com.prilaro.sdk.common.validation.ValidationConstants;
import com.prilaro.sdk.common.validation.ValidationException;
import com.prilaro.sdk.common.validation.ValidationOptions;
import com.prilaro.sdk.i18n.I18NCache;

public class LocaleValidator extends AbstractValidator {

    /**
     * Ctor.
     *
     * @param options The qualifying option.
     */
    public LocaleValidator(ValidationOptions options) {
        super(options);
    }

    public void validate(String value) throws ValidationException {
        if( options != null )
        {
            if(value != null && value.trim().length() > 0)
            {
                // The type comparison is case-sensitive, unlike in DataTypeValidator.
                if(options.getType().equals(ValidationConstants.COMMA_DELIMITED))
                {
                    // Need to validate this
                    String[] locales = value.split(",");

                    for(String locale : locales)
                    {
                        // Entries are trimmed, so in "a, b" the second lookup is for "b".
                        if(I18NCache.getLocale(locale.trim()) == null)
                        {
                            throw new ValidationException(ValidationException.INVALID_LOCALE, locale.trim());
                        }
                    }
                }
                else if(options.getType().equals(ValidationConstants.SINGLE_VALUE))
                {
                	if(I18NCache.getLocale(value.trim()) == null)
                    {
                        throw new ValidationException(ValidationException.INVALID_LOCALE, value.trim());
                    }
                }
            }
        }
    }
}
