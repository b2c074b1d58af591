/*
 * ObjectId subclass whose value constructor accepts an int, not a long, and hands it to the base.
 */
package com.prilaro.aurora.common.objectid;

public class TaskStateId extends com.prilaro.sdk.common.ObjectId
{
    public TaskStateId()
    {
        super();
    }

    public TaskStateId(int newId)
    {
        super(newId);
    }
}
