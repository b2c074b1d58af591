/*
 * Stand-in for the reporting server SDK: a prompt answered by typed text.
 */
package com.cognos.developer.schemas.rds.types._2;

public class PTextBox extends PromptControl {
	public PTextBox(String name) {
		super(name);
	}
}
