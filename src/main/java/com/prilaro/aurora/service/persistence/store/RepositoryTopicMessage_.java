/*
 * Holds one message record's fields and moves them to and from HashMaps keyed by the string
 * constants below. initializeProps fills the fields from a map whose values are in stored form:
 * BigDecimal for ids and long codes, Integer for flags and statuses. serializeProps builds the
 * reverse map from the fields. translateProps does the same conversion for a caller-built map of
 * Java-typed values and converts only the keys present, so it can feed partial key sets. equals,
 * hashCode and toString all cover the full field set, and cloneObject copies the mutable
 * references so a copy can be changed without touching the source.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.MessageId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class RepositoryTopicMessage_ extends PersistentObject
{ 
    
    /**
     * Shared by all instances and used only by cloneObject, to report a failed clone.
     */
    static EventLogger logger = EventLogger.getInstance(RepositoryTopicMessage_.class.getName(), componentName);
    // Property names.
    
    
    public final static String MESSAGE_ID = "messageId";    
    /**
     * Each constant is a map key in initializeProps, serializeProps and translateProps, so
     * changing a value changes the key that every property map must carry.
     */
    public static final String TYPE = "type";    
	public static final String RESOURCE_ID = "resourceId";
	public static final String VERSION_ID = "versionId";
	public static final String IS_NEW_VERSION = "isNewVersion";
	public static final String FILE_TYPE = "fileType";
	public static final String MIME_TYPE = "mimeType";
	public static final String FILE_EXTENSION = "fileExtension";
	public static final String CONTENT_TYPE = "contentType";
	public static final String CONTENT_TYPE_NAME = "contentTypeName";
	public static final String SUB_RESOURCE_TYPE = "subResourceType";
	public static final String VISIBILITY = "visibility";
	public static final String NAME = "name";
	public static final String PATH = "path";
	public static final String FOLDER = "folder";
	public static final String ROOT_FOLDER = "rootFolder";
	// Rendition status ....
	public static final String RENDITION_STATUS = "renditionStatus";
	/**
	 * Rendition, indexing and resaudit each have an int status key and a String error key, and the
	 * statuses travel as Integer in every map.
	 */
	public static final String RENDITION_ERROR = "renditionError";
	public static final String INDEXING_STATUS = "indexingStatus";
	public static final String INDEXING_ERROR = "indexingError";
	public static final String RESAUDIT_STATUS = "resauditStatus";
	public static final String RESAUDIT_ERROR = "resauditError";  
    public static final String TIMESTAMP = "timestamp";
    public static final String IS_DELETED = "isDeleted";
    
    
    // Member variables.
    
    private MessageId messageId = null;
    /**
     * The status ints default to 0 and the booleans to false when a map lacks their key.
     * initializeProps also leaves them untouched when the key's value is null.
     */
    private String type;
	private int renditionStatus;
	private String renditionError;
	private int indexingStatus;
	private String indexingError;
	private int resAuditStatus;
	private String resAuditError;
	private Date timestamp;
	private boolean isDeleted;
	
	/**
	 * Like messageId, resourceId and versionId stay null until set, and serializeProps leaves
	 * their keys out while they are null rather than storing null.
	 */
	private ResourceId resourceId;
	private VersionId versionId;
	private boolean isNewVersion;
	/**
	 * The numeric codes are held as long here but stored as BigDecimal, and initializeProps and
	 * serializeProps convert them in each direction.
	 */
	private long fileType;
	private String mimeType;
	private String fileExtension;
	private long contentType;
	private String contentTypeName;
	private long subResourceType;
	private int visibility;
	private String name;
	private String path;
	private String folder;
	private String rootFolder;
	

    // Accessors.
    
    
    public MessageId getMessageId()
    {
        return messageId;
    }

    public void setMessageId(MessageId newMessageId)
    {
        this.messageId = newMessageId;
    }

    public ResourceId getResourceId()
    {
    	return resourceId;
    }
    
    public void setResourceId(ResourceId newResourceId) 
    {
    	this.resourceId = newResourceId;
    }
    
    public VersionId getVersionId()
    {
    	return versionId;
    }
    
    public void setVersionId(VersionId newVersionId)
    {
    	this.versionId = newVersionId;
    }
    
    public String getType()
    {
        return type;
    }

    public void setType(String newType)
    {
        type = newType;
    }
    
    public int getRenditionStatus()
    {
    	return this.renditionStatus;
    }
    
    public void setRenditionStatus(int newRenditionStatus)
    {
    	this.renditionStatus = newRenditionStatus;
    }
    
    public String getRenditionError()
    {
    	return this.renditionError;
    }
    
    public void setRenditionError(String newRenditionError)
    {
    	this.renditionError = newRenditionError;
    }
    
    public int getIndexingStatus()
    {
    	return this.indexingStatus;
    }
    
    public void setIndexingStatus(int newIndexingStatus)
    {
    	this.indexingStatus = newIndexingStatus;
    }
    
    public String getIndexingError()
    {
    	return this.indexingError;
    }
    
    public void setIndexingError(String newIndexingError)
    {
    	this.indexingError = newIndexingError;
    }
    
    public int getResAuditStatus()
    {
    	return this.resAuditStatus;
    }
    
    public void setResAuditStatus(int newResAuditStatus)
    {
    	this.resAuditStatus = newResAuditStatus;
    }
    
    public String getResAuditError()
    {
    	return this.resAuditError;
    }
    
    public void setResAuditError(String newResAuditError)
    {
    	this.resAuditError = newResAuditError;
    }
    
    public Date getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(Date newTimestamp)
    {
        timestamp = newTimestamp;
    }

    /**
     * The flag is held as a boolean but goes through the maps as an Integer via TypeConverter.
     */
    public boolean getIsDeleted()
    {
        return isDeleted;
    }

    public void setIsDeleted(boolean newIsDeleted)
    {
        isDeleted = newIsDeleted;
    }

    public boolean getIsNewVersion()
    {
    	return isNewVersion;
    }
    
    public void setIsNewVersion(boolean newIsNewVersion) 
    {
    	this.isNewVersion = newIsNewVersion;
    }
    
    public long getFileType()
    {
    	return this.fileType;
    }
    
    public void setFileType(long newFileType)
    {
    	this.fileType = newFileType;
    }
    
    public long getContentType()
    {
    	return this.contentType;
    }
    
    public void setContentType(long newContentType)
    {
    	this.contentType = newContentType;
    }
    
    public long getSubResourceType()
    {
    	return this.subResourceType;
    }
    
    public void setSubResourceType(long newSubResourceType)
    {
    	this.subResourceType = newSubResourceType;
    }
    
    public String getMimeType()
    {
    	return mimeType;
    }
    
    public void setMimeType(String newMimeType)
    {
    	this.mimeType = newMimeType;
    }
    
    public String getFileExtension()
    {
    	return this.fileExtension;
    }
    
    public void setFileExtension(String newFileExtension)
    {
    	this.fileExtension = newFileExtension;
    }
    
    public String getContentTypeName()
    {
    	return this.contentTypeName;
    }
    
    public void setContentTypeName(String newContentTypeName)
    {
    	this.contentTypeName = newContentTypeName;
    }
    
    public String getName()
    {
    	return this.name;
    }
    
    public void setName(String newName)
    {
    	this.name = newName;
    }

    public String getPath()
    {
    	return this.path;
    }
    
    public void setPath(String newPath)
    {
    	this.path = newPath;
    }

    public String getFolder()
    {
    	return this.folder;
    }
    
    public void setFolder(String newFolder)
    {
    	this.folder = newFolder;
    }
    
    public String getRootFolder()
    {
    	return this.rootFolder;
    }
    
    public void setRootFolder(String newRootFolder)
    {
    	this.rootFolder = newRootFolder;
    }

    public int getVisibility()
    {
    	return this.visibility;
    }
    
    public void setVisibility(int newVisibility)
    {
    	this.visibility = newVisibility;
    }
    
    // Initialization and storage methods.
    // ===================================
    public void initializeProps(HashMap props)
    {
        // An empty map returns before any field changes, and a null map throws
        // NullPointerException here. A field whose key is absent or null keeps its current value,
        // so calling this on a filled object merges the map in rather than replacing the object's
        // state.
        if (props.isEmpty()) return;

        // Stored ids arrive as BigDecimal, and a value of any other type throws ClassCastException
        // here. The BigDecimal becomes a long before it is wrapped in a MessageId.
        if (props.get(MESSAGE_ID) != null)
            this.messageId = new MessageId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(MESSAGE_ID)));
        if (props.get(TYPE) != null)
        	this.type = (String) props.get(TYPE); 
        if (props.get(RENDITION_STATUS) != null)
        	renditionStatus = (Integer) props.get(RENDITION_STATUS);
        if (props.get(RENDITION_ERROR) != null)
        	renditionError = (String) props.get(RENDITION_ERROR);
        if (props.get(INDEXING_STATUS) != null)
        	indexingStatus = (Integer) props.get(INDEXING_STATUS);
        if (props.get(INDEXING_ERROR) != null)
        	indexingError = (String) props.get(INDEXING_ERROR);
        if (props.get(RESAUDIT_STATUS) != null)
        	resAuditStatus = (Integer) props.get(RESAUDIT_STATUS);
        if (props.get(RESAUDIT_ERROR) != null)
        	resAuditError = (String) props.get(RESAUDIT_ERROR);
        if (props.get(TIMESTAMP) != null)
            this.timestamp = (Date) props.get(TIMESTAMP);
        if (props.get(IS_DELETED) != null)
            this.isDeleted = TypeConverter.integerToBoolean((Integer) props.get(IS_DELETED));
        
        if (props.get(RESOURCE_ID) != null)
            this.resourceId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(RESOURCE_ID)));
        
        if (props.get(VERSION_ID) != null)
            this.versionId = new VersionId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(VERSION_ID)));
        
        if (props.get(IS_NEW_VERSION) != null)
            this.isNewVersion = TypeConverter.integerToBoolean((Integer) props.get(IS_NEW_VERSION));
        
        // fileType, contentType and subResourceType are read as BigDecimal, the same form
        // serializeProps writes through longToBigDecimal.
        if (props.get(FILE_TYPE) != null)
            this.fileType = TypeConverter.bigDecimalToLong((BigDecimal) props.get(FILE_TYPE));

        if (props.get(CONTENT_TYPE) != null)
            this.contentType = TypeConverter.bigDecimalToLong((BigDecimal) props.get(CONTENT_TYPE));

        if (props.get(SUB_RESOURCE_TYPE) != null)
            this.subResourceType = TypeConverter.bigDecimalToLong((BigDecimal) props.get(SUB_RESOURCE_TYPE));

        if (props.get(MIME_TYPE) != null)
        	this.mimeType = (String) props.get(MIME_TYPE); 
        
        if (props.get(FILE_EXTENSION) != null)
        	this.fileExtension = (String) props.get(FILE_EXTENSION); 
	
        if (props.get(CONTENT_TYPE_NAME) != null)
        	this.contentTypeName = (String) props.get(CONTENT_TYPE_NAME); 
	    
        // The name and location strings are taken as they are, with no trimming or checks.
        if (props.get(NAME) != null)
	    	this.name = (String) props.get(NAME);
     	
	    if (props.get(PATH) != null)
     		this.path = (String) props.get(PATH);
     		
	    if (props.get(FOLDER) != null)
	     	this.folder = (String) props.get(FOLDER);
	 		
	    if (props.get(ROOT_FOLDER) != null)
	     	this.rootFolder = (String) props.get(ROOT_FOLDER);
	     
	    // visibility is cast to Integer, unlike the other numeric codes, which arrive as
	    // BigDecimal.
	    if (props.get(VISIBILITY) != null)
	        this.visibility = (Integer) props.get(VISIBILITY);

    }
 
    public HashMap serializeProps()
    {
        // Builds a fresh map on each call, so callers can change it without affecting this object.
        HashMap props = new HashMap();
        
        // Only the three ids are skipped when null. Every other key is always put, with null
        // values for unset strings and the timestamp, which HashMap allows.
        if (messageId != null)
            props.put(MESSAGE_ID, TypeConverter.idToBigDecimal(messageId));
        props.put(TYPE, type);
        // Primitive ints are boxed, so an unset status is written as 0 rather than left out. For
        // example, a new object serializes renditionStatus as Integer 0 and renditionError as
        // null.
        props.put(RENDITION_STATUS, new Integer(renditionStatus));
        props.put(RENDITION_ERROR, renditionError);
        props.put(INDEXING_STATUS, new Integer(indexingStatus));
        props.put(INDEXING_ERROR, indexingError);
        props.put(RESAUDIT_STATUS, new Integer(resAuditStatus));
        props.put(RESAUDIT_ERROR, resAuditError);
        props.put(TIMESTAMP, timestamp);
        // The boolean goes out as the Integer from booleanToInteger, which initializeProps reads
        // back with integerToBoolean.
        props.put(IS_DELETED, TypeConverter.booleanToInteger(new Boolean(isDeleted)));
        
        if (resourceId != null)
        	props.put(RESOURCE_ID, TypeConverter.idToBigDecimal(resourceId));
        	
        if (versionId != null)
        	props.put(VERSION_ID, TypeConverter.idToBigDecimal(versionId));
        	
        props.put(IS_NEW_VERSION, TypeConverter.booleanToInteger(new Boolean(isNewVersion)));
        
        // The long codes are always written, even when they are zero.
        props.put(FILE_TYPE, TypeConverter.longToBigDecimal(fileType));
        props.put(CONTENT_TYPE, TypeConverter.longToBigDecimal(contentType));
        props.put(SUB_RESOURCE_TYPE, TypeConverter.longToBigDecimal(subResourceType));
        
        props.put(MIME_TYPE, mimeType);
        props.put(FILE_EXTENSION, fileExtension);
        props.put(CONTENT_TYPE_NAME, contentTypeName);
        props.put(NAME, name);
        props.put(PATH, path);
        props.put(FOLDER, folder);
        props.put(ROOT_FOLDER, rootFolder);
 		props.put(VISIBILITY, new Integer(visibility));                
        return props;
    }

    static public HashMap translateProps(HashMap props)
    {
        // Converts a map of Java-typed values into the stored forms used by serializeProps,
        // copying only the keys that appear. Ids come in as MessageId, ResourceId and VersionId,
        // flags as Boolean and codes as Long. Because of containsKey, a key mapped to null is
        // still copied, and String, Integer and Date entries pass the null through unchanged. For
        // example, {fileType: 5L, name: "a"} yields a two-entry map, with fileType converted by
        // longToBigDecimal and name kept as "a". Keys not listed below are dropped.
        HashMap pkeys = new HashMap();
        if (props.containsKey(MESSAGE_ID))
            pkeys.put(MESSAGE_ID, TypeConverter.idToBigDecimal((MessageId) props.get(MESSAGE_ID)));
        if (props.containsKey(TYPE))
            pkeys.put(TYPE, props.get(TYPE));
        if (props.containsKey(RENDITION_STATUS))
        	pkeys.put(RENDITION_STATUS, (Integer) props.get(RENDITION_STATUS));
        if (props.containsKey(RENDITION_ERROR))
        	pkeys.put(RENDITION_ERROR, props.get(RENDITION_ERROR));
        if (props.containsKey(INDEXING_STATUS))
        	pkeys.put(INDEXING_STATUS, (Integer) props.get(INDEXING_STATUS));
        if (props.containsKey(INDEXING_ERROR))
        	pkeys.put(INDEXING_ERROR, props.get(INDEXING_ERROR));
        if (props.containsKey(RESAUDIT_STATUS))
        	pkeys.put(RESAUDIT_STATUS, (Integer) props.get(RESAUDIT_STATUS));
        if (props.containsKey(RESAUDIT_ERROR))
        	pkeys.put(RESAUDIT_ERROR, props.get(RESAUDIT_ERROR));
        if (props.containsKey(TIMESTAMP))
            pkeys.put(TIMESTAMP, (Date) props.get(TIMESTAMP));
        if (props.containsKey(IS_DELETED))
            pkeys.put(IS_DELETED, TypeConverter.booleanToInteger((Boolean) props.get(IS_DELETED)));
        if (props.containsKey(RESOURCE_ID))
            	pkeys.put(RESOURCE_ID, TypeConverter.idToBigDecimal((ResourceId) props.get(RESOURCE_ID)));
        	
        if (props.containsKey(VERSION_ID))
        	pkeys.put(VERSION_ID, TypeConverter.idToBigDecimal((VersionId) props.get(VERSION_ID)));
        	
		if (props.containsKey(IS_NEW_VERSION))
			pkeys.put(IS_NEW_VERSION, TypeConverter.booleanToInteger((Boolean) props.get(IS_NEW_VERSION)));
      
        if (props.containsKey(FILE_TYPE))
        	pkeys.put(FILE_TYPE, TypeConverter.longToBigDecimal((Long) props.get(FILE_TYPE)));
        
        if (props.containsKey(CONTENT_TYPE))
        	pkeys.put(CONTENT_TYPE, TypeConverter.longToBigDecimal((Long) props.get(CONTENT_TYPE)));
        	
        if (props.containsKey(SUB_RESOURCE_TYPE))
        	pkeys.put(SUB_RESOURCE_TYPE, TypeConverter.longToBigDecimal((Long) props.get(SUB_RESOURCE_TYPE)));
        	
        if (props.containsKey(MIME_TYPE))
            pkeys.put(MIME_TYPE, (String) props.get(MIME_TYPE));
        
        if (props.containsKey(FILE_EXTENSION))
            pkeys.put(FILE_EXTENSION, (String) props.get(FILE_EXTENSION));
       
        if (props.containsKey(CONTENT_TYPE_NAME))
            pkeys.put(CONTENT_TYPE_NAME, (String) props.get(CONTENT_TYPE_NAME));

        if (props.containsKey(NAME))
            pkeys.put(NAME, (String) props.get(NAME));

        if (props.containsKey(PATH))
            pkeys.put(PATH, (String) props.get(PATH));
        
        if (props.containsKey(FOLDER))
            pkeys.put(FOLDER, (String) props.get(FOLDER));
        
        if (props.containsKey(ROOT_FOLDER))
            pkeys.put(ROOT_FOLDER, (String) props.get(ROOT_FOLDER));
            
        // visibility stays an Integer, matching what initializeProps expects.
        if (props.containsKey(VISIBILITY))
        	pkeys.put(VISIBILITY, (Integer) props.get(VISIBILITY));
        
        return pkeys;
    }

    /**
     * Returns the property name of the key field, not an id value.
     */
    static public String getId()
    {
        return MESSAGE_ID;
    }

    static public String getIdClass()
    {
        // A fixed name for the key's type, paired with getId.
        return "MessageId";
    }

    public ObjectId getIdObject()
    {
        // Returns a new MessageId from its no-argument constructor, not this object's messageId.
        return new MessageId();
    }

    // ObjectId class methods.
    // =======================
    public boolean equals(Object obj)
    {
        // instanceof also rejects null, so equals(null) returns false. Subclass instances pass
        // this check.
        if (!(obj instanceof RepositoryTopicMessage_)) return false;
        RepositoryTopicMessage_ that = (RepositoryTopicMessage_) obj;
       
        // Every field takes part: reference fields go through MiscUtil.safeEquals and primitives
        // through ==. A field added to toString must also be compared here, or two objects that
        // are equal could print, and so hash, differently.
        if((MiscUtil.safeEquals(this.messageId, that.messageId) &&
        	MiscUtil.safeEquals(this.type, that.type) &&                
        	MiscUtil.safeEquals(this.timestamp, that.timestamp) &&
        	this.isDeleted == that.isDeleted && 
        	
        	MiscUtil.safeEquals(this.resourceId, that.resourceId) &&  
        	MiscUtil.safeEquals(this.versionId, that.versionId) &&  
        	this.isNewVersion == that.isNewVersion &&  
        	this.fileType == that.fileType &&  
        	this.contentType == that.contentType &&  
        	this.subResourceType == that.subResourceType &&  
        	MiscUtil.safeEquals(this.mimeType, that.mimeType) &&  
        	MiscUtil.safeEquals(this.fileExtension, that.fileExtension) &&  
        	MiscUtil.safeEquals(this.contentTypeName, that.contentTypeName) &&  
        	MiscUtil.safeEquals(this.name, that.name) &&  
        	MiscUtil.safeEquals(this.path, that.path) &&  
        	MiscUtil.safeEquals(this.folder, that.folder) &&  
        	MiscUtil.safeEquals(this.rootFolder, that.rootFolder) &&  
        	this.visibility == that.visibility &&
        	
        	this.renditionStatus == that.renditionStatus &&
        	MiscUtil.safeEquals(this.renditionError, that.renditionError) &&
        	this.indexingStatus == that.indexingStatus &&
        	MiscUtil.safeEquals(this.indexingError, that.indexingError) &&
        	this.resAuditStatus == that.resAuditStatus &&
        	MiscUtil.safeEquals(this.resAuditError, that.resAuditError)))
        	
            return true;
        return false;
    }
    
    public RepositoryTopicMessage_ cloneObject()
    {
    	// ret stays null if clone() throws, so the catch returns null to the caller.
    	RepositoryTopicMessage_ ret = null;
        
        try 
        {
            // clone() gives a field-by-field copy. Strings and primitives can be shared as they
            // are, while the id objects and the Date are replaced below so that changing them on
            // the copy leaves this object unchanged.
            ret = (RepositoryTopicMessage_) clone();
            if (messageId != null) ret.messageId = (MessageId) messageId.cloneObject();
            if (timestamp != null) ret.timestamp = (Date) timestamp.clone();
            if (resourceId != null) ret.resourceId = (ResourceId) resourceId.cloneObject();
            if (versionId != null) ret.versionId = (VersionId) versionId.cloneObject();
            return ret;
        }
        catch (CloneNotSupportedException e)
        {
            // Logs the CloneNotSupportedException that Object.clone throws when the class is not
            // Cloneable, then returns null.
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e);
            return ret;
        }
    }
    
    public int hashCode()
    {
        // The hash comes from toString, so any change to toString's format or fields changes every
        // hash value.
        return this.toString().hashCode();
    }
    
    public String toString()
    {
        // Prints every field on its own line. Null ids and a null timestamp print as "null"
        // explicitly, statuses are wrapped in braces, and booleans print as TRUE or FALSE. For
        // example, a new object starts with "MessageId : { null } " followed by "\nType : null".
        String ret = "MessageId : { " +
        				(messageId != null ? messageId.toString() : "null") +
        			 " } " +
					 "\nType : " + type +        			 
                     "\nResourceId : { " +
                     	(resourceId != null ? resourceId.toString() : "null") +
                     " } " +
                     "\nVersionId : { " +
				 		(versionId != null ? versionId.toString() : "null") +
                     " } " +
                     "\nIsNewVersion : " + (isNewVersion ? "TRUE" : "FALSE") +
                     "\nFileType : " + fileType +
                     "\nContentType : " + contentType +
                     "\nSubResourceType : " + subResourceType +
                     "\nMimeType : " + mimeType +
                     "\nFileExtension : " + fileExtension +
                     "\nContentTypeName : " + contentTypeName +
                     "\nName : " + name +
                     "\nPath : " + path +
                     "\nFolder : " + folder +
                     "\nRootFolder : " + rootFolder +
					 "\nVisibility : " + visibility +
					 "\nTimestamp : " + (timestamp != null ? timestamp.toString() : "null") +
	                 "\nRenditionStatus : { " + String.valueOf(renditionStatus) + " } " +
	                 "\nRenditionError : " + renditionError +
	                 "\nIndexingStatus : { " + String.valueOf(indexingStatus) + " } " +
	                 "\nIndexingError : " + indexingError +
	                 "\nResAuditStatus : { " + String.valueOf(resAuditStatus) + " } " +
	                 "\nResAuditError : " + resAuditError +
	                 "\nIsDeleted : " + (isDeleted ? "TRUE" : "FALSE");

        return ret;
    }   
   
}
