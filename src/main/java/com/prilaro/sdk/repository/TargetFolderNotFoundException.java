/*
 * Defines the error raised when a target folder cannot be found. The missing folder can be given
 * as a ready parameter list or as a ResourceId.
 */
package com.prilaro.sdk.repository;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

public class TargetFolderNotFoundException extends OpenpagesException {

    
    public static final int DEFAULT = -3128;

	
    //All paramaters
    protected TargetFolderNotFoundException(AuroraAccessToken token, 
                                  ErrorMessage errorMessage, String errorNumber, 
                                  List parameterList, Throwable exception) {
      super(token, errorMessage,  errorNumber, parameterList, exception);
    }

	protected TargetFolderNotFoundException(AuroraAccessToken token,
			ErrorMessage errorMessage, String errorNumber,
			Throwable exception, ResourceId resourceId) {
		// The static params helper builds the parameter list from the folder's ResourceId. It is
		// evaluated before the superclass constructor runs.
		super(token, errorMessage, errorNumber, params(resourceId), exception);
	}
    
}
