/*
 * Exposes a session's user, group, ACL, role-template, role-assignment, password and cache
 * operations as one service object by forwarding every call to a handler chosen for that session.
 * The constructor runs the superclass setup with the session, then asks SDKDelegateFactory for an
 * ISecurityServiceHandler bound to the same session and stores it in the one shared field. Every
 * public method is a single pass-through: arguments reach the handler unchanged, its result is
 * returned unchanged, and its checked exceptions propagate as declared. No checks, defaults or
 * call-order rules live in this class, so the handler decides what happens on null, empty or
 * duplicate input.
 */
package com.prilaro.sdk.security;

import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.sdk.AbstractOpenpagesService;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.SDKDelegateFactory;
import com.prilaro.sdk.common.IllegalOperationException;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.SetId;
import com.prilaro.sdk.search.ActorSearchResults;
import com.prilaro.sdk.search.Condition;
import com.prilaro.sdk.search.IActorSearchCriteria;
import com.prilaro.sdk.security.role.RoleAssignment;
import com.prilaro.sdk.security.role.RoleAssignmentFailedException;
import com.prilaro.sdk.security.role.RoleAssignmentFolder;
import com.prilaro.sdk.security.role.RoleAssignmentFolderSearchOptions;
import com.prilaro.sdk.security.role.RoleAssignmentId;
import com.prilaro.sdk.security.role.RoleAssignmentOptions;
import com.prilaro.sdk.security.role.RoleException;
import com.prilaro.sdk.security.role.RoleTemplate;
import com.prilaro.sdk.security.role.RoleTemplateAcl;
import com.prilaro.sdk.security.role.RoleTemplateAlreadyExistsException;
import com.prilaro.sdk.security.role.RoleTemplateId;
import com.prilaro.sdk.security.role.RoleTemplateNotFoundException;
import com.prilaro.sdk.security.role.RoleTemplateOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>SecurityService</code> provides security-related methods such as:
 * <p>
 * creating, updating, deleting and retrieving a group or a user</br>
 * adding/removing a user to/from groups</br>
 * changing user passwords</br>
 * retrieving password policy</br>
 * retrieving/updating ACLs of items</br>
 * checking user permissions on various entities</br>
 * etc.
 * </p>
 *
 * You can get this service by using <code>getService("security")</code> of an <code>OpenpagesSession</code> object.
 *
 * @see OpenpagesSession
 */
public class SecurityService extends AbstractOpenpagesService {
	
	/**
	 * Pins the serialized form's version so that instances written before a change to this class
	 * still deserialize; altering the number makes earlier serialized copies fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -9118870076992085852L;

	/**
	 * Set once in the constructor and read by every method, and nothing in this class reassigns
	 * it. Because it is not transient, it is part of this object's serialized state whenever the
	 * object is serialized.
	 */
	private ISecurityServiceHandler handler;
	
	/**
	 * Binds both the superclass and the handler to the given session, so every later call acts for
	 * that session; working under another session needs a new SecurityService.
	 */
	public SecurityService(OpenpagesSession session) throws OpenpagesSessionException, OpenpagesServiceException {
		// Java requires the superclass constructor to run first. The meaning of its false argument
		// is defined in AbstractOpenpagesService and is not used anywhere else in this class.
		super(session, false);
		// The factory is keyed by interface class and session. The cast accepts any
		// ISecurityServiceHandler, and also null; any other type fails here with
		// ClassCastException, so construction either yields a typed handler or stops. A null
		// result would surface later, as a NullPointerException on the first method call.
		this.handler = (ISecurityServiceHandler) SDKDelegateFactory.getDelegate(session, ISecurityServiceHandler.class);
	}

    /**
     * Get the service's name.
     *
     * @return the name parameter of this service's ServiceDefinition
     */
	@Override
	public String getName() {
		// The name is read from the handler on every call instead of from a constant, so it
		// reflects whichever handler the factory supplied for this session.
		return handler.getName();
	}
    /**
     * Get the service's description.
     *
     * @return the description parameter of this service's ServiceDefinition
     */
	@Override
	public String getDescription() {
		// As with getName, the description is fetched from the handler each time and never cached
		// here.
		return handler.getDescription();
	}
	
	/**
	 * Add an actor (either group or user) as a member of a group.
	 * 
	 * <p>
	 * <font color="red">Requires permission: library - Security Administrator</font>
	 * </p>
	 * @param actorId
	 * 		the ID of the user or the group you want to add as a member of another group.
	 * @param groupId
	 * 		the ID of the group
	 * 
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws MemberAlreadyExistException
	 * 		if the user or group is already a member of the group.
	 * @throws InvalidMembershipException
	 * 		if the membership is invalid such as putting all-users to a group,
	 * 		adding a group as a member of a group that is acting as a context group.
	 * @throws ActorNotFoundException
	 * 		if specified user or group cannot be found.
	 */
	
	public void addGroupMember(ActorId actorId, ActorId groupId) throws OpenpagesSessionException, OpenpagesServiceException, MemberAlreadyExistException, InvalidMembershipException, ActorNotFoundException {
		// The member comes first and the group second, the same order as removeGroupMember;
		// swapping them changes which group is altered. A repeat add fails with
		// MemberAlreadyExistException, so callers that want an add with no effect on repeat must
		// catch it.
		handler.addGroupMember(actorId, groupId);
	}

	/**
	 * Assign roles to given user/group on given folders. A user will have the union of all permissions
	 *defined through the given roles.
	 * <p>
	 * <font color="red">Requires permission: User/group is not allowed to perform addition/modification
	 * of above 'manage' permissions on item for which they are not allowed to perform the same.</font>
	 * </p>
	 * @param roleTemplateIds
	 * 		List of RoleTemplateId's to be assigned to actor on given targetObjectIds.
	 * @param actorIds
	 *		List of ActorIds (User/Group Ids) on which given role templates needs to be assigned.
	 * @param targetResourceFolderIds
	 *		List of ResourceIds (Items) in which we need to find matching resources and assign role to
	 * user on them
	 * @throws RoleAssignmentFailedException
	 */
	public void assignRoles(List<RoleTemplateId> roleTemplateIds,
			List<ActorId> actorIds, List<ResourceId> targetResourceFolderIds)
			throws OpenpagesSessionException, OpenpagesServiceException,
			RoleAssignmentFailedException {
		// All three lists reach the handler untouched. This class neither deduplicates them nor
		// checks for empty lists, so the handler decides how templates, actors and folders are
		// combined and what an empty list means. To undo an assignment, use revokeRole or
		// revokeRoles.
		this.handler.assignRoles(roleTemplateIds, actorIds, targetResourceFolderIds);
		
	}

    /**
     * Change an user's password
     *
     * <p>
     * <font color="red">Requires permission: Change user password</font>
     * </p>
     *
     * @param username
     * 		the username of the user you want to modify the password for.
     * @param newPassword
     * 		the new password to set</br>
     * 		each password must conform to the rules defined in the Password Policy</br>
     * 		the Password Policy may require that the new password does not match any of a number of most-recently used passwords
     *
     * @throws OpenpagesSessionException
     * @throws OpenpagesServiceException
     * @throws PasswordPolicyException
     *
     * @see #getPasswordPolicy()
     */
	public void changePassword(String username, String newPassword) throws OpenpagesSessionException, OpenpagesServiceException,
			PasswordPolicyException {
		// The user is named by a plain username string, not an ActorId. Call getPasswordPolicy
		// first when a PasswordPolicyException should be avoided rather than caught.
		handler.changePassword(username, newPassword);
	}
	
	
	/**
	 * Assign the ACLs to the specified actors.
	 * 
	 * <p>
	 * <font color="red">Requires permission: library - Security Administrator</font>
	 * </p>
	 * 
	 * @param actorAcls
	 * 		the ACL definitions to be assigned to actors.
	 * 
	 * @return the new <code>ActorAcl</code>(s) assigned
	 * 
	 * @throws ActorAclAlreadyExistException
	 * 			if an ACL for the actor already exists.
	 * 
	 * @throws ActorNotFoundException
	 * 			if the actor in the ACL definition cannot be found. 
	 * 
	 * @throws IllegalOperationException
	 * 					if the ACL definition is illegal. 
	 * 
	 * @throws InvalidActorAclException
	 * 				if the ACL definition is invalid. e.g. the ACL has no permitted permissions,
							or the actor id is invalid.</br>
	 * 
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public List createActorAcls(List actorAcls) throws ActorAclAlreadyExistException, ActorNotFoundException, IllegalOperationException, InvalidActorAclException, OpenpagesSessionException, OpenpagesServiceException{
		// Both the argument and the result are raw Lists, so element types are not checked here. A
		// wrong element type shows up only inside the handler, and callers must cast the returned
		// elements. updateActorAcl and revokeActorAcls handle these ACLs afterwards.
		return handler.createActorAcls(actorAcls);
	}


    /**
     * Create a new group in the specified parent group.
     *
     * <p>
     * <font color="red">Requires permission: library - Security Administrator</font>
     * </p>
     *
     * @param parentGroupId
     * 		The ID of the parent group to create the new group in.
     * @param group
     * 		Details of the group to be created.
     *
     * @throws OpenpagesSessionException
     * @throws OpenpagesServiceException
     * @throws ActorAlreadyExistException
     * 		if the group with same name already exists.
     *
     * @return Details of the newly created group.
     *
     * @see #createGroup(Group)
     * @see #deleteGroup(ActorId)
     */
	public Group createGroup(ActorId parentGroupId, Group group)
			throws ActorAlreadyExistException, OpenpagesSessionException,
			OpenpagesServiceException {
		// Places the new group under parentGroupId and returns whatever Group the handler
		// produces. This class does not touch the argument or the result.
		return handler.createGroup(parentGroupId, group);
	}




    /**
     * Create a new group.
     * <p>
     * <font color="red">Requires permission: library - Security Administrator</font>
     * </p>
     *
     * @param group
     * 		Details of the group to be created.
     *
     * @throws OpenpagesSessionException
     * @throws OpenpagesServiceException
     * @throws ActorAlreadyExistException
     * 		if the group with same name already exists.
     *
     * @return Details of the newly created group.
     *
     * @see #deleteGroup(ActorId)
     */
	public Group createGroup(Group group) throws ActorAlreadyExistException,
			OpenpagesSessionException, OpenpagesServiceException {
		// Calls the handler's own one-argument method instead of passing a default parent, so the
		// handler decides where the group is placed.
		return handler.createGroup(group);
	}


	/**
	 * Create a new role template with the given permissions and user types.
	 * <p>
	 * Requires permission: library - Security Administrator.
	 * </p>
	 * @param roleTemplate
	 *          Role Template Details to construct the role with specified permissions
	 *          and Actor types.
	 * @return newRoleTemplate
	 * @throws RoleTemplateAlreadyExistsException
	 *
	 */
	public RoleTemplate createRoleTemplate(RoleTemplate roleTemplate)
			throws OpenpagesSessionException, OpenpagesServiceException,
			RoleTemplateAlreadyExistsException {
		// Returns the handler's RoleTemplate. A RoleTemplateAlreadyExistsException reaches the
		// caller unchanged; this class neither retries nor looks up the existing template.
		return handler.createRoleTemplate(roleTemplate);
	}

    /**
     * Create a new user in the specified parent group.
     *
     * <p>
     * <font color="red">Requires permission: library - Security Administrator</font>
     * </p>
     *
     * @param parentGroup
     * 		the parent group to create the user in
     * @param user
     *		details of the user to be created
     *
     * @throws OpenpagesSessionException
     * @throws OpenpagesServiceException
     * @throws ActorAlreadyExistException
     * 		if the user with same name already exists
     * @throws PasswordPolicyException
     * 		if the password of the new user is blank or conflicts with the password policy.
     * @return the newly created user
     *
     * @see #createUser(User)
     * @see #deleteUser(ActorId)
     * @see #getPasswordPolicy()
     */
	public User createUser(ActorId parentGroup, User user)
			throws ActorAlreadyExistException, OpenpagesSessionException,
			OpenpagesServiceException, PasswordPolicyException {

		// The parent group is given as an ActorId. A blank or policy-breaking password is rejected
		// by the handler as PasswordPolicyException; this class does not check it.
		return handler.createUser(parentGroup, user);

	}

    /**
     * Create a new user in the Default Group.
     *
     * <p>
     * <font color="red">Requires permission: library - Security Administrator</font>
     * </p>
     *
     * @param user
     *		details of the user to be created
     *
     * @throws OpenpagesSessionException
     * @throws OpenpagesServiceException
     * @throws ActorAlreadyExistException
     * 		if the user with same name already exists
     * @throws PasswordPolicyException
     * 		if the password of the new user is blank or conflicts with the password policy
     *
     * @return the newly created user
     *
     * @see #createUser(ActorId, User)
     * @see #deleteUser(ActorId)
     * @see #getPasswordPolicy()
     */
	public User createUser(User user) throws ActorAlreadyExistException,
			OpenpagesSessionException, OpenpagesServiceException, PasswordPolicyException {

		// Delegates to the handler's one-argument createUser instead of resolving a default group
		// here, so the handler chooses the Default Group named in the javadoc.
		return handler.createUser(user);
	}
    /**
     * Delete the actors.
     *
     * <p>
     * <font color="red">Requires permission: library - Security Administrator</font>
     * </p>
     *
     * @param actorIds
     * 		actor IDs of actors that you want to delete. For now, they should be user actor IDs.
     *
     * @throws OpenpagesSessionException
     * @throws OpenpagesServiceException
     *
     * @see #createUser(ActorId, User)
     * @see #createUser(User)
     */
	public void deleteActors(List<ActorId> actorIds) throws OpenpagesSessionException, OpenpagesServiceException {
		// Bulk form of deleteUser. The list goes through as-is, so the handler deals with an empty
		// list, duplicates or group IDs. Unlike deleteUser, it declares no ActorNotFoundException.
		handler.deleteActors(actorIds);

	}

	/**
	 * Delete the Group and all its users (including SuperUsers) and subgroups.
	 *
	 * <p>
	 * <font color="red">Requires permission: library - Security Administrator</font>
	 * </p>
	 *
	 *
	 * @param groupId The ActorId of the group to delete.
	 *
	 * @throws ActorNotFoundException
	 *             If a group with the provided name cannot be found.
	 * @throws OpenpagesServiceException
	 * @throws OpenpagesSessionException
	 *
	 * @see #createGroup(Group)
	 * @see #createGroup(ActorId, Group)
	 */
	public void deleteGroup(ActorId groupId) throws OpenpagesSessionException,
			OpenpagesServiceException, ActorNotFoundException {
		// Removes the whole subtree in one handler call, with no confirmation or rollback in this
		// class; call getAllGroupMembers first when the affected members matter.
		handler.deleteGroup(groupId);
	}

	/**
	 * Delete a role template.
	 * <p>
	 * Requires permission: library - Security Administrator.
	 * </p>
	 * @param roleTemplateId
	 * 		  Role Template Id of the role template to be deleted.
	 * @throws RoleTemplateNotFoundException
	 */
	public void deleteRoleTemplate(RoleTemplateId roleTemplateId)
			throws OpenpagesSessionException, OpenpagesServiceException,
			RoleTemplateNotFoundException, RoleException {
		// Declares both RoleTemplateNotFoundException and the broader RoleException, so callers
		// that catch only the first must still handle RoleException for other refusals.
		this.handler.deleteRoleTemplate(roleTemplateId);

	}

    /**
     *  Delete a user.
     *
     * <p>
     * <font color="red">Requires permission: library - Security Administrator</font>
     * </p>
     *
     * @param userId
     * 		the ID of the user to be deleted
     *
     * @throws OpenpagesSessionException
     * @throws OpenpagesServiceException
     * @throws ActorNotFoundException
     * 		if no user with that ID can be found
     *
     * @see #createUser(ActorId, User)
     * @see #createUser(User)
     */
	public void deleteUser(ActorId userId) throws OpenpagesSessionException,
			OpenpagesServiceException, ActorNotFoundException {
		// Single-ID counterpart of deleteActors; unlike the bulk form, it declares
		// ActorNotFoundException for a missing user.
		handler.deleteUser(userId);
	}

	/**
	 * Disable the specified actor.
	 *
	 * <p>
	 * <font color="red">Requires permission: library - Security Administrator</font>
	 * </p>
	 *
	 * @param actorId
	 * 		the ID of actor that you want to disable.
	 *
	 * @throws ActorNotFoundException
	 * 		if the specified actor cannot be found.
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 * @see #enableActor(ActorId)
	 *
	 *
	 */
	public void disableActor(ActorId actorId) throws ActorNotFoundException,
			OpenpagesSessionException, OpenpagesServiceException {
		// Reversed by enableActor with the same ActorId. Neither call checks the actor's current
		// state here, so a repeated call goes to the handler unchanged.
		handler.disableActor(actorId);
	}


	/**
	 * Disable a role template
	 * <p>
	 * Requires permission: library - Security Administrator.
	 * </p>
	 * @param roleTemplateId
	 *        Role Template Id that needs to be disabled.
	 * @throws RoleTemplateNotFoundException
	 */
	public void disableRoleTemplate(RoleTemplateId roleTemplateId)
			throws OpenpagesSessionException, OpenpagesServiceException,
			RoleTemplateNotFoundException, RoleException {
		// The template is addressed only by RoleTemplateId, so resolve a name with
		// getRoleTemplate(String, RoleTemplateOptions) first. It declares the same exceptions as
		// enableRoleTemplate and deleteRoleTemplate.
		this.handler.disableRoleTemplate(roleTemplateId);
	}


	/**
	 * Enable the specified actor.
	 *
	 * <p>
	 * <font color="red">Requires permission: library - Security Administrator</font>
	 * </p>
	 *
	 * @param actorId
	 * 		the ID of actor that you want to enable.
	 *
	 * @throws ActorNotFoundException
	 * 		if the specified actor cannot be found.
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 * @see #disableActor(ActorId)
	 *
	 *
	 */
	public void enableActor(ActorId actorId) throws ActorNotFoundException,
			OpenpagesSessionException, OpenpagesServiceException {
		// Counterpart of disableActor. ActorNotFoundException is the only failure declared for
		// this particular case.
		handler.enableActor(actorId);
	}


	/**
	 * Enable a role template.
	 * <p>
	 * Requires permission: library - Security Administrator.
	 * </p>
	 * @param roleTemplateId
	 *        Role Template Id that needs to be enabled.
	 * @throws RoleTemplateNotFoundException
	 */
	public void enableRoleTemplate(RoleTemplateId roleTemplateId)
			throws OpenpagesSessionException, OpenpagesServiceException,
			RoleTemplateNotFoundException, RoleException {
		// Reverses disableRoleTemplate. Enabling is a separate call from unLockRoleTemplate, which
		// changes the lock state instead.
		this.handler.enableRoleTemplate(roleTemplateId);

	}

	/**
	 * Returns a list of active actors (users and groups).
	 *
	 * @return
	 * 		the result is ArrayList of Actor.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 * @see #getTopLevelGroups()
	 */
	public ArrayList getActiveActorList() throws OpenpagesSessionException,
			OpenpagesServiceException {
		// Calls the handler's own no-argument method rather than passing false, so the handler
		// decides whether the result matches getActiveActorList(false). Each element of the raw
		// ArrayList must be cast to Actor.
		return handler.getActiveActorList();
	}

	/**
	 * Returns a list of active actors (users and groups).
	 *
	 * <p>
	 * Requires permission: library - Security Administrator
	 * </p>
	 * <p>
	 * If the session has the "Allow entity management" access permission
	 * and the includeEntityGroups flag is set, the list of actors will include any
	 * entity groups to which the session’s user is a member, whether the user is
	 * an administrator or member of those groups. The users who are members
	 * of those entity groups will also be included.
	 * </p>

	 *@param includeEntityGroups include any entity groups to which the session’s user is a member
	 *
	 * @return
	 * 		the result is ArrayList of Actor.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 * @see #getTopLevelGroups()
	 */
	public ArrayList getActiveActorList(boolean includeEntityGroups)	throws OpenpagesSessionException, OpenpagesServiceException	{
		// The flag is forwarded unchanged. Whether entity groups are added also depends on the
		// session's Allow entity management permission, and the handler checks that, not this
		// class.
		return handler.getActiveActorList(includeEntityGroups);
	}

	/**
	 * Returns a list of all the top level or entity groups that are active.
	 * <p>
	 * For example, if group G3 is a member of group G2 and G2 is a member of G1, G1 will be the only top level group in the result list. <br/>
	 *</p>
	 *
	 * @return
	 * 		the result is ArrayList of Group.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 * @see #getActiveActorList()
	 */
	public ArrayList getActiveGroupList() throws OpenpagesSessionException, OpenpagesServiceException {
		// Returns a raw ArrayList of Group from a different handler method than the boolean
		// overload, so its result is not bound to equal getActiveGroupList(false).
		return handler.getActiveGroupList();
	}

	/**
	 * Returns a list of all the top level or entity groups that are active.
	 *
	 * <p>
	 * For example, if group G3 is a member of group G2 and G2 is a member of G1, G1 will be the only top level group in the result list. <br/>
	 * </p>
	 *
	 * <p>
	 * Requires permission: library - Security Administrator.
	 * </p>
	 *
	 * <p>
	 * If the `Allow entity management` access permission has been set for
	 * the session and includeEntityGroups is true, the list of groups
	 * will include any entity groups to which the session’s user is a member, whether the user is
	 * an administrator of those groups or not. If one of the top-level groups is a subgroup
	 * of another group and not a member of the entity group, the entity group’s administrator
	 * will not be able to see that configuration. Also entity group users will also be shown as members of the top level groups to which the entity groups belong.
	 * </p>
	 * @param includeEntityGroups include any entity groups to which the session’s user is a member.
	 *
	 * @return
	 * 		the result is ArrayList of Group.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 * @see #getActiveGroupList()
	 *
	 *
	 */
	public ArrayList getActiveGroupList(boolean includeEntityGroups) throws OpenpagesSessionException, OpenpagesServiceException {
		// Uses the flag the same way as getActiveActorList(boolean), but the result holds groups
		// only and each element is cast to Group.
		return handler.getActiveGroupList(includeEntityGroups);
	}

	/**
	 * Returns a list of all active users.
	 *
	 * @return
	 * 		the result is ArrayList of User.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 *
	 */
	public ArrayList getActiveUserList() throws OpenpagesSessionException,
			OpenpagesServiceException {
		// Returns users only; use getActiveActorList for users and groups together. Each element
		// of the raw ArrayList must be cast to User.
		return handler.getActiveUserList();
	}


	/**
	 * Returns the detailed information of the specified actor.
	 *
	 * <p>
	 * Requires permission: library - Security Administrator
	 * </p>
	 * <p>
	 * When a user is in the session and the includeEntityGroups is true,
	 * if an administrator of one or more entity groups attempts to get the actor
	 * information and they themselves or the actor belongs to an entity group, the actor
	 * will be marked as visible and the groups that are visible to them will be visible or
	 * returned.
 	 * </p>
	 *
	 * @param actorId
	 * 		the ID of the actor whose information you want to get.
	 * @param includeEntityGroups
	 *       include any entity groups to which the session’s user is a member.
	 *
	 * @return
	 * 		detailed information of the specified actor.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws ActorNotFoundException
	 * 		if the actor doesn't exist.
	 *
	 * @see #getActor(ActorId)
	 * @see #getGroup(ActorId)
	 * @see #getUser(ActorId)
	 *
	 */
	public Actor getActor(ActorId actorId, boolean includeEntityGroups) throws OpenpagesSessionException,
			OpenpagesServiceException, ActorNotFoundException {
		// Looks up by ID with the entity-group flag, and the handler decides what is visible. A
		// missing actor is reported through ActorNotFoundException.
		return handler.getActor(actorId, includeEntityGroups);
	}

	/**
	 * Returns the detailed information of the specified actor.
	 *
	 * @param actorId
	 * 		the ID of the actor whose information you want to get.
	 *
	 * @return
	 * 		detailed information of the specified actor.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws ActorNotFoundException
	 * 		if the actor doesn't exist.
	 *
	 * @see #getGroup(ActorId)
	 * @see #getUser(ActorId)
	 *
	 */
	public Actor getActor(ActorId actorId) throws OpenpagesSessionException,
			OpenpagesServiceException, ActorNotFoundException {
		// Uses a different handler method from the flagged overload. The result is typed Actor, so
		// use isGroup, isUser, getGroup or getUser when the concrete kind matters.
		return handler.getActor(actorId);
	}

	/**
	 * Returns the detailed information of the specified actor.
	 *
	 * <p>
	 * Requires permission: library - Security Administrator
	 * </p>
	 * <p>
	 * When a user is in the session and the `Allow entity management` access permission has been set,
	 * the list of entity groups and any member users will be included in the result list.
	 * If the includeEntityGroups is true, then any entity groups to which the session’s user is a member
	 * will be included in the result list, whether the user is an administrator of those entity groups or not.
	 * This parameter does not apply to users as entity groups don’t have users. Note that the includeEntityGroups
	 * flag does not relate to the ability to get information about groups that are acting in an administrative context.
	 * Even if the flag is not set, a group that has been specified that is acting as an administrative context will be returned.
	 * </p>
	 * @param name
	 * 		user name, user login name or orpid
	 * @param includeEntityGroups
	 *       include any entity groups to which the session’s user is a member.
	 *
	 * @return
	 * 		detailed information of the specified actor.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws ActorNotFoundException
	 * 		if the actor doesn't exist.
	 *
	 * @see #getActor(ActorId)
	 * @see #getActor(ActorId, boolean)
	 * @see #getActor(String)
	 *
	 */
	public Actor getActor(String name, boolean includeEntityGroups) throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException {
		// The name is a plain string that the handler resolves. Prefer the ActorId overloads when
		// an ID is known, since they name the actor directly.
		return handler.getActor(name, includeEntityGroups);
	}


	/**
	 * Returns the detailed information of the specified actor.
	 *
	 * @param name
	 * 		user name, user login name or orpid
	 *
	 * @return
	 * 		detailed information of the specified actor.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws ActorNotFoundException
	 * 		if the actor doesn't exist.
	 *
	 * @see #getActor(ActorId)
	 * @see #getActor(ActorId, boolean)
	 * @see #getActor(String,boolean)
	 *
	 */
	public Actor getActor(String name) throws OpenpagesSessionException, OpenpagesServiceException,
			ActorNotFoundException {

		// String overload without the flag; it goes to the handler's one-argument name lookup
		// instead of passing false.
		return handler.getActor(name);
	}

	/**
	 * Returns the actor ACL for actors or items specified in the ActorAclOptions filter.
	 *
	 * <p>
	 * <font color="red">Requires permission: Security administrator library</font>
	 * </p>
	 *
	 * @param actorAclOptions
	 *            The ActorAcl options filter.
	 *
	 *@return
	 *     the ActorAcl's for filtered actors or items.
	 *
	 *@throws ActorAclNotFoundException
	 *          If the ACL is not found for the specified filtered actors or items.
	 *          This is thrown only when the QUERY theLevel is NONE and QUERY engine
	 *          does not find the requested items.
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public List getActorAcls(ActorAclOptions actorAclOptions)
			throws ActorAclNotFoundException, OpenpagesSessionException,
			OpenpagesServiceException {
		// Returns a raw List of ActorAcl. ActorAclNotFoundException is declared separately, so
		// callers must handle both an exception and an empty list; the handler decides which
		// applies.
		return handler.getActorAcls(actorAclOptions);
	}

	/**
	 * Returns a list of all top-level groups (parentless groups) and users.
	 *
	 * <p>
	 * The top-level groups and users are returned regardless of whether they are active
	 * </p>
	 * @return
	 * 		the result is ArrayList of Actor.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 * @see #getGroupList()
	 * @see #getUserList()
	 *
	 */

	public ArrayList getActorList() throws OpenpagesSessionException, OpenpagesServiceException {
		// The raw ArrayList mixes User and Group, so check each element's type before casting.
		// getActiveActorList is the active-only counterpart.
		return handler.getActorList();
	}

	/**
	 * Returns a list of all top-level users and groups.
	 *
	 * <p>
	 * Requires permission: library - Security Administrator
	 * </p>
	 *
	 * Returns a list of all top level users and groups including entity groups and entity group users when the calling
	 * session has the Allow entity management access permission and includeEntityGroups flag is set.
	 * If the session user who calls the function is an administrator of an entity group, then users and groups
	 * for the given entity group will be returned.<br/>
	 * Else if the session user is a member of an entity group and not the administrator, then list of users as well as
	 * top-level groups will be displayed.
	 *
	 * @param includeEntityGroups
	 *         include any entity groups to which the session's user is a member
	 * @return
	 * 		a list containing Actor objects
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 * @see #getUserList()
	 * @see #getGroupList()
	 *
	 *
	 */
	public ArrayList getActorList(boolean includeEntityGroups) throws OpenpagesSessionException,
			OpenpagesServiceException {
		// The flagged form applies the entity-group rules described above inside the handler, so
		// the result depends on who the session user is and what that user administers.
		return handler.getActorList(includeEntityGroups);
	}

	/**
	 * Returns the permission of the session on the specified actor.
	 *
	 *
	 * @param actorId
	 * 		the ID of the actor.
	 *
	 * @return
	 * 		the permissions of the current user on that object.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public ActorPermission getActorPermission(ActorId actorId)
			throws OpenpagesSessionException, OpenpagesServiceException {
		// Describes the session's own rights on actorId, not the actor's rights. It calls a
		// different handler method from the includeInherited overload, so the default for
		// inherited permissions is not set here.
		return handler.getActorPermission(actorId);
	}

	/**
	 * Returns the permission of the session on the specified actor.
	 *
	 *
	 * @param actorId
	 * 		the ID of the actor.
	 * @param includeInherited
	 *      whether to check inherited permissions
	 *
	 * @return
	 * 		the permissions of the current user on that object.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public ActorPermission getActorPermission(ActorId actorId, boolean includeInherited)
	throws OpenpagesSessionException, OpenpagesServiceException {
		// Lets the caller choose whether inherited permissions count; the flag reaches the handler
		// unchanged.
		return this.handler.getActorPermission(actorId, includeInherited);
	}


	/**
	 * Gets the role assignments for a specified actor.
	 *
	 * <p>
	 * <font color="red">Requires permission: User/group can manage role assignments on item.</font>
	 * </p>
	 * @param actorId
	 * 		the actor whose role assignments are to be retrieved.
	 * @return the list of RoleAssignment.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 *
	 */
	public List<RoleAssignment> getActorRoleAssignments(ActorId actorId)
            throws OpenpagesSessionException,
            OpenpagesServiceException,
            ActorNotFoundException {
		// Looks assignments up by actor. Use getContextGroupRoleAssignments for a context group
		// and getRoleAssignments for searches driven by options.
		return handler.getActorRoleAssignments(actorId);
	}


	/**
	 * Returns the list of all group or entity groups associated to the current session.
	 *
	 * <p>
	 * <font color="red">Requires permission: library - Group &amp; user manager</font>
	 * </p>
	 *
	 * <p>
	 * If the Allow entity management access permission has been set for the session and
	 * includeEntityGroups is true, the list of groups will include any entity groups to which the session's user is a member,
	 * whether the user is an administrator of those groups or not.  For example if group G3 is a member of group G2 and G2 is a member of G1, and G1 is the entity group,
	 * the results will be G1, G2, and G3 if the session user is the administrator of G1. If it is a member of G1 and not G3, the results will be G1 and G2.
	 * </p>
	 * @param includeEntityGroups
	 *            include any entity groups to which the session's user is a member
	 *
	 *@return
	 *           the result is a List of Group.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 *@see #getActiveGroupList(boolean)
	 *@see #getActiveActorList(boolean)
	 *
	 */
	public List getAllAccessibleGroups(boolean includeEntityGroups) throws OpenpagesSessionException, OpenpagesServiceException{
		// Returns a plain List, unlike the ArrayList of the neighbouring list methods, so calling
		// code should not assume ArrayList or cast to it.
		return handler.getAllAccessibleGroups(includeEntityGroups);
	}

	/**
	 * Returns a list of all (sub-group and user) members of the specified group.
	 *
	 * <p>
	 * Requires permission: library - Security Administrator.
	 * </p>
	 *
	 * @param groupId
	 *            the ID of the group.
	 * @return
	 * 		a list of Group/User.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public ArrayList getAllGroupMembers(ActorId groupId) throws OpenpagesSessionException,
			OpenpagesServiceException {
		// Has no entity-group flag. Use getAllGroupMembersExcludingEntityGroups when entity groups
		// and their members must be left out.
		return handler.getAllGroupMembers(groupId);
	}


	/**
	 * Returns a list of all the members of specified group excluding the entity group members.
	 * <p>
	 * List may include sub-group and user members but the entity group and entity group members
	 * should not be included.
	 * </p>
	 *
	 * <p>
	 * <font color="red">Requires permission: library - Security Administrator OR User is a member of the specified group</font>
	 * </p>
	 *
	 * @param groupId
	 *            the ID of the group.
	 *
	 * @return
	 * 		a list of Group/User.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 */
	public ArrayList getAllGroupMembersExcludingEntityGroups(ActorId groupId) throws OpenpagesSessionException,
	OpenpagesServiceException {
		// A separate handler call from getAllGroupMembers, with a wider stated permission: members
		// of the group may call it as well as administrators.
		return handler.getAllGroupMembersExcludingEntityGroups(groupId);
	}


	/**
	 * Returns a list of all non-entity groups that are active.
	 *
	 * <p>
	 * <font color="red">Requires permission: Security Administrator library</font>
	 * </p>
	 *
	 * @return
	 * 		An ArrayList of all active non-entity groups.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public ArrayList getAllNonEntityGroups() throws OpenpagesSessionException,
	OpenpagesServiceException {
		// Takes no arguments and no flag; the handler filters out the entity groups.
		return handler.getAllNonEntityGroups();
	}



	/**
	 * Returns information for the specified application permission definition.
	 *
	 * <p>
	 * Requires permission: Security Administrator library
	 * </p>
	 *
	 * @param applicationPermissionId
	 *        ID of the application permission definition that you want to get information.
	 *
	 * @return
	 *      an ApplicationPermission object that reflects the definition of the permission.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 * @see #getApplicationPermission(String)
	 *
	 *
	 */
	public ApplicationPermission getApplicationPermission(ApplicationPermissionId applicationPermissionId)
	throws OpenpagesSessionException, OpenpagesServiceException{
		// Looks up by ApplicationPermissionId, while the String overload looks up by key. Both
		// return an ApplicationPermission that can be passed to updateApplicationPermission.
		return handler.getApplicationPermission(applicationPermissionId);
	}

	/**
	 * Returns information for the specified application permission definition.
	 *
	 * <p>
	 * Requires permission: Security Administrator library
	 * </p>
	 *
	 * @param key
	 *        the key for the permission whose definition you want to get.
	 *
	 * @return
	 *      an ApplicationPermission object that reflects the definition of the permission.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 * @see #getApplicationPermission(ApplicationPermissionId)
	 *
	 *
	 */
	public ApplicationPermission getApplicationPermission(String key)
	throws OpenpagesSessionException, OpenpagesServiceException{
		// Looks up by key, the same string form that hasPermission takes when it checks the
		// session.
		return this.handler.getApplicationPermission(key);
	}

	/**
	 * Get the role assignments for the given context actor
	 */

	public List<RoleAssignment> getContextGroupRoleAssignments(ActorId contextGroupId)
            throws OpenpagesSessionException,
            OpenpagesServiceException,
            ActorNotFoundException {
		// Declares ActorNotFoundException for an unknown contextGroupId. Like
		// getActorRoleAssignments, it returns a typed List of RoleAssignment.
		return this.handler.getContextGroupRoleAssignments(contextGroupId);
	}

	/**
	 * Returns the effective ACL for a specified actor.
	 *
	 *@param actorId
	 *          ActorId for which effective acl needs to be fetched. It can be either of User or group Id.
	 *
	 *@see #getActorAcls(ActorAclOptions)
	 *@return
	 * returns the effective acl for given actor Id in type ActorAcl.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */

	public ActorAcl getEffectiveActorAcl(ActorId actorId)
	throws OpenpagesSessionException, OpenpagesServiceException
	{
		// Returns a single ActorAcl for one user or group. getActorAcls instead returns a raw List
		// for a filter.
		return this.handler.getEffectiveActorAcl(actorId);
	}

	/**
	 * Returns a specified group.
	 *
	 * <p>
	 * <font color="red">Requires permission: library - Group & user manager</font>
	 * </p>
	 *
	 * <p>
	 * If includeEntityGroup parameter is true:
	 * If the Allow entity management access permission has been set for the session and the session’s user is a member of entity group,
	 * the group, whether the user is an administrator of that group or not, will be returned in the result list.
	 * </p>
	 *
	 *
	 *
	 *@param groupId
	 *          ID of the group that you want to get detailed information about.
	 *@param includeEntityGroup
	 *          include any entity groups to which the session's user is a member.
	 *
	 * @return
	 *      a Group object that includes complete details of the group.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 * @see #getGroupList()
	 * @see #getTopLevelGroups()
	 * @see #getGroup(ActorId)
	 * @see #getGroup(String, boolean)
	 *
	 *
	 */
	public Group getGroup(ActorId groupId, boolean includeEntityGroup) throws OpenpagesSessionException,
			OpenpagesServiceException, ActorNotFoundException {
		// The flag is named includeEntityGroup here but is forwarded just like includeEntityGroups
		// elsewhere. A missing group surfaces as ActorNotFoundException.
		return handler.getGroup(groupId, includeEntityGroup);
	}

	/**
	 * Returns a specified group.
	 *
	 * <p>
	 * <font color="red">Requires permission: library - Group & user manager</font>
	 * </p>
	 *
	 *@param groupId
	 *          ID of the group that you want to get detailed information about.
	 *
	 * @return
	 *      a Group object that includes complete details of the group.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws ActorNotFoundException
	 * 		if the specified group doesn't exist.
	 *
	 * @see #getGroupList()
	 * @see #getTopLevelGroups()
	 * @see #getGroup(ActorId, boolean)
	 * @see #getGroup(String, boolean)
	 *
	 *
	 */
	public Group getGroup(ActorId groupId) throws OpenpagesSessionException,
			OpenpagesServiceException, ActorNotFoundException {
		// Unflagged ID lookup through the handler's one-argument method. Per the javadoc the Group
		// comes with its members, unlike getGroupWithoutMembers.
		return handler.getGroup(groupId);
	}

	/**
	 * Returns a group excluding the member list info.
	 *
	 * <p>
	 * Requires roles: can manage users and groups.
	 * </p>
	 *
	 *@param groupId
	 *          ID of the group that you want to get detailed information about.
	 *
	 * @return
	 *      a Group object that includes complete details of the group.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws ActorNotFoundException
	 * 		if the specified group doesn't exist.
	 *
	 */
	public Group getGroupWithoutMembers(ActorId groupId) throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException {
		// Use it when member lists are not needed. Because the Group comes without member list
		// info, read membership with getGroupMemberList.
		return handler.getGroupWithoutMembers(groupId);
	}

	/**
	 * Returns the detailed information of the specified group.
	 *
	 * <p>
	 * <font color="red">Requires permission: Security Administrator</font>
	 * </p>
	 *
	 * <p>
	 * When a user is in the session and the `Allow entity management` access permission has been set for the session,
	 * then entity groups will be included in the result list. If the Allow entity management access permission has been set for the session and
	 * includeEntityGroups is true, the group information will be returned if the group exists as well as the group parameter is an entity group in the system.
	 * The query is executed regardless of entity group permission.
	 * </p>
	 * @param name
	 *            group name
	 * @param includeEntityGroups
	 *            include any entity groups to which the session's user is a member
	 *
	 * @return
	 * 		detailed information of the specified Group.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws ActorNotFoundException
	 * 		if the group doesn't exist or if the user doesn't have MANAGE_USER security permission .
	 *
	 * @see #getActor(ActorId, boolean)
	 * @see #getGroup(String)
	 *
	 *
	 */
	public Group getGroup(String name, boolean includeEntityGroups) throws OpenpagesSessionException,
			OpenpagesServiceException, ActorNotFoundException {
		// Looks up by name with the flag. ActorNotFoundException also covers a session that lacks
		// the required permission, so catching it does not prove the group is absent.
		return handler.getGroup(name, includeEntityGroups);
	}

	/**
	 * Returns a specified group.
	 *
	 * <p>
	 * <font color="red">Requires permission: library - Group & user manager</font>
	 * </p>
	 *
	 *@param name
	 *          Group name of the group that you want to get detailed information about.
	 *
	 * @return
	 *      a Group object that includes complete details of the group.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws ActorNotFoundException
	 * 		if the specified group doesn't exist.
	 *
	 * @see #getGroupList()
	 * @see #getTopLevelGroups()
	 * @see #getGroup(ActorId)
	 * @see #getGroup(String, boolean)
	 *
	 *
	 */
	public Group getGroup(String name) throws OpenpagesSessionException,
			OpenpagesServiceException, ActorNotFoundException {
		// Name-based lookup without the flag; it uses a different handler method from
		// getGroup(String, boolean).
		return handler.getGroup(name);
	}

	/**
	 * Returns a group excluding the member list info.
	 *
	 * <p>
	 * Requires roles: can manage users and groups.
	 * </p>
	 *
	 *@param groupName
	 *          Name of the group that you want to get detailed information about.
	 *
	 * @return
	 *      a Group object that includes complete details of the group.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws ActorNotFoundException
	 * 		if the specified group doesn't exist.
	 *
	 */
	public Group getGroupWithoutMembers(String groupName) throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException {
		// Name-based counterpart of getGroupWithoutMembers(ActorId), returning the same kind of
		// Group without members.
		return handler.getGroupWithoutMembers(groupName);
	}

	/**
	 * Returns a list of all the top level or entity groups.
	 * <p>
	 * For example, if group G3 is a member of group G2 and G2 is a member of G1, G1 will be the only top level group in the result list.
	 * </p>
	 *
	 * <p>
	 * <font color="red">Requires permission: Security Administrator</font>
	 * </p>
	 *
	 * @return
	 * 		the result is a ArrayList of Group.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 * @see #getActiveGroupList()
	 * @see #getTopLevelGroups()
	 *
	 *
	 */
	public ArrayList getGroupList() throws OpenpagesSessionException, OpenpagesServiceException {
		// Returns a raw ArrayList of Group from its own handler method; getActiveGroupList and
		// getTopLevelGroups are the related, narrower calls.
		return handler.getGroupList();
	}

	/**
	 * Returns a list of all the (sub-group and user) members of the specified group.
	 *
	 * <p>
	 * <font color="red">Requires permission: Security Administrator</font>
	 * </p>
	 *
	 * <p>
	 * The includeEntityGroups parameter identifies if any entity groups that a user
	 * belongs to should be included in the list.
	 * </p>
	 *
	 * @param groupId
	 * 			ID of the group whose members you want to get.
	 * @param includeEntityGroups
	 * 			Flag indicating whether to include entity groups that the session's user
	 * 			belongs to in result.
	 *
	 * @return
	 * 		a list of Group/User.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws ActorNotFoundException
	 * 		if the specified group doesn't exist.
	 *
	 * @see #getGroupMemberList(ActorId)
	 *
	 *
	 */
	public ArrayList getGroupMemberList(ActorId groupId, boolean includeEntityGroups) throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException {
		// The flag is forwarded unchanged, and an unknown group is reported with
		// ActorNotFoundException.
		return this.handler.getGroupMemberList(groupId, includeEntityGroups);
	}

	/**
	 * Returns a list of all the (sub-group and user) members of the specified group.
	 *
	 * <p>
	 * <font color="red">Requires permission: library - Security Administrator</font>
	 * </p>
	 *
	 * @param groupId
	 * 		the ID of the group.
	 * @return
	 * 		a list of Group/User.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws ActorNotFoundException
	 * 		if the specified group doesn't exist.
	 *
	 * @see #getGroupMemberList(ActorId, boolean)
	 *
	 *
	 */
	public ArrayList getGroupMemberList(ActorId groupId) throws OpenpagesSessionException,
			OpenpagesServiceException, ActorNotFoundException {
		// Uses the handler's one-argument method instead of passing false. Elements may be Group
		// or User, so check each type before casting.
		return handler.getGroupMemberList(groupId);
	}

	/**
	 * Returns the password policy for this library.
	 *
	 * <p>
	 * <font color="red">Requires permission: library - Authenticated user</font>
	 * </p>
	 *
	 * @return
	 * 		the password policy object of this library.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 */
	public PasswordPolicy getPasswordPolicy() throws OpenpagesSessionException,
			OpenpagesServiceException {
		// Read the library-wide policy before changePassword, createUser or updateUser to
		// anticipate a PasswordPolicyException.
		return handler.getPasswordPolicy();
	}

	/**
	 * Returns all the role assignments related to the specified RoleAssignmentOptions.
	 *
	 * <p>
	 * <font color="red">Requires permission: Manage Role assignment on item</font>
	 * </p>
	 *
	 * @param options
	 *        the role assignment search options to narrow the search.
	 * @return the applicable role assignments matching the search criteria.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 */
	public List<RoleAssignment> getRoleAssignments(
			RoleAssignmentOptions options)
			throws OpenpagesSessionException, OpenpagesServiceException {
		// The options go to the handler unchanged. revokeRoles takes RoleAssignmentId values to
		// undo the assignments found here.
		return handler.getRoleAssignments(options);
	}


	/**
	 * Returns a role template for given RoleTemplateId.
	 *
	 * <p>
	 * <font color="red">Requires permission: Security Administration privilege.</font>
	 * </p>
	 *  @param roleTempId
	 *	         System generated role template id of a role template to be returned.
	 *  @param options
	 *	         setCount and setNumber parameters in options object is ignored.
	 *	         Information of roleTemplate is returned based on the Contents, having Type and Select attributes.
	 *  @return the RoleTemplate
	 * @throws RoleTemplateNotFoundException
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public RoleTemplate getRoleTemplate(RoleTemplateId roleTempId, RoleTemplateOptions options)
			throws OpenpagesSessionException, OpenpagesServiceException, RoleTemplateNotFoundException {
		// Both arguments are forwarded unchanged; a missing template is reported through
		// RoleTemplateNotFoundException from the handler.
		return handler.getRoleTemplate(roleTempId, options);
	}


	/**
	 * Returns a role template for given name.
	 *
	 * <p>
	 * <font color="red">Requires permission: Security Administration privilege.</font>
	 * </p>
	 *  @param templateName
	 *	         Name of the role template to be returned.
	 *  @param options
	 *	         setCount and setNumber parameters in options object is ignored.
	 *	         Information of roleTemplate is returned based on the Contents, having Type and Select attributes.
	 *  @return the RoleTemplate
	 * @throws RoleTemplateNotFoundException
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public RoleTemplate getRoleTemplate(String templateName, RoleTemplateOptions options)
			throws OpenpagesSessionException, OpenpagesServiceException,
			RoleTemplateNotFoundException {
		// Name lookup, useful before the enable, disable, lock, unlock and delete methods, which
		// accept only a RoleTemplateId.
		return handler.getRoleTemplate(templateName, options);
	}


	/**
	 * Returns list of role templates based on the search criteria defined in RoleTemplateOptions.
	 *
	 * <p>
	 * <font color="red">Requires permission: Security Administration privilege.</font>
	 * </p>
	 *  @param options
	 *           Search criteria to get list of role templates.
	 *  @return the List
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */

	public List getRoleTemplates(RoleTemplateOptions options) throws OpenpagesSessionException, OpenpagesServiceException {
		// Returns a raw List, so each element must be cast to RoleTemplate. The handler decides
		// what an empty match set looks like.
		return handler.getRoleTemplates(options);
	}

	/**
	 * Returns the folders which has any items matching the conditions specified.
	 * This is used by the role assignment GUI to know which all target folders need to be shown.
	 *
	 * <p>
	 * <font color="red">Requires permission: Security Administration privilege.</font>
	 * </p>
	 * @param taxoId
	 *           taxonomy id in which role assignment needs to be done.
	 * @param context
	 *           source folder from which the search to be preformed.
	 * @param contentTypeId
	 *           contentTypeId of the objects to which a role assignment has to be done.
	 * @param conditions
	 *           conditions which need to be matched while filtering folders.
	 * @return the List
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public List<RoleAssignmentFolder> getTargetFoldersForRoleAssignments(
			SetId taxoId,
			ResourceId context,
			ContentTypeId contentTypeId,
			List<Condition> conditions) throws OpenpagesSessionException,
			OpenpagesServiceException {
		// Passes taxonomy, starting folder, content type and conditions as separate arguments; the
		// overload that takes options carries all search options as one object.
		return handler.getTargetFoldersForRoleAssignments(taxoId, context, contentTypeId, conditions);

	}


	/**
	 * Returns the folders which has any items matching the conditions specified.
	 * This is used by the role assignment GUI to know which all target folders need to be shown.
	 *
	 * <p>
	 * <font color="red">Requires permission: Security Administration privilege.</font>
	 * </p>
	 *
	 * @param options
	 *           all search options.
	 * @return the List
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */

	public List<RoleAssignmentFolder> getTargetFoldersForRoleAssignments(
			RoleAssignmentFolderSearchOptions options) throws OpenpagesSessionException,
			OpenpagesServiceException {
		// Each RoleAssignmentFolder returned here can be passed to getSecurityDomain to get that
		// folder's domain.
		return handler.getTargetFoldersForRoleAssignments(options);

	}

	/**
	 * Returns a list of all the top level (parent less groups) groups.
	 * <p>
	 * Requires permission: library - Security Administrator.
	 * </p>
	 *
	 * @return
	 * 		the result is ArrayList of Group.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 * @see #getGroupList()
	 * @see #getActiveGroupList()
	 * @see #getAllAccessibleGroups(boolean)
	 */
	public ArrayList getTopLevelGroups() throws OpenpagesSessionException,
			OpenpagesServiceException {
		// Returns only parentless groups; getGroupList also covers entity groups, and
		// getAllAccessibleGroups follows the session's access.
		return handler.getTopLevelGroups();
	}

	/**
	 * Returns a specified user.
	 *
	 * <p>
	 * <font color="red">Requires either Security Administration privilege or ActorType permission.</font>
	 * </p>
	 *
	 *@param userId
	 *          ID of the user that you want to get information about.
	 *
	 * @return
	 *      a User object that includes complete information of the user, such as firstname etc.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws ActorNotFoundException
	 * 		if the specified user doesn't exist.
	 *
	 * @see #getUser(String)
	 * @see #getUserList()
	 * @see #getActiveUserList()
	 *
	 *
	 */
	public User getUser(ActorId userId) throws OpenpagesSessionException,
			OpenpagesServiceException, ActorNotFoundException {
		// Call isUser first when the ID may belong to a group. A missing user is reported with
		// ActorNotFoundException.
		return handler.getUser(userId);
	}



	/**
	 * Returns a specified user.
	 *
	 * <p>
	 * <font color="red">Requires either Security Administration privilege or ActorType permission.</font>
	 * </p>
	 *
	 *@param name
	 *         A username of the user that you want to get information about.
	 *
	 * @return
	 *      a User object that includes complete information of the user, such as firstname etc.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws ActorNotFoundException
	 * 		if the specified user doesn't exist.
	 *
	 * @see #getUser(ActorId)
	 * @see #getUserList()
	 * @see #getActiveUserList()
	 *
	 *
	 */
	public User getUser(String name) throws OpenpagesSessionException,
			OpenpagesServiceException, ActorNotFoundException {
		// Looks up by username. getUser(ActorId) is the ID form, and each overload uses its own
		// handler method.
		return handler.getUser(name);
	}


	/**
	 * Gets log information about user or group activity performed on SDK APIs.
	 *<p>
	 * Requires permission: Security Administrator.
	 * </p>
	 *
	 * The optionsObj allows filter criteria to be set to reduce the amount of data returned and also to determine
	 * which aspects of the log information is to be returned.
	 * The log information is returned while setting the type to "USERACTIVITYSUMMARY".
	 *
	 * @param actorId
	 *            the actor whose activity is logged
	 * @param logOptions
	 *            log options
	 *
	 * @return log info
	 *
	 * @throws OpenpagesServiceException
	 * @throws OpenpagesSessionException
	 *
	 * @see #getUserActivitySummary(SecurityLogOptions)
	 */
	public List getUserActivityLog(ActorId actorId, SecurityLogOptions logOptions) throws OpenpagesServiceException, OpenpagesSessionException{
		// Returns activity for one actor, filtered by logOptions. The result is a raw List, so
		// element types are whatever the handler returns.
		return handler.getUserActivityLog(actorId, logOptions);
	}

	/**
	 *
	 * Gets log information about user or group activity performed on SDK APIs.
	 *<p>
	 * Requires permission: Security Administrator.
	 * </p>
	 *
	 * The optionsObj allows filter criteria to be set to reduce the amount of data returned and also to determine
	 * which aspects of the log information is to be returned.
	 * The log information is returned while setting the type to USERACTIVITYSUMMARY.
	 *
	 * @param logOptions
	 *            log options
	 *
	 * @return log info
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 */
	public List getUserActivitySummary(SecurityLogOptions logOptions) throws OpenpagesSessionException, OpenpagesServiceException {
		// Takes no actorId, so the summary is not limited to one actor; the same
		// SecurityLogOptions type controls filtering.
		return handler.getUserActivitySummary(logOptions);
	}

	/**
	 * Returns a list of users.
	 *
	 * <p>
	 * Requires permission: library - Security Administrator.
	 * </p>
	 * <p>
	 * This function will only return details of users in the Root group and groups of the context group if the theLevel is QUERY and the
	 * user has manage groups permission (in the context of the specified context group). Otherwise, only the username and userid will be returned. It should be noted that the names of the attributes in the Contents element will be:
	 *
	 * <ul>
	 * <li>UserId
	 * <li>UserName
	 * </ul>
	 * </p>
	 *
	 * @return
	 * 		a list of users.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 * @see #getActiveUserList()
	 *
	 *
	 */
	public ArrayList getUserList() throws OpenpagesSessionException, OpenpagesServiceException {
		// Elements may carry only ID and name, so code that needs other user fields should fetch
		// each user with getUser.
		return handler.getUserList();
	}

	/**
	 * Check if the current session (user) has a specified application permission.
	 *
	 * <p>
	 * Note: Security Administrator permission, by its very nature, implies all application permissions are set.
	 * </p>
	 *
	 * @param key
	 *        the key for the permission that you want to check, for example "library - Allow Create Versions Action".
	 * @return
	 *        true if the corresponding context role permission is set; otherwise, returns false.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 * @see #isSecurityAdministrator()
	 *
	 *
	 */
	public boolean hasPermission(String key) throws OpenpagesSessionException,
			OpenpagesServiceException {
		// Checks the session only. For a Security Administrator every key reads true, so the
		// result cannot tell whether one permission is set explicitly.
		return this.handler.hasPermission(key);
	}


	/**
	 * Check if the specified actorId is group.
	 *
	 * @param actorId
	 * 		the actorId
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws ActorNotFoundException
	 * 		If the actorId cannot be found in the library.
	 *
	 * @return boolean result.
	 */
	public boolean isGroup(ActorId actorId) throws OpenpagesSessionException,
			OpenpagesServiceException, ActorNotFoundException {
		// Requires the actor to exist, unlike a plain type test. isUser is the counterpart, and
		// both throw ActorNotFoundException for an unknown ID.
		return this.handler.isGroup(actorId);
	}


	/**
	 * Check if the session has a Security Administrator role.
	 *
	 * @return
	 * 		true if the session has a Security Administrator role; otherwise, returns false.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 * @see #hasPermission(String)
	 */
	public boolean isSecurityAdministrator() throws OpenpagesSessionException,
			OpenpagesServiceException {
		// The no-argument form checks the session itself. The ActorId overload checks another
		// actor and needs Security Administrator rights.
		return this.handler.isSecurityAdministrator();
	}


	/**
	 * Check if the actorId is one of Security Administrator.
	 *
	 * <p>
	 * <font color="red">Requires permission: library - Security Administrator.</font>
	 * </p>
	 *
	 * @param actorId
	 * 		the actorId
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 * @return the result
	 */
	public boolean isSecurityAdministrator(ActorId actorId)
			throws OpenpagesSessionException, OpenpagesServiceException {
		// Checks actorId rather than the session. It declares no ActorNotFoundException, so the
		// handler decides the answer for an unknown ID.
		return this.handler.isSecurityAdministrator(actorId);
	}


	/**
	 * Check if the specified actorId is user.
	 *
	 * @param actorId
	 * 		the actorId
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws ActorNotFoundException
	 * 		If the actorId cannot be found in the library.
	 *
	 * @return boolean result.
	 */
	public boolean isUser(ActorId actorId) throws OpenpagesSessionException,
			OpenpagesServiceException, ActorNotFoundException {
		// Counterpart of isGroup, with the same contract for an ID that is not found.
		return this.handler.isUser(actorId);
	}


    /**
     * Check if the specified actorId belongs to a super user.
     *
     * <p>
     * Requires permission: User/group can manage role assignments on item.
     * </p>
     *
     * @param actorId
     *      The actor Id.
     *
     * @return isSuperUser true for all super users and false for all others.
     *
     * @throws OpenpagesSessionException
     * @throws OpenpagesServiceException
     *
     */
	public boolean isSuperUser(ActorId actorId) throws OpenpagesSessionException,
			OpenpagesServiceException {
		// Declares no ActorNotFoundException, like isSecurityAdministrator(ActorId), so the
		// handler decides the answer for an unknown ID.
		return this.handler.isSuperUser(actorId);
	}


	/**
	 * Checks whether the actorId is a member of group.
	 *
	 * <p>
	 * Requires permission: Library Administration security permission.
	 * </p>
	 *
	 * @param groupId
	 * 		the groupId
	 * @param actorId
	 * 		the actorId
	 * @param includeSubGroups
	 * 		whether consider the subgroup or not.
	 * @param includeDisabledUsers
	 * 		whether disabled users are counted or not.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 * @return boolean result
	 */
	public boolean isUserMemberOfGroup(ActorId groupId, ActorId actorId,
			boolean includeSubGroups, boolean includeDisabledUsers)
			throws OpenpagesSessionException, OpenpagesServiceException {
		// The group comes first and the actor second, the reverse of addGroupMember and
		// removeGroupMember. Each true flag widens the check, so true for both gives the broadest
		// membership test.
		return this.handler.isUserMemberOfGroup(groupId, actorId, includeSubGroups, includeDisabledUsers);
	}

	/**
	 * Lock the specified roletemplate.
	 *
	 * The caller should have role templates permission to do this operation.
	 * @param roleTemplateId
	 * 				id of the role template to be locked.
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws RoleTemplateNotFoundException
	 */
	public void lockRoleTemplate(RoleTemplateId roleTemplateId) throws OpenpagesSessionException, OpenpagesServiceException, RoleTemplateNotFoundException {
		// Locks a single template by ID; lockRoleTemplates takes a list and is the call the
		// locking rules below describe.
		this.handler.lockRoleTemplate(roleTemplateId);
	}

	/**
	 * Locks one or more role templates.
	 * <p>
	 * The caller should have role templates permission to do this operation.
	 * </p>
	 *
	 * When locking the system role template:
	 * Locking the Security Administrator template in a session with a user that has no security roles is not allowed.
	 * Apply the security roles to the current user before calling this method.
	 * Failing to satisfy this precondition will cause an error.
	 *
	 * Any role template lock will affect:
	 * The current session,
	 * Current roles assigned to users and groups will not be recalculated
	 * Currently assigned role permissions will fail when dropped, but save.
	 *
	 * Other public and private sessions open prior to the lock
	 * The role will continue assigned to users and groups
	 * The role will still be in effect for the user.
	 * If the Save permission is pending, it will fail. Otherwise it will succeed.
	 *
	 *  Any new sessions after the lock
	 *  The role will not be assigned to users and groups.
	 *
	 * Any new role assignments where the role is a top-level role
	 * The role assignment will fail.
	 *
	 * Any new role assignments where the role is a subordinate role
	 * The role assignment succeeds.
	 *
	 * If any of the role templates have an Execute permission that is marked as ePermSecEnablePending,
	 * an exception will be thrown indicating that a lock failed.
	 * OpenPages strongly recommends calling the LockRoleTemplates API with a single role template ID;
	 * then, if a failure is indicated, call the API for the same role template multiple times,
	 * ignoring any failures. Repeat those steps with the next role template in the selected array of role templates.
	 *
	 * @param roleTemplateIds
	 *        Array of role templates ids to lock.
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws RoleTemplateNotFoundException
	 * @see #unLockRoleTemplate(RoleTemplateId)
	 */
	public void lockRoleTemplates(List<RoleTemplateId> roleTemplateIds) throws OpenpagesSessionException, OpenpagesServiceException, RoleTemplateNotFoundException{
		// Forwards the whole list in one call. If a lock fails, the javadoc advises one ID at a
		// time, which lockRoleTemplate provides; unLockRoleTemplates reverses it.
		this.handler.lockRoleTemplates(roleTemplateIds);
	}

	/**
	 * Marks the password of the specified user as expired.
	 *
	 * <p>
	 * <font color="red">Requires permission: library - Security Administrator</font>
	 * </p>
	 *
	 * <p>
	 * User's password is marked expired regardless of its actual last password change date.
	 * The user whose password is marked as "expired" will be enforced to change password if "Enforce password change" of the library password policy is set to true.
	 * </p>
	 *
	 * @param userId
	 *        the ID of the user whose password need to be marked expired.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public void lockUser(ActorId userId) throws OpenpagesSessionException, OpenpagesServiceException {
		// Counterpart of unlockUser, which clears the state this sets; both take the user's
		// ActorId.
		this.handler.lockUser(userId);
	}





	/**
	 * Clear user group memberships cache on context group specified.
	 *
	 * <p>
	 * <font color="red">Requires permission: library - Security Administrator</font>
	 * </p>
	 *
	 * Clear user group memberships cached so that users who were previously members of a newly added
	 * group will have rights based on their membership in that group. Also, when a group is deleted,
	 * this API can be used to remove those users from the cached list
	 *
	 * This can be used when refreshing cache is needed on a specific group. If cache refresh is needed
	 * for complete library, reloadUserGroupCache API can be used.
	 *
	 * By default, the user group cache gets cleared automatically by the server when a group or user is
	 * updated, deleted, created or membership changes to a user.
	 *
	 *@param contextResourceId
	 * 	    the ID of the context for which user group map should be refreshed.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 *
	 * @see #reloadUserGroupCache()
	 */
	public void refreshCachedActorsWithContext(ResourceId contextResourceId)
            throws OpenpagesSessionException,
            OpenpagesServiceException {
		// Refreshes only one context. reloadUserGroupCache rebuilds everything and is the heavier
		// choice.
		this.handler.refreshCachedActorsWithContext(contextResourceId);
	}


    /**
     * Reloads the cached list of assigned members for every group.
     *
     * <p>
     * <font color="red">Requires permission: library - Security Administrator</font>
     * </p>
     *
     * This API is very expensive and shouldn't be called unless needed.
     * Ideally always should be called between the system maintenance window.
     *
     * When called, this will clear the user group membership Engine and reload/recalculate the complete cache.
     *
     *
     * @throws OpenpagesSessionException
     * @throws OpenpagesServiceException
     *
     * @see #refreshCachedActorsWithContext(ResourceId)
     */
	public void reloadUserGroupCache() throws OpenpagesSessionException, OpenpagesServiceException {
		// Takes no arguments, so the rebuild covers every group in a single handler call.
		this.handler.reloadUserGroupCache();
	}


	/**
	 * Remove the specified actor from a group.
	 *
	 * <p>
	 * <font color="red">Requires permission: library - Security Administrator</font>
	 * </p>
	 * @param actorId
	 * 		the ID of the user or sub-group that you want to remove from the specified group.
	 * @param groupId
	 * 		the ID of the specified group.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws ActorNotFoundException
	 * 		if the user or group to be removed cannot be found.
	 */
	public void removeGroupMember(ActorId actorId, ActorId groupId)
			throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException {
		// Uses the same argument order as addGroupMember: member first, group second.
		handler.removeGroupMember(actorId, groupId);
	}


	/**
	 * Revoke the ACLs assigned to the specified actors.
	 * <p>
	 * <font color="red">Requires permission: library - Security Administrator</font>
	 * </p>
	 * @param actorAclIdList
	 * 		a list of actor ACL id </br>
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws ActorAclNotFoundException
	 * 		if an ACL ID is invalid or the ACL cannot be found for the user or group.</br>
	 * @throws IllegalOperationException
	 * 		if the ACL cannot be revoked.
	 */
	public void revokeActorAcls(List actorAclIdList)
			throws ActorAclNotFoundException, IllegalOperationException,
			OpenpagesSessionException, OpenpagesServiceException {
		
		// Takes ACL IDs in a raw List rather than ActorAcl objects. An invalid ID fails the call
		// with ActorAclNotFoundException.
		handler.revokeActorAcls(actorAclIdList);
		
	}
	
	/**
	 *  Revoke the role assigned to actor on given resource object.
	 *  
	 * @param roleTemplateId
	 * 				RoleTemplateId of the role to be revoked
	 * @param actorId
	 * 			    ActorId of the user/group on whom role needs to be revoked.
	 * @param resourceId
	 * 				ResourceId of the resource on which role needs to be revoked.
	 * 
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws RoleException
	 */
	public void revokeRole(RoleTemplateId roleTemplateId, ActorId actorId, ResourceId resourceId) 
	throws OpenpagesSessionException, OpenpagesServiceException, RoleException{
		// Revokes one triple of template, actor and resource. revokeRoles removes assignments by
		// RoleAssignmentId instead.
		this.handler.revokeRole(roleTemplateId, actorId, resourceId);
	}
	
	/**
	 * Revoke roles specified from user or group entities to be assigned to various entities.
	 * The caller should have right permission(Manage Role Assignment) to perform this operation. 
	 * 
	 * @param 
	 * roleAssignmentIds List of RoleAssignmentId for role assignments to be revoked.
	 * 
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws RoleException
	 */
	public void revokeRoles(List<RoleAssignmentId> roleAssignmentIds) throws OpenpagesSessionException, OpenpagesServiceException, RoleException{
		// Takes assignment IDs rather than a template, actor and resource, so one call can remove
		// several assignments.
		handler.revokeRoles(roleAssignmentIds);
	}

    /**
     * Search for a actor according to the specified search criteria.
     *
     * <p>
     * <font color="red">Requires permission: library - Allow Users To View All Other Users Details</font>
     * </p>
     *
     * @param criteria
     * 		the search criteria.
     *
     * @throws OpenpagesSessionException
     * @throws OpenpagesServiceException
     *
     * @see ActorSearchResults
     *
     */
	public ActorSearchResults searchActors(IActorSearchCriteria criteria)
			throws OpenpagesSessionException, OpenpagesServiceException {
		// The criteria object goes through unchanged, and the results come back wrapped in
		// ActorSearchResults rather than as a list.
		return handler.searchActors(criteria);
	}

	/**
	 * Unlock the specified roletemplate.
	 *
	 * The caller should have role templates permission to do this operation.
	 *
	 * @param roleTemplateId
	 * 				id of the role template to be unlocked.
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws RoleTemplateNotFoundException
	 */
	public void unLockRoleTemplate(RoleTemplateId roleTemplateId) throws OpenpagesSessionException, OpenpagesServiceException, RoleTemplateNotFoundException {
		// Single-ID counterpart of lockRoleTemplate.
		this.handler.unLockRoleTemplate(roleTemplateId);
	}


	/**
	 * Unlocks one or more role templates.
	 * <p>
	 * The caller should have role templates permission to do this operation.
	 *
	 * @param roleTemplateIds
	 *        Array of role templates ids to unlock.
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws RoleTemplateNotFoundException
	 * @see #unLockRoleTemplate(RoleTemplateId)
	 */
	public void unLockRoleTemplates(List<RoleTemplateId> roleTemplateIds) throws OpenpagesSessionException, OpenpagesServiceException, RoleTemplateNotFoundException{
		// List counterpart of lockRoleTemplates, forwarded in one handler call.
		this.handler.unLockRoleTemplates(roleTemplateIds);
	}

	/**
	 * Clear the expired password expiration on specified user and reset the last password change date to the day when this API is called.
	 *
	 * <p>
	 * <font color="red">Requires permission: library - Security Administrator</font>
	 * </p>
	 *
	 * @param actorId
	 *        the ID of the user whose password need to be cleared.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public void unlockUser(ActorId actorId) throws OpenpagesSessionException, OpenpagesServiceException {
		// The parameter is named actorId but takes the user's ID. This is the counterpart of
		// lockUser.
		handler.unlockUser(actorId);
	}

	/**
	 * Update the ACL assigned to the specified actor.
	 *
	 * @param newActorAcl
	 *						the new ACL definition for the actor.
	 *
	 * @return the updated <code>ActorAcl</code>
	 *
	 * @throws ActorAclNotFoundException
	 * @throws IllegalOperationException
	 * @throws InvalidActorAclException
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public ActorAcl updateActorAcl(ActorAcl newActorAcl) throws ActorAclNotFoundException, IllegalOperationException, InvalidActorAclException, OpenpagesSessionException, OpenpagesServiceException{
		// Returns the handler's updated ActorAcl; this class passes both the argument and the
		// result through untouched.
		return handler.updateActorAcl(newActorAcl);
	}

	/**
	 * Update a role template.
	 *
	 * @param roleTemplate
	 *						RoleTemplate object details which need to be updated.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws RoleTemplateNotFoundException
	 * 		 If the role template could not be found.
	 * @throws RoleException
	 *       If the update is not allowed in the current usage of the role template.
	 */
	public RoleTemplate updateRoleTemplate(RoleTemplate roleTemplate)throws OpenpagesSessionException, OpenpagesServiceException, RoleTemplateNotFoundException, RoleException{
		// RoleException covers updates refused because of how the template is in use, which is
		// separate from RoleTemplateNotFoundException.
		return this.handler.updateRoleTemplate(roleTemplate);
	}

	/**
	 * Updates the RoleTemplateAcls for the role template referred in RoleTemplateAcls object.
	 * You can update more than one RoleTemplateAcl at a time.
	 *
	 * <p>
	 * <font color="red">Requires permission: library - Security Administrator</font>
	 * </p>
	 *
	 * @param roleTemplateAclsNew
	 *               Collection of new RoleTemplateAcl that has to be updated for specified Actors in those RoleTemplateAcls.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws RoleException
	 */

	public void updateRoleTemplateAcls(List<RoleTemplateAcl> roleTemplateAclsNew) throws OpenpagesSessionException, OpenpagesServiceException, RoleException{
		// This form sends only the new ACLs; the two-list overload sends additions and removals
		// separately.
		this.handler.updateRoleTemplateAcls(roleTemplateAclsNew);
	}

	/**
	 * Updates the RoleTemplateAcls for the role template referred in RoleTemplateAcls object.
	 * You can update more than one RoleTemplateAcl at a time.
	 *
	 * <P>
	 * <font color="red">Requires permission: library - Security Administrator</font>
	 * </p>
	 *
	 * @param addedRoleAcls
	 *               Collection of new RoleTemplateAcl that has to be added for specified Actors in those RoleTemplateAcls.
	 *
	 * @param removedRoleAcls
	 *               Collection of new RoleTemplateAcl that has to be removed from specified Actors in those RoleTemplateAcls.
	 * 					<ul>
	 * 					<li>A RoleTemplateAcl may have a combination of RoleAcl(s) to be added and someother to be removed for the role.</li>
	 * 					<li>eRoleAclActorId is the actor value for which a particular RoleAcl  has to be added or removed.</li>
	 * 					<li>eRoleAclTypeId will provide details for which target folder (and operation) RoleAcl has to be added(to create new RoleAcl)  or removed.</li>
	 *  				</ul>
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws RoleException
	 *
	 */

	public void updateRoleTemplateAcls(List<RoleTemplateAcl> addedRoleAcls, List<RoleTemplateAcl> removedRoleAcls) throws OpenpagesSessionException, OpenpagesServiceException, RoleException{
		// Sends both lists in one handler call, so the handler applies the additions and removals
		// together, in its own order.
		this.handler.updateRoleTemplateAcls(addedRoleAcls, removedRoleAcls);
	}

	/**
	 * Update the information of a group.
	 *
	 * <p>
	 * <font color="red">Requires permission: library - Security Administrator</font>
	 * </p>
	 *
	 * Updates the specified group information with new group information.
	 *
	 * @param group
	 *            pass information of group object with updated information that must be updated in the library.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws ActorNotFoundException
	 * 		if the specified group cannot be found.
	 *
	 * @see #createGroup(Group)
	 * @see #deleteGroup(ActorId)
	 */
	public void updateGroup(Group group) throws OpenpagesSessionException,
			OpenpagesServiceException, ActorNotFoundException {
		// The group is identified from the Group object itself; there is no separate ID argument.
		handler.updateGroup(group);
	}

	/**
	 * Set/unset the specified application permission.
	 *
	 * <p>
	 * Requires permission: Security Administrator library
	 * </p>
	 *
	 * @param applicationPermission
	 *          the permission object with the key and ID values.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public void updateApplicationPermission(ApplicationPermission applicationPermission) throws OpenpagesSessionException, OpenpagesServiceException{
	      // Pass an object obtained from getApplicationPermission and changed as needed, since the
	      // permission is identified by its key and ID values.
	      this.handler.updateApplicationPermission(applicationPermission);
	}


	/**
	 * Assign a list of application permissions to role template.
	 * <p>
	 * <font color="red">Requires permission: library - Security Administrator</font>
	 * </p>
	 *
	 * @param roleTemplateId
	 * 		Role Template Id to which the app permissions needs to be set.
	 * @param applicationPermissionIds
	 * 		List of app permission that needs to be set to given role template.
	 * @throws RoleTemplateNotFoundException
	 */
	public void updateRoleTemplateAppPermissions(
			RoleTemplateId roleTemplateId,
			List<ApplicationPermissionId> applicationPermissionIds) throws OpenpagesSessionException, OpenpagesServiceException, RoleTemplateNotFoundException, RoleException {
		// Declares RoleTemplateNotFoundException and RoleException separately, so an unknown
		// template can be told apart from a refused update.
		this.handler.updateRoleTemplateAppPermissions(roleTemplateId, applicationPermissionIds);

	}


	/**
	 * Update the information of a user.
	 *
	 * <p>
	 * <font color="red">Requires either "Administrator"privilege or ActorType's "Update"permission.</font>
	 * </p>
	 *
	 * <p>
	 * Updates the information of the specified user with new user information.
	 * </p>
	 *
	 * @param user
	 *            pass information of user object with updated information that must be updated in the database.
	 *
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws ActorNotFoundException
	 * 		if the specified user cannot be found.
	 * @throws PasswordPolicyException
	 * 		if the password to be set is blank or conflict with the password policy.
	 *
	 * @see #createUser(User)
	 * @see #deleteUser(ActorId)
	 * @see #getPasswordPolicy()
	 */
	public void updateUser(User user) throws OpenpagesSessionException,
			OpenpagesServiceException, ActorNotFoundException, PasswordPolicyException {
		// The user is identified from the User object. A password set through this call faces the
		// same policy checks as changePassword.
		handler.updateUser(user);
	}
	
	/**
	 * Get the impersonated.
	 * @param userId
	 * 			   the ID of the user who is impersonating.
	 * @return
	 * 			   the actors Id for which the user is impersonating.
	 * @throws OpenpagesServiceException
	 * @throws OpenpagesSessionException
	 */
	public List<ActorId> getActorImpersonations(ActorId userId) throws OpenpagesSessionException, OpenpagesServiceException{
		// Returns a typed List of ActorId for the given user; no not-found exception is declared.
		return handler.getActorImpersonations(userId);
	}
	

	
	/**
	 * Removes all security tokens for specified session.
	 * <p>
	 * Requires permission: library - Security Administration.
	 * </p>
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public void removeSecurityTokensForSession() throws OpenpagesSessionException, OpenpagesServiceException{
		// Takes no arguments, so it acts on the session the handler was obtained for in the
		// constructor.
		handler.removeSecurityTokensForSession();
	}
	
	/**
	 * Get the security domain for the specified role assignment folder or folder.
	 * 
	 * @param folder 
	 * 			   The folder whose security domain has to be obtained.
	 * 
	 * @return
	 * 		   The relevant ActorVO containing the domain.
	 * 
	 * @throws ActorNotFoundException
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public ActorVO getSecurityDomain(RoleAssignmentFolder folder) throws ActorNotFoundException, OpenpagesSessionException, OpenpagesServiceException{
		// Returns an ActorVO from the aurora common value objects rather than an SDK Actor. The
		// folder type matches what getTargetFoldersForRoleAssignments returns.
		return handler.getSecurityDomain(folder);
	}

	/**
	 * Get the status of current actor's permission on groups.
	 * 
	 * @return 
	 * 		the ActorAclModel of SDKServiceConstant that represents multi-status override, unchanged or some override.
	 * 
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @see com.prilaro.sdk.SDKServiceConstants
	 */
	public ActorAclModel getActorPermissionOnGroups() throws OpenpagesSessionException, OpenpagesServiceException{
		// Reports the session-wide status over groups; getActorPermissionOnActor gives the same
		// kind of ActorAclModel for a single actor.
		return handler.getActorPermissionOnGroups();
	}

	/**
	 * Get the status of current actor's permission on specified actor. 
	 * 
	 * @param actorId
	 * 				 the Id of actor.
	 * @return
	 * 		the ActorAclModel of SDKServiceConstant that represents multi-status override, unchanged or some override. 
	 * 
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @see com.prilaro.sdk.SDKServiceConstants
	 */
	public ActorAclModel getActorPermissionOnActor(ActorId actorId) throws OpenpagesSessionException, OpenpagesServiceException{
		// Per-actor counterpart of getActorPermissionOnGroups.
		return handler.getActorPermissionOnActor(actorId);
	}
	
}
