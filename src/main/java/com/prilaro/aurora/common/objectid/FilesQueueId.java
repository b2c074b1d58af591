/*
 * ObjectId subclass whose constructors forward unchanged to the parent's constructors.
 */
package com.prilaro.aurora.common.objectid;

public class FilesQueueId extends com.prilaro.sdk.common.ObjectId {

	public FilesQueueId() {
		super();
	}

	public FilesQueueId(long newId) {
		super(newId);
	}
}
