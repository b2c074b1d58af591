/*
 * ObjectId subclass whose two constructors forward straight to the base.
 */
package com.prilaro.aurora.common.objectid;

public class TaskId extends com.prilaro.sdk.common.ObjectId
{	
    public TaskId()
    {
        super();
    }

    public TaskId(long newId)
    {
        super(newId);
    }
}
