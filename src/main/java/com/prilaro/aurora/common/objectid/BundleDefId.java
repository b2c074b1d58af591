/*
 * Subclass of the SDK BundleTypeId, so instances work wherever that type is expected.
 */
package com.prilaro.aurora.common.objectid;

import com.prilaro.sdk.metadata.BundleTypeId;

public class BundleDefId extends BundleTypeId {

    public BundleDefId() {
        super();
    }

    public BundleDefId(long newId) {
        super(newId);
    }
}
