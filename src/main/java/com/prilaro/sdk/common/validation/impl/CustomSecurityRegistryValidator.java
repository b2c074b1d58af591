package com.prilaro.sdk.common.validation.impl;

import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.sdk.common.validation.AbstractValidator;
import com.prilaro.sdk.common.validation.ValidationException;
import com.prilaro.sdk.common.validation.ValidationOptions;

public class CustomSecurityRegistryValidator extends AbstractValidator {


    /**
     * Registry path holding the current value. Input equal to that value is not checked again.
     */
    private String REGISTRY_SETTING_CUSTOM_SECURITY_OBJECT_TYPES = "/OpenPages/Common/Custom ACL Object Types";


    public CustomSecurityRegistryValidator(ValidationOptions options) {
        super( options);
    }

    /**
     * Validates the comma-separated object types unless unchanged from the registry value.
     * @param value The proposed new value.
     * @throws ValidationException Thrown when the object types are invalid.
     */
    @Override
    public void validate(String value) throws ValidationException {

        // Get old value
        String oldValue = AuroraRegistry.getStringValue(REGISTRY_SETTING_CUSTOM_SECURITY_OBJECT_TYPES, "");

       // Get out immediately if the value is empty
       if(value.length() == 0)    return;

        // If it's the same value, then that doesn't matter
        if (oldValue.equals(value))        return;

        // Need to validate this
        String[] objectTypes = value.split(",");
        // Entries are trimmed but inner empty ones are kept. Trailing commas are dropped by split,
        // so "A,B," checks only A and B.
        int objectTypesLength = objectTypes.length;

        ContentTypeValidator contentTypeValidator = new ContentTypeValidator(options);

        for( int i = 0; i < objectTypesLength; i++ )
        {
            String objectType = objectTypes[i].trim();
            // Only the lookup matters here; the returned ContentType is discarded.
            contentTypeValidator.getContentType(objectType);
        }
    }

}
