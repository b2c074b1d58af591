package com.prilaro.sdk.security.role;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * RoleTemplateAlreadyExistsException is thrown when a role template already exists in the repository.
 */
public class RoleTemplateAlreadyExistsException extends OpenpagesException {

   /**
    * The public constructor for this class.
    * <p>
    * 
    * @param accessToken
    *           A reference to the AccessToken object representing the source of the exception.
    * @param errorMessage
    *           The error message of the exception, stored in an ErrorMessage object.
    * @param errorNumber
    *           The error number of the exception.
    * @param parameters
    *           The error parameters of the exception, stored in a list of objects.
    * @param rootCause
    *           The root cause of the exception.
    */
   public RoleTemplateAlreadyExistsException(AuroraAccessToken accessToken, ErrorMessage errorMessage, String errorNumber, List parameters, Throwable rootCause) {
      // All arguments pass unchanged to OpenpagesException. This class adds only a distinct type,
      // so callers can catch the already-exists case apart from other failures.
      super(accessToken, errorMessage, errorNumber, parameters, rootCause);
   }

}
