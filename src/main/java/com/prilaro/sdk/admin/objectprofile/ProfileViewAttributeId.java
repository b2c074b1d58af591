package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.common.ObjectId;

/**
 * Represents the unique identifier for a ProfileViewAttribute. The
 * ProfileViewAttributeId class encapsulates the ID value as a long.
 */
public class ProfileViewAttributeId extends ObjectId {
	/**
	 * Fixed serial version; keep it unchanged so previously serialized IDs can still be read.
	 */
	private static final long serialVersionUID = -8212476698936136508L;

	public ProfileViewAttributeId() {
		super();
	}

	public ProfileViewAttributeId(long id) {
		super(id);
	}

}
