/*
 * ObjectId subclass adding no fields; both constructors just call super.
 */
package com.prilaro.aurora.common.objectid;

public class JobLockId extends com.prilaro.sdk.common.ObjectId {

	public JobLockId() {
		super();
	}

	public JobLockId(long newId) {
		super(newId);
	}
}
