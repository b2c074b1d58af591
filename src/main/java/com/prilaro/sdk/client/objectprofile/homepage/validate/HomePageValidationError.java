/*
 * An immutable record of one validation fault, built by HomePageConfigurationUtil. The attribute
 * list is stored as passed, not copied; the util passes either a list it built or a singleton
 * list.
 */
package com.prilaro.sdk.client.objectprofile.homepage.validate;

import java.util.List;

/**
 * One fault in a home page panels configuration: its type, the title of the panel it is in, the
 * type of the widget it concerns (null for a panel fault) and the names of the faulty attributes.
 */
public class HomePageValidationError {

	private final HomePageValidationErrorType errorType;
	/**
	 * This is the panel's own title, so it is null or blank when the fault is a missing title.
	 */
	private final String panelTitle;
	private final String widgetType;
	private final List<String> attributes;

	public HomePageValidationError(HomePageValidationErrorType errorType, String panelTitle, String widgetType, List<String> attributes) {
		this.errorType = errorType;
		this.panelTitle = panelTitle;
		this.widgetType = widgetType;
		this.attributes = attributes;
	}

	public HomePageValidationErrorType getErrorType() {
		return errorType;
	}

	public String getPanelTitle() {
		return panelTitle;
	}

	public String getWidgetType() {
		return widgetType;
	}

	public List<String> getAttributes() {
		return attributes;
	}
}
