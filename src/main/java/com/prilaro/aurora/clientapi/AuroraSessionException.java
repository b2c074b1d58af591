package com.prilaro.aurora.clientapi;

public class AuroraSessionException extends ClientException{	
	/*
	 * Constructor which sets this Exception's cause.
	 */
	public AuroraSessionException(final Throwable cause){
		super(cause);
	}
	
	/*
	 * Constructor which sets this Exception's cause and message key.
	 */
	public AuroraSessionException(final String key, final Throwable cause){
		// Fixes the bundle name so callers pass only a key such as "session.null".
		super("com.prilaro.aurora.locale.session.AuroraSession", key, cause);

	}

	/*
	 * Get Exception that caused this Exception to be thrown
	 */
	public Throwable getThrownException(){
		// Same value as getCause().
		return getCause();
	}
}
