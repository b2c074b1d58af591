/*
 * Adds the widget list to a panel; validation treats only a null list as missing.
 */
package com.prilaro.sdk.client.objectprofile.homepage;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * A home page panel that shows widgets, in display order.
 */
public class HomePageWidgetsPanel extends HomePagePanel {

	private static final long serialVersionUID = 4645380919426402556L;

	/**
	 * Each element is built through HomePageWidget.Reader, so filter widgets keep their object
	 * type and filter when loaded.
	 */
	@JsonDeserialize(contentUsing = HomePageWidget.Reader.class)
	private List<HomePageWidget> widgets = new ArrayList<HomePageWidget>();

	public List<HomePageWidget> getWidgets() {
		return widgets;
	}

	public void setWidgets(List<HomePageWidget> widgets) {
		this.widgets = widgets;
	}
}
