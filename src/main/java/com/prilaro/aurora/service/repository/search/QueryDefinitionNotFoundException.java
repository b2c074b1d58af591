package com.prilaro.aurora.service.repository.search;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.List;

/**
* This exception is thrown when a Query definition is expected but not found.
*/
@SuppressWarnings("serial")
public class QueryDefinitionNotFoundException extends AuroraException
{
   // The error code to pass when a Query Definition is not found
   public static final int QUERY_DEFINITION_ID_NOT_FOUND    = -3650;
   /**
    * Pass -3650 as errorCode for a lookup by id and -3651 for a lookup by name.
    */
   public static final int QUERY_DEFINITION_NAME_NOT_FOUND  = -3651;

   // ************************ CONSTRUCTORS ************************
   /**
    * Construct an exception with the given access token, error code and parameters.
    */
   public QueryDefinitionNotFoundException(AuroraAccessToken accessToken, 
                                int errorCode, List parameters)
   {
       // No cause is accepted; the token, code and parameters go to AuroraException as given.
       super(accessToken, errorCode, parameters);
   }

}
