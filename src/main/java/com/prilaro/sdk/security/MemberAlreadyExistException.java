/*
 * Exception for adding an actor a group already holds, with one default code constant and two
 * protected constructors differing only in whether a parameter list reaches the base class.
 */
package com.prilaro.sdk.security;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

public class MemberAlreadyExistException extends OpenpagesException {

    public static final int DEFAULT = -5166;

    protected MemberAlreadyExistException(AuroraAccessToken accessToken, ErrorMessage error, String errorId,
            List parms, Throwable th) {
        super(accessToken, error, errorId, parms, th);
    }

    protected MemberAlreadyExistException(AuroraAccessToken accessToken, ErrorMessage error, String errorId,
            Throwable th) {
        super(accessToken, error, errorId, th);
    }

}
