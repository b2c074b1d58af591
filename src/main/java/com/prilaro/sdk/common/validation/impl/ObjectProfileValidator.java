/*
 * Checks that a non-blank value, once trimmed, names a profile in ObjectProfileCache; null or
 * blank values pass.
 */
package com.prilaro.sdk.common.validation.impl;

import com.prilaro.sdk.admin.objectprofile.ObjectProfileCache;
import com.prilaro.sdk.common.validation.AbstractValidator;
import com.prilaro.sdk.common.validation.ValidationException;
import com.prilaro.sdk.common.validation.ValidationOptions;

public class ObjectProfileValidator extends AbstractValidator {

    public ObjectProfileValidator(ValidationOptions options) {
        super(options);
    }

    public void validate(String value) throws ValidationException {
				 if( value != null && value.trim().length() > 0  )
				{
				    		// Need to validate this
				    	    if( ObjectProfileCache.getProfile(value.trim()) == null)
						{
							// The trimmed name is passed as the message parameter.
							throw new ValidationException(-2040, value.trim());
						}
				}
    }
}
