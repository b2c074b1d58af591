package com.prilaro.sdk.security.role;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;

/**
 * Represents a role assignment, or the assignment of permissions for specific
 * objects to a holder. RoleAssignment extends {@link com.prilaro.sdk.common.AbstractObject}. A
 * RoleAssignment identifies a role (security template) that has been 
 * assigned to an actor for a particular folder. A single actor may be
 * associated with several role assignments.
 */
public class RoleAssignment extends AbstractObject {

	private static final long serialVersionUID = 3029861331533218955L;

	/**
	 * Property-name keys for this class. OBJECT_TYPE_ID maps to "resourceObjectTypeId", the field
	 * name, not to "objectTypeId" as in RoleAssignmentFolder.
	 */
	public static final String ROLE_ASSIGNMENT_ID = "roleAssignmentId";

	public static final String ROLE_TEMPLATE_ID = "roleTemplateId";

	public static final String FOLDER_ID = "folderId";

	public static final String FOLDER_FULL_PATH = "folderFullPath";

	public static final String ACTOR_ID = "actorId";

	public static final String ROLE_TEMPLATE_NAME = "roleTemplateName";

	public static final String OBJECT_TYPE_ID = "resourceObjectTypeId";

	public static final String CREATED_BY = "createdBy";

	public static final String CREATED_ON = "createdOn";

	public static final String LAST_SYNC_ON = "lastSyncOn";

	public static final String ROLE_TEMPLATE_TYPE = "roleTemplateType";

	/**
	 * The id of this RoleAssignment.
	 */
	private RoleAssignmentId roleAssignmentId;

	/**
	 * The id of the role folder where this RoleAssignment has been constructed.
	 */
	private ResourceId folderId;

	/**
	 * The full path to the role folder.
	 */
	private String folderFullPath;

	/**
	 * The id of the RoleTemplate which Defines the permissions.
	 */
	private RoleTemplateId roleTemplateId;

	/**
	 * The name of the role template.
	 */
	private String roleTemplateName;

	/**
	 * The id of the actor (user or group) associated with this RoleAssignment.
	 */
	private ActorId actorId;

	/**
	 * The full name of the actor (user or group) associated with this
	 * RoleAssignment.
	 */
	private String actorName;

	/**
	 * The id of the business object type to which this RoleAssignment applies.
	 */
	private ContentTypeId resourceObjectTypeId;

	/**
	 * The type of this role template
	 */
	private String roleTemplateType;

	/**
	 * The id of the actor that created this object.
	 */
	private ActorId createdBy;

	/**
	 * The date this object was created.
	 */
	private Date createdOn;

	/**
	 * the date this object was last synchronized.
	 */
	private Date lastSyncOn;

	/**
	 * Constructs an empty role assignment object.
	 */
	public RoleAssignment() {

	}

	/**
	 * Package private constructor to build a new RoleAssignment.
	 * 
	 * @param roleAssignmentId
	 *            the unique identifier of the Role Assignment
	 * @param folderId
	 *            The id of the role folder where this RoleAssignment has been
	 *            constructed.
	 * @param folderFullPath
	 *            The full path to the role folder where this RoleAssignment has
	 *            been constructed.
	 * @param roleTemplateId
	 *            The id of the RoleTemplate which defines the permissions the
	 *            actor has on the objects visible within the containing
	 *            folder(s).
	 * @param roleTemplateName
	 *            The name of the RoleTemplate which defines the permissions the
	 *            actor has on the objects visible within the containing
	 *            folder(s).
	 * @param roleTemplateType
	 *            The type of the Role
	 * @param actorId
	 *            The id of the actor (user or group) to which these permissions
	 *            apply.
	 * @param actorName
	 *            The full name of the actor (user or group) to which these
	 *            permissions apply.
	 * @param resourceObjectTypeId
	 *            The ID of the object type to which this RoleAssignment
	 *            applies.
	 * @param createdBy
	 *            The id of the actor that created this object.
	 * @param createdOn
	 *            The date this object was created.
	 * @param lastSyncOn
	 *            The date this object was last synchronized.
	 */
	RoleAssignment(RoleAssignmentId roleAssignmentId, ResourceId folderId, String folderFullPath,
			RoleTemplateId roleTemplateId, String roleTemplateName, String roleTemplateType, ActorId actorId,
			String actorName, ContentTypeId resourceObjectTypeId, ActorId createdBy, Date createdOn, Date lastSyncOn) {
		// The id is held by AbstractObject as objectId, which getRoleAssignmentId casts back. Both
		// Date arguments are the construction time and are separate from the createdOn and
		// lastSyncOn kept in this class.
		super(roleAssignmentId, new Date(), new Date());

		// actorName arrives already resolved. RoleHelper.constructRoleAssignment looks it up and
		// passes null when the actor is not found.
		this.folderId = folderId;
		this.folderFullPath = folderFullPath;
		this.roleTemplateId = roleTemplateId;
		this.roleTemplateName = roleTemplateName;
		this.roleTemplateType = roleTemplateType;
		this.actorId = actorId;
		this.actorName = actorName;
		this.resourceObjectTypeId = resourceObjectTypeId;
		this.createdBy = createdBy;
		// createdOn and lastSyncOn are stored as the Date objects passed in, and the getters
		// return those same objects.
		this.createdOn = createdOn;
		this.lastSyncOn = lastSyncOn;

	}

	/**
	 * Gets the actorId of this RoleAssignment.
	 * 
	 * @return the actorId of this RoleAssignment.
	 */
	public ActorId getActorId() {
		return actorId;
	}

	/**
	 * Gets the full name of the actor (user or group) to which these
	 * permissions apply.
	 * 
	 * @return the fullName of the actor
	 */
	public String getActorName() {
		return actorName;
	}

	/**
	 * Get the full path to the root folder where this role assignment has been
	 * created.
	 * 
	 * @return full path to the role folder
	 */
	public String getFolderFullPath() {
		return folderFullPath;
	}

	/**
	 * Get the id of the folder where the role assignment has been created.
	 * 
	 * @return folderId
	 */
	public ResourceId getFolderId() {
		return folderId;
	}

	/**
	 * Gets the id of the role template on which this RoleAssignment is based.
	 * 
	 * @return The ID of the role template on which this RoleAssignment is based
	 */
	public RoleTemplateId getRoleTemplateId() {
		return this.roleTemplateId;
	}

	/**
	 * Gets the id of this RoleAssignment.
	 * 
	 * @return the id of this RoleAssignment.
	 */
	public RoleAssignmentId getRoleAssignmentId() {
		// The cast relies on objectId having been set from a RoleAssignmentId, as the package
		// constructor does. The no-argument constructor sets nothing in this class.
		return (RoleAssignmentId) objectId;
	}

	/**
	 * Get the name of the role template which defines the role on the objects
	 * visible in the containing folder
	 * 
	 * @return the name of the role-template
	 */
	public String getRoleTemplateName() {
		return this.roleTemplateName;
	}

	/**
	 * Gets the id of the actor (user or group) that created the object
	 * 
	 * @return the id of the actor that created the object
	 */
	public ActorId getCreatedBy() {
		return this.createdBy;
	}

	/**
	 * Gets date on which the object was created
	 * 
	 * @return the creation date for the object
	 */
	public Date getCreatedOn() {
		return this.createdOn;
	}

	/**
	 * Gets the date that last synchronization ran
	 * 
	 * @return date of last synchronization
	 */
	public Date getLastSyncOn() {
		return this.lastSyncOn;
	}

	/**
	 * Gets the content type ID of the object to which this role assignment
	 * applies.
	 * 
	 * @return the content type ID
	 */
	public ContentTypeId getResourceObjectTypeId() {
		return this.resourceObjectTypeId;
	}

	/**
	 * Get the role template type name
	 * 
	 * @return the role template type name
	 */
	public String getRoleTemplateType() {
		return this.roleTemplateType;
	}

}
