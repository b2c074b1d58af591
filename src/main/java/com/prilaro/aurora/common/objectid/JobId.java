/*
 * ObjectId subclass whose two constructors pass straight to the parent.
 */
package com.prilaro.aurora.common.objectid;

public class JobId extends com.prilaro.sdk.common.ObjectId {

    public JobId() {
		super();
	}

	public JobId(long newId) {
		super(newId);
	}
}
