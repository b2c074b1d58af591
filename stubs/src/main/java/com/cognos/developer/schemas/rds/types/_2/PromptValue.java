/*
 * Stand-in for the reporting server SDK: the values given to a prompt of a report.
 */
package com.cognos.developer.schemas.rds.types._2;

public class PromptValue {
	private final String name;
	private final PValueArrayItem[] values;

	public PromptValue(String name, PValueArrayItem[] values) {
		this.name = name;
		this.values = values;
	}

	public String getName() {
		return name;
	}

	public PValueArrayItem[] getValues() {
		return values;
	}
}
