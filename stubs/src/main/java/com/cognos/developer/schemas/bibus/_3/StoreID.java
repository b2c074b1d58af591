/*
 * Stand-in for the reporting server SDK: the store id of a content store object.
 */
package com.cognos.developer.schemas.bibus._3;

public class StoreID {
	private final String _value;

	StoreID(String value) {
		_value = value;
	}

	public String get_value() {
		return _value;
	}
}
