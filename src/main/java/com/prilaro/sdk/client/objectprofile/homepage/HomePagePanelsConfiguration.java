/*
 * Holds the ordered panel list that Jackson reads and writes as the configuration's JSON.
 */
package com.prilaro.sdk.client.objectprofile.homepage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * The panels shown on an object profile's home page, in display order. Stored as JSON through
 * HomePageConfigurationUtil.
 */
public class HomePagePanelsConfiguration implements Serializable, Cloneable {

	private static final long serialVersionUID = 7307858520446931036L;

	/**
	 * The list is declared with the abstract HomePagePanel type, so this annotation tells Jackson
	 * to build each element as a HomePageWidgetsPanel.
	 */
	@JsonDeserialize(contentAs = HomePageWidgetsPanel.class)
	private List<HomePagePanel> panels = new ArrayList<HomePagePanel>();

	public List<HomePagePanel> getPanels() {
		return panels;
	}

	public void setPanels(List<HomePagePanel> panels) {
		this.panels = panels;
	}

	/**
	 * A deep copy, made through the JSON form, so panels and widgets are not shared.
	 */
	public Object clone() {
		// Any failure in the round trip becomes an unchecked IllegalStateException, since clone
		// declares no checked exceptions.
		try {
			return HomePageConfigurationUtil.deserializeToHomePagePanelsConfiguration(
					HomePageConfigurationUtil.serializeToHomePagePanelsConfiguration(this, false));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
