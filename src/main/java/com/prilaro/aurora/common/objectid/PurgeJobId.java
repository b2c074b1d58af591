/*
 * ObjectId subclass whose constructors forward directly to the parent.
 */
package com.prilaro.aurora.common.objectid;

public class PurgeJobId extends com.prilaro.sdk.common.ObjectId {

    public PurgeJobId() {
        super();
    }

    public PurgeJobId(long newId) {
        super(newId);
    }

}
