package com.prilaro.sdk.admin.module;

import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * Thrown when a module cannot be found by its ID or by its name.
 *
 *  */
public class ModuleNotFoundException extends OpenpagesException {

	/**
	 * A module with this module ID has not been found
	 */
	public final static int MODULE_NOT_FOUND_ID = -19001;

	/**
	 * A module with this name has not been found
	 */
	public final static int MODULE_NOT_FOUND_NAME = -19002;


	/**
	 * Creates an exception using parameters
	 * @param errorCode
	 * @param errorMessage
	 * @param parameters
	 */
	public ModuleNotFoundException(int errorCode, String errorMessage, List parameters){
		// errorCode selects the cached message text. errorMessage goes where the other constructor
		// passes null.
		super(OpenpagesContext.getContext().getToken(),ErrorMessageCache.getMessage(errorCode),errorMessage,parameters, null);
	}//ModuleNotFoundException(int, String, List)

	/**
	 * Creates an exception using an object
	 * @param errorCode
	 * @param moduleOrId
	 */
	public ModuleNotFoundException(int errorCode, Object moduleOrId) {
		// The module or ID is wrapped as the only message argument. Pass MODULE_NOT_FOUND_ID or
		// MODULE_NOT_FOUND_NAME to match what moduleOrId holds.
		super(OpenpagesContext.getContext().getToken(),ErrorMessageCache.getMessage(errorCode), null, new ArgumentList(moduleOrId), null);
	}

}//ModuleNotFoundException
