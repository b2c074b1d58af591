/*
 * Records one comment entry on a task: the job and task it belongs to, the acting user, a date, an
 * action, free text, a title and a priority. The constructor passes the comment id and two dates
 * to the base class and stores the rest directly, without any change reports. Afterwards only
 * action, priority, title and comment can be changed. Their setters pass the old and the new value
 * to propertyChanged before assigning.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.JobId;
import com.prilaro.aurora.common.objectid.TaskCommentId;
import com.prilaro.aurora.common.objectid.TaskId;

import java.util.Date;

public class TaskCommentVO extends AbstractValueObject
{
    /**
     * These are fixed string values for the action and priority fields. Nothing in this class
     * checks that action or priority holds one of them.
     */
    public static final String ACTION_REASSIGN = "task.action.reassign";
    public static final String ACTION_ACCEPT = "task.action.accept";
    public static final String ACTION_DECLINE = "task.action.decline";
    public static final String ACTION_COMPLETE = "task.action.complete";
    public static final String ACTION_NOTE = "task.action.add.note";
    public static final String ACTION_TERMINATE = "com.column.workflow.job.terminate";
    
    public static final String PRIORITY_NONE = "task.priority.none";
    
    /*
     * Instance Attributes
     */
    private TaskCommentId id; 
    /**
     * jobId, taskId, taskName, user and date have no setters, so the constructor fixes them.
     */
    private JobId jobId;
    private TaskId taskId;
    private String taskName;  
    private ActorVO user;
    private Date date;
    private String action;
    private String comment;
    private String title;
    private String priority;

    /**
     * constructor
     */
    public TaskCommentVO() 
    {}
    
    public TaskCommentVO(TaskCommentId id, 
                         Date lastModifyDate, 
                         Date retrieveDate,
                         JobId jobId,
                         TaskId taskId,
                         String taskName,
                         ActorVO user,
                         Date date,
                         String action,
                         String comment,
                         String title, 
                         String priority)
    {
        super(id, lastModifyDate, retrieveDate);
        
        this.jobId = jobId;
        this.taskId = taskId;
        this.taskName = taskName;
        this.user = user;
        this.date = date;
        this.action = action;
        this.comment = comment;
        this.title = title;
        this.priority = priority;
    }

    /**
     * @return this id of this TaskCommentVO
     */
    public TaskCommentId getId()
    {
        // The id is held by the base class as its object id. This cast assumes the object was
        // built with a TaskCommentId, which the full constructor requires.
        return (TaskCommentId)(this.getObjectId());
    }
    
    /**
     * @return the Job ID of this TaskCommentVO
     */
    public JobId getJobId()
    {
        return jobId;
    }
    
    /**
     * @return the Task ID of this TaskCommentVO
     */
    public TaskId getTaskId()
    {
        return taskId;
    }
    
    /**
     * @return the Task Name of this TaskCommentVO
     */
    public String getTaskName()
    {
        return taskName;
    }
    
    /**
     * @return the Date of this TaskCommentVO
     */
    public Date getDate()
    {
        return date;
    }
    
    /**
     * @return the Action of this TaskCommentVO
     */
    public String getAction()
    {
        return action;
    }
    
    /**
     * @return the User of this TaskCommentVO
     */
    public ActorVO getUser()
    {
        return user;
    }
    
    /**
     * @return the comment of this TaskCommentVO
     */
    public String getComment()
    {
        return comment;
    }
    
    /**
     * @return the title of this TaskCommentVO
     */
    public String getTitle()
    {
        return title;
    }
    
    /**
     * @return the priority of this TaskCommentVO
     */
    public String getPriority()
    {
        return priority;
    }
    
    /**
     * @param action 
     */
    public void setAction(String action)
    {
        // The setters pass literal property names, so the names reported are exactly "action",
        // "priority", "title" and "comment".
        propertyChanged("action", this.action, action);
        this.action = action;
    }
    
    /**
     * @param priority
     */
    public void setPriority(String priority)
    {
        propertyChanged("priority", this.priority, priority);
        this.priority = priority;
    }
    
    /**
     * @param title 
     */
    public void setTitle(String title)
    {
        propertyChanged("title", this.title, title);
        this.title = title;
    }
    
    /**
     * @param comment 
     */
    public void setComment(String comment)
    {
        // Trimming happens before the change report, so both the reported new value and the stored
        // value are trimmed: "  Looks fine \n" becomes "Looks fine". A null argument throws
        // NullPointerException here. The constructor stores its comment without trimming.
        comment = comment.trim();
        
        propertyChanged("comment", this.comment, comment);
        
        this.comment = comment;
    }
    
    /**
     * @return java.lang.String 
     */
    public String toString() 
    {
        StringBuffer s = new StringBuffer();
    
        // The base class text is appended with no separating newline, followed by one line per
        // field. The user appears by name only, and taskName is not printed.
        s.append(super.toString());
        s.append("Job Id :" + (jobId != null ? jobId.toString() : "null") + "\n");
        s.append("Task Id : " + (taskId != null ? taskId.toString() : "null") + "\n");
        s.append("User :" + (user != null ? user.getName() : "null") + "\n");
        s.append("Date : " + (date != null ? date.toString() : "null") + "\n");
        s.append("Action : " + action + "\n");
        s.append("Comment : " + comment + "\n");
        s.append("Title : " + title + "\n");
        s.append("Priority : " + priority + "\n");

        return s.toString();
    }   
}
