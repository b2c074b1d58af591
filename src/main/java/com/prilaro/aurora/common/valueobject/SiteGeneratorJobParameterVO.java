/*
 * Holds the parameters of one site generation job: the job it belongs to, a channel, a destination
 * and a folder (each given as a version id, a name and a full path), an as-of timestamp, three
 * Boolean options, and creation and modification times. Most setters pass the property's name, its
 * previous value and its new value to the inherited propertyChanged before storing the new value.
 * The id and the job id are stored without that call. cloneObject starts from the base class copy
 * and then sets a fresh copy of every field through the same setters.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.SiteGeneratorJobParameterId;
import com.prilaro.aurora.common.objectid.VersionId;

import java.sql.Timestamp;
import java.util.Date;

public class SiteGeneratorJobParameterVO extends AbstractValueObject
{
	//column names
	public static final String SITEGENERATOR_JOB_PARAMETER_ID   = "siteGeneratorJobParameterId";
    /**
     * These strings are the property names that the setters pass to propertyChanged, so renaming
     * one changes the name the base class receives. Neither SITEGENERATOR_JOB_PARAMETER_ID nor
     * JOB_ID is passed anywhere in this class, because their setters skip propertyChanged.
     */
    public static final String JOB_ID                     		= "jobId";  
    public static final String CHANNEL_ID                       = "channelId";
    public static final String CHANNEL_NAME               		= "channelName";
    public static final String CHANNEL_FULLPATH           		= "channelFullpath";
    public static final String DESTINATION_ID                   = "destinationId";
    public static final String DESTINATION_NAME           		= "destinationName";
    public static final String DESTINATION_FULLPATH       		= "destinationFullpath";
    public static final String FOLDER_ID                     	= "folderId";
    public static final String FOLDER_NAME              		= "folderName";
    public static final String FOLDER_FULLPATH	        		= "folderFullpath";
    public static final String ASOFDATE                     	= "asOfDate";
    public static final String ISRECURSIVE                      = "isRecursive";
    public static final String ISANALYZE               			= "isAnalyze";
    public static final String ISINCREMENTAL              		= "isIncremental";
    public static final String CREATION_TIME                	= "creationTime";
    public static final String LAST_MODIFIED_TIME               = "lastModifiedTime";
 
    /*
     * Constructors
     */

    public SiteGeneratorJobParameterVO(){}
    
	/**
	 * The id goes to the base class and to the siteGeneratorJobParameterId field through its
	 * setter. Every other argument passes through its setter, so each one
	 * except jobId is reported through propertyChanged as a change from null.
	 */
	public SiteGeneratorJobParameterVO(SiteGeneratorJobParameterId id, 
                                       Date lastModifyDate, 
                                       Date retrieveDate,
                            		   InternalJobId jobId,
                                       VersionId channelId,
                            		   String channelName,
                            		   String channelFullpath,
                            		   VersionId destinationId,
                            		   String destinationName,
                            		   String destinationFullpath,
                            		   VersionId folderId,
                            		   String folderName,
                            		   String folderFullpath,    
                            		   Timestamp asOfDate,
                            		   Boolean isRecursive,
                            		   Boolean isAnalyze,
                            		   Boolean isIncremental,
                            		   Date creationTime,
                            		   Date lastModifiedTime)
                            						 
    {
        // The two dates go only to the base constructor and have no setter here. They are separate
        // from the creationTime and lastModifiedTime fields set below.
        super(id,lastModifyDate,retrieveDate);
        // A later call to setSiteGeneratorJobParameterId changes only this class's field. It does
        // not change the id handed to the base constructor.
        this.setSiteGeneratorJobParameterId(id);
        this.setJobId(jobId);
        this.setChannelId(channelId);
        this.setChannelName(channelName);
        this.setChannelFullpath(channelFullpath);
        this.setDestinationId(destinationId);
        this.setDestinationName(destinationName);
        this.setDestinationFullpath(destinationFullpath);
        this.setFolderId(folderId);
        this.setFolderName(folderName);
        this.setFolderFullpath(folderFullpath);
        this.setAsOfDate(asOfDate);
        this.setIsRecursive(isRecursive);
        this.setIsAnalyze(isAnalyze);
        this.setIsIncremental(isIncremental);
        this.setCreationTime(creationTime);
        this.setLastModifiedTime(lastModifiedTime);
    }

    /*
     * Accessor/Mutator Methods
     */
    
    public Boolean getIsRecursive(){
        // Returns the Boolean object itself, which is null until a value is set. A caller that
        // unboxes it directly gets a NullPointerException in that case.
        return this.recursive;
    }
    
    /**
     * @param isRecursive
     */
    public void setIsRecursive(Boolean isRecursive)
    {
        // The old value is read before the assignment on the next line. Swapping the two lines
        // would report the new value as both old and new. Every notifying setter below follows the
        // same order.
        propertyChanged(ISRECURSIVE, recursive, isRecursive);
        recursive = isRecursive;
    }
    
    public Boolean getIsAnalyze(){
        return this.analyze;
    }
    
    /**
     * @param isAnalyze
     */
    public void setIsAnalyze(Boolean isAnalyze)
    {
        propertyChanged(ISANALYZE, analyze, isAnalyze);
        analyze = isAnalyze;
    }
    
    public Boolean getIsIncremental(){
        return this.incremental;
    }
    
    /**
     * @param isIncremental
     */
    public void setIsIncremental(Boolean isIncremental)
    {
        propertyChanged(ISINCREMENTAL, incremental, isIncremental);
        incremental = isIncremental;
    }
    
    public Timestamp getAsOfDate(){
        return this.asOfDate;
    }
    
    /**
     * @param asOfDate
     */
    public void setAsOfDate(Timestamp asOfDate)
    {
        // The parameter shadows the field, so this.asOfDate is the old value and the bare name is
        // the new one.
        propertyChanged(ASOFDATE, this.asOfDate, asOfDate);
        this.asOfDate = asOfDate;
    }
    
    public VersionId getFolderId(){
        return this.folderId;
    }
   
    public void setFolderId(VersionId folderId)
    {
        propertyChanged(FOLDER_ID, this.folderId, folderId);
        this.folderId = folderId;
    }
   
    public String getFolderName(){
        return this.folderName;
    }
    
    public void setFolderName(String folderName)
    {
        propertyChanged(FOLDER_NAME, this.folderName, folderName);
        this.folderName = folderName;
    }
    
    public String getFolderFullpath(){
        return this.folderFullpath;
    }
    
    public void setFolderFullpath(String folderFullpath)
    {
        propertyChanged(FOLDER_FULLPATH, this.folderFullpath, folderFullpath);
        this.folderFullpath = folderFullpath;
    }
    
    public VersionId getDestinationId(){
        return this.destinationId;
    }
    
    public void setDestinationId(VersionId destinationId)
    {
        propertyChanged(DESTINATION_ID, this.destinationId, destinationId);
        this.destinationId = destinationId;
    }
    
    public String getDestinationName(){
        return this.destinationName;
    }

    public void setDestinationName(String destinationName)
    {
        propertyChanged(DESTINATION_NAME, this.destinationName, destinationName);
        this.destinationName = destinationName;
    }
    
    public String getDestinationFullpath(){
        return this.destinationFullpath;
    }
    
    public void setDestinationFullpath(String destinationFullpath)
    {
        propertyChanged(DESTINATION_FULLPATH, this.destinationFullpath, destinationFullpath);
        this.destinationFullpath = destinationFullpath;
    }
    
    public VersionId getChannelId(){
        return this.channelId;
    }
    
    public void setChannelId(VersionId channelId)
    {
        propertyChanged(CHANNEL_ID, this.channelId, channelId);
        this.channelId = channelId;
    }
    
    public String getChannelName(){
        return this.channelName;
    }
    
    public void setChannelName(String channelName)
    {
        propertyChanged(CHANNEL_NAME, this.channelName, channelName);
        this.channelName = channelName;
    }
    
    public String getChannelFullpath(){
        return this.channelFullpath;
    }
    
    public void setChannelFullpath(String channelFullpath)
    {
        propertyChanged(CHANNEL_FULLPATH, this.channelFullpath, channelFullpath);
        this.channelFullpath = channelFullpath;
    }
    
    public SiteGeneratorJobParameterId getSiteGeneratorJobParameterId(){
        return this.siteGeneratorJobParameterId;
    }
    
    /**
     * @param siteGeneratorJobParameterId
     */
    public void setSiteGeneratorJobParameterId(SiteGeneratorJobParameterId siteGeneratorJobParameterId)
    {
        // Unlike the other setters, this one does not call propertyChanged, so replacing the id is
        // never reported.
        this.siteGeneratorJobParameterId = siteGeneratorJobParameterId;
    }
    
    public Date getLastModifiedTime(){
        return this.lastModifiedTime;
    }
    
    /**
     * @param lastModifiedTime
     */
    private void setLastModifiedTime(Date lastModifiedTime)
    {
        // This setter is private, as are setCreationTime and setJobId. Outside code can therefore
        // set these three values only through the full constructor, and cloneObject uses the
        // setters on the copy.
        propertyChanged(LAST_MODIFIED_TIME, this.lastModifiedTime, lastModifiedTime);
        this.lastModifiedTime = lastModifiedTime;
    }
    
    public Date getCreationTime(){
        return this.creationTime;
    }
    
    /**
     * @param creationTime
     */
    private void setCreationTime(Date creationTime)
    {
        propertyChanged(CREATION_TIME, this.creationTime, creationTime);
        this.creationTime = creationTime;
    }
    
    public InternalJobId getJobId()
    {
       return this.jobId;
    }
    /**
     * @param jobId
     */
    private void setJobId(InternalJobId jobId)
    {
        this.jobId = jobId;
    }
    
    /*
     * Standard Methods for Object
     */

    /**
     * @param object
     * @return boolean
     */
    public boolean equals(Object object)
    {
        // Delegates entirely to the base class. Nothing in this method compares the channel,
        // destination, folder, date or option fields declared here.
        return super.equals(object);
    }

    /**
     * @return java.lang.String
     */
    public String toString()
    {
	    // Writes the base class text, then one labelled line per property with the value in square
	    // brackets. A null field prints as the word null through string concatenation, so an unset
	    // isRecursive gives "Recursive: [null]".
	    StringBuffer sb = new StringBuffer();
	    
	    sb.append(super.toString() + "\n");
        sb.append("SiteGeneratorJobParameterId: [" + getSiteGeneratorJobParameterId() + "]\n");
        sb.append("JobId: [" + getJobId() + "]\n");
        sb.append("ChannelId: [" + getChannelId() + "]\n");
        sb.append("ChannelName: [" + getChannelName() + "]\n");
        sb.append("ChannelFullpath: [" + getChannelFullpath() + "]\n");
        sb.append("DestinationId: [" + getDestinationId() + "]\n");
        sb.append("DestinationName: [" + getDestinationName() + "]\n");
        sb.append("DestinationFullpath: [" + getDestinationFullpath() + "]\n");
        sb.append("FolderId: [" + getFolderId() + "]\n");
        sb.append("FolderName: [" + getFolderName() + "]\n");
        sb.append("FolderFullpath: [" + getFolderFullpath() + "]\n");
        sb.append("AsOfDate: [" + getAsOfDate() + "]\n");
        sb.append("Recursive: [" + getIsRecursive() + "]\n");
        sb.append("Analyze: [" + getIsAnalyze() + "]\n");
        sb.append("Incremental: [" + getIsIncremental() + "]\n");
        sb.append("CreationTime: [" + getCreationTime() + "]\n");
        sb.append("LastModifiedTime: [" + getLastModifiedTime() + "]\n");
	    return sb.toString();
    }

    /**
     * @return a deep copy of this SiteGeneratorJobParameterVO
     */
    public SiteGeneratorJobParameterVO cloneObject()
    {
	    // Each property is dereferenced to copy it, so every one must be non-null before this is
	    // called. That includes siteGeneratorJobParameterId.
	    // The setters used on the copy also call propertyChanged on it.
	    SiteGeneratorJobParameterVO result = null;

	    // The cast requires cloneHelper to return an instance of this class; otherwise it throws
	    // ClassCastException. Each field set below replaces whatever the base copy holds for it.
	    result = (SiteGeneratorJobParameterVO) super.cloneHelper();
	    // Ids are copied through their own cloneObject and then cast back to the declared types
	    // that the setters expect.
	    result.setSiteGeneratorJobParameterId((SiteGeneratorJobParameterId)getSiteGeneratorJobParameterId().cloneObject());
        result.setJobId((InternalJobId) getJobId().cloneObject());
        result.setChannelId((VersionId) getChannelId().cloneObject());
        // new String creates a distinct String object with the same characters as the original.
        result.setChannelName(new String(getChannelName()));
        result.setChannelFullpath(new String(getChannelFullpath()));
        result.setDestinationId((VersionId) getDestinationId().cloneObject());
        result.setDestinationName(new String(getDestinationName()));
        result.setDestinationFullpath(new String(getDestinationFullpath()));
        result.setFolderId((VersionId) getFolderId().cloneObject());
        result.setFolderName(new String(getFolderName()));
        result.setFolderFullpath(new String(getFolderFullpath()));
        // Timestamp and Date are mutable, so they are copied with clone rather than shared. A
        // later setTime on the original leaves the copy unchanged.
        result.setAsOfDate((Timestamp) getAsOfDate().clone());
        // booleanValue unboxes each flag and new Boolean wraps it again. The copy therefore holds
        // its own Boolean object with the same true or false value.
        result.setIsRecursive(new Boolean(getIsRecursive().booleanValue()));
        result.setIsAnalyze(new Boolean(getIsAnalyze().booleanValue()));
        result.setIsIncremental(new Boolean(getIsIncremental().booleanValue()));
        result.setCreationTime((Date) getCreationTime().clone());
        result.setLastModifiedTime((Date) getLastModifiedTime().clone());
	    return result;
    }

    /*
     * Instance Attributes
     */
    private SiteGeneratorJobParameterId siteGeneratorJobParameterId = null;
    /**
     * Every field starts as null. The no-argument constructor leaves them that way, and only the
     * full constructor or the setters fill them.
     */
    private InternalJobId jobId = null;
    private VersionId channelId = null;
    private String channelName = null;
    private String channelFullpath = null;
    private VersionId destinationId = null;
    private String destinationName = null;
    private String destinationFullpath = null;
    private VersionId folderId = null;
    private String folderName = null;
    private String folderFullpath = null;
    private Timestamp asOfDate = null;
    /**
     * The three option flags are Boolean objects, so each can be true, false or null.
     */
    private Boolean recursive = null;
    private Boolean analyze = null;
    private Boolean incremental = null;
    private Date creationTime = null;
    private Date lastModifiedTime = null;
}
