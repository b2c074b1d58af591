/*
 * Holds one audit entry for a job: the job and rule ids, a name, two error messages, a status and
 * creation and last-modified times, plus its own audit id. The constructor routes every value
 * through the setters, so every value except the audit id is reported through propertyChanged. The
 * audit id is kept both as the base object id and in its own field, which getJobAuditId returns.
 * The two time setters and the audit id setter are private, so after construction only cloneObject
 * can set them.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.JobAuditId;
import com.prilaro.aurora.common.objectid.VersionId;

import java.util.Date;

public class JobAuditVO extends AbstractValueObject
{
    public static final String JOB_AUDIT_ID         = "jobAuditId";
    public static final String JOB_ID               = "jobId";
    public static final String NAME                 = "name";
    public static final String RULE_ID              = "ruleId";
    public static final String ERROR_MESSAGE1       = "errorMessage1";
    public static final String ERROR_MESSAGE2       = "errorMessage2";
    public static final String STATUS               = "status";
    public static final String CREATION_TIME        = "creationTime";
    public static final String LAST_MODIFIED_TIME   = "lastModifiedTime";

    public JobAuditVO()
    {
    }

    public JobAuditVO(JobAuditId      jobAuditId,
		      Date            lastModifyDate,
		      Date            retrieveDate,
		      InternalJobId            jobId,
		      String          name,
		      VersionId       ruleId,
		      String          errorMessage1,
		      String          errorMessage2,
		      Integer         status,
		      Date            creationTime,
		      Date            lastModifiedTime)
    {
        super(jobAuditId, lastModifyDate, retrieveDate);
	
        // setJobAuditId stores without calling propertyChanged, unlike the other setters; the same
        // id was already handed to super as the object id.
        setJobAuditId(jobAuditId);
        // These setters run after super and after the field initializers, so every field starts
        // null and each reported change goes from null to the argument.
        setJobId(jobId);
        setName(name);
        setRuleId(ruleId);
        setErrorMessage1(errorMessage1);
        setErrorMessage2(errorMessage2);
        setStatus(status);
        setCreationTime(creationTime);
        setLastModifiedTime(lastModifiedTime);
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

    public String getErrorMessage2()
    {
        return errorMessage2;
    }
	
    public void setErrorMessage2(String newErrorMessage2)
    {
        propertyChanged(ERROR_MESSAGE2, errorMessage2, newErrorMessage2);
        errorMessage2 = newErrorMessage2;
    }

    public String getErrorMessage1()
    {
        return errorMessage1;
    }
	
    public void setErrorMessage1(String newErrorMessage1)
    {
        propertyChanged(ERROR_MESSAGE1, errorMessage1, newErrorMessage1);
        errorMessage1 = newErrorMessage1;
    }

    public VersionId getRuleId()
    {
        return ruleId;
    }
	
    public void setRuleId(VersionId newRuleId)
    {
        propertyChanged(RULE_ID, ruleId, newRuleId);
        ruleId = newRuleId;
    }

    public String getName()
    {
        return name;
    }
	
    public void setName(String newName)
    {
        propertyChanged(NAME, name, newName);
        name = newName;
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

    public Date getLastModifiedTime()
    {
        return lastModifiedTime;
    }
	
    /**
     * Private: set only by the constructor and cloneObject, and reported through propertyChanged
     * like the public setters.
     */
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

    public JobAuditId getJobAuditId()
    {
        return jobAuditId;
    }
	
    /**
     * Private and silent: the field changes with no property-change report, and the base object id
     * is left as the constructor set it.
     */
    private void setJobAuditId(JobAuditId newJobAuditId)
    {
        jobAuditId = newJobAuditId;
    }

    /**
     * Equality is left to the base class; this override adds no comparison of the audit fields.
     */
    public boolean equals(Object object)
    {
        return super.equals(object);
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
		
        // Fields are read through the getters; a null field shows as null inside its brackets,
        // since string concatenation turns null into that word.
        sb.append(super.toString() + "\n");
        sb.append("JobAuditId: [" + getJobAuditId()   + "]\n");
        sb.append("JobId: ["       + getJobId()       + "]\n");
        sb.append("Name: ["        + getName()        + "]\n");
        sb.append("RuleId: ["      + getRuleId()      + "]\n");
        sb.append("ErrorMessage1: [" + getErrorMessage1()  + "]\n");
        sb.append("ErrorMessage2: [" + getErrorMessage2()  + "]\n");
        sb.append("Status: ["      + getStatus()      + "]\n");
        sb.append("CreationTime: ["+ getCreationTime()+ "]\n");
        sb.append("LastModifiedTime: [" + getLastModifiedTime() + "]\n");
		
        return sb.toString();
    }

    public JobAuditVO cloneObject()
    {
        JobAuditVO result = null;
		
        // Apart from rule id, second error message and status, every field must be non-null
        // here, or the cloning calls throw NullPointerException. The setters also report
        // property changes on the clone.
        result = (JobAuditVO) super.cloneHelper();
        result.setJobAuditId((JobAuditId) getJobAuditId().cloneObject());
        result.setJobId((InternalJobId) getJobId().cloneObject());
        // new String copies the name and first message, so the clone holds distinct String objects
        // with equal text.
        result.setName(new String (getName()));
        result.setRuleId(getRuleId() == null ? null : (VersionId) getRuleId().cloneObject());
        result.setErrorMessage1(new String (getErrorMessage1()));
        result.setErrorMessage2(getErrorMessage2() == null ? null : new String (getErrorMessage2()));
        // Status is rebuilt from its int value, so 5 becomes a new Integer holding 5; null stays
        // null.
        result.setStatus(getStatus() == null ? null : new Integer (getStatus().intValue()));
        // Date is mutable, so both times are copied with clone; changing a time on the clone
        // leaves this object's time unchanged.
        result.setCreationTime((Date) getCreationTime().clone());
        result.setLastModifiedTime((Date) getLastModifiedTime().clone());
		
        return result;	
    }

    /**
     * These null initializers run right after super returns and before the constructor's setter
     * calls.
     */
    private JobAuditId       jobAuditId       = null;
    private InternalJobId             jobId            = null;
    private String           name             = null;
    private VersionId        ruleId           = null;
    private String           errorMessage1    = null;
    private String           errorMessage2    = null;
    private Integer          status           = null;
    private Date             creationTime     = null;
    private Date             lastModifiedTime = null;
}
