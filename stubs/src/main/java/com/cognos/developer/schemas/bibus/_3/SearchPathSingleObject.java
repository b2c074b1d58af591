/*
 * Stand-in for the reporting server SDK: a search path that names one object.
 */
package com.cognos.developer.schemas.bibus._3;

public class SearchPathSingleObject {
	private String _value;

	public String get_value() {
		return _value;
	}

	public void set_value(String value) {
		_value = value;
	}
}
