package com.prilaro.aurora.common;

import com.prilaro.aurora.service.common.AuroraException;

/**
 * An exception class to handle authentication exceptions.
 */
public class AuroraLoginException extends AuroraException {

	/** Login failed. */
	public static final int LOGIN_FAILED            = -5001;
	
	/** Attempt to login with a non-existent user. */
	public static final int USER_DOES_NOT_EXIST     = -5002;
	
	/** Disabled user. */
	public static final int DISABLED_USER           = -5006;

	/** Expired password. */
	public static final int PASSWORD_EXPIRED        = -5004;

	/** Invalid password. */
	public static final int INVALID_PASSWORD        = -5003;
	
	/** User locked by admin. */
	public static final int USER_LOCKED_BY_ADMIN    = -5024;	
	
	/** User locked out after too many attemps. */
	public static final int USER_LOCKED_BY_LOGIN    = -5005;
	
	/**
	 * These three fields keep their defaults (0, 0, false) unless the four-argument constructor is
	 * used.
	 */
	private int attempt;
	private int maxAllowedAttmepts;
	private boolean isLockingOn=false;
	/**
	 * Default constructor.
	 */
	public AuroraLoginException() {
		super();
	}

	/**
	 * Constructor with a message argument
	 */
	public AuroraLoginException(String  message){
		super (message);
	}
	
	/**
	 * Constructor with attemtps parameter
	 * @param attemtps
	 */
	public AuroraLoginException(int attemtps,int maxAllowed,boolean isLockingOn, int newExceptionCode){
		// The code passed here becomes the exception's error code, so callers can tell lockout
		// cases from plain failures alongside the attempt counts.
		super(newExceptionCode);
		this.attempt=attemtps;
		this.maxAllowedAttmepts=maxAllowed;
		this.isLockingOn=isLockingOn;
	}
	
	/**
	 * Constructor with an error code.
	 * 
	 * @param errCode     Aurora error code.
	 */
	public AuroraLoginException(int errCode) {
		super(errCode);
	}
	
	/**
	 * Constructor with an error code and a message argument.
	 * 
	 * @param errCode     Aurora error code.
	 * @param msg         Primary error message.
	 */
	public AuroraLoginException(int errCode, String msg) {
		super(errCode, msg);
	}
	
	/**
	 * Constructor with an error code, a message argument and an
	 * original exception.
	 * 
	 * @param errCode     Aurora error code.
	 * @param msg         Primary error message.
	 * @param cause       Original exception that got wrapped.
	 */
	public AuroraLoginException(int errCode, String msg, Exception cause) {
		super(errCode, msg, cause);
	}

	public int getAttempt() {
		return attempt;
	}

	public int getMaxAllowedAttmepts() {
		return maxAllowedAttmepts;
	}

	public boolean getIsLockingOn() {
		return isLockingOn;
	}
}
