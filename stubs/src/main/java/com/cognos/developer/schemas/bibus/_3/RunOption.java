/*
 * Stand-in for the reporting server SDK: an option of a report run.
 */
package com.cognos.developer.schemas.bibus._3;

public abstract class RunOption extends Option {
	private RunOptionEnum name;

	public RunOptionEnum getName() {
		return name;
	}

	public void setName(RunOptionEnum name) {
		this.name = name;
	}
}
