/*
 * Identifier type that adds nothing to ObjectId; both constructors forward to the base.
 */
package com.prilaro.aurora.common.objectid;

public class StorageId extends com.prilaro.sdk.common.ObjectId
{
    public StorageId()
    {
        super();
    }

    public StorageId(long newId)
    {
        super(newId);
    }
}
