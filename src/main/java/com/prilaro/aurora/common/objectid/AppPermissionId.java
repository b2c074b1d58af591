/*
 * ObjectId subclass whose two constructors simply forward to the parent.
 */
package com.prilaro.aurora.common.objectid;

public class AppPermissionId extends com.prilaro.sdk.common.ObjectId {

	public AppPermissionId() {
		super();
	}

	public AppPermissionId(long newId) {
		super(newId);
	}

}
