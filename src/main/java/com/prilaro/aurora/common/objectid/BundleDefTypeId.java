/*
 * ObjectId subclass whose no-argument and long-valued constructors just delegate to the parent.
 */
package com.prilaro.aurora.common.objectid;

public class BundleDefTypeId extends com.prilaro.sdk.common.ObjectId {

    public BundleDefTypeId() {
        super();
    }

    public BundleDefTypeId(long newId) {
        super(newId);
    }
}
