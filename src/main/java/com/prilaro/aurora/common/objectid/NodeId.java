/*
 * ObjectId subclass adding no state; both constructors simply call super.
 */
package com.prilaro.aurora.common.objectid;

public class NodeId extends com.prilaro.sdk.common.ObjectId {

	public NodeId() {
		super();
	}

	public NodeId(long newId) {
		super(newId);
	}
}
