/*
 * Stand-in for the reporting server SDK: a choice of a list prompt.
 */
package com.cognos.developer.schemas.rds.types._2;

public class POptions {
	private final String useValue;
	private final String displayValue;

	public POptions(String useValue, String displayValue) {
		this.useValue = useValue;
		this.displayValue = displayValue;
	}

	public String getUseValue() {
		return useValue;
	}

	public String getDisplayValue() {
		return displayValue;
	}
}
