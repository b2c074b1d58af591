package com.prilaro.sdk.security;

import com.prilaro.aurora.cache.UserGroupCache;
import com.prilaro.aurora.clientapi.admin.ActorExistsException;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.clientapi.admin.AdminClientImpl;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.valueobject.ActorAppPermissionVO;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.AppPermissionVO;
import com.prilaro.aurora.common.valueobject.GroupVO;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.aurora.service.security.ISecurityServiceDelegate;
import com.prilaro.aurora.service.security.MemberAlreadyExistsException;
import com.prilaro.sdk.AbstractOpenpagesService;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.common.IllegalOperationException;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.SetId;
import com.prilaro.sdk.search.ActorSearchCriteria;
import com.prilaro.sdk.search.ActorSearchResults;
import com.prilaro.sdk.search.Condition;
import com.prilaro.sdk.search.IActorSearchCriteria;
import com.prilaro.sdk.search.SimpleCondition;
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
 * This is the SDK facade over the backend AdminClient and the security service delegate. Backend
 * exceptions with an SDK counterpart are rebuilt with this session's access token. Every other
 * failure becomes OpenpagesServiceException with code -24 and the original exception as cause. An
 * entity group is a group that has a context resource ID; see filterOutEntityGroups.
 */
public class SecurityServiceHandler extends AbstractOpenpagesService implements
	ISecurityServiceHandler {
    private static final long serialVersionUID = 4069497615236863523L;
    /**
     * The permission key checked before role templates are created or updated and before role
     * template ACLs are changed. The lock, enable, disable, delete, assign and revoke methods here
     * do not check it.
     */
    private static final String MANAGE_ROLE_TEMPLATE_PERMISSION = "All/SOX/Administration/Role Templates";

    private AdminClient adminClient;
    ISecurityServiceDelegate serviceAdapter;

    /**
     * Constructor for SecurityServiceHandler class.
     * 
     * @param userSession
     *            OpenpagesSession object representing user session.
     * @param connectFlag
     *            boolean value indicating whether to establish the connection
     *            immediately.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     */
    public SecurityServiceHandler(OpenpagesSession userSession, boolean connectFlag) throws OpenpagesSessionException,
	    OpenpagesServiceException {
	super(userSession, connectFlag);
	try {
	    // With connectFlag false, no backend object is fetched here. adminClient and
	    // serviceAdapter stay null until some method calls connect().
	    if (connectFlag) {
		connect();
	    }
	} catch (OpenpagesServiceException ae) {
	    throw ae;
	}
    }

    /**
     * Protected method to acquire the backend service objects required by this
     * service.
     * 
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     */
    protected void connect() throws OpenpagesSessionException, OpenpagesServiceException {
	// The base connect() runs first, before anything is read from getAuroraSession().
	super.connect();

	try {
	    // adminClient is fetched from the session once and then reused. serviceAdapter is read
	    // from it again on every connect().
	    if (adminClient == null) {
		adminClient = getAuroraSession().getAdminClientInstance();
	    }
	    // If the session returns an AdminClient that is not an AdminClientImpl, this cast throws
	    // ClassCastException. That exception is wrapped with code -4.
	    serviceAdapter = ((AdminClientImpl) adminClient).getSecurityService();
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.LOOKUP_ERROR),
		    null, ae);
	}
    }

    /**
     * Method to return the Service name.
     * 
     * @return String value representing the name of the Service.
     */
    public String getName() {
	return "SecurityService";
    }

    /**
     * Method to return the Service description.
     * 
     * @return String value representing the description of the Service.
     */
    public String getDescription() {
	return "Service that supports the management of Users, Groups, and their Permissions.";
    }

    // ======================================================
    // Users API
    // ======================================================

    /**
     * Gets a list of all Users in the repository.
     * 
     * @return ArrayList object representing the list of User objects.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     */
    public ArrayList getUserList() throws OpenpagesSessionException, OpenpagesServiceException {
	connect();
	try {
	    ArrayList voList = adminClient.getUsers();
	    return SecurityMapper.getSDKUserList(voList, true);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    public ArrayList getActiveUserList() throws OpenpagesSessionException, OpenpagesServiceException {
	connect();
	try {
	    ArrayList voList = adminClient.getActiveUsers();
	    return SecurityMapper.getSDKUserList(voList, true);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    /**
     * Creates a new user in the repository.
     * <p>
     * If the Name provided for the new User is unique, a new record will be
     * created. If the Name provided matches that of an existing User or Group,
     * an exception is thrown.
     * 
     * @param userDetails
     *            User object representing the details of User.
     * @return User object representing the new User.
     * @exception ActorAlreadyExistException
     *                If specified actor already exist in the system.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @exception PasswordPolicyException
     *                If the password does not comply with the password policy.
     * @see #createGroup(com.prilaro.sdk.security.ActorId,Group)
     */
    public User createUser(User userDetails) throws ActorAlreadyExistException, OpenpagesSessionException,
	    OpenpagesServiceException, PasswordPolicyException {
	// A null context group ID is passed on to the two-argument form.
	return createUser(null, userDetails);
    }

    /**
     * Creates a new user with specified Context Group id in the repository.
     * 
     * @param contextGroupId
     *            ActorId of user's context group.
     * @param user
     *            User object representing the details of User.
     * @return User object representing the new User.
     * @exception ActorAlreadyExistException
     *                If specified actor already exist in the system.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @exception PasswordPolicyException
     *                If the password does not comply with the password policy.
     * @see #createUser(User)
     */
    public User createUser(ActorId contextGroupId, User user) throws ActorAlreadyExistException,
	    OpenpagesSessionException, OpenpagesServiceException, PasswordPolicyException {
	connect();
	try {
	    // check if password conforms to password policy
	    PasswordPolicy pwdPolicy = getPasswordPolicy();
	    UserVO userVO = user.getUserVO();
	    // The policy is checked before addUser, so a rejected password never creates a user.
	    pwdPolicy.isValid(userVO.getName(), userVO.getPassword());

	    UserVO vo = adminClient.addUser(ObjectIdMapper.getVOActorId(contextGroupId), userVO);
	    return new User(vo);
	} catch (PasswordPolicyException e) {
	    // The policy exception is passed through as is, so callers can tell a policy violation
	    // apart from the generic -24 service error.
	    throw e;
	} catch (ActorExistsException ae) {
	    // The backend's duplicate-name error becomes the SDK ActorAlreadyExistException. Any other
	    // failure is wrapped with code -24.
	    throw new ActorAlreadyExistException(getAuroraSession().getAccessToken(), ae);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    /**
     * Gets the details of a specified User.
     * 
     * @param userName
     *            String value representing unique name of the User.
     * @return User object representing the User details.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #getUser(com.prilaro.sdk.security.ActorId)
     */
    public User getUser(String userName) throws OpenpagesSessionException, OpenpagesServiceException,
	    ActorNotFoundException {
	connect();
	try {
	    UserVO vo = adminClient.getUser(userName);
	    return new User(vo);
	} catch (com.prilaro.aurora.clientapi.admin.ActorNotFoundException ae) {
	    // The SDK message is looked up from the backend's message key. The name is attached so
	    // callers can see which actor was not found.
	    throw new ActorNotFoundException(getAuroraSession().getAccessToken(),
		    getErrorMessage(ActorNotFoundException.mapKey(ae.getMessageKey())), null, ae, userName);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    /**
     * Gets the details of a specified User.
     * 
     * @param userId
     *            ActorId object representing unique id of the User.
     * @return User object representing the User details.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #getUser(String)
     */
    public User getUser(ActorId userId) throws OpenpagesSessionException, OpenpagesServiceException,
	    ActorNotFoundException {
	connect();
	try {
	    UserVO vo = adminClient.getUser(ObjectIdMapper.getVOActorId(userId));
	    return new User(vo);
	} catch (com.prilaro.aurora.clientapi.admin.ActorNotFoundException ae) {
	    // This has the same mapping as getUser(String), with the ID attached in place of the name.
	    throw new ActorNotFoundException(getAuroraSession().getAccessToken(),
		    getErrorMessage(ActorNotFoundException.mapKey(ae.getMessageKey())), null, ae, userId);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    // TODO: Improve this method to make a check on what attributes were changed.
    // If the user name is changed, then password should not be changed.
    /**
     * Updates a specified User with changes made by the user.
     * 
     * @param userDetails
     *            User object representing the changed details of the User.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @exception PasswordPolicyException
     *                If the password does not comply with the password policy.
     * @see #updateGroup(Group)
     */
    public void updateUser(User userDetails) throws OpenpagesSessionException, OpenpagesServiceException,
	    ActorNotFoundException, PasswordPolicyException {
	connect();
	try {
	    // Only PasswordPolicyException passes through unchanged. Every other failure from
	    // updateActor is wrapped in OpenpagesServiceException.
	    adminClient.updateActor(userDetails.getUserVO());
	} catch (PasswordPolicyException e) {
	    throw e;
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    /**
     * Deletes a specified User
     * 
     * @param userId
     *            ActorId object representing id of the User.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #deleteGroup(ActorId)
     */
    public void deleteUser(ActorId userId) throws OpenpagesSessionException, OpenpagesServiceException,
	    ActorNotFoundException {
	// The user is disabled through disableActor, not removed. The record stays and can be restored
	// with enableActor. Use deleteActors for removal.
	disableActor(userId);
    }

    /**
     * Checks if the specified actor Id is User.
     * 
     * @param actorId
     *            ActorId object representing id of the Actor.
     * @return boolean <code>true</code> if the specified Actor is User,
     *         <code> false</code> otherwise.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     */
    public boolean isUser(ActorId actorId) throws OpenpagesSessionException, OpenpagesServiceException,
	    ActorNotFoundException {
	connect();
	try {
	    ActorVO vo = adminClient.getActor(ObjectIdMapper.getVOActorId(actorId));
	    Actor actor = new Actor(vo);
	    return actor.isUser();
	} catch (com.prilaro.aurora.clientapi.admin.ActorNotFoundException ae) {
	    // An unknown actor is reported as ActorNotFoundException. Any other failure is wrapped
	    // with code -24.
	    throw new ActorNotFoundException(getAuroraSession().getAccessToken(),
		    getErrorMessage(ActorNotFoundException.mapKey(ae.getMessageKey())), null, ae, actorId);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    // ======================================================
    // Groups API
    // ======================================================
    /**
     * Gets a list of all Groups in the repository.
     * 
     * @return ArrayList object representing the list of Group objects.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     */
    public ArrayList getGroupList() throws OpenpagesSessionException, OpenpagesServiceException {
	connect();
	try {
	    ArrayList voList = adminClient.getGroups();
	    return SecurityMapper.getSDKGroupList(voList, true);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }


	public ArrayList getAllNonEntityGroups() throws OpenpagesSessionException, OpenpagesServiceException {
		connect();
		try {
			/*
			 * Not using UserGroupChache.getAllNonEntityGroups() because
			 * this directly throws UserGroupCache.RequiredCacheNotLoaded
			 * which is accessible inside aurora package only.
			 */
			ArrayList voList = UserGroupCache.getGroups();
			// The result reflects whatever the cache currently holds, not a fresh read from the
			// backend.
			voList = filterOutEntityGroups(voList);
			return SecurityMapper.getSDKGroupList(voList, true);
		} catch (Exception ae) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
			    null, ae);
		}
	}

	public ArrayList getActiveGroupList() throws OpenpagesSessionException, OpenpagesServiceException {
		connect();
		try {
			// This defaults to including entity groups.
			return getActiveGroupList(true);
		} catch (Exception ae) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
				null, ae);
		}
	}


	public ArrayList getActiveGroupList(boolean includeEntityGroups) throws OpenpagesSessionException, OpenpagesServiceException {
		connect();
		try {
			ArrayList voList = adminClient.getActiveGroups();
			// Without the flag, groups that have a context resource ID are dropped, using the same
			// rule as filterOutEntityGroups.
			if (!includeEntityGroups)
				voList = filterOutEntityGroups(voList);
			return SecurityMapper.getSDKGroupList(voList, true);
		} catch (Exception ae) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
				null, ae);
		}
	}


    /**
     * Returns all the top level groups to which the user has access.
     * 
     * @return ArrayList of Group objects.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     */
    public ArrayList getTopLevelGroups() throws OpenpagesSessionException, OpenpagesServiceException {
	connect();
	try {
	    ArrayList voList = adminClient.getTopLevelGroups();
	    return SecurityMapper.getSDKGroupList(voList, true);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

	public List getAllAccessibleGroups(boolean includeEntityGroups) throws OpenpagesSessionException,OpenpagesServiceException{
		connect();
		try {
			// The entity group flag is passed to the security service, which does the filtering
			// here, not filterOutEntityGroups.
			List voList = serviceAdapter.getAllAccessibleGroups(includeEntityGroups);
			return SecurityMapper.getSDKGroupList(voList, true);
		}catch (Exception ae) {
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
					null, ae);
			}

	}

	public ArrayList getAllGroupMembers(ActorId groupId) throws OpenpagesSessionException,OpenpagesServiceException{
		connect();
		try {
			ArrayList voList = adminClient.getAllGroupMembers(ObjectIdMapper.getVOActorId(groupId));
			// The backend members are mapped to SDK Actor objects, users and groups alike.
			return SecurityMapper.getSDKActorList(voList, true);
		}	catch (Exception ae) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
				null, ae);
		}
	}

	public ArrayList getAllGroupMembersExcludingEntityGroups(ActorId groupId) throws OpenpagesSessionException,OpenpagesServiceException{
		connect();
		try {
				// This call goes to the security service rather than to adminClient.
				ArrayList voList = serviceAdapter.getAllGroupMembersExcludingEntityGroups(ObjectIdMapper.getVOActorId(groupId));
				return SecurityMapper.getSDKActorList(voList, true);
		}	catch (Exception ae) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
				null, ae);
		}
	}

    /**
     * Creates a new group in the repository.
     * <p>
     * If the Name provided for the new Group is unique, a new record will be
     * created. If the Name provided matches that of an existing Group or User, an
     * exception is thrown.
     * 
     * @param groupDetails
     *            Group object representing the details of Group.
     * @return Group object representing the new Group.
     * @exception ActorAlreadyExistException
     *                If specified actor already exist in the system.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #createGroup(com.prilaro.sdk.security.ActorId,Group)
     * @see #createUser(User)
     */
    public Group createGroup(Group groupDetails) throws ActorAlreadyExistException, OpenpagesSessionException,
	    OpenpagesServiceException {
	// A null context group ID is passed on, as in createUser(User).
	return createGroup(null, groupDetails);
    }

    /**
     * Creates a new Group with the specified Context Group ID in the repository.
     * 
     * @param contextGroupId
     *            ActorId object representing Context Group Id.
     * @param groupDetails
     *            Group object representing the details of Group.
     * @return Group object representing the new Group.
     * @exception ActorAlreadyExistException
     *                If specified actor already exist in the system.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #createGroup(Group)
     */
    public Group createGroup(ActorId contextGroupId, Group groupDetails) throws ActorAlreadyExistException,
	    OpenpagesSessionException, OpenpagesServiceException {
	connect();
	try {
	    GroupVO vo = adminClient.addGroup(ObjectIdMapper.getVOActorId(contextGroupId), groupDetails.getGroupVO());
	    return new Group(vo);
	} catch (ActorExistsException ae) {
	    throw new ActorAlreadyExistException(getAuroraSession().getAccessToken(), ae);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    /**
     * Gets the details of a specified Group.
     * 
     * @param groupName
     *            String value representing unique name of the Group.
     * @return Group object representing the Group details.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #getUser(String)
     * @see #getGroup(com.prilaro.sdk.security.ActorId)
     * @see #getGroup(String, boolean)
     * @see #getGroup(com.prilaro.sdk.security.ActorId, boolean)
     */
    public Group getGroup(String groupName) throws OpenpagesSessionException, OpenpagesServiceException,
	    ActorNotFoundException {
	// This defaults to excluding entity group members (option 1), the same as getGroup(ActorId).
	return getGroup(groupName, false);
    }

    /**
     * Gets the details of a specified Group and its sub groups.
     * 
     * @param groupName
     *            String value representing unique name of the Group.
     * @param includeEntityGroups
     *            boolean value indicating whether to include entity groups or not.
     * @return Group object representing the Group details.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #getUser(String)
     * @see #getGroup(com.prilaro.sdk.security.ActorId)
     * @see #getGroup(String)
     * @see #getGroup(com.prilaro.sdk.security.ActorId, boolean)
     */
    public Group getGroup(String groupName, boolean includeEntityGroups) throws OpenpagesSessionException,
	    OpenpagesServiceException, ActorNotFoundException {
	// 0 = include all members, 1 = exclude entity group members
	return getGroup(groupName, (includeEntityGroups) ? 0 : 1);
    }

    /**
     * Gets the details of a specified Group without its members.
     * 
     * @param groupName
     *            String value representing unique name of the Group.
     * @return Group object representing the Group details.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #getUser(String)
     * @see #getGroup(com.prilaro.sdk.security.ActorId)
     * @see #getGroup(String)
     * @see #getGroup(com.prilaro.sdk.security.ActorId, boolean)
     */
    public Group getGroupWithoutMembers(String groupName) throws OpenpagesSessionException, OpenpagesServiceException,
	    ActorNotFoundException {
	// 2 = without members
	return getGroup(groupName, 2);
    }

    /**
     * getMembersOption goes straight to the Group constructor. The callers in this class only pass
     * 0, 1 or 2.
     */
    private Group getGroup(String groupName, int getMembersOption) throws OpenpagesSessionException,
	    OpenpagesServiceException, ActorNotFoundException {
	connect();
	try {
	    GroupVO vo = adminClient.getGroup(groupName);
	    return new Group(vo, getMembersOption);
	} catch (com.prilaro.aurora.clientapi.admin.ActorNotFoundException ae) {
	    throw new ActorNotFoundException(getAuroraSession().getAccessToken(),
		    getErrorMessage(ActorNotFoundException.mapKey(ae.getMessageKey())), null, ae, groupName);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    /**
     * Gets the details of a specified Group.
     * 
     * @param groupId
     *            ActorId object representing unique id of the Group.
     * @return Group object representing the Group details.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #getUser(String)
     * @see #getGroup(com.prilaro.sdk.security.ActorId)
     * @see #getGroup(String)
     * @see #getGroup(String, boolean)
     */
    public Group getGroup(ActorId groupId) throws OpenpagesSessionException, OpenpagesServiceException,
	    ActorNotFoundException {
	// This defaults to excluding entity group members (option 1). getGroupMemberList(ActorId)
	// defaults to including them.
	return getGroup(groupId, false);
    }

    /**
     * Gets the details of a specified Group and its sub groups.
     * 
     * @param groupId
     *            ActorId object representing unique id of the Group.
     * @param includeEntityGroups
     *            boolean value indicating whether to include entity groups or not.
     * @return Group object representing the Group details.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #getUser(String)
     * @see #getGroup(com.prilaro.sdk.security.ActorId)
     * @see #getGroup(String)
     * @see #getGroup(String, boolean)
     */
    public Group getGroup(ActorId groupId, boolean includeEntityGroups) throws OpenpagesSessionException,
	    OpenpagesServiceException, ActorNotFoundException {
	// 0 = include all members, 1 = exclude entity group members
	return getGroup(groupId, (includeEntityGroups) ? 0 : 1);
    }

    /**
     * Gets the details of a specified Group without its members.
     * 
     * @param groupId
     *            ActorId object representing unique id of the Group.
     * @return Group object representing the Group details.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #getUser(String)
     * @see #getGroup(com.prilaro.sdk.security.ActorId)
     * @see #getGroup(String)
     * @see #getGroup(String, boolean)
     */
    public Group getGroupWithoutMembers(ActorId groupId) throws OpenpagesSessionException, OpenpagesServiceException,
	    ActorNotFoundException {
	// 2 = without members
	return getGroup(groupId, 2);
    }

    /**
     * This is the ID-based twin of getGroup(String, int). It uses the same option values and maps
     * a not-found error the same way.
     */
    private Group getGroup(ActorId groupId, int getMembersOption) throws OpenpagesSessionException,
	    OpenpagesServiceException, ActorNotFoundException {
	connect();
	try {
	    GroupVO vo = adminClient.getGroup(ObjectIdMapper.getVOActorId(groupId));
	    return new Group(vo, getMembersOption);
	} catch (com.prilaro.aurora.clientapi.admin.ActorNotFoundException ae) {
	    throw new ActorNotFoundException(getAuroraSession().getAccessToken(),
		    getErrorMessage(ActorNotFoundException.mapKey(ae.getMessageKey())), null, ae, groupId);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    // TODO: Improve this method to make a check on what attributes were changed.
    // If the group name is changed, then things dependent on group name should not
    // be changed.
    /**
     * Updates the details of a specified Group with changes made by the user.
     * 
     * @param groupDetails
     *            Group object representing the changed details of the Group.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #updateUser(User)
     */
    public void updateGroup(Group groupDetails) throws OpenpagesSessionException, OpenpagesServiceException,
	    ActorNotFoundException {
	connect();
	try {
	    // Every failure from updateActor is wrapped in OpenpagesServiceException with code -24.
	    adminClient.updateActor(groupDetails.getGroupVO());
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }


    /**
     * Deletes a specified Group
     * 
     * @param groupId
     *            ActorId object representing id of the Group.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #deleteUser(ActorId)
     */
    public void deleteGroup(ActorId groupId) throws OpenpagesSessionException, OpenpagesServiceException,
	    ActorNotFoundException {
	// Like deleteUser, this only disables the actor. disableActor accepts any actor type, so
	// passing a user ID here disables that user.
	disableActor(groupId);
    }

    /**
     * Checks if the specified actor Id is group or not.
     * 
     * @param groupId
     *            ActorId object representing id of the Group.
     * @return boolean <code>true</code> if the specified Actor is group,
     *         <code> false</code> otherwise.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     */
    public boolean isGroup(ActorId groupId) throws OpenpagesSessionException, OpenpagesServiceException,
	    ActorNotFoundException {
	connect();
	try {
	    ActorVO vo = adminClient.getActor(ObjectIdMapper.getVOActorId(groupId));
	    Actor actor = new Actor(vo);
	    return actor.isGroup();
	} catch (com.prilaro.aurora.clientapi.admin.ActorNotFoundException ae) {
	    // This has the same mapping as isUser.
	    throw new ActorNotFoundException(getAuroraSession().getAccessToken(),
		    getErrorMessage(ActorNotFoundException.mapKey(ae.getMessageKey())), null, ae, groupId);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    /**
     * Enable the specified actor
     * 
     * @param actorId
     *            ActorId object representing id of the Actor.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #disableActor(ActorId)
     */
    public void enableActor(ActorId actorId) throws ActorNotFoundException, OpenpagesSessionException,
	    OpenpagesServiceException {
	// This creates a clone of the actor, and sets the enable
	// attribute, and passes it back to the AdminClient to
	// re-enable the specified actor
	Actor actor = (Actor) getActor(actorId).clone();
	// The change is made on a clone, so the Actor returned by getActor is left unaltered. Only the
	// enabled flag differs from the stored actor.
	actor.setIsEnabled(new Boolean(true));

	try {
	    // An actor that is neither a user nor a group is left unchanged, and no error is raised.
	    if (actor.isUser()) {
		updateUser((User) actor);
	    } else if (actor.isGroup()) {
		updateGroup((Group) actor);
	    }
	} catch (PasswordPolicyException e) { // no password involved no exception expected.
	}
    }


    /**
     * Disable the specified actor
     * 
     * @param actorId
     *            ActorId object representing id of the Actor.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #enableActor(ActorId)
     */
    public void disableActor(ActorId actorId) throws ActorNotFoundException, OpenpagesSessionException,
	    OpenpagesServiceException {
	// This creates a clone of the actor, and sets the enable
	// attribute, and passes it back to the AdminClient to
	// disable the specified actor
	Actor actor = (Actor) getActor(actorId).clone();
	actor.setIsEnabled(new Boolean(false));

	try {
	    // Same branching as enableActor. An actor of any other type is silently left as it is.
	    if (actor.isUser()) {
		updateUser((User) actor);
	    } else if (actor.isGroup()) {
		updateGroup((Group) actor);
	    }
	} catch (PasswordPolicyException e) { // no password involved no exception expected.
	}
    }


	public void deleteActors(List<ActorId> actorIds) throws OpenpagesSessionException, OpenpagesServiceException {
		connect();
		try {
			List<com.prilaro.aurora.common.objectid.ActorId> voIdList = new ArrayList<com.prilaro.aurora.common.objectid.ActorId>();
			// A null list fails here inside the try and arrives as OpenpagesServiceException. An
			// empty list still calls deleteActor and refreshes the cache.
			for (ActorId actorId : actorIds) {
				voIdList.add( ObjectIdMapper.getVOActorId(actorId) );
			}
			// This is the only method that removes actors through the security service. deleteUser
			// and deleteGroup merely disable them. All IDs go to the backend in a single call.
			serviceAdapter.deleteActor(voIdList);
			//reload the cache
			UserGroupCache.getCache().doRefresh(UserGroupCache.EVENT_CATEGORY_FULL, null);
		} catch (Exception ae) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
				null, ae);
		}

	}
    // ======================================================
    // Membership/Authorization API
    // ======================================================
    /**
     * Adds an Actor to a specified Group.
     * 
     * @param actorId
     *            ActorId object representing unique id of the user or group to add as
     *            a group member.
     * @param groupId
     *            ActorId object representing unique id of the group.
     * @exception MemberAlreadyExistException
     *                If the actor is already a member of group.
     * @exception InvalidMembershipException
     *                If membership is not allowed between the actors.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #removeGroupMember(ActorId, ActorId)
     */
    public void addGroupMember(ActorId actorId, ActorId groupId) throws OpenpagesSessionException,
	    OpenpagesServiceException, MemberAlreadyExistException, InvalidMembershipException, ActorNotFoundException {
	connect();
	try {
	    // The backend call takes the group first and the member second, which is the reverse of
	    // this method's parameters.
	    adminClient.addGroupMember(ObjectIdMapper.getVOActorId(groupId), ObjectIdMapper.getVOActorId(actorId));
	} catch (MemberAlreadyExistsException ae) {
	    // Duplicate and invalid memberships are mapped to their SDK types and keep the backend's
	    // code, number and parameters. Everything else is wrapped with code -24.
	    throw new MemberAlreadyExistException(getAuroraSession().getAccessToken(), getErrorMessage(ae.getErrorCode()),
		    ae.getErrorNumber(), ae.getParameters(), ae);
	} catch (com.prilaro.aurora.service.security.InvalidMembershipException ae) {
	    throw new InvalidMembershipException(getAuroraSession().getAccessToken(), getErrorMessage(ae.getErrorCode()),
		    ae.getErrorNumber(), ae.getParameters(), ae);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    /**
     * Removes a member from the specified group.
     * 
     * @param actorId
     *            ActorId object representing unique id of the user or group to
     *            remove from the group.
     * @param groupId
     *            ActorId object representing unique id of the group.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #addGroupMember(ActorId,ActorId)
     */
    public void removeGroupMember(ActorId actorId, ActorId groupId) throws OpenpagesSessionException,
	    OpenpagesServiceException, ActorNotFoundException {
	connect();
	try {
	    // The group comes first here as well, the reverse of this method's parameters. Every
	    // failure, including an unknown actor, is wrapped with code -24.
	    adminClient.removeGroupMember(ObjectIdMapper.getVOActorId(groupId), ObjectIdMapper.getVOActorId(actorId));
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    /**
     * Gets a list of all User and Group members of the specified Group.
     * 
     * @param groupId
     *            ActorId object representing the group whose member list is required.
     * @return ArrayList object representing the list of members in a Group.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #getGroupMemberList(com.prilaro.sdk.security.ActorId,boolean)
     * @see #getAllGroupMembers(ActorId)
     */
    public ArrayList getGroupMemberList(ActorId groupId) throws OpenpagesSessionException, OpenpagesServiceException,
	    ActorNotFoundException {
	// This passes true, so entity groups are included in the members (option 0). getGroup(ActorId)
	// on its own defaults to excluding them.
	Group group = getGroup(groupId, true);
	return group.getMembers();
    }

    /**
     * Gets a list of members of the specified Group.
     * 
     * @param groupId
     *            ActorId object representing the group whose member list is required.
     * @param includeEntityGroups
     *            boolean value indicating whether to include entity groups or not.
     * @return ArrayList object representing the list of members in a Group.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #getGroupMemberList(com.prilaro.sdk.security.ActorId)
     * @see #getAllGroupMembers(com.prilaro.sdk.security.ActorId)
     */
    public ArrayList getGroupMemberList(ActorId groupId, boolean includeEntityGroups)
	    throws OpenpagesSessionException, OpenpagesServiceException, ActorNotFoundException {
	// The flag maps to option 0 when true and to option 1 when false.
	Group group = getGroup(groupId, includeEntityGroups);

	return group.getMembers();
    }

    /**
     * Checks if a specified User is a member of a specified Group or its subgroup.
     * 
     * @param groupId
     *            ActorId object representing the group whose member list is required.
     * @param userId
     *            ActorId object representing the user to check for group membership.
     * @param includeSubgroup
     *            boolean value indicating whether to include subgroup members or
     *            not.
     * @param getDisabledUsers
     *            boolean value indicating whether to include disabled users or
     *            not.
     * @return boolean <code>true</code> if the user belongs to a specified
     *         <code> Group</code> otherwise, <code>false</code>.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     */
    public boolean isUserMemberOfGroup(ActorId groupId, ActorId userId, boolean includeSubgroup, boolean getDisabledUsers)
	    throws OpenpagesSessionException, OpenpagesServiceException {
	// This method does not call connect() itself. searchActors, which it calls below, does.
	try {
	    ActorSearchCriteria criteria = new ActorSearchCriteria();
	    criteria.setStartingGroupId(groupId);
	    criteria.setIncludeDisabled(getDisabledUsers);
	    criteria.setIncludeSubGroups(includeSubgroup);
	    criteria.setIncludeUsers(true);

	    // The search is narrowed to the single actor userId through the "actorId" field. The
	    // operator value 1 is passed as it stands.
	    SimpleCondition condition = new SimpleCondition("actorId", 1, userId);
	    criteria.addCondition(condition);

	    ActorSearchResults results = searchActors(criteria);
	    // Any match counts as membership. With includeSubgroup true, a match in a subgroup also
	    // returns true, and disabled users match only when getDisabledUsers is true.
	    if (results.getResults().size() > 0) {
		return true;
	    }
	    return false;
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }


    // ======================================================
    // Actor API
    // ======================================================
    /**
     * Gets the details of all Actors in the repository.
     * 
     * @return ArrayList object representing the list of all Actor objects.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     */
    public ArrayList getActorList() throws OpenpagesSessionException, OpenpagesServiceException {
	connect();
	try {
	    // This defaults to including entity groups, which is the opposite default to getActor.
	    return getActorList(true);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    /**
     * Gets the details of all Actors in the repository.
     * 
     * @param includeEntityGroups
     *            boolean value indicating whether to include entity groups or not.
     * @return ArrayList object representing the list of all Actor objects.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     */
    public ArrayList getActorList(boolean includeEntityGroups) throws OpenpagesSessionException,
	    OpenpagesServiceException {
	connect();
	try {
	    ArrayList voList = adminClient.getActors();

	    // filter out entity groups
	    if (!includeEntityGroups) {
		// Entity groups are removed from the whole actor list, not from any group's member list.
		voList = filterOutEntityGroups(voList);
	    }
	    return SecurityMapper.getSDKActorList(voList, true);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    public ArrayList getActiveActorList() throws OpenpagesSessionException, OpenpagesServiceException {
	connect();
	try {
	    // This defaults to including entity groups.
	    return getActiveActorList(true);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    /**
     * Gets all active Actors.
     * 
     * @param includeEntityGroups
     *            boolean value indicating whether to include entity groups or not.
     * @return ArrayList object representing the list of all active Actor objects.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     */
    public ArrayList getActiveActorList(boolean includeEntityGroups) throws OpenpagesSessionException,
	    OpenpagesServiceException {
	connect();
	try {
	    ArrayList voList = adminClient.getActiveActors();

	    // filtering out entity groups
	    if (!includeEntityGroups) {
		voList = filterOutEntityGroups(voList);
	    }
	    return SecurityMapper.getSDKActorList(voList, true);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }


    // ======================================================
    // Permission API
    // ======================================================
    /**
     * Gets the permission details for the specified permission Id.
     * 
     * @param permissionId
     *            ApplicationPermissionId object representing the unique id of the
     *            permission.
     * @return ApplicationPermission object representing the permission details.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #getApplicationPermission(String)
     */
    public ApplicationPermission getApplicationPermission(ApplicationPermissionId permissionId)
	    throws OpenpagesSessionException, OpenpagesServiceException {
	connect();
	try {
	    // The SDK permission ID is converted to the backend ID type before the lookup.
	    AppPermissionVO vo = adminClient.getPermission(ObjectIdMapper.getVOApplicationPermissionId(permissionId));
	    return new ApplicationPermission(vo);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    /**
     * Gets the permission details for the specified permission key.
     * 
     * @param permissionKey
     *            String value representing the permission key.
     * @return ApplicationPermission object representing the permission details.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #getApplicationPermission(ApplicationPermissionId)
     * @see #getActorPermission(ActorId)
     */
    public ApplicationPermission getApplicationPermission(String permissionKey) throws OpenpagesSessionException,
	    OpenpagesServiceException {
	connect();
	try {
	    AppPermissionVO vo = adminClient.getPermission(permissionKey);
	    return new ApplicationPermission(vo);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    /**
     * Updates the specified permission.
     * 
     * @param permission
     *            ApplicationPermission object representing the permission (with
     *            modified attributes) to update.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #getApplicationPermission(ApplicationPermissionId)
     */
    public void updateApplicationPermission(ApplicationPermission permission) throws OpenpagesSessionException,
	    OpenpagesServiceException {
	connect();
	try {
	    // The permission object is sent back as a whole through its value object.
	    adminClient.setPermission(permission.getAppPermissionVO());
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    /**
     * Gets all the permissions for a specified user or group.
     * 
     * @param userId
     *            ActorId objects representing the user or group for which
     *            permissions are required.
     * @return ActorPermission object representing the list of permissions for the
     *         given user or group.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #getApplicationPermission(String)
     */
    public ActorPermission getActorPermission(ActorId userId) throws OpenpagesSessionException,
	    OpenpagesServiceException {
	// This defaults to permissions set directly on the actor, without inherited ones.
	return getActorPermission(userId, false);
    }

    /**
     * Gets all the permissions for a specified user or group, with the option to
     * additionally return all inherited permissions.
     * 
     * @param userId
     *            ActorId object representing the user or group for which
     *            permissions are returned.
     * @param includeInherited
     *            If this is set to __true__, the method returns all permissions,
     *            including permissions inherited from a parent group. If set to
     *            __false__, permissions associated with the specified ActorId only
     *            are returned.
     * @return ActorPermission object representing the list of permissions for the
     *         given user or group.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     */
    public ActorPermission getActorPermission(ActorId userId, boolean includeInherited)
	    throws OpenpagesSessionException, OpenpagesServiceException {
	connect();
	try {
	    ActorAppPermissionVO vo = null;
	    // true reads the permissions with inheritance from parent groups. false returns only those
	    // set directly on the actor.
	    if (includeInherited) {
		vo = adminClient.getActorAppPermissions(ObjectIdMapper.getVOActorId(userId));
	    } else {
		vo = adminClient.getActorAppPermissionsNotInherited(ObjectIdMapper.getVOActorId(userId));
	    }
	    return new ActorPermission(vo);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    /**
     * Indicates whether the current user has the specified permission enabled or
     * not.
     * 
     * @param permissionKey
     *            String value representing the permission key of the permission.
     * @return boolean __true__ if the permission is enabled. If the permission is
     *         disabled this method returns __false__.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #getApplicationPermission(String)
     */
    public boolean hasPermission(String permissionKey) throws OpenpagesSessionException, OpenpagesServiceException {
	connect();
	try {
	    // The check is made for the user of this session.
	    return adminClient.hasPermission(permissionKey);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    /**
     * Gets the details of a specified Actor.
     * 
     * @param actorName
     *            String value representing unique name of the Actor.
     * @return Actor object representing details of the Actor.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #getActor(com.prilaro.sdk.security.ActorId)
     * @see #getActor(String, boolean)
     * @see #getActor(com.prilaro.sdk.security.ActorId , boolean)
     */
    public Actor getActor(String actorName) throws OpenpagesSessionException, OpenpagesServiceException,
	    ActorNotFoundException {
	// This defaults to excluding entity groups from a group's members.
	return getActor(actorName, false);
    }

    /**
     * Gets the details of a specified Actor.
     * 
     * @param actorName
     *            String value representing unique name of the Actor.
     * @param includeEntityGroups
     *            boolean value indicating whether to include entity groups or not.
     * @return Actor object representing details of the Actor.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #getActor(com.prilaro.sdk.security.ActorId)
     * @see #getActor(String)
     * @see #getActor(com.prilaro.sdk.security.ActorId , boolean)
     */
    public Actor getActor(String actorName, boolean includeEntityGroups) throws OpenpagesSessionException,
	    OpenpagesServiceException, ActorNotFoundException {
	connect();
	try {
	    ActorVO vo = adminClient.getActor(actorName);
	    // The Actor is built first and its members are replaced afterwards. A group returned with
	    // the flag true keeps the unfiltered members that SecurityMapper produced.
	    Actor actor = SecurityMapper.getActor(vo);

	    // removing the entity groups from members of group
	    if (vo instanceof GroupVO && !includeEntityGroups) {
		GroupVO groupVO = (GroupVO) vo;
		ArrayList filteredList = filterOutEntityGroups(groupVO.getMembers());
		((Group) actor).setMembers(SecurityMapper.getSDKActorList(filteredList, false));
	    }
	    return actor;
	} catch (com.prilaro.aurora.clientapi.admin.ActorNotFoundException ae) {
	    throw new ActorNotFoundException(getAuroraSession().getAccessToken(),
		    getErrorMessage(ActorNotFoundException.mapKey(ae.getMessageKey())), null, ae, actorName);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    /**
     * Gets the details of a specified Actor.
     * 
     * @param actorId
     *            ActorId object representing unique id of the Actor.
     * @return Actor object representing details of the Actor.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #getActor(String)
     * @see #getActor(String, boolean)
     * @see #getActor(com.prilaro.sdk.security.ActorId , boolean)
     */
    public Actor getActor(ActorId actorId) throws OpenpagesSessionException, OpenpagesServiceException,
	    ActorNotFoundException {
	// This defaults to excluding entity groups from a group's members. enableActor and
	// disableActor fetch actors through this form.
	return getActor(actorId, false);
    }

    /**
     * Gets the details of a specified Actor and it's subgroups.
     * 
     * @param actorId
     *            ActorId object representing unique id of the Actor.
     * @param includeEntityGroups
     *            boolean value indicating whether to include entity groups or not.
     * @return Actor object representing details of the Actor.
     * @exception ActorNotFoundException
     *                If specified actor is not found.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #getActor(String)
     * @see #getActor(String, boolean)
     * @see #getActor(com.prilaro.sdk.security.ActorId)
     */
    public Actor getActor(ActorId actorId, boolean includeEntityGroups) throws OpenpagesSessionException,
	    OpenpagesServiceException, ActorNotFoundException {
	connect();
	try {
	    ActorVO vo = adminClient.getActor(ObjectIdMapper.getVOActorId(actorId));
	    Actor actor = SecurityMapper.getActor(vo);

	    // removing the entity groups from members of group
	    if (vo instanceof GroupVO && !includeEntityGroups) {
		GroupVO groupVO = (GroupVO) vo;
		ArrayList filteredList = filterOutEntityGroups(groupVO.getMembers());
		((Group) actor).setMembers(SecurityMapper.getSDKActorList(filteredList, false));
	    }
	    return actor;
	} catch (com.prilaro.aurora.clientapi.admin.ActorNotFoundException ae) {
	    throw new ActorNotFoundException(getAuroraSession().getAccessToken(),
		    getErrorMessage(ActorNotFoundException.mapKey(ae.getMessageKey())), null, ae, actorId);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    // ======================================================
    // Password API
    // ======================================================

    /**
     * Changes the password of the User.
     * 
     * @param userName
     *            String value representing unique name of the User.
     * @param newPassword
     *            String value representing the new password.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @exception PasswordPolicyException
     *                If the password does not comply with the password policy.
     */
    public void changePassword(String userName, String newPassword) throws OpenpagesSessionException,
	    OpenpagesServiceException, PasswordPolicyException {
	connect();
	try {
	    // The policy is checked before the user is looked up. A non-compliant password therefore
	    // fails without a lookup and without any write.
	    PasswordPolicy pwdPolicy = getPasswordPolicy();
	    pwdPolicy.isValid(userName, newPassword);

	    // An unknown userName fails here. It surfaces as OpenpagesServiceException, not
	    // ActorNotFoundException, because only PasswordPolicyException is mapped in this method.
	    UserVO vo = adminClient.getUser(userName);
	    // Every password set through this method is stored as non-temporary, whoever the caller
	    // is.
	    vo.setPassword(newPassword);
	    // set the temporary password to false
	    vo.setIsTemporaryPassword(new Boolean(false));
	    adminClient.updateActor(vo);
	} catch (PasswordPolicyException e) {
	    // The policy exception is rebuilt with this session's access token. Its message and
	    // parameters are kept and the original is attached as cause. createUser rethrows the same
	    // exception type unchanged.
	    throw new PasswordPolicyException(getAuroraSession().getAccessToken(), e.getErrorMessage(), null,
		    e.getParameters(), e);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    /**
     * Locks the specified User
     * 
     * @param userId
     *            ActorId object representing id of the User.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #unlockUser(ActorId)
     */
    public void lockUser(ActorId userId) throws OpenpagesSessionException, OpenpagesServiceException {
	connect();
	try {
	    adminClient.lockUser(ObjectIdMapper.getVOActorId(userId));
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    /**
     * Unlocks a User.
     * 
     * @param userId
     *            ActorId object representing id of the User.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @see #lockUser(ActorId)
     */
    public void unlockUser(ActorId userId) throws OpenpagesSessionException, OpenpagesServiceException {
	connect();
	try {
	    adminClient.unlockUser(ObjectIdMapper.getVOActorId(userId));
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
    }

    /**
     * Gets password policy set by the administrator
     * 
     * @return PasswordPolicy object representing the password policy.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     */
    public PasswordPolicy getPasswordPolicy() throws OpenpagesSessionException, OpenpagesServiceException {
	connect();

	try {
	    serviceAdapter = ((AdminClientImpl) adminClient).getSecurityService(); // TODO:
										   // reusing
										   // this
										   // object
	    return serviceAdapter.getPasswordPolicy();
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}

    }

    public ActorSearchResults searchActors(IActorSearchCriteria actorSearchCriteria) throws OpenpagesSessionException,
	    OpenpagesServiceException {
	connect();

	try {
	    // The criteria go to the security service unchanged.
	    return serviceAdapter.searchActors(actorSearchCriteria);
	} catch (Exception ae) {
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}

    }

    /**
     * Gets the user Activity Log by user id.
     * 
     * @param userId
     *            ActorId object representing unique id of the Actor.
     * @param securityLogOptions
     *            SecurityLogOptions object representing the type/action/date range
     *            for the log report.
     * @exception OpenpagesSessionException
     *                If invalid session is encountered.
     * @exception OpenpagesServiceException
     *                If service fails to connect.
     * @return List object representing list of Logs.
     * @see #getUserActivitySummary(com.prilaro.sdk.security.SecurityLogOptions)
     */
    public List getUserActivityLog(ActorId userId, SecurityLogOptions securityLogOptions)
	    throws OpenpagesServiceException, OpenpagesSessionException {
	List objUserLogs = null;
	try {
	    // Here connect() is inside the try. Session and connection errors are therefore rewrapped
	    // as OpenpagesServiceException with code -24, unlike in getUserActivitySummary, where
	    // connect() runs before the try.
	    connect();
	    objUserLogs = serviceAdapter.getUserActivityLog(ObjectIdMapper.getVOActorId(userId), securityLogOptions);
	} catch (Exception ae) {
	    // TODO: need to convert exception from Aurora AE to SDK
	    throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
		    null, ae);
	}
	return objUserLogs;
    }

	public List getUserActivitySummary(SecurityLogOptions securityLogOptions) throws OpenpagesSessionException, OpenpagesServiceException {
	    List objUserLogs = null;
	    // Here connect() is outside the try, so OpenpagesSessionException and
	    // OpenpagesServiceException from connecting reach the caller unwrapped.
	    connect();
	    try {
			objUserLogs = serviceAdapter.getUserActivitySummary(securityLogOptions);
	    } catch (Exception ae) {
	    		throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
					null, ae);
	    }
	    return objUserLogs;
		}

	public void reloadUserGroupCache() throws OpenpagesSessionException, OpenpagesServiceException {
		try {

			// This works on the static cache and does not call connect(). It makes the same
			// refresh call that deleteActors makes after a delete.
			UserGroupCache.getCache().doRefresh(UserGroupCache.EVENT_CATEGORY_FULL, null);

		}
		catch (Exception ae) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
					null, ae);
		}
	}

	public void refreshCachedActorsWithContext(ResourceId contextResourceId) throws OpenpagesSessionException, OpenpagesServiceException {
		// This works on the static cache and does not call connect(). The resource ID is converted
		// to the backend ID type before the refresh.
		try {

			// 505 = refresh actors by context group resource id
			UserGroupCache.getCache().doRefresh(
					505, 
					ObjectIdMapper.getVOResourceId(contextResourceId)
				);

			}
			catch (Exception ae) {
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
						null, ae);
			}

	}
	/**
	 * Create new role template
	 * @param roleTemplate
	 * @return RoleTemplate
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws RoleTemplateAlreadyExistsException
	 */
	public RoleTemplate createRoleTemplate(RoleTemplate roleTemplate)
		throws OpenpagesSessionException, OpenpagesServiceException,
			RoleTemplateAlreadyExistsException {
		connect();
		// A missing permission is raised as a plain Exception. The last catch wraps it, so the
		// caller receives OpenpagesServiceException with code -24, and the "Not authorized" text
		// is only in the cause. The same applies to the other role template methods that check
		// this permission.
		try {
            // Check if the current user is having the permission to create role templates
            if (!hasPermission(MANAGE_ROLE_TEMPLATE_PERMISSION)) {
                String errorMsg = "Not authorized to create role templates";
                throw new Exception(errorMsg);
            }

			return serviceAdapter.createRoleTemplate(roleTemplate);

        } catch (com.prilaro.aurora.service.security.RoleTemplateAlreadyExistsException re) {
            throw new RoleTemplateAlreadyExistsException(getAuroraSession().getAccessToken(), getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re );
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
		}
	}
    /**
     * Returns a list of role templates based on the given options
     * @return List
     * @throws OpenpagesSessionException
     * @throws OpenpagesServiceException
     */
	public List getRoleTemplates(RoleTemplateOptions options)
		throws OpenpagesSessionException, OpenpagesServiceException {
		connect();
		try
		{
			return serviceAdapter.getRoleTemplates(options);
		}
		catch( Exception e )
		{
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
		}
	}

	/**
	 * Returns RoleTemplate deatil corresponding to RoleTemplateId
	 * @param roleTemplateId
	 * @return RoleTemplate
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws RoleTemplateNotFoundException
	 */
	public RoleTemplate getRoleTemplate(RoleTemplateId roleTemplateId, RoleTemplateOptions options)
		throws OpenpagesSessionException, OpenpagesServiceException,
            RoleTemplateNotFoundException {
		connect();
		try {
			return serviceAdapter.getRoleTemplate(roleTemplateId, options);
		} catch (com.prilaro.aurora.service.security.RoleTemplateNotFoundException re) {
			throw new RoleTemplateNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re );
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
		}
	}

	/**
	 * Returns RoleTemplate detail corresponding to roleTemplateName
	 * @param roleTemplateName
	 * @return RoleTemplate
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws RoleTemplateNotFoundException
	 */
	public RoleTemplate getRoleTemplate(String roleTemplateName, RoleTemplateOptions options)
			throws OpenpagesSessionException, OpenpagesServiceException,
            RoleTemplateNotFoundException {
		connect();
		try
		{
			return serviceAdapter.getRoleTemplate(roleTemplateName, options);
		}
		catch( com.prilaro.aurora.service.security.RoleTemplateNotFoundException re ) {
			throw new RoleTemplateNotFoundException( getAuroraSession().getAccessToken(), getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re );
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
		}
	}

	/**
	 * Update RoleTemplate properties.
	 * @param roleTemplate
	 * @return RoleTemplate
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws RoleTemplateNotFoundException
	 */
	public RoleTemplate updateRoleTemplate(RoleTemplate roleTemplate)
		throws OpenpagesSessionException, OpenpagesServiceException,
            RoleTemplateNotFoundException, RoleException {
		// The null check runs before connect(), so a null template never reaches the backend.
		if( roleTemplate == null )
			throw new IllegalArgumentException( "Role Template is null" );

        boolean updateError = false;
		connect();
		RoleTemplate updatedTemplate = null;
        // The ID is read before the try so the finally block can unlock the template even after
        // the update throws.
        RoleTemplateId roleTemplateId = roleTemplate.getRoleTemplateId();
        try {
            // Check if the current user is having the permission to update role templates
            if (!hasPermission(MANAGE_ROLE_TEMPLATE_PERMISSION)) {
                String errorMsg = "Not authorized to create/update role templates";
                throw new Exception(errorMsg);
            }

            updateError = true;  // making sure the role template is unlocked in finally when aurora throws exception.
            updatedTemplate = serviceAdapter.updateRoleTemplate(roleTemplate);
            updateError = false;
            return updatedTemplate;

        } catch (com.prilaro.aurora.service.security.RoleTemplateNotFoundException rtnfe) {
			throw new RoleTemplateNotFoundException( getAuroraSession().getAccessToken(), getErrorMessage(rtnfe.getErrorCode()), rtnfe.getErrorNumber(), rtnfe.getParameters(), rtnfe );
        } catch (com.prilaro.aurora.service.security.RoleException re) {
            throw new RoleException(getAuroraSession().getAccessToken(), getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re );
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
        } finally {
            // Errors from the unlock are swallowed so that they cannot replace the exception
            // already being thrown from the catch blocks above. If the permission check fails,
            // updateError is still false and no unlock is attempted.
            if (updateError) {
                // unlock the role template if an exception while updating role template
                try {
                    unLockRoleTemplate(roleTemplateId);
                } catch (Exception e) {
                    //eating the exception if an exception occurs while unlocking the role template
                }
            }
		}
	}

	/**
	 * Update RoleTemplate ACL
	 * @param newRoleTemplateAcls
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public void updateRoleTemplateAcls(List<RoleTemplateAcl> newRoleTemplateAcls)
		throws OpenpagesSessionException, OpenpagesServiceException, RoleException {
		connect();
		try
		{
            // Check if the current user is having the permission to update role templates
            if (!hasPermission(MANAGE_ROLE_TEMPLATE_PERMISSION)) {
                String errorMsg = "Not authorized to create/update role templates";
                throw new Exception(errorMsg);
            }

			// This overload has no null or empty shortcut. An empty old-ACL list is always sent
			// together with the new list.
			List<RoleTemplateAcl> oldAcls = new ArrayList<RoleTemplateAcl>();
			serviceAdapter.updateRoleTemplateAcls( newRoleTemplateAcls, oldAcls /* passing empty Old ACLs list */ );
		}
        catch (com.prilaro.aurora.service.security.RoleException re) {
            throw new RoleException(getAuroraSession().getAccessToken(), getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re );
        } catch( Exception e ) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
		}
	}

    /**
     * Update Role Template Acls
     * @param newRoleTemplateAcls, oldRoleTemplateAcls
     * @throws OpenpagesSessionException
     * @throws OpenpagesServiceException
     * @throws RoleException    When there is an exception in creating acls
     */
    public void updateRoleTemplateAcls(List<RoleTemplateAcl> newRoleTemplateAcls, List<RoleTemplateAcl> oldRoleTemplateAcls )
            throws OpenpagesSessionException, OpenpagesServiceException, RoleException {
        connect();
        // The no-op shortcuts run after connect() but before the permission check. Both lists
        // null, or both lists empty, returns without checking the permission and without calling
        // the adapter.
        if (newRoleTemplateAcls == null && oldRoleTemplateAcls == null) {
            return;
        }
        if (newRoleTemplateAcls == null) {
            newRoleTemplateAcls = new ArrayList<RoleTemplateAcl>();
        }
        if (oldRoleTemplateAcls == null) {
            oldRoleTemplateAcls = new ArrayList<RoleTemplateAcl>();
        }
        if (newRoleTemplateAcls.size() == 0 && oldRoleTemplateAcls.size() == 0) {
            return;
        }

        try
        {
            // Check if the current user is having the permission to update role templates
            if (!hasPermission(MANAGE_ROLE_TEMPLATE_PERMISSION)) {
                String errorMsg = "Not authorized to create/update role templates";
                throw new Exception(errorMsg);
            }
            // The adapter receives both lists, with a null list passed as an empty one.
            serviceAdapter.updateRoleTemplateAcls(newRoleTemplateAcls, oldRoleTemplateAcls);

        } catch (com.prilaro.aurora.service.security.RoleException re) {
            throw new RoleException(getAuroraSession().getAccessToken(), getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re );
        } catch( Exception e ) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
        }
    }

	/**
	 * Updates roletemplate application permission
	 * @param roleTemplateId
	 * @param appPermissionIds
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws RoleTemplateNotFoundException
	 * @throws RoleException
	 */
	public void updateRoleTemplateAppPermissions(RoleTemplateId roleTemplateId, List<ApplicationPermissionId> appPermissionIds) throws OpenpagesSessionException,
			OpenpagesServiceException, RoleTemplateNotFoundException, RoleException {

		// Unlike the other lock-guarded methods, updateError starts as true. Any failure inside
		// the try below, including a failed permission check, therefore unlocks the template. A
		// null ID throws before the try, and connect() runs before it, so neither of those
		// triggers an unlock.
		boolean updateError = true;
        if (roleTemplateId == null) {
			throw new IllegalArgumentException("Role Template ID is null");
        }

		connect();
		try {
            // Check if the current user is having the permission to update role templates
            if (!hasPermission(MANAGE_ROLE_TEMPLATE_PERMISSION)) {
                String errorMsg = "Not authorized to create/update role templates";
                throw new Exception(errorMsg);
            }

			serviceAdapter.updateRoleTemplateAppPermissions(roleTemplateId, appPermissionIds);
            updateError = false;

        } catch (com.prilaro.aurora.service.security.RoleTemplateNotFoundException rtnfe) {
            throw new RoleTemplateNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rtnfe.getErrorCode()), rtnfe.getErrorNumber(), rtnfe.getParameters(), rtnfe );
        } catch (com.prilaro.aurora.service.security.RoleException re) {
            throw new RoleException(getAuroraSession().getAccessToken(), getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re );
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
        } finally {
            if (updateError) {
                // unlock the role template if an exception while updating role template
                try {
                    unLockRoleTemplate(roleTemplateId);
                } catch (Exception e) {
                    //eating the exception if an exception occurs while unlocking the role template
                }
            }
        }
	}

	/**
	 * Assign list of roles to list of actors.
	 * @param roleTemplateIdList
	 * @param actorIdList
	 * @param folderIdList
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 * @throws RoleAssignmentFailedException
	 */
	public void assignRoles(List<RoleTemplateId> roleTemplateIdList,  List<ActorId> actorIdList, List<ResourceId> folderIdList) throws OpenpagesSessionException,
			OpenpagesServiceException, RoleAssignmentFailedException {
		connect();
 boolean assignError = false;
		// This calls the adapter's lockRoleTemplates directly, so the null or empty check in this
		// class's lockRoleTemplates is not applied to roleTemplateIdList. The flag is raised only
		// after the lock returns, so a failed lock leaves nothing for the finally block to unlock.
		try {

            // Lock the role templates
			serviceAdapter.lockRoleTemplates(roleTemplateIdList);
            assignError = true;             // making sure the role templates are unlocked when aurora throws exception.
			serviceAdapter.assignRoles( roleTemplateIdList, actorIdList, folderIdList );
            assignError = false;
		} catch (com.prilaro.aurora.service.security.RoleAssignmentFailedException rtnfe) {
			throw new RoleAssignmentFailedException( getAuroraSession().getAccessToken(), getErrorMessage(rtnfe.getErrorCode()), rtnfe.getErrorNumber(), rtnfe.getParameters(), rtnfe );
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
        } finally {
            // The unlock runs only when assignRoles itself failed after the lock. On success this
            // method issues no unlock.
            if (assignError) {
                // unlock the role templates if an exception while assigning role templates
                try {
                    unLockRoleTemplates(roleTemplateIdList);
                } catch (Exception e) {
                    //eating the exception if an exception occurs while unlocking the role templates
                }
            }
		}
	}

	/**
	 * All three IDs are checked before connect(), so a null argument never locks anything.
	 */
	public void revokeRole(RoleTemplateId roleTemplateId, ActorId actorId, ResourceId businessUnitId ) throws OpenpagesSessionException,
			OpenpagesServiceException, RoleException {
        boolean revokeError = false;
		if( roleTemplateId == null )
			throw new IllegalArgumentException( "Role Template ID is null" );
		if( actorId == null )
			throw new IllegalArgumentException( "Actor ID is null" );
		if( businessUnitId == null )
			throw new IllegalArgumentException( "Business Unit ID is null" );

		connect();
        try {

            // Locking the role template
            lockRoleTemplate(roleTemplateId);
            // The flag is raised only after the lock succeeds. A failed lock is therefore not
            // followed by an unlock.
            revokeError = true;
            // The adapter takes the business unit before the actor, which is the reverse of this
            // method's own parameter order. Keep the two in step when either signature changes.
            serviceAdapter.revokeRole( roleTemplateId, businessUnitId, actorId );
            revokeError = false;

        } catch (com.prilaro.aurora.service.security.RoleException rtnfe) {
            throw new RoleException(getAuroraSession().getAccessToken(), getErrorMessage(rtnfe.getErrorCode()), rtnfe.getErrorNumber(), rtnfe.getParameters(), rtnfe );
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
        } finally {
            if (revokeError) {
                // unlock the role template if an exception while revoking.
                try {
                    unLockRoleTemplate(roleTemplateId);
                } catch (Exception e) {
                    //eating the exception if an exception occurs while unlocking the role template
                }
            }
        }
	}

	public void revokeRoles(List<RoleAssignmentId> roleAssignmentIds)
			throws OpenpagesSessionException, OpenpagesServiceException,
            RoleException {
        boolean revokeError = false;

		// A null or empty list is rejected before connect() and before any lookup.
		if (roleAssignmentIds == null || roleAssignmentIds.size() == 0) {
			throw new IllegalArgumentException("Role Assignment ID's that are to be revoked is not specified.");
        }

		connect();
		// There is one entry per assignment, not per template. Several assignments of the same
		// template add the same ID more than once, and the whole list is passed on to lock and
		// unlock.
		List<RoleTemplateId> roleTemplateIds = new ArrayList<RoleTemplateId>();
		try {
			RoleAssignmentOptions options = new RoleAssignmentOptions();
			options.setRoleAssignmentIds(roleAssignmentIds);

            // Getting all RoleAssignmentObjects corresponding to roleAssignmentIds
			List<RoleAssignment> roleAssignments = getRoleAssignments(options);

            // Identifying all the role template Ids that to be revoked.
			if (roleAssignments != null && roleAssignments.size() > 0) {
				for (RoleAssignment roleAssignment : roleAssignments) {
					roleTemplateIds.add(roleAssignment.getRoleTemplateId());
				}
                // Locking roletemplates which to be revoked.
				lockRoleTemplates(roleTemplateIds);
			}

            // If no assignments were found, roleTemplateIds is still empty and nothing was locked.
            // A failure in revokeRoles then makes unLockRoleTemplates throw
            // IllegalArgumentException on the empty list, and the catch in the finally block
            // ignores it.
            revokeError = true; //to unlock role template if an exception occurs while revoking.
			serviceAdapter.revokeRoles(roleAssignmentIds);
            revokeError = false;

		} catch (com.prilaro.aurora.service.security.RoleException re) {
            throw new RoleException(getAuroraSession().getAccessToken(), getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re );
        }  catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
        } finally {
            if (revokeError) {
                // unlock the role templates if an exception while revoking.
                try {
                    unLockRoleTemplates(roleTemplateIds);
                }catch(Exception e) {
                    //eating the exception if an exception occurs while unlocking the role templates
                }
            }
        }
	}

	public List<RoleAssignment> getContextGroupRoleAssignments(ActorId contextGroupId) throws OpenpagesSessionException,
			OpenpagesServiceException, ActorNotFoundException {

		// The null check runs before connect(), so a null ID never touches the backend.
		if (contextGroupId == null) {
			throw new IllegalArgumentException("Context Group Id is null");
		}

		connect();
        List<RoleAssignment> roleAssignments = new ArrayList<RoleAssignment>();

		try {
            //Check that the actor exists and is a context group
            ActorVO contextActor = UserGroupCache.getActor(ObjectIdMapper.getVOActorId(contextGroupId));
            // The check runs against the static UserGroupCache, not the backend. An actor missing
            // from the cache counts as not found, and so does one without a context resource ID,
            // meaning it is not a context group.
            if (contextActor == null || contextActor.getContextResourceId() == null) {
                throw new ActorNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(ActorNotFoundException.SECURABLE_ACTOR_NOT_FOUND), null, null, contextGroupId);
			}

            roleAssignments = serviceAdapter.getContextGroupRoleAssignments(contextGroupId);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
		}

        return roleAssignments;
	}

	public List<RoleAssignment> getActorRoleAssignments(ActorId actorId) throws OpenpagesSessionException,
			OpenpagesServiceException, ActorNotFoundException {

		// The null check runs before connect().
		if (actorId == null) {
			throw new IllegalArgumentException("Actor Id is null");
		}
		connect();
        List<RoleAssignment> roleAssignments = new ArrayList<RoleAssignment>();
		try {
            // Existence is checked against UserGroupCache only. An actor that is not in the cache
            // is reported as not found.
            ActorVO actor = UserGroupCache.getActor(ObjectIdMapper.getVOActorId(actorId));
            if (actor == null) {
                throw new ActorNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(ActorNotFoundException.ACTOR_NOT_FOUND), null, null, actorId);
			}

            roleAssignments = serviceAdapter.getActorRoleAssignments(actorId);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
		}

        return roleAssignments;
	}

	public List<RoleAssignmentFolder> getTargetFoldersForRoleAssignments(SetId setId, ResourceId contextResourceId,
			 ContentTypeId contentTypeId, List<Condition> conditions) throws OpenpagesSessionException, OpenpagesServiceException {

		if (setId == null)
			throw new IllegalArgumentException("Set Id is null");

		if (contentTypeId == null)
			throw new IllegalArgumentException("Child Object Type Id is null");

		connect();

		try {
			// The content type ID is copied into an AssetTypeId because the adapter takes the
			// backend ID type.
			AssetTypeId childObjTypeId = new AssetTypeId(contentTypeId.getId());

            // Only setId and contentTypeId are checked. contextResourceId and conditions are
            // passed through as given, null included.
            return serviceAdapter.getTargetFoldersForRoleAssignments(
				setId, contextResourceId, childObjTypeId, conditions
			);

		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
		}
	}

	public List<RoleAssignmentFolder> getTargetFoldersForRoleAssignments(
			RoleAssignmentFolderSearchOptions options) throws OpenpagesSessionException,
			OpenpagesServiceException {
		// The null check runs before connect().
		if( options == null )
			throw new IllegalArgumentException( "options is null" );

		connect();
		try
		{
			return serviceAdapter.getTargetFoldersForRoleAssignments( options );
		}
		catch( Exception e )
		{
			throw new OpenpagesServiceException( getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
		}
	}

	public List<RoleAssignment> getRoleAssignments(RoleAssignmentOptions options) throws OpenpagesSessionException,
			OpenpagesServiceException {
		connect();
        List<RoleAssignment> roleAssignments = new ArrayList<RoleAssignment>();

		try {
            roleAssignments = serviceAdapter.getRoleAssignments(options);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
		}

        return roleAssignments;
	}

	public void disableRoleTemplate(RoleTemplateId roleTemplateId)
			throws OpenpagesSessionException, OpenpagesServiceException,
            RoleTemplateNotFoundException, RoleException {
        boolean disableError = false;

		if( roleTemplateId == null )
			throw new IllegalArgumentException( "Role Template ID is null" );

		connect();
        try {

            // Locking the role template
            lockRoleTemplate(roleTemplateId);
            // The flag is raised after the lock succeeds, so the finally block unlocks only when
            // the disable itself failed. On success no unlock is issued here.
            disableError = true;
            serviceAdapter.disableRoleTemplate( roleTemplateId );
            disableError = false;

        } catch (com.prilaro.aurora.service.security.RoleTemplateNotFoundException rtnfe) {
            throw new RoleTemplateNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rtnfe.getErrorCode()), rtnfe.getErrorNumber(), rtnfe.getParameters(), rtnfe );
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
        } finally {
            if (disableError) {
                try {
                    unLockRoleTemplate(roleTemplateId);
                } catch (Exception e) {
                    //eating the exception if an exception occurs while unlocking the role template
                }
            }
        }
	}

	public void enableRoleTemplate(RoleTemplateId roleTemplateId)
			throws OpenpagesSessionException, OpenpagesServiceException,
            RoleTemplateNotFoundException, RoleException {
        boolean enableError = false;

		if ( roleTemplateId == null ) {
			throw new IllegalArgumentException( "Role Template ID is null" );
        }

		connect();
		try
		{

            // Locking the role template
            lockRoleTemplate(roleTemplateId);
            // This uses the same lock-then-act pattern as disableRoleTemplate. The unlock runs
            // only when the enable call threw.
            enableError = true;
            serviceAdapter.enableRoleTemplate( roleTemplateId );
            enableError = false;

		} catch( com.prilaro.aurora.service.security.RoleTemplateNotFoundException re ) {
			throw new RoleTemplateNotFoundException( getAuroraSession().getAccessToken(), getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re );
        } catch(Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
        } finally {
            if (enableError) {
                try {
                    unLockRoleTemplate(roleTemplateId);
                } catch (Exception e) {
                    //eating the exception if an exception occurs while unlocking the role template
                }
            }
        }
	}

	public void lockRoleTemplate(RoleTemplateId roleTemplateId) throws OpenpagesSessionException,
            OpenpagesServiceException, RoleTemplateNotFoundException {
		// The null check runs before connect().
		if( roleTemplateId == null ) {
			throw new IllegalArgumentException( "Role Template ID is null" );
        }

		connect();
		try
		{
			serviceAdapter.lockRoleTemplate( roleTemplateId );
		}
		catch( com.prilaro.aurora.service.security.RoleTemplateNotFoundException re )
		{
			throw new RoleTemplateNotFoundException( getAuroraSession().getAccessToken(), getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re );
		} catch(Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
		}
	}

	public void lockRoleTemplates(List<RoleTemplateId> roleTemplateIds) throws OpenpagesSessionException,
            OpenpagesServiceException, RoleTemplateNotFoundException {
		// A null or empty list is rejected before connect(). revokeRoles relies on this check:
		// with no templates found, its unlock call throws here and that exception is ignored.
		if( roleTemplateIds == null || roleTemplateIds.size() == 0) {
			throw new IllegalArgumentException( "No role templates to lock" );
        }

		connect();
		try
		{
			serviceAdapter.lockRoleTemplates( roleTemplateIds );
		}
		catch( com.prilaro.aurora.service.security.RoleTemplateNotFoundException re )
		{
			throw new RoleTemplateNotFoundException( getAuroraSession().getAccessToken(), getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re );
		} catch(Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
		}
	}

	public void unLockRoleTemplate(RoleTemplateId roleTemplateId) throws OpenpagesSessionException,
            OpenpagesServiceException, RoleTemplateNotFoundException {
		// The null check runs before connect(). Callers in this class invoke it from finally
		// blocks and ignore any exception it throws.
		if( roleTemplateId == null ) {
			throw new IllegalArgumentException( "Role Template ID is null" );
        }

		connect();
		try
		{
			serviceAdapter.unlockRoleTemplate( roleTemplateId );
		}
		catch( com.prilaro.aurora.service.security.RoleTemplateNotFoundException re )
		{
			throw new RoleTemplateNotFoundException( getAuroraSession().getAccessToken(), getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re );
        }
        catch(Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
		}
	}

	public void unLockRoleTemplates(List<RoleTemplateId> roleTemplateIds) throws OpenpagesSessionException,
            OpenpagesServiceException, RoleTemplateNotFoundException {
		// A null or empty list is rejected with IllegalArgumentException before connect().
		if( roleTemplateIds == null || roleTemplateIds.size() == 0) {
			throw new IllegalArgumentException( "No role templates to unlock" );
        }

		connect();
		try
		{
			serviceAdapter.unlockRoleTemplates( roleTemplateIds );
		}
		catch( com.prilaro.aurora.service.security.RoleTemplateNotFoundException re )
		{
			throw new RoleTemplateNotFoundException( getAuroraSession().getAccessToken(), getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re );
        }
        catch(Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
		}
	}

	public void deleteRoleTemplate(RoleTemplateId roleTemplateId)
			throws OpenpagesSessionException, OpenpagesServiceException,
            RoleTemplateNotFoundException, RoleException {
        boolean deleteError = false;

		if( roleTemplateId == null )
			throw new IllegalArgumentException( "Role Template ID is null" );

		connect();
		try
		{
            // Locking the role template
            lockRoleTemplate(roleTemplateId);
            // This uses the same lock-then-act pattern. The unlock runs only when the delete call
            // threw.
            deleteError = true;
            serviceAdapter.deleteRoleTemplate( roleTemplateId );
            deleteError = false;
		}
		catch( com.prilaro.aurora.service.security.RoleTemplateNotFoundException re )
		{
			throw new RoleTemplateNotFoundException( getAuroraSession().getAccessToken(), getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re );
        } catch (Exception e){
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
        } finally {
            if (deleteError) {
                // unlock the role template if an exception while deleting.
                try {
                    unLockRoleTemplate(roleTemplateId);
                } catch (Exception e) {
                    //eating the exception if an exception occurs while unlocking the role template
        }
            }
        }
	}

    public List getActorAcls(ActorAclOptions actorAclOptions) throws ActorAclNotFoundException, OpenpagesSessionException,
			OpenpagesServiceException {
        // The null check runs before connect().
        if (actorAclOptions == null)
            throw new IllegalArgumentException("actorAclOptions is null");
		connect();
		try
		{
            return serviceAdapter.getActorAcls(actorAclOptions);
        }
        catch (com.prilaro.aurora.service.security.ActorAclNotFoundException ae)
        {
            // A missing ACL is mapped to the SDK ActorAclNotFoundException with the backend's
            // code, number and parameters.
            throw new ActorAclNotFoundException( getAuroraSession().getAccessToken(), getErrorMessage(ae.getErrorCode()), ae.getErrorNumber(), ae.getParameters(), ae );
		}
		catch( Exception e )
		{
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
		}
    }

    public ActorAcl getEffectiveActorAcl(ActorId securableActorId) throws OpenpagesSessionException,
            OpenpagesServiceException {
        // The null check runs before connect().
        if (securableActorId == null)
            throw new IllegalArgumentException("SecurableActorId is null");
        connect();
        try
        {
            return serviceAdapter.getEffectiveActorAcl(securableActorId);
        }
        catch( Exception e )
        {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
        }
    }

    public boolean isSecurityAdministrator() throws OpenpagesSessionException,
            OpenpagesServiceException {
        connect();
        try
        {
            return serviceAdapter.isSecurityAdministrator();
        }
        catch( Exception e )
        {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
        }
    }

    public boolean isSecurityAdministrator(ActorId securableActorId) throws OpenpagesSessionException,
            OpenpagesServiceException {
        connect();
        try
        {
            return serviceAdapter.isSecurityAdministrator(securableActorId);
        }
        catch( Exception e )
        {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
        }
    }

    public List createActorAcls(List actorAclList) throws ActorAclAlreadyExistException, ActorNotFoundException,
            IllegalOperationException, InvalidActorAclException, OpenpagesSessionException, OpenpagesServiceException {
        // The null check runs before connect(). An empty list is passed to the adapter.
        if (actorAclList == null)
            throw new IllegalArgumentException("actorAclList is null");
		connect();
		try
		{
            return serviceAdapter.createActorAcls(actorAclList);
        } catch (com.prilaro.aurora.service.security.InvalidActorAclException iae) {
            // Each backend exception type maps to the SDK type of the same name, with the message
            // looked up from the backend's error code.
            throw new InvalidActorAclException(getAuroraSession().getAccessToken(), getErrorMessage(iae.getErrorCode()), iae.getErrorNumber(), iae.getParameters(), iae);
        } catch (com.prilaro.aurora.service.common.IllegalOperationException ae) {
            throw new IllegalOperationException( getAuroraSession().getAccessToken(), getErrorMessage(ae.getErrorCode()), ae.getErrorNumber(), ae.getParameters(), ae );
        } catch (com.prilaro.aurora.service.security.ActorAclAlreadyExistException aae) {
            throw new ActorAclAlreadyExistException( getAuroraSession().getAccessToken(), getErrorMessage(aae.getErrorCode()), aae.getErrorNumber(), aae.getParameters(), aae );
        } catch (com.prilaro.aurora.service.security.ActorNotFoundException ae) {
            throw new ActorNotFoundException( getAuroraSession().getAccessToken(), getErrorMessage(ae.getErrorCode()), ae.getErrorNumber(), ae.getParameters(), ae );
    }
		catch( Exception e )
		{
            throw new OpenpagesServiceException( getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
		}
    }

    public ActorAcl updateActorAcl(ActorAcl newActorAcl) throws ActorAclNotFoundException, IllegalOperationException,
            InvalidActorAclException, OpenpagesSessionException, OpenpagesServiceException {
		// The null check runs before connect().
		if (newActorAcl == null)
            throw new IllegalArgumentException("newActorAcl is null");
		connect();
		try
		{
            return serviceAdapter.updateActorAcl(newActorAcl);
		}
		catch( com.prilaro.aurora.service.security.InvalidActorAclException iae)
		{
			throw new InvalidActorAclException( getAuroraSession().getAccessToken(), getErrorMessage(iae.getErrorCode()), iae.getErrorNumber(), iae.getParameters(), iae );
		}
        catch (com.prilaro.aurora.service.security.ActorAclNotFoundException ane) {
            throw new ActorAclNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(ane.getErrorCode()), ane.getErrorNumber(), ane.getParameters(), ane );
        } catch (com.prilaro.aurora.service.common.IllegalOperationException ae) {
            throw new IllegalOperationException(getAuroraSession().getAccessToken(), getErrorMessage(ae.getErrorCode()), ae.getErrorNumber(), ae.getParameters(), ae );
		}
		catch( Exception e )
		{
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
		}
	}

	public void revokeActorAcls(List actorAclIdList) throws ActorAclNotFoundException, IllegalOperationException,
			OpenpagesSessionException, OpenpagesServiceException {
        // The null check runs before connect(). An empty list is passed to the adapter.
        if (actorAclIdList == null)
            throw new IllegalArgumentException("actorAclIdList is null");
        connect();
        try
        {
            serviceAdapter.revokeActorAcls(actorAclIdList);
        }
        catch (com.prilaro.aurora.service.security.ActorAclNotFoundException ane) {
            throw new ActorAclNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(ane.getErrorCode()), ane.getErrorNumber(), ane.getParameters(), ane );
        } catch (com.prilaro.aurora.service.common.IllegalOperationException ae) {
            // The adapter's own error code is replaced by -22020 for the message lookup. Its error
            // number, parameters and cause are kept.
            throw new IllegalOperationException(getAuroraSession().getAccessToken(),
                        															getErrorMessage(IllegalOperationException.USER_NO_PERM_TO_REVOKE_OWN_ACCESS),
                        															ae.getErrorNumber(), ae.getParameters(), ae );
        }
        catch( Exception e )
        {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
        }
    }

    public boolean isSuperUser( ActorId actorId ) throws OpenpagesSessionException, OpenpagesServiceException {
    	connect();
    	try
    	{
    		// The SDK ID is converted to the backend ID type before the check.
    		return serviceAdapter.isSuperUser( ObjectIdMapper.getVOActorId(actorId) );
    	}
    	catch( Exception e )
    	{
    		throw new OpenpagesServiceException( getAuroraSession().getAccessToken(), 
    																			getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
                    															null, e );
    	}
    }


    //-------------------------------------------------------
    // Utility functions
    //-------------------------------------------------------
    private ArrayList<ActorVO> filterOutEntityGroups(ArrayList<ActorVO> actorsList) {
	// A null input yields a new empty list rather than null. Callers pass the result straight to
	// SecurityMapper.
	if (actorsList == null) {
	    return new ArrayList<ActorVO>();
	}
	ArrayList<ActorVO> actorVOList = new ArrayList<ActorVO>();

	for (Object actorObject : actorsList) {
	    // The callers pass raw lists, so the element type is only checked here. An element that is
	    // not an ActorVO throws ClassCastException, which the callers wrap in
	    // OpenpagesServiceException.
	    ActorVO actorVO = (ActorVO) actorObject;

	    // An entity group is taken to be a GroupVO with a non-null context resource ID. Only those
	    // are dropped. Users are always kept, even when they carry a context resource ID. The
	    // input list is never modified; a new list is returned.
	    if (actorVO instanceof GroupVO && (actorVO.getContextResourceId() != null))
		continue;
	    else
		actorVOList.add(actorVO);
	}
	return actorVOList;
    }

    /**
     * Get the list of actors the input actor impersonates.
     * @param actorId
     * @return List<ActorId>
     */
	public List<ActorId> getActorImpersonations(ActorId actorId) throws OpenpagesSessionException, OpenpagesServiceException{
		
		connect();

		try {
			List<ActorId> impersonates = new ArrayList<ActorId>();
			
			List<com.prilaro.aurora.common.objectid.ActorId> impersonatesVOs  = 
				serviceAdapter.getActorImpersonations(ObjectIdMapper.getVOActorId(actorId));
			
			// A null result from the adapter gives an empty list. Callers never receive null from
			// this method.
			if (impersonatesVOs != null){
				for(com.prilaro.aurora.common.objectid.ActorId impersonated: impersonatesVOs){
					// Each backend ID is mapped to the SDK ActorId, and the adapter's order is
					// preserved.
					ActorId sdkId = ObjectIdMapper.getSDKActorId(impersonated);
					impersonates.add(sdkId);
				}
				return impersonates;
			}
            return impersonates;

		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
		}
	}

    public void removeSecurityTokensForSession()
            throws OpenpagesSessionException, OpenpagesServiceException {
        connect();
        try {
            serviceAdapter.removeSecurityTokens();
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
	}

    public ActorVO getSecurityDomain(RoleAssignmentFolder targetFolder)
            throws ActorNotFoundException, OpenpagesSessionException,
            OpenpagesServiceException {
        connect();
        try {
            return serviceAdapter.getSecurityDomain(targetFolder);
		}
        catch (Exception e)
		{
			throw new OpenpagesServiceException( getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e );
		}
	}

    public ActorAclModel getActorPermissionOnGroups()
            throws OpenpagesSessionException, OpenpagesServiceException {
        connect();
        try {
            return serviceAdapter.getActorPermissionOnGroups();
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

    public ActorAclModel getActorPermissionOnActor(ActorId targetActorId)
            throws OpenpagesSessionException, OpenpagesServiceException {
        // targetActorId is not checked for null here.
        connect();
        try {
            return serviceAdapter.getActorPermissionOnActor(targetActorId);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }

}
