package com.prilaro.sdk.security.role;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * A subclass of <code>OpenpagesException</code>.  This class describes 
 * a complete failure to apply a role assignment action.  That is, no 
 * role assignments were applied.
 */
public class RoleAssignmentFailedException extends OpenpagesException {

	/**
	 * All arguments go unchanged to OpenpagesException. This class adds no state, so callers tell
	 * it apart only by its type.
	 */
	public RoleAssignmentFailedException(AuroraAccessToken token,
			ErrorMessage errorMessage, String errorNumber,
			List parameters, Throwable cause) {
		super(token, errorMessage, errorNumber, parameters, cause);
	}
}
