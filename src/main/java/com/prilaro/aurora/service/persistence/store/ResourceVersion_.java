/*
 * Holds one version record of a resource, made of ids for the resource, version, storage location,
 * modifying actor, master version and parent folder, plus a version number, comments, content
 * length, modification date, two flags, and name, description and path text. It moves between
 * object and map form in three ways. initializeProps reads a stored map of BigDecimal ids, Integer
 * numbers and flags, a Date and strings into the fields. serializeProps builds such a map from the
 * fields. translateProps turns a map of domain values into the same stored shape without an
 * instance. The version number is kept as one VersionNumber but stored as two Integer entries.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.StorageLocationId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.objectid.VersionNumber;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.repository.archive.ArchiveSessionId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class ResourceVersion_ extends PersistentObject {
		
    /**
     * In this class the logger is used only when cloning fails.
     */
    static EventLogger logger = EventLogger.getInstance(ResourceVersion_.class.getName(),ResourceVersion_.componentName);
    
    public static final String RESOURCE_ID = "resourceId";    
    public static final String VERSION_ID = "versionId";    
    public static final String COMMENTS = "comments";    
    /**
     * The two dotted keys hold the major and minor parts that together make up versionNum in the
     * map form.
     */
    public static final String VERSION_NUM_MAJOR = "versionNum.major";
    public static final String VERSION_NUM_MINOR = "versionNum.minor";
    public static final String VERSION_NUM = "versionNum";
    public static final String STORAGE_LOCATION_ID = "storageLocationId";    
    public static final String CONTENT_LENGTH = "contentLength";    
    public static final String CHECKED_OUT = "checkedOut";    
    public static final String MODIFIED_BY_ID = "modifiedById";    
    public static final String MODIFIED_DATE = "modifiedDate";    
    public static final String MASTER_VERSION_ID = "masterVersionId";    
    public static final String IS_LATEST = "isLatest";    
    /**
     * Only translateProps reads this key, and no field of this class holds an archive session id,
     * so serializeProps and initializeProps never see it.
     */
    public static final String ARCHIVE_SESSION_ID = "archiveSessionId";

    public static String NAME = "name";
    public static String DESCRIPTION = "description";
    public static String PARENT_FOLDER_ID = "parentFolderId";
    public static String FULL_PATH = "fullPath";
    
    // Declarations
    private ResourceId resourceId = null;
	private VersionId versionId = null;
	private String comments;
	/**
	 * This stays null until it is set or read from a map, and the major and minor accessors below
	 * dereference it, so one of those must happen first.
	 */
	private VersionNumber versionNum = null;
	private StorageLocationId storageLocationId = null;
	/**
	 * As a primitive it starts at 0, and serializeProps always writes it.
	 */
	private long contentLength;
	private ActorId modifiedById = null;
	private Date modifiedDate;
	private boolean checkedOut;
	private VersionId masterVersionId = null;
	/**
	 * This starts true, so a new version counts as latest until a map or setter says otherwise.
	 */
	private boolean isLatest = true;
	private String name;
	private String description;
	private ResourceId parentFolderId;
	private String fullPath;

	// Property Getters and Setters
    public ResourceId getResourceId()
    {
        return resourceId;
    }    
    public void setResourceId(ResourceId newResourceId)
    {
        resourceId = newResourceId;
    }    

    public VersionId getVersionId()
    {
        return versionId;
    }    
    public void setVersionId(VersionId newVersionId)
    {
        versionId = newVersionId;
    }    

    public String getComments()
    {
        return comments;
    }    
    public void setComments(String newComments)
    {
        comments = newComments;
    }    

    public VersionNumber getVersionNum()
    {
        return versionNum;
    }    
    public void setVersionNum(VersionNumber newVersionNum)
    {
        versionNum = newVersionNum;
    }

	/**
	 * These four accessors need versionNum to be non-null or they throw NullPointerException. The
	 * setters change the stored VersionNumber in place, so a caller still holding the object
	 * passed to setVersionNum sees the new parts.
	 */
	public int getVersionNumMajor()
	{
		return versionNum.getMajor();
	}    
	public void setVersionNumMajor(int major)
	{
		versionNum.setMajor(major);
	}
	public int getVersionNumMinor()
	{
		return versionNum.getMinor();
	}    
	public void setVersionNumMinor(int minor)
	{
		versionNum.setMinor(minor);
	}

    public StorageLocationId getStorageLocationId()
    {
        return storageLocationId;
    }    
    public void setStorageLocationId(StorageLocationId newLocationId)
    {
        storageLocationId = newLocationId;
    }    

    public long getContentLength()
    {
        return contentLength;
    }    
    public void setContentLength(long newContentLength)
    {
        contentLength = newContentLength;
    }    

    public ActorId getModifiedById()
    {
        return modifiedById;
    }    
    public void setModifiedById(ActorId newModifiedById)
    {
        modifiedById = newModifiedById;
    }    

    public Date getModifiedDate()
    {
        return modifiedDate;
    }    
    public void setModifiedDate(Date newModifiedDate)
    {
        modifiedDate = newModifiedDate;
    }    

    public boolean getCheckedOut()
    {
        return checkedOut;
    }    
    public void setCheckedOut(boolean newCheckedOut)
    {
        checkedOut = newCheckedOut;
    }    

    public VersionId getMasterVersionId()
    {
        return masterVersionId;
    }    
    public void setMasterVersionId(VersionId newMasterVersionId)
    {
        masterVersionId = newMasterVersionId;
    }    

    public boolean getIsLatest()
    {
        return isLatest;
    }    
    public void setIsLatest(boolean newIsLatest)
    {
        isLatest = newIsLatest;
    }    

    public String getName() {
        return name;
    }
    public void setName(String newName) {
        name = newName;
    }

    public String getDescription() {
        return description;
    }
    public void setDescription(String newDescription) {
        description = newDescription;
    }

    public ResourceId getParentFolderId() {
        return parentFolderId;
    }
    public void setParentFolderId(ResourceId newParentFolderId) {
        // The argument itself is changed on the next line, so the caller's ResourceId also gets
        // the new type, and a null argument throws NullPointerException there.
        parentFolderId = newParentFolderId;
        // the parent is always a folder
        parentFolderId.setResourceType(2);
    }

    public String getFullPath() {
        return fullPath;
    }
    public void setFullPath(String newFullPath) {
        fullPath = newFullPath;
    }

    public void initializeProps(HashMap props)
    {
        // An empty map returns at once. Otherwise a key that is absent or mapped to null leaves
        // its field unchanged, so the call merges over current values. Ids and contentLength must
        // be BigDecimal, the version parts and both flags Integer, the date a Date and the texts
        // String, or the casts throw ClassCastException.
        if (props.isEmpty()) {
            return;
        }
        if (props.get(RESOURCE_ID) != null) {
            resourceId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(RESOURCE_ID)));
        }

        if (props.get(VERSION_ID) != null) {
            versionId = new VersionId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(VERSION_ID)));
        }

        if (props.get(COMMENTS) != null) {
            comments = (String) props.get(COMMENTS);
        }

        if (props.get(VERSION_NUM_MAJOR) != null) {
            // The major branch always starts a fresh VersionNumber and drops any earlier one,
            // while the minor branch reuses whichever exists. So with major 3 and minor 1 the
            // result is a single number with 3 and 1, while a map holding only minor 1, applied to
            // an object at major 2 minor 5, keeps major 2 and sets minor 1.
            versionNum = new VersionNumber();
            setVersionNumMajor(((Integer) props.get(VERSION_NUM_MAJOR)).intValue());
        }
		if (props.get(VERSION_NUM_MINOR) != null) {
			if (null == versionNum) {
				versionNum = new VersionNumber();
			}
			setVersionNumMinor(((Integer) props.get(VERSION_NUM_MINOR)).intValue());
		}

        if (props.get(STORAGE_LOCATION_ID) != null) {
            storageLocationId = new StorageLocationId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(STORAGE_LOCATION_ID)));
        }

        if (props.get(CONTENT_LENGTH) != null) {
            contentLength = TypeConverter.bigDecimalToLong((BigDecimal) props.get(CONTENT_LENGTH));
        }

        if (props.get(MODIFIED_BY_ID) != null) {
            modifiedById = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(MODIFIED_BY_ID)));
        }

        if (props.get(MODIFIED_DATE) != null) {
            modifiedDate = (Date) props.get(MODIFIED_DATE);
        }

        if (props.get(CHECKED_OUT) != null) {
            // Flags arrive as Integer and are turned into booleans by
            // TypeConverter.integerToBoolean, which is then unboxed.
            checkedOut = TypeConverter.integerToBoolean((Integer) props.get(CHECKED_OUT)).booleanValue();
        }

        if (props.get(MASTER_VERSION_ID) != null) {
            masterVersionId = new VersionId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(MASTER_VERSION_ID)));
        }

        if (props.get(IS_LATEST) != null) {
            isLatest = TypeConverter.integerToBoolean((Integer) props.get(IS_LATEST)).booleanValue();
        }

        if (props.get(NAME) != null) {
            name = (String) props.get(NAME);
        }
        if (props.get(DESCRIPTION) != null) {
            description = (String) props.get(DESCRIPTION);
        }
        if (props.get(PARENT_FOLDER_ID) != null) {
            // This builds the id directly instead of calling setParentFolderId, so it repeats the
            // setter's type assignment to keep both paths giving the same kind of id.
            parentFolderId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(PARENT_FOLDER_ID)));
            parentFolderId.setResourceType(2);
        }
        if (props.get(FULL_PATH) != null) {
            fullPath = (String) props.get(FULL_PATH);
        }
    }
    
    
	public HashMap serializeProps()
	{
		// Ids, comments and the version number are written only when non-null. contentLength, the
		// date, both flags, name, description and fullPath are always put, possibly with a null
		// value, and initializeProps treats such nulls as if the key were missing.
		HashMap props = new HashMap();	
		if (resourceId != null) {
		    props.put(RESOURCE_ID,TypeConverter.idToBigDecimal(resourceId));
		}
		if (versionId != null) {
		    props.put(VERSION_ID,TypeConverter.idToBigDecimal(versionId));
		}
		if (comments != null) {
            // The stripped text is stored back into the field as well as the map, so serializing
            // can change this object's comments and with them its equals, toString and hashCode
            // results.
            comments = StringUtil.stripInvalidXML(comments);
		    props.put(COMMENTS,comments);
		}
		if (versionNum != null) {
		    // Both parts are always written together. For example, major 1 and minor 2 become two
		    // Integer entries, which initializeProps joins back into one VersionNumber.
		    props.put(VERSION_NUM_MAJOR,new Integer(versionNum.getMajor()));
		    props.put(VERSION_NUM_MINOR,new Integer(versionNum.getMinor()));
		}
		if (storageLocationId != null) {
		    props.put(STORAGE_LOCATION_ID,TypeConverter.idToBigDecimal(storageLocationId));
		}
		// This is written even when never set, giving the BigDecimal form of 0.
		props.put(CONTENT_LENGTH,TypeConverter.longToBigDecimal(contentLength));
		if (modifiedById != null) {
		    props.put(MODIFIED_BY_ID,TypeConverter.idToBigDecimal(modifiedById));
		}
		props.put(MODIFIED_DATE,modifiedDate);
		// The boolean flags are stored as Integer through TypeConverter.booleanToInteger, which is
		// the form initializeProps casts and reads.
		props.put(CHECKED_OUT,TypeConverter.booleanToInteger(new Boolean(checkedOut)));
		if (masterVersionId != null) {
		    props.put(MASTER_VERSION_ID,TypeConverter.idToBigDecimal(masterVersionId));
		}
		props.put(IS_LATEST,TypeConverter.booleanToInteger(new Boolean(isLatest)));
		props.put(NAME, name);
		props.put(DESCRIPTION, description);
		if (parentFolderId != null) {
		    props.put(PARENT_FOLDER_ID,TypeConverter.idToBigDecimal(parentFolderId));
		}
		props.put(FULL_PATH, fullPath);
	    
		return props;
	}

	public static HashMap translateProps(HashMap source)
	{
		// Input values are domain types: ids as their id classes, contentLength as Long, flags as
		// Boolean and the version parts as Integer. Only containsKey is tested, so a key mapped to
		// null is still passed to its cast or converter.
		HashMap dest = new HashMap();				
		if (source.containsKey(RESOURCE_ID)) {
		     dest.put(RESOURCE_ID,TypeConverter.idToBigDecimal((ResourceId)source.get(RESOURCE_ID)));
		}
		if (source.containsKey(VERSION_ID)) {
		     dest.put(VERSION_ID,TypeConverter.idToBigDecimal((VersionId)source.get(VERSION_ID)));
		}
		if (source.containsKey(COMMENTS)) {
		     // The same invalid-XML stripping as serializeProps is applied, so text translated
		     // here matches what serializeProps would write for the same comments.
		     dest.put(COMMENTS,StringUtil.stripInvalidXML((String)source.get(COMMENTS)));
		}
		if (source.containsKey(VERSION_NUM_MAJOR)) {
		     // The version parts pass through unchanged because their stored form is already
		     // Integer.
		     dest.put(VERSION_NUM_MAJOR,(Integer)source.get(VERSION_NUM_MAJOR));
		}
		if (source.containsKey(VERSION_NUM_MINOR)) {
		     dest.put(VERSION_NUM_MINOR,(Integer)source.get(VERSION_NUM_MINOR));
		}
		if (source.containsKey(STORAGE_LOCATION_ID)) {
		     dest.put(STORAGE_LOCATION_ID,TypeConverter.idToBigDecimal((StorageLocationId)source.get(STORAGE_LOCATION_ID)));
		}
		if (source.containsKey(CONTENT_LENGTH)) {
		     // The value must be a Long here, and an Integer would throw ClassCastException at
		     // this cast.
		     dest.put(CONTENT_LENGTH,TypeConverter.longToBigDecimal((Long)source.get(CONTENT_LENGTH)));
		}
		if (source.containsKey(MODIFIED_BY_ID)) {
		     dest.put(MODIFIED_BY_ID,TypeConverter.idToBigDecimal((ActorId)source.get(MODIFIED_BY_ID)));
		}
		if (source.containsKey(MODIFIED_DATE)) {
		     dest.put(MODIFIED_DATE,(Date)source.get(MODIFIED_DATE));
		}
		if (source.containsKey(CHECKED_OUT)) {
		     dest.put(CHECKED_OUT,TypeConverter.booleanToInteger((Boolean)source.get(CHECKED_OUT)));
		}
		if (source.containsKey(MASTER_VERSION_ID)) {
		     dest.put(MASTER_VERSION_ID,TypeConverter.idToBigDecimal((VersionId)source.get(MASTER_VERSION_ID)));
		}
		if (source.containsKey(IS_LATEST)) {
		     dest.put(IS_LATEST,TypeConverter.booleanToInteger((Boolean)source.get(IS_LATEST)));
		}
		if (source.containsKey(NAME)) {
		     dest.put(NAME,(String)source.get(NAME));
		}
		if (source.containsKey(DESCRIPTION)) {
		     dest.put(DESCRIPTION,(String)source.get(DESCRIPTION));
		}
		if (source.containsKey(PARENT_FOLDER_ID)) {
		     dest.put(PARENT_FOLDER_ID,TypeConverter.idToBigDecimal((ResourceId)source.get(PARENT_FOLDER_ID)));
		}
		if (source.containsKey(FULL_PATH)) {
		     dest.put(FULL_PATH,(String)source.get(FULL_PATH));
		}
		if (source.containsKey(ARCHIVE_SESSION_ID)) {
			dest.put(ARCHIVE_SESSION_ID, TypeConverter.idToBigDecimal((ArchiveSessionId)source.get(ARCHIVE_SESSION_ID)));
		}
		return dest;
	}
	/**
	 * The identifying property is the version id, not the resource id: getId names its key,
	 * getIdClass names its type and getIdObject returns a new, empty VersionId.
	 */
	public static String  getId() {
		return VERSION_ID;
	}
	public static String getIdClass() {
		return "VersionId";
	}
	
	public ObjectId getIdObject()
	{
        return new VersionId(); 	    
	}
	

    public boolean equals(Object other) {
        // Every field is compared, objects through MiscUtil.safeEquals and primitives with ==, and
        // the method returns false at the first difference. Any subclass instance passes the
        // instanceof test.
        if (!(other instanceof ResourceVersion_)) {
            return false;
        }
        ResourceVersion_ otherObj = (ResourceVersion_)other;
        if (!(MiscUtil.safeEquals(resourceId, otherObj.resourceId))) {
            return false;
        }
        if (!(MiscUtil.safeEquals(versionId, otherObj.versionId))) {
            return false;
        }
        if (!(MiscUtil.safeEquals(comments, otherObj.comments))) {
            return false;
        }
        // The version number is compared as one object rather than part by part.
        if (!(MiscUtil.safeEquals(versionNum, otherObj.versionNum))) {
            return false;
        }
        if (!(MiscUtil.safeEquals(storageLocationId, otherObj.storageLocationId))) {
            return false;
        }
        if (!(contentLength == otherObj.contentLength)) {
            return false;
        }
        if (!(MiscUtil.safeEquals(modifiedById, otherObj.modifiedById))) {
            return false;
        }
        if (!(MiscUtil.safeEquals(modifiedDate, otherObj.modifiedDate))) {
            return false;
        }
        if (!(checkedOut == otherObj.checkedOut)) {
            return false;
        }
        if (!(MiscUtil.safeEquals(masterVersionId, otherObj.masterVersionId))) {
            return false;
        }
        if (!(isLatest == otherObj.isLatest)) {
            return false;
        }
		if (!(MiscUtil.safeEquals(name, otherObj.name))) {
			return false;
		}
		if (!(MiscUtil.safeEquals(description, otherObj.description))) {
			return false;
		}
		if (!(MiscUtil.safeEquals(parentFolderId, otherObj.parentFolderId))) {
			return false;
		}
		if (!(MiscUtil.safeEquals(fullPath, otherObj.fullPath))) {
			return false;
		}
        return true;
    }
public ResourceVersion_ cloneObject() {
    ResourceVersion_ result = null;
    try {
        // The ids, the VersionNumber and the Date in the copy are replaced with what their own
        // cloneObject or clone returns instead of keeping the original's references. The strings
        // are not copied again, and since Java strings cannot be changed, sharing them links
        // nothing between the two objects.
        result = (ResourceVersion_)super.clone();
        result.resourceId = resourceId == null ? null : (ResourceId)resourceId.cloneObject();
        result.versionId = versionId == null ? null : (VersionId)versionId.cloneObject();
        result.versionNum = versionNum == null ? null : versionNum.cloneObject();
        result.storageLocationId = storageLocationId == null ? null : (StorageLocationId)storageLocationId.cloneObject();
        result.modifiedById = modifiedById == null ? null : (ActorId)modifiedById.cloneObject();
        result.modifiedDate = modifiedDate == null ? null : (Date)modifiedDate.clone();
        result.masterVersionId = masterVersionId == null ? null : (VersionId)masterVersionId.cloneObject();
        result.parentFolderId = parentFolderId == null ? null : (ResourceId)parentFolderId.cloneObject();
    }
    catch (CloneNotSupportedException e) {
        // On CloneNotSupportedException the error is logged and result stays null, so callers get
        // either a copy or null.
        logger.error("COMMON.notLocalizedOneArg",new Object [] {"The following exception occurred: "},e);
    }
    return result;
}
    
    public int hashCode() {
        // The hash is taken from the toString text, so any change to the format or fields of
        // toString changes the hash values too.
        return this.toString().hashCode();
    }

    public String toString()
    {
        // Ids print as their value in braces or the word null, the flags print as TRUE or FALSE,
        // and the date is formatted through DateUtil.dateToString. Each of the last four fields
        // ends with a newline.
        String result = new StringBuilder()
            .append("ResourceId : { ")
            .append((resourceId != null ? resourceId.toString() : "null"))
            .append(" } ")
            .append("VersionId : { ")
            .append((versionId != null ? versionId.toString() : "null"))
            .append(" } ")
            .append("VersionNum : { ")
            .append((versionNum != null ? versionNum.toString() : "null"))
            .append(" } ")
            .append("Comments : ")
            .append(comments)
            .append("StorageLocationId : { ")
            .append((storageLocationId != null ? storageLocationId.toString() : "null"))
            .append(" } ")
            .append("ContentLength : ")
            .append(contentLength)
            .append("ModifiedById : { ")
            .append((modifiedById != null ? modifiedById.toString() : "null"))
            .append(" } ")
            .append("ModifiedDate : ")
            .append((modifiedDate == null ? "null" : DateUtil.dateToString(modifiedDate)))
            .append("CheckedOut : ")
            .append((checkedOut ? "TRUE" : "FALSE"))
            .append("VersionId : { ")
            .append((masterVersionId != null ? masterVersionId.toString() : "null"))
            .append(" } ")
            .append("IsLatest : ")
            .append((isLatest ? "TRUE" : "FALSE"))
            .append("Name : ")
            .append(name).append("\n")
            .append("Description : ")
            .append(description).append("\n")
            .append("ParentFolderId : ")
            .append((parentFolderId != null ? parentFolderId.toString() : "null")).append("\n")
            .append("FullPath : ")
            .append(fullPath).append("\n")
            .toString();
        return result;
    }
    
}
