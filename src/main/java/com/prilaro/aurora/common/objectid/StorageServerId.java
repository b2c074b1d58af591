/*
 * Extends the SDK repository class of the same simple name, so the full package name in the
 * extends clause is needed; both constructors forward unchanged.
 */
package com.prilaro.aurora.common.objectid;

public class StorageServerId extends com.prilaro.sdk.repository.StorageServerId 
{
    public StorageServerId()
    {
        super();
    }

    public StorageServerId(long newId)
    {
        super(newId);
    }
}
