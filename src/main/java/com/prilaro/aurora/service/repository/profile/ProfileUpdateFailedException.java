/*
 * Reports a failed update by numeric code, together with a wrapped cause, a message, or both.
 */
package com.prilaro.aurora.service.repository.profile;

import com.prilaro.aurora.service.common.AuroraException;

public class ProfileUpdateFailedException extends AuroraException {

    /**
     * Codes 9 to 12 sit between the query codes 5 to 8 and the not-found codes 13 to 16.
     */
    public static final int BUNDLE_UPDATE_FAILED = 9;
    public static final int BUNDLE_DEF_UPDATE_FAILED = 10;
    public static final int PROPERTY_UPDATE_FAILED = 11;
    public static final int PROPERTY_DEF_UPDATE_FAILED = 12;

    /**
     * Every constructor here requires a code, unlike the query and deletion exceptions.
     */
    public ProfileUpdateFailedException(int exceptionCode, Exception actualException) {
        super(exceptionCode, actualException);
    }

    public ProfileUpdateFailedException(int exceptionCode, String message) {
        super(exceptionCode, message);
    }

    public ProfileUpdateFailedException(int exceptionCode, String message, Exception actualException) {
        super(exceptionCode, message, actualException);
    }
}
