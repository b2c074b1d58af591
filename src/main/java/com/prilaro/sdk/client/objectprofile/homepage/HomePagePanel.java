/*
 * An abstract base holding a panel's id and title; both deserialization and validation treat every
 * panel as a HomePageWidgetsPanel.
 */
package com.prilaro.sdk.client.objectprofile.homepage;

import java.io.Serializable;

/**
 * A panel of the home page. The id identifies the panel within its configuration; a panel saved
 * without one is given a generated id.
 */
public abstract class HomePagePanel implements Serializable {

	private static final long serialVersionUID = -1944812006233106569L;

	/**
	 * Validation reports duplicates only among non-blank ids; a blank id is never compared.
	 */
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
