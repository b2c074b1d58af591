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
}
