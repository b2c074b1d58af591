package com.prilaro.sdk.security;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * Thrown when attempting to create an <code>ActorAcl</code> object with an actor acl id or actor acl that already exists.
 * 
 *
 */
public class ActorAclAlreadyExistException extends OpenpagesException {


   /**
    * Error numbers for this exception, in the same -22xxx range as ActorAclNotFoundException's
    * -22001 and -22002. They are ints, while the constructor takes errorNumber as a String, so
    * callers must convert.
    */
   public static final int ACTOR_ACL_ID_ALREADY_EXISTS     = -22003;
   public static final int ACTOR_ACL_ALREADY_EXISTS        = -22004;
   /** 
    * Creates a new <code>ActorAclAlreadyExistException</code> exception instance.
    * @param authToken the OpenPages authentication token associated with the exception
    * @param errorMessage  the namekey and default message for the error message
    * @param errorNumber   the error number
    * @param errorParameters  list of values to be substituted into the message
    * @param cause   the cause
    * 
    */
   public ActorAclAlreadyExistException(AuroraAccessToken authToken,
            ErrorMessage errorMessage, String errorNumber, List errorParameters, Throwable cause) {
         super(authToken, errorMessage, errorNumber, errorParameters, cause);

   }

}
