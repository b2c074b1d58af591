/*
 * ObjectId subclass whose two constructors only delegate to the parent.
 */
package com.prilaro.aurora.common.objectid;

public class AccessControlId extends com.prilaro.sdk.common.ObjectId {

	public AccessControlId() {
		super();
	}

	public AccessControlId(long newId) {
		super(newId);
	}

}
