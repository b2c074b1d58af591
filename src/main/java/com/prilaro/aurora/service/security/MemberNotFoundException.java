package com.prilaro.aurora.service.security;

import com.prilaro.aurora.service.common.AuroraException;

import java.util.List;

/**
 * Thrown when the member to remove is not in the group (error -5303, which
 * PersistenceExceptionHandler raises through the constructor below).
 */
public class MemberNotFoundException extends AuroraException {

	public MemberNotFoundException() {
	}

	public MemberNotFoundException(AuroraAccessToken token, int errorCode, String errorMessage, List parameters, Throwable t) {

		super(token, errorCode, errorMessage, parameters, t);

	}

}
