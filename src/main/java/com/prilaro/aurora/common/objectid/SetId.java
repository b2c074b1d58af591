/*
 * ObjectId subclass whose two constructors hand everything to the base unchanged.
 */
package com.prilaro.aurora.common.objectid;

public class SetId extends com.prilaro.sdk.common.ObjectId
{	
    public SetId()
    {
        super();
    }

    public SetId(long newId)
    {
        super(newId);
    }
}
