/*
 * Stand-in for the reporting server SDK: a run option holding a number.
 */
package com.cognos.developer.schemas.bibus._3;

public class RunOptionInt extends RunOption {
	private int value;

	public void setValue(int value) {
		this.value = value;
	}
}
