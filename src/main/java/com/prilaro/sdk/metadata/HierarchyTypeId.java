/*
 * The identifier type for hierarchy types, built either empty or from a numeric id. getIdClass
 * always returns this class's name, subclasses included.
 */
package com.prilaro.sdk.metadata;

import com.prilaro.sdk.common.ObjectId;

/**
 * Uniquely identifies a HierarchyType. The internal counterpart is the aurora HierarchyTypeId.
 */
public class HierarchyTypeId extends ObjectId
{
    public HierarchyTypeId()
    {
        super();
    }

    public HierarchyTypeId(long newId)
    {
        super(newId);
    }

    /**
     * Reports this class's name as the id class.
     */
    protected String getIdClass()
    {
        return HierarchyTypeId.class.getName();
    }
}
