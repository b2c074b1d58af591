/*
 * ObjectId subclass whose no-argument and long constructors both call super.
 */
package com.prilaro.aurora.common.objectid;

public class AdvSearchId extends com.prilaro.sdk.common.ObjectId {

	public AdvSearchId() {
		super();
	
	}

	public AdvSearchId(long newId) {
		super(newId);
	}
}
