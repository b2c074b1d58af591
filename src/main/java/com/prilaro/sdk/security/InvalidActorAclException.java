/*
 * Checked exception for a rejected actor ACL; its one constructor hands the access token, error
 * message, error id, parameters and cause straight to the shared base exception.
 */
package com.prilaro.sdk.security;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

public class InvalidActorAclException extends OpenpagesException {

    public static final int REDUNDANT_ACTOR_ACL = -22005;

    public InvalidActorAclException(AuroraAccessToken accessToken, ErrorMessage error, String errorId, List parms,
            Throwable th) {
        super(accessToken, error, errorId, parms, th);
    }

}
