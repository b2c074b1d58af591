/*
 * Signals that an actor ACL already exists, passing token, error code, message, parameters and
 * cause straight to AuroraException.
 */
package com.prilaro.aurora.service.security;

import com.prilaro.aurora.service.common.AuroraException;

import java.util.List;

/**
 * Actor ACL already exist
 * 
 */
public class ActorAclAlreadyExistException extends AuroraException {

    public ActorAclAlreadyExistException(AuroraAccessToken token,
            int errorCode, String msg, List params, Throwable t) {
        super(token, errorCode, msg, params, t);
    }

}
