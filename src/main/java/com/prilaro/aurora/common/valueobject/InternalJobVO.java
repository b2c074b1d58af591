/*
 * Holds a job's id, name, description, creator id, status and two timestamps on top of
 * AbstractValueObject. The constructor routes every field through the setters, so each value
 * except the job id is reported to propertyChanged, and name and description are trimmed on the
 * way in. Creator id, job id and both timestamps have private setters, so after construction only
 * name, description and status can be changed from outside. cloneObject copies each field into a
 * fresh instance and needs all of them to be non-null.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.InternalJobId;

import java.util.Date;

/**
 * Value Object for Internal Job.
 */
public class InternalJobVO extends AbstractValueObject
{
    public static final String JOB_ID = "jobId";
    public static final String NAME   = "name";
    public static final String DESCRIPTION = "description";
    public static final String CREATOR_ID         = "creatorId";
    public static final String STATUS             = "status";
    public static final String CREATION_TIME      = "creationTime";
    public static final String LAST_MODIFIED_TIME = "lastModifiedTime";

    /**
     * Default Constructor.
     */
    public InternalJobVO()
    {
        super();
    }

    /**
     * Constructor that takes the field values.
     */
    public InternalJobVO(InternalJobId jobId, Date lastModifyDate, Date retrieveDate,
                         String name, String description, Integer creatorId, Integer status,
                         Date creationTime, Date lastModifiedTime)
    {
        super(jobId, lastModifyDate, retrieveDate);

        // Field initializers have run by the time super(...) returns, so every field is null here
        // and each setter below reports a change from null; setJobId makes no propertyChanged
        // call.
        setJobId(jobId);
        setName(name);
        setDescription(description);
        setCreatorId(creatorId);
        setStatus(status);
        setCreationTime(creationTime);
        setLastModifiedTime(lastModifiedTime);
    }

    public Date getLastModifiedTime()
    {
        return lastModifiedTime;
    }    
    private void setLastModifiedTime(Date v)
    {
        propertyChanged(LAST_MODIFIED_TIME, lastModifiedTime, v);
        lastModifiedTime = v;
    }
   
    public Date getCreationTime()
    {
        return creationTime;
    }
    
    private void setCreationTime(Date v)
    {
        propertyChanged(CREATION_TIME, creationTime, v);
        creationTime = v;        
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public void setDescription(String v)
    {
        //remove white spaces before saving.
        v = v.trim();
        // The trimmed text is what gets compared and stored, e.g. "  Nightly " becomes "Nightly";
        // a null argument throws NullPointerException at trim, so the constructor and cloneObject
        // need a non-null description.
        propertyChanged(DESCRIPTION, description, v);
        description = v;
    }
        
    public String getName()
    {
        return name;
    }

    public void setName(String v)
    {
        //remove white spaces before saving.
        v = v.trim();
        // Same trimming as the description, so a null name also throws NullPointerException,
        // including during construction.
        propertyChanged(NAME, name, v);
        name = v;
    }

    public Integer getCreatorId()
    {
        return creatorId;
    }
    
    private void setCreatorId(Integer v)
    {
        propertyChanged(CREATOR_ID, creatorId, v);
        creatorId = v;        
    }

    public Integer getStatus()
    {
        return status;
    }    
    public void setStatus(Integer v)
    {
        propertyChanged(STATUS, status, v);
        status = v;
    }


    public InternalJobId getJobId()
    {
        return jobId;
    }

    private void setJobId(InternalJobId v)
    {
        // Only this class's field is set, and no change is reported.
        jobId = v;
    }

    public boolean equals(Object object)
    {
        return super.equals(object);
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString() + "\n");
        // Each value sits in brackets, and a null field prints as null through string
        // concatenation.
        sb.append("JobId: [" + getJobId() + "]\n");
        sb.append("Name: [" + getName() + "]\n");
        sb.append("Description: [" + getDescription() + "]\n");        
        sb.append("CreatorId: [" + getCreatorId() + "]\n");        
        sb.append("Status: [" + getStatus() + "]\n");        
        sb.append("CreationTime: [" + getCreationTime() + "]\n");
        sb.append("LastModifiedTime: [" + getLastModifiedTime() + "]\n");
        return sb.toString();
    }

    /**
     * Create a copy of this object with newly allocated constituents.
     *
     * @return This object's clone.
     */
    public InternalJobVO cloneObject()
    {
        InternalJobVO result = null;

        // Each line below dereferences a getter result, so any null field throws
        // NullPointerException; the setters also call propertyChanged on the copy.
        result = (InternalJobVO)super.cloneHelper();
        result.setJobId( (InternalJobId)getJobId().cloneObject());

        result.setName(new String(getName()));
        result.setDescription(new String(getDescription()));
        result.setCreatorId(new Integer(getCreatorId().intValue()));
        result.setStatus(new Integer(getStatus().intValue()));        
        // Date is mutable, so the copy gets its own Date instances and a later change to one
        // object's timestamp leaves the other's alone.
        result.setCreationTime((Date)getCreationTime().clone());            
        result.setLastModifiedTime((Date)getLastModifiedTime().clone());

        return result;
    }

    // Fields
    private InternalJobId  jobId                    = null;
    private String         name                     = null;
    private String         description              = null;
    private Integer        creatorId                = null;
    private Integer        status                   = null;
    private Date           creationTime             = null;
    private Date           lastModifiedTime         = null;
    
}
