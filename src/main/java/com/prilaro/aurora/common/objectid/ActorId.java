/*
 * ObjectId subclass with two constructors that just delegate to the parent.
 */
package com.prilaro.aurora.common.objectid;

public class ActorId extends com.prilaro.sdk.common.ObjectId {
    public ActorId() {
        super();
    }

    public ActorId(long newId) {
        super(newId);
    }
}
