/*
 * Stand-in for the reporting server SDK: a named element of a logon credential.
 */
package com.cognos.developer.schemas.ccs.auth.types._1;

public class CredentialElementType {
	private String name;
	private ValueElementType value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ValueElementType getValue() {
		return value;
	}

	public void setValue(ValueElementType value) {
		this.value = value;
	}
}
