package com.prilaro.aurora.common.objectid;

public class ResultId extends com.prilaro.sdk.common.ObjectId {
    /**
     * Constructor. Internal use only.
     */
	public ResultId() {
		super();
	}

    /**
     * Constructor. Internal use only.
     */
	public ResultId(long newId) {
		// The long reaches the superclass exactly as given.
		super(newId);
	}
}
