package com.prilaro.aurora.common.objectid;

/**
 * Distinct from JobId and ActiveJobId, so none can be passed as another.
 */
public class InternalJobId extends com.prilaro.sdk.common.ObjectId {
    /**
     * Constructor. Internal use only.
     */
    public InternalJobId() {
        super();
    }

    /**
     * Constructor. Internal use only.
     */
    public InternalJobId(long newId) {
        super(newId);
    }
}
