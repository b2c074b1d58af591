package com.prilaro.sdk.admin.module;

import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * Thrown when a module that is being registered already exists.
 *
 *  */
public class ModuleAlreadyExistsException extends OpenpagesException {
	/**
	 * A module with this name has already been registered
	 */
	public final static int MODULE_EXISTS_ALREADY = -19004;

	/**
	 * Creates exception object
	 * @param errorCode
	 * @param errorNumber
	 * @param parameters
	 */
	public ModuleAlreadyExistsException(int errorCode, String errorNumber, List parameters) {

		// The message text is looked up from errorCode, while errorNumber is passed on unchanged.
		// The token is read from the current context when the exception is built.
		super(OpenpagesContext.getContext().getToken(),ErrorMessageCache.getMessage(errorCode), errorNumber,
				parameters, null);

	}//ModuleAlreadyExistsException(int, String, List)

}// ModuleAlreadyExistsException
