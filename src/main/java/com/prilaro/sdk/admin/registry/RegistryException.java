package com.prilaro.sdk.admin.registry;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

/**
 * Exception for Registry.
 */
public class RegistryException extends OpenpagesException {
	
	/** Serial Version UID. */
	private static final long serialVersionUID = -805006874638725672L;

	/**
	 * Create a new <code>RegistryException</code>,
	 * with the given token, error message, error number and cause.
	 *  
	 * @param token The contextual access token.
	 * @param errorMessage The error message.
	 * @param errorNumber The error number. 
	 * @param cause The cause.
	 */
	protected RegistryException(
		final AuroraAccessToken token,
		final ErrorMessage errorMessage, 
		final String errorNumber, 
		final Throwable cause) {
		
		// Protected, so only subclasses or code in this package can create it; all four arguments
		// go unchanged to OpenpagesException.
		super(token, errorMessage, errorNumber, cause);
	}

}
