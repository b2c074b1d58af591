package com.prilaro.sdk.repository;

import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.FileTypeId;
import com.prilaro.sdk.security.ActorId;

import java.util.ArrayList;
import java.util.Date;

/**
 * This class represents a view of Resource and their versions.ResourceView is
 * subclass of ResourceSummary and contains all the attributes of Resource's
 * summary, it also will contain the array of Versions
 */

public class ResourceView extends ResourceSummary {
	public static final String VERSIONS = "versions";

	/**
	 * Stays null after the no-argument and twelve-argument constructors; getLatestVersion
	 * needs it set, and toString prints NULL.
	 */
	private ArrayList versions;

	public ResourceView() {
	}
	/**
	 * A single version is wrapped in a new one-element list.
	 */
	ResourceView(ResourceSummaryVO valueObject, Version version) {
        super(valueObject);
        this.setVersion(version);
        
    }
    
    /**
     * The list is stored as given, not copied, so the caller's later changes show through.
     */
    ResourceView(ResourceSummaryVO valueObject, ArrayList versions) {
        super(valueObject);
        this.versions = versions;
    }
    private void setVersion(Version version){
        versions = new ArrayList();
    	versions.add(version);
    	}
    ResourceView(
            ResourceId id, 
            Date lastModifiedDate, 
            Date retrievedDate, 
            String name, 
            String description, 
            ResourceTypeId resourceTypeId, 
            SubResourceTypeId subResourceTypeId, 
            StorageServerId storageServerId, 
            ResourceId parentFolderId, 
            String fullPath, 
            Boolean isMultiVersionable, 
            String contentLanguage, 
            FileTypeId fileTypeId, 
            ContentTypeId contentTypeId, 
            ResourceId sourceResourceId, 
            ResourceId scopeResourceId, 
            ActorId creatorId, 
            Date creationDate, 
            Boolean isCheckedOut, 
            ActorId checkedOutById, 
            Date checkedOutDate, 
            VersionId versionId, 
            Long contentLength, 
            VisibilityTypeId visibilityTypeId, 
            Boolean isAclInherited, 
            ActorId modifiedById, 
            Date modifiedDate, 
            ArrayList versions) {
        super(id, lastModifiedDate, retrievedDate, name, description, resourceTypeId, subResourceTypeId, storageServerId, parentFolderId, fullPath, isMultiVersionable, contentLanguage, fileTypeId, contentTypeId, sourceResourceId, scopeResourceId, creatorId, creationDate, isCheckedOut, checkedOutById, checkedOutDate, versionId, contentLength, visibilityTypeId, isAclInherited, modifiedById, modifiedDate);
        this.versions = versions;
    }

	/**
	 * Constructor for resource view
	 * 
	 * @param name
	 * @param description
	 * @param resourceTypeId
	 * @param subResourceTypeId
	 * @param parentFolderId
	 * @param isMultiVersionable
	 * @param locale
	 * @param fileTypeId
	 * @param contentTypeId
	 * @param sourceResourceId
	 * @param visibilityTypeId
	 * @param aclInherited
	 * @param versions
	 */
	public ResourceView(String name, String description,
			ResourceTypeId resourceTypeId, SubResourceTypeId subResourceTypeId,
			ResourceId parentFolderId, boolean isMultiVersionable,
			String locale, FileTypeId fileTypeId, ContentTypeId contentTypeId,
			ResourceId sourceResourceId, VisibilityTypeId visibilityTypeId,
			boolean aclInherited, ArrayList versions) {
		super(name, description, resourceTypeId, subResourceTypeId,
				parentFolderId, isMultiVersionable, locale, fileTypeId,
				contentTypeId, sourceResourceId, visibilityTypeId,
				aclInherited);
		this.versions = versions;
	}

	/**
	 * Constructor for resource view
	 * 
	 * @param name
	 * @param description
	 * @param resourceTypeId
	 * @param subResourceTypeId
	 * @param parentFolderId
	 * @param isMultiVersionable
	 * @param locale
	 * @param fileTypeId
	 * @param contentTypeId
	 * @param sourceResourceId
	 * @param visibilityTypeId
	 * @param aclInherited
	 */
	public ResourceView(String name, String description,
			ResourceTypeId resourceTypeId, SubResourceTypeId subResourceTypeId,
			ResourceId parentFolderId, boolean isMultiVersionable,
			String locale, FileTypeId fileTypeId, ContentTypeId contentTypeId,
			ResourceId sourceResourceId, VisibilityTypeId visibilityTypeId,
			boolean aclInherited) {
		super(name, description, resourceTypeId, subResourceTypeId,
				parentFolderId, isMultiVersionable, locale, fileTypeId,
				contentTypeId, sourceResourceId, visibilityTypeId,
				aclInherited);
	}

	/**
	 * Get latest version on Resource: a checked out version first,
	 * otherwise the latest one, otherwise the first one
	 * 
	 * @return version
	 */
	public Version getLatestVersion() {
		// Priority: the first checked-out version returns at once; otherwise the last one flagged
		// latest wins.
		Version version;
		Version latestVersion = null;
		for (int i = 0; i < versions.size(); i++) {
			version = (Version) versions.get(i);
			if (version.getIsCheckedOut())
				return version;
			if (version.getIsLatest())
				latestVersion = version;
		}
		if (latestVersion != null)
			return latestVersion;

		// Fallback when no version is checked out or latest; needs a non-empty list.
		return (Version) versions.get(0);
	}

	/**
	 * Get array of versions on Resource
	 * 
	 * @return versions
	 */
	public ArrayList getVersions() {
		// Returns the live list, not a copy.
		return versions;
	}

	/**
	 * Compares this object with the other object (obj) the same way as
	 * ResourceSummary does
	 * 
	 * @param obj
	 */
	public boolean equals(Object obj) {
		// Versions are not compared, so views differing only in their versions are equal.
		return super.equals(obj);
	}

	/**
	 * @return toString string
	 */
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append(super.toString());

		s.append("\nVersions : \n"
				+ ((versions != null) ? versions.toString() : "NULL"));
		return s.toString();
	}

	/**
	 * PerformingDeep cloning for the object
	 */
	public Object clone() {
		// Each Version is cloned into a new list, so the copy shares neither list nor elements
		// with this view.
		ResourceView result = null;
		result = (ResourceView) super.clone();

		Version version;
		ArrayList newVersions = new ArrayList();
		for (int i = 0; versions != null && i < versions.size(); i++) {
			version = (Version) versions.get(i);
			newVersions.add(version.clone());
		}
		result.versions = (versions != null) ? newVersions : null;
		return result;
	}
}
