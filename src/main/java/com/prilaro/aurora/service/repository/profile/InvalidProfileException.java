/*
 * Carries a numeric code for a profile validation failure up to AuroraException, along with a
 * message, a wrapped cause, or a parameter list with an access token. The class only holds code
 * constants and passes each constructor's arguments to its superclass; callers pick one constant
 * and pass it in.
 */
package com.prilaro.aurora.service.repository.profile;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.List;

public class InvalidProfileException extends AuroraException
{
    /**
     * Codes fall into two groups, small positive values 17 to 25 and negative values from -221
     * downward; the constants are plain ints, so the constructors accept any int.
     */
    public static final int NO_DATA_TYPE                                = -221;
    public static final int INVALID_BUNDLE                              = 17;
    public static final int INVALID_BUNDLE_DEF                          = 18;
    public static final int INVALID_PROPERTY                            = 19;
    public static final int INVALID_PROPERTY_DEF                        = 20;
    public static final int INVALID_BUNDLE_NAME                         = 21;
    public static final int INVALID_PROPERTY_NAME                       = 22;
    public static final int INVALID_PROPERTY_VALUE                      = 23;
    public static final int NULL_PROPERTY                               = 24;
    public static final int INVALID_ENUM_TYPE                           = 25;

    /**
     * Values -1401 to -1406 run consecutively, and the next constant jumps to -1409.
     */
    public static final int INVALID_CLASS_DEFAULT_VALUE                 = -1401;
    public static final int INVALID_CLASS_MIN_VALUE                     = -1402;
    public static final int INVALID_CLASS_MAX_VALUE                     = -1403;
    public static final int INVALID_MIN_GREATER_MAX                     = -1404;
    public static final int INVALID_DEFAULT_LESS_MIN                    = -1405;
    public static final int INVALID_DEFAULT_GREATER_MAX                 = -1406;


    public static final int INVALID_COMPUTED_ATTRIBUTE_TOO_LARGE        = -1409;

    public static final int INVALID_ASSOC_TO_QUERY_DEFINITION           = -2031;

    public InvalidProfileException(int exceptionCode) {
        super(exceptionCode);
    }

    public InvalidProfileException(int exceptionCode, String message) {
        super(exceptionCode, message);
    }

    public InvalidProfileException(int exceptionCode, Exception actualException) {
        super(exceptionCode, actualException);
    }

    /**
     * Use this form when an access token and parameters are available for the superclass.
     */
    public InvalidProfileException(AuroraAccessToken accessToken, int exceptionCode, List exparams)
	{
		super(accessToken, exceptionCode, exparams);
	}

    /**
     * Same as the token form, but passes a null access token to the superclass.
     */
    public InvalidProfileException(int exceptionCode, List exparams)
	{
		super(null, exceptionCode, exparams);
	}
}
