/*
 * ObjectId subclass with no-argument and long constructors that only call the parent.
 */
package com.prilaro.aurora.common.objectid;

public class PropertyUpdateId extends com.prilaro.sdk.common.ObjectId {

    public PropertyUpdateId() {
        super();
    }

    public PropertyUpdateId(long newId) {
        super(newId);
    }
}
