/*
 * Stand-in for the reporting server SDK: a single value given to a prompt.
 */
package com.cognos.developer.schemas.rds.types._2;

public class SimplePValue {
	private String useValue;
	private String displayValue;
	private boolean inclusive;

	public String getUseValue() {
		return useValue;
	}

	public void setUseValue(String useValue) {
		this.useValue = useValue;
	}

	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}

	public void setInclusive(boolean inclusive) {
		this.inclusive = inclusive;
	}
}
