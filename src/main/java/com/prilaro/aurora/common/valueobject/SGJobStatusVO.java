package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.sdk.common.ObjectId;

import java.sql.Timestamp;
import java.util.Date;

/**
 *  Entity needed for Search and Generate rules by channel feature. Stores the basic job parameter information. 
 */
public class SGJobStatusVO extends AbstractValueObject {

    /**
     * Constants
     */
    public static final String JOB_ID               = "jobId";
    public static final String CHANNEL_NAME         = "channelName";
    public static final String CHANNEL_FULLPATH     = "channelFullpath";
    public static final String DESTINATION_NAME     = "destinationName";
    public static final String DESTINATION_FULLPATH = "destinationFullpath";
    public static final String FOLDER_NAME          = "folderName";
    public static final String FOLDER_FULLPATH      = "folderFullpath";
    public static final String USERNAME             = "userName";
    public static final String STATUS               = "status";
    public static final String STATUSSTRING         = "statusString";
    public static final String ERRORS               = "errors";
    public static final String CREATION_TIME        = "creationTime";
    public static final String LAST_MODIFIED_TIME   = "lastModifiedTime";
    
    
    /**
     * Default constructor
     */
    public SGJobStatusVO() {
        // All fields stay null. toString prints them as [null], and cloneObject throws
        // NullPointerException until they are set.
        super();
    }
    
    
    /**
     * Constructor
     */
    public SGJobStatusVO (
            ObjectId objectId,
            Date lastModifyDate,
            Date retrieveDate,
            InternalJobId jobId,
            String channelName,
            String channelFullPath,
            String destinationName,
            String destinationFullPath,
            String folderName,
            String folderFullPath,
            String userName,
            Integer status,
            Boolean errors,
            Timestamp creationTime,
            Timestamp lastModifiedTime) { 

                // ID needed of objectId.
                super(objectId, lastModifyDate, retrieveDate);

                // Set each value using the setXXX methods...
                setJobId(jobId);
                setChannelName(channelName);
                setChannelFullPath(channelFullPath);
                setDestinationName(destinationName);
                setDestinationFullPath(destinationFullPath);
                setFolderName(folderName);
                setFolderFullPath(folderFullPath);
                setUserName(userName);
                // status must be non-null here: setStatus unboxes it to derive statusString.
                setStatus(status);
                setErrors(errors);
                setCreationTime(creationTime);
                setLastModifiedTime(lastModifiedTime);
    }
    
    
    /**
     * Sets the statusString for this parameter.
     * 
     * @param s The new value for this property.
     */
    public void setStatusString(String s) {
        // This setter is not reported through propertyChanged. setStatus overwrites the value, so
        // a string set here lasts only until the next status change.
        statusString = s;
    }
    
    
    /**
     * Returns the statusString.
     *
     * @return A String containing the descriptive status string.
     */
    public String getStatusString() {
        return statusString;
    }
    
    
    /**
     * Returns the errors property
     * 
     * @return The value for this property 
     */
    public Boolean getErrors() { 
        return errors;
    }
    
    
    /**
     * Sets the Boolean errors property
     * 
     * @param v Value for this property 
     */
    public void setErrors(Boolean v) {
        // The change is reported while this.errors still holds the old value. Assigning first
        // would report the new value as both old and new.
        propertyChanged(ERRORS, this.errors, v);
        errors = v;
    } // setErrors

    
    /**
     * Returns the userName property
     * 
     * @return The value for this property
     */
    public String getUserName() { 
        return userName;
    }
    
    
    /**
     * Sets the userName property
     * 
     * @param v Value for this property 
     */
    public void setUserName(String v) {
        propertyChanged(USERNAME, this.userName, v);
        this.userName = v;
    } // setUserName

    
    /**
     * Returns the InternalJobId property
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
    private void setJobId(InternalJobId v) {
        // This setter is private, so the job id is set only by the constructor and by cloneObject.
        propertyChanged(JOB_ID, this.jobId, v);
        this.jobId = v;
    } // setJobId

    
    /**
     * Returns the lastModifiedTime property
     * 
     * @return The value for this property 
     */
    public Timestamp getLastModifiedTime() { 
        return lastModifiedTime;
    }
    
    
    /**
     * Sets the lastModifiedTime property
     * 
     * @param v Value for this property 
     */
    public void setLastModifiedTime(Timestamp v) {
        propertyChanged(LAST_MODIFIED_TIME, this.lastModifiedTime, v);
        this.lastModifiedTime = v;
    } // setLastModifiedTime

    
    /**
     * Returns the creationTime property
     * 
     * @return The value for this property 
     */
    public Timestamp getCreationTime() { 
        return creationTime;
    }
    
    
    /**
     * Sets the creationTime property
     * 
     * @param v Value for this property 
     */
    public void setCreationTime(Timestamp v) {
        propertyChanged(CREATION_TIME, this.creationTime, v);
        this.creationTime = v;
    } // setCreationTime

    
    /**
     * Returns the folderFullpath property
     * 
     * @return The value for this property 
     */
    public String getFolderFullPath() { 
        return folderFullPath;
    }
    
    
    /**
     * Sets the folderFullpath property
     * 
     * @param v Value for this property 
     */
    public void setFolderFullPath(String v) {
        propertyChanged(FOLDER_FULLPATH, this.folderFullPath, v);
        this.folderFullPath = v;
    } // setFolderFullPath

    
    /**
     * Returns the property folderName
     * 
     * @return The name of the folder where the rules originated.
     */
    public String getFolderName() { 
        return folderName;
    }
    
    
    /**
     * Sets the folderName property
     * 
     * @param v Value for this property 
     */
    public void setFolderName(String v) {
        propertyChanged( FOLDER_NAME, this.folderName, v );
        this.folderName = v;
    } // setFolderName

    
    /**
     * Returns the property destinationFullpath
     * 
     * @return The destination folder's full path
     */
    public String getDestinationFullPath() {
        
        return this.destinationFullPath;
    }
    
    
    /**
     * Sets the destinationFullpath property
     * 
     * @param v Value for this property 
     */
    public void setDestinationFullPath(String v) {
        propertyChanged( DESTINATION_FULLPATH, this.destinationFullPath, v );
        this.destinationFullPath = v;
    }
    
    
    /**
     * Returns the property destinationName
     * 
     * @return String The destination folder's name
     */
    public String getDestinationName() { 
        return destinationName;
    } 
    
    
    /**
     * Sets the destinationName property
     * 
     * @param v Value for this property 
     */
    public void setDestinationName(String v) {
        propertyChanged(DESTINATION_NAME, this.destinationName, v);
        this.destinationName = v;
    } // setDestinationName

    
    /**
     * Returns the channelFullpath property
     * 
     * @return The value for this property 
     */
    public String getChannelFullPath() { 
        return channelFullPath;
    }
    
    
    /**
     * Sets the channelFullpath property
     * 
     * @param v Value for this property 
     */
    public void setChannelFullPath(String v) {
        propertyChanged(CHANNEL_FULLPATH, this.channelFullPath, v);
        this.channelFullPath = v;
    } // setChannelFullPath

    
    /**
     * Returns the channelName property
     * 
     * @return The value for this property 
     */
    public String getChannelName() { 
        return channelName;
    }
    
    
    /**
     * Sets the channelName property
     * 
     * @param v Value for this property 
     */
    public void setChannelName(String v) {
        propertyChanged(CHANNEL_NAME, this.channelName, v);
        this.channelName = v;
    } // setChannelName

    
    /**
     * Returns the status property
     * 
     * @return The value for this property 
     */
    public Integer getStatus() { 
        return status;
    }
    
    
    /**
     * Sets the status property and derives the descriptive status string
     * 
     * @param v Value for this property 
     */
    public void setStatus(Integer v) {
        propertyChanged(STATUS, this.status, v);
        // v must not be null. The chain below unboxes it, so a null throws NullPointerException
        // after the field is assigned but before statusString changes.
        this.status = v;
        
        // 0 = queued, 1 = processing, 2 and 3 = completed
        if ( this.status.intValue() == 0 ) 
        {
            this.statusString = "Queued";
        }
        else if ( this.status.intValue() == 1 ) {
            this.statusString = "In Progress...";
        }
        else if ( this.status.intValue() == 2 ) {
            this.statusString = "Completed";
        }
        else if ( this.status.intValue() == 3 ) {
            this.statusString = "Completed";
        }
        else
        {
            this.statusString = "Unknown";
        }
    } // setStatus

    /**
     * Overridden equals method.
     * @param object Object to be tested with current object.
     *
     * @return True if the objects are equal, and false otherwise.
     */
    @Override
    public boolean equals(Object object) {
      // This delegates entirely to AbstractValueObject.equals. No field declared in this class is
      // compared here.
      return (super.equals(object));
    } // equals

    /**
     * Returns a string representation of this object. 
     * @return The a string representation of this object
     */
    @Override
    public String toString() { 

        StringBuffer sb = new StringBuffer();
        
        sb.append(super.toString()+"\n");

        sb.append("JobId: ["+getJobId()+"]\n");
        
        sb.append("Channel Name: ["+getChannelName()+"]\n");
        
        sb.append("Channel FullPath: ["+getChannelFullPath()+"]\n");
        
        sb.append("Destination Name: ["+getDestinationName()+"]\n");
        
        sb.append("Destination FullPath: ["+getDestinationFullPath()+"]\n");
        
        sb.append("Folder Name: ["+getFolderName()+"]\n");
        
        sb.append("Folder FullPath: ["+getFolderFullPath()+"]\n");
        
        sb.append("UserName: ["+getUserName()+"]\n");
        
        sb.append("Status: ["+getStatus()+"]\n");
        
        sb.append("Errors: ["+getErrors()+"]\n");
        
        sb.append("CreationTime: ["+getCreationTime()+"]\n");
        
        sb.append("LastModifiedTime: ["+getLastModifiedTime()+"]\n");

        return sb.toString();
    }
    
    /**
     * Returns a deep clone of this object.
     * @return The new, cloned object. This should only be cast to SGJobStatusVO.
     * @see java.lang.Object#clone()
     */ 
    public SGJobStatusVO cloneObject() {
        // Every field must be non-null. Each copy calls a method on the getter's result, so a null
        // field throws NullPointerException.
        SGJobStatusVO result  = null;

        // Set up all dependent ValueObject
        result = (SGJobStatusVO)(super.cloneHelper());
 
        // Re-initialize all Simple Java types
        result.setJobId((InternalJobId)(getJobId().cloneObject()));
        // Each String is rebuilt, so the clone holds its own String instances rather than shared
        // references.
        result.setChannelName(new String(getChannelName()));
        result.setChannelFullPath(new String(getChannelFullPath()));
        result.setDestinationName(new String(getDestinationName()));
        result.setDestinationFullPath(new String(getDestinationFullPath()));
        result.setFolderName(new String(getFolderName()));
        result.setFolderFullPath(new String(getFolderFullPath()));
        result.setUserName(new String(getUserName()));
        result.setStatusString(new String(getStatusString()));
        // setStatus recomputes statusString from status. It therefore replaces the copy made on
        // the line above whenever the two disagree.
        result.setStatus(new Integer(getStatus().intValue()));
        result.setErrors(new Boolean(getErrors().booleanValue()));
        // The clone gets its own Timestamp objects, so changing the time on one does not change
        // the other.
        result.setCreationTime((Timestamp)getCreationTime().clone());
        result.setLastModifiedTime((Timestamp)getLastModifiedTime().clone());
        return result;
    }
    
    private InternalJobId jobId = null;
    private String channelName = null;
    private String channelFullPath = null;
    private String destinationName = null;
    private String destinationFullPath = null;
    private String folderName = null;
    private String folderFullPath = null;
    private String userName = null;
    /**
     * This field is derived by setStatus. It has no constructor argument of its own.
     */
    private String statusString = null;
    private Integer status = null;
    private Boolean errors = null;
    private Timestamp creationTime = null;
    private Timestamp lastModifiedTime = null;

}
