/*
 * Exposes the security service's public operations: namespaces, login and logout, users and
 * groups, memberships, application permissions, password encryption, account locks, activity logs,
 * role templates and assignments, actor ACLs and generated security tokens. Each method builds a
 * fresh helper or manager for that one call (SecurityHelper, AppPermissionManager,
 * PasswordManager, RoleTemplateManager, ActorAclManager, TokenManager or NamespaceManager) and
 * delegates to it, so the class declares no fields and keeps no state between calls. Declared
 * domain exceptions are mostly rethrown as they are, while other failures are logged and wrapped
 * in SecurityServiceException. Write operations call the inherited setRollbackOnly in their catch
 * blocks before throwing; lookups mostly do not.
 */
package com.prilaro.aurora.service.security;

import com.prilaro.aurora.common.AuroraLoginException;
import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AppPermissionId;
import com.prilaro.aurora.common.valueobject.ActorAppPermissionVO;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.AppPermissionVO;
import com.prilaro.aurora.common.valueobject.GroupVO;
import com.prilaro.aurora.common.valueobject.NamespaceVO;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.framework.AbstractServiceManager;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.security.helper.ActorAclManager;
import com.prilaro.aurora.service.security.helper.ActorOptions;
import com.prilaro.aurora.service.security.helper.AppPermissionManager;
import com.prilaro.aurora.service.security.helper.PasswordManager;
import com.prilaro.aurora.service.security.helper.RoleTemplateManager;
import com.prilaro.aurora.service.security.helper.SecurityHelper;
import com.prilaro.aurora.service.security.helper.TokenManager;
import com.prilaro.aurora.service.security.namespace.NamespaceManager;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecurityServiceManager extends AbstractServiceManager {
    static {
        SSEnv.setup();
    }

    /**
     * Hands the token straight to AbstractServiceManager and does nothing else. The operations
     * below never read it back; each one works from its own token parameter.
     */
    public SecurityServiceManager(AuroraAccessToken doNotUse) {
        super(doNotUse);
    }

    /**
     * The ServiceContext form likewise only forwards its argument to the base class, so the two
     * constructors differ only in what the base class receives.
     */
    public SecurityServiceManager(ServiceContext serviceContext) {
        super(serviceContext);
    }

    /**
     * The NamespaceManager is built without the caller's token. Only SecurityServiceException, and
     * any subclass of it, is intercepted: it is logged at error level, setRollbackOnly is called,
     * and the same instance is rethrown. Unchecked exceptions pass through with no logging and no
     * rollback marking.
     */
    public void addNamespace(AuroraAccessToken token, NamespaceVO nsVO) throws NamespaceAlreadyExistException, SecurityServiceException {
        try {
            NamespaceManager nsmgr = new NamespaceManager();
            nsmgr.addNamespace(nsVO);
        } catch (SecurityServiceException e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw e;
        }

    }

    /**
     * The token argument is not read here. The returned AuroraAccessToken comes entirely from the
     * static SecurityUtil.login applied to loginInfo, and its checked exceptions reach the caller
     * without wrapping or logging.
     */
    public AuroraAccessToken login(AuroraAccessToken token, LoginInfo loginInfo) throws IllegalOperationException, AuroraLoginException, SecurityServiceException {
        return SecurityUtil.login(loginInfo);
    }

    /**
     * Every exception, checked or not, is swallowed and logged only at debug level. A caller
     * therefore never learns whether logout succeeded, and setRollbackOnly is not called.
     */
    public void logout(AuroraAccessToken token) {
        try {
            getSecurityHelper(token).logout(token);
        } catch (Exception e) {
            LoggerFactory.getLogger().debug("Exception occured:", e);
        }
    }

    /**
     * Uses a new ActorOptions with no settings changed. ActorNotFoundException is rethrown
     * untouched so callers can tell a missing actor apart from other faults, which are wrapped in
     * SecurityServiceException without logging. Being a read, it never calls setRollbackOnly.
     */
    public ActorVO getActor(AuroraAccessToken token, ActorId actorId) throws ActorNotFoundException, SecurityServiceException {
        try {
            SecurityHelper sh = getSecurityHelper(token);
            return sh.getActor(actorId, new ActorOptions());
        }catch (ActorNotFoundException ae) {
            throw ae;
        } catch (Exception e) {
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Resolves the actor that the helper maps to the given folder. Error handling matches
     * getActor: not-found passes through as is, and anything else is wrapped without logging or
     * rollback marking.
     */
    public ActorVO getSecurityDomain(AuroraAccessToken token, RoleAssignmentFolder roleAssignmentFolder) throws ActorNotFoundException, SecurityServiceException {
        try {
            SecurityHelper sh = getSecurityHelper(token);
            return sh.getSecurityDomain(roleAssignmentFolder, new ActorOptions());
        }catch (ActorNotFoundException ae) {
            throw ae;
        } catch (Exception e) {
            throw new SecurityServiceException(e);
        }
    }


    /**
     * The lookup is by name, and its result is cast to UserVO. If the actor found is some other
     * ActorVO subtype, the ClassCastException is caught by the generic branch and reaches the
     * caller as a SecurityServiceException rather than as ActorNotFoundException.
     */
    public ActorVO getUser(AuroraAccessToken token, String userName) throws ActorNotFoundException, SecurityServiceException {
        try {
            SecurityHelper sh = getSecurityHelper(token);
            // 1 selects the user actor type
            return (UserVO) sh.getActor(userName, 1, new ActorOptions());
        }catch (ActorNotFoundException ae) {
            throw ae;
        } catch (Exception e) {
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Builds options for a full user listing: only users, hidden ones included, each with its
     * memberships filled in. The raw ArrayList comes straight from enumerateActors, and any
     * failure is wrapped without logging.
     */
    public ArrayList getUsers(AuroraAccessToken token) throws SecurityServiceException {
        try {
            SecurityHelper sh = getSecurityHelper(token);
            ActorOptions actorOptions = new ActorOptions();
            actorOptions.setIncludeUsersOnly(true);

            actorOptions.setIncludeHiddenUsers(true);
            actorOptions.setIncludeMemberships(true);

            return sh.enumerateActors(actorOptions);
        } catch (Exception e) {
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Same pattern as getUser, but the result is cast to GroupVO. A name that resolves to a
     * non-group actor therefore ends up as a wrapped ClassCastException.
     */
    public ActorVO getGroup(AuroraAccessToken token, String groupName) throws ActorNotFoundException, SecurityServiceException {
        try {
            SecurityHelper sh = getSecurityHelper(token);
            // 2 selects the group actor type
            return (GroupVO) sh.getActor(groupName, 2, new ActorOptions());
        }catch (ActorNotFoundException ae) {
            throw ae;
        } catch (Exception e) {
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Mirrors getUsers for groups: only groups, hidden groups included, memberships filled in. The
     * enumerateActors call is shared; only the options differ.
     */
    public ArrayList getGroups(AuroraAccessToken token) throws SecurityServiceException {
        try {
            SecurityHelper sh = getSecurityHelper(token);

            ActorOptions actorOptions = new ActorOptions();
            actorOptions.setIncludeGroupsOnly(true);

            actorOptions.setIncludeHiddenGroups(true);
            actorOptions.setIncludeMemberships(true);

            return sh.enumerateActors(actorOptions);
        } catch (Exception e) {
            throw new SecurityServiceException(e);
        }
    }

    /**
     * There is no try block, so whatever the helper throws, a SecurityServiceException or an
     * unchecked exception, reaches the caller unlogged and unwrapped.
     */
    public ArrayList getTopLevelGroups(AuroraAccessToken token) throws SecurityServiceException {
        SecurityHelper sh = getSecurityHelper(token);
        return sh.getTopLevelGroups();
    }

    /**
     * The includeEntityGroups flag is passed to the helper unchanged. As in getTopLevelGroups,
     * there is no local exception handling.
     */
    public List getAllAccessibleGroups(AuroraAccessToken token, boolean includeEntityGroups) throws SecurityServiceException {
        SecurityHelper sh = getSecurityHelper(token);
        return sh.getAllAccessibleGroups(includeEntityGroups);
    }

    /**
     * Unlike getUsers and getGroups, no option is set here, so the result is whatever an
     * unmodified ActorOptions selects. Failures are wrapped without logging.
     */
    public ArrayList enumerateActors(AuroraAccessToken token) throws SecurityServiceException {
        try {
            SecurityHelper sh = getSecurityHelper(token);
            return sh.enumerateActors(new ActorOptions());
        } catch (Exception e) {
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Creates a new user. All the attributes of the newly created user is specified
     * in the ActorVO parameter.
     *
     * @param token
     * @param actorInfo
     * @return
     * @throws ActorAlreadyExistException
     * @throws IllegalOperationException
     * @throws SecurityServiceException
     * @throws com.prilaro.aurora.service.security.IllegalActorPropertiesException
     */
    public UserVO addUser(AuroraAccessToken token, ActorVO actorInfo) throws ActorAlreadyExistException, IllegalOperationException, SecurityServiceException, IllegalActorPropertiesException {
        // Delegates with a null context group id, so the new user is created without a context
        // group.
        return addUser(token, null, actorInfo);
    }

    /**
     * ActorAlreadyExistException and IllegalOperationException are marked for rollback and
     * rethrown unchanged, without logging. Any other exception is logged, marked and wrapped. The
     * caller's token goes both into the helper and into the addUser call itself.
     */
    public UserVO addUser(AuroraAccessToken token, ActorId contextGroupId, ActorVO actorInfo) throws ActorAlreadyExistException, IllegalOperationException, SecurityServiceException, IllegalActorPropertiesException {
        try {
            SecurityHelper sh = getSecurityHelper(token);
            return sh.addUser(token, contextGroupId, actorInfo);
        } catch (ActorAlreadyExistException e) {
            setRollbackOnly();
            throw e;
        } catch (IllegalOperationException e) {
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Creates a new group. All the attributes of the newly created group is specified
     * in the ActorVO parameter.
     *
     * @param token
     * @param actorInfo
     * @return
     * @throws ActorAlreadyExistException
     * @throws IllegalOperationException
     * @throws SecurityServiceException
     * @throws IllegalActorPropertiesException
     */
    public GroupVO addGroup(AuroraAccessToken token, ActorVO actorInfo) throws ActorAlreadyExistException, IllegalOperationException, SecurityServiceException, IllegalActorPropertiesException {
        // Delegates with a null context group id, the same way the two-argument addUser does.
        return addGroup(token, null, actorInfo);
    }

    /**
     * Catch structure is identical to the three-argument addUser: the two expected domain
     * exceptions are rethrown as they are, and everything else is logged and wrapped, with
     * setRollbackOnly called on every failure path.
     */
    public GroupVO addGroup(AuroraAccessToken token, ActorId contextGroupId, ActorVO actorInfo) throws ActorAlreadyExistException, IllegalOperationException, SecurityServiceException, IllegalActorPropertiesException {
        try {
            SecurityHelper sh = getSecurityHelper(token);
            return sh.addGroup(token, contextGroupId, actorInfo);
        } catch (ActorAlreadyExistException e) {
            setRollbackOnly();
            throw e;
        } catch (IllegalOperationException e) {
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Every failure path calls setRollbackOnly, but only the SecurityServiceException branch logs.
     * ActorNotFoundException, IllegalOperationException and PasswordPolicyException reach the
     * caller unchanged and unlogged, and any other exception is wrapped without logging.
     */
    public ActorVO updateActor(AuroraAccessToken token, ActorVO actorVO) throws ActorNotFoundException, IllegalOperationException, SecurityServiceException, PasswordPolicyException {
        try {
            SecurityHelper sh = getSecurityHelper(token);
            return sh.updateActor(token, actorVO);
        } catch (ActorNotFoundException e) {
            setRollbackOnly();
            throw e;
        }  catch (IllegalOperationException e) {
            setRollbackOnly();
            throw e;
         } catch (SecurityServiceException e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw e;
        } catch (PasswordPolicyException e) {
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            setRollbackOnly();
            throw new SecurityServiceException(e);
        }
    }

    /**
     * A single helper serves the whole list, with one deleteActor call per id in list order. An
     * empty list makes no calls and returns normally. A null list throws NullPointerException at
     * the loop, which the generic branch marks for rollback and wraps.
     */
    public void deleteActor(AuroraAccessToken token, List<ActorId> actorIds) throws SecurityServiceException {
        try {
            SecurityHelper sh = getSecurityHelper(token);

            // If deleting the third of five ids fails, the first two calls have already run, the
            // remaining two are never attempted, and setRollbackOnly is called before the
            // exception leaves.
            for (ActorId actorId : actorIds) {
                sh.deleteActor(actorId);
            }
        } catch (SecurityServiceException e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            setRollbackOnly();
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Adds by id. Not-found, already-member and invalid-membership exceptions are marked for
     * rollback and rethrown as they are. Any other exception is logged, marked and wrapped.
     */
    public void addGroupMember(AuroraAccessToken token, ActorId groupId, ActorId memberId) throws ActorNotFoundException, MemberAlreadyExistsException, InvalidMembershipException, SecurityServiceException {
        try {
            SecurityHelper sh = getSecurityHelper(token);
            sh.addGroupMember(groupId, memberId);
        } catch (ActorNotFoundException e) {
          setRollbackOnly();
          throw e;
        }catch (MemberAlreadyExistsException e) {
            setRollbackOnly();
            throw e;
        }catch (InvalidMembershipException e) {
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Adds by name. Unlike the id-based overload there is no catch-all branch: unchecked
     * exceptions leave with no logging and no setRollbackOnly. A SecurityServiceException is
     * logged, marked and rethrown as the same instance.
     */
    public void addGroupMember(AuroraAccessToken token, String groupName, String memberName) throws ActorNotFoundException, MemberAlreadyExistsException, InvalidMembershipException, SecurityServiceException {
        try {
            SecurityHelper sh = getSecurityHelper(token);

            sh.addGroupMember(groupName, memberName);
        } catch (ActorNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (MemberAlreadyExistsException e) {
            setRollbackOnly();
            throw e;
        } catch (InvalidMembershipException e) {
            setRollbackOnly();
            throw e;
        } catch (SecurityServiceException e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw e;
        }
    }

    /**
     * MemberNotFoundException is marked for rollback and rethrown unchanged. Any other exception
     * is logged, marked and wrapped in SecurityServiceException.
     */
    public void removeGroupMember(AuroraAccessToken token, ActorId groupId, ActorId memberId) throws ActorNotFoundException, MemberNotFoundException, SecurityServiceException {
        try {
            SecurityHelper sh = getSecurityHelper(token);

            sh.removeGroupMember(groupId, memberId);
        } catch (MemberNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Read with no local handling; the helper's exceptions propagate directly.
     */
    public ArrayList getAllGroupMembers(AuroraAccessToken token, ActorId groupId) throws SecurityServiceException {
        SecurityHelper sh = getSecurityHelper(token);

        return sh.getAllGroupMembers(groupId);
    }

    /**
     * Same as getAllGroupMembers but calls the helper variant that leaves out entity groups. It
     * also has no local exception handling.
     */
    public ArrayList getAllGroupMembersExcludingEntityGroups(AuroraAccessToken token,
                                                             ActorId groupId) throws SecurityServiceException {
        SecurityHelper sh = getSecurityHelper(token);

        return sh.getAllGroupMembersExcludingEntityGroups(groupId);
    }


    /**
     * The manager is built with the caller's token. Only SecurityServiceException is caught, so an
     * unchecked exception leaves without logging or rollback marking.
     */
    public void addPermission(AuroraAccessToken token, AppPermissionVO permission) throws SecurityServiceException {
        try {
            AppPermissionManager permGuard = new AppPermissionManager(token);
            permGuard.addPermission(permission);
        } catch (SecurityServiceException e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw e;
        }
    }

    /**
     * Lookup by key string. Nothing is caught, so the manager's exceptions reach the caller
     * directly, and setRollbackOnly is never called.
     */
    public AppPermissionVO getPermission(AuroraAccessToken token, String key) throws SecurityServiceException {
        AppPermissionManager permGuard = new AppPermissionManager(null);
        return permGuard.getPermission(key);
    }

    /**
     * Overload of the key-based lookup that takes a permission id, with the same direct
     * propagation.
     */
    public AppPermissionVO getPermission(AuroraAccessToken token, AppPermissionId permId) throws SecurityServiceException {
        AppPermissionManager permGuard = new AppPermissionManager(null);
        return permGuard.getPermission(permId);
    }

    /**
     * Same handling as addPermission: the caller's token goes to the manager, and only
     * SecurityServiceException is logged, marked for rollback and rethrown.
     */
    public void setPermission(AuroraAccessToken token, AppPermissionVO permission) throws SecurityServiceException {
        try {
            AppPermissionManager permGuard = new AppPermissionManager(token);
            permGuard.setPermission(permission);
        } catch (SecurityServiceException e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw e;
        }
    }

    /**
     * The manager takes its arguments in the reverse order (appKey first, actor second), so keep
     * the order of this call as it is when editing.
     */
    public boolean hasPermission(AuroraAccessToken token, ActorId actor, String appKey) throws SecurityServiceException {
        AppPermissionManager permGuard = new AppPermissionManager(null);
        return permGuard.hasPermission(appKey, actor);
    }

    /**
     * As with the key-based check, the manager expects the permission id before the actor id, the
     * reverse of this method's parameter order.
     */
    public boolean hasPermission(AuroraAccessToken token, ActorId actorId, AppPermissionId appPermId) throws SecurityServiceException {
        AppPermissionManager permGuard = new AppPermissionManager(null);
        return permGuard.hasPermission(appPermId, actorId);
    }

    /**
     * Read-only delegation with no catch block. It differs from getActorPermissionsNotInherited
     * only in which manager method is called.
     */
    public ActorAppPermissionVO getActorPermissions(AuroraAccessToken token, ActorId actorId) throws SecurityServiceException {
        AppPermissionManager permGuard = new AppPermissionManager(null);
        return permGuard.getActorPermissions(actorId);
    }

    /**
     * Calls the manager's variant that excludes inherited permissions, which sets it apart from
     * getActorPermissions.
     */
    public ActorAppPermissionVO getActorPermissionsNotInherited(AuroraAccessToken token, ActorId actorId) throws SecurityServiceException {
        AppPermissionManager permGuard = new AppPermissionManager(null);
        return permGuard.getActorPermissionsNotInherited(actorId);
    }

    /**
     * Returns the manager's raw HashMap unchanged. Its key and value types are not fixed by this
     * signature.
     */
    public HashMap getActorPermissionList(AuroraAccessToken token, ActorId actorId) throws SecurityServiceException {
        AppPermissionManager permGuard = new AppPermissionManager(null);
        return permGuard.getActorPermissionList(actorId);
    }

    /**
     * The five new encryption settings are forwarded unchanged to a PasswordManager built with the
     * caller's token. Both catch branches log and call setRollbackOnly. A SecurityServiceException
     * is rethrown as is, while any other exception is wrapped with the message "Failed to update
     * encryption algorithm.".
     */
    public void updatePasswdEncryption(AuroraAccessToken token, String newAlgorithm, String newProviderName, String newProviderClass,
                                       String newTransformation, int newKeySize) throws SecurityServiceException {
        try {
            PasswordManager pswdMgr = new PasswordManager(token);
            pswdMgr.updatePasswdEncryption(newAlgorithm, newProviderName, newProviderClass, newTransformation, newKeySize);
        } catch (SecurityServiceException e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw new SecurityServiceException("Failed to update encryption algorithm.", e);
        }
    }

    /**
     * Ignores the token and returns the policy from the static SecurityUtil.getPasswordPolicy,
     * with no local exception handling.
     */
    public PasswordPolicy getPasswordPolicy(AuroraAccessToken token) throws SecurityServiceException {
        return SecurityUtil.getPasswordPolicy();
    }

    /**
     * ActorNotFoundException, IllegalOperationException and ActorAlreadyLockedException are each
     * marked for rollback and rethrown unchanged, and none of them is logged. Everything else is
     * logged, marked and wrapped.
     */
    public ActorVO lockUser(AuroraAccessToken token, ActorId actorId) throws ActorNotFoundException, ActorAlreadyLockedException, IllegalOperationException, SecurityServiceException {
        try {
            SecurityHelper sh = getSecurityHelper(token);
            return sh.lockUser(token, actorId);
        } catch (ActorNotFoundException e) {
            setRollbackOnly();
            throw e;
        }  catch (IllegalOperationException e) {
            setRollbackOnly();
            throw e;
        } catch(ActorAlreadyLockedException ea){
            setRollbackOnly();
            throw ea;
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw new SecurityServiceException(e);
        }

    }

    /**
     * Only ActorNotFoundException is rethrown unchanged. Any other failure is logged, marked for
     * rollback and wrapped in SecurityServiceException.
     */
    public ActorVO unLockUser(AuroraAccessToken token, ActorId actorId) throws ActorNotFoundException, IllegalOperationException, SecurityServiceException {
         try {
            SecurityHelper sh = getSecurityHelper(token);
            return sh.unLockUser(token, actorId);
         } catch (ActorNotFoundException e) {
             setRollbackOnly();
             throw e;
         } catch (Exception e) {
             LoggerFactory.getLogger().error("Exception occured:", e);
             setRollbackOnly();
             throw new SecurityServiceException(e);
         }

    }

    /**
     * This is a read, so no branch calls setRollbackOnly; both branches log at error level. The
     * userListLog local is assigned and returned at once.
     */
    public List getUserActivityLog(AuroraAccessToken token, ActorId actorId, SecurityLogOptions securityLogOpt) throws SecurityServiceException {
        List userListLog=null;
        try {

            // The IllegalArgumentException thrown here is inside the try, so the generic branch
            // catches it. A null actorId therefore reaches the caller as a logged
            // SecurityServiceException, and the helper is never created.
            if(actorId == null){
                throw new IllegalArgumentException("Actor ID is null");
            }
            SecurityHelper sh = getSecurityHelper(token);
            userListLog = sh.getUserActivityLog_(actorId,securityLogOpt);
            return userListLog;
        } catch(SecurityServiceException e){
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw e;
        }   catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }

    }

    /**
     * Same shape as getUserActivityLog, but it takes no actor id and so has no null check. The
     * options object is forwarded as given.
     */
    public List getUserActivitySummary(AuroraAccessToken token, SecurityLogOptions securityLogOpt) throws SecurityServiceException {
         List userListSummary=null;
        try {

            SecurityHelper sh = getSecurityHelper(token);
            userListSummary = sh.getUserActivitySummary_(securityLogOpt);
            return userListSummary;
        } catch(SecurityServiceException e){
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw e;
        }   catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }

    /**
     * A new SecurityHelper is built on each call, so no helper, and nothing it holds, is shared
     * between operations or between calls on the same instance.
     */
    private SecurityHelper getSecurityHelper(AuroraAccessToken token) {
        // 11 covers all actor types
        return new SecurityHelper(token, 11);
    }

    /**
     * The token is passed both to the helper constructor and to searchActors. There is no try
     * block, so the helper's exceptions propagate directly.
     */
    public ActorSearchResults searchActors(AuroraAccessToken token, IActorSearchCriteria criteria) throws SecurityServiceException {
        SecurityHelper sh = getSecurityHelper(token);
        return sh.searchActors(token, criteria);
    }

    /**
     * Like getSecurityHelper, this returns a new manager per call. Every role template and role
     * assignment method below obtains its manager through here.
     */
    private RoleTemplateManager getRoleTemplateManager(AuroraAccessToken token) {
        return new RoleTemplateManager(token);
    }

    /**
     * Creates a Role Template in the Repository.
     * @param token
     * @param roleTemplate
     * @return
     * @throws RoleTemplateAlreadyExistsException
     * @throws SecurityServiceException
     */
    public RoleTemplate createRoleTemplate(AuroraAccessToken token, RoleTemplate roleTemplate) throws RoleTemplateAlreadyExistsException, SecurityServiceException {
        // RoleTemplateAlreadyExistsException is marked for rollback and rethrown without logging.
        // Any other failure is logged, marked and wrapped.
        try {
            RoleTemplateManager rtm = getRoleTemplateManager(token);
            return rtm.createRoleTemplate(roleTemplate);
        } catch (RoleTemplateAlreadyExistsException e) {
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Get All Role Templates from the repository.
     * @param token
     * @param options
     * @return
     * @throws SecurityServiceException
     */
    public List getRoleTemplates(AuroraAccessToken token, RoleTemplateOptions options) throws SecurityServiceException {
        // Read path: failures are logged and wrapped, but setRollbackOnly is not called.
        try {
            RoleTemplateManager rtm = getRoleTemplateManager(token);
            return rtm.getRoleTemplates(options);
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Get a Role Template from the repository using role template id.
     * @param token
     * @param roleTemplateId
     * @param options
     * @return
     * @throws RoleTemplateNotFoundException
     * @throws SecurityServiceException
     */
    public RoleTemplate getRoleTemplate(AuroraAccessToken token, RoleTemplateId roleTemplateId, RoleTemplateOptions options) throws RoleTemplateNotFoundException, SecurityServiceException {
        // RoleTemplateNotFoundException passes through unlogged, so a missing template does not
        // add an error entry to the log. Other failures are logged and wrapped, with no rollback
        // marking.
        try {
            RoleTemplateManager rtm = getRoleTemplateManager(token);
            return rtm.getRoleTemplate(roleTemplateId, options);
        } catch (RoleTemplateNotFoundException e) {
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Updates a Role Template in the Repository.
     * @param token
     * @param roleTemplate
     * @return
     * @throws RoleTemplateNotFoundException
     * @throws SecurityServiceException
     */
    public RoleTemplate updateRoleTemplate(AuroraAccessToken token, RoleTemplate roleTemplate) throws RoleTemplateNotFoundException, RoleException, SecurityServiceException {
        // Both RoleTemplateNotFoundException and RoleException are marked for rollback and
        // rethrown unchanged. Only unexpected exceptions are logged before wrapping.
        try {
            RoleTemplateManager rtm = getRoleTemplateManager(token);
            return rtm.updateRoleTemplate(roleTemplate);
        } catch (RoleTemplateNotFoundException rtnfe) {
            setRollbackOnly();
            throw rtnfe;
        } catch (RoleException re) {
            setRollbackOnly();
            throw re;
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Update Role Template's acls.
     * @param token
     * @param addedRoleTemplateAcls
     * @param removedRoleTemplateAcls
     * @throws RoleException
     * @throws SecurityServiceException
     */
    public void updateRoleTemplateAcls(AuroraAccessToken token, List<RoleTemplateAcl> addedRoleTemplateAcls, List<RoleTemplateAcl> removedRoleTemplateAcls) throws RoleException, SecurityServiceException{
        // The added and removed ACL lists go to the manager in one call, so how the two are
        // applied is decided there. Any failure calls setRollbackOnly.
        try {
            RoleTemplateManager rtm = getRoleTemplateManager(token);
            rtm.updateRoleTemplateAcls(addedRoleTemplateAcls, removedRoleTemplateAcls);
        } catch (RoleException re) {
            setRollbackOnly();
            throw re;
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Update Role Template's App Permissions.
     * @param token
     * @param roleTemplateId
     * @param roleTemplateAppPermissions
     * @throws RoleTemplateNotFoundException
     * @throws RoleException
     * @throws SecurityServiceException
     */
    public void updateRoleTemplateAppPermissions(AuroraAccessToken token, RoleTemplateId roleTemplateId, List<ApplicationPermissionId> roleTemplateAppPermissions) throws RoleTemplateNotFoundException, RoleException, SecurityServiceException{
        // The permission list and template id are forwarded together. Not-found and RoleException
        // are rethrown as they are after rollback marking; anything else is logged and wrapped.
        try {
            RoleTemplateManager rtm = getRoleTemplateManager(token);
            rtm.updateRoleTemplateAppPermissions(roleTemplateId, roleTemplateAppPermissions);
        } catch (RoleTemplateNotFoundException rtnfe) {
            setRollbackOnly();
            throw rtnfe;
        } catch (RoleException re) {
            setRollbackOnly();
            throw re;
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Get the Role Template using the name and options specified.
     * @param token
     * @param name
     * @param options
     * @return
     * @throws RoleTemplateNotFoundException
     * @throws SecurityServiceException
     */
    public RoleTemplate getRoleTemplate(AuroraAccessToken token, String name, RoleTemplateOptions options) throws RoleTemplateNotFoundException, SecurityServiceException {
        // Name-based twin of the id lookup, with the same handling: not-found unlogged and
        // unwrapped, other faults logged and wrapped, no rollback marking.
        try {
            RoleTemplateManager rtm = getRoleTemplateManager(token);
            return rtm.getRoleTemplate(name, options);
        } catch (RoleTemplateNotFoundException e) {
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Enables the Role Template in the Repository.
     * @param token
     * @param roleTemplateId
     * @throws RoleTemplateNotFoundException
     * @throws RoleException
     * @throws SecurityServiceException
     */
    public void enableRoleTemplate(AuroraAccessToken token, RoleTemplateId roleTemplateId)
       throws RoleTemplateNotFoundException, RoleException, SecurityServiceException
    {
        // RoleTemplateNotFoundException is marked and rethrown. Every other exception, whatever
        // its type, ends up logged and wrapped. In these template state changes setRollbackOnly is
        // called before logging rather than after.
        try {
            RoleTemplateManager rtm = getRoleTemplateManager(token);
            rtm.enableRoleTemplate(roleTemplateId);
        } catch (RoleTemplateNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            setRollbackOnly();
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Disables the Role Template in the Repository.
     * @param token
     * @param roleTemplateId
     * @throws RoleTemplateNotFoundException
     * @throws RoleException
     * @throws SecurityServiceException
     */
    public void disableRoleTemplate(AuroraAccessToken token, RoleTemplateId roleTemplateId)
       throws RoleTemplateNotFoundException, RoleException, SecurityServiceException
    {
        // Same handling as enableRoleTemplate, applied to the manager's disable call.
        try {
            RoleTemplateManager rtm = getRoleTemplateManager(token);
            rtm.disableRoleTemplate(roleTemplateId);
        } catch (RoleTemplateNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            setRollbackOnly();
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Locks the Role Template in the Repository.
     * @param token
     * @param roleTemplateId
     * @throws RoleTemplateNotFoundException
     * @throws SecurityServiceException
     */
    public void lockRoleTemplate(AuroraAccessToken token, RoleTemplateId roleTemplateId)
       throws RoleTemplateNotFoundException, SecurityServiceException
    {
        // Single-id lock. Not-found is marked for rollback and rethrown; other failures are
        // marked, logged and wrapped.
        try {
            RoleTemplateManager rtm = getRoleTemplateManager(token);
            rtm.lockRoleTemplate(roleTemplateId);
        } catch (RoleTemplateNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            setRollbackOnly();
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Unlocks the Role Template from the Repository.
     * @param token
     * @param roleTemplateId
     * @throws RoleTemplateNotFoundException
     * @throws SecurityServiceException
     */
    public void unlockRoleTemplate(AuroraAccessToken token, RoleTemplateId roleTemplateId)
       throws RoleTemplateNotFoundException, SecurityServiceException
    {
        // Mirror of lockRoleTemplate for the unlock call, with identical exception handling.
        try {
            RoleTemplateManager rtm = getRoleTemplateManager(token);
            rtm.unlockRoleTemplate(roleTemplateId);
        } catch (RoleTemplateNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            setRollbackOnly();
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Locks multiple Role Template from the Repository.
     * @param token
     * @param roleTemplateIds
     * @throws RoleTemplateNotFoundException
     * @throws SecurityServiceException
     */
    public void lockRoleTemplates(AuroraAccessToken token, List<RoleTemplateId> roleTemplateIds)
       throws RoleTemplateNotFoundException, SecurityServiceException
    {
        // One manager serves the whole list, and the ids are locked one at a time in list order. A
        // failure on the second of three ids leaves the first already locked through the manager,
        // skips the third, and calls setRollbackOnly. An empty list does nothing.
        try {
            RoleTemplateManager rtm = getRoleTemplateManager(token);
            for (RoleTemplateId roleTemplateId : roleTemplateIds) {
                rtm.lockRoleTemplate(roleTemplateId);
            }
        } catch (RoleTemplateNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            setRollbackOnly();
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Unlocks multiple Role Template from the Repository.
     * @param token
     * @param roleTemplateIds
     * @throws RoleTemplateNotFoundException
     * @throws SecurityServiceException
     */
    public void unlockRoleTemplates(AuroraAccessToken token, List<RoleTemplateId> roleTemplateIds)
       throws RoleTemplateNotFoundException, SecurityServiceException
    {
        // Same per-id loop as lockRoleTemplates but calls unlockRoleTemplate. A null list fails at
        // the loop and is wrapped after rollback marking.
        try {
            RoleTemplateManager rtm = getRoleTemplateManager(token);
            for (RoleTemplateId roleTemplateId : roleTemplateIds) {
                rtm.unlockRoleTemplate(roleTemplateId);
            }
        } catch (RoleTemplateNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            setRollbackOnly();
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Deletes the Role Template from the Repository.
     * @param token
     * @param roleTemplateId
     * @throws RoleTemplateNotFoundException
     * @throws RoleException
     * @throws SecurityServiceException
     */
    public void deleteRoleTemplate(AuroraAccessToken token, RoleTemplateId roleTemplateId)
            throws RoleTemplateNotFoundException, RoleException, SecurityServiceException
    {
        // RoleTemplateNotFoundException is marked and rethrown. Everything else is marked, logged
        // and wrapped.
        try {
            RoleTemplateManager rtm = getRoleTemplateManager(token);
            rtm.deleteRoleTemplate(roleTemplateId);
        } catch (RoleTemplateNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            setRollbackOnly();
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Assigns Role Templates to multiple Actors in multiple folders.
     * @param token
     * @param roleTemplateIds
     * @param actorIds
     * @param domainIds
     * @throws RoleAssignmentFailedException
     * @throws SecurityServiceException
     */
    public void assignRoles(AuroraAccessToken token, List<RoleTemplateId> roleTemplateIds, List<com.prilaro.sdk.security.ActorId> actorIds, List<ResourceId> domainIds)
       throws RoleAssignmentFailedException, SecurityServiceException
    {
        // The actor ids here are the sdk security ActorId type, not the common objectid ActorId
        // used by the actor methods above. All three lists are passed whole, so pairing templates,
        // actors and domains is the manager's job. Any failure calls setRollbackOnly.
        try {
            RoleTemplateManager rtm = getRoleTemplateManager(token);
            rtm.assignRoles(roleTemplateIds, actorIds, domainIds);
        } catch (RoleAssignmentFailedException e) {
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            setRollbackOnly();
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Revokes the given Role Assignments.
     * @param token
     * @param roleAssignmentIds
     * @throws RoleException
     * @throws SecurityServiceException
     */
    public void revokeRoles(AuroraAccessToken token, List<RoleAssignmentId> roleAssignmentIds)
       throws RoleException, SecurityServiceException
    {
        // RoleException is marked for rollback and rethrown unchanged. Any other exception is
        // marked, logged and wrapped.
        try {
            RoleTemplateManager rtm = getRoleTemplateManager(token);
            rtm.revokeRoles(roleAssignmentIds);
        } catch (RoleException e) {
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            setRollbackOnly();
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Revokes Role Assignment.
     * @param token
     * @param roleTemplateId
     * @param domainId
     * @param actorId
     * @throws RoleException
     * @throws SecurityServiceException
     */
    public void revokeRole(AuroraAccessToken token, RoleTemplateId roleTemplateId, ResourceId domainId, com.prilaro.sdk.security.ActorId actorId)
       throws RoleException, SecurityServiceException
    {
        // Identifies the single assignment to revoke by template, domain and sdk actor id, rather
        // than by a RoleAssignmentId as revokeRoles does.
        try {
            RoleTemplateManager rtm = getRoleTemplateManager(token);
            rtm.revokeRole(roleTemplateId, domainId, actorId);
        } catch (RoleException e) {
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            setRollbackOnly();
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Gets the Role Assignments for a Context Group.
     * @param token
     * @param contextGroupId
     * @return
     * @throws SecurityServiceException
     */
    public List<RoleAssignment> getContextGroupRoleAssignments(AuroraAccessToken token, com.prilaro.sdk.security.ActorId contextGroupId) throws SecurityServiceException {
        // Read path: the manager's list is returned as is, and failures are logged and wrapped
        // without setRollbackOnly.
        List<RoleAssignment> roleAssignList = new ArrayList<RoleAssignment>();
        try {
            RoleTemplateManager rtm = getRoleTemplateManager(token);
            roleAssignList = rtm.getContextGroupRoleAssignments(contextGroupId);
            return roleAssignList;
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }


    /**
     * Gets the Role Assignments for a Specified Actor.
     * @param token
     * @param actorId
     * @return
     * @throws SecurityServiceException
     */
    public List<RoleAssignment> getActorRoleAssignments(AuroraAccessToken token, com.prilaro.sdk.security.ActorId actorId) throws SecurityServiceException {
        // Same read pattern as getContextGroupRoleAssignments, keyed by actor instead of context
        // group.
        List<RoleAssignment> roleAssignList = new ArrayList<RoleAssignment>();
        try {
            RoleTemplateManager rtm = getRoleTemplateManager(token);
            roleAssignList = rtm.getActorRoleAssignments(actorId);
            return roleAssignList;
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Gets the Role Assignments.
     * @param token
     * @param options
     * @return
     * @throws SecurityServiceException
     */
    public List<RoleAssignment> getRoleAssignments(AuroraAccessToken token, RoleAssignmentOptions options) throws SecurityServiceException  {
        // Filtering is delegated entirely to the options object; this method adds none of its own.
        List<RoleAssignment> roleAssignList = new ArrayList<RoleAssignment>();
        try {
            RoleTemplateManager rtm = getRoleTemplateManager(token);
            roleAssignList = rtm.getRoleAssignments(options);
            return roleAssignList;
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Gets the list of possible Target Folders for Role Assignments.
     * @param token
     * @param setId
     * @param contextResourceId
     * @param filterTypeId
     * @param filters
     * @return
     * @throws SecurityServiceException
     */
    public List<RoleAssignmentFolder> getTargetFoldersForRoleAssignments(AuroraAccessToken token, SetId setId, ResourceId contextResourceId, ContentTypeId filterTypeId, List<Condition> filters) throws SecurityServiceException {
        // The four filter arguments go unchanged to the manager's getRoleAssignmentTargets.
        // Failures are logged and wrapped, with no rollback marking.
        List<RoleAssignmentFolder> roleAssignmentFolders = new ArrayList<RoleAssignmentFolder>();
        try {
            RoleTemplateManager rtm = getRoleTemplateManager(token);
            roleAssignmentFolders = rtm.getRoleAssignmentTargets(setId, contextResourceId, filterTypeId, filters);
            return roleAssignmentFolders;
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Gets the list of Role Assignment Folders.
     * @param token
     * @param options
     * @return
     * @throws SecurityServiceException
     */
    public List<RoleAssignmentFolder> getTargetFoldersForRoleAssignments(AuroraAccessToken token, RoleAssignmentFolderSearchOptions options) throws SecurityServiceException {
        // Overload that takes a single search-options object and calls a different manager method
        // from the four-argument form.
        List<RoleAssignmentFolder> roleAssignmentFolders = new ArrayList<RoleAssignmentFolder>();
        try {
            RoleTemplateManager rtm = getRoleTemplateManager(token);
            roleAssignmentFolders = rtm.getTargetFoldersForRoleAssignments(options);
            return roleAssignmentFolders;
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }


    /**
     * ActorAclNotFoundException is rethrown without logging. Other faults are logged and wrapped.
     * Neither branch calls setRollbackOnly, since this only reads.
     */
    public List getActorAcls(AuroraAccessToken token, ActorAclOptions actorAclOptions)
    		throws ActorAclNotFoundException, SecurityServiceException
    {
        try
        {
            ActorAclManager aam = getActorAclManager(token);
            return aam.getActorAcls(token, actorAclOptions);
        }
        catch (ActorAclNotFoundException ae)
        {
            throw ae;
        }
        catch (Exception e)
        {
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }

     /**
      * The token is passed both to the manager constructor and to the call. Every failure, of any
      * type, is logged and wrapped.
      */
     public ActorAcl getEffectiveActorAcl(AuroraAccessToken token, com.prilaro.sdk.security.ActorId securableActorId)
     		throws SecurityServiceException
    {

        try
        {

            ActorAclManager aam = getActorAclManager(token);
            return aam.getEffectiveActorAcl(token, securableActorId);
        }
        catch (Exception e)
        {
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }
    
    /**
     * isAdmin takes no argument, so the answer depends only on the token the manager was built
     * with. Failures are logged and wrapped.
     */
    public boolean isSecurityAdministrator(AuroraAccessToken token) throws SecurityServiceException {       
        try
        {
            ActorAclManager aam = getActorAclManager(token);       
            return aam.isAdmin();
        }
        catch (Exception e)
        {
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Same check, but for the given sdk actor id instead of the token's own actor.
     */
    public boolean isSecurityAdministrator(AuroraAccessToken token, com.prilaro.sdk.security.ActorId actorId) throws SecurityServiceException{
        try
        {
            ActorAclManager aam = getActorAclManager(token);
            return aam.isAdmin(actorId);
        }
        catch (Exception e)
        {
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
   }

     /**
      * Membership of the hidden group named "_super_users_" decides the result; the check itself
      * is done in SecurityHelper.
      */
     public boolean isSuperUser(AuroraAccessToken token, ActorId actorId) throws SecurityServiceException {
        try
        {
            SecurityHelper sh = getSecurityHelper(token);
            return sh.isUserMemberOfHiddenGroup(actorId, "_super_users_");

        }
        catch (Exception e)
        {
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }

    /**
     * The raw list is processed in order, and the created ACLs are returned in the same order. An
     * empty list returns an empty list. The four declared domain exceptions are marked for
     * rollback and rethrown; others are logged, marked and wrapped.
     */
    public List createActorAcls(AuroraAccessToken token, List actorAclList)
    		throws ActorAclAlreadyExistException, IllegalOperationException, InvalidActorAclException, ActorNotFoundException, SecurityServiceException {
        List returnList = new ArrayList();

        try {
            ActorAcl actorAcl = null;
            ActorAclManager aam = getActorAclManager(token);
            // Each element is cast to ActorAcl. A foreign element throws ClassCastException, which
            // the generic branch wraps. A failure part-way through returns nothing, even though
            // earlier createActorAcl calls have already run.
            for (int i = 0; i < actorAclList.size(); i++)
            {
                actorAcl = aam.createActorAcl(token, (ActorAcl)actorAclList.get(i));
                returnList.add(actorAcl);
            }

            return returnList;
        } catch (IllegalOperationException aae)
        {
            setRollbackOnly();
            throw aae;
        }
        catch (InvalidActorAclException iae)
        {
            setRollbackOnly();
            throw iae;
        }
        catch (ActorAclAlreadyExistException aae)
        {
            setRollbackOnly();
            throw aae;
        }
        catch (ActorNotFoundException ae)
        {
            setRollbackOnly();
            throw ae;
        }
        catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw new SecurityServiceException(e);
        }
    }

    /**
     * ActorAclNotFoundException, InvalidActorAclException and IllegalOperationException are marked
     * for rollback and rethrown unchanged. Any other exception is logged, marked and wrapped.
     */
    public ActorAcl updateActorAcl(AuroraAccessToken token, ActorAcl newActorAcl)
    		throws ActorAclNotFoundException, IllegalOperationException, InvalidActorAclException, SecurityServiceException {
        try {
            ActorAclManager aam = getActorAclManager(token);
            return aam.updateActorAcl(token, newActorAcl);
        }
        catch (ActorAclNotFoundException ae)
        {
            setRollbackOnly();
            throw ae;
        }
        catch (InvalidActorAclException iae)
        {
            setRollbackOnly();
            throw iae;
        }
        catch (IllegalOperationException aae)
        {
            setRollbackOnly();
            throw aae;
        }
        catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw new SecurityServiceException(e);
        }
    }

    /**
     * The raw id list goes to the manager in one call. Not-found and illegal-operation exceptions
     * are marked and rethrown; others are logged, marked and wrapped.
     */
    public void revokeActorAcls(AuroraAccessToken token, List actorAclIdList)
    		throws ActorAclNotFoundException, IllegalOperationException, SecurityServiceException {
        try {
            ActorAclManager aam = getActorAclManager(token);
            aam.revokeActorAcls(token, actorAclIdList);
        }
        catch (ActorAclNotFoundException ae)
        {
            setRollbackOnly();
            throw ae;
        }  catch (IllegalOperationException aae)
        {
            setRollbackOnly();
            throw aae;
         } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Any exception is wrapped in SecurityServiceException without logging and without rollback
     * marking.
     */
    public List<ActorVO> getAllParentGroups(AuroraAccessToken token, ActorId actorId) throws SecurityServiceException {
        try {
            return getSecurityHelper(token).getAllParentGroups(actorId);
        } catch (Exception e) {
            throw new SecurityServiceException(e);
        }
    }

    /**
     * A new ActorAclManager is built on each call from the given token, so ACL operations share no
     * manager state.
     */
    private ActorAclManager getActorAclManager(AuroraAccessToken token) {
        return new ActorAclManager(token);
    }

    /**
     * TokenManager is built without arguments, and the caller's token goes in as the last argument
     * of generateSecurityToken. Any failure is logged, marked for rollback and wrapped.
     */
    public String generateSecurityToken(AuroraAccessToken token, String username, String additionalInfo, String subSystem, boolean keepAlive) throws SecurityServiceException {
        try {
            TokenManager tm = new TokenManager();
            return tm.generateSecurityToken(username, additionalInfo, subSystem, keepAlive, token);
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Although this only checks a token string, a failure still calls setRollbackOnly, unlike most
     * lookups in this class.
     */
    public boolean validateSecurityToken(AuroraAccessToken token, String generatedTokenIdStr) throws SecurityServiceException {
        try {
            TokenManager tm = new TokenManager();
            return tm.validateSecurityToken(generatedTokenIdStr);
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Ends the token identified by the string. Every failure is logged, marked for rollback and
     * wrapped.
     */
    public void terminateSecurityToken(AuroraAccessToken token, String generatedTokenIdStr) throws SecurityServiceException {
        try {
            TokenManager tm = new TokenManager();
            tm.terminateSecurityToken(generatedTokenIdStr);
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw new SecurityServiceException(e);
        }
    }

     /**
      * A null token makes this a silent no-op, with no manager created and no exception. Otherwise
      * the manager receives the access token itself, not a token id string.
      */
     public void removeSecurityTokens(AuroraAccessToken token) throws SecurityServiceException {
        try {
            if(token != null){
                TokenManager tm = new TokenManager();
                tm.removeSecurityTokens(token);
            }
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw new SecurityServiceException(e);
        }
    }


    /**
     * ObjectNotFoundException is rethrown without logging or rollback marking, so an unknown id
     * surfaces cleanly. Other failures are logged, marked and wrapped.
     */
    public Map<String, String> getSecurityTokenInfo(AuroraAccessToken token, String generatedTokenIdStr) throws ObjectNotFoundException, SecurityServiceException {
        try {
            TokenManager tm = new TokenManager();
            return tm.getSecurityTokenInfo(generatedTokenIdStr);
        } catch(ObjectNotFoundException e){
            throw e;
         }
        catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            setRollbackOnly();
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Read path: failures are logged and wrapped, and setRollbackOnly is not called.
     */
    public List<ActorId> getActorImpersonations(AuroraAccessToken token, ActorId actorId) throws SecurityServiceException {
        try {
            SecurityHelper sh = getSecurityHelper(token);
            return sh.getActorImpersonations(actorId);
        } catch (Exception e) {
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }

    /**
     * The manager method takes no argument, so the model is computed from the token the manager
     * was built with. Failures are logged and wrapped.
     */
    public ActorAclModel getActorPermissionOnGroups(AuroraAccessToken token) throws SecurityServiceException {
        try
        {
            ActorAclManager aam = getActorAclManager(token);
            return aam.getActorPermissionOnGroups();
        } catch (Exception e)
        {
            LoggerFactory.getLogger().error("Exception occured:", e);
            throw new SecurityServiceException(e);
        }
    }

    /**
     * Like getActorPermissionOnGroups, but computed for the given sdk actor id, with the same
     * logging and wrapping of failures.
     */
    public ActorAclModel getActorPermissionOnActor(AuroraAccessToken token, com.prilaro.sdk.security.ActorId actorId) throws SecurityServiceException {
       try
       {
           ActorAclManager aam = getActorAclManager(token);
           return aam.getActorPermissionOnActor(actorId);
       } catch (Exception e)
       {
           LoggerFactory.getLogger().error("Exception occured:", e);
           throw new SecurityServiceException(e);
       }
    }
}
