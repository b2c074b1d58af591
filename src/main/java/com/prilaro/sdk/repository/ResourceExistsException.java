/*
 * Signals that a resource already exists, or that a copy, move or rename targets the resource
 * itself. Each constructor builds the message, error number and parameter list in a different way.
 * It then passes them, with the access token and cause, to OpenpagesException.
 */
package com.prilaro.sdk.repository;

import com.prilaro.aurora.clientapi.ClientException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;
import com.prilaro.sdk.common.OpenpagesExceptionInfo;

import java.util.List;

/**
 * This class represents Resource Exist exceptions.
 *
 * Resource exists in the Repository.
 *
 */
public class ResourceExistsException extends OpenpagesException  {
   public static final int DEFAULT          = -3200;        ///<  System error
   public static final int FILE_EXISTS      = -3202;        ///<  File already exists
   public static final int FOLDER_EXISTS    = -3204;        ///<  Folder already exists

   public static final int COPY_TO_ITSELF   = -3211;        ///<  Copy to itself
   public static final int MOVE_TO_ITSELF   = -3212;        ///<  Move to itself
   public static final int RENAME_TO_ITSELF = -3215;        ///<  Rename to itself

   public static final int COPY_EXISTS      = -3213;
   public static final int MOVE_EXISTS      = -3214;

   
   protected ResourceExistsException (AuroraAccessToken aTkn, ErrorMessage emsg, String errorNumber, Throwable cause, ResourceId id)  {      
       
      // The id is turned into the parameter list by params.
      super(aTkn, emsg, errorNumber, params(id), cause);
   }
   public ResourceExistsException (AuroraAccessToken aTkn, ErrorMessage emsg, String errorNumber, Throwable cause, String name)  {      
       
      // The name goes in the third of four parameter slots, and the other three slots are null.
      super(aTkn, emsg, errorNumber, params(new Object[] {null, null, name, null}), cause);
   }
   
   public ResourceExistsException (AuroraAccessToken aTkn, ErrorMessage emsg, String errorNumber, List parameters, Throwable cause)  {      
       
      super(aTkn, emsg, errorNumber, parameters, cause);
   }

   
   /**
    * Message, error number and parameters are all read from the ClientException. DEFAULT (-3200)
    * is passed along to the message lookup.
    */
   protected ResourceExistsException (AuroraAccessToken aTkn, ClientException cause)  {
      super(aTkn, 
	       OpenpagesExceptionInfo.getOriginalErrorMessage (cause, DEFAULT),
	       OpenpagesExceptionInfo.getOriginalErrorNumber (cause), 
	       OpenpagesExceptionInfo.getOriginalParameters (cause), cause);
    }

}//end class
