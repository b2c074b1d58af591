package com.prilaro.sdk.metadata;

import com.prilaro.sdk.common.ObjectId;

/**
 *  This class is used for uniquely identifying
 *  a EnumType instance
 */
public class EnumTypeId extends ObjectId
{

    /**
     *  Default constructor for an EnumType object id.
     */
    public EnumTypeId()
    {
    }

    /**
     * Constructor for an EnumType object id.
     *
     * @param newId long value representing the id.
     */
    public EnumTypeId(long newId)
    {
        super(newId);
    }

    @Override
    protected String getIdClass()
    {
        // Each id subclass returns its own class name here. A copied id class that keeps this
        // literal would report the wrong type.
        return EnumTypeId.class.getName();
    }
}
