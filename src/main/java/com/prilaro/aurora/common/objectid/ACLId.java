/*
 * ObjectId subclass whose constructors pass straight to the parent.
 */
package com.prilaro.aurora.common.objectid;

public class ACLId extends com.prilaro.sdk.common.ObjectId {

    public ACLId() {
        super();
    }

    public ACLId(long newId) {
        super(newId);
    }
}
