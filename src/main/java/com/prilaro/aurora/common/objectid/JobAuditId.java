package com.prilaro.aurora.common.objectid;

public class JobAuditId extends com.prilaro.sdk.common.ObjectId {
    /**
     * Constructor. Internal use only.
     */
	public JobAuditId() {
		super();
	}

    /**
     * Constructor. Internal use only.
     */
	public JobAuditId(long newId) {
		// Stores the given long unchanged.
		super(newId);
	}
}
