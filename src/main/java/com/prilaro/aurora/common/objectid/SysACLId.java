/*
 * Identifier type over ObjectId; both constructors forward their arguments to the base.
 */
package com.prilaro.aurora.common.objectid;

public class SysACLId extends com.prilaro.sdk.common.ObjectId
{	
    public SysACLId()
    {
        super();
    }

    public SysACLId(long newId)
    {
        super(newId);
    }
}
