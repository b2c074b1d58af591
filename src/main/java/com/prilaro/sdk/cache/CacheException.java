package com.prilaro.sdk.cache;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.ErrorMessageCache;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.OpenpagesExceptionInfo;
import com.prilaro.sdk.common.OpenpagesRuntimeException;

import java.util.List;

/**
 * The CacheException is thrown for unexpected internal caching problems.
 */
public class CacheException
	extends OpenpagesRuntimeException
{
    /**
     * Keep this fixed so serialized instances stay compatible.
     */
    private static final long serialVersionUID = 5367921623032718726L;
    /**
	 * Default cache exception thrown.
	 */
	public static final int DEFAULT = -550;
	/**
	 * One or more caches failed to load when requested.
	 */
	public static final int CACHE_LOAD_ERROR = -551;
	/**
	 * One or more caches failed to refresh when requested.
	 */
	public static final int CACHE_REFRESH_ERROR = -552;
	/**
	 * An attempt to fetch a cache that has not been registered.
	 */
	public static final int CACHE_NOT_REGISTERED = -553;
	/**
	 * An attempt to register a cache that has already been registered.
	 */
	public static final int CACHE_ALREADY_REGISTERED = -554;
	/**
	 * Failed to notify other caches to refresh.
	 */
	public static final int CACHE_NOTIFY_ERROR = -555;
	/**
	 * The named map implementation is not recognized.
	 */
	public static final int CACHE_MAP_IMPL_ERROR = -556;
	/**
	 * One or more cache configuration properties failed validation.
	 */
	public static final int CACHE_INVALID_CONFIG_VALUE = -557;

	/**
	 * Generates a default cache exception.
	 */
	public CacheException() {
	    // Needs a current OpenpagesContext for the token. The message is always the DEFAULT one,
	    // and there is no error number or cause.
	    super(OpenpagesContext.getContext().getToken(),
	            ErrorMessageCache.getMessage(CacheException.DEFAULT),
	            null, null);
    }

	/**
	 * Wraps a simple exception as a cache exception.
	 * 
	 * @param cause
	 *            The <code>Throwable</code> to wrap or encapsulate.
	 */
	public CacheException(Throwable cause) {
        // The message code is the cause's original error code, or DEFAULT if it has none. The
        // error number and the root cause come from OpenpagesExceptionInfo rather than from the
        // cause directly.
        super(OpenpagesContext.getContext().getToken(),
                ErrorMessageCache.getMessage(getErrorCode(cause)),
                OpenpagesExceptionInfo.getOriginalErrorNumber(cause),
                null,
                OpenpagesExceptionInfo.getOriginalCause(cause));
    }

	/**
	 * Wraps a simple exception as a cache exception.
	 * 
	 * @param token
	 *            The Aurora access token.
	 * @param cause
	 *            The <code>Throwable</code> to wrap or encapsulate.
	 */
	public CacheException(AuroraAccessToken token, Throwable cause) {
        // Same as the cause-only constructor, but it uses the given token instead of reading the
        // context.
        super(token, ErrorMessageCache.getMessage(getErrorCode(cause)),
                OpenpagesExceptionInfo.getOriginalErrorNumber(cause),
                null,
                OpenpagesExceptionInfo.getOriginalCause(cause));
    }

	/**
	 * Constructs a CacheException object with the given ErrorMessage.
	 * 
	 * @param token
	 *            The Aurora access token.
	 * @param errorMessage
	 *            The message or description of the exception.
	 * @param errorNumber
	 *            The original error number (nullable).
	 * @param cause
	 *            The original exception. This can be <code>null</code>.
	 */
	public CacheException(AuroraAccessToken token, ErrorMessage errorMessage,
            String errorNumber, Throwable cause) {
        // Message, number and cause are passed through unchanged, with no parameters.
        super(token, errorMessage, errorNumber, cause);
    }

	/**
	 * Constructs a CacheException object with the given ErrorMessage.
	 * 
	 * @param token
	 *            The Aurora access token.
	 * @param errorMessage
	 *            The message or description of the exception.
	 * @param errorNumber
	 *            The original error number (nullable).
	 * @param parameters
	 *            An optional list of parameters for the parameterized error
	 *            message.
	 * @param cause
	 *            The original exception. This can be <code>null</code>.
	 */
	public CacheException(AuroraAccessToken token, ErrorMessage errorMessage,
		String errorNumber, List parameters, Throwable cause) {
    // The parameters fill the placeholders of a parameterized message, for example a cache id.
    super(token, errorMessage, errorNumber, parameters, cause);
    }

	/**
	 * DEFAULT is the fallback when the throwable carries no original error code.
	 */
	private static int getErrorCode(Throwable t)
		{
			return OpenpagesExceptionInfo.getOriginalErrorCode(t,CacheException.DEFAULT);
		}

}
