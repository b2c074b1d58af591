package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.PrimaryJobStatusId;
import com.prilaro.aurora.common.objectid.VersionId;

import java.util.Date;

/***********************************************************************
 * This class holds the information about primary job status.
 ***********************************************************************/

public class PrimaryJobStatusVO extends AbstractValueObject
{

    //-----------------------------------------------------------------
    // Attribute Name Constants
    //-----------------------------------------------------------------
    public static final String PRIMARY_JOB_STATUS_ID = "primaryJobStatusId";
    public static final String JOB_ID = "jobId";
    public static final String VERSION_ID = "versionId";
    public static final String STATUS = "status";
    public static final String CREATION_TIME = "creationTime";
    public static final String LAST_MODIFIED_TIME = "lastModifiedTime";

    //-----------------------------------------------------------------
    // Constructors
    //-----------------------------------------------------------------

    public PrimaryJobStatusVO()
    {
    }

    /**
     * The id goes both to the parent, which keeps it as objectId, and to the local field, so
     * getPrimaryJobStatusId can return it without a cast.
     */
    public PrimaryJobStatusVO(PrimaryJobStatusId primaryJobStatusId,
                         Date lastModifyDate,
                         Date retrieveDate,
                         InternalJobId jobId, VersionId versionId,
                         Integer status,
                         Date creationTime,
                         Date lastModifiedTime)
    {
        super(primaryJobStatusId, lastModifyDate, retrieveDate);

        // The id is assigned directly with no propertyChanged call. The other five setters each
        // report their change.
        setPrimaryJobStatusId(primaryJobStatusId);
        setJobId(jobId);
        setVersionId(versionId);
        setStatus(status);
        setCreationTime(creationTime);
        setLastModifiedTime(lastModifiedTime);
    }

    //-----------------------------------------------------------------
    // Public Methods
    //-----------------------------------------------------------------


    /**
     * Returns the versionId.
     * @return VersionId
     */
    public VersionId getVersionId()
    {
        return versionId;
    }

    /**
     * Sets the versionId.
     * @param versionId The versionId to set
     */
    public void setVersionId(VersionId versionId)
    {
        // The old value is passed before it is overwritten. Swapping these two lines would give
        // propertyChanged the new value as both old and new.
        propertyChanged(VERSION_ID, this.versionId, versionId);
        this.versionId = versionId;

    }

    /**
     * Returns the status.
     * @return Integer
     */
    public Integer getStatus()
    {
        return status;
    }

    /**
     * Sets the status.
     * @param status The status to set
     */
    public void setStatus(Integer status)
    {
        propertyChanged(STATUS, this.status, status);
        this.status = status;

    }

    /**
     * Returns the jobId.
     * @return InternalJobId
     */
    public InternalJobId getJobId()
    {
        return jobId;
    }

    /**
     * Sets the jobId.
     * @param jobId The jobId to set
     */
    public void setJobId(InternalJobId jobId)
    {
        propertyChanged(JOB_ID, this.jobId, jobId);
        this.jobId = jobId;

    }

    /**
     * Returns the lastModifiedTime.
     * @return Date
     */
    public Date getLastModifiedTime()
    {
        return lastModifiedTime;
    }

    /**
     * Sets the lastModifiedTime.
     * @param lastModifiedTime The lastModifiedTime to set
     */
    private void setLastModifiedTime(Date lastModifiedTime)
    {
        // This setter and setCreationTime are private, so after construction only cloneObject can
        // change the two time fields.
        propertyChanged(LAST_MODIFIED_TIME, this.lastModifiedTime,
                lastModifiedTime);
        this.lastModifiedTime = lastModifiedTime;

    }

    /**
     * Returns the creationTime.
     * @return Date
     */
    public Date getCreationTime()
    {
        return creationTime;
    }

    /**
     * Sets the creationTime.
     * @param creationTime The creationTime to set
     */
    private void setCreationTime(Date creationTime)
    {
        propertyChanged(CREATION_TIME, this.creationTime, creationTime);
        this.creationTime = creationTime;
    }

    /**
     * Returns the primaryJobStatusId.
     * @return PrimaryJobStatusId
     */
    public PrimaryJobStatusId getPrimaryJobStatusId()
    {
        return primaryJobStatusId;
    }

    /**
     * Sets the primaryJobStatusId.
     * @param primaryJobStatusId The primaryJobStatusId to set
     */
    private void setPrimaryJobStatusId(PrimaryJobStatusId primaryJobStatusId)
    {
        this.primaryJobStatusId = primaryJobStatusId;
    }

    //-----------------------------------------------------------------
    // Overridden methods
    //-----------------------------------------------------------------

    @Override
    public boolean equals(Object object)
    {
        // Equality is decided by the parent. The fields declared in this class are not compared
        // here.
        return super.equals(object);
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append(super.toString() + "\n");
        sb.append("PrimaryJobStatusId: [" + getPrimaryJobStatusId() + "]\n");
        sb.append("JobId: [" + getJobId() + "]\n");
        sb.append("VersionId: [" + getVersionId() + "]\n");
        sb.append("Status: [" + getStatus() + "]\n");
        sb.append("CreationTime: [" + getCreationTime() + "]\n");
        sb.append("LastModifiedTime: [" + getLastModifiedTime() + "]\n");

        return sb.toString();
    }

    //-----------------------------------------------------------------
    // Overridden Cloneable methods
    //-----------------------------------------------------------------
    public PrimaryJobStatusVO cloneObject()
    {
        // Every field is dereferenced below, so all six must be non-null before cloning.
        PrimaryJobStatusVO result = null;

        // Clone using my parent.
        result = (PrimaryJobStatusVO)super.cloneHelper();

        // Perform a deep clone of my key fields, the status and the Date fields.
        result.setPrimaryJobStatusId((PrimaryJobStatusId)getPrimaryJobStatusId().cloneObject());
        // Copying through the setters means each copied field is also reported to propertyChanged
        // on the clone.
        result.setJobId((InternalJobId)getJobId().cloneObject());
        result.setVersionId((VersionId)getVersionId().cloneObject());
        // This builds a separate Integer holding the same int value rather than sharing the
        // original object.
        result.setStatus(new Integer(getStatus().intValue()));
        // Date is mutable, so each clone gets its own instance. Changing one object's times then
        // cannot change the other's.
        result.setCreationTime((Date)getCreationTime().clone());
        result.setLastModifiedTime((Date)getLastModifiedTime().clone());

        return(result);
    }

    //-----------------------------------------------------------------
    // Private fields
    //-----------------------------------------------------------------
    private PrimaryJobStatusId primaryJobStatusId = null;

    private InternalJobId jobId = null;

    private VersionId versionId = null;

    private Integer status = null;

    private Date creationTime = null;

    private Date lastModifiedTime = null;

}
