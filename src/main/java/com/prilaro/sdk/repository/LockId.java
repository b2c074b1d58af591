package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.ObjectId;

/**
 * <p><code> LockId </code> is a wrapper class that contains a unique identifier for Lock.
 */
public class LockId extends ObjectId {

    /**
    Default constructor. Creates a new instance of <code> LockId </code>
    */
    public LockId() { }

    /**
    Creates a new instance of <code> LockId </code> for the specified object.

    @param newId indicates the database identifier for the object represented by this instance of <code> LockId </code>.
    */
    public LockId(long newId) {
        super(newId);
    }

    protected String getIdClass() {
        // Uses the class literal, so a subclass would still report LockId's name.
        return LockId.class.getName();
    }    
}
