package com.prilaro.aurora.clientapi.asset;

import com.prilaro.aurora.clientapi.AbstractClient;
import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.AuroraSessionException;
import com.prilaro.aurora.clientapi.common.AssetLocation;
import com.prilaro.aurora.clientapi.common.AssetLocationImpl;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.CWTransaction;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.BundleDefTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResourceTypeId;
import com.prilaro.aurora.common.objectid.StorageServerId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.search.AdvancedSearchCriteria;
import com.prilaro.aurora.common.search.SearchCriteria;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.LabelVO;
import com.prilaro.aurora.common.valueobject.ListOptions;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceRefVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.common.valueobject.SearchResultsVO;
import com.prilaro.aurora.common.valueobject.StorageServerVO;
import com.prilaro.aurora.service.common.SharingViolationException;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.resource.CheckOutException;
import com.prilaro.aurora.service.repository.resource.CopyNotAllowedException;
import com.prilaro.aurora.service.repository.resource.ResourceAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.SetAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.SetNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.repository.security.InvalidPermissionException;
import com.prilaro.aurora.service.repository.security.ResourceAclNotFoundException;
import com.prilaro.aurora.service.repository.storage.Location;
import com.prilaro.sdk.admin.objectprofile.cache.ObjectProfileResourceAssociationCache;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.repository.FolderAclListOptions;
import com.prilaro.sdk.repository.LogOptions;
import com.prilaro.sdk.repository.NodeListOptions;
import com.prilaro.sdk.repository.ResourceLog;
import com.prilaro.sdk.repository.ResourceNode;
import com.prilaro.sdk.repository.ResourceSet;
import com.prilaro.sdk.repository.SetId;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Client-side wrapper over the repository service. Each method forwards to getRepositoryService()
 * and turns service exceptions such as AccessDeniedException, ResourceLockedException and
 * ResourceNotFoundException into this package's client exceptions. Methods that change several
 * records open a CWTransaction. They commit on success, and on any exception they roll back before
 * rethrowing.
 */
public class AssetClientImpl extends AbstractClient implements AssetClient
{
 
	public AssetClientImpl(AuroraSession p_session) throws AuroraSessionException
	{
		super(p_session);
    	initializeCache();
	}
	static final String	      componentName	= "AssetClientImpl";
    static EventLogger        logger	    =
																        EventLogger
																	        .getInstance(
																	        		AssetClientImpl.class.getName(),
																	                componentName);

	

	/**
	 * When true, basicSearch and advancedSearch call the repository service. When false, they
	 * return six canned results from AssetClientHelper. Nothing in this class changes the flag.
	 */
	private static boolean USE_SERVICE = true;

	/**
	 * Copies a file to the specified folder. Will be copied with the same
	 * filename.
	 * 
	 * @param file
	 *     Id of the file in the repository to be copied.
	 * @param folderResourceId
	 *     Id of the folder to copy the file into.
	 * 
	 * @return File The copied file.
	 * @throws AccessException
	 * @throws LockException
	 * @throws FileExistsException
	 * @throws InvalidCopyException
	 * @throws Exception
	 */
	public ResourceSummaryVO copyFile(ResourceId file,
			ResourceId folderResourceId) throws AccessException,
			LockException, FileExistsException, Exception
	{
		if (file == null)
		{
			throw new IllegalArgumentException("source file is null");
		}
		if (folderResourceId == null)
		{
			throw new IllegalArgumentException("target folder is null");
		}
		try
		{
			return getRepositoryService().copyResource(file, folderResourceId,
					null, false);
		}
		catch (ResourceLockedException ade)
		{
			throw new LockException(ade);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		catch (ResourceAlreadyExistsException raee)
		{
			throw new FileExistsException(raee);
		}
		catch (CopyNotAllowedException cna)
		{
			throw new InvalidCopyException(cna);
		}
	}

	/**
	 * Move a file to the specified folder. Will be moved with the same filename.
	 * 
	 * @param file
	 *     Id of the file in the repository to be moved.
	 * @param folderResourceId
	 *     Id of the folder to move the file into.
	 * 
	 * @return File The moved file.
	 * @throws AccessException
	 * @throws LockException
	 * @throws FileExistsException
	 * @throws InUseException
	 * @throws Exception
	 */
	public ResourceSummaryVO move(ResourceId file, ResourceId folderResourceId)
			throws AccessException, LockException, FileExistsException,
			InUseException, Exception
	{
		if (file == null)
		{
			throw new IllegalArgumentException("source file is null");
		}
		if (folderResourceId == null)
		{
			throw new IllegalArgumentException("target folder is null");
		}
		try
		{
			return getRepositoryService().moveResource(file, folderResourceId,
					null, false);
		}
		catch (ResourceLockedException ade)
		{
			throw new LockException(ade);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		catch (SharingViolationException rce)
		{
			// Sharing violations are split by code. 53 and 52 become InUseException with their
			// message keys. 51 and any other code become LockException, so callers can treat an
			// unrecognised code as a lock.
			int ecode = rce.getExceptionCodeNumber();
			if (ecode == 53)
			{
				throw new InUseException(
						"asset.in.use.by.form.based.content.type",
						rce);
			}
			else if (ecode == 52)
			{
				throw new InUseException(
						"asset.in.use.by.job", rce);
			}
			else if (ecode == 51)
			{
				throw new LockException(rce);
			}
			else
			{
				// if we don't know the exception code, we will just throw a
				// LockException
				throw new LockException(rce);
			}
		}
		catch (ResourceAlreadyExistsException raee)
		{
			throw new FileExistsException(raee);
		}
	}

	/**
	 * Rename a file.
	 * 
	 * @param file
	 *     Id of the file in the repository to be renamed.
	 * @param name
	 *     New name.
	 * 
	 * @return File The moved file.
	 * @throws AccessException
	 * @throws LockException
	 * @throws FileExistsException
	 * @throws FolderExistsException
	 * @throws InUseException
	 * @throws Exception
	 */
	public ResourceSummaryVO rename(ResourceId file, String name)
			throws AccessException, LockException, FileExistsException,
			FolderExistsException, InUseException, Exception
	{
		if (file == null)
		{
			throw new IllegalArgumentException(
					"source file or folder is null");
		}
		// A whitespace-only name is rejected as empty, but an accepted name is passed on
		// untrimmed.
		if (name == null || name.trim().length() == 0)
		{
			throw new IllegalArgumentException("Target name is empty");
		}
		// get the summary vo for the original file
		ResourceSummaryVO vo = getRepositoryService().getSummary(file);
		if (vo == null)
		{
			throw new IllegalArgumentException(
					"Could not find the source resource");
		}
		// The lookup below is only a probe, and its returned id is ignored. If getResourceId
		// returns normally, a resource with the new name already exists in the same parent. The
		// method then throws FileExistsException for an asset and FolderExistsException otherwise.
		// Any exception from the probe is taken to mean the name is free.
		try
		{
			// check if the resource exists already (with specified name)
			String parentPath = vo.getFullPath();
			// Strips the last path segment to get the parent path. For example,
			// "/docs/plans/q1.txt" gives "/docs/plans", so renaming to "new.txt" probes
			// "/docs/plans/new.txt". A resource directly under the root gives "", so the probe
			// checks "/new.txt".
			parentPath = parentPath.substring(0, parentPath.lastIndexOf("/"));
			getRepositoryService().getResourceId(parentPath + "/" + name);
			// if it exists (no exception thrown) then throw exception of
			// appropriate type
			if (isAsset(vo.getResourceTypeId()))
			{
				throw new FileExistsException(null);
			}
			else
			{
				throw new FolderExistsException(null);
			}
		}
		catch (Exception e)
		{
			// The exceptions thrown above for a taken name must pass this instanceof test.
			// Otherwise control falls through to the move below and the rename goes ahead anyway.
			if (e instanceof ResourceExistsException || e instanceof FileExistsException
					|| e instanceof FolderExistsException)
			{
				throw e;
			}
			// A rename is a move into the same parent folder under the new name. The service's own
			// duplicate check can still raise ResourceAlreadyExistsException here, and it is
			// mapped by resource type just like the probe result.
			try
			{
				// if we got here resource with specified name doesn't exist
				// (Exception should have been NotFound exception)
				return getRepositoryService().moveResource(file,
						vo.getParentFolderId(), name, false);
			}
			catch (ResourceLockedException ade)
			{
				throw new LockException(ade);
			}
			catch (AccessDeniedException ade)
			{
				throw new AccessException(ade);
			}
			catch (SharingViolationException sve)
			{
				// Same code mapping as in move.
				int ecode = sve.getExceptionCodeNumber();
				if (ecode == 53)
				{
					throw new InUseException(
							"asset.in.use.by.form.based.content.type",
							sve);
				}
				else if (ecode == 52)
				{
					throw new InUseException(
							"asset.in.use.by.job", sve);
				}
				else if (ecode == 51)
				{
					throw new LockException(sve);
				}
				else
				{
					// if we don't know the exception code, we will just throw a
					// LockException
					throw new LockException(sve);
				}
			}

			catch (ResourceAlreadyExistsException raee)
			{
				if (isAsset(vo.getResourceTypeId()))
				{
					throw new FileExistsException(raee);
				}
				else
				{
					throw new FolderExistsException(raee);
				}
			}
		}
	}

	/**
	 * Fetches all files that are currently checked out.
	 * 
	 * @return ArrayList
	 * @throws Exception
	 */
	public ArrayList getCheckedOutAssets() throws Exception
	{
		ArrayList rtn = getRepositoryService().getCheckedOutList(null);
		if (rtn == null)
		{
			rtn = new ArrayList();
		}
		return rtn;
	}

	/**
	 * Fetches the contents of the top level folder.
	 * <p>
	 * This is really the same as call <code>getFolderContents</code>, except
	 * that this version will internally do a lookup to find the top level
	 * folder.
	 * 
	 * @return ArrayList
	 * @throws Exception
	 */
	public ArrayList getTopLevelFolderContents() throws Exception
	{
		return getTopLevelFolderContents(null);
	}

	public ArrayList getTopLevelFolderContents(ListOptions opt) throws Exception
	{
		try
		{
			ArrayList rtn = getRepositoryService().list(
					getRootFolderResourceId(), opt);
			if (rtn == null)
			{
				rtn = new ArrayList();
			}
			return rtn;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * The root folder is resolved from the path "/" on every call, and nothing is cached here.
	 */
	public ResourceId getRootFolderResourceId() throws Exception
	{
		return getRepositoryService().getResourceId("/");
	}

	/**
	 * Fetches the contents of the given folder.
	 * 
	 * @return ArrayList
	 * @exception AccessException 
	 * @throws Exception
	 */
	public ArrayList getFolderContents(ResourceId folderResourceId) throws AccessException,
			Exception
	{
		ArrayList folderStuff = null;
		try
		{
			// Passes a new default ListOptions, whereas getTopLevelFolderContents() passes null.
			folderStuff = getFolderContents(folderResourceId, new ListOptions());
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		return folderStuff;
	}

	public ArrayList getFolderContents(ResourceId folderResourceId,
			ListOptions options) throws AccessException, Exception
	{
		ArrayList folderStuff = null;
		try
		{
			folderStuff = getRepositoryService().list(folderResourceId, options);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}

		// A null listing from the service becomes an empty list, so callers can iterate without a
		// null check. The other folder listing methods follow the same rule.
		if (folderStuff == null)
		{
			folderStuff = new ArrayList();
		}

		return folderStuff;
	}

	public ArrayList getAccessibleFolderContents(ResourceId folderResourceId)
			throws AccessException, Exception
	{
		ArrayList folderStuff = null;
		try
		{
			folderStuff = getRepositoryService().listAccessible(
					folderResourceId);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}

		if (folderStuff == null)
		{
			folderStuff = new ArrayList();
		}
		return folderStuff;
	}

	public ArrayList getLatestFolderContents(ResourceId folderResourceId)
			throws AccessException, Exception
	{
		ArrayList folderStuff = null;
		try
		{
			folderStuff = getRepositoryService().listLatestResources(
					folderResourceId);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}

		if (folderStuff == null)
		{
			folderStuff = new ArrayList();
		}
		return folderStuff;
	}

	public ArrayList getLatestFolderContents(ResourceId folderResourceId,
			LabelId labelId) throws AccessException, Exception
	{
		ArrayList folderStuff = null;
		try
		{
			folderStuff = getRepositoryService().listLatestResources(
					folderResourceId, labelId);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}

		if (folderStuff == null)
		{
			folderStuff = new ArrayList();
		}
		return folderStuff;
	}

	public ArrayList getLatestAccessibleFolderContents(
			ResourceId folderResourceId) throws AccessException, Exception
	{
		ArrayList folderStuff = null;
		try
		{
			folderStuff = getRepositoryService()
					.listLatestAccessibleResources(folderResourceId);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}

		if (folderStuff == null)
		{
			folderStuff = new ArrayList();
		}
		return folderStuff;
	}

	public ArrayList getLatestAccessibleFolderContents(
			ResourceId folderResourceId, LabelId labelId)
			throws AccessException, Exception
	{
		ArrayList folderStuff = null;
		try
		{
			folderStuff = getRepositoryService()
					.listLatestAccessibleResources(folderResourceId, labelId);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}

		if (folderStuff == null)
		{
			folderStuff = new ArrayList();
		}
		return folderStuff;
	}

	/**
	 * Gets a list of summaries for the given list of ids.
	 * 
	 * @param resourceIds
	 *     Java Collection of resourceIds.
	 * @return ArrayList Summary vo objects.
	 * @throws AccessException
	 * @throws NotFoundException
	 * @throws Exception
	 */
	public ArrayList getSummaries(ArrayList resourceIds) throws AccessException, NotFoundException,
			Exception
	{
		ArrayList summaryObjects = new ArrayList();
		try
		{
			ResourceId id = null;
			if (resourceIds != null)
			{
				// Summaries come back in the same order as the ids. The first missing or forbidden
				// id aborts the whole call, so no partial list is returned. A null id list gives
				// an empty result.
				for (int i = 0; i < resourceIds.size(); i++)
				{
					id = (ResourceId) resourceIds.get(i);
					summaryObjects.add(getRepositoryService().getSummary(id));
				}
			}
		}
		catch (ResourceNotFoundException rnfe)
		{
			throw new NotFoundException(rnfe);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		return summaryObjects;
	}

	/**
	 * @param id
	 *     ResourceId
	 * @return ResourceSummaryVO
	 * @throws Exception
	 * @throws AccessException 
	 */
	public ResourceSummaryVO getSummary(ResourceId id) throws NotFoundException,
			AccessException, Exception
	{
		ResourceSummaryVO resourceSummaryVO = null;
		try
		{
			resourceSummaryVO = getRepositoryService().getSummary(id);
		}
		catch (ResourceNotFoundException rnfe)
		{
			throw new NotFoundException(rnfe);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		return resourceSummaryVO;
	}

	public ResourceDetailVO getDetail(ResourceId id) throws AccessException,
			NotFoundException, Exception
	{
		ResourceDetailVO resourceDetailVO = null;
		try
		{
			resourceDetailVO = getRepositoryService().getDetail(id);
		}
		catch (ResourceNotFoundException rnfe)
		{
			throw new NotFoundException(rnfe);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		return resourceDetailVO;
	}

	public ResourceDetailVO getDetail(ResourceId resourceId,
			VersionId versionId) throws AccessException, NotFoundException,
			Exception
	{
		ResourceDetailVO resourceDetailVO = null;
		try
		{
			resourceDetailVO = getRepositoryService().getDetail(resourceId,
					versionId);
		}
		catch (ResourceNotFoundException rnfe)
		{
			throw new NotFoundException(rnfe);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		return resourceDetailVO;
	}

	public ResourceDetailVO getDetail(ResourceId resourceId,
			VersionId versionId, LabelId labelId) throws AccessException,
			NotFoundException, Exception
	{
		ResourceDetailVO resourceDetailVO = null;
		try
		{
			resourceDetailVO = getRepositoryService().getDetail(resourceId,
					versionId, labelId);
		}
		catch (ResourceNotFoundException rnfe)
		{
			throw new NotFoundException(rnfe);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		return resourceDetailVO;
	}

	public ResourceDetailVO getCheckedOutDetail(ResourceId p_id)
			throws Exception
	{
		return getRepositoryService().getCheckedOut(p_id);
	}

	/**
	 * Create folder.
	 * 
	 * @param vo
	 *     ResourceSummaryVO
	 * @return ResourceSummaryVO
	 * @throws Exception
	 * @throws AccessException 
	 * @throws FolderExistsException 
	 */
	public ResourceSummaryVO createFolder(ResourceSummaryVO vo)
			throws FolderExistsException, Exception
	{
		try
		{
			// Overwrites any type on the caller's vo with the folder type that isFolder tests for.
			// The vo is changed in place.
			vo.setResourceTypeId(new ResourceTypeId(2L));
			return getRepositoryService().createCollection(vo);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		catch (ResourceAlreadyExistsException raee)
		{
			throw new FolderExistsException(raee);
		}
	}

	/**
	 * Create multiple folders at a time.
	 * 
	 * @param folders
	 *     ArrayList
	 * @return ArrayList
	 * @throws Exception
	 * @throws AccessException 
	 */
	public ArrayList createFolders(ArrayList folders) throws AccessException,
			Exception
	{
		ArrayList folderStuff = null;
		try
		{
			folderStuff = getRepositoryService().createCollections(folders);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		return folderStuff;
	}

	/**
	 * Update folder.
	 * 
	 * @param vo
	 *     ResourceSummaryVO
	 * @return ResourceSummaryVO
	 * @throws Exception
	 * @throws AccessException
	 * @throws NotFoundException 
	 */
	public ResourceSummaryVO updateFolder(ResourceSummaryVO vo)
			throws AccessException, NotFoundException, Exception
	{
		try
		{
			return getRepositoryService().updateCollection(vo);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		catch (ResourceNotFoundException rnfe)
		{
			throw new NotFoundException(rnfe);
		}
	}

	/**
	 * @param vo
	 * @return
	 * @throws Exception
	 * @throws AccessException 
	 * @throws FileExistsException 
	 */
	public AssetLocation createFile(ResourceSummaryVO vo, long length,
			String mimeType) throws AccessException, FileExistsException,  Exception
	{
		
		Location loc;
		CWTransaction trans=null;
		// The inner block rolls back before rethrowing, and only then do the outer catches
		// translate the exception. Rollback therefore always happens before the client exception
		// is raised.
		try
		{
			
			try
			{
				// Creating the asset and recording its content length run in one transaction. A
				// failure in the length update therefore rolls back the creation too.
				trans = getCWTransaction();
				trans.begin();
				// 1 is the type id that isAsset recognises. It is set on the caller's vo, which is
				// changed in place.
				vo.setResourceTypeId(new ResourceTypeId(1L));
				vo.setContentTypeId(initContentType(vo, mimeType));
				
				loc = getRepositoryService().createAsset(vo);
				
				// The service assigns the new resource and version ids. They are read back from
				// the returned Location to fetch the new version record.
				ResourceDetailVO detail = getRepositoryService().getDetail(
												 loc.getResourceId(), loc.getVersionId() );
				ResourceVersionVO versionVO = detail.getVersion();
				// The recorded length is the caller's length argument. Nothing here checks it
				// against the data later written to the location.
				versionVO.setContentLength(new Long(length));
				getRepositoryService().updateVersion(versionVO);	
				
				
				trans.commit();
			}
			catch (Exception e) {
				// trans is null only if getCWTransaction itself failed, and then there is nothing
				// to roll back.
				if(trans!=null)
					trans.rollback();
				throw e;
			}				
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		catch (ResourceAlreadyExistsException raee)
		{
			throw new FileExistsException(raee);
		}		
		// loc is always set here, because every path through the inner block that skips
		// createAsset ends in a throw.
		return new AssetLocationImpl(loc);
	}

	/**
	 * @param summary
	 * @return
	 * @throws Exception
	 * @throws AccessException
	 * @throws LockException
	 * @throws NotFoundException
	 */
	public ResourceSummaryVO updateSummary(ResourceSummaryVO summary)
			throws AccessException, LockException, NotFoundException, Exception
	{
		// A CheckOutException from the update is reported as LockException, the same as for
		// checkout.
		try
		{
			return getRepositoryService().updateSummary(summary);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		catch (CheckOutException coe)
		{
			throw new LockException(coe);
		}
		catch (ResourceNotFoundException rnfe)
		{
			throw new NotFoundException(rnfe);
		}
	}

	/**
	 * @param vo
	 * @return
	 * @throws Exception
	 * @throws AccessException 
	 * @throws FileExistsException 
	 */
	public AssetLocation createFile(ResourceDetailVO vo, long length,
			String mimeType) throws AccessException, FileExistsException,  Exception
	{
		Location loc = null;
		CWTransaction trans=null;
		try
		{
			
			// The type and content type are resolved before the transaction begins, so a failure
			// in initContentType needs no rollback.
			ResourceSummaryVO summaryVO = vo.getSummary();
			summaryVO.setResourceTypeId(new ResourceTypeId(1L));
			summaryVO.setContentTypeId(initContentType(summaryVO, mimeType));
			
			try
			{
				trans = getCWTransaction();
				trans.begin();
				
				loc = getRepositoryService().createAsset(summaryVO);
				
				ResourceId resourceId = loc.getResourceId();
				VersionId versionId = loc.getVersionId();
				ResourceDetailVO detail = getRepositoryService().getDetail(resourceId, versionId);
				
				// update the content length
				
				ResourceVersionVO versionVO = detail.getVersion();
				versionVO.setContentLength(new Long(length));
				getRepositoryService().updateVersion(versionVO);
				
				detail.getBundle();
				
				// get the bundles from the original resource
				ArrayList bundles = vo.getBundle();
				
				// update the bundles with the new ids
				updateBundles(bundles, resourceId, versionId);
				// The source vo's bundles, now pointing at the new resource and version, are saved
				// in the same transaction as the asset and its content length.
				getRepositoryService().updateBundles(bundles);						
				
				trans.commit();
			}
			catch (Exception e) {
				if(trans!=null)
					trans.rollback();
				throw e;
			}				
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		catch (ResourceAlreadyExistsException raee)
		{
			throw new FileExistsException(raee);
		}			
		return new AssetLocationImpl(loc);
	}

	
	/**
	 * Create asset and update the properties and binary data.
	 * 
	 * @param vo
	 * @param length
	 * @param mimeType
	 * @param is
	 * @return
	 * @throws AccessException
	 * @throws FileExistsException
	 * @throws Exception
	 */
	public ResourceDetailVO createFile(ResourceDetailVO vo, 
			long length, String mimeType, InputStream is)  
	throws AccessException, FileExistsException,  Exception {
		
		CWTransaction trans=null;
		ResourceDetailVO newVO = null;
		try
		{
			
			ResourceSummaryVO summaryVO = vo.getSummary();
			summaryVO.setResourceTypeId(new ResourceTypeId(1L));
			summaryVO.setContentTypeId(initContentType(summaryVO, mimeType));
			
			try
			{
				trans = getCWTransaction();
				trans.begin();
				
				// Every step of createAsset runs inside this one transaction, including the stream
				// write, the details update and the final checkin.
				newVO = createAsset(vo, is);  
				
				trans.commit();
			}
			catch (Exception e) {
				if(trans!=null)
					trans.rollback();
				throw e;
			}				
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		catch (ResourceAlreadyExistsException raee)
		{
			throw new FileExistsException(raee);
		}			
		return newVO;
	}
	
	/** Create the new asset with the properties and data sent in the vo parameter.
	 * 
	 * @param detail
	 * @param is
	 * @return
	 * @throws Exception
	 */
	private ResourceDetailVO createAsset(ResourceDetailVO detail, InputStream is)  
	throws Exception {
		
		// create 
		Location loc = getRepositoryService().createAsset(detail.getSummary());
		
		// try to persist the file to the file store
		if( is != null )
			loc.write(is);
		
		// The stream is written to the new location before the detail is read back. A null stream
		// creates the asset without writing any data.
		ResourceId resourceId = loc.getResourceId();
		VersionId versionId = loc.getVersionId();
		ResourceDetailVO newDetail = getRepositoryService().getDetail(resourceId, versionId);
		
		// update the comment and content length
				
		newDetail.getVersion().setComment(detail.getVersion().getComment());
		// The comment and content length come from the caller's detail and are not measured from
		// the stream.
		newDetail.getVersion().setContentLength(detail.getVersion().getContentLength());
		
		// get the bundles from the original resource
		ArrayList bundles = detail.getBundle();
		
		// update the bundles with the new ids
		prepareBundles(bundles, resourceId, versionId);

		// The caller's bundle list, now pointing at the new ids, replaces whatever bundles the
		// freshly created detail carried.
		newDetail.setBundle(bundles);
		// updateDetails saves the version changes and bundles in one call. Its result is then
		// checked in, and the detail returned by checkin is what this method returns.
		newDetail = getRepositoryService().updateDetails(newDetail);
		
		newDetail = getRepositoryService().checkin(newDetail.getResourceId());	
				
		return newDetail;	
	}


	/** set the location data to be used in update of asset bundles.
	 * 
	 * @param newBundles
	 * @param resourceId
	 * @param versionId
	 */
	private void prepareBundles(ArrayList newBundles, ResourceId resourceId, VersionId versionId)
	{
		// Changes the bundles inside the caller's list rather than copying them. Every element
		// must be a ResourceBundleVO, and a null list throws.
		for( int i=0; i<newBundles.size(); i++ )
		{
			ResourceBundleVO bundle = (ResourceBundleVO)newBundles.get(i);
			bundle.setResourceId(resourceId);
			bundle.setVersionId(versionId);
		}
	}	
	
	/** 
	 * Creates a new Set and adds the children resources.
	 * 
	 * @param vo
	 * @return
	 * @throws SetExistsException
	 * @throws AccessException
	 * @throws Exception
	 */
	public ResourceSet createSet(ResourceSet vo) throws SetExistsException, AccessException,
	InvalidRelationshipException, Exception {
		// Same begin, commit and rollback pattern as createFile. The service exception is
		// translated only after the rollback.
		CWTransaction trans=null;
		ResourceSet newVO = null;
		try
		{
			
			try
			{
				trans = getCWTransaction();
				trans.begin();
				
				newVO =  getRepositoryService().createSet(vo);  
				
				trans.commit();
			}
			catch (Exception e) {
				if(trans!=null)
					trans.rollback();
				throw e;
			}				
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		catch (com.prilaro.aurora.service.repository.resource.InvalidRelationshipException ire)
		{
			throw new InvalidRelationshipException(ire);
		}
		catch (SetAlreadyExistsException e) {
			throw new com.prilaro.aurora.clientapi.asset.SetExistsException(e);
		}
		return newVO;
	}	
	
	/** 
	 * Updates a Set and its metadata. 
	 * 
	 * @param vo
	 * @return
	 * @throws NotFoundException
	 * @throws AccessException
	 * @throws InvalidRelationshipException
	 * @throws Exception
	 */
	public ResourceSet updateSet(ResourceSet vo) throws NotFoundException, AccessException,
	InvalidRelationshipException, Exception {
		CWTransaction trans=null;
		ResourceSet newVO = null;
		try
		{
			
			try
			{
				trans = getCWTransaction();
				trans.begin();
				
				newVO =  getRepositoryService().updateSet(vo);  
				
				trans.commit();
			}
			catch (Exception e) {
				if(trans!=null)
					trans.rollback();
				throw e;
			}				
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		catch (com.prilaro.aurora.service.repository.resource.InvalidRelationshipException ire)
		{
			throw new InvalidRelationshipException(ire);
		}
		catch (SetNotFoundException e) {
			throw new NotFoundException(e);
		}
		return newVO;
	}	
	
	/** 
	 * Adds the children to the Set identified by the setId and under the parent resource identified by the parentId.
	 *  
	 * @param setId 	- 	Id of the Set to which the children resources will be appended.
	 * @param parentId	-	Parent under which the children are attached or related.		
	 * @param children	-	List of Resource Ids of children resources.
	 * 
	 * @throws AccessException
	 * @throws RelationshipExistsException
	 * @throws InvalidRelationshipException
	 * @throws Exception
	 */
	public void addChildrenToSet(SetId setId, com.prilaro.sdk.repository.ResourceId parentId, 
			ArrayList children) throws AccessException,
	RelationshipExistsException, InvalidRelationshipException, Exception {
		
		// true means the children are attached under parentId.
		addBulkAssociations(setId, parentId, children, true);

	}
	
	public void addChildToParents(SetId setId, com.prilaro.sdk.repository.ResourceId childId, 
			ArrayList parents) throws AccessException,
	RelationshipExistsException, InvalidRelationshipException, Exception {
		
		// false means childId is attached under each entry of parents.
		addBulkAssociations(setId, childId, parents, false);

	}
	
	/**
	 * Shared body of addChildrenToSet and addChildToParents. isRootParent picks the direction.
	 * When true, associationIds are attached as children of rootId. When false, rootId is attached
	 * as a child of each id in associationIds. In both cases the whole batch commits or rolls back
	 * as one.
	 */
	private void addBulkAssociations(SetId setId, com.prilaro.sdk.repository.ResourceId rootId, 
			ArrayList associationIds, boolean isRootParent) throws AccessException,
	RelationshipExistsException, InvalidRelationshipException, Exception {
		
		CWTransaction trans=null;
		ResourceSet newVO = null;
		try
		{			
			try
			{
				trans = getCWTransaction();
				trans.begin();
				
				if(isRootParent)
					getRepositoryService().addChildrenToSet(setId, rootId, associationIds);
				else
					getRepositoryService().addChildToParents(setId, rootId, associationIds);
				
				trans.commit();
			}
			catch (Exception e) {
				if(trans!=null)
					trans.rollback();
				throw e;
			}				
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		catch (com.prilaro.aurora.service.repository.resource.InvalidRelationshipException ire)
		{
			throw new InvalidRelationshipException(ire);
		}
		catch (com.prilaro.aurora.service.repository.resource.RelationshipExistsException re) {
			// convert the duplicate children to SDK resource ids
			RelationshipExistsException rex = new RelationshipExistsException(re);

			// The service reports duplicates as a map from a parent ResourceId to a list of child
			// ResourceIds. Both the keys and the list entries are converted to SDK resource ids,
			// so callers get back the same id type they passed in.
			HashMap chm = re.getDuplicateChildren();
			Iterator it = chm.keySet().iterator();
			while(it.hasNext()) 
			{
				Object k = it.next();
				com.prilaro.sdk.repository.ResourceId pId = ObjectIdMapper.getSDKResourceId( (ResourceId) k);
				ArrayList l = new ArrayList();
				ArrayList el = (ArrayList) chm.get(k);
				// Each converted child list keeps the order of the service's list.
				for( int j=0; j<el.size(); j++)
				{
					com.prilaro.sdk.repository.ResourceId cId = ObjectIdMapper.getSDKResourceId( (ResourceId) el.get(j));
					l.add(cId);
				}
				rex.addDuplicateChild(pId, l);
			}
			throw rex;
		}
	}	

	
	/**
	 * Removes all the children from the Set and under the specified parent.
	 * 
	 * @param setId			-	Id of the Set under which the children will be removed.
	 * @param parentId		- 	Id of the parent under which the children will be removed.
	 * @param children		-	List of Children resource Ids that will be removed.
	 * @throws AccessException
	 * @throws Exception
	 */
	public void removeChildrenFromSet(SetId setId, com.prilaro.sdk.repository.ResourceId parentId, ArrayList children) 
		throws AccessException, Exception {
		
		CWTransaction trans=null;
		ResourceSet newVO = null;
		try
		{
			
			try
			{
				trans = getCWTransaction();
				trans.begin();
				
				getRepositoryService().removeChildrenFromSet(setId, parentId, children);
				
				trans.commit();
			}
			catch (Exception e) {
				if(trans!=null)
					trans.rollback();
				throw e;
			}				
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
	}	

	/**
	 * Removes the child resource from the parents specified.
	 * 
	 * @param setId		-	SetId under which we want to remove the parents.
	 * @param childId	-	Id of the child resource that needs to be detached.
	 * @param parents	-	List of parents from which the child resource must be detached.
	 * @throws AccessException
	 * @throws Exception
	 */
	public void removeParentsFromChild(SetId setId, com.prilaro.sdk.repository.ResourceId childId, ArrayList parents) 
	throws AccessException, Exception {
		
		CWTransaction trans=null;
		try
		{
			
			try
			{
				trans = getCWTransaction();
				trans.begin();
				
				getRepositoryService().removeParentsFromChild(setId, childId, parents);
				
				trans.commit();
			}
			catch (Exception e) {
				if(trans!=null)
					trans.rollback();
				throw e;
			}				
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
	}	
	
	/**
	 * Deletes the Set.
	 * 
	 * @param setId - Id of the Set to be deleted.
	 * @throws AccessException
	 * @throws Exception
	 */
	public void deleteSet(SetId setId) 
	throws AccessException, Exception {
		
		CWTransaction trans=null;
		ResourceSet newVO = null;
		try
		{
			
			try
			{
				trans = getCWTransaction();
				trans.begin();
				
				getRepositoryService().deleteSet(setId);
				
				trans.commit();
			}
			catch (Exception e) {
				if(trans!=null)
					trans.rollback();
				throw e;
			}				
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
	}	
	
	/**
	 * Gets the set with the specified name.
	 * 
	 * @param name - Name of the set to be fetched.
	 * @return ResourceSet
	 * 
	 * @throws NotFoundException
	 * @throws AccessException
	 * @throws Exception
	 */
	public ResourceSet getSet(String name) 
	throws NotFoundException, AccessException, Exception {
	
		try {
			return getRepositoryService().getSet(name); 
		}
		catch (AccessDeniedException ade) {
			throw new AccessException(ade);
		}
		catch (SetNotFoundException e) {
			throw new NotFoundException(e);
		}
	}
	
	/**
	 * Gets the list of sets accessible to the logged in user.
	 *  
	 * @return ArrayList
	 * @throws AccessException
	 * @throws Exception
	 */
	public ArrayList getSets() 
	throws AccessException, Exception {
	
		try {
			return getRepositoryService().enumerateSets(); 
		}
		catch (AccessDeniedException ade) {
			throw new AccessException(ade);
		}
	}
	
	/**
	 * Gets the nested nodes with the specified parent, NodeListOptions and based on the criteria. 
	 * 
	 * @param setId - Id of the set whose Id must be fetched.
	 * @param parentId - Id of the parent under which the nodes must be obtained from. 
	 * @param options - NodeListOptions specifying the criteria by which the nodes must be returned.  
	 * @return ResourceNode
	 * @throws Exception
	 */
	public ResourceNode getNodes(SetId setId, com.prilaro.sdk.repository.ResourceId parentId, NodeListOptions options)
			throws Exception {
		logger.debug("Timing - Starting getNodes");
		// Both ids are checked here, so neither route reaches the service with a null.
		if (setId == null)
			throw new IllegalArgumentException("Set id was null");
		if (parentId == null)
			throw new IllegalArgumentException("Parent id was null");
		ResourceNode node = null;
		getRepositoryService();
		// The file route is used only when options ask for file IO and the session uses a remote
		// service. A local service, or null options, always takes the direct call.
		if ((options != null)
				&& options.getUseFileIO() && !session.isUseLocalService()) {
			// The service writes the serialized ResourceNode to a file and returns its name. That
			// name is opened as a path on this machine, so the file has to be reachable from here.
			// The file is deleted after it has been read and closed.
			try {
				// remote service: read the result through a file
				String fname = getRepositoryService().getNodesToFile(setId,
						parentId, options);
				ObjectInputStream in = new ObjectInputStream(
						new FileInputStream(fname));
				node = (ResourceNode) in.readObject();
				in.close();
				(new File(fname)).delete();
			} catch (Exception e) {
				// Any failure on the file route is logged, and the result is then fetched with the
				// direct call. This includes a missing file and a deserialization or cast failure.
				// The caller still gets a node unless the direct call also fails.
				logger.error("COMMON.notLocalizedOneArg", e);
				// fall back to the direct call
				node = getRepositoryService().getNodes(setId, parentId, options);
			}
		} else {
			node = getRepositoryService().getNodes(setId, parentId, options);
		}
		logger.debug("Timing - Returning from getNodes");

		return node;
	}

	/**
	 * Gets the nested nodes with the specified parent, NodeListOptions and based on the criteria. 
	 * 
	 * @param setId - Id of the set whose Id must be fetched.
	 * @param parentId - Id of the parent under which the nodes must be obtained from. 
	 * @param depth - How deep into the tree should the query recurse.
	 * @param options - NodeListOptions specifying the criteria by which the nodes must be returned.  
	 * @return ResourceNode
	 * @throws Exception
	 */
	public ResourceNode getNodes(SetId setId, com.prilaro.sdk.repository.ResourceId parentId, int depth, NodeListOptions options)
			throws Exception {
		logger.debug("Timing - Starting getNodes");
		if (setId == null)
			throw new IllegalArgumentException("Set id was null");
		if (parentId == null)
			throw new IllegalArgumentException("Parent id was null");
		ResourceNode node = null;
		getRepositoryService();
		// Same routing as the depth-less getNodes. depth is passed unchanged to both the file call
		// and the direct call.
		if ((options != null)
				&& options.getUseFileIO() && !session.isUseLocalService()) {
			try {
				// remote service: read the result through a file
				String fname = getRepositoryService().getNodesToFile(setId,
						parentId, depth, options);
				ObjectInputStream in = new ObjectInputStream(
						new FileInputStream(fname));
				node = (ResourceNode) in.readObject();
				in.close();
				(new File(fname)).delete();
			} catch (Exception e) {
				logger.error("COMMON.notLocalizedOneArg", e);
				// fall back to the direct call
				node = getRepositoryService().getNodes(setId, parentId, depth, options);
			}
		} else {
			node = getRepositoryService().getNodes(setId, parentId, depth, options);
		}
		logger.debug("Timing - Returning from getNodes");

		return node;
	}
	
	/**
	 * Gets the nodes at the top of the Set hierarchy, based on the NodeListOptions. 
	 * 
	 * @param setId - Id of the set whose Id must be fetched.
	 * 
	 * @param options - NodeListOptions specifying the criteria by which the nodes must be returned.  
	 * @return List of ResourceNodes
	 * @throws Exception
	 */
	public ArrayList listNodes(SetId setId, NodeListOptions options)
			throws Exception {
		logger.debug("Timing - Starting listNodes");
		if (setId == null)
			throw new IllegalArgumentException("Set id was null");
		// Unlike getNodes, listNodes rejects null options.
		if (options == null)
			throw new IllegalArgumentException("Options was null");

		ArrayList list = null;
		getRepositoryService();
		if ((options != null)
				&& options.getUseFileIO() && !session.isUseLocalService()) {
			// remote service: read the result through a file
			try {
				String fname = getRepositoryService().listNodesToFile(setId, options);
				ObjectInputStream in = new ObjectInputStream(
						new FileInputStream(fname));
				// On this route the file holds a serialized ArrayList of top-level nodes.
				list = (ArrayList) in.readObject();
				in.close();
				(new File(fname)).delete();
			} catch (Exception e) {
				logger.error("COMMON.notLocalizedOneArg", e);
				// fall back to the direct call
				list = getRepositoryService().listNodes(setId, options);
			}
		} else {
			list = getRepositoryService().listNodes(setId, options);
		}
		logger.debug("Timing - Returning from listNodes");
		return list;
	}
	
	/**
	 * Gets the top level nodes from the Set up to the specified depth,
	 * based on the NodeListOptions. 
	 * 
	 * @param setId - Id of the set whose nodes must be fetched.
	 * @param depth - How deep into the tree should the query recurse.
	 * @param options - NodeListOptions specifying the criteria by which the 
	 * nodes must be fetched.  
	 * @return List of nodes.
	 * @throws Exception
	 */
	public ArrayList listNodes(SetId setId, int depth, NodeListOptions options)
			throws Exception {
		logger.debug("Timing - Starting listNodes");
		if (setId == null)
			throw new IllegalArgumentException("Set id was null");
		if (options == null)
			throw new IllegalArgumentException("Options was null");

		ArrayList list = null;
		getRepositoryService();
		if ((options != null)
				&& options.getUseFileIO() && !session.isUseLocalService()) {
			// remote service: read the result through a file
			try {
				// Same routing as the depth-less listNodes, with depth passed unchanged to both
				// calls.
				String fname = getRepositoryService().listNodesToFile(setId, depth, options);
				ObjectInputStream in = new ObjectInputStream(
						new FileInputStream(fname));
				list = (ArrayList) in.readObject();
				in.close();
				(new File(fname)).delete();
			} catch (Exception e) {
				logger.error("COMMON.notLocalizedOneArg", e);
				// fall back to the direct call
				list = getRepositoryService().listNodes(setId, depth, options);
			}
		} else {
			list = getRepositoryService().listNodes(setId, depth, options);
		}
		logger.debug("Timing - Returning from listNodes");
		return list;
	}

	/**
	 * Fetches the list of ACLs associated with the resource.
	 * 
	 * @param res
	 *     ResourceId
	 * @return ArrayList
	 * @throws Exception
	 */
	public ArrayList getResourceAcls(ResourceId res) throws Exception
	{
		if (res == null)
			throw new IllegalArgumentException("Resource id was null");
		return getRepositoryService().getACLs(res);
	}

	/**
	 * Fetches the list of ACLs associated with the resource, using the extra filterText criteria
	 * to select the appropriate ACLs.
	 * 
	 * @param res
	 *     ResourceId
	 * @param actorFilterText
	 *     String - a string, like 'admin' that can be used as a substring filter to select only ACLs
	 *     where the actor name starts with the string.
	 * @return ArrayList
	 * @throws Exception
	 */
	public ArrayList getResourceAcls(ResourceId res, String actorFilterText)
			throws Exception
	{
		if (res == null)
			throw new IllegalArgumentException("Resource id was null");
		return getRepositoryService().getACLs(res, actorFilterText);
	}

	/**
	 * Fetches the ACL relevant to the logged in user where the logged in user resource id includes all the
	 * permissions directly associated with the user and permissions associated with the user as part of a group
	 * that the user is a member of.
	 * 
	 * @param actorId
	 *     ActorId
	 * @param resourceId
	 *     ResourceId
	 * @return ResourceAclVO
	 */
	public ResourceAclVO getEffectiveACL(ActorId actorId, ResourceId resourceId) throws Exception 
	{
		if (actorId == null)
			throw new IllegalArgumentException("Actor id was null");
		if (resourceId == null)
			throw new IllegalArgumentException("Resource id was null");
		
		return getRepositoryService().getACL(actorId, resourceId);
	}

	/**
	 * Get the list of <code>FolderACL</code>s for the specified <b>folder</b>
	 * matching the filter criteria passed in <code>options</code>.
	 * 
	 * @param folderId
	 *     id of the scope folder - this must be a folder
	 * @param options
	 *     filter criteria
	 * @return list of matching <code>FolderACL</code>s for the specified
	 * folder
	 */
	public ArrayList getFolderAcls(ResourceId folderId, FolderAclListOptions options) throws Exception 
	{
		if (folderId == null)
			throw new IllegalArgumentException("Scope Folder id was null");
		
		return getRepositoryService().getFolderACLs(folderId, options);
	}


	/**
	 * Sets the ACLs on the resource specified for the given actor(with groups expanded)
	 * 
	 * @param resourceAclVOList
	 *     ResourceAclVOs
	 * @throws Exception
	 * @throws AccessException 
	 * @throws IllegalAclException 
	 * @throws NotFoundException 
	 */
	public void setResourceAcls(ArrayList resourceAclVOList) throws AccessException,
			AclNotFoundException, NotFoundException, IllegalAclException, Exception
	{
		try
		{
			getRepositoryService().setPermissions(resourceAclVOList);
		}
		catch (AccessDeniedException ae)
		{
			throw new AccessException(ae);
		}
		catch (InvalidPermissionException ip)
		{
			int ecode = ip.getExceptionCodeNumber();
			// Service code 21 is reported as NotFoundException, and every other invalid-permission
			// code becomes IllegalAclException.
			if (ecode == 21)
			{
				throw new NotFoundException(ip);
			}
			else
			{
				throw new IllegalAclException(ip);
			}
		}
		catch (ResourceAclNotFoundException re)
		{
			throw new AclNotFoundException(re);
		}
	}

	/**
	 * @param resourceId
	 * @return
	 * @throws Exception
	 */
	public ResourceDetailVO checkin(ResourceId resourceId) throws Exception
	{
		return getRepositoryService().checkin(resourceId);
	}

	/**
	 * @param resourceId
	 * @return
	 * @throws AccessException
	 * @throws LockException
	 */
	public AssetLocation checkout(ResourceId resourceId) throws AccessException,
			LockException, Exception
	{
		ResourceDetailVO detail;
		AssetLocation assetLocation = null;

		try
		{
			detail = getRepositoryService().checkout(resourceId);
			// The location is taken for the version id in the checkout result and is not looked up
			// separately.
			Location loc = getRepositoryService().getLocation(resourceId, detail.getVersionId());
			assetLocation = new AssetLocationImpl(loc);
		}
		catch (ResourceLockedException ade)
		{
			throw new LockException(ade);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		catch (CheckOutException coe)
		{
			// A CheckOutException reaches callers as a LockException, the same client type as a
			// locked resource.
			throw new LockException(coe);
		}
		return assetLocation;
	}

	/**
	 * @param resourceId
	 * @param versionId
	 * @return
	 * @throws AccessException
	 * @throws LockException
	 */
	public AssetLocation checkout(ResourceId resourceId, VersionId versionId)
			throws AccessException, LockException, Exception
	{
		ResourceDetailVO detail;
		AssetLocation assetLocation = null;
		try
		{
			detail = getRepositoryService().checkout(resourceId, versionId);
			// The location uses the version id from the checkout result, not the versionId
			// argument.
			Location loc = getRepositoryService().getLocation(resourceId, detail.getVersionId());
			assetLocation = new AssetLocationImpl(loc);
		}
		catch (ResourceLockedException ade)
		{
			throw new LockException(ade);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		catch (CheckOutException coe)
		{
			throw new LockException(coe);
		}
		return assetLocation;
	}

	public ResourceDetailVO checkoutResource(ResourceId resourceId)
			throws AccessException, LockException, Exception
	{
		ResourceDetailVO resourceDetailVO = null;
		try
		{
			resourceDetailVO = getRepositoryService().checkout(resourceId);
		}
		catch (ResourceLockedException ade)
		{
			throw new LockException(ade);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		return resourceDetailVO;
	}

	public ResourceDetailVO checkoutResource(ResourceId resourceId,
			VersionId versionId) throws AccessException, LockException, Exception
	{
		ResourceDetailVO detail = null;
		try
		{
			detail = getRepositoryService().checkout(resourceId, versionId);
		}
		catch (ResourceLockedException ade)
		{
			throw new LockException(ade);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		return detail;
	} 
	public ResourceDetailVO setLatestVersion(ResourceId resourceId,
			VersionId versionId) throws AccessException, LockException, Exception
	{
		ResourceDetailVO detail = null;
		try
		{
			detail = getRepositoryService().setLatestVersion(resourceId, versionId);
		}
		catch (ResourceLockedException ade)
		{
			throw new LockException(ade);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		return detail;
	}
	/**
	 * @param resourceId
	 * @throws Exception
	 */
	public void cancelCheckout(ResourceId resourceId) throws Exception
	{
		getRepositoryService().uncheckout(resourceId);
	}

	public AssetLocation getAssetLocation(ResourceId resourceId, VersionId versionId) throws Exception
	{
		Location loc = getRepositoryService().getLocation(resourceId, versionId);
		return new AssetLocationImpl(loc);
	}

	public AssetLocation getAssetLocation(ResourceId resourceId, LabelId labelId) throws Exception
	{
		Location loc = getRepositoryService().getLocation(resourceId, labelId);
		return new AssetLocationImpl(loc);
	}
	
	/**
	 * @param resourceId
	 * @throws Exception
	 * @throws AccessException
	 * @throws LockException
	 * @throws InUseException 
	 */
	public void delete(ResourceId resourceId) throws LockException, AccessException, InUseException, Exception
	{
		try
		{
			getRepositoryService().deleteResource(resourceId);
			// The object profile association cache is refreshed after each successful delete. A
			// failed delete leaves the try before the refresh.
			ObjectProfileResourceAssociationCache.getCache().doRefresh(0, null);
		}
		catch (ResourceLockedException rle)
		{
			throw new LockException(rle);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		catch (SharingViolationException sve)
		{
			int ecode = sve.getExceptionCodeNumber();
			// Codes 54 and 55 pass the service's reference list into InUseException. Codes 53 and
			// 52 only choose a message key, and 51 becomes LockException.
			if (ecode == 53)
			{
				throw new InUseException(
						"asset.in.use.by.form.based.content.type", sve);
			}
			else if (ecode == 52)
			{
				throw new InUseException(
						"asset.in.use.by.job", sve);
			}
			else if (ecode == 54)
			{
				throw new InUseException("asset.in.use.by.prop",
						sve.getReferenceList(), sve);
			}
			else if (ecode == 55)
			{
				throw new InUseException(
						"asset.in.use.by.asset", sve
								.getReferenceList(), sve);
			}
			else if (ecode == 51)
			{
				throw new LockException(sve);
			}
			else
			{
				throw sve;
			}
		}
		catch (RepositoryServiceException rse)
		{
			throw rse;
		}

	}

	/**
	 * @param resourceIds
	 * @throws AccessException
	 * @throws LockException
	 * @throws InUseException 
	 * @throws Exception 
	 */
	public void delete(ResourceId[] resourceIds) throws LockException, AccessException,
			InUseException, Exception
	{
		// A null array does nothing. An empty array still opens and commits a transaction and
		// refreshes the cache.
		if (resourceIds == null)
		{
			return;
		}

		CWTransaction trans = null;
		try
		{
			try
			{
				trans = getCWTransaction();
				trans.begin();
				// All deletes share one transaction. If any id fails, the deletes already done are
				// rolled back and the exception is translated below in the same way as the
				// single-id delete.
				for (int i = 0; i < resourceIds.length; i++)
				{
					getRepositoryService().deleteResource(resourceIds[i]);
				}
				// The refresh runs once for the whole batch, before commit, and falls inside the
				// rollback scope.
				ObjectProfileResourceAssociationCache.getCache().doRefresh(0, null);
				trans.commit();
			}
			catch (Exception e)
			{
				if (trans != null)
					trans.rollback();
				throw e;
			}
		}
		catch (ResourceLockedException rle)
		{
			throw new LockException(rle);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
		catch (SharingViolationException sve)
		{
			int ecode = sve.getExceptionCodeNumber();
			if (ecode == 53)
			{
				throw new InUseException(
						"asset.in.use.by.form.based.content.type", sve);
			}
			else if (ecode == 52)
			{
				throw new InUseException(
						"asset.in.use.by.job", sve);
			}
			else if (ecode == 54)
			{
				throw new InUseException("asset.in.use.by.prop",
						sve.getReferenceList(), sve);
			}
			else if (ecode == 55)
			{
				throw new InUseException(
						"asset.in.use.by.asset", sve
								.getReferenceList(), sve);
			}
			else if (ecode == 51)
			{
				throw new LockException(sve);
			}
			else
			{
				throw sve;
			}
		}
		catch (RepositoryServiceException rse)
		{
			throw rse;
		}

	}

    public void deleteAssociatedResource(com.prilaro.aurora.common.objectid.SetId setId, ResourceId resourceId, ArrayList includeAssetIdList) 
                throws DeleteFailedException, AccessException, Exception {
        try {
            getRepositoryService().deleteAssociatedResource(setId, resourceId, includeAssetIdList);
            // Unlike delete, this refreshes the cache only when the cache already holds the
            // deleted resource.
            if(ObjectProfileResourceAssociationCache.containsResource(resourceId))
                ObjectProfileResourceAssociationCache.getCache().doRefresh(0, null);
        } catch (AccessDeniedException ade) {
            throw new AccessException(ade);
        } catch (com.prilaro.aurora.service.repository.resource.DeleteFailedException dfe) {
            throw new DeleteFailedException(dfe);
        } catch (RepositoryServiceException rse) {
            throw rse;
        }
        
    }


    /**
	 * @param resourceId
	 * @return
	 * @throws Exception
	 */
	public ArrayList getVersionHistory(ResourceId resourceId) throws Exception
	{
		ArrayList rtn = getRepositoryService().versionHistory(resourceId);
		if (rtn == null)
		{
			rtn = new ArrayList();
		}
		return rtn;
	}

	/**
	 * @param resourceId
	 * @return
	 * @throws Exception
	 */
	public ArrayList getRenditionList(ResourceId resourceId) throws Exception
	{
		ArrayList rtn = getRepositoryService().getRenditionList(resourceId, null);
		if (rtn == null)
		{
			rtn = new ArrayList();
		}
		return rtn;
	}

	/**
	 * @param resourceId
	 * @return
	 * @throws Exception
	 */
	public ArrayList getBundleDefinitions(ResourceId resourceId)
			throws Exception
	{
		ArrayList rtn = getRepositoryService()
				.enumerateBundleDefinitions(resourceId);
		if (rtn == null)
		{
			rtn = new ArrayList();
		}
		return rtn;
	}

	/**
	 * @param resourceId
	 * @param typeList
	 * @return
	 * @throws Exception
	 */
	public ArrayList getBundleDefinitionsForTypes(ResourceId resourceId,
			ArrayList typeList) throws Exception
	{
		ArrayList rtn = new ArrayList();
		// A null or empty type list returns an empty list without calling the service.
		if (typeList != null && typeList.size() > 0)
		{
			ArrayList curList = getBundleDefinitions(resourceId);
			if (curList != null && curList.size() > 0)
			{
				for (int i = 0; i < curList.size(); i++)
				{
					BundleDefinitionVO curVO = (BundleDefinitionVO) curList
							.get(i);
					// check to see whether the current
					// bundle definition is the correct type
					for (int j = 0; j < typeList.size(); j++)
					{
						BundleDefTypeId curType = (BundleDefTypeId) typeList
								.get(j);
						if (curType.equals(curVO.getType()))
						{
							// if so, add it to the return list
							rtn.add(curVO);
							// The loop stops at the first matching type, so a definition is added
							// only once even if typeList repeats its type. The result keeps the
							// service's order of definitions.
							break;
						}
					}
				}
			}
		}
		return rtn;
	}

	/**
	 * @param vo
	 * @throws Exception
	 */
	public void updateDetails(ResourceDetailVO vo) throws Exception
	{
		getRepositoryService().updateDetails(vo);
	}

	/**
	 * @param bundles
	 * @throws Exception
	 */
	public void updateBundles(ArrayList bundles) throws Exception
	{
		getRepositoryService().updateBundles(bundles);
	}

	/**
	 * @param fullPath
	 * @return
	 * @throws Exception
	 */
	public ResourceId getResourceByFullPath(String fullPath) throws Exception
	{
		return getRepositoryService().getResourceId(fullPath);
	}

	/**
	 * @param fullPath
	 * @param labelId
	 * @return
	 * @throws Exception
	 */
	public ResourceId getResourceByFullPath(String fullPath, LabelId labelId)
			throws Exception
	{
		return getRepositoryService().getResourceId(fullPath, labelId);
	}

	/**
	 * @param fullPath
	 * @return
	 * @throws Exception
	 * @throws AccessException 
	 */
	public ResourceSummaryVO getResourceSummaryByFullPath(String fullPath)
			throws NotFoundException, AccessException, Exception
	{
		try
		{
			// The path lookup and the summary fetch share one translation. A
			// ResourceNotFoundException from either call surfaces as NotFoundException.
			ResourceId resId = getRepositoryService().getResourceId(fullPath);
			return getRepositoryService().getSummary(resId);
		}
		catch (ResourceNotFoundException rnfe)
		{
			throw new NotFoundException(rnfe);
		}
		catch (AccessDeniedException ade)
		{
			throw new AccessException(ade);
		}
	}

	/**
	 * Returns whether the type specified is a folder or not.
	 * 
	 * @param type
	 *     ResourceTypeId
	 * @return boolean
	 */
	public boolean isFolder(ResourceTypeId type)
	{
		// type must be non-null. 2 is the id that createFolder assigns to new folders.
		if (type.getId() == 2L)
		{
			return true;
		}
		return false;
	}

	/**
	 * Returns whether the type specified is an asset or not.
	 * 
	 * @param type
	 *     ResourceTypeId
	 * @return boolean
	 */
	public boolean isAsset(ResourceTypeId type)
	{
		// type must be non-null. 1 is the id that every createFile overload assigns to new assets.
		if (type.getId() == 1L)
		{
			return true;
		}
		return false;
	}

	public SearchResultsVO basicSearch(SearchCriteria criteria)
			throws Exception
	{
		SearchResultsVO results = null;

		if (USE_SERVICE)
		{
			results = getRepositoryService().standardSearch(criteria);
		}
		else
		{
			// test results
			results = AssetClientHelper
					.getSearchResults(6);
		}
		return results;
	}

	public SearchResultsVO advancedSearch(AdvancedSearchCriteria criteria)
			throws Exception
	{
		SearchResultsVO results = null;

		if (USE_SERVICE)
		{
			results = getRepositoryService().advancedSearch(criteria);
		}

		else
		{
			// test results
			results = AssetClientHelper
					.getSearchResults(6);
		}
		return results;
	}

	
	/**
	 * Returns a list of all values for the given property definition, that are in use by assets matching the criteria.
	 * 
	 * @param criteria
	 * @param propertyDefId
	 * @return List of ResourcePropertyValues
	 * @throws Exception
	 */
	public ArrayList propertyValueSearch(AdvancedSearchCriteria criteria, PropertyDefId propertyDefId) throws Exception
	{
		ArrayList results = null;
		results = getRepositoryService().propertyValueSearch(criteria, propertyDefId);
		return results;
	}

	/**
	 * @param assetTypeList
	 * @param contentTypeList
	 * @return
	 * @throws Exception
	 */
	public ArrayList getBundleDefinitions(ArrayList assetTypeList,
			ArrayList contentTypeList) throws Exception
	{
		ArrayList bundles = null;
		bundles = getRepositoryService().enumerateBundleDefinitions(
				assetTypeList, contentTypeList);
		if (bundles == null)
		{
			bundles = new ArrayList();
		}
		return bundles;
	}

	/**
	 * @param assetTypeList
	 * @param contentTypeList
	 * @param typeList
	 * @return
	 * @throws Exception
	 */
	public ArrayList getBundleDefinitionsForTypes(ArrayList assetTypeList,
			ArrayList contentTypeList, ArrayList typeList) throws Exception
	{
		ArrayList rtn = new ArrayList();
		// Same filter as the resource-based overload, applied to the definitions selected by the
		// asset type and content type lists.
		if (typeList != null && typeList.size() > 0)
		{
			ArrayList curList = getBundleDefinitions(assetTypeList,
					contentTypeList);
			if (curList != null && curList.size() > 0)
			{
				for (int i = 0; i < curList.size(); i++)
				{
					BundleDefinitionVO curVO = (BundleDefinitionVO) curList
							.get(i);
					// check to see whether the current
					// bundle definition is the correct type
					for (int j = 0; j < typeList.size(); j++)
					{
						BundleDefTypeId curType = (BundleDefTypeId) typeList
								.get(j);
						if (curType.equals(curVO.getType()))
						{
							// if so, add it to the return list
							rtn.add(curVO);
							break;
						}
					}
				}
			}
		}
		return rtn;
	}

	/**
	 * @param resourceId
	 * @return
	 * @throws Exception
	 */
	public ContentTypeVO getContentType(ResourceId resourceId) throws Exception
	{
		ResourceSummaryVO resourceSummary = getRepositoryService().getSummary(
				resourceId);
		MetadataClient metadataClient = getMetadataClientInstance();
		ContentTypeId contentTypeId = resourceSummary.getContentTypeId();
		// A resource with no content type gives null rather than an exception.
		if (contentTypeId != null)
		{
			return metadataClient.getContentType(contentTypeId);
		}
		return null;
	}

	/**
	 * Fetches actors associated with the resource identified by the resourceId parameter
	 * and sets the specified permissions on the resource for them.
	 * 
	 * @param acl
	 * 	ResourceAclVO	-	Resource acl vo.
	 * @return
	 * @throws Exception
	 */
	public ResourceAclVO setPermissions(ResourceAclVO acl)  throws Exception
	{
		return getRepositoryService().setPermissions(acl);
	}
	
	/**
	 * Fetches ACLs specified and sets the corresponding permissions on the resource for the actors.
	 * 
	 * @param permissions
	 * @throws Exception
	 */
	public ArrayList setPermissions(ArrayList permissions)  throws Exception
	{
		return getRepositoryService().setPermissions(permissions);
	}

	/**
	 * Fetches ACLs specified and sets the corresponding permissions on the resource for the actors.
	 * 
	 * @param permissions
	 * @param removedOperations
	 * @throws Exception
	 */
	public ArrayList setPermissions(ArrayList permissions, ArrayList removedOperations) throws Exception
	{
		return getRepositoryService().setPermissions(permissions, removedOperations);
	}

	/**
	 *
	 * Checks the correctness of the ACL parameter, specifically whether the ResourceId
	 * and ActorId is valid and whether the actor can set the summary permission.
	 * 
	 * @param acl
	 * @throws Exception
	 */
	public boolean checkACL(ResourceAclVO acl)  throws Exception
	{
		return getRepositoryService().checkACL(acl);
	}

	/**
	 * Removes the specified permissions from the resource for the specified actor.
	 * 
	 * @param acl
	 * @throws Exception
	 */
	public void removePermissions(ResourceAclVO acl)  throws Exception
	{
		getRepositoryService().removePermissions(acl);
	}

	/**
	 * Removes the specified permissions from the resource for the specified actor.
	 * 
	 * @param permissions
	 * @throws Exception
	 */
	public void removePermissions(ArrayList permissions)  throws Exception
	{
		getRepositoryService().removePermissions(permissions);
	}

	/**
	 * Gets the list of userIds for the specified access right on this resource.
	 * <p>
	 * Only group users who are directly part of the group are included, any indirect membership
	 * associations are not traversed.
	 * 
	 * @param resourceId
	 * The ResourceId to get the information for.
	 * @param rights
	 * The ACL value for which to search for.
	 * @return
	 * A list of the user names with the specified rights on the given resource.
	 */
	public ArrayList getUsersWithAccess( ResourceId resourceId, int rights ) throws Exception 
	{
		return getRepositoryService().getUsersWithAccess( resourceId, rights );
	}

	public StorageServerVO getStorageServer(StorageServerId id)  throws Exception
	{
		return getRepositoryService().getStorageServer(id);
	}

	/**
	 * @param resourceRefVO
	 * @return
	 * @throws Exception
	 */
	public ResourceRefVO addResourceReference(ResourceRefVO resourceRefVO) throws Exception
	{
		return getRepositoryService().addResourceReference(resourceRefVO);
	}

	/**
	 * @param forId
	 * @throws Exception
	 */
	public void deleteResourceReference(ResourceId forId) throws Exception
	{
		getRepositoryService().deleteResourceReference(forId);
	}

	private void updateBundles(ArrayList bundles, ResourceId resourceId,
			VersionId versionId)
	{
		// Same in-place rewrite as prepareBundles. Each bundle is pointed at the new resource and
		// version, so it is saved against the new asset and not against the one it was copied
		// from.
		for (int i = 0; i < bundles.size(); i++)
		{
			ResourceBundleVO newBundle = (ResourceBundleVO) bundles.get(i);
			
			// update the location data
			newBundle.setResourceId(resourceId);
			newBundle.setVersionId(versionId);
		}


	}


	/**
	 * Resolves the content type from the file extension and mime type,
	 * falling back to the unknown content type.
	 */
	private ContentTypeId initContentType(ResourceSummaryVO vo, String mimeType) throws Exception
	{
	
		// A content type already set on the summary wins. The name and mimeType are consulted only
		// when it is null.
		if (vo.getContentTypeId() != null)
			return vo.getContentTypeId();
	
		ContentTypeId contentTypeId = null;
		MetadataClient metadataClient = getMetadataClientInstance();
	
		String name = vo.getName();
		String ext = null;
		// The extension is the text after the last dot and needs at least one character after that
		// dot. "report.pdf" gives "pdf" and ".profile" gives "profile", while "draft." and
		// "README" give no extension and fall back to "Unknown". The summary must carry a non-null
		// name.
		int idx = name.lastIndexOf(".");
		if (idx >= 0 && idx+1 < name.length())
			ext = name.substring(idx+1);
		if (ext==null || ext.trim().length() < 1)
			ext = "Unknown";
		if( mimeType==null || mimeType.trim().length() < 1 )
			mimeType = "Unknown";
		
		// The lookup key is the pair of MIME type and extension. A blank value on either side is
		// searched as "Unknown".
		ContentTypeVO contentType = metadataClient.getContentType(mimeType, ext);
		
		// If the exact pair is not registered, the "Unknown"/"Unknown" content type is used
		// instead.
		if( contentType==null )
			contentType = metadataClient.getContentType("Unknown", "Unknown");
		
		contentTypeId = contentType.getContentTypeId();
	
		return contentTypeId;
	}

	/**
	 * Create a version label.
	 * 
	 * @param labelVO	-	LabelVO containing the label to be created
	 * @return LabelVO	-	The Label VO of the created label.
	 * @throws Exception
	 */
	public LabelVO createLabel(LabelVO labelVO) throws Exception
	{
		return getRepositoryService().createLabel(labelVO, true);
	}

	/**
	 * Fetch the label by name.
	 * 
	 * @param labelName	-	The name of the label to be fetched.
	 * @return LabelVO	-	LabelVO containing the information on the label with the specified name.
	 * @throws Exception
	 */
	public LabelVO getLabel(String labelName) throws Exception
	{
		return getRepositoryService().getLabel(labelName);
	}
	
	/**
	 * Fetch the label by id.
	 * 
	 * @param labelId	-	Id of the label to be fetched.
	 * @return LabelVO	-	LabelVO containing the information on the label with the specified Id.
	 * @throws Exception
	 */
	public LabelVO getLabel(LabelId labelId) throws Exception
	{
		return getRepositoryService().getLabel(labelId);
	}

	/**
	 * Get the list of existing labels.
	 * 
	 * @return ArrayList	-	List of LabelVOs.
	 * @throws Exception
	 */
	public ArrayList getLabelList() throws Exception
	{
		return getRepositoryService().getLabelList(); 
	}

	/**
	 * Get the list of labels currently on the given resource.
	 * 
	 * @param resourceId	-	Id of the resource for which we need the list of labels.
	 * @return ArrayList	-	List of labels of the specified resources.
	 * @throws Exception
	 */
	public ArrayList getLabelList(ResourceId resourceId) throws Exception
	{
		return getRepositoryService().getLabelList(resourceId);
	}

	/**
	 * Update the label summary information.
	 * 
	 * @param label		-	LabelVO containing the label metadata to be updated.
	 * @return LabelVO	-	LabelVO of the updated label information.
	 * 
	 * @throws Exception
	 */
	public LabelVO updateLabel(LabelVO label) throws Exception
	{
		return getRepositoryService().updateLabel(label); 
	}
	
	/**
	 * Remove (delete) the label.
	 * 
	 * @param labelId	-	Id of the label to be deleted.
	 * @throws Exception
	 */
	public void removeLabel(LabelId labelId) throws Exception
	{
		getRepositoryService().removeLabel(labelId);
	}

	/**
	 * Get the resource summary object for a particular resource and label.
	 * 
	 * @param resourceId	-	Id of the resource whose summary needs to be fetched.
	 * @param labelId		-	The label of the version whose summary is to be fetched.
	 * 
	 * @return ResourceSummaryVO	-	VO containing the resource summary corresponding to the label.
	 * @throws Exception
	 */
	public ResourceSummaryVO getResourceSummaryByLabel(ResourceId resourceId, LabelId labelId) throws Exception
	{
		return getRepositoryService().getResourceSummaryByLabel(resourceId, labelId);
	}

	/**
	 * Get the specific version of the resource, given its Version Label.
	 * 
	 * @param resourceId	-	Id of the resource.
	 * @param labelId		-	Label of the version whose detail must be fetched.
	 * 
	 * @return ResourceDetailVO		-	VO containing the detail of the specified resource with the given label.
	 * @throws Exception
	 */
	public ResourceDetailVO getResourceByLabel(ResourceId resourceId, LabelId labelId) throws Exception
	{
		return getRepositoryService().getResourceByLabel(resourceId, labelId);
	}


	/**
	 * Get the list of resources accessible by the current actor identified by its folder Id and Label. 
	 * 
	 * @param folderId - Id of the folder which is a grand parent of the resources.
	 * @param labelId	- Id of the label embedded in a set of resources.
	 * 
	 * @return ArrayList	-	List of resources of type ResourceSummaryVO.
	 * @throws Exception
	 */
	public ArrayList getAccessibleChildrenByLabel(ResourceId folderId, LabelId labelId)
	throws Exception
	{
		return getRepositoryService().getAccessibleChildrenByLabel(folderId, labelId);
	}

	/**
	 * Get the resource details with the labels information embedded, given its Id.
	 * 
	 * @param resourceId	-	Id of the resource.
	 * @return ResourceVersionSummaryVO		-	VO containing the summary information of the specified resource.
	 * @throws Exception
	 */
	public ResourceVersionSummaryVO getResourceWithLabels(ResourceId resourceId) throws Exception
	{
		return getRepositoryService().getResourceWithLabels(resourceId);
	}
	
	
	/**
	 * Gets the audit trail for the specified Asset identified by the Id, on the specified label. 
	 * This can be used to show the audit trail for the label on the current asset version.
	 * 
	 * @param assetId	-	Id of the asset.
	 * @param options	-	Logging options filtering what actions to return logs for.
	 * @param labelId	-	Id of the label identifying the current as well as previous assets in the tags process.
	 * 
	 * @return ResourceLog	-	Log containing the audit trail for the current as well as all previous assets.
	 * @throws Exception
	 */
	public ResourceLog getAuditTrail(ResourceId assetId, LogOptions options, LabelId labelId) 
	throws Exception
	{
		return getRepositoryService().getAuditTrail(assetId, options, labelId);
	}
	
	/**
	 * Gets the audit trail for the specified Asset identified by the Id, starting from the given version. 
	 * 
	 * @param assetId	-	Id of the asset on which we need the audit trail.
	 * @param dateLabel	-	The version from which the audit trail is taken.
	 * @param before	-	This boolean indicates whether the audit trail needs to be started before the version
	 * specified or after it.
	 * @param options	-	Logging options filtering what actions to return logs for.
	 *  
	 *  @return	ResourceLog	-	Log containing the audit trail for the current as well as all previous assets.
	 * 
	 * @throws Exception
	 */
	public ResourceLog getAuditTrail(ResourceId assetId, VersionId dateLabel, boolean before, LogOptions options) 
	throws Exception {
		return getRepositoryService().getAuditTrail(assetId, dateLabel, before, options);
	}
	
	/**
	 * Gets the audit trail for the specified Asset identified by the Id, between the given versions. 
	 * 
	 * @param assetId	-	Id of the asset on which we need the audit trail.
	 * @param firstDateLabel	-	Lower bounds of the version range for selection of audit log.
	 * @param secondDateLabel 	-	Upper bounds of the version range for selection of audit log.
	 * @param options	-	Logging options filtering what actions to return logs for.
	 *  
	 *  @return	ResourceLog	-	Log containing the audit trail for the current as well as all previous assets.
	 * 
	 * @throws Exception
	 */
	public ResourceLog getAuditTrail(ResourceId assetId, VersionId firstDateLabel, VersionId secondDateLabel, LogOptions options) 
	throws Exception {
		return getRepositoryService().getAuditTrail(assetId, firstDateLabel, secondDateLabel, options);
	}

	/**
	 * Gets the audit trail for the specified Asset identified by the Id, between the given date range. 
	 * 
	 * @param assetId	-	Id of the asset on which we need the audit trail.
	 * @param fromDate	-	Lower bounds of the date range for selection of audit log.
	 * @param toDate 	-	Upper bounds of the date range for selection of audit log.
	 * @param options	-	Logging options filtering what actions to return logs for.
	 *  
	 *  @return	ResourceLog	-	Log containing the audit trail for the current as well as all previous assets.
	 * 
	 * @throws Exception
	 */
	public ResourceLog getAuditTrail(ResourceId assetId, Date fromDate, Date toDate, LogOptions options) throws Exception {
		return getRepositoryService().getAuditTrail(assetId, fromDate, toDate, options);
	}

	/**
	 * Gets the audit trail for the children of the given folder, between the given date range. 
	 * 
	 * @param fromDate	-	Lower bounds of the date range for selection of audit log.
	 * @param toDate 	-	Upper bounds of the date range for selection of audit log.
	 * @param options
	 * @param folderId	-	Bounded scope of the audit operation. Audit logs are fetched for the children 
	 *  of the specified folder.
	 *  
	 *  @return	List		-	The list of audit trail logs for the current as well as all previous assets.
	 * 
	 * @throws Exception
	 */
	public ArrayList getAuditTrail(Date fromDate, Date toDate, LogOptions options, ResourceId folderId) throws Exception {
		return getRepositoryService().getAuditTrail(fromDate, toDate, options, folderId);
	}
	
	
	/**
	 * Get the complete audit trail for the specified Asset Label. If the before flag is set to true, the log 
	 * upto and including the action on the tag is fetched. If it is set to false, the logs immediately after the specified tag are fetched.
	 * 
	 * @param labelId	-	Id of the label on which we need the audit trail.
	 * @param before	-	Boolean indicating whether the audit trail needs to be started before the label
	 * @param options
	 * @param folderId	-	Bounded scope of the audit operation. Audit logs are fetched for the children 
	 *  of the specified folder.
	 * 
	 * @return	List			-	The list of audit trail logs for the current as well as all previous assets.
	 * @throws Exception
	 */
	public ArrayList getAuditTrail(LabelId labelId, boolean before, LogOptions options, ResourceId folderId) throws Exception {
		return getRepositoryService().getAuditTrail(labelId, before, options, folderId);
	}
	
	
	/**
	 * Get the complete audit trail for the specified Set of Assets between the given date range.
	 * 
	 * @param setId		-	Id of the assets set.
	 * @param fromDate	-	Lower bounds of the date range for selection of audit log.
	 * @param toDate 	-	Upper bounds of the date range for selection of audit log.
	 * @param options	-	Logging options, e.g. ascending/descending, filter by userId, action.
	 * @param folderId
	 * 
	 * @return	List			-	The list of audit trail logs for the current as well as all previous assets.
	 * @throws Exception
	 */
	public ArrayList getAuditTrail(com.prilaro.aurora.common.objectid.SetId setId, Date fromDate, Date toDate, LogOptions options, ResourceId folderId) throws Exception {
		return getRepositoryService().getAuditTrail(setId, fromDate, toDate, options, folderId);
	}

	/**
	 * Get the complete audit trail for the specified Set Assets Label. If the before flag is set to true, the log 
	 * upto and including the action on the tag is fetched. If it is set to false, the logs immediately after the specified tag are fetched.
	 * 
	 * @param setId		-	Id of the assets set.
	 * @param labelId	-	Id of the label on which we need the audit trail.
	 * @param before	-	A boolean indicating whether the audit trail needs to be obtained up to and including the label.
	 * @param options	-	Logging options, e.g. ascending/descending, filter by userId, action.
	 * @param folderId
	 * 
	 * @return	List			-	The list of audit trail logs for the current as well as all previous assets.
	 * @throws Exception
	 */
	public ArrayList getAuditTrail(com.prilaro.aurora.common.objectid.SetId setId, LabelId labelId, boolean before, LogOptions options, ResourceId folderId) 
	throws Exception {
		return getRepositoryService().getAuditTrail(setId, labelId, before, options, folderId);
	}

	/**
	 * Gets the association logs of the set of assets identified by the given Id. The logs will be returned after the specified date.
	 * 
	 * @param setId	-	The id of the set of assets.
	 * @param afterDate -	Start date of the range of logs. 
	 * @return	List	-	Set of all the association logs.
	 * @throws Exception
	 */
	public ArrayList getAssociationLogs(SetId setId, Date afterDate)
	throws Exception {
		return getRepositoryService().getAssociationLogs(setId, afterDate);
	}


}
