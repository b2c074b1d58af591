/*
 * Stand-in for the reporting server SDK: a single value of a report parameter.
 */
package com.cognos.developer.schemas.bibus._3;

public class SimpleParmValueItem extends ParmValueItem {
	private boolean inclusive;
	private String use;

	public void setInclusive(boolean inclusive) {
		this.inclusive = inclusive;
	}

	public String getUse() {
		return use;
	}

	public void setUse(String use) {
		this.use = use;
	}
}
