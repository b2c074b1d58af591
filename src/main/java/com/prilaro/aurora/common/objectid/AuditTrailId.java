package com.prilaro.aurora.common.objectid;

/**
 * AuditTrailId is a specialization of ObjectId for the AuditTrail objects.
 */

public class AuditTrailId extends com.prilaro.sdk.common.ObjectId {

    public AuditTrailId() {
        super();
    }
    
    /**
     * Wraps the given long without validation.
     */
    public AuditTrailId(long newId) {
        super(newId);
    }
}
