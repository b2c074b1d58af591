/*
 * Collects errors in a mutable list. getValidationErrors returns that list itself, so callers see
 * later additions and can change it.
 */
package com.prilaro.sdk.client.objectprofile.homepage.validate;

import java.util.ArrayList;
import java.util.List;

/**
 * The faults found in a home page panels configuration, in the order they were found; an empty
 * list means the configuration is valid.
 */
public class HomePageValidationReport {

	private final List<HomePageValidationError> validationErrors = new ArrayList<HomePageValidationError>();

	public List<HomePageValidationError> getValidationErrors() {
		return validationErrors;
	}

	public void addValidationError(HomePageValidationError validationError) {
		validationErrors.add(validationError);
	}
}
