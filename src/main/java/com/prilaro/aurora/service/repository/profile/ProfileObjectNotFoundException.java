/*
 * Reports a missing profile object by numeric code, optionally with a message and a wrapped cause.
 */
package com.prilaro.aurora.service.repository.profile;

import com.prilaro.aurora.service.common.AuroraException;

public class ProfileObjectNotFoundException extends AuroraException
{
	public static final int BUNDLE_NOT_FOUND                = 13;
	public static final int BUNDLE_DEF_NOT_FOUND            = 14;
	public static final int PROPERTY_NOT_FOUND              = 15;
	public static final int PROPERTY_DEF_NOT_FOUND          = 16;
	/**
	 * ENUM_TYPE_NOT_FOUND is 31, one above the enum-type query code 30, rather than following 16.
	 */
	public static final int ENUM_TYPE_NOT_FOUND             = 31;
    /**
     * This constant is negative, unlike the other codes in this class.
     */
    public static final int INVALID_PROFILE_OBJECT_TYPE     = -2061;

    public ProfileObjectNotFoundException(int exceptionCode) {
        super(exceptionCode);
    }

	public ProfileObjectNotFoundException(int exceptionCode, String message) {
		super(exceptionCode, message);
	}

    public ProfileObjectNotFoundException(int exceptionCode, String message, Exception actualException) {
        super(exceptionCode, message, actualException);
    }
}
