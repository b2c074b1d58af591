/*
 * Models a role as a Group that also carries the ids of its role template, its folder and its
 * actor. The protected constructor hands the group fields to Group and stores the three ids, which
 * are then readable only through getters, since no setters exist. Cloning first copies the
 * group-level state and then fills each id field in the copy.
 */
package com.prilaro.sdk.security.role;

import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.security.ActorId;
import com.prilaro.sdk.security.Group;

/**
 * Represents a Role in the OpenPages repository.
 */
public class Role extends Group {

	private static final long serialVersionUID = 872455045607214602L;

	public static final String ROLE_TEMPLATE_ID = "roleTemplateId";

	public static final String FOLDER_ID = "folderId";

	public static final String ACTOR_ID = "actorId";

	private RoleTemplateId roleTemplateId = null;

	private ResourceId folderId = null;

	private ActorId actorId = null;

	/**
	 * Protected, so only subclasses or code in this package can build a Role.
	 */
	protected Role(RoleTemplateId roleTemplateId, ResourceId folderId, ActorId actorId, String name,
			String description, String emailAddress, Integer adminLevel, Boolean isEnabled) {
		super(name, description, emailAddress, adminLevel, isEnabled);
		this.roleTemplateId = roleTemplateId;
		this.folderId = folderId;
		this.actorId = actorId;
	}

	public ResourceId getFolderId() {
		return this.folderId;
	}

	public RoleTemplateId getRoleTemplateId() {
		return this.roleTemplateId;
	}

	public ActorId getActorId() {
		return this.actorId;
	}

	public Object clone() {

		// The group-level copy comes first; the three id fields are then set on it from
		// cloneHelper applied to this role's own ids.
		Role clone = (Role) super.cloneHelper();

		try {
			clone.actorId = (ActorId) super.cloneHelper(this.actorId);
			clone.roleTemplateId = (RoleTemplateId) super.cloneHelper(this.roleTemplateId);
			clone.folderId = (ResourceId) super.cloneHelper(this.folderId);
		} catch (CloneNotSupportedException e) {
		}

		return clone;
	}
}
