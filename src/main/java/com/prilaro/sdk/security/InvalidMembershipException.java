/*
 * Exception for a rejected group-membership change, with code constants for the default and cyclic
 * cases. The two protected constructors differ only in whether a parameter list reaches the base
 * class.
 */
package com.prilaro.sdk.security;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

public class InvalidMembershipException extends OpenpagesException {

    public static final int DEFAULT = -5164;
    public static final int CYCLIC = -5170;

    protected InvalidMembershipException(AuroraAccessToken accessToken, ErrorMessage error, String errorId,
            List parms, Throwable th) {
        super(accessToken, error, errorId, parms, th);
    }

    protected InvalidMembershipException(AuroraAccessToken accessToken, ErrorMessage error, String errorId,
            Throwable th) {
        super(accessToken, error, errorId, th);
    }

}
