/*
 * Checks object type names against MetadataCache in one of four shapes chosen by the options'
 * type. The shapes are a single name, a comma-separated list, comma-separated relationships of one
 * or two names joined by "|", and triangles of exactly three names joined by "|". Every name is
 * trimmed before lookup. Missing options, blank values and any other type pass unchecked.
 */
package com.prilaro.sdk.common.validation.impl;

import com.prilaro.sdk.common.validation.AbstractValidator;
import com.prilaro.sdk.common.validation.ValidationConstants;
import com.prilaro.sdk.common.validation.ValidationException;
import com.prilaro.sdk.common.validation.ValidationOptions;
import com.prilaro.sdk.metadata.MetadataCache;

public class ObjectTypeValidator extends AbstractValidator {

    private static final String RELATIONSHIP_DELIMITED = "relationships";
    /**
     * This key differs from ValidationConstants.SINGLE_VALUE, so options using that constant match
     * none of the shapes here and pass unchecked.
     */
    private static final String SINGLE_VALUE = "single_value";
    private static final String TRIANGLE = "triangle";

    public ObjectTypeValidator(ValidationOptions options) {
        super(options);
    }

    public void validate(String value) throws ValidationException {
        if (options != null)
        {
            if (value != null && value.trim().length() > 0)
            {
                if (options.getType().equals(SINGLE_VALUE))
                {
                    validateObjectType(value);
                }
                else if (options.getType().equals(ValidationConstants.COMMA_DELIMITED))
                {
                    // Need to validate this
                    String[] objectTypes = value.split(",");
                    for (String objectType : objectTypes)
                    {
                        validateObjectType(objectType);
                    }
                }
                else if (options.getType().equals(RELATIONSHIP_DELIMITED))
                {
                    // Need to validate this
                    String[] relationships = value.split(",");
                    for (String relationship : relationships)
                    {
                        String[] objectTypes = relationship.split("\\|");
                        // "A|B" and a lone "A" pass the count, while "A|B|C" is rejected. split
                        // drops a trailing empty part, so "A|" is treated as just "A".
                        if (objectTypes.length > 2)
                        {
                            throw new ValidationException(ValidationException.INVALID_OBJECT_TYPE_RELATIONSHIP, relationship);
                        }
                        for (String objectType : objectTypes)
                        {
                            validateObjectType(objectType);
                        }
                    }
                } else if( options.getType().equals( TRIANGLE)) {
                	// Need to validate this
                    String[] triangles = value.split(",");
                    for (String triangle : triangles)
                    {
                        String[] objectTypes = triangle.split("\\|");
                        // "A|B|C" passes; "A|B" or "A|B|C|D" throws INVALID_TRIANGLE_FORMAT with
                        // the whole triangle text.
                        if (objectTypes.length != 3)
                        {
                            throw new ValidationException(ValidationException.INVALID_TRIANGLE_FORMAT, triangle);
                        }
                        for (String objectType : objectTypes)
                        {
                            validateObjectType(objectType);
                        }
                    }
                }
            }
        }
    }

    private void validateObjectType(String value) throws ValidationException {
        // The lookup trims the name, but the exception reports it untrimmed, so " Foo" from "A,
        // Foo" keeps its leading space.
        if (MetadataCache.getContentType(value.trim()) == null)
            throw new ValidationException(ValidationException.INVALID_OBJECT_TYPE, value);
    }
}
