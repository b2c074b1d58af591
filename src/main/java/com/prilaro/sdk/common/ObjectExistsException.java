package com.prilaro.sdk.common;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.ErrorMessageCache;

import java.util.List;

/**
 * Represents an object which already exists error.
 */
@SuppressWarnings("serial")
public class ObjectExistsException extends OpenpagesException
{
	/**
	 * Codes for the kind of object that already exists, passed as errorCode.
	 */
	public static final int SUB_SYSTEM_FIELD = -1552;
	public static final int RECURSIVE_HIERARCHY_LEVEL = -1560;
	public static final int HIERARCHY = -1561;
	public static final int HIERARCHY_LEVEL = -1562;
	
   /**
    * @param token AuroraAccessToken The access token.
    * @param errorCode int The error code.
    * @param errorNumber String The error number of this exception.
    * @param parameters List The message parameters.
    */
   public ObjectExistsException(AuroraAccessToken token, int errorCode, String errorNumber, List parameters)
   {
      // The message is looked up from the code, and no cause is attached.
      super(token, ErrorMessageCache.getMessage(errorCode), errorNumber, parameters, null);
   }

}
