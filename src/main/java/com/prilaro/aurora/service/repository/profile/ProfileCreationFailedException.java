/*
 * Signals a failed create with a numeric code plus either a wrapped cause or a message; codes 1 to
 * 4 open the positive range that the query, update and not-found exceptions continue.
 */
package com.prilaro.aurora.service.repository.profile;

import com.prilaro.aurora.service.common.AuroraException;

public class ProfileCreationFailedException extends AuroraException {

    public static final int BUNDLE_CREATION_FAILED = 1;
    public static final int BUNDLE_DEF_CREATION_FAILED = 2;
    public static final int PROPERTY_CREATION_FAILED = 3;
    public static final int PROPERTY_DEF_CREATION_FAILED = 4;

    public ProfileCreationFailedException(int exceptionCode, Exception actualException) {
        super(exceptionCode, actualException);
    }

    public ProfileCreationFailedException(int exceptionCode, String message) {
        super(exceptionCode, message);
    }
}
