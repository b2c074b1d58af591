package com.prilaro.aurora.service.repository;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ListOptions;
import com.prilaro.aurora.common.valueobject.ResourceLockVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.framework.AbstractService;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.resource.InvalidRelationshipException;
import com.prilaro.aurora.service.repository.resource.RelationshipExistsException;
import com.prilaro.aurora.service.repository.resource.ResourceAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.ResourceCreateException;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceParentNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException;
import com.prilaro.aurora.service.repository.resource.SetAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.SetNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.repository.storage.Location;
import com.prilaro.aurora.service.repository.storage.LocationNotFoundException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.sdk.common.OpenpagesContext;
import com.prilaro.sdk.repository.FolderListOptions;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceOptions;
import com.prilaro.sdk.repository.ResourceSet;
import com.prilaro.sdk.repository.SetId;
import com.prilaro.sdk.search.IFindResourceOptions;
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
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceNodeSummaryVO;
import com.prilaro.aurora.service.common.MaxSizeLimitExceededException;
import com.prilaro.aurora.service.repository.resource.CheckOutException;
import com.prilaro.sdk.repository.NodeListOptions;
import com.prilaro.sdk.repository.ResourceCheckoutOptions;
import com.prilaro.sdk.repository.ResourceNode;
import java.util.Map;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.common.SharingViolationException;
import com.prilaro.aurora.service.repository.profile.InvalidPropertyValueException;
import com.prilaro.aurora.service.repository.resource.AssociatedCopyFailedException;
import com.prilaro.aurora.service.repository.resource.CopyException;
import com.prilaro.aurora.service.repository.resource.CopyNotAllowedException;
import com.prilaro.aurora.service.repository.resource.DeleteFailedException;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.repository.CopyOptions;
import com.prilaro.sdk.repository.CopyResourceNode;
import com.prilaro.sdk.repository.DeleteOptions;
import com.prilaro.sdk.repository.MoveOptions;
import com.prilaro.sdk.repository.ResourceModificationOptions;
import com.prilaro.sdk.repository.ResourceUpdateOptions;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.valueobject.LabelVO;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionSummaryVO;
import com.prilaro.aurora.service.repository.resource.LabelAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.LabelNotFoundException;
import com.prilaro.aurora.service.repository.resource.SnapshotNotFoundException;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.AclListOptions;
import com.prilaro.sdk.repository.LabelOptions;
import com.prilaro.sdk.repository.LogOptions;
import com.prilaro.sdk.repository.ResourceLog;
import java.util.Date;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.objectid.ResourceLockId;
import com.prilaro.aurora.common.search.AdvancedSearchCriteria;
import com.prilaro.aurora.common.search.SearchCriteria;
import com.prilaro.aurora.common.valueobject.SearchResultsVO;
import com.prilaro.aurora.service.admin.objectprofile.ObjectProfileNotFoundException;
import com.prilaro.aurora.service.repository.lock.LockNotFoundException;
import com.prilaro.aurora.service.repository.profile.InvalidProfileException;
import com.prilaro.aurora.service.repository.search.BadCriteriaException;
import com.prilaro.aurora.service.repository.search.QueryDefinitionNotFoundException;
import com.prilaro.aurora.service.repository.security.InvalidPermissionException;
import com.prilaro.aurora.service.repository.security.ResourceAclNotFoundException;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.common.QueryDefinitionId;
import com.prilaro.sdk.repository.FolderAclListOptions;
import com.prilaro.sdk.search.QueryDefinitionListOptions;
import com.prilaro.sdk.search.definition.QueryDefinition;
import com.prilaro.aurora.common.filter.RepositoryFilter;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.StorageServerId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourceRefVO;
import com.prilaro.aurora.common.valueobject.StorageServerVO;
import com.prilaro.aurora.common.valueobject.StorageTypeVO;
import com.prilaro.aurora.service.common.FilteredQueryException;
import com.prilaro.aurora.service.common.ObjectInUseException;
import com.prilaro.aurora.service.common.ObjectNotFoundException;
import com.prilaro.aurora.service.repository.profile.BundleDefAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.ContentTypeAlreadyExistException;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.ContentTypeAssociationMap;
import com.prilaro.sdk.metadata.HierarchyType;
import com.prilaro.aurora.common.objectid.EnumTypeId;
import com.prilaro.aurora.common.objectid.PurgeJobId;
import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.service.repository.profile.DependencyNotFoundException;
import com.prilaro.aurora.service.repository.purge.PurgeJobNotFoundException;
import com.prilaro.aurora.service.repository.purge.PurgeKickoffFailedException;
import com.prilaro.aurora.service.repository.purge.PurgeManagerException;
import com.prilaro.aurora.service.repository.resource.ContentTypeAssociationPathNotFoundException;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.HierarchyTypeId;
import com.prilaro.sdk.metadata.dependency.Dependency;
import com.prilaro.sdk.metadata.dependency.DependencyId;
import com.prilaro.sdk.repository.ContentTypeMaxAcl;
import com.prilaro.sdk.repository.DatabaseInfo;
import com.prilaro.sdk.repository.LargeTextPropertyId;
import com.prilaro.sdk.repository.PurgeJobLog;
import com.prilaro.sdk.repository.PurgeJobStatus;
import com.prilaro.sdk.repository.ResourceSummary;
import com.prilaro.sdk.repository.archive.ArchiveOptions;
import com.prilaro.sdk.repository.archive.ArchiveResult;
import com.prilaro.sdk.repository.archive.ArchiveSession;
import com.prilaro.sdk.repository.archive.ArchiveSessionId;
import com.prilaro.sdk.repository.archive.VersionStatus;
import com.prilaro.sdk.repository.subresource.AbstractSubResource;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;

/**
 * Implementation of a session bean which provides services to manage the dynamic lifecycle of a resource.
 * 
 * @openpages.service
 */
@Stateless(name = "RepositoryService", mappedName = "RepositoryService")
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(value=TransactionAttributeType.SUPPORTS)
@Remote({IRepositoryServiceRemote.class})
@Local({IRepositoryServiceLocal.class})
public class RepositoryServiceBean extends AbstractService implements IRepositoryServiceRemote,IRepositoryServiceLocal
{
	// Keep this value unchanged while the serialized form stays compatible. A stream written with
	// a different value fails to deserialize.
	private static final long serialVersionUID = 1321528916801429977L;
    
	// The container injects this context and hands it to every ServiceContext built below. It is
	// the only instance field, so nothing from one call is carried into the next.
	@Resource SessionContext ctx;
    
	/**
	 * Locks a given resource.
	 * <p/>
	 * If not supplied, will create a lock ID under which requests must be tagged in order to modify the resource, until
	 * it is unlocked. The requestor must be the creator.
	 * 
	 * @param accessToken
	 *        the AccessToken that identifies the user
	 * @param lockInfo
	 *        lock object
	 * @throws InvalidAccessTokenException
	 *         thrown if the token is badly formed, the hash fails, or it is expired
	 * @throws AccessDeniedException
	 *         thrown if the user does not have access to lock the resource
	 * @throws ResourceLockedException
	 *         if the user specified wrong lock id
	 * @throws ResourceNotFoundException
	 *         thrown if the resource cannot be found, based on the context of the <code>accessToken</code>
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @return resource lock information value object
	 * @openpages.service
	 */
	@Override
	@TransactionAttribute(value=TransactionAttributeType.REQUIRED)
	public ResourceLockVO lock(AuroraAccessToken accessToken, ResourceLockVO lockInfo) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException {
		// Every method in this bean follows the same order. It builds a fresh manager around this
		// caller's token and the session context, applies the token's locale, and then delegates.
		// Building the manager per call keeps one request's state out of other requests served by
		// the same stateless instance. This method is REQUIRED, so the lock joins the caller's
		// transaction, or a new one if there is none, and commits or rolls back with it.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		// The same token is also passed to the manager call below as its own argument, so the
		// context and the argument always name one token.
		srvMgr.getServiceContext().setAccessToken(accessToken);
        // A null token only skips the locale step. The null token is still placed in the context
        // and passed to the manager, so handling it is left to the manager.
        if (accessToken!=null) {
            // Any Throwable thrown by these two calls is caught and dropped, Errors included. A
            // missing context or a bad locale therefore never stops the request, and the manager
            // call below goes ahead without the token's locale applied.
            try {
                // The returned context is not used. This call only runs before setLocaleId, and
                // the same two steps appear in the same order in every method of this bean.
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		// Exceptions from the manager are not caught here. They reach the caller as declared,
		// which for a REQUIRED method means inside the transaction the container started or
		// joined.
		return srvMgr.lock(accessToken, lockInfo);
	}

	/**
	 * Retrieves the meta data of the requested resource. The view of the resource which is chosen depends on which
	 * label or version it is retrieved by.
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param resourceId
	 *        resourceId value object
	 * @param resourceOptions
	 *        Options configuring the retrieval of the resource
	 * @throws InvalidAccessTokenException
	 *         thrown if the token is badly formed, the hash fails, or it is expired
	 * @throws AccessDeniedException
	 *         thrown if the user does not have access to get the resource
	 * @throws ResourceLockedException
	 *         thrown if the resource is locked
	 * @throws ResourceNotFoundException
	 *         thrown if the resource cannot be found, based on the context of the <code>accessToken</code>
	 * @throws ResourceVersionNotFoundException
	 *         thrown if the resource's version cannot be found
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @return a resource object
	 * @openpages.service
	 */
	@Override
	public com.prilaro.sdk.repository.Resource getResource(final AuroraAccessToken accessToken,
			final ResourceId resourceId,
			final ResourceOptions resourceOptions) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException {
		// The return type is spelled out in full because the short name Resource already means
		// javax.annotation.Resource in this file. The method carries no attribute of its own, so
		// the class-level SUPPORTS applies: it joins a caller's transaction if one exists and
		// otherwise runs without one.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		// The resourceId here is the sdk ResourceId imported at the top. getLocation, list,
		// unlock, listFolder, listAccessible and the listLatest methods take the aurora objectid
		// ResourceId instead, written out in full, so the two types are not interchangeable
		// between these methods.
		return srvMgr.getResource(accessToken,resourceId,resourceOptions);
	}
    
	/**
	 * Retrieves the meta data of the resources which match the given search criteria. The view of the resource
	 * which is chosen depends on which label or version it is retrieved by.
	 * <p/>
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param searchOptions
	 *        Options configuring the search of the resources
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @return a list of resource value objects
	 * @openpages.service
	 */
	@Override
	public List findResources(final AuroraAccessToken accessToken, final IFindResourceOptions searchOptions) throws RepositoryServiceException {
		// The returned List is raw. No element type is checked at this layer, so callers must cast
		// each entry themselves.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		return srvMgr.findResources(accessToken,searchOptions);
	}


	/**
	 * Retrieves the location of the given <code>resourceId</code> and <code>versionId</code>.
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param resourceId
	 *        resourceId value object
	 * @param versionId
	 *        versionId value object
	 * @throws InvalidAccessTokenException
	 *         thrown if the token is badly formed, the hash fails, or it is expired
	 * @throws AccessDeniedException
	 *         thrown if the user does not have access to retrieve the location on this resource
	 * @throws ResourceLockedException
	 *         thrown if the resource is locked
	 * @throws ResourceNotFoundException
	 *         thrown if the resource cannot be found
	 * @throws ResourceVersionNotFoundException
	 *         thrown if the resource's version cannot be found
	 * @throws LocationNotFoundException
	 *         thrown if the location cannot be found
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @return a location by version
	 * @openpages.service
	 */
	@Override
	public Location getLocation(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceVersionNotFoundException, LocationNotFoundException, RepositoryServiceException {
		// This overload and the LabelId form below share the first two parameter types. A null
		// third argument does not compile unless it is cast to VersionId or LabelId.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		return srvMgr.getLocation(accessToken,resourceId,versionId);
	}

	/**
	 * Retrieves the location of the given <code>resourceId</code> and <code>labelId</code>.
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param resourceId
	 *        resourceId value object
	 * @param labelId
	 *        labelId value object
	 * @throws InvalidAccessTokenException
	 *         thrown if the token is badly formed, the hash fails, or it is expired
	 * @throws AccessDeniedException
	 *         thrown if the user does not have access to retrieve the location on this resource
	 * @throws ResourceLockedException
	 *         thrown if the resource is locked
	 * @throws ResourceNotFoundException
	 *         thrown if the resource cannot be found
	 * @throws ResourceVersionNotFoundException
	 *         thrown if the resource's version cannot be found
	 * @throws LocationNotFoundException
	 *         thrown if the location cannot be found
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @return a location by label
	 * @openpages.service
	 */
	@Override
	public Location getLocation(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, LabelId labelId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceVersionNotFoundException, LocationNotFoundException, RepositoryServiceException {
		// This is the label-based twin of the version-based getLocation above. Both delegate to
		// manager overloads chosen by the static type of the third argument.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		return srvMgr.getLocation(accessToken,resourceId,labelId);
	}

	/**
	 * Retrieves the meta data of a list of requested resources. The view of the resource which is chosen depends on the
	 * label specified.
	 * <p/>
	 * If version is not supplied, the latest version is retrieved. If label is not supplied, the resource IDs must
	 * specify version and the versioned information is retrieved.
	 * <p/>
	 * A potentially large number of resources may be passed to this call. If the resource is not found or permission
	 * insufficient, returns the resource=null.
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param resourceIds
	 *        list of resourceId value objects
	 * @param resourceOptions
	 *        Options configuring the retrieval of the resource
	 * @throws InvalidAccessTokenException
	 *         thrown if the token is badly formed, the hash fails, or it is expired
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @return a list of resource objects
	 * @openpages.service
	 */
	@Override
	public List getResources(AuroraAccessToken accessToken, List resourceIds, ResourceOptions resourceOptions) throws InvalidAccessTokenException, RepositoryServiceException {
		// Both resourceIds and the result are raw Lists, passed through without any check on their
		// element types.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		return srvMgr.getResources(accessToken,resourceIds,resourceOptions);
	}

	/**
	 * Retrieves the list of resources which are descendants of the given resource. This list may be filtered by criteria
	 * including resource type and whether only the current version or all versions should be returned. The view of the
	 * resource which is chosen depends on which label or version it is retrieved by.
	 * <p/>
	 * If versions are not explicitly included, returned meta data should be the latest version of the thread.
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param resourceId
	 *        resourceId value object
	 * @param listOptions options configuring the listing
	 * @throws InvalidAccessTokenException
	 *         thrown if the token is badly formed, the hash fails, or it is expired
	 * @throws AccessDeniedException
	 *         thrown if the user does not have access to list one or more of the children of this resource
	 * @throws ResourceLockedException
	 *         thrown if the resource is locked
	 * @throws ResourceNotFoundException
	 *         thrown if the resource cannot be found, based on the context of the <code>accessToken</code>
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @return a list of resource objects
	 */
	@Override
	public ArrayList list(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, ListOptions listOptions) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException {
		// The result is declared as ArrayList rather than List. Narrowing the interface return
		// type later would break callers that rely on the concrete type.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		return srvMgr.list(accessToken,resourceId,listOptions);
	}

	/**
	 * Checks whether a resource with the given name exists under the given parent.
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param parentId
	 *        parentId value object
	 * @param collectionName
	 *        collectionName to find
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @return whether the resource exists
	 * @openpages.service
	 */
	@Override
	public boolean exists(final AuroraAccessToken accessToken, final ResourceId parentId, final String collectionName) throws RepositoryServiceException {
		// This overload looks a name up under parentId. The two-argument form below checks an id
		// directly. Both take the sdk ResourceId, so passing a resource id here where a parent id
		// is meant still compiles.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		return srvMgr.exists(accessToken,parentId,collectionName);
	}

	/**
	 * Checks whether the specific resource exists by ID.
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param resourceId
	 *        resourceId value object
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @return whether the resource exists
	 * @openpages.service
	 */
	@Override
	public boolean exists(final AuroraAccessToken accessToken, final ResourceId resourceId) throws RepositoryServiceException {
		// This checks one id only. Under SUPPORTS it reads within the caller's transaction when
		// there is one, so it can see that transaction's uncommitted changes from the same
		// connection.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		return srvMgr.exists(accessToken,resourceId);
	}

	/**
	 * Unlocks a resource.
	 * <p/>
	 * 
	 * If the lock id is supplied, the lock must be owned by the requestor; or the lock must be
	 * unassigned (unlocking an unassigned lock has no effect.) If not supplied but lock exists, will fail. If not
	 * supplied, but does not exist, then it is silently ignored.
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param resourceId
	 *        resourceId value object
	 * @param lockId
	 *        id of this lock
	 * @throws InvalidAccessTokenException
	 *         thrown if the token is badly formed, the hash fails, or it is expired
	 * @throws AccessDeniedException
	 *         thrown if the user does not have access to unlock the resource
	 * @throws ResourceNotFoundException
	 *         thrown if the resource cannot be found, based on the context of the <code>accessToken</code>
	 * @throws IllegalOperationException
	 *         thrown if the lock cannot be released by this requestor
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @openpages.service
	 */
	@Override
	@TransactionAttribute(value=TransactionAttributeType.REQUIRED)
	public void unlock(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, int lockId) throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, IllegalOperationException, RepositoryServiceException {
		// lockId is a primitive int and cannot be null. REQUIRED makes the release part of the
		// caller's transaction, so a rollback there leaves the lock in place.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		srvMgr.unlock(accessToken,resourceId,lockId);
	}

	/**
	 * Creates a new collection that is immediately editable.
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param collection
	 *        resourcesummaryVO value object
	 * @throws InvalidAccessTokenException
	 *         thrown if the token is badly formed, the hash fails, or it is expired
	 * @throws AccessDeniedException
	 *         thrown if the user does not have access to create a resource here
	 * @throws ResourceLockedException
	 *         thrown if the resource is locked
	 * @throws ResourceParentNotFoundException
	 *         thrown if the specified parent does not exist
	 * @throws ResourceAlreadyExistsException
	 *         thrown if the resource already exists with the given name, owner and owning set
	 * @throws ResourceCreateException
	 *         thrown if the resource is not created for some reason
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
    * @throws ResourceNameInvalidException
    *         thrown if the resource name is not valid
	 * @return a resource summary of the collection which was created
	 * @openpages.service
	 */
	@Override
	@TransactionAttribute(value=TransactionAttributeType.REQUIRED)
	public ResourceSummaryVO createCollection(AuroraAccessToken accessToken,ResourceSummaryVO collection) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceParentNotFoundException, ResourceAlreadyExistsException, ResourceCreateException, RepositoryServiceException, ResourceNameInvalidException{
		// ResourceNameInvalidException is not imported, so it resolves from this package. REQUIRED
		// here means the new collection is committed or rolled back together with any caller
		// transaction it joins.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		return srvMgr.createCollection(accessToken,collection);
	}
    
	/**
	 * Creates a list of new collection that is immediately editable.
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param list
	 *        list of resourceSummaryVO objects
	 * @throws InvalidAccessTokenException
	 *         thrown if the token is badly formed, the hash fails, or it is expired
	 * @throws AccessDeniedException
	 *         thrown if the user does not have access to create a resource here
	 * @throws ResourceLockedException
	 *         thrown if the resource is locked
	 * @throws ResourceParentNotFoundException
	 *         thrown if the specified parent does not exist
	 * @throws ResourceCreateException
	 *         thrown if the resource is not created for some reason
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
    * @throws ResourceNameInvalidException
    *         thrown if the resource name is not valid
	 * @return a list of resource summaries of the collections which were created
	 * @openpages.service
	 */
	@Override
	@TransactionAttribute(value=TransactionAttributeType.REQUIRED)
	public ArrayList createCollections(AuroraAccessToken accessToken,ArrayList list) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceParentNotFoundException, ResourceCreateException, RepositoryServiceException, ResourceNameInvalidException{
		// REQUIRED puts every collection in the list into one transaction. If that transaction
		// rolls back, the collections created earlier in this call are undone along with the
		// failing one; they are not kept one by one.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		return srvMgr.createCollections(accessToken,list);
	}
    
	/**
	 * Updates a collection that is immediately editable.
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param collection
	 *        resourcesummaryVO of collection
	 * @throws InvalidAccessTokenException
	 *         thrown if the token is badly formed, the hash fails, or it is expired
	 * @throws AccessDeniedException
	 *         thrown if the user does not have access to update this resource
	 * @throws ResourceNotFoundException
	 *         thrown if the resource cannot be found, based on the context of the <code>accessToken</code>
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @return a resource object
	 * @openpages.service
	 */
	@Override
	@TransactionAttribute(value=TransactionAttributeType.REQUIRED)
	public ResourceSummaryVO updateCollection(AuroraAccessToken accessToken, ResourceSummaryVO collection) throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, RepositoryServiceException {
		// REQUIRED applies here. The update commits or rolls back with the transaction it runs in.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		return srvMgr.updateCollection(accessToken,collection);
	}

	/**
	 * Creates a new set.
	 * 
	 * Sets are created with either of three options for keeping membership versions up to date: full static, where once
	 * created nothing is updated within the set; weak dynamic, where dependencies are updated, but the set members
	 * themselves are not updated or added to; and full dynamic, where set membership is completely driven by the set
	 * definition.
	 * 
	 * There are three ways of adding membership to a set. The full static option requires each member to be added
	 * explicitly.
	 * <p/>
	 * 
	 * The dynamic options explicitly specify either subfolder inclusions or text search criteria which evaluate to sets
	 * of folders or resources, producing the membership automatically.
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param set
	 *        set to create
	 * @throws InvalidAccessTokenException
	 *         thrown if the token is badly formed, the hash fails, or it is expired
	 * @throws AccessDeniedException
	 *         thrown if the user does not have access to create a set
	 * @throws ResourceLockedException
	 *         thrown if one of the resources also is locked
	 * @throws SetAlreadyExistsException
	 *         thrown if the set with the given name and owner already exists
	 * @throws InvalidRelationshipException
	 *         thrown if one of the members does not exist
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @return the newly created set
	 * @openpages.service
	 */
	@Override
	@TransactionAttribute(value=TransactionAttributeType.REQUIRED)
	public ResourceSet createSet(AuroraAccessToken accessToken, ResourceSet set) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, SetAlreadyExistsException, InvalidRelationshipException, RepositoryServiceException {
		// REQUIRED means creating the set and recording its initial members happen in one
		// transaction with whatever the caller already started.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		return srvMgr.createSet(accessToken,set);
	}

	/**
	 * Updates a set. Note that the set may not have its name re-set
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param set
	 *        set to update
	 * @throws InvalidAccessTokenException
	 *         thrown if the token is badly formed, the hash fails, or it is expired
	 * @throws AccessDeniedException
	 *         thrown if the user does not have access to update this set
	 * @throws ResourceLockedException
	 *         thrown if one of the resources also is locked
	 * @throws SetNotFoundException
	 *         thrown if the set cannot be found, or the user does not have access to it
	 * @throws InvalidRelationshipException
	 *         thrown if one of the members does not exist
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @return a set object
	 * @openpages.service
	 */
	@Override
	@TransactionAttribute(value=TransactionAttributeType.REQUIRED)
	public ResourceSet updateSet(AuroraAccessToken accessToken, ResourceSet set) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, SetNotFoundException, InvalidRelationshipException, RepositoryServiceException {
		// REQUIRED applies here as in createSet. The update joins a caller's transaction or starts
		// its own, so its changes commit or roll back as one unit.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		return srvMgr.updateSet(accessToken,set);
	}

	/**
	 * Adds children to a set. When creating a set with static membership, the members of the set must be explicitly
	 * passed into this method.
	 * <p/>
	 * 
	 * Resources in a set have a primary parent and zero or more secondary parents. This is easier to think about when
	 * dealing with the common case of a hierarchy of folders: primary parents are branches, and secondary parent are
	 * links to locations elsewhere in the logical hierarchy. The following is true when adding children:
	 * <p/>
	 * <ul>
	 * <li>If the only parent of <code>parentId</code> in the set is blank, that is assumed to be the primary</li>
	 * <li>Adding a child requires that the <code>parentId</code> be explicitly supplied. The child is added to the set
	 * and subtree at the point requested </li>
	 * <li>If a child already exists at that location, then an exception is thrown</li>
	 * </ul>
	 * <p/>
	 * Move operations within a set can be performed using the {@link #removeChildrenFromSet} and
	 * {@link #addChildrenToSet} methods in a consecutive fashion.
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param setId
	 *        the id of the set in which this operation takes place
	 * @param parentId
	 *        the id of the parent to which the children are added
	 * @param childrenIds
	 *        list of resource ids to add as children to the set
	 * @throws InvalidAccessTokenException
	 *         thrown if the token is invalid
	 * @throws AccessDeniedException
	 *         thrown if the user does not have permission
	 * @throws ResourceLockedException
	 *         thrown if the parent is locked
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @throws InvalidRelationshipException
	 *         thrown if a resource with the same name and parentId, but where the resourceId differs
	 * @throws RelationshipExistsException
	 *         thrown if tried to add twice the same child with the same parent ID
	 * @openpages.service
	 */
	@Override
	@TransactionAttribute(value=TransactionAttributeType.REQUIRED)
	public void addChildrenToSet(AuroraAccessToken accessToken, SetId setId, ResourceId parentId, ArrayList childrenIds) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, RelationshipExistsException, InvalidRelationshipException, RepositoryServiceException {
		// Together with removeChildrenFromSet, this forms the move described above. Each method is
		// REQUIRED, so when a client without its own transaction calls them one after the other,
		// each runs in a separate transaction. A failure in the add step then leaves the children
		// removed and not re-added. Only a caller transaction spanning both calls makes the move
		// all or nothing.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		srvMgr.addChildrenToSet(accessToken,setId,parentId,childrenIds);
	}

	/**
	 * Adds a child to a list of parents.
	 * <p/>
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param setId
	 *        the id of the set in which this operation takes place
	 * @param childId
	 *        the id of the child to add
	 * @param parentIds
	 *        the list of parent's ids to which the child is added
	 * @throws InvalidAccessTokenException
	 *         thrown if the token is invalid
	 * @throws AccessDeniedException
	 *         thrown if the user does not have permission
	 * @throws ResourceLockedException
	 *         thrown if the parent is locked
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @throws InvalidRelationshipException
	 *         thrown if the resource is not found
	 * @throws RelationshipExistsException
	 *         thrown if tried to add twice the same child with the same parent ID
	 * @openpages.service
	 */
	@Override
	@TransactionAttribute(value=TransactionAttributeType.REQUIRED)
	public void addChildToParents(AuroraAccessToken accessToken, SetId setId, ResourceId childId, ArrayList parentIds) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, RelationshipExistsException, InvalidRelationshipException, RepositoryServiceException {
		// This mirrors addChildrenToSet with one child and many parents instead of one parent and
		// many children. All added links share one transaction.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		srvMgr.addChildToParents(accessToken,setId,childId,parentIds);
	}

	/**
	 * Re-assigns the primary association (that is the parent) of a resource in a given set to a secondary parent. The
	 * new desired target is passed into this method to perform a re-assignment of the primary association to the new
	 * secondary parent identified by the given target resource id. Once this is done the old association can safely be
	 * destroyed.
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param setId
	 *        the id of the set in which this operation takes place
	 * @param resourceId
	 *        the id of the resource to re-assign its parent
	 * @param targetId
	 *        the id of the target
	 * @throws InvalidAccessTokenException
	 *         thrown if the token is invalid
	 * @throws AccessDeniedException
	 *         thrown if the user does not have permission
	 * @throws ResourceLockedException
	 *         thrown if the resource is locked
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @throws InvalidRelationshipException
	 *         thrown if the resource is not found
	 * @throws IllegalOperationException
	 *         thrown if the primary association is already at the desired target
	 * @openpages.service
	 */
	@Override
	@TransactionAttribute(value=TransactionAttributeType.REQUIRED)
	public void reassignPrimaryAssociation(AuroraAccessToken accessToken, SetId setId, ResourceId resourceId, ResourceId targetId) throws ResourceLockedException, AccessDeniedException, IllegalOperationException, InvalidRelationshipException, InvalidAccessTokenException, RepositoryServiceException {
		// resourceId and targetId are both sdk ResourceIds, so swapping them still compiles. The
		// declared exceptions are listed in a different order from the other methods, which has no
		// effect on callers.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		srvMgr.reassignPrimaryAssociation(accessToken,setId,resourceId, targetId);
	}

	/**
	 * Removes children from this set. Explicitly specifying the parent removes the child all the way up the tree from
	 * the given parent until the resource is no longer accessible.
	 * <p/>
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param setId
	 *        the id of the set in which this operation takes place
	 * @param parentId
	 *        the id of the parent from which the children are removed
	 * @param childrenIds
	 *        list of childrenId value objects
	 * @throws InvalidAccessTokenException
	 *         thrown if the token is invalid
	 * @throws AccessDeniedException
	 *         thrown if the user does not have permission
	 * @throws ResourceLockedException
	 *         thrown if the parent is locked
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @openpages.service
	 */
	@Override
	@TransactionAttribute(value=TransactionAttributeType.REQUIRED)
	public void removeChildrenFromSet(AuroraAccessToken accessToken, SetId setId, ResourceId parentId, ArrayList childrenIds) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, RepositoryServiceException {
		// All children in the list are removed within one transaction. See addChildrenToSet for
		// the effect of calling the two methods without a caller transaction.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		srvMgr.removeChildrenFromSet(accessToken,setId,parentId,childrenIds);
	}
    
	/**
	 * Removes parents from a child in this set. Explicitly specifying the parent removes the child all the way up the
	 * tree from the given parent until the resource is no longer accessible.
	 * <p/>
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param setId
	 *        the id of the set in which this operation takes place
	 * @param childId
	 *        the id of the child from which to remove parents
	 * @param parentIds
	 *        list of parentIds to remove
	 * @throws InvalidAccessTokenException
	 *         thrown if the token is invalid
	 * @throws AccessDeniedException
	 *         thrown if the user does not have permission
	 * @throws ResourceLockedException
	 *         thrown if the parent is locked
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @openpages.service
	 */
	@Override
	@TransactionAttribute(value=TransactionAttributeType.REQUIRED)
	public void removeParentsFromChild(AuroraAccessToken accessToken, SetId setId, ResourceId childId, ArrayList parentIds) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, RepositoryServiceException {
		// This mirrors removeChildrenFromSet with one child and many parents. All removals share
		// one transaction.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		srvMgr.removeParentsFromChild(accessToken,setId,childId,parentIds);
	}

	/**
	 * Deletes the specified set from the repository.
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param setId
	 *        id of the set to delete
	 * @throws InvalidAccessTokenException
	 *         thrown if the token is invalid
	 * @throws AccessDeniedException
	 *         thrown if the user does not have proper permissions
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @openpages.service
	 */
	@Override
	@TransactionAttribute(value=TransactionAttributeType.REQUIRED)
	public void deleteSet(AuroraAccessToken accessToken, SetId setId) throws InvalidAccessTokenException, AccessDeniedException, RepositoryServiceException {
		// REQUIRED ties the delete to a caller's transaction, so the set stays in place if that
		// transaction rolls back.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		srvMgr.deleteSet(accessToken,setId);
	}

	/**
	 * Retrieves the specified set.
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param setId
	 *        id of the set to retrieve
	 * @throws InvalidAccessTokenException
	 *         thrown if the token is invalid
	 * @throws AccessDeniedException
	 *         thrown if the user does not have proper permissions
	 * @throws SetNotFoundException
	 *         thrown if the set is not found
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @return the retrieved set
	 * @openpages.service
	 */
	@Override
	public ResourceSet getSet(AuroraAccessToken accessToken, String setId) throws InvalidAccessTokenException, AccessDeniedException, SetNotFoundException, RepositoryServiceException {
		// The set id arrives as a String here, while deleteSet and the set membership methods take
		// a SetId.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		return srvMgr.getSet(accessToken,setId);
	}

	/**
	 * Enumerates the IDs of sets accessible to this user.
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @throws InvalidAccessTokenException
	 *         thrown if the token is invalid
	 * @throws AccessDeniedException
	 *         thrown if the user does not have proper permissions
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @return set of sets to which the user has access
	 * @openpages.service
	 */
	@Override
	public ArrayList enumerateSets(AuroraAccessToken accessToken) throws InvalidAccessTokenException, AccessDeniedException, RepositoryServiceException {
		// The result is a raw ArrayList of whatever the manager returns. This method runs under
		// SUPPORTS, like the other reads.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		return srvMgr.enumerateSets(accessToken);
	}

	/**
	 * Retrieves the next counter value for the given asset type.
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param assetTypeId
	 *        assetTypeId value object
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @return the counter for the next value of the legacy key for entity type
	 * @openpages.service
	 */
    //Runs outside any caller transaction.
	@Override
	@TransactionAttribute(value=TransactionAttributeType.NOT_SUPPORTED)
	public int getNextCounter(AuroraAccessToken accessToken, AssetTypeId assetTypeId) throws RepositoryServiceException {
		// NOT_SUPPORTED suspends any caller transaction while this runs. A counter value handed
		// out here is therefore not undone when the caller's transaction later rolls back, and the
		// next call gets a fresh value either way.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		return srvMgr.getNextCounter(accessToken,assetTypeId);
	}

	/**
	 * Lists the contents of the given folder.
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param parentId
	 *        resourceId of the folder to consult
	 * @param folderListOptions options to use when listing the folder
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @return a list of the folder's entries
	 * @openpages.service
	 */
	@Override
	public List listFolder(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId parentId, FolderListOptions folderListOptions) throws RepositoryServiceException {
		// The options type here is FolderListOptions, not the ListOptions used by list, and
		// parentId is the aurora objectid ResourceId.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		return srvMgr.listFolder(accessToken,parentId,folderListOptions);
	}

	/**
	 * List the resources for a given resource ID, for every version within which the resource is accessible.
	 * 
	 * @param accessToken
	 *        AccessToken that identifies the user
	 * @param resourceId
	 *        resourceId value object
	 * @throws InvalidAccessTokenException
	 *         thrown if the token is badly formed, the hash fails, or it is expired
	 * @throws AccessDeniedException
	 *         thrown if the user does not have access to list the resource and its versions
	 * @throws ResourceLockedException
	 *         thrown if the resource is locked
	 * @throws ResourceNotFoundException
	 *         thrown if the resource is not found
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs 
	 * @return an array list of resources
	 * @openpages.service
	 */
	@Override
	public ArrayList listAccessible(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException {
		// This is a read under SUPPORTS. It takes the aurora objectid ResourceId, like list and
		// getLocation.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
		return srvMgr.listAccessible(accessToken,resourceId);
	}
    
	/**
	 * Retrieves a list of unversioned resources containing the latest version of the given resource.
	 * 
	 * @param accessToken
	 * 	AccessToken that identifies the user
	 * @param resourceId
	 * 	resourceId value object
	 * @throws ResourceNotFoundException
	 *  thrown if the resource is not found, based on the context of the <code>accessToken</code>
	 * @throws AccessDeniedException
	 *  thrown if the user does not have access to list the resource and its versions
	 * @throws ResourceLockedException
	 *  thrown if the resource is locked
	 * @throws InvalidAccessTokenException
	 *  thrown if the token is badly formed, the hash fails, or it is expired
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @return an array list of resources
	 * @openpages.service
	 */
	@Override
	public ArrayList listLatestResources(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException {
		// This overload has no label. The one below adds a LabelId, and each delegates to the
		// manager method with the matching parameters.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
	    return srvMgr.listLatestResources(accessToken,  resourceId);	   
	}

	/**
	 * Retrieves a list of unversioned resources containing the latest version of the given resource and labelId.
	 * 
	 * @param accessToken
	 * 	AccessToken that identifies the user
	 * @param resourceId
	 * 	resourceId value object
	 * @param labelId
	 * 	labelId value object
	 * @throws ResourceNotFoundException
	 *  thrown if the resource is not found, based on the context of the <code>accessToken</code>
	 * @throws AccessDeniedException
	 *  thrown if the user does not have access to list the resource and its versions
	 * @throws ResourceLockedException
	 *  thrown if the resource is locked
	 * @throws InvalidAccessTokenException
	 *  thrown if the token is badly formed, the hash fails, or it is expired
	 * @throws RepositoryServiceException
	 *         thrown if system cannot be accessed or other error occurs
	 * @return an array list of resources
	 * @openpages.service
	 */
	@Override
	public ArrayList listLatestResources(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, LabelId labelId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException {
		// The label-scoped form of listLatestResources. A null labelId is passed through
		// unchanged.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken!=null) {
            try {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
	    return srvMgr.listLatestResources(accessToken,  resourceId, labelId);	   
	}
    
	/**
	* Lists the latest accessible resources for a given resource ID.
	* 
	* @param accessToken
	* 	AccessToken that identifies the user
	* @param resourceId
	* 	resourceId value object
	* @throws ResourceNotFoundException
	*  thrown if the resource is not found, based on the context of the <code>accessToken</code>
	* @throws AccessDeniedException
	*  thrown if the user does not have access to list the resource and its versions
	* @throws ResourceLockedException
	*  thrown if the resource is locked
	* @throws InvalidAccessTokenException
	*  thrown if the token is badly formed, the hash fails, or it is expired
	* @throws RepositoryServiceException
	*         thrown if system cannot be accessed or other error occurs
	* @return an array list of resources
	* @openpages.service
	*/
	@Override
	public ArrayList listLatestAccessibleResources(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException {
	   // The indentation differs from the other methods, but the steps and their order are the
	   // same as everywhere else in this bean.
	   RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken,ctx));
	   srvMgr.getServiceContext().setAccessToken(accessToken);
       if (accessToken!=null) {
           try {
              OpenpagesContext.getContext();
              OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t) {}
        }
	   return srvMgr.listLatestAccessibleResources(accessToken,  resourceId);	   
	}


	/**
	 * Every method in this bean follows this sequence: build a manager for the token, copy the
	 * token's locale into OpenpagesContext, then delegate. Exceptions from the manager propagate
	 * unchanged, and results are returned as the manager produced them.
	 */
	@Override
	public ArrayList listLatestAccessibleResources(AuroraAccessToken accessToken,
			com.prilaro.aurora.common.objectid.ResourceId resourceId, LabelId labelId)
			throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException,
			ResourceNotFoundException, RepositoryServiceException {
		// A new manager per call keeps one caller's token and context out of another caller's
		// request on the same pooled instance.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		// A null token is not rejected here. The locale step is skipped and the null still reaches
		// the manager.
		if (accessToken != null) {
			// Locale setup is best-effort. Any Throwable, Errors included, is swallowed, so a
			// failure here leaves whatever locale OpenpagesContext already held, and the request
			// still goes ahead.
			try {
				// The returned context is discarded. This call is kept ahead of setLocaleId.
				OpenpagesContext.getContext();
				// Set before delegating, so anything the manager reads from OpenpagesContext
				// during this call sees this caller's locale.
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.listLatestAccessibleResources(accessToken, resourceId, labelId);
	}


	@Override
	public ArrayList getCheckedOutList(AuroraAccessToken accessToken, ListOptions listOptions)
			throws InvalidAccessTokenException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.getCheckedOutList(accessToken, listOptions);
	}


	@Override
	public ArrayList getRenditionList(AuroraAccessToken accessToken,
			com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId,
			ListOptions listOptions) throws InvalidAccessTokenException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.getRenditionList(accessToken, resourceId, versionId, listOptions);
	}


	/**
	 * Same as the overload above but without a version. Which version is listed is left to the
	 * manager.
	 */
	@Override
	public ArrayList getRenditionList(AuroraAccessToken accessToken,
			com.prilaro.aurora.common.objectid.ResourceId resourceId, ListOptions listOptions)
			throws InvalidAccessTokenException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.getRenditionList(accessToken, resourceId, listOptions);
	}


	/**
	 * Unlike most methods here, this declares only RepositoryServiceException. Only that type, its
	 * subtypes, or unchecked exceptions can leave it, whatever the manager raises.
	 */
	@Override
	public Map getAssociationCounts(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.SetId setIds,
			com.prilaro.aurora.common.objectid.ResourceId resourceId, NodeListOptions nodeOptions)
			throws RepositoryServiceException {
		RepositoryServiceManager svcMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		svcMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return svcMgr.getAssociationCounts(accessToken, setIds, resourceId, nodeOptions);
	}


	/**
	 * The limit is passed through unchecked. Any bound on it, and what zero or a negative value
	 * means, is the manager's concern.
	 */
	@Override
	public ResourceNodeSummaryVO getNodeSummary(AuroraAccessToken accessToken,
			com.prilaro.aurora.common.objectid.SetId setId, com.prilaro.aurora.common.objectid.ResourceId resourceId,
			int limit) throws InvalidAccessTokenException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.getNodeSummary(accessToken, setId, resourceId, limit);
	}


	/**
	 * Takes the SDK SetId and ResourceId types rather than the objectid ones used by the methods
	 * above. MaxSizeLimitExceededException from the manager is passed to the caller.
	 */
	@Override
	public ResourceNode getNodes(AuroraAccessToken accessToken, SetId setId, ResourceId resourceId,
			NodeListOptions nodeOptions) throws InvalidAccessTokenException, MaxSizeLimitExceededException,
			RepositoryServiceException {
		RepositoryServiceManager svcMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		svcMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return svcMgr.getNodes(accessToken, setId, resourceId, nodeOptions);
	}


	/**
	 * Adds a rootCount that is handed to the manager alongside the root resources. No check here
	 * ties it to the number of roots supplied.
	 */
	@Override
	public ResourceNode getNodes(AuroraAccessToken accessToken, SetId nodeSets, ResourceId rootResources, int rootCount,
			NodeListOptions nodeOptions) throws InvalidAccessTokenException, MaxSizeLimitExceededException,
			RepositoryServiceException {
		RepositoryServiceManager svcMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		svcMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return svcMgr.getNodes(accessToken, nodeSets, rootResources, rootCount, nodeOptions);
	}


	/**
	 * Returns resource results for the given asset type. The next method takes the same arguments
	 * and delegates to the node-returning variant instead.
	 */
	@Override
	public List getResourcesWithSearch(AuroraAccessToken accessToken, SetId setId, ResourceId resourceId,
			AssetTypeId assetTypeId, int limit, NodeListOptions nodeOptions) throws InvalidAccessTokenException,
			MaxSizeLimitExceededException, RepositoryServiceException {
		RepositoryServiceManager svcMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		svcMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable t) {
				// ignore
			}
		}
		return svcMgr.getResourcesWithSearch(accessToken, setId, resourceId, assetTypeId, limit, nodeOptions);
	}


	@Override
	public List getResourceNodesWithSearch(AuroraAccessToken accessToken, SetId setId, ResourceId resourceId,
			AssetTypeId assetTypeId, int limit, NodeListOptions nodeOptions) throws InvalidAccessTokenException,
			MaxSizeLimitExceededException, RepositoryServiceException {
		RepositoryServiceManager svcMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		svcMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable t) {
				// ignore
			}
		}
		return svcMgr.getResourceNodesWithSearch(accessToken, setId, resourceId, assetTypeId, limit, nodeOptions);
	}


	/**
	 * Limited form of listNodes. The overload below takes no limit.
	 */
	@Override
	public ArrayList listNodes(AuroraAccessToken accessToken, SetId setId, int limit, NodeListOptions nodeOptions)
			throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException {
		RepositoryServiceManager svcMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		svcMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return svcMgr.listNodes(accessToken, setId, limit, nodeOptions);
	}


	@Override
	public ArrayList listNodes(AuroraAccessToken accessToken, SetId nodeSets, NodeListOptions nodeOptions)
			throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException {
		RepositoryServiceManager svcMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		svcMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return svcMgr.listNodes(accessToken, nodeSets, nodeOptions);
	}


	/**
	 * Returns a String instead of a node structure. Its content is produced entirely by the
	 * manager.
	 */
	@Override
	public String getNodesToFile(AuroraAccessToken accessToken, SetId setId, ResourceId resourceId, int limit,
			NodeListOptions nodeOptions) throws InvalidAccessTokenException, MaxSizeLimitExceededException,
			RepositoryServiceException {
		RepositoryServiceManager svcMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		svcMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return svcMgr.getNodesToFile(accessToken, setId, resourceId, limit, nodeOptions);
	}


	@Override
	public String getNodesToFile(AuroraAccessToken accessToken, SetId nodeSets, ResourceId rootResources,
			NodeListOptions nodeOptions) throws InvalidAccessTokenException, MaxSizeLimitExceededException,
			RepositoryServiceException {
		RepositoryServiceManager svcMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		svcMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return svcMgr.getNodesToFile(accessToken, nodeSets, rootResources, nodeOptions);
	}


	@Override
	public String listNodesToFile(AuroraAccessToken accessToken, SetId setId, int limit, NodeListOptions nodeOptions)
			throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException {
		RepositoryServiceManager svcMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		svcMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return svcMgr.listNodesToFile(accessToken, setId, limit, nodeOptions);
	}


	@Override
	public String listNodesToFile(AuroraAccessToken accessToken, SetId nodeSets, NodeListOptions nodeOptions)
			throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException {
		RepositoryServiceManager svcMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		svcMgr.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return svcMgr.listNodesToFile(accessToken, nodeSets, nodeOptions);
	}


	/**
	 * Looks a resource up by name. ResourceNotFoundException from the manager is passed through,
	 * so a missing name surfaces as that exception rather than a null.
	 */
	@Override
	public com.prilaro.aurora.common.objectid.ResourceId getResourceId(AuroraAccessToken accessToken,
			String resourceName) throws InvalidAccessTokenException, ResourceNotFoundException,
			RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));

		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.getResourceId(accessToken, resourceName);
	}


	/**
	 * Same lookup, narrowed by a label.
	 */
	@Override
	public com.prilaro.aurora.common.objectid.ResourceId getResourceId(AuroraAccessToken accessToken,
			String resourceName, LabelId labelId) throws InvalidAccessTokenException, ResourceNotFoundException,
			RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));

		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.getResourceId(accessToken, resourceName, labelId);
	}


	/**
	 * Three overloads follow: with a version, with neither version nor label, and with both. Each
	 * passes its arguments to the matching manager overload without filling defaults here.
	 */
	@Override
	public ResourceDetailVO getDetail(AuroraAccessToken accessToken,
			com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId)
			throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException,
			ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.getDetail(accessToken, resourceId, versionId);
	}


	@Override
	public ResourceDetailVO getDetail(AuroraAccessToken accessToken,
			com.prilaro.aurora.common.objectid.ResourceId resourceId)
			throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException,
			ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));

		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.getDetail(accessToken, resourceId);
	}


	@Override
	public ResourceDetailVO getDetail(AuroraAccessToken accessToken,
			com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId,
			LabelId labelId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException,
			ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));

		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.getDetail(accessToken, resourceId, versionId, labelId);
	}


	/**
	 * Read-only like the other getters, so it runs under the class default SUPPORTS.
	 */
	@Override
	public ResourceSummaryVO getSummary(AuroraAccessToken accessToken,
			com.prilaro.aurora.common.objectid.ResourceId resourceId)
			throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException,
			ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.getSummary(accessToken, resourceId);
	}


	/**
	 * Delegates for the given resource and version. No transaction is required, so it may run
	 * outside one when the caller has none.
	 */
	@Override
	public ArrayList getAggVersionMasters(AuroraAccessToken accessToken,
			com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId)
			throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException,
			ResourceLockedException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.getAggVersionMasters(accessToken, resourceId, versionId);
	}


	/**
	 * REQUIRED overrides the class-level SUPPORTS. The checkout runs in the caller's transaction
	 * or in a new one the container starts, so its changes commit or roll back together. A system
	 * exception from the manager marks that transaction for rollback. Whether the declared checked
	 * exceptions also roll back depends on how those exception classes are set up, not on this
	 * bean.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public ResourceDetailVO checkout(AuroraAccessToken accessToken,
			com.prilaro.aurora.common.objectid.ResourceId resourceId)
			throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, CheckOutException,
			ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.checkout(accessToken, resourceId);
	}


	/**
	 * Same transaction rule as checkout, but nothing is returned to the caller. Takes the SDK
	 * ResourceId rather than the objectid one.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void checkoutOnly(AuroraAccessToken accessToken, ResourceId resourceId) throws InvalidAccessTokenException,
			AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException,
			RepositoryServiceException, LocationNotFoundException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		srvMgr.checkoutOnly(accessToken, resourceId);
	}


	/**
	 * Version-specific checkout under the same REQUIRED rule. The version is passed to the manager
	 * as given.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public ResourceDetailVO checkout(AuroraAccessToken accessToken,
			com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId)
			throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, CheckOutException,
			ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.checkout(accessToken, resourceId, versionId);
	}


	/**
	 * SDK-typed overload. It takes options and returns an SDK Resource rather than a
	 * ResourceDetailVO, still inside a required transaction.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public com.prilaro.sdk.repository.Resource checkout(AuroraAccessToken accessToken, ResourceId resourceId,
			ResourceCheckoutOptions checkoutOptions)
			throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, CheckOutException,
			ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.checkout(accessToken, resourceId, checkoutOptions);
	}


	/**
	 * Same signature and transaction rule as the options-based checkout above. It calls a
	 * different manager method, which holds the version handling.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public com.prilaro.sdk.repository.Resource checkoutWithoutNewVersion(AuroraAccessToken accessToken,
			ResourceId resourceId, ResourceCheckoutOptions checkoutOptions)
			throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, CheckOutException,
			ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, this.ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);

		if (accessToken != null) {
			try {
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable e) {
				// ignore
			}
		}
		return srvMgr.checkoutWithoutNewVersion(accessToken, resourceId, checkoutOptions);
	}


    /**
     * REQUIRED joins the caller's transaction or starts a new one. Setting the latest version
     * therefore commits or rolls back together with the caller's other work.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ResourceDetailVO setLatestVersion(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException
    {

        // A new ServiceContext and manager are built on every call and never kept in a field. A
        // stateless bean instance is pooled and serves different callers in turn, so anything
        // stored between calls would carry one caller's token into the next caller's request.
        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        // The constructor already received this token. Setting it again makes the context the
        // manager reads hold the token passed to this method.
        srvMgr.getServiceContext().setAccessToken(token);
        // A null token only skips the locale step. The manager is still called with null, and any
        // InvalidAccessTokenException for it comes from the manager, since this bean throws
        // nothing itself.
        if (token != null)
        {
            // Catching Throwable swallows even an Error raised while setting the locale, and the
            // operation below still runs. A locale problem never makes the call fail, so the
            // manager may run under a locale other than the token's. Every method in this bean
            // repeats this block, and a change to it must be made in each one.
            try
            {
                // The value returned by getContext() is not used. In every method here it is
                // called before setLocaleId, and both calls sit inside the same catch.
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        // Exceptions from the manager are not caught here and reach the caller as thrown. Under
        // REQUIRED, a runtime exception makes the container roll back the transaction. A checked
        // exception such as ResourceLockedException rolls back only if its class is marked for
        // rollback or the transaction was set rollback-only.
        return srvMgr.setLatestVersion(token, resourceId, versionId);

    }


    /**
     * With no caller transaction, the container starts one for uncheckout and commits it when the
     * method returns normally.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void uncheckout(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, CheckOutException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        srvMgr.uncheckout(token, resourceId);

    }


    /**
     * This overload has no transaction attribute of its own, so it takes the class default
     * SUPPORTS. It joins the caller's transaction when there is one and otherwise runs with none,
     * unlike the writing methods here, which use REQUIRED. A write added to this path would run
     * outside any container transaction when called on its own.
     */
    @Override
    public ResourceDetailVO getCheckedOut(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.getCheckedOut(token, resourceId);

    }


    /**
     * Like the other getCheckedOut, this runs under the class default SUPPORTS rather than
     * REQUIRED. It takes the SDK ResourceId and options and returns an SDK Resource, where the
     * other overload takes and returns the aurora types. Both forward to the manager unchanged.
     */
    @Override
    public com.prilaro.sdk.repository.Resource getCheckedOut(AuroraAccessToken token, ResourceId resourceId, ResourceCheckoutOptions checkoutOptions) throws InvalidAccessTokenException, AccessDeniedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.getCheckedOut(token, resourceId, checkoutOptions);

    }


    /**
     * This method names its token accessToken but follows the same steps as the others. The locale
     * comes from accessToken, and the Location returned by the manager goes back to the caller
     * unchanged.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public Location createAsset(AuroraAccessToken accessToken, ResourceSummaryVO summary) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceParentNotFoundException, ResourceAlreadyExistsException, ResourceCreateException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));

        srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.createAsset(accessToken, summary);

    }


    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ResourceSummaryVO updateSummary(AuroraAccessToken accessToken, ResourceSummaryVO summary) throws InvalidAccessTokenException, AccessDeniedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));

        srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.updateSummary(accessToken, summary);

    }


    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ResourceVersionVO updateVersion(AuroraAccessToken token, ResourceVersionVO version) throws InvalidAccessTokenException, AccessDeniedException, CheckOutException, ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.updateVersion(token, version);

    }


    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ResourceBundleVO updateBundle(AuroraAccessToken token, ResourceBundleVO bundle) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceVersionNotFoundException, CheckOutException, InvalidPropertyValueException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.updateBundle(token, bundle);

    }


    /**
     * Multi-valued form of updateBundle.
     * 
     * @param token
     * @param bundles
     * @return the result of the repository service manager
     * @throws InvalidAccessTokenException
     * @throws AccessDeniedException
     * @throws ResourceLockedException
     * @throws ResourceVersionNotFoundException
     * @throws ResourceNotFoundException
     * @throws CheckOutException
     * @throws InvalidPropertyValueException
     * @throws RepositoryServiceException
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ArrayList updateBundles(AuroraAccessToken token, ArrayList bundles) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceVersionNotFoundException, ResourceNotFoundException, CheckOutException, InvalidPropertyValueException, RepositoryServiceException
    {

        // The bundles list is a raw ArrayList passed on as given, and so is the returned list.
        // Nothing here checks element types, emptiness or null. All bundles are updated inside the
        // same container transaction.
        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.updateBundles(token, bundles);

    }


    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ResourceDetailVO updateDetails(AuroraAccessToken token, ResourceDetailVO details) throws InvalidAccessTokenException, AccessDeniedException, CheckOutException, ResourceNotFoundException, ResourceVersionNotFoundException, InvalidPropertyValueException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.updateDetails(token, details);

    }


    /**
     * @param token
     * @param jobId
     * @param resourceId
     * @param versionId
     * @param masters
     * @param aggregates
     * @throws InvalidAccessTokenException
     * @throws AccessDeniedException
     * @throws ResourceLockedException
     * @throws ResourceVersionNotFoundException
     * @throws ResourceNotFoundException
     * @throws CheckOutException
     * @throws RepositoryServiceException
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void updateAggVersionMasters(AuroraAccessToken token, InternalJobId jobId, com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId, ArrayList masters, ArrayList aggregates) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceVersionNotFoundException, ResourceNotFoundException, CheckOutException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        // The masters and aggregates lists are raw and handed to the manager unchanged, together
        // with the job id. The method returns nothing, so failure shows only as an exception.
        srvMgr.updateAggVersionMasters(token, jobId, resourceId, versionId, masters, aggregates);

    }


    /**
     * Creates a new resource.
     * 
     * @param token
     * @param resource
     * @param options
     * @return the new resource
     * @throws InvalidAccessTokenException
     * @throws ResourceNotFoundException
     * @throws CheckOutException
     * @throws ResourceAlreadyExistsException
     * @throws AccessDeniedException
     * @throws ResourceLockedException
     * @throws RepositoryServiceException
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public com.prilaro.sdk.repository.Resource createResource(AuroraAccessToken token, com.prilaro.sdk.repository.Resource resource, ResourceModificationOptions options) throws InvalidAccessTokenException, ResourceNotFoundException, CheckOutException, ResourceAlreadyExistsException, AccessDeniedException, ResourceLockedException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.createResource(token, resource, options);
    }


    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public com.prilaro.sdk.repository.Resource updateResource(AuroraAccessToken token, com.prilaro.sdk.repository.Resource resource, ResourceUpdateOptions updateOptions) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, CheckOutException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.updateResource(token, resource, updateOptions);
    }


    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ResourceDetailVO checkin(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, CheckOutException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));

        srvMgr.getServiceContext().setAccessToken(accessToken);
        if (accessToken != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.checkin(accessToken, resourceId);

    }


    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteResource(AuroraAccessToken token, List ids, DeleteOptions deleteOptions) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, IllegalOperationException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        // All ids in the list are handled in one container transaction under REQUIRED. A rollback
        // undoes the work done in that transaction for every id, not only for the id that failed.
        // The list is raw, and nothing here checks it for null, emptiness or duplicates.
        srvMgr.deleteResource(token, ids, deleteOptions);

    }


    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteResource(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, ResourceLockedException, SharingViolationException, IllegalOperationException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        srvMgr.deleteResource(token, resourceId);

    }


    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteAssociatedResource(AuroraAccessToken token, com.prilaro.aurora.common.objectid.SetId setId, com.prilaro.aurora.common.objectid.ResourceId resourceId, ArrayList resourceIds) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, DeleteFailedException, IllegalOperationException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        srvMgr.deleteAssociatedResource(token, setId, resourceId, resourceIds);

    }


    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ResourceSummaryVO moveResource(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId compositeId, com.prilaro.aurora.common.objectid.ResourceId parentId, String newName, boolean unprivilegedMode) throws InvalidAccessTokenException, AccessDeniedException, IllegalOperationException, ResourceLockedException, ResourceNotFoundException, ResourceAlreadyExistsException, ResourceParentNotFoundException, SharingViolationException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        // newName and unprivilegedMode are passed through unchanged. This bean does not check the
        // name for null or emptiness and does not act on the flag itself.
        return srvMgr.moveResource(token, compositeId, parentId, newName, unprivilegedMode);

    }


    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ResourceSummaryVO copyResource(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId compositeId, com.prilaro.aurora.common.objectid.ResourceId newParentId, String newName, boolean unprivilegedMode) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceAlreadyExistsException, ResourceParentNotFoundException, CopyException, CopyNotAllowedException, RepositoryServiceException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        // As with moveResource, the new name and unprivilegedMode go straight to the manager,
        // which decides whether the copy is allowed.
        return srvMgr.copyResource(token, compositeId, newParentId, newName, unprivilegedMode);

    }


    /**
     * Copies the associated resources described by the copy node under the
     * given parent resource of the given set.
     * 
     * @param token
     * @param setId
     * @param parentId
     * @param node
     * @throws CopyNotAllowedException
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void copyAssociatedResource(AuroraAccessToken token, com.prilaro.aurora.common.objectid.SetId setId, com.prilaro.aurora.common.objectid.ResourceId parentId, CopyResourceNode node) throws InvalidArgumentException, AccessDeniedException, ResourceLockedException, RepositoryServiceException, InvalidRelationshipException, CopyNotAllowedException, AssociatedCopyFailedException
    {

        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        // This method declares InvalidArgumentException but not InvalidAccessTokenException. A bad
        // token must therefore reach the caller as one of the declared checked types or as an
        // unchecked exception.
        srvMgr.copyAssociatedResource(token, setId, parentId, node);
    }


    /**
     * Copies the tree of the resource to the target regions.
     * 
     * @param token
     * @param sourceSetId
     * @param resourceId
     * @param targetRegionIds
     * @return the id of the copy process
     * @throws RepositoryServiceException
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ProcessId copyTree(AuroraAccessToken token, com.prilaro.aurora.common.objectid.SetId sourceSetId, com.prilaro.aurora.common.objectid.ResourceId resourceId, List targetRegionIds) throws RepositoryServiceException
    {
        // This copyTree declares only RepositoryServiceException as a checked exception. Every
        // other failure from the manager must be wrapped in it or be unchecked. It returns the
        // manager's ProcessId, while the overload below returns the ResourceId of the copy.
        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.copyTree(token, sourceSetId, resourceId, targetRegionIds);

    }


    /**
     * Copies the tree of the resource under the target parent.
     * 
     * @param token
     * @param sourceSetId
     * @param resourceId
     * @param targetParentId
     * @param newName
     * @param options
     * @return the id of the copied resource
     * @throws AccessDeniedException
     * @throws IllegalOperationException
     * @throws ResourceNotFoundException
     * @throws ResourceLockedException
     * @throws InvalidRelationshipException
     * @throws CopyNotAllowedException
     * @throws RepositoryServiceException
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public com.prilaro.aurora.common.objectid.ResourceId copyTree(AuroraAccessToken token, com.prilaro.aurora.common.objectid.SetId sourceSetId, com.prilaro.aurora.common.objectid.ResourceId resourceId, com.prilaro.aurora.common.objectid.ResourceId targetParentId, String newName, CopyOptions options) throws AccessDeniedException, IllegalOperationException, ResourceNotFoundException, ResourceLockedException, InvalidRelationshipException, CopyNotAllowedException, RepositoryServiceException
    {
        // This overload takes a target parent, a new name and CopyOptions, where the one above
        // takes a list of target regions. Both are REQUIRED, and arguments pass to the manager as
        // given.
        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        return srvMgr.copyTree(token, sourceSetId, resourceId, targetParentId, newName, options);

    }


    /**
     * Moves the tree of the resource under the destination parent.
     * 
     * @param token
     * @param sourceSetId
     * @param resourceId
     *            the resource being moved
     * @param destinationParentId
     *            the new parent
     * @param newName
     * @param options
     * @throws AccessDeniedException
     * @throws IllegalOperationException
     * @throws ResourceNotFoundException
     * @throws ResourceLockedException
     * @throws InvalidRelationshipException
     * @throws RepositoryServiceException
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void moveTree(AuroraAccessToken token, com.prilaro.aurora.common.objectid.SetId sourceSetId, com.prilaro.aurora.common.objectid.ResourceId resourceId, com.prilaro.aurora.common.objectid.ResourceId destinationParentId, String newName, MoveOptions options) throws AccessDeniedException, IllegalOperationException, ResourceNotFoundException, ResourceLockedException, InvalidRelationshipException, RepositoryServiceException
    {
        RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));

        srvMgr.getServiceContext().setAccessToken(token);
        if (token != null)
        {
            try
            {
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(token.getLocaleId());
            } catch (Throwable t)
            {
                // locale setup is best effort; failures are ignored
            }
        }

        // moveTree returns nothing, so a caller learns of failure only through the declared
        // exceptions or an unchecked one.
        srvMgr.moveTree(token, sourceSetId, resourceId, destinationParentId, newName, options);

    }


	// ======================================================

	@Override
	public ArrayList versionHistory(AuroraAccessToken token,
			com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException {
		// Every method follows the same three steps. It builds a manager over a fresh
		// ServiceContext, puts the token on that context, then sets the caller's locale before
		// delegating. The manager is a local variable, so one caller's token never carries over to
		// the next call served by this pooled instance.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		// The constructor already receives the token, and this call also sets it on the context
		// the manager exposes. Keep both steps when changing how ServiceContext is built.
		srvMgr.getServiceContext().setAccessToken(token);
		
		// A null token skips the locale setup but is still passed on. Rejecting it is left to the
		// manager, whose calls declare InvalidAccessTokenException.
		if (token != null){
			// Catching Throwable means a failure here, even an Error, never stops the request. The
			// delegate then runs with whatever locale OpenpagesContext already holds.
			try{
				// The returned context is discarded. This call stays ahead of setLocaleId, and a
				// failure in either one skips the whole locale step.
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		// The locale is set before this call so that the delegated work sees the token's locale.
		return srvMgr.versionHistory(token, resourceId);
	}


	// ======================================================

	@Override
	public LabelVO getLabel(AuroraAccessToken token, LabelId labelId)
			throws InvalidAccessTokenException, LabelNotFoundException, RepositoryServiceException {
		// Same setup as versionHistory. This overload looks the label up by LabelId, and the next
		// one looks it up by name.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.getLabel(token, labelId);
	}


	// ======================================================

	@Override
	public LabelVO getLabel(AuroraAccessToken token, String labelName)
			throws InvalidAccessTokenException, LabelNotFoundException, RepositoryServiceException {
		// This overload looks the label up by name. A call written as getLabel(token, null) does
		// not compile, because a bare null matches both the LabelId and String overloads.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.getLabel(token, labelName);
	}


	// ======================================================

	@Override
	public ArrayList getLabelList(AuroraAccessToken token)
			throws InvalidAccessTokenException, RepositoryServiceException {
		// Lists every label. The overload below narrows the list to one resource.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.getLabelList(token);
	}


	// ======================================================

	@Override
	public ArrayList getLabelList(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId)
			throws InvalidAccessTokenException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.getLabelList(token,resourceId);
	}


	// ======================================================

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public LabelVO updateLabel(AuroraAccessToken token, LabelVO labelVo)
			throws InvalidAccessTokenException, LabelNotFoundException, RepositoryServiceException {
		// The class default is SUPPORTS, so read methods join a caller's transaction or run
		// without one. REQUIRED here starts a transaction when none exists, so the update commits
		// or rolls back as one unit with the caller's work.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		// A checked exception such as LabelNotFoundException is an application exception under EJB
		// rules. By itself it does not roll back the transaction unless its class is marked for
		// rollback.
		return srvMgr.updateLabel(token, labelVo);
	}


	// ======================================================

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void removeLabel(AuroraAccessToken token, LabelId labelId)
			throws InvalidAccessTokenException, LabelNotFoundException, RepositoryServiceException {
		// Also REQUIRED, so the removal joins the caller's transaction or starts its own.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
	    srvMgr.removeLabel(token, labelId);
	}


	// ======================================================

	@Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
	public LabelVO createLabel(AuroraAccessToken token, LabelVO label, boolean replace)
			throws InvalidAccessTokenException, LabelAlreadyExistsException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		// The replace flag is passed through unchanged. How it relates to
		// LabelAlreadyExistsException is decided by the manager.
		return srvMgr.createLabel(token, label, replace);
	}


	// ======================================================

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void applyActiveLabel(AuroraAccessToken token, SetId setId, List requests)
			throws InvalidAccessTokenException,
			RepositoryServiceException {
		// setId here is the SDK SetId imported above, not the aurora objectid SetId that the
		// set-based audit trail overloads take.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		// requests is a raw List and is handed on as is. Element types are not checked at this
		// layer.
		srvMgr.applyActiveLabel(token, setId, requests);
	}


	// ======================================================

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void finalizeActiveLabel(AuroraAccessToken token)
			throws InvalidAccessTokenException, RepositoryServiceException {
		// This overload takes no set or labels. The one below limits finalization to a set and a
		// list of label ids, and both run under REQUIRED.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		srvMgr.finalizeActiveLabel(token);

	}


	// ======================================================

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void finalizeActiveLabel(AuroraAccessToken token, SetId setId,
			List labelIds) throws InvalidAccessTokenException,
			RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		 srvMgr.finalizeActiveLabel(token, setId, labelIds);
	}


	// ======================================================

	@Override
	public List findLabeledResources(AuroraAccessToken accessToken,
			LabelOptions options) throws InvalidAccessTokenException,
			RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
		
		if (accessToken != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.findLabeledResources(accessToken, options);
	}


	// ======================================================

	/**
	 * Retrieves a Resource Summary based on a resource ID and label ID. 
	 * @param token the access token
	 * @param resourceId resource ID
	 * @param labelId label ID
	 * @return the resource summary
	 * @throws InvalidAccessTokenException - when the access token is invalid
	 * @throws ResourceNotFoundException - when the resource being accessed is not in the repository
	 * @throws SnapshotNotFoundException - when no labeled version is found for the input label
	 */
	@Override
	public ResourceSummaryVO getResourceSummaryByLabel(AuroraAccessToken token,
			com.prilaro.aurora.common.objectid.ResourceId resourceId, LabelId labelId)
			throws InvalidAccessTokenException, ResourceNotFoundException,
			SnapshotNotFoundException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.getResourceSummaryByLabel(token, resourceId, labelId);
	}


	// ======================================================

	/**
	 * Retrieves Resource details based on resource ID and label ID. 
	 * @param token the access token
	 * @param resourceId resource ID
	 * @param labelId label ID
	 * @return the resource detail
	 * @throws InvalidAccessTokenException - when the access token is invalid
	 * @throws LabelNotFoundException - when the label is not found in the repository
	 */
	@Override
	public ResourceDetailVO getResourceByLabel(AuroraAccessToken token,
			com.prilaro.aurora.common.objectid.ResourceId resourceId, LabelId labelId)
			throws InvalidAccessTokenException, LabelNotFoundException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.getResourceByLabel(token, resourceId, labelId);
	}


	/**
	 * Retrieves the accessible children of a folder by label.
	 * @param token the access token
	 * @param folderId the folder ID
	 * @param labelId label ID
	 * @throws InvalidAccessTokenException - when the access token is invalid
	 * @throws SnapshotNotFoundException - when no labeled version is found for the input label
	 */
	@Override
	public ArrayList getAccessibleChildrenByLabel(AuroraAccessToken token,
			com.prilaro.aurora.common.objectid.ResourceId folderId, LabelId labelId)
			throws InvalidAccessTokenException, SnapshotNotFoundException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.getAccessibleChildrenByLabel(token, folderId,labelId);
	}


	// ======================================================


	/**
	 * Get the Resource details by the specified resource identifier, with all of its labels.
	 * @param token - the access token
	 * @param resourceId - the resource ID
	 * @return the versioned resource
	 * @throws InvalidAccessTokenException - when the access token is invalid
	 * @throws ResourceNotFoundException - when the resource being accessed is not in the repository
	 */
	@Override
	public ResourceVersionSummaryVO getResourceWithLabels(AuroraAccessToken token,
			com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, ResourceNotFoundException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.getResourceWithLabels(token, resourceId);
	}


	// ======================================================

	@Override
	public ResourceLog getAuditTrail(AuroraAccessToken token,
			com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId fromVersionId, VersionId toVersionId,
			LogOptions options) throws InvalidAccessTokenException,
			AccessDeniedException, ResourceNotFoundException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		// Version-range overload. Passing null for both bounds does not compile, because the
		// Date-range overload below has the same shape. Cast the nulls to VersionId or Date to
		// pick one.
		return srvMgr.getAuditTrail(token, resourceId, fromVersionId, toVersionId, options);
	}


	@Override
	public ResourceLog getAuditTrail(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId,
			Date fromDate, Date toDate, LogOptions options)
			throws InvalidAccessTokenException, AccessDeniedException,
			ResourceNotFoundException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		// Returns ResourceLog. The overloads below that take resourceId as the last argument
		// return ArrayList, and only the argument order selects between them.
		return srvMgr.getAuditTrail(token, resourceId, fromDate, toDate, options);
	}


	/**
	 * For resource specific of type Event by date
	 */
	@Override
	public ArrayList getAuditTrail(AuroraAccessToken token,
                                                                   Date fromDate, Date toDate, LogOptions options,com.prilaro.aurora.common.objectid.ResourceId resourceId)
                        throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, RepositoryServiceException {
                RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
                srvMgr.getServiceContext().setAccessToken(token);

                 if (token != null){
                        try{
                                OpenpagesContext.getContext();
                                OpenpagesContext.setLocaleId(token.getLocaleId());
                        } catch (Throwable ex){
                                // do nothing
                        }
                }
                // Date range with resourceId as the last argument. Unlike the overload above, this
                // returns ArrayList rather than ResourceLog.
                return srvMgr.getAuditTrail(token, fromDate, toDate, options,resourceId);
         }

	 /**
	 * For resource specific of type Event by LABEL id
	 */
	@Override
	public ArrayList getAuditTrail(AuroraAccessToken token,
                                                           LabelId labelId,boolean includeChildResources, LogOptions options,com.prilaro.aurora.common.objectid.ResourceId resourceId)
                        throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, RepositoryServiceException {
                RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
                srvMgr.getServiceContext().setAccessToken(token);

                 if (token != null){
                        try{
                                OpenpagesContext.getContext();
                                OpenpagesContext.setLocaleId(token.getLocaleId());
                        } catch (Throwable ex){
                                // do nothing
                        }
                }
                // includeChildResources is passed through unchanged. Whether child resources are
                // read is decided by the manager.
                return srvMgr.getAuditTrail(token, labelId, includeChildResources, options,resourceId);
        }


	/**
	 * For resource specific of type Event by date by set id
	 */
	@Override
	public ArrayList getAuditTrail(AuroraAccessToken token,
                                                           com.prilaro.aurora.common.objectid.SetId setId, Date fromDate, Date toDate, LogOptions options,
                                                           com.prilaro.aurora.common.objectid.ResourceId resourceId)
                        throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, RepositoryServiceException {
                // setId is the aurora objectid SetId, written out in full because the imported
                // SetId is the SDK type.
                RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
                srvMgr.getServiceContext().setAccessToken(token);

                 if (token != null){
                        try{
                                OpenpagesContext.getContext();
                                OpenpagesContext.setLocaleId(token.getLocaleId());
                        } catch (Throwable ex){
                                // do nothing
                        }
                }
                return srvMgr.getAuditTrail(token, setId, fromDate, toDate, options,resourceId);

        }

        /**
	 * For resource specific of type Event by label by set id
	 */
        @Override
        public ArrayList getAuditTrail(AuroraAccessToken token,
                                                           com.prilaro.aurora.common.objectid.SetId setId, LabelId labelId, boolean includeChildResources,
                                                           LogOptions options, com.prilaro.aurora.common.objectid.ResourceId resourceId)
                        throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, RepositoryServiceException {
                RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
                srvMgr.getServiceContext().setAccessToken(token);

                 if (token != null){
                        try{
                                OpenpagesContext.getContext();
                                OpenpagesContext.setLocaleId(token.getLocaleId());
                        } catch (Throwable ex){
                                // do nothing
                        }
                }
                return srvMgr.getAuditTrail(token, setId, labelId, includeChildResources, options,resourceId);

        }


	/**
	 * For resource specific of type Event by Version id
	 */

        @Override
        public ResourceLog getAuditTrail(AuroraAccessToken token,
                                                         com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId fromVersionId, boolean includeChildResources,
                                                         LogOptions options) throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, RepositoryServiceException {
                RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
                srvMgr.getServiceContext().setAccessToken(token);

                 if (token != null){
                        try{
                                OpenpagesContext.getContext();
                                OpenpagesContext.setLocaleId(token.getLocaleId());
                        } catch (Throwable ex){
                                // do nothing
                        }
                }
                // Only a starting version is given; this overload has no upper bound parameter.
                return srvMgr.getAuditTrail(token, resourceId, fromVersionId, includeChildResources, options);
        }

        /**
	 * For resource specific of type Event by LabelId
	 */
        @Override
        public ResourceLog getAuditTrail(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId, LogOptions options, LabelId labelId)
                        throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException, RepositoryServiceException {
                RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
                srvMgr.getServiceContext().setAccessToken(token);

                 if (token != null){
                        try{
                                OpenpagesContext.getContext();
                                OpenpagesContext.setLocaleId(token.getLocaleId());
                        } catch (Throwable ex){
                                // do nothing
                        }
                }
                // labelId comes last here, after options. The ArrayList label overload instead
                // takes resourceId last.
                return srvMgr.getAuditTrail(token, resourceId, options, labelId);
        }


	// ======================================================

	@Override
	public List getLocksAuditTrail(AuroraAccessToken token, Date fromDate,
			Date toDate, LogOptions options) throws InvalidAccessTokenException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		// There is no resource argument; only the date range and options are passed on as filters.
		return srvMgr.getLocksAuditTrail(token, fromDate, toDate, options);
	}


	// ======================================================

	@Override
	public ArrayList getAssociationLogs(AuroraAccessToken accessToken,
			SetId setId, Date date) throws InvalidAccessTokenException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
		
		if (accessToken != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.getAssociationLogs(accessToken, setId, date);
	}


	// ======================================================

	@Override
	public ResourceAclVO getACL(AuroraAccessToken token, ActorId actorId,
			com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException,
			RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.getACL(token, actorId, resourceId);
	}


	// ======================================================

	@Override
	public ArrayList getACLs(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
	
		// Delegates with a null permission name, so the context and locale setup happen once, in
		// the overload below.
		return getACLs(token,resourceId,null);
	}


	@Override
	public ArrayList getACLs(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId,String permissionName) throws InvalidAccessTokenException, RepositoryServiceException{
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(token, ctx));
		srvMgr.getServiceContext().setAccessToken(token);
		
		if (token != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(token.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		// permissionName may be null, as the two-argument overload passes it. How null is treated
		// is left to the manager.
		return srvMgr.getACLs(token, resourceId,permissionName);
		
	}

	// ======================================================

	@Override
	public ArrayList getFolderACLs(AuroraAccessToken accessToken,
			AclListOptions options) throws InvalidAccessTokenException,
			RepositoryServiceException {
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
		
		if (accessToken != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		// Calls the manager's getACLs overload that takes AclListOptions, despite this method's
		// folder-specific name.
		return srvMgr.getACLs(accessToken, options);
	}


	// ======================================================

	@Override
	public boolean canCreate(AuroraAccessToken accessToken,
			ResourceId folderId, ResourceId parentId, ContentTypeId contentTypeId) 
			throws InvalidAccessTokenException, RepositoryServiceException {
		// folderId and parentId are SDK ResourceId values, unlike the aurora objectid ResourceId
		// used by every other method in this bean.
		RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		srvMgr.getServiceContext().setAccessToken(accessToken);
		
		if (accessToken != null){
			try{
				OpenpagesContext.getContext();
				OpenpagesContext.setLocaleId(accessToken.getLocaleId());
			} catch (Throwable ex){
				// do nothing
			}
		}		
		return srvMgr.canCreate(accessToken, folderId, parentId, contentTypeId);
	}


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


  /**
   * Get the number of all resources for a given AssetType Id.
   * 
   * @return the number of counts 
   * @param assetTypeId
   *          the ObjectId Id for the AssetType 
   * @throws RepositoryServiceException
   *           For any errors 
   */
  @Override
  public int getCountOfResourcesOfAssetType(AuroraAccessToken accessToken, AssetTypeId assetTypeId, boolean recursive) throws RepositoryServiceException {
    // The initial zero is always overwritten by the manager's result when the call succeeds. On
    // failure an exception propagates instead, so the zero never reaches the caller.
    int returnVal = 0;
    // A fresh manager and service context are built on every call, and no request state is kept in
    // fields. A pooled stateless instance may serve any caller next, so per-call state must not be
    // stored on the bean.
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    // The context is given the token again after construction, so it holds this call's token
    // whatever the constructor did with it.
    srvMgr.getServiceContext().setAccessToken(accessToken);
    // With a null token the locale step is skipped. The null token is still handed to the service
    // context and to the manager, and they decide how to treat it.
    if (accessToken != null){
    	try{
    			// Any failure while applying the token's locale is swallowed, Errors included, so
    			// the request still runs. The manager then sees whatever locale OpenpagesContext
    			// already held. Every method in this bean repeats this block, so a change to
    			// locale handling has to be made in each of them.
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    }
    // The locale is applied before this call so that work the manager does through
    // OpenpagesContext uses the caller's locale rather than whatever was set there before.
    returnVal = srvMgr.getCountOfResourcesOfAssetType(accessToken, assetTypeId, recursive);
    return returnVal;
  }


  /**
   * Get the number of resources in an AssetType by Object Id.
   * 
   * @return the number of resources
   * @param assetTypeId
   *          the AssetTypeId Id for the AssetType 
   * @throws RepositoryServiceException
   *           For any errors
   */
  @Override
  public int getCountOfResourcesOfAssetType(AuroraAccessToken accessToken, AssetTypeId assetTypeId) throws RepositoryServiceException {
    // This overload calls the manager's two-argument form directly instead of choosing a value for
    // recursive here. Any default for that case is the manager's.
    int returnVal = 0;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
	    		OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
	    	}
	    	catch (Throwable e) {}
	    }
    returnVal = srvMgr.getCountOfResourcesOfAssetType(accessToken, assetTypeId);
    return returnVal;
  }


  /**
   * Full list of all ContentType associations
   * 
   * @return ContentTypeAssociationMap the set of resource types to asset types  
   * @throws RepositoryServiceException
   *           For any errors
   */
  @Override
  public ContentTypeAssociationMap getContentTypeAssociations(AuroraAccessToken accessToken) throws RepositoryServiceException {
    // The map returned is exactly what the manager returns, null included. The null initial value
    // is always replaced on success.
    ContentTypeAssociationMap returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
	    		OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
	    	}
	    	catch (Throwable e) {}
	    }
    returnVal = srvMgr.getContentTypeAssociations(accessToken);
    return returnVal;
  }


  /**
   * set Content Type associations
   * 
   * @param contentTypeAssociations 
   *          the list of proposed contentTypeAssociations. 
   * @throws InvalidRelationshipException
   *          if association is invalid 
   * @throws RepositoryServiceException
   *           For any errors
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void setContentTypeAssociations(AuroraAccessToken accessToken, ArrayList contentTypeAssociations)
      throws InvalidRelationshipException, RepositoryServiceException {
    // Runs under REQUIRED, so the whole list goes to the manager in one call inside one container
    // transaction. The raw ArrayList is passed on unchanged, with no check here for null, empty or
    // duplicate entries.
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    }
    // This bean adds no rollback handling of its own. Whether an exception from the manager rolls
    // back the container transaction follows the container's rules for that exception type.
    srvMgr.setContentTypeAssociations(accessToken, contentTypeAssociations);
  }


  /**
   * enumerates ResourceTypes for repository profile
   * 
   * @return resourceTypes - complete list of resource types 
   * @throws RepositoryServiceException
   *           For any errors
   */
  @Override
  public ArrayList enumerateResourceTypes(AuroraAccessToken accessToken) throws RepositoryServiceException {
    ArrayList returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    }
    returnVal = srvMgr.enumerateResourceTypes(accessToken);
    return returnVal;
  }


  /**
   * enumerates BundleDefinitions of a certain ResourceType
   * 
   * @param resourceId
   *          the resource type Id the bundle definitions that we wish to 
   *          retrieve 
   * @return bundleDefinitions - Bundle definitions for a Resource ID
   * @throws RepositoryServiceException
   *           For any errors
   */
  @Override
  public ArrayList enumerateBundleDefinitions(AuroraAccessToken accessToken,
      com.prilaro.aurora.common.objectid.ResourceId resourceId) throws RepositoryServiceException {
    // One of four enumerateBundleDefinitions overloads: a single resource type, a list of them, a
    // list with exclusions, or all definitions. Each forwards its arguments unchanged to the
    // manager overload of the same shape.
    ArrayList returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    }
    returnVal = srvMgr.enumerateBundleDefinitions(accessToken, resourceId);
    return returnVal;
  }


  /**
   * enumerates BundleDefinitions for a logged in user
   * 
   * @param resourceIds
   *          the list of resource type Ids for which the bundle 
   *          definitions are required 
   * @return bundleDefinitions
   * @throws RepositoryServiceException
   *           For any errors
   */
  @Override
  public ArrayList enumerateBundleDefinitions(
      AuroraAccessToken accessToken, ArrayList resourceIds) throws RepositoryServiceException {
    ArrayList returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    	    	OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    }
    returnVal = srvMgr.enumerateBundleDefinitions(accessToken, resourceIds);
    return returnVal;
  }


  /**
   * enumerates BundleDefinitions of a certain ResourceType
   * 
   * @param resourceIds
   *         Resource ID
   * @param excludedDefinitions
   *          Classifications that should not be associated with this resource. 
   * @return bundleDefinitions
   *          list of bundle definitions which satisfy the criteria
   * @throws RepositoryServiceException
   *           For any errors
   */
  @Override
  public ArrayList enumerateBundleDefinitions(AuroraAccessToken accessToken,
      ArrayList resourceIds, ArrayList excludedDefinitions) throws RepositoryServiceException {
    // Neither list is checked here. An empty or null list of resource ids or exclusions is passed
    // through, and only the manager decides what it yields.
    ArrayList returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    		OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    returnVal = srvMgr.enumerateBundleDefinitions(accessToken, resourceIds, excludedDefinitions);
    return returnVal;
  }


  /**
   * enumerates all BundleDefinitions
   * 
   * @return bundleDefinitions - all bundle definitions
   * @throws RepositoryServiceException
   *           For any errors
   */
  @Override
  public ArrayList enumerateBundleDefinitions(AuroraAccessToken accessToken)
      throws RepositoryServiceException {
    ArrayList returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
	    	try{
	    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
	    	}
	    	catch (Throwable e) {}
	    }
    returnVal = srvMgr.enumerateBundleDefinitions(accessToken);
    return returnVal;
  }


  
   
  /**
   * enumerates the set of labels available in system.
   * @return labels
   *          the complete list of labels defined in system
   * @throws RepositoryServiceException
   *           For any errors thrown in the service
   */
  @Override
  public ArrayList enumerateLabels(AuroraAccessToken accessToken)
      throws RepositoryServiceException {
    ArrayList returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    returnVal = srvMgr.enumerateLabels(accessToken);
    return returnVal;
  }


  /**
   * Enumerates the set of AssetTypes
   * @return assetTypes
   *          the list of asset types related to the respository 
   * @throws RepositoryServiceException
   *           for any errors
   */
  @Override
  public ArrayList enumerateAssetTypes(AuroraAccessToken accessToken)
      throws RepositoryServiceException {
    ArrayList returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    returnVal = srvMgr.enumerateAssetTypes(accessToken);
    return returnVal;
  }


  /**
   * Runs a filtered query on a repository.
   * @return list
   *          result of the query executed 
   * @param query
   *          the filtered query to execute
   * @param fltr
   *          the filter structure
   * @throws FilteredQueryException
   *           for invalid filtered query
   * @throws RepositoryServiceException
   *           for any other errors
   */
  @Override
  public ArrayList executeFilteredQuery(
      AuroraAccessToken accessToken, String query, RepositoryFilter fltr) throws FilteredQueryException,
      RepositoryServiceException {
    // The query string and filter are forwarded untouched. FilteredQueryException from the manager
    // passes through this bean to the caller as thrown.
    ArrayList returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    returnVal = srvMgr.executeFilteredQuery(accessToken, query, fltr); 
    return returnVal;
  }



  
  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#createStorageServer(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.valueobject.StorageServerVO)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public StorageServerVO createStorageServer(AuroraAccessToken accessToken, StorageServerVO backServerVO)
  	throws InvalidAccessTokenException, AccessDeniedException, RepositoryServiceException {
    // Runs under REQUIRED. The caller gets whatever value object the manager returns, not the
    // argument passed in.
    StorageServerVO returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    		OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    returnVal = srvMgr.createStorageServer(accessToken, backServerVO);
    return returnVal;
  }


  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#getStorageServer(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.objectid.StorageServerId)
   */
  @Override
  public StorageServerVO getStorageServer(AuroraAccessToken accessToken,
      StorageServerId storageId) 
      throws InvalidAccessTokenException, RepositoryServiceException {
    // Read under SUPPORTS. The storage id is forwarded as given, without a null check here.
    StorageServerVO returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
	    	try{
	    		OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
	    	}
	    	catch (Throwable e) {}
	    	}
    returnVal = srvMgr.getStorageServer(accessToken, storageId);
    return returnVal;
  }


  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#getStorageType(com.prilaro.aurora.service.security.AuroraAccessToken, java.lang.String)
   */
  @Override
  public StorageTypeVO getStorageType(AuroraAccessToken accessToken, String locatorId)
      throws InvalidAccessTokenException, RepositoryServiceException {
    // locatorId is forwarded unchanged. Any lookup or validation of it happens in the manager.
    StorageTypeVO returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    		try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    		}
    		catch (Throwable e) {}
    	}
    returnVal = srvMgr.getStorageType(accessToken, locatorId);
    return returnVal;
  }


  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#updateStorageServer(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.valueobject.StorageServerVO)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void updateStorageServer(AuroraAccessToken accessToken, StorageServerVO backServerVO)
    throws InvalidAccessTokenException, RepositoryServiceException {
    // Runs under REQUIRED. The update is delegated as a whole, and nothing is returned to show
    // what changed.
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    		try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    		}
    		catch (Throwable e) {}
    	}
    srvMgr.updateStorageServer(accessToken, backServerVO);
    return;
  }

  
  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#addHierarchyType(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.sdk.metadata.HierarchyType)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void addHierarchyType(AuroraAccessToken accessToken,
      HierarchyType hierarchyType) throws RepositoryServiceException {
    // Runs under REQUIRED, so the new hierarchy type is added inside a container transaction.
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
	    	try{
	    	OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
	    	}
	    	catch (Throwable e) {}
	    	}
    srvMgr.addHierarchyType(accessToken, hierarchyType);
    return;
  }

  
  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#getHierarchyTypes(com.prilaro.aurora.service.security.AuroraAccessToken)
   */
  @Override
  public List getHierarchyTypes(AuroraAccessToken accessToken)
      throws RepositoryServiceException {
    List returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
	    	try{
	    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
	    	}
	    	catch (Throwable e) {}
	    	}
    returnVal = srvMgr.getHierarchyTypes(accessToken);
    return returnVal;
  }

  
  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#getHierarchyType(com.prilaro.aurora.service.security.AuroraAccessToken, java.lang.String)
   */
  @Override
  public HierarchyType getHierarchyType(AuroraAccessToken accessToken,
      String hierarchyName) throws ObjectNotFoundException,
      RepositoryServiceException {
    // hierarchyName is forwarded as given. A name with no match reaches the caller as the declared
    // ObjectNotFoundException, raised by the manager.
    HierarchyType returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
	    	try{
	    		OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
	    	}
	    	catch (Throwable e) {}
	    	}
    returnVal = srvMgr.getHierarchyType(accessToken, hierarchyName);
    return returnVal;
  }

  
  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#getHierarchyTypeRules(com.prilaro.aurora.service.security.AuroraAccessToken, java.lang.String)
   */
  @Override
  public List getHierarchyTypeRules(AuroraAccessToken accessToken,
      String hierarchyName) throws ObjectNotFoundException,
      RepositoryServiceException {
    // Same lookup contract as getHierarchyType: the name is passed through and
    // ObjectNotFoundException comes from the manager.
    List returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    returnVal = srvMgr.getHierarchyTypeRules(accessToken, hierarchyName);
    return returnVal;
  }


  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#addAssetType(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.valueobject.AssetTypeVO)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public AssetTypeVO addAssetType(AuroraAccessToken accessToken, AssetTypeVO assetType) throws RepositoryServiceException {
    // Runs under REQUIRED. The result is the manager's AssetTypeVO, not the argument passed in.
    AssetTypeVO returnVal = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    		OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    returnVal = srvMgr.addAssetType(accessToken, assetType);
    return returnVal;
  }


  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#updateAssetType(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.valueobject.AssetTypeVO)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void updateAssetType(AuroraAccessToken accessToken, AssetTypeVO assetType) throws RepositoryServiceException {
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
	    		OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    srvMgr.updateAssetType(accessToken, assetType);
  }

  
  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#deleteAssetType(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.objectid.AssetTypeId)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void deleteAssetType(AuroraAccessToken accessToken, AssetTypeId assetTypeId) 
    throws ObjectInUseException, RepositoryServiceException {
    // Runs under REQUIRED. ObjectInUseException from the manager propagates to the caller
    // unchanged.
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    		try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    		}
    		catch (Throwable e) {}
    	}
    srvMgr.deleteAssetType(accessToken, assetTypeId);
  }


  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#addContentType(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.valueobject.ContentTypeVO)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void addContentType(AuroraAccessToken accessToken, ContentTypeVO contentTypeVO) 
    throws RepositoryServiceException, ContentTypeAlreadyExistException {
    // Runs under REQUIRED. ContentTypeAlreadyExistException from the manager reaches the caller as
    // thrown.
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    srvMgr.addContentType(accessToken, contentTypeVO);
  }


  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#updateContentType(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.valueobject.ContentTypeVO)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void updateContentType(AuroraAccessToken accessToken, ContentTypeVO contentType) throws RepositoryServiceException {
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
	    	try{
	    		OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
	    	}
	    	catch (Throwable e) {}
	    	}
    srvMgr.updateContentType(accessToken, contentType);
  }


  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#deleteContentType(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.objectid.ContentTypeId)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void deleteContentType(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ContentTypeId contentTypeId) throws RepositoryServiceException {
    // Runs under REQUIRED. Unlike deleteAssetType, this method declares only
    // RepositoryServiceException.
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
	    	try{
	    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
	    	}
	    	catch (Throwable e) {}
	    	}
    srvMgr.deleteContentType(accessToken, contentTypeId);
    
  }

  
  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#addBundleDefinition(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.valueobject.BundleDefinitionVO)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void addBundleDefinition(AuroraAccessToken accessToken, BundleDefinitionVO bundleDefVO)
    throws InvalidProfileException, BundleDefAlreadyExistsException, RepositoryServiceException {
    // Runs under REQUIRED. InvalidProfileException and BundleDefAlreadyExistsException both come
    // from the manager and pass through unchanged.
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    srvMgr.addBundleDefinition(accessToken, bundleDefVO);
  }


  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#updateBundleDefinition(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.valueobject.BundleDefinitionVO)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void updateBundleDefinition(AuroraAccessToken accessToken, BundleDefinitionVO bundleDefVO)
    throws InvalidProfileException, ObjectInUseException, RepositoryServiceException {
    // Runs under REQUIRED. ObjectInUseException and InvalidProfileException from the manager pass
    // through to the caller.
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    srvMgr.updateBundleDefinition(accessToken, bundleDefVO);
  }

  
  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#updatePropertyDefinitions(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.valueobject.PropertyDefinitionVO[])
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void updatePropertyDefinitions(AuroraAccessToken accessToken, 
      PropertyDefinitionVO... pds) throws InvalidProfileException,
      ObjectInUseException, RepositoryServiceException {
    // pds is a varargs array. A caller that names no definitions sends an empty array, and all the
    // definitions go to the manager in one call within one transaction.
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    srvMgr.updatePropertyDefinitions(accessToken, pds);
  }

  
  
  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#deleteBundleDefinition(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.objectid.BundleDefId)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void deleteBundleDefinition(AuroraAccessToken accessToken, BundleDefId bundleDefId)
    throws ObjectInUseException, RepositoryServiceException {
    // Runs under REQUIRED. ObjectInUseException from the manager propagates unchanged.
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    		try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    		}
    		catch (Throwable e) {}
    	}
    srvMgr.deleteBundleDefinition(accessToken, bundleDefId);
  }


  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#isObjectUsed(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.sdk.common.ObjectId)
   */
  @Override
  public boolean isObjectUsed(AuroraAccessToken accessToken, ObjectId objectId) throws RepositoryServiceException {
    // Read under SUPPORTS. The false default is always replaced by the manager's answer when the
    // call succeeds.
    boolean returnValue = false;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    			OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    returnValue = srvMgr.isObjectUsed(accessToken, objectId);
    return returnValue;
  }


  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#isObjectOperationValid(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.sdk.common.ObjectId, int)
   */
  @Override
  public boolean isObjectOperationValid(AuroraAccessToken accessToken, ObjectId objectId, int operation) throws RepositoryServiceException {
    // The meaning of operation is defined by the manager; this bean neither checks nor maps the
    // value. The false default is always replaced by the manager's answer when the call succeeds.
    boolean returnValue = false;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
	    if (accessToken != null){
		    try{
		    	OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
		    }
		    catch (Throwable e) {}
		}
    returnValue = srvMgr.isObjectOperationValid(accessToken, objectId, operation);
    return returnValue;
  }

  
  /* (non-Javadoc)
   * @see com.prilaro.aurora.service.repository.IRepositoryServiceRemote#addResourceReference(com.prilaro.aurora.service.security.AuroraAccessToken, com.prilaro.aurora.common.valueobject.ResourceRefVO)
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public ResourceRefVO addResourceReference(AuroraAccessToken accessToken, ResourceRefVO resourceRefVO) throws InvalidArgumentException, RepositoryServiceException {
    // Runs under REQUIRED. InvalidArgumentException and RepositoryServiceException from the
    // manager reach the caller as thrown, and the returned reference is the manager's value
    // object.
    ResourceRefVO returnValue = null;
    RepositoryServiceManager srvMgr = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
    srvMgr.getServiceContext().setAccessToken(accessToken);
    if (accessToken != null){
    	try{
    		OpenpagesContext.getContext().setLocaleId(accessToken.getLocaleId());
    	}
    	catch (Throwable e) {}
    	}
    returnValue = srvMgr.addResourceReference(accessToken, resourceRefVO);
    return returnValue;
  }


    // ----- RESOURCE DELETION ------

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteResourceReference(AuroraAccessToken accessToken,
                                        com.prilaro.aurora.common.objectid.ResourceId resourceId)
    throws InvalidArgumentException, RepositoryServiceException
    {
        // A new manager and ServiceContext are built on every call, and nothing per caller is kept
        // in fields, because the container pools and shares bean instances. Every method below
        // repeats this setup. This method is REQUIRED, so the deletion joins the caller's
        // transaction or starts its own, and a rollback undoes it.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
        theWorker.getServiceContext().setAccessToken(accessToken);
        // A null token skips only the locale step. The worker is still called with the null token.
        if (accessToken != null)
        {
            try {
                // The result is not used. If this call or setLocaleId throws anything, including
                // an Error, it is swallowed. The request then goes on without the token's locale
                // being applied.
                OpenpagesContext.getContext();
                OpenpagesContext.setLocaleId(accessToken.getLocaleId());
            }
            catch (Throwable t) {
                // Ignore any throwables
            }
        }
        theWorker.deleteResourceReference(accessToken, resourceId);
    }


    // ---- PURGE MANAGER -------
    @Override
    public PurgeJobId purge(AuroraAccessToken accessToken, Date purgeBeforeDate)
    throws RepositoryServiceException, PurgeKickoffFailedException
    {
        // Runs under the class default SUPPORTS, so starting the purge takes part in the caller's
        // transaction only if one exists. The returned PurgeJobId is what getPurgeJobStatus and
        // getPurgeJobLog take.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.purge(accessToken, purgeBeforeDate);
    }


    @Override
    public PurgeJobStatus getPurgeJobStatus(AuroraAccessToken accessToken, PurgeJobId purgeJobId)
    throws RepositoryServiceException, PurgeJobNotFoundException, PurgeManagerException
    {
        // Declares PurgeJobNotFoundException for an unknown job id, apart from the general
        // PurgeManagerException.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getPurgeJobStatus(accessToken, purgeJobId);
    }


    @Override
    public PurgeJobLog getPurgeJobLog(AuroraAccessToken accessToken, PurgeJobId purgeJobId)
    throws RepositoryServiceException, PurgeJobNotFoundException, PurgeManagerException
    {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getPurgeJobLog(accessToken, purgeJobId);
    }


    // ---- REPOSITORY GENERAL --------
    @Override
    public DatabaseInfo getDatabaseInfo(AuroraAccessToken accessToken)
    throws InvalidAccessTokenException, RepositoryServiceException {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getDatabaseInfo(accessToken);
    }



    // ---- DEPENDENCIES AND COMPUTATION --------
    @Override
    public List getComputationHandlers(AuroraAccessToken accessToken) throws RepositoryServiceException {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getComputationHandlers(accessToken);
    }


    @Override
    public List getDependencyList(AuroraAccessToken accessToken) throws RepositoryServiceException {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getDependencyList(accessToken);
    }


    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public Dependency addDependency(AuroraAccessToken accessToken, Dependency dependency, Boolean removeAttributeDependencies)
    throws RepositoryServiceException {
        // REQUIRED, so the dependency write commits or rolls back with the surrounding work.
        // removeAttributeDependencies is a boxed Boolean and reaches the worker unchanged, null
        // included.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.addDependency(accessToken, dependency , removeAttributeDependencies);
    }


    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public Dependency updateDependency(AuroraAccessToken accessToken, Dependency dependency, Boolean removeAttributeDependencies)
    throws RepositoryServiceException, DependencyNotFoundException {
        // REQUIRED, like addDependency. It also declares DependencyNotFoundException for a
        // dependency that does not exist.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.updateDependency(accessToken, dependency, removeAttributeDependencies);
    }


    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteDependency(AuroraAccessToken accessToken, DependencyId dependencyId)
    throws RepositoryServiceException, DependencyNotFoundException {
        // REQUIRED. It declares DependencyNotFoundException when dependencyId matches nothing.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        theWorker.deleteDependency(accessToken, dependencyId);
    }


    // ---- ASSOCIATION PATHS --------
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public List getContentTypeAssociationPaths(AuroraAccessToken accessToken,
                                               HierarchyTypeId hierarchyType,
                                               ContentTypeId sourceContentType,
                                               ContentTypeId targetContentType,
                                               int maxLengthOfPath,
                                               boolean countDuplicateRelationships)
    throws ContentTypeAssociationPathNotFoundException, RepositoryServiceException
    {

        // REQUIRED even though it only returns a list, so the path lookup always runs inside a
        // transaction. maxLengthOfPath and countDuplicateRelationships are passed on unchanged and
        // not checked here.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getContentTypeAssociationPaths(accessToken, hierarchyType,
                                                        sourceContentType, targetContentType,
                                                        maxLengthOfPath, countDuplicateRelationships);
    }


    @Override
    public boolean isSystemGeneratedFolder(AuroraAccessToken accessToken,
                                           com.prilaro.aurora.common.objectid.ResourceId resourceId)
    throws ResourceNotFoundException, RepositoryServiceException
    {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.isSystemGeneratedFolder(accessToken, resourceId);
    }


    // ----- METADATA ----------------------------
    @Override
    public List getRelatedContentTypes(AuroraAccessToken accessToken, HierarchyTypeId hierarchyType,
                                       ContentTypeId contentType, int direction, boolean removeDups)
    throws RepositoryServiceException {
        // direction and removeDups are passed on unchanged. This bean gives no meaning to
        // direction.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getRelatedContentTypes(accessToken, hierarchyType, contentType, direction, removeDups);
    }


    @Override
    public List getAccessibleContentTypes(AuroraAccessToken accessToken)
    throws RepositoryServiceException {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getAccessibleContentTypes(accessToken);
    }


    // ----- FOLDERS ----------------------------
    @Override
    public ResourceSummary getValidFolderInPath(AuroraAccessToken accessToken, String rootPath, String folderPath)
    throws RepositoryServiceException {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getValidFolderInPath(accessToken, rootPath, folderPath);
    }


    // ----- ARCHIVE ----------------------------
    @Override
    public ArchiveSession getArchiveSession(AuroraAccessToken accessToken, String name)
    throws ObjectNotFoundException, RepositoryServiceException
    {
        // Looks the session up by name. The overload below looks it up by ArchiveSessionId. Both
        // declare ObjectNotFoundException when nothing matches.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getArchiveSession(accessToken, name);
    }


    @Override
    public ArchiveSession getArchiveSession(AuroraAccessToken accessToken, ArchiveSessionId id)
    throws ObjectNotFoundException, RepositoryServiceException
    {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getArchiveSession(accessToken, id);
    }


    @Override
    public List getArchiveSessions(AuroraAccessToken accessToken, ArchiveOptions options)
    throws RepositoryServiceException
    {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getArchiveSessions(accessToken, options);
    }


    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ArchiveSession createArchiveSession(AuroraAccessToken accessToken, ArchiveSession session)
    throws RepositoryServiceException
    {
        // REQUIRED, so the new session is stored inside a transaction.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.createArchiveSession(accessToken, session);
    }


    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void terminateArchiveSession(AuroraAccessToken accessToken, ArchiveSessionId sessionId, String reason)
    throws ObjectNotFoundException, RepositoryServiceException
    {
        // REQUIRED. reason is passed on unchanged, null included.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        theWorker.terminateArchiveSession(accessToken, sessionId, reason);
    }


    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public ArchiveResult archiveVersion(AuroraAccessToken accessToken, ArchiveSessionId sessionId,
                                        com.prilaro.sdk.repository.VersionId versionId, boolean replace)
    throws ObjectNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException
    {
        // REQUIRED, so archiving a version always runs in a transaction. versionId is the SDK
        // VersionId, not the aurora objectid VersionId that the attachment methods take. replace
        // is passed on unchanged.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.archiveVersion(accessToken, sessionId, versionId, replace);
    }


    @Override
    public VersionStatus getVersionArchiveStatus(AuroraAccessToken accessToken,
                                                 com.prilaro.sdk.repository.VersionId versionId)
    throws ResourceVersionNotFoundException, RepositoryServiceException
    {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getVersionArchiveStatus(accessToken, versionId);
    }


    // ----- Large Text
    @Override
    public String getLargeTextValue(AuroraAccessToken accessToken, LargeTextPropertyId propertyId)
    throws RepositoryServiceException {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getLargeTextValue(accessToken, propertyId);
    }


    // ----- Enum Meta
    @Override
    public EnumTypeVO getEnumMetadataValue(AuroraAccessToken accessToken, EnumTypeId enumTypeId)
    throws RepositoryServiceException
    {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getEnumMetadataValue(accessToken, enumTypeId);
    }


    // ---- Orphans
    @Override
    public int getIsOrphan(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, boolean checkIndirect, LabelId reportingPeriodId)
    throws RepositoryServiceException {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        // The int result is passed back unchanged. This bean gives its values no meaning.
        return theWorker.getIsOrphan(accessToken, resourceId, checkIndirect, reportingPeriodId);
    }


    // ---- Max Acl
    @Override
    public Map<ContentTypeId, ContentTypeMaxAcl> getMaxAclsForTypes(AuroraAccessToken accessToken,
                                                  com.prilaro.sdk.security.ActorId actorId,
                                                  List<ContentTypeId> contentTypeIds,
                                                  boolean checkRoleBasedSecurity,
                                                  boolean checkCustomSecurity,
                                                  List<ContentTypeId> contentTypeIdsWithCustomSecurity,
                                                  Integer accessThreshold)
    throws RepositoryServiceException
    {
        // The lists and the boxed accessThreshold are passed on unchanged, without copying or null
        // checks here.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        return theWorker.getMaxAclsForTypes(accessToken, actorId, contentTypeIds, checkRoleBasedSecurity, checkCustomSecurity,
                                       contentTypeIdsWithCustomSecurity, accessThreshold);
    }


    // ---- ATTACHMENTS
    @Override
    public void checkinAttachment(AuroraAccessToken token, VersionId versionId, File attachment) throws RepositoryServiceException
	{
        // Checks in the contents of a local file. The caller hands the file over: it is deleted in
        // the finally block after the stream is closed, also when the check-in throws, unless
        // closing the stream fails first. This method is not REQUIRED, so it runs in the caller's
        // transaction only if one exists.
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(token, ctx));
		theWorker.getServiceContext().setAccessToken(token);
		if (token != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(token.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        //Convert to stream
        FileInputStream readFile = null;
        // This method opens the stream and closes it in the finally block whatever the worker
        // does, so the worker only reads from it.
        try
        {
            // A missing file, a directory or an unreadable path fails here with
            // FileNotFoundException. The worker is then never called, and readFile stays null.
            readFile = new FileInputStream(attachment);
            theWorker.checkinAttachment(token, versionId, readFile);
        }
        catch (FileNotFoundException fnfe)
        {
            // Callers only ever see RepositoryServiceException for a file that cannot be opened.
            throw new RepositoryServiceException(fnfe);
        }
        finally
        {
            try
            {
            // readFile is null when opening failed, so there is nothing to close. The delete below
            // still runs.
            if (readFile != null)
            {
                    // The stream is closed before the delete, because an open file cannot be
                    // deleted on some platforms.
                    readFile.close();
            }
        }
            catch (IOException e)
        {
                // An exception thrown inside finally replaces any exception already on its way out
                // of the check-in. The delete after this block is then not reached.
                throw new RepositoryServiceException(e);
        }
	        // Delete the attachment file afterwards
	        try { attachment.delete(); } catch (Throwable th) {}
	    }
    }


    @Override
    public File getAttachment(AuroraAccessToken token, VersionId versionId) throws RepositoryServiceException
	{
        File tempFile = null;
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(token, ctx));
		theWorker.getServiceContext().setAccessToken(token);
		if (token != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(token.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        // The File from the worker is returned as is. This method neither reads nor deletes it,
        // unlike checkinAttachment, which deletes its input.
        tempFile = theWorker.getAttachment(token, versionId);
        return tempFile;
    }


    // ---- SUB RESOURCES
    @Override
    public Collection<AbstractSubResource> getSubResourcesFor(AuroraAccessToken accessToken, ResourceId resourceId)
            throws RepositoryServiceException, ResourceNotFoundException, AccessDeniedException,
            InvalidAccessTokenException, ResourceLockedException
    {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
        // The parameter is the SDK ResourceId, and the worker takes the aurora objectid type, so
        // the id is mapped before delegating.
        return theWorker.getSubResourcesFor(accessToken, ObjectIdMapper.getVOResourceId(resourceId));
    }


    @Override
    public com.prilaro.aurora.common.objectid.ResourceId getPrimaryParentId(AuroraAccessToken accessToken, ResourceId resourceId)
            throws RepositoryServiceException {
        RepositoryServiceManager theWorker = new RepositoryServiceManager(new ServiceContext(accessToken, ctx));
		theWorker.getServiceContext().setAccessToken(accessToken);
		if (accessToken != null)
		{
	        try {
	            OpenpagesContext.getContext();
	            OpenpagesContext.setLocaleId(accessToken.getLocaleId());
	        }
	        catch (Throwable t) {
	            // Ignore any throwables
	        }
		}
		// Takes the SDK ResourceId, maps it to the aurora type for the worker, and returns the
		// aurora type.
		return theWorker.getPrimaryParentId(accessToken, ObjectIdMapper.getVOResourceId(resourceId));
    }
}
