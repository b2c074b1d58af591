/*
 * Mutable holder that pairs an ObjectId with a display name, settable through the constructor or
 * the setters.
 */
package com.prilaro.aurora.service.persistence;

import com.prilaro.sdk.common.ObjectId;

public class Synopsis {

	private ObjectId id = null;
	private String displayName = null;

	public Synopsis() {}

	public Synopsis(ObjectId newId, String newDisplayName) {
		id = newId;
		displayName = newDisplayName;
	}

	public void setId(ObjectId newId) {
		id = newId;
	}

	public ObjectId getId() {
		return id;
	}

	public void setDisplayName(String newDisplayName) {
		displayName = newDisplayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Calls id.toString(), so id must be set first; displayName may be null and prints as "null".
	 */
	public String toString() {
		String result = new StringBuilder("ObjectId : { ").append(id.toString()).append(" } ").append("DisplayName : ").append(displayName).toString();
		return result;
	}

}
