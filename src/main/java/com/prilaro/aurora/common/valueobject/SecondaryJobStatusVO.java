package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.PrimaryJobStatusId;
import com.prilaro.aurora.common.objectid.SecondaryJobStatusId;
import com.prilaro.aurora.common.objectid.VersionId;

import java.util.Date;

/**                                                                    
 *  This child class stores the status of an object in a job. Used with
 *  the primary and JobStatusId objects.                               
 */                                                                     
public class SecondaryJobStatusVO extends AbstractValueObject {

    /**
     * Constants
     */
    public static final String SECONDARY_JOB_STATUS_ID   = "secondaryJobStatusId";
    public static final String JOB_ID               = "jobId";      
    public static final String PRIMARY_JOB_STATUS_ID = "primaryJobStatusId";
    public static final String VERSION_ID           = "versionId";    
    public static final String STATUS               = "status";     
    public static final String CREATION_TIME        = "creationTime";
    public static final String LAST_MODIFIED_TIME   = "lastModifiedTime";

    /**                                        
     * Default constructor                              
     */                    
    public SecondaryJobStatusVO() {
        super();            
    }
                
    /**
     * Constructor
     */
    public SecondaryJobStatusVO (
            SecondaryJobStatusId secondaryJobStatusId,
            Date lastModifyDate,
            Date retrieveDate,
            InternalJobId jobId,
            PrimaryJobStatusId primaryJobStatusId,
            VersionId versionId,
            Integer status,
            Date creationTime,
            Date lastModifiedTime) {

                // secondaryJobStatusId serves as the base object id and is also kept in its own
                // field.
                super(secondaryJobStatusId, lastModifyDate, retrieveDate);

                // setSecondaryJobStatusId does not call propertyChanged, unlike the other setters
                // called here.
                setSecondaryJobStatusId(secondaryJobStatusId);
                setJobId(jobId);
                setPrimaryJobStatusId(primaryJobStatusId);
                setVersionId(versionId);
                setStatus(status);
                // The creation and last-modified times have private setters, so only this
                // constructor and cloneObject set them. In this class they are plain Date values,
                // not Timestamp.
                setCreationTime(creationTime);
                setLastModifiedTime(lastModifiedTime);

    }


    /**
     * Returns the jobId property
     *
     * @return The value for this property
     */     
    public InternalJobId getJobId() {
        return jobId;
    }


    /**
     * Sets the jobId property
     *
     * @param v Value for this property
     */
    public void setJobId(InternalJobId v) {
        // The change is reported while this.jobId still holds the old value. Assigning first would
        // report the new value as both old and new.
        propertyChanged(JOB_ID, this.jobId, v);
        this.jobId = v;
    }


    /**
     * Returns the versionId property
     *
     * @return The value for this property
     */
    public VersionId getVersionId() {
        return versionId;
    }


    /**
     * Sets the versionId property
     *
     * @param v Value for this property
     */
    public void setVersionId(VersionId v) {
        propertyChanged(VERSION_ID, this.versionId, v);
        this.versionId = v;
    }


    /**
     * Returns the status property
     *
     * @return The value for this property
     */     
    public Integer getStatus() {
        return status;
    }


    /**
     * Sets the status property
     *
     * @param v Value for this property
     */
    public void setStatus(Integer v) {
        propertyChanged(STATUS, this.status, v);
        this.status = v;
    }


    /**
     * Returns the primaryJobStatusId property
     *
     * @return The value for this property
     */     
    public PrimaryJobStatusId getPrimaryJobStatusId() {
        return primaryJobStatusId;
    }


    /**
     * Sets the primaryJobStatusId property
     *
     * @param v Value for this property
     */
    public void setPrimaryJobStatusId(PrimaryJobStatusId v) {
        propertyChanged(PRIMARY_JOB_STATUS_ID, this.primaryJobStatusId, v);
        this.primaryJobStatusId = v;
    }


    /**
     * Returns the lastModifiedTime property
     *
     * @return The value for this property
     */     
    public Date getLastModifiedTime() {
        return lastModifiedTime;
    }


    /**
     * Sets the lastModifiedTime property
     *
     * @param v Value for this property
     */
    private void setLastModifiedTime(Date v) {
        propertyChanged(LAST_MODIFIED_TIME, this.lastModifiedTime, v);
        this.lastModifiedTime = v;
    }


    /**
     * Returns the creationTime property
     *
     * @return The value for this property
     */     
    public Date getCreationTime() {
        return creationTime;
    }


    /**
     * Sets the creationTime property
     *
     * @param v Value for this property
     */
    private void setCreationTime(Date v) {
        propertyChanged(CREATION_TIME, this.creationTime, v);
        this.creationTime = v;
    }


    /**
     * Returns the secondaryJobStatusId property
     *
     * @return The value for this property
     */     
    public SecondaryJobStatusId getSecondaryJobStatusId() {
        return secondaryJobStatusId;
    }


    /**
     * Sets the secondaryJobStatusId property
     *
     * @param v Value for this property
     */
    private void setSecondaryJobStatusId(SecondaryJobStatusId v) {
        // This setter is private and reports nothing through propertyChanged. The id changes only
        // through the constructor and cloneObject.
        this.secondaryJobStatusId = v;
    }


    /**
     * Overridden equals method.
     * @param object Object to be tested with current object.
     *
     * @return True if the objects are equal, and false otherwise.
    */
    @Override
    public boolean equals(Object object) {
        // This delegates entirely to AbstractValueObject.equals. None of the fields declared here
        // are compared.
        return (super.equals(object));
    } // equals
    

    /**
     * Returns a string representation of this object.
     * @return The a string representation of this object.
     */
    @Override
    public String toString() {
        
        StringBuffer sb = new StringBuffer();
        
        sb.append(super.toString()+"\n");
        
        sb.append("SecondaryJobStatusId: ["+getSecondaryJobStatusId()+"]\n");
        
        sb.append("JobId: ["+getJobId()+"]\n");
        
        sb.append("PrimaryJobStatusId: ["+getPrimaryJobStatusId()+"]\n");
        
        sb.append("VersionId: ["+getVersionId()+"]\n");
            
        sb.append("Status: ["+getStatus()+"]\n");
            
        sb.append("CreationTime: ["+getCreationTime()+"]\n");
            
        sb.append("LastModifiedTime: ["+getLastModifiedTime()+"]\n");
            
        
        return sb.toString();
    }
    

    /**
     * Returns a deep clone of this object.
     * @return The new, cloned object. This should only be cast to SecondaryJobStatusVO.
     * @see java.lang.Object#clone()
     */ 
    public SecondaryJobStatusVO cloneObject() {
        // A field that is null stays null in the clone. Every other field is copied through a
        // method call on the getter's result.
        SecondaryJobStatusVO result  = null;

        // Set up all dependent ValueObject
        result = (SecondaryJobStatusVO)(super.cloneHelper());
 
        // Re-initialize all Simple Java types
        result.setSecondaryJobStatusId(this.getSecondaryJobStatusId() == null ? null :
                (SecondaryJobStatusId)(this.getSecondaryJobStatusId().cloneObject()));
            result.setJobId(this.getJobId() == null ? null :
                (InternalJobId)(this.getJobId().cloneObject()));
            result.setPrimaryJobStatusId(this.getPrimaryJobStatusId() == null ? null :
                (PrimaryJobStatusId)(this.getPrimaryJobStatusId().cloneObject()));
            result.setVersionId(this.getVersionId() == null ? null :
                (VersionId)(this.getVersionId().cloneObject()));
            result.setStatus(this.getStatus() == null ? null :
                new Integer(this.getStatus().intValue()));
            // Date.clone gives the clone its own Date objects, so setting the time on one does not
            // change the other.
            result.setCreationTime(this.getCreationTime() == null ? null :
                (Date)this.getCreationTime().clone());
            result.setLastModifiedTime(this.getLastModifiedTime() == null ? null :
                (Date)this.getLastModifiedTime().clone());
            
            
        return result;
    }
    

    /**
     * All fields start null and are filled only by the constructor with arguments or by the public
     * setters.
     */
    private SecondaryJobStatusId secondaryJobStatusId = null;
    private InternalJobId jobId = null;
    private PrimaryJobStatusId primaryJobStatusId = null;
    private VersionId versionId = null;
    private Integer status = null;
    private Date creationTime = null;
    private Date lastModifiedTime = null;

}
