/*
 * Holds the details of one published file: the job, the channel and destination names and paths,
 * the resource with its version and master version, the output path, the user name and the
 * last-modified time. Each setter first passes the property's key constant, the current field
 * value and the new value to the inherited propertyChanged, and only then stores the new value.
 * The full constructor fills the object through those same setters. cloneObject starts from the
 * superclass's cloneHelper result and replaces the reference fields with copies.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.objectid.VersionNumber;
import com.prilaro.sdk.common.ObjectId;

import java.sql.Timestamp;
import java.util.Date;

/**
 * This class is a value object describing the details of a published file.
 * 
 */
public class PublishFileDetailsVO extends AbstractValueObject {

    // ~ Static fields/initializers -------------------------------------------

    public static final String JOB_ID = "jobId";
    /**
     * Like JOB_ID above, these key strings name one property each and are the first argument that
     * the matching setter passes to propertyChanged.
     */
    public static final String CHANNEL_NAME = "channelName";
    public static final String CHANNEL_FULLPATH = "channelFullpath";
    public static final String DESTINATION_NAME = "destinationName";
    public static final String DESTINATION_FULLPATH = "destinationFullpath";
    public static final String RESOURCE_ID = "resourceId";
    public static final String VERSION_ID = "versionId";
    public static final String VERSION_NUMBER = "versionNumber";
    public static final String USERNAME = "userName";
    public static final String MASTER_VERSION_ID = "masterVersionId";
    public static final String MASTER_VERSION_NUMBER = "masterVersionnumber";
    public static final String OUTPUT_PATH = "outputPath";
    public static final String LAST_MODIFIED_TIME = "lastModifiedTime";
    

    // ~ Constructors ---------------------------------------------------------

    /** Default constructor */
    public PublishFileDetailsVO() {
        // Leaves every property null. Later values come through the public setters, except the job
        // id, whose setter is private.
        super();
    }

    /** Create a new PublishFileDetailsVO instance. */
    public PublishFileDetailsVO(
        ObjectId objectId,

        Date lastModifyDate,

        Date retrieveDate,

        InternalJobId jobId,

        String channelName,

        String channelFullPath,

        String destinationName,

        String destinationFullPath,

        ResourceId resourceId,
        VersionId versionId,

        VersionNumber versionNumber,
        VersionId masterVersionId,

        VersionNumber masterVersionNumber,
        
        String outputPath,
        String userName,
        Timestamp lastModifiedTime) {

        // The superclass takes the object id and the two dates. This class's field initializers
        // run after this call returns and set every property to null, so each setter below reports
        // null as the old value.
        super(objectId, lastModifyDate, retrieveDate);

        // setJobId is private, so only this constructor and cloneObject can give the object its
        // job id.
        this.setJobId(jobId);
        this.setChannelName(channelName);
        this.setChannelFullPath(channelFullPath);
        this.setDestinationName(destinationName);
        this.setDestinationFullPath(destinationFullPath);
        this.setResourceId(resourceId);
        this.setVersionId(versionId);
        this.setMasterVersionId(masterVersionId);
        this.setVersionNumber(versionNumber);
        this.setMasterVersionNumber(masterVersionNumber);
        this.setOutputPath(outputPath);
        this.setUserName(userName);
        this.setLastModifiedTime(lastModifiedTime);
    }

    public void setOutputPath(String value) {
        // The change is reported before the assignment so the call receives the previous output
        // path as the old value. Swapping the two lines would pass the new value as both old and
        // new, and every setter here keeps the same order.
        propertyChanged(OUTPUT_PATH, this.outputPath, value);
        this.outputPath = value;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setUserName(String value) {
        propertyChanged(USERNAME, this.userName, value);
        this.userName = value;
    } 

    public String getUserName() {
        return userName;
    }
    
    public InternalJobId getJobId() {
        return jobId;

    }

    private void setJobId(InternalJobId value) {
        propertyChanged(JOB_ID, this.jobId, value);
        this.jobId = value;
    }

    public void setLastModifiedTime(Timestamp value) {
        propertyChanged(LAST_MODIFIED_TIME, this.lastModifiedTime, value);
        this.lastModifiedTime = value;
    }    

    public Timestamp getLastModifiedTime() {
        return lastModifiedTime;
    }
    
    public VersionId getVersionId() {
        return versionId;

    }

    public void setVersionId(VersionId value) {
        propertyChanged(VERSION_ID, this.versionId, value);
        this.versionId = value;
    }

    public VersionNumber getVersionNumber() {
        return versionNumber;

    }

    public void setVersionNumber(VersionNumber value) {
        propertyChanged(VERSION_NUMBER, this.versionNumber, value);
        this.versionNumber = value;
    }
    
    public ResourceId getResourceId() {
        return resourceId;

    }

    public void setResourceId(ResourceId value) {
        propertyChanged(RESOURCE_ID, this.resourceId, value);
        this.resourceId = value;
    }
    

    public String getDestinationFullPath() {
        return destinationFullPath;

    }

    public void setDestinationFullPath(String value) {
        propertyChanged(DESTINATION_FULLPATH, this.destinationFullPath, value);
        this.destinationFullPath = value;
    }
    
    public String getDestinationName() {
        return destinationName;

    }

    public void setDestinationName(String value) {
        propertyChanged(DESTINATION_NAME, this.destinationName, value);
        this.destinationName = value;
    }

    public String getChannelFullPath() {
        return channelFullPath;

    }

    public void setChannelFullPath(String value) {
        propertyChanged(CHANNEL_FULLPATH, this.channelFullPath, value);
        this.channelFullPath = value;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String value) {
        propertyChanged(CHANNEL_NAME, this.channelName, value);
        this.channelName = value;
    }
    
    public VersionId getMasterVersionId() {
        return masterVersionId;
    }

    public void setMasterVersionId(VersionId value) {
        propertyChanged(MASTER_VERSION_ID, this.masterVersionId, value);
        this.masterVersionId = value;
    }

    public VersionNumber getMasterVersionNumber() {
        return masterVersionNumber;
    }

    public void setMasterVersionNumber(VersionNumber value) {
        propertyChanged(MASTER_VERSION_NUMBER, this.masterVersionNumber,
            value);
        this.masterVersionNumber = value;
    }


    /**
     * Returns true if this PublishFileDetailsVO is the same as the object
     * argument.
     * 
     * @param object
     * @return true if this PublishFileDetailsVO is the same as the object
     *         argument, otherwise false.
     */
    public boolean equals(Object object) {

        // Equality is wholly delegated to the superclass; no field declared in this class is
        // compared here.
        return super.equals(object);
    }

    /**
     * Returns a String describing this ValueObject.
     * 
     * @return a String describing this ValueObject.
     */
    public String toString() {
        // Each line has the form Label: [value], and a null property prints as [null] because
        // string concatenation turns null into that text.
        final StringBuffer sb = new StringBuffer();

        sb.append(super.toString() + "\n");
        sb.append("JobId: [" + getJobId() + "]\n");
        sb.append("Channel Name: [" + getChannelName() + "]\n");
        sb.append("Channel FullPath: [" + getChannelFullPath() + "]\n");
        sb.append("Destination Name: [" + getDestinationName() + "]\n");
        sb.append("Destination FullPath: [" + getDestinationFullPath() + "]\n");
        sb.append("ResourceId: [" + getResourceId() + "]\n");
        sb.append("VersionId: [" + getVersionId() + "]\n");
        sb.append("MasterVersionId: [" + getMasterVersionId() + "]\n");
        sb.append("OutputPath: [" + getOutputPath() + "]\n");
        sb.append("UserName: [" + getUserName() + "]\n");
        sb.append("LastModifiedTime: [" + getLastModifiedTime() + "]\n"); 
        
        return sb.toString();
    }

    public PublishFileDetailsVO cloneObject() {
        PublishFileDetailsVO result = null;

        // cloneHelper supplies the new instance, cast to this class. The reference fields listed
        // below are then set on it through the setters to results of cloneObject, new String or
        // Timestamp.clone.
        result = (PublishFileDetailsVO) super.cloneHelper();
        // Each property copied here must be non-null. A null job, resource, version or master
        // version id makes its cloneObject call throw NullPointerException. A null name, path,
        // user name or output path does the same in new String, and a null last-modified time
        // fails on clone.
        result.setJobId((InternalJobId) getJobId().cloneObject());
        result.setChannelName(new String(getChannelName()));
        result.setChannelFullPath(new String(getChannelFullPath()));
        result.setDestinationName(new String(getDestinationName()));
        result.setDestinationFullPath(new String(getDestinationFullPath()));
        result.setResourceId((ResourceId) getResourceId().cloneObject());
        result.setVersionId((VersionId) getVersionId().cloneObject());
        result.setUserName(new String(getUserName()));
        result.setOutputPath(new String(getOutputPath()));
        result.setMasterVersionId((VersionId) getMasterVersionId().cloneObject());
        // Timestamp.clone is declared to return Object, hence the cast back to Timestamp.
        result.setLastModifiedTime((Timestamp) getLastModifiedTime().clone());
        return result;
    }

    private InternalJobId jobId = null;
    private String channelName = null;
    private String channelFullPath = null;
    private String destinationName = null;
    private String destinationFullPath = null;
    private ResourceId resourceId = null;
    private VersionId versionId = null;
    private VersionId masterVersionId = null;
    private VersionNumber versionNumber = null;
    private VersionNumber masterVersionNumber = null;
    private String userName = null;
    private String outputPath = null;
    private Timestamp lastModifiedTime = null;
}
