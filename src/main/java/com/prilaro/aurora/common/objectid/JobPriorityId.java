package com.prilaro.aurora.common.objectid;

public class JobPriorityId extends com.prilaro.sdk.common.ObjectId {
	/**
	 * Constructor. Internal Use only.
	 */
	public JobPriorityId() {
		super();
	}

	/**
	 * Constructor. Internal Use only.
	 */
	public JobPriorityId(int newId) {
		// Takes an int, unlike the long taken by the sibling id classes.
		super(newId);
	} 
}
