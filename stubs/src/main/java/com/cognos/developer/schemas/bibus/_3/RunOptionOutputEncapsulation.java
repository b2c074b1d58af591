/*
 * Stand-in for the reporting server SDK: the run option that says how the output is handed back.
 */
package com.cognos.developer.schemas.bibus._3;

public class RunOptionOutputEncapsulation extends RunOption {
	private OutputEncapsulationEnum value;

	public OutputEncapsulationEnum getValue() {
		return value;
	}

	public void setValue(OutputEncapsulationEnum value) {
		this.value = value;
	}
}
