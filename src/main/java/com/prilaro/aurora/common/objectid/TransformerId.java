/*
 * ObjectId subclass with no extra state whose constructors pass their arguments straight to the
 * base.
 */
package com.prilaro.aurora.common.objectid;

public class TransformerId extends com.prilaro.sdk.common.ObjectId
{	
    public TransformerId()
    {
        super();
    }

    public TransformerId(long newId)
    {
        super(newId);
    }
}
