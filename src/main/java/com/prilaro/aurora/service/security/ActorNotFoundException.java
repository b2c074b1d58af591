package com.prilaro.aurora.service.security;

import com.prilaro.aurora.service.common.AuroraException;

/**
 *
 * ActorNotFoundException is thrown if the requested Actor is not found.
 *
 */
public class ActorNotFoundException extends AuroraException {

	/**
	 *
	 * ActorNotFoundException class constructor
	 *
	 */
	public ActorNotFoundException() {
		super();
	}
	/**
	 *
	 * ActorNotFoundException class constructor
	 *
	 */
	public ActorNotFoundException(String v) {
		// A null v becomes "Actor [null] not found." through string concatenation.
		super("Actor [" + v + "] not found.");
	}
	/**
	 *
	 * ActorNotFoundException class constructor
	 *
	 */
	public ActorNotFoundException(Exception e) {
		super(e);
	}
	/**
	 *
	 * ActorNotFoundException class constructor
	 *
	 */
	public ActorNotFoundException(String msg,Exception e) {
		super(msg, e);
	}
}
