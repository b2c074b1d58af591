/*
 * ObjectId subclass adding no fields or behaviour; both constructors just delegate to the parent.
 */
package com.prilaro.aurora.common.objectid;

public class PrimaryJobStatusId extends com.prilaro.sdk.common.ObjectId 
{

    public PrimaryJobStatusId() 
    {
        super();
    }

    public PrimaryJobStatusId(long newId) 
    {
        super(newId);
    }
}
