/*
 * Stand-in for the reporting server SDK: a prompt answered by searching and selecting values.
 */
package com.cognos.developer.schemas.rds.types._2;

public class PSearchAndSelectType extends PromptControl {
	public PSearchAndSelectType(String name) {
		super(name);
	}
}
