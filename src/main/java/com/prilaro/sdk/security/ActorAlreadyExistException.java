package com.prilaro.sdk.security;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.OpenpagesException;
import com.prilaro.sdk.common.OpenpagesExceptionInfo;

/**
 * Thrown when attempting to create an actor (user or group) with an actor name
 * that is already in use.
 */
public class ActorAlreadyExistException extends OpenpagesException {
   /**
    * Error ids handed to ErrorMessageCache.getMessage by the second constructor. DEFAULT is also
    * passed when reading the message from a wrapped cause.
    */
   public static final int USER = -5040;
   public static final int DEFAULT = -5041;
   public static final int GROUP = -5042;

   /**
    * Creates a new <code>ActorAlreadyExistException</code> exception instance.
    * @param authToken the OpenPages authentication token
    * @param cause     original exception cause
    */
   public ActorAlreadyExistException(AuroraAccessToken authToken, Throwable cause) {
      // The message, error number and parameters are all read from the wrapped cause, with DEFAULT
      // given to the message lookup.
      super(authToken, 
         OpenpagesExceptionInfo.getOriginalErrorMessage(cause,DEFAULT), 
         OpenpagesExceptionInfo.getOriginalErrorNumber(cause), 
         OpenpagesExceptionInfo.getOriginalParameters(cause), cause);
   }
   
   /**
    * Creates a new <code>ActorAlreadyExistException</code> exception instance.
    * @param authToken the OpenPages authentication token
    * @param errorId   the ID for the error used to retrieve the name key and
    *                  default message
    * @param invalidActorName  the actor name that is already in use
    */
   public ActorAlreadyExistException(AuroraAccessToken authToken, int errorId, String invalidActorName) {
       // No error number and no cause are set. The only message parameter is the actor name that
       // is already in use.
       super (authToken, ErrorMessageCache.getMessage(errorId), null, params(invalidActorName), null);
   }
}
