/*
 * Holds the summary fields of one job, such as its parent job, name, texts, dates, status,
 * priority, owners, current tasks and bundle definition, and reports edits to them. The job's own
 * id lives in the superclass as its object id, and getJobId reads it back with a cast. Most
 * setters pass the field name, the old value and the new value to the inherited propertyChanged
 * before overwriting the field, so the old value is still in the field during that call. toString
 * builds a multi-line dump that includes each current task's own dump.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.JobId;
import com.prilaro.aurora.common.objectid.JobPriorityId;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class JobSummaryVO extends com.prilaro.aurora.common.valueobject.AbstractValueObject {
    private JobId parentJobId;
    private String name;
    private Date startDate;
    private Date dueDate;
    private Date completeDate;
    private ArrayList currentTasks;
    private int status;
    private JobPriorityId jobPriority;
    private ArrayList jobOwners;
    private String jobDescription;
    private String jobComment;
    /**
     * Set only by the full constructor; there is no setter, so an instance made with the no-arg
     * constructor keeps it null.
     */
    private BundleDefId bundleDefId;

    /**
     * Leaves every field at its default: null references, status 0, and null owner and task lists.
     */
    public JobSummaryVO() {}
    
    public JobSummaryVO(JobId jobId, JobId parentJobId, Date lastModifyDate, Date retrieveDate, String name,
                        String jobDescription, String jobComment,
                        Date startDate, Date dueDate, int status,
                        JobPriorityId priority, ArrayList jobOwners, ArrayList currentTasks, BundleDefId bundleDefId) {
        // The job id, last modify date and retrieve date go to the superclass, which keeps the id
        // as the object id that getJobId casts back.
        super(jobId, lastModifyDate, retrieveDate);
        this.parentJobId       = parentJobId;
        this.name              = name;
        this.jobDescription    = jobDescription;
        this.jobComment        = jobComment;
        this.startDate         = startDate;
        this.dueDate           = dueDate;
        this.status            = status;
        this.jobPriority       = priority;
        this.jobOwners         = jobOwners;
        this.currentTasks      = currentTasks;
        this.bundleDefId       = bundleDefId;
        // Only the constructor turns null owner or task lists into empty ones; the setters store
        // whatever they are given, null included. toString treats a null currentTasks as empty.
        if (this.jobOwners == null) {
            this.jobOwners = new ArrayList();
        }
        if (this.currentTasks == null) {
            this.currentTasks = new ArrayList();
        }
    }
    
    public JobId getJobId() {
        // The cast assumes the object id was set as a JobId, as the full constructor does; a null
        // id comes back as null.
        return (JobId) getObjectId();
    }
    
    public JobId getParentJobId() {
        return parentJobId;
    }
    
    public void setParentJobId(JobId parentJobId) {
        propertyChanged("parentJobId", this.parentJobId, parentJobId);
        this.parentJobId = parentJobId;    
    }

    public JobPriorityId getJobPriority() {
        return jobPriority;
    }
    
    public void setJobPriority(JobPriorityId priority) {
        propertyChanged("jobPriority", jobPriority, priority);
        jobPriority = priority;    
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        // The trimmed text is both the value reported and the value stored; a null argument throws
        // NullPointerException at trim.
        name  = name.trim();
        propertyChanged("name", this.name, name);
        this.name = name;
    }
    public String getJobDescription() {
        return jobDescription;
    }

    public void setJobDescription(String jobDescription) {
        // Same trimming rule as setName: surrounding whitespace is dropped before the change is
        // reported, and null throws.
        jobDescription  = jobDescription.trim();
        propertyChanged("jobDescription", this.jobDescription, jobDescription);
        this.jobDescription = jobDescription;
    }
    
    public String getJobComment() {
        return jobComment;
    }
    
    public void setJobComment(String jobComment) {
        // Same trimming rule as setName, so a null comment cannot be set through this method.
        jobComment  = jobComment.trim();
        propertyChanged("jobComment", this.jobComment, jobComment);
        this.jobComment = jobComment;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        propertyChanged("startDate", this.startDate, startDate);
        this.startDate = startDate;
    }
    
    public Date getCompleteDate() {
        return completeDate;
    }
    
    public void setCompleteDate(Date completeDate) {
        // Unlike the other setters, this one stores the date without calling propertyChanged; the
        // constructor never sets it and toString never prints it.
        this.completeDate = completeDate;
    }
    
    public Date getDueDate() {
        return dueDate;
    }
    
    public void setDueDate(Date dueDate) {
        propertyChanged("dueDate", this.dueDate, dueDate);
        this.dueDate = dueDate;
    }
    
    public ArrayList getCurrentTasks() {
        return currentTasks;
    }

    public void setCurrentTasks(ArrayList currentTasks) {
        propertyChanged("currentTasks", this.currentTasks, currentTasks);
        this.currentTasks = currentTasks;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        // status is a primitive, so both values are boxed for the change report; a move from 1 to
        // 3 reports Integer 1 as old and Integer 3 as new.
        propertyChanged("status", new Integer(this.status), new Integer(status));
        this.status = status;
    }
    
    public ArrayList getJobOwners() {
        return jobOwners;
    }
    
    public BundleDefId getBundleDefId() {
    	return bundleDefId;
    }

    public void setJobOwners(ArrayList jobOwners) {
        propertyChanged("jobOwners", this.jobOwners, jobOwners);
        this.jobOwners = jobOwners;
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append(super.toString());
        s.append("JobId (workflow specific) : ").append(getJobId()).append("\n");
        s.append("ParentJobId (workflow specific) : ").append(getParentJobId()).append("\n");
        s.append("Job Status: ").append(status).append("\n");
        s.append("Job Priority: ").append(jobPriority).append("\n");
        s.append("Name : ").append(name).append("\n");
        s.append("Description : ").append(jobDescription).append("\n");
        s.append("Comment : ").append(jobComment).append("\n");
        s.append("Start Date : ").append((startDate != null ? startDate.toString() : "null")).append("\n");
        s.append("Due Date : ").append((dueDate != null ? dueDate.toString() : "null")).append("\n");
        s.append("Current Tasks : ").append("\n");
        // A null list is swapped for an empty one so the loop runs zero times; every element must
        // be a TaskSummaryVO, or the cast below throws ClassCastException.
        Iterator iterator = (currentTasks != null ? currentTasks : new ArrayList()).iterator();
        TaskSummaryVO currentTask;
        while(iterator.hasNext()) {
            currentTask = (TaskSummaryVO) iterator.next();
            s.append(currentTask.toString()).append("\n");
        }
        s.append("Job Owners : ");
        // Owners are printed with their own toString, one per line; a null list prints only the
        // label.
        if (jobOwners != null) {
            iterator = jobOwners.iterator();
            while(iterator.hasNext()) {
                s.append(iterator.next()).append("\n");
            }
        }
        // A null bundleDefId is printed as "null".
        s.append("BundleDefId : ").append((bundleDefId != null ? Long.toString(bundleDefId.getId()) : "null")).append("\n");
        return s.toString();
    }
}
