/*
 * The constructors differ only in which of error code, message, cause, access token and message
 * parameters they carry. Each passes its arguments unchanged to the matching AuroraException
 * constructor, so all state lives there. The forms with an access token plus parameters or a
 * message are protected, so only subclasses and this package build them.
 */
package com.prilaro.aurora.service.framework;

import com.prilaro.aurora.service.common.AuroraException;
import com.prilaro.aurora.service.security.AuroraAccessToken;

import java.util.List;

/**
 * Base of the service exceptions (admin, repository, security, registry, job, site generator).
 * Every constructor hands its code, message, parameters and cause to AuroraException.
 */
public class ServiceException extends AuroraException {

	/**
	 * A fixed value, so serialized instances stay compatible when the class changes.
	 */
	private static final long serialVersionUID = -2203947186042251395L;

	public ServiceException() {
		super();
	}

	public ServiceException(String msg) {
		super(msg);
	}

	public ServiceException(int errorCode, String msg) {
		super(errorCode, msg);
	}

	public ServiceException(int errorCode, Exception cause) {
		super(errorCode, cause);
	}

	public ServiceException(int errorCode, String msg, Exception cause) {
		super(errorCode, msg, cause);
	}

	public ServiceException(Exception cause) {
		super(cause);
	}

	public ServiceException(String msg, Exception cause) {
		super(msg, cause);
	}

	public ServiceException(AuroraAccessToken accessToken, int errorCode) {
		super(accessToken, errorCode);
	}

	protected ServiceException(AuroraAccessToken accessToken, int errorCode, List parameters) {
		super(accessToken, errorCode, parameters);
	}

	protected ServiceException(AuroraAccessToken accessToken, int errorCode, String message, Throwable originalCause) {
		super(accessToken, errorCode, message, originalCause);
	}
}
