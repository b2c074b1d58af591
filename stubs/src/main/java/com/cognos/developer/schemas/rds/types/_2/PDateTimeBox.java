/*
 * Stand-in for the reporting server SDK: a prompt answered by a date and time.
 */
package com.cognos.developer.schemas.rds.types._2;

public class PDateTimeBox extends PromptControl {
	public PDateTimeBox(String name) {
		super(name);
	}
}
