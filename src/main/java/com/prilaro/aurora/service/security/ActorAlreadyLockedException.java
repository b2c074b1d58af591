package com.prilaro.aurora.service.security;

import com.prilaro.aurora.service.common.AuroraException;

/**
 *
 * ActorAlreadyLockedException is thrown if the requested Actor is already locked.
 *
 */
public class ActorAlreadyLockedException extends AuroraException {

	/**
	 *
	 * ActorAlreadyLockedException class constructor
	 *
	 */
	public ActorAlreadyLockedException() {
		super();
	}
	/**
	 *
	 * ActorAlreadyLockedException class constructor
	 *
	 */
	public ActorAlreadyLockedException(String v) {
		// String concatenation renders a null v as the word null, for example "Actor [null]
		// Already Locked.".
		super("Actor [" + v + "] Already Locked.");
	}
	/**
	 *
	 * ActorAlreadyLockedException class constructor
	 *
	 */
	public ActorAlreadyLockedException(Exception e) {
		super(e);
	}
	/**
	 *
	 * ActorAlreadyLockedException class constructor
	 *
	 */
	public ActorAlreadyLockedException(String msg,Exception e) {
		super(msg, e);
	}
}
