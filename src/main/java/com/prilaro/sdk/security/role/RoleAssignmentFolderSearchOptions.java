package com.prilaro.sdk.security.role;

import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.ResourceId;

import java.io.Serializable;

/**
 * Specifies the criteria for selecting the RoleAssignmentFolders to retrieve
 * for the repository.
 */
public class RoleAssignmentFolderSearchOptions implements Serializable {

	/**
	 * Kept constant so serialized instances stay compatible across unrelated changes to this
	 * class.
	 */
	private static final long serialVersionUID = 813311567238424241L;

	/**
	 * The ID of the content type for which Role Templates are sought.
	 */
	private ContentTypeId objectTypeId;

	/**
	 * The ID of the RoleAssignment folder.
	 */
	private ResourceId folderId;

	/**
	 * Gets the id of the folder from which the RoleAssignmentFolder must be
	 * retrieved
	 * 
	 * @return the id of the folder
	 */
	public ResourceId getFolderId() {
		// Both criteria start null, and no constructor takes them, so callers set only the ones
		// they need through the setters.
		return folderId;
	}

	/**
	 * Sets the id of the folder from which the RoleAssignmentFolder must be
	 * retrieved
	 * 
	 * @param folderId
	 */
	public void setFolderId(ResourceId folderId) {
		this.folderId = folderId;
	}

	/**
	 * Gets the ID of the content type for which Role Templates are sought.
	 * 
	 * @return the ID of the content type for which Role Templates are sought.
	 */
	public ContentTypeId getObjectTypeId() {
		return objectTypeId;
	}

	/**
	 * Sets the ID of the content type for which Role Templates must be
	 * retrieved.
	 * 
	 * @param objectTypeId
	 */
	public void setObjectTypeId(ContentTypeId objectTypeId) {
		this.objectTypeId = objectTypeId;
	}

}
