package com.prilaro.aurora.common.objectid;

/**
 * JAASConfigId contains the ID for a JAAS configuration object.
 */
public class JAASConfigId extends com.prilaro.sdk.common.ObjectId {

	/**
	 * The no-arg form leaves the id at the superclass default.
	 */
	public JAASConfigId() {
		super();
	}

	public JAASConfigId( long newId) {
		super( newId );
	}
}
