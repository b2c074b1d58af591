/*
 * Signals that an actor ACL could not be found; its two constants are error codes a caller can
 * pass as errorCode, and the constructor forwards every argument to AuroraException.
 */
package com.prilaro.aurora.service.security;

import com.prilaro.aurora.service.common.AuroraException;

import java.util.List;

public class ActorAclNotFoundException extends AuroraException {
    public static final int ACTOR_ACL_ID_NOT_FOUND = -22001;
    public static final int GRANTEE_ACTOR_ID_ON_SECURABLE_ACTOR_ID_NOT_FOUND = -22002;
    
    public ActorAclNotFoundException(AuroraAccessToken token, int errorCode,
            String msg, List params, Throwable t) {
        super(token, errorCode, msg, params, t);

    }

}
