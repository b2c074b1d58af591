/*
 * Stand-in for the reporting server SDK: a search path that may match several objects.
 */
package com.cognos.developer.schemas.bibus._3;

public class SearchPathMultipleObject {
	private final String _value;

	public SearchPathMultipleObject(String value) {
		_value = value;
	}

	public String get_value() {
		return _value;
	}
}
