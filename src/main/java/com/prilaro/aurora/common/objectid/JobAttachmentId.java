/*
 * ObjectId subclass with no-argument and long constructors that delegate upward.
 */
package com.prilaro.aurora.common.objectid;

public class JobAttachmentId extends com.prilaro.sdk.common.ObjectId {

	public JobAttachmentId() {
		super();
	}

	public JobAttachmentId(long newId) {
		super(newId);
	}
}
