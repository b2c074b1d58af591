/*
 * ObjectId subclass with two constructors that each just call the parent.
 */
package com.prilaro.aurora.common.objectid;

public class PurgeStatusId extends com.prilaro.sdk.common.ObjectId {

    public PurgeStatusId() {
        super();
    }

    public PurgeStatusId(long newId) {
        super(newId);
    }

}
