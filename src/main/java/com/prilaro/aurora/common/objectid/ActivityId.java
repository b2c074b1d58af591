/*
 * ObjectId subclass whose constructors forward directly to the parent's.
 */
package com.prilaro.aurora.common.objectid;

public class ActivityId extends com.prilaro.sdk.common.ObjectId {
	
	public ActivityId() {
		super();
	}
	public ActivityId(long newId) {
		super(newId);
	}

}
