/*
 * Exception for SQL generation failures in this package; its one constructor passes the token,
 * message level, key, argument list and cause to AuroraException, with null in the fourth
 * position.
 */
package com.prilaro.aurora.service.persistence.rps;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.List;

public class RTSqlGeneratorException extends AuroraException {

    private static final long serialVersionUID = 38085550901580116L;

    public RTSqlGeneratorException( AuroraAccessToken accessToken, int messageLevel, String messageKey, List messageArgs, Throwable serviceException )
    {
        super ( accessToken, messageLevel, messageKey, null, messageArgs, serviceException );
    }
}
