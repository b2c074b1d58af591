/*
 * Exception for a user or group that cannot be found; the name constructor wraps a message naming
 * that actor.
 */
package com.prilaro.aurora.service.repository.security;

import com.prilaro.aurora.service.common.AuroraException;

public class InvalidActorException extends AuroraException {
	public InvalidActorException() {
		super();
	}
	
	public InvalidActorException(String name) {
		super(new Exception("User or group [" + name + "] not found."));
	}
	
	public InvalidActorException(Exception e) {
		super(e);
	}
}
