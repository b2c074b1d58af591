/*
 * Stand-in for the reporting server SDK: a prompt answered by choosing in a tree.
 */
package com.cognos.developer.schemas.rds.types._2;

public class PTreePromptType extends PromptControl {
	public PTreePromptType(String name) {
		super(name);
	}
}
