package com.prilaro.sdk.security;

import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.sdk.OpenpagesService;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesServiceHandler;
import com.prilaro.sdk.OpenpagesSessionException;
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
 * Service handler interface for the security service.
 */
public interface ISecurityServiceHandler extends OpenpagesService, OpenpagesServiceHandler {
    /**
     * Get the name of this service. This is ONLY used internally and shall NOT be used to display anything.
     * 
     * @return   the name of this service
     */
    public abstract String getName();

    /**
     * Get the description of this service. This is ONLY used internally and shall NOT be used to display anything.
     * 
     * @return   the description of this service
     */
    public abstract String getDescription();

    /**
     * Get the list of users in the system, READ-ONLY.
     * 
     * @return   a list of all Users
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     */
    public abstract ArrayList getUserList()
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Get the list of active users in the system, READ-ONLY.
     * 
     * @return   a list of all active users
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     */
    public abstract ArrayList getActiveUserList()
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Create a new user based on the given User object. This will return the created User object.
     * 
     * @param user   the user to be created
     * @return   the newly created user
     * @exception ActorAlreadyExistException if there is an user with same login name already
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     * @exception PasswordPolicyException if there is a password policy violation
     */
    public abstract User createUser(User user)
        throws ActorAlreadyExistException, OpenpagesSessionException, OpenpagesServiceException,
        PasswordPolicyException;

    /**
     * Create a new user based on the given User object. This will return the newly created User object.
     * 
     * @param resourceId   the id of an actor
     * @param user   the user to be created
     * @return   the newly created user
     * @exception ActorAlreadyExistException if there is an user with same login name already
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     * @exception PasswordPolicyException if there is a password policy violation
     */
    public abstract User createUser(ActorId resourceId, User user)
        throws ActorAlreadyExistException, OpenpagesSessionException, OpenpagesServiceException,
        PasswordPolicyException;

    /**
     * Get a user object based on their loginName. If the user does not exist, a ActorNotFoundException will be thrown.
     * 
     * @param loginName   the login name of the user to locate
     * @return   the located user object
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     * @exception ActorNotFoundException if the actor could not be located
     */
    public User getUser(String loginName)
        throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException;

    /**
     * Get a user object based on their unique id. If the user does not exist, a ActorNotFoundException will be thrown.
     * 
     * @param id   the unique id of the user to locate
     * @return   the located user object
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     * @exception ActorNotFoundException if the actor could not be located
     */
    public User getUser(ActorId id)
        throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException;

    /**
     * Update the user in the system.
     * 
     * @param user   the user to update - this must be a valid user in the system
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     * @exception ActorNotFoundException if the actor could not be located
     * @exception PasswordPolicyException if there is a password policy violation
     */
    public void updateUser(User user)
        throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException, PasswordPolicyException;

    /**
     * Delete a user. If the parameter does not resolve to a user, a ActorNotFoundException will be thrown. If the user
     * does not exist, a ActorNotFoundException will be thrown.
     * 
     * @param id   the id of the user to delete
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     * @exception ActorNotFoundException if the actor could not be located
     */
    public void deleteUser(ActorId id)
        throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException;

    /**
     * Determines whether the parameter refers to the id of a valid user, if the actor for the given ID can not be found
     * , a ActorNotFoundException will be thrown.
     * 
     * @param id   the id of the user to check
     * @return   true if the given id resolves to a user
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     * @exception ActorNotFoundException if the actor could not be located
     */
    public boolean isUser(ActorId id)
        throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException;

    /**
     * Gets the list of all groups in the system, READ-ONLY.
     * 
     * @return the list of all groups
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     */
    public abstract ArrayList getGroupList()
        throws OpenpagesSessionException, OpenpagesServiceException;


    /**
     * This method returns all the non-entity groups in the system, READ-ONLY.
     * 
     * @return the list of all non-entity groups
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     */
    public abstract ArrayList getAllNonEntityGroups() throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Gets the list of all active groups in the system, READ-ONLY.
     * 
     * @return the list of all active groups
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     */
    public abstract ArrayList getActiveGroupList()
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Gets the list of all active groups in the system. The groups in the returned list may have their members already
     * loaded if you specify true for retrieveMembers. READ-ONLY.
     * 
     * @param retrieveMembers   if true, each group returned in the list of groups will have its member list
     * initialized
     * @return   the list of all active groups
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     */
    public abstract ArrayList getActiveGroupList(boolean retrieveMembers)
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Gets the list of top level groups in the system, groups that are not a member of any group, READ-ONLY.
     * 
     * @return the list of top level groups
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     */
    public abstract ArrayList getTopLevelGroups()
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Gets all the groups to which the current user has access.
     * 
     * @param retrieveMembers   true if nested groups are to be included<br> false otherwise
     * @return   all the groups to which the current user has access
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     */
    public abstract List getAllAccessibleGroups(boolean retrieveMembers)
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Gets all the members of the {@link Group} that is specified traversing all nested groups, the members returned
     * are fully populated. READ-ONLY.
     * 
     * @param actorId   id of the group for which we want to get the members
     * @return   ArrayList of all the fully populated group members of the specified {@link Group}
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     */
    public abstract ArrayList getAllGroupMembers(ActorId actorId)
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Gets all the members of the {@link Group} that is specified traversing all nested groups, the members returned
     * are fully populated but does not include the entity groups. READ-ONLY.
     * 
     * @param actorId   id of the group for which we want to get the members
     * @return   ArrayList of all the fully populated group members of the specified {@link Group} without entity groups
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     */
    public abstract ArrayList getAllGroupMembersExcludingEntityGroups(ActorId actorId)
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Create a new Group based on the given Group object. This will return the created Group object.
     * 
     * @param Group   The Group object
     * @return   The newly created Group
     * @exception ActorAlreadyExistException if the group being created already has the specified name
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     */
    public abstract Group createGroup(Group Group)
        throws ActorAlreadyExistException, OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Create a new Group based on the given Group object. This will return the created Group object.
     * 
     * @param resourceId   the id of an actor
     * @param Group   the given object
     * @return   the newly created Group
     * @exception ActorAlreadyExistException if the group being created already has the specified name
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     */
    public abstract Group createGroup(ActorId resourceId, Group Group)
        throws ActorAlreadyExistException, OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Retrieve the Group object that has the specified name; this Group will contain all users that are member of the
     * Group and in all sub groups. If the parameter does not resolve to a Group, a ActorNotFoundException will be
     * thrown.
     * 
     * @param groupName   the name of the Group you wish to retrieve
     * @return   the Group that has the parameter name
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     * @exception ActorNotFoundException if the specified group does not exist
     */
    public abstract Group getGroup(String groupName)
        throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException;

    /**
     * Retrieve the Group object that has the specified name; this Group will contain all users that are member of the
     * Group and its sub groups if specific is true If the parameter does not resolve to a Group, a
     * ActorNotFoundException will be thrown.
     * 
     * @param groupName   the name of the Group you wish to retrieve
     * @param includeDetails   - if this is true, all instances of being member of the group are returned, otherwise
     * only one
     * @return   the Group that has the parameter name
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     * @exception ActorNotFoundException if the specified group does not exist
     */
    public abstract Group getGroup(String groupName, boolean includeDetails)
        throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException;

    /**
     * Retrieve the Group object that has the specified name, but don't load in the group members; setting this flag can
     * improve performance if the member list is not needed. If the parameter does not resolve to a Group, a
     * ActorNotFoundException will be thrown.
     * 
     * @param groupName   the name of the Group you wish to retrieve
     * @return   the Group that has the parameter name
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     * @exception ActorNotFoundException if the specified group does not exist
     */
    public abstract Group getGroupWithoutMembers(String groupName)
        throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException;

    /**
     * Get the group with the specified id; this group will contain the immediate members of the Group. To retrieve
     * members in all sub groups, you will need to call the Group.getAllMembers method. If the parameter does not
     * resolve to a Group, a ActorNotFoundException will be thrown.
     * 
     * @param groupId   the id of the group to retrieve
     * @return   the Group that has the parameter id
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     * @exception ActorNotFoundException if the specified group does not exist
     */
    public abstract Group getGroup(ActorId groupId)
        throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException;

    /**
     * Get the group with the specified id; this group will contain the immediate members of the Group if specific is
     * true. To retrieve members in all sub groups, you will need to call the Group.getAllMembers method. If the
     * parameter does not resolve to a Group, a ActorNotFoundException will be thrown.
     * 
     * @param groupId   the id of the group to retrieve
     * @param includeDetails   - if this is true, all instances of being member of the group are returned, otherwise
     * only one
     * @return   the Group that has the parameter id
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     * @exception ActorNotFoundException if the specified group does not exist
     */
    public abstract Group getGroup(ActorId groupId, boolean includeDetails)
        throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException;

    /**
     * Get the group with the specified id, but don't load in the group members; setting this flag can improve
     * performance if the member list is not needed. If the parameter does not resolve to a Group, a
     * ActorNotFoundException will be thrown.
     * 
     * @param groupId   the id of the group to retrieve
     * @return   the Group that has the parameter id
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     * @exception ActorNotFoundException if the specified group does not exist
     */
    public abstract Group getGroupWithoutMembers(ActorId groupId)
        throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException;

    /**
     * Update the group to the Aurora server. If the parameter does not resolve to a group, an ActorNotFoundException is
     * thrown no update will occur.
     * 
     * @param Group   the Group to update
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     * @exception ActorNotFoundException if the specified group does not exist
     */
    public abstract void updateGroup(Group Group)
        throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException;

    /**
     * Delete a group. If the parameter does not resolve to a group, a ActorNotFoundException is thrown no delete will
     * occur.
     * 
     * @param groupId   the id of the group to delete
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     * @exception ActorNotFoundException if the specified group does not exist
     */
    public abstract void deleteGroup(ActorId groupId)
        throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException;

    /**
     * Determines whether the parameter refers to a group.
     * 
     * @param actorId   the id of the actor to check
     * @return   true if the given id refers to a group
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     * @exception ActorNotFoundException if the specified group does not exist
     */
    public abstract boolean isGroup(ActorId actorId)
        throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException;

    /**
     * This will enable the given User or Group.
     * 
     * @param actorId   the Id of the Actor to enable
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     * @exception ActorNotFoundException if the specified actor does not exist
     */
    public void enableActor(ActorId actorId)
        throws ActorNotFoundException, OpenpagesSessionException, OpenpagesServiceException;


    /**
     * This will disable the given User or Group.
     * 
     * @param actorId   the Id of the Actor to disable
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     * @exception ActorNotFoundException if the specified actor does not exist
     */
    public void disableActor(ActorId actorId)
        throws ActorNotFoundException, OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Deletes the given list of Users and Groups.
     * 
     * @param actorsToDelete   list of Users and Groups to delete
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     */
    public void deleteActors(List<ActorId> actorsToDelete)
        throws OpenpagesSessionException, OpenpagesServiceException;


    /**
     * Add a member to a group. If the Group or the member does not resolve to a valid id, a ActorNotFoundException will
     * be thrown.
     * 
     * @param groupId   the id of a Group to add the member to
     * @param memberId   the id of a User or Group to be added to the Group
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     * @exception ActorNotFoundException if the specified actor does not exist
     * @exception MemberAlreadyExistException if the specified actor is already a member of the group
     * @exception InvalidMembershipException for any other invalid member ship attempt, like a cyclic membership
     */
    public void addGroupMember(ActorId groupId, ActorId memberId)
        throws OpenpagesSessionException, OpenpagesServiceException, MemberAlreadyExistException,
        InvalidMembershipException, ActorNotFoundException;

    /**
     * Remove the group member from the Group; removing the member from a Group does not actually delete the member. If
     * the groupId or memberId does not resolve to a valid actor, a ActorNotFoundException is thrown
     * 
     * @param groupId   the id of the group to remove the group member from
     * @param memberId   the id of the user that is member of the group and who you want to remove
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     * @exception ActorNotFoundException if the specified actor does not exist
     */
    public void removeGroupMember(ActorId groupId, ActorId memberId)
        throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException;

    /**
     * Retrieves the list of Users and Groups that belong to the given group. A ActorNotFoundException will be thrown if
     * the given groupId does not resolve to a valid group.
     * 
     * @param groupId   the id of the group to retrieve the members of
     * @return   a list if the group members (Users and Groups)
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     * @exception ActorNotFoundException if the specified group does not exist
     */
    public ArrayList getGroupMemberList(ActorId groupId)
        throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException;

    /**
     * Returns a list of users who are members of the parameter group. If includeDetails is set to true, each User in
     * the returned list will have it's containing GroupMember list initialized. A ActorNotFoundException will be thrown
     * if the given groupId does not resolve to a valid group.
     * 
     * @param groupId   the id of the group to retrieve the users from
     * @param includeDetails   if true, the user instance of each return user will have it's GroupMember association
     * initialized
     * @return   the list of direct members of a group that are in turn users
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     * @exception ActorNotFoundException if the specified group does not exist
     */
    public ArrayList getGroupMemberList(ActorId groupId, boolean includeDetails)
        throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException;

    /**
     * Determine if a user is member of a group.
     * 
     * @param userId   The the ID of the user.
     * @param groupId   The the ID of the group.
     * @param isDirect   true if user must be a direct member of the group<br> false otherwise
     * @param excludeEntityGroup   if true, the entity group will not be checked for membership
     * @return true if the specified user is a member of the group<br> returns false otherwise
     * @exception OpenpagesSessionException if there is an error in the session
     * @exception OpenpagesServiceException if there is a security exception
     */
    public abstract boolean isUserMemberOfGroup(ActorId userId, ActorId groupId, boolean isDirect,
            boolean excludeEntityGroup) throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Returns a list of all actors (users and groups), READ-ONLY.
     * 
     * @return   a list of all actors (users and groups)
     * @exception OpenpagesSessionException maybe raised
     * @throws OpenpagesServiceException maybe thrown
     */
    public ArrayList getActorList()
        throws OpenpagesSessionException, OpenpagesServiceException;


    /**
     * Returns a list of actor summaries (users and groups); if includeDetails is true, all the groups to which the
     * actors belong are retrieved as well. READ-ONLY.
     * 
     * @param includeDetails   if true, actors (users and groups) should be retrieved along with the list of the groups
     * to which they belong
     * @return   a list of all actors (users and groups)
     * @exception OpenpagesSessionException maybe raised
     * @throws OpenpagesServiceException maybe thrown
     */
    public ArrayList getActorList(boolean includeDetails)
        throws OpenpagesSessionException, OpenpagesServiceException;


    /**
     * Returns a list of active actors (users/groups), READ-ONLY.
     * 
     * @return   the list of active actors (users/groups)
     * @exception OpenpagesSessionException maybe raised
     * @throws OpenpagesServiceException maybe thrown
     */
    public ArrayList getActiveActorList()
        throws OpenpagesSessionException, OpenpagesServiceException;


    /**
     * Returns a list of active actors (users/groups); if includeDetails is set to true all the actor details including
     * assigned roles are returned otherwise only the actors are. READ-ONLY.
     * 
     * @param includeDetails   true if actors should be include along with all the details<br> false otherwise
     * @return   a list of active actors
     * @exception OpenpagesSessionException maybe raised
     * @throws OpenpagesServiceException maybe thrown
     */
    public ArrayList getActiveActorList(boolean includeDetails)
        throws OpenpagesSessionException, OpenpagesServiceException;


    /**
     * Returns the ApplicationPermission object with the given id.
     * 
     * @param id   the unique id of the ApplicationPermission to locate
     * @return   the ApplicationPermission object with the given id
     * @exception OpenpagesSessionException maybe raised
     * @throws OpenpagesServiceException maybe thrown
     */
    public ApplicationPermission getApplicationPermission(ApplicationPermissionId id)
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Returns the ApplicationPermission with the given name.
     * 
     * @param applicationPermissionName   the name that is associated with the ApplicationPermission
     * @return   the ApplicationPermission with the given name
     * @exception OpenpagesSessionException maybe raised
     * @throws OpenpagesServiceException maybe thrown
     */
    public ApplicationPermission getApplicationPermission(String applicationPermissionName)
        throws OpenpagesSessionException, OpenpagesServiceException;


    /**
     * Updates the given ApplicationPermission.
     * 
     * @param applicationPermission   the ApplicationPermission to update
     * @exception OpenpagesSessionException maybe raised
     * @throws OpenpagesServiceException maybe thrown
     */
    public void updateApplicationPermission(ApplicationPermission applicationPermission)
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Gets the permissions associated with the ActorId specified; only direct permissions that are assigned to the
     * ActorId are returned.
     * 
     * @param actorId   the provided actor
     * @return   the permissions of the actor
     * @exception OpenpagesSessionException maybe raised
     * @throws OpenpagesServiceException maybe thrown
     */
    public ActorPermission getActorPermission(ActorId actorId)
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Gets the permissions associated with the ActorId specified; if the includedetails argument is true then this will
     * contain the direct permissions assigned to the ActorId as well as permission inherited from the groups to which
     * it is assigned.
     * 
     * @param actorId   the provided actor
     * @param includeDetails   true if details and permissions in effect for the actor have to be included<br> false
     * for permissions assigned directly to the actor
     * @return   the permissions of the actor
     * @exception OpenpagesSessionException maybe raised
     * @throws OpenpagesServiceException maybe thrown
     * @see ActorPermission
     */
    public ActorPermission getActorPermission(ActorId actorId, boolean includeDetails)
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Checks if the logged in user has the specified privilege.
     * 
     * @param permString   Name of the privilege to check
     * @return true if the logged in user has the specified permission<br> returns false otherwise
     * @exception OpenpagesSessionException maybe raised
     * @throws OpenpagesServiceException maybe thrown
     */
    public boolean hasPermission(java.lang.String permString)
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * This method follows the same logic as the getUser and getGroup methods. If the parameter does not resolve to a
     * ActorId, an ActorNotFoundException will be thrown.
     * 
     * @param name   the name of of the actor to retrieve
     * @return   the actor with the specified name
     * @exception OpenpagesSessionException maybe raised
     * @exception ActorNotFoundException if parameter does not resolve to a ActorId
     * @exception OpenpagesServiceException maybe thrown
     */
    public Actor getActor(String name)
        throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException;

    /**
     * This method follows the same logic as the getUser and getGroup methods. If the parameter does not resolve to a
     * ActorId, an ActorNotFoundException will be thrown.
     * 
     * @param name   the name of of the actor to retrieve
     * @param retrieveDetails   if true, actor group memberships are initialized, else not
     * @return   the actor with the specified name
     * @exception OpenpagesSessionException maybe raised
     * @exception ActorNotFoundException if parameter does not resolve to a ActorId
     * @exception OpenpagesServiceException maybe thrown
     */
    public Actor getActor(String name, boolean retrieveDetails)
        throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException;

    /**
     * This method follows the same logic as the getUser and getGroup methods. If the parameter does not resolve to a
     * ActorId, an ActorNotFoundException will be thrown.
     * 
     * @param id   the id of the actor to retrieve
     * @return   the actor with the specified id
     * @exception OpenpagesSessionException maybe raised
     * @exception ActorNotFoundException maybe thrown
     * @throws OpenpagesServiceException maybe thrown
     */
    public Actor getActor(ActorId id)
        throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException;

    /**
     * This method follows the same logic as the getUser and getGroup methods. If the parameter does not resolve to a
     * ActorId, an ActorNotFoundException will be thrown.
     * 
     * @param id   the id of the actor to retrieve
     * @param retrieveDetails   if true, actor group memberships are initialized, else not
     * @return   the actor with the specified id
     * @exception OpenpagesSessionException maybe raised
     * @exception ActorNotFoundException if parameter does not resolve to a ActorId
     * @exception OpenpagesServiceException maybe thrown
     */
    public Actor getActor(ActorId id, boolean retrieveDetails)
        throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException;

    /**
     * Changes the password for the user specified with the given value.
     * 
     * @param actorName   the user name of the user
     * @param password   the value of the new password
     * @exception OpenpagesSessionException maybe raised
     * @throws OpenpagesServiceException maybe thrown
     * @exception PasswordPolicyException if there is a password policy violation
     */
    public void changePassword(String actorName, String password)
        throws OpenpagesSessionException, OpenpagesServiceException, PasswordPolicyException;

    /**
     * Lock a user. If actor is user, and is currently not locked, that user will be locked.
     * 
     * @param actorId   Id of the actor of to lock
     * @exception OpenpagesSessionException maybe raised
     * @throws OpenpagesServiceException maybe thrown
     */
    public void lockUser(com.prilaro.sdk.security.ActorId actorId)
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Unlock a user. If actor is user, and is currently locked, that user will be unlocked.
     * 
     * @param actorId   Id of the actor of to unlock
     * @exception OpenpagesSessionException maybe raised
     * @throws OpenpagesServiceException maybe thrown
     */
    public void unlockUser(com.prilaro.sdk.security.ActorId actorId)
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * This operation is to retrieve password policy.
     * 
     * @return returns password policy object
     * @exception OpenpagesSessionException maybe raised
     * @throws OpenpagesServiceException maybe thrown
     */
    public PasswordPolicy getPasswordPolicy()
        throws OpenpagesSessionException, OpenpagesServiceException;


    /**
     * Searches actors based on IActorSearchCriteria.
     */
    public ActorSearchResults searchActors(IActorSearchCriteria searchCriteria)
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * This method returns user activity log entries
     * 
     * @param userId    If ActorId is null, includes the activity for all users
     * @param options           SecurityLogOptions, see {@link SecurityLogOptions}
     * @return                  List of {@link Object}
     * @exception               OpenpagesServiceException, OpenpagesSessionException
     */
    public List getUserActivityLog(ActorId userId, SecurityLogOptions options) throws OpenpagesServiceException,
            OpenpagesSessionException;


    /**
     * This method returns summary information about user activity
     * 
     * @param   options         SecurityLogOptions, see {@link SecurityLogOptions}
     * @return                  List of {@link Object}
     * @exception               OpenpagesServiceException, OpenpagesSessionException
     */
    public List getUserActivitySummary(SecurityLogOptions options) throws OpenpagesSessionException,
            OpenpagesServiceException;


    /**
     * This will clear and reload the cache.
     * 
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     */
    public void reloadUserGroupCache()
        throws OpenpagesSessionException, OpenpagesServiceException;


    /**
     * This will refresh the cache values of entity set actor based on specified contexts, also it will include all
     * non-entity groups of that set by default.
     * 
     * @param contexts   The Entity Sets on which cache should be refreshed
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     */
    public void refreshCachedActorsWithContext(ResourceId contexts)
        throws OpenpagesSessionException, OpenpagesServiceException;


    /**
     * This will create a RoleTemplate.
     * 
     * @param roleTemplate   RoleTemplate
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * @exception RoleTemplateAlreadyExistsException maybe thrown
     * 
     * @return RoleTemplate
     */
    public RoleTemplate createRoleTemplate(RoleTemplate roleTemplate)
        throws OpenpagesSessionException, OpenpagesServiceException, RoleTemplateAlreadyExistsException;


    /**
     * This will return all Roles.
     * 
     * @param options   RoleTemplateOptions
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * 
     * @return List of RoleTemplates
     */
    public List getRoleTemplates(RoleTemplateOptions options)
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * This will return Role with given role template id.
     * 
     * @param id   RoleTemplateId
     * @param options   RoleTemplateOptions
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * @exception RoleTemplateNotFoundException maybe thrown
     * 
     * @return RoleTemplate
     */
    public RoleTemplate getRoleTemplate(RoleTemplateId id, RoleTemplateOptions options)
        throws OpenpagesSessionException, OpenpagesServiceException, RoleTemplateNotFoundException;

    /**
     * This will return RoleTemplate with given name.
     * 
     * @param name   Role name.
     * @param options   RoleTemplateOptions
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * @exception RoleTemplateNotFoundException maybe thrown
     * 
     * @return RoleTemplate
     */
    public RoleTemplate getRoleTemplate(String name, RoleTemplateOptions options)
        throws OpenpagesSessionException, OpenpagesServiceException, RoleTemplateNotFoundException;


    /**
     * Use this API for updating role information like roletemplate name, description.
     * 
     * @param role   RoleTemplate
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * @exception RoleTemplateNotFoundException maybe thrown
     * @exception RoleException maybe thrown
     * 
     * @return   updated roletemplate
     */
    public RoleTemplate updateRoleTemplate(RoleTemplate role)
        throws OpenpagesSessionException, OpenpagesServiceException, RoleTemplateNotFoundException, RoleException;


    /**
     * This will update the ACLs of an existing RoleTemplate.
     * 
     * @param aclList   List of RoleTemplateAcl
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * @exception RoleException maybe thrown
     */
    public void updateRoleTemplateAcls(List<RoleTemplateAcl> aclList)
        throws OpenpagesSessionException, OpenpagesServiceException, RoleException;

    /**
     * This will update the ACLs of an existing RoleTemplate, given the original ACL list of the role template.
     * 
     * @param aclList   RoleTemplateAcl
     * @param originalACLList   original ACL list (for the role template)
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * @exception RoleException maybe thrown
     */
    public void updateRoleTemplateAcls(List<RoleTemplateAcl> aclList, List<RoleTemplateAcl> originalACLList)
        throws OpenpagesSessionException, OpenpagesServiceException, RoleException;



    /**
     * This will update the application permissions of an existing RoleTemplate.
     * 
     * @param roleTemplateId   RoleTemplateId
     * @param applicationOperationIdList   List of ApplicationPermissionIds
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * @exception RoleTemplateNotFoundException maybe thrown
     * @exception RoleException maybe thrown
     */
    public void updateRoleTemplateAppPermissions(RoleTemplateId roleTemplateId,
            List<ApplicationPermissionId> applicationOperationIdList)
        throws OpenpagesSessionException, OpenpagesServiceException, RoleTemplateNotFoundException, RoleException;


    /**
     * This will assign RoleTemplates to Actors.
     * 
     * @param roleTemplateIdsList   List of RoleTemplateIds
     * @param actorIdsList   List of Actors
     * @param contextIds   List of context ResourceIds
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * @exception RoleAssignmentFailedException maybe thrown
     */
    public void assignRoles(List<RoleTemplateId> roleTemplateIdsList, List<ActorId> actorIdsList,
            List<ResourceId> contextIds)
        throws OpenpagesSessionException, OpenpagesServiceException, RoleAssignmentFailedException;


    /**
     * This will Revoke Role.
     * 
     * @param roleTemplateId   RoleTemplateId
     * @param actorId   ActorId
     * @param contextId   ResourceId of the context
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * @exception RoleException maybe thrown
     */
    public void revokeRole(RoleTemplateId roleTemplateId, ActorId actorId, ResourceId contextId)
        throws OpenpagesSessionException, OpenpagesServiceException, RoleException;


    /**
     * This will Revoke Role.
     * 
     * @param roleAssignmentIds List of RoleAssignmentId
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * @exception RoleException maybe thrown
     */
    public void revokeRoles(List<RoleAssignmentId> roleAssignmentIds)
        throws OpenpagesSessionException, OpenpagesServiceException, RoleException;


    /**
     * This will return all roles assigned to the groups to which the given actor belongs
     * 
     * @param actorId   ActorId
     * @return List of RoleAssignment
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * @exception ActorNotFoundException if actorId cannot be found
     */
    public List<RoleAssignment> getContextGroupRoleAssignments(final ActorId actorId)
        throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException;


    /**
     * This will return all roles assigned directly to the given actor.
     * 
     * @param actorId   ActorId
     * @return List of RoleAssignment
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * @exception ActorNotFoundException if actorId cannot be found
     */
    public List<RoleAssignment> getActorRoleAssignments(final ActorId actorId)
        throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException;


    /**
     * Get the list of RoleAssignmentFolder for the specific contentType.
     * 
     * @param setId the setId
     * @param resourceId the context of the RoleAssignment
     * @param contentTypeId the contentType
     * @param conditions the conditions of the RoleAssignment
     * @return List of RoleAssignmentFolder
     * @throws OpenpagesSessionException if there is an error in the session
     * @throws OpenpagesServiceException if there is an service exception
     */

    public List<RoleAssignmentFolder> getTargetFoldersForRoleAssignments(SetId setId, ResourceId resourceId,
            ContentTypeId contentTypeId, List<Condition> conditions)
        throws OpenpagesSessionException, OpenpagesServiceException;


    /**
     * This will return the target folders for role assignments matching the given options.
     * 
     * @param roleAssignmentFolderSearchOptions   RoleAssignmentFolderSearchOptions
     * @return List of RoleAssignmentFolder
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     */
    public List<RoleAssignmentFolder> getTargetFoldersForRoleAssignments(
            RoleAssignmentFolderSearchOptions roleAssignmentFolderSearchOptions)
        throws OpenpagesSessionException, OpenpagesServiceException;


    /**
     * This will return all roleassignments matching the given options.
     * 
     * @param options   RoleAssignmentOptions
     * @return List of RoleAssignment
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     */
    public List<RoleAssignment> getRoleAssignments(RoleAssignmentOptions options)
        throws OpenpagesSessionException, OpenpagesServiceException;


    /**
     * This will Disable Role.
     * 
     * @param roleTemplateId RoleTemplateId
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * @exception RoleTemplateNotFoundException maybe thrown
     * @exception RoleException maybe thrown
     */
    public void disableRoleTemplate(RoleTemplateId roleTemplateId)
        throws OpenpagesSessionException, OpenpagesServiceException, RoleTemplateNotFoundException, RoleException;


    /**
     * This will Enable Role.
     * 
     * @param roleTemplateId RoleTemplateId
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * @exception RoleTemplateNotFoundException maybe thrown
     * @exception RoleException maybe thrown
     */
    public void enableRoleTemplate(RoleTemplateId roleTemplateId)
        throws OpenpagesSessionException, OpenpagesServiceException, RoleTemplateNotFoundException, RoleException;


    /**
     * This will Lock Role.
     * 
     * @param roleTemplateId RoleTemplateId
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * @exception RoleTemplateNotFoundException maybe thrown
     */
    public void lockRoleTemplate(RoleTemplateId roleTemplateId)
        throws OpenpagesSessionException, OpenpagesServiceException, RoleTemplateNotFoundException;


    /**
     * This will Lock Roles.
     * 
     * @param roleTemplateIds List of RoleTemplateId
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * @exception RoleTemplateNotFoundException maybe thrown
     */
    public void lockRoleTemplates(List<RoleTemplateId> roleTemplateIds)
        throws OpenpagesSessionException, OpenpagesServiceException, RoleTemplateNotFoundException;


    /**
     * This will unlock Role.
     * 
     * @param roleTemplateId RoleTemplateId
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * @exception RoleTemplateNotFoundException maybe thrown
     */
    public void unLockRoleTemplate(RoleTemplateId roleTemplateId)
        throws OpenpagesSessionException, OpenpagesServiceException, RoleTemplateNotFoundException;

    /**
     * This method will unlock roles.
     * 
     * @param roleTemplateIds List of RoleTemplateId
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * @exception RoleTemplateNotFoundException maybe thrown
     */
    public void unLockRoleTemplates(List<RoleTemplateId> roleTemplateIds)
        throws OpenpagesSessionException, OpenpagesServiceException, RoleTemplateNotFoundException;


    /**
     * This will Delete RoleTemplate.
     * 
     * @param roleTemplateId RoleTemplateId
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * @exception RoleTemplateNotFoundException maybe thrown
     * @exception RoleException maybe thrown
     */
    public void deleteRoleTemplate(RoleTemplateId roleTemplateId)
        throws OpenpagesSessionException, OpenpagesServiceException, RoleTemplateNotFoundException, RoleException;

    /**
     * This will return all Actor Acls.
     * 
     * @param options ActorAclOptions
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * @exception ActorAclNotFoundException maybe thrown
     * @return List of ActorAcl
     */
    public List getActorAcls(ActorAclOptions options)
        throws ActorAclNotFoundException, OpenpagesSessionException, OpenpagesServiceException;

    /**
     * This will return effective Actor Acls.
     * 
     * @param actorId    {@link ActorId}
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * @return     {@link ActorAcl}
     */
    public ActorAcl getEffectiveActorAcl(ActorId actorId)
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * returns true if current user is security administrator
     * 
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * @return boolean value which is true if current user is in the security administrator group false if current user
     * is not in the security administrator group
     */
    public boolean isSecurityAdministrator()
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * returns true if the given actor is security administrator
     * 
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     * @return boolean value which is true if the given actor is in the security administrator group false if given
     * actor is not in the security administrator group
     */
    public boolean isSecurityAdministrator(ActorId actorId)
        throws OpenpagesSessionException, OpenpagesServiceException;


    /**
     * This method is used to create association of actors(assignees) to groups(securityDomains) with permission i.e
     * ActorAcl to be used for entity enforcement. This API accept list of ActorAcl instance, all the
     * securityDomain,assignee,permission for each ActorAcl instance should be populated.This API must have one
     * permission for each securityDomain-Assignee pair as ActorAcl instance while a permission can be mapped to more
     * than one securityDomain-Assignee pair. So this API will take input as List of ActorAcl instance.
     * 
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     */
    public List createActorAcls(List actorAcls)
        throws ActorAclAlreadyExistException, ActorNotFoundException, IllegalOperationException,
        InvalidActorAclException, OpenpagesSessionException, OpenpagesServiceException;

    /**
     * This method is used to update the permission name in saved ActorAcl. This API accept ActorAcl instance only.
     * 
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     */
    public ActorAcl updateActorAcl(ActorAcl actorAcl)
        throws ActorAclNotFoundException, IllegalOperationException, InvalidActorAclException,
        OpenpagesSessionException, OpenpagesServiceException;

    /**
     * This method is used to revoke the previously saved ActorAcls
     * 
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     */
    public void revokeActorAcls(List actorAcls)
        throws ActorAclNotFoundException, IllegalOperationException, OpenpagesSessionException,
        OpenpagesServiceException;

    /**
     * This method returns whether the actor passed is a superuser or not.
     * 
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     */
    public boolean isSuperUser(ActorId actorID)
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * Returns the ids of the actors the given actor can impersonate.
     * 
     * @exception OpenpagesSessionException maybe raised
     * @exception OpenpagesServiceException maybe thrown
     */
    public List<ActorId> getActorImpersonations(ActorId actorID)
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * This operation has no documentation of its own. Like the rest of this interface, it reports
     * session problems through OpenpagesSessionException and other service failures through
     * OpenpagesServiceException.
     */
    public void removeSecurityTokensForSession()
        throws OpenpagesSessionException, OpenpagesServiceException;

    /**
     * This returns an aurora ActorVO value object, not an SDK Actor. It is the only method in this
     * interface that hands back the server-side representation, so callers need the aurora
     * value-object classes on their classpath.
     */
    public ActorVO getSecurityDomain(RoleAssignmentFolder roleAssignmentCell)
        throws ActorNotFoundException, OpenpagesSessionException, OpenpagesServiceException;

    /**
     * This takes no actor argument, unlike getActorPermissionOnActor below, yet returns the same
     * ActorAclModel type.
     */
    public ActorAclModel getActorPermissionOnGroups()
        throws OpenpagesSessionException, OpenpagesServiceException;


    /**
     * The parameter is a single ActorId despite its plural name.
     */
    public ActorAclModel getActorPermissionOnActor(ActorId actorIds)
        throws OpenpagesSessionException, OpenpagesServiceException;

}
