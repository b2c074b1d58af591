/*
 * ObjectId subclass adding no state; both constructors simply pass through to the parent.
 */
package com.prilaro.aurora.common.objectid;

public class AssetTypesBundleDefsId extends com.prilaro.sdk.common.ObjectId{

    public AssetTypesBundleDefsId() {
        super();
    }

    public AssetTypesBundleDefsId(long newId) {
        super(newId);
    }
}
