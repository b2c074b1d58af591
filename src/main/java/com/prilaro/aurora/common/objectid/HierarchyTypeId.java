package com.prilaro.aurora.common.objectid;

/**
 * HierarchyTypeId is a specialized ObjectId for the HierarchyType
 */
public class HierarchyTypeId extends com.prilaro.sdk.common.ObjectId {

    /**
     * The no-arg form leaves the id to the superclass default.
     */
    public HierarchyTypeId() {
        super();
    }

    public HierarchyTypeId(long newId) {
        super(newId);
    }
}
