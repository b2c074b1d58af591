/*
 * Reports that a file extension could not be found, passing the token, message, error number and
 * cause on to OpenpagesException. Besides the default code it defines a separate code for an
 * invalid extension. The protected constructors differ only in whether the message parameter is an
 * id, a name or a caller-built list.
 */
package com.prilaro.sdk.metadata;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 *  This class represents the exception raised when a
 *  FileExtension could not be found.
 *
 */

public class FileExtensionNotFoundException extends OpenpagesException
{
   /** Default error code */
   public static final int DEFAULT = -1088;

   /** Invalid FileExtension */
   public static final int INVALID_FILE_EXTENSION = -1089;

   protected FileExtensionNotFoundException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, Throwable cause, FileExtensionId feId)
   {
      super(token, errorMessage, errorNumber, params(feId), cause);
   }

   protected FileExtensionNotFoundException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, Throwable cause, String name)
   {
      super(token, errorMessage, errorNumber, params(name), cause);
   }

   /**
    * The cause comes after the list here but before the key in the other two overloads.
    */
   protected FileExtensionNotFoundException(AuroraAccessToken token, ErrorMessage errorMessage, String errorNumber, List parameters, Throwable cause)
   {
      super(token, errorMessage, errorNumber, parameters, cause);
   }

}
