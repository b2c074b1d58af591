/*
 * Identifier type built on ObjectId, adding no fields; the constructors delegate to the base
 * unchanged.
 */
package com.prilaro.aurora.common.objectid;

public class TaskCommentId extends com.prilaro.sdk.common.ObjectId
{	
    public TaskCommentId()
    {
        super();
    }

    public TaskCommentId(long newId)
    {
        super(newId);
    }
}
