/*
 * Signals a resource check-out failure with one of the negative codes below, together with the
 * caller's token, message parameters and cause.
 */
package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.List;

/**
 * Resource Check Out Exception
 */
public class CheckOutException extends AuroraException {

    public static final int DEFAULT = -3532;
    public static final int ONLY_ASSETS = -3533;
    public static final int NOT_CHECKED_OUT = -3534;
    public static final int ALREADY_CHECKED_OUT = -3535;
    public static final int SOMEBODY_CHECKED_OUT = -3536;

    public CheckOutException(AuroraAccessToken token, int exceptionCode,
            List parmList, Throwable origional) {

        // No default message is given; only the token, the code, the parameters and the cause
        // reach the base class.
        super(token, exceptionCode, null, parmList, origional);
    }
}
