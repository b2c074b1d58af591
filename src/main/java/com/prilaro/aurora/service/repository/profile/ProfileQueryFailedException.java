/*
 * Reports a failed query with a numeric code, a message, a wrapped cause, or combinations of
 * these.
 */
package com.prilaro.aurora.service.repository.profile;

import com.prilaro.aurora.service.common.AuroraException;

public class ProfileQueryFailedException extends AuroraException {

    /**
     * Codes 5 to 8 follow the creation codes 1 to 4, while the enum-type code sits apart at 30.
     */
    public static final int BUNDLE_QUERY_FAILED = 5;
    public static final int BUNDLE_DEF_QUERY_FAILED = 6;
    public static final int PROPERTY_QUERY_FAILED = 7;
    public static final int PROPERTY_DEF_QUERY_FAILED = 8;
    public static final int ENUM_TYPE_QUERY_FAILED = 30;

    public ProfileQueryFailedException(int exceptionCode, Exception actualException) {
        super(exceptionCode, actualException);
    }

    /**
     * This is the only constructor without a code, so callers that use it rely on the superclass
     * for any code value.
     */
    public ProfileQueryFailedException(String message, Exception actualException) {
        super(message, actualException);
    }

    public ProfileQueryFailedException(int exceptionCode, String message) {
        super(exceptionCode, message);
    }

    public ProfileQueryFailedException(int exceptionCode, String message, Exception actualException) {
        super(exceptionCode, message, actualException);
    }
}
