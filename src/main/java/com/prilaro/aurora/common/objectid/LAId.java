/*
 * ObjectId subclass whose two constructors only delegate to the parent.
 */
package com.prilaro.aurora.common.objectid;

public class LAId extends com.prilaro.sdk.common.ObjectId {

	public LAId() {
		super();
	}

	public LAId(long newId) {
		super(newId);
	}
}
