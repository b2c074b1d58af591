/*
 * Stand-in for the reporting server SDK: a cookie of a session.
 */
package com.cognos.developer.schemas.bibus._3;

public class CookieVar {
	private final String name;
	private final String value;

	CookieVar(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
