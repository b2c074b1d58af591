/*
 * Stand-in for the reporting server SDK: one value given to a prompt.
 */
package com.cognos.developer.schemas.rds.types._2;

public class PValueArrayItem {
	private SimplePValue simplePValue;

	public SimplePValue getSimplePValue() {
		return simplePValue;
	}

	public void setSimplePValue(SimplePValue simplePValue) {
		this.simplePValue = simplePValue;
	}
}
