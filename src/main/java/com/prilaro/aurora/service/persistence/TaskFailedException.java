/*
 * Persistence exception that can optionally carry the TaskId of the task involved.
 */
package com.prilaro.aurora.service.persistence;

import com.prilaro.aurora.common.objectid.TaskId;

public class TaskFailedException extends PersistenceException
{
	private TaskId taskId = null;

    public TaskFailedException(Exception e)
    {
        super(e);
    }

    public TaskFailedException(String desc)
    {
        super(desc);
    }

    public TaskFailedException(ISqlErrorInfo info, Exception e)
    {
        super(info, e);
    }

    /**
     * The only constructor that records a task id; with the others, getTaskId returns null.
     */
    public TaskFailedException(String desc, TaskId taskId)
    {
        super(desc);
        this.taskId = taskId;
    }

    public TaskId getTaskId()
    {
    	return this.taskId;
    }
}
