package com.prilaro.aurora.service.security;

import com.prilaro.aurora.service.common.AuroraException;

public class PermissionNotFoundException extends AuroraException {

	public PermissionNotFoundException() {
	}
	
	public PermissionNotFoundException(String errorMsg) {
		// Error code 41 is used by both message forms.
		super(41, "Permission [" + errorMsg + "] not found.");
	}
	
	/**
	 * Permission not found using 3 structured key combination
	 * @param target The ID of the object being targeted
	 * @param grantActor the Actor
	 * @param perm Permission
	 */
	public PermissionNotFoundException(String target, String grantActor, String perm) {
		// The three parts are joined with colons, e.g. "t1", "u2", "read" gives "Permission
		// [t1:u2:read] not found."
		super(41, "Permission [" + target + ":" + grantActor + ":" + perm + "] not found.");
	}

}
