package com.prilaro.aurora.service.security;

import com.prilaro.aurora.common.AuroraLoginException;
import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AppPermissionId;
import com.prilaro.aurora.common.valueobject.ActorAppPermissionVO;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.AppPermissionVO;
import com.prilaro.aurora.common.valueobject.GroupVO;
import com.prilaro.aurora.common.valueobject.NamespaceVO;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.framework.Service;
import com.prilaro.sdk.common.ObjectNotFoundException;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.SetId;
import com.prilaro.sdk.search.ActorSearchResults;
import com.prilaro.sdk.search.IActorSearchCriteria;
import com.prilaro.sdk.security.ActorAcl;
import com.prilaro.sdk.security.ActorAclModel;
import com.prilaro.sdk.security.ActorAclOptions;
import com.prilaro.sdk.security.PasswordPolicy;
import com.prilaro.sdk.security.PasswordPolicyException;
import com.prilaro.sdk.security.SecurityLogOptions;
import com.prilaro.sdk.security.role.RoleAssignmentFolder;
import com.prilaro.sdk.security.role.RoleAssignmentFolderSearchOptions;
import com.prilaro.sdk.security.role.RoleAssignmentOptions;
import com.prilaro.sdk.security.role.RoleTemplate;
import com.prilaro.sdk.security.role.RoleTemplateId;
import com.prilaro.sdk.security.role.RoleTemplateOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SecurityService interface. Please see implementation for
 * detail documentation on all methods.
 */
public interface ISecurityService extends Service 
{
	/**
	 * set permission to actor
	 */
	void setPermission(AuroraAccessToken accessToken, AppPermissionVO appPerm) throws SecurityServiceException;

	/**
	 *
	 * @param accessToken
	 * @param id
	 * @return
	 * @throws SecurityServiceException
	 */
	AppPermissionVO getPermission(AuroraAccessToken accessToken, AppPermissionId id) throws SecurityServiceException;

	/**
	 *
	 * @param accessToken
	 * @param permission name
	 * @return
	 * @throws SecurityServiceException
	 */
	AppPermissionVO getPermission(AuroraAccessToken accessToken, String permission) throws SecurityServiceException;

	/**
	 * add a namespace
	 * @param accessToken
	 * @param namespace
	 * @throws SecurityServiceException 
	 * 	 - NamespaceAlreadyExistException. 
	 *   - Other errors if there is a problem.
	 */
	void addNamespace(AuroraAccessToken accessToken, NamespaceVO namespace)		
			throws NamespaceAlreadyExistException, SecurityServiceException;
	
	/**
	 * login
	 */
	AuroraAccessToken login(AuroraAccessToken accessToken, LoginInfo loginInfo)
			throws IllegalOperationException, AuroraLoginException, SecurityServiceException;
	
	/**
	 * logout
	 */
	void logout(AuroraAccessToken accessToken);

	/**
	 * @param accessToken
	 * @param userName
	 * @return
	 * @throws SecurityServiceException
	 */
	ActorVO getUser(AuroraAccessToken accessToken, String userName)
			throws ActorNotFoundException, SecurityServiceException;

	/**
	 * @param accessToken
	 * @return
	 * @throws SecurityServiceException
	 */
	ArrayList getUsers(AuroraAccessToken accessToken) throws SecurityServiceException;

	/**
	 * @param accessToken
	 * @param groupName
	 * @return
	 * @throws SecurityServiceException
	 */
	ActorVO getGroup(AuroraAccessToken accessToken, String groupName)
			throws ActorNotFoundException, SecurityServiceException;

	/**
	 * @param accessToken
	 * @return
	 * @throws SecurityServiceException
	 */
	ArrayList getGroups(AuroraAccessToken accessToken)
			throws SecurityServiceException;

	/**
	 * @param accessToken
	 * @return
	 * @throws SecurityServiceException
	 */
	ArrayList getTopLevelGroups(AuroraAccessToken accessToken)
			throws SecurityServiceException;


	/**
	 * Fetch all accessible groups
	 * @param accessToken
	 * @param entityGroupFlag needs to be included or not
	 * @return
	 * @throws SecurityServiceException
	 */
	List getAllAccessibleGroups(AuroraAccessToken accessToken, boolean entityGroupFlag)
			throws SecurityServiceException;


	/**
	 * @param accessToken
	 * @param folder
	 * @return
	 * @throws SecurityServiceException
	 */
	ActorVO getSecurityDomain(AuroraAccessToken accessToken, RoleAssignmentFolder folder)
			throws ActorNotFoundException, SecurityServiceException;

	/**
	 * @param accessToken
	 * @param user
	 * @return
	 * @throws SecurityServiceException
	 */
	UserVO addUser(AuroraAccessToken accessToken, ActorVO user)
			throws ActorAlreadyExistException, IllegalOperationException,
			SecurityServiceException, IllegalActorPropertiesException;

	/**
	 special adding user to group api
	 */
	UserVO addUser(AuroraAccessToken accessToken, ActorId groupId, ActorVO user)
			throws ActorAlreadyExistException, IllegalOperationException,
			SecurityServiceException, IllegalActorPropertiesException;


	/**
	 * special adding subgroup to group
	 */
	GroupVO addGroup(AuroraAccessToken accessToken,ActorId parentId, ActorVO group)
			throws ActorAlreadyExistException, IllegalOperationException,
			SecurityServiceException, IllegalActorPropertiesException;


	/**
	 * @param accessToken
	 * @param group
	 * @return
	 * @throws SecurityServiceException
	 */
	GroupVO addGroup(AuroraAccessToken accessToken, ActorVO group)
			throws ActorAlreadyExistException, IllegalOperationException,
			SecurityServiceException, IllegalActorPropertiesException;

	/**
	 * @param accessToken
	 * @param updActor 
	 * @return
	 * @throws SecurityServiceException
	 */
	ActorVO updateActor(AuroraAccessToken accessToken, ActorVO updActor)
			throws ActorNotFoundException, IllegalOperationException,
			SecurityServiceException, PasswordPolicyException;
	
	/**
	 * @param accessToken
	 * @param actorsToDelete 
	 * @throws SecurityServiceException
	 */
	void deleteActor(AuroraAccessToken accessToken, List actorsToDelete)
			throws SecurityServiceException;
	
	/**
	 * @param accessToken
	 * @param groupName
	 * @param memberName
	 * @throws SecurityServiceException
	 */
	void addGroupMember(AuroraAccessToken accessToken, String groupName,
			String memberName) throws ActorNotFoundException,
			MemberAlreadyExistsException, InvalidMembershipException,
			SecurityServiceException;
	
	/**
	 * @param accessToken
	 * @param groupId
	 * @param memberId
	 * @throws ActorNotFoundException
	 * @throws MemberAlreadyExistsException
	 * @throws InvalidMembershipException
	 * @throws SecurityServiceException
	 */
	void addGroupMember(AuroraAccessToken accessToken, ActorId groupId, ActorId memberId)
			throws ActorNotFoundException, MemberAlreadyExistsException,
			InvalidMembershipException, SecurityServiceException;

	/**
	 * remove group membership
	 * 
	 * @param accessToken
	 * @param groupId group, root of membership to be removed 
	 * @param memberId actor, whose membership to be revoked
	 * @throws ActorNotFoundException
	 * @throws MemberNotFoundException
	 * @throws SecurityServiceException
	 */
	void removeGroupMember(AuroraAccessToken accessToken, ActorId groupId, ActorId memberId)
			throws ActorNotFoundException, MemberNotFoundException,
			SecurityServiceException;
	
	/**
	 * @param accessToken
	 * @param groupId
	 * @return
	 * @throws SecurityServiceException
	 */
	ArrayList getAllGroupMembers(AuroraAccessToken accessToken, ActorId groupId)
			throws SecurityServiceException;

	/**
	 * get all groups members excluding all entity groups
	 * @param accessToken
	 * @param groupId
	 * @return
	 * @throws SecurityServiceException
	 */
	ArrayList getAllGroupMembersExcludingEntityGroups(AuroraAccessToken accessToken, ActorId groupId)
			throws SecurityServiceException;
	
	/**
	 * @param accessToken
	 * @throws SecurityServiceException
	 */
	ArrayList enumerateActors(AuroraAccessToken accessToken)
			throws SecurityServiceException;
	
	/**
	 * @param accessToken
	 * @param permission
	 * @throws SecurityServiceException
	 */
	void addPermission(AuroraAccessToken accessToken, AppPermissionVO permission)
			throws SecurityServiceException;
	
	/**
	 * @param accessToken -
	 *            access token
	 * @param actorId -
	 *            ActorId
	 * @param permission -
	 *            operation[permission]
	 * @return true - if operation is allowed, false otherwise
	 * @throws SecurityServiceException
	 */
	boolean hasPermission(AuroraAccessToken accessToken, ActorId actorId,
			String permission) throws SecurityServiceException;
	
	/**
	 * @param accessToken
	 * @param actorId
	 * @param permissionId
	 * @return
	 * @throws SecurityServiceException
	 */
	boolean hasPermission(AuroraAccessToken accessToken, ActorId actorId,
			AppPermissionId permissionId) throws SecurityServiceException;

	/**
	 * @param accessToken
	 * @param actorId
	 * @return
	 * @throws SecurityServiceException
	 */
	ActorAppPermissionVO getActorPermissions(AuroraAccessToken accessToken,
			ActorId actorId) throws SecurityServiceException;
	/**
	 * Same return type and exception as getActorPermissions just above, so callers can use either
	 * result in the same way. Like getActorPermissions, it takes the imported
	 * com.prilaro.aurora.common.objectid.ActorId, not the fully qualified
	 * com.prilaro.sdk.security.ActorId used by the role and ACL methods. The explicit public
	 * modifier has no effect because interface methods are always public. Since the Local and
	 * Remote views both extend this interface, changing this signature changes both.
	 */
	public ActorAppPermissionVO getActorPermissionsNotInherited(AuroraAccessToken accessToken, ActorId actorId) throws SecurityServiceException;
	
	/**
	 * @param accessToken
	 * @param id
	 * @return
	 * @throws SecurityServiceException
	 */
	HashMap getActorPermissionList(AuroraAccessToken accessToken, ActorId id)
			throws SecurityServiceException;
	
	/**
	 * @param accessToken
	 * @param userName
	 * @param oldEncrption
	 * @param oldPassword
	 * @throws SecurityServiceException
	 */
	void updatePasswdEncryption(AuroraAccessToken accessToken, String userName,
			String newEncrption, String oldEncrption, String oldPassword, int encrptnVersion)
			throws SecurityServiceException;
	
	/**
	 * Lock given user
	 * @param accessToken
	 * @param user
	 * @throws ActorNotFoundException
	 * @throws ActorAlreadyLockedException
	 * @throws IllegalOperationException
	 * @throws SecurityServiceException
	 */
	ActorVO lockUser(AuroraAccessToken accessToken, ActorId user)
			throws ActorNotFoundException, ActorAlreadyLockedException, IllegalOperationException, SecurityServiceException;
	
	/**
	 * Unlock given user
	 * @param accessToken
	 * @param user
	 * @throws ActorNotFoundException
	 * @throws IllegalOperationException
	 * @throws SecurityServiceException
	 */
	ActorVO unLockUser(AuroraAccessToken accessToken, ActorId user)
			throws ActorNotFoundException, IllegalOperationException, SecurityServiceException;
	
	/**
	 * Return Password Policy stored in system
	 * @param accessToken
	 * @throws SecurityServiceException
	 */
	PasswordPolicy getPasswordPolicy(AuroraAccessToken accessToken)
			throws SecurityServiceException;

	/**
	 * 
	 * @param accessToken
	 * @param user
	 * @param options
	 * @return
	 * @throws SecurityServiceException
	 */
	List getUserActivityLog(AuroraAccessToken accessToken,
			com.prilaro.aurora.common.objectid.ActorId user,
			SecurityLogOptions options) throws SecurityServiceException;

	/**
	 * 
	 * @param accessToken
	 * @param options
	 * @return
	 * @throws SecurityServiceException
	 */
	List getUserActivitySummary(AuroraAccessToken accessToken,
			SecurityLogOptions options) throws SecurityServiceException;

	/**
	 * 	
	 * @param accessToken
	 * @param criteria
	 * @return
	 * @throws SecurityServiceException
	 */
	ActorSearchResults searchActors(AuroraAccessToken accessToken,
			IActorSearchCriteria criteria) throws SecurityServiceException;

	/**
	 * 	
	 * @param accessToken
	 * @param roleTemptlate
	 * @return
	 * @throws RoleTemplateAlreadyExistsException
	 * @throws SecurityServiceException
	 */
	RoleTemplate createRoleTemplate(AuroraAccessToken accessToken,
			RoleTemplate roleTemptlate) throws RoleTemplateAlreadyExistsException,
			SecurityServiceException;

	/**
	 * 	
	 * @param accessToken
	 * @param options
	 * @return
	 * @throws SecurityServiceException
	 */
	List getRoleTemplates(AuroraAccessToken accessToken,
			RoleTemplateOptions options) throws SecurityServiceException;

	/**
	 * 	
	 * @param accessToken
	 * @param roleTemplateName
	 * @param options
	 * @return
	 * @throws RoleTemplateNotFoundException
	 * @throws SecurityServiceException
	 */
	RoleTemplate getRoleTemplate(AuroraAccessToken accessToken,
			String roleTemplateName, RoleTemplateOptions options)
			throws RoleTemplateNotFoundException, SecurityServiceException;

	/**
	 * 	
	 * @param accessToken
	 * @param roleTemplateId
	 * @param options
	 * @return
	 * @throws RoleTemplateNotFoundException
	 * @throws SecurityServiceException
	 */
	RoleTemplate getRoleTemplate(AuroraAccessToken accessToken,
			RoleTemplateId roleTemplateId, RoleTemplateOptions options)
			throws RoleTemplateNotFoundException, SecurityServiceException;

	/**
	 * 	
	 * @param accessToken
	 * @param roleTemplate
	 * @return
	 * @throws RoleTemplateNotFoundException
	 * @throws SecurityServiceException
	 */
	RoleTemplate updateRoleTemplate(AuroraAccessToken accessToken,
			RoleTemplate roleTemplate) throws RoleTemplateNotFoundException,
			RoleException,
			SecurityServiceException;

	/**
	 * 
	 * @param accessToken
	 * @param roleTemplateIds
	 * @param acls
	 * @throws SecurityServiceException
	 */
	void updateRoleTemplateAcls(AuroraAccessToken accessToken,
			List roleTemplateIds, List acls)
			throws RoleException, SecurityServiceException;

	/**
	 * 
	 * @param accessToken
	 * @param roleTemplateId
	 * @param appPermissionAcls
	 * @throws RoleTemplateNotFoundException
	 * @throws SecurityServiceException
	 */
	void updateRoleTemplateAppPermissions(AuroraAccessToken accessToken,
			RoleTemplateId roleTemplateId, List appPermissionAcls)
			throws RoleTemplateNotFoundException, RoleException,
			SecurityServiceException;

	/**
	 * 
	 * @param accessToken
	 * @param roleTemplateId
	 * @throws RoleTemplateNotFoundException
	 * @throws SecurityServiceException
	 */
	void enableRoleTemplate(AuroraAccessToken accessToken,
			RoleTemplateId roleTemplateId)
			throws RoleTemplateNotFoundException, RoleException,
			SecurityServiceException;

	/**
	 * 
	 * @param accessToken
	 * @param roleTemplateId
	 * @throws RoleTemplateNotFoundException
	 * @throws SecurityServiceException
	 */
	void disableRoleTemplate(AuroraAccessToken accessToken,
			RoleTemplateId roleTemplateId)
			throws RoleTemplateNotFoundException, RoleException,
			SecurityServiceException;

	/**
	 * 
	 * @param accessToken
	 * @param roleTemplateId
	 * @throws RoleTemplateNotFoundException
	 * @throws SecurityServiceException
	 */
	void lockRoleTemplate(AuroraAccessToken accessToken,
			RoleTemplateId roleTemplateId)
			throws RoleTemplateNotFoundException, SecurityServiceException;

	/**
	 * 
	 * @param accessToken
	 * @param roleTemplateIds
	 * @throws RoleTemplateNotFoundException
	 * @throws SecurityServiceException
	 */
	void lockRoleTemplates(AuroraAccessToken accessToken,
			List roleTemplateIds)
			throws RoleTemplateNotFoundException, SecurityServiceException;

	/**
	 * 
	 * @param accessToken
	 * @param roleTemplateIds
	 * @throws RoleTemplateNotFoundException
	 * @throws SecurityServiceException
	 */
	void unlockRoleTemplates(AuroraAccessToken accessToken,
			List roleTemplateIds)
			throws RoleTemplateNotFoundException, SecurityServiceException;

	/**
	 * 
	 * @param accessToken
	 * @param roleTemplateId
	 * @throws RoleTemplateNotFoundException
	 * @throws SecurityServiceException
	 */
	void unlockRoleTemplate(AuroraAccessToken accessToken,
			RoleTemplateId roleTemplateId)
			throws RoleTemplateNotFoundException, SecurityServiceException;

	/**
	 * 
	 * @param accessToken
	 * @param roleTemplateId
	 * @throws RoleTemplateNotFoundException
	 * @throws SecurityServiceException
	 */
	void deleteRoleTemplate(AuroraAccessToken accessToken,
			RoleTemplateId roleTemplateId)
			throws RoleTemplateNotFoundException, RoleException,
			SecurityServiceException;

	/**
	 * 
	 * @param accessToken
	 * @param roleTemplateIds
	 * @param contextGroupIds
	 * @param actorIds
	 * @throws RoleAssignmentFailedException
	 * @throws SecurityServiceException
	 */
	void assignRoles(AuroraAccessToken accessToken,
			List roleTemplateIds, List contextGroupIds, List actorIds)
			throws RoleAssignmentFailedException, SecurityServiceException;

	/**
	 * 
	 * @param accessToken
	 * @param roleAssignments
	 * @throws RoleException
	 * @throws SecurityServiceException
	 */
	void revokeRoles(AuroraAccessToken accessToken,
			List roleAssignments)
			throws RoleException, SecurityServiceException;

	/**
	 * 
	 * @param accessToken
	 * @param roleTemplateId
	 * @param resourceId
	 * @param actorId
	 * @throws RoleException
	 * @throws SecurityServiceException
	 */
	void revokeRole(AuroraAccessToken accessToken,
			RoleTemplateId roleTemplateId,
			ResourceId resourceId,
			com.prilaro.sdk.security.ActorId actorId)
			throws RoleException, SecurityServiceException;

	/**
	 * 
	 * @param accessToken
	 * @param contextGroupId
	 * @return
	 * @throws SecurityServiceException
	 */
	List getContextGroupRoleAssignments(AuroraAccessToken accessToken,
			com.prilaro.sdk.security.ActorId contextGroupId)
			throws SecurityServiceException;

	/**
	 * 
	 * @param accessToken
	 * @param actorId
	 * @return
	 * @throws SecurityServiceException
	 */
	List getActorRoleAssignments(AuroraAccessToken accessToken,
			com.prilaro.sdk.security.ActorId actorId)
			throws SecurityServiceException;

	/**
	 * 
	 * @param accessToken
	 * @param options
	 * @return
	 * @throws SecurityServiceException
	 */
	List getRoleAssignments(AuroraAccessToken accessToken,
			RoleAssignmentOptions options)
			throws SecurityServiceException;

	/**
	 * Returns possible target folders for role assignment.
	 * The list of folders is returned for given resources and/or users.
	 * @param accessToken - Access token
	 * @param setId - Set Id. This parameter is required only when resourceId is not set.
	 * @param resourceId - Resource Id
	 * @param contentTypeId - Content Type Id
	 * @param actors - list of ActorId objects. Can be empty
	 * @return List of Folder ID objects
	 * @throws SecurityServiceException In case of unexpected error
	 */
	List getTargetFoldersForRoleAssignments(AuroraAccessToken accessToken, SetId setId, ResourceId resourceId, 
											ContentTypeId contentTypeId, List actors) throws SecurityServiceException;

	/**
	 * Returns possible target folders for role assignment.
	 * The list of folders is returned for given resources and/or users.
	 *
	 * @param accessToken - Aurora access token
	 * @param options - role assignment folder search options
	 * @return List of Folder ID objects
	 * @throws SecurityServiceException In case of unexpected error
	 */
	List getTargetFoldersForRoleAssignments(AuroraAccessToken accessToken, RoleAssignmentFolderSearchOptions options)
			throws SecurityServiceException;
	
	/**
	 * 
	 * @param accessToken
	 * @param options
	 * @return
	 * @throws ActorAclNotFoundException
	 * @throws SecurityServiceException
	 */
	List getActorAcls(AuroraAccessToken accessToken, ActorAclOptions options)
			throws ActorAclNotFoundException, SecurityServiceException;

	/**
	 * 
	 * @param accessToken
	 * @param id
	 * @return
	 * @throws ActorAclNotFoundException
	 * @throws SecurityServiceException
	 */
	ActorAcl getEffectiveActorAcl(AuroraAccessToken accessToken,
			com.prilaro.sdk.security.ActorId id)
			throws ActorAclNotFoundException, SecurityServiceException;

	/**
	 * 
	 * @param accessToken
	 * @return
	 * @throws SecurityServiceException
	 */
	boolean isSecurityAdministrator(AuroraAccessToken accessToken) throws SecurityServiceException;
	
	/**
	 * 
	 * @param accessToken
	 * @param id
	 * @return
	 * @throws SecurityServiceException
	 */
	boolean isSecurityAdministrator(AuroraAccessToken accessToken,
			com.prilaro.sdk.security.ActorId id)
			throws SecurityServiceException;
	
	/**
	 * 
	 * @param accessToken
	 * @param actorId
	 * @return
	 * @throws SecurityServiceException
	 */
	 boolean isSuperUser(AuroraAccessToken accessToken,
			ActorId actorId) throws SecurityServiceException;

	/**
	 * 
	 * @param accessToken
	 * @param actorAcls
	 * @return
	 * @throws ActorAclAlreadyExistException
	 * @throws IllegalOperationException
	 * @throws ActorNotFoundException
	 * @throws InvalidActorAclException
	 * @throws SecurityServiceException
	 */
	List createActorAcls(AuroraAccessToken accessToken,
			List actorAcls)
			throws ActorAclAlreadyExistException,
			IllegalOperationException,
			ActorNotFoundException,
			InvalidActorAclException,
			SecurityServiceException;

	/**
	 * 
	 * @param accessToken
	 * @param updatedAcl
	 * @return
	 * @throws ActorAclNotFoundException
	 * @throws IllegalOperationException
	 * @throws InvalidActorAclException
	 * @throws SecurityServiceException
	 */
	ActorAcl updateActorAcl(AuroraAccessToken accessToken,
			ActorAcl updatedAcl)
			throws ActorAclNotFoundException,
			IllegalOperationException, InvalidActorAclException,
			SecurityServiceException;

	/**
	 * 
	 * @param accessToken
	 * @param ids
	 * @throws ActorAclNotFoundException
	 * @throws IllegalOperationException
	 * @throws SecurityServiceException
	 */
	void revokeActorAcls(AuroraAccessToken accessToken,
			List ids)
			throws ActorAclNotFoundException, IllegalOperationException,
			SecurityServiceException;

	/**
	 * get all parent groups
	 *
	 * @param accessToken
	 * @param actorId
	 * @return list of ActorVOs
	 * @throws SecurityServiceException an unexpected exception has happened
	 */
	List getAllParentGroups(AuroraAccessToken accessToken,
                                ActorId actorId)
                                throws SecurityServiceException;

	/**
	 * Generates security token for given actor and security domain
	 * @param accessToken
	 * @param actorName
	 * @param securityDomain
	 * @param purpose
	 * @param singleUse
	 * @return
	 * @throws SecurityServiceException
	 */
	String generateSecurityToken(AuroraAccessToken accessToken, String actorName,
			String securityDomain, String purpose, boolean singleUse) throws SecurityServiceException;

	/**
	 * Validate security token and return actor information
	 * @param accessToken Access Token
	 * @param securityToken
	 * @return true if security token is valid, false otherwise.
	 * @throws SecurityServiceException
	 */
	boolean validateSecurityToken(AuroraAccessToken accessToken, String securityToken) throws SecurityServiceException;

	/**
	 * Force terminate previously generated token
	 * @param accessToken Access Token
	 * @param securityToken
	 * @throws SecurityServiceException
	 */
	void terminateSecurityToken(AuroraAccessToken accessToken, String securityToken)  throws SecurityServiceException;

	/**
	 * Return security token information as map with following fields:
	 *
	 * Token
	 * Element Type
	 * Actor Name
	 * Domain
	 * Purpose
	 * Create date
	 * Expiration date
	 * Status
	 * Is locked/One Time Use
	 * Last access date
	 *
	 * @param accessToken Access Token
	 * @param securityToken
	 * @return map with security token information
	 * @throws ObjectNotFoundException if a token could not be found for the given token ID
	 * @throws SecurityServiceException
	 */
	Map<String, String> getSecurityTokenInfo(AuroraAccessToken accessToken, String securityToken)
			throws ObjectNotFoundException,	SecurityServiceException;

	/**
	 * Remove expired tokens
	 *
	 * @param accessToken Access Token
	 * @throws SecurityServiceException in case of error
	 */
	void removeSecurityTokens(AuroraAccessToken accessToken) throws SecurityServiceException;

	/**
	 * Get actors impersonated by given actor
	 * @param accessToken Access Token
	 * @param actorId actor whose impersonations are returned
	 * @return
	 * @throws SecurityServiceException in case of error
	 */
	List<ActorId> getActorImpersonations(AuroraAccessToken accessToken, ActorId actorId)
			throws SecurityServiceException;
	
	/**
	 * get actor's permissions on groups
	 * @param accessToken
	 * @return ActorAclModel
	 * @throws SecurityServiceException
	 */
	ActorAclModel getActorPermissionOnGroups(AuroraAccessToken accessToken) throws SecurityServiceException;
	
	/**
	 * get actor's permissions on actor
	 * @param accessToken
	 * @return ActorAclModel
	 * @throws SecurityServiceException
	 */
	ActorAclModel getActorPermissionOnActor(AuroraAccessToken accessToken, com.prilaro.sdk.security.ActorId actorId) throws SecurityServiceException;
}
