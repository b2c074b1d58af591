package com.prilaro.sdk.security;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * Thrown when attempting to load an <code>ActorAcl</code> object with actor acl id, or actor id and
 * grantee actor id as  search parameter and the <code>ActorAcl</code> object does not exist.
 * 
 *
 */
public class ActorAclNotFoundException extends OpenpagesException {


   /**
    * -22001 is for a lookup by actor ACL id. -22002 is for a lookup by securable actor id and
    * grantee actor id, matching the two search forms in the class comment. They are ints, while
    * the constructor's errorNumber is a String.
    */
   public static final int ACTOR_ACL_ID_NOT_FOUND                           = -22001;
   public static final int GRANTEE_ACTOR_ID_ON_SECURABLE_ACTOR_ID_NOT_FOUND  = -22002;
   /**
    * Creates a new <code>ActorAclNotFoundException</code> exception instance.
    * @param authToken the OpenPages authentication token associated with the exception
    * @param errorMessage  the namekey and default message for the error message
    * @param errorNumber   the error number
    * @param errorParameters  list of values to be substituted into the message
    * @param cause   the cause
    * 
    */
   public ActorAclNotFoundException(AuroraAccessToken authToken,
            ErrorMessage errorMessage, String errorNumber, List errorParameters, Throwable cause) {
         super(authToken, errorMessage, errorNumber, errorParameters, cause);

   }

}
