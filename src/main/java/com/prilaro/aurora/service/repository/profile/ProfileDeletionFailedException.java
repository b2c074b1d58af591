/*
 * Signals a failed delete with codes 25 to 28, built from the combinations of code, message and
 * cause that the four constructors allow.
 */
package com.prilaro.aurora.service.repository.profile;

import com.prilaro.aurora.service.common.AuroraException;

public class ProfileDeletionFailedException extends AuroraException {

    /**
     * BUNDLE_DELETION_FAILED shares the value 25 with InvalidProfileException.INVALID_ENUM_TYPE,
     * so the number alone does not identify the failure without the exception class.
     */
    public static final int BUNDLE_DELETION_FAILED = 25;
    public static final int BUNDLE_DEF_DELETION_FAILED = 26;
    public static final int PROPERTY_DELETION_FAILED = 27;
    public static final int PROPERTY_DEF_DELETION_FAILED = 28;

    public ProfileDeletionFailedException(int exceptionCode, Exception actualException) {
        super(exceptionCode, actualException);
    }

    /**
     * Only this constructor omits a code, leaving any code to the superclass.
     */
    public ProfileDeletionFailedException(String message, Exception actualException) {
        super(message, actualException);
    }

    public ProfileDeletionFailedException(int exceptionCode, String message) {
        super(exceptionCode, message);
    }

    public ProfileDeletionFailedException(int exceptionCode, String message, Exception actualException) {
        super(exceptionCode, message, actualException);
    }
}
