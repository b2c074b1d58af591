/*
 * Adds an object type name and a filter to a widget as plain bean properties, which Jackson fills
 * in when HomePageWidget.Reader sees the type value TYPE. HomePageConfigurationUtil reports either
 * one as missing when blank, and otherwise passes both to the configuration validator.
 */
package com.prilaro.sdk.client.objectprofile.homepage;

/**
 * A widget that lists the objects of one object type that a filter selects. The filter is a
 * query definition id, or the name of a query definition of that object type; names are replaced
 * by ids when the configuration is saved.
 */
public class HomePageFilterWidget extends HomePageWidget {

	private static final long serialVersionUID = 3260447962906591377L;

	/**
	 * HomePageWidget.Reader compares this against the JSON type field, so changing it changes
	 * which stored widgets load as filter widgets.
	 */
	public static final String TYPE = "filter";

	private String objectTypeName;
	private String objectFilter;

	public String getObjectTypeName() {
		return objectTypeName;
	}

	public void setObjectTypeName(String objectTypeName) {
		this.objectTypeName = objectTypeName;
	}

	public String getObjectFilter() {
		return objectFilter;
	}

	public void setObjectFilter(String objectFilter) {
		this.objectFilter = objectFilter;
	}
}
