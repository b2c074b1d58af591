package com.prilaro.aurora.clientapi.admin;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AppPermissionId;
import com.prilaro.aurora.common.valueobject.ActorAppPermissionVO;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.AppPermissionVO;
import com.prilaro.aurora.common.valueobject.GroupVO;
import com.prilaro.aurora.common.valueobject.NamespaceVO;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.sdk.security.PasswordPolicyException;

import java.util.ArrayList;
import java.util.List;

/**
 * Interface to the Aurora Administration API
 * 
 */
public interface AdminClient
{
  /**
   * Get a user from the system
   * 
   * @param userName name of the user
   * @return specified user's value object
   * @throws ActorNotFoundException if user not found
   * @throws AdminException
   */
  public UserVO getUser(String userName) throws ActorNotFoundException,
      AdminException;

  /**
   * Get a user from the system
   * 
   * @param userId id of the user
   * @return specified user's value object
   * @throws ActorNotFoundException if user not found
   * @throws AdminException
   */
  public UserVO getUser(ActorId userId) throws ActorNotFoundException,
      AdminException;

  /**
   * Get the collection of users
   * 
   * @return collection of users
   * @throws AdminException
   */
  public ArrayList getUsers() throws AdminException;

  /**
   * Get the collection of active users
   * 
   * @return collection of active users
   * @throws AdminException
   */
  public ArrayList getActiveUsers() throws AdminException;
  
  /**
   * Get the collection of 'visible' users.
   * 
   * Visible users are those users: who have logged in previously;
   * and who are listed in the offered properties for any task in any
   * workflow active in in this application. This is a superset of the users
   * returned by {@link #getActiveUsers()}.
   * 
   * This method also returns users who are currently logged in to the system.
   *
   * This method should be used when selecting a from list of users who can
   * perform a particular action; for example, selecting an
   * approver. 
   * 
   * @return collection of visible users
   * @throws AdminException
  */  
  public ArrayList getVisibleUsers() throws AdminException;
  
  /**
   * Get the collection of 'visible' users and groups.
   * 
   * Visible users are those users: who have logged in previously;
   * and who are listed in the offered properties for any task in any
   * workflow active in in this application. This is a superset of the users
   * returned by {@link #getActiveUsers()}.
   * 
   * Visible groups are any groups that have visible members (users or groups).
   * If a group contains users who are both visible, only these visible users
   * are returned. Any visible sub-groups are also returned, though the returned
   * sub-group may have some or all members removed (if they are not visible). 
   * 
   * This method should be used when selecting a from list of actors (users or groups)
   * who can perform a particular action; for example, selecting an
   * approver. 
   * 
   * @param filter a string which all returned actor names must contain (optional, may be null)
   * @param filterType FilterType.CONTAINS or FilterType.BEGINSWITH (optional - defaults to CONTAINS)
   * @return collection of visible actors (users and/or groups)
   * @throws AdminException
  */
  public List<ActorVO> getVisibleUsersAndGroups(String filter, int filterType) throws AdminException;

  /**
   * Get a group from the system
   * 
   * @param groupName name of the group
   * @return specified group's value object
   * @throws AdminException
   * @throws ActorNotFoundException if group not found
   */
  public GroupVO getGroup(String groupName) throws ActorNotFoundException,
      AdminException;

  /**
   * Get a group from the system
   * 
   * @param groupId id of the group
   * @return specified group's value object
   * @throws ActorNotFoundException if group not found
   * @throws AdminException
   */
  public GroupVO getGroup(ActorId groupId) throws ActorNotFoundException,
      AdminException;

  /**
   * Get the collection of groups
   * 
   * @return collection of groups
   * @throws AdminException
   */
  public ArrayList getGroups() throws AdminException;

  /**
   * Get the collection of active groups
   * 
   * @return collection of active groups
   * @throws AdminException
   */
  public ArrayList getActiveGroups() throws AdminException;

  /**
   * Get the collection of all top level groups. A top level group is a group
   * which has not parent groups
   * 
   * @return collection of top level groups
   * @throws AdminException
   */
  public ArrayList getTopLevelGroups() throws AdminException;

  /**
   * Get an actor from the system.
   * 
   * @param actorId Id of the actor to fetch
   * @return the specified actor's value object
   * @throws ActorNotFoundException if actor not found
   * @see #getActiveUsers()
   * @see #getGroups()
   */
  public com.prilaro.aurora.common.valueobject.ActorVO
    getActor(ActorId actorId) throws ActorNotFoundException, AdminException;

  /**
   * Get a collection of all the actors from the system
   * 
   * @return a collection of all the actors
   * @throws AdminException
   * @see #getActiveUsers()
   * @see #getGroups()
   */
  public ArrayList getActors() throws AdminException;

  /**
   * Get a collection of all active actors from the system
   * 
   * @return a collection of all the actors
   * @throws AdminException
   * @see #getActiveUsers()
   * @see #getGroups()
   */
  public ArrayList getActiveActors() throws AdminException;

  /**
   * Get a collection of actors from the system. The returned collection
   * contains only the actors whose ids were requested. If one of the ids is
   * invalid, the collection is not returned and an ActorNotFoundException is
   * thrown
   * 
   * @param actorIds A collection of the ids to get ActorIds
   * @return a collection of all the actors
   * @throws AdminException
   * @see #getActiveUsers()
   * @see #getGroups()
   */
  public ArrayList getActors(ArrayList actorIds)
      throws ActorNotFoundException, AdminException;

  /**
   * Get an actor from the system.
   * 
   * @param actorName Name of the actor to fetch
   * @return the specified actor's value object
   * @throws ActorNotFoundException if actor not found
   * @throws AdminException 
   */
  public com.prilaro.aurora.common.valueobject.ActorVO
    getActor(String actorName) throws ActorNotFoundException, AdminException;

  /**
   * Add a new user.
   * 
   * @param in The user value object containing user data. If not specified, 
   * the owning company is set to the requester's company.
   * @return the new user's value object
   * @throws AdminException
   */
  public UserVO addUser(UserVO in) throws AdminException;

  /**
   * Add a new user.
   * 
   * @param in         User value object with user data
   * @param companyId  ActorId for company the user belongs to.
   * @return  the new user's value object
   * @throws  AdminException
   */
  public UserVO addUser(ActorId companyId, UserVO in) 
      throws AdminException ;
  
  /**
   * Add a new group to the system. The value fields are set as the new group's
   * name and description. If the input value object contains an owning company 
   * id, the owning company is the specified company. If not company id is
   * specified, the requester's company is used.
   * 
   * @param in group value object
   * @return new group's value object
   * @throws AdminException
   */
  public GroupVO addGroup(GroupVO in) throws AdminException;

  /**
   * Add a new group to the system. The value fields are set as the new group's
   * name and description.
   * 
   * @param in group value object
   * @param companyId ActorId for company the group
   * belongs to.
   * 
   * @return the new group's value object
   * @throws AdminException
   */
  public GroupVO addGroup(ActorId companyId, GroupVO in) throws AdminException;

  /**
   * Deletes the group corresponding to groupId
   * 
   * @param groupIds
   *          ActorIds of the group to delete
   * @throws AdminException
   */
  public void deleteGroups(ActorId groupIds[]) throws AdminException, Exception;

  /**
   * Delete the user corresponding to userId
   * 
   * @param userIds
   *          ActorIds of the user to delete
   * @throws AdminException
   */
  public void deleteUsers(ActorId userIds[]) throws AdminException, Exception;

  /**
   * Add an actor (user or group) to a group as member
   * 
   * @param groupId ActorId of group
   * @param memberId ActorId of actor to add as member of group
   * @throws AdminException
   */
  public void addGroupMember(ActorId groupId, ActorId memberId)
      throws AdminException, Exception;

  /**
   * Add a member to a group using the group's name and the member's name as
   * input.
   * 
   * @param groupName Name of group
   * @param memberName Name of actor to add as member
   * @throws AdminException
   * @see #addGroupMember(ActorId, ActorId)
   */
  public void addGroupMember(String groupName, String memberName)
      throws AdminException, Exception;

  /**
   * Remove a member from a group using their respective ActorIds
   * 
   * @param groupId
   *          ActorId of the group
   * @param memberId
   *          ActorId of the actor to remove from the group
   * @throws AdminException
   */
  public void removeGroupMember(ActorId groupId, ActorId memberId)
      throws AdminException;

  /**
   * Sets the group members with the given member list. This overwrites the
   * members already in the group
   * 
   * @param groupId
   *          ActorId of group for which to set members
   * @param arraylist
   *          list of member ids
   * @throws AdminException
   * @throws Exception
   */
  public void setGroupMembers(ActorId groupId, ArrayList arraylist)
      throws AdminException, Exception;

  /**
   * Update an actor using the value object
   * 
   * @param in actor value object
   * @throws PasswordPolicyException The password violates the corresponding policy
   * @throws AdminException
   */
  public void updateActor(ActorVO in)  throws PasswordPolicyException, AdminException; 

  /**
   * Add a new application permission to the system from the given value object and return the
   * value object for the added permission. getPermission reads a permission back by name or id,
   * and setPermission changes it. Any failure is reported as AdminException.
   */
  public com.prilaro.aurora.common.valueobject.AppPermissionVO
    addPermission(AppPermissionVO in) throws AdminException;

  /**
   * Get an application permission from the system
   * 
   * @param permName application permission name
   * @return permName value object
   * @throws AdminException
   */
  public com.prilaro.aurora.common.valueobject.AppPermissionVO getPermission(
      String permName) throws AdminException;

  /**
   * Get an permission object
   * 
   * @param permissionId
   *          permission id
   * @return permission value object
   * @throws AdminException
   */
  public com.prilaro.aurora.common.valueobject.AppPermissionVO getPermission(
      AppPermissionId permissionId) throws AdminException;

  /**
   * Set an permission object.
   *
   * @param permName permission value object
   * @throws AdminException
   */
  public void setPermission(AppPermissionVO permName)
      throws AdminException;

  /**
   * Check whether the current user has the given permission.
   *
   * @param permissionName permission to be checked for
   * @return boolean whether the user has the permission
   * @throws AdminException 
   */
  public boolean hasPermission(String permissionName) throws AdminException;

  /**
   * Check whether the current user has the given permission.
   *
   * @param permissionId  The ApplicationPermissionId of the permission to check
   * @return boolean whether the user has the permission
   * @throws AdminException 
   */
  public boolean hasPermission(AppPermissionId permissionId) throws AdminException;

 /**
  * Gets the application permissions for an actor
  * Note: calling this function causes some effort by the service to calculate the
  * effective permissions for the object because of inheritance (inheritance treats
  * undefined permissions as deny so cannot rely on stored values for a task)
  *
  * @param objectId actor to get application permissions for
  * @return application permissions for actor, keyed by permission name
  * @throws AdminException
  */
  public ActorAppPermissionVO getActorAppPermissions(ActorId objectId)
      throws AdminException;

 /**
  * Gets the application permissions explicitly set for an actor
  * NOT including inherited ones. This is faster than
  * getActorAppPermissions() if using inheritance.
  *
  * @param objectId actor to get application permissions for
  * @return application permissions for actor, keyed by permission name
  * @throws AdminException
  */
  public ActorAppPermissionVO getActorAppPermissionsNotInherited(
      ActorId objectId) throws AdminException;

  /**
   * Retrieves all the users belonging to this group irrespective to immediate members
   * or sub-group members
   * 
   * @param groupId
   *          The id to the group from which users needs to be retrived
   * @return list of GroupVOs or users
   * @throws AdminException
   */
  public ArrayList getAllGroupMembers(ActorId groupId) throws AdminException;

  /**
   * Checks if the user belongs to the group in question by
   * recursively looking through specified group sub groups i.e. the search goes
   * deep
   * 
   * @param user
   *          The user to check
   * @param group
   *          The group object
   * @throws AdminException
   */
  public boolean isUserInGroup(UserVO user, GroupVO group)
      throws ActorNotFoundException, AdminException;

  /**
   * Checks if the user belongs to the group in question by
   * recursively looking through specified group sub groups i.e. the search goes
   * deep
   * 
   * @param user
   *          The user to check
   * @param group
   *          The group object
   * @throws AdminException
   */
  public boolean isUserInGroup(String user, GroupVO group)
      throws ActorNotFoundException, AdminException;

  /**
   * Checks if the user belongs to the group in question by
   * recursively looking through specified group sub groups i.e. the search goes
   * deep
   * 
   * @param user
   *          The user to check
   * @param groupName
   *          The name of the group object
   * @throws AdminException
   */
  public boolean isUserInGroup(UserVO user, String groupName)
      throws ActorNotFoundException, AdminException;

  /**
   * Checks if the user belongs to the group in question by
   * recursively looking through specified group sub groups i.e. the search goes
   * deep
   * 
   * @param user
   *          The user to check
   * @param groupName
   *          The name of the group object
   * @throws AdminException
   */
  public boolean isUserInGroup(String user, String groupName)
      throws ActorNotFoundException, AdminException;

    /**
     * Checks if the user (using id) belongs to the group in question by
     * recursively looking through specified group sub groups i.e. the search goes
     * deep
     *
     * @param user
     *          The user id to check
     * @param groupName
     *          The name of the group object
     * @throws AdminException
     */
    public boolean isUserInGroup(ActorId user, String groupName)
        throws ActorNotFoundException, AdminException;

  /**
   * API by which Namespaces can be added. 
   * This API call will be restricted to be called by SystemAdmin only.
   * 
   * @param ns - Name space VO. Requires name, short name and company id (actual actor). 
   * @throws AdminException
   */
  public void addNamespace(NamespaceVO ns) throws AdminException;

  /**
   * Lock the user with the given id.
   * 
   * @param userId The user.
   * @throws AdminException
   */
  public void lockUser(ActorId userId) throws AdminException;

  /**
   * Unlock the user with the given id.
   * 
   * @param userId The user.
   * @throws AdminException
   */
  public void unlockUser(ActorId userId) throws AdminException;
}
