/*
 * Stand-in for the reporting server SDK: one prompt of a report, of one of the prompt kinds.
 */
package com.cognos.developer.schemas.rds.types._2;

public class PItem {
	private final PromptControl control;

	public PItem(PromptControl control) {
		this.control = control;
	}

	public PListBox getPListBox() {
		return control instanceof PListBox ? (PListBox) control : null;
	}

	public PTextBox getPTextBox() {
		return control instanceof PTextBox ? (PTextBox) control : null;
	}

	public PSearchAndSelectType getPSearchAndSelect() {
		return control instanceof PSearchAndSelectType ? (PSearchAndSelectType) control : null;
	}

	public PDateTimeBox getPDateTimeBox() {
		return control instanceof PDateTimeBox ? (PDateTimeBox) control : null;
	}

	public PTreePromptType getPTreePrompt() {
		return control instanceof PTreePromptType ? (PTreePromptType) control : null;
	}
}
