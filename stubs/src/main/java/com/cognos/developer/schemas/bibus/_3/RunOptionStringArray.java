/*
 * Stand-in for the reporting server SDK: a run option holding strings, such as the output format.
 */
package com.cognos.developer.schemas.bibus._3;

public class RunOptionStringArray extends RunOption {
	private String[] value;

	public String[] getValue() {
		return value;
	}

	public void setValue(String[] value) {
		this.value = value;
	}
}
