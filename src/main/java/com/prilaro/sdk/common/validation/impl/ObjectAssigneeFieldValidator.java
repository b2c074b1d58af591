/*
 * Checks a "group.field" reference. The group must name a bundle type in MetadataCache, and the
 * field must exactly match one of that bundle's property type names. Input that StringUtil.isGood
 * rejects passes unchecked.
 */
package com.prilaro.sdk.common.validation.impl;

import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.common.validation.AbstractValidator;
import com.prilaro.sdk.common.validation.ValidationException;
import com.prilaro.sdk.common.validation.ValidationOptions;
import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.PropertyType;

import java.util.Iterator;
import java.util.List;

/**
 * Validates a field reference of the form "fieldGroup.field".
 */
public class ObjectAssigneeFieldValidator extends AbstractValidator {


    /**
     * Ctor.
     *
     * @param options The validation options.
     */
    public ObjectAssigneeFieldValidator(ValidationOptions options) {
        super(options);
    }

    @Override
    public void validate(String value) throws ValidationException {
        // check the string is not null.
        if (!StringUtil.isGood(value)) {
            return;
        }
        // split drops trailing empty parts, so "Group." becomes a single part and fails the count,
        // as do "a.b.c" and a value with no dot.
        String[] parts = value.split("\\.");
        if (parts.length != 2) {
            // No parameter is passed, so the message cannot name the bad value.
            throw new ValidationException(ValidationException.INVALID_SPECIAL_OBJECT_FIELD_ENTRY);
        }
        String fieldGroupName = parts[0];
        String fieldName = parts[1];
        BundleType bundleType = MetadataCache.getBundleType(fieldGroupName);
        if (bundleType == null) {
            throw new ValidationException(ValidationException.INVALID_FIELD_GROUP_NAME, fieldGroupName);
        } else {
            List propertyTypes = bundleType.getPropertyTypes();
            for (Iterator iterator = propertyTypes.iterator(); iterator.hasNext();) {
                PropertyType propertyType = (PropertyType) iterator.next();
                // Names are compared case-sensitively; returning on a match is the only way a
                // non-blank value is accepted.
                if (propertyType.getName().equals(fieldName)) {
                    return;
                }
            }
        }
        // Reached only when the bundle exists but none of its property names matches.
        throw new ValidationException(ValidationException.INVALID_FIELD_NAME, fieldName);
    }

}
