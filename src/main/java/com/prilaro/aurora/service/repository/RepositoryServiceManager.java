/*
 * Puts one service facade in front of the repository's resource, set, label, audit, ACL, lock,
 * search, metadata, storage, purge and archive managers. Most public methods check arguments and
 * the token, and many also check access and locks through the private hasAccess, hasFolderAccess
 * and isLocked helpers, before calling a new manager built from the token. Write methods call
 * setRollbackOnly before passing on a failure, while most read methods only log and rethrow.
 * Declared repository exceptions pass through as they are, and other exceptions are wrapped in
 * RepositoryServiceException. Check-out, check-in and asset creation chain ResourceManager,
 * StorageManager and ProfileManager in a fixed order, so the new version gets its storage location
 * and rendition bundles are refreshed from the master. No fields are declared, so calls share
 * nothing beyond the token or ServiceContext given to the constructor.
 */
package com.prilaro.aurora.service.repository;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.valueobject.ListOptions;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.common.ResourceSummaryHelper;
import com.prilaro.aurora.service.framework.AbstractServiceManager;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.resource.InvalidRelationshipException;
import com.prilaro.aurora.service.repository.resource.RelationshipExistsException;
import com.prilaro.aurora.service.repository.resource.ResourceAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.ResourceCreateException;
import com.prilaro.aurora.service.repository.resource.ResourceManager;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceParentNotFoundException;
import com.prilaro.aurora.service.repository.resource.SetAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.SetNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.aurora.util.ValidationUtil;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.repository.FolderListOptions;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceSet;
import com.prilaro.sdk.repository.SetId;
import com.prilaro.sdk.repository.NodeListOptions;
import com.prilaro.sdk.repository.ResourceNode;
import com.prilaro.aurora.common.valueobject.ResourceNodeSummaryVO;
import com.prilaro.aurora.service.common.MaxSizeLimitExceededException;
import com.prilaro.aurora.service.repository.resource.AssociationManager;
import com.prilaro.sdk.search.IFindResourceOptions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.repository.profile.ProfileManager;
import com.prilaro.aurora.service.repository.resource.CheckOutException;
import com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException;
import com.prilaro.aurora.service.repository.security.AclManager;
import com.prilaro.aurora.service.repository.storage.Location;
import com.prilaro.aurora.service.repository.storage.LocationNotFoundException;
import com.prilaro.aurora.service.repository.storage.StorageManager;
import com.prilaro.aurora.service.repository.subresource.SubResourceManager;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.RepositoryVOMapper;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceOptions;
import com.prilaro.sdk.repository.subresource.AbstractSubResource;
import com.prilaro.sdk.trigger.object.SysResourceOptions;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.service.security.SecurityUtil;
import com.prilaro.sdk.repository.ResourceCheckoutOptions;
import com.prilaro.sdk.repository.ResourceModificationOptions;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.common.ResourceVersionHelper;
import com.prilaro.aurora.service.common.SharingViolationException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.store.ResourceVersion_;
import com.prilaro.aurora.service.repository.profile.InvalidPropertyValueException;
import com.prilaro.aurora.service.repository.resource.DeleteFailedException;
import com.prilaro.sdk.common.NotUpToDateException;
import com.prilaro.sdk.repository.DeleteOptions;
import com.prilaro.sdk.repository.ResourceUpdateOptions;
import com.prilaro.aurora.common.valueobject.LabelVO;
import com.prilaro.aurora.service.repository.resource.AssociatedCopyFailedException;
import com.prilaro.aurora.service.repository.resource.CopyException;
import com.prilaro.aurora.service.repository.resource.CopyNotAllowedException;
import com.prilaro.aurora.service.repository.resource.LabelAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.LabelNotFoundException;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.repository.BatchCopyOptions;
import com.prilaro.sdk.repository.CopyOptions;
import com.prilaro.sdk.repository.CopyResourceNode;
import com.prilaro.sdk.repository.LabelOptions;
import com.prilaro.sdk.repository.LogOptions;
import com.prilaro.sdk.repository.MoveOptions;
import com.prilaro.sdk.repository.ResourceLog;
import java.util.Date;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.valueobject.ResourceVersionSummaryVO;
import com.prilaro.aurora.service.repository.resource.SnapshotNotFoundException;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.AclListOptions;
import com.prilaro.sdk.repository.FolderAclListOptions;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.objectid.ResourceLockId;
import com.prilaro.aurora.common.search.AdvancedSearchCriteria;
import com.prilaro.aurora.common.search.SearchCriteria;
import com.prilaro.aurora.common.valueobject.ResourceLockVO;
import com.prilaro.aurora.common.valueobject.SearchResultsVO;
import com.prilaro.aurora.service.admin.objectprofile.ObjectProfileNotFoundException;
import com.prilaro.aurora.service.persistence.SearchFailedException;
import com.prilaro.aurora.service.repository.lock.LockManager;
import com.prilaro.aurora.service.repository.lock.LockNotFoundException;
import com.prilaro.aurora.service.repository.profile.InvalidProfileException;
import com.prilaro.aurora.service.repository.search.BadCriteriaException;
import com.prilaro.aurora.service.repository.search.QueryDefinitionNotFoundException;
import com.prilaro.aurora.service.repository.search.SearchManager;
import com.prilaro.aurora.service.repository.security.InvalidPermissionException;
import com.prilaro.aurora.service.repository.security.ResourceAclNotFoundException;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.common.QueryDefinitionId;
import com.prilaro.sdk.search.QueryDefinitionListOptions;
import com.prilaro.sdk.search.definition.QueryDefinition;
import com.prilaro.aurora.common.filter.RepositoryFilter;
import com.prilaro.aurora.common.objectid.StorageServerId;
import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.StorageServerVO;
import com.prilaro.aurora.common.valueobject.StorageTypeVO;
import com.prilaro.aurora.service.common.FilteredQueryException;
import com.prilaro.aurora.service.common.ObjectNotFoundException;
import com.prilaro.aurora.service.common.ValueObjectHelper;
import com.prilaro.aurora.service.common.ValueObjectMapper;
import com.prilaro.aurora.service.persistence.filter.StringParamFilter;
import com.prilaro.aurora.service.persistence.store.Int_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.metadata.ContentTypeAssociationMap;
import com.prilaro.sdk.metadata.HierarchyType;
import org.apache.commons.logging.Log;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.PurgeJobId;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.aurora.common.valueobject.ResourceRefVO;
import com.prilaro.aurora.service.common.ObjectInUseException;
import com.prilaro.aurora.service.common.ResourceBundleHelper;
import com.prilaro.aurora.service.common.ResourcePropertyHelper;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.store.ContentType_;
import com.prilaro.aurora.service.persistence.store.ResourceRef_;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.repository.content.AbstractContentHandler;
import com.prilaro.aurora.service.repository.profile.BundleDefAlreadyExistsException;
import com.prilaro.aurora.service.repository.purge.PurgeJobNotFoundException;
import com.prilaro.aurora.service.repository.purge.PurgeKickoffFailedException;
import com.prilaro.aurora.service.repository.purge.PurgeManager;
import com.prilaro.aurora.service.repository.purge.PurgeManagerException;
import com.prilaro.aurora.service.repository.resource.ContentTypeAlreadyExistException;
import com.prilaro.sdk.repository.PurgeJobLog;
import com.prilaro.sdk.repository.PurgeJobStatus;
import com.prilaro.aurora.cache.AssetTypeCache;
import com.prilaro.aurora.cache.ContentTypeCache;
import com.prilaro.aurora.common.objectid.EnumTypeId;
import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.service.jms.RepositoryMessage;
import com.prilaro.aurora.service.jms.TopicMessagePublisher;
import com.prilaro.aurora.service.repository.profile.DependencyNotFoundException;
import com.prilaro.aurora.service.repository.resource.ContentTypeAssociationPathNotFoundException;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.metadata.BundleTypeId;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.ContentTypeAssociationPath;
import com.prilaro.sdk.metadata.HierarchyTypeId;
import com.prilaro.sdk.metadata.dependency.Dependency;
import com.prilaro.sdk.metadata.dependency.DependencyId;
import com.prilaro.sdk.repository.ContentTypeMaxAcl;
import com.prilaro.sdk.repository.DatabaseInfo;
import com.prilaro.sdk.repository.LargeTextPropertyId;
import com.prilaro.sdk.repository.ResourceSummary;
import com.prilaro.sdk.repository.archive.ArchiveOptions;
import com.prilaro.sdk.repository.archive.ArchiveResult;
import com.prilaro.sdk.repository.archive.ArchiveSession;
import com.prilaro.sdk.repository.archive.ArchiveSessionId;
import com.prilaro.sdk.repository.archive.VersionStatus;
import com.prilaro.sdk.repository.subresource.SubResourceOptions;
import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

public class RepositoryServiceManager extends AbstractServiceManager
{
	/** Constructor for use with an access token*/
	public RepositoryServiceManager(AuroraAccessToken token)
	{
		// Hands the token to AbstractServiceManager. The public methods below still take their own
		// token argument and check that one on each call.
		super(token);
	}

	/** Constructor for use with an existing ServiceContext*/
	public RepositoryServiceManager(ServiceContext ctx)
	{
		// Hands an existing ServiceContext to AbstractServiceManager instead of a token. Every
		// public method still receives its own token argument.
		super(ctx);
	}

	//**************************************************
	//* Manage Collections
	//**************************************************

	public boolean exists(AuroraAccessToken accessToken, ResourceId resourceId) throws RepositoryServiceException
	{
		// No argument, token or access check is made here. The SDK id is mapped to the
		// service-side ResourceId and ResourceManager.exists gives the answer.
		ResourceManager rm = new ResourceManager(accessToken);

		return rm.exists(ObjectIdMapper.getVOResourceId(resourceId));
	}

	public boolean exists(AuroraAccessToken accessToken, ResourceId folderId, String name) throws RepositoryServiceException
	{
		// Asks whether the folder holds a child with this name, after mapping the SDK folder id to
		// the service-side type. As with the id-only overload, there is no token or access check
		// and no exception handling, so any failure reaches the caller unwrapped and unlogged.
		ResourceManager rm = new ResourceManager(accessToken);

		return rm.exists(ObjectIdMapper.getVOResourceId(folderId), name);
	}
	
	/** create a single collection(folder)
	 * @param accessToken
	 * @param summary
	 * @return the saved folder, or null if a resource was not found during creation
	 * @throws InvalidArgumentException if summary is null
	 */
	public ResourceSummaryVO createCollection(AuroraAccessToken accessToken, ResourceSummaryVO summary) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException,
	   													 ResourceParentNotFoundException, ResourceAlreadyExistsException, ResourceCreateException, RepositoryServiceException, ResourceNameInvalidException
	{
		// Checks run in a fixed order before anything is written: null summary, missing parent id,
		// invalid folder name, access on the parent, then the parent's lock. Each of these throws
		// before a ResourceManager is created, so none of them calls setRollbackOnly.
		if (summary == null)
			throw new InvalidArgumentException("ResourceSummaryVO = NULL");

		// A summary without a parent folder id is reported as a missing parent rather than as a
		// bad argument, the same type the access check below uses for a parent that cannot be
		// found.
		if (summary.getParentFolderId() == null)
			throw new ResourceParentNotFoundException();

		// Validate the foldername that should NOT have any of the special characters
		if(!ValidationUtil.isFolderNameValid(summary.getName()))
			throw new ResourceNameInvalidException(summary.getName());

		try {
			// Access type 2 is checked on the parent folder, not on the folder being created. The
			// parent's ResourceNotFoundException is changed into ResourceParentNotFoundException
			// so callers get one type for "no such parent".
			hasAccess(accessToken, summary.getParentFolderId(), 2); 
		} catch (ResourceNotFoundException e) {
			throw new ResourceParentNotFoundException();
		}

		// Check the parent is Locked by the user
		isLocked(accessToken, summary.getParentFolderId(), 2);

		ResourceManager rm = null;
		ResourceSummaryVO ret;

		try {

			// ResourceManager.create performs the insert and returns the saved summary. Every
			// failure below calls setRollbackOnly, and ResourceNotFoundException is the only case
			// that returns null instead of throwing.
			rm = new ResourceManager(accessToken);
			ret = rm.create(summary);

		} catch (ResourceParentNotFoundException e) {
			// Typed failures from create are rethrown unlogged, because the caller is expected to
			// handle them; only untyped repository errors and foreign exceptions are logged
			// further down.
			setRollbackOnly();
			throw e;
		} catch (ResourceAlreadyExistsException e) {
			setRollbackOnly();
			throw e;
		} catch (ResourceNotFoundException e) {
			// rolled back and reported as no result
			setRollbackOnly();
			ret = null;
		} catch (ResourceCreateException e) {
			setRollbackOnly();
			throw e;
		} catch (RepositoryServiceException e) {
			// Repository errors not matched by a more specific catch are logged with the token's
			// logger before being rethrown unchanged.
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			// Any exception outside the repository types is logged and wrapped, so callers only
			// ever see the declared checked types.
			throw new RepositoryServiceException(e);
		}
		
		return ret;
	}

	/** 
	 * creates a collection of folders
	 * First, this method parses each of the path in the list of Strings and finds the folders and sub folders in the path
	 * then checks for the existence of each of the folders in the path in the order 
	 * if found, the existing folder is used as parent
	 * if not found the folder is created under the parent
	 * The summary vo of the last folder in each path is added to a list and returned to client side
	 * @param accessToken
	 * @param folders
	 * @return list of folder summaries
	 * @throws InvalidArgumentException if the list or a path is empty or a path does not start with root
	 */
	public ArrayList createCollections(AuroraAccessToken accessToken, ArrayList folders) throws InvalidAccessTokenException, AccessDeniedException,
											ResourceLockedException, ResourceParentNotFoundException,
											ResourceCreateException, RepositoryServiceException, ResourceNameInvalidException
	{
		// A null or empty list is refused at once. An empty path, or one not starting with "/", is
		// only refused inside the loop, after folders for earlier paths of the list may already
		// have been created; this is why the InvalidArgumentException handler below calls
		// setRollbackOnly.
		if(folders == null || folders.size() == 0) 
			throw new InvalidArgumentException();
		// Collects one summary per input path, in input order. A path listed twice gets two
		// entries, the second one read back from the folder that already exists by then.
		ArrayList summaries = new ArrayList();
		try
		{
			// The root is resolved once through getResourceId with the path "/" and is the
			// starting parent of every path in the list.
			com.prilaro.aurora.common.objectid.ResourceId rootId = getResourceId(accessToken, "/");
			
			//parse each path in the list
			for(int i=0; i < folders.size(); i++)
			{
				// Each element is cast to String; an element of another type raises
				// ClassCastException, which the generic handler at the end wraps after calling
				// setRollbackOnly.
				String path = (String)folders.get(i);
				
				if(path == null || path.length() == 0) 
					throw new InvalidArgumentException();
				// indexOf must return exactly 0. "a/b" gives -1 and "x/a" gives 1, and both are
				// rejected with the path quoted in the message.
				if(!(path.indexOf("/") == 0)) 
					throw new InvalidArgumentException("path "+path+" does not start with root");
				
				//find the folders and the sub folders in the path
				com.prilaro.aurora.common.objectid.ResourceId parentId = rootId;
				// The path is walked one name at a time. prefix starts at "/", the child path is
				// prefix plus name, and prefix then becomes that child path plus "/". For the
				// names a then b the lookups are "/a" and then "/a/b".
				ArrayList foldersInPath = StringUtil.getFoldersInPath(path);		
				ResourceSummaryVO summary = null;
				String prefix = "/";
				
				com.prilaro.aurora.common.objectid.ResourceId childId = null;
				for(int j=0; j < foldersInPath.size(); j++)
				{
					String name = (String)foldersInPath.get(j);
					String childPath = prefix+name;
					try
					{
						// An existing folder is found by its full path from the root. Only a
						// ResourceNotFoundException from this lookup leads to creating the folder
						// under the current parent.
						childId = getResourceId(accessToken, childPath);
					}
					catch(ResourceNotFoundException e)
					{
						//folder not found
						//hence create
						try
						{
							// createFolderforPath goes through the public createCollection, so
							// every folder made here gets the same name validation, parent access
							// check and parent lock check as a single create.
							summary = createFolderforPath(accessToken,parentId, name);
						}
						catch(ResourceAlreadyExistsException rae)
						{
							// createCollection has already marked rollback, so the failure is passed on
							throw rae;
						}
					}
					// The next parent is the found folder while summary is still null, and
					// otherwise the resource id of the summary returned by createFolderforPath.
					if(summary == null)
					{
						//folder already exists
						//the parent must be the folder that already exists
						parentId = childId;						
					}
					else
					{
						//then parent has to be folder that has been created
						parentId = summary.getResourceId();
					}
					// prefix is advanced whether the folder was found or created, so the next name
					// is always looked up under the full path built so far.
					prefix = childPath +"/";
				}
				// When the walk never created a folder for this path, summary is still null and
				// the summary of the last folder found is read through getSummary, which adds its
				// own access and lock checks.
				if(summary == null)
				{
					//get the summary for the already existing folder
					summary = getSummary(accessToken, childId);
				}
				summaries.add(summary);
			}
		}
		catch(InvalidAccessTokenException ie)
		{
			// Every failure, whatever its type, calls setRollbackOnly before propagating, because
			// folders for earlier paths or earlier names of this path may already have been
			// created in this call.
			setRollbackOnly();
			throw ie;
		}
		catch(InvalidArgumentException ia)
		{
			setRollbackOnly();
			throw ia;
		}
		catch(AccessDeniedException ad)
		{
			setRollbackOnly();
			throw ad;
		}
		catch(ResourceLockedException rl)
		{
			setRollbackOnly();
			throw rl;
		}
		catch(ResourceParentNotFoundException rp)
		{
			setRollbackOnly();
			throw rp;
		}
		catch (ResourceCreateException e) {
			setRollbackOnly();
			throw e;
		}
		catch (RepositoryServiceException e) {
			// Repository errors that reach this handler are logged here, while the typed ones
			// above are rethrown unlogged.
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw e;
		}
		catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
		// Returned only when every path was resolved or created; a failure on any path throws
		// instead, so the caller never receives a partial list.
		return summaries;
	}

	/**
	 * creates a folder with the given name under the given parent
	 * @param accessToken
	 * @param parentId
	 * @param name
	 * @return summary vo of the created folder
	 */
	private ResourceSummaryVO createFolderforPath(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId parentId, String name)throws Exception{
		// ResourceSummaryHelper builds the summary for the new folder from the name, the parent id
		// and the value 2 as its third argument. The public createCollection then runs with all
		// its checks, and its result, or null, is returned.
		ResourceSummaryHelper resourceHelper = new ResourceSummaryHelper();
		ResourceSummaryVO summary = resourceHelper.getResourceSummaryVO(name, parentId, 2);
		return createCollection(accessToken, summary);
	}
	
	/** 
	 * update an existing collection (folder). Only changes to the ACL inheritance and description are applied
	 * @param accessToken
	 * @param summary
	 * @return the updated folder
	 * @throws InvalidArgumentException if summary is null
	 */
	public ResourceSummaryVO updateCollection(AuroraAccessToken accessToken, ResourceSummaryVO summary) throws InvalidAccessTokenException, AccessDeniedException,
				ResourceNotFoundException, RepositoryServiceException
	{
		// Only a null summary is refused here. Access type 2 is then checked on the folder itself,
		// and no lock check is made, unlike createCollection.
		if (summary == null)
			throw new InvalidArgumentException("ResourceSummaryVO = NULL");

		hasAccess(accessToken, summary.getResourceId(), 2); 

		ResourceManager rm = null;

		try {

			rm = new ResourceManager(accessToken);
			ResourceSummaryHelper helper = new ResourceSummaryHelper();

			// getChangedAttributes yields the attributes the summary marks as changed. The map is
			// only probed for two Resource_ keys below.
			HashMap props = helper.getChangedAttributes(summary);

			// A second map keeps just the two attributes this method applies. Any other changed
			// attribute, such as a new name, never reaches updateResource.
			HashMap hm = new HashMap();
			
			// A change of ACL inheritance is both passed to updateFolderAclInheritance as a
			// boolean and kept in the update map written by updateResource.
			if(props.containsKey(Resource_.ACL_INHERITED)) {
				hm.put(Resource_.ACL_INHERITED, props.get(Resource_.ACL_INHERITED));
				// The value is cast to Boolean; a value of another type raises ClassCastException,
				// which the generic handler wraps after calling setRollbackOnly.
				boolean bAclInherited = ((Boolean)props.get(Resource_.ACL_INHERITED)).booleanValue();
				rm.updateFolderAclInheritance(summary.getResourceId(), bAclInherited);
			}
			if (props.containsKey(Resource_.DESCRIPTION)) {
				hm.put(Resource_.DESCRIPTION, props.get(Resource_.DESCRIPTION));
			}
			
			// updateResource receives false as its last argument, whatever changed. updateSummary
			// passes true for any change other than ACL inheritance alone.
			return rm.updateResource(summary.getResourceId(), hm, false);

		} catch (ResourceNotFoundException e) {
			setRollbackOnly();
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}


	//**************************************************
	//* Manage Sets
	//**************************************************

	/** create a set
	 * @param accessToken
	 * @param set
	 * @return the created set
	 */
	public ResourceSet createSet(AuroraAccessToken accessToken, ResourceSet set) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, SetAlreadyExistsException, InvalidRelationshipException, RepositoryServiceException
	{
		// Only null is checked here. No token, access or lock check is made in this method, so the
		// declared access and lock exceptions can only come from ResourceManager.createSet.
		if (set == null)
			throw new InvalidArgumentException("ResourceSet = NULL");

		ResourceManager rm = null;
		ResourceSet ret;

		try {
			rm = new ResourceManager(accessToken);
			// Every failure of createSet calls setRollbackOnly; the four typed ones are rethrown
			// unlogged, and other repository errors are logged first.
			ret = rm.createSet(set);
		} catch (ResourceLockedException e) {
			setRollbackOnly();
			throw e;
		} catch (AccessDeniedException e) {
			setRollbackOnly();
			throw e;
		} catch (SetAlreadyExistsException e) {
			setRollbackOnly();
			throw e;
		} catch (InvalidRelationshipException e) {
			setRollbackOnly();
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw new RepositoryServiceException(e);
		}

		return ret;
	}

	/** update a set
	 * @param accessToken
	 * @param set
	 * @return the updated set
	 */
	public ResourceSet updateSet(AuroraAccessToken accessToken, ResourceSet set) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, SetNotFoundException, InvalidRelationshipException, RepositoryServiceException
	{
		// As in createSet, only null is checked here, and access, lock and not-found failures come
		// from ResourceManager.updateSet.
		if (set == null)
			throw new InvalidArgumentException("ResourceSet = NULL");

		ResourceManager rm = null;
		ResourceSet ret;

		try {
			rm = new ResourceManager(accessToken);
			// Every failure of updateSet calls setRollbackOnly; typed ones are rethrown unlogged.
			ret = rm.updateSet(set);
		} catch (ResourceLockedException e) {
			setRollbackOnly();
			throw e;
		} catch (AccessDeniedException e) {
			setRollbackOnly();
			throw e;
		} catch (SetNotFoundException e) {
			setRollbackOnly();
			throw e;
		} catch (InvalidRelationshipException e) {
			setRollbackOnly();
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw new RepositoryServiceException(e);
		}

		return ret;
	}


	//**************************************************
	//* Add children to set
	//**************************************************

	/** Adds a bunch of children to to an existing set as members of a parent */
	public void addChildrenToSet(AuroraAccessToken accessToken, SetId sdkSetId, ResourceId sdkParentId, ArrayList children) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, RelationshipExistsException, InvalidRelationshipException, RepositoryServiceException
	{
		// All three arguments must be non-null. An empty children list is accepted and handed on
		// to addBulkAssociations as it is.
		if (sdkSetId == null)
			throw new InvalidArgumentException("SetId = NULL");

		if (sdkParentId == null)
			throw new InvalidArgumentException("SDK Parent Id = NULL");

		if (children == null)
			throw new InvalidArgumentException("Children List = NULL");

		ResourceManager rm = null;

		try {
			rm = new ResourceManager(accessToken);
			// The final true says the single id is the parent and the list holds its children;
			// addChildToParents passes false, where the single id is the child and the list holds
			// parents.
			rm.addBulkAssociations(sdkSetId, sdkParentId, children, true);
		} catch (ResourceLockedException e) {
			setRollbackOnly();
			throw e;
		} catch (AccessDeniedException e) {
			setRollbackOnly();
			throw e;
		} catch (RelationshipExistsException e) {
			// A relationship that already exists is rethrown without calling setRollbackOnly,
			// unlike every other failure of this method.
			throw e;
		} catch (InvalidRelationshipException e) {
			setRollbackOnly();
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}

	/** Adds a child to a bunch of parents in an existing set */
	public void addChildToParents(AuroraAccessToken accessToken, SetId sdkSetId, ResourceId sdkChildId, ArrayList parents) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, RelationshipExistsException, InvalidRelationshipException, RepositoryServiceException
	{
		// The same three null checks as addChildrenToSet, with the child id and parent list in
		// place of the parent id and child list.
		if (sdkSetId == null)
			throw new InvalidArgumentException("SetId = NULL");

		if (sdkChildId == null)
			throw new InvalidArgumentException("SDK Parent Id = NULL");

		if (parents == null)
			throw new InvalidArgumentException("Children List = NULL");

		ResourceManager rm = null;

		try {
			rm = new ResourceManager(accessToken);
			// false turns the call around: the given id is the child and every element of the list
			// is one of its parents.
			rm.addBulkAssociations(sdkSetId, sdkChildId, parents, false);
		} catch (ResourceLockedException e) {
			setRollbackOnly();
			throw e;
		} catch (AccessDeniedException e) {
			setRollbackOnly();
			throw e;
		} catch (RelationshipExistsException e) {
			// As in addChildrenToSet, an existing relationship is rethrown without calling
			// setRollbackOnly.
			throw e;
		} catch (InvalidRelationshipException e) {
			setRollbackOnly();
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}


	//**************************************************
	//* Remove children from set
	//**************************************************

	/** Removes a bunch of children of a parent from an existing set */
	public void removeChildrenFromSet(AuroraAccessToken accessToken, SetId sdkSetId, ResourceId sdkParentId, ArrayList children) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, RepositoryServiceException
	{
		// All three arguments must be non-null; the list may be empty.
		if (sdkSetId == null)
			throw new InvalidArgumentException("SetId = NULL");

		if (sdkParentId == null)
			throw new InvalidArgumentException("SDK Parent Id = NULL");

		if (children == null)
			throw new InvalidArgumentException("Children List = NULL");

		ResourceManager rm = null;

		try {
			rm = new ResourceManager(accessToken);
			// true again marks the single id as the parent, matching the direction convention of
			// addBulkAssociations.
			rm.removeBulkAssociations(sdkSetId, sdkParentId, children, true);
		} catch (ResourceLockedException e) {
			// Every failure calls setRollbackOnly; lock and access failures are rethrown unlogged.
			setRollbackOnly();
			throw e;
		} catch (AccessDeniedException e) {
			setRollbackOnly();
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}

	/** Removes a bunch of parents of a child from an existing set */
	public void removeParentsFromChild(AuroraAccessToken accessToken, SetId sdkSetId, ResourceId sdkChildId, ArrayList parents) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, RepositoryServiceException
	{
		// All three arguments must be non-null; the list may be empty.
		if (sdkSetId == null)
			throw new InvalidArgumentException("SetId = NULL");

		if (sdkChildId == null)
			throw new InvalidArgumentException("SDK Child Id = NULL");

		if (parents == null)
			throw new InvalidArgumentException("Parent List = NULL");

		ResourceManager rm = null;

		try {
			rm = new ResourceManager(accessToken);
			// false marks the single id as the child, so every element of the list is removed as
			// one of its parents.
			rm.removeBulkAssociations(sdkSetId, sdkChildId, parents, false);
		} catch (ResourceLockedException e) {
			setRollbackOnly();
			throw e;
		} catch (AccessDeniedException e) {
			setRollbackOnly();
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}


	//**************************************************
	//* Remove set
	//**************************************************


	/** Removes a set
	 * @param accessToken
	 * @param setId
	 */
	public void deleteSet(AuroraAccessToken accessToken, SetId setId) throws InvalidAccessTokenException, AccessDeniedException, RepositoryServiceException
	{
		// Only the set id is required; no token or access check is made in this method.
		if (setId == null)
			throw new InvalidArgumentException("SetId = NULL");
		
		ResourceManager rm = null;

		try {
			rm = new ResourceManager(accessToken);
			// Any failure of ResourceManager.deleteSet is logged, calls setRollbackOnly and is
			// passed on, wrapped when it is not a repository exception.
			rm.deleteSet(setId); 
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}

	//**************************************************
	//* Get set
	//**************************************************

	/** get a set for a name
	 * @param accessToken
	 * @param name
	 */
	public ResourceSet getSet(AuroraAccessToken accessToken, String name) throws InvalidAccessTokenException, AccessDeniedException, SetNotFoundException, RepositoryServiceException
	{
		// A read: failures are passed on without setRollbackOnly. A missing name is refused, but
		// no token or access check is made here.
		if (name == null)
			throw new InvalidArgumentException("Name = NULL");

		ResourceManager rm = null;

		try {
			rm = new ResourceManager(accessToken);

			// A missing set is rethrown unlogged; other repository errors are logged first.
			return rm.getSet(name); 
		} catch(SetNotFoundException e) {
			throw e;
		}catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}


	//**************************************************
	//* Get all sets
	//**************************************************

	/** get all sets
	 * @param accessToken
	 */
	public ArrayList enumerateSets(AuroraAccessToken accessToken) throws InvalidAccessTokenException, AccessDeniedException, RepositoryServiceException
	{
		ResourceManager rm = null;

		try {
			rm = new ResourceManager(accessToken);

			// Returns what ResourceManager.getAllSets gives, with no filtering here; failures are
			// logged and passed on without setRollbackOnly.
			return rm.getAllSets(); 
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}

	
	//**************************************************
	//* Find Resources
	//**************************************************

	public List findResources(AuroraAccessToken accessToken, final IFindResourceOptions options)
        throws RepositoryServiceException
    {
        try
        {
            // options is passed unchecked. An InvalidArgumentException raised inside is caught
            // first and rethrown without logging; other repository errors are logged with the
            // "getResources error: " message.
            ResourceManager rm = new ResourceManager(accessToken);
            return rm.findResources(options);
        }
        catch(InvalidArgumentException e)
        {
            throw e;
        }
        catch (RepositoryServiceException rse)
        {
            LoggerFactory.getLogger(accessToken).error("getResources error: ", rse);
            throw rse;
        }
        catch (Exception e)
        {
            LoggerFactory.getLogger(accessToken).error("getResources error: ", e);
            throw new RepositoryServiceException(e);
        }
    }

    public List listFolder(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId folderId, FolderListOptions options)
    	throws RepositoryServiceException
    {
    	// Both the folder id and the options are required. No token, access or lock check is made
    	// here, and only RepositoryServiceException is caught, so any other exception reaches the
    	// caller unwrapped.
    	if (folderId == null){
    		throw new InvalidArgumentException("No folder id specified.");
    	}
    	if (options == null){
    		throw new InvalidArgumentException("No options specified.");
    	}
    	try
        {
            ResourceManager rm = new ResourceManager(accessToken);
            // Failures are logged under the "getResources error: " message before being rethrown.
            return rm.listFolder(folderId, options);
        }
        catch (RepositoryServiceException rse)
        {
            LoggerFactory.getLogger(accessToken).error("getResources error: ", rse);
            throw rse;
        }
    }
    
	//**************************************************
	// List Folder Children
	//**************************************************

	public ArrayList list(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, ListOptions listOptions) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException
	{
		// Only the folder id is required; listOptions may be null.
		if (resourceId == null)
			throw new InvalidArgumentException("ResourceId = NULL");

		ResourceManager rm = null;

		try {
			rm = new ResourceManager(accessToken);
			
			// A null listOptions lists the live folder, as ResourceManager.list does. With a label
			// id, access is checked against that snapshot's alias instead of the live resource.
			if(listOptions != null && listOptions.getLabelId() != null) {
				String resourceAlias = rm.getResourceSnapshotName(listOptions.getLabelId());
				hasAccess(accessToken, resourceId, listOptions.getLabelId(), 1, resourceAlias);
			}
			else
				hasAccess(accessToken, resourceId, 1);
			// The lock check always runs on the live resource, even when access was checked
			// against a label's snapshot alias.
			isLocked(accessToken, resourceId, 1);
			return rm.list(resourceId, listOptions);

		} catch (AccessDeniedException e) {
			// Access denials are logged before being rethrown, while a missing resource is passed
			// on silently.
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e; 
		} catch (ResourceNotFoundException e) {
			throw e; 
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}

	/** Lists the resources and subfolders of a folder that the caller may read. */
	public ArrayList listAccessible(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId folderId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException
	{
		// The checks run before the try, so their exceptions reach the caller without logging. The
		// caller's actor id from the token is passed to listAccessible, which selects what that
		// actor may read.
		if (folderId == null)
			throw new InvalidArgumentException("ResourceId = NULL");
		hasAccess(accessToken, folderId, 1);
		isLocked(accessToken, folderId, 1);

		try {
			return new ResourceManager(accessToken).listAccessible(folderId, accessToken.getActorId());
		} catch (ResourceNotFoundException e) {
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
	}

	public ArrayList listLatestResources(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId folderId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException
	{
		// Delegates with a null label, which selects the branch that checks access and the lock on
		// the live folder.
		return listLatestResources(accessToken, folderId, null);
	}

	/** Lists the latest versions in a folder, in the snapshot of the label when one is given. */
	public ArrayList listLatestResources(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId folderId, LabelId labelId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException
	{
		// Only the folder id is required; the label may be null.
		if (folderId == null)
			throw new InvalidArgumentException("ResourceId = NULL");

		try {
			ResourceManager rm = new ResourceManager(accessToken);
			String resourceAlias = null;
			// With a label, access is checked against the snapshot alias and no lock check is
			// made. Without one, resourceAlias stays null and both the access and the lock checks
			// run on the live folder.
			if (labelId != null) {
				resourceAlias = rm.getResourceSnapshotName(labelId);
				hasAccess(accessToken, folderId, labelId, 1, resourceAlias);
			} else {
				hasAccess(accessToken, folderId, 1);
				isLocked(accessToken, folderId, 1);
			}
			// Both the alias, null for the live tree, and the label are handed to
			// listLatestVersion, so ResourceManager receives whichever was resolved above.
			return rm.listLatestVersion(folderId, resourceAlias, labelId);
		} catch (AccessDeniedException e) {
			// Each declared exception is rethrown unlogged; only other repository errors are
			// logged, and foreign exceptions are logged and wrapped.
			throw e;
		} catch (ResourceLockedException e) {
			throw e;
		} catch (ResourceNotFoundException e) {
			throw e;
		} catch (InvalidAccessTokenException e) {
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}

	public ArrayList listLatestAccessibleResources(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId folderId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException
	{
		// Delegates with a null label, so the live folder is listed after access and lock checks.
		return listLatestAccessibleResources(accessToken, folderId, null);
	}

	/** Lists the latest versions in a folder that the caller may read, in the label's snapshot when one is given. */
	public ArrayList listLatestAccessibleResources(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId folderId, LabelId labelId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, RepositoryServiceException
	{
		if (folderId == null)
			throw new InvalidArgumentException("ResourceId = NULL");

		try {
			ResourceManager rm = new ResourceManager(accessToken);
			// A label selects the listAccessibleLatestVersion overload keyed by label and skips
			// the lock check. Without one, the overload keyed by the caller's actor id runs after
			// both checks.
			if (labelId != null) {
				hasAccess(accessToken, folderId, labelId, 1, rm.getResourceSnapshotName(labelId));
				return rm.listAccessibleLatestVersion(folderId, labelId);
			}
			hasAccess(accessToken, folderId, 1);
			isLocked(accessToken, folderId, 1);
			return rm.listAccessibleLatestVersion(folderId, accessToken.getActorId());
		} catch (AccessDeniedException e) {
			throw e;
		} catch (ResourceLockedException e) {
			throw e;
		} catch (ResourceNotFoundException e) {
			throw e;
		} catch (InvalidAccessTokenException e) {
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}

	/** Lists the resources checked out by the caller. */
	public ArrayList getCheckedOutList(AuroraAccessToken accessToken, ListOptions listOptions) throws InvalidAccessTokenException, RepositoryServiceException
	{
		// Only the token is validated. listOptions, which may be null, goes straight to
		// listCheckedOut, which lists the resources this token's caller has checked out.
		checkAccessToken(accessToken);
		try {
			// Only RepositoryServiceException is caught and logged; other exceptions pass
			// unwrapped.
			return new ResourceManager(accessToken).listCheckedOut(listOptions);
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
	}

	public ArrayList getRenditionList(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, ListOptions listOptions) throws InvalidAccessTokenException, RepositoryServiceException
	{
		// Delegates with a null version, which selects the listRenditions overload without a
		// version.
		return getRenditionList(accessToken, resourceId, null, listOptions);
	}

	/** Lists the renditions of a resource, of the given master version when one is given. */
	public ArrayList getRenditionList(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId, ListOptions listOptions) throws InvalidAccessTokenException, RepositoryServiceException
	{
		// The resource id is required and the token is checked, but no access or lock check is
		// made on the master resource.
		if (resourceId == null)
			throw new InvalidArgumentException("ResourceId = NULL");
		checkAccessToken(accessToken);
		try {
			ResourceManager rm = new ResourceManager(accessToken);
			// A null versionId chooses the listRenditions overload without a version; otherwise
			// the overload that takes the version is used.
			return (versionId == null) ? rm.listRenditions(resourceId, listOptions) : rm.listRenditions(resourceId, versionId, listOptions);
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
	}

	//**************************************************
	// Association trees of a set
	//**************************************************

	/** Counts the associations of a resource in a set, per content type. */
	public Map getAssociationCounts(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.SetId setId, com.prilaro.aurora.common.objectid.ResourceId resourceId, NodeListOptions options) throws RepositoryServiceException
	{
		// Both the set and the resource id are required; options may be null and are passed
		// unchanged.
		if (setId == null)
			throw new InvalidArgumentException("SetId = NULL");
		if (resourceId == null)
			throw new InvalidArgumentException("ResourceId = NULL");
		try {
			// The token is checked inside the try, so an invalid token reaches one of the handlers
			// below and is logged, unlike the methods around it that check before the try.
			checkAccessToken(accessToken);
			// AssociationManager, not ResourceManager, produces the per-content-type counts
			// returned as a Map.
			return new AssociationManager(accessToken).getAssociationCounts(setId, resourceId, options);
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}

	public ResourceNodeSummaryVO getNodeSummary(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.SetId setId, com.prilaro.aurora.common.objectid.ResourceId resourceId, int depth) throws InvalidAccessTokenException, RepositoryServiceException
	{
		// Both ids are required; depth is passed to ResourceManager unchecked.
		if (setId == null)
			throw new InvalidArgumentException("SetId = NULL");
		if (resourceId == null)
			throw new InvalidArgumentException("ResourceId = NULL");
		checkAccessToken(accessToken);
		try {
			// Only repository errors are caught, logged and rethrown; no setRollbackOnly, since
			// this only reads.
			return new ResourceManager(accessToken).getNodeSummary(setId, resourceId, depth);
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
	}

	/** Without a depth the tree is read one level deep (a negative level). */
	public ResourceNode getNodes(AuroraAccessToken accessToken, SetId setId, ResourceId resourceId, NodeListOptions options) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException
	{
		// The value -1 is the depth every overload in this group passes when the caller gives
		// none.
		return getNodes(accessToken, setId, resourceId, -1, options);
	}

	public ResourceNode getNodes(AuroraAccessToken accessToken, SetId setId, ResourceId resourceId, int depth, NodeListOptions options) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException
	{
		// Both ids are required and the token is checked; no access check is made on the node.
		if (setId == null)
			throw new InvalidArgumentException("SetId = NULL");
		if (resourceId == null)
			throw new InvalidArgumentException("ResourceId = NULL");
		checkAccessToken(accessToken);
		try {
			return new ResourceManager(accessToken).getNodes(setId, resourceId, depth, options);
		} catch (MaxSizeLimitExceededException e) {
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
	}

	/** The parent id may be null; the search then runs over the whole set. */
	public List getResourcesWithSearch(AuroraAccessToken accessToken, SetId setId, ResourceId resourceId, AssetTypeId assetTypeId, int depth, NodeListOptions options) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException
	{
		// Only the set id is required; the resource id, asset type id and options may be null and
		// are passed unchanged.
		if (setId == null)
			throw new InvalidArgumentException("SetId = NULL");
		checkAccessToken(accessToken);
		try {
			// A size-limit failure passes unlogged; other repository errors are logged.
			return new ResourceManager(accessToken).getResourcesWithSearch(setId, resourceId, assetTypeId, depth, options);
		} catch (MaxSizeLimitExceededException e) {
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
	}

	public List getResourceNodesWithSearch(AuroraAccessToken accessToken, SetId setId, ResourceId resourceId, AssetTypeId assetTypeId, int depth, NodeListOptions options) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException
	{
		// The same checks as getResourcesWithSearch; the two methods differ only in which
		// ResourceManager method they call.
		if (setId == null)
			throw new InvalidArgumentException("SetId = NULL");
		checkAccessToken(accessToken);
		try {
			// A size-limit failure passes unlogged; other repository errors are logged.
			return new ResourceManager(accessToken).getResourceNodesWithSearch(setId, resourceId, assetTypeId, depth, options);
		} catch (MaxSizeLimitExceededException e) {
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
	}

	public ArrayList listNodes(AuroraAccessToken accessToken, SetId setId, NodeListOptions options) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException
	{
		// Delegates with the depth -1 used by every overload without a depth.
		return listNodes(accessToken, setId, -1, options);
	}

	public ArrayList listNodes(AuroraAccessToken accessToken, SetId setId, int depth, NodeListOptions options) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException
	{
		// Only the set id is required; no resource id is involved because the whole set is listed.
		if (setId == null)
			throw new InvalidArgumentException("SetId = NULL");
		checkAccessToken(accessToken);
		try {
			// A size-limit failure passes unlogged; other repository errors are logged.
			return new ResourceManager(accessToken).listNodes(setId, depth, options);
		} catch (MaxSizeLimitExceededException e) {
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
	}

	public String getNodesToFile(AuroraAccessToken accessToken, SetId setId, ResourceId resourceId, NodeListOptions options) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException
	{
		// Delegates with the depth -1 used by every overload without a depth.
		return getNodesToFile(accessToken, setId, resourceId, -1, options);
	}

	/** Same as getNodes, but the node is serialized to a file whose path is returned. */
	public String getNodesToFile(AuroraAccessToken accessToken, SetId setId, ResourceId resourceId, int depth, NodeListOptions options) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException
	{
		// Both ids are required and the token is checked before the file is written.
		if (setId == null)
			throw new InvalidArgumentException("SetId = NULL");
		if (resourceId == null)
			throw new InvalidArgumentException("ResourceId = NULL");
		checkAccessToken(accessToken);
		try {
			// The returned String is the path of the file ResourceManager wrote; a size-limit
			// failure passes unlogged.
			return new ResourceManager(accessToken).getNodesToFile(setId, resourceId, depth, options);
		} catch (MaxSizeLimitExceededException e) {
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
	}

	public String listNodesToFile(AuroraAccessToken accessToken, SetId setId, NodeListOptions options) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException
	{
		// Delegates with the depth -1 used by every overload without a depth.
		return listNodesToFile(accessToken, setId, -1, options);
	}

	/** Same as listNodes, but the list is serialized to a file whose path is returned. */
	public String listNodesToFile(AuroraAccessToken accessToken, SetId setId, int depth, NodeListOptions options) throws InvalidAccessTokenException, MaxSizeLimitExceededException, RepositoryServiceException
	{
		// Only the set id is required; the token is checked before the file is written.
		if (setId == null)
			throw new InvalidArgumentException("SetId = NULL");
		checkAccessToken(accessToken);
		try {
			// The returned String is the file path from ResourceManager; other repository errors
			// are logged before being rethrown.
			return new ResourceManager(accessToken).listNodesToFile(setId, depth, options);
		} catch (MaxSizeLimitExceededException e) {
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
	}
	
/**
     * getDetail
     *
     * This method returns the <code>ResourceDetailVO</code> object associated with the
     * specified <code>resourceId</code> and <code>versionId</code>.
     */
    public ResourceDetailVO getDetail (
            AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId resourceId,
            VersionId versionId)
                throws InvalidAccessTokenException,
                       AccessDeniedException,
                       ResourceLockedException,
                       ResourceNotFoundException,
                       ResourceVersionNotFoundException,
                       RepositoryServiceException
    {
        // Both ids are required. The lock check runs before the version is loaded, while the
        // access check waits until it is known whether the resource is new.
        if (resourceId == null) throw new InvalidArgumentException ("ResourceId = NULL");
        if (versionId == null) throw new InvalidArgumentException ("VersionId = NULL");

        isLocked (accessToken, resourceId, 1);

        ResourceManager rm = null;
        try {
            rm = new ResourceManager (accessToken);

            // getResourceVersion returns a map holding the summary under "resource" and the
            // version under "version"; both are cast to their value-object types.
            HashMap hm = rm.getResourceVersion (resourceId, versionId);
            ResourceSummaryVO summary = (ResourceSummaryVO) hm.get("resource");
            ResourceVersionVO version = (ResourceVersionVO) hm.get("version");

            // A resource that ResourceManager reports as new is checked through hasFolderAccess
            // with a null label, at access type 1; any other resource is checked directly through
            // hasAccess.
            if (rm.isNewResource (summary.getResourceId())) {
                hasFolderAccess (accessToken, resourceId, null,
                                 1);
            }
            else {
                hasAccess (accessToken, resourceId, 1);
            }

            ProfileManager pm = new ProfileManager (accessToken);
            // Property bundles are read for the version taken from the map and the summary's asset
            // type, with null as the last argument.
            ArrayList bundles = pm.getProperties (
                                        summary.getResourceId(),
                                        version.getVersionId(),
                                        summary.getAssetTypeId(),
                                        null);

            // The detail's own ids and modified date come from the version object, and the set
            // memberships from getSetsOfResource.
            return new ResourceDetailVO (
                            version.getVersionId(),
                            version.getResourceId(),
                            version.getModifiedDate(),
                            summary,
                            version,
                            bundles,
                            rm.getSetsOfResource (summary.getResourceId()));
        }
        catch (AccessDeniedException ade) {
            // Access, not-found and version-not-found failures are rethrown unlogged; only other
            // repository errors are logged.
            throw ade;
        }
        catch (ResourceNotFoundException e) {
            throw e;
        }
        catch (ResourceVersionNotFoundException e) {
            throw e;
        }
        catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken)
                         .error ("RepositoryService Error!", e);
            throw e;
        }
        catch (Exception e) {
            LoggerFactory.getLogger(accessToken)
                         .error ("RepositoryService Error!", e);
            throw new RepositoryServiceException (e);
        }
    }


/**
     * Get the ResourceDetailVO object associated with the given resourceId and labelId.
        *
     * This method returns the <code>ResourceDetailVO</code> object associated with the
     * specified <code>resourceId</code> and <code>labelId</code>.
     *
     * @return  com.prilaro.aurora.common.valueobject.ResourceDetailVO
     *
     * @param   accessToken reference to the valid AuroraAccessToken for the current user
     * @param   resourceId the id of the resource
     * @param   versionId the version of the resource
     * @param   labelId the id of the label whose snapshot is read
     *
     * @throws  InvalidAccessTokenException if the <code>accessToken</code> is invalid
     * @throws  AccessDeniedException if the called user does not have access to his resource.
     * @throws  ResourceNotFoundException if the resource is not found
     * @throws  ResourceVersionNotFoundException if the version of the resource is not found
     * @throws  RepositoryServiceException any other exception occurred
     *
     */
    public ResourceDetailVO getDetail (
            AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId resourceId,
            VersionId versionId,
            LabelId labelId)
                throws InvalidAccessTokenException,
                       AccessDeniedException,
                       ResourceLockedException,
                       ResourceNotFoundException,
                       ResourceVersionNotFoundException,
                       RepositoryServiceException
    {
        // Both ids are required, but labelId is not checked here; it goes to
        // getResourceSnapshotName first, and the resulting name decides which snapshot the summary
        // comes from.
        if (resourceId == null) throw new InvalidArgumentException ("ResourceId = NULL");
        if (versionId == null) throw new InvalidArgumentException ("VersionId = NULL");

        ResourceManager rm = null;
        try {
            rm = new ResourceManager (accessToken);

            String snapshotName = rm.getResourceSnapshotName (labelId);
            // Access is checked through the overload that takes the snapshot name; no lock check
            // is made for a labelled read.
            hasAccess (accessToken, resourceId, 1, snapshotName);

            ResourceSummaryVO summary = rm.getResourceSummaryByLabel (
                                                resourceId, snapshotName);
            // The version is read by id directly rather than through the snapshot, so the caller's
            // versionId decides which version pairs with the labelled summary.
            ResourceVersionVO version = rm.get (versionId);

            ProfileManager pm = new ProfileManager (accessToken);
            ArrayList bundles = pm.getProperties (
                                    summary.getResourceId(),
                                    version.getVersionId(),
                                    summary.getAssetTypeId(),
                                    null);

            // Set memberships are not looked up for a labelled read; an empty list goes into that
            // slot of the detail.
            return new ResourceDetailVO (
                            version.getVersionId(),
                            version.getResourceId(),
                            version.getModifiedDate(),
                            summary,
                            version,
                            bundles,
                            new ArrayList ());
        }
        catch (AccessDeniedException e) {
            // Typed failures pass unlogged; other repository errors are logged, and foreign
            // exceptions are logged and wrapped.
            throw e;
        }
        catch (ResourceNotFoundException e) {
            throw e;
        }
        catch (ResourceVersionNotFoundException e) {
            throw e;
        }
        catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken)
                 .error ("RepositoryService Error!", e);
            throw e;
        }
        catch (Exception e) {
            LoggerFactory.getLogger(accessToken)
                 .error ("RepositoryService Error!", e);
            throw new RepositoryServiceException (e);
        }
    }


    /**
     * Returns the details of the latest version of a resource, after the lock and access checks.
     */
    public ResourceDetailVO getDetail (
            AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId resourceId)
                throws InvalidAccessTokenException,
                       AccessDeniedException,
                       ResourceLockedException,
                       ResourceNotFoundException,
                       ResourceVersionNotFoundException,
                       RepositoryServiceException
    {
        // Delegates with checkAccess true, so both the lock and the access checks run before the
        // read.
        return getDetail (accessToken, resourceId, true);
    }


    /**
     * Returns the details of the latest version of a resource. With checkAccess false the lock
     * and access checks are skipped.
     */
    public ResourceDetailVO getDetail (
            AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId resourceId,
            boolean checkAccess)
                throws InvalidAccessTokenException,
                       AccessDeniedException,
                       ResourceLockedException,
                       ResourceNotFoundException,
                       ResourceVersionNotFoundException,
                       RepositoryServiceException
    {
        // Only the resource id is required; with checkAccess false this is the only check left.
        if (resourceId == null) throw new InvalidArgumentException ("ResourceId = NULL");

        // Lock is checked before access here. With checkAccess false both are skipped; getResource
        // passes false for SysResourceOptions.
        if (checkAccess) {
            isLocked (accessToken, resourceId, 1);
            hasAccess (accessToken, resourceId, 1);
        }

        try {
            ResourceManager rm = new ResourceManager (accessToken);
            // The summary's current version id picks the version, so this always returns the
            // latest version's details and bundles.
            ResourceSummaryVO summary = rm.get (resourceId);
            ResourceVersionVO version = rm.get (summary.getVersionId());

            ProfileManager pm = new ProfileManager (accessToken);
            ArrayList bundles = pm.getProperties (
                                        summary.getResourceId(),
                                        version.getVersionId(),
                                        summary.getAssetTypeId(),
                                        null);

            return new ResourceDetailVO (
                            version.getVersionId(),
                            version.getResourceId(),
                            version.getModifiedDate(),
                            summary,
                            version,
                            bundles,
                            rm.getSetsOfResource (summary.getResourceId()));
        }
        catch (ResourceNotFoundException e) {
            throw e;
        }
        catch (ResourceVersionNotFoundException e) {
            throw e;
        }
        catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken)
                         .error ("RepositoryService Error!", e);
            throw e;
        }
        catch (Exception e) {
            LoggerFactory.getLogger(accessToken)
                         .error ("RepositoryService Error!", e);
            throw new RepositoryServiceException (e);
        }
    }


    /** Resolves a path to a resource id in the live tree. */
    public com.prilaro.aurora.common.objectid.ResourceId getResourceId(AuroraAccessToken accessToken, String path)
            throws InvalidAccessTokenException, ResourceNotFoundException, RepositoryServiceException
    {
        // Delegates with a null label, which resolves the path in the live tree.
        return getResourceId(accessToken, path, null);
    }


    /** Resolves a path to a resource id, in the snapshot of the label when one is given. */
    public com.prilaro.aurora.common.objectid.ResourceId getResourceId(AuroraAccessToken accessToken, String path,
            LabelId labelId) throws InvalidAccessTokenException, ResourceNotFoundException, RepositoryServiceException
    {
        // The path must be non-null and the token valid. No access check is made on the resolved
        // resource, so this only turns a path into an id.
        if (path == null) throw new InvalidArgumentException ("Path = NULL");
        checkAccessToken(accessToken);

        try {
            ResourceManager rm = new ResourceManager (accessToken);
            // A label switches resolution to ResourceManager's label-aware overload.
            return (labelId == null) ? rm.getResourceId(path) : rm.getResourceId(path, labelId);
        }
        catch (ResourceNotFoundException e) {
            // Not-found is rethrown unlogged; createCollections relies on it as the normal signal
            // that a folder has to be created.
            throw e;
        }
        catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error ("RepositoryService Error!", e);
            throw e;
        }
    }


	public Resource getResource(AuroraAccessToken accessToken, ResourceId resourceId, ResourceOptions options)
        throws InvalidAccessTokenException,
               AccessDeniedException,
               ResourceLockedException,
               ResourceNotFoundException, 
               ResourceVersionNotFoundException, 
               RepositoryServiceException
    {
		
		// Only the id is required; null options are allowed and take the simpler getDetail path
		// below.
		if (resourceId == null) throw new InvalidArgumentException ("ResourceId = NULL");
		
		// Only a SysResourceOptions instance turns the lock and access checks off. null is never
		// an instance, so the null-options path below always checks.
		boolean checkAccess = true;
        if (options instanceof SysResourceOptions) {
        	checkAccess = false;
        }
		
		com.prilaro.aurora.common.objectid.ResourceId resId = ObjectIdMapper.getVOResourceId(resourceId);
		
		// checkDeleted stays false for null options. With options it is true when a label id other
		// than -1 is given, and otherwise follows includeDeleted; it is passed to the RSUtil
		// access checks further down.
		boolean checkDeleted = false;
        if(options != null){
    	 	com.prilaro.sdk.repository.LabelId labelId = options.getLabelId();
    		if( labelId != null && labelId.getId() != -1L) {
    		    checkDeleted = true;
    		} else {
    		    checkDeleted = options.getIncludeDeleted();
    		}
        }
          
		// Null options fall back to getDetail with checks, and the detail is mapped to an SDK
		// Resource without versions or bundle maps from this method.
		if (options == null) {
			ResourceDetailVO rdv = getDetail(accessToken, resId, checkAccess);
			return RepositoryVOMapper.getResource(rdv);
		}
		
		ResourceManager rm = null;

        try {
            rm = new ResourceManager (accessToken);
                  
            // versionId may be null here. It only matters when no label is given, where it picks
            // the version-specific summary lookup, and in retrieveVersions mode 3.
            VersionId verId = ObjectIdMapper.getVOVersionId(options.getVersionId());
            String snapshotName = null;
            // The snapshot name is resolved only when a label is present and is then used for the
            // labelled summary lookup.
            if (options.getLabelId() != null) {
                snapshotName = rm.getResourceSnapshotName (ObjectIdMapper.getVOLabelId(options.getLabelId()) );
            }

            // The lock check runs on the live id before the summary is read; access is checked
            // later, once it is known whether the resource is a folder.
            if (checkAccess) {
            	isLocked (accessToken,
                        resId,
                        1);
    		}
            
            ResourceSummaryVO summary = null;
        	// When deleted resources are requested, the deleted-summary lookup is tried first;
        	// PersistentObjectNotFoundException leaves summary null so the normal lookup below
        	// runs.
        	if (options.getIncludeDeleted() ) {
        		try {
        			summary = rm.getDeletedResourceSummary (resId);
        		} catch (PersistentObjectNotFoundException e) {
        			// Not a deleted resource; fall through to the regular lookup.
        		}
        	}
        	
        	// The normal lookup picks the latest version, a given version, or the labelled
        	// snapshot, and passes includeLocks to each.
        	if (summary == null) {  
        		if (options.getLabelId() == null) {
            		if (verId == null)
            		  summary = rm.get (resId, options.getIncludeLocks() );
            		else   
        			  summary = rm.get (resId, verId, options.getIncludeLocks() );
            	} else {
            		summary = rm.getResourceSummaryByLabel (resId, snapshotName, options.getIncludeLocks());
                }
            }
            
            ResourceAclVO aclVO = null;
            // The ACL is read for the caller's actor, with the resource type id cast to int, the
            // asset type and the mapped label; the final flag is true exactly when a label is
            // present.
            if (options.getIncludeAcls()) {
	        	AclManager am = new AclManager (accessToken);
	        	aclVO = am.getACL(accessToken.getActorId(),
	        		         resId,
	        		         (int)summary.getResourceTypeId().getId(),
	        		         summary.getAssetTypeId(),
	    		         	 ObjectIdMapper.getVOLabelId(options.getLabelId()), null, (options.getLabelId() != null));
        	}          
            
           
            if (checkAccess) {
        		// Navigate mode on a folder checks access type 6. Otherwise a label chooses
        		// between folder-based checks at type 1 for an active reporting period admin of
        		// that label and per-resource checks at type 1. With no label, the live resource
        		// is checked at type 1.
        		if (options.getIsNavigateMode() && summary.getIsFolder() ) {
        			RSUtil.hasAccess(accessToken, resId, 6, checkDeleted);
        		}
        		else {
            		if(options != null && options.getLabelId()!=null){
            		   if (rm.isActiveReportingPeriodAdmin(ObjectIdMapper.getVOLabelId(options.getLabelId()), accessToken.getActorId())){
            			  RSUtil.hasFolderAccess(accessToken, resId, ObjectIdMapper.getVOLabelId(options.getLabelId()), 1, checkDeleted);
            		   }
            		   else{
            			  RSUtil.hasAccess(accessToken, resId, ObjectIdMapper.getVOLabelId(options.getLabelId()), 1, checkDeleted);        
            		   }
            		}
            		else{
            		  RSUtil.hasAccess(accessToken, resId, 1, checkDeleted);
             		}
            	}	
            }

        	ArrayList versions = new ArrayList();
        	HashMap bundles = new HashMap();

        	// retrieveVersions picks what is returned: 1 or 2 load one version, 3 loads the
        	// version named in the options, 4 loads the whole history with a bundle list for each
        	// version, and any other value returns no versions or bundles.
        	if (options.getRetrieveVersions() == 2
        		|| options.getRetrieveVersions() == 1) {
        		
        		ResourceVersionVO version = null;

        		// When the caller is the one who has the resource checked out, the checked-out
        		// version replaces the current one; for anyone else the summary's current version
        		// is used.
        		if ( (summary.getCheckedOut() )
        		     && accessToken.getActorId().equals(summary.getCheckedOutBy())) {
        			
        			version = rm.getCOVersion (summary.getResourceId());
        			
        			summary = rm.get(resId, version.getVersionId(), options.getIncludeLocks() ); // reload the summary for the checked-out version
        		} else {
    			  version = rm.get(summary.getVersionId());
        		}
        	
        	    versions.add(version);      

        	    // getBundles passes the label, the large-text flag and the requested property list
        	    // on to ProfileManager.getProperties unchanged.
        	    ArrayList bundleList = getBundles ( accessToken,
                        							summary.getResourceId(),
                        							version.getVersionId(),
                        							summary.getAssetTypeId(),
                        							ObjectIdMapper.getVOLabelId(options.getLabelId()),
                        							options.getIsRetrieveLargeTextData(),
                        							options.getReturnProperties());

        	    // Bundles are keyed by version id, so RepositoryVOMapper can pair each returned
        	    // version with its own properties.
        	    bundles.put(version.getVersionId(), bundleList);
        	}
        	else if (options.getRetrieveVersions() == 3){
        		// Mode 3 reads verId directly; the bundle list is read for that same version id.
        		versions.add(rm.get(verId));      

                ArrayList bundleList = getBundles ( accessToken,
            							summary.getResourceId(),
            							verId,
            							summary.getAssetTypeId(),
            							ObjectIdMapper.getVOLabelId(options.getLabelId()),
            							options.getIsRetrieveLargeTextData(),
            							options.getReturnProperties());

                bundles.put(verId, bundleList);
            } 
        	else if(options.getRetrieveVersions() == 4) {
                // Mode 4 takes the full history from versionHistory and reads a bundle list for
                // every version in it.
                versions = rm.versionHistory (resId);
                for (int i = 0; i < versions.size(); i++)  {
                	    ResourceVersionVO version = (ResourceVersionVO) versions.get(i);
                	    ArrayList bundleList = getBundles (accessToken,
                	    								   summary.getResourceId(),
                	    								   version.getVersionId(),
                	    								   summary.getAssetTypeId(),
                	    								   ObjectIdMapper.getVOLabelId(options.getLabelId()),
                	    								   options.getIsRetrieveLargeTextData(),
                	    								   options.getReturnProperties());
                	    bundles.put(version.getVersionId(), bundleList);
                	}          
        	} 
        	
        	Collection<AbstractSubResource> subResources = new ArrayList<AbstractSubResource> ();
        	// Sub-resources are read only when sub-resource options are supplied; otherwise an
        	// empty list is passed on.
        	if (options.getSubResourceOptions() != null) {
        		SubResourceManager mgr = new SubResourceManager(accessToken);
        		subResources = mgr.getSubResourcesFor(summary.getResourceId(), options.getSubResourceOptions());
        	}
        	
        	// The version and bundle slots of the detail are left null here, because versions and
        	// bundles travel separately to RepositoryVOMapper.getResource.
        	ResourceDetailVO detailVO = new ResourceDetailVO (
                    summary.getVersionId(),
                    summary.getResourceId(),
                    summary.getModifiedDate(),
                    summary,
                    null, 
                    null,
                    aclVO,
                    null,
                    subResources
                   );
			return RepositoryVOMapper.getResource(detailVO, versions, bundles);
        }
        catch (AccessDeniedException e) {
           // Typed failures pass unlogged; other repository errors are logged, and foreign
           // exceptions are logged and wrapped.
           throw e;
        }
        catch (ResourceLockedException e) {
            throw e;
        }  	
        catch (ResourceNotFoundException e) {
            throw e;
        }  
        catch (ResourceVersionNotFoundException e) {
            throw e;
        }  
        catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken)
                         .error ("RepositoryService Error!", e);
            throw e;
        }
        catch (Exception e) {
            LoggerFactory.getLogger(accessToken)
                         .error ("RepositoryService Error!", e);
           throw new RepositoryServiceException (e);
        }
	}

	
	
	public List getResources(AuroraAccessToken accessToken, List resourceIds, ResourceOptions options)
    throws InvalidAccessTokenException,
           RepositoryServiceException
    {
		
		// Resources are fetched one at a time through getResource with the same options for each
		// id.
		if (resourceIds == null) throw new InvalidArgumentException ("ResourceId = NULL");
		List resources = new ArrayList();
		
		
		// The result keeps the order of the input list minus skipped ids. Access, lock, not-found
		// and version-not-found failures skip the id, while any other exception aborts the whole
		// call.
		for (Iterator it = resourceIds.iterator(); it.hasNext(); ) {
        	ResourceId sdkResourceId = (ResourceId) it.next();
        	try {
        		Resource resource = getResource (accessToken, sdkResourceId, options);
        		resources.add(resource);
        	}
        	catch(AccessDeniedException e ){
        		// Skipping means a caller cannot tell an unreadable resource from a missing one;
        		// both are simply absent from the result.
        		continue;
        	}
        	catch(ResourceLockedException e ){
        		continue;
        	}
        	catch(ResourceNotFoundException e ){
        		continue;
        	}
        	catch(ResourceVersionNotFoundException e ){
        		continue;
        	}
        }
		return resources;
	}

	
	/**
	 * ProfileManager.getProperties receives every argument unchanged. Any exception is declared
	 * and left to the caller's handler.
	 */
	private ArrayList getBundles (
            AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId resourceId,
            VersionId versionId,
            AssetTypeId assetTypeId,
            LabelId labelId,
            boolean isRetrieveLargeTextData,
            List<PropertyTypeId> returnProperties)
    throws Exception
	{
	    ProfileManager pm = new ProfileManager (accessToken);
	    ArrayList bundles = pm.getProperties ( resourceId,
	    									   versionId,
	    									   assetTypeId,
	    									   labelId,
	    									   isRetrieveLargeTextData,
	    									   returnProperties);
	    return bundles;
	}

	
	 /**
     * This method returns the <code>ResourceSummaryVO</code> object associated with
     * the specified <code>resourceId</code>
     *
     * @param   accessToken a valid AuroraAccessToken object.
     * @param   resourceId  id associated with the resource or "trunk resource"
     *
     * @throws  InvalidAccessTokenException if the <code>accessToken</code> is invalid
     * @throws  AccessDeniedException if the called user does not have access to his resource.
     * @throws  ResourceLockedException if the resource is locked.
     * @throws  ResourceNotFoundException if the resource is not found
     * @throws  ResourceVersionNotFoundException if the resource version is not found.
     * @throws  RepositoryServiceException any other exception occurred
     *
     */
    public ResourceSummaryVO getSummary(AuroraAccessToken accessToken,
                                 com.prilaro.aurora.common.objectid.ResourceId resourceId)
                            throws InvalidAccessTokenException,
                                   AccessDeniedException,
                                   ResourceLockedException,
                                   ResourceNotFoundException,
                                   ResourceVersionNotFoundException,
                                   RepositoryServiceException
    {
        // Access is checked before the lock here, the reverse of the getDetail order.
        if (resourceId == null) throw new InvalidArgumentException ("ResourceId = NULL");
        hasAccess (accessToken, resourceId, 1);
        isLocked (accessToken, resourceId, 1);

        ResourceManager rm = null;
        try {
            rm = new ResourceManager (accessToken);
            // A missing resource passes unlogged; other failures are logged, with foreign
            // exceptions wrapped.
            return rm.get (resourceId);
        }
        catch (ResourceNotFoundException e) {
            throw e;
        }
        catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            throw e;
        }
        catch (Exception e) {
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            throw new RepositoryServiceException (e);
        }
    }


    /**
     * This method returns a Location object referring to the specified <code>resourceId
     * </code> and specific <code>versionId</code> of the resource.
     *
     * @return  com.prilaro.aurora.service.repository.storage.Location
     *
     * @param   accessToken reference to the valid AuroraAccessToken for the current user
     * @param   resourceId the id of the resource
     * @param   versionId the version of the resource
     *
     * @throws  InvalidAccessTokenException if the <code>accessToken</code> is invalid
     * @throws  AccessDeniedException if the called user does not have access to this resource
     * @throws  ResourceLockedException if the resource is locked.
     * @throws  ResourceNotFoundException if the resource is not found
     * @throws  ResourceVersionNotFoundException if the version of the resource is not found
     * @throws  LocationNotFoundException for internal errors accessing the underlying location
     * @throws  RepositoryServiceException any other exception occurred
     *
     */
    public Location getLocation (
            AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId resourceId,
            VersionId versionId)
                throws InvalidAccessTokenException,
                       AccessDeniedException,
                       ResourceLockedException,
                       ResourceNotFoundException,
                       ResourceVersionNotFoundException,
                       LocationNotFoundException,
                       RepositoryServiceException
    {
        // Both ids are required before anything is read.
        if (resourceId == null) throw new InvalidArgumentException ("ResourceId = NULL");
        if (versionId == null) throw new InvalidArgumentException ("VersionId = NULL");

        ResourceManager rm = null;
        try {
            rm = new ResourceManager (accessToken);

            // The flag starts false and is set by the branch below, which checks the resource at
            // access type 2 and locks at type 2 when the version is checked out, and at type 1
            // otherwise.
            boolean write = false;

            // A checked-out version needs write access and a writable location.
            if (rm.hasCheckedOut (versionId)) {
                hasAccess (accessToken, resourceId, 2);
                isLocked (accessToken, resourceId, 2);
                write = true;
            }
            else {
                hasAccess (accessToken, resourceId, 1);
                isLocked (accessToken, resourceId, 1);
                write = false;
            }

            // The write flag chosen above tells StorageManager which kind of location to return
            // for the version.
            StorageManager sm = new StorageManager (accessToken);
            return sm.getStorageLocation (versionId, write);
        }
        catch (InvalidAccessTokenException e) {
            // Every declared exception passes unlogged; only other repository errors are logged.
            throw e;
        }
        catch (AccessDeniedException e) {
            throw e;
        }
        catch (ResourceLockedException e) {
            throw e;
        }
        catch (ResourceNotFoundException e) {
            throw e;
        }
        catch (ResourceVersionNotFoundException e) {
            throw e;
        }
        catch (LocationNotFoundException e) {
            throw e;
        }
        catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            throw e;
        }
        catch (Exception e) {
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            throw new RepositoryServiceException (e);
        }
    }


    /**
     * This method returns a read-only Location object referring to the specified
     * <code>resourceId</code> as labeled with the specified <code>labelId</code>.
     *
     * @return  com.prilaro.aurora.service.repository.storage.Location
     *
     * @param   accessToken reference to the valid AuroraAccessToken for the current user
     * @param   resourceId the id of the resource
     * @param   labelId the label associated with the resource that determines its version
     *
     * @throws  InvalidAccessTokenException if the <code>accessToken</code> is invalid
     * @throws  AccessDeniedException if the called user does not have access to this resource
     * @throws  ResourceNotFoundException if the resource is not found
     * @throws  ResourceVersionNotFoundException if the version of the resource is not found
     * @throws  LocationNotFoundException for internal errors accessing the underlying location
     * @throws  RepositoryServiceException any other exception occurred
     *
     */
    public Location getLocation (
            AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId resourceId,
            LabelId labelId)
                throws InvalidAccessTokenException,
                       AccessDeniedException,
                       ResourceLockedException,
                       ResourceNotFoundException,
                       ResourceVersionNotFoundException,
                       LocationNotFoundException,
                       RepositoryServiceException
    {
        // Both ids are required; the returned location is always requested with write false.
        if (resourceId == null) throw new InvalidArgumentException ("ResourceId = NULL");
        if (labelId == null) throw new InvalidArgumentException ("LabelId = NULL");

        ResourceManager rm = null;
        try {
            rm = new ResourceManager (accessToken);

            // Only access type 1 is checked, against the snapshot alias, and no lock check is
            // made.
            String snapshotName = rm.getResourceSnapshotName (labelId);
            hasAccess (accessToken, resourceId, labelId, 1, snapshotName);

            // The labelled summary, not a version id, is handed to StorageManager, so the location
            // is that of the version the label points to.
            ResourceSummaryVO summary = rm.getResourceSummaryByLabel (
                                                resourceId, snapshotName);

            StorageManager sm = new StorageManager (accessToken);
            return sm.getStorageLocation (summary, false);
        }
        catch (InvalidAccessTokenException e) {
            throw e;
        }
        catch (AccessDeniedException e) {
            throw e;
        }
        catch (ResourceNotFoundException e) {
            throw e;
        }
        catch (ResourceVersionNotFoundException e) {
            throw e;
        }
        catch (LocationNotFoundException e) {
            throw e;
        }
        catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            throw e;
        }
        catch (Exception e) {
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            throw new RepositoryServiceException (e);
        }
    }


    /**
     * This method returns the aggregate version associations of the specified
     * <code>versionId</code> of this resource.
     *
     * @return  java.util.ArrayList
     *
     * @param   accessToken reference to the valid AuroraAccessToken for the current user
     * @param   resourceId the id of the resource
     * @param   versionId the version of the resource
     *
     * @throws  InvalidAccessTokenException if the <code>accessToken</code> is invalid
     * @throws  AccessDeniedException if the called user does not have access to this resource
     * @throws  ResourceNotFoundException if the resource is not found
     * @throws  ResourceLockedException if the resource is locked.
     * @throws  RepositoryServiceException any other exception occurred
     *
     */
    public ArrayList getAggVersionMasters (
            AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId resourceId,
            VersionId versionId)
                throws InvalidAccessTokenException,
                       AccessDeniedException,
                       ResourceNotFoundException,
                       ResourceLockedException,
                       RepositoryServiceException
    {
        // Both ids are required, and access and lock are checked on the resource before the
        // lookup.
        if (resourceId == null) throw new InvalidArgumentException ("ResourceId = NULL");
        if (versionId == null) throw new InvalidArgumentException ("VersionId = NULL");

        hasAccess (accessToken, resourceId, 1);
        isLocked (accessToken, resourceId, 1);

        ResourceManager rm = null;
        try {
            rm = new ResourceManager (accessToken);
            // The resource id is only used for the checks; the associations are looked up by
            // version id alone.
            return rm.getAggVerAssociations (versionId);
        }
        catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            throw e;
        }
        catch (Exception e) {
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            throw new RepositoryServiceException (e);
        }
    }


    /**
     * This method checks out the specified <code>resourceId</code> and returns the
     * <code>ResourceDetailVO</code> object of the checked-out resource.
     *
     * @return  com.prilaro.aurora.common.valueobject.ResourceDetailVO
     *
     * @param   accessToken reference to the valid AuroraAccessToken for the current user
     * @param   resourceId the id of the resource
     *
     * @throws  InvalidAccessTokenException if the <code>accessToken</code> is invalid
     * @throws  AccessDeniedException if the called user does not have access to his resource.
     * @throws  ResourceLockedException if the resource is locked.
     * @throws  CheckOutException if the checkout fails
     * @throws  ResourceNotFoundException if the resource is not found
     * @throws  RepositoryServiceException any other exception occurred
     *
     */
    public ResourceDetailVO checkout (
            AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId resourceId)
                throws InvalidAccessTokenException,
                       AccessDeniedException,
                       ResourceLockedException,
                       CheckOutException,
                       ResourceNotFoundException,
                       RepositoryServiceException,
                       LocationNotFoundException
    {
        // Only the resource id is required.
        if (resourceId == null) throw new InvalidArgumentException ("ResourceId = NULL");

        // Only the access check runs before the check-out; this overload makes no lock check,
        // unlike the version-specific one.
        hasAccess (accessToken, resourceId, 2);

        ResourceManager rm = null;
        try {
            rm = new ResourceManager (accessToken);
            // ResourceManager.checkout returns a Hashtable that finishCO reads under the keys
            // "summary", "oldversion" and "co".
            Hashtable ht = rm.checkout (resourceId);
            // true asks finishCO to build and return the full detail; null options mean the plain
            // getProperties call is used and no sub-resources are read.
            return finishCO (accessToken, ht, true, null);
        }
        catch (ResourceNotFoundException e) { setRollbackOnly(); throw e; }
        catch (ResourceLockedException e) { setRollbackOnly(); throw e; }
        catch (CheckOutException e) { setRollbackOnly(); throw e; }
        catch (LocationNotFoundException e) { setRollbackOnly(); throw e; }
        catch (RepositoryServiceException e) {
            // Every failure after the access check calls setRollbackOnly, because the check-out
            // row may already be written when the storage copy or the bundle refresh fails.
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            setRollbackOnly ();
            throw e;
        }
        catch (Exception e) {
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            setRollbackOnly ();
            throw new RepositoryServiceException (e);
        }
    }


    /**
     * This method checks out the specified <code>resourceId</code> without returning
     * its details.
     *
     * @param   accessToken reference to the valid AuroraAccessToken for the current user
     * @param   resourceId the id of the resource
     *
     * @throws  InvalidAccessTokenException if the <code>accessToken</code> is invalid
     * @throws  AccessDeniedException if the called user does not have access to his resource.
     * @throws  ResourceLockedException if the resource is locked.
     * @throws  CheckOutException if the checkout fails
     * @throws  ResourceNotFoundException if the resource is not found
     * @throws  RepositoryServiceException any other exception occurred
     *
     */
    public void checkoutOnly (
            AuroraAccessToken accessToken,
            ResourceId resourceId)
                throws InvalidAccessTokenException,
                       AccessDeniedException,
                       ResourceLockedException,
                       CheckOutException,
                       ResourceNotFoundException,
                       RepositoryServiceException,
                       LocationNotFoundException
    {
    	com.prilaro.aurora.common.objectid.ResourceId voResourceId = null;
        if (resourceId == null) throw new InvalidArgumentException ("ResourceId = NULL");
        // The SDK id is mapped once and reused for the access check and the check-out.
        voResourceId = ObjectIdMapper.getVOResourceId(resourceId);
        hasAccess (accessToken, voResourceId, 2);

        ResourceManager rm = null;
        try {
            rm = new ResourceManager (accessToken);
            Hashtable ht = rm.checkout (voResourceId);
            // finishCO still copies storage and refreshes rendition bundles, but with false it
            // returns null, which is discarded.
            finishCO (accessToken, ht, false, null);
        }
        catch (ResourceNotFoundException e) { setRollbackOnly(); throw e; }
        catch (ResourceLockedException e) { setRollbackOnly(); throw e; }
        catch (CheckOutException e) { setRollbackOnly(); throw e; }
        catch (LocationNotFoundException e) { setRollbackOnly(); throw e; }
        catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            setRollbackOnly ();
            throw e;
        }
        catch (Exception e) {
            LoggerFactory.getLogger(accessToken)
                    .error ("RepositoryService Error!", e);
            setRollbackOnly ();
            throw new RepositoryServiceException (e);
        }
    }


    /**
     * Check out a specified resource.
     *
     * @param accessToken
     *            AuroraAccessToken
     * @param resourceId
     *            resource ID
     * @param checkoutOptions
     *            checkout options
     * @return checked-out resource
     * @throws InvalidAccessTokenException, AccessDeniedException,
     *             ResourceLockedException, CheckOutException,
     *             ResourceNotFoundException, RepositoryServiceException,
     *             LocationNotFoundException
     */
    public Resource checkout(AuroraAccessToken accessToken, ResourceId resourceId, ResourceCheckoutOptions checkoutOptions)
            throws InvalidAccessTokenException, AccessDeniedException,
            ResourceLockedException, CheckOutException,
            ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException {

        com.prilaro.aurora.common.objectid.ResourceId voResourceId = null;
        // The SDK id must be non-null; it is mapped and checked at access type 2, with no lock
        // check.
        if (resourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        } else {
            voResourceId= ObjectIdMapper.getVOResourceId(resourceId);
            hasAccess(accessToken, voResourceId, 2);
        }
        ResourceManager rm = null;
        try {
        	
            rm = new ResourceManager(accessToken);
            // The same check-out as the other overloads, followed by finishCO with the caller's
            // options.
            Hashtable ht = rm.checkout(voResourceId);

            ResourceDetailVO detailVO = finishCO(accessToken, ht, true, checkoutOptions);
            
            // The detail from finishCO, including any sub-resources the options ask for, is mapped
            // to an SDK Resource.
            return RepositoryVOMapper.getResource(detailVO);
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceLockedException e) {
            setRollbackOnly();
            throw e;
        } catch (CheckOutException e) {
            setRollbackOnly();
            throw e;
        } catch (LocationNotFoundException e) {
        	setRollbackOnly();
        	throw e;
        }catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }


    /**
     * Check out a specified version of a resource.
     *
     * @param accessToken
     *            AuroraAccessToken
     * @param resourceId
     *            resource ID
     * @param versionId
     *            version ID
     * @return details of checked-out resource
     * @throws InvalidAccessTokenException, AccessDeniedException,
     *             ResourceLockedException, CheckOutException,
     *             ResourceNotFoundException, RepositoryServiceException,
     *             LocationNotFoundException
     */
	public ResourceDetailVO checkout(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId)
    throws InvalidAccessTokenException, AccessDeniedException,
            ResourceLockedException, CheckOutException,
            ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException {

        if (resourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        } else {
            // This overload checks both access and the lock at type 2 before checking out the
            // chosen version.
            hasAccess(accessToken, resourceId, 2);
            isLocked(accessToken,resourceId,2);
        }
        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);
            // The version id is passed to ResourceManager.checkout, which selects which version
            // the checked-out copy starts from.
            Hashtable ht = rm.checkout(resourceId, versionId);
            return finishCO(accessToken, ht, true, null);
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceLockedException e) {
            setRollbackOnly();
            throw e;
        } catch (CheckOutException e) {
            setRollbackOnly();
            throw e;
        } catch (LocationNotFoundException e) {
        	setRollbackOnly();
        	throw e;
        }catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }


	    /**
     * checkout a resource without creating a new version.
     *
     * @param accessToken
     * @param resourceId
     * @param checkoutOptions
     * @return
     * @throws InvalidAccessTokenException
     * @throws AccessDeniedException
     * @throws ResourceLockedException
     * @throws CheckOutException
     * @throws ResourceNotFoundException
     * @throws RepositoryServiceException
     * @throws LocationNotFoundException
     */
	public Resource checkoutWithoutNewVersion(AuroraAccessToken accessToken, ResourceId resourceId, ResourceCheckoutOptions checkoutOptions)
            throws InvalidAccessTokenException, AccessDeniedException,
            ResourceLockedException, CheckOutException,
            ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException {

        com.prilaro.aurora.common.objectid.ResourceId voResourceId= null;
        if (resourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        }else {
            voResourceId= ObjectIdMapper.getVOResourceId(resourceId);
            // Access and lock are both checked at type 2 on the mapped id.
            hasAccess(accessToken, voResourceId, 2);
            isLocked(accessToken,voResourceId,2);
        }
        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);
            // The returned table may name the same version as both old and checked out; finishCO
            // skips the storage copy in that case.
            Hashtable<?,?> ht = rm.checkoutWithoutNewVersion(voResourceId);


            ResourceDetailVO detailVO = finishCO(accessToken, ht, true, checkoutOptions);
            return RepositoryVOMapper.getResource(detailVO);
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceLockedException e) {
            setRollbackOnly();
            throw e;
        } catch (CheckOutException e) {
            setRollbackOnly();
            throw e;
        }catch (LocationNotFoundException e) {
        	setRollbackOnly();
        	throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }


    /**
     * Checks out the given version and checks it in again at once. The check-out runs through
     * finishCO so the storage of that version is copied, then _checkin runs with property
     * extraction off and notification on.
     */
    public ResourceDetailVO setLatestVersion(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId)
            throws InvalidAccessTokenException,
                    AccessDeniedException, ResourceLockedException,
                    CheckOutException, ResourceNotFoundException,
                    RepositoryServiceException, LocationNotFoundException {

        if (resourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        }else{
            // Access and lock are checked at type 2 before the check-out, and _checkin checks them
            // again.
            hasAccess(accessToken, resourceId, 2);
            isLocked(accessToken,resourceId,2);
        }
        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);
            Hashtable ht = rm.checkout(resourceId, versionId);
            // duplicate the previous version storage location
            finishCO(accessToken, ht, false, null);

            // extractProp false skips extractContentProperties, and doTransform true still calls
            // notify with the "UpdateAsset" or "NewAsset" event.
            return _checkin(accessToken, resourceId, false, true);

        } catch (AccessDeniedException e) {
            // Except for a missing storage location, every failure calls setRollbackOnly, since
            // the check-out may already be written when check-in fails.
            setRollbackOnly();
            throw e;
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceLockedException e) {
            setRollbackOnly();
            throw e;
        } catch (CheckOutException e) {
            setRollbackOnly();
            throw e;
        } catch (LocationNotFoundException e) {
        	throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }

    }


    /**
     * fetches necessary stuff for checkout
     */
    private ResourceDetailVO finishCO(AuroraAccessToken accessToken,
            Hashtable ht, boolean retrieveResource, ResourceCheckoutOptions checkoutOptions )
            throws InvalidAccessTokenException, ResourceNotFoundException,
            RepositoryServiceException, LocationNotFoundException {
        // Works on the Hashtable returned by a check-out: the checked-out version gets its own
        // storage copy when it differs from the old one, rendition bundles are refreshed from the
        // master, and with retrieveResource true the full detail is built.
        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);
            // All three keys must be present; a missing "oldversion" entry fails in the equals
            // call below, which the generic handler wraps.
            ResourceSummaryVO summary = ((ResourceSummaryVO) ht.get("summary"));
            com.prilaro.aurora.common.objectid.VersionId oldVersionId = ((com.prilaro.aurora.common.objectid.VersionId) ht.get("oldversion"));
            com.prilaro.aurora.common.objectid.VersionId coVId = ((com.prilaro.aurora.common.objectid.VersionId) ht.get("co"));

            StorageManager sm = new StorageManager(accessToken);
            //Copy any assets from the old version and then attach to the new version checkedout.
            Location location;

                // The storage copy must run before the version is read back, so that version
                // 'coVId' points at its own copied location rather than sharing the old version's;
                // when copy returns null, the checked-out version keeps whatever it already has
                // and is only re-read at 289.
                // A check-out without a new version works on the old version itself: nothing to copy.
                location = oldVersionId.equals(coVId) ? null : sm.copy(oldVersionId, coVId);

            // Holds the single change written to the version when a fresh copy was made.
            HashMap hm = new HashMap();

            ResourceVersionVO version = null;

            // A fresh copy's storage location id is written onto the checked-out version, with
            // false as the last updateVersion argument; with no copy the version is only read.
            if (location != null) {
                hm.put("storageLocationId", location.getStorageLocationId());
                version = rm.updateVersion(coVId, hm, false);
            } else {
                version = rm.get(coVId);
            }

            ProfileManager pm = new ProfileManager(accessToken);
            // For a rendition, updateInheritedBundles receives the master's resource, asset type
            // and current version, and the version id from the check-out summary.
            if (summary.getIsRendition()) {
                // go retrieve the master resources summary
                ResourceSummaryVO master = rm.get(summary.getSourceResourceId());
                pm.updateInheritedBundles(master.getResourceId(),
                        master.getAssetTypeId(), master.getVersionId(),
                        summary.getVersionId());
            }
            // Callers that only need the side effects pass false and get null; checkoutOnly and
            // setLatestVersion do so.
            if (!retrieveResource)
                return null;
            else {

            	ArrayList bundles=null;
            	Collection<AbstractSubResource> subResources = null;

            	// Without options the four-argument getProperties is used; with options the
            	// large-text flag is passed and sub-resources are loaded when the options ask for
            	// them.
            	if (checkoutOptions == null)
            	{
                	bundles = pm.getProperties(summary.getResourceId(),
                        version.getVersionId(), summary.getAssetTypeId(), null);
            	}
            	else
            	{
                	bundles = pm.getProperties(summary.getResourceId(),
            			version.getVersionId(), summary.getAssetTypeId(), null, checkoutOptions.getIsRetrieveLargeTextData());
            		if (checkoutOptions.getSubResourceOptions() != null)
            		{
            			SubResourceManager	mgr	= new SubResourceManager(accessToken);
                        subResources = mgr.getSubResourcesFor(summary.getResourceId(), checkoutOptions.getSubResourceOptions());
            		}
            	}

                // The ACL slot is left null, and sub-resources stay null when they were not
                // requested.
                return new ResourceDetailVO(version.getVersionId(), version
                        .getResourceId(), version.getModifiedDate(), summary,
                        version, bundles, null, rm.getSetsOfResource(summary
                                .getResourceId()), subResources);
            }
        } catch (ResourceNotFoundException e) {
            throw e;
        } catch (LocationNotFoundException e) {
        	throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            throw new RepositoryServiceException(e);
        }

    }


    /**
     * Abort the checkout of a resource.
     *
     * @param accessToken
     *            AuroraAccessToken
     * @param resourceId
     *            resource ID
     * @throws InvalidAccessTokenException, AccessDeniedException,
     *             ResourceLockedException, ResourceNotFoundException,
     *             CheckOutException, RepositoryServiceException
     */
	public void uncheckout(AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException,
            ResourceLockedException, ResourceNotFoundException,
            CheckOutException, RepositoryServiceException {

        if (resourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        }else{
            // Access is checked at type 2, but no lock check is made before the cancel.
            hasAccess(accessToken, resourceId, 2);
        }
        // Check for app level permission to uncheckout
        boolean hasAppPermission = SecurityUtil.hasPermission(accessToken.getActorId(), "All/Files/Cancel Checkout");
        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);
            // The permission flag is computed from the actor before the call and passed along;
            // ResourceManager decides what it allows.
            rm.uncheckout(resourceId, hasAppPermission);

        } catch (AccessDeniedException e) {
            // Every failure calls setRollbackOnly; typed ones pass unlogged.
            setRollbackOnly();
            throw e;
        } catch (ResourceLockedException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (CheckOutException e) {
            setRollbackOnly();
            throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }


    /** Returns the details of the checked-out version of a resource. */
	public ResourceDetailVO getCheckedOut(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException,
            AccessDeniedException, CheckOutException,
            ResourceNotFoundException, RepositoryServiceException {

        if (resourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        }else{
            // Access type 2 is checked, the same type used for the check-out itself.
            hasAccess(accessToken, resourceId, 2);
        }
        ResourceManager rm = null;
        try {

            rm = new ResourceManager(accessToken);

            ResourceSummaryVO summary = rm.get(resourceId);
            // getCOVersion supplies the checked-out version, and its id selects the bundles read
            // next.
            ResourceVersionVO version = rm.getCOVersion(resourceId);

            ProfileManager pm = new ProfileManager(accessToken);
            ArrayList bundles = pm.getProperties(summary.getResourceId(), version.getVersionId(),
                    summary.getAssetTypeId(), null);

            // The detail carries the checked-out version's ids and date with the live summary and
            // the resource's set memberships.
            return new ResourceDetailVO(version.getVersionId(), version
                    .getResourceId(), version.getModifiedDate(), summary,
                    version,
                    bundles,
                    rm.getSetsOfResource(summary.getResourceId()));

        } catch (ResourceNotFoundException e) {
            throw e;
        } catch (CheckOutException e) {
            throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            throw new RepositoryServiceException(e);
        }

    }


	public Resource getCheckedOut(
			AuroraAccessToken accessToken,
			ResourceId resourceId,
			ResourceCheckoutOptions checkoutOptions)
    		throws InvalidAccessTokenException,
				AccessDeniedException,
				CheckOutException,
				ResourceNotFoundException,
				RepositoryServiceException
	{

	        if (resourceId == null) {
	            throw new InvalidArgumentException("ResourceId = NULL");
	        }

	        // The SDK id is mapped once and used for both the access check and the lookups.
	        com.prilaro.aurora.common.objectid.ResourceId resId = ObjectIdMapper.getVOResourceId(resourceId);
	        hasAccess(accessToken, resId, 2);

	        ResourceManager rm = null;
	        try
	        {
	            rm = new ResourceManager(accessToken);

	            ResourceSummaryVO summary = rm.get(resId);
	            ResourceVersionVO version = rm.getCOVersion(resId);

	            ProfileManager pm = new ProfileManager(accessToken);
	            // Large-text retrieval and sub-resources follow checkoutOptions, in the same way
	            // finishCO handles them.
	            ArrayList<ResourceBundleVO> bundles = pm.getProperties(summary.getResourceId(), version.getVersionId(),
	                    summary.getAssetTypeId(), null, checkoutOptions.getIsRetrieveLargeTextData());

	            Collection<AbstractSubResource> subResources = null;
        		if (checkoutOptions.getSubResourceOptions() != null)
        		{
        			SubResourceManager	mgr	= new SubResourceManager(accessToken);
                    subResources = mgr.getSubResourcesFor(summary.getResourceId(), checkoutOptions.getSubResourceOptions());
        		}


	            ResourceDetailVO resDetailVO = new ResourceDetailVO(version.getVersionId(), version
	                    .getResourceId(), version.getModifiedDate(), summary,
	                    version,
	                    bundles,
	                    null,
	                    rm.getSetsOfResource(summary.getResourceId()),
	                    subResources);

	            // The detail is mapped to an SDK Resource; the ACL slot stays null.
	            return RepositoryVOMapper.getResource(resDetailVO);

	        } catch (ResourceNotFoundException e) {
	            throw e;
	        } catch (CheckOutException e) {
	            throw e;
	        } catch (RepositoryServiceException e) {
	            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
	            throw e;
	        } catch (Exception e) {
	            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
	            throw new RepositoryServiceException(e);
	        }
	}


	public Resource createResource(AuroraAccessToken accessToken, Resource resource,
			ResourceModificationOptions options)
	throws
		InvalidAccessTokenException,
		ResourceNotFoundException,
		CheckOutException,
		ResourceAlreadyExistsException,
		AccessDeniedException,
		ResourceLockedException,
		RepositoryServiceException
	{
		Resource newResource = null;

	        try{
	            // The token is checked inside the try, so an invalid token reaches the generic
	            // handler after setRollbackOnly. No access or lock check is made in this method,
	            // and no failure is logged.
	            checkAccessToken(accessToken);
	            ResourceManager rm = new ResourceManager(accessToken);
	            // ResourceManager.createResource receives the SDK resource and options unchanged
	            // and returns the SDK form directly.
	            newResource = rm.createResource(resource, options);

	        }catch (AccessDeniedException e) {
	            setRollbackOnly();
	            throw e;
	        } catch (CheckOutException e) {
	            setRollbackOnly();
	            throw e;
	        } catch (ResourceNotFoundException e) {
	            setRollbackOnly();
	            throw e;
	        } catch (ResourceLockedException e) {
	            setRollbackOnly();
	            throw e;
	        } catch (RepositoryServiceException e) {
	            setRollbackOnly();
	            throw e;
	        }catch (ResourceAlreadyExistsException e) {
	            setRollbackOnly();
	            throw e;
	        } catch (Exception e) {
	            setRollbackOnly();
	            throw new RepositoryServiceException(e);
	        }
		return newResource;
	}


    /** Creates a new asset (not a folder) and returns its storage location. */
	public Location createAsset(AuroraAccessToken accessToken,
            ResourceSummaryVO summary) throws InvalidAccessTokenException,
            AccessDeniedException, ResourceLockedException,
            ResourceParentNotFoundException, ResourceAlreadyExistsException,
            ResourceCreateException, RepositoryServiceException {

        // A null summary is refused, and a resource type id of 2 is refused with a message
        // pointing to createCollection.
        if (summary == null) {
            throw new InvalidArgumentException("ResourceSummaryVO = NULL");
        } else if(summary.getResourceTypeId().getId() == 2L ){
            throw new InvalidArgumentException("Cannot create a folder using this API !!!\nUse createCollection(...) instead.");
        }

        // Access and lock are checked on the parent folder; a missing parent becomes
        // ResourceParentNotFoundException, as in createCollection.
        try {
            hasAccess(accessToken, summary.getParentFolderId(),
                    2);
        } catch (ResourceNotFoundException e) {
            throw new ResourceParentNotFoundException();
        }
        isLocked(accessToken, summary.getParentFolderId(), 2);
        
        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);
            // The steps run in order: create the resource row, generate a storage location for it,
            // write the location id onto the new version, then refresh rendition bundles. A
            // failure at any step calls setRollbackOnly.
            ResourceSummaryVO newSummary = rm.create(summary);
            // now need to get the storage location details and update the
            // version table...
            StorageManager sm = new StorageManager(accessToken);
            Location location = sm.generateStorageLocation(newSummary);
            HashMap hm = new HashMap();
            hm.put("storageLocationId", location.getStorageLocationId());
            // false is passed as the last updateVersion argument, as finishCO does for its storage
            // location write.
            rm.updateVersion(newSummary.getVersionId(), hm, false);

            ProfileManager pm = new ProfileManager(accessToken);
            // For a rendition, bundles inherited from the master's current version are copied onto
            // the new version.
            if (newSummary.getIsRendition()) {
                // go retrieve the master resources summary
                ResourceSummaryVO master = rm.get(newSummary.getSourceResourceId());
                pm.updateInheritedBundles(master.getResourceId(),
                        master.getAssetTypeId(), master.getVersionId(),
                        newSummary.getVersionId());
            }

            // The storage location is returned; the new summary is not.
            return location;
        } catch (ResourceParentNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceAlreadyExistsException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw new ResourceCreateException(e);
        } catch (ResourceCreateException e) {
            setRollbackOnly();
            throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }

    }


    /** Updates the changed attributes of a resource summary. */
	public ResourceSummaryVO updateSummary(AuroraAccessToken accessToken, ResourceSummaryVO summary)
            throws InvalidAccessTokenException, AccessDeniedException,
            CheckOutException, ResourceNotFoundException,
            RepositoryServiceException {

        // Only null is refused; access type 2 is then checked on the resource, with no lock check.
        if (summary == null) {
            throw new InvalidArgumentException("ResourceSummaryVO = NULL");
        }

        hasAccess(accessToken, summary.getResourceId(), 2);
        ResourceManager rm = null;
        try {

            rm = new ResourceManager(accessToken);
            ResourceSummaryHelper helper = new ResourceSummaryHelper();
            // Only modified attributes are sent. The flag passed to updateResource is false when
            // the sole change is ACL inheritance and true otherwise, so changing only the
            // description passes true.
            HashMap props = helper.getChangedAttributes(summary);

            if( (props.size() == 1) && props.containsKey(Resource_.ACL_INHERITED) ){
                // if there is only 1 change, and it is for ACL Inherited
                return rm.updateResource(summary.getResourceId(), props, false);
            }
            else{
                return rm.updateResource(summary.getResourceId(), props, true);
            }
        } catch (ResourceNotFoundException e) {
            // Every failure calls setRollbackOnly; not-found and check-out failures pass unlogged.
            setRollbackOnly();
            throw e;
        } catch (CheckOutException e) {
            setRollbackOnly();
            throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }

    }

    public ResourceVersionVO updateVersion(AuroraAccessToken accessToken, ResourceVersionVO version) throws InvalidAccessTokenException, AccessDeniedException, CheckOutException, ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException {
        // Only null is refused; access type 2 is checked on the version's resource, with no lock
        // check.
        if (version == null) {
            throw new InvalidArgumentException("ResourceVersionVO = NULL");
        }

        hasAccess(accessToken, version.getResourceId(), 2);

        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);

            ResourceVersionHelper helper = new ResourceVersionHelper();
            // Only changed attributes are written, with true as the last updateVersion argument.
            HashMap props = helper.getChangedAttributes(version);
            
            ResourceVersionVO vo = rm.updateVersion(version.getVersionId(), props, true);

            // When the master version changed and the resource is a rendition, inherited bundles
            // are refreshed from the master for the new master version id taken from the change
            // map.
            if (props.containsKey("masterVersionId")) {
                ResourceSummaryVO resource = rm.get(vo.getResourceId());
                ProfileManager pm = new ProfileManager(accessToken);

                if (resource.getIsRendition()) {
                    ResourceSummaryVO master = rm.get(resource.getSourceResourceId());
                    pm.updateInheritedBundles(master.getResourceId(), master.getAssetTypeId(), 
                                              (VersionId) props.get("masterVersionId"),
                                              vo.getVersionId());
                }
            } 

            return vo;
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceVersionNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (CheckOutException e) {
            setRollbackOnly();
            throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e); 
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e); 
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        } 
    }


    public ResourceBundleVO updateBundle(AuroraAccessToken accessToken, ResourceBundleVO bundle) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceVersionNotFoundException, CheckOutException, InvalidPropertyValueException, RepositoryServiceException {

        // Both the bundle and its resource id are required; the version id is only checked against
        // storage below.
        if (bundle == null) {
            throw new InvalidArgumentException("ResourceBundleVO = NULL");
        }
        if (bundle.getResourceId() == null) {
            throw new InvalidArgumentException("ResourceId in bundle = NULL");
        }

        // Access type 2 is checked on the bundle's resource; no lock check is made here.
        hasAccess(accessToken, bundle.getResourceId(), 2);

        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);

            // The version must exist and the resource must be checked out; otherwise
            // RSUtil.throwCheckOut raises the check-out failure with code -3534.
            if (!rm.exists(bundle.getVersionId())) {
                throw new ResourceVersionNotFoundException();
            }
            
            if (!rm.isCheckedOut(bundle.getResourceId())) {
                RSUtil.throwCheckOut(accessToken, bundle.getResourceId(), -3534);
            }

            PersistenceManager pmMgr = new PersistenceManager(1);
            // The asset type comes from the persisted Resource_ row, not from the bundle, so a
            // bundle cannot choose the asset type it is stored under.
            Resource_ r = (Resource_) pmMgr.getObject("Resource_", bundle.getResourceId());
            ProfileManager pm = new ProfileManager(accessToken);

            // setProperties returns the saved bundle, which replaces the caller's copy in the
            // result.
            return pm.setProperties(r.getResourceId(), bundle.getVersionId(), r.getAssetTypeId(), bundle, null);
        } catch (ResourceVersionNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (CheckOutException e) {
            setRollbackOnly();
            throw e;
        } catch (InvalidPropertyValueException e) {
            setRollbackOnly();
            throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e); 
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e); 
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        } 
    }

    
    
    public ArrayList updateBundles(AuroraAccessToken accessToken, ArrayList bundles) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceVersionNotFoundException, ResourceNotFoundException, CheckOutException, InvalidPropertyValueException, RepositoryServiceException {
        // Only null is refused; an empty list returns an empty list.
        if (bundles == null) {
            throw new InvalidArgumentException("ArrayList = NULL");
        }

        ArrayList newBundles = new ArrayList();
        // Bundles are updated one at a time through updateBundle with its own checks. The first
        // failure ends the loop and propagates, and the results of earlier bundles are not
        // returned.
        for (int i = 0; i < bundles.size(); i++) {
            ResourceBundleVO bundle = (ResourceBundleVO) bundles.get(i);
            ResourceBundleVO newBundle = updateBundle(accessToken, bundle);
            newBundles.add(newBundle);
        }
        return newBundles;
    }

    
    public ResourceDetailVO updateDetails(AuroraAccessToken accessToken, ResourceDetailVO detail) throws InvalidAccessTokenException, AccessDeniedException, CheckOutException, ResourceNotFoundException, ResourceVersionNotFoundException, InvalidPropertyValueException, RepositoryServiceException {
        // Only null is refused; the summary and version inside the detail are used without their
        // own null checks.
        if (detail == null) {
            throw new InvalidArgumentException("ResourceDetailVO = NULL");
        }

        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);

            // A new resource is checked through hasFolderAccess with a null label, anything else
            // through hasAccess, both at type 2.
            if (rm.isNewResource(detail.getResourceId())) {
                hasFolderAccess(accessToken, detail.getResourceId(), null, 2);
            } else {
                hasAccess(accessToken, detail.getResourceId(), 2);
            }

            ResourceSummaryVO summary = detail.getSummary();

            String description = null;
            // When the summary changed, its description is taken out of the change map and moved
            // onto the version update, so the summary update never writes a description.
            if (summary.isModified()) {
                ResourceSummaryHelper helper = new ResourceSummaryHelper();
                HashMap props = helper.getChangedAttributes(summary);
                description = (String) props.remove(Resource_.DESCRIPTION);

                // The flag rule from updateSummary is applied after the description is removed. A
                // change of both description and ACL inheritance therefore leaves one entry and
                // passes false.
                if ((props.size() == 1) && props.containsKey(Resource_.ACL_INHERITED)) {
                    summary = rm.updateResource(summary.getResourceId(), props, false);
                } else {
                    summary = rm.updateResource(summary.getResourceId(), props, true);
                }
            }

            ResourceVersionVO version = detail.getVersion();
            // The version is updated when it changed itself or when a description was moved over;
            // the description goes under ResourceVersion_.DESCRIPTION.
            if (version.isModified() || description != null) {
                ResourceVersionHelper helper = new ResourceVersionHelper();
                HashMap props = helper.getChangedAttributes(version);

                if (description != null) {
                    props.put(ResourceVersion_.DESCRIPTION, description);
                }
                version = rm.updateVersion(version.getVersionId(), props, true);
            }

            // Bundles and sub-resources below are written for this version id, whether or not the
            // version was updated.
            VersionId versionId = version.getVersionId();

            // When neither summary nor version changed, the resource must already be checked out;
            // otherwise the -3534 check-out failure is raised before any property is written.
            if (!summary.isModified() && 
                !version.isModified() && 
                !rm.isCheckedOut(summary.getResourceId())) {
                 RSUtil.throwCheckOut(accessToken, summary.getResourceId(), -3534);
            }

            ProfileManager pm = new ProfileManager(accessToken);
            ArrayList<ResourceBundleVO> bundles = detail.getBundle();
            List<ResourceBundleVO> newBundles = new ArrayList<>();
            // Draft mode for the whole bundle list is decided by RSUtil.isDraft and passed to
            // setProperties.
            boolean draftMode = RSUtil.isDraft(bundles);
            newBundles = pm.setProperties(summary.getResourceId(), versionId, summary.getAssetTypeId(), bundles, draftMode, null); 

            Collection<AbstractSubResource> subResources = detail.getSubResources();
            // Sub-resources are written only when the detail carries a collection, and the
            // returned collection replaces it in the result.
            if (subResources != null) {
                SubResourceManager srm = new SubResourceManager(accessToken);
                subResources = srm.setSubResourcesFor(summary.getResourceId(), subResources);
            }
            
            // The returned detail takes its resource id from the updated summary and wraps the
            // saved bundles in a new ArrayList.
            return new ResourceDetailVO(version.getVersionId(), summary.getResourceId(), version.getModifiedDate(), summary, version, new ArrayList(newBundles), null, rm.getSetsOfResource(summary.getResourceId()), subResources);
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceVersionNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (CheckOutException e) {
            setRollbackOnly();
            throw e;
        } catch (InvalidPropertyValueException e) {
            setRollbackOnly();
            throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e); 
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e); 
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        } 
    }


    public void updateAggVersionMasters(AuroraAccessToken accessToken, InternalJobId jobId, com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId, ArrayList masterIds, ArrayList removedMasterIds) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceVersionNotFoundException, ResourceNotFoundException, CheckOutException, RepositoryServiceException {
        // Resource id, version id and master list are required; jobId and removedMasterIds may be
        // null and are passed on unchecked.
        if (resourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        }
        if (versionId == null) {
            throw new InvalidArgumentException("VersionId = NULL");
        }
        if (masterIds == null) {
            throw new InvalidArgumentException("Master ID List = NULL");
        }

        // Access and lock are checked at type 2 before the check-out test.
        hasAccess(accessToken, resourceId, 2);
        isLocked(accessToken, resourceId, 2);

        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);

            // The resource must be checked out; otherwise the -3534 check-out failure is raised
            // and, being a CheckOutException, calls setRollbackOnly.
            if (!rm.isCheckedOut(resourceId)) {
                RSUtil.throwCheckOut(accessToken, resourceId, -3534);
            }

            rm.setAggVerAssociations(jobId, resourceId, versionId, masterIds, removedMasterIds);
            return;
        } catch (CheckOutException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceVersionNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e); 
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e); 
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        } 
    }



    public Resource updateResource(AuroraAccessToken accessToken, Resource resource, ResourceUpdateOptions options) throws ResourceNotFoundException, CheckOutException, AccessDeniedException, ResourceLockedException, RepositoryServiceException {
        // No argument, token or access check is made here; ResourceManager.updateResource receives
        // the SDK resource and options unchanged.
        try {
            ResourceManager rm = new ResourceManager(accessToken);
            return rm.updateResource(resource, options);
        } catch (AccessDeniedException e) {
            setRollbackOnly();
            throw e;
        } catch (CheckOutException e) {
            setRollbackOnly();
            throw e;
        } catch (NotUpToDateException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceLockedException e) {
            setRollbackOnly();
            throw e;
        } catch (RepositoryServiceException e) {
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e); 
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    
    public ResourceDetailVO checkin(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException {
        // The public check-in both extracts content properties and publishes a notification;
        // setLatestVersion uses the private form with extraction off.
        return _checkin(accessToken, resourceId, true, true);
    }


    private ResourceDetailVO _checkin(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, 
                                      boolean extractProp, boolean doTransform)
             throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException, 
               RepositoryServiceException{

        // Only the id is required; lock type 2 is checked first.
        if (resourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        }

        isLocked(accessToken, resourceId, 2);
      
        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);

            ResourceSummaryVO summary = rm.get(resourceId);
            // The event type is decided before ResourceManager.checkin runs: "NewAsset" for a
            // resource reported as new, "UpdateAsset" otherwise.
            String eventType = rm.isNewResource(resourceId) ? "NewAsset" : "UpdateAsset";
          
            // A new resource is checked through hasFolderAccess with a null label, any other
            // through hasAccess, both at type 2.
            if (rm.isNewResource(resourceId)) {
                hasFolderAccess(accessToken, resourceId, null, 2);
            } else {
                hasAccess(accessToken, resourceId, 2);
            }

            // checkin returns the updated summary, whose version id selects the version read next.
            summary = rm.checkin(resourceId);
            ResourceVersionVO version = rm.get(summary.getVersionId());
            
            // Extract Properties
            if (extractProp) {
                // Extraction writes into the new version's bundles before they are read below, so
                // the returned detail includes the extracted values.
                extractContentProperties(accessToken, summary, version.getVersionId());
            }

            ProfileManager pm = new ProfileManager(accessToken);
            ArrayList bundles = pm.getProperties(summary.getResourceId(), version.getVersionId(), summary.getAssetTypeId(), null);

            // fire event 
            if (doTransform) {
                // notify publishes only when content handling is enabled and swallows its own
                // failures.
                notify(accessToken, eventType, summary);
            }

            return new ResourceDetailVO(summary.getVersionId(), summary.getResourceId(), version.getModifiedDate(), summary, version, bundles, rm.getSetsOfResource(summary.getResourceId()));       
        } catch (AccessDeniedException e) {
            // Every failure calls setRollbackOnly; typed ones pass unlogged.
            setRollbackOnly();
            throw e;
        } catch (CheckOutException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e); 
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e); 
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        } 
    }

    
    public void deleteResource(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, SharingViolationException, IllegalOperationException, RepositoryServiceException {

        if (resourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        }

        // Access type 4 on the resource and a lock check at type 2 must both pass before
        // ResourceManager.delete runs.
        hasAccess(accessToken, resourceId, 4);
        isLocked(accessToken, resourceId, 2);
        //delete the resource

        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);
            // Every failure calls setRollbackOnly; typed ones pass unlogged, other repository
            // errors are logged.
            rm.delete(resourceId);
            return;
        } catch (IllegalOperationException e) {
            setRollbackOnly();
            throw e;
        } catch (SharingViolationException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (AccessDeniedException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceLockedException e) {
            setRollbackOnly();
            throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e); 
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e); 
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        } 
    }


    public void deleteAssociatedResource(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.SetId setId, com.prilaro.aurora.common.objectid.ResourceId resourceId, ArrayList includeAssetTypes) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, DeleteFailedException, IllegalOperationException, RepositoryServiceException {

        if  (resourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        }

        // The same access type 4 and lock type 2 checks as deleteResource, made on the root of the
        // deletion.
        hasAccess(accessToken, resourceId, 4);
        isLocked(accessToken, resourceId, 2);
        //delete the resource

        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);
            // setId and includeAssetTypes are passed unchecked; only the resource id is required.
            rm.delete(setId, resourceId, includeAssetTypes);
            return;
        } catch (IllegalOperationException e) {
            setRollbackOnly();
            throw e;
        } catch (AccessDeniedException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceLockedException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e); 
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e); 
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        } 
    }


    public void deleteResource(AuroraAccessToken accessToken, List resourceIds, DeleteOptions options) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, IllegalOperationException, RepositoryServiceException {
        // Only the token is checked; no per-resource access or lock check is made in this method.
        checkAccessToken(accessToken);

        try {
            ResourceManager rm = new ResourceManager(accessToken);
            // The list and options go to ResourceManager.deleteResource unchanged; every failure
            // calls setRollbackOnly.
            rm.deleteResource(resourceIds, options);
            return;
        } catch (IllegalOperationException e) {
            setRollbackOnly();
            throw e;
        } catch (AccessDeniedException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceLockedException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e); 
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e); 
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        } 
    }


    public ResourceSummaryVO moveResource(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId sourceId, com.prilaro.aurora.common.objectid.ResourceId destParentId, String destName, boolean overwrite) throws InvalidAccessTokenException, AccessDeniedException, IllegalOperationException, ResourceLockedException, ResourceNotFoundException, ResourceAlreadyExistsException, ResourceParentNotFoundException, SharingViolationException, RepositoryServiceException {
        if (sourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        }

        // Only the source lock at type 2 is checked here; no access check on the source or the
        // destination is made in this method.
        isLocked(accessToken, sourceId, 2);
        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);
            // The move returns the new summary under "summary" and a TaskId under "taskId";
            // StorageManager.move then runs that task, so storage is moved within the same call.
            HashMap hm = rm.move(sourceId, destParentId, destName, overwrite);

            ResourceSummaryVO summary = (ResourceSummaryVO)hm.get("summary");
            TaskId taskId = (TaskId)hm.get("taskId");
         
            StorageManager sm = new StorageManager(accessToken);
            sm.move(taskId);

            return summary; 
         
        } catch (IllegalOperationException e) {
            setRollbackOnly();
            throw e;
        } catch (SharingViolationException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceParentNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceAlreadyExistsException e) {
            setRollbackOnly();
            throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e); 
            setRollbackOnly();
            throw e;
        } catch (AccessDeniedException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e); 
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e); 
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        } 
    }

    
    /**
     * Copies a resource.
     * 
     * @param accessToken
     *            a valid Aurora Access Token
     * @param sourceId
     *            the resource to be copied
     * @param destParentId
     *            the resource to which source should be copied
     * @param destName
     *            the name of the copy
     * @param overwrite
     *            whether an existing copy may be overwritten
     * 
     * @return the summary vo of the copied resource
     * 
     * @throws AccessDeniedException
     *             if the client does not have privileges to copy source to
     *             target location
     * @throws ResourceAlreadyExistsException
     *             if copy already exists at this target location
     * @throws ResourceNotFoundException
     *             one of the resources does not exist
     * @throws CopyNotAllowedException
     *             if the copy is not allowed
     * @throws InvalidArgumentException
     *             the source id is null
     * @throws RepositoryServiceException
     *             a privileged exception, no detailed information for client
     */
    public ResourceSummaryVO copyResource(AuroraAccessToken accessToken,
    		com.prilaro.aurora.common.objectid.ResourceId sourceId,
    		com.prilaro.aurora.common.objectid.ResourceId destParentId, String destName, boolean overwrite) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException,
			ResourceAlreadyExistsException, ResourceParentNotFoundException, CopyException, CopyNotAllowedException, RepositoryServiceException 
	{
        if(sourceId  == null) throw new InvalidArgumentException("ResourceId = NULL");
                
        // Access type 1 is checked on the source. Access type 2 and a lock check apply to the
        // destination only when one is given; a null destination skips both.
        hasAccess(accessToken, sourceId, 1);
        if(destParentId != null){
        	hasAccess(accessToken, destParentId, 2);
        	isLocked(accessToken, destParentId, 2);
        }
        ResourceManager rm = null;
        try {
        	rm = new ResourceManager(accessToken);
                	
        	// The same two-step pattern as moveResource: the repository copy returns a summary and
        	// a TaskId, and StorageManager.copy runs the task.
        	Hashtable ht = rm.copy(sourceId, destParentId, destName, overwrite);
        	ResourceSummaryVO sumVO = (ResourceSummaryVO)ht.get("summary");
        	StorageManager sm = new StorageManager(accessToken);
        	sm.copy((TaskId)ht.get("taskId"));
        	
        	return sumVO;
		} catch (AccessDeniedException e) {
			// Every failure calls setRollbackOnly, since the repository copy may already exist
			// when the storage copy fails.
			this.setRollbackOnly();
			throw e;
		} catch (ResourceNotFoundException e) {
			this.setRollbackOnly();
			throw e;
		} catch (ResourceParentNotFoundException e) {
			this.setRollbackOnly();
			throw e;
		} catch (ResourceAlreadyExistsException e) {
			this.setRollbackOnly();
			throw e;
		}  catch (CopyException e) {
			this.setRollbackOnly();
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			this.setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			this.setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}

    
    
    /**
     * Copies the resources described by a copy resource node to a target business entity.
     * 
     * @param accessToken
     * 	the access token
     * @param setId
     * 	signifies the predefined relationship set
     * @param targetBusEntityId
     * 	the target business entity
     * @param copyResourceNode
     * 	the resources to copy
     * @throws AccessDeniedException
     * 	if the client does not have the needed privileges
     * @throws ResourceLockedException
     * 	a needed resource is locked
     * @throws InvalidRelationshipException
     * 	the relationship is not valid for the specified set
     * @throws AssociatedCopyFailedException
     * 	the associated copy could not be made
     * @throws CopyNotAllowedException
     * 	the copy is not allowed
     * @throws RepositoryServiceException
     * 	all other errors
     * @throws InvalidArgumentException
     * 	one of the arguments is null.
     * 
     */
    public void copyAssociatedResource(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.SetId setId,
			com.prilaro.aurora.common.objectid.ResourceId targetBusEntityId,
			CopyResourceNode copyResourceNode) throws InvalidArgumentException, AccessDeniedException, 
			ResourceLockedException, InvalidRelationshipException, AssociatedCopyFailedException, 
			CopyNotAllowedException, RepositoryServiceException {

        // All three arguments are required; no access or lock check is made in this method.
        if (setId == null) {
            throw new InvalidArgumentException("SetId = NULL");
        }
        if (targetBusEntityId == null) {
            throw new InvalidArgumentException("TargetBusEntityId = NULL");
        }
        if (copyResourceNode == null) {
            throw new InvalidArgumentException("CopyResourceNode = NULL");
        }
        ResourceManager rm = null;
        try {
        	rm = new ResourceManager(accessToken);
            
        	// Only the TaskId of the returned table is used, to copy storage for the associated
        	// resources; the method returns nothing.
        	Hashtable ht = rm.copyAssociatedResource(setId, targetBusEntityId, copyResourceNode);
           
        	StorageManager sm = new StorageManager(accessToken);
        	sm.copy((TaskId)ht.get("taskId"));
        	
		} catch (AccessDeniedException e) {
			this.setRollbackOnly();
			throw e;
		} catch (ResourceLockedException e) {
			this.setRollbackOnly();
			throw e;
		} catch (InvalidRelationshipException e) {
			this.setRollbackOnly();
			throw e;
		} catch (AssociatedCopyFailedException e) {
			this.setRollbackOnly();
			throw e;
		} catch (CopyNotAllowedException e) {
			this.setRollbackOnly();
			throw e;
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			this.setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			this.setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}

    
     /**
     * This function will copy a tree rooted at a resource.
     * 
     * @param token
     * 	the access token for the session
     * @param setId
     * 	signifies the predefined relationship set
     * @param sourceId
     * 	resourceid to copy
     * @param destinationId
     * 	the parent to which the copy should be attached
     * @param newDestinationName
     * 	the name of the new resource
     * @param options
     * 	the options for copying
     * @returns The resourceid of the copy. 
     * @throws AccessDeniedException
     * 	if user does not have the needed privileges
     * @throws CopyNotAllowedException
     * 	the copy is not allowed
     * @throws ResourceNotFoundException
     * 	one of the supplied resourceids is not valid
     * @throws ResourceLockedException
     * 	a resource needed for the copy is locked
     * @throws InvalidRelationshipException
     * 	the relationship is not valid
     * @throws RepositoryServiceException
     * 	all other runtime errors
     */
    public com.prilaro.aurora.common.objectid.ResourceId copyTree(AuroraAccessToken token,
			com.prilaro.aurora.common.objectid.SetId setId, com.prilaro.aurora.common.objectid.ResourceId sourceId,
			com.prilaro.aurora.common.objectid.ResourceId destinationId, String newDestinationName, CopyOptions options)
			throws AccessDeniedException, IllegalOperationException,
			ResourceNotFoundException, ResourceLockedException,
			InvalidRelationshipException, CopyNotAllowedException, RepositoryServiceException {
    	try {
    		// No checks are made in this method. The returned id is the root of the copy, and
    		// every failure calls setRollbackOnly.
    		ResourceManager rm = new ResourceManager(token);
			return rm.copyTree(setId, sourceId, destinationId, newDestinationName, options);
		} catch (AccessDeniedException e) {
			this.setRollbackOnly();
			throw e;
		} catch (ResourceNotFoundException e) {
			this.setRollbackOnly();
			throw e;
		} catch (ResourceLockedException e) {
			this.setRollbackOnly();
			throw e;		
		} catch (IllegalOperationException e) {
			this.setRollbackOnly();
			throw e;
		} catch (InvalidRelationshipException e) {
			this.setRollbackOnly();
			throw e;		
		} catch (RepositoryServiceException e) {
			// Repository errors are logged under "Copy error!" rather than the message used
			// elsewhere.
			LoggerFactory.getLogger(token).error("Copy error!", e);
			this.setRollbackOnly();
			throw e;
		} catch (CopyNotAllowedException cnae){
			this.setRollbackOnly();
			throw cnae;
		} catch (Exception e) {
			LoggerFactory.getLogger(token).error("Copy error!", e);
			this.setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}

    
    
    /**
     * This function will do a batch copy. So a list of objects will be copied. 
     * @param token : the access token for the session
     * @param setId : signifies the predefined relationship set
     * @param destinationId : the parent to which the copies should be attached
     * @param options : the list options for copying. 
     * @returns The ProcessId 
     * @throws RepositoryServiceException
     * 	any error
     */
    public ProcessId copyTree(AuroraAccessToken token, com.prilaro.aurora.common.objectid.SetId setId,
    		com.prilaro.aurora.common.objectid.ResourceId destinationId,
    		List<BatchCopyOptions> options) throws RepositoryServiceException {
    	try {
        	ResourceManager rm = new ResourceManager(token);
			// The copy list is passed unchecked and a ProcessId comes back; every failure calls
			// setRollbackOnly and is logged under "Copy error!".
			return rm.copyTree(setId, destinationId, options);
		} catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(token).error("Copy error!", e);
			this.setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(token).error("Copy error!", e);
			this.setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}

    
    
    
    /**
     * This function will move a tree rooted at a resource.
     * 
     * @param token the access token for the session
     * @param setId signifies the predefined relationship set
     * @param sourceId resourceid to move
     * @param destinationId the parent to which the resource should be moved
     * @param newDestinationName the new name of the resource
     * @param options the options for moving
     * @throws AccessDeniedException
     * 	if user does not have the needed privileges
     * @throws ResourceNotFoundException
     * 	one of the supplied resourceids is not valid
     * @throws ResourceLockedException
     * 	the source resource is locked
     * @throws InvalidRelationshipException
     * 	the relationship is not valid
     * @throws RepositoryServiceException
     * 	all other runtime errors
     */
    public void moveTree(AuroraAccessToken token, com.prilaro.aurora.common.objectid.SetId setId,
			com.prilaro.aurora.common.objectid.ResourceId sourceId,
			com.prilaro.aurora.common.objectid.ResourceId destinationId, String newDestinationName, MoveOptions options)
			throws AccessDeniedException, IllegalOperationException,
			ResourceNotFoundException, ResourceLockedException,
			InvalidRelationshipException, RepositoryServiceException {
    	try {
    		// The source lock is checked inside the try, so a lock failure goes through the
    		// handler that calls setRollbackOnly; no access check is made here.
    		this.isLocked(token, sourceId, 2);
    		ResourceManager rm = new ResourceManager(token);
    		rm.moveTree(setId, sourceId, destinationId, newDestinationName, options);
		} catch (AccessDeniedException e) {
			this.setRollbackOnly();
			throw e;
		} catch (ResourceNotFoundException e) {
			this.setRollbackOnly();
			throw e;
		} catch (ResourceLockedException e) {
			this.setRollbackOnly();
			throw e;		
		} catch (IllegalOperationException e) {
			this.setRollbackOnly();
			throw e;
		} catch (InvalidRelationshipException e) {
			this.setRollbackOnly();
			throw e;		
		} catch (RepositoryServiceException e) {
			// Repository errors are logged under "Move error!".
			LoggerFactory.getLogger(token).error("Move error!", e);
			this.setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(token).error("Move error!", e);
			this.setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}

    
    
   
   /**
    * Return all versions of a resource.
    *
    * @param accessToken the access token for the session
    * @param resourceId resourceId of resource for which versions are required
    * @return ArrayList list of all versions
    * @throws InvalidAccessTokenException invalid AuroraAccessToken
    * @throws AccessDeniedException caller does not have READ permission on resource
    * @throws ResourceNotFoundException resourceId doesn't match any resource
    * @throws ResourceLockedException resource locked by another user
    * @throws RepositoryServiceException another error
    */
    public ArrayList versionHistory(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) 
       throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, 
              ResourceNotFoundException, RepositoryServiceException
   {
      // Only the id is required; access and lock are both checked at type 1.
      if (resourceId == null) {
         throw new InvalidArgumentException("ResourceId = NULL");
      }
      hasAccess(accessToken, resourceId, 1);
      isLocked(accessToken, resourceId, 1);

      ResourceManager rm = null;
      try {
         rm = new ResourceManager(accessToken);
         // A missing resource passes unlogged; other failures are logged, with foreign exceptions
         // wrapped.
         return rm.versionHistory(resourceId); 
      } catch (ResourceNotFoundException rnfe) {
         throw rnfe; 
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         throw rse;
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         throw new RepositoryServiceException(e);
      }
   }


   /**
    * Returns metadata of defined label.
    *
    * @param name label name
    * @return LabelVO
    * @throws InvalidAccessTokenException invalid AuroraAccessToken
    * @throws LabelNotFoundException name doesn't match label
    * @throws RepositoryServiceException another error
    */
    public LabelVO getLabel(AuroraAccessToken accessToken, String name) 
       throws InvalidAccessTokenException, LabelNotFoundException,
              RepositoryServiceException
   {
      // A null or empty name is refused; only the token is checked afterwards.
      if (name == null || name.length() < 1) {
          throw new InvalidArgumentException("name = NULL");
       }
       checkAccessToken(accessToken);

       ResourceManager rm = null;
       try {
          rm = new ResourceManager(accessToken);
          // A missing label passes unlogged; other failures are logged.
          return rm.getLabel(name); 
       } catch (LabelNotFoundException lnfe) {
          throw lnfe;
       } catch (RepositoryServiceException rse) {
          LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
          throw rse;
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         throw new RepositoryServiceException(e);
      }
   }


  /**
    * Returns metadata of defined label.
    *
    * @param id label id
    * @return LabelVO
    * @throws InvalidAccessTokenException invalid AuroraAccessToken
    * @throws LabelNotFoundException labelId doesn't match label
    * @throws RepositoryServiceException another error
    */
	public LabelVO getLabel(AuroraAccessToken accessToken, LabelId id)
			throws InvalidAccessTokenException, LabelNotFoundException,
			RepositoryServiceException {
		// Only the id is required, and the token is checked.
		if (id == null) {
			throw new InvalidArgumentException("id = NULL");
		}
		checkAccessToken(accessToken);
		ResourceManager rm = null;
		try {
			rm = new ResourceManager(accessToken);
			// A missing label passes unlogged; other failures are logged.
			return rm.getLabel(id);
		} catch (LabelNotFoundException lnfe) {
			throw lnfe;
		} catch (RepositoryServiceException rse) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
			throw rse;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}


  
   /**
    * Returns a list of label metadata.
    *
    * @return ArrayList of LabelVOs
    * @throws InvalidAccessTokenException invalid AuroraAccessToken
    * @throws RepositoryServiceException another error
    */
   public ArrayList getLabelList(AuroraAccessToken accessToken)
      throws InvalidAccessTokenException, RepositoryServiceException 
   {
      ResourceManager rm = null;
      try {
         // No token check here, unlike the per-resource overload; ResourceManager is built
         // straight from the token.
         rm = new ResourceManager(accessToken); 
         return rm.getLabelList();
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         throw rse; 
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         throw new RepositoryServiceException(e);
      }
   }


   /**
    * Return a list of labels for a specified resource.
    *
    * @param accessToken AccessToken
    * @param resourceId
    * @return ArrayList of labels associated with specified resource
    * @throws InvalidAccessTokenException
    * @throws RepositoryServiceException another error
    */
   public ArrayList getLabelList(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) 
      throws InvalidAccessTokenException, RepositoryServiceException
   {
      // The token is checked, but resourceId is neither null-checked nor access-checked.
      checkAccessToken(accessToken);

      ResourceManager rm = null;
      try {
         rm = new ResourceManager(accessToken); 
         return rm.getLabelList(resourceId);
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         throw rse; 
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         throw new RepositoryServiceException(e);
      }
   }


   /**
    * Update a previously-defined label.
    *
    * @param label the label to update
    * @return the updated label.
    * @throws InvalidAccessTokenException invalid AuroraAccessToken
    * @throws LabelNotFoundException label doesn't exist (use createLabel to define)
    * @throws RepositoryServiceException another error
    */
   public LabelVO updateLabel(AuroraAccessToken accessToken, LabelVO label)
      throws InvalidAccessTokenException, LabelNotFoundException, RepositoryServiceException 
   {
      // Only null is refused, then the token is checked; no other permission check is made here.
      if (label == null) {
         throw new InvalidArgumentException("label = NULL");
      }
      checkAccessToken(accessToken);

      ResourceManager rm = null;
      try {
         rm = new ResourceManager(accessToken); 
         // Every failure calls setRollbackOnly; a missing label passes unlogged.
         return rm.updateLabel(label);
      } catch (LabelNotFoundException lnfe) {
         this.setRollbackOnly();
         throw lnfe; 
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         this.setRollbackOnly();
         throw rse; 
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         this.setRollbackOnly();
         throw new RepositoryServiceException(e);
      }
   }


   /**
    * Remove a label.
    *
    * @param labelId label to be removed.
    * @throws InvalidAccessTokenException invalid AuroraAccessToken
    * @throws LabelNotFoundException label doesn't exist
    * @throws RepositoryServiceException another error
    */
   public void removeLabel(AuroraAccessToken accessToken, LabelId labelId)
      throws InvalidAccessTokenException, LabelNotFoundException, RepositoryServiceException 
   {
      // Only null is refused, then the token is checked.
      if (labelId == null) {
         throw new InvalidArgumentException("labelId = NULL");
      }
      checkAccessToken(accessToken);

      ResourceManager rm = null;
      try {
         rm = new ResourceManager(accessToken); 
         // Every failure calls setRollbackOnly; a missing label passes unlogged.
         rm.removeLabel(labelId);
      } catch (LabelNotFoundException lnfe) {
         this.setRollbackOnly();
         throw lnfe; 
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         this.setRollbackOnly();
         throw rse; 
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         this.setRollbackOnly();
         throw new RepositoryServiceException(e);
      }
   }


   /**
    * Define a new label.
    *
    * @param labelVO VO representation of the label
    * @param finalize whether the label is to be finalized
    * @return the newly added label
    * @throws InvalidAccessTokenException invalid AuroraAccessToken
    * @throws LabelAlreadyExistsException a label with that name already exists
    * @throws RepositoryServiceException another error
    */
   public LabelVO createLabel(AuroraAccessToken accessToken, LabelVO labelVO, boolean finalize)
      throws InvalidAccessTokenException, LabelAlreadyExistsException, RepositoryServiceException 
   {
      // Only null is refused; finalize is passed to ResourceManager.createLabel unchanged.
      if (labelVO == null) {
         throw new InvalidArgumentException("LabelVO = NULL");
      }
      checkAccessToken(accessToken);

      ResourceManager rm = null;
      try {
         rm = new ResourceManager(accessToken);
         // Every failure calls setRollbackOnly; a duplicate label passes unlogged.
         return rm.createLabel(labelVO, finalize);
      } catch (LabelAlreadyExistsException labe) {
         this.setRollbackOnly();
         throw labe;
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         this.setRollbackOnly();
         throw rse; 
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         this.setRollbackOnly();
         throw new RepositoryServiceException(e);
      }
   }


   /**
    * Label a group of resources with the active label.
    *
    * @param resourceIds resources to be labeled
    * @throws InvalidAccessTokenException invalid AuroraAccessToken
    * @throws RepositoryServiceException another error
    */
   public void applyActiveLabel(AuroraAccessToken accessToken, SetId setId, List resourceIds)
       throws InvalidAccessTokenException, RepositoryServiceException 
   {
      // A null or empty list is refused, then the token is checked.
      if (resourceIds == null || resourceIds.isEmpty()) { 
         throw new InvalidArgumentException("Resource Ids empty");
      }
      checkAccessToken(accessToken);

      ResourceManager rm = null;
      try {
         rm = new ResourceManager(accessToken);
         // Each SDK id is mapped through ObjectIdMapper.getVOResourceId before the call, and the
         // set id is mapped without a null check.
         List serviceResoureceIds = new ArrayList();
         for (Iterator iter = resourceIds.iterator(); iter.hasNext();) 
         {
             // Each element is cast to ObjectId; an element of another type raises
             // ClassCastException, which the generic handler wraps after setRollbackOnly.
             serviceResoureceIds.add(ObjectIdMapper.getVOResourceId((ObjectId)iter.next()));
         }
         // The token itself is handed to applyActiveLabel along with the mapped set and resource
         // ids.
         rm.applyActiveLabel(accessToken, ObjectIdMapper.getVOSetId(setId), serviceResoureceIds);
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         this.setRollbackOnly();
         throw rse; 
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         this.setRollbackOnly();
         throw new RepositoryServiceException(e);
      }
   }


   /**
    * Finalize a label that is still being edited.
    *
    * @param setId 
    * @param resourceIds resources to finalize
    * @throws InvalidAccessTokenException invalid AuroraAccessToken
    * @throws RepositoryServiceException another error
    */
   public void finalizeActiveLabel(AuroraAccessToken accessToken, SetId setId, List resourceIds)
      throws InvalidAccessTokenException, RepositoryServiceException
   {
      // The same empty-list rule as applyActiveLabel.
      if (resourceIds == null || resourceIds.isEmpty()) { 
         throw new InvalidArgumentException("Resource Ids empty");
      }
      checkAccessToken(accessToken);

      ResourceManager rm = null;
      try {
         rm = new ResourceManager(accessToken);
         List serviceResoureceIds = new ArrayList();
         for (Iterator iter = resourceIds.iterator(); iter.hasNext();) 
         {
             serviceResoureceIds.add(ObjectIdMapper.getVOResourceId((ObjectId)iter.next()));
         }
         // Unlike applyActiveLabel, the token is not passed to ResourceManager here.
         rm.finalizeActiveLabel(ObjectIdMapper.getVOSetId(setId), serviceResoureceIds); 
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         this.setRollbackOnly();
         throw rse; 
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         this.setRollbackOnly();
         throw new RepositoryServiceException(e);
      }
   }


   /**
    * Finalize a label that is still being edited.
    *
    * @throws InvalidAccessTokenException invalid AuroraAccessToken
    * @throws RepositoryServiceException another error
    */
   public void finalizeActiveLabel(AuroraAccessToken accessToken)
      throws InvalidAccessTokenException, RepositoryServiceException 
   {
      // Only the token is checked; the no-argument form finalizes without a resource list.
      checkAccessToken(accessToken);

      ResourceManager rm = null;
      try {
         rm = new ResourceManager(accessToken); 
         rm.finalizeActiveLabel();
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         this.setRollbackOnly();
         throw rse;
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         this.setRollbackOnly();
         throw new RepositoryServiceException(e);
      }
   }


   /**
    * Query for the resources matching the given label options.
    *
    * @param options LabelOptions
    * @return a List of the labeled resources
    * @throws InvalidAccessTokenException invalid AuroraAccessToken
    * @throws RepositoryServiceException another error
    */
   public List findLabeledResources(AuroraAccessToken accessToken, LabelOptions options)
      throws InvalidAccessTokenException, RepositoryServiceException 
   {
      // Only the token is checked; options are passed unchanged.
      checkAccessToken(accessToken);

      ResourceManager rm = null;
      try {
         rm = new ResourceManager(accessToken);
         // A read: failures are logged and passed on without setRollbackOnly.
         return rm.findLabeledResources(options);
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         throw rse; 
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         throw new RepositoryServiceException(e);
      }
   }


   /**
    * Return a list of locks over specified time period.
    *
    * @param accessToken AccessToken
    * @param startDate starts
    * @param endDate ends
    * @param options log options
    * @return List of lock entries
    * @throws InvalidAccessTokenException
    * @throws RepositoryServiceException another error
    */
   public List getLocksAuditTrail(AuroraAccessToken accessToken, Date startDate, Date endDate, LogOptions options)
      throws InvalidAccessTokenException, RepositoryServiceException 
   {
      ResourceManager rm = null;
      try {
         // No token or date check here; ResourceManager receives both dates and the options
         // unchanged.
         rm = new ResourceManager(accessToken); 
         return rm.getLocksAuditTrail(startDate, endDate, options);
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         throw rse; 
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         throw new RepositoryServiceException(e);
      }
   }


   /**
    * Get a resource audit trail.
    *
    * @param accessToken AccessToken
    * @param resourceId to check permissions
    * @param options log options
    * @param labelId optional label to restrict the log to a named snapshot
    * @return ResourceLog of the resource
    * @throws InvalidAccessTokenException
    * @throws AccessDeniedException if caller does not have READ on specified resource
    * @throws ResourceNotFoundException specified resource doesn't exist
    * @throws RepositoryServiceException another error
    */
   public ResourceLog getAuditTrail(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId,
		   LogOptions options, LabelId labelId)
      throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException,
	  RepositoryServiceException
   {
      // Both the resource id and the options are required; the label may be null.
      if (resourceId == null) {
         throw new InvalidArgumentException("ResourceId = NULL");
      }
      if (options == null) {
    	  throw new InvalidArgumentException("LogOptions = NULL");
      }
      ResourceManager rm = null;
      try {
         rm = new ResourceManager(accessToken);
         // A label checks access type 1 against the snapshot alias; without one, the live resource
         // is checked. The label is passed on to getAuditTrail in both cases.
         if(labelId != null){
        	 //handle filtering for named snapshot.
             String resourceAlias = rm.getResourceSnapshotName(labelId);
             hasAccess(accessToken, resourceId, labelId, 1, resourceAlias);        	 
         }else{
        	 hasAccess(accessToken, resourceId, 1);
         }
         return rm.getAuditTrail(resourceId, options, labelId); 
      } catch (AccessDeniedException ade) {
         throw ade;
      } catch (ResourceNotFoundException rnfe) {
         throw rnfe; 
      } catch (RepositoryServiceException rse) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
         throw rse;
      } catch (Exception e) {
         LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
         throw new RepositoryServiceException(e);
      }
   }

	
	/*
	 * Audit Methods
	 */
	public ResourceLog getAuditTrail (AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId,
									  VersionId versionId, boolean from, LogOptions options) throws
									  InvalidAccessTokenException, AccessDeniedException,
									  ResourceNotFoundException, RepositoryServiceException{
		// Resource id, version id and options are all required.
		if (resourceId == null) throw new InvalidArgumentException("ResourceId = NULL");
		if (versionId == null) throw new InvalidArgumentException("VersionId = NULL");
		if (options == null)  throw new InvalidArgumentException("LogOptions = NULL");
		
		// Access type 1 on the resource; no lock check is made for audit reads.
		hasAccess(accessToken, resourceId,
		1);
		
		ResourceManager rm = null;
		try {
			rm = new ResourceManager(accessToken);
			// from is passed unchanged to ResourceManager, which picks the direction relative to
			// the version.
			return rm.getAuditTrail(resourceId, versionId, from, options);
		}
		catch (ResourceNotFoundException e1) {throw e1;}
		catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
		
		catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}

			
			
	
	 	public ResourceLog getAuditTrail (AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId,
	 		VersionId versionId1, VersionId versionId2, LogOptions options) throws
	 		InvalidAccessTokenException, AccessDeniedException,
	 		ResourceNotFoundException, RepositoryServiceException {
	 		 
	 		// All four arguments are required; the two versions bound the range of log entries.
	 		if (resourceId == null) throw new InvalidArgumentException("ResourceId = NULL");
	 		if (versionId1 == null) throw new InvalidArgumentException("VersionId1 = NULL");
	 		if (versionId2 == null) throw new InvalidArgumentException("VersionId2 = NULL");
	 		if (options == null)  throw new InvalidArgumentException("LogOptions = NULL");
	 		
	 		hasAccess(accessToken, resourceId,
	 		1);
	 		
	 		ResourceManager rm = null;
	 		try {
	 			rm = new ResourceManager(accessToken);
	 			// A missing resource passes unlogged; other failures are logged.
	 			return rm.getAuditTrail(resourceId, versionId1, versionId2, options);
	 		}
	 		catch (ResourceNotFoundException e1) {throw e1;}
	 		catch (RepositoryServiceException e) {
	 			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
	 			throw e;
	 		}
	 		
	 		catch (Exception e) {
	 			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
	 			throw new RepositoryServiceException(e);
	 		}   

	 	}

	 
	  
	 	
	 	public ResourceLog getAuditTrail (AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId,
	 	 		Date date1, Date date2, LogOptions options) throws
	 	 		InvalidAccessTokenException, AccessDeniedException,
	 	 		ResourceNotFoundException, RepositoryServiceException {
	 	 		// The resource, both dates and the options are required.
	 	 		if (resourceId == null) throw new InvalidArgumentException("ResourceId = NULL");
	 	 		if (date1 == null) throw new InvalidArgumentException("Date1 = NULL");
	 	 		if (date2 == null) throw new InvalidArgumentException("Date2 = NULL");
	 	 		if (options == null)  throw new InvalidArgumentException("LogOptions = NULL");
	 	 		
	 	 		hasAccess(accessToken, resourceId,
	 	 		1);
	 	 		
	 	 		ResourceManager rm = null;
	 	 		try {
	 	 			rm = new ResourceManager(accessToken);
	 	 			return rm.getAuditTrail(resourceId, date1, date2, options);
	 	 		}
	 	 		catch (ResourceNotFoundException e1) {
	 	 			// In this overload a missing resource is logged before being rethrown, while a
	 	 			// foreign exception is wrapped without logging.
	 	 			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e1);
	 	 			throw e1;
	 	 		}
	 	 		catch (RepositoryServiceException e) {
	 	 			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
	 	 			throw e;
	 	 		}
	 	 		
	 	 		catch (Exception e) {
	 	 			throw new RepositoryServiceException(e);
	 	 		}   

	 	 	}

	 
	 	public ArrayList getAuditTrail (AuroraAccessToken accessToken, Date date1,
	 		Date date2, LogOptions options, com.prilaro.aurora.common.objectid.ResourceId folderId) throws
	 		InvalidAccessTokenException, AccessDeniedException,
	 		ResourceNotFoundException, RepositoryServiceException {
	 		// Only the folder id is required; the dates and options go to ResourceManager
	 		// unchecked.
	 		if (folderId == null) throw new InvalidArgumentException("FolderId = NULL");
	 		
	 		hasAccess(accessToken, folderId,
	 		1);
	 		
	 		ResourceManager rm = null;
	 		try {
	 			rm = new ResourceManager(accessToken);
	 			// The trail covers the folder given; access type 1 is checked on that folder only.
	 			return rm.getAuditTrail(date1, date2, options, folderId);
	 		}
	 		catch (ResourceNotFoundException rnfe) {
	 			throw rnfe;
	 		}
	 		catch (RepositoryServiceException e) {
	 			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
	 			throw e;
	 		}
	 		catch (Exception e) {
	 			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
	 			throw new RepositoryServiceException(e);
	 		}   
	 	}

	 	
	 	public ArrayList getAuditTrail (AuroraAccessToken accessToken, LabelId labelId,
	 		boolean before, LogOptions options, com.prilaro.aurora.common.objectid.ResourceId folderId) throws
	 		InvalidAccessTokenException, AccessDeniedException,
	 		ResourceNotFoundException, RepositoryServiceException {
	 		// The folder and label are required; before is passed unchanged.
	 		if (folderId == null) throw new InvalidArgumentException("FolderId = NULL");
	 		if (labelId == null) throw new InvalidArgumentException("LabelId = NULL");
	 		
	 		hasAccess(accessToken, folderId,
	 		1);
	 		
	 		ResourceManager rm = null;
	 		try {
	 			rm = new ResourceManager(accessToken);
	 			// A missing folder passes unlogged; other failures are logged.
	 			return rm.getAuditTrail(labelId, before, options, folderId);
	 		}
	 		catch (ResourceNotFoundException rnfe) {
	 			throw rnfe;
	 		}
	 		catch (RepositoryServiceException e) {
	 			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
	 			throw e;
	 		}
	 		catch (Exception e) {
	 			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
	 			throw new RepositoryServiceException(e);
	 		}   
	 	}


	 	public ArrayList getAuditTrail (AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.SetId setId,
	 								Date date1, Date date2, LogOptions options, com.prilaro.aurora.common.objectid.ResourceId rootId) throws
	 								InvalidAccessTokenException, AccessDeniedException,
	 								ResourceNotFoundException, RepositoryServiceException{
	 		// The set and root ids are required; the dates and options are passed unchecked.
	 		if (setId == null) throw new InvalidArgumentException("SetId = NULL");
	 		if (rootId == null) throw new InvalidArgumentException("Root ResourceId = NULL");
	 		
	 		// Access type 1 is checked on the root the walk starts from.
	 		hasAccess(accessToken, rootId,
	 		1);
	 		ResourceManager rm = null;
	 		try {
	 			rm = new ResourceManager(accessToken);
	 			return rm.getAuditTrail(setId, date1, date2, options, rootId);
	 		}
	 		catch (RepositoryServiceException e) {
	 			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
	 			throw e;
	 		}
	 		catch (Exception e) {
	 			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
	 			throw new RepositoryServiceException(e);
	 		}
	 	}

	 	
		public ArrayList getAuditTrail (AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.SetId setId,
								LabelId labelId, boolean before, LogOptions options, com.prilaro.aurora.common.objectid.ResourceId rootId) throws
								InvalidAccessTokenException, AccessDeniedException,
								ResourceNotFoundException, RepositoryServiceException{
			// The set, root and label are required.
			if (setId == null) throw new InvalidArgumentException("SetId = NULL");
			if (rootId == null) throw new InvalidArgumentException("Root ResourceId = NULL");
			if (labelId == null) throw new InvalidArgumentException("LabelId = NULL");

			hasAccess(accessToken, rootId,
			1);
			ResourceManager rm = null;
			try {
				rm = new ResourceManager(accessToken);
				// No typed exception is singled out here; every failure is logged.
				return rm.getAuditTrail(setId, labelId, before, options, rootId);
			}
			catch (RepositoryServiceException e) {
				LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
				throw e;
			}
			catch (Exception e) {
				LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
				throw new RepositoryServiceException(e);
			}
		}


		public ArrayList getAssociationLogs(AuroraAccessToken accessToken, SetId setId,
		 		Date date) throws InvalidAccessTokenException, RepositoryServiceException {
		 		// Only the set id is required; date is passed unchecked.
		 		if (setId == null) throw new InvalidArgumentException("SetId = NULL");
		 		checkAccessToken(accessToken);
		 		ResourceManager rm = null;
				try {
					rm = new ResourceManager(accessToken);
					return rm.getAssociationLogs(setId, date);
				}
				catch (RepositoryServiceException e) {
					LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
					throw e;
				}
				catch (Exception e) {
					LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
					throw new RepositoryServiceException(e);
				}
		 	}

		
			
	public ResourceSummaryVO getResourceSummaryByLabel(
		AuroraAccessToken token,
		com.prilaro.aurora.common.objectid.ResourceId resourceId, LabelId labelId)
		throws InvalidAccessTokenException,
		SnapshotNotFoundException,
		ResourceNotFoundException,
		RepositoryServiceException {
		// Both ids are required, then the token is checked.
		if (resourceId == null) throw new InvalidArgumentException("ResourceId = NULL");
		if (labelId == null) throw new InvalidArgumentException("LabelId = NULL");
		checkAccessToken(token);

		ResourceManager rm = null;
		try {
			rm = new ResourceManager(token);
			// The snapshot name is resolved first, and both the access check and the summary
			// lookup use it.
			String resourceAlias = rm.getResourceSnapshotName(labelId);
			hasAccess(token, resourceId, labelId, 1,
			resourceAlias);
			return rm.getResourceSummaryByLabel(resourceId, resourceAlias);
		}
		catch (ResourceNotFoundException e1) {throw e1;}
		catch (RepositoryServiceException e) {
				LoggerFactory.getLogger(token).error("RepositoryService Error!", e);
				throw e;
			}
		catch (SnapshotNotFoundException e) {
				LoggerFactory.getLogger(token).error("RepositoryService Error!", e);
				throw e;
			}
		catch (Exception e) {
			LoggerFactory.getLogger(token).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}

	
	public ResourceDetailVO getResourceByLabel(
		AuroraAccessToken accessToken,
		com.prilaro.aurora.common.objectid.ResourceId resourceId, LabelId labelId)
		throws InvalidAccessTokenException , LabelNotFoundException,
		RepositoryServiceException {
		// Both ids are required, then the token is checked.
		if (resourceId == null) throw new InvalidArgumentException("ResourceId = NULL");
		if (labelId == null) throw new InvalidArgumentException("LabelId = NULL");
		checkAccessToken(accessToken);

		ResourceManager rm = null;
		try {
			rm = new ResourceManager(accessToken);
            // An active reporting period admin of the label gets folder-based checks at type 1
            // with the final flag true; anyone else is checked against the snapshot alias.
            String resourceAlias = rm.getResourceSnapshotName(labelId);
			//check if user is Period Admin
			if (rm.isActiveReportingPeriodAdmin(ObjectIdMapper.getVOLabelId(labelId), accessToken.getActorId())) {
				RSUtil.hasFolderAccess(accessToken, resourceId, labelId,1, true);
			}
			else {
			//User is not an active period admin check the acl		
			hasAccess(accessToken, resourceId, labelId, 1,
			resourceAlias);
			}
			// getResourceByLabel returns a table with "summary" and "version", which
			// createResourceDetailVO reads.
			Hashtable ht = rm.getResourceByLabel(resourceId, resourceAlias);
			ProfileManager pm = new ProfileManager(accessToken);
			return createResourceDetailVO(pm, rm, ht);
			
		}
		catch (LabelNotFoundException e) {
			// A missing label passes unlogged; other failures are logged.
			throw e;
		}
		catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
		catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}

	
	
	public ResourceVersionSummaryVO getResourceWithLabels(
		AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId)
		throws InvalidAccessTokenException, ResourceNotFoundException, 
		RepositoryServiceException {
		// Only the token is checked; no access check is made on the resource.
		if (resourceId == null) throw new InvalidArgumentException("ResourceId = NULL");
		checkAccessToken(token);

		ResourceManager rm = null;
		try {
			rm = new ResourceManager(token);
			// A missing resource passes unlogged; other failures are logged.
			return rm.getResourceWithLabels(resourceId);
		}
		catch (ResourceNotFoundException e1) {throw e1;}
		catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(token).error("RepositoryService Error!", e);
			throw e;
		}
		catch (Exception e) {
			LoggerFactory.getLogger(token).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}

	
	public ArrayList getAccessibleChildrenByLabel(
		AuroraAccessToken token,
		com.prilaro.aurora.common.objectid.ResourceId folderId, LabelId labelId)
		throws InvalidAccessTokenException,
		SnapshotNotFoundException,
		RepositoryServiceException {
		// Both ids are required, then the token is checked.
		if (folderId == null) throw new InvalidArgumentException("ResourceId = NULL");
		if (labelId == null) throw new InvalidArgumentException("LabelId = NULL");
		checkAccessToken(token);

		ResourceManager rm = null;
		
		ArrayList resourceSummaryVOs = new ArrayList();
		
		try {
			rm = new ResourceManager(token);
			String resourceAlias = rm.getResourceSnapshotName(labelId);
			// Access type 1 is checked through the overload that takes the snapshot name, before
			// the folder is read from that snapshot.
			hasAccess(token, folderId, 1, resourceAlias);
			
			ResourceSummaryVO tempSummary = rm.getResourceSummaryByLabel(folderId, resourceAlias);
			
			// A labelled resource that is not a folder yields an empty list rather than an error.
			if (tempSummary.getIsFolder() == false)
				return resourceSummaryVOs;
			
			// Children are read from the same snapshot alias used for the access check.
			return rm.getAccessibleChildrenByLabel(folderId, resourceAlias);
		}
		catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(token).error("RepositoryService Error!", e);
			throw e;
		}
		catch (InvalidAccessTokenException e) {
			throw e;
		}
		catch (SnapshotNotFoundException e) {
			LoggerFactory.getLogger(token).error("RepositoryService Error!", e);
			throw e;
		}
		catch (Exception e) {
			LoggerFactory.getLogger(token).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}

	
	private ResourceDetailVO createResourceDetailVO(ProfileManager pm, 
		ResourceManager rm, Hashtable ht) 
		throws InvalidAccessTokenException, RepositoryServiceException {
		try {
			// Bundles are read for the version in the table. Any failure, including a missing key,
			// is wrapped in RepositoryServiceException without logging.
			ResourceSummaryVO summary = (ResourceSummaryVO)ht.get("summary");
			ResourceVersionVO version = (ResourceVersionVO)ht.get("version");
			ArrayList bundles = pm.getProperties(summary.getResourceId(), 
												 version.getVersionId(),
												 summary.getAssetTypeId(),
												 null); 
			// Unlike the getDetail overloads, the detail's version id comes from the summary
			// rather than from the version object.
			return new ResourceDetailVO(
					summary.getVersionId(),
		            summary.getResourceId(), 
		            version.getModifiedDate(),
		            summary,
		            version,
		            bundles,
		            rm.getSetsOfResource(summary.getResourceId()));
		}
		catch (Exception e) {
			throw new RepositoryServiceException(e);
		}
	}

	
	

	 	/*
	 	 * ACL Methods
	 	 */
	public ResourceAclVO getACL(AuroraAccessToken accessToken, ActorId actorId,
		com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException,
		RepositoryServiceException {
		// Delegates with no label and no parent.
		return getACL(accessToken, actorId, null, null, resourceId);
	}


	public ResourceAclVO getACL(AuroraAccessToken accessToken, ActorId actorId,
		LabelId labelId, com.prilaro.aurora.common.objectid.ResourceId parentId,
		com.prilaro.aurora.common.objectid.ResourceId resourceId) throws
		InvalidAccessTokenException, RepositoryServiceException {

		// Actor and resource ids are required, then the token is checked.
		if (actorId == null)
			throw new InvalidArgumentException("ActorId = NULL");
		if (resourceId == null)
			throw new InvalidArgumentException("ResourceId = NULL");

		checkAccessToken(accessToken);

		AclManager am = null;
		try {
			am = new AclManager(accessToken);
			// The label and parent may be null and are passed unchanged, with false as the final
			// argument.
			return am.getACL(actorId, resourceId, labelId, parentId, false);
		}
		catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
		catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}


	public ArrayList getACLs(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws
					InvalidAccessTokenException, RepositoryServiceException {

		// Delegates with a null actor filter.
		return getACLs(accessToken, resourceId, null);
	}


	public ArrayList getACLs(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, String actorFilterText) throws
		InvalidAccessTokenException, RepositoryServiceException {

		// Only the resource id is required; actorFilterText may be null.
		if (resourceId == null)
			throw new InvalidArgumentException("ResourceId = NULL");
		checkAccessToken(accessToken);

		AclManager am = null;
		try {
			am = new AclManager(accessToken);

			// A read: failures are logged and passed on without setRollbackOnly.
			return am.getACLs(resourceId, actorFilterText);
		}
		catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
		catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}

	
	public ArrayList getACLs(AuroraAccessToken accessToken,
		AclListOptions options) throws InvalidAccessTokenException,
		RepositoryServiceException {

		// Only the options are required.
		if (options == null)
			throw new InvalidArgumentException("options = NULL");
		checkAccessToken(accessToken);

		AclManager am = null;
		try {
			am = new AclManager(accessToken);

			// These generic ACL list options are answered by AclManager.getFolderACLs.
			return am.getFolderACLs(options);
		}
		catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
		catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}

	
	public boolean canCreate (AuroraAccessToken accessToken, ResourceId parentFolderId,
		ResourceId intendedParentId, ContentTypeId childContentTypeId)
		throws InvalidAccessTokenException, RepositoryServiceException {
		// The intended parent and child content type are required; parentFolderId is converted
		// below without its own check.
		if (intendedParentId == null)
			throw new InvalidArgumentException ("IntendedParentId = NULL");
		
		if (childContentTypeId == null)
			throw new InvalidArgumentException ("ChildContentTypeId = NULL");
		
		checkAccessToken(accessToken);
		AclManager am = null;
		try {
			am = new AclManager(accessToken);
			// SDK ids are converted by copying their numeric id into new service-side id objects
			// rather than through ObjectIdMapper; the child content type's number is reused as an
			// AssetTypeId. The boolean result of assertAccess is returned.
			return am.assertAccess(
				new com.prilaro.aurora.common.objectid.ResourceId(parentFolderId.getId()),
				accessToken.getActorId(),
				null,
				2,
				true,
				2,
				new AssetTypeId(childContentTypeId.getId()),
				new com.prilaro.aurora.common.objectid.ResourceId(intendedParentId.getId()),
				false);
		}
		catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
		catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}		
	}

	
	public ArrayList getFolderACLs(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId scopeFolderId,
		FolderAclListOptions options) throws InvalidAccessTokenException, 
		RepositoryServiceException {
		
		// Only the scope folder is required; options are passed unchanged.
		if (scopeFolderId == null)
			throw new InvalidArgumentException ("ScopeFolderId = NULL");
		
		checkAccessToken(accessToken);
		AclManager am = null;
		try {
			am = new AclManager(accessToken);
			// A read: failures are logged and passed on without setRollbackOnly.
			return am.getFolderACLs(scopeFolderId, options);
		}
		catch (RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw e;
		}
		catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException(e);
		}
	}

    // Permissions

    public ResourceAclVO setPermissions(AuroraAccessToken accessToken,
                                        ResourceAclVO newAcl)
            throws InvalidAccessTokenException, AccessDeniedException,
                   InvalidPermissionException, ResourceAclNotFoundException,
                   RepositoryServiceException
    {
        // Only null is refused. No token check is made in this method; AclManager.setPermissions
        // does the work.
        if(newAcl == null)
            throw new InvalidArgumentException("ResourceAclVO = NULL");
        
        AclManager am=null;

        try
        {
            am = new AclManager(accessToken);
            // The three typed failures call setRollbackOnly and pass unlogged; other failures are
            // logged too.
            return am.setPermissions(newAcl);
        }
        catch(AccessDeniedException e)
        {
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


    public ArrayList setPermissions(AuroraAccessToken accessToken,
                                    ArrayList permissions)
            throws InvalidAccessTokenException, AccessDeniedException,
                   InvalidPermissionException, ResourceAclNotFoundException,
                   RepositoryServiceException
    {
        // The list must not be null; it is dereferenced without a check.
        ResourceAclVO permission= null;
        ArrayList newPermissions = new ArrayList();

        // Each ACL goes through the single overload. The first failure ends the loop after that
        // overload has called setRollbackOnly.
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
        ArrayList newPermissions = null;
        // Additions run before removals. Either list may be null, and when permissions is null the
        // result is null even if removals were applied.
        if (permissions != null) {
            newPermissions = setPermissions(accessToken,permissions);
        }
        if (removed != null)
        {
            removePermissions(accessToken, removed);
        }
        return newPermissions;
    }


    public boolean checkACL(AuroraAccessToken accessToken,
                            ResourceAclVO acl)
            throws InvalidAccessTokenException, AccessDeniedException,
                   RepositoryServiceException
    {
        // Only null is refused; no token check is made here.
        boolean found = false;

        if(acl == null)
            throw new InvalidArgumentException("ResourceAclVO = NULL");

        AclManager am=null;

        try
        {
            am = new AclManager(accessToken);
            // Although it only checks, every failure calls setRollbackOnly.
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


    public void removePermissions(AuroraAccessToken accessToken,
                                  ResourceAclVO acl)
            throws InvalidAccessTokenException, AccessDeniedException,
                   RepositoryServiceException
    {

        // Only null is refused; no token check is made here.
        if(acl == null)
            throw new InvalidArgumentException("ResourceAclVO = NULL");

        AclManager am=null;

        try
        {
            am = new AclManager(accessToken);
            // Every failure calls setRollbackOnly; access denials pass unlogged.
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
        // The list must not be null. Removals run one at a time through the single overload, and
        // the first failure ends the loop.
        ResourceAclVO permission= null;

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
        // The token is checked, but there is no null check, no logging and no wrapping; exceptions
        // from AclManager reach the caller as they are.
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
        // Only the resource id is required, then the token is checked.
        if(resourceId == null)
            throw new InvalidArgumentException("ResourceId = NULL");

        checkAccessToken(accessToken);

        LockManager lm=null;

        try
        {
            lm = new LockManager(accessToken);
            // type is passed unchanged. A missing lock passes as it is; every other exception,
            // including repository ones, is logged and wrapped once more.
            return lm.getLock(resourceId, type);
        }
        catch(LockNotFoundException e)
        {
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
        // Only the resource id is required, then the token is checked.
        if(resourceId == null)
            throw new InvalidArgumentException("ResourceId = NULL");

        checkAccessToken(accessToken);
        LockManager lm=null;

        try
        {
            lm = new LockManager(accessToken);
            // Every exception, including a missing resource, is logged and wrapped in
            // RepositoryServiceException.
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
        // Only null is refused.
        if(lockVO == null)
            throw new InvalidArgumentException("ResourceLockVO = NULL");

        // The lock type doubles as the access type for both checks, so requesting a type 2 lock
        // checks access type 2.
        int type = lockVO.getType();

        hasAccess(accessToken, lockVO.getResourceId(), type);
        isLocked(accessToken, lockVO.getResourceId(), type);

        LockManager lm=null;

        try
        {
            lm = new LockManager(accessToken);
            // A lock conflict calls setRollbackOnly and passes unlogged; anything else is logged
            // and wrapped.
            return lm.lock(lockVO);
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


    public ResourceLockVO lockTree(AuroraAccessToken accessToken,
                                   com.prilaro.aurora.common.objectid.SetId setId,
                                   ResourceLockVO lockVO,
                                   ArrayList includeAssetTypes)
            throws InvalidAccessTokenException, AccessDeniedException,
                   ResourceLockedException, ResourceNotFoundException,
                   IllegalOperationException, RepositoryServiceException
    {
        // Only null is refused.
        if(lockVO == null)
            throw new InvalidArgumentException("ResourceLockVO = NULL");

        // When the property allow.locking.read.access reads "true" in any letter case, access type
        // 1 is checked instead of the lock's own type. Any other value or an absent property keeps
        // the lock type. The lock check always uses the lock type.
        boolean checkForRead = new Boolean(
           RSEnv.getProperty("allow.locking.read.access", "false").toLowerCase()).booleanValue();
        int type = lockVO.getType();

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
            // The set and asset type filter select which resources of the tree receive the lock.
            return lm.lockTree(setId, lockVO, includeAssetTypes);
        }
        catch(AccessDeniedException e)
        {
            // Access, illegal-operation and lock failures call setRollbackOnly and pass unlogged;
            // the rest are logged and wrapped.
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

        // Only the resource id is required; access is checked at the lock type.
        if(resourceId == null)
            throw new InvalidArgumentException("ResourceId = NULL");

        hasAccess(accessToken, resourceId, type);

        LockManager lm=null;

        try
        {
            lm = new LockManager(accessToken);
            // Illegal-operation and access failures pass unlogged; everything else is logged and
            // wrapped, and all call setRollbackOnly.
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
        // Only the lock id is required; no access check is made in this method.
        if(lockId == null)
            throw new InvalidArgumentException("ResourceLockId = NULL");

        LockManager lm=null;
        ArrayList arrayList = null;

        try
        {
            lm = new LockManager(accessToken);
            // The list returned by LockManager.unlockTree is passed back as it is.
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

        // Both ids are required, and access type 2 is checked on the resource.
        if(setId == null)
            throw new InvalidArgumentException("SetId = NULL");
        if(resourceId == null)
            throw new InvalidArgumentException("ResourceId = NULL");

        hasAccess(accessToken, resourceId, 2);

        LockManager lm=null;

        try
        {
            lm = new LockManager(accessToken);
            // The boolean is passed unchanged. Access denials are logged, and everything else is
            // logged and wrapped; all call setRollbackOnly.
            lm.removeAllTreeLocks(setId ,resourceId, removeAllTreeLocks);
         }
        catch(AccessDeniedException e)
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



    public ResourceLockVO updateLock(AuroraAccessToken accessToken,
                                     ResourceLockVO lockVO)
            throws InvalidAccessTokenException, AccessDeniedException,
                   ResourceLockedException, ResourceNotFoundException,
                   LockNotFoundException, IllegalOperationException,
                   RepositoryServiceException
    {
        // Only null is refused.
        if(lockVO == null)
            throw new InvalidArgumentException("ResourceLockVO = NULL");

        // As in lock, the lock type is also the access type checked before the update.
        int type = lockVO.getType();

        hasAccess(accessToken, lockVO.getResourceId(), type);
        isLocked(accessToken, lockVO.getResourceId(), type);

        LockManager lm =null;

        try
        {
            lm = new LockManager(accessToken);
            // Only illegal-operation failures pass as they are; everything else is logged, wrapped
            // and calls setRollbackOnly.
            return lm.updateLock(lockVO);
        }
        catch(IllegalOperationException e)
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


    public QueryDefinition getQueryDefinition(AuroraAccessToken accessToken,
                                              QueryDefinitionId definitionId)
            throws QueryDefinitionNotFoundException, RepositoryServiceException
    {
        try
        {
            // No token check and no logging; any exception other than not-found is wrapped.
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
        try
        {
            // Every exception is wrapped without logging.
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
            // Options are passed unchanged; every exception is wrapped without logging.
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
        try
        {
            // A save: every failure calls setRollbackOnly, and nothing is logged.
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
            // Save first, then associate the saved id with the view. A failed association calls
            // setRollbackOnly after the definition has already been saved in this call.
            QueryDefinition savedDefinition =  sm.saveQueryDefinition(definition);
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
            // Every failure calls setRollbackOnly without logging.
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
            // The three typed failures pass as they are; all failures call setRollbackOnly.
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
            // Mirrors associateQueryDefinitionToProfileView, removing the link instead.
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
        // Only null criteria are refused; SearchManager checks the token.
        if(searchCriteria == null)
            throw new InvalidArgumentException("SearchCriteria = NULL");

        try
        {
            SearchManager sm = new SearchManager(accessToken);
            // Token and criteria errors pass unlogged. A SearchFailedException becomes a
            // RepositoryServiceException with the message "Search Failed.", and here it is not
            // logged, while advancedSearch and propertyValueSearch log it.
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
        // Only null criteria are refused.
        if(searchCriteria == null)
            throw new InvalidArgumentException("SearchCriteria = NULL");

        try
        {
            SearchManager sm = new SearchManager(accessToken);
            // The same handling as standardSearch, but the search overload for advanced criteria
            // runs and search failures are logged.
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
        // Both the criteria and the property definition are required.
        if(searchCriteria == null)
            throw new InvalidArgumentException("SearchCriteria = NULL");
        if(propertyDefId == null)
            throw new InvalidArgumentException("PropertyDefId = NULL");

        try
        {
            SearchManager sm = new SearchManager(accessToken);
            // Returns the values of one property across the matching resources, as SearchManager
            // produces them.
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


   public ArrayList enumerateMimeTypes(AuroraAccessToken accessToken)
     throws RepositoryServiceException {
   	 ResourceManager rm = null;

	 try {
        // Repository errors are logged and rethrown; other failures are wrapped with a fixed
        // message.
        rm = new ResourceManager(accessToken);
        return rm.getMimeTypes();
     } catch (RepositoryServiceException rse) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
        throw rse;
     } catch (Exception e) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
        throw new RepositoryServiceException("Failed to enumerate MimeTypes", e);
     }
   }


   public ArrayList enumerateFileExtensions(AuroraAccessToken accessToken)
		 throws RepositoryServiceException {
		ResourceManager rm = null;

		try {
			// The same pattern as enumerateMimeTypes, with its own message.
			rm = new ResourceManager(accessToken);
			return rm.getFileExtensions();
		} catch (RepositoryServiceException rse) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
			throw rse;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException("Failed to enumerate FileExtensions", e);
		}
   }


   public ArrayList enumerateContentTypes(AuroraAccessToken accessToken)
     throws RepositoryServiceException {
   	 ResourceManager rm = null;

	 try {
        // Lists all content types; failures are wrapped with a fixed message.
        rm = new ResourceManager(accessToken);
        return rm.getContentTypes();
     } catch (RepositoryServiceException rse) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
        throw rse;
     } catch (Exception e) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
        throw new RepositoryServiceException("Failed to enumerate contentTypes", e);
     }
   }


   public ArrayList enumerateContentTypes(AuroraAccessToken accessToken, AssetTypeId assetTypeId)
     throws RepositoryServiceException {
   	// The asset type is required; the list is limited to content types of that asset type.
   	if (assetTypeId == null) {
	   throw new InvalidArgumentException("AssetTypeId = NULL");
	}

	ResourceManager rm = null;

	try {
		rm = new ResourceManager(accessToken);
		return rm.getContentTypes(assetTypeId);
     } catch (RepositoryServiceException rse) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
        throw rse;
     } catch (Exception e) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
        throw new RepositoryServiceException("Failed to enumerate contentTypes", e);
     }
   }


   public ArrayList getResourcesOfAssetType(AuroraAccessToken accessToken, AssetTypeId assetTypeId)
     throws RepositoryServiceException {
   	// The asset type is required; failures are wrapped with a fixed message.
   	if(assetTypeId == null) {
	   throw new InvalidArgumentException("AssetTypeId = NULL");
	}

	ResourceManager rm = null;

	try {
		rm = new ResourceManager(accessToken);
		return rm.getResourcesOfAssetType(assetTypeId);
     } catch (RepositoryServiceException rse) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
        throw rse;
     } catch (Exception e) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
        throw new RepositoryServiceException("Failed to get resources of an asset type.", e);
     }
   }



   public int getCountOfResourcesOfAssetType(AuroraAccessToken accessToken, AssetTypeId assetTypeId)
     throws RepositoryServiceException {
   	// The asset type is required; this overload uses ResourceManager's count without the deleted
   	// flag.
   	if(assetTypeId == null) {
	   throw new InvalidArgumentException("AssetTypeId = NULL");
	}

	ResourceManager rm = null;

	try {
		rm = new ResourceManager(accessToken);
		return rm.getCountOfResourcesOfAssetType(assetTypeId);
     } catch (RepositoryServiceException rse) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
        throw rse;
     } catch (Exception e) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
        throw new RepositoryServiceException("Failed to get resources of an asset type.", e);
     }
   }



   public int getCountOfResourcesOfAssetType(AuroraAccessToken accessToken, AssetTypeId assetTypeId, boolean includeDeleted)
     throws RepositoryServiceException {
   	// The same as the two-argument overload, with includeDeleted passed through.
   	if(assetTypeId == null) {
	   throw new InvalidArgumentException("AssetTypeId = NULL");
	}

	ResourceManager rm = null;

	try {
		rm = new ResourceManager(accessToken);
		return rm.getCountOfResourcesOfAssetType(assetTypeId, includeDeleted);
     } catch (RepositoryServiceException rse) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
        throw rse;
     } catch (Exception e) {
        LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
        throw new RepositoryServiceException("Failed to get resources of an asset type.", e);
     }
   }


   public ContentTypeAssociationMap getContentTypeAssociations(AuroraAccessToken accessToken)
     throws RepositoryServiceException {
		ResourceManager rm = null;

		try {
			// Failures are logged and wrapped with a fixed message; no token or access check here.
			rm = new ResourceManager(accessToken);
			return rm.getContentTypeAssociations();
		} catch (RepositoryServiceException rse) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", rse);
			throw rse;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			throw new RepositoryServiceException("Failed to get contentType associations", e);
		}
   }


   public void setContentTypeAssociations(AuroraAccessToken accessToken,
				       ArrayList contentTypeAssociations)
	 throws InvalidRelationshipException,
	 RepositoryServiceException {

	ResourceManager rm = null;

       // The list is passed unchecked. Any failure other than InvalidRelationshipException is
       // logged and wrapped with a fixed message, and all failures call setRollbackOnly.
       try {
		rm = new ResourceManager(accessToken);
		rm.setContentTypeAssociations(contentTypeAssociations);
	} catch (InvalidRelationshipException ire) {
		setRollbackOnly();
		throw ire;
	} catch (Exception e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		setRollbackOnly();
		throw new RepositoryServiceException("Failed to add contentType associations",
							  e);
	}
   }


	public void reassignPrimaryAssociation(AuroraAccessToken accessToken,
										   SetId setId,
				                           ResourceId parentId, 
										   ResourceId childId)
     throws ResourceLockedException, AccessDeniedException, IllegalOperationException, InvalidRelationshipException, InvalidAccessTokenException, RepositoryServiceException {

	// Parent and child ids are required; setId is passed unchecked.
	if(parentId == null){
		throw new InvalidArgumentException("ParentId = NULL");
	}

	if(childId == null){
		throw new InvalidArgumentException("ChildId = NULL");
	}
    ResourceManager rm = null;

	try{
		rm = new ResourceManager(accessToken);
		// The four typed failures call setRollbackOnly and pass unlogged; everything else is
		// logged and wrapped.
		rm.reassignPrimaryAssociation(setId, parentId, childId);
	}catch(IllegalOperationException e){
		setRollbackOnly();
		throw e;
	}catch(ResourceLockedException e){
		setRollbackOnly();
		throw e;
	}catch(AccessDeniedException e){
		setRollbackOnly();
		throw e;
	}catch(InvalidRelationshipException e){
		setRollbackOnly();
		throw e;
	}catch(Exception e){
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		setRollbackOnly();
		throw new RepositoryServiceException(e);
	}
	}



   public ArrayList enumerateResourceTypes(AuroraAccessToken accessToken)
     throws RepositoryServiceException {
   	// There is no try here, so exceptions from ResourceManager reach the caller unlogged and
   	// unwrapped.
   	ResourceManager rm = new ResourceManager(accessToken);
	return rm.getResourceTypes();
   }


   public ArrayList enumerateBundleDefinitions(AuroraAccessToken accessToken)
     throws RepositoryServiceException {
   	try {
   		// Every exception is logged and wrapped.
   		ProfileManager pm = new ProfileManager(accessToken);
   		return pm.getAllBundleDefVOs();
	} catch (Exception e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		throw new RepositoryServiceException(e);
	}
   }


   public ArrayList enumerateBundleDefinitions(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId)
     throws RepositoryServiceException {
   	// Only the resource id is required.
   	if (resourceId == null)
	  throw new InvalidArgumentException("ResourceId = NULL");

	ResourceManager rm = null;

	try {
		rm = new ResourceManager(accessToken);
		// An empty id list returns a new empty list without creating a ProfileManager.
		ArrayList al = rm.getBundleDefIds(resourceId);
		if (al.size() == 0)
		  return new ArrayList();

		ProfileManager pm = new ProfileManager(accessToken);
		return pm.getBundleDefs(al);
	} catch (Exception e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		throw new RepositoryServiceException(e);
	}
   }


   public ArrayList enumerateBundleDefinitions(AuroraAccessToken accessToken,
					 ArrayList ids)
     throws RepositoryServiceException {

       ResourceManager rm = null;

	try {
		rm = new ResourceManager(accessToken);
		// The ids are resolved to bundle definition ids first; an empty result returns a new empty
		// list.
		ArrayList al = rm.getBundleDefIds(ids);

		if (al.size() == 0)
		  return new ArrayList();

		ProfileManager pm = new ProfileManager(accessToken);
		return pm.getBundleDefs(al);
	} catch (Exception e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		throw new RepositoryServiceException(e);
	}
   }


   public ArrayList enumerateBundleDefinitions(AuroraAccessToken accessToken,
					 ArrayList assetTypeIds,
					 ArrayList contentTypeIds)
     throws RepositoryServiceException {

	ResourceManager rm = null;

 	try {
 		rm = new ResourceManager(accessToken);

		// Ids from the asset types come first, then those from the content types not already
		// present, so the union keeps first-seen order without duplicates. For example, [a, b] and
		// [b, c] give [a, b, c].
		ArrayList al = rm.getBundleDefIds(assetTypeIds);

		ArrayList al2 = rm.getBundleDefIds(contentTypeIds);

		for (int i=0; i<al2.size(); i++)
		  if (!al.contains(al2.get(i)))
		  	al.add(al2.get(i));

		if (al.size() == 0)
		  return new ArrayList();

		ProfileManager pm = new ProfileManager(accessToken);
		return pm.getBundleDefs(al);
	} catch (Exception e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		throw new RepositoryServiceException(e);
	}
   }


   public ArrayList enumerateLabels(AuroraAccessToken accessToken)
     throws RepositoryServiceException {
   	return new ArrayList();
   }


   public ArrayList enumerateAssetTypes(AuroraAccessToken accessToken)
     throws RepositoryServiceException {
   	ResourceManager rm = new ResourceManager(accessToken);
   	// There is no try here, so failures propagate unwrapped.
   	return rm.getAssetTypes();
   }


   public ArrayList executeFilteredQuery(AuroraAccessToken accessToken,
				String voClassName,
				RepositoryFilter filter)
     throws FilteredQueryException,
	RepositoryServiceException {
   	try {
		ArrayList vos = new ArrayList();

		// The value-object class name must map to both a helper class and a persistent object
		// name; a missing mapping raises FilteredQueryException.
		String helperClassName = ValueObjectMapper.getHelperClass(voClassName);
		if (helperClassName == null)
		  throw new FilteredQueryException("No helper class available for this value object - " + voClassName);

		String poName = ValueObjectMapper.getPersistentObjectName(voClassName);
		if (poName == null)
		  throw new FilteredQueryException("No persistent object directly maps to this value object - " + voClassName);

		PersistenceManager pm = new PersistenceManager(12);
		// Rows of the mapped persistent object are queried with the filter and converted one by
		// one, keeping query order.
		ArrayList list = pm.queryFiltered(poName, filter);
		// The helper is loaded by class name and created with its no-argument constructor for each
		// call.
		ValueObjectHelper helper =
			(ValueObjectHelper)MiscUtil.loadClass(getClass(), helperClassName).newInstance();
		for (int i=0; i<list.size(); i++) {
			PersistentObject po = (PersistentObject)list.get(i);
			AbstractValueObject vo = helper.getValueObject(po);
			vos.add(vo);
		}
		return vos;
    } catch (FilteredQueryException e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		throw e;
    } catch (Exception e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		throw new RepositoryServiceException("Filtered Query failed.", e);
	}
   }


   public StorageServerVO createStorageServer(AuroraAccessToken accessToken, StorageServerVO storageServer) 
     throws InvalidAccessTokenException,
     AccessDeniedException,
     RepositoryServiceException {
	// Only null is refused.
	if (storageServer == null)
	  throw new InvalidArgumentException("StorageServerVO = NULL");

	try {
		StorageManager sm = new StorageManager(accessToken);
		// A write: failures are logged and call setRollbackOnly.
		return sm.createStorageServer(storageServer);
	} catch (RepositoryServiceException e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		setRollbackOnly();
		throw e;
	} catch (Exception e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		setRollbackOnly();
		throw new RepositoryServiceException (e);
	}
   }


   public StorageServerVO getStorageServer(AuroraAccessToken accessToken, StorageServerId storageServerId)
     throws InvalidAccessTokenException,
     RepositoryServiceException {
   	// Only the id is required; failures are logged and passed on.
   	if (storageServerId == null)
	  throw new InvalidArgumentException("StorageServerId = NULL");

	try {
		StorageManager sm = new StorageManager(accessToken);
		return sm.getStorageServerVO(storageServerId);
	} catch (RepositoryServiceException e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		throw e;
	} catch (Exception e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		throw new RepositoryServiceException (e);
	}
   }


   public StorageTypeVO getStorageType(AuroraAccessToken accessToken, String typeName)
     throws InvalidAccessTokenException,
     RepositoryServiceException {
   	// Only the type name is required.
   	if (typeName == null)
	  throw new InvalidArgumentException("StorageTypeName = NULL");

	try {
		StorageManager sm = new StorageManager(accessToken);
		return sm.getStorageType(typeName);
	} catch (RepositoryServiceException e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		throw e;
	} catch (Exception e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		throw new RepositoryServiceException (e);
	}
   }


   public void updateStorageServer(AuroraAccessToken accessToken,
				StorageServerVO vo)
     throws InvalidAccessTokenException,
     RepositoryServiceException {
	// Only null is refused; failures are logged and call setRollbackOnly.
	if (vo == null)
	  throw new InvalidArgumentException("StorageServerVO = NULL");

	try {
		StorageManager sm = new StorageManager(accessToken);
		sm.updateStorageServer(vo);
	} catch (RepositoryServiceException e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		setRollbackOnly();
		throw e;
	} catch (Exception e) {
		LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
		setRollbackOnly();
		throw new RepositoryServiceException (e);
	}
   }


	public void addHierarchyType(AuroraAccessToken accessToken,
								 HierarchyType hierarchyType)
		 throws RepositoryServiceException {

           // Only null is refused.
           if (hierarchyType == null)
	      throw new InvalidArgumentException("HierarchyType = NULL");

          ResourceManager rm = null;

	      try {
                rm = new ResourceManager(accessToken);
                // Every exception, including repository ones, is logged, wrapped once more and
                // calls setRollbackOnly.
                rm.createHierarchyType(hierarchyType);
            } catch (Exception e) {
                LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
                setRollbackOnly();
	            throw new RepositoryServiceException(e);
	     }
	}


	public List getHierarchyTypes(AuroraAccessToken accessToken)
		 throws RepositoryServiceException {
		try {
		   ResourceManager rm = new ResourceManager(accessToken);
		   // Failures are wrapped without logging.
		   return rm.getHierarchyTypes();
		} catch (Exception e) {
		   throw new RepositoryServiceException(e);
		}
	}


	public HierarchyType getHierarchyType(AuroraAccessToken accessToken,
										  String hierarchyTypeName)
		 throws ObjectNotFoundException,
			 RepositoryServiceException {
		try {
			ResourceManager rm = new ResourceManager(accessToken);
			// A missing hierarchy type passes as ObjectNotFoundException; everything else is
			// wrapped.
			return rm.getHierarchyType(hierarchyTypeName);
		} catch (ObjectNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new RepositoryServiceException(e);
		}
	}


	public List getHierarchyTypeRules(AuroraAccessToken accessToken,
									  String hierarchyTypeName)
		 throws ObjectNotFoundException,
			 RepositoryServiceException {
		try {
			ResourceManager rm = new ResourceManager(accessToken);
			// The same handling as getHierarchyType.
			return rm.getHierarchyTypeRules(hierarchyTypeName);
		} catch (ObjectNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new RepositoryServiceException(e);
		}
	}


	public int getNextCounter(AuroraAccessToken token, AssetTypeId assetTypeId)
					throws RepositoryServiceException
	{
		Log logger = LoggerFactory.getLogger(token);

		// A null asset type is logged and refused.
		if (assetTypeId == null) {
			logger.error("Asset type Id is null");
			throw new InvalidArgumentException("Asset Type Id = NULL");
		}

		// the counter sequence of an asset type is named after its id
		String sequenceName = "ATYPE_" + assetTypeId.getId() + "_" + "DYNSEQ";
		// For asset type id 42 the sequence name is "ATYPE_42_DYNSEQ". It is the single parameter
		// of the filter named "getNextCounter".
		StringParamFilter stringParamFilter = new StringParamFilter("getNextCounter", sequenceName);
		PersistenceManager persistenceManager = new PersistenceManager(12);
		ArrayList al = null;
		try
		{
			// Query failures are logged and wrapped.
			al = persistenceManager.queryFiltered("Int_", stringParamFilter);
		}
		catch(Exception exception)
		{
			logger.error("The following exception occurred: ", exception);
			throw new RepositoryServiceException(exception);
		}

		// Only the first row is read, and its value is returned as the counter.
		return ((Int_)al.get(0)).getValue();
	}


	public AssetTypeVO addAssetType(AuroraAccessToken accessToken, AssetTypeVO assettype)
		throws RepositoryServiceException {
			// Only null is refused before the description check.
			if (assettype == null)
	  		    throw new InvalidArgumentException("AssetTypeVO = NULL");
			/**
			 ** Reject the asset type if its description contains block B characters
			 **/

			String appendCharsDes = ValidationUtil.containsUnicodeExtensionBlockBChar(assettype.getDescription());
				
			// A non-empty result from containsUnicodeExtensionBlockBChar means the description
			// holds disallowed characters. They become the single parameter of error -15106,
			// raised before any manager is created.
			if (!appendCharsDes.isEmpty()) {
			List collection = new ArrayList(); 
			collection.add(appendCharsDes);
			throw new RepositoryServiceException(-15106, collection);
			}
            ResourceManager rm = null;

	      try {
                rm = new ResourceManager(accessToken);
                // Every failure is logged and calls setRollbackOnly.
                return rm.addAssetType(assettype);
            } catch ( RepositoryServiceException e) {
            	LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
                setRollbackOnly();
                throw e;
            }
	      catch (Exception e) {
                LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
                setRollbackOnly();
	            throw new RepositoryServiceException(e);

	      }


	}


	public void updateAssetType(AuroraAccessToken accessToken, AssetTypeVO assettype)
		throws RepositoryServiceException {
		if(assettype == null)
			throw new InvalidArgumentException("AssetTypeVO = NULL");
		/**
		 ** Reject the asset type if its description contains block B characters
		 **/

		String appendCharsDes = ValidationUtil.containsUnicodeExtensionBlockBChar(assettype.getDescription());
			
		// The same description check and error -15106 as addAssetType.
		if (!appendCharsDes.isEmpty()) {
		List collection = new ArrayList(); 
		collection.add(appendCharsDes);
		throw new RepositoryServiceException(-15106, collection);
		}
		ResourceManager rm = null;

		try {
			rm = new ResourceManager(accessToken);
			// Every failure is logged and calls setRollbackOnly.
			rm.updateAssetType(assettype);
		} catch ( RepositoryServiceException e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw e;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
			setRollbackOnly();
			throw new RepositoryServiceException(e);
		}
	}


    public void deleteAssetType(AuroraAccessToken accessToken, AssetTypeId id) throws ObjectInUseException,
            RepositoryServiceException {

        // Only the id is required.
        if (id == null) {
            throw new InvalidArgumentException("AssetTypeId = NULL");
        }

        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);
            // An asset type still in use passes unlogged; other failures are logged. All call
            // setRollbackOnly.
            rm.deleteAssetType(id);

        } catch (ObjectInUseException e) {
            setRollbackOnly();
            throw e;

        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;

        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }


    public void addContentType(AuroraAccessToken accessToken, ContentTypeVO contenttype)
            throws RepositoryServiceException, ContentTypeAlreadyExistException {

        // Only null is refused.
        if (contenttype == null) {
            throw new InvalidArgumentException("ContentTypeVO = NULL");
        }

        ResourceManager rm = null;
        try {

            rm = new ResourceManager(accessToken);
            // An existing content type passes without logging or setRollbackOnly, unlike the other
            // failures.
            rm.addContentType(contenttype);

        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        } catch (ContentTypeAlreadyExistException e){
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }


    public void updateContentType(AuroraAccessToken accessToken, ContentTypeVO contenttype)
            throws RepositoryServiceException {

        // Only null is refused.
        if (contenttype == null) {
            throw new InvalidArgumentException("ContentTypeVO = NULL");
        }

        ResourceManager rm = null;
        try {

            rm = new ResourceManager(accessToken);
            // Every failure is logged and calls setRollbackOnly.
            rm.updateContentType(contenttype);

        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;

        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }


    public void deleteContentType(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ContentTypeId id)
            throws RepositoryServiceException {
        // Only the id is required.
        if (id == null) {
            throw new InvalidArgumentException("ContentTypeId = NULL");
        }

        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);
            // Every failure is logged and calls setRollbackOnly.
            rm.deleteContentType(id);

        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }


    public void addBundleDefinition(AuroraAccessToken accessToken, BundleDefinitionVO bundleDefinitionVO)
            throws InvalidProfileException, BundleDefAlreadyExistsException, RepositoryServiceException {
        // Only null is refused before the character checks.
        if (bundleDefinitionVO == null) {
            throw new InvalidArgumentException("BundleDefinitionVO = NULL");
        }

        //Validate the bundle def name and description to prevent unicode extension block-B characters.
        String disallowedChars = ValidationUtil.containsUnicodeExtensionBlockBChar(bundleDefinitionVO.getName());
        // The name and then the description are checked for Unicode extension block-B characters.
        // The first one that contains any fails with -15106, carrying those characters as the
        // single parameter.
        if (!disallowedChars.isEmpty()) {
            List params = new ArrayList();
            params.add(disallowedChars);
            throw new RepositoryServiceException(-15106, params);
        }

        disallowedChars = ValidationUtil.containsUnicodeExtensionBlockBChar(bundleDefinitionVO.getDescription());
        if (!disallowedChars.isEmpty()) {
            List params = new ArrayList();
            params.add(disallowedChars);
            throw new RepositoryServiceException(-15106, params);
        }

        try {
            ProfileManager pm = new ProfileManager(accessToken);
            // Duplicate and invalid-profile failures pass unlogged; others are logged. All call
            // setRollbackOnly.
            pm.createBundleDefinition(bundleDefinitionVO);

        } catch (BundleDefAlreadyExistsException e) {
            setRollbackOnly();
            throw e;
        } catch (InvalidProfileException e) {
            setRollbackOnly();
            throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }


    public void updateBundleDefinition(AuroraAccessToken accessToken, BundleDefinitionVO bundleDefinitionVO)
            throws InvalidProfileException, ObjectInUseException,
            RepositoryServiceException {
        // The same null and character checks as addBundleDefinition.
        if (bundleDefinitionVO == null) {
            throw new InvalidArgumentException("BundleDefinitionVO = NULL");
        }

        //Validate the bundle def name and description to prevent unicode extension block-B characters.
        String disallowedChars = ValidationUtil.containsUnicodeExtensionBlockBChar(bundleDefinitionVO.getName());
        if (!disallowedChars.isEmpty()) {
            List params = new ArrayList();
            params.add(disallowedChars);
            throw new RepositoryServiceException(-15106, params);
        }

        disallowedChars = ValidationUtil.containsUnicodeExtensionBlockBChar(bundleDefinitionVO.getDescription());
        if (!disallowedChars.isEmpty()) {
            List params = new ArrayList();
            params.add(disallowedChars);
            throw new RepositoryServiceException(-15106, params);
        }

        try {
            ProfileManager pm = new ProfileManager(accessToken);
            // In-use and invalid-profile failures pass unlogged; every other failure is logged and
            // wrapped. All call setRollbackOnly.
            pm.updateBundleDefinition(bundleDefinitionVO);

        } catch (ObjectInUseException e) {
            setRollbackOnly();
            throw e;
        } catch (InvalidProfileException e) {
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }


    public void updatePropertyDefinitions(AuroraAccessToken accessToken, PropertyDefinitionVO... propertyDefinitions)
            throws InvalidProfileException, ObjectInUseException,
            RepositoryServiceException {
        try {
            ProfileManager pm = new ProfileManager(accessToken);
            // The varargs array is passed unchanged, so an empty call still reaches
            // ProfileManager.
            pm.updatePropertyDefinitions(propertyDefinitions);
        } catch (ObjectInUseException e) {
            setRollbackOnly();
            throw e;
        } catch (InvalidProfileException e) {
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }


    public void deleteBundleDefinition(AuroraAccessToken accessToken, BundleDefId bundleDefId)
            throws ObjectInUseException,
            RepositoryServiceException {
        // Only the id is required.
        if (bundleDefId == null) {
            throw new InvalidArgumentException("BundledDefId = NULL");
        }

        try {
            ProfileManager pm = new ProfileManager(accessToken);
            // An in-use definition passes unlogged; everything else is logged and wrapped.
            pm.removeBundleDefinition(bundleDefId);

        } catch (ObjectInUseException e) {
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }


    public boolean isObjectUsed(AuroraAccessToken accessToken, ObjectId objectId) throws RepositoryServiceException {
        // Only the id is required. No token check is made, and RSUtil answers from the id alone.
        if (objectId == null) {
            throw new InvalidArgumentException("ObjectId = NULL");
        }

        return RSUtil.isObjectUsed(objectId);
    }


    public boolean isObjectOperationValid(AuroraAccessToken accessToken, ObjectId objectId, int objectOperation)
            throws RepositoryServiceException {
        // Only the id is required; the operation code goes to RSUtil unchanged.
        if (objectId == null) {
            throw new InvalidArgumentException("ObjectId = NULL");
        }

        return RSUtil.isObjectOperationValid(objectId, objectOperation);
    }


    public ResourceRefVO addResourceReference(AuroraAccessToken accessToken, ResourceRefVO vo)
            throws InvalidArgumentException, RepositoryServiceException {
        // Only null is refused.
        if (vo == null) {
            throw new InvalidArgumentException("VO = NULL");
        }

        try {
            // The reference row is created directly through PersistenceManager with only
            // resourceId and refBy set. The returned VO carries the ids read back from the created
            // row.
            PersistenceManager pm = new PersistenceManager(12);
            HashMap hm = new HashMap();
            hm.put("resourceId", vo.getResourceId());
            hm.put("refBy", vo.getRefBy());

            ResourceRef_ ref = (ResourceRef_) pm.createObject("ResourceRef_", hm);
            return new ResourceRefVO(ref.getResourceRefId(), ref.getResourceId(), ref.getRefBy());

        } catch (Exception e) {
            // Every failure calls setRollbackOnly and is wrapped without logging.
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }


    public void deleteResourceReference(AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId refById) throws InvalidArgumentException,
            RepositoryServiceException {
        // Only the id is required.
        if (refById == null) {
            throw new InvalidArgumentException("RefById = NULL");
        }

        try {
            PersistenceManager pm = new PersistenceManager(12);
            Criteria c = new Criteria();
            // Every ResourceRef_ row whose refBy equals the id's number is deleted, with the
            // number given as a string.
            c.addCondition("refBy", "=", String.valueOf(refById.getId()));
            pm.deleteObjects("ResourceRef_", c);
        } catch (Exception e) {
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }


    public PurgeJobId purge(AuroraAccessToken accessToken, Date dateExpired) throws RepositoryServiceException,
            PurgeKickoffFailedException {

        // There is no exception handling here, so purge failures pass unlogged and without
        // setRollbackOnly.
        PurgeManager pm = new PurgeManager(accessToken);

        PurgeJobId jobId;
        // A null date runs the no-argument purge; otherwise the date is passed on.
        if (dateExpired == null) {
            jobId = pm.purge();

        } else {
            jobId = pm.purge(dateExpired);

        }

        return jobId;
    }


    public PurgeJobStatus getPurgeJobStatus(AuroraAccessToken accessToken, PurgeJobId jobId)
            throws RepositoryServiceException, PurgeJobNotFoundException, PurgeManagerException {

        // There is no handling here; ResourceManager is not involved, only PurgeManager.
        PurgeManager pm = new PurgeManager(accessToken);

        return pm.getPurgeJobStatus(jobId);
    }


    public PurgeJobLog getPurgeJobLog(AuroraAccessToken accessToken, PurgeJobId jobId)
            throws RepositoryServiceException, PurgeJobNotFoundException, PurgeManagerException {

        // Returns the job log as PurgeManager produces it.
        PurgeManager pm = new PurgeManager(accessToken);

        return pm.getPurgeJobLog(jobId);
    }


    private void checkAccessToken(AuroraAccessToken token) throws InvalidAccessTokenException {
        // A null token and one whose isValid returns false are treated alike.
        if (token == null || token.isValid() == false) {
            throw new InvalidAccessTokenException();
        }
    }


    private boolean hasAccess(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId,
            LabelId labelId, int accessType) throws InvalidAccessTokenException, AccessDeniedException,
            ResourceNotFoundException, RepositoryServiceException {

        // Every helper below starts with the token check, so a public method that calls one of
        // them gets that check too.
        checkAccessToken(token);

        // The final false goes to RSUtil.hasAccess, while the overloads taking an alias pass true.
        return RSUtil.hasAccess(token, resourceId, labelId, accessType, false);
    }


    private boolean hasAccess(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId,
            int accessType) throws InvalidAccessTokenException, AccessDeniedException, ResourceNotFoundException,
            RepositoryServiceException {

        checkAccessToken(token);

        // The plain form used by most methods: token check, then RSUtil.hasAccess with false.
        return RSUtil.hasAccess(token, resourceId, accessType, false);
    }


    private boolean hasAccess(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId,
            int accessType, String aliasName) throws InvalidAccessTokenException, AccessDeniedException,
            ResourceNotFoundException, RepositoryServiceException {

        // Same as the plain overload except that true is passed to RSUtil.hasAccess.
        checkAccessToken(token);

        return RSUtil.hasAccess(token, resourceId, accessType, true);
    }


    private boolean hasAccess(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId,
            LabelId labelId, int accessType, String aliasName) throws InvalidAccessTokenException,
            AccessDeniedException, ResourceNotFoundException, RepositoryServiceException {

        // As above, with the label mapped through ObjectIdMapper before the RSUtil call.
        checkAccessToken(token);

        return RSUtil.hasAccess(token, resourceId, ObjectIdMapper.getVOLabelId(labelId), accessType, true);
    }


    private boolean hasFolderAccess(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId,
            LabelId labelId, int accessType) throws InvalidAccessTokenException, AccessDeniedException,
            ResourceNotFoundException, RepositoryServiceException {

        // Used for new resources, whose check goes through the folder rather than the resource.
        checkAccessToken(token);

        return RSUtil.hasFolderAccess(token, resourceId, labelId, accessType, false);
    }


    private boolean isLocked(AuroraAccessToken token, com.prilaro.aurora.common.objectid.ResourceId resourceId,
            int accessType) throws InvalidAccessTokenException, ResourceLockedException, RepositoryServiceException {
        // The token is checked before the lock test.
        checkAccessToken(token);

        // RSUtil.assertLocked signals a lock by throwing ResourceLockedException; when it returns,
        // this method returns false.
        RSUtil.assertLocked(token, resourceId, accessType);
        return false;
    }


    private void extractContentProperties(AuroraAccessToken token, ResourceSummaryVO summary, VersionId versionId)
            throws RepositoryServiceException {

        // Null inputs return quietly. Nothing happens unless the content-handling registry flag is
        // true, the same flag notify checks.
        if (summary == null || versionId == null) {
            return;
        }
        //Check if content handling is enabled.
        boolean contentHandlingEnabledStatus = AuroraRegistry.getBooleanValue(
                "/OpenPages/Platform/Repository/Resource/Content Handling/Enabled",
                false);
        if (!contentHandlingEnabledStatus) {
            return;
        }
        // Every failure in this block, from a missing row to a handler or conversion error, is
        // swallowed, so _checkin never fails because of extraction.
        try {

            StorageManager sm = new StorageManager(token);
            // The location is requested read-only for the version just checked in.
            Location location = sm.getStorageLocation(versionId, false);

            //Lets get the handler class
            PersistenceManager prsmgr = new PersistenceManager(12);
            // The content type row supplies both the handler class and the bundle definition used
            // below.
            ContentType_ contentType = (ContentType_) prsmgr.getObject("ContentType_", summary.getContentTypeId());
            String handlerClass = contentType.getHandlerClass();
            BundleDefId bundleDefId = contentType.getBundleDefId();

            // A content type without a bundle definition ends extraction before any handler runs.
            if (bundleDefId == null) {
                return;
            }
            //	Now lets get the bundle definition associated with this content type.
            ProfileManager pm = new ProfileManager(token);
            ArrayList defIdAL = new ArrayList();
            defIdAL.add(bundleDefId);
            // Only the first definition returned for the single id is used.
            BundleDefinitionVO bundleDefVO = (BundleDefinitionVO) pm.getBundleDefs(defIdAL).get(0);
            ArrayList propNameList = new ArrayList();
            ArrayList reqPropNameList = new ArrayList();
            ArrayList propDefs = bundleDefVO.getPropertyDefs();
            HashMap hmPropDefs = new HashMap();

            // One pass over the definition's properties gathers all names for the handler, the
            // required names, and a name-to-definition map used when values are stored.
            for (int i = 0; i < propDefs.size(); i++) {
                PropertyDefinitionVO pvo = (PropertyDefinitionVO) propDefs.get(i);
                String pName = pvo.getName();

                propNameList.add(pName);

                //Only required properties should be checked
                if (pvo.getIsRequired()) {
                    reqPropNameList.add(pName);
                }
                hmPropDefs.put(pName, pvo);
            }

            //Let's now get the content properties
            HashMap extractedProps = new HashMap();
            // Without a handler class the extracted map stays empty and nothing is written.
            if (handlerClass != null) {
                try {
                    AbstractContentHandler contentHandler =
                            (AbstractContentHandler) MiscUtil.loadClass(this.getClass(), handlerClass).newInstance();
                    // The handler receives the storage location and the list of property names to
                    // extract.
                    extractedProps = contentHandler.extract(location, propNameList);

                } catch (Throwable t) {
                    //Ignore
                }
            }

            // Now lets check if all the required properties have a value associated with them.
            ArrayList propsNotPresent = new ArrayList();
            for (int i = 0; i < reqPropNameList.size(); i++) {
                if (!extractedProps.containsKey(reqPropNameList.get(i))) {
                    propsNotPresent.add(reqPropNameList.get(i));
                }
            }

            if (propsNotPresent.size() > 0) {
                // Missing required properties are tolerated; no exception is thrown.
            }

            if (extractedProps.keySet().size() > 0) {
                //Since extracted properties are there let us retrieve the bundles associated with this resource and if
                //the bundle is not there create the new bundle and if it is there then add the properties to bundle
                //and update it.

                ArrayList bundles = pm.getProperties(summary.getResourceId(), summary.getVersionId(),
                        summary.getAssetTypeId(), null);

                // The resource's current bundle for this definition is searched. If several match
                // the last one wins, and if none does a new bundle is built with a null id and the
                // current time for both dates.
                ResourceBundleVO bundle = null;
                for (int i = 0; i < bundles.size(); i++) {
                    ResourceBundleVO rbvo = (ResourceBundleVO) bundles.get(i);
                    BundleDefinitionVO defn = rbvo.getDefinition();

                    if (defn.getBundleDefId().equals(bundleDefId)) {
                        bundle = rbvo;
                    }
                }

                if (bundle == null) {
                    bundle = new ResourceBundleVO(null, new Date(), new Date(), bundleDefVO.getName(), null,
                            summary.getResourceId(), summary.getVersionId(), bundleDefVO);
                }

                // A bundle without properties starts from an empty list, so extracted values can
                // be appended.
                ArrayList propVOs = bundle.getProperties();
                if (propVOs == null) {
                    propVOs = new ArrayList();
                }
                // Existing values are indexed by their definition object, so a property whose
                // definition equals the extracted one is updated in place.
                HashMap hmPropVOs = new HashMap();
                for (int j = 0; j < propVOs.size(); j++) {
                    ResourcePropertyVO p = (ResourcePropertyVO) propVOs.get(j);
                    hmPropVOs.put(p.getDefinition(), p);
                }

                ResourcePropertyHelper propHelper = new ResourcePropertyHelper();
                Iterator it = extractedProps.keySet().iterator();
                while (it.hasNext()) {
                    String name = (String) it.next();
                    PropertyDefinitionVO pDefVO = (PropertyDefinitionVO) hmPropDefs.get(name);
                    // Each extracted string is converted according to the data type id of its
                    // definition.
                    Object value = ResourcePropertyHelper.getObjectValue(pDefVO.getDataTypeId().intValue(), (String) extractedProps.get(name));
                    ResourcePropertyVO pvo = (ResourcePropertyVO) hmPropVOs.get(pDefVO);
                    // A property without a value gets a new VO appended; an existing one has its
                    // value overwritten by the extracted one.
                    if (pvo == null) {
                        //So this property doesn't have a value. Create a new vo.
                        pvo = ResourceBundleHelper.createPropertyVO(null, new Date(), new Date(), name, value, null, pDefVO);
                        propVOs.add(pvo);
                    } else {
                        // if it does have a value overwrite the value with the value extracted by the content handler.
                        pvo.setValue(value);
                    }
                }
                //And lastly set the bundle vo with the properties collection and then set the properties to the resource.
                bundle.setProperties(propVOs);
                // The bundle is written back for the summary's version id, which _checkin has just
                // produced.
                pm.setProperties(summary.getResourceId(), summary.getVersionId(), summary.getAssetTypeId(), bundle, null);
            }
        } catch (PersistentObjectNotFoundException e) {

        } catch (Exception e1) {

            //  Ignore error.

        }
    }

    public DatabaseInfo getDatabaseInfo(AuroraAccessToken accessToken)
            throws InvalidAccessTokenException, RepositoryServiceException {
        PersistenceManager pm = null;

        try {
            // Failures are logged and wrapped with a fixed message.
            pm = new PersistenceManager(12);

            return pm.getDatabaseInfo();
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            throw new RepositoryServiceException("Failed to retrieve database information.", e);
        }
    }


    public List getComputationHandlers(AuroraAccessToken accessToken) throws RepositoryServiceException {
        try {
            // Failures are wrapped without logging.
            ProfileManager pm = new ProfileManager(accessToken);
            return pm.getAllComputationHandlers();
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }


    public List getDependencyList(AuroraAccessToken accessToken) throws RepositoryServiceException {
        try {
            ProfileManager pm = new ProfileManager(accessToken);
            // Failures are wrapped without logging.
            return pm.getDependencyList();
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }


    public Dependency addDependency(AuroraAccessToken accessToken, Dependency dependency, Boolean assertCircularDependecy)
            throws RepositoryServiceException {
        try {
            ProfileManager pm = new ProfileManager(accessToken);
            // The circular-dependency flag is passed unchanged.
            return pm.addDependency(dependency, assertCircularDependecy);
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }

    }


    public Dependency updateDependency(AuroraAccessToken accessToken, Dependency dependency, Boolean assertCircularDependecy)
            throws RepositoryServiceException, DependencyNotFoundException {
        try {
            ProfileManager pm = new ProfileManager(accessToken);
            // A missing dependency row becomes DependencyNotFoundException with code -1450 and the
            // dependency's id as its argument.
            return pm.updateDependency(dependency, assertCircularDependecy);
        } catch (PersistentObjectNotFoundException e) {
            throw new DependencyNotFoundException(accessToken, -1450, new ArgumentList(dependency.getDependencyId()));
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }


    public void deleteDependency(AuroraAccessToken accessToken, DependencyId dependencyId) throws RepositoryServiceException,
            DependencyNotFoundException {
        try {
            ProfileManager pm = new ProfileManager(accessToken);
            // A missing row becomes the same -1450 failure with the given id.
            pm.deleteDependency(dependencyId);
        } catch (PersistentObjectNotFoundException e) {
            throw new DependencyNotFoundException(accessToken, -1450, new ArgumentList(dependencyId));
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }


    public static List<ContentType> getAssociatedContentTypes(AuroraAccessToken accessToken, BundleTypeId bTypeId)
            throws RepositoryServiceException {
        try {
            // This method is static, unlike the others, but it still builds a ProfileManager from
            // the token.
            ProfileManager pm = new ProfileManager(accessToken);
            return pm.getAssociatedContentTypes(bTypeId);
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }

    }


    public List<ContentTypeAssociationPath> getContentTypeAssociationPaths(AuroraAccessToken token, HierarchyTypeId hierTypeId,
            ContentTypeId startContentTypeId, ContentTypeId endContentTypeId, int relationType, boolean isTopDown)
            throws ContentTypeAssociationPathNotFoundException, RepositoryServiceException {

        try {
            ResourceManager rm = new ResourceManager(token);

            // A missing path passes as it is; other failures are wrapped.
            return rm.getContentTypeAssociationPaths(hierTypeId, startContentTypeId, endContentTypeId, relationType, isTopDown);
        } catch (ContentTypeAssociationPathNotFoundException ctpnfe) {
            throw ctpnfe;
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }


    public boolean isSystemGeneratedFolder(AuroraAccessToken token,
            com.prilaro.aurora.common.objectid.ResourceId folderId) throws ResourceNotFoundException,
            RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(token);
            // A missing folder passes as it is; other failures are wrapped.
            return rm.isSystemGeneratedFolder(folderId);
        } catch (ResourceNotFoundException rnfe) {
            throw rnfe;
        } catch (Exception rnfe) {
            throw new RepositoryServiceException(rnfe);
        }
    }


    public List<ContentType> getRelatedContentTypes(AuroraAccessToken token, HierarchyTypeId hierTypeId,
            ContentTypeId startContentTypeId, int relationType, boolean isTopDown) throws RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(token);
            // Every failure is wrapped without logging.
            return rm.getRelatedContentTypes(hierTypeId, startContentTypeId, relationType, isTopDown);
        } catch (Exception rnfe) {
            throw new RepositoryServiceException(rnfe);
        }

    }


    public List<ContentType> getAccessibleContentTypes(AuroraAccessToken token) throws RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(token);
            // Every failure is wrapped without logging.
            return rm.getAccessibleContentTypes();

        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }


    public ResourceSummary getValidFolderInPath(AuroraAccessToken token, String scopeByPath, String searchPath)
            throws RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(token);
            // Both path strings are passed unchanged.
            return rm.getValidFolderInPath(scopeByPath, searchPath);
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }


    public ArchiveSession createArchiveSession(AuroraAccessToken token, ArchiveSession archiveSession)
            throws RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(token);
            // Every failure calls setRollbackOnly and is wrapped without logging.
            return rm.createArchiveSession(archiveSession);
        } catch (Exception e) {
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }


    public void terminateArchiveSession(AuroraAccessToken token, ArchiveSessionId archiveSessionId, String status)
            throws ObjectNotFoundException, RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(token);
            // A missing session calls setRollbackOnly and passes as it is.
            rm.terminateArchiveSession(archiveSessionId, status);
        } catch (ObjectNotFoundException oe) {
            setRollbackOnly();
            throw oe;
        } catch (Exception e) {
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }


    public ArchiveSession getArchiveSession(AuroraAccessToken token, ArchiveSessionId archiveSessionId)
            throws ObjectNotFoundException, RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(token);
            // A read: failures are passed on without setRollbackOnly.
            return rm.getArchiveSession(archiveSessionId);
        } catch (ObjectNotFoundException oe) {
            throw oe;
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }


    public ArchiveSession getArchiveSession(AuroraAccessToken token, String archiveSessionName) throws ObjectNotFoundException,
            RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(token);
            // Looks the session up by name.
            return rm.getArchiveSession(archiveSessionName);
        } catch (ObjectNotFoundException oe) {
            throw oe;
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }


    public List<ArchiveSession> getArchiveSessions(AuroraAccessToken token, ArchiveOptions options)
            throws RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(token);
            // Options are passed unchanged; failures are wrapped.
            return rm.getArchiveSessions(options);
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }


    public ArchiveResult archiveVersion(AuroraAccessToken token, ArchiveSessionId archiveSessionId,
            com.prilaro.sdk.repository.VersionId versionId, boolean restore) throws ObjectNotFoundException,
            ResourceVersionNotFoundException, RepositoryServiceException {

        try {
            ResourceManager rm = new ResourceManager(token);
            // restore is passed unchanged; every failure calls setRollbackOnly.
            return rm.archiveVersion(archiveSessionId, versionId, restore);
        } catch (ObjectNotFoundException oe) {
            setRollbackOnly();
            throw oe;
        } catch (ResourceVersionNotFoundException ve) {
            setRollbackOnly();
            throw ve;
        } catch (Exception e) {
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }


    public VersionStatus getVersionArchiveStatus(AuroraAccessToken token, com.prilaro.sdk.repository.VersionId versionId)
            throws ResourceVersionNotFoundException, RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(token);
            // A missing version calls setRollbackOnly before being rethrown; other failures are
            // only wrapped.
            return rm.getVersionArchiveStatus(versionId);
        } catch (ResourceVersionNotFoundException ve) {
            setRollbackOnly();
            throw ve;
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }


    public String getLargeTextValue(AuroraAccessToken accessToken, LargeTextPropertyId largeTextPropertyId)
            throws RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(accessToken);
            // A bad argument passes unlogged; other failures are logged.
            return rm.getLargeTextValue(largeTextPropertyId);
        } catch (InvalidArgumentException e) {
            throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("getLargeTextValue error: ", e);
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("getLargeTextValue error: ", e);
            throw new RepositoryServiceException(e);
        }
    }


    public EnumTypeVO getEnumMetadataValue(AuroraAccessToken accessToken, EnumTypeId enumTypeId) throws RepositoryServiceException {

        try {
            ProfileManager pm = new ProfileManager(accessToken);
            // Failures are logged and wrapped.
            return pm.getEnumMetadataValue(enumTypeId);
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("getEnumMetadataValue error: ", e);
            throw new RepositoryServiceException(e);
        }
    }


    /**
     * Returns the orphan status of the resource; checkIndirect selects whether
     * parents are examined beyond the direct ones.
     */
    public int getIsOrphan(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resId,
            boolean checkIndirect, LabelId reportingPeriodId)
            throws RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(accessToken);
            // A repository error passes as it is; others are wrapped.
            return rm.getIsOrphan(resId, checkIndirect, reportingPeriodId);
        } catch (RepositoryServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }


    public Map<ContentTypeId, ContentTypeMaxAcl> getMaxAclsForTypes(AuroraAccessToken accessToken,
                                                                    com.prilaro.sdk.security.ActorId actorId,
                                                                    List<ContentTypeId> contentTypeIds,
                                                                    boolean checkRoleBasedSecurity,
                                                                    boolean checkCustomSecurity,
                                                                    List<ContentTypeId> contentTypeIdsWithCustomSecurity,
                                                                    Integer accessThreshold) throws RepositoryServiceException
    {
        // Role-based and custom ACL results are gathered separately and merged by
        // mergeMaxAclLists. With both flags false, an empty map is returned.
        Map<ContentTypeId, ContentTypeMaxAcl> results = null;
        // Timings of each phase and of the whole call go to the debug logger.
        long getMaxAclsForTypesStart = System.currentTimeMillis();
        try
        {
            AclManager am = new AclManager(accessToken);
            //call role based security
            if (checkRoleBasedSecurity)
            {
                long rbsStart = System.currentTimeMillis();
                // true selects the role-based lookup for all requested types.
                results = am.getMaxAclsForTypes(actorId, contentTypeIds, true);
                long rbsEnd = System.currentTimeMillis();
                debug(accessToken, "AS}RepositoryServiceManager.getMaxAclsForTypes.RBS}" + (rbsEnd - rbsStart));
            }
            //call ACL security
            if (checkCustomSecurity)
            {
                long fbsStart = System.currentTimeMillis();
                // Custom security is looked up for the narrower list when one is given, otherwise
                // for all requested types.
                if (contentTypeIdsWithCustomSecurity != null)
                {
                    Map<ContentTypeId, ContentTypeMaxAcl> temp = am.getMaxAclsForTypes(actorId, contentTypeIdsWithCustomSecurity, false);
                    results = mergeMaxAclLists(results, temp);
                }
                else
                {
                    Map<ContentTypeId, ContentTypeMaxAcl> temp = am.getMaxAclsForTypes(actorId, contentTypeIds, false);
                    results = mergeMaxAclLists(results, temp);
                }
                long fbsEnd = System.currentTimeMillis();
                debug(accessToken, "AS}RepositoryServiceManager.getMaxAclsForTypes.FBS+merge}" + (fbsEnd - fbsStart));
            }
        }
        catch (RepositoryServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new RepositoryServiceException(e);
        }
        finally
        {
            // The total time is logged in finally, so it is recorded even when the call fails.
            long getMaxAclsForTypesEnd = System.currentTimeMillis();            
            debug(accessToken, "AS}RepositoryServiceManager.getMaxAclsForTypes}" + (getMaxAclsForTypesEnd - getMaxAclsForTypesStart));            
        }
        if (results == null)
        {
                // A null result, whether from both flags being false or from the manager, becomes
                // an immutable empty map.
                results = Collections.emptyMap();
        }
        return results;
    }


    /**         
     * Tries to check the current status of both lists, and if any content type has definition in both lists, a final list is created with the higher ACL of both. If not, final list is made up of all items from currentList and all items included in temporaryList that aren't in currentList
     */
    private Map<ContentTypeId, ContentTypeMaxAcl> mergeMaxAclLists(Map<ContentTypeId, ContentTypeMaxAcl> currentList, Map<ContentTypeId, ContentTypeMaxAcl> temporaryList)
    {
        // When both maps exist, the current map is changed in place and returned. A null side
        // yields the other map, and both null yields null.
        Map<ContentTypeId, ContentTypeMaxAcl> finalList;

        if (currentList == null)
        {
            finalList = temporaryList;
        }
        else if (temporaryList == null)
        {
            finalList = currentList;
        }
        else
        {
            finalList = currentList;
            for (ContentTypeMaxAcl temporaryAcl : temporaryList.values())
            {
                // Entries are keyed by the content type id the ACL carries, not by the temporary
                // map's key.
                ContentTypeId tempContentType = temporaryAcl.getContentTypeId();
                if (finalList.containsKey(tempContentType))
                {
                    ContentTypeMaxAcl currentAcl = finalList.get(tempContentType);
                    // Strictly greater wins, so on equal masks the current entry stays. Merging
                    // current {A: 3} with {A: 5, B: 1} gives {A: 5, B: 1}; with {A: 3} on both
                    // sides A keeps the current entry.
                    if (temporaryAcl.getMaxAclMask() > currentAcl.getMaxAclMask())
                    {
                        finalList.put(tempContentType, temporaryAcl);
                    }
                }
                else
                {
                    finalList.put(tempContentType, temporaryAcl);
                }
            }
            
        }

        return finalList;
    }


    private void debug(AuroraAccessToken accessToken, String message)
    {
        // The logger is looked up by class name; the token is not used.
        LoggerFactory.getLogger(RepositoryServiceManager.class.getName()).debug(message);
    }


    public void checkinAttachment(AuroraAccessToken accessToken, VersionId versionId, InputStream attachment)
            throws RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(accessToken);
            // A repository error passes as it is; others are wrapped.
            rm.checkinAttachment(versionId, attachment);
        } catch (RepositoryServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }


    public File getAttachment(AuroraAccessToken accessToken, VersionId versionId) throws RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(accessToken);
            // Returns the File from ResourceManager; failures are wrapped.
            return rm.getAttachment(versionId);
        } catch (RepositoryServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }


    public Collection<AbstractSubResource> getSubResourcesFor(AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId resourceId)
            throws RepositoryServiceException, AccessDeniedException, ResourceNotFoundException, InvalidAccessTokenException,
            ResourceLockedException {

        // The id is required; access and lock are then checked at type 1.
        if (resourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        }
        hasAccess(accessToken, resourceId, 1);

        isLocked(accessToken, resourceId, 1);

        try {
            SubResourceManager srm = new SubResourceManager(accessToken);
            // Default SubResourceOptions are used.
            return srm.getSubResourcesFor(resourceId, new SubResourceOptions());
        } catch (RepositoryServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }


    public com.prilaro.aurora.common.objectid.ResourceId getPrimaryParentId(AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId resourceId) throws RepositoryServiceException {

        try {
            ResourceManager rm = null;
            rm = new ResourceManager(accessToken);
            // Access type 1 is checked on the parent, not on the resource passed in.
            com.prilaro.aurora.common.objectid.ResourceId parentId = rm.getPrimaryParentId(resourceId);
            hasAccess(accessToken, parentId, 1);
            return parentId;
        } catch (Exception e) {
            // A token, access or not-found failure yields null rather than an exception; anything
            // else is wrapped.
            if (e instanceof InvalidAccessTokenException || e instanceof AccessDeniedException
                    || e instanceof ResourceNotFoundException) {
                return null;
            } else {
                throw new RepositoryServiceException(e);
            }
        }
    }


	private void notify(AuroraAccessToken token, String type, ResourceSummaryVO summary) {

		// Nothing is published unless content handling is enabled in the registry.
		if (!AuroraRegistry.getBooleanValue(
				"/OpenPages/Platform/Repository/Resource/Content Handling/Enabled",
				false))
			return;

		try {
			AssetTypeVO atvo = AssetTypeCache.getAssetType(summary
					.getAssetTypeId());

			// Asset types whose type appears in RSEnv's exclusion list are skipped.
			if (atvo != null
					&& RSEnv.getAssetTypeExcludedFromContentHandling()
							.contains(atvo.getType()))
				return;

			// The topic name comes from the jms.topic.RepositoryTopic property and defaults to
			// "RepositoryTopic".
			TopicMessagePublisher publisher = new TopicMessagePublisher(
					RSEnv.getProperty("jms.topic.RepositoryTopic",
							"RepositoryTopic"));

			boolean isNewVersion = false;
			// isNewVersion is set only for an update of a multi-versionable resource; a new asset
			// always sends false.
			if (type.equals("UpdateAsset") && summary.getIsMultiVersionable()) {
				isNewVersion = true;
			}

			long fileType = 0;
			String mimeType = null;
			String fileExtn = null;
			ContentTypeVO ctvo = ContentTypeCache.getContentType(summary
					.getContentTypeId());
			
			// File type, MIME type and extension are filled only when the content type is set and
			// found in ContentTypeCache; otherwise they stay 0 and null.
			if (summary.getContentTypeId() != null && ctvo != null) {
				fileType = (summary.getContentTypeId() == null ? 0 : summary
						.getContentTypeId().getId());
				mimeType = ctvo.getMimeType();
				fileExtn = ContentTypeCache.getContentType(
						summary.getContentTypeId()).getFileExtension();
			}

			long contentType = 0;
			String ctName = null;
			// The message field named contentType carries the asset type's numeric id, and ctName
			// its name.
			if (summary.getAssetTypeId() != null && atvo != null) {

				contentType = summary.getAssetTypeId().getId();
				ctName = atvo.getName();
			}

			// The sender name in the message comes from the token.
			RepositoryMessage message = new RepositoryMessage(type,
					summary.getResourceId(), summary.getVersionId(), summary
							.getResourceTypeId(), summary
							.getSubResourceTypeId(), summary.getName(),
					summary.getFullPath(), fileType, mimeType, fileExtn,
					contentType, ctName, summary.getCreator(), summary.getModifiedById(),
					token.getName(),isNewVersion);

			// The message is published under its event type and the JMS resources are closed. Any
			// exception is caught and ignored, so a failed notification never fails the check-in.
			publisher.publishMessage(message, type);
			publisher.closeJMSResources();
		} catch (Exception e) {
		}
	}
}
