package com.prilaro.aurora.service.repository;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.objectid.ResourceLockId;
import com.prilaro.aurora.common.search.AdvancedSearchCriteria;
import com.prilaro.aurora.common.search.SearchCriteria;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.common.valueobject.ResourceLockVO;
import com.prilaro.aurora.common.valueobject.SearchResultsVO;
import com.prilaro.aurora.service.admin.objectprofile.ObjectProfileNotFoundException;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.framework.AbstractServiceManager;
import com.prilaro.aurora.service.persistence.SearchFailedException;
import com.prilaro.aurora.service.repository.lock.LockManager;
import com.prilaro.aurora.service.repository.lock.LockNotFoundException;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.profile.InvalidProfileException;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.search.BadCriteriaException;
import com.prilaro.aurora.service.repository.search.QueryDefinitionNotFoundException;
import com.prilaro.aurora.service.repository.search.SearchManager;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.repository.security.AclManager;
import com.prilaro.aurora.service.repository.security.InvalidPermissionException;
import com.prilaro.aurora.service.repository.security.ResourceAclNotFoundException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.common.QueryDefinitionId;
import com.prilaro.sdk.search.QueryDefinitionListOptions;
import com.prilaro.sdk.search.definition.QueryDefinition;
import java.util.ArrayList;
import java.util.List;

/**
 * Service facade for repository ACLs, locks, query definitions and searches. Each call builds a
 * fresh AclManager, LockManager or SearchManager bound to the caller's access token. Methods that
 * change ACLs, locks or query definitions call setRollbackOnly on failure, and so does checkACL.
 * Lock lookups, getUsersWithAccess and searches never do.
 */
public class RepositoryServiceManager extends AbstractServiceManager
{
    // Permissions

    public ResourceAclVO setPermissions(AuroraAccessToken accessToken,
                                        ResourceAclVO newAcl)
            throws InvalidAccessTokenException, AccessDeniedException,
                   InvalidPermissionException, ResourceAclNotFoundException,
                   RepositoryServiceException
    {
        // The null check sits outside the try, so this InvalidArgumentException is neither logged
        // nor followed by setRollbackOnly.
        if(newAcl == null)
            throw new InvalidArgumentException("ResourceAclVO = NULL");
        
        AclManager am=null;

        try
        {
            am = new AclManager(accessToken);
            return am.setPermissions(newAcl);
        }
        catch(AccessDeniedException e)
        {
            // Expected failures are rethrown as they are, without logging, but the transaction is
            // still marked rollback-only.
            setRollbackOnly();
            throw e;
        }
        catch(InvalidPermissionException e)
        {
            setRollbackOnly();
            throw e;
        }
        catch(ResourceAclNotFoundException e)
        {
            setRollbackOnly();
            throw e;
        }
        catch(RepositoryServiceException e)
        {
            // A RepositoryServiceException is logged and rethrown unchanged, so it is not wrapped
            // a second time.
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        }
        catch(Exception e)
        {
            // Any other exception is logged and wrapped in RepositoryServiceException. This catch
            // must stay last or it would hide the specific handlers above.
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }        
    }

    public ArrayList setPermissions(AuroraAccessToken accessToken,
                                    ArrayList permissions)
            throws InvalidAccessTokenException, AccessDeniedException,
                   InvalidPermissionException, ResourceAclNotFoundException,
                   RepositoryServiceException
    {
        ResourceAclVO permission= null;
        ArrayList newPermissions = new ArrayList();

        // A null list throws NullPointerException, and every element must be a ResourceAclVO or
        // the cast fails. Each element goes through the single-ACL overload with its own
        // AclManager. A failure stops the loop, so later elements are not processed and earlier
        // ones stay applied unless the transaction is rolled back.
        for(int i=0; i<permissions.size(); i++)
        {
            permission = (ResourceAclVO)permissions.get(i);
            newPermissions.add(setPermissions(accessToken, permission));
        }

        return newPermissions;
    }

    public ArrayList setPermissions(AuroraAccessToken accessToken,
                                    ArrayList permissions,
                                    ArrayList removed)
            throws InvalidAccessTokenException, AccessDeniedException,
                   InvalidPermissionException, ResourceAclNotFoundException,
                   RepositoryServiceException
    {
        // Sets are applied before removals. Either list may be null and is then skipped. The
        // result is null when permissions is null; otherwise it holds one returned ACL per input,
        // in the same order.
        ArrayList newPermissions = null;
        if (permissions != null) {
            newPermissions = setPermissions(accessToken,permissions);
        }
        if (removed != null)
        {
            removePermissions(accessToken, removed);
        }
        return newPermissions;
    }

    /**
     * Although this only queries, a failure still marks the transaction rollback-only.
     */
    public boolean checkACL(AuroraAccessToken accessToken,
                            ResourceAclVO acl)
            throws InvalidAccessTokenException, AccessDeniedException,
                   RepositoryServiceException
    {
        boolean found = false;

        if(acl == null)
            throw new InvalidArgumentException("ResourceAclVO = NULL");

        AclManager am=null;

        try
        {
            am = new AclManager(accessToken);
            found = am.checkACL(acl);
            return found;
        }
        catch(AccessDeniedException e)
        {
            setRollbackOnly();
            throw e;
        }
        catch(RepositoryServiceException e)
        {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        }
        catch(Exception e)
        {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    /**
     * Removes a single ACL. It follows the same null rule and error handling as the single-ACL
     * setPermissions.
     */
    public void removePermissions(AuroraAccessToken accessToken,
                                  ResourceAclVO acl)
            throws InvalidAccessTokenException, AccessDeniedException,
                   RepositoryServiceException
    {

        if(acl == null)
            throw new InvalidArgumentException("ResourceAclVO = NULL");

        AclManager am=null;

        try
        {
            am = new AclManager(accessToken);
            am.removePermissions(acl);
        }
        catch(AccessDeniedException e)
        {
            setRollbackOnly();
            throw e;
        }
        catch(RepositoryServiceException e)
        {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        }
        catch(Exception e)
        {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }

    }

    public void removePermissions(AuroraAccessToken accessToken,
                                  ArrayList permissions)
            throws InvalidAccessTokenException, AccessDeniedException,
                   RepositoryServiceException
    {
        ResourceAclVO permission= null;

        // A null list throws NullPointerException. A failing element stops the loop, and the
        // remaining elements are left untouched.
        for(int i=0; i<permissions.size(); i++)
        {
            permission = (ResourceAclVO)permissions.get(i);
            removePermissions(accessToken, permission);
        }
    }

    public ArrayList getUsersWithAccess(AuroraAccessToken accessToken,
                                        com.prilaro.aurora.common.objectid.ResourceId resourceId,
                                        int accessRight)
            throws InvalidAccessTokenException, RepositoryServiceException
    {
        // There is no try block, so failures are neither logged nor wrapped, and there is no
        // setRollbackOnly. resourceId is not null-checked here.
        checkAccessToken(accessToken);
        AclManager am = new AclManager(accessToken);
        return am.getUsersWithAccess(resourceId, accessRight);
    }


    // Locks

    public ResourceLockVO getLock(AuroraAccessToken accessToken,
                                  com.prilaro.aurora.common.objectid.ResourceId resourceId,
                                  int type)
            throws InvalidAccessTokenException, LockNotFoundException,
                   RepositoryServiceException
    {
        // Read-only: no handler calls setRollbackOnly. The resource id is required, while type is
        // passed on as given.
        if(resourceId == null)
            throw new InvalidArgumentException("ResourceId = NULL");

        checkAccessToken(accessToken);

        LockManager lm=null;

        try
        {
            lm = new LockManager(accessToken);
            return lm.getLock(resourceId, type);
        }
        catch(LockNotFoundException e)
        {
            // A missing lock reaches the caller unchanged and unlogged.
            throw e;
        }
        catch(Exception e)
        {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            throw new RepositoryServiceException(e);
        }
    }

    public ArrayList getLocks(AuroraAccessToken accessToken,
                              com.prilaro.aurora.common.objectid.ResourceId resourceId)
            throws InvalidAccessTokenException, ResourceNotFoundException,
                   RepositoryServiceException
    {
        if(resourceId == null)
            throw new InvalidArgumentException("ResourceId = NULL");

        checkAccessToken(accessToken);
        LockManager lm=null;

        try
        {
            lm = new LockManager(accessToken);
            // Every failure, whatever its type, is logged and wrapped. Nothing marks rollback.
            return lm.enumerateLocks(resourceId);
        }
        catch(Exception e)
        {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            throw new RepositoryServiceException(e);
        }
    }

    public ResourceLockVO lock(AuroraAccessToken accessToken,
                               ResourceLockVO lockVO)
            throws InvalidAccessTokenException, AccessDeniedException,
                   ResourceLockedException, ResourceNotFoundException,
                   ResourceLockedException, RepositoryServiceException
    {
        if(lockVO == null)
            throw new InvalidArgumentException("ResourceLockVO = NULL");

        int type = lockVO.getType();

        // Access is checked for the lock type itself, then the current lock state. Both checks run
        // before the try, so their exceptions reach the caller unwrapped and without
        // setRollbackOnly.
        hasAccess(accessToken, lockVO.getResourceId(), type);
        isLocked(accessToken, lockVO.getResourceId(), type);

        LockManager lm=null;

        try
        {
            lm = new LockManager(accessToken);
            return lm.lock(lockVO);
        }
        catch(ResourceLockedException e)
        {
            // Only ResourceLockedException from LockManager passes through unwrapped. Every other
            // failure in the try is logged and wrapped.
            setRollbackOnly();
            throw e;
        }
        catch(Exception e)
        {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    public ResourceLockVO lockTree(AuroraAccessToken accessToken,
                                   com.prilaro.aurora.common.objectid.SetId setId,
                                   ResourceLockVO lockVO,
                                   ArrayList includeAssetTypes)
            throws InvalidAccessTokenException, AccessDeniedException,
                   ResourceLockedException, ResourceNotFoundException,
                   IllegalOperationException, RepositoryServiceException
    {
        // Only lockVO is checked. setId and includeAssetTypes go to LockManager as given.
        if(lockVO == null)
            throw new InvalidArgumentException("ResourceLockVO = NULL");

        // The flag is looked up on each call. Only the text "true", in any letter case, turns it
        // on; a missing property falls back to "false", and any other value also counts as false.
        boolean checkForRead = new Boolean(
           RSEnv.getProperty("allow.locking.read.access", "false").toLowerCase()).booleanValue();
        int type = lockVO.getType();

        // With the flag on, the root resource needs only access right 1, whatever the lock type.
        // The isLocked check below still uses the requested type.
        if (checkForRead) {
            hasAccess(accessToken, lockVO.getResourceId(), 1);
        } else {
            hasAccess(accessToken, lockVO.getResourceId(), type);
        }
        isLocked(accessToken, lockVO.getResourceId(), type);

        LockManager lm=null;

        try
        {
            lm = new LockManager(accessToken);
            return lm.lockTree(setId, lockVO, includeAssetTypes);
        }
        catch(AccessDeniedException e)
        {
            setRollbackOnly();
            throw e;
        }
        catch(IllegalOperationException e)
        {
            setRollbackOnly();
            throw e;
        }
        catch(ResourceLockedException e)
        {
            setRollbackOnly();
            throw e;
        }
        catch(Exception e)
        {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    public void unlock(AuroraAccessToken accessToken,
                       com.prilaro.aurora.common.objectid.ResourceId resourceId,
                       int type)
            throws InvalidAccessTokenException, AccessDeniedException,
                   ResourceNotFoundException, IllegalOperationException,
                   RepositoryServiceException
    {

        if(resourceId == null)
            throw new InvalidArgumentException("ResourceId = NULL");

        // Unlike lock and updateLock, there is no isLocked check before unlocking.
        hasAccess(accessToken, resourceId, type);

        LockManager lm=null;

        try
        {
            lm = new LockManager(accessToken);
            lm.unlock(resourceId, type);
        }
        catch(IllegalOperationException e)
        {
            setRollbackOnly();
            throw e;
        }
        catch(AccessDeniedException e)
        {
            setRollbackOnly();
            throw e;
        }
        catch(Exception e)
        {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    public ArrayList unlockTree(AuroraAccessToken accessToken,
                                com.prilaro.aurora.common.objectid.SetId setId,
                                ResourceLockId lockId)
            throws InvalidAccessTokenException, AccessDeniedException,
                   ResourceNotFoundException, IllegalOperationException,
                   RepositoryServiceException
    {
        // Only the lock id is validated. setId is passed on as given, and no hasAccess or
        // checkAccessToken call comes before the unlock.
        if(lockId == null)
            throw new InvalidArgumentException("ResourceLockId = NULL");

        LockManager lm=null;
        ArrayList arrayList = null;

        try
        {
            lm = new LockManager(accessToken);
            arrayList = lm.unlockTree(setId, lockId);
        }
        catch(IllegalOperationException e)
        {
            setRollbackOnly();
            throw e;
        }
        catch(AccessDeniedException e)
        {
            setRollbackOnly();
            throw e;
        }
        catch(Exception e)
        {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
        return arrayList;
    }

    public void removeAllTreeLocks(AuroraAccessToken accessToken,
                                   com.prilaro.aurora.common.objectid.SetId setId,
                                   com.prilaro.aurora.common.objectid.ResourceId resourceId,
                                   boolean removeAllTreeLocks)
            throws InvalidAccessTokenException, AccessDeniedException,
                   ResourceNotFoundException, RepositoryServiceException
    {

        if(setId == null)
            throw new InvalidArgumentException("SetId = NULL");
        if(resourceId == null)
            throw new InvalidArgumentException("ResourceId = NULL");

        // Access right 2 is required here whatever kind of lock is being removed. The boolean flag
        // goes to LockManager unchanged.
        hasAccess(accessToken, resourceId, 2);

        LockManager lm=null;

        try
        {
            lm = new LockManager(accessToken);
            lm.removeAllTreeLocks(setId ,resourceId, removeAllTreeLocks);
         }
        catch(AccessDeniedException e)
        {
            // Unlike the other methods, a denied access is logged here before it is rethrown.
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        }
        catch(Exception e)
        {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }


    }


    public ResourceLockVO updateLock(AuroraAccessToken accessToken,
                                     ResourceLockVO lockVO)
            throws InvalidAccessTokenException, AccessDeniedException,
                   ResourceLockedException, ResourceNotFoundException,
                   LockNotFoundException, IllegalOperationException,
                   RepositoryServiceException
    {
        if(lockVO == null)
            throw new InvalidArgumentException("ResourceLockVO = NULL");

        int type = lockVO.getType();

        hasAccess(accessToken, lockVO.getResourceId(), type);
        // These are the same checks as in lock: access for the lock's own type, then its current
        // lock state, both before the try.
        isLocked(accessToken, lockVO.getResourceId(), type);

        LockManager lm =null;

        try
        {
            lm = new LockManager(accessToken);
            return lm.updateLock(lockVO);
        }
        catch(IllegalOperationException e)
        {
            // Only IllegalOperationException passes through unwrapped. Every other failure from
            // LockManager is logged and wrapped.
            setRollbackOnly();
            throw e;
        }
        catch(Exception e)
        {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    public QueryDefinition getQueryDefinition(AuroraAccessToken accessToken,
                                              QueryDefinitionId definitionId)
            throws QueryDefinitionNotFoundException, RepositoryServiceException
    {
        // Query-definition lookups never call setRollbackOnly and log nothing. A missing
        // definition passes through as QueryDefinitionNotFoundException. Arguments are not
        // null-checked before reaching SearchManager.
        try
        {
            SearchManager sm = new SearchManager(accessToken);
            return sm.getQueryDefinition(definitionId);
        }
        catch(QueryDefinitionNotFoundException qde)
        {
            throw qde;
        }
        catch(Exception e)
        {
            throw new RepositoryServiceException(e);
        }
    }

    public List getQueryDefinitions(AuroraAccessToken accessToken)
            throws RepositoryServiceException
    {
        // Any failure while listing is wrapped without logging or rollback.
        try
        {
            SearchManager sm = new SearchManager(accessToken);
            return sm.getQueryDefinitions();
        }
        catch(Exception e)
        {
            throw new RepositoryServiceException(e);
        }
    }

    public List getQueryDefinitions(AuroraAccessToken accessToken,
                                    QueryDefinitionListOptions options)
            throws RepositoryServiceException
    {
        try
        {
            SearchManager sm = new SearchManager(accessToken);
            return sm.getQueryDefinitions(options);
        }
        catch(Exception e)
        {
            throw new RepositoryServiceException(e);
        }
    }

   public QueryDefinition saveQueryDefinition(AuroraAccessToken accessToken,
                                              QueryDefinition definition)
            throws QueryDefinitionNotFoundException, RepositoryServiceException
    {
        // Methods that change query definitions mark the transaction rollback-only on every
        // failure. Unlike the ACL and lock methods, they log nothing.
        try
        {
            SearchManager sm = new SearchManager(accessToken);
            return sm.saveQueryDefinition(definition);
        }
        catch(QueryDefinitionNotFoundException qde)
        {
            setRollbackOnly();
            throw qde;
        }
        catch(Exception e)
        {
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    public QueryDefinition saveQueryDefinition(AuroraAccessToken accessToken,
                                              QueryDefinition definition,
                                              ProfileViewId viewId)
            throws QueryDefinitionNotFoundException,
                   ObjectProfileNotFoundException, InvalidProfileException,
                   RepositoryServiceException
    {
        try
        {
            SearchManager sm = new SearchManager(accessToken);
            // The association uses the id of the returned definition, not of the one passed in.
            QueryDefinition savedDefinition =  sm.saveQueryDefinition(definition);
            // Saving and associating happen in one call, so a failure in either step reaches the
            // handlers below and marks the transaction rollback-only.
            sm.associateQueryDefinitionToProfileView(
                    savedDefinition.getQueryDefinitionId(),
                    viewId);
            return savedDefinition;
        }
        catch(QueryDefinitionNotFoundException qde)
        {
            setRollbackOnly();
            throw qde;
        }
        catch(ObjectProfileNotFoundException ope)
        {
            setRollbackOnly();
            throw ope;
        }
        catch(InvalidProfileException ipe)
        {
            setRollbackOnly();
            throw ipe;
        }
        catch(Exception e)
        {
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    public void deleteQueryDefinition(AuroraAccessToken accessToken,
                                      QueryDefinitionId definitionId)
            throws QueryDefinitionNotFoundException,
                   RepositoryServiceException
    {
        try
        {
            // A missing definition is rethrown unchanged, but it still marks the transaction
            // rollback-only.
            SearchManager sm = new SearchManager(accessToken);
            sm.deleteQueryDefinition(definitionId);
        }
        catch(QueryDefinitionNotFoundException qde)
        {
            setRollbackOnly();
            throw qde;
        }
        catch(Exception e)
        {
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    public void associateQueryDefinitionToProfileView(
                                      AuroraAccessToken accessToken,
                                      QueryDefinitionId definitionId,
                                      ProfileViewId viewId)
            throws QueryDefinitionNotFoundException,
                   ObjectProfileNotFoundException, InvalidProfileException,
                   RepositoryServiceException
    {
        try
        {
            SearchManager sm = new SearchManager(accessToken);
            sm.associateQueryDefinitionToProfileView(definitionId, viewId);
        }
        catch(QueryDefinitionNotFoundException qde)
        {
            setRollbackOnly();
            throw qde;
        }
        catch(ObjectProfileNotFoundException ope)
        {
            setRollbackOnly();
            throw ope;
        }
        catch(InvalidProfileException ipe)
        {
            setRollbackOnly();
            throw ipe;
        }
        catch(Exception e)
        {
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    public void disassociateQueryDefinitionFromProfileView(
                          AuroraAccessToken accessToken,
                          QueryDefinitionId definitionId,
                          ProfileViewId viewId)
            throws QueryDefinitionNotFoundException,
                   ObjectProfileNotFoundException, InvalidProfileException,
                   RepositoryServiceException
    {
        try
        {
            SearchManager sm = new SearchManager(accessToken);
            sm.disassociateQueryDefinitionFromProfileView(definitionId, viewId);
        }
        catch(QueryDefinitionNotFoundException qde)
        {
            setRollbackOnly();
            throw qde;
        }
        catch(ObjectProfileNotFoundException ope)
        {
            setRollbackOnly();
            throw ope;
        }
        catch(InvalidProfileException ipe)
        {
            setRollbackOnly();
            throw ipe;
        }
        catch(Exception e)
        {
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    public SearchResultsVO standardSearch(AuroraAccessToken accessToken,
                                          SearchCriteria searchCriteria)
            throws InvalidAccessTokenException, BadCriteriaException,
                   RepositoryServiceException
    {
        // Searches are read-only and never call setRollbackOnly.
        if(searchCriteria == null)
            throw new InvalidArgumentException("SearchCriteria = NULL");

        try
        {
            SearchManager sm = new SearchManager(accessToken);
            return sm.search(searchCriteria);
        }
        catch(InvalidAccessTokenException e)
        {
            // Token and criteria problems reach the caller unchanged and unlogged.
            throw e;
        }
        catch(BadCriteriaException e)
        {
            throw e;
        }
        catch(SearchFailedException e)
        {
            // A failed search is reported with the message "Search Failed.". Unlike
            // advancedSearch, it is not logged here.
            throw new RepositoryServiceException("Search Failed.", e);
        }
        catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            throw e;
        }
        catch(Exception e)
        {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            throw new RepositoryServiceException(e);
        }
    }

    public SearchResultsVO advancedSearch(AuroraAccessToken accessToken,
                                          AdvancedSearchCriteria searchCriteria)
            throws InvalidAccessTokenException, BadCriteriaException,
                   RepositoryServiceException
    {
        if(searchCriteria == null)
            throw new InvalidArgumentException("SearchCriteria = NULL");

        try
        {
            SearchManager sm = new SearchManager(accessToken);
            return sm.search(searchCriteria);
        }
        catch(InvalidAccessTokenException e)
        {
            throw e;
        }
        catch(BadCriteriaException e)
        {
            throw e;
        }
        catch(SearchFailedException e)
        {
            // A failed search is logged, then reported with the message "Search Failed.".
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            throw new RepositoryServiceException("Search Failed.", e);
        }
        catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            throw e;
        }
        catch(Exception e)
        {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            throw new RepositoryServiceException(e);
        }
    }

    public ArrayList propertyValueSearch(AuroraAccessToken accessToken,
                                         AdvancedSearchCriteria searchCriteria,
                                         PropertyDefId propertyDefId)
            throws InvalidAccessTokenException, BadCriteriaException,
                   RepositoryServiceException
    {
        if(searchCriteria == null)
            throw new InvalidArgumentException("SearchCriteria = NULL");
        // Both arguments are required and are checked before a SearchManager is created.
        if(propertyDefId == null)
            throw new InvalidArgumentException("PropertyDefId = NULL");

        try
        {
            SearchManager sm = new SearchManager(accessToken);
            return sm.propertyValueSearch(searchCriteria, propertyDefId);
        }
        catch(InvalidAccessTokenException e)
        {
            throw e;
        }
        catch(BadCriteriaException e)
        {
            throw e;
        }
        catch(SearchFailedException e)
        {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            throw new RepositoryServiceException("Search Failed.", e);
        }
        catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            throw e;
        }
        catch(Exception e)
        {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            throw new RepositoryServiceException(e);
        }
    }
}
