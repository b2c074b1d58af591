/*
 * Subclass of the shared ObjectId base whose constructors pass their arguments through unchanged,
 * adding no state.
 */
package com.prilaro.aurora.common.objectid;

public class StorageLocationId extends com.prilaro.sdk.common.ObjectId
{	
    public StorageLocationId()
    {
        super();
    }

    public StorageLocationId(long newId)
    {
        super(newId);
    }
}
