package com.prilaro.sdk.repository;

import com.prilaro.aurora.common.valueobject.ResourceLockVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.FileTypeId;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The <code>ResourceSummary</code> class provides information about a resource. This includes the name, description, state, the date it was created, the user who created it, and so on.
 */

public class ResourceSummary extends AbstractObject{
	/**
	 * Name of the resource. 
	 */
	public static final String NAME = "name";
	/**
	 * Creator of the resource.
	 */
	public static final String CREATOR = "creator";
	/**
	 * File type of the resource.  
	 */
	public static final String FILE_TYPE_ID = "fileTypeId";
	/**
	 * Content type of the resource.
	 */
	public static final String CONTENT_TYPE_ID = "contentTypeId";
	/**
	 * The date on which resource was modified.
	 */
	public static final String MODIFIED_DATE = "modifiedDate";
	/**
	 * The date on which resource was created.
	 */
	public static final String CREATION_DATE = "creationDate";
	/**
	 * Unique identifier of the resource.
	 */
	public static final String RESOURCE_ID = "resourceId";
	/**
	 * Short description about the resource.
	 */
	public static final String DESCRIPTION = "description";
	/**
	 * Resource type of the resource.
	 */
	public static final String RESOURCE_TYPE_ID = "resourceTypeId";
	/**
	 * Sub-resource type of the resource.
	 */
	public static final String SUB_RESOURCE_TYPE_ID = "subResourceTypeId";
	/**
	 * Storage server of the resource.
	 */
	public static final String STORAGE_SERVER_ID = "storageServerId";
	/**
	 * Unique identifier of parent folder of the resource.
	 */
	public static final String PARENT_FOLDER_ID = "parentFolderId";
	/**
	 * Complete path of the resource.
	 */
	public static final String FULL_PATH = "fullPath";	
	/**
	 * Is Resource of Managed type.
	 */
	public static final String IS_MULTI_VERSIONABLE = "isMultiVersionable";		
	/**
	 * Content language of the resource.
	 */
	public static final String CONTENT_LANGUAGE = "contentLanguage";		
	/**
	 * Unique identifier of the source resource.
	 */
	public static final String SOURCE_RESOURCE_ID = "sourceResourceId";	
	/**
	 * Scope or security resource the resource belongs to.
	 */
	public static final String SCOPE_ID = "scopeId";	
	/**
	 *  True if the resource is checked out.
	 */
	public static final String CHECKED_OUT = "checkedOut";	
	/**
	 * User who checked out the resource.
	 */
	public static final String CHECKED_OUT_BY = "checkedOutBy";	
	/**
	 * The date on which resource was checked out.
	 */
	public static final String CHECKED_OUT_DATE = "checkedOutDate";	
	/**
	 * Unique identifier of the resource version.
	 */
	public static final String VERSION_ID = "versionId";	
	/**
	 * Content length in bytes.
	 */
	public static final String CONTENT_LENGTH = "contentLength";	
	/**
	 * Access control level of the resource i.e. public or private.
	 */
	public static final String VISIBILITY_TYPE = "visibilityType";	
	/**
	 * True if ACL from the parent resource is inherited.
	 */
	public static final String IS_ACL_INHERITED = "isAclInherited";	
	/**
	 * User who modified the resource last.
	 */
	public static final String MODIFIED_BY = "modifiedById";	

	
	public static final int MAX_LENGTH_NAME	= 256;
	public static final int MAX_LENGTH_DESCRIPTION = 2048;

	/**
	 * Resource name.
	 */
	protected String name;
	/**
	 * Resource description.
	 */
	protected String description;

	/**
	 * Resource type of the resource, see ResourceTypeId.
	 */
	protected ResourceTypeId resourceTypeId;
	/**
	 * Sub-resource type of the resource, see <code>SubResourceTypeId</code>.
	 */
	protected SubResourceTypeId subResourceTypeId;
	/**
	 * Storage Server Id. 
	 */
	protected StorageServerId storageServerId;
	/**
	 * Parent folder id the resource belongs to.
	 */
	protected ResourceId parentFolderId;
	/**
	 * Complete path of the resource.
	 */
	protected String fullPath;
	/**
	 * Is Resource of Managed type.
	 */
	protected Boolean isMultiVersionable;
	/**
	 * Content language of the resource.
	 */
	protected String contentLanguage;
	/**
	 * File type of the resource.
	 */
	protected FileTypeId fileTypeId;
	/**
	 * TypeId of the resource.
	 */
	protected ContentTypeId contentTypeId;
	/**
	 * ResourceId of the source.
	 */
	protected ResourceId sourceResourceId;
	/**
	 * Scope or security resource the resource belongs to.
	 */
	protected ResourceId scopeResourceId;
	/**
	 * Actor Id for the resource creator.
	 */
	protected ActorId creator;
	/**
	 * Resource creation date.
	 */
	protected Date creationDate;
	/**
	 * Is the resource currently checked out.
	 */
	protected Boolean checkedOut;
	/**
	 *  User who checked out the resource.
	 */
	protected ActorId checkedOutBy;
	/**
	 * Resource checked out date.
	 */
	protected Date checkedOutDate;
	/**
	 * Version Id.
	 */
	protected VersionId versionId;
	/**
	 * Content length in bytes.
	 */
	protected Long contentLength;
	/**
	 * User who modified the resource last.
	 */
	protected ActorId modifiedById;
	/**
	 * Modify date of the resource.
	 */
	protected Date modifiedDate;
	/**
	 * Access control level of the resource i.e. public or private.
	 */
	protected VisibilityTypeId visibilityType;
	/**
	 * True if ACL from the parent resource is inherited.
	 */
	protected Boolean isAclInherited = new Boolean(true);
	/**
	 * List of locks on the resource.
	 */
	protected ArrayList locks = new ArrayList();
	/**
	 * Primary parent information of the resource.
	 */
	protected ParentInfo primaryParentInfo;

	/**
	 * Resource Parent Info.
	 */
	public class ParentInfo{
		private ResourceId resourceId;
		private ContentTypeId contentTypeId;
		private String name;
		private String fullPath;
		private Boolean isParentPrimary;
		
		/**
		 * Any argument may be null and nothing is checked here. There are no setters, so the
		 * fields do not change after construction.
		 */
		ParentInfo(ResourceId id, Boolean isParentPrimary, ContentTypeId contentTypeId, String name,String fullPath){
			this.resourceId = id;
			this.isParentPrimary = isParentPrimary;
			this.contentTypeId = contentTypeId;
			this.name = name;
			this.fullPath = fullPath;			
		}
		/**
		 * Returns parent resource id.
		 * @return parent resource id
		 */
		public ResourceId getResourceId() { return resourceId; }
		/**
		 * Returns parent content type id.
		 * @return parent content type id
		 */		
		public ContentTypeId getContentTypeId() { return contentTypeId; }
		/**
		 * Returns parent name.
		 * @return parent name
		 */		
		public String getName() { return name; }
		/**
		 * Returns parent fullPath.
		 * @return parent fullPath
		 */		
		public String getFullPath() { return fullPath; }
		/**
		 * Returns isParentPrimary
		 * @return isParentPrimary i.e. true if the parent folder is a primary parent
		 */
		public boolean getIsParentPrimary() {
			// A null flag, which the VO may supply, reads as false, while toString shows it as
			// NULL.
			if (isParentPrimary == null) {
				return false;
			} else {
				return isParentPrimary.booleanValue();
			}
		}
		/**
		 * Returns the string representation of <code>ParentInfo</code>.
		 * @return toString
		 */
		public String toString() {
			// Each line starts with a newline so the block can be appended straight after the
			// ResourceSummary lines. Null fields print as NULL.
			StringBuffer s = new StringBuffer();
			s.append("\nParent Name        : " + ((this.name != null)? this.name : "NULL"));
			s.append("\nIs Parent Primary  : " + ((this.isParentPrimary != null) ? ((this.isParentPrimary.booleanValue()) ? "YES" : "NO") : "NULL"));							
			s.append("\nParent Resource Id : " + ((this.resourceId != null) ? this.resourceId.toString() : "NULL"));			
			s.append("\nParent Content Type Id: " + ((this.contentTypeId != null) ? this.contentTypeId.toString() : "NULL"));
			s.append("\nParent Full Path   : " + ((this.fullPath != null)? this.fullPath : "NULL"));			
			return s.toString();
		}
	}
		
	/**
	 * Default constructor of the <code>ResourceSummary</code> class. This is used internally to instantiate a ResourceSummary object.
	 */
	public ResourceSummary() {
	}

	/**
	 * Package-private constructor of the ResourceSummary class, cannot be called directly
	 * 
	 * @param resourceId resource identifier 
	 * @param lastModifyDate The date this resource was added or last modified.
	 * @param retrieveDate Resource retrieved from the repository.
	 * @param name Resource name. Each resource in a folder must be unique.
	 * @param description Short description about the resource.  
	 * @param resourceTypeId Resource type, see ResourceTypeId.  
	 * @param subResourceTypeId Sub-resource type, see SubResourceTypeId.   
	 * @param storageServerId Resource server ID.
	 * @param parentFolderId Parent folder the resource belongs to.
	 * @param fullPath Full path of the resource.
	 * @param isMultiVersionable Is the resource managed. True if the resource is managed and has multiple versions and renditions.
	 * @param contentLanguage Two character language code for the resource if it is a document.
	 * @param fileTypeId The type of the resource.
	 * @param contentTypeId Unique ID of the resource.
	 * @param sourceResourceId Source resource ID if this resource is a rendition.
	 * @param scopeResourceId ID of a security resource the resource belongs to.
	 * @param creator  The ID of the actor who creates the resource. 
	 * @param creationDate    The date when this resource was created.
	 * @param checkedOut    True if the managed resource is checked out.
	 * @param checkedOutBy    The actor who checked out this managed resource.
	 * @param checkedOutDate    The date when this  managed resource was checked out.
	 * @param versionId    The version ID of the resource.
	 * @param contentLength    Content length of the resource.
	 * @param visibilityType    The access level of the resource.
	 * @param isAclInherited    True  if the resource acl is inherited from parent resources.
	 * @param modifiedById    The actor who modified the resource last.
	 * @param modifiedDate The date when this resource was last revised. 
	  */
	
	ResourceSummary(ResourceId resourceId,Date lastModifyDate, Date retrieveDate,String name, String description, ResourceTypeId resourceTypeId, SubResourceTypeId subResourceTypeId, StorageServerId storageServerId, ResourceId parentFolderId, String fullPath, Boolean isMultiVersionable, String contentLanguage, FileTypeId fileTypeId, ContentTypeId contentTypeId, ResourceId sourceResourceId, ResourceId scopeResourceId, ActorId creator, Date creationDate, Boolean checkedOut, ActorId checkedOutBy, Date checkedOutDate, VersionId versionId, Long contentLength, VisibilityTypeId visibilityType, Boolean isAclInherited, ActorId modifiedById, Date modifiedDate) 
	{
		// Fields are assigned directly, bypassing the setters, so nothing is reported to
		// propertyChanged or propertyChangedVO and strings are not trimmed. Boolean arguments may
		// be null, and the boolean getters read null as false.
		super(resourceId,lastModifyDate, retrieveDate);		
		this.name 					= 	name;
		this.description 			= 	description;
		this.resourceTypeId 		= 	resourceTypeId;
		this.subResourceTypeId 		= 	subResourceTypeId;
		this.storageServerId 		= 	storageServerId;
		this.parentFolderId 		= 	parentFolderId;
		this.fullPath 				= 	fullPath;
		this.isMultiVersionable 	= 	isMultiVersionable;
		this.contentLanguage 		= 	contentLanguage;
		this.contentTypeId 			= 	contentTypeId;
		this.fileTypeId 			= 	fileTypeId;
		this.sourceResourceId 		= 	sourceResourceId;
		this.scopeResourceId 		= 	scopeResourceId;
		this.creator 				= 	creator;
		this.creationDate 			= 	creationDate;
		this.checkedOut 			= 	checkedOut;
		this.checkedOutBy 			= 	checkedOutBy;
		this.checkedOutDate 		= 	checkedOutDate;
		this.versionId 				= 	versionId;
		this.contentLength 			= 	contentLength;
		this.visibilityType 		= 	visibilityType;
		// This replaces the field default of true, so a null argument makes getIsAclInherited
		// return false.
		this.isAclInherited 		= 	isAclInherited;
		this.modifiedById 			= 	modifiedById;
		this.modifiedDate 			= 	modifiedDate;

	}

	/**
	 * Constructor of the ResourceSummary class. This is used internally to instantiate a new <code>ResourceSummary</code> object.
	 *  
	 * @param name Resource name. Each resource in a folder must be unique.
	 * @param description Short description about the resource.  
	 * @param resourceTypeId Resource type, see ResourceTypeId.  
	 * @param subResourceTypeId Sub-resource type, see SubResourceTypeId.  
	 * @param parentFolderId Parent folder the resource belongs to.
	 * @param isMultiVersionable Is the resource managed. True if the resource is managed and has multiple versions and renditions.
	 * @param contentLanguage Two character language code for the resource if it is a document.
	 * @param fileTypeId The type of the resource.
	 * @param contentTypeId Unique ID of the resource.
	 * @param sourceResourceId Source resource ID if this resource is a rendition.
	 * @param visibilityType The access level of the resource.
	 * @param isAclInherited True  if the resource acl is inherited from parent resources.
 	 */
	
	public ResourceSummary(String name, String description, ResourceTypeId resourceTypeId, SubResourceTypeId subResourceTypeId, ResourceId parentFolderId, boolean isMultiVersionable, String contentLanguage, FileTypeId fileTypeId, ContentTypeId contentTypeId, ResourceId sourceResourceId, VisibilityTypeId visibilityType, boolean isAclInherited) 
	{
		
		// Going through the setters trims the strings and reports each value as a change. The
		// field defaults are the old values: null, or true for the ACL flag.
		setName(name);
		setDescription(description);
		setResourceTypeId(resourceTypeId);
		setSubResourceTypeId(subResourceTypeId);
		setParentFolderId(parentFolderId);
		setIsMultiVersionable(isMultiVersionable);
		setContentLanguage(contentLanguage);
		setFileTypeId(fileTypeId);
		setContentTypeId(contentTypeId);
		// Keep this after setSubResourceTypeId. A non-null source replaces the sub-resource type
		// given above with type 2, while a null source leaves it as given.
		setSourceResourceId(sourceResourceId);
		setVisibilityType(visibilityType);
		setIsAclInherited(isAclInherited);
		
	}

	/**
	 * Constructor of the ResourceSummary class. This is used internally to instantiate a new <code>ResourceSummary</code> web client VO object.
	 * @param resourceSummaryVO VO for the <code>ResourceSummary</code> class.
	 */
	ResourceSummary(ResourceSummaryVO resourceSummaryVO) {
		// The VO and SDK names for the two type ids cross over: the VO content type id becomes the
		// SDK file type id, and the VO asset type id becomes the SDK content type id.
		// setFileTypeId and setContentTypeId report changes under those same VO names.
		this(ObjectIdMapper.getSDKResourceId(resourceSummaryVO.getResourceId()), resourceSummaryVO.getModifyDate(), resourceSummaryVO.getRetrieveDate(),resourceSummaryVO.getName(), resourceSummaryVO.getDescription(), ObjectIdMapper.getSDKResourceTypeId(resourceSummaryVO.getResourceTypeId()), ObjectIdMapper.getSDKSubResourceTypeId(resourceSummaryVO.getSubResourceTypeId()), ObjectIdMapper.getSDKStorageServerId(resourceSummaryVO.getStorageServerId()), ObjectIdMapper.getSDKResourceId(resourceSummaryVO.getParentFolderId()), resourceSummaryVO.getFullPath(), resourceSummaryVO.getIsMultiVersionable(), resourceSummaryVO.getContentLanguage(), ObjectIdMapper.getSDKFileTypeId(resourceSummaryVO.getContentTypeId()), ObjectIdMapper.getSDKContentTypeId(resourceSummaryVO.getAssetTypeId()), ObjectIdMapper.getSDKResourceId(resourceSummaryVO.getSourceResourceId()), ObjectIdMapper.getSDKResourceId(resourceSummaryVO.getScopeResourceId()), ObjectIdMapper.getSDKActorId(resourceSummaryVO.getCreator()),resourceSummaryVO.getCreationDate(), resourceSummaryVO.getCheckedOut(), ObjectIdMapper.getSDKActorId(resourceSummaryVO.getCheckedOutBy()), resourceSummaryVO.getCheckedOutDate(), ObjectIdMapper.getSDKVersionId(resourceSummaryVO.getVersionId()), resourceSummaryVO.getContentLength(), ObjectIdMapper.getSDKVisibilityTypeId(resourceSummaryVO.getVisibilityType()), resourceSummaryVO.getAclInherited(),ObjectIdMapper.getSDKActorId(resourceSummaryVO.getModifiedById()), resourceSummaryVO.getModifiedDate());
        // A null lock list from the VO leaves locks empty. Locks are converted in VO order.
        ArrayList lockVOs = resourceSummaryVO.getLocks();
        if(lockVOs != null) {
            for(int i=0; i<lockVOs.size(); i++) {
                locks.add(RepositoryVOMapper.getResourceLock((ResourceLockVO) lockVOs.get(i)));
            }
        }		
		// Parent info is built only when the VO carries a parent resource id, and otherwise
		// getPrimaryParentInfo stays null. The other parent fields may still be null.
		if(resourceSummaryVO.getParentResourceId() != null) {
			ParentInfo info = new ParentInfo(ObjectIdMapper.getSDKResourceId(resourceSummaryVO.getParentResourceId()), resourceSummaryVO.getIsParentPrimary(), ObjectIdMapper.getSDKContentTypeId(resourceSummaryVO.getParentContentTypeId()), resourceSummaryVO.getParentName(), resourceSummaryVO.getParentFullPath());
			primaryParentInfo = info;
		}
	}
	
	ResourceSummaryVO getResourceSummaryVO() {
		// The properties reported through propertyChangedVO are passed to convert, keyed by the
		// VO-side names used in the setters.
		HashMap changes = this.getVOChangedPropeties();
		ResourceSummaryVO resourceSummaryVO = ResourceSummaryVO.convert(this, changes);
        // The VO lock list is rebuilt from the current locks on every call, so locks added or
        // removed through getLocks are carried over.
        ArrayList lcks = new ArrayList();
        for(int i=0; i<locks.size(); i++) {
            // Every element of locks must be a ResourceLock or this cast throws
            // ClassCastException. getLocks hands out the live list, so anything a caller adds
            // there ends up here.
            lcks.add(((ResourceLock) locks.get(i)).getResourceLockVO());
        }
        resourceSummaryVO.setLocks(lcks);		

		return resourceSummaryVO;
	}	


	/**
	 * Get the resource identifier.
	 * @return resource identifier.
	*/
	public ResourceId getResourceId() {
		// The object id held by AbstractObject is expected to be a ResourceId; the VO constructor
		// passes one in.
		return (ResourceId) this.objectId;
	}
	

	/**
	 * Get the resource name, including the extension.
	 * @return name of the resource.
	 */
	public String getName() {
		return getName(true);
	}
	

	/**
	 * Get the resource name. The extension from the name is removed based on parameter
	 * @param includeExtension True to get name with extension otherwise, remove extension from name.
	 * @return name of the resource.
	 */
	public String getName(boolean includeExtension) {
		if (includeExtension) {
			return name;
		} else {
			// Only the text after the last dot is removed: "report.final.pdf" gives
			// "report.final", ".profile" gives "", and a name with no dot comes back unchanged.
			if ((name != null) && (name.lastIndexOf('.') >= 0)){
				return name.substring(0,(name.lastIndexOf('.')));
			}else {
				return name;
			}
		}
		
	}
	

	/**
	 * Get the description if there is one.
	 * @return the description associated with the resource.
	 */
	public String getDescription() {
		return description;
	}
	

	/**
	 * Get the resource type.
	 * @return resource type of the resource.
	 */
	public ResourceTypeId getResourceTypeId() {
		return resourceTypeId;
	}
	

	/**
	 * Get the subResourceTypeId. Sub-resource type of the resource.
	 * @return sub resource type of the resource.
	 */
	public SubResourceTypeId getSubResourceTypeId() {
		return subResourceTypeId;
	}
	

	/**
	 * Get unique numeric identification of the where the content is stored.
	 * @return resource server
	 */
	public StorageServerId getStorageServerId() {
		return storageServerId;
	}
	
	/**
	 * Get the parent folders resource id.
	 * @return parent folders resource id.
	 */
	public ResourceId getParentFolderId() {
		return parentFolderId;
	}
	
	/**
	 * Get the full path of the resource.
	 * @return full path of the resource.
	 */
	public String getFullPath() {
		return fullPath;
	}
	
	/**
	 * Is the resource multi-versionable.
	 * @return True if the resource is managed and has multiple versions
	 */
	public boolean getIsMultiVersionable() {
		// A null flag, possible through the package-private or default constructor, reads as
		// false.
		if (this.isMultiVersionable == null) {
			return false;
		} else {
			return this.isMultiVersionable.booleanValue();
		}
	}
	
	
	/**
	 * Get the content language of the resource.
	 * @return content language of the resource.
	 */
	public String getContentLanguage() {
		return contentLanguage;
	}
	

	/**
	 * Get the content type of the resource.
	 * @return content type of the resource.
	 */
	
	public ContentTypeId getContentTypeId() {
		return contentTypeId;
	}
	
	/**
	 * Get the file type of the resource.
	 * @return file type of the resource.
	 */
	public FileTypeId getFileTypeId() {
		return fileTypeId;
	}
	
	/**
	 * Get the source resource id if a resource is a rendition.
	 * @return source resource id if resource is rendition otherwise null.
	 */
	public ResourceId getSourceResourceId() {
		return sourceResourceId;
	}
	
	/**
	 * Get the scope resource id if applicable.
	 * @return scope resource id if resource applicable otherwise null.
	 */
	public ResourceId getScopeResourceId() {
		return scopeResourceId;
	}
	
	/**
	 * Get the actor id representing the resource creator.
	 * @return resource creator 
	 */
	public ActorId getCreator() {
		return creator;
	}
	
	/**
	 * Get the date the resource was created.
	 * @return the date the resource was created.
	 */
	public Date getCreationDate() {
		return creationDate;
	}
	
	/**
	 * Is the resource checked out. 
	 * @return True if the managed resource is checked out.
	 */
	public boolean getCheckedOut() {
		// Same null-as-false rule as getIsMultiVersionable.
		if (this.checkedOut == null) {
			return false;
		} else {
			return this.checkedOut.booleanValue();
		}
	}
	
	/**
	 * Get the user who checked out the resource. 
	 * @return actor id of the user who checked out a resource.
	 */
	public ActorId getCheckedOutBy() {
		return checkedOutBy;
	}
	
	/**
	 * Get the date the resource was checked out.
	 * @return the date the resource was checked out.
	 */
	public Date getCheckedOutDate() {
		return checkedOutDate;
	}
	
	/**
	 * Get the resource  version identifier.
	 * @return resource version identifier.
	 */
	public VersionId getVersionId() {
		return versionId;
	}
	
	/**
	 * Get the resource content length.
	 * @return content length.
	 */
	public Long getContentLength() {
		return contentLength;
	}
	

	/**
	 * Get the last user who modified the resource.
	 * @return last user who modified the resource.
	 */
	public ActorId getModifiedById() {
		return modifiedById;
	}
	
	/**
	 * Get the modify date of the resource.
	 * @return modified date of the resource.
	 */
	public Date getModifiedDate() {
		return modifiedDate;
	}
	
	/**
	 * Get resource visibility type.
	 * @return resource visibility type.
	 */
	public VisibilityTypeId getVisibilityType() {
		return visibilityType;
	}

	/**
	 * Does this resource inherits acl from the parent resources.
	 * @return true if acl is inherited from the parent resources otherwise false.
	 */
	public boolean getIsAclInherited() {
		// Null reads as false even though the field starts at true; the package-private
		// constructor can store null here.
		if (this.isAclInherited == null) {
			return false;
		} else {
			return this.isAclInherited.booleanValue();
		}

	}
	/**
	 * Does this resource represents a folder object.
	 * @return true if it is a folder object otherwise false.
	 */
    public boolean getIsFolder() {
    	// Resource type id 2 is what marks a folder here. A missing resource type counts as not a
    	// folder rather than throwing.
    	return (getResourceTypeId() == null) ? false : (getResourceTypeId().getId() == RepositoryConstants.FOLDER);
    }
	/**
	 * Does this resource is a rendition of another resource.
	 * @return true if it is a rendition resource otherwise false.
	 */
    public boolean getIsRendition() {
    	// A rendition is any resource with a source resource id, which setSourceResourceId sets
    	// together with sub-resource type 2.
    	return (getSourceResourceId() != null);
    }
	
	/**
	 *
	 * Does this resource is locked.
	 * @return true if resource is locked otherwise false.
	 */	
	public boolean getIsLocked() {
		// locks is protected and could be set to null by a subclass; null and empty both mean
		// unlocked.
		if((locks != null) && (locks.size() > 0)) {
			return true;
		} 
		return false;
	}
	
	/**
	 * Get resource locks.
	 * @return List of ResourceLock objects.
	 */
	public ArrayList getLocks() {
       // This is the live list, not a copy, so changes to it affect getIsLocked and
       // getResourceSummaryVO.
       return locks;
	}	


	/**
	 *
	 * Get resource primary parent information, or null if none is set.
	 * @return ParentInfo object.
	 */
	public ParentInfo getPrimaryParentInfo() {
		return primaryParentInfo;
	}

	/**
	 * Set the resource name.
	 * @param name resource name.
	 */ 
    public void setName(String name) {
    	if (name != null) {
    		name = name.trim();
    	}
		// The change must be reported before the assignment, because this.name is passed as the
		// old value. The trim above makes the reported new value match the stored one.
		propertyChanged(NAME, this.name, name);				
		propertyChangedVO(NAME, (Object) this.name, (Object) name);		
    	this.name = name;    	
    }
    
	/**
	 * Set the resource description.
	 * @param description resource description.
	 */    
	public void setDescription(String description) {
		if (description != null) {
			description = description.trim();
		}
		// Same order as setName: report while the old value is still in the field, then assign.
		propertyChanged(DESCRIPTION, this.description, description);				
		propertyChangedVO(DESCRIPTION, (Object) this.description, (Object) description);		
		this.description = description;    	
	}
	    

	/**
	 * Set the file type of the resource.
	 * @param fileTypeId file type of the resource.
	 */    
	public void setFileTypeId(FileTypeId fileTypeId) {
		propertyChanged(FILE_TYPE_ID, this.fileTypeId, fileTypeId);				
		// On the VO side the file type is tracked under the contentTypeId key, converted by
		// ObjectIdMapper, matching how the VO constructor reads it back.
		propertyChangedVO(CONTENT_TYPE_ID, (Object) ObjectIdMapper.getVOContentTypeId(this.fileTypeId), (Object) ObjectIdMapper.getVOContentTypeId(fileTypeId));		
		this.fileTypeId = fileTypeId;    	
	}

	/**
	 * Set the content language of the resource.
	 * @param contentLanguage content language of the resource.
	 */ 
	public void setContentLanguage(String contentLanguage) {
		if (contentLanguage != null) {
			contentLanguage = contentLanguage.trim();
		}
		propertyChanged(CONTENT_LANGUAGE, this.contentLanguage, contentLanguage);				
		propertyChangedVO(CONTENT_LANGUAGE, (Object) this.contentLanguage, (Object) contentLanguage);
		this.contentLanguage = contentLanguage;
	}
	

	/**
	 * Set the type of the resource.
	 * @param contentTypeId type of the resource.
	 */
	public void setContentTypeId(ContentTypeId contentTypeId) {
		propertyChanged(CONTENT_TYPE_ID, this.contentTypeId, contentTypeId);				
		// The SDK content type is tracked on the VO side as assetTypeId, the counterpart of
		// getAssetTypeId read in the VO constructor.
		propertyChangedVO("assetTypeId", (Object) ObjectIdMapper.getVOAssetTypeId(this.contentTypeId), (Object) ObjectIdMapper.getVOAssetTypeId(contentTypeId));
		this.contentTypeId = contentTypeId;
	}

	/**
	 * Set whether a resource is a Managed Document.
	 * @param isMultiVersionable True if the resource is managed and has multiple versions and renditions 
	 */
	public void setIsMultiVersionable(boolean isMultiVersionable) {
		// A new Boolean is stored on each call, so the old value passed on is the previous object,
		// or null if the flag was never set.
		Boolean newIsMultiVersionable = new Boolean(isMultiVersionable);
		propertyChanged(IS_MULTI_VERSIONABLE , this.isMultiVersionable, newIsMultiVersionable);
		propertyChangedVO(IS_MULTI_VERSIONABLE , (Object) this.isMultiVersionable, (Object) newIsMultiVersionable);
		this.isMultiVersionable = newIsMultiVersionable;
	}
	
	/**
	 * Set the storage server id.
	 * @param storageServerId storage server id.
	 */
	public void setStorageServerId(StorageServerId storageServerId) {
		propertyChanged(STORAGE_SERVER_ID, this.storageServerId, storageServerId);				
		propertyChangedVO(STORAGE_SERVER_ID, (Object) ObjectIdMapper.getVOStorageServerId(this.storageServerId), (Object) ObjectIdMapper.getVOStorageServerId(storageServerId));		
		this.storageServerId = storageServerId;
	}
	

	/**
	 * Set the parent folder id to where the resource belongs.
	 * @param parentFolderId parent folder id to where the resource belongs.
	 */
	public void setParentFolderId(ResourceId parentFolderId) {
		propertyChanged(PARENT_FOLDER_ID, this.parentFolderId, parentFolderId);				
		propertyChangedVO(PARENT_FOLDER_ID, (Object) ObjectIdMapper.getVOResourceId(this.parentFolderId), (Object) ObjectIdMapper.getVOResourceId(parentFolderId));		
     	this.parentFolderId = parentFolderId;
	}
	
	/**
	 * Set the resource type Id.
	 * @param resourceTypeId Resource type, see ResourceTypeId.
	 */
	public void setResourceTypeId(ResourceTypeId resourceTypeId) {
		propertyChanged(RESOURCE_TYPE_ID, this.resourceTypeId, resourceTypeId);				
		propertyChangedVO(RESOURCE_TYPE_ID, (Object) ObjectIdMapper.getVOResourceTypeId(this.resourceTypeId), (Object) ObjectIdMapper.getVOResourceTypeId(resourceTypeId));		
		this.resourceTypeId = resourceTypeId;
	}

	/**
	 * Set the sub resource type Id.
	 * @param subResourceTypeId Sub-resource type, see SubResourceTypeId.
	 */
	public void setSubResourceTypeId(SubResourceTypeId subResourceTypeId) {
		propertyChanged(SUB_RESOURCE_TYPE_ID, this.subResourceTypeId, subResourceTypeId);				
		propertyChangedVO(SUB_RESOURCE_TYPE_ID, (Object) ObjectIdMapper.getVOSubResourceTypeId(this.subResourceTypeId), (Object) ObjectIdMapper.getVOSubResourceTypeId(subResourceTypeId));		
		this.subResourceTypeId = subResourceTypeId;
	}

	/**
	 * Set the source resource and its id passed as a parameter 
	 * @param sourceResourceId id of the source resource to which the rendition needs to be added.
	 */
	public void setSourceResourceId(ResourceId sourceResourceId){
		// A null source is ignored: no change is reported and both the current source and the
		// sub-resource type are kept, so a rendition link cannot be cleared through this setter.
		if(sourceResourceId != null){
			// sub resource type 2 marks a rendition
			SubResourceTypeId srt = new SubResourceTypeId(2L);
		 	// The sub-resource type change is reported before the source change, and any
		 	// sub-resource type set earlier is overwritten.
		 	this.setSubResourceTypeId(srt);
			propertyChanged(SOURCE_RESOURCE_ID, this.sourceResourceId, sourceResourceId);
			propertyChangedVO(SOURCE_RESOURCE_ID, (Object) ObjectIdMapper.getVOResourceId(this.sourceResourceId), (Object) ObjectIdMapper.getVOResourceId(sourceResourceId));		
			this.sourceResourceId = sourceResourceId;			
		}				
	}

	/**
	 * Set the scope resource id.
	 * @param scopeResourceId scope resource id.
	 */
	public void setScopeResourceId(ResourceId scopeResourceId){
		// A null scope is ignored, leaving the current scope unchanged and reporting no change.
		if(scopeResourceId != null){
			propertyChanged(SCOPE_ID, this.scopeResourceId, scopeResourceId);
			propertyChangedVO(SCOPE_ID, (Object) ObjectIdMapper.getVOResourceId(this.scopeResourceId), (Object) ObjectIdMapper.getVOResourceId(scopeResourceId));		
			this.scopeResourceId = scopeResourceId;			
		}				
	}


	/**
	 * Set the resource visibility type to public or private.
	 * @param visibilityType resource visibility type.
	 */	
	public void setVisibilityType(VisibilityTypeId visibilityType) {
		propertyChanged(VISIBILITY_TYPE, this.visibilityType, visibilityType);				
		propertyChangedVO(VISIBILITY_TYPE, (Object) ObjectIdMapper.getVOVisibilityTypeId(this.visibilityType), (Object) ObjectIdMapper.getVOVisibilityTypeId(visibilityType));		
		this.visibilityType = visibilityType;
	}
	
	/**
	 * Set the <code>IsAclInherited</code> attribute of ResourceSummary object.
	 * 
	 * @param isAclInherited Specifies whether acl of this resource is associated with other resources or not. 
	 * True if the acl of resource points to parent resource acl otherwise false.
	 */
	public void setIsAclInherited(boolean isAclInherited) {
		Boolean newIsAclInherited = new Boolean(isAclInherited);
		propertyChanged(IS_ACL_INHERITED, this.isAclInherited, newIsAclInherited);				
		// The VO property name is aclInherited, not the isAclInherited used for the SDK change,
		// matching getAclInherited on the VO.
		propertyChangedVO("aclInherited", (Object) this.isAclInherited, (Object) newIsAclInherited);
		this.isAclInherited = newIsAclInherited;
	}
		
	/**
	 * Performs an equality check of this object with the passed in object.
	 * @param object Object to check for equality.
	 * @return  false if the Object passed in is null or does not have the same objectId.
	 */
	public boolean equals(Object object) {
		// Equality comes entirely from AbstractObject, and none of the fields declared here take
		// part.
		return super.equals(object);	
	}
	
	/**
	 * Returns the string representation of <code>ResourceSummary</code> 
	 * object.
	 */
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append(super.toString());
		
		//Now print the fields only defined in this class
		s.append("Content Type Id        : " + ((this.contentTypeId != null) ? this.contentTypeId.toString() : "NULL"));
		s.append("\nVersioned          : " + ((this.isMultiVersionable != null) ? ((this.isMultiVersionable.booleanValue()) ? "YES" : "NO") : "NULL"));
		s.append("\nContent Language   : " + ((this.contentLanguage != null) ? this.contentLanguage.toString() : "NULL"));		
		s.append("\nContent Type Id    : " + ((this.contentTypeId != null) ? this.contentTypeId.toString() : "NULL"));
		s.append("\nDescription        : " + ((this.description != null) ? this.description : "NULL"));
		s.append("\nResource Type Id   : " + ((this.resourceTypeId != null) ? this.resourceTypeId.toString() : "NULL"));
		s.append("\nSub Resource Type  : " + ((this.subResourceTypeId != null) ? this.subResourceTypeId.toString() : "NULL"));
		s.append("\nSource Resource Id : " + ((this.sourceResourceId != null) ? this.sourceResourceId.toString() : "NULL"));
		s.append("\nScope Resource Id : " + ((this.scopeResourceId != null) ? this.scopeResourceId.toString() : "NULL"));
		s.append("\nStorage Server Id  : " + ((this.storageServerId != null) ? this.storageServerId.toString() : "NULL"));
		s.append("\nParent Folder Id   : " + ((this.parentFolderId != null) ? this.parentFolderId.toString() : "NULL"));
		s.append("\nVersion Id         : " + ((this.versionId != null) ? this.versionId.toString() : "NULL"));
		s.append("\nContentLength      : " + ((this.contentLength != null) ? this.contentLength.toString() : "NULL"));
		s.append("\nAcl Inherited      : " + ((this.isAclInherited != null) ? ((this.isAclInherited.booleanValue()) ? "YES" : "NO") : "NULL"));
		s.append("\nModified By Id     : " + ((this.modifiedById != null) ? this.modifiedById.toString() : "NULL"));
		s.append("\nModified Date      : " + ((this.modifiedDate != null) ? this.modifiedDate.toString() : "NULL"));
		s.append("\nChecked Out        : " + ((this.checkedOut != null) ? this.checkedOut.toString() : "NULL"));
		// Parent details are appended only when a primary parent was loaded.
		if(this.primaryParentInfo != null) {
			s.append(this.primaryParentInfo.toString());
		}
		return s.toString();
	}

	/**
	 * This method is an overrided implementation of the clone method available
	 * in the java.lang.Object class.
	 *
	 * @return This method returns an exact copy of this object.
	 */
	public Object clone() {
		// cloneHelper produces the base copy. Below, each non-null id field is replaced with its
		// own cloneObject copy, and null fields keep what cloneHelper produced.
		ResourceSummary result = null;

		// Invoke the clone helper of abstract super class
		result = (ResourceSummary) super.cloneHelper();

		// Clone the id fields
		if(subResourceTypeId != null){
			result.subResourceTypeId = (SubResourceTypeId) subResourceTypeId
			   .cloneObject();
		} 
		if(fileTypeId != null){
			result.fileTypeId = (FileTypeId) fileTypeId.cloneObject();
		}
		if(contentTypeId != null){
			result.contentTypeId = (ContentTypeId) contentTypeId.cloneObject();
		}
		if(storageServerId != null){
			result.storageServerId = (StorageServerId) storageServerId.cloneObject(); 
		}
		if(parentFolderId != null){
			result.parentFolderId = (ResourceId) parentFolderId.cloneObject(); 
		}
		if(sourceResourceId != null){
			result.sourceResourceId = (ResourceId) sourceResourceId.cloneObject();  
		}	
		if(scopeResourceId != null){
			result.scopeResourceId = (ResourceId) scopeResourceId.cloneObject();  
		}	
		if(versionId != null){
			result.versionId = (VersionId) versionId.cloneObject(); 
		}			
		if(modifiedById != null){
			result.modifiedById = (ActorId) modifiedById.cloneObject();   
		}		
		//Now clone mutable fields

		if (modifiedDate != null) {
			// Date is mutable, so the modified date gets its own copy and changing one object's
			// date leaves the other alone.
			result.modifiedDate = (Date) this.modifiedDate.clone();
		}


		return result;
	}


	public boolean validate(boolean forUpdate) {
		boolean b = super.validate(forUpdate);

		if(!b){
			// object id
			NullArgumentException.throwNullArgError(NullArgumentException.RESOURCE_ID);
		}
		
		if (resourceTypeId == null) {
			// resource type
			NullArgumentException.throwNullArgError(NullArgumentException.TYPE);
			
		}

		// Blank names are checked after a trim because the package-private constructor stores
		// names untrimmed; setName already trims.
		if ((name == null) || (name.trim().length() == 0)) {
			// resource name
			NullArgumentException.throwNullArgError(NullArgumentException.NAME);
		}
		// getIsFolder depends on resourceTypeId, which is checked above; with no type the resource
		// is treated as not a folder.
		RepositoryUtil.validateSystemField("Name", name, this.getIsFolder(), true);
		RepositoryUtil.validateSystemField("Description", description, this.getIsFolder(), true);			

		if (parentFolderId == null) {
			// parent id
			NullArgumentException.throwNullArgError(NullArgumentException.PARENT_ID);

		}

		return b;
	} 	
}
