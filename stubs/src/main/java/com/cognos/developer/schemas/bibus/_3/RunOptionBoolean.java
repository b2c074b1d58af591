/*
 * Stand-in for the reporting server SDK: a run option that is on or off.
 */
package com.cognos.developer.schemas.bibus._3;

public class RunOptionBoolean extends RunOption {
	private boolean value;

	public void setValue(boolean value) {
		this.value = value;
	}
}
