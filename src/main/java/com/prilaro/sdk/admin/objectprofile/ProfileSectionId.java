package com.prilaro.sdk.admin.objectprofile;

import com.prilaro.sdk.common.ObjectId;

/**
 * Represents the unique identifier for a ProfileSection. The ProfileSectionId
 * class encapsulates the ID value as a long.
 * 
 * @see ProfileSection
 */
public class ProfileSectionId extends ObjectId {

	/**
	 * The no-argument form leaves the ID value to whatever ObjectId sets by default.
	 */
	public ProfileSectionId() {
		super();
	}

	public ProfileSectionId(long newId) {
		super(newId);
	}

}
