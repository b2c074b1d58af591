/*
 * Links a job to a lock, with a status and creation and last-modified times, and keeps its own
 * lock record id. The constructor passes that id to the base class as the object id and also
 * stores it in its own field through a silent private setter, then routes the rest through setters
 * that report each change via propertyChanged. The time setters are private, so those values are
 * set only by the constructor or by cloneObject.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.JobLockId;
import com.prilaro.aurora.common.objectid.LockId;

import java.util.Date;

public class JobLockVO extends AbstractValueObject
{
    public static final String JOBLOCK_ID         = "jobLockId";
    public static final String JOB_ID             = "jobId";
    public static final String LOCK_ID            = "lockId";
    public static final String STATUS             = "status";
    public static final String CREATION_TIME      = "creationTime";
    public static final String LAST_MODIFIED_TIME = "lastModifiedTime";

    private JobLockId jobLockId = null;
    private InternalJobId      jobId     = null;
    private LockId    lockId    = null;
    private Integer   status    = null;

    private Date creationTime     = null;
    private Date lastModifiedTime = null;

    public JobLockVO()
    {
    }

    public JobLockVO(JobLockId jobLockId,
                     Date lastModifyDate, 
                     Date retrieveDate,
		             InternalJobId       jobId,
		             LockId     lockId,
		             Integer    status,
		             Date       creationTime,
		             Date       lastModifiedTime)
    {
        super(jobLockId, lastModifyDate, retrieveDate);

        // Runs after super and after the field initializers, so each change reported below has a
        // null old value.
        setJobLockId(jobLockId);
        setJobId(jobId);
        setLockId(lockId);
        setStatus(status);
        setCreationTime(creationTime);
        setLastModifiedTime(lastModifiedTime);
    }

    public Date getLastModifiedTime()
    {
        return lastModifiedTime;
    }
	
    private void setLastModifiedTime(Date newLastModifiedTime)
    {
        propertyChanged(LAST_MODIFIED_TIME, lastModifiedTime, newLastModifiedTime);
        lastModifiedTime = newLastModifiedTime;
    }

    public Date getCreationTime()
    {
        return creationTime;
    }
	
    private void setCreationTime(Date newCreationTime)
    {
        propertyChanged(CREATION_TIME, creationTime, newCreationTime);
        creationTime = newCreationTime;
    }

    public Integer getStatus()
    {
        return status;
    }
	
    public void setStatus(Integer newStatus)
    {
        propertyChanged(STATUS, status, newStatus);
        status = newStatus;
    }

    public JobLockId getJobLockId()
    {
        return jobLockId;
    }
	
    /**
     * No propertyChanged call here, unlike the other setters, and the base object id is left as
     * the constructor set it.
     */
    private void setJobLockId(JobLockId newJobLockId)
    {
        jobLockId = newJobLockId;
    }

    public InternalJobId getJobId()
    {
        return jobId;
    }
	
    public void setJobId(InternalJobId newJobId)
    {
        propertyChanged(JOB_ID, jobId, newJobId);
        jobId = newJobId;
    }

    public LockId getLockId()
    {
        return lockId;
    }
	
    public void setLockId(LockId newLockId)
    {
        propertyChanged(LOCK_ID, lockId, newLockId);
        lockId = newLockId;
    }

    /**
     * Equality comes from the base class alone; this override adds no comparison of the lock's
     * fields.
     */
    public boolean equals(Object object)
    {
        return super.equals(object);
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
		
        // A null field prints as null within its brackets through string concatenation.
        sb.append(super.toString() + "\n");
        sb.append("JobLockId: [" + getJobLockId()   + "]\n");
        sb.append("JobId: ["       + getJobId()       + "]\n");
        sb.append("LockId: ["        + getLockId()        + "]\n");
        sb.append("Status: ["      + getStatus()      + "]\n");
        sb.append("CreationTime: ["+ getCreationTime()+ "]\n");
        sb.append("LastModifiedTime: [" + getLastModifiedTime() + "]\n");
		
        return sb.toString();
    }

    public JobLockVO cloneObject()
    {
        JobLockVO result = null;
		
        // Every field must be non-null here: each line below dereferences its getter result, so
        // any null throws NullPointerException. The copies go through the setters, so the clone
        // reports property changes for them.
        result = (JobLockVO) super.cloneHelper();
        result.setJobLockId((JobLockId) getJobLockId().cloneObject());
        result.setJobId((InternalJobId) getJobId().cloneObject());
        result.setLockId((LockId) getLockId().cloneObject());
        // Status is rebuilt from its int value, so 2 becomes a new Integer holding 2.
        result.setStatus(new Integer (getStatus().intValue()));
        // Dates are mutable, so they are copied with clone to keep the two objects' times
        // independent.
        result.setCreationTime((Date) getCreationTime().clone());
        result.setLastModifiedTime((Date) getLastModifiedTime().clone());
		
        return result;	
    }
}
