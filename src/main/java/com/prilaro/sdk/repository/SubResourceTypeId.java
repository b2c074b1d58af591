package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.ObjectId;

/**
 * Used to identify the SubResourceType
 */
public class SubResourceTypeId extends ObjectId {

    /**
     * Constructor for the SubResourceTypeId
     */
    public SubResourceTypeId() {
        // Leaves the id at ObjectId's default.
        super();
    }

    /**
     * Constructor for the SubResourceTypeId
     * @param newId
     */
    public SubResourceTypeId(long newId) {
        // Wraps the given numeric sub-resource type id.
        super(newId);
    }
}
