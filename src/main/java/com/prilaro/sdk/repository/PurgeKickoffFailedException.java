/*
 * An exception whose protected constructor passes the access token, error message, error number
 * and root cause to OpenpagesException, with no error parameters list.
 */
package com.prilaro.sdk.repository;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

public class PurgeKickoffFailedException extends OpenpagesException
{
   protected PurgeKickoffFailedException(AuroraAccessToken authTokenVO, ErrorMessage errorMessage,
         String aurerrorNumber, Throwable rootException)
   {
      super(authTokenVO, errorMessage, aurerrorNumber, rootException);
   }
}
