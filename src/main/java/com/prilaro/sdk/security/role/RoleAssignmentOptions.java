package com.prilaro.sdk.security.role;

import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.security.ActorId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class defines the criteria for selecting the Role Assignments to be
 * retrieved from the repository.
 */
public class RoleAssignmentOptions implements Serializable {

	private static final long serialVersionUID = -2006621717917175709L;

	/**
	 * The ids of actors to search for.
	 */
	private List<ActorId> actorIds = new ArrayList<ActorId>();

	/**
	 * The list of folder ids to search for.
	 */
	private List<ResourceId> folderIds = new ArrayList<ResourceId>();

	/**
	 * The list of role ids to search for.
	 */
	private List<RoleTemplateId> roleTemplateIds = new ArrayList<RoleTemplateId>();

	/**
	 * The last role assignment id set to search for.
	 */
	private RoleAssignmentId roleAssignmentId;

	/**
	 * The list of role assignment ids to search for.
	 */
	private List<RoleAssignmentId> roleAssignmentIds = new ArrayList<RoleAssignmentId>();

	/**
	 * Getters return the live lists, and setters keep the caller's list rather than a copy, so
	 * changes on either side are shared. Setting a list to null makes the matching add method
	 * throw NullPointerException.
	 */
	public List<ActorId> getActorIds() {
		return actorIds;
	}

	public void setActorIds(List<ActorId> actorIds) {
		this.actorIds = actorIds;
	}

	public RoleAssignmentId getRoleAssignmentId() {
		return roleAssignmentId;
	}

	public void setRoleAssignmentId(RoleAssignmentId roleAssignmentId) {
		// Each call also appends to roleAssignmentIds. Two calls leave both ids in the list, and
		// repeating an id adds a duplicate, while roleAssignmentId keeps only the last one. After
		// setRoleAssignmentIds, the id is appended to the caller's list.
		this.roleAssignmentIds.add(roleAssignmentId);
		this.roleAssignmentId = roleAssignmentId;
	}

	public List<RoleAssignmentId> getRoleAssignmentIds() {
		return roleAssignmentIds;
	}

	public void setRoleAssignmentIds(List<RoleAssignmentId> roleAssignmentIds) {
		this.roleAssignmentIds = roleAssignmentIds;
	}

	public List<ResourceId> getFolderIds() {
		return folderIds;
	}

	public void setFolderIds(List<ResourceId> folderIds) {
		this.folderIds = folderIds;
	}

	public List<RoleTemplateId> getRoleTemplateIds() {
		return roleTemplateIds;
	}

	public void setRoleTemplateIds(List<RoleTemplateId> roleTemplateIds) {
		this.roleTemplateIds = roleTemplateIds;
	}

	/**
	 * Adds folderId to the list of folders to be used for retrieving role
	 * assignments
	 * 
	 * @param folderId
	 *            The folderId to add
	 */
	public void addFolderId(ResourceId folderId) {
		folderIds.add(folderId);
	}

	/**
	 * Adds roleTemplateIds to the list of role templates to be used for
	 * retrieving role assignments
	 * 
	 * @param roleTemplateId
	 *            The role template id to add
	 */
	public void addRoleTemplateId(RoleTemplateId roleTemplateId) {
		roleTemplateIds.add(roleTemplateId);
	}

	/**
	 * Adds actorId to the list of actors to be used for retrieving role
	 * assignments
	 * 
	 * @param actorId
	 *            The actor id to add. Can be either a UserId or GroupId.
	 */
	public void addActorId(ActorId actorId) {
		actorIds.add(actorId);
	}

}
