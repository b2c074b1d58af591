/*
 * ObjectId subclass with no-argument and long-valued constructors, both delegating upward.
 */
package com.prilaro.aurora.common.objectid;

public class ActiveJobId extends com.prilaro.sdk.common.ObjectId {

	public ActiveJobId() {
		super();
	}

	public ActiveJobId(long newId) {
		super(newId);
	}
}
