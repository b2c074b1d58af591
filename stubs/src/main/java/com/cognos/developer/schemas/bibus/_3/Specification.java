/*
 * Stand-in for the reporting server SDK: the XML text of a report specification.
 */
package com.cognos.developer.schemas.bibus._3;

public class Specification {
	private final String _value;

	public Specification(String value) {
		_value = value;
	}

	public String get_value() {
		return _value;
	}
}
