/*
 * ObjectId subclass; the empty no-argument constructor still runs the parent's implicitly.
 */
package com.prilaro.aurora.common.objectid;

public class AccessTokenId extends com.prilaro.sdk.common.ObjectId 
{
    public AccessTokenId() 
    {
    }

    public AccessTokenId(long newId) 
    {
        super(newId);
    }
}
