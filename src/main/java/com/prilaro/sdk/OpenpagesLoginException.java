package com.prilaro.sdk;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessage;
import com.prilaro.sdk.common.OpenpagesException;

import java.util.List;

/**
 * <p>OpenpagesLoginException is thrown on client side when a login attempt fails.</p>
 *
 *
 */
public class OpenpagesLoginException extends OpenpagesException
{
	/** Login failed */
	public static final int LOGIN_FAILED = -5001;

	/** Invalid User */
	public static final int INVALID_USER = -5002;

	/** User disabled */
	public static final int DISABLED_USER = -5006;

	/** Invalid Password */
	public static final int INVALID_PASSWORD = -5003;

	/**Password expired */
	public static final int PASSWORD_EXPIRED = -5004;

	/** User locked by system admin. */
	public static final int USER_LOCKED_BY_ADMIN = -5024;

	/** User locked by login attempts. */
	public static final int USER_LOCKED_BY_LOGIN = -5005;

	/** Fall back *invalid* profile: the fallback failed */
	public static final int INVALID_FALLBACK_PROFILE = -5065;

	/** Disabled User that used within a Fallback profile */
	public static final int DISABLED_FALLBACK_PROFILE = -5067;

	/** Current login attempts */
	private int attempt;

	/** Maximum number of login attempts */
	private int maxAllowedAttmepts;

	/**
	 * The attempt counters are not set here and keep their default of 0.
	 */
	public OpenpagesLoginException(AuroraAccessToken token,
                                   ErrorMessage errMsg,
                                   String errNo,
                                   Throwable exception)
	{
		super(token, errMsg, errNo, exception);
	}

	/**
	 * Records how many login attempts have been made and the allowed maximum. The other two
	 * constructors leave both values at 0.
	 */
	public OpenpagesLoginException(AuroraAccessToken token,
                                   ErrorMessage errMsg,
                                   String errNo,
                                   Throwable exception,
                                   int attempt,
                                   int maxAllowedAttmepts)
	{
		super(token, errMsg, errNo, exception);
		this.attempt = attempt;
		this.maxAllowedAttmepts = maxAllowedAttmepts;
	}

	/**
	 * Passes the parameter list on to the superclass unchanged. The attempt counters keep their
	 * default of 0.
	 */
	public OpenpagesLoginException(AuroraAccessToken token,
                                   ErrorMessage errMsg,
                                   String errNo,
                                   List parameters,
                                   Throwable exception)
	{
		super(token, errMsg, errNo, parameters, exception);
	}

}
