package com.prilaro.sdk.admin.user;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 *  An exception class for user preference operations.
 */
public class UserPreferencesException extends OpenpagesException {

	/**
	 * Fixed serial version so serialized instances stay compatible while this value is unchanged.
	 */
	static final long serialVersionUID = -805006874638725672L;

	/**
     *  This exception returned when the specified preference cannot be found.
     */
    public static final int ENTRY_NOT_FOUND = -15301;

    /**
     * Constructs a UserPreferencesException object for the given API session, message, error code, and underlying exception.
     * @param token AuroraAccessToken
     * @param errorMessage String containing exception message text
     * @param errorCode The decimal error number associated with the error
     * @param e Underlying exception (could be a nested exception)
     */
    protected UserPreferencesException(AuroraAccessToken token, ErrorMessage errorMessage, String errorCode, Throwable e) {
        // Passes everything through unchanged, for subclasses that already hold a token and a
        // resolved message.
        super(token, errorMessage, errorCode, e);
    }

    /**
     * Constructor with substitution parameters.
     * @param errorCode is the decimal error code associated with the exception.
     * @param substitutionParams list of additional parameters required to show the appropriate message.
     */
    public UserPreferencesException(int errorCode, List substitutionParams) {
        // Needs a current OpenpagesContext for the token. The message is looked up in
        // ErrorMessageCache by code, and the error-code string and cause are left null.
        super(OpenpagesContext.getContext().getToken(), ErrorMessageCache.getMessage(errorCode), null, substitutionParams, null);
    }

}
