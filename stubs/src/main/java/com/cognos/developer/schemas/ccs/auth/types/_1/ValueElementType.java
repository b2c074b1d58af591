/*
 * Stand-in for the reporting server SDK: the value of a logon credential element.
 */
package com.cognos.developer.schemas.ccs.auth.types._1;

public class ValueElementType {
	private String actualValue;

	public String getActualValue() {
		return actualValue;
	}

	public void setActualValue(String actualValue) {
		this.actualValue = actualValue;
	}
}
