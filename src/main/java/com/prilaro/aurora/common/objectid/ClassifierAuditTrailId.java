package com.prilaro.aurora.common.objectid;

/**
 * ClassifierAuditTrailId is a specialization of ObjectId for the ClassifierAuditTrail objects.
 */

public class ClassifierAuditTrailId extends com.prilaro.sdk.common.ObjectId {

    /**
     * Separate type from AuditTrailId, so neither can stand in for the other.
     */
    public ClassifierAuditTrailId() {
        super();
    }
    
    public ClassifierAuditTrailId(long newId) {
        super(newId);
    }
}
