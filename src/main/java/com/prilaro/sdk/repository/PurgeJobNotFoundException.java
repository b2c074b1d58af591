/*
 * An exception whose protected constructor passes the access token, error message, error number,
 * error parameters and root cause unchanged to OpenpagesException.
 */
package com.prilaro.sdk.repository;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

public class PurgeJobNotFoundException extends OpenpagesException
{
   protected PurgeJobNotFoundException(AuroraAccessToken authTokenVO, ErrorMessage errorMessage,
         String aurerrorNumber, List errorParms, Throwable rootException)
   {
      super(authTokenVO, errorMessage, aurerrorNumber, errorParms, rootException);
   }
}
