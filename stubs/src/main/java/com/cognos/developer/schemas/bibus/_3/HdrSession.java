/*
 * Stand-in for the reporting server SDK: the session part of a header, with the cookies that a browser
 * needs to join the session.
 */
package com.cognos.developer.schemas.bibus._3;

public class HdrSession {
	private final CookieVar[] setCookieVars;

	HdrSession(CookieVar[] setCookieVars) {
		this.setCookieVars = setCookieVars;
	}

	public CookieVar[] getSetCookieVars() {
		return setCookieVars;
	}
}
