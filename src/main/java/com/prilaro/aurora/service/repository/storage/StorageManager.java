/*
 * Resolves where each resource version's bytes live, and copies, moves and deletes those bytes. It
 * reads version, storage-location, server and storage-type rows through one PersistenceManager and
 * flattens them into a parameter map. The map holds host, credentials, root, handlerClass,
 * relativePath and underscore-prefixed ids. That map goes to Location, StorageInputStream,
 * StorageOutputStream or a StorageHandler instantiated from its class name. Task-driven methods
 * build the same kind of map from FilesQueue_ rows selected by task id in sortMask order. Whether
 * an asset type keeps content at all is looked up once per type and kept in a static cache that
 * every instance shares. When that flag is false, byte transfers are skipped but row bookkeeping
 * still runs.
 */
package com.prilaro.aurora.service.repository.storage;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.StorageLocationId;
import com.prilaro.aurora.common.objectid.StorageServerId;
import com.prilaro.aurora.common.objectid.StorageTypeId;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.StorageServerVO;
import com.prilaro.aurora.common.valueobject.StorageTypeVO;
import com.prilaro.aurora.service.common.StorageServerHelper;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.OracleUtil;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.store.AssetType_;
import com.prilaro.aurora.service.persistence.store.FilesQueue_;
import com.prilaro.aurora.service.persistence.store.FolderStorage_;
import com.prilaro.aurora.service.persistence.store.PurgeStatus_;
import com.prilaro.aurora.service.persistence.store.ResourceVersion_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.persistence.store.StorageLocation_;
import com.prilaro.aurora.service.persistence.store.StorageServer_;
import com.prilaro.aurora.service.persistence.store.StorageType_;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.purge.PurgeManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.aurora.util.MiscUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class StorageManager {
	/**
	 * Kept from construction without validation; checkAccessToken tests it lazily on the calls
	 * that use it, and it is also copied into parameter maps and every returned Location.
	 */
	private AuroraAccessToken accessToken;
	/**
	 * Single persistence manager for this instance; every lookup, create, update, delete and query
	 * below goes through it.
	 */
	private PersistenceManager pm;
	/**
	 * Chunk size in bytes for copy(InputStream, OutputStream); it limits each read, not the total
	 * amount copied.
	 */
	private final static int DATA_BUFFER_SIZE = 2048;
	/**
	 * Maps AssetTypeId to Boolean content-storage flags and is static, so all StorageManager
	 * instances share it. Entries are only ever added in this class, so a type keeps its first
	 * cached answer for the life of the class.
	 */
	private static HashMap contentStorageStatusMap = new HashMap();

	public StorageManager(AuroraAccessToken accessToken){
		this.accessToken = accessToken;
		pm = new PersistenceManager(12);
	}
	
	/**
	 * Creates a brand-new StorageLocation_ row under the storage server of the summary's parent
	 * folder. It returns a writable Location for it. The content flag comes from the summary's
	 * asset type, and a null asset type counts as enabled.
	 */
	public Location generateStorageLocation (ResourceSummaryVO resourceSummary) throws InvalidAccessTokenException, RepositoryServiceException {
		checkAccessToken(accessToken);
		// The returned map already carries _STORAGE_LOCATION_ID of the row just persisted, plus
		// the server's connection fields.
		HashMap params =  generateStorageLocation(resourceSummary.getVersionId(), resourceSummary.getResourceId(), resourceSummary.getParentFolderId(), resourceSummary.getName());
		boolean contentStorageEnabled = getContentStorageStatus(resourceSummary.getAssetTypeId());
		// writeEnabled is hard-wired to true because the location is freshly created and has
		// nothing to protect yet.
		Location location = new Location((StorageLocationId)params.get("_STORAGE_LOCATION_ID"), resourceSummary.getResourceId(), resourceSummary.getVersionId(), params, true, contentStorageEnabled);
		location.setAccessToken(accessToken);
		return location;
		
		
	}
	
	/**
	 * Derives the relative URI from the parent folder's FolderStorage_ row and the server's
	 * isVirtual flag, persists a StorageLocation_ for it, and returns the full parameter map.
	 * Example on a virtual server: folder path "\docs\" normalizes to "/docs", so the name "a.txt"
	 * at major version 2 gives "/docs/a.txt_2". On a non-virtual server the URI is just "/" plus
	 * the version id, so id 57 gives "/57".
	 */
	private HashMap generateStorageLocation (VersionId versionId, ResourceId resourceId, ResourceId parentFolderId, String name) throws InvalidAccessTokenException, RepositoryServiceException {
		try {
			HashMap hm = new HashMap();
			hm.put("resourceId", parentFolderId);
			// FolderStorage_ is keyed by the parent folder's resource id, so the folder must
			// already have a storage assignment or this lookup fails.
			FolderStorage_ folderStorage = (FolderStorage_)pm.getObject("FolderStorage_", hm);
			
			StorageServer_ storageServer = getStorageServer_(folderStorage.getStorageServerId());
			boolean isVirtualStorage = storageServer.getIsVirtual();
			String handlerClass = getHandlerClass_(storageServer);
			// A missing handler class aborts before any StorageLocation_ row is created. The
			// exception is then re-wrapped by the catch below.
			if (handlerClass == null){
				LoggerFactory.getLogger(accessToken).error("Storage error: Storage Handler class is null!");
				throw new RepositoryServiceException(new Exception("Storage Handler class is null."));
			}
			
			String relativeUri;
			if(isVirtualStorage) {
				String serverPath = folderStorage.getStorageServerVirtualPath();
				// A path of exactly "/" is prefixed as is. Any other path is normalized first, so
				// "a\b/" becomes "a/b" and yields "a/b/name". No leading slash is added when the
				// folder path lacks one.
				if(serverPath.equals("/"))
					relativeUri = serverPath + name;
				else
					relativeUri = normalize(serverPath) + "/" + name;

				ResourceVersion_ resourceVersion = (ResourceVersion_)pm.getObject("ResourceVersion_", versionId);
				
				// Major version 1 keeps the bare name and higher majors get "_N" appended.
				// Versions that share a major number therefore map to the same URI.
				if(resourceVersion.getVersionNumMajor() > 1)
					relativeUri += ("_" + resourceVersion.getVersionNumMajor());
			
			} else 
				relativeUri = "/" + versionId.getId();
			
			// Fresh map per call holding host, username, password and root; the handler and path
			// keys are layered on top.
			HashMap locationParams = getStorageServerAsMap_(storageServer);
			locationParams.put("handlerClass", handlerClass);
			locationParams.put("relativePath", relativeUri);
			
			// The lookup map is reused as the attribute map for the new row, so the old resourceId
			// key must be cleared first.
			hm.clear();
			hm.put("storageServerId", storageServer.getStorageServerId());
			hm.put("relativeUri",relativeUri);
			StorageLocation_ storageLocation = (StorageLocation_)pm.createObject("StorageLocation_", hm);
			
			// The ids are known only after createObject returns, which is why they are added last.
			locationParams.put("_STORAGE_LOCATION_ID", storageLocation.getStorageLocationId());
			locationParams.put("_STORAGE_SERVER_ID", storageServer.getStorageServerId());
			locationParams.put("AccessToken", accessToken);
			
			return locationParams;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("Storage error!", e);
			throw new RepositoryServiceException("Failed to generate new location for storage.", e);
		}	
	}
	/**
	 * Builds a Location for an existing version. The content flag costs two extra reads here
	 * (version, then resource) to reach the asset type. A version with no storage location still
	 * yields a Location, but with null ids and empty handler and path.
	 */
	public Location getStorageLocation(VersionId versionId, boolean writeEnabled) throws InvalidAccessTokenException, 
		LocationNotFoundException, RepositoryServiceException {
		
		HashMap locationParams = getStorageParams(versionId);
		boolean contentStorageEnabled = getContentStorageStatus(versionId);
		Location location = new Location((StorageLocationId)locationParams.get("_STORAGE_LOCATION_ID"), (ResourceId)locationParams.get("_RESOURCE_ID"), versionId, locationParams, writeEnabled, contentStorageEnabled);
		location.setAccessToken(accessToken);
		return location;
	}
	
	/**
	 * Same as the VersionId overload, but the content flag comes straight from the summary's asset
	 * type, which skips the resource lookup. A null summary is reported as a wrapped
	 * NullPointerException.
	 */
	public Location getStorageLocation(ResourceSummaryVO resourceSummary, boolean writeEnabled) throws InvalidAccessTokenException, 
	LocationNotFoundException, RepositoryServiceException {
		
		if(resourceSummary == null)
			throw new RepositoryServiceException(new NullPointerException("ResourceSummary is null"));
		
		VersionId versionId = resourceSummary.getVersionId();
		HashMap locationParams = getStorageParams(versionId);
		boolean contentStorageEnabled = getContentStorageStatus(resourceSummary.getAssetTypeId());
		Location location = new Location((StorageLocationId)locationParams.get("_STORAGE_LOCATION_ID"), (ResourceId)locationParams.get("_RESOURCE_ID"), versionId, locationParams, writeEnabled, contentStorageEnabled);
		location.setAccessToken(accessToken);
		return location;
	}
	
	/**
	 * Reads version to location to server to storage type and returns the combined parameter map.
	 * Callers take _STORAGE_LOCATION_ID and _RESOURCE_ID from it. Any Exception raised inside the
	 * try is logged and rethrown as RepositoryServiceException.
	 */
	private HashMap getStorageParams(VersionId versionId) throws InvalidAccessTokenException,
			LocationNotFoundException, RepositoryServiceException {
		
		checkAccessToken(accessToken);
		
		if(versionId == null)
			throw new RepositoryServiceException(new NullPointerException("VersionId is null"));
		
		try {
			ResourceVersion_ resourceVersion = (ResourceVersion_)pm.getObject("ResourceVersion_", versionId);
			StorageLocationId storageLocationId = resourceVersion.getStorageLocationId();
			ResourceId resourceId = resourceVersion.getResourceId();
			// Unplaced version: the placeholder map keeps the same key set as a real one, with
			// null ids and empty handlerClass and relativePath, so callers can read it uniformly.
			if (storageLocationId == null){
				HashMap locationParams = new HashMap();
				locationParams.put("_VERSION_ID", versionId);
				locationParams.put("_RESOURCE_ID", resourceId);
				locationParams.put("_STORAGE_LOCATION_ID", null);
				locationParams.put("_STORAGE_SERVER_ID", null);
				locationParams.put("handlerClass", "");
				locationParams.put("relativePath", "");
				locationParams.put("AccessToken", accessToken);
				return locationParams;
			}
			
			StorageLocation_ storageLocation = getStorageLocation_(storageLocationId);
			
			StorageServerId storageServerId = storageLocation.getStorageServerId();
			String relativeUri = storageLocation.getRelativeUri();
			
			StorageServer_ storageServer = getStorageServer_(storageServerId);
			
			String handlerClass = getHandlerClass_(storageServer);
			// Handler class comes from the server's storage-type row; a null there is fatal for
			// this lookup.
			if (handlerClass == null){
				LoggerFactory.getLogger(accessToken).error("Storage Handler class is null!");
				throw new RepositoryServiceException(new Exception("Storage Manager error! Handler class is null."));
			}
			
			// Same keys as the generated map plus _VERSION_ID and _RESOURCE_ID. relativePath is
			// the stored URI, not recomputed.
			HashMap locationParams = getStorageServerAsMap_(storageServer);

			locationParams.put("_VERSION_ID", versionId);
			locationParams.put("_RESOURCE_ID", resourceId);
			locationParams.put("_STORAGE_LOCATION_ID", storageLocationId);
			locationParams.put("_STORAGE_SERVER_ID", storageServerId);
			
			locationParams.put("handlerClass", handlerClass);
			locationParams.put("relativePath", relativeUri);
			locationParams.put("AccessToken", accessToken);
			
			return locationParams;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("Storage error!", e);
			throw new RepositoryServiceException("Failed to retrieve storage location information.", e);
		}	
	}
	

	/**
	 * Resolves version to resource to asset type, then defers to the cached per-type lookup. A
	 * null version id is rejected before any read.
	 */
	private boolean getContentStorageStatus(VersionId versionId) throws InvalidAccessTokenException,
			RepositoryServiceException {
		
		checkAccessToken(accessToken);
		
		if(versionId == null)
			throw new RepositoryServiceException(new NullPointerException("VersionId is null"));
		
		try {
			ResourceVersion_ resourceVersion = (ResourceVersion_)pm.getObject("ResourceVersion_", versionId);
			Resource_ resource = (Resource_)pm.getObject("Resource_", resourceVersion.getResourceId());
			AssetTypeId assetTypeId = resource.getAssetTypeId();
			return getContentStorageStatus(assetTypeId);
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("Storage error!", e);
			throw new RepositoryServiceException("Failed to retrieve content storage status.", e);
		}	
	}
	
	/**
	 * Answers whether an asset type stores content. A null type short-circuits to true without
	 * touching the cache or persistence. A cache hit avoids the AssetType_ read. The first query
	 * for a type reads the row once and caches the outcome.
	 */
	private boolean getContentStorageStatus(AssetTypeId assetTypeId) throws InvalidAccessTokenException,
			RepositoryServiceException {
		
		checkAccessToken(accessToken);
		
		// Default used for the null-type case.
		boolean contentStorageEnabled = true;

		if(assetTypeId == null)
			return contentStorageEnabled;

		try {
			if(contentStorageStatusMap.containsKey(assetTypeId))
				contentStorageEnabled = ((Boolean)contentStorageStatusMap.get(assetTypeId)).booleanValue();
			else {
				AssetType_ assetType = (AssetType_)pm.getObject("AssetType_", assetTypeId);
				int type = assetType.getType();
				
				// asset type 3 keeps no stored content
				if(type == 3)
					contentStorageEnabled = false;
				else
					contentStorageEnabled = true;
				
				// Both outcomes are cached, so a type is read from persistence at most once while
				// the entry stays in the map.
				contentStorageStatusMap.put(assetTypeId, new Boolean(contentStorageEnabled));
			}
			return contentStorageEnabled;
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("Storage error!", e);
			throw new RepositoryServiceException("Failed to retrieve content storage status.", e);
		}	
	}
	/**
	 * Copies a version's bytes to another version and returns a read-only Location for the
	 * destination. If the source has no location it returns null and does nothing. If the
	 * destination has no location, one is generated under the destination resource's parent
	 * folder. When content is disabled no bytes move, yet a destination row may still have been
	 * created.
	 */
	public Location copy(VersionId srcVersionId, VersionId destVersionId) throws InvalidAccessTokenException,
			LocationNotFoundException, RepositoryServiceException {
		if(srcVersionId == null || destVersionId == null)
			throw new RepositoryServiceException(new NullPointerException("VersionId is null"));

		StorageHandler srcHandler = null;
		StorageHandler destHandler = null;
		try {
			ResourceVersion_ srcVersion = (ResourceVersion_)pm.getObject("ResourceVersion_", srcVersionId);
			StorageLocationId srcStorageLocationId = srcVersion.getStorageLocationId();
			
			// be forgiving if source Location is null
			if(srcStorageLocationId == null)
				return null;
			
			StorageLocation_ srcStorageLocation = getStorageLocation_(srcStorageLocationId);
			String srcUri = srcStorageLocation.getRelativeUri();
			StorageServerId srcStorageServerId = srcStorageLocation.getStorageServerId();
			
			ResourceVersion_ destVersion = (ResourceVersion_)pm.getObject("ResourceVersion_", destVersionId);
			ResourceId destResourceId = destVersion.getResourceId();
			StorageLocationId destStorageLocationId = destVersion.getStorageLocationId();
			
			String destUri = null;
			StorageServerId destStorageServerId = null;
			StorageServer_ destStorageServer = null;
			String destHandlerClass = null;
			HashMap destParams = null;
			
			// An existing destination location is reused as is, and its parameter map gets
			// handlerClass and relativePath added just as in getStorageParams.
			if(destStorageLocationId != null) {
				StorageLocation_ destStorageLocation = getStorageLocation_(destStorageLocationId);
				destUri = destStorageLocation.getRelativeUri();
				destStorageServerId = destStorageLocation.getStorageServerId();
				destStorageServer = getStorageServer_(destStorageServerId);
				destHandlerClass = getHandlerClass_(destStorageServer);
				destParams = getStorageServerAsMap_(destStorageServer);
				destParams.put("handlerClass", destHandlerClass);
				destParams.put("relativePath", destUri);
			} else {
				Resource_ destResource = (Resource_)pm.getObject("Resource_", destVersion.getResourceId());
				// A generated destination takes the resource's own parent folder and name, and
				// then follows the same URI rules as a new upload.
				destParams = generateStorageLocation(destVersionId, destVersion.getResourceId(), destResource.getParentFolderId(), destResource.getName());
				destStorageLocationId = (StorageLocationId)destParams.get("_STORAGE_LOCATION_ID");
				destUri = (String)destParams.get("relativePath");
				destStorageServerId = (StorageServerId)destParams.get("_STORAGE_SERVER_ID");
				destHandlerClass = (String)destParams.get("handlerClass");

			}
			boolean contentStorageEnabled = getContentStorageStatus(srcVersionId);
			if(contentStorageEnabled){
				InputStream srcInputStream;
				OutputStream destOutputStream;
				// if same server just copy file
				if(srcStorageServerId.equals(destStorageServerId)){
					// Handler is created by reflection from the storage type's class name;
					// initialize must precede copyFile.
					destHandler = (StorageHandler)MiscUtil.loadClass(getClass(),destHandlerClass).newInstance();
					destHandler.initialize(destParams);
					destHandler.copyFile(srcUri, destUri);
				} else {
					// Only the cross-server path needs the source server's row and parameters, so
					// they are built here rather than up front.
					StorageServer_ srcStorageServer = getStorageServer_(srcStorageServerId);
					String srcHandlerClass = getHandlerClass_(srcStorageServer);
	
					HashMap srcParams = getStorageServerAsMap_(srcStorageServer);
					
					srcParams.put("handlerClass", srcHandlerClass);
					srcParams.put("relativePath", srcUri);
					srcInputStream = new StorageInputStream(srcParams);
					destOutputStream = new StorageOutputStream(destParams);
					// Streams bytes in DATA_BUFFER_SIZE chunks. The output is closed before the
					// input so the destination write completes first.
					copy(srcInputStream, destOutputStream);
					destOutputStream.close();
					srcInputStream.close();
				}
			}
			// writeEnabled is false regardless of whether the destination location was reused or
			// created.
			Location location =  new Location(destStorageLocationId, destResourceId, destVersionId, destParams, false, contentStorageEnabled);
			location.setAccessToken(accessToken);
			return location;

		} catch (LocationNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new RepositoryServiceException("Failed to retrieve storage location information.", e);
		} finally {
			try{ if (srcHandler != null) srcHandler.close();}catch(Exception e){}
			try{ if (destHandler != null) destHandler.close();}catch(Exception e){}
		}	
	}
			
	/**
	 * Copies every queued FilesQueue_ row of a task, using the connection data stored on the row
	 * rather than on server rows. An empty queue returns immediately. Otherwise the task's queue
	 * entries are deleted after the loop, including rows that were skipped.
	 */
	public void copy(TaskId taskId) throws InvalidAccessTokenException,
			LocationNotFoundException, RepositoryServiceException {
		
		checkAccessToken(accessToken);
			
		if(taskId == null)
			throw new RepositoryServiceException(new NullPointerException("TaskId is null"));
			
		try {
			ArrayList copyList = getFilesQueueList_(taskId);
			if (copyList.size() == 0)
				return;
			String srcHandlerClass;
			String srcRootPath;
			String srcRelativeUri;
			String dstHandlerClass;
			String dstRootPath;
			String dstRelativeUri;
			HashMap srcLocationParams = new HashMap();
			HashMap destLocationParams = new HashMap();
			AssetTypeId assetTypeId;
			for(int i = 0; i < copyList.size(); i++){
				FilesQueue_ filesQueue = (FilesQueue_)copyList.get(i);
				
				//first check if asset version is content free
				assetTypeId = filesQueue.getAssetTypeId();
				// Rows whose asset type keeps no content are passed over, but they still count as
				// processed for the final delete.
				boolean contentStorageEnabled = getContentStorageStatus(assetTypeId);
				if(contentStorageEnabled) {

					srcHandlerClass = filesQueue.getSrcHandlerClass();
					srcRootPath = filesQueue.getSrcRootPath();
					srcRelativeUri = filesQueue.getSrcRelativeUri();
					dstHandlerClass = filesQueue.getDstHandlerClass();
					dstRootPath = filesQueue.getDstRootPath();
					dstRelativeUri = filesQueue.getDstRelativeUri();
					// Any null or empty value among the six handler, root and URI fields skips the
					// row silently. Host, username and password may be null without skipping.
					if(srcHandlerClass == null || srcHandlerClass.isEmpty() || srcRootPath == null ||
						srcRootPath.isEmpty() || srcRelativeUri == null || srcRelativeUri.isEmpty() ||
						
						dstHandlerClass == null || dstHandlerClass.isEmpty() || dstRootPath == null ||
						dstRootPath.isEmpty() || dstRelativeUri == null || dstRelativeUri.isEmpty())
						continue;
				
					// The two maps are reused for each row, so clearing them prevents keys from
					// the previous row leaking into this one.
					srcLocationParams.clear();
					
					srcLocationParams.put("handlerClass", srcHandlerClass);
					srcLocationParams.put("host", filesQueue.getSrcHost());
					srcLocationParams.put("username", filesQueue.getSrcUsername());
					srcLocationParams.put("password", filesQueue.getSrcPassword());
					srcLocationParams.put("root", srcRootPath);
					srcLocationParams.put("relativePath", srcRelativeUri);
					
					// The input stream is opened before the destination is prepared; both are
					// built from the row's own fields.
					InputStream inputStream = new StorageInputStream(srcLocationParams);
					
					destLocationParams.clear();
					destLocationParams.put("handlerClass", dstHandlerClass);
					destLocationParams.put("host", filesQueue.getDstHost());
					destLocationParams.put("username", filesQueue.getDstUsername());
					destLocationParams.put("password", filesQueue.getDstPassword());
					destLocationParams.put("root", dstRootPath);
					destLocationParams.put("relativePath", dstRelativeUri);
					
					OutputStream outputStream = new StorageOutputStream(destLocationParams);
					copy(inputStream, outputStream);
					inputStream.close();
					outputStream.close();
				}

			}
			// Reached only if every row succeeded. An exception mid-loop skips this delete and
			// leaves all rows queued, including those already copied.
			pm.deleteObject("FilesQueue_", taskId);
			return;
			
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("Storage error!", e);
			throw new RepositoryServiceException(e);
		}
	}

			
	/**
	 * Persists a new storage server and returns a value object built from the local values, so it
	 * carries the adjusted root path. A null argument throws RepositoryServiceException without a
	 * message.
	 */
	public StorageServerVO createStorageServer(StorageServerVO storageServer) throws InvalidAccessTokenException, 
	RepositoryServiceException {
		
		checkAccessToken(accessToken);
		
		if(storageServer == null)
			throw new RepositoryServiceException();
		
		try{
			HashMap hm = new HashMap();
			StorageTypeId storageTypeId = storageServer.getStorageTypeId();
			String name = storageServer.getName();
			String description = storageServer.getDescription();
			String host = storageServer.getHost();
			String username = storageServer.getUsername();
			String password = storageServer.getPassword();
			String rootPath = storageServer.getRootPath();
			Boolean isVirtual = storageServer.getIsVirtual();
			
			// storage type 1 needs an absolute root path
			if(storageTypeId.getId() == 1L)
				if(!rootPath.startsWith("/"))
					rootPath = "/" + rootPath;
			
			hm.clear();
			hm.put("storageTypeId", storageTypeId);
			hm.put("name", name);
			hm.put("description", description);
			hm.put("host", host);
			hm.put("username", username);
			hm.put("password", password);
			hm.put("rootPath", rootPath);
			hm.put("isVirtual", isVirtual);
			// The id is assigned by persistence; everything else in the returned VO echoes the
			// input.
			StorageServer_ storageServer_ = (StorageServer_)pm.createObject("StorageServer_", hm);
			StorageServerId storageServerId = storageServer_.getStorageServerId();
			return new StorageServerVO(storageServerId, storageTypeId, name, description, host, username, password, rootPath, isVirtual);
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("Storage error!", e);
			throw new RepositoryServiceException("Copy failed.", e);
		}
	}
	
	/**
	 * Moves a version's stored file to the destination version's location. On success the source
	 * version's StorageLocation_ row is rewritten to point at the destination URI and, across
	 * servers, at the destination server. Both versions must already have locations, and a missing
	 * destination location fails.
	 */
	public void move(VersionId srcVersionId, VersionId destVersionId) throws LocationNotFoundException,
			RepositoryServiceException {
		if(srcVersionId == null || destVersionId == null)
			throw new RepositoryServiceException(new NullPointerException("VersionId is null"));
		
		StorageHandler srcHandler = null;
		StorageHandler destHandler = null;
		try {
			ResourceVersion_ srcVersion = (ResourceVersion_)pm.getObject("ResourceVersion_", srcVersionId);
			StorageLocationId srcStorageLocationId = srcVersion.getStorageLocationId();
			StorageLocation_ srcStorageLocation = getStorageLocation_(srcStorageLocationId);
			String srcUri = srcStorageLocation.getRelativeUri();
			StorageServerId srcStorageServerId = srcStorageLocation.getStorageServerId();
			
			ResourceVersion_ destVersion = (ResourceVersion_)pm.getObject("ResourceVersion_", destVersionId);
			StorageLocationId destStorageLocationId = destVersion.getStorageLocationId();

			StorageLocation_ destStorageLocation = null;
			
			String destUri = null;
			StorageServerId destStorageServerId = null;
			StorageServer_ destStorageServer = null;
			String destHandlerClass = null;
			HashMap destParams = null;
			
			// Checked before any handler or stream work, so nothing is touched when destination
			// data is absent.
			if(destStorageLocationId == null)
				throw new RepositoryServiceException(new Exception("Destination information not available."));
			
			destStorageLocation = getStorageLocation_(destStorageLocationId);
			destUri = destStorageLocation.getRelativeUri();
			destStorageServerId = destStorageLocation.getStorageServerId();
			destStorageServer = getStorageServer_(destStorageServerId);
			destHandlerClass = getHandlerClass_(destStorageServer);
			destParams = getStorageServerAsMap_(destStorageServer);
			destParams.put("handlerClass", destHandlerClass);
			destParams.put("relativePath", destUri);
		
			
			// Source parameters are prepared for all cases, even though only the cross-server
			// branch uses them.
			StorageServer_ srcStorageServer = getStorageServer_(srcStorageServerId);
			String srcHandlerClass = getHandlerClass_(srcStorageServer);
			HashMap srcParams = getStorageServerAsMap_(srcStorageServer);
			srcParams.put("handlerClass", srcHandlerClass);
			srcParams.put("relativePath", srcUri);
			InputStream srcInputStream;
			OutputStream destOutputStream;
			
			boolean contentStorageEnabled = getContentStorageStatus(srcVersionId);
			// When the destination server is not virtual, only the file at the destination URI is
			// deleted (if content is stored), and the method returns before the source row is
			// updated.
			if(!destStorageServer.getIsVirtual()) {
				if(contentStorageEnabled){
					destHandler = (StorageHandler)MiscUtil.loadClass(getClass(),destHandlerClass).newInstance();
					destHandler.initialize(destParams);
					destHandler.deleteFile(destUri);
				}
				return;
			}
			else {
				if(destStorageLocationId == null)
					throw new RepositoryServiceException(new Exception("Destination information not available."));
				// if same server let the handler move the file
				if(srcStorageServerId.equals(destStorageServerId)) {
					if(contentStorageEnabled){
						destHandler = (StorageHandler)MiscUtil.loadClass(getClass(),destHandlerClass).newInstance();
						destHandler.initialize(destParams);
						destHandler.move(srcUri, destUri);
					}
				}
				else {
					if(contentStorageEnabled){
						// Cross-server: copy first, close both streams, then delete the source. A
						// failed copy therefore leaves the source file in place.
						srcHandler = (StorageHandler)MiscUtil.loadClass(getClass(),srcHandlerClass).newInstance();
						srcInputStream = new StorageInputStream(srcParams);
						destOutputStream = new StorageOutputStream(destParams);
						copy(srcInputStream, destOutputStream);
						destOutputStream.close();
						srcInputStream.close();
						srcHandler.initialize(srcParams);
						srcHandler.deleteFile(srcUri);
					}
					// The server id changes only in this branch; the URI below is updated for both
					// virtual branches.
					srcStorageLocation.setStorageServerId(destStorageServerId);
				}
			}
			srcStorageLocation.setRelativeUri(destUri);
			// The row is persisted even when content is disabled and no file was moved.
			pm.updateObject(srcStorageLocation);
			
		} catch (Exception e) {
			LoggerFactory.getLogger(accessToken).error("Storage error!", e);
			throw new RepositoryServiceException("Failed to move versions.", e);
		} finally {
			try{ if (srcHandler != null) srcHandler.close();}catch(Exception e){}
			try{ if (destHandler != null) destHandler.close();}catch(Exception e){}
		}
	}

	/**
	 * Takes a versionId and reclaims its storage.
	 */
    public void zap(VersionId versionId) throws LocationNotFoundException,
    RepositoryServiceException {
        if(versionId == null)
            throw new RepositoryServiceException(new NullPointerException("VersionId is null"));

        StorageHandler srcHandler = null;
        try {
			// The content flag is checked first, so content-free versions never read location rows
			// or load a handler.
			boolean contentStorageEnabled = getContentStorageStatus(versionId);
			if(contentStorageEnabled){
	            ResourceVersion_ srcVersion = (ResourceVersion_)pm.getObject("ResourceVersion_", versionId);
	            StorageLocationId srcStorageLocationId = srcVersion.getStorageLocationId();
	            // Only the stored file is deleted; the version and StorageLocation_ rows stay as
	            // they were.
	            StorageLocation_ srcStorageLocation = getStorageLocation_(srcStorageLocationId);
	            String srcUri = srcStorageLocation.getRelativeUri();
	            StorageServerId srcStorageServerId = srcStorageLocation.getStorageServerId();
	            
	            StorageServer_ srcStorageServer = getStorageServer_(srcStorageServerId);
	            String srcHandlerClass = getHandlerClass_(srcStorageServer);
	            HashMap srcParams = getStorageServerAsMap_(srcStorageServer);
	            srcParams.put("handlerClass", srcHandlerClass);
	            srcParams.put("relativePath", srcUri);
	            // The access token is added to the handler parameters here, unlike in the move and
	            // copy paths.
	            srcParams.put("AccessToken", accessToken);
	            
	
	            srcHandler = (StorageHandler)MiscUtil.loadClass(getClass(), srcHandlerClass).newInstance();
	            srcHandler.initialize(srcParams);
	            srcHandler.deleteFile(srcUri);
			}
            
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("Storage error!", e);
            throw new RepositoryServiceException("Failed to zap version.", e);
        } finally {
            try{ if (srcHandler != null) srcHandler.close();}catch(Exception e){}
        }
    }

	/**
	 * Conversion is delegated to StorageServerHelper; any failure, including a missing row, is
	 * wrapped.
	 */
	public StorageServerVO getStorageServerVO(StorageServerId storageServerId) throws RepositoryServiceException { 
		try{
			StorageServer_ storageServer = (StorageServer_)pm.getObject("StorageServer_", storageServerId);
			StorageServerHelper helper = new StorageServerHelper();
			return (StorageServerVO)helper.getValueObject(storageServer);
		} catch (Exception e) {
			throw new RepositoryServiceException("Error retrieving storage server.", e);
		}
	}
	
	/**
	 * Applies only the attributes that StorageServerHelper reports as changed.
	 */
	public void updateStorageServer(StorageServerVO vo) throws RepositoryServiceException { 
		try{
			StorageServerHelper helper = new StorageServerHelper();
			HashMap hm = new HashMap();
			// The empty map built above is discarded; the helper's result decides which setters
			// run.
			hm = helper.getChangedAttributes(vo);
			StorageServer_ storageServer = (StorageServer_)pm.getObject("StorageServer_", vo.getStorageServerId());
			// Only name, description, host, username, password and rootPath are copied. rootPath
			// is stored as given, without the leading-slash rule of createStorageServer.
			if(hm.containsKey("name"))
				storageServer.setName((String)hm.get("name"));
			if(hm.containsKey("description"))
				storageServer.setDescription((String)hm.get("description"));
			if(hm.containsKey("host"))
				storageServer.setHost((String)hm.get("host"));
			if(hm.containsKey("username"))
				storageServer.setUsername((String)hm.get("username"));
			if(hm.containsKey("password"))
				storageServer.setPassword((String)hm.get("password"));
			if(hm.containsKey("rootPath"))
				storageServer.setRootPath((String)hm.get("rootPath"));
			
			pm.updateObject(storageServer);
		} catch (Exception e) {
			throw new RepositoryServiceException("Error retrieving storage server.", e);
		}
	}
	
	/**
	 * Processes a task's queued moves in sortMask order. A row with no destination URI deletes the
	 * source folder. Rows with matching host, root and handler class move within one handler. Any
	 * other row is copied through the two handlers' streams and then has its source file deleted.
	 * Queue rows are not removed here.
	 */
	public void move(TaskId taskId) throws RepositoryServiceException {
		StorageHandler srcHandler = null;
		StorageHandler destHandler = null;
		// Flags mark handlers already closed inside the loop so the finally block does not close
		// them again; they track only the most recent handler.
		boolean srcHandlerClosed = false;
		boolean destHandlerClosed = false;
		InputStream is = null;
		OutputStream os = null;
		try {
			
			ArrayList list = getFilesQueueList_(taskId);
			for(int i = 0; i < list.size(); i++){
				FilesQueue_ queue = (FilesQueue_)list.get(i);
				AssetTypeId assetTypeId = queue.getAssetTypeId();
				boolean contentStorageEnabled = getContentStorageStatus(assetTypeId);
				if(contentStorageEnabled){
					srcHandler = null;
					destHandler = null;
					String srcRelativeUri = queue.getSrcRelativeUri();
					String srcHost = queue.getSrcHost();
					String srcUsername = queue.getSrcUsername();
					String srcPassword = queue.getSrcPassword();
					String srcRootPath = queue.getSrcRootPath();
					String srcHandlerClass = queue.getSrcHandlerClass();
					
					String destRelativeUri = queue.getDstRelativeUri();
					String destHost = queue.getDstHost();
					String destUsername = queue.getDstUsername();
					String destPassword = queue.getDstPassword();
					String destRootPath = queue.getDstRootPath();
					String destHandlerClass = queue.getDstHandlerClass();
					
					// A null destination URI marks a pure delete: the whole source folder is
					// removed and the loop moves on.
					if(destRelativeUri == null) {

						// These parameter maps carry no handlerClass key; the class name is used
						// only for instantiation.
						HashMap srcParams = new HashMap();
						srcParams.put("host", srcHost);
						srcParams.put("username", srcUsername);
						srcParams.put("password", srcPassword);
						srcParams.put("root", srcRootPath);
						srcParams.put("relativePath", srcRelativeUri);
						srcHandler = (StorageHandler)MiscUtil.loadClass(getClass(),srcHandlerClass).newInstance();
						srcHandler.initialize(srcParams);
						srcHandler.deleteFolder(srcRelativeUri);
						continue;

					} else if((srcHost != null && srcHost.equals(destHost) || srcHost == null && destHost == null) &&
							(srcRootPath != null && srcRootPath.equals(destRootPath) || srcRootPath == null && destRootPath == null) &&
							(srcHandlerClass != null && srcHandlerClass.equals(destHandlerClass) || srcHandlerClass == null && destHandlerClass == null)) {
						
					
						destHandlerClosed = false;
						destHandler = (StorageHandler)MiscUtil.loadClass(getClass(),destHandlerClass).newInstance();
						HashMap hm = new HashMap();
						hm.put("host", destHost);
						hm.put("username", destUsername);
						hm.put("password", destPassword);
						hm.put("root", destRootPath);
						hm.put("relativePath", destRelativeUri);
						destHandler.initialize(hm);
					
						// The handler is initialized with the destination's parameters but moves
						// between two relative URIs on the same root.
						destHandler.move(srcRelativeUri, destRelativeUri);
						try{ destHandler.close(); destHandlerClosed = true;}catch(Exception e){}

					} else {
						//try to get an input stream from the source into an output
						//stream to the destination
						
						HashMap srcParams = new HashMap();
						srcParams.put("host", srcHost);
						srcParams.put("username", srcUsername);
						srcParams.put("password", srcPassword);
						srcParams.put("root", srcRootPath);
						srcParams.put("relativePath", srcRelativeUri);
						srcHandler = (StorageHandler)MiscUtil.loadClass(getClass(),srcHandlerClass).newInstance();
						srcHandler.initialize(srcParams);
					
						HashMap destParams = new HashMap();
						destParams.put("host", destHost);
						destParams.put("username", destUsername);
						destParams.put("password", destPassword);
						destParams.put("root", destRootPath);
						destParams.put("relativePath", destRelativeUri);
						destHandlerClosed = false;
						destHandler = (StorageHandler)MiscUtil.loadClass(getClass(),destHandlerClass).newInstance();
						destHandler.initialize(destParams);
						
						is = srcHandler.getInputStream();
						os = destHandler.getOutputStream();
						copy(is, os);
						is.close();
						os.close();
						// The source is deleted only after both streams are closed, so the copy
						// has finished before removal.
						srcHandler.deleteFile(srcRelativeUri);
						
						try{ srcHandler.close(); srcHandlerClosed = true;}catch(Exception e){}
						try{ destHandler.close(); destHandlerClosed = true;}catch(Exception e){}
					
					} 
				}
			
			}
		} catch (RepositoryServiceException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new RepositoryServiceException(e);
		} finally {
			// Best-effort cleanup of whatever is still open from the last row processed; close
			// errors are swallowed.
			try{ if (srcHandler != null && !srcHandlerClosed) srcHandler.close();}catch(Exception e){}
			try{ if (destHandler != null && !destHandlerClosed) destHandler.close();}catch(Exception e){}
			try{ if (is != null) is.close();}catch(Exception e){}
			try{ if (os != null) os.close();}catch(Exception e){}
		}
		
	}
	/*
	 * Deletes the queued folders of a task and records their purge status.
	 */
    public void purge(InternalJobId jobId, TaskId taskId) throws RepositoryServiceException {
        StorageHandler srcHandler = null;
        boolean srcHandlerClosed = false;
        // One PurgeManager per call records a status entry for every queued row.
        PurgeManager purgeManager = new PurgeManager(accessToken);
        PurgeStatus_ status = null;
        try {
            
            ArrayList list = getFilesQueueList_(taskId);
            for(int i = 0; i < list.size(); i++){
                FilesQueue_ queue = (FilesQueue_)list.get(i);
                AssetTypeId assetTypeId = queue.getAssetTypeId();
				// Computed per row; it decides only whether storage is touched, since a status row
				// is created either way.
				boolean contentStorageEnabled = getContentStorageStatus(assetTypeId);
                
                srcHandler = null;
                String srcFullPath = queue.getFullPath();
                String srcRelativeUri = queue.getSrcRelativeUri();
                String srcHost = queue.getSrcHost();
                String srcUsername = queue.getSrcUsername();
                String srcPassword = queue.getSrcPassword();
                String srcRootPath = queue.getSrcRootPath();
                String srcHandlerClass = queue.getSrcHandlerClass();
                
                HashMap srcParams = new HashMap();
                srcParams.put("host", srcHost);
                srcParams.put("username", srcUsername);
                srcParams.put("password", srcPassword);
                srcParams.put("root", srcRootPath);
                srcParams.put("relativePath", srcRelativeUri);
                
                // The status row is created before deletion, so a failure leaves an entry that the
                // catch below marks as failed.
                status = purgeManager.createPurgeStatus(taskId, jobId, srcFullPath, srcHost, srcRootPath, srcRelativeUri);

				// Content-free rows are marked "Deleted" without loading a handler.
				if(contentStorageEnabled){
					srcHandler = (StorageHandler)MiscUtil.loadClass(getClass(),srcHandlerClass).newInstance();
					srcHandler.initialize(srcParams);
					srcHandler.deleteFolder(srcRelativeUri);
				}
				// Each row is marked only after its own folder delete returns.
				purgeManager.updatePurgeStatus(status, "Deleted");
            }
        } catch (RepositoryServiceException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            // Only the status of the row being processed is marked failed, with the exception
            // message; earlier rows keep "Deleted". If this update itself fails, its exception is
            // thrown instead of the original.
            try{
                purgeManager.updatePurgeStatus(status, "Delete failed", e.getMessage());
            } catch (Exception pe) {
                throw new RepositoryServiceException(pe);
            }
            throw new RepositoryServiceException(e);
        } finally {
            try{ if (srcHandler != null && !srcHandlerClosed) srcHandler.close();}catch(Exception e){}
            
        }
        
    }
    /**
     * Looks up a storage type by exact name and returns the first matching row as a value object.
     * No match fails at get(0) and is wrapped.
     */
    public StorageTypeVO getStorageType(String typeName) throws RepositoryServiceException
    {
        
        Criteria c = new Criteria();
        OracleUtil oraUtil = new OracleUtil();
        try {
            // The name is turned into a where-clause literal by OracleUtil before being added as
            // the condition.
            c.addCondition("name","=",oraUtil.objectToWhereClauseValue(typeName));
            ArrayList l = pm.query("StorageType_",c);
            StorageType_ st = (StorageType_) l.get(0);
            return new StorageTypeVO(st.getStorageTypeId(), st.getName(), st.getDescription(), st.getHandlerClass());
        } catch (Exception e )
        {
            throw new RepositoryServiceException("Error retrieving storage type",e);
        }
    }
	
	/**
	 * A missing row becomes LocationNotFoundException with FILE_NOT_FOUND, so callers can tell
	 * "not found" apart from other persistence errors.
	 */
	private StorageLocation_ getStorageLocation_(StorageLocationId id) throws LocationNotFoundException, RepositoryServiceException {
		try{
			return (StorageLocation_)pm.getObject("StorageLocation_", id);
		} catch (PersistentObjectNotFoundException e) {
			throw new LocationNotFoundException(LocationNotFoundException.FILE_NOT_FOUND, e);
		} catch (Exception e) {
			throw new RepositoryServiceException("Error retrieving storage location.", e);
		}
	}
	
	/**
	 * Same not-found mapping as for locations, applied to server rows.
	 */
	private StorageServer_ getStorageServer_(StorageServerId id) throws LocationNotFoundException, RepositoryServiceException {
		try{
			return (StorageServer_)pm.getObject("StorageServer_", id);
		} catch (PersistentObjectNotFoundException e) {
			throw new LocationNotFoundException(LocationNotFoundException.FILE_NOT_FOUND, e);
		} catch (Exception e) {
			throw new RepositoryServiceException("Error retrieving storage server.", e);
		}
	}
	
	/**
	 * Builds a new map per call holding the server's host, username, password and root. Callers
	 * can add handler and path keys without affecting one another.
	 */
	private HashMap getStorageServerAsMap_(StorageServer_ storageServer) throws LocationNotFoundException, RepositoryServiceException {
		
		String host = storageServer.getHost();
		String username = storageServer.getUsername();
		String password = storageServer.getPassword();
		String rootPath = storageServer.getRootPath();
		HashMap hm = new HashMap();
		hm.put("host", host);
		hm.put("username", username);
		hm.put("password", password);
		// patch for unit testing
		if(System.getProperty("openpages.unit.test.mode") != null) {
			hm.put("root", AuroraEnv.getOpenpagesHomeDir() + "/openpages-storage");
		} else {
			hm.put("root", rootPath);
		}
		return hm;
	
	}
	
	/**
	 * Same not-found mapping, applied to storage-type rows.
	 */
	private StorageType_ getStorageType_(StorageTypeId id) throws LocationNotFoundException, RepositoryServiceException {
		try{
			return (StorageType_)pm.getObject("StorageType_", id);
		} catch (PersistentObjectNotFoundException e) {
			throw new LocationNotFoundException(LocationNotFoundException.FILE_NOT_FOUND, e);
		} catch (Exception e) {
			throw new RepositoryServiceException("Error retrieving storage server type.", e);
		}
	}
	
	/**
	 * Follows the server's storage type id to the type row; the result may be null, which some
	 * callers check.
	 */
	private String getHandlerClass_(StorageServer_ storageServer) throws LocationNotFoundException, RepositoryServiceException {
		return getHandlerClass_(storageServer.getStorageTypeId());
	}
	
	private String getHandlerClass_(StorageTypeId id) throws LocationNotFoundException, RepositoryServiceException {
		StorageType_ type = getStorageType_(id);
		return type.getHandlerClass();
	}
	
	/**
	 * Selects the task's FilesQueue_ rows ordered by sortMask, and the order in which the loops
	 * above process rows follows from it. A null task id fails inside the try and is wrapped.
	 */
	public ArrayList getFilesQueueList_(TaskId taskId) throws RepositoryServiceException {
		try {
			Criteria c = new Criteria();
			c.addCondition("taskId", "=", String.valueOf(taskId.getId()));
			c.setOrderBy("sortMask");
			return pm.query("FilesQueue_", c);
		} catch (Exception e) {
			throw new RepositoryServiceException(e);
		}
	}
	/**
	 * Pumps bytes until read returns -1, writing exactly the count read each time and flushing
	 * once at the end. Neither stream is closed here, so callers must close both.
	 */
	private void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
		byte[] dataBuf = new byte[DATA_BUFFER_SIZE];
		int readBytes;
		
		do {
			readBytes = inputStream.read(dataBuf, 0, dataBuf.length);
			
			// End of stream is the only exit; a read that returns 0 writes nothing and loops
			// again.
			if(readBytes == -1) {
				outputStream.flush();
				break;
			}
			
			outputStream.write(dataBuf, 0, readBytes);
		} while(true);
	}		
	
	/**
	 * Turns backslashes into slashes, collapses repeated slashes and strips trailing ones, without
	 * adding a leading slash. For example "\a\\b//" becomes "/a//b//", then "/a/b", and "/"
	 * becomes the empty string.
	 */
	private String normalize(String path) {
		// replace backslashes with forward slashes
		while(path.indexOf("\\") > -1) {
			int i = path.indexOf("\\");
			if(i == 0)
				path = "/" + path.substring(1);
			else
				path = path.substring(0,i) + "/" + path.substring(i+1);
		}
		// remove duplicate forward slashes
		while(path.indexOf("//") >-1) {
			// A run of slashes at the start drops one character per pass, so "//x" becomes "/x".
			int i = path.indexOf("//");
			if(i == 0)
				path = path.substring(1);
			else
				path = path.substring(0,i) + "/" + path.substring(i+2);
		}
		//remove trailing forward slashes
		while(path.endsWith("/"))
			path = path.substring(0,path.length()-1);
		
		return path;
	}
	
	/**
	 * A null token and one whose isValid is false are rejected the same way.
	 */
	private void checkAccessToken(AuroraAccessToken accessToken) throws InvalidAccessTokenException {
		if(accessToken == null || !accessToken.isValid())
			throw new InvalidAccessTokenException();
	}
	
}
