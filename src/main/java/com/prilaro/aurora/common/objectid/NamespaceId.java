/*
 * ObjectId subclass whose constructors pass through to the parent unchanged.
 */
package com.prilaro.aurora.common.objectid;

public class NamespaceId extends com.prilaro.sdk.common.ObjectId {

    public NamespaceId() {
        super();
    }

    public NamespaceId(long newId) {
        super(newId);
    }
}
