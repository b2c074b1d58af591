/*
 * Stand-in for the reporting server SDK: a prompt answered by choosing from a list.
 */
package com.cognos.developer.schemas.rds.types._2;

public class PListBox extends PromptControl {
	private final POptions[] options;

	public PListBox(String name, POptions[] options) {
		super(name);
		this.options = options;
	}

	public POptions[] getOptions() {
		return options;
	}
}
