/*
 * ObjectId subclass with no extra state; the empty and long-taking constructors simply delegate.
 */
package com.prilaro.aurora.common.objectid;

public class StorageTypeId extends com.prilaro.sdk.common.ObjectId
{	
    public StorageTypeId()
    {
        super();
    }

    public StorageTypeId(long newId)
    {
        super(newId);
    }
}
