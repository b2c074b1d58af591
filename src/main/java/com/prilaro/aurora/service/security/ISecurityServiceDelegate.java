/*
 * Declares the remote contract for security operations: login and logout, user and group
 * management, group membership, application permissions, password handling, activity logs, role
 * templates and role assignments, actor ACLs and security tokens. Every method except logout
 * declares SecurityServiceException, and more specific checked exceptions sit beside it so a
 * caller can tell, for example, a duplicate from a missing actor. Several calls return raw
 * ArrayList, List or HashMap, so the element type is not fixed by the signature and callers must
 * cast. login is the only call that returns an AuroraAccessToken.
 */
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
import com.prilaro.sdk.common.ObjectNotFoundException;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.SetId;
import com.prilaro.sdk.search.ActorSearchResults;
import com.prilaro.sdk.search.Condition;
import com.prilaro.sdk.search.IActorSearchCriteria;
import com.prilaro.sdk.security.ActorAcl;
import com.prilaro.sdk.security.ActorAclModel;
import com.prilaro.sdk.security.ActorAclOptions;
import com.prilaro.sdk.security.ApplicationPermissionId;
import com.prilaro.sdk.security.PasswordPolicy;
import com.prilaro.sdk.security.PasswordPolicyException;
import com.prilaro.sdk.security.SecurityLogOptions;
import com.prilaro.sdk.security.role.RoleAssignment;
import com.prilaro.sdk.security.role.RoleAssignmentFolder;
import com.prilaro.sdk.security.role.RoleAssignmentFolderSearchOptions;
import com.prilaro.sdk.security.role.RoleAssignmentId;
import com.prilaro.sdk.security.role.RoleAssignmentOptions;
import com.prilaro.sdk.security.role.RoleTemplate;
import com.prilaro.sdk.security.role.RoleTemplateAcl;
import com.prilaro.sdk.security.role.RoleTemplateId;
import com.prilaro.sdk.security.role.RoleTemplateOptions;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every method except the security-token calls declares RemoteException, so callers must handle a
 * failed remote call. Two ActorId types appear: the imported aurora ActorId and the fully
 * qualified com.prilaro.sdk.security.ActorId, and they are not interchangeable in these
 * signatures.
 */
public interface ISecurityServiceDelegate
{

    /**
     * Returns nothing, and declares NamespaceAlreadyExistException separately from
     * SecurityServiceException, so a caller can handle a duplicate namespace apart from other
     * failures.
     */
    public void addNamespace(NamespaceVO namespaceVO) throws NamespaceAlreadyExistException, SecurityServiceException, RemoteException;

    /**
     * Logs in with the given login info and returns the AuroraAccessToken that
     * defines the context for the user.
     * @param loginInfo the login info of the user
     * @return the AuroraAccessToken of the logged-in user.
     */
    public AuroraAccessToken login(LoginInfo loginInfo) throws 
                                                        IllegalOperationException,
                                                        AuroraLoginException,
                                                        SecurityServiceException, RemoteException;


    /**
     * Takes no argument and declares only RemoteException, so no checked security failure reaches
     * the caller here.
     */
    public void logout() throws RemoteException;
    
    /**
     * Looks up by plain name and returns the general ActorVO rather than UserVO;
     * ActorNotFoundException must be caught along with SecurityServiceException.
     */
    public ActorVO getUser(String userName) throws 
                                                ActorNotFoundException, 
                                                SecurityServiceException, RemoteException;
    
    /**
     * Raw ArrayList: nothing in the signature fixes the element type, so each element must be cast
     * by the caller; the same holds for the other raw-list lookups below.
     */
    public ArrayList getUsers() throws SecurityServiceException, RemoteException;
    
    public ActorVO getGroup(String groupName) throws 
                                            ActorNotFoundException, 
                                            SecurityServiceException, RemoteException;
    
    public ArrayList getGroups() throws SecurityServiceException, RemoteException;
    
    public ArrayList getTopLevelGroups() throws SecurityServiceException, RemoteException;

    /**
     * Unlike the other group lookups this returns a raw List and takes a flag named
     * showDisabledGroups.
     */
    public List getAllAccessibleGroups(boolean showDisabledGroups) throws SecurityServiceException, RemoteException;

    /**
     * Accepts a general ActorVO but returns UserVO; IllegalActorPropertiesException, declared
     * here, carries codes such as RESERVED_USERNAME and INVALID_ACTOR_TYPE with the offending name
     * as its parameter.
     */
    public UserVO addUser(ActorVO actorVO) throws ActorAlreadyExistException, IllegalOperationException, SecurityServiceException, IllegalActorPropertiesException, RemoteException;
    /**
     * Same as the one-argument form plus an aurora ActorId named groupId placed before the actor
     * data.
     */
    public UserVO addUser(ActorId groupId, ActorVO userVO) throws ActorAlreadyExistException, IllegalOperationException, SecurityServiceException, IllegalActorPropertiesException, RemoteException;
    
    /**
     * Mirrors addUser but returns GroupVO, with the same four checked exceptions.
     */
    public GroupVO addGroup(ActorVO groupVO) throws ActorAlreadyExistException, IllegalOperationException, SecurityServiceException, IllegalActorPropertiesException, RemoteException;
    public GroupVO addGroup(ActorId groupId, ActorVO groupVO) throws ActorAlreadyExistException, IllegalOperationException, SecurityServiceException, IllegalActorPropertiesException, RemoteException;
    
    /**
     * The only actor call that declares the SDK PasswordPolicyException, so callers changing actor
     * data must handle password-policy failures here.
     */
    public ActorVO updateActor(ActorVO actorVO) throws ActorNotFoundException, IllegalOperationException, SecurityServiceException, RemoteException, PasswordPolicyException;

    /**
     * Takes a list of aurora ActorId and, unlike the single-actor calls, declares no
     * ActorNotFoundException.
     */
    public void deleteActor(List<ActorId> actorIds) throws SecurityServiceException, RemoteException;
    
    /**
     * Membership by id; MemberAlreadyExistsException and InvalidMembershipException are both
     * declared, and the name-based overload below declares the same set.
     */
    public void addGroupMember(ActorId groupId, ActorId memberId) throws 
                        ActorNotFoundException, 
                        MemberAlreadyExistsException, 
                        InvalidMembershipException, 
                        SecurityServiceException, RemoteException;
    
    /**
     * Same membership call keyed by group and member names instead of ActorId.
     */
    public void addGroupMember(String groupName, String memberName) throws 
                        ActorNotFoundException, 
                        MemberAlreadyExistsException, 
                        InvalidMembershipException, 
                        SecurityServiceException, RemoteException;
    
    /**
     * Removal exists only in the ActorId form and declares MemberNotFoundException in place of the
     * membership exceptions used when adding.
     */
    public void removeGroupMember(ActorId groupId, ActorId memberId) throws
                        ActorNotFoundException,
                        MemberNotFoundException,
                        SecurityServiceException, RemoteException;
    
    public ArrayList getAllGroupMembers(ActorId actorId) throws SecurityServiceException, RemoteException ;
	/**
	 * Same raw-ArrayList signature and exceptions as getAllGroupMembers, taking the same aurora
	 * ActorId.
	 */
	public ArrayList getAllGroupMembersExcludingEntityGroups(ActorId actorId) throws SecurityServiceException, RemoteException ;
    public ArrayList enumerateActors() throws SecurityServiceException, RemoteException;
    
    // Permission related calls start
    public void addPermission(AppPermissionVO permissionVO) throws SecurityServiceException, RemoteException;
    /**
     * Lookup by name; the overload below takes an AppPermissionId, and neither declares a
     * not-found exception.
     */
    public AppPermissionVO getPermission(String permName) throws SecurityServiceException, RemoteException;
    public AppPermissionVO getPermission(AppPermissionId permId) throws SecurityServiceException, RemoteException;
    public void setPermission(AppPermissionVO permissionVO) throws SecurityServiceException, RemoteException;
    /**
     * Returns a primitive boolean, so the answer cannot be null; the overload below takes an
     * AppPermissionId instead of a name.
     */
    public boolean hasPermission(ActorId actorId, String permName) throws SecurityServiceException, RemoteException;
    public boolean hasPermission(ActorId actorId, AppPermissionId permId) throws SecurityServiceException, RemoteException;
    
    /**
     * Both this and the NotInherited variant below return ActorAppPermissionVO for one aurora
     * ActorId.
     */
    public ActorAppPermissionVO getActorPermissions(ActorId actorId) throws SecurityServiceException, RemoteException;
    public ActorAppPermissionVO getActorPermissionsNotInherited(ActorId actorId) throws SecurityServiceException, RemoteException;
    /**
	  *<p>Gets all permissions held by an actor as a map.</p>
	  */
    public HashMap getActorPermissionList(ActorId actorId) throws SecurityServiceException, RemoteException;
    // Permission related calls end
    	    	
	/**
	* Updates the master key used to encrypt passwords.
	* @param currentEncryption The algorithm currently used to encrypt passwords.
	* @param oldPasswd The old master key.
	* @param newPasswd The new master key.
	* @param salt Salt used with the old master key.
	* @param iterations Number of hash iterations used with the old master key.
	*/
	public void updatePasswdEncryption(String currentEncryption, String oldPasswd, String newPasswd, String salt, int iterations) throws SecurityServiceException, RemoteException;
	    	    	
    /**
     * Declares ActorAlreadyLockedException, while unLockUser below has no matching
     * already-unlocked exception; both return the updated ActorVO.
     */
    public ActorVO lockUser(ActorId actorId) throws ActorNotFoundException, ActorAlreadyLockedException, IllegalOperationException, SecurityServiceException, RemoteException;    
    public ActorVO unLockUser(ActorId actorId) throws ActorNotFoundException, IllegalOperationException, SecurityServiceException, RemoteException;
    /**
     * Takes no argument and returns the SDK PasswordPolicy type.
     */
    public PasswordPolicy getPasswordPolicy() throws SecurityServiceException, RemoteException ;
    
    /**
     * Raw List; this takes an aurora ActorId plus options, while getUserActivitySummary below
     * takes only the options.
     */
    public List getUserActivityLog(ActorId actorId, SecurityLogOptions options) throws SecurityServiceException, RemoteException;
    
    public List getUserActivitySummary(SecurityLogOptions options) throws SecurityServiceException, RemoteException;
	/**
	 * Returns the SDK ActorSearchResults type rather than a raw list like the other actor lookups.
	 */
	public ActorSearchResults searchActors(IActorSearchCriteria criteria) throws SecurityServiceException, RemoteException;	
	
	//Role Template Methods Start
	public RoleTemplate createRoleTemplate(RoleTemplate roleTemplate) 
												throws 
															RoleTemplateAlreadyExistsException, 
															SecurityServiceException, RemoteException;
	
	/**
	 * Raw List of templates; declares no RoleTemplateNotFoundException, unlike the single-template
	 * lookups.
	 */
	public List getRoleTemplates(RoleTemplateOptions options) 
											throws 
														SecurityServiceException, RemoteException;
	
	/**
	 * Lookup by RoleTemplateId; the overload further down takes a String name with the same
	 * options and exceptions.
	 */
	public RoleTemplate getRoleTemplate(RoleTemplateId roleTemplateId, RoleTemplateOptions options) 
													throws 
														RoleTemplateNotFoundException, 
														SecurityServiceException, RemoteException;
	
	/**
	 * Adds RoleException to the not-found case, so a caller must handle both.
	 */
	public RoleTemplate updateRoleTemplate(RoleTemplate roleTemplate) 
											throws 
												RoleTemplateNotFoundException, 
												RoleException, 
												SecurityServiceException, RemoteException;
	
	/**
	 * Takes the ACLs to apply and the ACLs to remove as two lists in one call.
	 */
	public void updateRoleTemplateAcls(List<RoleTemplateAcl> acls, List<RoleTemplateAcl> aclsToRemove) 
										throws 
												RoleException, 
												SecurityServiceException, RemoteException;
	
	/**
	 * Takes SDK ApplicationPermissionId values, not the aurora AppPermissionId used by the
	 * permission calls above.
	 */
	public void updateRoleTemplateAppPermissions(RoleTemplateId roleTemplateId, List<ApplicationPermissionId> appPermissionIds) 
                                                throws 
                                                        RoleTemplateNotFoundException, 
                                                        RoleException, 
                                                        SecurityServiceException, RemoteException;
    
	public RoleTemplate getRoleTemplate(String name, RoleTemplateOptions options) 
													throws 
														RoleTemplateNotFoundException, 
														SecurityServiceException, RemoteException;
	
	/**
	 * enable and disable declare RoleException; the lock and unlock calls below do not.
	 */
	public void enableRoleTemplate(RoleTemplateId roleTemplateId) throws RoleTemplateNotFoundException, RoleException, SecurityServiceException, RemoteException;
	
	public void disableRoleTemplate(RoleTemplateId roleTemplateId) throws RoleTemplateNotFoundException, RoleException, SecurityServiceException, RemoteException;
	
	public void lockRoleTemplate(RoleTemplateId roleTemplateId) throws RoleTemplateNotFoundException, SecurityServiceException, RemoteException;
	
	/**
	 * List forms of lock and unlock declare the same exceptions as their single-id forms.
	 */
	public void lockRoleTemplates(List<RoleTemplateId> roleTemplateIds) throws RoleTemplateNotFoundException, SecurityServiceException, RemoteException;
	
	public void unlockRoleTemplates(List<RoleTemplateId> roleTemplateIds) throws RoleTemplateNotFoundException, SecurityServiceException, RemoteException;
	
	public void unlockRoleTemplate(RoleTemplateId roleTemplateId) throws RoleTemplateNotFoundException, SecurityServiceException, RemoteException;
	
	/**
	 * Declares RoleException on top of RoleTemplateNotFoundException, as enable and disable do.
	 */
	public void deleteRoleTemplate(RoleTemplateId roleTemplateId) throws RoleTemplateNotFoundException, RoleException, SecurityServiceException, RemoteException;
	//Role Template Methods End
	
	//RoleAssignment Methods start
	public void assignRoles(List<RoleTemplateId> roleTemplateIds, List<com.prilaro.sdk.security.ActorId> actorIds, List<ResourceId> setIds) throws RoleAssignmentFailedException, SecurityServiceException, RemoteException;
	
	/**
	 * Revokes by RoleAssignmentId list; revokeRole below instead names a template, a resource and
	 * an SDK ActorId.
	 */
	public void revokeRoles(List<RoleAssignmentId> roleAssignments) throws RoleException, SecurityServiceException, RemoteException;
    public void revokeRole(RoleTemplateId roleTemplateId, ResourceId resourceId, com.prilaro.sdk.security.ActorId actorId) throws RoleException, SecurityServiceException, RemoteException;
    /**
     * Role-assignment lookups return List<RoleAssignment> and take the SDK ActorId, not the aurora
     * one.
     */
    public List<RoleAssignment> getContextGroupRoleAssignments(com.prilaro.sdk.security.ActorId actorId) throws SecurityServiceException, RemoteException;
	public List<RoleAssignment> getActorRoleAssignments(com.prilaro.sdk.security.ActorId actorId) throws SecurityServiceException, RemoteException;
	public List<RoleAssignment> getRoleAssignments(RoleAssignmentOptions options) throws SecurityServiceException, RemoteException;
	/**
	 * Explicit set, object, content type and condition list; the overload below takes them bundled
	 * as RoleAssignmentFolderSearchOptions.
	 */
	public List<RoleAssignmentFolder> getTargetFoldersForRoleAssignments(SetId setId, ResourceId objectId, ContentTypeId contentTypeId, List<Condition> queries) throws SecurityServiceException, RemoteException;
	public List<RoleAssignmentFolder> getTargetFoldersForRoleAssignments(RoleAssignmentFolderSearchOptions options) throws SecurityServiceException, RemoteException;
	
	//RoleAssignment Methods End
	
	public List getActorAcls(ActorAclOptions options) throws ActorAclNotFoundException, SecurityServiceException, RemoteException;
	/**
	 * Takes the SDK ActorId and returns a single ActorAcl; ActorAclNotFoundException is declared.
	 */
	public ActorAcl getEffectiveActorAcl(com.prilaro.sdk.security.ActorId actorId) throws ActorAclNotFoundException, SecurityServiceException, RemoteException;
    /**
     * The no-argument form names no actor; the overload below takes an SDK ActorId, while
     * isSuperUser takes the aurora ActorId.
     */
    public boolean isSecurityAdministrator() throws SecurityServiceException, RemoteException;
	public boolean isSecurityAdministrator(com.prilaro.sdk.security.ActorId actorId) throws SecurityServiceException, RemoteException;
	public boolean isSuperUser(ActorId actorId) throws SecurityServiceException, RemoteException;
    /**
     * Raw List in and out; declares ActorAclAlreadyExistException and InvalidActorAclException
     * along with the actor and operation exceptions.
     */
    public List createActorAcls(List acls) throws ActorAclAlreadyExistException, IllegalOperationException, ActorNotFoundException, InvalidActorAclException, SecurityServiceException, RemoteException;
	/**
	 * Returns a single ActorAcl; revokeActorAcls below takes a raw List and returns nothing.
	 */
	public ActorAcl updateActorAcl(ActorAcl acl) throws ActorAclNotFoundException, IllegalOperationException, InvalidActorAclException, SecurityServiceException, RemoteException;
	public void revokeActorAcls(List acls) throws ActorAclNotFoundException, IllegalOperationException, SecurityServiceException, RemoteException;
	/**
	 * Unlike the other group lookups this returns a typed List<ActorVO>.
	 */
	public List<ActorVO> getAllParentGroups(ActorId actorId) throws SecurityServiceException, RemoteException;
	/**
	 * The duration is passed as a String; this is the only token call that declares
	 * RemoteException.
	 */
	public String generateSecurityToken(String username, String securityData, String duration, boolean allowTerminateGeneratorToken) throws SecurityServiceException, RemoteException ;   
	/**
	 * Declares SecurityServiceException only, without RemoteException, as terminateSecurityToken
	 * and removeSecurityTokens do.
	 */
	public boolean validateSecurityToken(String token) throws SecurityServiceException;
	public void terminateSecurityToken(String token) throws SecurityServiceException;
	/**
	 * Returns a String-to-String map and declares the SDK ObjectNotFoundException as well.
	 */
	public Map<String,String> getSecurityTokenInfo(String token) throws ObjectNotFoundException, SecurityServiceException;
	public void removeSecurityTokens() throws SecurityServiceException;
	/**
	 * Returns aurora ActorId values for an aurora ActorId.
	 */
	public List<ActorId> getActorImpersonations(ActorId actorId) throws SecurityServiceException, RemoteException;
	/**
	 * Takes a RoleAssignmentFolder, the type returned by getTargetFoldersForRoleAssignments, and
	 * returns an ActorVO.
	 */
	public ActorVO getSecurityDomain(RoleAssignmentFolder targetFolder) throws ActorNotFoundException, SecurityServiceException, RemoteException;

	/**
	 * Both ActorAclModel calls return the same model type; the overload below takes one SDK
	 * ActorId.
	 */
	public ActorAclModel getActorPermissionOnGroups() throws SecurityServiceException, RemoteException;
	public ActorAclModel getActorPermissionOnActor(com.prilaro.sdk.security.ActorId id) throws SecurityServiceException, RemoteException;
}
