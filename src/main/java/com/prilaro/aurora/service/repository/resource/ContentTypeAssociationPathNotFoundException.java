/*
 * Exception raised when a content-type association path is not found; it is built from an access
 * token, an error code such as CT_ASSOC_PATH_NOT_FOUND and message parameters, optionally with a
 * default message and a cause.
 */
package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.List;

public class ContentTypeAssociationPathNotFoundException extends AuroraException
{
   public static final int CT_ASSOC_PATH_NOT_FOUND = -1600;
   
	public ContentTypeAssociationPathNotFoundException(AuroraAccessToken token, int exceptionCode, List parmList)
    {
      super(token,exceptionCode,parmList);
    }
	
	public ContentTypeAssociationPathNotFoundException(AuroraAccessToken token, int exceptionCode, String defaultMessage, List parmList,Throwable original)
    {
      super(token, exceptionCode, defaultMessage, parmList, original);
    }
}
