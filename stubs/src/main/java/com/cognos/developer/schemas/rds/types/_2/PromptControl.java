/*
 * Stand-in for the reporting server SDK: what the kinds of prompt of a report share: a name.
 */
package com.cognos.developer.schemas.rds.types._2;

public abstract class PromptControl {
	private final String name;

	PromptControl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
