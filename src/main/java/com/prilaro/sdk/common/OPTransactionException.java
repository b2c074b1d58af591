package com.prilaro.sdk.common;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.ErrorMessageCache;

/**
 * Represents an error from an Openpages Transaction.
 */
@SuppressWarnings("serial")
public class OPTransactionException extends OpenpagesRuntimeException
{
   /**
    * Codes run from -570 to -577 with no -575. DEFAULT is passed as the fallback when building
    * from a cause.
    */
   public static final int DEFAULT = -570;
   public static final int BEGIN_FAILED = -571;
   public static final int COMMIT_FAILED = -572;
   public static final int ROLLBACK_FAILED = -573;
   public static final int SET_TIMEOUT = -574;
   public static final int STATUS_FAILED = -576;
   public static final int SET_ROLLBACK_FAILED = -577;

   /**
    * @param token AuroraAccessToken The access token.
    * @param cause Throwable The original cause of this error.
    */
   protected OPTransactionException(AuroraAccessToken token, Throwable cause)
   {
      // Message, number and parameters are taken from the cause, so a rethrown Openpages error
      // keeps them.
      super(token, OpenpagesExceptionInfo.getOriginalErrorMessage(cause, DEFAULT),
         OpenpagesExceptionInfo.getOriginalErrorNumber(cause),
         OpenpagesExceptionInfo.getOriginalParameters(cause),
         cause);
   }

   /**
    * @param token AuroraAccessToken The access token.
    * @param code int The Openpages error code.
    */
   protected OPTransactionException(AuroraAccessToken token, int code)
   {
      // The code-only form carries no error number, no parameters and no cause.
      super(token, ErrorMessageCache.getMessage(code), null, null);
   }

   /**
    * @param cause Throwable The original cause of this error.
    */
   protected OPTransactionException(Throwable cause)
   {
      // Same as the token form, but with no access token.
      super(null, OpenpagesExceptionInfo.getOriginalErrorMessage(cause, DEFAULT),
         OpenpagesExceptionInfo.getOriginalErrorNumber(cause),
         OpenpagesExceptionInfo.getOriginalParameters(cause),
         cause);
   }

   /**
    * @param code int The Openpages error code.
    */
   protected OPTransactionException(int code)
   {
      super(null, ErrorMessageCache.getMessage(code), null, null);
   }
}
