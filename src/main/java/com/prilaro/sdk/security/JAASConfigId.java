package com.prilaro.sdk.security;

import com.prilaro.sdk.common.ObjectId;

/**
 * A <code>JAASConfigId</code> object identifies a specific instance of a <code>JAASConfig</code> object.
 */
public class JAASConfigId extends ObjectId {

    /**
     * This creates an id with no value; it is left to ObjectId's no-argument constructor.
     */
    public JAASConfigId() {
        super();
    }

    /**
     * This wraps the given numeric id of a JAASConfig.
     */
    public JAASConfigId(long newId) {
        super(newId);
    }

}
