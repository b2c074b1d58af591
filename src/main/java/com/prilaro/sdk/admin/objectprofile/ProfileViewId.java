package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.common.ObjectId;

/**
 * Represents the unique identifier for a ProfileView. The ProfileViewId
 * class encapsulates the ID value as a long.
 * 
 * @see ProfileView
 */
public class ProfileViewId extends ObjectId {
	/**
	 * Fixed serial version; changing it stops older serialized ProfileViewId values from being
	 * read.
	 */
	private static final long serialVersionUID = -8212494698936136508L;

	public ProfileViewId() {
		super();
	}

	public ProfileViewId(long id) {
		super(id);
	}

}
