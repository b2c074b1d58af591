/*
 * Exception for a refused copy, built from an access token, a numeric code and a parameter list
 * that go straight to AuroraException; the two constants are codes a caller can pass.
 */
package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.List;

public class CopyNotAllowedException extends AuroraException {

    private static final long serialVersionUID = 1L;
    
    
    public static final int VIZ_DIAGRAM_COPY_NOT_ALLOWED_TO_FOLDER = -3510;
    public static final int VIZ_DIAGRAM_COPY_NOT_ALLOWED_TO_SECOND_PARENT = -3511;
  

    public CopyNotAllowedException(AuroraAccessToken _accessToken, int __exceptionCode, List parameterList){
        super(_accessToken, __exceptionCode, parameterList);
    }
}
