/*
 * Reports a rejected property value through AuroraException with a numeric code, the caller's
 * access token and a list of parameters. Only one constructor exists, so every instance is built
 * from all three.
 */
package com.prilaro.aurora.service.repository.profile;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.List;

public class InvalidPropertyValueException extends AuroraException
{
	/**
	 * This block covers -3374 down to -3387 with one constant per value and no gaps.
	 */
	public static final int VALUE_REQUIRED                  = -3374;
	public static final int INVALID_DATA_TYPE               = -3375;
	public static final int NOT_WITHIN_RANGE                = -3376;
	public static final int RANGE                           = -3377;
	public static final int RANGE_MIN                       = -3378;
	public static final int RANGE_MAX                       = -3379;
	public static final int INVALID_VALUE                   = -3380;
    public static final int INVALID_STRING		            = -3381;
	public static final int PROPERTY_REQUIRED               = -3382;
	public static final int INVALID_VALUE_INT               = -3383;
	public static final int INVALID_VALUE_FLOAT             = -3384;
    public static final int INVALID_VALUE_DATE              = -3385;
    public static final int INVALID_VALUE_FILE_RESOURCEID   = -3386;
    public static final int INVALID_VALUE_NUMBER            = -3387;



    /**
     * The list is raw-typed and is handed to the superclass as is.
     */
    public InvalidPropertyValueException(AuroraAccessToken accessToken, int exceptionCode, List exparams)
	{
		super(accessToken, exceptionCode, exparams);
	}
}
