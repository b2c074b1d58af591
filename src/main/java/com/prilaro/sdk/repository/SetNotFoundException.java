/*
 * Defines the error raised when a resource set cannot be found. The set can be given as a prepared
 * parameter list, as a name, or as a ResourceSet object.
 */
package com.prilaro.sdk.repository;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

public class SetNotFoundException extends OpenpagesException {

    
    public static final int DEFAULT = -4008;

	
    //All paramaters
    protected SetNotFoundException(AuroraAccessToken token, 
                                  ErrorMessage errorMessage, String errorNumber, 
                                  List parameterList, Throwable exception) {
      super(token, errorMessage,  errorNumber, parameterList, exception);
    }

	protected SetNotFoundException(AuroraAccessToken token,
			ErrorMessage errorMessage, String errorNumber, Throwable exception, String name) {
		// The set name becomes the parameter list through the static params helper, called before
		// the superclass constructor runs.
		super(token, errorMessage, errorNumber,params(name),  exception);

	}
	protected SetNotFoundException(AuroraAccessToken token,
			ErrorMessage errorMessage, String errorNumber, Throwable exception, ResourceSet set) {
		// This overload builds the parameter list from the ResourceSet instead of a name.
		super(token, errorMessage, errorNumber,params(set),  exception);

	}
}
