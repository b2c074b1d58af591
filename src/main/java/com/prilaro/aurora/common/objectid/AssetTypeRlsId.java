/*
 * ObjectId subclass adding only a fixed serialization version.
 */
package com.prilaro.aurora.common.objectid;

public class AssetTypeRlsId extends com.prilaro.sdk.common.ObjectId
{
    /**
     * Pinned so serialized forms stay compatible across recompiles.
     */
    private static final long serialVersionUID = -26913025014001733L;

    public AssetTypeRlsId()
    {
        super();
    }

    public AssetTypeRlsId(long newId)
    {
        super(newId);
    }
}
