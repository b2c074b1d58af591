/*
 * Holds the summary data of one repository resource as a value object: identity, naming, type,
 * location, versioning, check-out and audit fields, plus a first-level copy of its primary
 * parent's data. The resource id and the last-modify and retrieve dates go to the
 * AbstractValueObject constructor, and getResourceId casts the inherited objectId back to a
 * ResourceId. Each setter hands the property key, the current value and the new value to
 * propertyChanged before it assigns the field. The constructors assign fields directly, with no
 * propertyChanged calls. convert builds an instance from an SDK ResourceSummary through
 * ObjectIdMapper, and cloneObject starts from cloneHelper and then gives selected fields their own
 * copies.
 */
package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResourceTypeId;
import com.prilaro.aurora.common.objectid.StorageServerId;
import com.prilaro.aurora.common.objectid.SubResourceTypeId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.objectid.VisibilityTypeId;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.repository.ResourceSummary;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Represents a high level representation of a Resource within a repository.
 */
public class ResourceSummaryVO extends AbstractValueObject
{
    /** Constants for valid property names. */
    public static final String RESOURCE_ID = "resourceId";
    /**
     * These keys are the first argument setters pass to propertyChanged. In this class only the
     * keys with a matching setter are used: name, description, type ids, storage server, parent
     * folder, versionable flag, language, source, scope, visibility and ACL inheritance. The path,
     * creator, check-out, version, length and modification keys have no setter here.
     */
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String RESOURCE_TYPE_ID = "resourceTypeId";
    public static final String SUB_RESOURCE_TYPE_ID = "subResourceTypeId";
    public static final String STORAGE_SERVER_ID = "storageServerId";
    public static final String PARENT_FOLDER_ID = "parentFolderId";
    public static final String FULL_PATH = "fullPath";
    public static final String IS_MULTI_VERSIONABLE = "isMultiVersionable";
    public static final String CONTENT_LANGUAGE = "contentLanguage";
    public static final String CONTENT_TYPE_ID = "contentTypeId";
    public static final String ASSET_TYPE_ID = "assetTypeId";
    public static final String SOURCE_RESOURCE_ID = "sourceResourceId";
    /**
     * The key is "scopeId", while the field and its accessors use scopeResourceId, so anything
     * reading changes by key must use this string.
     */
    public static final String SCOPE_ID = "scopeId";
    public static final String CREATOR = "creator";
    public static final String CREATION_DATE = "creationDate";
    public static final String CHECKED_OUT = "checkedOut";
    public static final String CHECKED_OUT_BY = "checkedOutBy";
    public static final String CHECKED_OUT_DATE = "checkedOutDate";
    public static final String VERSION_ID = "versionId";
    public static final String CONTENT_LENGTH = "contentLength";
    public static final String VISIBILITY_TYPE = "visibilityType";
    /**
     * The constant name drops "Id" but its value is "modifiedById", matching the field name.
     */
    public static final String MODIFIED_BY = "modifiedById";
    public static final String MODIFIED_DATE = "modifiedDate";
    public static final String ACL_INHERITED = "aclInherited";

    /** BEGIN: ivars. */
    private String name;
    private String description;
    /**
     * getIsFolder compares this id with 2. A null id makes the resource count as a non-folder
     * rather than failing.
     */
    private ResourceTypeId resourceTypeId;
    /**
     * The short constructor defaults this to 1, and setSourceResourceId forces it to 2. The long
     * constructor and convert take it as given, so it can be null there.
     */
    private SubResourceTypeId subResourceTypeId;
    /**
     * The short constructor sets this to null explicitly. Only the long constructor, convert or
     * setStorageServerId supply a value.
     */
    private StorageServerId storageServerId;
    private ResourceId parentFolderId;
    private String fullPath;
    /**
     * This is a Boolean object rather than a primitive, so null is possible, and toString prints
     * NULL for it instead of YES or NO.
     */
    private Boolean isMultiVersionable;
    private String contentLanguage;
    private ContentTypeId contentTypeId;
    private AssetTypeId assetTypeId;
    /**
     * Whether this is non-null alone decides getIsRendition; subResourceTypeId is not consulted.
     */
    private ResourceId sourceResourceId;
    /**
     * The short constructor never assigns this, so it stays null unless the long constructor,
     * convert or setScopeResourceId provides it.
     */
    private ResourceId scopeResourceId;
    private ActorId creator;
    private Date creationDate;
    private Boolean checkedOut;
    private ActorId checkedOutBy;
    private Date checkedOutDate;
    private VersionId versionId;
    /**
     * This is a Long object, so an unknown length is null rather than 0.
     */
    private Long contentLength;
    private ActorId modifiedById;
    private Date modifiedDate;
    /**
     * This field and aclInherited are left null by the short constructor and have setters that
     * report changes.
     */
    private VisibilityTypeId visibilityType;
    private Boolean aclInherited;

    /** First level denormalization of parent resource id and data. */
    private ResourceId parentResourceId;
    /**
     * These parent fields, like parentResourceId, are set only by the long constructor and have no
     * setters. convert passes null for all five when the source has no primary parent info.
     */
    private ContentTypeId parentContentTypeId;
    private String parentName;
    private String parentFullPath;
    private Boolean isParentPrimary;

    /**
     * List of locks.
     */
    private ArrayList locks = new ArrayList();

    /**
     * Constructor for a new Resource.
     *
     */
    public ResourceSummaryVO()
    {
    }

    /**
     *
     * @param resourceId
     *            ResourceId
     * @param lastModifyDate
     *            Date
     * @param name
     *            String
     * @param description
     *            String
     * @param resourceTypeId
     *            ResourceTypeId
     * @param parentFolderId
     *            ResourceId
     * @param fullPath
     *            String
     * @param isMultiVersionable
     *            Boolean
     * @param contentLanguage
     *            String
     * @param contentTypeId
     *            ContentTypeId
     * @param assetTypeId
     *            AssetTypeId
     * @param sourceResourceId
     *            ResourceId
     * @param creator
     *            ActorId
     * @param creationDate
     *            Date
     * @param checkedOut
     *            Boolean
     * @param checkedOutBy
     *            ActorId
     * @param checkedOutDate
     *            Date
     * @param versionId
     *            VersionId
     * @param modifiedById
     *            ActorId
     * @param modifiedDate
     *            Date
     */
    public ResourceSummaryVO(ResourceId resourceId, Date lastModifyDate, Date retrieveDate, String name, String description, ResourceTypeId resourceTypeId,
            ResourceId parentFolderId, String fullPath, Boolean isMultiVersionable, String contentLanguage, ContentTypeId contentTypeId, AssetTypeId assetTypeId,
            ResourceId sourceResourceId, ActorId creator, Date creationDate, Boolean checkedOut, ActorId checkedOutBy, Date checkedOutDate, VersionId versionId,
            Long contentLength, ActorId modifiedById, Date modifiedDate)
    {
        // The resource id becomes the inherited objectId that getResourceId casts back, so it must
        // be a ResourceId or null.
        super(resourceId, lastModifyDate, retrieveDate);
        this.name = name;
        this.description = description;
        this.resourceTypeId = resourceTypeId;
        // default sub resource type
        this.subResourceTypeId = new SubResourceTypeId(1L);
        // Besides the storage server, this constructor leaves scopeResourceId, visibilityType,
        // aclInherited and every parent field unassigned, so they stay null.
        this.storageServerId = null;
        this.parentFolderId = parentFolderId;
        this.fullPath = fullPath;
        this.isMultiVersionable = isMultiVersionable;
        this.contentLanguage = contentLanguage;
        this.contentTypeId = contentTypeId;
        this.assetTypeId = assetTypeId;
        this.sourceResourceId = sourceResourceId; // rendition
        this.creator = creator;
        this.creationDate = creationDate;
        this.checkedOut = checkedOut;
        this.checkedOutBy = checkedOutBy;
        this.checkedOutDate = checkedOutDate;
        this.versionId = versionId;
        // Values are stored as given, with no null checks and no trimming. Trimming happens only
        // in setName, setDescription and setContentLanguage.
        this.contentLength = contentLength;
        this.modifiedById = modifiedById;
        this.modifiedDate = modifiedDate;
    }

    /**
     *
     * @param resourceId
     *            ResourceId
     * @param lastModifyDate
     *            Date
     * @param retrieveDate
     *            Date
     * @param name
     *            String
     * @param description
     *            String
     * @param resourceTypeId
     *            ResourceTypeId
     * @param subResourceTypeId
     *            SubResourceTypeId
     * @param storageServerId
     *            StorageServerId
     * @param parentFolderId
     *            ResourceId
     * @param fullPath
     *            String
     * @param isMultiVersionable
     *            Boolean
     * @param contentLanguage
     *            String
     * @param contentTypeId
     *            ContentTypeId
     * @param assetTypeId
     *            AssetTypeId
     * @param sourceResourceId
     *            ResourceId
     * @param scopeResourceId
     *            ResourceId
     * @param creator
     *            ActorId
     * @param creationDate
     *            Date
     * @param checkedOut
     *            Boolean
     * @param checkedOutBy
     *            ActorId
     * @param checkedOutDate
     *            Date
     * @param versionId
     *            VersionId
     * @param contentLength
     *            Long
     * @param visibilityType
     *            VisibilityTypeId
     * @param aclInherited
     *            Boolean
     * @param modifiedById
     *            ActorId
     * @param modifiedDate
     *            Date
     * @param parentResourceId
     *            ResourceId
     * @param isParentPrimary
     *            Boolean
     * @param parentContentTypeId
     *            ContentTypeId
     * @param parentName
     *            String
     * @param parentFullPath
     *            String
     */
    public ResourceSummaryVO(ResourceId resourceId, Date lastModifyDate, Date retrieveDate, String name, String description, ResourceTypeId resourceTypeId,
            SubResourceTypeId subResourceTypeId, StorageServerId storageServerId, ResourceId parentFolderId, String fullPath, Boolean isMultiVersionable,
            String contentLanguage, ContentTypeId contentTypeId, AssetTypeId assetTypeId, ResourceId sourceResourceId, ResourceId scopeResourceId,
            ActorId creator, Date creationDate, Boolean checkedOut, ActorId checkedOutBy, Date checkedOutDate, VersionId versionId, Long contentLength,
            VisibilityTypeId visibilityType, Boolean aclInherited, ActorId modifiedById, Date modifiedDate, ResourceId parentResourceId, Boolean isParentPrimary,
            ContentTypeId parentContentTypeId, String parentName, String parentFullPath)
    {
        // This call has the same base wiring as the short constructor, with the resource id stored
        // as objectId.
        super(resourceId, lastModifyDate, retrieveDate);
        this.name = name;
        this.description = description;
        this.resourceTypeId = resourceTypeId;
        // Unlike the short constructor there is no default of 1 here, so a null argument stays
        // null and toString prints NULL.
        this.subResourceTypeId = subResourceTypeId;
        this.storageServerId = storageServerId;
        this.parentFolderId = parentFolderId;
        this.fullPath = fullPath;
        this.isMultiVersionable = isMultiVersionable;
        this.contentLanguage = contentLanguage;
        this.contentTypeId = contentTypeId;
        this.assetTypeId = assetTypeId;
        this.sourceResourceId = sourceResourceId; // rendition
        // This is the only constructor that fills scope, visibility and ACL inheritance, which is
        // why convert uses it.
        this.scopeResourceId = scopeResourceId;
        this.creator = creator;
        this.creationDate = creationDate;
        this.checkedOut = checkedOut;
        this.checkedOutBy = checkedOutBy;
        this.checkedOutDate = checkedOutDate;
        this.versionId = versionId;
        this.contentLength = contentLength;
        this.visibilityType = visibilityType;
        this.aclInherited = aclInherited;
        this.modifiedById = modifiedById;
        this.modifiedDate = modifiedDate;
        // In the signature isParentPrimary comes before parentContentTypeId. convert passes its
        // arguments in that same order, so reordering parameters here must be matched there.
        this.parentResourceId = parentResourceId;
        this.isParentPrimary = isParentPrimary;
        this.parentContentTypeId = parentContentTypeId;
        this.parentName = parentName;
        this.parentFullPath = parentFullPath;
    }

    /**
     *
     * @return ResourceId
     */
    public ResourceId getResourceId()
    {
        // A null objectId casts to null. Any other stored type throws ClassCastException here.
        return (ResourceId) objectId;
    }

    /**
     *
     * @return String
     */
    public String getName()
    {
        return name;
    }

    /**
     *
     * @return String
     */
    public String getDescription()
    {
        return description;
    }

    /**
     *
     * @return ResourceTypeId
     */
    public ResourceTypeId getResourceTypeId()
    {
        return this.resourceTypeId;
    }

    /**
     *
     * @return SubResourceTypeId
     */
    public SubResourceTypeId getSubResourceTypeId()
    {
        return this.subResourceTypeId;
    }

    /**
     *
     * @return StorageServerId
     */
    public StorageServerId getStorageServerId()
    {
        return this.storageServerId;
    }

    /**
     *
     * @return ResourceId
     */
    public ResourceId getParentFolderId()
    {
        return this.parentFolderId;
    }

    /**
     *
     * @return String
     */
    public String getFullPath()
    {
        return this.fullPath;
    }

    /**
     *
     * @return Boolean
     */
    public Boolean getIsMultiVersionable()
    {
        return this.isMultiVersionable;
    }

    /**
     *
     * @return String
     */
    public String getContentLanguage()
    {
        return this.contentLanguage;
    }

    /**
     *
     * @return ContentTypeId
     */
    public ContentTypeId getContentTypeId()
    {
        return this.contentTypeId;
    }

    /**
     *
     * @return AssetTypeId
     */
    public AssetTypeId getAssetTypeId()
    {
        return this.assetTypeId;
    }

    /**
     *
     * @return ResourceId
     */
    public ResourceId getSourceResourceId()
    {
        return this.sourceResourceId;
    }

    /**
     *
     * @return ResourceId
     */
    public ResourceId getScopeResourceId()
    {
        return this.scopeResourceId;
    }

    /**
     *
     * @return ActorId
     */
    public ActorId getCreator()
    {
        return this.creator;
    }

    /**
     *
     * @return Date
     */
    public Date getCreationDate()
    {
        return this.creationDate;
    }

    /**
     *
     * @return Boolean
     */
    public Boolean getCheckedOut()
    {
        return this.checkedOut;
    }

    /**
     *
     * @return ActorId
     */
    public ActorId getCheckedOutBy()
    {
        return this.checkedOutBy;
    }

    /**
     *
     * @return Date
     */
    public Date getCheckedOutDate()
    {
        return this.checkedOutDate;
    }

    /**
     *
     * @return VersionId
     */
    public VersionId getVersionId()
    {
        return this.versionId;
    }

    /**
     * Returns the content length, in bytes.
     *
     * @return Long
     */
    public Long getContentLength()
    {
        return this.contentLength;
    }

    /**
     *
     * @return ActorId
     */
    public ActorId getModifiedById()
    {
        return this.modifiedById;
    }

    /**
     *
     * @return Date
     */
    public Date getModifiedDate()
    {
        return this.modifiedDate;
    }

    /**
     *
     * @return VisibilityTypeId
     */
    public VisibilityTypeId getVisibilityType()
    {
        return visibilityType;
    }

    /**
     *
     * @return Boolean
     */
    public Boolean getAclInherited()
    {
        return this.aclInherited;
    }

    /**
     *
     * @return Boolean
     */
    public Boolean getIsFolder()
    {
        // resource type 2 is a folder
        return this.getResourceTypeId() == null ? new Boolean(false) : new Boolean(this.getResourceTypeId().getId() == 2L);
    }

    /**
     *
     * @return Boolean
     */
    public Boolean getIsRendition()
    {
        // This checks only sourceResourceId. A summary built by the long constructor with sub type
        // 2 but a null source returns false, and one with a source but sub type 1 returns true.
        return this.getSourceResourceId() == null ? new Boolean(false) : new Boolean(true);
    }

    /**
     * @return Returns the list of locks.
     */
    public ArrayList getLocks()
    {
        // The live list is returned with no copy, so callers that add or remove locks change this
        // object's list directly.
        return locks;
    }

    /**
     * @param locks
     *            The locks to set.
     */
    public void setLocks(ArrayList locks)
    {
        // No propertyChanged call is made and the list is stored by reference. A null list is
        // accepted, and cloneObject copes with it.
        this.locks = locks;
    }

    /**
     * @param name
     *            The name to set.
     */
    public void setName(String name)
    {
        // There is no null guard here, unlike setDescription, so a null name throws
        // NullPointerException from trim. " Report " becomes "Report".
        name = name.trim();
        // propertyChanged must run before the assignment, because this.name still holds the old
        // value at that point and the trimmed new value is passed.
        propertyChanged(NAME, this.name, name);
        this.name = name;
    }

    /**
     * @param description
     *            The description to set.
     */
    public void setDescription(String description)
    {
        // Null passes through unchanged, so a description can be cleared. Any other value is
        // trimmed before it is reported and stored.
        description = description == null ? description : description.trim();
        propertyChanged(DESCRIPTION, this.description, description);
        this.description = description;
    }

    /**
     * @param assetTypeId
     *            The assetTypeId to set
     */
    public void setAssetTypeId(AssetTypeId assetTypeId)
    {
        propertyChanged(ASSET_TYPE_ID, this.assetTypeId, assetTypeId);
        this.assetTypeId = assetTypeId;
    }

    /**
     * @param contentLanguage
     *            The contentLanguage to set
     */
    public void setContentLanguage(String contentLanguage)
    {
        // The null check lets a null language be stored, while non-null values are trimmed before
        // reporting.
        if (contentLanguage != null)
            contentLanguage = contentLanguage.trim();
        // The old and new values are reported before this.contentLanguage is overwritten, the same
        // report-then-assign order every setter here follows.
        propertyChanged(CONTENT_LANGUAGE, this.contentLanguage, contentLanguage);
        this.contentLanguage = contentLanguage;
    }

    /**
     * @param contentTypeId
     *            The contentTypeId to set
     */
    public void setContentTypeId(ContentTypeId contentTypeId)
    {
        propertyChanged(CONTENT_TYPE_ID, this.contentTypeId, contentTypeId);
        this.contentTypeId = contentTypeId;
    }

    /**
     * @param isMultiVersionable
     *            The isMultiVersionable to set
     */
    public void setIsMultiVersionable(Boolean isMultiVersionable)
    {
        // This is a Boolean object, so null can be reported and stored.
        propertyChanged(IS_MULTI_VERSIONABLE, this.isMultiVersionable, isMultiVersionable);
        this.isMultiVersionable = isMultiVersionable;
    }

    /**
     * @param aclInherited
     *            The aclInherited to set
     */
    public void setAclInherited(Boolean aclInherited)
    {
        propertyChanged(ACL_INHERITED, this.aclInherited, aclInherited);
        this.aclInherited = aclInherited;
    }

    /**
     * @param storageServerId
     *            The storageServerId to set
     */
    public void setStorageServerId(StorageServerId storageServerId)
    {
        // This replaces the null that the short constructor leaves in place.
        propertyChanged(STORAGE_SERVER_ID, this.storageServerId, storageServerId);
        this.storageServerId = storageServerId;
    }

    /**
     * @param parentFolderId
     *            The parentFolderId to set
     */
    public void setParentFolderId(ResourceId parentFolderId)
    {
        propertyChanged(PARENT_FOLDER_ID, this.parentFolderId, parentFolderId);
        this.parentFolderId = parentFolderId;
    }

    /**
     * @param resourceTypeId
     *            The resourceTypeId to set
     */
    public void setResourceTypeId(ResourceTypeId resourceTypeId)
    {
        propertyChanged(RESOURCE_TYPE_ID, this.resourceTypeId, resourceTypeId);
        this.resourceTypeId = resourceTypeId;
    }

    /**
     * @param subResourceTypeId
     *            The subResourceTypeId to set
     */
    public void setSubResourceTypeId(SubResourceTypeId subResourceTypeId)
    {
        // setSourceResourceId also calls this method, so a source change also produces a
        // SUB_RESOURCE_TYPE_ID report.
        propertyChanged(SUB_RESOURCE_TYPE_ID, this.subResourceTypeId, subResourceTypeId);
        this.subResourceTypeId = subResourceTypeId;
    }

    /**
     * @param sourceResourceId
     *            The sourceResourceId to set
     */
    public void setSourceResourceId(ResourceId sourceResourceId)
    {
        // sub resource type 2 marks a rendition
        setSubResourceTypeId(new SubResourceTypeId(2L));
        // The sub type was already forced to 2 on the line above, even when sourceResourceId is
        // null. Clearing the source leaves the sub type at 2 while getIsRendition returns false.
        propertyChanged(SOURCE_RESOURCE_ID, this.sourceResourceId, sourceResourceId);
        this.sourceResourceId = sourceResourceId;
    }

    /**
     * @param scopeResourceId
     *            The scopeResourceId to set
     */
    public void setScopeResourceId(ResourceId scopeResourceId)
    {
        // The change is reported under "scopeId" rather than a key spelled like the field.
        propertyChanged(SCOPE_ID, this.scopeResourceId, scopeResourceId);
        this.scopeResourceId = scopeResourceId;
    }

    /**
     * @param visibilityType
     *            The visibilityType to set
     */
    public void setVisibilityType(VisibilityTypeId visibilityType)
    {
        // No trimming or validation is done, and null is reported and stored as given.
        propertyChanged(VISIBILITY_TYPE, this.visibilityType, visibilityType);
        this.visibilityType = visibilityType;
    }

    /**
     *
     * @return ResourceId
     */
    public ResourceId getParentResourceId()
    {
        // The value is fixed at construction, since no setter exists for any of the parent fields.
        return this.parentResourceId;
    }

    /**
     *
     * @return ContentTypeId
     */
    public ContentTypeId getParentContentTypeId()
    {
        return this.parentContentTypeId;
    }

    /**
     *
     * @return String
     */
    public String getParentName()
    {
        return this.parentName;
    }

    /**
     *
     * @return String
     */
    public String getParentFullPath()
    {
        return this.parentFullPath;
    }

    /**
     *
     * @return Boolean
     */
    public Boolean getIsParentPrimary()
    {
        // Null is possible when the summary was built by the short constructor, or by convert
        // without primary parent info.
        return isParentPrimary;
    }

    /**
     * @param object
     *            Object
     * @return boolean
     */
    public boolean equals(Object object)
    {
        // Equality is left entirely to AbstractValueObject. This class declares no hashCode of its
        // own, so hashing is inherited too.
        return super.equals(object);
    }

    /**
     * @return String
     */
    public String toString()
    {
        // Output starts with the base class's text. The first label has no leading newline, so it
        // follows that text directly.
        StringBuffer s = new StringBuffer();
        s.append(super.toString());
        s.append("Asset Type Id        : " + (assetTypeId != null ? assetTypeId.toString() : "NULL"));
        // The Boolean flags print YES, NO or NULL, except checkedOut further down, which prints
        // Boolean's own true or false.
        s.append("\nVersioned          : " + (isMultiVersionable != null ? (isMultiVersionable.booleanValue() ? "YES" : "NO") : "NULL"));
        s.append("\nInherits Acls      : " + (aclInherited != null ? (aclInherited.booleanValue() ? "YES" : "NO") : "NULL"));
        s.append("\nContent Language   : " + (contentLanguage != null ? contentLanguage.toString() : "NULL"));
        s.append("\nContent Type Id    : " + (contentTypeId != null ? contentTypeId.toString() : "NULL"));
        s.append("\nDescription        : " + (description != null ? description : "NULL"));
        // Name, full path, creation date, checked-out-by, checked-out date and visibility type are
        // not printed anywhere in this method.
        s.append("\nResource Type Id   : " + (resourceTypeId != null ? resourceTypeId.toString() : "NULL"));
        s.append("\nSub Resource Type  : " + (subResourceTypeId != null ? subResourceTypeId.toString() : "NULL"));
        s.append("\nSource Resource Id : " + (sourceResourceId != null ? sourceResourceId.toString() : "NULL"));
        s.append("\nScope Resource Id : " + (scopeResourceId != null ? scopeResourceId.toString() : "NULL"));
        s.append("\nCreator            : " + (creator != null ? creator.toString() : "NULL"));
        s.append("\nStorage Server Id  : " + (storageServerId != null ? storageServerId.toString() : "NULL"));
        s.append("\nParent Folder Id   : " + (parentFolderId != null ? parentFolderId.toString() : "NULL"));
        s.append("\nVersion Id         : " + (versionId != null ? versionId.toString() : "NULL"));
        s.append("\nContentLength      : " + (contentLength != null ? contentLength.toString() : "NULL"));
        s.append("\nModified By Id     : " + (modifiedById != null ? modifiedById.toString() : "NULL"));
        s.append("\nModified Date      : " + (modifiedDate != null ? modifiedDate.toString() : "NULL"));
        s.append("\nChecked Out        : " + (checkedOut != null ? checkedOut.toString() : "NULL"));
        s.append("\nParent Name        : " + (parentName != null ? parentName : "NULL"));
        s.append("\nParent Resource Id : " + (parentResourceId != null ? parentResourceId.toString() : "NULL"));
        s.append("\nParent Content Type Id: " + (parentContentTypeId != null ? parentContentTypeId.toString() : "NULL"));
        s.append("\nParent Full Path   : " + (parentFullPath != null ? parentFullPath : "NULL"));
        s.append("\nIs Parent Primary  : " + (isParentPrimary != null ? (isParentPrimary.booleanValue() ? "YES" : "NO") : "NULL"));
        return s.toString();
    }

    /**
     * Creates and returns a deep clone of this object.
     *
     * @return ResourceSummaryVO
     */
    public ResourceSummaryVO cloneObject()
    {
        // The cast below assumes cloneHelper returns an instance of this runtime class.
        ResourceSummaryVO result = null;
        // Only the fields reassigned below get their own copies. Every other field keeps whatever
        // cloneHelper produced, including creator, resourceTypeId, checkedOutBy and visibilityType.
        result = (ResourceSummaryVO) super.cloneHelper();

        // Each copy is null-guarded, so a null field stays null in the clone instead of throwing.
        result.subResourceTypeId = this.subResourceTypeId == null ? null : (SubResourceTypeId) this.subResourceTypeId.cloneObject();
        result.assetTypeId = this.assetTypeId == null ? null : (AssetTypeId) this.assetTypeId.cloneObject();
        result.contentTypeId = this.contentTypeId == null ? null : (ContentTypeId) this.contentTypeId.cloneObject();
        result.storageServerId = this.storageServerId == null ? null : (StorageServerId) this.storageServerId.cloneObject();
        result.parentFolderId = this.parentFolderId == null ? null : (ResourceId) this.parentFolderId.cloneObject();
        result.sourceResourceId = this.sourceResourceId == null ? null : (ResourceId) this.sourceResourceId.cloneObject();
        result.scopeResourceId = this.scopeResourceId == null ? null : (ResourceId) this.scopeResourceId.cloneObject();
        result.versionId = this.versionId == null ? null : (VersionId) this.versionId.cloneObject();
        result.modifiedById = this.modifiedById == null ? null : (ActorId) this.modifiedById.cloneObject();
        // Dates are mutable, so cloning them keeps later setTime calls on the clone from changing
        // this object.
        result.modifiedDate = this.modifiedDate == null ? null : (Date) this.modifiedDate.clone();
        result.creationDate = this.creationDate == null ? null : (Date) this.creationDate.clone();
        result.checkedOutDate = this.checkedOutDate == null ? null : (Date) this.checkedOutDate.clone();
        // This is a new list holding the same elements. Adding or removing locks on the clone is
        // independent, but the lock objects themselves are shared.
        result.locks = this.locks == null ? null : new ArrayList(this.locks);
        result.parentResourceId = this.parentResourceId == null ? null : (ResourceId) this.parentResourceId.cloneObject();
        // parentName and parentFullPath are not reassigned here, so they keep cloneHelper's
        // result. For Strings that is harmless because they are immutable.
        result.parentContentTypeId = this.parentContentTypeId == null ? null : (ContentTypeId) this.parentContentTypeId.cloneObject();

        // Fields not reassigned above are returned as cloneHelper left them.
        return result;
    }

    /**
     * Builds a value object from an SDK ResourceSummary through the long constructor, then
     * attaches the given changes map. A null summary throws NullPointerException on its first
     * getter call.
     */
    public static ResourceSummaryVO convert(ResourceSummary summary, HashMap changes)
    {
        // Each SDK id goes through the ObjectIdMapper method for its type. The SDK file type id
        // becomes contentTypeId and the SDK content type id becomes assetTypeId, so these two are
        // crossed by design of the call. Primitive flags are wrapped in Boolean.
        ResourceSummaryVO summaryVO = new ResourceSummaryVO(ObjectIdMapper.getVOResourceId(summary.getResourceId()), summary.getModifyDate(), summary.getRetrieveDate(),
                summary.getName(), summary.getDescription(), ObjectIdMapper.getVOResourceTypeId(summary.getResourceTypeId()),
                ObjectIdMapper.getVOSubResourceTypeId(summary.getSubResourceTypeId()), ObjectIdMapper.getVOStorageServerId(summary.getStorageServerId()),
                ObjectIdMapper.getVOResourceId(summary.getParentFolderId()), summary.getFullPath(), new Boolean(summary.getIsMultiVersionable()),
                summary.getContentLanguage(), ObjectIdMapper.getVOContentTypeId(summary.getFileTypeId()), ObjectIdMapper.getVOAssetTypeId(summary.getContentTypeId()),
                ObjectIdMapper.getVOResourceId(summary.getSourceResourceId()), ObjectIdMapper.getVOResourceId(summary.getScopeResourceId()),
                ObjectIdMapper.getVOActorId(summary.getCreator()), summary.getCreationDate(), new Boolean(summary.getCheckedOut()),
                ObjectIdMapper.getVOActorId(summary.getCheckedOutBy()), summary.getCheckedOutDate(), ObjectIdMapper.getVOVersionId(summary.getVersionId()),
                summary.getContentLength(), ObjectIdMapper.getVOVisibilityTypeId(summary.getVisibilityType()), new Boolean(summary.getIsAclInherited()),
                ObjectIdMapper.getVOActorId(summary.getModifiedById()), summary.getModifiedDate(),
                (summary.getPrimaryParentInfo() == null ? null : ObjectIdMapper.getVOResourceId(summary.getPrimaryParentInfo().getResourceId())),
                (summary.getPrimaryParentInfo() == null ? null : Boolean.valueOf(summary.getPrimaryParentInfo().getIsParentPrimary())),
                (summary.getPrimaryParentInfo() == null ? null : ObjectIdMapper.getVOContentTypeId(summary.getPrimaryParentInfo().getContentTypeId())), (summary
                        .getPrimaryParentInfo() == null ? null : summary.getPrimaryParentInfo().getName()), (summary.getPrimaryParentInfo() == null ? null : summary
                        .getPrimaryParentInfo().getFullPath()));
        // The map is assigned by reference after construction, replacing the inherited changes
        // field. Later edits to the caller's map show up in this object, and it stays separate
        // from anything propertyChanged may have recorded.
        summaryVO.changes = changes;
        // Every property of the returned object comes from the summary, and setters called
        // afterwards report against those values.
        return summaryVO;
    }

}
