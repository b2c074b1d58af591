package com.prilaro.aurora.common.objectid;

/**
 * Object ID for the Attribute object.
 */
public class AttributeId extends com.prilaro.sdk.common.ObjectId {

    /**
     * The no-arg form leaves the id at the superclass default.
     */
    public AttributeId() {
        super();
    }

    public AttributeId(long newId) {
        super(newId);
    }
}
