/*
 * Stand-in for the reporting server SDK: a property value of a content store object.
 */
package com.cognos.developer.schemas.bibus._3;

public class Prop<T> {
	private T value;

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}
}
