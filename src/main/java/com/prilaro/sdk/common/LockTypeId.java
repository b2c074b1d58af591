package com.prilaro.sdk.common;

/**
 * Uniquely identifies a lock type.
 * 
 * 
 */
public class LockTypeId extends ObjectId{

    /**
     * Leaves the id to ObjectId's no-argument constructor.
     */
    public LockTypeId(){
        
    }
    /**
     * The id value is stored by ObjectId.
     */
    public LockTypeId(long newId) {
        super(newId);
    }
    
}
