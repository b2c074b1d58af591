package com.prilaro.sdk.common;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.admin.ErrorMessageCache;

import java.util.List;

/**
 * Represents an object not found error.
 */
@SuppressWarnings("serial")
public class ObjectNotFoundException extends OpenpagesException
{
   /**
    * The no-argument constructor uses this code.
    */
   public static final int DEFAULT = -109;
   public static final int ARCHIVE_SESSION_ID_NOT_FOUND = -23003;
   public static final int ARCHIVE_SESSION_NAME_NOT_FOUND = -23004;

   /**
    * Creates the exception with the default error code.
    */
   public ObjectNotFoundException()
   {
      // The token comes from the current thread's OpenpagesContext and is null if setToken was not
      // called on this thread.
      super(OpenpagesContext.getContext().getToken(),
            ErrorMessageCache.getMessage(DEFAULT), null, null);
   }

   /**
    * @param errorCode int The error code.
    * @param identifier Object The Openpages identifier object for the object that wasn't found.
    */
   public ObjectNotFoundException(int errorCode, Object identifier)
   {
      // The identifier becomes the single message parameter.
      super(OpenpagesContext.getContext().getToken(),
            ErrorMessageCache.getMessage(errorCode), null,
            new ArgumentList(identifier), null);
   }

   /**
    * @param errorCode int The error code.
    * @param errorNumber String The error number of this exception.
    * @param parameters List The message parameters.
    */
   public ObjectNotFoundException(int errorCode, String errorNumber, List parameters)
   {
      // The caller supplies the parameters, and no cause is attached.
      super(OpenpagesContext.getContext().getToken(),
            ErrorMessageCache.getMessage(errorCode), errorNumber,
            parameters, null);
   }
}
