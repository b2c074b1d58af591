/*
 * ID type for a property update; both constructors defer to ObjectId, one of them with a given
 * long.
 */
package com.prilaro.sdk.rule;

import com.prilaro.sdk.common.ObjectId;

/**
 * PropertyUpdate ID
 * 
 *
 */
public class PropertyUpdateId extends ObjectId
{
    public PropertyUpdateId()
    {
        super();
    }

    public PropertyUpdateId(long newId)
    {
        super(newId);
    }

}
