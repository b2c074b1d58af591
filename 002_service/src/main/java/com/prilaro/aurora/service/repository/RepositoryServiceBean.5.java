package com.prilaro.aurora.service.repository;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.objectid.ResourceLockId;
import com.prilaro.aurora.common.search.AdvancedSearchCriteria;
import com.prilaro.aurora.common.search.SearchCriteria;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.common.valueobject.ResourceLockVO;
import com.prilaro.aurora.common.valueobject.SearchResultsVO;
import com.prilaro.aurora.service.admin.objectprofile.ObjectProfileNotFoundException;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.framework.AbstractService;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.repository.lock.LockNotFoundException;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.profile.InvalidProfileException;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.search.BadCriteriaException;
import com.prilaro.aurora.service.repository.search.QueryDefinitionNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.repository.security.InvalidPermissionException;
import com.prilaro.aurora.service.repository.security.ResourceAclNotFoundException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.common.QueryDefinitionId;
import com.prilaro.sdk.repository.FolderAclListOptions;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.SetId;
import com.prilaro.sdk.search.QueryDefinitionListOptions;
import com.prilaro.sdk.search.definition.QueryDefinition;
import java.util.ArrayList;
import java.util.List;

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
 * Stateless repository service bean exposing the remote and local entry points
 * for access control lists, tree and item locks, query definitions, and searches.
 * Each entry point builds a per-call service manager, attaches the caller's token,
 * sets the locale on the OpenPages context when possible, and then delegates to
 * the manager.
 */
@Stateless(name = "RepositoryService", mappedName = "RepositoryService")
@TransactionManagement(javax.ejb.TransactionManagementType.CONTAINER)
@TransactionAttribute(javax.ejb.TransactionAttributeType.SUPPORTS)
@Remote(IRepositoryServiceRemote.class)
@Local(IRepositoryServiceLocal.class)
public class RepositoryServiceBean extends AbstractService implements IRepositoryServiceRemote, IRepositoryServiceLocal {

    /**
     * This is injected by the container and passed into each ServiceContext. It is the bean's only
     * field and holds no caller data, which keeps the bean usable from the stateless pool.
     */
    @Resource
    SessionContext ctx;

    /**
     * Read-only calls keep the class default SUPPORTS. They join the caller's transaction when one
     * is active and otherwise run with none, so results may reflect uncommitted work of that
     * caller's transaction.
     */
    @Override
    public ArrayList getFolderACLs(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId, FolderAclListOptions options) throws InvalidAccessTokenException, RepositoryServiceException {
	// A new manager and service context are built on every call because a stateless bean instance
	// is pooled and may serve a different caller next. Holding either in a field would let one
	// caller's token reach another caller's request.
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
	// The token is set on the context here as well as handed to the ServiceContext constructor.
	// Every entry point repeats both steps in this order before the locale step, so a change to
	// one entry point should be made to all of them.
	srvMgr.getServiceContext().setAccessToken(token);
	// Only the locale step depends on the token. A null token skips it and is still passed
	// unchanged to the service context and the manager, because this bean makes no other null
	// check.
	if (null != token) {
	    // Any Throwable from these two calls is swallowed, so a failure to set the locale never
	    // stops the request. The delegated call below still runs. Because Throwable is caught,
	    // errors are swallowed here as well as exceptions, and nothing is logged.
	    try {
		// Its result is unused. It runs before the locale is set and inside the same try, so a
		// failure here also skips setLocaleId and is silently ignored.
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(token.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	// The manager's list is returned as is. No copy or check is made here.
	return srvMgr.getFolderACLs(token, resourceId, options);
    }

    /**
     * REQUIRED overrides the class-wide SUPPORTS. The container starts a transaction when the
     * caller has none, so everything the manager writes for these permissions commits or rolls
     * back together. Every method that changes ACLs, locks or query definitions is marked the same
     * way.
     */
    @Override
    @TransactionAttribute(javax.ejb.TransactionAttributeType.REQUIRED)
    public ArrayList setPermissions(AuroraAccessToken token, ArrayList acls, ArrayList perms)
	    throws InvalidAccessTokenException, AccessDeniedException, InvalidPermissionException, ResourceAclNotFoundException, RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
	srvMgr.getServiceContext().setAccessToken(token);
	if (null != token) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(token.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	return srvMgr.setPermissions(token, acls, perms);
    }

    @Override
    @TransactionAttribute(javax.ejb.TransactionAttributeType.REQUIRED)
    public ArrayList setPermissions(AuroraAccessToken token, ArrayList perms) throws InvalidAccessTokenException, AccessDeniedException, InvalidPermissionException,
	    ResourceAclNotFoundException, RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
	srvMgr.getServiceContext().setAccessToken(token);
	if (null != token) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(token.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	return srvMgr.setPermissions(token, perms);
    }

    @Override
    @TransactionAttribute(javax.ejb.TransactionAttributeType.REQUIRED)
    public ResourceAclVO setPermissions(AuroraAccessToken token, ResourceAclVO acl) throws InvalidAccessTokenException, AccessDeniedException, InvalidPermissionException,
	    ResourceAclNotFoundException, RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
	srvMgr.getServiceContext().setAccessToken(token);
	if (null != token) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(token.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	return srvMgr.setPermissions(token, acl);
    }

    /**
     * This runs under REQUIRED although it only returns a boolean, so it joins or starts a
     * transaction like the write methods. Moving it to SUPPORTS would change whether its work
     * shares the caller's transaction.
     */
    @Override
    @TransactionAttribute(javax.ejb.TransactionAttributeType.REQUIRED)
    public boolean checkACL(AuroraAccessToken token, ResourceAclVO acl) throws InvalidAccessTokenException, AccessDeniedException, RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
	srvMgr.getServiceContext().setAccessToken(token);
	if (null != token) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(token.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	return srvMgr.checkACL(token, acl);

    }

    @Override
    @TransactionAttribute(javax.ejb.TransactionAttributeType.REQUIRED)
    public void removePermissions(AuroraAccessToken token, ResourceAclVO acl) throws InvalidAccessTokenException, AccessDeniedException, RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
	srvMgr.getServiceContext().setAccessToken(token);
	if (null != token) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(token.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	srvMgr.removePermissions(token, acl);
    }

    @Override
    @TransactionAttribute(javax.ejb.TransactionAttributeType.REQUIRED)
    public void removePermissions(AuroraAccessToken token, ArrayList acls) throws InvalidAccessTokenException, AccessDeniedException, RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
	srvMgr.getServiceContext().setAccessToken(token);
	if (null != token) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(token.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	srvMgr.removePermissions(token, acls);
    }

    @Override
    public ArrayList getUsersWithAccess(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId, int access) throws InvalidAccessTokenException, RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
	srvMgr.getServiceContext().setAccessToken(token);
	if (null != token) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(token.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	return srvMgr.getUsersWithAccess(token, resourceId, access);
    }

    @Override
    public ResourceLockVO getLock(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId, int lockFlag) throws InvalidAccessTokenException, LockNotFoundException, RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
	srvMgr.getServiceContext().setAccessToken(token);
	if (null != token) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(token.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	return srvMgr.getLock(token, resourceId, lockFlag);
    }

    @Override
    public ArrayList getLocks(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, ResourceNotFoundException, RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
	srvMgr.getServiceContext().setAccessToken(token);
	if (null != token) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(token.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	return srvMgr.getLocks(token, resourceId);
    }

    /**
     * The exceptions list and the lock value are passed to the manager as given. Under REQUIRED,
     * whatever the manager writes while locking the tree commits or rolls back as one unit.
     */
    @Override
    @TransactionAttribute(javax.ejb.TransactionAttributeType.REQUIRED)
    public ResourceLockVO lockTree(AuroraAccessToken token, com.prilaro.aurora.common.objectid.SetId setId, ResourceLockVO lock, ArrayList exceptions) throws InvalidAccessTokenException, AccessDeniedException,
	    ResourceLockedException, ResourceNotFoundException, IllegalOperationException, RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
	srvMgr.getServiceContext().setAccessToken(token);
	if (null != token) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(token.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	return srvMgr.lockTree(token, setId, lock, exceptions);
    }

    /**
     * Unlocking runs in one transaction for the same reason as lockTree. The returned list comes
     * from the manager unchanged.
     */
    @Override
    @TransactionAttribute(javax.ejb.TransactionAttributeType.REQUIRED)
    public ArrayList unlockTree(AuroraAccessToken token, com.prilaro.aurora.common.objectid.SetId setId, ResourceLockId lockId) throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException,
	    IllegalOperationException, RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
	srvMgr.getServiceContext().setAccessToken(token);
	if (null != token) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(token.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	return srvMgr.unlockTree(token, setId, lockId);
    }

    /**
     * forceIfLockedResourcesFound is passed through untouched. Its effect is decided entirely by
     * the manager, and this bean adds no check of its own.
     */
    @Override
    @TransactionAttribute(javax.ejb.TransactionAttributeType.REQUIRED)
    public void removeAllTreeLocks(AuroraAccessToken token, com.prilaro.aurora.common.objectid.SetId setId, com.prilaro.aurora.common.objectid.ResourceId topNode, boolean forceIfLockedResourcesFound) throws InvalidAccessTokenException, AccessDeniedException,
	    ResourceNotFoundException, RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
	srvMgr.getServiceContext().setAccessToken(token);
	if (null != token) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(token.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	srvMgr.removeAllTreeLocks(token, setId, topNode, forceIfLockedResourcesFound);
    }

    /**
     * This runs under REQUIRED so that a failed update, signalled by any of the declared
     * exceptions or a system error, is handled within one container transaction.
     */
    @Override
    @TransactionAttribute(javax.ejb.TransactionAttributeType.REQUIRED)
    public ResourceLockVO updateLock(AuroraAccessToken token, ResourceLockVO lock) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException,
	    ResourceNotFoundException, LockNotFoundException, IllegalOperationException, RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
	srvMgr.getServiceContext().setAccessToken(token);
	if (null != token) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(token.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	return srvMgr.updateLock(token, lock);
    }

    /**
     * Unlike the ACL, lock and search methods, this method and the two getQueryDefinitions
     * variants declare no InvalidAccessTokenException. Here a bad token can surface only as a
     * RepositoryServiceException or an unchecked exception.
     */
    @Override
    public QueryDefinition getQueryDefinition(AuroraAccessToken token, QueryDefinitionId queryDefnId) throws QueryDefinitionNotFoundException, RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
	srvMgr.getServiceContext().setAccessToken(token);
	if (null != token) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(token.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	return srvMgr.getQueryDefinition(token, queryDefnId);

    }

    @Override
    public List getQueryDefinitions(AuroraAccessToken token, QueryDefinitionListOptions opts) throws RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
	srvMgr.getServiceContext().setAccessToken(token);
	if (null != token) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(token.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	return srvMgr.getQueryDefinitions(token, opts);
    }

    @Override
    public List getQueryDefinitions(AuroraAccessToken token) throws RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
	srvMgr.getServiceContext().setAccessToken(token);
	if (null != token) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(token.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	return srvMgr.getQueryDefinitions(token);
    }
    
    /**
     * Saving runs under REQUIRED, so the stored definition and anything the manager writes with it
     * commit together.
     */
    @Override
    @TransactionAttribute(javax.ejb.TransactionAttributeType.REQUIRED)
    public QueryDefinition saveQueryDefinition(AuroraAccessToken token, QueryDefinition defn) throws QueryDefinitionNotFoundException, RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
	srvMgr.getServiceContext().setAccessToken(token);
	if (null != token) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(token.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	return srvMgr.saveQueryDefinition(token, defn);
    }

    /**
     * This variant also takes a profile view. It adds ObjectProfileNotFoundException and
     * InvalidProfileException to the declared failures and otherwise follows the same steps as the
     * two-argument save.
     */
    @Override
    @TransactionAttribute(javax.ejb.TransactionAttributeType.REQUIRED)
    public QueryDefinition saveQueryDefinition(AuroraAccessToken token, QueryDefinition defn, ProfileViewId profileViewId)
	    throws QueryDefinitionNotFoundException, ObjectProfileNotFoundException, InvalidProfileException, RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
	srvMgr.getServiceContext().setAccessToken(token);
	if (null != token) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(token.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	return srvMgr.saveQueryDefinition(token, defn, profileViewId);
    }

    /**
     * Deletion runs under REQUIRED. A QueryDefinitionNotFoundException from the manager propagates
     * to the caller unchanged.
     */
    @Override
    @TransactionAttribute(javax.ejb.TransactionAttributeType.REQUIRED)
    public void deleteQueryDefinition(AuroraAccessToken token, QueryDefinitionId id) throws QueryDefinitionNotFoundException, RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
	srvMgr.getServiceContext().setAccessToken(token);
	if (null != token) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(token.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	srvMgr.deleteQueryDefinition(token, id);
    }

    /**
     * This follows the same steps as the other entry points, with the token parameter named
     * accessToken. It runs under REQUIRED so that the link between definition and profile view is
     * written in a transaction.
     */
    @Override
    @TransactionAttribute(javax.ejb.TransactionAttributeType.REQUIRED)
    public void associateQueryDefinitionToProfileView(AuroraAccessToken accessToken, QueryDefinitionId id, ProfileViewId profileViewId) throws QueryDefinitionNotFoundException,
	    ObjectProfileNotFoundException, InvalidProfileException, RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
	srvMgr.getServiceContext().setAccessToken(accessToken);
	if (null != accessToken) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	srvMgr.associateQueryDefinitionToProfileView(accessToken, id, profileViewId);

    }

    /**
     * This mirrors the associate method and is marked the same way, so that adding and removing
     * the link behave alike transactionally.
     */
    @Override
    @TransactionAttribute(javax.ejb.TransactionAttributeType.REQUIRED)
    public void disassociateQueryDefinitionFromProfileView(AuroraAccessToken accessToken, QueryDefinitionId id, ProfileViewId profileViewId) throws QueryDefinitionNotFoundException,
	    ObjectProfileNotFoundException, InvalidProfileException, RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
	srvMgr.getServiceContext().setAccessToken(accessToken);
	if (null != accessToken) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	srvMgr.disassociateQueryDefinitionFromProfileView(accessToken, id, profileViewId);
    }

    /**
     * Searches run under the class default SUPPORTS and make no writes from this bean.
     * BadCriteriaException from the manager reaches the caller unchanged.
     */
    @Override
    public SearchResultsVO standardSearch(AuroraAccessToken accessToken, SearchCriteria criteria) throws InvalidAccessTokenException, BadCriteriaException, RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
	srvMgr.getServiceContext().setAccessToken(accessToken);
	if (null != accessToken) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	return srvMgr.standardSearch(accessToken, criteria);
    }

    @Override
    public SearchResultsVO advancedSearch(AuroraAccessToken accessToken, AdvancedSearchCriteria criteria) throws InvalidAccessTokenException, BadCriteriaException,
	    RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
	srvMgr.getServiceContext().setAccessToken(accessToken);
	if (null != accessToken) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	return srvMgr.advancedSearch(accessToken, criteria);
    }

    @Override
    public ArrayList propertyValueSearch(AuroraAccessToken accessToken, AdvancedSearchCriteria criteria, PropertyDefId defnId) throws InvalidAccessTokenException, BadCriteriaException,
	    RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
	srvMgr.getServiceContext().setAccessToken(accessToken);
	if (null != accessToken) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	return srvMgr.propertyValueSearch(accessToken, criteria, defnId);
    }

    /**
     * The enumerate methods and getResourcesOfAssetType declare only RepositoryServiceException.
     * They follow the same token and locale steps as the other entry points.
     */
    @Override
    public ArrayList enumerateMimeTypes(AuroraAccessToken accessToken) throws RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
	srvMgr.getServiceContext().setAccessToken(accessToken);
	if (null != accessToken) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	return srvMgr.enumerateMimeTypes(accessToken);

    }

    @Override
    public ArrayList enumerateFileExtensions(AuroraAccessToken accessToken) throws RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
	srvMgr.getServiceContext().setAccessToken(accessToken);
	if (null != accessToken) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	return srvMgr.enumerateFileExtensions(accessToken);
    }

    @Override
    public ArrayList enumerateContentTypes(AuroraAccessToken accessToken) throws RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
	srvMgr.getServiceContext().setAccessToken(accessToken);
	if (null != accessToken) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	return srvMgr.enumerateContentTypes(accessToken);

    }

    @Override
    public ArrayList enumerateContentTypes(AuroraAccessToken accessToken, AssetTypeId rootAssetTypeId) throws RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
	srvMgr.getServiceContext().setAccessToken(accessToken);
	if (null != accessToken) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	return srvMgr.enumerateContentTypes(accessToken, rootAssetTypeId);

    }

    @Override
    public ArrayList getResourcesOfAssetType(AuroraAccessToken accessToken, AssetTypeId assetTypeId) throws RepositoryServiceException {
	RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
	srvMgr.getServiceContext().setAccessToken(accessToken);
	if (null != accessToken) {
	    try {
		OpenpagesContext.getContext();
		OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	    } catch (Throwable t) {
		// ignore
	    }
	}
	return srvMgr.getResourcesOfAssetType(accessToken, assetTypeId);
    }

}
