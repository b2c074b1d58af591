/*
 * Carries the task comments saved for one job, keyed by the job id used as the base object id;
 * toString appends each comment's own text after the base text.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.JobId;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class JobHistoryVO extends AbstractValueObject 
{
	public static final String TASKCOMMENTS = "taskcomments";

	/** Saved task comments for a job instance */

        private ArrayList taskComments = new ArrayList();

	public JobHistoryVO()
	{
	}
    
	public JobHistoryVO(
				JobId     jobId, 
				Date      lastModifyDate, 
				Date      retrieveDate,
				ArrayList taskComments
				)
	{
		super(jobId, lastModifyDate, retrieveDate);
        // A null list is replaced by an empty one, so getTaskComments returns non-null until
        // setTaskComments is given null.
        this.taskComments = taskComments;
        if(this.taskComments == null)
        	this.taskComments = new ArrayList();
	}

	public JobId getId()
	{
		return (JobId)getObjectId();
	}

	public ArrayList getTaskComments()
	{
		return taskComments;
	}

	public void setTaskComments(ArrayList taskComments)
	{
		propertyChanged(TASKCOMMENTS,this.taskComments,taskComments);
		this.taskComments = taskComments;
	}

	public String toString()
	{
	    StringBuffer s = new StringBuffer();            

 		s.append(super.toString());

		// The null check covers a null stored through setTaskComments; an empty list prints no
		// heading. Comments are appended with no separator between them.
		if(getTaskComments() != null && getTaskComments().size() >= 1)
		{
			s.append("TaskComments: \n");
			for (Iterator iterator = getTaskComments().iterator(); iterator.hasNext();) 
			{
				s.append(iterator.next().toString());
			}
		}
		return s.toString();	    
	}
}
