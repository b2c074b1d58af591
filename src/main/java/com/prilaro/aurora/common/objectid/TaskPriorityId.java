/*
 * ObjectId subclass whose value constructor takes an int rather than a long and passes it to the
 * base.
 */
package com.prilaro.aurora.common.objectid;

public class TaskPriorityId extends com.prilaro.sdk.common.ObjectId
{
    public TaskPriorityId()
    {
        super();
    }

    public TaskPriorityId(int newId)
    {
        super(newId);
    }
}
