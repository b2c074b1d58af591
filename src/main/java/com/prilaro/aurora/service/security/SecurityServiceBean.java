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
import com.prilaro.aurora.service.framework.AbstractService;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.sdk.common.ObjectNotFoundException;
import com.prilaro.sdk.common.OpenpagesContext;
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

import javax.annotation.Resource;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

/**
 * EJB Component that provides access to security services.
 * Encapsulates the SecurityServiceManager.
 *
 */

@Stateless(name="SecurityService", mappedName="SecurityService")
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@Remote( { ISecurityServiceRemote.class } )
@Local( { ISecurityServiceLocal.class } )
public class SecurityServiceBean extends AbstractService
      implements ISecurityServiceRemote, ISecurityServiceLocal
{
   private static final long serialVersionUID = 1210634025160033179L;

   @Resource SessionContext ctx;

   // REQUIRED overrides the class default of SUPPORTS. The call joins the caller's transaction if
   // one is active, and otherwise the container starts one, so the permission change commits or
   // rolls back with that transaction.
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void setPermission(AuroraAccessToken accessToken, AppPermissionVO permissionVO) throws SecurityServiceException
   {
      // Every method builds a new SecurityServiceManager around a new ServiceContext. The bean is
      // stateless and the container shares pooled instances between callers, so per-call state
      // lives in these locals and never in fields. ctx is the container-injected SessionContext,
      // passed through unchanged.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      // The same token reaches the context twice, once through the constructor and once here, and
      // both happen before the locale is applied. removeSecurityTokens is the one method that sets
      // it after the locale.
      srvMgr.getServiceContext().setAccessToken(accessToken);
      // A null token skips only the locale step. The manager is still built and called with null,
      // and this bean makes no check of its own on the token.
      if(accessToken != null)
      {
         // Any Throwable raised while applying the locale, Errors included, is caught and dropped.
         // Locale trouble therefore never stops the delegated call, which then runs without the
         // token's locale having been applied.
         try
         {
            // The returned context is discarded. Keep this call ahead of setLocaleId, as every
            // method in this class does.
            OpenpagesContext.getContext();
            // setLocaleId is static, so the locale is set on OpenpagesContext rather than on this
            // bean or on srvMgr. The value comes straight from the token.
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      // The token is passed again as an argument even though the service context already holds it.
      // Nothing here catches, so any exception from the manager reaches the client as thrown.
      srvMgr.setPermission(accessToken, permissionVO);
   }
   
   // No transaction attribute of its own, so the class-level SUPPORTS applies. The read joins the
   // caller's transaction when there is one and otherwise runs with none.
   public AppPermissionVO getPermission(AuroraAccessToken accessToken, AppPermissionId permissionId) throws SecurityServiceException
   {
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getPermission(accessToken, permissionId);
   }
   
   // Looks the permission up by name rather than by AppPermissionId. It otherwise matches the
   // overload above, including the SUPPORTS behaviour.
   public AppPermissionVO getPermission(AuroraAccessToken accessToken, String permissionName) throws SecurityServiceException
   {
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getPermission(accessToken, permissionName);
   }

   // REQUIRED, so adding a namespace joins the caller's transaction or a new one.
   // NamespaceAlreadyExistException is declared beside SecurityServiceException and passes through
   // as the manager throws it.
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void addNamespace(AuroraAccessToken accessToken, NamespaceVO namespaceVO) throws NamespaceAlreadyExistException, SecurityServiceException
   {
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      srvMgr.addNamespace(accessToken, namespaceVO);
   }

   /**
    * Authenticate user and grant access.
    * <p>
    * This method always executes within a new transaction.
    * 
    * @param accessToken the access token to process authentication.
    * @param loginInfo the user login information
    * @return the access token for the authenticated session.
    * @throws IllegalOperationException thrown if the operation is illegal.
    * @throws AuroraLoginException thrown when login is not successful.
    * @throws SecurityServiceException 
    */
   @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
   public AuroraAccessToken login(AuroraAccessToken accessToken, LoginInfo loginInfo) throws IllegalOperationException, AuroraLoginException, SecurityServiceException
   {
      // REQUIRES_NEW suspends any transaction the caller has open and runs login in a transaction
      // of its own. Login's writes commit or roll back independently of the caller's work, and a
      // later rollback by the caller does not undo them. The returned token is the manager's
      // result and need not be the object passed in.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      // With a null token the locale step is skipped and the manager is still asked to log in.
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.login(accessToken, loginInfo);
   }

   /**
    * Logout current user and end session.
    * @param accessToken the access token associated with the current session
    */
   public void logout(AuroraAccessToken accessToken)
   {
      // logout declares no checked exceptions, so anything the manager raises here can only be
      // unchecked. Under SUPPORTS it never starts a transaction of its own.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      srvMgr.logout(accessToken);
   }

   /**
    * Retrieves a user.
    * 
    * @param accessToken the access token associated with this namespace.
    * @param name the user name to retrieve
    * @return ActorVO instance.
    * @throws ActorNotFoundException thrown if the named user does not exist.
    * @throws SecurityServiceException thrown if the accessToken does not have sufficient privileges to perform this operation.
    */
   public ActorVO getUser(AuroraAccessToken accessToken, String name) throws ActorNotFoundException, SecurityServiceException
   {
      // Reads one user by name under SUPPORTS. ActorNotFoundException comes from the manager
      // unchanged.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getUser(accessToken, name);
   }
   

   // Returns a raw ArrayList straight from the manager. The signature fixes no element type, so
   // each entry must be cast by the caller.
   public ArrayList getUsers(AuroraAccessToken accessToken) throws SecurityServiceException
   {
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getUsers(accessToken);
   }

   // Takes an sdk RoleAssignmentFolder and returns the manager's ActorVO. Read-only use runs under
   // SUPPORTS.
   public ActorVO getSecurityDomain(AuroraAccessToken accessToken, RoleAssignmentFolder target) throws ActorNotFoundException, SecurityServiceException
   {
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getSecurityDomain(accessToken, target);
   }
   
   /**
    * Retrieves a group.
    * @param accessToken the access token associated with this namespace.
    * @param name the group name to retrieve
    * @return ActorVO instance.
    * @throws ActorNotFoundException thrown if the named group does not exist.
    * @throws SecurityServiceException thrown if the accessToken does not have sufficient privileges to perform this operation.
    */
   public ActorVO getGroup(AuroraAccessToken accessToken, String name) throws ActorNotFoundException, SecurityServiceException
   {
      // Same shape as getUser, but for a group name.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getGroup(accessToken, name);
   }

   /**
    * Returns a Collection of Group ActorVO instances.
    * @param accessToken the access token associated with this namespace.
    * @return Collection of ActorVO.
    * @throws SecurityServiceException thrown if the accessToken does not have sufficient privileges to perform this operation.
    */
   
   public ArrayList getGroups(AuroraAccessToken accessToken) throws SecurityServiceException
   {
      // Raw ArrayList, as with getUsers; entries must be cast by the caller.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getGroups(accessToken);
   }

   /**
    * Returns a Collection of top-level Groups that the the actor itself, or one of the actor's parent groups, is mapped to.
    * @param accessToken the access token associated with this namespace.
    * @return Collection of ActorVO.
    * @throws SecurityServiceException thrown if the accessToken does not have sufficient privileges to perform this operation.
    */
   
   public ArrayList getTopLevelGroups(AuroraAccessToken accessToken) throws SecurityServiceException
   {
      // No actor id is passed, so the manager has only the token and the service context to decide
      // whose groups to return.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getTopLevelGroups(accessToken);
   }

   /**
    * Returns a Collection of all top-level Groups that are accessible to the current user.
    * If the user has been mapped (directly or indirectly) to any top-level group, only top-level groups accessible to the current user will be returned.  
    * If the user has been mapped directly to the global actor that identifies all users, or to the group that identifies all groups, all top-level groups will be returned.
    * If the user has not have any actor mappings, null will be returned.
    * @param accessToken the access token associated with this namespace.
    * @param includeAll if true, includes the global actor which identifies all users and the group which identifies all groups.
    * @return Collection of GroupVO.
    * @throws SecurityServiceException thrown if the accessToken does not have sufficient privileges to perform this operation.
    */
   public List getAllAccessibleGroups(AuroraAccessToken accessToken, boolean includeAll) throws SecurityServiceException
   {
      // includeAll is passed through unchanged. The declared return type is List, not ArrayList as
      // in the neighbouring group reads.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getAllAccessibleGroups(accessToken, includeAll);
   }
   
   /**
    * Add User to namespace.
    * 
    * @param accessToken the access token associated with current session
    * @param user ActorVO for new user
    * @return UserVO for the new user
    * @throws ActorAlreadyExistException thrown if the user already exists on the system
    * @throws IllegalActorPropertiesException thrown if the user properties are not valid
    */
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public UserVO addUser(AuroraAccessToken accessToken, ActorVO user) throws ActorAlreadyExistException, IllegalOperationException, SecurityServiceException, IllegalActorPropertiesException
   {
      // REQUIRED, so the new user is created inside the caller's transaction or a new one. This
      // form has no parent; the overload below takes a parent ActorId.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.addUser(accessToken, user);
   }

   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public UserVO addUser(AuroraAccessToken accessToken, ActorId parentId, ActorVO user) throws ActorAlreadyExistException, IllegalOperationException, SecurityServiceException, IllegalActorPropertiesException
   {
      // Same as the form above but with a parentId. The argument order is token, parent, user,
      // matching addGroup.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.addUser(accessToken, parentId, user);
   }

   /**
    * Add Group to namespace.
    * @param accessToken the access token associated with current session
    * @param parentId the parent group
    * @param group ActorVO for new Group
    * @return GroupVO for the new Group
    * @throws ActorAlreadyExistException thrown if the group already exists on the system
    * @throws IllegalActorPropertiesException thrown if the group properties are not valid
    */
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public GroupVO addGroup(AuroraAccessToken accessToken, ActorId parentId, ActorVO group) throws ActorAlreadyExistException, IllegalOperationException, SecurityServiceException, IllegalActorPropertiesException
   {
      // REQUIRED. The parent group comes before the new group's ActorVO, as in the addUser
      // overload.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.addGroup(accessToken, parentId, group);
   }
   
   /**
    * Add Group to namespace.
    * @param accessToken the access token associated with current session
    * @param group ActorVO for new Group
    * @return GroupVO for the new Group
    * @throws ActorAlreadyExistException thrown if the group already exists on the system
    * @throws IllegalActorPropertiesException thrown if the group properties are not valid
    */
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public GroupVO addGroup(AuroraAccessToken accessToken, ActorVO group) throws ActorAlreadyExistException, IllegalOperationException, SecurityServiceException, IllegalActorPropertiesException
   {
      // Form without a parent id; it calls a different manager overload and otherwise behaves the
      // same.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.addGroup(accessToken, group);
   }

   /**
    * Updates an Actor.
    *
    * @param accessToken the access token associated with this namespace.
    * @param actor an ActorVO value object populated with the updated data values.
    * @return ActorVO instance with updated data values.
    * @throws ActorNotFoundException thrown if the actor does not exist for this namespace.
    * @throws IllegalOperationException thrown if the operation is illegal.
    * @throws PasswordPolicyException thrown if the password violates a policy
    */
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public ActorVO updateActor(AuroraAccessToken accessToken, ActorVO actor) throws ActorNotFoundException, IllegalOperationException, SecurityServiceException, PasswordPolicyException
   {
      // REQUIRED. PasswordPolicyException is an sdk type declared beside the service exceptions,
      // so callers must handle both families.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.updateActor(accessToken, actor);
   }

   /**
    * Delete the given actors from namespace.
    * @param accessToken the access token associated with this namespace.
    * @param actorIds list of actors to delete.
    */
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void deleteActor(AuroraAccessToken accessToken, List actorIds) throws SecurityServiceException
   {
      // actorIds is a raw List passed as it is. All deletions for the list run inside the one
      // transaction this method joins or starts.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      srvMgr.deleteActor(accessToken, actorIds);
   }

   /**
    * Add user to existing group.
    *
    * @param accessToken the access token associated with this namespace.
    * @param groupKey the group key field
    * @param memberKey the member key field for the user to be added to group
    * @throws ActorNotFoundException thrown if the group does not exist in this namespace.
    * @throws MemberAlreadyExistsException thrown if the memberKey already exists in the group's membership list.
    */
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void addGroupMember(AuroraAccessToken accessToken, String groupKey, String memberKey) throws ActorNotFoundException, MemberAlreadyExistsException, InvalidMembershipException, SecurityServiceException
   {
      // Group and member are given as String keys; the overload below takes ActorIds. Both are
      // REQUIRED and declare the same exceptions.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      srvMgr.addGroupMember(accessToken, groupKey, memberKey);
   }
   
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void addGroupMember(AuroraAccessToken accessToken, ActorId parentGroupKey, ActorId memberKey) throws ActorNotFoundException, MemberAlreadyExistsException, InvalidMembershipException, SecurityServiceException
   {
      // ActorId form of addGroupMember. The group comes first and the member second, the same
      // order as the String form.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      srvMgr.addGroupMember(accessToken, parentGroupKey, memberKey);
   }
   
   
   /**
    * Remove a member from group.
    *
    * @param accessToken the access token associated with this namespace.
    * @param parentGroupKey the group's ActorId
    * @param memberKey the member's ActorId
    * @throws ActorNotFoundException thrown if the group does not exist in this namespace.
    * @throws MemberNotFoundException thrown if the memberKey does not exists in the group's membership list.
    */
   
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void removeGroupMember(AuroraAccessToken accessToken, ActorId parentGroupKey, ActorId memberKey) throws ActorNotFoundException, MemberNotFoundException, SecurityServiceException
   {
      // REQUIRED. The group comes first and the member second, as in addGroupMember.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      srvMgr.removeGroupMember(accessToken, parentGroupKey, memberKey);
   }
   
   /**
    * Get all members of the group.
    *
    * @param groupKey the group key field
    */
   public ArrayList getAllGroupMembers(AuroraAccessToken accessToken, ActorId groupKey) throws SecurityServiceException
   {
      // Raw ArrayList from the manager; entries must be cast by the caller.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getAllGroupMembers(accessToken, groupKey);
   }
   
   /**
    * Get group members of the group, excluding those that are mapped using an App Type OS Entity Group.
    *
    * @param groupKey the group key field
    */
   public ArrayList getAllGroupMembersExcludingEntityGroups(AuroraAccessToken accessToken, ActorId groupKey) throws SecurityServiceException
   {
      // Differs from getAllGroupMembers only in the manager method called. The filtering happens
      // in the manager, not here.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getAllGroupMembersExcludingEntityGroups(accessToken, groupKey);
   }
   
   public ArrayList enumerateActors(AuroraAccessToken accessToken) throws SecurityServiceException
   {
      // No filter argument; the manager's full result is returned as a raw ArrayList.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.enumerateActors(accessToken);
   }

   /**
    * Add a new permission.
    *
    * @param accessToken the access token associated with this namespace.
    * @param permission is an AppPermissionVO object with the fields set
    */
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void addPermission(AuroraAccessToken accessToken, AppPermissionVO permission) throws SecurityServiceException
   {
      // REQUIRED, as is setPermission. The two call different manager methods with the same
      // argument types.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      srvMgr.addPermission(accessToken, permission);
   }

   /**
    * Check if an actor has a given permission.
    * 
    * @param accessToken the access token associated with this namespace.
    * @param actorId the ActorId associated with the actor key field.
    * @param permission the permission key field.
    * @return true if actor has the given permission.
    */
   
   public boolean hasPermission(AuroraAccessToken accessToken, ActorId actorId, String permission) throws SecurityServiceException
   {
      // Checks the actor named by actorId, which need not be the actor the token represents. The
      // permission is given by name here.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.hasPermission(accessToken, actorId, permission);
   }
   
   public boolean hasPermission(AuroraAccessToken accessToken, ActorId actorId, AppPermissionId permissionId) throws SecurityServiceException
   {
      // Same check, with the permission given by AppPermissionId instead of by name.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.hasPermission(accessToken, actorId, permissionId);
   }

   /**
    * Get the permissions for a given actor.
    * 
    * @param accessToken the access token associated with this namespace.
    * @param actorId the users ActorId associated with its name field.
    * @return ActorAppPermissionVO with the actor's permissions.
    */
   
   public ActorAppPermissionVO getActorPermissions(AuroraAccessToken accessToken, ActorId actorId) throws SecurityServiceException
   {
      // Returns the manager's ActorAppPermissionVO for actorId under SUPPORTS.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getActorPermissions(accessToken, actorId);
   }

   public ActorAppPermissionVO getActorPermissionsNotInherited(AuroraAccessToken accessToken, ActorId actorId) throws SecurityServiceException
   {
      // Differs from getActorPermissions only in the manager method called.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getActorPermissionsNotInherited(accessToken, actorId);
   }
   
   public HashMap getActorPermissionList(AuroraAccessToken accessToken, ActorId actorId) throws SecurityServiceException
   {
      // Returns a raw HashMap; the signature fixes neither key nor value type.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getActorPermissionList(accessToken, actorId);
   }   

   /**
    * Update the passwd encryption algorithm.
    * 
    * @param accessToken the access token associated with this namespace.
    * @param algorithm is the encryption algorithm.
    * @param providerName is the security provider name.
    * @param providerClass is the security provider class.
    * @param transformation is the cipher transformation.
    * @param keySize is the key size.
    */
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void updatePasswdEncryption(AuroraAccessToken accessToken, String algorithm, String providerName, String providerClass, String transformation, int keySize) throws SecurityServiceException
   {
      // REQUIRED. All five settings, including keySize, are passed through without any check in
      // this bean.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      srvMgr.updatePasswdEncryption(accessToken, algorithm, providerName, providerClass, transformation, keySize);
   }
   
   /**
    * Lock an user account.
    * @param accessToken the access token associated with this namespace.
    * @param actorId ActorId associated with user's name field.
    * @return ActorVO instance.
    * @throws ActorNotFoundException thrown if the named user does not exist.
    * @throws ActorAlreadyLockedException thrown if the named user is already locked.
    * @throws IllegalOperationException thrown if the named user operation is illegal.
    * @throws SecurityServiceException thrown if a security exception occurs.
    */
   public ActorVO lockUser(AuroraAccessToken accessToken, ActorId actorId) throws ActorNotFoundException, ActorAlreadyLockedException, IllegalOperationException, SecurityServiceException
   {
      // lockUser carries no REQUIRED attribute, unlike the other writes. Under SUPPORTS the lock
      // joins the caller's transaction when there is one and otherwise runs without a container
      // transaction. ActorAlreadyLockedException comes from the manager and passes through.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.lockUser(accessToken, actorId);
   }

   /**
    * UnLock an user account.
    * @param accessToken the access token associated with this namespace.
    * @param actorId ActorId associated with user's name field.
    * @return ActorVO instance.
    * @throws ActorNotFoundException thrown if the named user does not exist.
    * @throws IllegalOperationException thrown if the named user operation is illegal.
    * @throws SecurityServiceException thrown if a security exception occurs.
    */
   public ActorVO unLockUser(AuroraAccessToken accessToken, ActorId actorId) throws ActorNotFoundException, IllegalOperationException, SecurityServiceException
   {
      // Like lockUser this runs under SUPPORTS, not REQUIRED. No exception for an account that is
      // already unlocked is declared here.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.unLockUser(accessToken, actorId);
   }
   
   /*
    * Get the passwd policy for this session.
    * 
    * @param accessToken the access token associated with this namespace.
    * @return PasswordPolicy object.
    * */
   public PasswordPolicy getPasswordPolicy(AuroraAccessToken accessToken) throws SecurityServiceException
   {
      // Returns the sdk PasswordPolicy object the manager gives back, under SUPPORTS.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getPasswordPolicy(accessToken);
   }   

   /*
    * Get the user activity log.
    * 
    * @param accessToken the access token associated with this namespace.
    * @param actorId is the user Id.
    * @param options is the activity options (period of time).
    * @return List of UserActivityVO object that represent the log information.
    * */
   public List getUserActivityLog(AuroraAccessToken accessToken, ActorId actorId, SecurityLogOptions options) throws SecurityServiceException
   {
      // options is passed as it is; any range it carries is interpreted by the manager.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getUserActivityLog(accessToken, actorId, options);
   }

   /*
    * Get the user activity summary.
    * 
    * @param accessToken the access token associated with this namespace.
    * @param options is the activity options (period of time).
    * @return List of ActorVO objects that represent the users in the activity.
    * */
   public List getUserActivitySummary(AuroraAccessToken accessToken, SecurityLogOptions options) throws SecurityServiceException
   {
      // Same options type as getUserActivityLog, but with no actor id.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getUserActivitySummary(accessToken, options);
   }

   /**
    * Perform a search for actors, users/groups, that meet a specified criteria.
    * @param accessToken the access token associated with this namespace.
    * @param criteria contains the search criteria parameters for the search.
    * @return an ActorSearchResults object containing the results of the search.
    * @throws SecurityServiceException if a security exception occurs.
    */  
   public ActorSearchResults searchActors(AuroraAccessToken accessToken, IActorSearchCriteria criteria) throws SecurityServiceException
   {
      // criteria is passed as it is; the sdk ActorSearchResults comes straight from the manager.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.searchActors(accessToken, criteria);
   }   

   /**
    * Create a new RoleTemplate.
    * @param accessToken the access token associated with current session
    * @param roleTemplate for new RoleTemplate
    * @return RoleTemplate for the new role template
    * @throws RoleTemplateAlreadyExistsException when the role template already exists on the system.
    * @throws SecurityServiceException if a security exception occurs.
    */
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public RoleTemplate createRoleTemplate(AuroraAccessToken accessToken, RoleTemplate roleTemplate) throws RoleTemplateAlreadyExistsException, SecurityServiceException
   {
      // REQUIRED, so the new template is part of the caller's transaction or a new one.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.createRoleTemplate(accessToken, roleTemplate);
   }   

   /**
    * Get information about all role Templates.
    * @param accessToken the access token associated with current session.    
    * @param options for role templates search.
    * @return a List of role templates.
    * @throws SecurityServiceException if a security exception occurs.
    */
   public List getRoleTemplates(AuroraAccessToken accessToken, RoleTemplateOptions options) throws SecurityServiceException
   {
      // options is passed through unchanged; a raw List is returned.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getRoleTemplates(accessToken, options);
   }   
 
   /**
    * Retrieve a role template based on a given name.
    * @param accessToken the access token associated with current session. 
    * @param roleTemplateName is the role template name.
    * @param options for role templates search.
    * @return a role template that corresponds to the roleTemplateName. 
    * @throws RoleTemplateNotFoundException when the role template was not found.
    * @throws SecurityServiceException if a security exception occurs.
    */
   public RoleTemplate getRoleTemplate(AuroraAccessToken accessToken, String roleTemplateName, RoleTemplateOptions options) throws RoleTemplateNotFoundException, SecurityServiceException
   {
      // Lookup by template name. The overload below looks up by RoleTemplateId; both take the same
      // options.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getRoleTemplate(accessToken, roleTemplateName, options);
   }   
 
   /**
    * Retrieve a role template based on a given id.
    * @param accessToken the access token associated with current session.    
    * @param roleTemplateId is the role template id.
    * @param options for role templates search.
    * @return a role template that corresponds to the roleTemplateId. 
    * @throws RoleTemplateNotFoundException when the role template was not found.
    * @throws SecurityServiceException if a security exception occurs.
    */
   public RoleTemplate getRoleTemplate(AuroraAccessToken accessToken, RoleTemplateId roleTemplateId, RoleTemplateOptions options) throws RoleTemplateNotFoundException, SecurityServiceException
   {
      // Lookup by RoleTemplateId; it otherwise matches the name-based overload.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getRoleTemplate(accessToken, roleTemplateId, options);
   }   
 
   /**
    * Update the role template description and app permissions
    * @param accessToken the access token associated with current session.    
    * @param roleTemplate is the role template to be updated.
    * @return role template updated. 
    * @throws RoleTemplateNotFoundException when the role template was not found.
    * @throws RoleException when the role couldn't be updated.
    * @throws SecurityServiceException if a security exception occurs.
    */
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public RoleTemplate updateRoleTemplate(AuroraAccessToken accessToken, RoleTemplate roleTemplate) throws RoleTemplateNotFoundException, RoleException, SecurityServiceException
   {
      // REQUIRED. The manager returns the updated template, which is passed back as it is.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.updateRoleTemplate(accessToken, roleTemplate);
   }

   // REQUIRED. Two raw Lists are passed through untouched, and this bean applies no check on their
   // sizes or contents.
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void updateRoleTemplateAcls(AuroraAccessToken accessToken, List roleTemplateIds, List acls) throws RoleException, SecurityServiceException
   {   
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      srvMgr.updateRoleTemplateAcls(accessToken, roleTemplateIds, acls);
   }
   
   
   /**
    * Update role template application permissions.
    * @param accessToken the access token associated with current session.    
    * @param roleTemplateId is the role template whose app permissions will be updated.
    * @param appPermissionIds the application permissions to set.
    * @throws RoleTemplateNotFoundException when the role template was not found.
    * @throws RoleException when the role couldn't be updated.
    * @throws SecurityServiceException if a security exception occurs.
    */
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void updateRoleTemplateAppPermissions(AuroraAccessToken accessToken, RoleTemplateId roleTemplateId, List appPermissionIds) throws RoleTemplateNotFoundException, RoleException, SecurityServiceException
   {
      // REQUIRED. appPermissionIds is passed as a raw List without checks here.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      srvMgr.updateRoleTemplateAppPermissions(accessToken, roleTemplateId, appPermissionIds);
   }

   /**
    * Enable a role template.
    * @param accessToken the access token associated with current session.  
    * @param roleTemplateId is the role template to be enabled.
    * @throws RoleTemplateNotFoundException when the role template was not found.
    * @throws SecurityServiceException if a security exception occurs.
    * @throws RoleException when the role template could not be enabled.
    */
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void enableRoleTemplate(AuroraAccessToken accessToken, RoleTemplateId roleTemplateId) throws RoleTemplateNotFoundException, RoleException, SecurityServiceException
   {
      // REQUIRED. It shares the single-id signature used by disableRoleTemplate.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      srvMgr.enableRoleTemplate(accessToken, roleTemplateId);
   }
   
   /**
    * Disable a role template.
    * @param accessToken the access token associated with current session.  
    * @param roleTemplateId is the role template to be disabled.
    * @throws RoleTemplateNotFoundException when the role template was not found.
    * @throws SecurityServiceException if a security exception occurs.
    * @throws RoleException when the role template could not be disable.
    */
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void disableRoleTemplate(AuroraAccessToken accessToken, RoleTemplateId roleTemplateId) throws RoleTemplateNotFoundException, RoleException, SecurityServiceException
   {
      // REQUIRED. It mirrors enableRoleTemplate and calls the matching manager method.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      srvMgr.disableRoleTemplate(accessToken, roleTemplateId);
   }

   /**
    * Lock a role template.
    * @param accessToken the access token associated with current session.    
    * @param roleTemplateId is the role template to be locked .
    * @throws RoleTemplateNotFoundException when the role template was not found.
    * @throws SecurityServiceException if a security exception occurs.
    */
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void lockRoleTemplate(AuroraAccessToken accessToken, RoleTemplateId roleTemplateId) throws RoleTemplateNotFoundException, SecurityServiceException
   {
      // Single-template lock under REQUIRED. lockRoleTemplates below takes a list instead.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      srvMgr.lockRoleTemplate(accessToken, roleTemplateId);
   }

   /**
    * Lock role templates.
    * @param accessToken the access token associated with current session.    
    * @param roleTemplateIds contains the role templates which will be blocked using the batch methods for role templates.
    * @throws RoleTemplateNotFoundException when the role template was not found.
    * @throws SecurityServiceException if a security exception occurs.
    */
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void lockRoleTemplates(AuroraAccessToken accessToken, List roleTemplateIds) throws RoleTemplateNotFoundException, SecurityServiceException
   {
      // List form of lockRoleTemplate. All ids are handled inside the one transaction this method
      // joins or starts.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      srvMgr.lockRoleTemplates(accessToken, roleTemplateIds);
   }

   /**
    * Unlock a role template.
    * @param accessToken the access token associated with current session.    
    * @param roleTemplateId is the role template to be unlocked .
    * @throws RoleTemplateNotFoundException when the role template was not found.
    * @throws SecurityServiceException if a security exception occurs.
    */
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void unlockRoleTemplate(AuroraAccessToken accessToken, RoleTemplateId roleTemplateId) throws RoleTemplateNotFoundException, SecurityServiceException
   {
      // Single-template unlock under REQUIRED. unlockRoleTemplates takes a list.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      srvMgr.unlockRoleTemplate(accessToken, roleTemplateId);
   }

   /**
    * Unlock role templates.
    * @param accessToken the access token associated with current session.    
    * @param roleTemplateIds contains the role templates which will be unlocked using the batch methods for role templates.
    * @throws RoleTemplateNotFoundException when the role template was not found.
    * @throws SecurityServiceException if a security exception occurs.
    */
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void unlockRoleTemplates(AuroraAccessToken accessToken, List roleTemplateIds) throws RoleTemplateNotFoundException, SecurityServiceException
   {
      // List form of unlockRoleTemplate, run inside one REQUIRED transaction.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      srvMgr.unlockRoleTemplates(accessToken, roleTemplateIds);
   }

   /**
    * Delete a role template.
    * @param accessToken the access token associated with current session.    
    * @param roleTemplateId is the role template to be deleted.
    * @throws RoleTemplateNotFoundException when the role template was not found.
    * @throws RoleException when the role template could not be deleted.
    * @throws SecurityServiceException if a security exception occurs.
    */
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void deleteRoleTemplate(AuroraAccessToken accessToken, RoleTemplateId roleTemplateId) throws RoleTemplateNotFoundException, RoleException, SecurityServiceException
   {
      // REQUIRED. It declares RoleException beside the not-found case.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      srvMgr.deleteRoleTemplate(accessToken, roleTemplateId);
   }   

   /**
    * Assign roles to users on a particular folders.
    * @param accessToken the access token associated with current session.    
    * @param roleTemplateIds
    * @param folderIds
    * @param actorIds
    * @throws RoleAssignmentFailedException exception when the role could not be assigned.
    * @throws SecurityServiceException if a security exception occurs.
    */
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void assignRoles(AuroraAccessToken accessToken, List roleTemplateIds, List folderIds, List actorIds) throws RoleAssignmentFailedException, SecurityServiceException
   {
      // REQUIRED. Three raw Lists pass through with no size or content check in this bean.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      srvMgr.assignRoles(accessToken, roleTemplateIds, folderIds, actorIds);
   }   

   /**
    * Revoke roles to specified actors on a particular folders.
    * @param accessToken the access token associated with current session.
    * @param roleAssignmentIds contains the role assignment ids which will be revokes using the batch methods for role assignments.    
    * @throws RoleException exception when the role could not be revoked.
    * @throws SecurityServiceException if a security exception occurs.
    */
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void revokeRoles(AuroraAccessToken accessToken, List roleAssignmentIds) throws RoleException, SecurityServiceException
   {
      // REQUIRED. roleAssignmentIds is a raw List passed as it is.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      srvMgr.revokeRoles(accessToken, roleAssignmentIds);
   }
   
   /**
    * Revoke a role to an actor on a folder.
    * @param accessToken the access token associated with current session.
    * @param roleTemplateId is the role template id to be revoked.
    * @param folderId is the folder id.
    * @param actorId is the actor id.
    * @throws RoleException exception when the role could not be revoked.
    * @throws SecurityServiceException if a security exception occurs.
    */
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void revokeRole(AuroraAccessToken accessToken, RoleTemplateId roleTemplateId, ResourceId folderId, com.prilaro.sdk.security.ActorId actorId) throws RoleException, SecurityServiceException
   {
      // actorId here is com.prilaro.sdk.security.ActorId, not the imported
      // com.prilaro.aurora.common.objectid.ActorId. The two types are not interchangeable at
      // compile time.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      srvMgr.revokeRole(accessToken, roleTemplateId, folderId, actorId);
   }   

   /**
    * Get the group role assignments for an actor.
    * @param accessToken the access token associated with current session    
    * @param actorId is the actor identification.
    * @return the group role assignments for this actor.
    * @throws SecurityServiceException if a security exception occurs.
    */
   public List getContextGroupRoleAssignments(AuroraAccessToken accessToken, com.prilaro.sdk.security.ActorId actorId) throws SecurityServiceException
   {
      // Takes the sdk ActorId, not the common ActorId used by getAllParentGroups and isSuperUser.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getContextGroupRoleAssignments(accessToken, actorId);
   }

   /**
    * Get the role assignments.
    * @param accessToken the access token associated with current session
    * @param actorId is the actor identification.
    * @return the role assignments for this actor.
    * @throws SecurityServiceException if a security exception occurs.
    */
   public List getActorRoleAssignments(AuroraAccessToken accessToken, com.prilaro.sdk.security.ActorId actorId) throws SecurityServiceException
   {
      // Takes the sdk ActorId. It differs from getContextGroupRoleAssignments only in the manager
      // method called.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getActorRoleAssignments(accessToken, actorId);
   }

   /**
    * Get the all role assignments for a specific target.
    * @param accessToken the access token associated with current session
    * @param options for role assignments search.
    * @return the role assignments for the target.
    * @throws SecurityServiceException if a security exception occurs.
    */
   
   public List getRoleAssignments(AuroraAccessToken accessToken, RoleAssignmentOptions options) throws SecurityServiceException
   {
      // The target is carried inside options; a raw List is returned.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getRoleAssignments(accessToken, options);
   }
   
   /**
    * Retrieve the resource ids and parse them into folder ids. 
    * @param accessToken the access token associated with a user session.
    * @param target the set id.
    * @param topFolder the top folder id.
    * @param contentTypeId the content type id.
    * @param relatedClassIds collection of related class IDs.
    * @return all resource ids that match the search criteria.
    * @throws SecurityServiceException if a security exception occurs.
    */
   
   public List getTargetFoldersForRoleAssignments(AuroraAccessToken accessToken, SetId target, ResourceId topFolder, ContentTypeId contentTypeId, List relatedClassIds) throws SecurityServiceException
   {
      // Five-argument form. All arguments, including the relatedClassIds list, pass through
      // unchanged.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getTargetFoldersForRoleAssignments(accessToken, target, topFolder, contentTypeId, relatedClassIds);
   }

   /**
    * Retrieve the resource ids and parse them into folder ids. 
    * @param accessToken the access token associated with a user session.
    * @param options for targets folders search.
    * @return all resource ids that match the search criteria.
    * @throws SecurityServiceException if a security exception occurs.
    */
   
   public List getTargetFoldersForRoleAssignments(AuroraAccessToken accessToken, RoleAssignmentFolderSearchOptions options) throws SecurityServiceException
   {
      // Options form of the overload above. It calls a different manager overload.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getTargetFoldersForRoleAssignments(accessToken, options);
   }   

   /**
    * Get the security acls for the given options.
    * @param accessToken the access token associated with current session    
    * @param options for the actor acls search.
    * @return acls matching the options.
    * @throws SecurityServiceException if a security exception occurs.
    */
   public List getActorAcls(AuroraAccessToken accessToken, ActorAclOptions options) throws ActorAclNotFoundException, SecurityServiceException
   {
      // Declares ActorAclNotFoundException, so a lookup can fail rather than return an empty list.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getActorAcls(accessToken, options);
   }   
   
   /**
    * Get the security acl for a given actor.
    * @param accessToken the access token associated with current session    
    * @param actorId is the identification of the actor.
    * @return acl of for a given actor.
    * @throws SecurityServiceException if a security exception occurs.
    */
   public ActorAcl getEffectiveActorAcl(AuroraAccessToken accessToken, com.prilaro.sdk.security.ActorId actorId) throws ActorAclNotFoundException, SecurityServiceException
   {
      // Takes the sdk ActorId and returns a single ActorAcl from the manager.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getEffectiveActorAcl(accessToken, actorId);
   }
   
  /**
    * Check if it is a security administrator.
    * @param accessToken the access token associated with current session    
    * @return true if it is a security administrator.
    * @throws SecurityServiceException if a security exception occurs.
    */
   
   public boolean isSecurityAdministrator(AuroraAccessToken accessToken) throws SecurityServiceException
   {
      // No actor id, so the manager decides from the token and service context alone.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.isSecurityAdministrator(accessToken);
   }

   /**
    * Check if the actor is a security administrator.
    * @param accessToken the access token associated with current session    
    * @param actorId the actor's identification.
    * @return true if it is a security administrator.
    * @throws SecurityServiceException if a security exception occurs.
    */
   
   public boolean isSecurityAdministrator(AuroraAccessToken accessToken, com.prilaro.sdk.security.ActorId actorId) throws SecurityServiceException
   {
      // Checks the given sdk ActorId, which need not be the token's actor.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.isSecurityAdministrator(accessToken, actorId);
   }

   /**
    * Create actor acls
    * @param accessToken the access token associated with current session    
    * @param acls is a list of Acl's to create.
    * @return list of ActorAcl's created.
    * @throws ActorAclAlreadyExistException if the acl already exist.
    * @throws IllegalOperationException if an illegal operation occurs.
    * @throws ActorNotFoundException when the actor was not found.
    * @throws InvalidActorAclException when the acl is not valid.
    * @throws SecurityServiceException if a security exception occurs.
    */
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public List createActorAcls(AuroraAccessToken accessToken, List acls) throws ActorAclAlreadyExistException, IllegalOperationException, ActorNotFoundException, InvalidActorAclException, SecurityServiceException
   {
      // REQUIRED. All acls in the list are created inside one transaction.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.createActorAcls(accessToken, acls);
   }
   
   /**
    * Update an actor acl.
    * @param accessToken the access token associated with current session    
    * @param acl to be updated.
    * @return ActorAcl updated.
    * @throws ActorAclNotFoundException if the acl do not exist.
    * @throws IllegalOperationException if an illegal operation occurs.
    * @throws InvalidActorAclException when the acl is not valid.
    * @throws SecurityServiceException if a security exception occurs.
    */   
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public ActorAcl updateActorAcl(AuroraAccessToken accessToken, ActorAcl acl) throws ActorAclNotFoundException, IllegalOperationException, InvalidActorAclException, SecurityServiceException
   {
      // REQUIRED. It returns the ActorAcl the manager gives back.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.updateActorAcl(accessToken, acl);
   }
   
  /**
    * Revoke actor acls.
    * @param accessToken the access token associated with current session    
    * @param ids List of acls to be deleted.
    * @throws ActorAclNotFoundException if the acl do not exist.
    * @throws IllegalOperationException if an illegal operation occurs.
    * @throws SecurityServiceException if a security exception occurs.
    */   
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void revokeActorAcls(AuroraAccessToken accessToken, List ids) throws ActorAclNotFoundException, IllegalOperationException, SecurityServiceException
   {
      // REQUIRED. ids is a raw List; all revocations run in one transaction.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      srvMgr.revokeActorAcls(accessToken, ids);
   }   
   
   /**
    * Get all parents group for a given actor.
    * @param accessToken the access token associated with current session
    * @param actorId is the identification of the actor.
    * @return all parent groups for a given actor.
    * @throws SecurityServiceException  if a security exception occurs.
    */
   
   public List getAllParentGroups(AuroraAccessToken accessToken, ActorId actorId) throws SecurityServiceException
   {
      // Takes the common ActorId, not the sdk one.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getAllParentGroups(accessToken, actorId);
    }   
    
   /* Generate a token associated with a user name and any additional parameters.
    * @param accessToken the access token associated with current session.
    * @param username the user name associated with this token.
    * @param additionalInfo any additional information associated with this token.
    * @param subSystem the subsystem the token is generated for.
    * @param keepAlive whether the token is kept alive.
    * @throws SecurityServiceException  if a security exception occurs.
     * */    
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public String generateSecurityToken(AuroraAccessToken accessToken, String username, String additionalInfo, String subSystem, boolean keepAlive) throws SecurityServiceException
   {
      // REQUIRED. The generated token string comes from the manager, and all four inputs pass
      // through unchanged.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.generateSecurityToken(accessToken, username, additionalInfo, subSystem, keepAlive);
   }

   // REQUIRED even though it returns only a boolean. Validation joins or starts a transaction, so
   // any write the manager makes while validating commits or rolls back with it. The parameter
   // name Token is kept as it stands.
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public boolean validateSecurityToken(AuroraAccessToken accessToken, String Token) throws SecurityServiceException
   {
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.validateSecurityToken(accessToken, Token);
   }
   
   // REQUIRED, so ending the token joins or starts a transaction.
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void terminateSecurityToken(AuroraAccessToken accessToken, String Token) throws SecurityServiceException
   {
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      srvMgr.terminateSecurityToken(accessToken, Token);
   }

   /**
    * Get token information.
    * @param accessToken the access token associated with current session
    * @param token is the security token.
    * @throws SecurityServiceException if a security exception occurs.
    * @throws ObjectNotFoundException if the token doesn't exist.
    * @return information for the security token.
    */
   public   Map<String,String> getSecurityTokenInfo(AuroraAccessToken accessToken, String token) throws ObjectNotFoundException, SecurityServiceException
   {
      // ObjectNotFoundException is an sdk type declared beside SecurityServiceException.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getSecurityTokenInfo(accessToken, token);
   }
   
  /**
    * Check if the actor is a super user.
    * @param accessToken the access token associated with current session    
    * @param actorId the actor's identification.
    * @return true if it is a super user.
    * @throws SecurityServiceException if a security exception occurs.
    */
   
   public boolean isSuperUser(AuroraAccessToken accessToken, ActorId actorId) throws SecurityServiceException
   {
      // Takes the common ActorId, unlike isSecurityAdministrator, which takes the sdk ActorId.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.isSuperUser(accessToken, actorId);
   }

  /**
    * Check if the actor is impersonated by another actors.
    * @param accessToken the access token associated with current session    
    * @param actorId the actor's identification.
    * @return List of impersonated actors.
    * @throws SecurityServiceException if a security exception occurs.
    */
   
   public List<ActorId> getActorImpersonations(AuroraAccessToken accessToken, ActorId actorId) throws SecurityServiceException
   {
      // The returned list holds common ActorIds, as the generic type declares.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getActorImpersonations(accessToken, actorId);
   }
   
   /**
    * Remove expired securityTokens.
    * @param accessToken the access token associated with current session.
    * @throws SecurityServiceException  if a security exception occurs.
     * */    
   public void removeSecurityTokens(AuroraAccessToken accessToken) throws SecurityServiceException
   {
      // No transaction attribute of its own, so under the class default SUPPORTS the removal joins
      // the caller's transaction if there is one and otherwise runs without a container
      // transaction. The context holds only the constructor's token until the call after the
      // locale step.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }
      // Here the access token is set only after the locale has been applied.
      srvMgr.getServiceContext().setAccessToken(accessToken);
      srvMgr.removeSecurityTokens(accessToken);
   }
   
   /**
   * Get the current actor's acl model on groups.
   * @param accessToken the access token associated with current session    
   * @return the permission assign to an actor. 
   * @throws SecurityServiceException if a security exception occurs.
   * */
   public ActorAclModel getActorPermissionOnGroups(AuroraAccessToken accessToken) throws SecurityServiceException
   {
      // No actor id, so the model is for whatever actor the manager derives from the token.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getActorPermissionOnGroups(accessToken);
   }
   
   /**
   * Get the acl model for the given actor.
   * @param accessToken the access token associated with current session    
   * @param actorId the actor's identification.
   * @return the permission assign to an actor. 
   * @throws SecurityServiceException if a security exception occurs.
   * */
   public ActorAclModel getActorPermissionOnActor(AuroraAccessToken accessToken, com.prilaro.sdk.security.ActorId actorId) throws SecurityServiceException
   {
      // Takes the sdk ActorId; otherwise it matches getActorPermissionOnGroups.
      SecurityServiceManager srvMgr = new SecurityServiceManager( new ServiceContext( accessToken, ctx ) );
      srvMgr.getServiceContext().setAccessToken(accessToken);
      if(accessToken != null)
      {
         try
         {
            OpenpagesContext.getContext();
            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
         }
         catch (Throwable t) {
         }
      }   
      return srvMgr.getActorPermissionOnActor(accessToken, actorId);
   }

}
