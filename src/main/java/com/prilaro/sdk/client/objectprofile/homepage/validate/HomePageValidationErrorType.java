/*
 * Each constant names the kind of a HomePageValidationError; validation adds at most one error per
 * kind for each panel or widget.
 */
package com.prilaro.sdk.client.objectprofile.homepage.validate;

/**
 * The kinds of faults found in a home page panels configuration.
 */
public enum HomePageValidationErrorType {
	MISSING_PANEL_ATTRIBUTES,
	MISSING_WIDGET_ATTRIBUTES,
	INVALID_PANEL_ATTRIBUTES,
	INVALID_WIDGET_ATTRIBUTES,
	DUPLICATE_PANEL_ID
}
