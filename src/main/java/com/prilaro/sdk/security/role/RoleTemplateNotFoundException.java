package com.prilaro.sdk.security.role;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * RoleTemplateNotFoundException is thrown when a role template is not found based on the role template criteria.
 */
public class RoleTemplateNotFoundException extends OpenpagesException {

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
   public RoleTemplateNotFoundException(AuroraAccessToken accessToken, ErrorMessage errorMessage, String errorNumber, List parameters, Throwable rootCause) {
      // All arguments pass unchanged to OpenpagesException. This class adds only a distinct type,
      // so callers can catch the not-found case apart from other failures.
      super(accessToken, errorMessage, errorNumber, parameters, rootCause);
   }

}
