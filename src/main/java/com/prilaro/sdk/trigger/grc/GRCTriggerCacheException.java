/*
 * Exception for trigger definition errors that keeps its own message text; getMessage returns only
 * the string given to the String constructor, and null after the other two constructors.
 */
package com.prilaro.sdk.trigger.grc;

import com.prilaro.sdk.cache.CacheException;

public class GRCTriggerCacheException extends CacheException {

    private static final long serialVersionUID = -8877441725922320820L;

    private String message;

	public GRCTriggerCacheException() {

	}

	public GRCTriggerCacheException(Throwable cause) {

		super(cause);
	}

	public GRCTriggerCacheException(String message) {

		this.message = message;
	}

	public String getMessage() {

		return this.message;
	}

}
