package com.prilaro.aurora.common.objectid;

/**
 * GroupMembershipId is an instance of ObjectId used to uniquely identify
 * instances of GroupMembership within a namespace.
 */
public class GroupMembershipId extends com.prilaro.sdk.common.ObjectId {

	
	public GroupMembershipId() {
		super();
	}
	
	/**
	 * Wraps the given long without any check.
	 */
	public GroupMembershipId(long newId) {
		super(newId);
	}
}
