/*
 * ObjectId subclass adding no state; both constructors simply call the parent.
 */
package com.prilaro.aurora.common.objectid;

public class ActorAppPermissionId extends com.prilaro.sdk.common.ObjectId {

    public ActorAppPermissionId() {
        super();
    }

    public ActorAppPermissionId(long newId) {
        super(newId);
    }

}
