/*
 * Holds the persistent state of one resource and moves it between typed fields and a HashMap of
 * storage values keyed by the string constants below. initializeProps copies in only the keys
 * whose values are non-null, turning BigDecimal, Integer and Date values into typed ids, ints,
 * booleans and dates through TypeConverter. serializeProps goes the other way and builds a fresh
 * map from the current fields. The static translateProps converts a map of API-level values, such
 * as typed ids and Booleans, into the same storage forms without building an object. Several
 * setters and initializeProps stamp a fixed resource type onto the id objects they store, and
 * toString and hashCode expect resourceId to be set.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AdvSearchId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResultId;
import com.prilaro.aurora.common.objectid.SearchId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.common.objectid.StorageServerId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.objectid.VisibilityTypeId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

/**
 * The representation of the persistent state of a resource.
 * <p>
 * The following methods are exposed:
 * <ul>
 *   <li> {@link #initializeProps}
 *   <li> {@link #serializeProps}
 * </ul>
 */
public class Resource_ extends PersistentObject {
	/**
	 * Shared logger. In this class it is used only by cloneObject to report a failed clone.
	 */
	static EventLogger logger =
	 	EventLogger.getInstance(Resource_.class.getName(),
								componentName);
	/* properties */
    public static String RESOURCE_ID        = "resourceId";
    /**
     * Map keys shared by initializeProps, serializeProps and translateProps. The storage value for
     * each key must have the type those methods cast it to, or a ClassCastException follows.
     */
    public static String NAME               = "name";
    public static String DESCRIPTION        = "description";
    public static String RESOURCE_TYPE      = "resourceType";
    public static String SUB_RESOURCE_TYPE  = "subResourceType";
    public static String STORAGE_SERVER_ID  = "storageServerId";
    public static String PARENT_FOLDER_ID   = "parentFolderId";
    public static String CREATOR            = "creator";
    public static String CREATION_DATE      = "creationDate";
    public static String IS_MULTI_VERSIONABLE="isMultiVersionable";
    public static String CONTENT_LANGUAGE   = "contentLanguage";
    public static String CONTENT_TYPE_ID    = "contentTypeId";
    public static String ASSET_TYPE_ID      = "assetTypeId";
    public static String ORIGINAL_RESOURCE_ID = "originalResourceId";
    public static String FULL_PATH          = "fullPath";
    public static String FULL_PATH_LIST     = "fullPathList";
    public static String ID_LIST            = "idList";
    public static String LATEST_VERSION     = "latestVersion";
    public static String VERSION_ID         = "versionId";
    public static String CHECKED_OUT        = "checkedOut";
    public static String CHECKED_OUT_BY     = "checkedOutBy";
    public static String CHECKED_OUT_DATE   = "checkedOutDate";
    public static String CHECKED_IN_BY      = "checkedInBy";
    public static String CHECKED_IN_DATE    = "checkedInDate";
    public static String MASTER_RESOURCE_ID = "masterResourceId";
    public static String CONTENT_LENGTH     = "contentLength";
    public static String VISIBILITY_TYPE    = "visibilityType";
    public static String ACL_INHERITED      = "aclInherited";
    public static String IS_DELETED         = "isDeleted";
    public static String SCOPE_ID   		= "scopeId";
    public static String PARENT_ID          = "parentId";
    public static String PARENT_CONTENTTYPE_ID = "parentContentTypeId";
    public static String PARENT_NAME        = "parentName";
    public static String PARENT_PATH        = "parentPath";
    public static String IS_NOT_PARENT_PRIMARY = "isNotParentPrimary";

    /* for transformation of search result set */  
    public static String COUNT   = "count";
    /**
     * Bounds of a result set, kept with COUNT. They are read and written like the other ids but
     * are left out of equals and toString.
     */
    public static String FIRST_ID   = "firstId";
    public static String LAST_ID   = "lastId";

    /* for quick search */
    public static String  SEARCH_ID = "searchid";
    /* for advanced search */
    public static String  ADV_SEARCH_ID = "advsearchid";
    /**
     * Paging, search and flag keys below are handled only by translateProps. No field of this
     * class holds them, and the Integer values are passed through unchanged.
     */
    public static String  PAGE_NUM  = "pageno";
    public static String  PAGE_SIZE = "pagesize";
    public static String  RESULT_ID = "resultid";
    public static String  ANDORFLAG = "andorflag";

    public static String  SEARCH_OLD_VERSIONS = "searcholdversions";
    public static String  CHECK_ACLS = "checkacls";
    public static String  SEARCH_SUB_FOLDERS = "searchsubfolders";
    public static String  RECURSIVE = "recursive";
    
    public static String  ACTOR_ID = "actorid";
    public static String LABEL_ID  = "labelId";
    public static String SET_ID = "setid";
    
    /**
     * The key string differs from the constant name. ORIGINAL_PARENT_ID and ORIGINAL_NAME are read
     * by initializeProps into parentFolderId and name, but serializeProps never writes them back.
     */
    public static String RECYCLE_BIN_RESOURCE_ID = "deletedResourceId";
    public static String ORIGINAL_PARENT_ID = "originalParentId";
    public static String ORIGINAL_NAME = "originalName";
    public static String ALIAS_NAME = "aliasName";
    public static String FLS_ACCESS_VECTOR = "flsAccessVector";
    
    public static String SCORE = "score";

    /**
     * Stored under RESOURCE_ID. It must be non-null before setResourceType, toString and hashCode
     * are called, and before serializeProps runs on a deleted resource.
     */
    protected ResourceId resourceId;
    protected String name;
    protected String description;
    /**
     * Holds one of TMP_RESOURCE_TYPE, ASSET, COLLECTION or LINK. toString maps 1 to 3 onto
     * RESOURCE_TYPES and prints 0 as "null".
     */
    protected int    resourceType;
    /**
     * Defaults to NORMAL_RESOURCE (1), so a resource without a SUB_RESOURCE_TYPE key prints as
     * "Normal".
     */
    protected int    subResourceType = NORMAL_RESOURCE;
    protected StorageServerId storageServerId;
    protected ResourceId parentFolderId;
    protected ActorId creator;
    protected Date   creationDate;
    protected boolean isMultiVersionable;
    protected String contentLanguage;
    protected ContentTypeId contentTypeId;
    protected AssetTypeId assetTypeId;
    protected ResourceId originalResourceId;
    protected String fullPath;
    /**
     * Filled from either LATEST_VERSION or VERSION_ID, and serializeProps writes it under both
     * keys.
     */
    protected VersionId latestVersion; 
    protected boolean checkedOut;
    protected ActorId checkedOutBy;
    protected Date checkedOutDate;
    protected ActorId checkedInBy; 
    protected Date checkedInDate;  
    protected ResourceId masterResourceId;
    /**
     * Stored under the SCOPE_ID key rather than a key named after the field.
     */
    protected ResourceId scopeResourceId;
    protected long contentLength;
    protected VisibilityTypeId visibilityType;
    protected boolean aclInherited = true;
    /**
     * In this class only initializeProps changes this flag. serializeProps stores it as an id or 0
     * rather than as a boolean.
     */
    protected boolean isDeleted = false;
    protected boolean recursive = true;
    
    /**
     * Starts at -1 until a COUNT value or setCount replaces it. serializeProps writes it on every
     * call, so -1 reaches the map when no count was set.
     */
    protected int    count = -1;
    protected ResourceId firstId;
    protected ResourceId lastId;
    
    /**
     * Set only from PARENT_ID in initializeProps and always tagged ASSET there.
     */
    protected ResourceId parentResourceId;
    protected ContentTypeId parentContentTypeId;
    protected boolean isNotParentPrimary;
    protected String parentName;
    protected String parentPath;
    
    /**
     * Round-tripped through SCORE as an Integer. It is not compared by equals.
     */
    protected int score;
    
    /* field level security access vector */
    private String flsAccessVector;
    
    
    /**
     * Resource type codes. ASSET to LINK index RESOURCE_TYPES at code minus 1, for example LINK
     * (3) gives RESOURCE_TYPES[2] = "Link".
     */
    public static final int TMP_RESOURCE_TYPE     = 0;
    public static final int ASSET     			  = 1;
    public static final int COLLECTION  		  = 2;
    public static final int LINK  				  = 3;
    public final static String[] RESOURCE_TYPES = {
	"Asset", "Collection", "Link"
    };

    /**
     * Sub-resource type codes. They index SUB_RESOURCE_TYPES the same way, for example
     * RENDITION_RESOURCE (2) gives "Rendition".
     */
    public static final int NORMAL_RESOURCE = 1;
    public static final int RENDITION_RESOURCE = 2;
    public static final int AGGREGATED_RESOURCE = 3;
    public final static String[] SUB_RESOURCE_TYPES = {
	"Normal", "Rendition", "Aggregated"
    };

    public static final int NORMAL_VISIBILITY  			  = 1;
    public static final int SYSTEM_VISIBILITY  			  = 2;
    public static final int CHANNEL_VISIBILITY  			  = 3;
    public static final int DESTINATION_VISIBILITY  			  = 4;

	/**
	 * Resets the id and actor references to null and the two flags to their defaults. These are
	 * the same values the field initializers give, and the counters and strings keep their
	 * declared defaults.
	 */
	public Resource_() {
		resourceId        = null;
		storageServerId   = null;
		parentFolderId    = null;
		creator           = null;		
		contentTypeId     = null;
		assetTypeId       = null;
		originalResourceId= null;
		latestVersion     = null;
		checkedOutBy      = null;
		checkedInBy       = null;
		masterResourceId  = null;
		scopeResourceId   = null;
		aclInherited      = true;
		isDeleted         = false;
		firstId           = null;
		lastId            = null;
	}

	public ResourceId getResourceId() {
		return resourceId;
	}
	public void setResourceId(ResourceId newResourceId) {
		resourceId = newResourceId;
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

	/**
	 * Returns -1 when neither COUNT nor setCount has supplied a value.
	 */
	public int getCount(){ return count;}
	public void setCount(int count) { this.count = count; }
	
	public ResourceId getFirstId(){ return firstId;}
	public void setFirstId(ResourceId firstId) { this.firstId = firstId; }
	
	public ResourceId getLastId(){ return lastId;}
	public void setLastId(ResourceId lastId) { this.lastId = lastId; }
	
	public int getResourceType() {
		return resourceType;
	}
	/**
	 * resourceId must already be set, because the new type is also written into that id object.
	 * Otherwise the call throws NullPointerException.
	 */
	public void setResourceType(int newResourceType) {
		resourceType = newResourceType;
		resourceId.setResourceType(newResourceType);
	}

	public int getSubResourceType() {
		return subResourceType;
	}
	public void setSubResourceType(int newSubResourceType) {
		subResourceType = newSubResourceType;
	}

	public StorageServerId getStorageServerId() {
		return storageServerId;
	}
	public void setStorageServerId(StorageServerId newStorageServerId) {
		storageServerId = newStorageServerId;
	}

	public ResourceId getParentFolderId() {
		return parentFolderId;
	}
	/**
	 * The given id is itself retagged as COLLECTION, which mutates the caller's object. A null
	 * argument throws NullPointerException.
	 */
	public void setParentFolderId(ResourceId newParentFolderId) {
		parentFolderId = newParentFolderId;
		parentFolderId.setResourceType(COLLECTION);
	}

	public ActorId getCreator(){
		return creator;
	}
	public void setCreator(ActorId newCreator) {
		creator = newCreator;
	}

	/**
	 * Set only from CREATION_DATE in initializeProps, since this class has no setter for it.
	 */
	public Date getCreationDate(){
		return creationDate;
	}
	public boolean getIsMultiVersionable() {
		return isMultiVersionable;
	}
	public void setIsMultiVersionable(boolean newIsMultiVersionable) {
		isMultiVersionable = newIsMultiVersionable;
	}
	public String getContentLanguage() {
		return contentLanguage;
	}
	public void setContentLanguage(String newContentLanguage) {
		contentLanguage = newContentLanguage;
	}
	public ContentTypeId getContentTypeId(){
		return contentTypeId;
	}
	public void setContentTypeId(ContentTypeId newContentTypeId) {
		contentTypeId = newContentTypeId;
	}
	public AssetTypeId getAssetTypeId() {
		return assetTypeId;
	}
	public void setAssetTypeId(AssetTypeId newAssetTypeId) {
		assetTypeId = newAssetTypeId;
	}

	public ResourceId getOriginalResourceId() {
		return originalResourceId;
	}
	public void setOriginalResourceId(ResourceId newOriginalResourceId) {
		originalResourceId = newOriginalResourceId;
	}

	public String getFullPath() {
		return fullPath;
	}
	public void setFullPath(String newFullPath) {
		fullPath = newFullPath;
	}

	public VersionId getLatestVersion() {
		return latestVersion;
	}
	public void setLatestVersion(VersionId newLatestVersion) {
		latestVersion = newLatestVersion;
	}

	public boolean getCheckedOut() {
		return checkedOut;
	}
	public void setCheckedOut(boolean newCheckedOut) {
		checkedOut = newCheckedOut;
	}

	public ActorId getCheckedOutBy() {
		return checkedOutBy;
	}
	public void setCheckedOutBy(ActorId newCheckedOutBy) {
		checkedOutBy = newCheckedOutBy;
	}

	public Date getCheckedOutDate() {
		return checkedOutDate;
	}
	public void setCheckedOutDate(Date newCheckedOutDate) {
		checkedOutDate = newCheckedOutDate;
	}

	public ActorId getCheckedInBy() {
		return checkedInBy;
	}
	public void setCheckedInBy(ActorId newCheckedInBy) {
		checkedInBy = newCheckedInBy;
	}

	public Date getCheckedInDate() {
		return checkedInDate;
	}
	public void setCheckedInDate(Date newCheckedInDate) {
		checkedInDate = newCheckedInDate;
	}

	public ResourceId getMasterResourceId() {
		return masterResourceId;
	}
	/**
	 * Tags the given id object as ASSET in place, so the argument must be non-null.
	 */
	public void setMasterResourceId(ResourceId newMasterResourceId) {
		masterResourceId = newMasterResourceId;
		masterResourceId.setResourceType(ASSET);
	}
	
	public ResourceId getScopeResourceId() {
		return scopeResourceId;
	}
	/**
	 * Like setMasterResourceId, this forces the ASSET type onto the caller's id object and needs
	 * it non-null.
	 */
	public void setScopeResourceId(ResourceId scopeResourceId) {
		this.scopeResourceId = scopeResourceId;
		this.scopeResourceId.setResourceType(ASSET);
	}
	
	public long getContentLength() {
		return contentLength;
	}
	public void setContentLength(long newContentLength) {
		contentLength = newContentLength;
	}
	
	public VisibilityTypeId getVisibilityType() {
		return visibilityType;
	}
	public void setVisibilityType(VisibilityTypeId newvisibilityType) {
		visibilityType = newvisibilityType;
	}

	public boolean getAclInherited() {
		return aclInherited;
	}
	public void setAclInherited(boolean newAclInherited) {
		aclInherited = newAclInherited;
	}
	
	/**
	 * Reflects only what initializeProps read from IS_DELETED.
	 */
	public boolean getIsDeleted() {
		return isDeleted;
	}

	/**
	 * Parent values come only from the PARENT_* keys in initializeProps and have no setters here.
	 */
	public ResourceId getParentResourceId(){
		return parentResourceId;
	}
		
	public ContentTypeId getParentContentTypeId(){
		return parentContentTypeId;
	}
	
	public String getParentName() { return parentName;}
	
	public String getParentPath() { return parentPath;}

	public boolean getIsNotParentPrimary(){
		return isNotParentPrimary;
	}
	
	public int getScore(){
		return score;
	}
	
	public void setScore(int newScore){
		score = newScore;
	}
	
	/**
	 * Initialize properties from a property map.
	 * The provided properties do not have to contain all the properties.
	 *
	 * @param props the map of properties
	 */
	@Override
	public void initializeProps(HashMap props) {
		// An empty map leaves every field as it was. Keys that are missing or null further down
		// also keep the current value instead of clearing it.
		if (props.isEmpty()) {
			return;
		}
		// Ids arrive as BigDecimal and are turned into a long through TypeConverter before the
		// typed id is built.
		if (props.get(RESOURCE_ID) != null) {
			resourceId = new ResourceId(TypeConverter.bigDecimalToLong(((BigDecimal)props.get(RESOURCE_ID)))); 
		}

		if (props.get(NAME) != null) {
            name = (String)props.get(NAME);
		}

		// Read after NAME, so when both keys are present the ORIGINAL_NAME value wins.
		if (props.get(ORIGINAL_NAME) != null) {
            name = (String)props.get(ORIGINAL_NAME);
		}
		
		if (props.get(DESCRIPTION) != null) {
            description = (String)props.get(DESCRIPTION);
		}

		if (props.get(RESOURCE_TYPE) != null) {
			resourceType = ((Integer)props.get(RESOURCE_TYPE)).intValue();
			// RESOURCE_ID was handled above, so the type lands on the freshly built id. Without
			// that key the type goes onto any id kept from an earlier call, and with no id at all
			// only the int field changes.
			if (resourceId != null) {
				resourceId.setResourceType(resourceType);
			}
		}
		if (props.get(COUNT) != null) {
			count = ((Integer)props.get(COUNT)).intValue();
		}

		// FIRST_ID and LAST_ID are plain ResourceIds, and unlike the folder and parent ids they
		// get no resource type.
		if (props.get(FIRST_ID) != null) {
			firstId = new ResourceId(TypeConverter.bigDecimalToLong(((BigDecimal)props.get(FIRST_ID)))); 
		}
		if (props.get(LAST_ID) != null) {
			lastId = new ResourceId(TypeConverter.bigDecimalToLong(((BigDecimal)props.get(LAST_ID)))); 
		}
		
		if (props.get(SUB_RESOURCE_TYPE) != null) {
			subResourceType = ((Integer)props.get(SUB_RESOURCE_TYPE)).intValue();
		}

		if (props.get(STORAGE_SERVER_ID) != null) {
			storageServerId = new StorageServerId(TypeConverter.bigDecimalToLong(((BigDecimal)props.get(STORAGE_SERVER_ID)))); 
		}

		// Parent folder ids are always tagged COLLECTION, whichever key supplied them.
		if (props.get(PARENT_FOLDER_ID) != null) {
			parentFolderId = new ResourceId(TypeConverter.bigDecimalToLong(((BigDecimal)props.get(PARENT_FOLDER_ID)))); 
			parentFolderId.setResourceType(COLLECTION);
		}

		// Checked after PARENT_FOLDER_ID, so ORIGINAL_PARENT_ID replaces it when both are present.
		if (props.get(ORIGINAL_PARENT_ID) != null) {
			parentFolderId = new ResourceId(TypeConverter.bigDecimalToLong(((BigDecimal)props.get(ORIGINAL_PARENT_ID)))); 
			parentFolderId.setResourceType(COLLECTION);
		}

		if (props.get(CREATOR) != null) {
			creator = new ActorId(TypeConverter.bigDecimalToLong(((BigDecimal)props.get(CREATOR)))); 		
		}

		if (props.get(CREATION_DATE) != null) {
            creationDate = (Date)props.get(CREATION_DATE);
		}

		// Boolean flags arrive as Integer and are converted through TypeConverter, mirroring
		// booleanToInteger in serializeProps.
		if (props.get(IS_MULTI_VERSIONABLE) != null) {
            isMultiVersionable = TypeConverter.integerToBoolean(((Integer)props.get(IS_MULTI_VERSIONABLE)));
		}

		if (props.get(CONTENT_LANGUAGE) != null) {
            contentLanguage = (String)props.get(CONTENT_LANGUAGE);
		}

		// Same rule as the other keys: the value must be present and non-null.
		if (props.containsKey(CONTENT_TYPE_ID) && props.get(CONTENT_TYPE_ID) != null) {
			contentTypeId = new ContentTypeId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(CONTENT_TYPE_ID))); 		
		}

		if (props.containsKey(ASSET_TYPE_ID) && props.get(ASSET_TYPE_ID) != null) {
			assetTypeId = new AssetTypeId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ASSET_TYPE_ID))); 		
		}

		if (props.containsKey(ORIGINAL_RESOURCE_ID) && props.get(ORIGINAL_RESOURCE_ID) != null) {
			originalResourceId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ORIGINAL_RESOURCE_ID))); 		
		}

		if (props.get(FULL_PATH) != null) {
            fullPath = (String)props.get(FULL_PATH);
		}

		if (props.get(LATEST_VERSION) != null) {
			latestVersion = new VersionId(TypeConverter.bigDecimalToLong(((BigDecimal)props.get(LATEST_VERSION)))); 		
		}

		// VERSION_ID is checked last, so it overrides LATEST_VERSION. serializeProps writes the
		// same value under both.
		if (props.get(VERSION_ID) != null) {
			latestVersion = new VersionId(TypeConverter.bigDecimalToLong(((BigDecimal)props.get(VERSION_ID)))); 		
		}

		if (props.get(CHECKED_OUT) != null) {
            checkedOut = TypeConverter.integerToBoolean(((Integer)props.get(CHECKED_OUT)));
		}

		if (props.get(CHECKED_OUT_BY) != null) {
			checkedOutBy = new ActorId(TypeConverter.bigDecimalToLong(((BigDecimal)props.get(CHECKED_OUT_BY)))); 		
		}

		if (props.get(CHECKED_OUT_DATE) != null) {
            checkedOutDate = (Date)props.get(CHECKED_OUT_DATE);
		}

		if (props.get(CHECKED_IN_BY) != null) {
			checkedInBy = new ActorId(TypeConverter.bigDecimalToLong(((BigDecimal)props.get(CHECKED_IN_BY)))); 		
		}

		if (props.get(CHECKED_IN_DATE) != null) {
            checkedInDate = (Date)props.get(CHECKED_IN_DATE);
		}

		// Master, scope and parent ids are tagged ASSET when read, the same as their setters do.
		if (props.get(MASTER_RESOURCE_ID) != null) {
			masterResourceId = new ResourceId(TypeConverter.bigDecimalToLong(((BigDecimal)props.get(MASTER_RESOURCE_ID)))); 		
			masterResourceId.setResourceType(ASSET);
		}
		
		if (props.get(SCOPE_ID) != null) {
			scopeResourceId = new ResourceId(TypeConverter.bigDecimalToLong(((BigDecimal)props.get(SCOPE_ID)))); 
			scopeResourceId.setResourceType(ASSET);
		}

		if (props.get(PARENT_ID) != null) {
			parentResourceId = new ResourceId(TypeConverter.bigDecimalToLong(((BigDecimal)props.get(PARENT_ID)))); 		
			parentResourceId.setResourceType(ASSET);
		}
		
		if (props.get(PARENT_CONTENTTYPE_ID) != null) {
			parentContentTypeId = new ContentTypeId(TypeConverter.bigDecimalToLong(((BigDecimal)props.get(PARENT_CONTENTTYPE_ID)))); 		
		}

		if (props.get(PARENT_NAME) != null) {
			parentName = (String)props.get(PARENT_NAME);
		}
		
		if (props.get(PARENT_PATH) != null) {
			parentPath = (String)props.get(PARENT_PATH);
		}

		if (props.get(IS_NOT_PARENT_PRIMARY) != null) {
            isNotParentPrimary = TypeConverter.integerToBoolean((Integer)props.get(IS_NOT_PARENT_PRIMARY));
		}
		
		// contentLength is a primitive long, so a missing key leaves the previous value, which is
		// 0 on a new object.
		if (props.get(CONTENT_LENGTH) != null) {
			contentLength = TypeConverter.bigDecimalToLong(((BigDecimal)props.get(CONTENT_LENGTH))); 		
		}

		if (props.containsKey(VISIBILITY_TYPE) && props.get(VISIBILITY_TYPE) != null) {
			visibilityType = new VisibilityTypeId(TypeConverter.bigDecimalToLong(((BigDecimal)props.get(VISIBILITY_TYPE)))); 		
		}

		if (props.get(ACL_INHERITED) != null) {
            aclInherited = TypeConverter.integerToBoolean((Integer)props.get(ACL_INHERITED));
		}
		
		// This column holds the resource's own id or 0, as written by serializeProps, and is read
		// as a BigDecimal and converted to the flag through TypeConverter.
		if (props.get(IS_DELETED) != null) {
            isDeleted = TypeConverter.bigDecimalToBoolean((BigDecimal)props.get(IS_DELETED));
		}
		if (props.get(FLS_ACCESS_VECTOR) != null) {
            flsAccessVector = (String)props.get(FLS_ACCESS_VECTOR);
		}
		// Unlike ids, the score arrives as an Integer.
		if (props.get(SCORE) != null) {
            score = ((Integer)props.get(SCORE)).intValue();
		}

	}

	/**
	 * Return a Map with the properties to be persisted.  This may or may not
	 * contain all the properties.
	 *
	 * @return a HashMap which contains the properties to be persisted.
	 */
	@Override
	public HashMap serializeProps() {

		HashMap props = new HashMap();

	    // Strips invalid XML from name and description in place, so calling this method also
	    // changes the object's own fields, not just the returned map.
	    name         = StringUtil.stripInvalidXML(name);
	    description  = StringUtil.stripInvalidXML(description);
		// Id fields are added only when non-null. Name, description, dates, language, path and
		// access vector are put even when null, so those keys are always present.
		if (resourceId!= null)
			props.put(RESOURCE_ID, TypeConverter.idToBigDecimal(resourceId));
		props.put(NAME, name);
		props.put(DESCRIPTION, description);
		// Int and boolean values are boxed as Integer, matching the Integer casts in
		// initializeProps.
		props.put(RESOURCE_TYPE, new Integer(resourceType));
		props.put(SUB_RESOURCE_TYPE, new Integer(subResourceType));
		props.put(COUNT, new Integer(count));

		if (firstId!= null)
			props.put(FIRST_ID, TypeConverter.idToBigDecimal(firstId));

		if (lastId!= null)
			props.put(LAST_ID, TypeConverter.idToBigDecimal(lastId));

		if (storageServerId!= null)
			props.put(STORAGE_SERVER_ID, TypeConverter.idToBigDecimal(storageServerId));
		if (parentFolderId != null)
			props.put(PARENT_FOLDER_ID, TypeConverter.idToBigDecimal(parentFolderId));
		if (creator != null) 
			props.put(CREATOR, TypeConverter.idToBigDecimal(creator));
		// Dates are stored as the same Date objects, without a copy.
		props.put(CREATION_DATE, creationDate);
		// Booleans go in as Integer through TypeConverter. initializeProps reverses this with
		// integerToBoolean.
		props.put(IS_MULTI_VERSIONABLE, TypeConverter.booleanToInteger(new Boolean(isMultiVersionable)));
		props.put(CONTENT_LANGUAGE, contentLanguage);
		if (contentTypeId != null) 
			props.put(CONTENT_TYPE_ID, TypeConverter.idToBigDecimal(contentTypeId));
		if (assetTypeId != null) 
			props.put(ASSET_TYPE_ID, TypeConverter.idToBigDecimal(assetTypeId));
		if (originalResourceId != null) 
			props.put(ORIGINAL_RESOURCE_ID, TypeConverter.idToBigDecimal(originalResourceId));
		props.put(FULL_PATH, fullPath);
		// One version id is written under both keys, so a reader that uses either key sees the
		// same value.
		if (latestVersion != null) {
			props.put(LATEST_VERSION, TypeConverter.idToBigDecimal(latestVersion));
			props.put(VERSION_ID, TypeConverter.idToBigDecimal(latestVersion));
		}
		props.put(CHECKED_OUT, TypeConverter.booleanToInteger((new Boolean(checkedOut))));
		if (checkedOutBy != null) 
			props.put(CHECKED_OUT_BY, TypeConverter.idToBigDecimal(checkedOutBy));
		props.put(CHECKED_OUT_DATE, checkedOutDate);
		if (checkedInBy != null) 
			props.put(CHECKED_IN_BY, TypeConverter.idToBigDecimal(checkedInBy));
		props.put(CHECKED_IN_DATE, checkedInDate);
		if (masterResourceId != null) 
			props.put(MASTER_RESOURCE_ID, TypeConverter.idToBigDecimal(masterResourceId));
		if (scopeResourceId != null) 
			props.put(SCOPE_ID, TypeConverter.idToBigDecimal(scopeResourceId));
		if (parentResourceId != null) 
			props.put(PARENT_ID, TypeConverter.idToBigDecimal(parentResourceId));
		if (parentContentTypeId != null) 
			props.put(PARENT_CONTENTTYPE_ID, TypeConverter.idToBigDecimal(parentContentTypeId));
		if (parentName != null) 
			props.put(PARENT_NAME, parentName);
		if (parentPath != null) 
			props.put(PARENT_PATH, parentPath);
		// Always written, so a round trip through initializeProps restores the flag even when it
		// is false.
		props.put(IS_NOT_PARENT_PRIMARY, TypeConverter.booleanToInteger((new Boolean(isNotParentPrimary))));
		// Written even when it is 0, converted from long to BigDecimal.
		props.put(CONTENT_LENGTH, TypeConverter.longToBigDecimal(contentLength));
		if (visibilityType != null) 
			props.put(VISIBILITY_TYPE, TypeConverter.idToBigDecimal(visibilityType));
		// aclInherited is written on every call. Because the field starts true, a new object
		// stores the true form.
		props.put(ACL_INHERITED, TypeConverter.booleanToInteger((new Boolean(aclInherited))));
		/* a deleted resource stores its own id; otherwise 0 is stored instead of NULL */
		if(isDeleted)
            props.put(IS_DELETED, new BigDecimal(resourceId.getId()));  		
        else
            props.put(IS_DELETED, new BigDecimal(0));
        // The access vector and score are always written, with null or 0 when unset, so they can
        // overwrite stored values on save.
        props.put(FLS_ACCESS_VECTOR, flsAccessVector);
        props.put(SCORE, new Integer(score));
		return props;
	}

	/** Converts the property values that come from the external API 
	 *  to the forms that are used internally
	 */
	public static HashMap translateProps(HashMap source) {		
		// Builds a new map and leaves the source untouched. Only the keys listed below are copied,
		// and any other key, such as SCOPE_ID, RECURSIVE or ORIGINAL_NAME, is dropped.
		HashMap dest = new HashMap();
		 
		// Uses containsKey, so a key present with a null value is still handed to the converter,
		// unlike initializeProps, which skips nulls.
		if (source.containsKey(RESOURCE_ID)) {
			dest.put(RESOURCE_ID, TypeConverter.idToBigDecimal (((ResourceId)source.get(RESOURCE_ID))));
		}		
		if (source.containsKey(NAME)) {
            // Name and description are stripped of invalid XML here as well as in serializeProps.
            dest.put(NAME, StringUtil.stripInvalidXML(((String)source.get(NAME))));
		}		
		if (source.containsKey(DESCRIPTION)) {
            dest.put(DESCRIPTION,  StringUtil.stripInvalidXML(((String)source.get(DESCRIPTION)))); 
		}
		if (source.containsKey(RESOURCE_TYPE)) {
            dest.put(RESOURCE_TYPE,  ((Integer)source.get(RESOURCE_TYPE))); 
		}
		if (source.containsKey(COUNT)) {
            dest.put(COUNT,  ((Integer)source.get(COUNT))); 
		}
		if (source.containsKey(FIRST_ID)) {
			dest.put(FIRST_ID, TypeConverter.idToBigDecimal ((ResourceId)source.get(FIRST_ID)));
		}		
		if (source.containsKey(LAST_ID)) {
			dest.put(LAST_ID, TypeConverter.idToBigDecimal ((ResourceId)source.get(LAST_ID)));
		}		
		if (source.containsKey(SUB_RESOURCE_TYPE)) {
            dest.put(SUB_RESOURCE_TYPE,  ((Integer)source.get(SUB_RESOURCE_TYPE))); 
		}
		if (source.containsKey(STORAGE_SERVER_ID)) {
			dest.put(STORAGE_SERVER_ID, TypeConverter.idToBigDecimal ((StorageServerId)source.get(STORAGE_SERVER_ID)));
		}
		if (source.containsKey(PARENT_FOLDER_ID)) {
			dest.put(PARENT_FOLDER_ID, TypeConverter.idToBigDecimal ((ResourceId)source.get(PARENT_FOLDER_ID)));
		}
		if (source.containsKey(CREATOR)) {
			dest.put(CREATOR, TypeConverter.idToBigDecimal ((ActorId)source.get(CREATOR)));
		}
		if (source.containsKey(CREATION_DATE)) {
            dest.put(CREATION_DATE,  ((Date)source.get(CREATION_DATE))); 
		}
		if (source.containsKey(IS_MULTI_VERSIONABLE)) {
            // API flags come in as Boolean and leave as the Integer form that initializeProps
            // reads back.
            dest.put(IS_MULTI_VERSIONABLE,  TypeConverter.booleanToInteger(((Boolean)source.get(IS_MULTI_VERSIONABLE)))); 
		}
		if (source.containsKey(CONTENT_LANGUAGE)) {
            dest.put(CONTENT_LANGUAGE,  ((String)source.get(CONTENT_LANGUAGE))); 
		}
		if (source.containsKey(CONTENT_TYPE_ID)) {
			dest.put(CONTENT_TYPE_ID, TypeConverter.idToBigDecimal ((ContentTypeId)source.get(CONTENT_TYPE_ID)));
		}
		if (source.containsKey(ASSET_TYPE_ID)) {
			dest.put(ASSET_TYPE_ID, TypeConverter.idToBigDecimal ((AssetTypeId)source.get(ASSET_TYPE_ID)));
		}
		if (source.containsKey(ORIGINAL_RESOURCE_ID)) {
			dest.put(ORIGINAL_RESOURCE_ID, TypeConverter.idToBigDecimal ((ResourceId)source.get(ORIGINAL_RESOURCE_ID)));
		}
		if (source.containsKey(FULL_PATH)) {
            dest.put(FULL_PATH,  ((String)source.get(FULL_PATH))); 
		}
		if (source.containsKey(FULL_PATH_LIST)) {
            dest.put(FULL_PATH_LIST,  ((String)source.get(FULL_PATH_LIST))); 
		}
		if (source.containsKey(LATEST_VERSION)) {
			dest.put(LATEST_VERSION, TypeConverter.idToBigDecimal ((VersionId)source.get(LATEST_VERSION)));
		}
		if (source.containsKey(VERSION_ID)) {
			dest.put(VERSION_ID, TypeConverter.idToBigDecimal ((VersionId)source.get(VERSION_ID)));
		}
		if (source.containsKey(CHECKED_OUT)) {
            dest.put(CHECKED_OUT,  TypeConverter.booleanToInteger(((Boolean)source.get(CHECKED_OUT)))); 
		}
		if (source.containsKey(CHECKED_OUT_BY)) {
			dest.put(CHECKED_OUT_BY, TypeConverter.idToBigDecimal ((ActorId)source.get(CHECKED_OUT_BY)));
		}
		if (source.containsKey(CHECKED_OUT_DATE)) {
            dest.put(CHECKED_OUT_DATE,  ((Date)source.get(CHECKED_OUT_DATE))); 
		}
		if (source.containsKey(CHECKED_IN_BY)) {
			dest.put(CHECKED_IN_BY, TypeConverter.idToBigDecimal ((ActorId)source.get(CHECKED_IN_BY)));
		}
		if (source.containsKey(CHECKED_IN_DATE)) {
            dest.put(CHECKED_IN_DATE,  ((Date)source.get(CHECKED_IN_DATE))); 
		}
		if (source.containsKey(MASTER_RESOURCE_ID)) {
			dest.put(MASTER_RESOURCE_ID, TypeConverter.idToBigDecimal ((ResourceId)source.get(MASTER_RESOURCE_ID)));
		}
		if (source.containsKey(CONTENT_LENGTH)) {
			// The API supplies the content length as a Long, which becomes a BigDecimal.
			dest.put(CONTENT_LENGTH, TypeConverter.longToBigDecimal (((Long)source.get(CONTENT_LENGTH))));
		}
		if (source.containsKey(VISIBILITY_TYPE)) {
			dest.put(VISIBILITY_TYPE, TypeConverter.idToBigDecimal ((VisibilityTypeId)source.get(VISIBILITY_TYPE)));
		}
		if (source.containsKey(ACL_INHERITED)) {
            dest.put(ACL_INHERITED,  TypeConverter.booleanToInteger(((Boolean)source.get(ACL_INHERITED)))); 
		}
		if (source.containsKey(PARENT_ID)) {
			dest.put(PARENT_ID, TypeConverter.idToBigDecimal ((ResourceId)source.get(PARENT_ID)));
		}
		if (source.containsKey(PARENT_CONTENTTYPE_ID)) {
			dest.put(PARENT_CONTENTTYPE_ID, TypeConverter.idToBigDecimal ((ContentTypeId)source.get(PARENT_CONTENTTYPE_ID)));
		}
		if (source.containsKey(PARENT_NAME)) {
            dest.put(PARENT_NAME,  ((String)source.get(PARENT_NAME))); 
		}
		if (source.containsKey(PARENT_PATH)) {
            dest.put(PARENT_PATH,  ((String)source.get(PARENT_PATH))); 
		}
		if (source.containsKey(IS_NOT_PARENT_PRIMARY)) {
            dest.put(IS_NOT_PARENT_PRIMARY,  TypeConverter.booleanToInteger(((Boolean)source.get(IS_NOT_PARENT_PRIMARY)))); 
		}
		// Search, paging and label keys have no field in this class. They are translated here only
		// so that the map passed on carries storage-typed values.
		if (source.containsKey(SEARCH_ID)) {
			dest.put(SEARCH_ID, TypeConverter.idToBigDecimal ((SearchId)source.get(SEARCH_ID)));
		}
		if (source.containsKey(ADV_SEARCH_ID)) {
			dest.put(ADV_SEARCH_ID, TypeConverter.idToBigDecimal ((AdvSearchId)source.get(ADV_SEARCH_ID)));
		}
		if (source.containsKey(PAGE_NUM)) {
            dest.put(PAGE_NUM,  ((Integer)source.get(PAGE_NUM))); 
		}
		if (source.containsKey(PAGE_SIZE)) {
            dest.put(PAGE_SIZE,  ((Integer)source.get(PAGE_SIZE))); 
		}
		if (source.containsKey(ANDORFLAG)) {
            dest.put(ANDORFLAG,  ((Integer)source.get(ANDORFLAG))); 
		}
		if (source.containsKey(SEARCH_OLD_VERSIONS)) {
            dest.put(SEARCH_OLD_VERSIONS,  ((Integer)source.get(SEARCH_OLD_VERSIONS))); 
		}
		if (source.containsKey(CHECK_ACLS)) {
            dest.put(CHECK_ACLS,  ((Integer)source.get(CHECK_ACLS))); 
		}
		if (source.containsKey(SEARCH_SUB_FOLDERS)) {
            dest.put(SEARCH_SUB_FOLDERS,  ((Integer)source.get(SEARCH_SUB_FOLDERS))); 
		}
		if (source.containsKey(RESULT_ID)) {
			dest.put(RESULT_ID, TypeConverter.idToBigDecimal ((ResultId)source.get(RESULT_ID)));
		}
		if (source.containsKey(RECYCLE_BIN_RESOURCE_ID)) {
			dest.put(RECYCLE_BIN_RESOURCE_ID, TypeConverter.idToBigDecimal ((ResourceId)source.get(RECYCLE_BIN_RESOURCE_ID)));
		}
		if (source.containsKey(ALIAS_NAME)) {
            dest.put(ALIAS_NAME,  ((String)source.get(ALIAS_NAME))); 
		}		
		if(source.containsKey(SET_ID)){
		    dest.put(SET_ID, TypeConverter.idToBigDecimal((SetId)source.get(SET_ID)));
		}
		if(source.containsKey(LABEL_ID)){
		    dest.put(LABEL_ID, TypeConverter.idToBigDecimal((LabelId)source.get(LABEL_ID)));
		}
		if(source.containsKey(ACTOR_ID)){
		    dest.put(ACTOR_ID, TypeConverter.idToBigDecimal((ActorId)source.get(ACTOR_ID)));
		}
		if (source.containsKey(IS_DELETED)) {
		     // Takes a ResourceId rather than a Boolean, in line with serializeProps storing the
		     // deleted resource's own id under this key.
		     dest.put(IS_DELETED, TypeConverter.idToBigDecimal ((ResourceId)source.get(IS_DELETED)));
		 }	
		if (source.containsKey(FLS_ACCESS_VECTOR)) {
            dest.put(FLS_ACCESS_VECTOR,  ((String)source.get(FLS_ACCESS_VECTOR))); 
		}	
		if (source.containsKey(SCORE)) {
            dest.put(SCORE,  ((Integer)source.get(SCORE))); 
		}	
		// Values in the returned map have the storage types that initializeProps casts to, so it
		// can be fed straight into initializeProps.
		return dest;
	}
	
   /**
    * Returns the map key of the primary id, not an id value.
    */
   public static String getId() {
     return RESOURCE_ID;
   }
   
   /**
    * The id class is returned as a fixed simple name string.
    */
   public static String getIdClass() {
     return "ResourceId";
   }
     
	@Override
	public ObjectId getIdObject() {
		// Returns a new ResourceId that carries no id value.
		return new ResourceId();
   	}
	@Override
	public boolean equals (Object other) {
		// Rejects null and other classes, while subclasses of Resource_ are accepted.
		if (!(other instanceof Resource_)) {
			return false;
		}
		Resource_ otherObj = (Resource_) other;

		// Compares nearly every field, with object fields compared null-safely. isDeleted,
		// firstId, lastId, flsAccessVector, score and recursive are not part of equality, so two
		// objects that differ only there are equal.
		if ((resourceId == null ? otherObj.resourceId == null : resourceId.equals(otherObj.resourceId))
			&& (name == null ? otherObj.name == null : name.equals(otherObj.name))
			&& (description == null ? otherObj.description == null : description.equals(otherObj.description))
			&& resourceType == otherObj.resourceType
			&& subResourceType == otherObj.subResourceType
			&& (storageServerId == null ? otherObj.storageServerId == null : storageServerId.equals(otherObj.storageServerId))
			&& (parentFolderId == null ? otherObj.parentFolderId == null : parentFolderId.equals(otherObj.parentFolderId))
			&& (creator == null ? otherObj.creator == null : creator.equals(otherObj.creator))
			&& (creationDate == null ? otherObj.creationDate == null : creationDate.equals(otherObj.creationDate))
			&& isMultiVersionable == otherObj.isMultiVersionable
			&& (contentLanguage == null ? otherObj.contentLanguage == null : contentLanguage.equals(otherObj.contentLanguage))
			&& (contentTypeId == null ? otherObj.contentTypeId == null : contentTypeId.equals(otherObj.contentTypeId))
			&& (assetTypeId == null ? otherObj.assetTypeId == null : assetTypeId.equals(otherObj.assetTypeId))
			&& (originalResourceId == null ? otherObj.originalResourceId == null : originalResourceId.equals(otherObj.originalResourceId))
			&& (fullPath == null ? otherObj.fullPath == null : fullPath.equals(otherObj.fullPath))
			&& (latestVersion == null ? otherObj.latestVersion == null : latestVersion.equals(otherObj.latestVersion))
			&& checkedOut == otherObj.checkedOut
			&& (checkedOutBy == null ? otherObj.checkedOutBy == null : checkedOutBy.equals(otherObj.checkedOutBy))
			&& (checkedOutDate == null ? otherObj.checkedOutDate == null : checkedOutDate.equals(otherObj.checkedOutDate))
			&& (checkedInBy == null ? otherObj.checkedInBy == null : checkedInBy.equals(otherObj.checkedInBy))
			&& (checkedInDate == null ? otherObj.checkedInDate == null : checkedInDate.equals(otherObj.checkedInDate))
			&& (masterResourceId == null ? otherObj.masterResourceId == null : masterResourceId.equals(otherObj.masterResourceId))
			&& (scopeResourceId == null ? otherObj.scopeResourceId == null : scopeResourceId.equals(otherObj.scopeResourceId))
			&& contentLength == otherObj.contentLength
			&& (visibilityType == null ? otherObj.visibilityType == null : visibilityType.equals(otherObj.visibilityType))
			&& aclInherited == otherObj.aclInherited
			&& isNotParentPrimary == otherObj.isNotParentPrimary
			&& (parentName == null ? otherObj.parentName == null : parentName.equals(otherObj.parentName))
			&& (parentPath == null ? otherObj.parentPath == null : parentPath.equals(otherObj.parentPath))
			&& (parentResourceId == null ? otherObj.parentResourceId == null : parentResourceId.equals(otherObj.parentResourceId))
			&& (parentContentTypeId == null ? otherObj.parentContentTypeId == null : parentContentTypeId.equals(otherObj.parentContentTypeId))
			&& count == otherObj.count
			) {

			return true;
		}
		return false;
	}

	/**
	 * Makes a copy whose id and Date fields are separate objects, so changing an id's resource
	 * type on the copy does not reach the original.
	 */
	public Resource_ cloneObject() {
	    Resource_ result = null;
	    try {
	    	// super.clone gives a field-by-field copy, and the lines below replace the mutable
	    	// references. Strings are immutable and stay shared, and firstId and lastId are not
	    	// replaced, so the copy shares them with the original.
	    	result = (Resource_) super.clone();
	    	result.resourceId = resourceId == null ? null : (ResourceId)resourceId.cloneObject();
	    	result.storageServerId = storageServerId == null ? null : (StorageServerId)storageServerId.cloneObject();
	    	result.parentFolderId = parentFolderId == null ? null : (ResourceId)parentFolderId.cloneObject();
	    	result.creator = creator == null ? null : (ActorId)creator.cloneObject();
	    	result.creationDate = creationDate == null ? null : (Date)creationDate.clone();
	    	result.contentTypeId = contentTypeId == null ? null : (ContentTypeId)contentTypeId.cloneObject();
	    	result.assetTypeId = assetTypeId == null ? null : (AssetTypeId)assetTypeId.cloneObject();
	    	result.originalResourceId = originalResourceId == null ? null : (ResourceId)originalResourceId.cloneObject();
	    	result.latestVersion = latestVersion == null ? null : (VersionId)latestVersion.cloneObject();
	    	result.checkedOutBy = checkedOutBy == null ? null : (ActorId)checkedOutBy.cloneObject();
	    	result.checkedOutDate = checkedOutDate == null ? null : (Date)checkedOutDate.clone();
	    	result.checkedInBy = checkedInBy == null ? null : (ActorId)checkedInBy.cloneObject();
	    	result.checkedInDate = checkedInDate == null ? null : (Date)checkedInDate.clone();
	    	result.masterResourceId = masterResourceId == null ? null : (ResourceId)masterResourceId.cloneObject();
	    	result.scopeResourceId = scopeResourceId == null ? null : (ResourceId)scopeResourceId.cloneObject();
	    	result.visibilityType = visibilityType == null ? null : (VisibilityTypeId)visibilityType.cloneObject();
	    	result.parentResourceId = parentResourceId == null ? null : (ResourceId)parentResourceId.cloneObject();
	    	result.parentContentTypeId = parentContentTypeId == null ? null : (ContentTypeId)parentContentTypeId.cloneObject();
	    	
	    } catch (CloneNotSupportedException e) {
		    // When cloning is refused the exception is logged and null is returned, so callers
		    // must check the result.
		    logger.error("COMMON.notLocalizedOneArg",
				 new Object[] { "The following exception occurred: " }, e);
		}
		return result;

	}

	@Override
	public int hashCode() {
		// The hash comes from the text toString builds. That text covers only fields that equals
		// also compares, and like toString it needs resourceId to be non-null.
		return toString().hashCode();
	}

	@Override
	public String toString() {
		// Builds a multi-line label of "Name : value" pairs.
		String result = "";

		// resourceId is dereferenced without a null check, so it must be set first.
		result += "ResourceId : " + resourceId.toString() + "\n";
		result += "Name : " + name + "\n";
		result += "Description : " + description + "\n";
		// Codes index their name table at code minus 1, for example COLLECTION (2) gives
		// "Collection". Code 0 prints "null", and only 0 to 3 are valid here.
		result += "ResourceType : " + 
		    (resourceType == TMP_RESOURCE_TYPE ? "null" : RESOURCE_TYPES[resourceType-1]) + "\n";

		// Uses the same scheme with SUB_RESOURCE_TYPES, for example AGGREGATED_RESOURCE (3) gives
		// "Aggregated". Only 0 to 3 can be printed.
		result += "SubResourceType : " + 
		    (subResourceType == TMP_RESOURCE_TYPE ? "null" : SUB_RESOURCE_TYPES[subResourceType-1]) + "\n";
		result += "StorageServerId : " + 
		    (storageServerId != null ? storageServerId.toString() : "null") + "\n";
		result += "ParentFolderId : " + 
		    (parentFolderId != null ? parentFolderId.toString() : "null") + "\n";
		result += "Creator : " + 
		    (creator != null ? creator.toString() : "null")  + "\n";
		// Dates are formatted through DateUtil, and null dates print as "null".
		result += "CreationDate : " + 
		    ((creationDate == null) ? "null" : DateUtil.dateToString(creationDate)) + "\n";
		result += "MultiVersionable : " + 
		    (isMultiVersionable ? "TRUE" : "FALSE") + "\n";
		result += "ContentLanguage : " + contentLanguage + "\n";
		
		result += "ContentTypeId : " + 
		    (contentTypeId != null ? contentTypeId.toString() : "null") + "\n";
		result += "AssetTypeId : " + 
		    (assetTypeId != null ? assetTypeId.toString() : "null") + "\n";
		result += "originalResourceId : " + 
		    (originalResourceId != null ? originalResourceId.toString() : "null") + "\n";
		result += "FullPath : " + fullPath + "\n";
		
		result += "LatestVersion : " + 
		    (latestVersion != null ? latestVersion.toString() : "null") + "\n";
		result += "CheckedOut : " + 
		    (checkedOut ? "TRUE" : "FALSE") + "\n";
		result += "CheckedOutBy : " + 
		    (checkedOutBy != null ? checkedOutBy.toString() : "null") + "\n";
		result += "CheckedOutDate : " + 
		    ((checkedOutDate == null) ? "null" : DateUtil.dateToString(checkedOutDate)) + "\n";
		result += "CheckedInBy : " + (checkedInBy != null ? checkedInBy.toString() : "null") + "\n";
		
		result += "CheckedInDate : " + 
		    ((checkedInDate == null) ? "null" : DateUtil.dateToString(checkedInDate)) + "\n";
		result += "MasterResourceId : " + 
		    (masterResourceId != null ? masterResourceId.toString() : "null") + "\n";
		result += "ScopeResourceId : " + 
	    (scopeResourceId != null ? scopeResourceId.toString() : "null") + "\n";
		result += "ContentLength : " + contentLength + "\n";
		result += "VisibilityTypeId : " + 
		    (visibilityType != null ? visibilityType.toString() : "null") + "\n";	

		result += "Parent Name        : " + (parentName != null ? parentName : "null") + "\n";
		result += "Parent Resource Id : " + (parentResourceId != null ? parentResourceId.toString() : "null") + "\n";
		result += "Parent Content Type Id: " + (parentContentTypeId != null ? parentContentTypeId.toString() : "null") + "\n";
		result += "Parent Full Path   : " + (parentPath != null ? parentPath : "null") + "\n";
		result += "Is Not Parent Primary : " + (isNotParentPrimary ? "TRUE" : "FALSE") + "\n";

		// The last line has no trailing newline. count, isDeleted, score and the access vector are
		// not printed.
		result += "AclInherited : " + (aclInherited ? "TRUE" : "FALSE");
		return result;
	}
	
    /**
     * Read from and written to FLS_ACCESS_VECTOR as a plain string. It is excluded from equals,
     * toString and hashCode.
     */
    public String getFlsAccessVector() {
        return flsAccessVector;
    }
    public void setFlsAccessVector(String flsAccessVector) {
        this.flsAccessVector = flsAccessVector;
    }
}
