/*
 * Typed object id for resources. The constructors hand the numeric id to ObjectId, and getIdClass
 * reports this class's name.
 */
package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.ObjectId;

/**
 * Class representing a resourceId.
 * 
 */
public class ResourceId extends ObjectId {
    
    public ResourceId() {
        super();
    }

    public ResourceId(long objectId) {
        super(objectId);
    }
    
    protected String getIdClass() {
        return ResourceId.class.getName();
    }

}
