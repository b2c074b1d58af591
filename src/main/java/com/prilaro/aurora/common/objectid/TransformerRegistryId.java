/*
 * Separate identifier type built on ObjectId; both constructors forward unchanged to the matching
 * base constructors.
 */
package com.prilaro.aurora.common.objectid;

public class TransformerRegistryId extends com.prilaro.sdk.common.ObjectId
{
    public TransformerRegistryId()
    {
        super();
    }

    public TransformerRegistryId(long newId)
    {
        super(newId);
    }
}
