package com.prilaro.sdk.security.role;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.ResourceId;

/**
 * A role assignment folder is a folder that contains role assignments.
 */
public class RoleAssignmentFolder extends AbstractObject {

	/**
	 * Property-name keys for the four descriptive fields. isResourceFolder has no key.
	 */
	public static final String OBJECT_TYPE_ID = "objectTypeId";

	public static final String OBJECT_TYPE_NAME = "objectTypeName";

	public static final String FOLDER_ID = "folderId";

	public static final String FOLDER_RELATIVE_PATH = "folderRelativePath";

	/**
	 * The type of business object with which this folder contains role
	 * assignments.
	 */
	private ContentTypeId objectTypeId;

	/**
	 * The name of the object type.
	 */
	private String objectTypeName;

	/**
	 * The id of the folder.
	 */
	private ResourceId folderId;

	/**
	 * The full path to this folder relative to the business unit
	 * object model root.
	 */
	private String folderRelativePath;

	/**
	 * A flag indicating whether this role folder is a Resource type.
	 */
	private boolean isResourceFolder = true;


	/**
	 * Constructs an empty RoleAssignmentFolder object.
	 */
	public RoleAssignmentFolder() {

	}

	/**
	 * Constructor which builds a new resource RoleAssignmentFolder
	 * 
	 * @param folderId
	 *            the unique identifier of this RoleAssignmentFolder
	 * @param folderRelativePath
	 *            The full path to this folder relative to the business unit
	 *            object model root
	 * @param objectTypeId
	 *            The objectTypeId property gets the ID of the object type that
	 *            holds role templates and assignments for this object type.
	 * @param objectTypeName
	 *            The name of the object type.
	 */
	public RoleAssignmentFolder(ResourceId folderId, String folderRelativePath,
			ContentTypeId objectTypeId, String objectTypeName) {
		// The public constructor always builds a resource folder. Only code in this package can
		// create a global folder, through the five-argument form.
		this(folderId, folderRelativePath, objectTypeId, objectTypeName, true);
	}

	/**
	 * Package private constructor which builds a new RoleAssignmentFolder
	 * 
	 * @param folderId
	 *            the unique identifier of this RoleAssignmentFolder
	 * @param folderRelativePath
	 *            The full path to this folder relative to the business unit
	 *            object model root
	 * @param objectTypeId
	 *            The objectTypeId property gets the ID of the object type that
	 *            holds role templates and assignments for this object type.
	 * @param objectTypeName
	 *            The name of the object type.
	 * @param isResourceFolder
	 *            true if this is a resource folder, false if it's a global
	 *            folder
	 */
	RoleAssignmentFolder(ResourceId folderId, String folderRelativePath,
			ContentTypeId objectTypeId, String objectTypeName,
			boolean isResourceFolder) {

		// Arguments are stored without null checks. RoleHelper passes a null objectTypeId when it
		// has no type to convert.
		this.folderId = folderId;
		this.folderRelativePath = folderRelativePath;
		this.objectTypeId = objectTypeId;
		this.objectTypeName = objectTypeName;
		this.isResourceFolder = isResourceFolder;
	}

	/**
	 * The field gets the id of the folder.
	 * 
	 * @return the ID of the folder
	 */
	public ResourceId getFolderId() {
		return this.folderId;
	}

	/**
	 * The full path to this folder relative to the business unit object model
	 * root.
	 * 
	 * @return the folder path
	 */
	public String getFolderRelativePath() {
		return folderRelativePath;
	}

	/**
	 * The objectTypeId property gets the ID of the object type that holds role
	 * templates and assignments for this object type.
	 * 
	 * @return the ID of the object type
	 */
	public ContentTypeId getObjectTypeId() {
		return objectTypeId;
	}

	/**
	 * The name of the object type.
	 * 
	 * @return the name of the object type
	 */
	public String getObjectTypeName() {
		return this.objectTypeName;
	}

	/**
	 * Determine if this role folder is a Resource type.
	 * 
	 * @return true if this is a resource folder, false if it's a global folder
	 */
	public boolean isResourceFolder() {
		// True for both the four-argument constructor and the empty one, since the field
		// initializer is also true. It is false only when the package constructor is given false.
		return isResourceFolder;
	}
}
