package com.prilaro.aurora.common.objectid;

public class DeleteParamId extends com.prilaro.sdk.common.ObjectId {
	
	/**
     * Constructor. Internal use only.
     */
	public DeleteParamId() {
		super();
	}

	/**
     * Constructor. Internal use only.
     */
	public DeleteParamId(long newId) {
		// The long is handed to the superclass as given.
		super(newId);
	}
}
