/*
 * Stand-in for the reporting server SDK: the values given to a report parameter.
 */
package com.cognos.developer.schemas.bibus._3;

public class ParameterValue {
	private String name;
	private ParmValueItem[] value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ParmValueItem[] getValue() {
		return value;
	}

	public void setValue(ParmValueItem[] value) {
		this.value = value;
	}
}
