/*
 * Checks that a value names a content type known to MetadataCache, throwing INVALID_CONTENT_TYPE
 * with that name otherwise.
 */
package com.prilaro.sdk.common.validation.impl;

import com.prilaro.sdk.common.validation.AbstractValidator;
import com.prilaro.sdk.common.validation.ValidationException;
import com.prilaro.sdk.common.validation.ValidationOptions;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.MetadataCache;

public class ContentTypeValidator extends AbstractValidator {

    public ContentTypeValidator(ValidationOptions options) {
        super(options);
    }

    public void validate(String value) throws ValidationException {
        getContentType( value);
    }

    /**
     * Protected so that subclasses and other validators, such as the registry validator, can look
     * up and check a name in one call; returns the type found.
     */
    protected ContentType getContentType(String name) throws ValidationException {
        ContentType ct = MetadataCache.getContentType(name);
        if (ct == null) {
            throw new ValidationException(ValidationException.INVALID_CONTENT_TYPE, name);
        }
        return ct;
    }

}
