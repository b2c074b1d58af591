/*
 * Checked exception carrying the issues found while validating a configuration, and recording
 * whether any of them is fatal.
 */
package com.prilaro.sdk.admin.configuration;

import java.util.List;

public class ConfigValidationException extends Exception {

	private static final long serialVersionUID = 5201310244368133695L;

	private boolean hasFatal = false;

	private List<ConfigIssue> deckConfigIssues;

	public ConfigValidationException(List<ConfigIssue> deckConfigIssues) {
		super();
		this.deckConfigIssues = deckConfigIssues;
		// Scanned once, so issues added to the list later never change hasFatal; a null list
		// throws NullPointerException here.
		for (ConfigIssue issue : deckConfigIssues) {
			if (issue.isFatal()) {
				this.hasFatal = true;
				break;
			}
		}
	}

	public boolean hasFatal() {
		return this.hasFatal;
	}

	public List<ConfigIssue> getConfigIssues() {
		return deckConfigIssues;
	}

}
