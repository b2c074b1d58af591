/*
 * Maps the SDK repository API onto two backend clients: an asset client for file, folder, set,
 * label, ACL and audit calls, and a repository service delegate reached through that client for
 * tree copies, locking, searches, archives and security checks. Nearly every public operation
 * follows the same path: check the required arguments, call connect() so the clients exist and are
 * current, make one or a few backend calls, convert value objects to SDK objects, and turn backend
 * exceptions into SDK exceptions that carry the session's access token and a localized message.
 * The three client fields are the only state, and every operation shares them, so connect() must
 * run before any of them is read. Content writes and metadata updates are grouped in session
 * transactions that roll back on any failure. Some operations also rewrite content-type options in
 * place or refresh the label and object-profile caches after a change.
 */
package com.prilaro.sdk.repository;

import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.AssetClientImpl;
import com.prilaro.aurora.clientapi.asset.FileExistsException;
import com.prilaro.aurora.clientapi.asset.FolderExistsException;
import com.prilaro.aurora.clientapi.asset.InvalidCopyException;
import com.prilaro.aurora.clientapi.asset.NotFoundException;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.profile.InvalidPropertyValueException;
import com.prilaro.aurora.service.repository.resource.CopyNotAllowedException;
import com.prilaro.aurora.service.repository.resource.InvalidRelationshipException;
import com.prilaro.aurora.service.repository.resource.ResourceAlreadyExistsException;
import com.prilaro.aurora.service.repository.storage.Location;
import com.prilaro.sdk.AbstractOpenpagesService;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSession;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.common.IllegalOperationException;
import com.prilaro.sdk.common.InvalidArgumentException;
import com.prilaro.sdk.common.NullArgumentException;
import com.prilaro.sdk.common.OPTransaction;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.MetadataConstants;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.prilaro.aurora.clientapi.asset.InUseException;
import com.prilaro.aurora.clientapi.asset.LockException;
import com.prilaro.aurora.clientapi.asset.RelationshipExistsException;
import com.prilaro.aurora.clientapi.common.AssetLocation;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.sdk.common.OPTransactionException;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.sdk.common.MaxSizeLimitExceededException;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.metadata.ContentTypeNotFoundException;
import com.prilaro.sdk.metadata.ContentTypeOptions;
import com.prilaro.sdk.metadata.ContentTypeSummary;
import com.prilaro.sdk.metadata.MetaDataService;
import com.prilaro.sdk.metadata.MetadataVOMapper;
import com.prilaro.sdk.search.IFindResourceOptions;
import java.util.HashMap;
import java.util.Map;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.aurora.common.valueobject.ResourceLockVO;
import com.prilaro.sdk.admin.objectprofile.cache.ObjectProfileResourceAssociationCache;
import com.prilaro.aurora.common.valueobject.LabelVO;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.service.common.ErrorHandler;
import com.prilaro.aurora.service.repository.resource.LabelAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.SnapshotNotFoundException;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.security.ActorId;
import com.prilaro.aurora.common.valueobject.ResourceVersionSummaryVO;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.aurora.service.persistence.ConnectionManager;
import com.prilaro.sdk.security.SecurityMapper;
import java.sql.DatabaseMetaData;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.EnumTypeId;
import com.prilaro.aurora.common.valueobject.EnumTypeVO;
import com.prilaro.aurora.service.common.SharingViolationException;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.admin.rls.RLSAccess;
import com.prilaro.sdk.application.util.ApplicationUtil;
import com.prilaro.sdk.application.util.ObjectUtil;
import com.prilaro.sdk.common.ObjectNotFoundException;
import com.prilaro.sdk.metadata.EnumType;
import com.prilaro.sdk.repository.archive.ArchiveOptions;
import com.prilaro.sdk.repository.archive.ArchiveResult;
import com.prilaro.sdk.repository.archive.ArchiveSession;
import com.prilaro.sdk.repository.archive.ArchiveSessionId;
import com.prilaro.sdk.repository.archive.VersionStatus;
import com.prilaro.sdk.repository.subresource.AbstractSubResource;
import com.prilaro.sdk.security.SecurityService;
import java.util.Collection;
import java.util.Collections;

public class RepositoryServiceHandler extends AbstractOpenpagesService implements IRepositoryServiceHandler {
	private static final long serialVersionUID = 4629577714126582237L;

	/**
	 * Client for single-resource, set, label, ACL and audit calls. It is null until connect()
	 * first runs. Every operation that reads it calls connect() first, and connect() fetches it
	 * again from the session whenever the base class reports that a flush is due.
	 */
	private AssetClient assetClient; 
	/**
	 * Used only by getContentType to look up asset type metadata. connect() refreshes it under the
	 * same flush test as the asset client but checks its null state separately.
	 */
	private MetadataClient metadataClient; 
	/**
	 * Backend delegate for tree copies and moves, locks, labels, archives and security checks.
	 * connect() always obtains it from the asset client, so it is replaced together with
	 * assetClient and must not be assigned on its own.
	 */
	private IRepositoryServiceDelegate repositoryService;
	
	/**
	 * Constructor
	 * @param opSession reference to OpenPages Session
	 * @param eagerConnect specifies whether the service should be initialized lazily when the first service operation is invoked or on object creation.
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public RepositoryServiceHandler(OpenpagesSession opSession, boolean eagerConnect) throws OpenpagesSessionException, OpenpagesServiceException {
		// The base constructor also receives the flag. With eagerConnect true the clients are
		// fetched here, so a lookup failure surfaces from the constructor. With false, the first
		// operation's own connect() call does that work. The catch passes the service exception on
		// unchanged.
		super(opSession, eagerConnect);
		try {
			if(eagerConnect) connect();
		} catch(OpenpagesServiceException ose){
			throw ose;
		}       
	}  

	@Override
	protected void connect() throws OpenpagesSessionException, OpenpagesServiceException {
		// The base connect() runs outside the try, so its session exceptions reach the caller
		// unchanged. Only failures in the client lookups below are turned into a lookup error.
		super.connect();

		try {
			// The delegate is obtained by casting the asset client to AssetClientImpl, so the
			// session must hand out that implementation. Both fields are reset together when a
			// flush is due or the client has never been fetched, which keeps the delegate tied to
			// the current client.
			if(isServiceFlushRequired() || assetClient == null) {
				this.assetClient = getAuroraSession().getAssetClientInstance();
				this.repositoryService = ((AssetClientImpl)assetClient).getRepositoryService();
			}
			// The metadata client has its own null check under the same flush test, so a missing
			// metadata client is fetched even when the asset client is already set.
			if(isServiceFlushRequired() || metadataClient == null) {
				this.metadataClient = getAuroraSession().getMetadataClientInstance();
			}

			// The flush time is stamped only after both fetches succeed, so the base class can
			// tell on later calls whether the clients must be fetched again.
			setServiceFlushTimestamp(new Date());		
		} catch (Exception ae) {
			// Any failure from the session getters or the cast, a ClassCastException included,
			// becomes a service exception with the LOOKUP_ERROR message and the original exception
			// as cause.
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.LOOKUP_ERROR), null, ae);
		}
	}
	
	@Override
	public String getName() {
		return "RepositoryService";
	}

	@Override
	public String getDescription() {
		return "Service that supports the lifecycle management of all resources such as files, folders and renditions.";
	}

	////////////////////////////////////////////////////////
	//RepositoryService Operations					
	////////////////////////////////////////////////////////
	@Override
	public boolean exists(ResourceId resourceId)
	throws OpenpagesSessionException, OpenpagesServiceException {
		// Asks the delegate whether a resource with this id exists. The id is not null-checked
		// here. Any exception from the delegate becomes an internal service error and is never
		// turned into a false result.
		connect();
		try {
			return repositoryService.exists(resourceId);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}

	@Override
	public boolean exists(ResourceId parentId, String cName)
	throws OpenpagesSessionException, OpenpagesServiceException {
		// Checks whether parentId already has a child named cName. Neither argument is
		// null-checked here. As in the one-argument form, every exception is reported as an
		// internal service error.
		connect();
		try {
			return repositoryService.exists(parentId, cName);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	@Override
	public ResourceSummary createResource(Resource resource, InputStream contentStream)
		throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException,
		ResourceExistsException, ResourceNameInvalidException, LocationNotFoundException {
		// Convenience overload that builds a fresh default ResourceModificationOptions on each
		// call, so callers never share an options instance through this path.
		return createResource(resource, contentStream, new ResourceModificationOptions());
	}

	@Override
	public ResourceSummary createResource(Resource resource, InputStream contentStream, ResourceModificationOptions options)
		throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException,
		ResourceExistsException, ResourceNameInvalidException, LocationNotFoundException {

		// A null resource is rejected before validate() or connect() run, so no backend work is
		// done for it.
		if(resource == null) throwNullArgError(NullArgumentException.RESOURCE);

		// This creation path calls validate(false), while the update and checkin paths in this
		// class call validate(true). The call runs outside the try, so its exceptions reach the
		// caller unchanged.
		resource.validate(false);

		connect();

		try {
			ResourceSummary newSummary = null;

			// A folder is created by one asset-client call outside any transaction. The content
			// stream and the modification options are not used for folders. The returned folder VO
			// is wrapped in a ResourceSummary.
			if(resource.getIsFolder()) {
				newSummary = new ResourceSummary(assetClient.createFolder(RepositoryVOMapper.getResourceSummaryVO(resource)));
				return newSummary;
			}
			// Other resources go through a session transaction, so creating the resource and
			// writing its content commit or roll back together.
			OPTransaction trans = null;
			try{
				trans = this.session.getTransaction();
				trans.begin();
				
				// The delegate returns the created Resource. Its new resource id and version id
				// are needed next to address the storage location of the content.
				Resource newResource = repositoryService.createResource(resource, options);

				// Content is written only when a stream is given and the content type is the
				// upload kind. A stream passed for any other content type is never read.
				if(contentStream != null) {
					ContentType cType = MetadataCache.getContentType(newResource.getContentTypeId());
					// only file content types carry a content stream
					if(cType.getType() == MetadataConstants.UPLOAD_RESOURCE) {
						// The storage location is addressed by the new resource id and version id,
						// both converted to backend ids. The content is written there before the
						// commit.
						Location loc = repositoryService.
								getLocation(ObjectIdMapper.getVOResourceId(newResource.getResourceId()), ObjectIdMapper.getVOVersionId(newResource.getVersionId()));
						loc.write(contentStream, true);
						
					}
				}
				// The commit comes after the write, so a failed write rolls back the resource
				// creation as well.
				trans.commit();
				return newResource;
			}catch(Exception e){
				// Every failure inside the transaction rolls it back and is then rethrown
				// unchanged, so the outer catches below can translate it by type.
				trans.rollback();
				throw e;
			}
			
		}catch (AccessException ae) {
			// These outer catches turn client and backend exceptions into SDK ones. Order matters:
			// the final Exception catch turns anything not listed above it into an internal
			// service error.
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException ae) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
		} catch (FolderExistsException foldere) {
			throw new ResourceExistsException(getAuroraSession().getAccessToken(), foldere);
		} catch (ResourceAlreadyExistsException raee) {
			// A backend already-exists error keeps its code, number and parameters, so the SDK
			// message names the same resource the backend reported.
			throw new ResourceExistsException(getAuroraSession().getAccessToken(), getErrorMessage(raee.getErrorCode()), raee.getErrorNumber(), raee.getParameters(), raee);
		} catch (com.prilaro.aurora.service.repository.ResourceNameInvalidException rne) {
			throw new ResourceNameInvalidException(getAuroraSession().getAccessToken(), getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
		}catch (InvalidPropertyValueException ipve) {
			throw new InvalidPropertyException(getAuroraSession().getAccessToken(), getErrorMessage(ipve.getErrorCode()), ipve.getErrorNumber(), ipve.getParameters(), ipve);
		} catch (NullArgumentException nae) {
			// SDK argument exceptions raised inside the try are rethrown as they are, so the
			// Exception catch at the end does not wrap them.
			throw nae;
		}catch (InvalidArgumentException iae) {
			throw iae;
		}catch (RemoteException re) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, re);
		} catch (IOException ioe) {
			// An IOException from the content write is mapped by its cause. A storage
			// location-not-found cause keeps its own error code. Any other cause is reported with
			// the FOLDER_ACCESS_DENIED message. Both become LocationNotFoundException.
			Throwable t = ioe.getCause();
			if(t != null && t instanceof com.prilaro.aurora.service.repository.storage.LocationNotFoundException) {
				throw new LocationNotFoundException(getAuroraSession().getAccessToken(),
						getErrorMessage(((com.prilaro.aurora.service.repository.storage.LocationNotFoundException)t).getErrorCode()), null, t);
			}
			throw new LocationNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(LocationNotFoundException.FOLDER_ACCESS_DENIED), null, ioe);
		}catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}

	@Override
	public ArrayList createFolders(ArrayList newFolderPath) throws OpenpagesSessionException, OpenpagesServiceException, 
	AccessDeniedException, ResourceNameInvalidException {
		// A null path list and an empty one are both rejected with the folder-path null-argument
		// error.
		if(newFolderPath == null || newFolderPath.size() == 0) throwNullArgError(NullArgumentException.FOLDER_PATH);
		connect();
		try {
			// The client creates the folders along the given path in one call and returns value
			// objects describing them.
			ArrayList resourceSummaryVOs=assetClient.createFolders(newFolderPath);
			// A null or empty client result is returned as null, not as an empty list, so callers
			// must check for null.
			if(resourceSummaryVOs == null || resourceSummaryVOs.size() == 0)
				return null;
			
			ArrayList summaries =new ArrayList();
			// Each value object is converted in order, so the returned list matches the client's
			// result index for index.
			for(int i=0;i<resourceSummaryVOs.size();i++)
			{
				ResourceSummaryVO summary=(ResourceSummaryVO)resourceSummaryVOs.get(i);
				summaries.add(RepositoryVOMapper.getResourceSummary(summary));
			}

			return summaries;
			
		} catch (AccessException ae) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
		} catch (com.prilaro.aurora.service.repository.ResourceNameInvalidException rne) {
			throw new ResourceNameInvalidException(getAuroraSession().getAccessToken(), 
					getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
		}catch (Exception ae) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), 
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, ae);
		}		
	}

	@Override
	public void copyResource(ResourceId sourceId, ResourceId targetId)
	throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException,
	ResourceExistsException, ResourceNotFoundException, TargetFolderNotFoundException {

		// Both ids are required. They are converted to backend ids once, before the try, so the
		// existence checks and the copy use the same ids.
		if(sourceId == null) throwNullArgError(NullArgumentException.RESOURCE_ID);
		if(targetId == null) throwNullArgError(NullArgumentException.TARGET_RESOURCE);

		connect();

		com.prilaro.aurora.common.objectid.ResourceId voSrcResourceId = ObjectIdMapper.getVOResourceId(sourceId);
		com.prilaro.aurora.common.objectid.ResourceId voTargetFolderId = ObjectIdMapper.getVOResourceId(targetId);
		
		// resourceFound records how far the lookups got, so a single NotFoundException catch can
		// tell a missing source from a missing target. It stays false until the source summary has
		// been read.
		boolean resourceFound = false;
		try {
			// The source is looked up first. If this throws NotFoundException, resourceFound is
			// still false and the source is reported as missing.
			ResourceSummaryVO summary = assetClient.getSummary(voSrcResourceId);
			resourceFound = true;
			summary = assetClient.getSummary(voTargetFolderId);
			// A target lookup that returns null instead of throwing raises
			// TargetFolderNotFoundException built with the target id. Otherwise the file is copied
			// into the target folder.
			if(summary == null) {
				throw new TargetFolderNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(TargetFolderNotFoundException.DEFAULT), null, null, targetId);
			} else {	
				assetClient.copyFile(voSrcResourceId, voTargetFolderId);
			}
		}  catch (AccessException ae) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
		} catch (FileExistsException fe) {
			throw new ResourceExistsException(getAuroraSession().getAccessToken(), fe);
		} catch (NotFoundException rnfe) {
			// Example: the source exists and the target id is unknown. The source lookup succeeds,
			// resourceFound becomes true, the target lookup throws, and
			// TargetFolderNotFoundException is raised with targetId. If the source lookup had
			// thrown, ResourceNotFoundException would name sourceId instead.
			if(resourceFound) {
				throw new TargetFolderNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(TargetFolderNotFoundException.DEFAULT), null, rnfe, targetId);
			}else {
				throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(ResourceNotFoundException.DEFAULT), null, rnfe, sourceId);
			}
		}catch (Exception ae) {
			// A copy the backend refuses arrives as InvalidCopyException wrapping
			// CopyNotAllowedException. The cause's code, number and parameters are carried into
			// the service exception, so the reason for the refusal reaches the caller.
			if(ae instanceof InvalidCopyException) {
				CopyNotAllowedException cnae = (CopyNotAllowedException)ae.getCause();
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), 
						getErrorMessage(cnae.getErrorCode()), cnae.getErrorNumber(), cnae.getParameters(), cnae);
			}
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), 
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, ae);
		}		
	}

	@Override
	public void copyAssociatedResource(SetId assocSetId, ResourceId targetId, CopyResourceNode resourceNode)
	throws OpenpagesServiceException, OpenpagesSessionException, AccessDeniedException, ResourceLockedException,
	InvalidAssociationException, AssociatedCopyFailedException {
		// All three arguments are required. A missing copy node is reported with the NO_ARGS
		// null-argument error.
		if(assocSetId == null) throwNullArgError(NullArgumentException.SET_ID);
		if(targetId == null)   throwNullArgError(NullArgumentException.TARGET_RESOURCE);
		if(resourceNode  == null)  throwNullArgError(NullArgumentException.NO_ARGS);

		connect();

		try { 
			// The set and target ids are converted to backend ids. The copy node is passed to the
			// delegate as given.
			repositoryService.copyAssociatedResource(
					ObjectIdMapper.getVOSetId(assocSetId),
					ObjectIdMapper.getVOResourceId(targetId),
					resourceNode);
		}catch(InvalidRelationshipException e) {
			// An invalid relationship is reported with the generic invalid-association message but
			// keeps the backend's error number.
			throw new InvalidAssociationException(getAuroraSession().getAccessToken(),
					getErrorMessage(InvalidAssociationException.DEFAULT), e.getErrorNumber(), e);
		} catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException e) {
			throw new ResourceLockedException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(), e.getParameters(), e);
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), e);
		}catch (RepositoryServiceException e) {
			// RepositoryServiceException has its own catch ahead of the copy-failed and generic
			// catches. It keeps its error number but gets the internal-error message.
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), 
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), e.getErrorNumber(), e);
		} catch(com.prilaro.aurora.service.repository.resource.AssociatedCopyFailedException ae) {
			// A failed associated copy carries the mapped message plus the backend's own error
			// message and parameters, so the caller can see which part of the copy failed.
			throw new AssociatedCopyFailedException(getAuroraSession().getAccessToken(), getErrorMessage(ae.getErrorCode()), ae.getErrorNumber(), 
					ae.getParameters(), ae, ae.getErrorMsg(), ae.getErrorParams());
		} catch (Exception ae) {
			// Here CopyNotAllowedException reaches the generic catch directly, without a wrapper,
			// so it is recognised with instanceof and its own code, number and parameters are
			// kept.
			if(ae instanceof CopyNotAllowedException) {
				CopyNotAllowedException cnae = (CopyNotAllowedException)ae;
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), 
						getErrorMessage(cnae.getErrorCode()), cnae.getErrorNumber(), cnae.getParameters(), cnae);
			}
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), 
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, ae);
		}		
	}

	@Override
	public ResourceId copyAssociatedResource(SetId assocSetId, ResourceId sourceId, ResourceId destinationId, String newCopyName, CopyOptions options)
	throws IllegalOperationException, ResourceNotFoundException, AccessDeniedException, ResourceLockedException, 
	InvalidAssociationException, OpenpagesSessionException, OpenpagesServiceException{

		// Unlike the node-based overload, the source, destination and options are all required.
		// newCopyName is not checked and is passed through as given.
		if(assocSetId == null) throwNullArgError(NullArgumentException.SET_ID);
		if(sourceId == null)   throwNullArgError(NullArgumentException.SOURCE_RESOURCE);
		if(destinationId == null)   throwNullArgError(NullArgumentException.TARGET_RESOURCE);
		if(options  == null)  throwNullArgError(NullArgumentException.OPTIONS);
		
		connect();

		try { 
			com.prilaro.aurora.common.objectid.ResourceId rId = null;
			// The content-type options are rewritten in place before the copy. With an include
			// list, every other content type is hidden, and copyTree receives the rewritten
			// options.
			processContentTypeOptions(options.getContentTypeOptions(), true);
			// copyTree returns the backend id of the new copy, which is converted to an SDK id for
			// the caller.
			rId = repositoryService.copyTree(
					ObjectIdMapper.getVOSetId(assocSetId),
					ObjectIdMapper.getVOResourceId(sourceId),
					ObjectIdMapper.getVOResourceId(destinationId),				
					newCopyName,
					options);			
			return ObjectIdMapper.getSDKResourceId(rId);
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException e) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(), e.getParameters(), e);
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), e);
		} catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException e) {
			// Lock errors keep the backend code and number, but here the parameters are not passed
			// to the SDK exception.
			throw new ResourceLockedException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(), e);
		}catch(InvalidRelationshipException e) {
			throw new InvalidAssociationException(getAuroraSession().getAccessToken(),
					getErrorMessage(e.getErrorCode()), e.getErrorNumber(), e);
		} catch (Exception ae) {
			if(ae instanceof CopyNotAllowedException) {
				CopyNotAllowedException cnae = (CopyNotAllowedException)ae;
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), 
						getErrorMessage(cnae.getErrorCode()), cnae.getErrorNumber(), cnae.getParameters(), cnae);
			}
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), 
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, ae);
		}		
	}

	@Override
	public ProcessId copyAssociatedResource(SetId assocSetId, ResourceId destinationId, List<BatchCopyOptions> copyOptions)
	throws OpenpagesSessionException, OpenpagesServiceException{

		// The set, the destination and the list of options are required. Each entry is then
		// checked for find-resource criteria inside the loop.
		if(assocSetId == null) throwNullArgError(NullArgumentException.SET_ID);
		if(destinationId == null)   throwNullArgError(NullArgumentException.TARGET_RESOURCE);
		if(copyOptions  == null)  throwNullArgError(NullArgumentException.OPTIONS);

		connect();

		try {	
			// Each entry's content-type options are rewritten in place. All checks and rewrites
			// finish before copyTree is called, so a bad entry anywhere in the list stops the
			// batch before any copy starts.
			for(BatchCopyOptions options : copyOptions) {
				if(options.getFindResourceOptions() == null) throwNullArgError(NullArgumentException.CRITERIA);
			
				processContentTypeOptions(options.getContentTypeOptions(), true);

			}
			// For a batch the backend returns a process id, not ids of copied resources.
			return repositoryService.copyTree(
					ObjectIdMapper.getVOSetId(assocSetId),
					ObjectIdMapper.getVOResourceId(destinationId),
					copyOptions);

		} catch (Exception ae) {
			// Every failure here, including a null-argument error raised for an entry inside the
			// loop, becomes an internal service error with the original exception as cause.
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), 
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, ae);
		}		
	}

	@Override
	public void moveAssociatedResource(SetId assocSetId, ResourceId sourceId, ResourceId destinationId, MoveOptions options)
	throws IllegalOperationException, ResourceNotFoundException, AccessDeniedException, ResourceLockedException, InvalidAssociationException, 
	OpenpagesSessionException, OpenpagesServiceException{

		if(assocSetId == null) throwNullArgError(NullArgumentException.SET_ID);
		if(sourceId == null)   throwNullArgError(NullArgumentException.SOURCE_RESOURCE);
		if(destinationId == null)   throwNullArgError(NullArgumentException.TARGET_RESOURCE);
		if(options  == null)  throwNullArgError(NullArgumentException.OPTIONS);

		connect();

		try { 
			// The content-type options are rewritten in include mode before the move, as for
			// copyTree.
			processContentTypeOptions(options.getContentTypeOptions(), true);
			// A null name is passed, so the moved resource keeps its current name.
			// renameAssociatedResource makes the same call with a new name.
			repositoryService.moveTree(
					ObjectIdMapper.getVOSetId(assocSetId),
					ObjectIdMapper.getVOResourceId(sourceId),
					ObjectIdMapper.getVOResourceId(destinationId),
					null,
					options);

		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException e) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(), e.getParameters(), e);
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), e);
		} catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException e) {
			throw new ResourceLockedException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(), e);
		}catch(InvalidRelationshipException e) {
			throw new InvalidAssociationException(getAuroraSession().getAccessToken(),
					getErrorMessage(e.getErrorCode()), e.getErrorNumber(), e);
		} catch (Exception ae) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), 
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, ae);
		}		
	}

	@Override
	public void renameAssociatedResource(SetId assocSetId, ResourceId sourceId, ResourceId destinationId, 
			String newResourceName, MoveOptions options)
	throws IllegalOperationException, ResourceNotFoundException, AccessDeniedException, ResourceLockedException, InvalidAssociationException, 
	OpenpagesSessionException, OpenpagesServiceException{

		if(assocSetId == null) throwNullArgError(NullArgumentException.SET_ID);
		if(sourceId == null)   throwNullArgError(NullArgumentException.SOURCE_RESOURCE);
		if(destinationId == null)   throwNullArgError(NullArgumentException.TARGET_RESOURCE);
		if(options  == null)  throwNullArgError(NullArgumentException.OPTIONS);

		connect();

		try { 
			// Same call as moveAssociatedResource, except that newResourceName is passed. The name
			// is not null-checked here.
			processContentTypeOptions(options.getContentTypeOptions(), true);
			repositoryService.moveTree(
					ObjectIdMapper.getVOSetId(assocSetId),
					ObjectIdMapper.getVOResourceId(sourceId),
					ObjectIdMapper.getVOResourceId(destinationId),
					newResourceName,
					options);

		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException e) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(), e.getParameters(), e);
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), e);
		} catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException e) {
			throw new ResourceLockedException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(), e);
		}catch(InvalidRelationshipException e) {
			throw new InvalidAssociationException(getAuroraSession().getAccessToken(),
					getErrorMessage(e.getErrorCode()), e.getErrorNumber(), e);
		} catch (Exception ae) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), 
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, ae);
		}		
	}


	@Override
	public void moveResource(ResourceId resourceId, ResourceId targetFolderId)
			throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException,
			ResourceLockedException, CheckOutException, IllegalOperationException,
			ResourceExistsException, ResourceNotFoundException, TargetFolderNotFoundException {
		// Validate parameters
		if (resourceId == null)
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		// The resource id is checked before connect(), but the target id only after connect() and
		// the source conversion, so a null target id still causes the client lookup first.
		connect();

		com.prilaro.aurora.common.objectid.ResourceId voSrcResourceId = ObjectIdMapper
				.getVOResourceId(resourceId);
		if (targetFolderId == null)
			throwNullArgError(NullArgumentException.TARGET_RESOURCE);
		com.prilaro.aurora.common.objectid.ResourceId voTargetFolderId = ObjectIdMapper
				.getVOResourceId(targetFolderId);
		// Tells whether a NotFoundException refers to the source or to the target folder
		boolean resourceFound = false;
		try {
			// Both summaries are read before the move only to find out which side is missing.
			// Their contents are not used.
			assetClient.getSummary(voSrcResourceId);
			resourceFound = true;
			assetClient.getSummary(voTargetFolderId);
			// The move itself can fail with a lock, access, illegal-operation, in-use or
			// already-exists error. Each is mapped to its SDK type below.
			assetClient.move(voSrcResourceId, voTargetFolderId);
		} catch (AccessException ae) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
		} catch (LockException le) {
			throw new ResourceLockedException(getAuroraSession().getAccessToken(), le);
		} catch (com.prilaro.aurora.service.common.IllegalOperationException e) {
			throw new IllegalOperationException(getAuroraSession().getAccessToken(),
					getErrorMessage(e.getErrorCode()), e.getErrorNumber(), e.getParameters(), e);
		} catch (NotFoundException rnfe) {
			// resourceFound is true once the source lookup has succeeded, so a NotFoundException
			// after that point refers to the target folder.
			if (resourceFound) {
				throw new TargetFolderNotFoundException(
						getAuroraSession().getAccessToken(),
						getErrorMessage(TargetFolderNotFoundException.DEFAULT), null, rnfe,
						targetFolderId);
			} else {
				throw new ResourceNotFoundException(getAuroraSession().getAccessToken(),
						getErrorMessage(ResourceNotFoundException.DEFAULT), null, rnfe, resourceId);
			}
		} catch (FileExistsException fe) {
			throw new ResourceExistsException(getAuroraSession().getAccessToken(), fe);
		} catch (InUseException ie) {
			// handleClientAPIInUseException always throws, so this catch never falls through to
			// the end of the method.
			handleClientAPIInUseException(ie);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	@Override
	public void checkinFile(Resource resource, InputStream contentStream)
			throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException,
			ResourceLockedException, CheckOutException, InvalidPropertyException,
			LocationNotFoundException, OPTransactionException, ResourceNotFoundException,
			ResourceVersionNotFoundException {
		// Validate parameters
		if (resource == null)
			throwNullArgError(NullArgumentException.RESOURCE);
		// validate(true) checks the resource for update before any connection is made.
		resource.validate(true);
		connect();
		try {
			// check that the resource is current
			ResourceUtil.checkForUpToDate(repositoryService, resource);
			// The up-to-date check above runs before the transaction begins, so a resource that
			// changed since it was read fails without opening a transaction.
			com.prilaro.aurora.common.objectid.ResourceId id = ObjectIdMapper
					.getVOResourceId(resource.getResourceId());
			OPTransaction trans = null;
			try {
				// content and metadata are updated in one transaction
				trans = session.getTransaction();
				trans.begin();

				// For a file content type, write the new content if there is any
				ContentType cType = MetadataCache.getContentType(resource.getContentTypeId());
				// New content is written only for upload-type resources with a non-null stream.
				// For other types the stream is not read.
				if (cType.getType() == MetadataConstants.UPLOAD_RESOURCE && contentStream != null) {
					com.prilaro.aurora.common.objectid.VersionId voVersionId = ObjectIdMapper
							.getVOVersionId(resource.getLatestVersion().getVersionId());
					// Content goes to the storage location of the latest version's id, converted
					// to a backend version id.
					AssetLocation loc = assetClient.getAssetLocation(id, voVersionId);
					loc.write(contentStream);
				}
				// update metadata and checkin
				ResourceSummaryVO summaryVO = RepositoryVOMapper.getResourceSummaryVO(resource);
				ResourceVersionVO versionVO = RepositoryVOMapper.getResourceVersionVO(resource
						.getLatestVersion());
				// The bundles are copied into a new list before mapping, so the mapper works on a
				// copy rather than on the version's own collection.
				ArrayList bundles = RepositoryVOMapper.getResourceBundleVOs(new ArrayList(resource
						.getLatestVersion().getBundles()));
				// The detail VO is stamped with the current time. It carries the summary, the
				// version, the bundles and the resource's sub-resources, and two of its arguments
				// are passed as null.
				ResourceDetailVO detail = new ResourceDetailVO(versionVO.getVersionId(),
						summaryVO.getResourceId(), new Date(), summaryVO, versionVO, bundles, null,
						null, resource.getSubResources());
				// updateDetails comes before checkin, so the new properties are saved on the
				// version before it is checked in. Both run inside the same transaction.
				assetClient.updateDetails(detail);
				assetClient.checkin(id);
				trans.commit();
			} catch (Exception e) {
				// Any failure rolls back both the content write and the metadata update, then is
				// rethrown for mapping below.
				trans.rollback();
				throw e;
			}

		} catch (OPTransactionException ce) {
			// Transaction errors are rethrown first, so the Exception catch at the end does not
			// wrap them as internal errors.
			throw ce;
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException ae) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
		} catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException re) {
			throw new ResourceLockedException(getAuroraSession().getAccessToken(),
					getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re);
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(),
					getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(),
					rne);
		} catch (com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException rve) {
			throw new ResourceVersionNotFoundException(getAuroraSession().getAccessToken(),
					getErrorMessage(rve.getErrorCode()), rve.getErrorNumber(), rve.getParameters(),
					rve);
		} catch (com.prilaro.aurora.service.repository.storage.LocationNotFoundException lne) {
			throw new LocationNotFoundException(getAuroraSession().getAccessToken(),
					getErrorMessage(lne.getErrorCode()), lne.getErrorNumber(), lne.getParameters(),
					lne);
		} catch (com.prilaro.aurora.service.repository.resource.CheckOutException ce) {
			throw new CheckOutException(getAuroraSession().getAccessToken(),
					getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(), ce.getParameters(), ce);
		} catch (InvalidPropertyValueException npe) {
			throw new InvalidPropertyException(getAuroraSession().getAccessToken(),
					getErrorMessage(npe.getErrorCode()), npe.getErrorNumber(), npe.getParameters(),
					npe);
		} catch (IOException e) {
			// Map a wrapped storage LocationNotFoundException to the SDK one
			Throwable cause = e.getCause();
			// Only a storage location-not-found cause becomes LocationNotFoundException. Any other
			// IOException becomes an internal service error.
			if (cause != null
					&& cause instanceof com.prilaro.aurora.service.repository.storage.LocationNotFoundException) {
				throw new LocationNotFoundException(
						getAuroraSession().getAccessToken(),
						getErrorMessage(((com.prilaro.aurora.service.repository.storage.LocationNotFoundException) cause)
								.getErrorCode()), null, cause);
			} else {
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
						getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
			}
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	@Override
	public void checkinFile(ResourceId resourceId) throws OpenpagesSessionException,
			OpenpagesServiceException, AccessDeniedException, ResourceLockedException,
			CheckOutException, ResourceNotFoundException {
		if (resourceId == null)
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		// Connect to the client api.
		connect();
		try {
			// Checks the resource in without writing content or metadata. Only the converted
			// resource id is sent.
			assetClient.checkin(ObjectIdMapper.getVOResourceId(resourceId));
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException ae) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
		} catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException re) {
			throw new ResourceLockedException(getAuroraSession().getAccessToken(),
					getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re);
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(),
					getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(),
					rne);
		} catch (com.prilaro.aurora.service.repository.resource.CheckOutException ce) {
			throw new CheckOutException(getAuroraSession().getAccessToken(),
					getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(), ce.getParameters(), ce);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	@Override
	public Resource checkoutFile(ResourceId resourceId) throws OpenpagesSessionException,
			OpenpagesServiceException, AccessDeniedException, ResourceLockedException,
			CheckOutException, ResourceNotFoundException {
		if (resourceId == null)
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		// Connect to the client api.
		connect();
		try {
			// The id is converted to a backend id. Access and lock failures arrive from the client
			// API as AccessException and LockException, each with its own catch.
			com.prilaro.aurora.common.objectid.ResourceId id = ObjectIdMapper.getVOResourceId(resourceId);
			// Check out on the client api, which returns an updated detail VO.
			ResourceDetailVO detailVO = assetClient.checkoutResource(id);
			// Convert the detail VO to an SDK Resource.
			return RepositoryVOMapper.getResource(detailVO);
		} catch (AccessException ae) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
		} catch (LockException e) {
			throw new ResourceLockedException(getAuroraSession().getAccessToken(), e);
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException re) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(),
					getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re);
		} catch (com.prilaro.aurora.service.repository.resource.CheckOutException ce) {
			throw new CheckOutException(getAuroraSession().getAccessToken(),
					getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(), ce.getParameters(), ce);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	@Override
	public Resource checkoutFile(ResourceId resourceId, ResourceCheckoutOptions checkoutOptions)
			throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException,
			ResourceLockedException, CheckOutException, ResourceNotFoundException {
		if (resourceId == null)
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		// Connect to the client api.
		connect();
		try {
			// With checkout options the delegate takes the SDK id and options directly. Only
			// not-found and checkout errors get their own SDK types, so access or lock failures
			// here surface as internal service errors.
			return repositoryService.checkout(resourceId, checkoutOptions);
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException re) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(),
					getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re);
		} catch (com.prilaro.aurora.service.repository.resource.CheckOutException ce) {
			throw new CheckOutException(getAuroraSession().getAccessToken(),
					getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(), ce.getParameters(), ce);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	@Override
	public void checkoutFileOnly(ResourceId resourceId) throws OpenpagesSessionException,
			OpenpagesServiceException, AccessDeniedException, ResourceLockedException,
			CheckOutException, ResourceNotFoundException {
		if (resourceId == null)
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		// Connect to the client api.
		connect();
		try {
			// Checks the resource out without returning it. The exception mapping is the same as
			// for the options overload.
			repositoryService.checkoutOnly(resourceId);
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException re) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(),
					getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re);
		} catch (com.prilaro.aurora.service.repository.resource.CheckOutException ce) {
			throw new CheckOutException(getAuroraSession().getAccessToken(),
					getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(), ce.getParameters(), ce);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	@Override
	public Resource checkoutFileWithoutNewVersion(ResourceId resourceId, ResourceCheckoutOptions checkoutOptions)
			throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException,
			ResourceLockedException, CheckOutException, ResourceNotFoundException {
		if (resourceId == null)
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		// Connect to the client api.
		connect();
		try {
			return repositoryService.checkoutWithoutNewVersion(resourceId, checkoutOptions);
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException ae) {
			// The backend access and lock exceptions are first wrapped in client API exceptions
			// before the SDK exceptions are built, unlike checkout with options, which maps
			// neither.
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), new AccessException(
					ae));
		} catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException le) {
			throw new ResourceLockedException(getAuroraSession().getAccessToken(), new LockException(
					le));
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException re) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(),
					getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re);
		} catch (com.prilaro.aurora.service.repository.resource.CheckOutException ce) {
			throw new CheckOutException(getAuroraSession().getAccessToken(),
					getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(), ce.getParameters(), ce);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	@Override
	public void cancelFileCheckout(ResourceId resourceId) throws OpenpagesSessionException,
			OpenpagesServiceException, AccessDeniedException, CheckOutException,
			ResourceNotFoundException {
		if (resourceId == null)
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		// Connect to the client api.
		connect();
		try {
			// Cancels the checkout through the client API. No content or metadata is sent.
			assetClient.cancelCheckout(ObjectIdMapper.getVOResourceId(resourceId));
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException ae) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException re) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(),
					getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re);
		} catch (com.prilaro.aurora.service.repository.resource.CheckOutException ce) {
			throw new CheckOutException(getAuroraSession().getAccessToken(),
					getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(), ce.getParameters(), ce);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	@Override
	public boolean isFile(ResourceId resourceId) throws OpenpagesSessionException,
			OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException {
		if (resourceId == null)
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		// Connect to the client api.
		connect();
		try {
			// The type id in the summary decides the result, so a missing resource raises
			// ResourceNotFoundException rather than returning false.
			ResourceSummaryVO summary = assetClient.getSummary(ObjectIdMapper
					.getVOResourceId(resourceId));
			return assetClient.isAsset(summary.getResourceTypeId());
		} catch (NotFoundException nfe) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(),
					getErrorMessage(ResourceNotFoundException.DEFAULT), null, nfe, resourceId);
		} catch (AccessException ae) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	@Override
	public ResourceSet createSet(ResourceSet set) throws OpenpagesSessionException,
			OpenpagesServiceException, ResourceLockedException, AccessDeniedException,
			SetExistsException, InvalidAssociationException {
		if (set == null)
			throwNullArgError(NullArgumentException.SET);

		// Connect to the client api.
		connect();
		try {
			// The SDK set goes to the client unchanged, and the created set comes back as an SDK
			// object.
			return assetClient.createSet(set);
		} catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException rle) {
			throw new ResourceLockedException(getAuroraSession().getAccessToken(),
					getErrorMessage(rle.getErrorCode()), rle.getErrorNumber(), rle.getParameters(),
					rle);
		} catch (AccessException ae) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
		} catch (com.prilaro.aurora.clientapi.asset.SetExistsException se) {
			throw new SetExistsException(getAuroraSession().getAccessToken(),
					getErrorMessage(SetExistsException.DEFAULT), null, se, set);
		} catch (com.prilaro.aurora.clientapi.asset.InvalidRelationshipException e) {
			// The client's InvalidRelationshipException wraps the backend one. Its cause is cast
			// to read the backend error code and number for the SDK exception.
			InvalidRelationshipException re = (InvalidRelationshipException) e.getCause();
			throw new InvalidAssociationException(getAuroraSession().getAccessToken(),
					getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	@Override
	public ResourceSet updateSet(ResourceSet set) throws OpenpagesSessionException,
			OpenpagesServiceException, ResourceLockedException, AccessDeniedException,
			SetNotFoundException, InvalidAssociationException {
		if (set == null)
			throwNullArgError(NullArgumentException.SET);
		// An update needs the id of the existing set, so a set without one is rejected before
		// connecting.
		if (set.getSetId() == null)
			throwNullArgError(NullArgumentException.SET_ID);

		// Connect to the client api.
		connect();
		try {
			return assetClient.updateSet(set);
		} catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException rle) {
			throw new ResourceLockedException(getAuroraSession().getAccessToken(),
					getErrorMessage(rle.getErrorCode()), rle.getErrorNumber(), rle.getParameters(),
					rle);
		} catch (AccessException ae) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
		} catch (NotFoundException ne) {
			// A missing set is reported with the default set-not-found message and the set itself
			// as the parameter.
			throw new SetNotFoundException(getAuroraSession().getAccessToken(),
					getErrorMessage(SetNotFoundException.DEFAULT), null, ne, set);
		} catch (com.prilaro.aurora.clientapi.asset.InvalidRelationshipException e) {
			InvalidRelationshipException re = (InvalidRelationshipException) e.getCause();
			throw new InvalidAssociationException(getAuroraSession().getAccessToken(),
					getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	@Override
	public void addAssociationsToSet(SetId setId, ResourceId parentId, ArrayList children)
			throws OpenpagesSessionException, OpenpagesServiceException, ResourceLockedException,
			AccessDeniedException, NodeExistsException, InvalidAssociationException {
		if (setId == null)
			throwNullArgError(NullArgumentException.SET_ID);
		if (parentId == null)
			throwNullArgError(NullArgumentException.PARENT_ID);
		if (children == null)
			throwNullArgError(NullArgumentException.CHILDREN);

		// Connect to the client api.
		connect();
		try {
			// Adds each child under the one parent within the given set, passing the SDK ids
			// unconverted.
			assetClient.addChildrenToSet(setId, parentId, children);
		} catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException rle) {
			throw new ResourceLockedException(getAuroraSession().getAccessToken(),
					getErrorMessage(rle.getErrorCode()), rle.getErrorNumber(), rle.getParameters(),
					rle);
		} catch (AccessException ae) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
		} catch (RelationshipExistsException e) {
			// The NodeExistsException takes its code and number from the backend cause but takes
			// the duplicate children from the client exception, so the caller learns which
			// children were already linked.
			com.prilaro.aurora.service.repository.resource.RelationshipExistsException re = (com.prilaro.aurora.service.repository.resource.RelationshipExistsException) e
					.getCause();
			throw new NodeExistsException(getAuroraSession().getAccessToken(),
					getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re,
					e.getDuplicateChildren());
		} catch (com.prilaro.aurora.clientapi.asset.InvalidRelationshipException e) {
			InvalidRelationshipException re = (InvalidRelationshipException) e.getCause();
			throw new InvalidAssociationException(getAuroraSession().getAccessToken(),
					getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


    /**
     * {@inheritDoc}
     */
    @Override
    public void addAssociationsToSet(SetId setId, ArrayList parentIds, ResourceId childId)
            throws OpenpagesSessionException, OpenpagesServiceException, ResourceLockedException,
            AccessDeniedException, NodeExistsException, InvalidAssociationException {
        
        if (setId == null) throwNullArgError(NullArgumentException.SET_ID);
        if (childId == null) throwNullArgError(NullArgumentException.CHILD_ID);
        if (parentIds == null) throwNullArgError(NullArgumentException.PARENTS);
        
        connect();
        try {
            // The client takes the child before the parent list, the reverse of this method's
            // parameter order. The child is linked under every parent in the list.
            assetClient.addChildToParents(setId, childId, parentIds);
            return;
        } catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException rle) {
            throw new ResourceLockedException(getAuroraSession().getAccessToken(), getErrorMessage(rle.getErrorCode()),
                    rle.getErrorNumber(), rle.getParameters(), rle);
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (com.prilaro.aurora.clientapi.asset.RelationshipExistsException e) {
        	com.prilaro.aurora.service.repository.resource.RelationshipExistsException re = (com.prilaro.aurora.service.repository.resource.RelationshipExistsException) e.getCause();
        	throw new NodeExistsException(getAuroraSession().getAccessToken(), getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re, e.getDuplicateChildren());
        } catch (com.prilaro.aurora.clientapi.asset.InvalidRelationshipException e) {
        	InvalidRelationshipException re = (InvalidRelationshipException) e.getCause();
			throw new InvalidAssociationException(getAuroraSession().getAccessToken(),
					getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void removeAssociationsFromSet(SetId setId, ResourceId parentId, ArrayList children)
            throws OpenpagesSessionException, OpenpagesServiceException, ResourceLockedException, AccessDeniedException {

        if (setId == null) throwNullArgError(NullArgumentException.SET_ID);
        if (parentId == null) throwNullArgError(NullArgumentException.PARENT_ID);
        if (children == null) throwNullArgError(NullArgumentException.CHILDREN);
        
        connect();
        try {
            // Removes the listed children from under the one parent. Only lock and access failures
            // get their own SDK types.
            assetClient.removeChildrenFromSet(setId, parentId, children);
            return;
        } catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException rle) {
            throw new ResourceLockedException(getAuroraSession().getAccessToken(), getErrorMessage(rle.getErrorCode()),
                    rle.getErrorNumber(), rle.getParameters(), rle);
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void removeAssociationsFromSet(SetId setId, ArrayList parents, ResourceId childId)
            throws OpenpagesSessionException, OpenpagesServiceException, ResourceLockedException, AccessDeniedException {
 
        if (setId == null) throwNullArgError(NullArgumentException.SET_ID);
        if (parents == null) throwNullArgError(NullArgumentException.PARENTS);
        if (childId == null) throwNullArgError(NullArgumentException.CHILD_ID);
        
        connect();
        try {
            // The client again takes set, child, then parents, so the argument order differs from
            // this method's signature.
            assetClient.removeParentsFromChild(setId, childId, parents);
            return;
        } catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException rle) {
            throw new ResourceLockedException(getAuroraSession().getAccessToken(), getErrorMessage(rle.getErrorCode()),
                    rle.getErrorNumber(), rle.getParameters(), rle);
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteSet(SetId setId) throws OpenpagesSessionException, OpenpagesServiceException,
            AccessDeniedException {

        if (setId == null) throwNullArgError(NullArgumentException.SET_ID);
        
        connect();
        try {
            // Only access failures get their own SDK type. Any other failure, a missing set
            // included, becomes an internal service error.
            assetClient.deleteSet(setId);
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public ResourceSet getSet(String name) throws OpenpagesSessionException, OpenpagesServiceException,
            AccessDeniedException, SetNotFoundException {

    	if (name == null) throwNullArgError(NullArgumentException.NAME);
    	
        ResourceSet resourceSet;
        connect();
        try {
            // Sets are looked up by name, and the name becomes the parameter of the not-found
            // exception.
            resourceSet = assetClient.getSet(name);
            return resourceSet;
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (com.prilaro.aurora.clientapi.asset.NotFoundException ne) {
            throw new SetNotFoundException(getAuroraSession().getAccessToken(),
                    getErrorMessage(SetNotFoundException.DEFAULT), null, ne, name);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public ArrayList getSets() throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException {

        connect();
        try {
            // The client's list is returned as it is, without conversion.
            return assetClient.getSets();
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public List findResources(IFindResourceOptions options) throws OpenpagesSessionException, OpenpagesServiceException {

        List resources = null;
        connect();
        try {
        	// The session's locale is written into the caller's options before the search, so this
        	// call changes the options object it receives.
        	LocaleId localeId = session.getLocaleId();
        	options.setLocaleId(localeId);
            resources = repositoryService.findResources(options);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
        return resources;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public List listFolder(ResourceId folderId, FolderListOptions options) throws OpenpagesSessionException,
            OpenpagesServiceException {
    	
        if (folderId == null) throwNullArgError(NullArgumentException.FOLDER_ID);
        // Missing options raise an invalid-argument error with a fixed code instead of a
        // null-argument error.
        if (options == null) throwInvalidArgError(-112);
        connect();
        try {
        	// The top-level include-custom-properties and include-locks flags are copied onto the
        	// file options, so they also govern the files in the listing. Without file options
        	// nothing is copied.
        	if( options.getFileOptions() != null ){
        		options.getFileOptions().setIncludeCustomProperties(options.getIncludeCustomProperties()); 
        		options.getFileOptions().setIncludeLocks(options.getIncludeLocks());
        	}
            return repositoryService.listFolder(ObjectIdMapper.getVOResourceId(folderId), options);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
	public Map<? extends Object, Integer> getAssociationCounts(SetId setId, ResourceId resourceId,
            NodeListOptions options) throws OpenpagesSessionException, OpenpagesServiceException {

        if (setId == null) throwNullArgError(NullArgumentException.SET_ID);
        if (resourceId == null) throwNullArgError(NullArgumentException.RESOURCE_ID);
        connect();
        try {
        	// Processes the options in the mode where only an ignore list is acted on. An ignore
        	// list becomes an include list of every other type, and an include list is left as
        	// given.
        	processContentTypeOptions(options.getContentTypeOptions(), false);
            // The ids are converted to backend ids, and the delegate's map of counts is returned
            // unchanged.
            return repositoryService.getAssociationCounts(ObjectIdMapper.getVOSetId(setId), ObjectIdMapper
                    .getVOResourceId(resourceId), options);

        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }



    /**
     * {@inheritDoc}
     */
    @Override
    public ResourceNode getNodes(SetId setId, ResourceId resourceId, int level) throws OpenpagesSessionException,
            OpenpagesServiceException, AccessDeniedException, MaxSizeLimitExceededException {

        if (setId == null) throwNullArgError(NullArgumentException.SET_ID);
        if (resourceId == null) throwNullArgError(NullArgumentException.RESOURCE_ID);
        
        connect();
        try {
            // This overload passes the level through and sends null options to the client.
            return assetClient.getNodes(setId, resourceId, level, null);
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException mlse) {
            throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(),
                    getErrorMessage(mlse.getErrorCode()), mlse.getErrorNumber(), mlse.getParameters(), mlse);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public ResourceNode getNodes(SetId setId, ResourceId resourceId) throws OpenpagesSessionException,
            OpenpagesServiceException, AccessDeniedException, MaxSizeLimitExceededException {

        if (setId == null) throwNullArgError(NullArgumentException.SET_ID);
        if (resourceId == null) throwNullArgError(NullArgumentException.RESOURCE_ID);
       
        connect();
        try {
            // No level and no options. The client's two-argument node call is used.
            return assetClient.getNodes(setId, resourceId, null);
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException mlse) {
            throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(),
                    getErrorMessage(mlse.getErrorCode()), mlse.getErrorNumber(), mlse.getParameters(), mlse);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public ResourceNode getNodes(SetId setId, ResourceId resourceId, int level, NodeListOptions options)
            throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException,
            MaxSizeLimitExceededException {

        if (setId == null) throwNullArgError(NullArgumentException.SET_ID);
        if (resourceId == null) throwNullArgError(NullArgumentException.RESOURCE_ID);
        
        connect();
        try {
        	// An include list, if set, is turned into a hide list of all other types before the
        	// client call. getContentTypeOptions() is called on options, so options must not be
        	// null.
        	processContentTypeOptions(options.getContentTypeOptions(), true);
            return assetClient.getNodes(setId, resourceId, level, options);
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException mlse) {
            throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(),
                    getErrorMessage(mlse.getErrorCode()), mlse.getErrorNumber(), mlse.getParameters(), mlse);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public ResourceNode getNodes(SetId setId, ResourceId resourceId, NodeListOptions options)
            throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException,
            MaxSizeLimitExceededException {

        if (setId == null) throwNullArgError(NullArgumentException.SET_ID);
        if (resourceId == null) throwNullArgError(NullArgumentException.RESOURCE_ID);
        
        connect();
        try {
        	processContentTypeOptions(options.getContentTypeOptions(), true);
            return assetClient.getNodes(setId, resourceId, options);
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException mlse) {
            throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(),
                    getErrorMessage(mlse.getErrorCode()), mlse.getErrorNumber(), mlse.getParameters(), mlse);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public ArrayList listNodes(SetId setId, int level, NodeListOptions options) throws OpenpagesSessionException,
            OpenpagesServiceException, AccessDeniedException, MaxSizeLimitExceededException {

        if (setId == null) throwNullArgError(NullArgumentException.SET_ID);
        if (options == null) throwNullArgError(NullArgumentException.OPTIONS);
        // A node query needs either base criteria or a stored query id. With neither, the CRITERIA
        // null-argument error is raised.
        if (options.getBaseCriteria() == null && options.getQueryId() == null) throwNullArgError(NullArgumentException.CRITERIA);
        
        connect();
        try {
        	processContentTypeOptions(options.getContentTypeOptions(), true);
            ArrayList list = assetClient.listNodes(setId, level, options);
            // When the client returns a ResourceNodeList, it is given the session, the set id and
            // the options used for this call, so the list carries the context of the query that
            // produced it.
            if (list instanceof ResourceNodeList) {
            	ResourceNodeList rnlist = (ResourceNodeList) list;
            	rnlist.setOpenpagesSession(session);
            	rnlist.setSetId(setId);
            	rnlist.setNodeListOptions(options);
        	}
            return list;
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException mlse) {
            throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(),
                    getErrorMessage(mlse.getErrorCode()), mlse.getErrorNumber(), mlse.getParameters(), mlse);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public ArrayList listNodes(SetId setId, NodeListOptions options) throws OpenpagesSessionException,
            OpenpagesServiceException, AccessDeniedException, MaxSizeLimitExceededException {
    	
    	if (setId == null) throwNullArgError(NullArgumentException.SET_ID);
        if (options == null) throwNullArgError(NullArgumentException.OPTIONS);
        if (options.getBaseCriteria() == null && options.getQueryId() == null) throwNullArgError(NullArgumentException.CRITERIA);
        
        connect();
        try {
        	processContentTypeOptions(options.getContentTypeOptions(), true);
            ArrayList list = assetClient.listNodes(setId, options);
        	// Same enrichment as the level form. A plain ArrayList is returned without it.
        	if (list instanceof ResourceNodeList) {
            	ResourceNodeList rnlist = (ResourceNodeList) list;
            	rnlist.setOpenpagesSession(session);
            	rnlist.setSetId(setId);
            	rnlist.setNodeListOptions(options);
        	}
        	return list;
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException mlse) {
            throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(),
                    getErrorMessage(mlse.getErrorCode()), mlse.getErrorNumber(), mlse.getParameters(), mlse);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


	/**
	 * Rewrites the options in place so that one filter is expressed for the backend. In include
	 * mode with isExcludeList true, every content type not in the include list is hidden. In
	 * ignore mode with isExcludeList false, every type not in the ignore list is included. Other
	 * combinations leave the options untouched. Example: types A, B, C. Include [A] with true
	 * gives hideContentTypes([B, C]). Ignore [B] with false gives includeContentTypes([A, C]).
	 * Each call reads the full content-type list from the metadata service.
	 */
	private void processContentTypeOptions(ContentTypeOptions options, boolean isExcludeList) throws Exception {
		
		if( options.isContentTypeIgnore() == false && isExcludeList ){
			List cts = options.getContentTypesToInclude();
			MetaDataService ms = session.getMetaDataService();
	        ArrayList allCTs = ms.getContentTypeList();
	        ArrayList newCTList = new ArrayList();
	        for( int i = 0; i < allCTs.size(); i++ ){
	        	ContentTypeSummary ct = (ContentTypeSummary) allCTs.get(i);
	        	// contains() compares ids by equals, so the include list must hold the same
	        	// ContentTypeId type the summaries return.
	        	if( !cts.contains(ct.getContentTypeId()) ){
	        		newCTList.add(ct.getContentTypeId());        		
	        	}
	        }
	        options.hideContentTypes(newCTList);
		} else if( options.isContentTypeIgnore() == true && !isExcludeList ){
			List cts = options.getContentTypesToIgnore();
			MetaDataService ms = session.getMetaDataService();
	        ArrayList allCTs = ms.getContentTypeList();
	        ArrayList newCTList = new ArrayList();
	        for( int i = 0; i < allCTs.size(); i++ ){
	        	ContentTypeSummary ct = (ContentTypeSummary) allCTs.get(i);
	        	// Types named in the ignore list are left out, so the include list built here
	        	// holds every remaining type.
	        	if( !cts.contains(ct.getContentTypeId()) ){
	        		newCTList.add(ct.getContentTypeId());        		
	        	}
	        }
	        options.includeContentTypes(newCTList);
		}		
	}


    /**
     * {@inheritDoc}
     */
    @Override
    public ContentTypeSummary getContentType(ResourceId resourceId) throws OpenpagesSessionException,
            OpenpagesServiceException, AccessDeniedException, ContentTypeNotFoundException,
            ResourceNotFoundException {

        if (resourceId == null) throwNullArgError(NullArgumentException.RESOURCE_ID);

        connect();
        try {
            // The resource summary supplies the asset type id, which is then looked up through the
            // metadata client.
            ResourceSummaryVO summary = assetClient.getSummary(ObjectIdMapper.getVOResourceId(resourceId));

            // use the asset type id to obtain the content type VO
            AssetTypeVO assetType = metadataClient.getAssetType(summary.getAssetTypeId());
            // A null asset type is reported as ContentTypeNotFoundException carrying the asset
            // type id. Its own catch below rethrows it unchanged, so it is not wrapped.
            if (assetType == null) {
                throw new ContentTypeNotFoundException(getAuroraSession().getAccessToken(),
                        getErrorMessage(ContentTypeNotFoundException.DEFAULT), null, null, summary.getAssetTypeId());
            }
            // now use the Mapper to convert the VO to the ContentType OP object.
            return MetadataVOMapper.getContentTypeSummary(assetType);
        } catch (com.prilaro.aurora.clientapi.asset.NotFoundException nfe) {
            throw new ResourceNotFoundException(getAuroraSession().getAccessToken(),
                    getErrorMessage(ResourceNotFoundException.DEFAULT), null, nfe, resourceId);
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (ContentTypeNotFoundException ce) {
            throw ce;
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public ArrayList getCheckedOutFileList() throws OpenpagesSessionException, OpenpagesServiceException {

        connect();
        ArrayList resourceSummaryList = null;
        try {
            ArrayList summaryVOs = assetClient.getCheckedOutAssets();

            // The result stays null when the client returns null, so callers can get null rather
            // than an empty list.
            if (summaryVOs != null)
                resourceSummaryList = RepositoryVOMapper.getResourceSummaryList(summaryVOs);

        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
        return resourceSummaryList;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public ArrayList getRenditionList(ResourceId resourceId) throws OpenpagesSessionException,
            OpenpagesServiceException {

        if (resourceId == null) { throwNullArgError(NullArgumentException.RESOURCE_ID); }

        connect();
        ArrayList resourceSummaryList = null;
        try {
            // As with the checked-out list, a null client result is returned as null.
            ArrayList summaryVOs = assetClient.getRenditionList(ObjectIdMapper.getVOResourceId(resourceId));
            if (summaryVOs != null)
                resourceSummaryList = RepositoryVOMapper.getResourceSummaryList(summaryVOs);

        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
        return resourceSummaryList;

    }


    /**
     * {@inheritDoc}
     */
    @Override
    public ArrayList getVersionList(ResourceId resourceId) throws OpenpagesSessionException, OpenpagesServiceException,
            AccessDeniedException, ResourceNotFoundException {

        if (resourceId == null) { throwNullArgError(NullArgumentException.RESOURCE_ID); }

        connect();
        try {
            com.prilaro.aurora.common.objectid.ResourceId id = ObjectIdMapper.getVOResourceId(resourceId);
            // The version history lists the versions, and bundles are then fetched version by
            // version, so the number of backend calls grows with the length of the history.
            ArrayList resourceVersionVOs = assetClient.getVersionHistory(id);
            HashMap bundleVOLists = getBundlesForVersions(id, resourceVersionVOs);

            // The mapper joins each version VO with the bundle list stored under its version id.
            return RepositoryVOMapper.getVersionList(resourceVersionVOs, bundleVOLists);

        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException re) {
            throw new ResourceNotFoundException(getAuroraSession().getAccessToken(),
                    getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


	/**
	 * Builds a map from version id to that version's bundle list by reading each version's detail.
	 * Example: a history of three versions makes three getDetail calls and yields a map with three
	 * entries. A failure on any one version aborts the whole map.
	 */
	private HashMap getBundlesForVersions(com.prilaro.aurora.common.objectid.ResourceId resourceId, ArrayList resourceVersionVOs)
			throws Exception {
        HashMap bundleVOLists = new HashMap();
        
        for (int i = 0; i < resourceVersionVOs.size(); i++) {
            com.prilaro.aurora.common.objectid.VersionId versionId = ((ResourceVersionVO)resourceVersionVOs.get(i)).getVersionId();
            ResourceDetailVO detailVO = assetClient.getDetail(resourceId, versionId);
            bundleVOLists.put(versionId, detailVO.getBundle());
        }        
		return bundleVOLists;
	}


	/**
	 * Wraps one version's bundles in the same map shape, keyed by version id, that
	 * getBundlesForVersions produces, so getVersionList handles the latest-only case the same way.
	 */
	private HashMap getBundlesMap(com.prilaro.aurora.common.objectid.VersionId versionId, ArrayList resourceBundleVOs)throws Exception{
		HashMap bundleVOLists = new HashMap();
		bundleVOLists.put(versionId, resourceBundleVOs);
		return bundleVOLists;
	}


	/**
	 * Get custom property values for specified version of the specified resource.
	 *
	 * @param resourceId ResourceId of resource.
	 * @param versionId VersionId of the version; must not be null.
	 * @return List of {@link ResourceBundle} objects.
	 *
	 * @exception OpenpagesSessionException Invalid session
	 *
	 * @exception AccessDeniedException Invalid Credentials
	 */
	@Override
	public ArrayList getCustomPropertyList(ResourceId resourceId, VersionId versionId) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException, ResourceVersionNotFoundException {
		if (resourceId == null)
			throwNullArgError(NullArgumentException.RESOURCE_ID);

		if (versionId == null)
			throwNullArgError(NullArgumentException.VERSION_ID);
		
		connect();
		try {
			// Both ids are converted, and the detail of that exact version is read. Only its
			// bundles are returned, mapped to SDK bundles.
			ResourceDetailVO detailVO = assetClient.getDetail(ObjectIdMapper.getVOResourceId(resourceId), ObjectIdMapper.getVOVersionId(versionId));
			return RepositoryVOMapper.getBundles(detailVO.getBundle());
		}catch(com.prilaro.aurora.clientapi.asset.NotFoundException nfe){
			// A missing resource arrives from the client API, while a missing version comes from
			// the backend, so each has its own catch and its own SDK type.
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(ResourceNotFoundException.DEFAULT), null, nfe, resourceId);
		}catch(com.prilaro.aurora.clientapi.asset.AccessException ae){
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		}catch(com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException rve){
			throw new ResourceVersionNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(rve.getErrorCode()), rve.getErrorNumber(), rve.getParameters(), rve);
		}catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	/**
	 * Get the file location for a particular version of a file resource.
	 *
	 * @param resourceId ResourceId of file resource.
	 * @param versionId VersionId of the version; must not be null.
	 * @return {@link FileLocation} of the version
	 *
	 * @exception OpenpagesSessionException Invalid session
	 *
	 * @exception AccessDeniedException Invalid Credentials
	 */
	@Override
	public FileLocation getFileLocation(ResourceId resourceId, VersionId versionId) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, LocationNotFoundException, ResourceNotFoundException, ResourceVersionNotFoundException {
		if (resourceId == null)
			throwNullArgError(NullArgumentException.RESOURCE_ID);

		if (versionId == null)
			throwNullArgError(NullArgumentException.VERSION_ID);
		
		connect();
		try{
			AssetLocation location = assetClient.getAssetLocation(ObjectIdMapper.getVOResourceId(resourceId), ObjectIdMapper.getVOVersionId(versionId));
			// checkLocation(false) runs on the underlying location before it is handed out, so its
			// storage location failures map here to the SDK LocationNotFoundException.
			location.getLocation().checkLocation(false);
			return RepositoryVOMapper.getFileLocation(location);
			
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException ae) {
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		} catch (com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException rve) {
			throw new ResourceVersionNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(rve.getErrorCode()), rve.getErrorNumber(), rve.getParameters(), rve);
		} catch (com.prilaro.aurora.service.repository.storage.LocationNotFoundException le) {
			throw new LocationNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(le.getErrorCode()), le.getErrorNumber(), le.getParameters(), le);
		}catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}

	
	/**
	 * Check whether the specified resource is a folder.
	 *
	 * @param resourceId ResourceId of resource.
	 * @return true if the resource is a folder
	 *
	 * @exception OpenpagesSessionException Invalid session
	 *
	 * @exception AccessDeniedException Invalid Credentials
	 */
	@Override
	public boolean isFolder(ResourceId resourceId) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException {
		if (resourceId == null)
			throwNullArgError(NullArgumentException.RESOURCE_ID);

		connect();
		try{
			ResourceSummaryVO summary = assetClient.getSummary(ObjectIdMapper.getVOResourceId(resourceId));
			// As in isFile, the result comes from the resource type id in the summary.
			return assetClient.isFolder(summary.getResourceTypeId());
		}catch(com.prilaro.aurora.clientapi.asset.NotFoundException nfe){
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(ResourceNotFoundException.DEFAULT), null, nfe, resourceId);
		}catch(com.prilaro.aurora.clientapi.asset.AccessException ae){
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		}catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}

	
	/**
	 * Check whether the specified resource is a rendition.
	 *
	 * @param resourceId ResourceId of resource.
	 * @return true if the resource is a rendition
	 *
	 * @exception OpenpagesSessionException Invalid session
	 *
	 * @exception AccessDeniedException Invalid Credentials
	 */
	@Override
	public boolean isRendition(ResourceId resourceId) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException {
		if (resourceId == null)
			throwNullArgError(NullArgumentException.RESOURCE_ID);

		connect();
		try{
			ResourceSummaryVO summary = assetClient.getSummary(ObjectIdMapper.getVOResourceId(resourceId));
			
			// A null summary is reported the same way as a client not-found error. After that, the
			// rendition flag decides the result.
			if(summary == null){
				throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(ResourceNotFoundException.DEFAULT), null, null, resourceId);
			}
			if(summary.getIsRendition())
				return true;
			else
				return false;
		}catch(com.prilaro.aurora.clientapi.asset.NotFoundException nfe){
			// The client's not-found exception is not kept as the cause of the SDK exception.
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(ResourceNotFoundException.DEFAULT), null, null, resourceId);
		}catch(com.prilaro.aurora.clientapi.asset.AccessException ae){
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		}catch (ResourceNotFoundException re) {
			// The not-found exception thrown inside the try passes through unchanged instead of
			// being wrapped by the Exception catch.
			throw re;
		}catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	/**
	 * Get list of children for an existing folder.
	 *
	 * @param folderResourceId ResourceId of folder
	 * @return List of {@link ResourceSummary} objects for the children
	 *
	 * @exception OpenpagesSessionException Invalid session
	 *
	 * @exception AccessDeniedException Invalid Credentials
	 */
	@Override
	public ArrayList getChildren(ResourceId folderResourceId) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException {
		if (folderResourceId == null)
			throwNullArgError(NullArgumentException.FOLDER_ID);

		connect();
		try{
			// Lists every child of the folder and converts each summary VO in order.
			ArrayList resourceSummaryVOList  = assetClient.getFolderContents(ObjectIdMapper.getVOResourceId(folderResourceId));
			ArrayList resourceSummaryList = new ArrayList();
			
			for(int i = 0; i < resourceSummaryVOList.size(); i++){
				ResourceSummary summary = RepositoryVOMapper.getResourceSummary((ResourceSummaryVO)resourceSummaryVOList.get(i));
				resourceSummaryList.add(summary);
			}
			
			return resourceSummaryList;
		}catch(com.prilaro.aurora.clientapi.asset.AccessException ae){
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		}catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	/**
	 * Get list of accessible children for an existing folder.
	 *
	 * @param folderResourceId ResourceId of folder
	 * @return List of {@link ResourceSummary} objects for the accessible children
	 *
	 * @exception OpenpagesSessionException Invalid session
	 *
	 * @exception AccessDeniedException Invalid Credentials
	 */
	@Override
	public ArrayList getAccessibleChildren(ResourceId folderResourceId) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException {
		if (folderResourceId == null)
			throwNullArgError(NullArgumentException.FOLDER_ID);

		connect();
		try{
			// Same conversion as getChildren, but it uses the client's accessible-contents call
			// instead of the plain folder contents.
			ArrayList resourceSummaryVOList  = assetClient.getAccessibleFolderContents(ObjectIdMapper.getVOResourceId(folderResourceId));
			ArrayList resourceSummaryList = new ArrayList();
			
			for(int i = 0; i < resourceSummaryVOList.size(); i++){
				ResourceSummary summary = RepositoryVOMapper.getResourceSummary((ResourceSummaryVO)resourceSummaryVOList.get(i));
				resourceSummaryList.add(summary);
			}
			
			return resourceSummaryList;
		}catch(com.prilaro.aurora.clientapi.asset.AccessException ae){
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		}catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	/**
	 * Get list of described resources for the children of an existing folder.
	 *
	 * @param folderResourceId ResourceId of folder
	 * @return List of {@link ResourceView} objects for the children
	 *
	 * @exception OpenpagesSessionException Invalid session
	 *
	 * @exception AccessDeniedException Invalid Credentials
	 */
	@Override
	public ArrayList getResourceViewOfChildren(ResourceId folderResourceId) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException {
		if (folderResourceId == null)
			throwNullArgError(NullArgumentException.FOLDER_ID);

		connect();
		try{
			// Reads the latest details of the folder's children. Each ResourceView pairs the
			// summary VO with the latest version mapped to an SDK version.
			ArrayList resourceDetailVOList  = assetClient.getLatestFolderContents(ObjectIdMapper.getVOResourceId(folderResourceId));
			ArrayList resourceViewList = new ArrayList();
			
			for(int i = 0; i < resourceDetailVOList.size(); i++){
				ResourceDetailVO detailVO = (ResourceDetailVO)resourceDetailVOList.get(i);
				ResourceView resourceView = new ResourceView(detailVO.getSummary(), RepositoryVOMapper.getVersion(detailVO));
				resourceViewList.add(resourceView);
			}			
			return resourceViewList;
		}catch(com.prilaro.aurora.clientapi.asset.AccessException ae){
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		}catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	/**
	 * Get list of resource views for the children of an existing folder with a specific label applied.
	 *
	 * @param folderResourceId ResourceId of folder
	 * @param labelId LabelId of label
	 * @return List of {@link ResourceView} objects for the children
	 *
	 * @exception OpenpagesSessionException Invalid session
	 *
	 * @exception AccessDeniedException Invalid Credentials
	 */
	@Override
	public ArrayList getResourceViewOfChildren(ResourceId folderResourceId, LabelId labelId) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException {
		if (folderResourceId == null)
			throwNullArgError(NullArgumentException.FOLDER_ID);

		if(labelId == null)
			throwNullArgError(NullArgumentException.LABEL_ID);
		
		connect();
		try{
			// The label id is converted and sent with the folder id, so the children come from the
			// client's label-aware contents call.
			ArrayList resourceDetailVOList  = assetClient.getLatestFolderContents(ObjectIdMapper.getVOResourceId(folderResourceId), ObjectIdMapper.getVOLabelId(labelId));
			ArrayList resourceViewList = new ArrayList();
			
			for(int i = 0; i < resourceDetailVOList.size(); i++){
				ResourceDetailVO detailVO = (ResourceDetailVO)resourceDetailVOList.get(i);
				ResourceView resourceView = new ResourceView(detailVO.getSummary(), RepositoryVOMapper.getVersion(detailVO));
				resourceViewList.add(resourceView);
			}			
			return resourceViewList;
		}catch(com.prilaro.aurora.clientapi.asset.AccessException ae){
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		}catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	/**
	 * Get list of resource views for the children of an existing folder with a specific label applied.
	 *
	 * @param folderResourceId ResourceId of folder
	 * @param labelId LabelId of label
	 * @return List of {@link ResourceView} objects for the children
	 *
	 * @exception OpenpagesSessionException Invalid session
	 *
	 * @exception AccessDeniedException Invalid Credentials
	 * @exception ResourceNotFoundException Resource not found
	 */
	@Override
	public ArrayList getResourceViewOfChildrenWithLabel(ResourceId folderResourceId, LabelId labelId) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException {
		if (folderResourceId == null)
			throwNullArgError(NullArgumentException.FOLDER_ID);

		if(labelId == null)
			throwNullArgError(NullArgumentException.LABEL_ID);
		
		connect();
		try{
			ArrayList resourceDetailVOList  = assetClient.getLatestFolderContents(ObjectIdMapper.getVOResourceId(folderResourceId), ObjectIdMapper.getVOLabelId(labelId));
			ArrayList resourceViewList = new ArrayList();
			
			// Same result as getResourceViewOfChildren with a label, except that a backend
			// not-found error becomes ResourceNotFoundException, built without the backend error
			// number.
			int listSize = resourceDetailVOList.size();
			
			ResourceDetailVO detailVO = null;
			ResourceView resourceView = null;
			
			for(int i = 0; i < listSize; i++){
				detailVO = (ResourceDetailVO)resourceDetailVOList.get(i);
				
				resourceView = new ResourceView(detailVO.getSummary(), RepositoryVOMapper.getVersion(detailVO));
				resourceViewList.add(resourceView);
			}			
			
			return resourceViewList;
		}catch(com.prilaro.aurora.clientapi.asset.AccessException ae){
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		}catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException re) {
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(re.getErrorCode()), null, re.getParameters(), re);
		}catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	/**
	 * Get resource view for the accessible children of an existing folder.
	 *
	 * @param folderResourceId ResourceId of folder
	 * @return List of {@link ResourceView} objects for the children
	 *
	 * @exception OpenpagesSessionException Invalid session
	 *
	 * @exception AccessDeniedException Invalid Credentials
	 */
	@Override
	public ArrayList getResourceViewOfAccessibleChildren(ResourceId folderResourceId) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException {
		if (folderResourceId == null)
			throwNullArgError(NullArgumentException.FOLDER_ID);

		connect();
		try{
			// Uses the client's latest accessible-contents call, and each detail becomes a view of
			// its summary and latest version.
			ArrayList resourceDetailVOList  = assetClient.getLatestAccessibleFolderContents(ObjectIdMapper.getVOResourceId(folderResourceId));
			ArrayList resourceViewList = new ArrayList();
			
			for(int i = 0; i < resourceDetailVOList.size(); i++){
				ResourceDetailVO detailVO = (ResourceDetailVO)resourceDetailVOList.get(i);
				ResourceView resourceView = new ResourceView(detailVO.getSummary(), RepositoryVOMapper.getVersion(detailVO));
				resourceViewList.add(resourceView);
			}			
			return resourceViewList;
		}catch(com.prilaro.aurora.clientapi.asset.AccessException ae){
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		}catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	/**
	 * Get resource view for the accessible children of an existing folder with label applied.
	 *
	 * @param folderResourceId ResourceId of folder
	 * @param labelId LabelId of the label
	 * @return List of {@link ResourceView} objects for the children
	 *
	 * @exception OpenpagesSessionException Invalid session
	 *
	 * @exception AccessDeniedException Invalid Credentials
	 */
	@Override
	public ArrayList getResourceViewOfAccessibleChildren(ResourceId folderResourceId, LabelId labelId) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException {
		if (folderResourceId == null)
			throwNullArgError(NullArgumentException.FOLDER_ID);

		connect();
		try{
			// Label-aware form of the accessible-contents call. The label id is converted and
			// passed with the folder id.
			ArrayList resourceDetailVOList  = assetClient.getLatestAccessibleFolderContents(ObjectIdMapper.getVOResourceId(folderResourceId), ObjectIdMapper.getVOLabelId(labelId));
			ArrayList resourceViewList = new ArrayList();
			
			for(int i = 0; i < resourceDetailVOList.size(); i++){
				ResourceDetailVO detailVO = (ResourceDetailVO)resourceDetailVOList.get(i);
				ResourceView resourceView = new ResourceView(detailVO.getSummary(), RepositoryVOMapper.getVersion(detailVO));
				resourceViewList.add(resourceView);
			}			
			return resourceViewList;
		}catch(com.prilaro.aurora.clientapi.asset.AccessException ae){
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		}catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	/**
	 * Get a {@link ResourceSummary} for the root folder.
	 *
	 * @return {@link ResourceSummary} of the root folder
	 *
	 * @exception OpenpagesSessionException Invalid session
	 *
	 * @exception AccessDeniedException Invalid Credentials
	 * @exception ResourceNotFoundException Resource not found
	 */
	@Override
	public ResourceSummary getRootFolder() throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException {
		connect();
		try{
			// The client supplies the root folder id, and its summary is then read.
			ResourceSummaryVO summaryVO = assetClient.getSummary(assetClient.getRootFolderResourceId());
			return RepositoryVOMapper.getResourceSummary(summaryVO);
		}catch(com.prilaro.aurora.clientapi.asset.NotFoundException nfe){
			// A missing root is reported with "/" as the path parameter.
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(ResourceNotFoundException.DEFAULT), null, nfe, "/");
		}catch(com.prilaro.aurora.clientapi.asset.AccessException ae){
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		}catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	/**
	 * Get the resource id of a resource from its path 
	 *
	 * @param fullPath
	 * @return ResourceId object
	 *
	 * @exception OpenpagesSessionException Invalid session
	 *
	 * @exception AccessDeniedException Invalid Credentials
	 */
	@Override
	public ResourceId getResourceId(String fullPath) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException {
		// A null label makes the lookup use the plain path call.
		return getResourceId(fullPath, null);
	}


	/**
	 * Get the resource id of a resource from its path 
	 *
	 * @param fullPath
	 * @param labelId label id
	 * @return ResourceId object
	 *
	 * @exception OpenpagesSessionException Invalid session
	 *
	 * @exception AccessDeniedException Invalid Credentials
	 */
	@Override
	public ResourceId getResourceId(String fullPath, LabelId labelId) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException {
		if (fullPath == null)
			throwNullArgError(NullArgumentException.PATH);

		connect();
		try{
			com.prilaro.aurora.common.objectid.ResourceId rId = null;
			
			// Without a label the plain path lookup runs; with one, the label-aware lookup runs.
			// Either way the backend id is converted to an SDK id.
			if(labelId == null)
				rId = assetClient.getResourceByFullPath(fullPath);
			else
				rId = assetClient.getResourceByFullPath(fullPath, ObjectIdMapper.getVOLabelId(labelId));
			
			return ObjectIdMapper.getSDKResourceId(rId);
		}catch (com.prilaro.aurora.service.repository.security.AccessDeniedException ae) {
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		}catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException re) {
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re);
		}catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	/**
	 * Get the valid folder in a path. 
	 * @param scopeByPath the scope path
	 * @param searchPath the path for which valid folder is to be identified
	 * @return ResourceSummary object
	 *
	 * @exception OpenpagesSessionException Invalid session
	 */
	@Override
	public ResourceSummary getValidFolderInPath(String scopeByPath, String searchPath) throws OpenpagesSessionException, OpenpagesServiceException {
		try {
			// connect() runs inside the try, so even a lookup failure in connect is reported as an
			// internal service error. Neither path is null-checked.
			connect();
			return repositoryService.getValidFolderInPath(scopeByPath, searchPath);
		}catch(Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}



	/**
	 * Get a resource using its full path.
	 *
	 * @param fullPath Full path of the resource
	 * @return {@link Resource} 
	 *
	 * @exception OpenpagesSessionException Invalid session
	 * @exception ResourceNotFoundException Resource not found
	 * @exception AccessDeniedException Invalid Credentials
	 */
	@Override
	public Resource getResource(String fullPath) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException {
		// Defaults to the latest version only.
		return getResource(fullPath, false);
	}


	/**
	 * Get a resource using its full path.
	 *
	 * @param fullPath Full path of the resource
	 * @param resourceOptions Resource locking/access options
	 * @return {@link Resource} 
	 *
	 * @exception OpenpagesSessionException Invalid session
	 * @exception ResourceNotFoundException Resource not found
	 * @exception AccessDeniedException Invalid Credentials
	 * @exception ResourceLockedException Resource locked
	 */
	@Override
	public Resource getResource(String fullPath, ResourceOptions resourceOptions) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException, ResourceLockedException {
		// Resolves the path to an id first, then loads by id with the options, so this takes two
		// backend round trips. A path-lookup failure surfaces before any resource read.
		ResourceId resourceId = getResourceId(fullPath);
    	return getResource(resourceId, resourceOptions);
	}


	/**
	 * Get a resource using its full path and option to get all versions.
	 *
	 * @param fullPath Full path of the resource
	 * @param allVersions true to include all versions, false for the latest version only
	 * @return {@link Resource} 
	 *
	 * @exception OpenpagesSessionException Invalid session
	 * @exception ResourceNotFoundException Resource not found
	 * @exception AccessDeniedException Invalid Credentials
	 */
	@Override
	public Resource getResource(String fullPath, boolean allVersions) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException,
        ResourceNotFoundException {
		if (fullPath == null)
			throwNullArgError(NullArgumentException.PATH);
		
		connect();
		try{
			// A null summary for the path is reported as not found, with the path as parameter.
			ResourceSummaryVO summaryVO = assetClient.getResourceSummaryByFullPath(fullPath);
			if(summaryVO == null)
				throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(ResourceNotFoundException.DEFAULT), null, null, fullPath);
			
			ArrayList versionVOList = new ArrayList();
			HashMap bundleVOList = null;
			// With allVersions the whole history and the bundles of every version are read.
			// Otherwise only the latest detail is read, and its version and bundles are wrapped in
			// the same list and map shapes.
			if(allVersions){
				versionVOList = assetClient.getVersionHistory(summaryVO.getResourceId());
				bundleVOList = this.getBundlesForVersions(summaryVO.getResourceId(), versionVOList);
			}else{
				ResourceDetailVO detailVO = assetClient.getDetail(summaryVO.getResourceId());
				versionVOList.add(detailVO.getVersion());
				bundleVOList = this.getBundlesMap(detailVO.getVersion().getVersionId(), detailVO.getBundle());
			}
			// The Resource is built from the summary VO and the mapped SDK versions. Its third
			// argument is null.
			return new Resource(summaryVO, RepositoryVOMapper.getVersionList(versionVOList, bundleVOList), null);
			
		}catch(com.prilaro.aurora.clientapi.asset.AccessException ae){
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		}catch(com.prilaro.aurora.clientapi.asset.NotFoundException nfe){
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(ResourceNotFoundException.DEFAULT), null, nfe, fullPath);
		}catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
			
		}catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	/**
	 * Get a resource using its resourceId.
	 *
	 * @param resourceId ResourceId of resource
	 * @return {@link Resource} 
	 *
	 * @exception OpenpagesSessionException Invalid session
	 * @exception ResourceNotFoundException Resource not found
	 * @exception AccessDeniedException Invalid Credentials
	 */
	@Override
	public Resource getResource(ResourceId resourceId) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException,
	ResourceNotFoundException {
		return getResource(resourceId, false);
	}


    /*
    When allVersions is true the resource is returned with its full version history
    and the bundles of every version; otherwise only the latest version and its bundles
    are included.
     */

    @Override
    public Resource getResource(ResourceId resourceId, boolean allVersions)
            throws OpenpagesSessionException, OpenpagesServiceException,
            AccessDeniedException, ResourceNotFoundException {
        if(resourceId == null)
            throwNullArgError(NullArgumentException.RESOURCE_ID);

        connect();
        try {
            ResourceSummaryVO summaryVO = null;
            ArrayList versionVOList = new ArrayList();
            HashMap bundleVOList = null;

            if (allVersions) {
                // The summary is read separately only in the all-versions branch. The latest-only
                // branch takes it from the detail VO.
                summaryVO = assetClient.getSummary(ObjectIdMapper.getVOResourceId(
                        resourceId));

                // A null summary is reported the same way as a thrown not-found error, with the
                // SDK id as parameter.
                if (summaryVO == null) {
                    throw new ResourceNotFoundException(getAuroraSession().
                            getAccessToken(),
                            getErrorMessage(ResourceNotFoundException.DEFAULT),
                            null, null, resourceId);
                }
                versionVOList = assetClient.getVersionHistory(summaryVO.
                        getResourceId());
                bundleVOList = getBundlesForVersions(summaryVO.
                        getResourceId(), versionVOList);
            } else {
                ResourceDetailVO detailVO = assetClient.getDetail(ObjectIdMapper.getVOResourceId(
                        resourceId));
                summaryVO = detailVO.getSummary();
                versionVOList.add(detailVO.getVersion());
                bundleVOList = getBundlesMap(detailVO.getVersion().
                                             getVersionId(),
                                             detailVO.getBundle());
            }
            return new Resource(summaryVO,
                                RepositoryVOMapper.
                                getVersionList(versionVOList, bundleVOList),
                                        null);

        } catch (AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().
                                            getAccessToken(), ae);
        } catch (NotFoundException re) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(ResourceNotFoundException.DEFAULT), null, re, resourceId);
        } catch (com.prilaro.aurora.service.repository.resource.
                 ResourceNotFoundException re) {
            // A backend not-found error uses the default message and the SDK id, so the backend's
            // own code and parameters are dropped.
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(ResourceNotFoundException.DEFAULT), null, re,
                                                resourceId);
        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
                    null, e);
        }
    }




    @Override
    public Resource getResource(ResourceId resourceId,
                                ResourceOptions options) throws
            OpenpagesSessionException, OpenpagesServiceException,
            AccessDeniedException,
            ResourceLockedException, ResourceNotFoundException {
        if(resourceId == null)
            throwNullArgError(NullArgumentException.RESOURCE_ID);

        connect();
        try {
            // With options the delegate builds the SDK Resource itself. An invalid access token
            // becomes an expired-session error.
            return repositoryService.getResource(resourceId, options);
        } catch (InvalidAccessTokenException iae) {
            throw new OpenpagesSessionException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(OpenpagesSessionException.EXPIRED),
                                                null, iae.getParameters(), iae);
        } catch (com.prilaro.aurora.service.repository.security.
                 AccessDeniedException ae) {
            throw new AccessDeniedException(getAuroraSession().
                                            getAccessToken(), ae);
        } catch (com.prilaro.aurora.service.repository.lock.
                 ResourceLockedException re) {
            throw new ResourceLockedException(getAuroraSession().
                                              getAccessToken(),
                                              getErrorMessage(re.getErrorCode()),
                                              re.getErrorNumber(),
                                              re.getParameters(), re);
        } catch (com.prilaro.aurora.service.repository.resource.
                 ResourceVersionNotFoundException rne) {
            // A missing version is reported as ResourceNotFoundException, not
            // ResourceVersionNotFoundException, but keeps the backend code and parameters.
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(rne.getErrorCode()),
                                                rne.getErrorNumber(),
                                                rne.getParameters(), rne);
        } catch (com.prilaro.aurora.service.repository.resource.
                 ResourceNotFoundException rne) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(rne.getErrorCode()),
                                                rne.getErrorNumber(),
                                                rne.getParameters(), rne);
        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
                    null, e);
        }
    }


    @Override
    public List getResources(List resourceIds, ResourceOptions options) throws
            OpenpagesSessionException, OpenpagesServiceException,
            AccessDeniedException,
            ResourceLockedException, ResourceNotFoundException {
        // Only a null list is rejected. The ids and options go to the delegate as given.
        if(resourceIds == null)
            throwNullArgError(NullArgumentException.RESOURCE_ID);

        connect();
        try {
            // Only an invalid access token gets its own SDK type. Every other failure, a missing
            // resource included, becomes an internal service error.
            return repositoryService.getResources(resourceIds, options);
        } catch (InvalidAccessTokenException iae) {
            throw new OpenpagesSessionException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(OpenpagesSessionException.EXPIRED),
                                                null, iae.getParameters(), iae);
        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
                    null, e);
        }
    }


    @Override
    public List getResourcesWithSearch(SetId setId, ResourceId resourceId,
                                       ContentTypeId contentTypeId, int level,
                                       NodeListOptions options) throws
            OpenpagesSessionException, OpenpagesServiceException {

        if(setId == null)
            throwNullArgError(NullArgumentException.SET_ID);
        if(contentTypeId == null)
            throwNullArgError(NullArgumentException.CONTENT_TYPE_ID);

        connect();
        try {
            // The content type id is carried over to an asset type id through its id value.
            // resourceId is not checked and is passed as given.
            AssetTypeId assetTypeId = new AssetTypeId(contentTypeId.getId());
            return repositoryService.getResourcesWithSearch(setId,
                    resourceId, assetTypeId, level, options);
        } catch (com.prilaro.aurora.service.common.
                 MaxSizeLimitExceededException mlse) {
            throw new MaxSizeLimitExceededException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(mlse.getErrorCode()),
                    mlse.getErrorNumber(), mlse.getParameters(), mlse);
        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
                    null, e);
        }
    }


    @Override
    public List getResourceNodesWithSearch(SetId setId, ResourceId resourceId,
                                           ContentTypeId contentTypeId, int level,
                                           NodeListOptions options) throws
            OpenpagesSessionException, OpenpagesServiceException {

        if(setId == null)
            throwNullArgError(NullArgumentException.SET_ID);
        if(contentTypeId == null)
            throwNullArgError(NullArgumentException.CONTENT_TYPE_ID);

        connect();
        try {
            AssetTypeId assetTypeId = new AssetTypeId(contentTypeId.getId());
            // Same id conversion as getResourcesWithSearch, but the delegate returns nodes instead
            // of resources.
            return repositoryService.getResourceNodesWithSearch(setId,
                    resourceId, assetTypeId, level, options);
        } catch (com.prilaro.aurora.service.common.
                 MaxSizeLimitExceededException mlse) {
            throw new MaxSizeLimitExceededException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(mlse.getErrorCode()),
                    mlse.getErrorNumber(), mlse.getParameters(), mlse);
        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
                    null, e);
        }
    }



    @Override
    public Resource getCheckedoutResource(ResourceId resourceId) throws
            OpenpagesSessionException,
            OpenpagesServiceException, AccessDeniedException,
            ResourceLockedException,
            CheckOutException, ResourceNotFoundException {
        if(resourceId == null)
            throwNullArgError(NullArgumentException.RESOURCE_ID);

        connect();
        try {
            // Reads the checked-out detail for the resource, and the mapper builds the SDK
            // Resource from it.
            ResourceDetailVO detailVO = assetClient.getCheckedOutDetail(ObjectIdMapper.getVOResourceId(
                    resourceId));
            return RepositoryVOMapper.getResource(detailVO);

        } catch (AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().
                                            getAccessToken(), ae);
        } catch (LockException le) {
            throw new ResourceLockedException(getAuroraSession().
                                              getAccessToken(), le);
        } catch (com.prilaro.aurora.service.repository.resource.
                 ResourceNotFoundException rne) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(rne.getErrorCode()),
                                                rne.getErrorNumber(),
                                                rne.getParameters(), rne);
        } catch (com.prilaro.aurora.service.repository.resource.
                 CheckOutException ce) {
            throw new CheckOutException(getAuroraSession().
                                        getAccessToken(),
                                        getErrorMessage(ce.getErrorCode()),
                                        ce.getErrorNumber(),
                                        ce.getParameters(), ce);

        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
                    null, e);
        }
    }


    @Override
    public Resource getCheckedoutResource(ResourceId resourceId,
                                          ResourceCheckoutOptions checkoutOptions) throws
            OpenpagesSessionException,
            OpenpagesServiceException, AccessDeniedException,
            ResourceLockedException,
            CheckOutException, ResourceNotFoundException {
        if(resourceId == null)
            throwNullArgError(NullArgumentException.RESOURCE_ID);

        connect();
        try {
            // The delegate takes the SDK id and options directly. Access and lock failures are not
            // mapped to their SDK types here.
            return repositoryService.getCheckedOut(resourceId, checkoutOptions);
        } catch (com.prilaro.aurora.service.repository.resource.
                 ResourceNotFoundException rne) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(rne.getErrorCode()),
                                                rne.getErrorNumber(),
                                                rne.getParameters(), rne);
        } catch (com.prilaro.aurora.service.repository.resource.
                 CheckOutException ce) {
            throw new CheckOutException(getAuroraSession().
                                        getAccessToken(),
                                        getErrorMessage(ce.getErrorCode()),
                                        ce.getErrorNumber(),
                                        ce.getParameters(), ce);

        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
                    null, e);
        }
    }


    @Override
    public ResourceView getLatestResourceView(String fullPath) throws
            OpenpagesSessionException,
            OpenpagesServiceException, AccessDeniedException,
            ResourceNotFoundException {
        if(fullPath == null)
            throwNullArgError(NullArgumentException.PATH);

        connect();
        try {
            ResourceDetailVO detailVO;
            // Two reads: the summary by path gives the id, then the latest detail is read by that
            // id. The view pairs the summary read by path with the detail's version.
            ResourceSummaryVO summaryVO = assetClient.
                                          getResourceSummaryByFullPath(fullPath);
            if (summaryVO == null) {
                throw new ResourceNotFoundException(getAuroraSession().
                        getAccessToken(),
                        getErrorMessage(ResourceNotFoundException.DEFAULT),
                        null, null, fullPath);
            }
            detailVO = assetClient.getDetail(summaryVO.getResourceId());
            return new ResourceView(summaryVO,
                    RepositoryVOMapper.getVersion(detailVO));
        } catch (AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().
                                            getAccessToken(), ae);
        } catch (NotFoundException re) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(ResourceNotFoundException.DEFAULT), null, re, fullPath);
        } catch (com.prilaro.aurora.service.repository.resource.
                 ResourceNotFoundException re) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(re.
                    getErrorCode()), re.getErrorNumber(), re.getParameters(),
                                                re);
        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
                    null, e);
        }

    }


    @Override
    public ResourceView getLatestResourceView(ResourceId resourceId) throws
            OpenpagesSessionException,
            OpenpagesServiceException, AccessDeniedException,
            ResourceNotFoundException {
        if(resourceId == null)
            throwNullArgError(NullArgumentException.RESOURCE_ID);

        connect();
        try {
            // One read: the latest detail supplies both the summary and the version.
            ResourceDetailVO detailVO = assetClient.getDetail(ObjectIdMapper.getVOResourceId(
                    resourceId));
            return new ResourceView(detailVO.getSummary(),
                    RepositoryVOMapper.getVersion(detailVO));
        } catch (AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().
                                            getAccessToken(), ae);
        } catch (ResourceNotFoundException re) {
            // An SDK not-found exception raised inside the try passes through unchanged.
            throw re;
        } catch (com.prilaro.aurora.service.repository.resource.
                 ResourceNotFoundException rne) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(rne.
                    getErrorCode()), rne.getErrorNumber(), rne.getParameters(),
                                                rne);
        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
                    null, e);
        }

    }


    @Override
    public ResourceSummary getResourceSummary(String fullPath) throws
            OpenpagesSessionException,
            OpenpagesServiceException, AccessDeniedException,
            ResourceNotFoundException {
        if(fullPath == null)
            throwNullArgError(NullArgumentException.PATH);

        connect();
        try {
            // A null summary for the path is reported as not found, with the path as parameter.
            ResourceSummaryVO summaryVO = assetClient.
                                          getResourceSummaryByFullPath(fullPath);
            if (summaryVO == null) {
                throw new ResourceNotFoundException(getAuroraSession().
                        getAccessToken(),
                        getErrorMessage(ResourceNotFoundException.DEFAULT),
                        null, null, fullPath);
            }
            return RepositoryVOMapper.getResourceSummary(summaryVO);
        } catch (AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().
                                            getAccessToken(), ae);
        } catch (NotFoundException nfe) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(ResourceNotFoundException.DEFAULT), null, nfe, fullPath);
        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
                    null, e);
        }

    }


    @Override
    public ResourceSummary getResourceSummary(ResourceId resourceId) throws
            OpenpagesSessionException, OpenpagesServiceException,
            AccessDeniedException, ResourceNotFoundException {
        if(resourceId == null)
            throwNullArgError(NullArgumentException.RESOURCE_ID);

        connect();
        try {
            ResourceSummaryVO summaryVO = assetClient.getSummary(ObjectIdMapper.getVOResourceId(
                    resourceId));
            return RepositoryVOMapper.getResourceSummary(summaryVO);
        } catch (AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().
                                            getAccessToken(), ae);
        } catch (NotFoundException ne) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(ResourceNotFoundException.DEFAULT), null, ne, resourceId);
        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
                    null, e);
        }
    }


    @Override
    public ResourceSummary getResourceSummary(ResourceId resourceId,
                                              VersionId versionId) throws
            OpenpagesSessionException, OpenpagesServiceException,
            AccessDeniedException, ResourceNotFoundException {
        if(resourceId == null)
            throwNullArgError(NullArgumentException.RESOURCE_ID);
        if(versionId == null)
            throwNullArgError(NullArgumentException.VERSION_ID);

        connect();
        try {
            // The summary of a specific version is taken from that version's detail.
            ResourceDetailVO detailVO = assetClient.getDetail(ObjectIdMapper.getVOResourceId(
                    resourceId),
                    ObjectIdMapper.getVOVersionId(versionId));
            ResourceSummaryVO summaryVO = detailVO.getSummary();
            return RepositoryVOMapper.getResourceSummary(summaryVO);

        } catch (AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().
                                            getAccessToken(), ae);
        } catch (NotFoundException ne) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(ResourceNotFoundException.DEFAULT), null, ne, resourceId);
        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
                    null, e);
        }
    }



    @Override
    public Resource updateResource(Resource resource, InputStream stream,
                                   ResourceUpdateOptions options) throws
            OpenpagesSessionException, OpenpagesServiceException,
            AccessDeniedException, ResourceLockedException, CheckOutException,
            ResourceNotFoundException, ResourceVersionNotFoundException,
            InvalidPropertyException, OPTransactionException,
            LocationNotFoundException {

        // With a stream the update goes through updateDoc, which checks the resource out and in
        // again. The options are not used on that path, and validation happens inside the checkin.
        Resource returnObject = null;
        if (stream != null) {
            returnObject = updateDoc(resource, stream);
            return returnObject;
        }
        
        // Without a stream the resource is validated for update, and the delegate applies it with
        // the options and returns the updated resource.
        resource.validate(true);

        connect();
        try {
            returnObject = repositoryService.updateResource(resource, options);
            return returnObject;
        } catch (com.prilaro.aurora.service.repository.security.
                 AccessDeniedException ae) {
            throw new AccessDeniedException(getAuroraSession().
                                            getAccessToken(), ae);
        } catch (com.prilaro.aurora.service.repository.lock.
                 ResourceLockedException re) {
            throw new ResourceLockedException(getAuroraSession().
                                              getAccessToken(),
                                              getErrorMessage(re.getErrorCode()),
                                              re.getErrorNumber(),
                                              re.getParameters(), re);
        } catch (com.prilaro.aurora.service.repository.resource.
                 ResourceNotFoundException rne) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(rne.getErrorCode()),
                                                rne.getErrorNumber(),
                                                rne.getParameters(), rne);
        } catch (com.prilaro.aurora.service.repository.resource.
                 CheckOutException ce) {
            throw new CheckOutException(getAuroraSession().
                                        getAccessToken(),
                                        getErrorMessage(ce.getErrorCode()),
                                        ce.getErrorNumber(),
                                        ce.getParameters(), ce);

        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
                    null, e);
        }

    }


    @Override
    public void updateResource(ResourceId resourceId, Version latestVersion, InputStream stream) throws
            OpenpagesSessionException, OpenpagesServiceException,
            AccessDeniedException, ResourceLockedException, CheckOutException,
            InvalidPropertyException, LocationNotFoundException, OPTransactionException, ResourceNotFoundException, ResourceVersionNotFoundException {
        if(resourceId == null)
            throwNullArgError(NullArgumentException.RESOURCE_ID);
        if(latestVersion == null)
            throwNullArgError(NullArgumentException.VERSION);
        // The version is validated before connecting. The resource must already be checked out,
        // because its checked-out detail is read next.
        latestVersion.validate(true);
        connect();
        ResourceDetailVO detail = null;
        try {
            com.prilaro.aurora.common.objectid.ResourceId id = ObjectIdMapper.getVOResourceId(resourceId);
            ResourceDetailVO coDetail = assetClient.getCheckedOutDetail(id);
            // check to see if it can be updated
            ResourceSummary summary = RepositoryVOMapper.getResourceSummary(coDetail.getSummary());
            // The caller's retrieval date is copied onto the checked-out summary, so the
            // up-to-date check compares against the time the caller read the resource, not the
            // time this detail was fetched.
            summary.getObjectOptions().setRetrievedDate(latestVersion.getObjectOptions().getRetrievedDate());
            ResourceUtil.checkForUpToDate(repositoryService, summary);
            detail = coDetail;
            if (latestVersion != null)
            {
                // The checked-out detail is merged with the caller's version to form the detail
                // that will be written.
                detail = RepositoryVOMapper.getResourceDetailVO(coDetail, latestVersion);
            }
        } catch (com.prilaro.aurora.service.repository.security.
                 AccessDeniedException ae) {
            throw new AccessDeniedException(getAuroraSession().
                                            getAccessToken(), ae);
        } catch (com.prilaro.aurora.service.repository.resource.
                 ResourceNotFoundException re) {
            throw new ResourceNotFoundException(getAuroraSession().
                                                getAccessToken(),
                                                getErrorMessage(re.getErrorCode()),
                                                re.getErrorNumber(),
                                                re.getParameters(), re);
        } catch (com.prilaro.aurora.service.repository.resource.
                 CheckOutException ce) {
            throw new CheckOutException(getAuroraSession().
                                        getAccessToken(),
                                        getErrorMessage(ce.getErrorCode()), null, ce.getParameters(), ce);
        } catch (InvalidPropertyValueException ipve) {
            throw new InvalidPropertyException(getAuroraSession().
                                        getAccessToken(),
                                        getErrorMessage(ipve.getErrorCode()),
                                        ipve.getErrorNumber(),
                                        ipve.getParameters(), ipve);
        } catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
                    null, e);
        }
        // The write runs after the try, so its exceptions are mapped by the private updateResource
        // rather than by the catches above.
        updateResource(detail, stream);
    }


    /**
     * Replaces content and metadata through a checkout and a checkin, then reads the resource
     * back. It checks the resource out, copies the caller's retrieval date, description and
     * latest-version bundles, comment and content length onto the checked-out copy, checks it in
     * with the stream, and reloads it. A failed checkin cancels the checkout before the error is
     * rethrown; a failed cancel is only logged.
     */
    private Resource updateDoc(Resource resource, InputStream stream)
            throws OpenpagesSessionException,
            OpenpagesServiceException, AccessDeniedException,
            ResourceLockedException,
            CheckOutException, ResourceNotFoundException,
            ResourceVersionNotFoundException,
            InvalidPropertyException, OPTransactionException,
            LocationNotFoundException {

        Resource returnObject = null;
        try {

            // content updates go through a checkout followed by a checkin
            Resource checkedOutObject = checkoutFile(resource.getResourceId());
            // set the retrieve date so that you do not hit a new conflict when you try to update
            checkedOutObject.getObjectOptions().setRetrievedDate(resource.getRetrieveDate());
            // set the summary attribute values from input Resource to checked out Resource
            checkedOutObject.setDescription(resource.getDescription());

            Version inputVersion = resource.getLatestVersion();
            Version checkedOutVersion = checkedOutObject.getLatestVersion();
            if(inputVersion != null) {
                checkedOutVersion.setBundles(inputVersion.getBundles());
                // A null comment is stored as an empty string.
                checkedOutVersion.setComment((inputVersion.getComment() != null) ? inputVersion.getComment() :"");
                checkedOutVersion.setContentLength(inputVersion.getContentLength());
            }
            // The nested try lets the checkout be cancelled only when the checkin itself fails.
            // The checkin error is the one rethrown, even if the cancel also fails.
            try {
                checkinFile(checkedOutObject, stream);
            } catch (Exception e) {
                try {
                    cancelFileCheckout(resource.getResourceId());
                } catch (Exception ce) {
                    debug("Could not cancel the checkout after a failed checkin.", ce);
                }
                throw e;
            }
            // reload the resource after the checkin
            ResourceOptions options = new ResourceOptions();
            // The reload asks for ACLs, locks and two versions of history. If access is denied
            // after the checkin, the checked-out copy is returned instead.
            options.setIncludeAcls(true);
            options.setIncludeLocks(true);
            options.setRetrieveVersions(2);
            try {
                returnObject = getResource(resource.getResourceId(), options);
            }
            // in case the user does not have access to the file after check-in
            // return the resource that is checked-in.
            catch(AccessDeniedException e)
            {
                returnObject = checkedOutObject;
            }
            return returnObject;

        } catch (AccessDeniedException ae) {
            // Only these four SDK types pass through. An access-denied error is wrapped again with
            // itself as cause. Other SDK errors from checkinFile, such as InvalidPropertyException
            // or LocationNotFoundException, reach the caller as internal service errors.
            throw new AccessDeniedException(getAuroraSession().
                                            getAccessToken(), ae);
        }
        catch(ResourceLockedException re) {
            throw re;
        }
        catch(ResourceNotFoundException rne){
            throw rne;
        }
        catch(CheckOutException ce){
            throw ce;
        }
        catch (Exception e) {
            throw new OpenpagesServiceException(
                    getAuroraSession().getAccessToken(),
                    getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
                    null, e);
        }
    }

	
    /**
     * Updates an existing resource.
     * @param resource The VO of a resource containing master details.
     * @param stream A Stream containing binary data for the resource.  This
     * parameter is optional.
     * @throws OpenpagesSessionException If the method was called without a
     * logged in session. Be sure to call the login() method on the
     * ObjectManager before executing this method.
     * @throws OpenpagesServiceException Thrown from OpenPages, can have a
     * specific error code associated with it.
     * @throws AccessDeniedException If the user does not have adequate rights
     * to update this resource.
     * @throws ResourceLockedException If the resource is already locked and
     * you are not the lock owner.
     * @throws CheckOutException If the resource is checked out.
     * @throws InvalidPropertyException If any properties have a type mismatch.
     * @throws LocationNotFoundException If the location of the resource
     * cannot be found.
     * @throws OPTransactionException If an error occurred while working with a
     * transaction.
     * @throws ResourceNotFoundException If the passed in resource does not
     * exist in the repository.
     * @throws ResourceVersionNotFoundException If the passed in resource does
     * not exist in the repository. The resource was found, but the requested
     * version cannot be found.
     */
    @Override
    public void updateResource( Resource resource, InputStream stream )
		throws OpenpagesSessionException,
			   OpenpagesServiceException,
			   AccessDeniedException,
			   ResourceLockedException,
			   CheckOutException,
			   InvalidPropertyException,
			   LocationNotFoundException,
			   OPTransactionException,
			   ResourceNotFoundException,
			   ResourceVersionNotFoundException
	{
		if ( resource == null )
		{
			throwNullArgError(NullArgumentException.RESOURCE);
		}

		// Validation and connect run before the detail is built, and the up-to-date check then
		// runs before anything is written.
		resource.validate(true);
		connect();

		ResourceDetailVO detail = null;

		try
		{
			ResourceUtil.checkForUpToDate(repositoryService, resource );			
			ResourceSummaryVO summaryVO = RepositoryVOMapper.getResourceSummaryVO( resource );
			ResourceVersionVO versionVO = RepositoryVOMapper.getResourceVersionVO( resource.getLatestVersion() );
			ArrayList bundles = 
				RepositoryVOMapper.getResourceBundleVOs( 
					new ArrayList<>(resource.getLatestVersion().getBundles()) );

			// The detail is built with the six-argument constructor, without the sub-resources
			// that checkinFile passes.
			detail =
				new ResourceDetailVO(
 						versionVO.getVersionId(),
						summaryVO.getResourceId(),
						new Date( ),
							summaryVO,
							versionVO,
							bundles
					); 			
		}
		catch (com.prilaro.aurora.service.repository.security.AccessDeniedException ae)
		{
			throw new AccessDeniedException(getAuroraSession().getAccessToken(),ae);
		}
		catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException re)
		{
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(),
												getErrorMessage(re.getErrorCode()),
												re.getErrorNumber(),
												re.getParameters(),
												re);
		}
		catch (com.prilaro.aurora.service.repository.resource.CheckOutException ce)
		{
			throw new CheckOutException(getAuroraSession().getAccessToken(),
										getErrorMessage(ce.getErrorCode()),
										ce.getErrorNumber(),
										ce.getParameters(),
										ce);
		}
		catch (InvalidPropertyValueException ipve)
		{
			throw new InvalidPropertyException(getAuroraSession().getAccessToken(),
											   getErrorMessage(ipve.getErrorCode()),
											   ipve.getErrorNumber(),
											   ipve.getParameters(),
											   ipve);
		}
		catch (Exception e)
		{
			throw new com.prilaro.sdk.OpenpagesServiceException( getAuroraSession().getAccessToken(),
																   getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
																   null,
																   e );
		}

			// The write happens outside the try, so the private updateResource maps its own
			// exceptions.
			updateResource( detail, stream );
	}

	
	/**
	 * Updates both the details and the data. Utility method for calling the
	 * VO method
	 * @param resourceDetail The Details for the file, with properties set
	 * @param stream A Stream containing binary data for the resource.  This
	 * parameter is optional.
	 * @throws OpenpagesSessionException If the method was called without a
	 * logged in session. Be sure to call the login() method on the
	 * ObjectManager before executing this method.
	 * @throws AccessDeniedException If the user does not have adequate rights
	 * to update this resource.
	 * @throws ResourceLockedException If the resource is already locked and
	 * you are not the lock owner.
	 * @throws CheckOutException If the resource is checked out.
	 * @throws LocationNotFoundException If the location of the resource
	 * cannot be found.
	 * @throws OPTransactionException If an error occurred while working with a
	 * transaction.
	 * @throws InvalidPropertyException If any properties have a type mismatch.
	 * @throws ResourceVersionNotFoundException If the passed in resource does
	 * not exist in the repository. The resource was found, but the requested
	 * version cannot be found.
	 */
	private void updateResource( ResourceDetailVO resourceDetail,
								 InputStream stream ) 
		throws OpenpagesSessionException,
			   OpenpagesServiceException,
			   AccessDeniedException,
			   ResourceLockedException,
			   CheckOutException,
			   InvalidPropertyException,
			   LocationNotFoundException,
			   OPTransactionException,
			   ResourceNotFoundException,
			   ResourceVersionNotFoundException
	{
		try
		{
			OPTransaction trans = null;
			try
			{
				// One transaction covers the optional content write and the metadata update. Any
				// failure rolls both back and is rethrown for mapping below.
				trans = session.getTransaction();
				trans.begin();
			
				ResourceDetailVO detail = resourceDetail;
				
				if (stream != null)
				{
					// Content goes to the location of the detail's resource and version ids. No
					// checkin follows the update in this method.
					AssetLocation loc = assetClient.getAssetLocation(detail.getResourceId(),
														resourceDetail.getVersionId());
					loc.write(stream);
				}		
	
				assetClient.updateDetails(detail);
	
				trans.commit();
			}
			catch (Exception e)
			{
				trans.rollback();
				throw e;
			}
		}
		catch (OPTransactionException te)
		{
			// Transaction errors pass through unchanged. Their catch comes first, so the Exception
			// catch does not wrap them.
			throw te;
		}
		catch (com.prilaro.aurora.service.repository.security.AccessDeniedException ae)
		{
			throw new AccessDeniedException(getAuroraSession().getAccessToken(),ae);
		}
		catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException re)
		{
			throw new ResourceLockedException(getAuroraSession().getAccessToken(),
											  getErrorMessage(re.getErrorCode()),
											  re.getErrorNumber(),
											  re.getParameters(),
											  re);
		}
		catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException re)
		{
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(),
												getErrorMessage(re.getErrorCode()),
												re.getErrorNumber(),
												re.getParameters(),
												re);
		}
		catch (com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException rve)
		{
			throw new ResourceVersionNotFoundException(	getAuroraSession().getAccessToken(),
														getErrorMessage(rve.getErrorCode()),
														rve.getErrorNumber(),
														rve.getParameters(),
														rve);
		}
	 	catch (com.prilaro.aurora.service.repository.storage.LocationNotFoundException lne)
		{
	 		throw new LocationNotFoundException(getAuroraSession().getAccessToken(),
	 											getErrorMessage(lne.getErrorCode()),
	 											lne.getErrorNumber(),
	 											lne.getParameters(), lne);
		}
	 	catch (com.prilaro.aurora.service.repository.resource.CheckOutException ce)
		{	 		
	 		throw new CheckOutException(getAuroraSession().getAccessToken(),
	 									getErrorMessage(ce.getErrorCode()),
	 									ce.getErrorNumber(),
	 									ce.getParameters(),
	 									ce);
		}
	 	catch (InvalidPropertyValueException npe)
		{
	 		throw new InvalidPropertyException(getAuroraSession().getAccessToken(),
											   getErrorMessage(npe.getErrorCode()),
											   npe.getErrorNumber(),
											   npe.getParameters(),
											   npe);
		}
	 	catch (IOException e)
		{
		    // An IOException from the write is mapped by its cause. A storage location-not-found
		    // cause keeps its code and number; anything else becomes an internal service error.
		    Throwable cause = e.getCause();
	 		if( cause != null && cause instanceof com.prilaro.aurora.service.repository.storage.LocationNotFoundException )
			{
	 			throw new LocationNotFoundException ( getAuroraSession().getAccessToken(),
	 												  getErrorMessage(((com.prilaro.aurora.service.repository.storage.LocationNotFoundException) cause).getErrorCode()),
	 												  ((com.prilaro.aurora.service.repository.storage.LocationNotFoundException) cause).getErrorNumber(),
	 												  cause);
			}
	 		else
			{
				throw new com.prilaro.sdk.OpenpagesServiceException( getAuroraSession().getAccessToken(),
																	   getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
																	   null,
																	   e );				
			}
		}
		catch (Exception e)
		{
			throw new com.prilaro.sdk.OpenpagesServiceException( getAuroraSession().getAccessToken(),
																   getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
																   null,
																   e );
		}
	}

	
   /**
    * Delete the given resource.
    * @param resourceId The ResourceId of the resource to be deleted.
    * @throws OpenpagesSessionException If the method was called without a
    * logged in session. Be sure to call the login() method on the
    * ObjectManager before executing this method.
    * @throws AccessDeniedException If the user does not have adequate
    * rights to delete this resource.
    * @throws ResourceLockedException If the resource is already locked and
    * you are not the lock owner.
    * @throws CheckOutException If the resource is checked out.
    * @throws ResourceNotFoundException If the given resource does not exist
    * in the repository
    * @throws IllegalOperationException If the deletion is not allowed.
    */
	@Override
	public void deleteResource( ResourceId resourceId )
		throws OpenpagesSessionException,
			   OpenpagesServiceException,
			   AccessDeniedException,
			   ResourceLockedException,
			   CheckOutException,
			   ResourceNotFoundException,
			   IllegalOperationException
	{
		if ( resourceId == null )
		{
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		}

		connect();
		try
		{
			// Deletes one resource through the client. Lock and access failures arrive as client
			// API exceptions, and a missing resource as a backend exception.
			assetClient.delete(ObjectIdMapper.getVOResourceId(resourceId));
		}
		catch (AccessException ae)
		{
			throw new com.prilaro.sdk.repository.AccessDeniedException( getAuroraSession().getAccessToken(),
						   												  ae );			
		}
		catch (LockException le)
		{
			throw new ResourceLockedException( getAuroraSession().getAccessToken(),
											   le);
		}
		catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne)
		{
			throw new ResourceNotFoundException( getAuroraSession().getAccessToken(),
												 getErrorMessage(rne.getErrorCode()),
												 rne.getErrorNumber(),
												 rne.getParameters(),
												 rne );
		}
		catch (InUseException ie)
		{
			// handleClientAPIInUseException always throws, turning an in-use resource into
			// IllegalOperationException.
			handleClientAPIInUseException(ie);
		}
		catch (ResourceNotFoundException e)
		{
			throw e;
		}
		catch (com.prilaro.aurora.service.common.IllegalOperationException e)
		{
			throw new IllegalOperationException( getAuroraSession().getAccessToken(),
												 getErrorMessage(e.getErrorCode()),
												 e.getErrorNumber(),
												 e );
		}
		catch (Exception e)
		{
			throw new com.prilaro.sdk.OpenpagesServiceException( getAuroraSession().getAccessToken(),
																   getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
																   null,
																   e );
		}
	}

		
	/**
	 * Deletes the given list of resources. Same as calling delete on an
	 * individual resource, except that a list is passed in.
	 * @param resourceIds The ResourceIds to be deleted.
	 */
	@Override
	public void deleteResources( ArrayList resourceIds )
		throws OpenpagesSessionException,
			   OpenpagesServiceException,
			   AccessDeniedException,
			   ResourceLockedException,
			   CheckOutException,
			   ResourceNotFoundException,
			   IllegalOperationException
	{
		// A null or empty list is rejected with the resource-id null-argument error.
		if(resourceIds == null || resourceIds.size() < 1)
		{
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		}
		
		connect();
		try
		{
			// The ids are converted into an array of the same length and order, and all of them
			// are deleted in a single client call.
			com.prilaro.aurora.common.objectid.ResourceId[] resourceId =
				new com.prilaro.aurora.common.objectid.ResourceId[resourceIds.size()];
			
			for(int i = 0; i < resourceIds.size(); i++)
			{
				resourceId[i] = ObjectIdMapper.getVOResourceId((ResourceId)resourceIds.get( i ));
			}
			assetClient.delete(resourceId);
		}
		catch (AccessException ae)
		{
			throw new com.prilaro.sdk.repository.AccessDeniedException( getAuroraSession().getAccessToken(),
						   												  ae );			
		}
		catch (LockException le)
		{
			throw new ResourceLockedException( getAuroraSession().getAccessToken(),
											   le);
		}
		catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne)
		{
			throw new ResourceNotFoundException( getAuroraSession().getAccessToken(),
												 getErrorMessage(rne.getErrorCode()),
												 rne.getErrorNumber(),
												 rne.getParameters(),
												 rne );
		}
		catch (InUseException ie)
		{
			handleClientAPIInUseException(ie);
		}
		catch (ResourceNotFoundException e)
		{
			throw e;
		}
		catch (com.prilaro.aurora.service.common.IllegalOperationException e)
		{
			throw new IllegalOperationException( getAuroraSession().getAccessToken(),
												 getErrorMessage(e.getErrorCode()),
												 e.getErrorNumber(),
												 e );
		}
		catch (Exception e)
		{
			throw new com.prilaro.sdk.OpenpagesServiceException( getAuroraSession().getAccessToken(),
																   getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
																   null,
																   e );
		}
	}

	
   /**
    * Delete this resource.
    * @param resourceId The ResourceId of the Resource to be deleted.
    * @param deleteOptions  DeleteOptions for content type exclude list.
    *
    * @throws OpenpagesSessionException If the method was called without a
    * logged in session. Be sure to call the login() method on the
    * ObjectManager before executing this method.
    * @throws AccessDeniedException If the user does not have adequate rights
    * to delete this resource.
    * @throws ResourceLockedException If the resource is already locked and
    * you are not the lock owner.
    * @throws ResourceNotFoundException If the passed in resource does not
    * exist in the repository.
    * @throws DeleteFailedException if the deletion of the excludes had problems and threw errors.
    */
	@Override
	public void deleteResource( ResourceId resourceId, DeleteOptions deleteOptions )
		throws OpenpagesSessionException,
			   OpenpagesServiceException,
			   AccessDeniedException,
			   ResourceLockedException,
			   ResourceNotFoundException,
			   DeleteFailedException
	{
		if( resourceId == null )
		{
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		}

		// The single id is wrapped in a one-element list, so both delete-with-options forms share
		// one code path.
		ArrayList resourceIds = new ArrayList();
		resourceIds.add(resourceId);
		this.deleteResource(resourceIds, deleteOptions);
	}



	/**
	 * Deletes all of the given list of resources.
	 * @param resourceId the list of ResourceIds to be deleted
	 * @param deleteOptions  DeleteOptions for content type exclude list.
	 *
	 * @throws OpenpagesSessionException If the method was called without a
	 * logged in session. Be sure to call the login() method on the
	 * ObjectManager before executing this method.
	 * @throws AccessDeniedException If the user does not have adequate rights
	 * to delete this resource.
	 * @throws ResourceLockedException If the resource is already locked and
	 * you are not the lock owner.
	 * @throws ResourceNotFoundException If the passed in resource does not
	 * exist in the repository.
	 * @throws DeleteFailedException if the deletion of the excludes had problems and threw errors.
	 */
	@Override
	public void deleteResource( List resourceId, DeleteOptions deleteOptions )
		throws OpenpagesSessionException,
			   OpenpagesServiceException,
			   AccessDeniedException,
			   ResourceLockedException,
			   ResourceNotFoundException,
			   DeleteFailedException
	{
		if( resourceId == null )
		{
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		}
		connect();
		try
		{
			//Get the content types that need to be excluded from the delete.
			ContentTypeOptions ctOptions = deleteOptions.getContentTypeOptions();

			// In ignore mode the ignore list becomes an include list of every other type before
			// the delete, and an include list is left as given. getContentTypeOptions() is called
			// on deleteOptions, so deleteOptions must not be null.
			processContentTypeOptions(ctOptions, false);

			//The content types that need to be excluded have processed by this point.
			//Now go ahead and delete the resources
			repositoryService.deleteResource(resourceId, deleteOptions);

			//Refresh the object profile resource association cache.
			ObjectProfileResourceAssociationCache.getCache().doRefresh(ObjectProfileResourceAssociationCache.EVENT_CATEGORY_FULL, null);
		}
		catch (com.prilaro.aurora.service.repository.security.AccessDeniedException ae)
		{
		throw new com.prilaro.sdk.repository.AccessDeniedException(
												getAuroraSession().getAccessToken(),
												ae );
		}
		catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException re)
		{
		throw new com.prilaro.sdk.repository.ResourceLockedException(
												getAuroraSession().getAccessToken(),
												getErrorMessage(re.getErrorCode()),
												re.getErrorNumber(),
												re.getParameters(),
												re  );
		}
		catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne)
		{
		throw new com.prilaro.sdk.repository.ResourceNotFoundException(
							   getAuroraSession().getAccessToken(),
							   getErrorMessage(rne.getErrorCode()),
							   rne.getErrorNumber(),
							   rne.getParameters(),
							   rne );
		}
		catch (Exception e)
		{
			throw new com.prilaro.sdk.OpenpagesServiceException(
						  getAuroraSession().getAccessToken(),
						  getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
						  null,
						  e );
		}
	}


	/**
	 * Delete this resource together with its associated resources.
	 * @param setId The set the resource is in.
	 * @param resourceId The ResourceId of the Resource to be deleted.
	 * @param includeList the list of ContentTypeIds to include
	 *
	 * @throws OpenpagesSessionException If the method was called without a
	 * logged in session. Be sure to call the login() method on the
	 * ObjectManager before executing this method.
	 * @throws AccessDeniedException If the user does not have adequate rights
	 * to delete this resource.
	 * @throws ResourceLockedException If the resource is already locked and
	 * you are not the lock owner.
	 * @throws ResourceNotFoundException If the passed in resource does not
	 * exist in the repository.
	 * @throws DeleteFailedException if the deletion had problems and threw errors.
	 */
	@Override
	public void deleteAssociatedResource( SetId setId, ResourceId resourceId, ArrayList includeList)
		throws OpenpagesSessionException,
			   OpenpagesServiceException,
			   AccessDeniedException,
			   ResourceLockedException,
			   ResourceNotFoundException,
			   DeleteFailedException
	{
		if( resourceId == null )
		{
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		}

		connect();
		try
		{			
			// The content type ids to include are converted to asset type ids. A null include list
			// becomes an empty list rather than null.
			ArrayList includeAssetIdList = new ArrayList();
			if( includeList != null )
			{
				for(int i = 0, size = includeList.size(); i < size; i++)
				{
					includeAssetIdList.add( ObjectIdMapper.getVOAssetTypeId((ContentTypeId)includeList.get( i )) );   
				}
			}
	
			// setId is not null-checked and is converted as given.
			assetClient.deleteAssociatedResource( ObjectIdMapper.getVOSetId(setId),
												  ObjectIdMapper.getVOResourceId(resourceId),
												  includeAssetIdList );
		}
		catch (AccessException ae)
		{
			throw new com.prilaro.sdk.repository.AccessDeniedException( getAuroraSession().getAccessToken(),
						   												  ae );			
		}
		catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException re)
		{
			throw new ResourceLockedException(getAuroraSession().getAccessToken(),
											  getErrorMessage(re.getErrorCode()),
											  re.getErrorNumber(),
											  re.getParameters(),
											  re);
		}
		catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne)
		{
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(),
												getErrorMessage(rne.getErrorCode()),
												rne.getErrorNumber(),
												rne.getParameters(),
												rne );
		}
		catch (com.prilaro.aurora.service.repository.resource.DeleteFailedException ie)
		{
			throw new com.prilaro.sdk.repository.DeleteFailedException(getAuroraSession().getAccessToken(),
																		 getErrorMessage(ie.getErrorCode()),
																		 ie.getErrorNumber(),
																		 ie.getParameters(),
																		 ie);
		}
		catch (ResourceNotFoundException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new com.prilaro.sdk.OpenpagesServiceException( getAuroraSession().getAccessToken(),
																   getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
																   null,
																   e );
		}
	}

	
   /**
    * Renames an existing resource.
    * @param resourceId The id of the resource.
    * @param name The new name of the resource.
    * @throws OpenpagesSessionException If the method was called without a
    * logged in session. Be sure to call the login() method on the
    * ObjectManager before executing this method.
    * @throws AccessDeniedException If the user does not have adequate rights
    * to access the resource.
    * @throws ResourceLockedException If the resource is already locked.
    * @throws com.prilaro.sdk.repository.ResourceExistsException If the
    * file already exists or the folder already exists.
    * @throws ResourceNotFoundException If the passed in resource does not
    * exist in the repository.
    */
    @Override
    public void renameResource( ResourceId resourceId, String name )
		throws OpenpagesSessionException,
			   OpenpagesServiceException,
			   AccessDeniedException,
			   ResourceLockedException,
			   CheckOutException,
			   ResourceNotFoundException,
			   ResourceExistsException,
			   IllegalOperationException
   	{
		if ( resourceId == null )
		{
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		}

		if ( name == null )
		{
			throwNullArgError(NullArgumentException.NAME);
		}
		
		connect();
		try
		{
			// Renames in place. The client's three already-exists exceptions, for resource, file
			// and folder, all become ResourceExistsException.
			assetClient.rename( ObjectIdMapper.getVOResourceId(resourceId),
								name);
		}
		catch (AccessException ae)
		{
			throw new com.prilaro.sdk.repository.AccessDeniedException( getAuroraSession().getAccessToken(),
																		  ae );			
		}
		catch (LockException le)
		{
			throw new ResourceLockedException( getAuroraSession().getAccessToken(),
											   le);
		}
		catch (com.prilaro.aurora.service.common.IllegalOperationException e)
		{
			throw new IllegalOperationException( getAuroraSession().getAccessToken(),
												 getErrorMessage(e.getErrorCode()),
												 e.getErrorNumber(),
												 e.getParameters(),
												 e );
		}
		catch (com.prilaro.aurora.clientapi.asset.ResourceExistsException re)
		{
			throw new ResourceExistsException(getAuroraSession().getAccessToken(),re );
		}
		catch (FileExistsException fe)
		{
			throw new ResourceExistsException(getAuroraSession().getAccessToken(),fe );			
		}
		catch (FolderExistsException foldere)
		{
			throw new ResourceExistsException(getAuroraSession().getAccessToken(),foldere );			
		}
		catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException re)
		{
			throw new ResourceNotFoundException (getAuroraSession().getAccessToken(),
												 getErrorMessage(re.getErrorCode()),
												 re.getErrorNumber(),
												 re.getParameters(),
												 re);
		}
		catch (InUseException ie)
		{
			handleClientAPIInUseException(ie);
		}
		catch (Exception e)
		{
			throw new com.prilaro.sdk.OpenpagesServiceException( getAuroraSession().getAccessToken(),
																   getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
																   null,
																   e );
		}
	}


	/**
	 * Locks Tree, including all content types.
	 * @param setId The set where the lock originates.
	 * @param resourceLock The lock to be placed on the resource.
	 * @throws ResourceLockedException If the resource is already locked.
	 * @throws ResourceNotFoundException If the passed in resource does not
	 * exist in the repository.
	 * @throws IllegalOperationException If an illegal repository operation was
	 * performed
	 */
	@Override
	public ResourceLock lockTree( SetId setId, ResourceLock resourceLock )
		throws OpenpagesSessionException,
			   OpenpagesServiceException,
			   AccessDeniedException,
			   ResourceLockedException,
			   ResourceNotFoundException,
			   IllegalOperationException
	{
		// Collects the id of every content type known to the metadata service and locks with all
		// of them included. The three-argument form does the null check and the connect.
		MetaDataService metaDataService = session.getMetaDataService();
		
		ArrayList contentTypes = metaDataService.getContentTypeList();
		
		ArrayList ctIdList = new ArrayList();
		
		for(int i =0; i< contentTypes.size() ;i++)
		{
			ContentTypeSummary cts = (ContentTypeSummary)contentTypes.get(i);
			ctIdList.add(cts.getContentTypeId());
		}

		return lockTree(setId, resourceLock, ctIdList);	 
	}


	
	/**
	 * Lock Tree.
	 * @param setId The set where the lock originates.
	 * @param resourceLock The lock to be placed on the resource.
	 * @param includeContentTypes The list of ContentTypeIds to include.
	 * @throws OpenpagesSessionException If the method was called without a
	 * logged in session. Be sure to call the login() method on the
	 * ObjectManager before executing this method.
	 * @throws AccessDeniedException If the user does not have adequate rights
	 * to access the resource.
	 * @throws ResourceLockedException If the resource is already locked.
	 * @throws ResourceNotFoundException If the passed in resource does not
	 * exist in the repository.
	 * @throws IllegalOperationException If an illegal repository operation was
	 * performed
	 */
	@Override
	public ResourceLock lockTree( SetId setId, ResourceLock resourceLock, ArrayList includeContentTypes )
		throws OpenpagesSessionException,
			   OpenpagesServiceException,
			   AccessDeniedException,
			   ResourceLockedException,
			   ResourceNotFoundException,
			   IllegalOperationException
	{
		if ( resourceLock == null )
		{
			throwNullArgError(NullArgumentException.LOCK);
		}
		connect();
		try
		{
			// The set id, the lock and the content type ids are converted to backend forms. The
			// returned lock VO is mapped back to an SDK lock.
			ResourceLockVO lockVO = repositoryService.lockTree(
													ObjectIdMapper.getVOSetId(setId),
													RepositoryVOMapper.getResourceLockVO(resourceLock),
													ObjectIdMapper.getVOAssetTypeIds(includeContentTypes) );

			return RepositoryVOMapper.getResourceLock(lockVO);
		}
		catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e)
		{
			throw new com.prilaro.sdk.repository.AccessDeniedException(
								  			   getAuroraSession().getAccessToken(),
											   e );
		}
		catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException re)
		{
			throw new com.prilaro.sdk.repository.ResourceLockedException(
														   getAuroraSession().getAccessToken(),
														   getErrorMessage(re.getErrorCode()),
														   re.getErrorNumber(),
														   re.getParameters(),
														   re );
		}
		catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException re)
		{
			throw new com.prilaro.sdk.repository.ResourceNotFoundException(
							   getAuroraSession().getAccessToken(),
							   getErrorMessage(re.getErrorCode()),
							   re.getErrorNumber(),
							   re.getParameters(),
							   re );
		}
		catch (com.prilaro.aurora.service.common.IllegalOperationException e)
		{
		throw new com.prilaro.sdk.common.IllegalOperationException(
							   getAuroraSession().getAccessToken(),
							   getErrorMessage(e.getErrorCode()),
							   e.getErrorNumber(),
							   e.getParameters(),
							   e );
		}
		catch (Exception e)
		{
			throw new com.prilaro.sdk.OpenpagesServiceException(
						  getAuroraSession().getAccessToken(),
						  getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
						  null,
						  e );
		}
	}

		
	/**
	 * Unlocks Tree.
	 * @param setId The set the resource is in.
	 * @param resourceLockId The id of the lock to be removed.
	 * @throws OpenpagesSessionException If the method was called without a
	 * logged in session. Be sure to call the login() method on the
	 * ObjectManager before executing this method.
	 * @throws AccessDeniedException If the user does not have adequate rights
	 * to access the resource.
	 * @throws ResourceNotFoundException If the passed in resource does not
	 * exist in the repository.
	 * @throws IllegalOperationException If an illegal repository operation was
	 * performed
	 */
	@Override
	public void unlockTree( SetId setId, LockId resourceLockId )
		throws OpenpagesSessionException,
			   OpenpagesServiceException,
			   AccessDeniedException,
			   ResourceNotFoundException,
			   IllegalOperationException
	{
		if ( resourceLockId == null )
		{
			throwNullArgError(NullArgumentException.LOCK_ID);
		}

		connect();
		try
		{
			// setId is not checked. The converted lock id names the tree lock to remove.
			repositoryService.unlockTree(	ObjectIdMapper.getVOSetId(setId),
											ObjectIdMapper.getVOLockId(resourceLockId));
		}
		catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e)
		{
			throw new com.prilaro.sdk.repository.AccessDeniedException(
								  			   getAuroraSession().getAccessToken(),
											   e );
		}
		catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException re)
		{
			throw new com.prilaro.sdk.repository.ResourceNotFoundException(
							   getAuroraSession().getAccessToken(),
							   getErrorMessage(re.getErrorCode()),
							   re.getErrorNumber(),
							   re.getParameters(),
							   re );
		}
		catch (com.prilaro.aurora.service.common.IllegalOperationException e)
		{
			throw new com.prilaro.sdk.common.IllegalOperationException(
							   getAuroraSession().getAccessToken(),
							   getErrorMessage(e.getErrorCode()),
							   e.getErrorNumber(),
							   e.getParameters(),
							   e );
		}
		catch (Exception e)
		{
			throw new com.prilaro.sdk.OpenpagesServiceException(
						  getAuroraSession().getAccessToken(),
						  getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
						  null,
						  e );
		}
	}

		
	
    /**
     * Removes the lowest-level Tree Lock from the resource and its parents;
     * same as calling the three-argument form with removeAllTreeLocks false.
     * @param setId The id of the repository set.
     * @param resourceId The id of the resource.
     * @throws OpenpagesSessionException If the method was called without a
     * logged in session. Be sure to call the login() method on the
     * ObjectManager before executing this method.
     * @throws AccessDeniedException If the user does not have adequate rights
     * to access the resource.
     * @throws OpenpagesServiceException If the Tree Locks could not be removed.
     */	
    @Override
    public void removeAllTreeLocks ( SetId setId, ResourceId resourceId)
    	throws OpenpagesSessionException,
        	   OpenpagesServiceException,
        	   AccessDeniedException,
        	   ResourceNotFoundException
    {
        if ( setId == null )
        {
            throwNullArgError(NullArgumentException.SET_ID);
        }
        
        if ( resourceId == null )
        {
            throwNullArgError(NullArgumentException.RESOURCE_ID);
        }
        try
        {
        	// Delegates with removeAllTreeLocks false. Every exception from the three-argument
        	// form, including its SDK not-found and access errors, is wrapped again here as an
        	// internal service error.
        	removeAllTreeLocks( setId, resourceId, false );
        }
        catch ( Exception e )
        {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                                                getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
                                                null,
                                                e);
        }
    }


    /**
     * Removes all the Tree Locks from the resource and its parents.  If
     * removeAllTreeLocks is false, then only the lowest lock in the tree is
     * removed and any parent locks are untouched.
     * @param setId The id of the repository set.
     * @param resourceId The id of the resource.
     * @param removeAllTreeLocks Indicates whether calling API is interested in
     * removing locks from all resources within the trees.<br>
     * A value of false will cause only the lowest-level lock in the tree to be removed.<br>
     * A value of true will cause ALL locks to be removed from within the hierarchy.
     * @throws OpenpagesSessionException If the method was called without a
     * logged in session. Be sure to call the login() method on the
     * ObjectManager before executing this method.
     * @throws AccessDeniedException If the user does not have adequate rights
     * to access the resource.
     * @throws OpenpagesServiceException If the Tree Locks could not be removed.
     */		
    @Override
    public void removeAllTreeLocks ( SetId setId, ResourceId resourceId, boolean removeAllTreeLocks)
		throws OpenpagesSessionException,
	        	   OpenpagesServiceException,
	        	   AccessDeniedException,
	        	   ResourceNotFoundException
    {
        if ( setId == null )
        {
            throwNullArgError(NullArgumentException.SET_ID);
        }
        
        if ( resourceId == null )
        {
            throwNullArgError(NullArgumentException.RESOURCE_ID);
        }
        
        connect();
        
        try
        {
            repositoryService.removeAllTreeLocks( ObjectIdMapper.getVOSetId(setId),
            									  ObjectIdMapper.getVOResourceId(resourceId),
            									  removeAllTreeLocks);
        }
        catch (InvalidAccessTokenException iae)
        {
            // An invalid access token is reported as an expired-session error, carrying the
            // backend parameters.
            throw new OpenpagesSessionException(getAuroraSession().getAccessToken(),
                                                getErrorMessage(OpenpagesSessionException.EXPIRED),
                                                null,
                                                iae.getParameters(),
                                                iae);
        }
        catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e)
        {
            throw new com.prilaro.sdk.repository.AccessDeniedException(
                                          getAuroraSession().getAccessToken(),
                                          e );
        }
        catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException re)
        {
            throw new com.prilaro.sdk.repository.ResourceNotFoundException(
                           getAuroraSession().getAccessToken(),
                           getErrorMessage(re.getErrorCode()),
                           re.getErrorNumber(),
                           re.getParameters(),
                           re );
        }
        catch (Exception e)
        {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                                                getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR),
                                                null,
                                                e);
        }
    }


	/**
	 * Returns the resource's locks as SDK locks, in the delegate's order. A null list from the
	 * delegate yields an empty list, unlike the checked-out and rendition lists, which may return
	 * null.
	 */
	public ArrayList getLocks(ResourceId resourceId) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException {

		if (resourceId == null)
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		
		connect();
		
		try {
			ArrayList lockVOs = repositoryService.getLocks(ObjectIdMapper.getVOResourceId(resourceId));
			ArrayList locks = new ArrayList();
			if (lockVOs != null) {
				for (int i = 0; i < lockVOs.size(); i++) {
					locks.add(RepositoryVOMapper.getResourceLock((ResourceLockVO) lockVOs.get(i)));
				}
				
				return locks;
			}
			
			return locks;
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	public ArrayList getResourceAcls(ResourceId resourceId) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException {

		if (resourceId == null)
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		
		connect();
		try {
			com.prilaro.aurora.common.objectid.ResourceId rid = ObjectIdMapper.getVOResourceId(resourceId);
			// fails with NotFoundException or AccessException if the resource cannot be read
			assetClient.getSummary(rid);
			ArrayList aclVOs = assetClient.getResourceAcls(rid);

			// No ACLs gives null, not an empty list.
			if (aclVOs == null || aclVOs.size() < 1) {
				return null;
			}
			
			return RepositoryVOMapper.getAclList(aclVOs);
		} catch (AccessException ae) {
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		} catch (NotFoundException ne) {
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(ResourceNotFoundException.DEFAULT), null, ne, resourceId);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	public ArrayList getFolderACLs(AclListOptions aclListOptions) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException {
		
		connect();
		try {
			// Passes the options to the delegate. Every failure becomes an internal service error.
			return repositoryService.getFolderACLs(aclListOptions);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}

	
	public ArrayList getFolderAcls(ResourceId scopeFolderId, FolderAclListOptions options) throws OpenpagesSessionException, OpenpagesServiceException {

		if (scopeFolderId == null)
			throwNullArgError(NullArgumentException.FOLDER_ID);

		connect();
		try {
			// The folder id is converted, and the options go to the client as given.
			return assetClient.getFolderAcls(ObjectIdMapper.getVOResourceId(scopeFolderId), options);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	public void setResourceAcls(ArrayList aclList) throws OpenpagesSessionException, OpenpagesServiceException,
	AccessDeniedException, IllegalAclException, ResourceNotFoundException, AclNotFoundException {
		
		if (aclList == null)
			throwNullArgError(NullArgumentException.ACL);

		connect();
		try {
			// The SDK ACLs are converted to backend ACL VOs in one pass and applied in one client
			// call.
			ArrayList aclVOs = RepositoryVOMapper.getResourceAclVOList(aclList);
			assetClient.setResourceAcls(aclVOs);
		} catch (AccessException ae) {
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		} catch (NotFoundException ne) {
			// A not-found error carries the whole ACL list as its parameter.
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(ResourceNotFoundException.DEFAULT), null, aclList, ne);
		} catch (com.prilaro.aurora.clientapi.asset.IllegalAclException ia) {
			throw new IllegalAclException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(IllegalAclException.DEFAULT), null, ia);
		} catch (com.prilaro.aurora.clientapi.asset.AclNotFoundException re) {
			throw new AclNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(AclNotFoundException.DEFAULT), null, aclList, re);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	public void removeResourceAcls(ArrayList aclList) throws OpenpagesSessionException, OpenpagesServiceException,
	AccessDeniedException, IllegalAclException, ResourceNotFoundException, AclNotFoundException {

		if (aclList == null)
			throwNullArgError(NullArgumentException.ACL);

		connect();
		try {
			ArrayList aclVOs = RepositoryVOMapper.getResourceAclVOList(aclList);
			// Same mapping as setResourceAcls, but the client removes the permissions instead of
			// setting them.
			assetClient.removePermissions(aclVOs);
		} catch (AccessException ae) {
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		} catch (NotFoundException ne) {
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(ResourceNotFoundException.DEFAULT), null, aclList, ne);
		} catch (com.prilaro.aurora.clientapi.asset.IllegalAclException ia) {
			throw new IllegalAclException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(IllegalAclException.DEFAULT), null, ia);
		} catch (com.prilaro.aurora.clientapi.asset.AclNotFoundException re) {
			throw new AclNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(AclNotFoundException.DEFAULT), null, aclList, re);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	/**
	 * actorId is not checked. Every failure, a missing resource included, becomes an internal
	 * service error.
	 */
	public Acl getEffectiveResourceAcl(ActorId actorId, ResourceId resourceId) throws OpenpagesSessionException, OpenpagesServiceException, ResourceNotFoundException {
		if (resourceId == null)
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		
		connect();
		try {
			com.prilaro.aurora.common.objectid.ResourceId rid = ObjectIdMapper.getVOResourceId(resourceId);
			com.prilaro.aurora.common.objectid.ActorId aid = ObjectIdMapper.getVOActorId(actorId);
			ResourceAclVO aclVO = assetClient.getEffectiveACL(aid, rid);

			return RepositoryVOMapper.getAcl(aclVO);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	/**
	 * Returns true or throws. When the delegate refuses, an access-denied error is built for the
	 * intended parent. That throw is inside the try, so the caller receives it as the cause of an
	 * internal service error. parentFolderId is not checked.
	 */
	public boolean canCreate(ResourceId parentFolderId, ResourceId intendedParentId, ContentTypeId contentTypeId) 
	throws OpenpagesSessionException, OpenpagesServiceException, ResourceNotFoundException {
		
		if (intendedParentId == null)
			throwNullArgError(NullArgumentException.RESOURCE_ID);

		if (contentTypeId == null)
			throwNullArgError(NullArgumentException.CONTENT_TYPE_ID);
		
		connect();
		try {
			if (!repositoryService.canCreate(parentFolderId, intendedParentId, contentTypeId)) {
				// The denial's parameters come from ErrorHandler for the intended parent's id, and
				// its error number is fixed in code.
				List params = ErrorHandler.getResourceParameters(new com.prilaro.aurora.common.objectid.ResourceId(intendedParentId.getId()), true);
				com.prilaro.aurora.service.repository.security.AccessDeniedException exception = new com.prilaro.aurora.service.repository.security.AccessDeniedException(this.getAuroraSession().getAccessToken(), -3002, params);
				throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), exception);
			}
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}

		return true;
	}


	public Label createLabel(Label label, boolean finalize) throws LabelExistsException, OpenpagesServiceException, OpenpagesSessionException {
		
		if (label == null) {
			this.throwNullArgError(NullArgumentException.LABEL);
		}
		
		// An empty name is rejected the same way as a null one.
		if (label.getName() == null || label.getName().length() == 0) {
			this.throwNullArgError(NullArgumentException.NAME);
		}

		connect();
		
		try {
			// The finalize flag is passed through. After the backend creates the label, the label
			// cache gets an add event with the new label, so later cache reads include it.
			LabelVO labelVO = repositoryService.createLabel(RepositoryVOMapper.getLabelVO(label), finalize);			
			Label lbl = RepositoryVOMapper.getLabel(labelVO);
			LabelCache.getCache().doRefresh(LabelCache.EVENT_CATEGORY_ADD, lbl);
			return lbl;
		} catch (LabelAlreadyExistsException e) {
			// The already-exists error gets four positional parameters built here: the label name,
			// an empty string, "false" and the session's user name.
			List params = new ArrayList(4);
			params.add(label.getName());
			params.add("");
			params.add("false");
			params.add(this.session.getInfo().getUserName());
			
			throw new LabelExistsException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(e.getErrorCode()), e.getErrorNumber(), params, e);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	public void applyActiveLabel(SetId setId, List resourceIds) throws OpenpagesServiceException, OpenpagesSessionException {
		
		if (setId == null)
			throwNullArgError(NullArgumentException.SET_ID);
		
		if (resourceIds == null || resourceIds.isEmpty())
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		
		connect();
		
		try {
			// The label cache is fully refreshed only after the backend call succeeds. A failed
			// call skips the refresh.
			repositoryService.applyActiveLabel(setId, resourceIds);
			LabelCache.getCache().doRefresh(LabelCache.EVENT_CATEGORY_FULL, null);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	public void finalizeActiveLabel(SetId setId, List resourceIds) throws OpenpagesServiceException, OpenpagesSessionException {
		
		if (setId == null)
			throwNullArgError(NullArgumentException.SET_ID);
		
		if (resourceIds == null || resourceIds.isEmpty())
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		
		connect();
		
		try {
			// Same pattern as applyActiveLabel: backend call, then a full label cache refresh.
			repositoryService.finalizeActiveLabel(setId, resourceIds);
			LabelCache.getCache().doRefresh(LabelCache.EVENT_CATEGORY_FULL, null);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	public void finalizeActiveLabel() throws OpenpagesServiceException, OpenpagesSessionException {
	
		connect();
		try {
			// Finalizes without a set or resource list, then refreshes the whole label cache.
			repositoryService.finalizeActiveLabel();
			LabelCache.getCache().doRefresh(LabelCache.EVENT_CATEGORY_FULL, null);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}	
	}


	/* (non-Javadoc)
	 * @see com.prilaro.sdk.repository.IRepositoryServiceHandler#findLabeledResources(com.prilaro.sdk.repository.LabelOptions)
	 */
	public List findLabeledResources(LabelOptions options) throws OpenpagesServiceException, OpenpagesSessionException {
		
		if (options == null) {
			throwNullArgError(NullArgumentException.OPTIONS);
		}
		
		connect();
		
		try {
			// Include lists are turned into hide lists before the search, as for node queries.
			processContentTypeOptions(options.getContentTypeOptions(), true);
			return repositoryService.findLabeledResources(options);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	/* (non-Javadoc)
	 * @see com.prilaro.sdk.repository.IRepositoryServiceHandler#getLabel(java.lang.String)
	 */
	public Label getLabel(String name) throws LabelNotFoundException, OpenpagesServiceException, OpenpagesSessionException {
		
		if (name == null)
			throwNullArgError(NullArgumentException.NAME);

		connect();
		
		try {
			// Labels are read from the label cache, not the backend, although connect() still runs
			// first.
			Label label = LabelCache.getLabel(name);
			if(label == null) {
				throw new LabelNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(LabelNotFoundException.DEFAULT), null, new ArgumentList(name), null);				
			}
			return label;
		} catch (LabelNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	/* (non-Javadoc)
	 * @see com.prilaro.sdk.repository.IRepositoryServiceHandler#getLabel(com.prilaro.sdk.repository.LabelId)
	 */
	public Label getLabel(LabelId id) throws LabelNotFoundException, OpenpagesServiceException, OpenpagesSessionException {
		
		if (id == null)
			throwNullArgError(NullArgumentException.LABEL_ID);

		connect();
		
		try {
			// Same cache lookup as getLabel by name, keyed by id.
			Label label = LabelCache.getLabel(id);
			if(label == null) {
				throw new LabelNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(LabelNotFoundException.DEFAULT), null, new ArgumentList(id), null);				
			}
			return label;
		} catch (LabelNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}

	}


	public ArrayList getLabelList() throws OpenpagesServiceException, OpenpagesSessionException {

		connect();
		try {
			// The cache's label collection is cast to ArrayList, so the cache must return that
			// type.
			return (ArrayList)LabelCache.getLabels();
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	public ArrayList getLabelList(ResourceId resourceId) throws OpenpagesServiceException, OpenpagesSessionException {
		
		if (resourceId == null)
			this.throwNullArgError(NullArgumentException.RESOURCE_ID);

		connect();
		try {
			// The labels applied to a resource come from the backend, not the cache.
			ArrayList labelVOList = assetClient.getLabelList(ObjectIdMapper.getVOResourceId(resourceId));
			return RepositoryVOMapper.getLabelList(labelVOList);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	public Label updateLabel(Label label) throws LabelNotFoundException, OpenpagesServiceException, OpenpagesSessionException {
		
		if (label == null)
			this.throwNullArgError(NullArgumentException.LABEL);

		connect();
		
		try {
			// The cache gets an update event with the label the backend returned, only after the
			// update succeeds.
			LabelVO labelVO = assetClient.updateLabel(RepositoryVOMapper.getLabelVO(label));			
			Label lbl = RepositoryVOMapper.getLabel(labelVO);
			LabelCache.getCache().doRefresh(LabelCache.EVENT_CATEGORY_UPDATE, lbl);
			return lbl;
		} catch (com.prilaro.aurora.service.repository.resource.LabelNotFoundException e) {
			throw new LabelNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(e.getErrorCode()), e.getErrorNumber(), e.getParameters(), e);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	public void removeLabel(LabelId labelId) throws LabelNotFoundException, OpenpagesServiceException, OpenpagesSessionException {
		if (labelId == null)
			this.throwNullArgError(NullArgumentException.LABEL_ID);

		connect();
		
		try {
			// The cache gets a remove event keyed by the SDK label id, only after the backend
			// removal succeeds.
			assetClient.removeLabel(ObjectIdMapper.getVOLabelId(labelId));
			LabelCache.getCache().doRefresh(LabelCache.EVENT_CATEGORY_REMOVE, labelId);
		} catch (com.prilaro.aurora.service.repository.resource.LabelNotFoundException e) {
			throw new LabelNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(e.getErrorCode()), e.getErrorNumber(), e.getParameters(), e);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}		
	}


	public ResourceSummary getResourceSummary(ResourceId resourceId, LabelId labelId) throws LabelNotFoundException, ResourceNotFoundException, OpenpagesServiceException, OpenpagesSessionException {
		if (resourceId == null) {
			this.throwNullArgError(NullArgumentException.RESOURCE_ID);
		}
		
		if (labelId == null) {
			this.throwNullArgError(NullArgumentException.LABEL_ID);
		}
		
		connect();
		
		try {

			// A snapshot-not-found error is reported as LabelNotFoundException with the label id.
			ResourceSummaryVO resourceSummaryVO = assetClient.getResourceSummaryByLabel(ObjectIdMapper.getVOResourceId(resourceId), ObjectIdMapper.getVOLabelId(labelId));
			return RepositoryVOMapper.getResourceSummary(resourceSummaryVO);
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException re) {
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re);
		} catch (SnapshotNotFoundException e) {
			throw new LabelNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(LabelNotFoundException.DEFAULT), null, e, labelId);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	public Resource getResource(ResourceId resourceId, LabelId labelId) throws LabelNotFoundException, ResourceNotFoundException, OpenpagesServiceException, OpenpagesSessionException {
		if (resourceId == null) {
			this.throwNullArgError(NullArgumentException.RESOURCE_ID);
		}
		
		if (labelId == null) {
			this.throwNullArgError(NullArgumentException.LABEL_ID);
		}
		
		connect();
		
		try {

			// Reads the labelled detail and maps it to a Resource. A missing label and a missing
			// resource each keep the backend code and parameters.
			ResourceDetailVO resourceDetailVO = assetClient.getResourceByLabel(ObjectIdMapper.getVOResourceId(resourceId), ObjectIdMapper.getVOLabelId(labelId));
			return RepositoryVOMapper.getResource(resourceDetailVO);
		} catch (com.prilaro.aurora.service.repository.resource.LabelNotFoundException e) {
			throw new LabelNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(e.getErrorCode()), e.getErrorNumber(), e.getParameters(), e);
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}

	
	public FileLocation getFileLocation(ResourceId resourceId, LabelId labelId) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, LocationNotFoundException, ResourceNotFoundException, ResourceVersionNotFoundException {

		if (resourceId == null) {
			this.throwNullArgError(NullArgumentException.RESOURCE_ID);
		}
		
		if (labelId == null) {
			this.throwNullArgError(NullArgumentException.LABEL_ID);
		}
		
		connect();
		
		try 
		{
			// get the location
			AssetLocation location = assetClient.getAssetLocation(ObjectIdMapper.getVOResourceId(resourceId), ObjectIdMapper.getVOLabelId(labelId));
			
			// check the location before handing it out
			location.getLocation().checkLocation(false);
			
			// The location is checked before it is handed out, as in the version-id form.
			return RepositoryVOMapper.getFileLocation(location);
		}
		catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException ae) {
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		} catch (com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException rve) {
			throw new ResourceVersionNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(rve.getErrorCode()), rve.getErrorNumber(), rve.getParameters(), rve);
		} catch (com.prilaro.aurora.service.repository.storage.LocationNotFoundException le) {
			throw new LocationNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(le.getErrorCode()), le.getErrorNumber(), le.getParameters(), le);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	/* (non-Javadoc)
	 * @see com.prilaro.sdk.repository.IRepositoryServiceHandler#getResourceSummary(ResourceId, VersionId, LabelId)
	 */
	public ResourceSummary getResourceSummary(ResourceId resourceId, VersionId versionId, LabelId labelId) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException {
		
		if (resourceId == null) {
			this.throwNullArgError(NullArgumentException.RESOURCE_ID);
		}
		
		if (versionId == null) {
			this.throwNullArgError(NullArgumentException.VERSION_ID);
		}
		
		if (labelId == null) {
			this.throwNullArgError(NullArgumentException.LABEL_ID);
		}
		
		connect();
		
		try {
			// All three ids select the detail, and the summary is taken from it.
			ResourceDetailVO detailVO = assetClient.getDetail(ObjectIdMapper.getVOResourceId(resourceId), ObjectIdMapper.getVOVersionId(versionId), ObjectIdMapper.getVOLabelId(labelId));
			ResourceSummaryVO summaryVO = detailVO.getSummary();
			return RepositoryVOMapper.getResourceSummary(summaryVO);
		} catch (AccessException ae) {
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		} catch (NotFoundException ne) {
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(ResourceNotFoundException.DEFAULT), null, ne, resourceId);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}

	
	@Override
	public Resource getResourceWithLabels(ResourceId resourceId)
			throws ResourceNotFoundException, 
					OpenpagesServiceException, 
					OpenpagesSessionException{
		
		if (resourceId == null)
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		connect();
		
		try {
			// The client returns a version summary VO that includes labels, and the mapper turns
			// it into a Resource.
			ResourceVersionSummaryVO rvsVO = assetClient.getResourceWithLabels(ObjectIdMapper.getVOResourceId(resourceId));
			return RepositoryVOMapper.getResource(rvsVO);
		} 
		catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException re) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re);
		}
		catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	@Override
	public ArrayList getAccessibleChildren(ResourceId parentFolderId,
											LabelId labelId)
											throws OpenpagesServiceException,
											OpenpagesSessionException,
											LabelNotFoundException {
		if (parentFolderId == null)
			throwNullArgError(NullArgumentException.FOLDER_ID);
		if (labelId == null)
			throwNullArgError(NullArgumentException.LABEL_ID);
		connect();
		
		try {
			// A snapshot-not-found error becomes LabelNotFoundException, keeping the backend code,
			// number and parameters.
			ArrayList resourceSummaryVOs = assetClient.getAccessibleChildrenByLabel(ObjectIdMapper.getVOResourceId(parentFolderId), ObjectIdMapper.getVOLabelId(labelId));
			return RepositoryVOMapper.getResourceSummaryList(resourceSummaryVOs);
		} 
		catch (SnapshotNotFoundException e) {
			throw new LabelNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(), e.getParameters(), e);
		}
		catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}

	
	@Override
	public ResourceLog getAuditTrail( ResourceId resourceId,LogOptions options)
													throws AccessDeniedException, 
													ResourceNotFoundException,
													OpenpagesServiceException, 
													OpenpagesSessionException { 
		
		// A null label is passed on to the label-aware overload.
		return getAuditTrail(resourceId, options, null);
	}

		
	@Override
	public ResourceLog getAuditTrail( ResourceId resourceId,LogOptions options, LabelId labelId)
													throws AccessDeniedException, 
													ResourceNotFoundException,
													OpenpagesServiceException, 
													OpenpagesSessionException { 
		
		if (resourceId == null)
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		if (options == null)
			throwNullArgError(NullArgumentException.OPTIONS);
		connect();
		
		try {
			// The label id is passed to getVOLabelId even when null. The log options are passed as
			// given.
			return assetClient.getAuditTrail(ObjectIdMapper.getVOResourceId(resourceId),options, ObjectIdMapper.getVOLabelId(labelId));
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), e);	
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
		}catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException e) {
			throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(),  e.getParameters(), e);			
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}
 

	@Override
	public ResourceLog getAuditTrail( ResourceId resourceId,VersionId versionId, boolean after, LogOptions options)
															throws AccessDeniedException, 
															ResourceNotFoundException,
															OpenpagesServiceException, 
															OpenpagesSessionException {
		
		if (resourceId == null)
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		if (versionId == null)
			throwNullArgError(NullArgumentException.VERSION_ID);
		if (options == null)
			throwNullArgError(NullArgumentException.OPTIONS);
		connect();
		
		try {
			// The version id is converted, and the boolean after is passed through with it.
			return assetClient.getAuditTrail(ObjectIdMapper.getVOResourceId(resourceId),ObjectIdMapper.getVOVersionId(versionId), after, options);
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), e);			
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
		}catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException e) {
			throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(),  e.getParameters(), e);			
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		} 
	}
 

	@Override
	public ResourceLog getAuditTrail( ResourceId resourceId,VersionId versionId1,VersionId versionId2,LogOptions options)
																	throws AccessDeniedException, 
																	ResourceNotFoundException,
																	OpenpagesServiceException, 
																	OpenpagesSessionException {
		if (resourceId == null)
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		if (versionId1 == null || versionId2 == null)
			throwNullArgError(NullArgumentException.VERSION_ID);
		if (options == null)
			throwNullArgError(NullArgumentException.OPTIONS);
		connect();
		
		try {
			// Both version ids are required and converted. The options are passed as given.
			return assetClient.getAuditTrail(ObjectIdMapper.getVOResourceId(resourceId),ObjectIdMapper.getVOVersionId(versionId1), ObjectIdMapper.getVOVersionId(versionId2), options);
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), e);					
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
		}catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException e) {
			throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(),  e.getParameters(), e);			
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		} 
	}
 
	
	@Override
	public ResourceLog getAuditTrail( ResourceId resourceId,Date from, Date to, LogOptions options)
						throws AccessDeniedException, 
								ResourceNotFoundException,
								OpenpagesServiceException, 
								OpenpagesSessionException {
		if (resourceId == null)
			throwNullArgError(NullArgumentException.RESOURCE_ID);
		if (from == null)
			throwNullArgError(NullArgumentException.START_DATE);
		if (to == null)
			throwNullArgError(NullArgumentException.END_DATE);
		if (options == null)
			throwNullArgError(NullArgumentException.OPTIONS);
		connect();
		
		try {
			// The date range and options are passed as given, with the resource id converted.
			return assetClient.getAuditTrail(ObjectIdMapper.getVOResourceId(resourceId),from, to, options);
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), e);
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
		}catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException e) {
			throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(),  e.getParameters(),e);			
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		} 
	}
 

	@Override
	public ArrayList getAuditTrail(Date from, Date to, LogOptions options, ResourceId rootId)
											throws AccessDeniedException, 
											ResourceNotFoundException, 
											OpenpagesServiceException,
											OpenpagesSessionException{
		if (rootId == null)
			throwNullArgError(NullArgumentException.FOLDER_ID);
		if (from == null)
			throwNullArgError(NullArgumentException.START_DATE);
		if (to == null)
			throwNullArgError(NullArgumentException.END_DATE);
		if (options == null)
			throwNullArgError(NullArgumentException.OPTIONS);
		connect();
		
		try {
			// The root id scopes the trail and is converted. The dates and options are passed as
			// given.
			return assetClient.getAuditTrail(from, to, options, ObjectIdMapper.getVOResourceId(rootId));
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), e);			
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
		}catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException e) {
			throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(),  e.getParameters(),e);			
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		} 
	}


	@Override
	public ArrayList getAuditTrail( LabelId labelId, boolean after, LogOptions options, ResourceId rootId)
												throws AccessDeniedException, 
												ResourceNotFoundException,
												OpenpagesServiceException,
												OpenpagesSessionException  {
		if (rootId == null)
			throwNullArgError(NullArgumentException.FOLDER_ID);
		if (labelId == null)
			throwNullArgError(NullArgumentException.LABEL_ID);
		if (options == null)
			throwNullArgError(NullArgumentException.OPTIONS);
			connect();
			try {
				// The label and root ids are converted. The after flag and options are passed
				// through.
				return assetClient.getAuditTrail(ObjectIdMapper.getVOLabelId(labelId),after, options, ObjectIdMapper.getVOResourceId(rootId));
			} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e) {
				throw new AccessDeniedException(getAuroraSession().getAccessToken(), e);
			} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException e) {
				throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(),  e.getParameters(), e);	
			}catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException e) {
				throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(),  e.getParameters(),e);			
			} catch (Exception e) {
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
			} 
		}


	@Override
	public ArrayList getAuditTrail(SetId setId,Date from, Date to, LogOptions options,ResourceId rootId)
												throws AccessDeniedException, 
												ResourceNotFoundException, 
												OpenpagesServiceException,
												OpenpagesSessionException  {
		if (setId == null)
			throwNullArgError(NullArgumentException.SET_ID);
		if (rootId == null)
			throwNullArgError(NullArgumentException.ROOT_ID);
		if (from == null)
			throwNullArgError(NullArgumentException.START_DATE);
		if (to == null)
			throwNullArgError(NullArgumentException.END_DATE);
		if (options == null)
			throwNullArgError(NullArgumentException.OPTIONS);
		connect();
		
		try {
			// The set and root ids are converted. The dates and options are passed through.
			return assetClient.getAuditTrail(ObjectIdMapper.getVOSetId(setId),from, to, options, ObjectIdMapper.getVOResourceId(rootId));
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), e);				
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
		}catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException e) {
			throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(),  e.getParameters(), e);			
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		} 
	}
 

	@Override
	public ArrayList getAuditTrail(SetId setId , LabelId labelId , boolean after, LogOptions options, ResourceId rootId)
															throws AccessDeniedException, 
															ResourceNotFoundException, 
															OpenpagesServiceException, 
															OpenpagesSessionException {
		if (setId == null)
			throwNullArgError(NullArgumentException.SET_ID);
		if (rootId == null)
			throwNullArgError(NullArgumentException.ROOT_ID);
		if (labelId == null)
			throwNullArgError(NullArgumentException.LABEL_ID);
		if (options == null)
			throwNullArgError(NullArgumentException.OPTIONS);
			connect();
			try {
				// The set, label and root ids are converted. The after flag and options are passed
				// through.
				return assetClient.getAuditTrail(ObjectIdMapper.getVOSetId(setId),ObjectIdMapper.getVOLabelId(labelId), after, options, ObjectIdMapper.getVOResourceId(rootId));
			} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e) {
				throw new AccessDeniedException(getAuroraSession().getAccessToken(), e);					
			} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
				throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
			}catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException e) {
				throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(),  e.getParameters(), e);			
			} catch (Exception e) {
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
			} 
	}
 

	@Override
	public ArrayList getAssociationLogs(SetId setId , Date after) 
									throws SetNotFoundException, 
									  OpenpagesServiceException, 
									  OpenpagesSessionException  {
		if (setId == null)
			throwNullArgError(NullArgumentException.SET_ID);
		// A missing after date is reported with the END_DATE null-argument code.
		if (after == null)
			throwNullArgError(NullArgumentException.END_DATE);
		connect();
		
		try {
			// The set id and date go to the client unconverted. A missing set keeps the backend
			// code and parameters.
			return assetClient.getAssociationLogs(setId, after);
		} 
		catch (com.prilaro.aurora.service.repository.resource.SetNotFoundException e) {
			throw new SetNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(),  e.getParameters(), e);	
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		} 
	}


	@Override
	public List getLocksAuditTrail(Date startDate, Date endDate, LogOptions options)
							 throws OpenpagesServiceException,
							 	OpenpagesSessionException {
		if (startDate == null)
			throwNullArgError(NullArgumentException.START_DATE);
		if (endDate == null)
			throwNullArgError(NullArgumentException.END_DATE);
		if (options == null)
			throwNullArgError(NullArgumentException.OPTIONS);
		connect();
			
			try {
				// The dates and options go to the delegate as given. Every failure becomes an
				// internal service error.
				return repositoryService.getLocksAuditTrail(startDate, endDate, options);
			} catch (Exception e) {
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
			} 
		}



	@Override
	public ArrayList getUsersWithAccess(ResourceId resourceId, int mask) 	throws OpenpagesSessionException, OpenpagesServiceException
	{
		if (resourceId == null)	throwNullArgError(NullArgumentException.RESOURCE_ID);
		connect();

		try {
			// mask is passed through unchanged, and each user VO is mapped to an SDK user in
			// order.
			ArrayList userVOs = assetClient.getUsersWithAccess(ObjectIdMapper.getVOResourceId(resourceId),mask);
			ArrayList list= new ArrayList<>();
			for (int i=0; i<userVOs.size(); i++)
				list.add(SecurityMapper.getUser((UserVO) userVOs.get(i)));

			return list;
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}

	}


	@Override
	public PurgeJobId purge(Date dateExpired)
							throws OpenpagesSessionException,
							OpenpagesServiceException {
		connect();
		try {
			// dateExpired is not checked. The backend purge job id is converted to an SDK id.
			com.prilaro.aurora.common.objectid.PurgeJobId purgeJobId = repositoryService.purge(dateExpired);			
			return ObjectIdMapper.getSDKPurgeJobId(purgeJobId);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	@Override
	public void updateFolder(ResourceSummary summary)
			throws OpenpagesSessionException,
					OpenpagesServiceException,
					AccessDeniedException,
					ResourceNotFoundException {
		if (summary == null)
			throwNullArgError(NullArgumentException.RESOURCE);
		// The summary is validated for update before connecting, then sent as a summary VO.
		summary.validate(true);
		
		connect();
		
		try {
			ResourceSummaryVO vo = RepositoryVOMapper.getResourceSummaryVO(summary);

			assetClient.updateFolder(vo);
		}
		catch (AccessException ae) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);	
		} 
		catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException re) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re);
		}
		catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		} 
	}


	@Override
	public DatabaseInfo getDatabaseInfo()
										throws OpenpagesSessionException,
										OpenpagesServiceException {
		connect();
		
		try {
		    // The delegate returns the database info directly. Every failure becomes an internal
		    // service error.
		    return repositoryService.getDatabaseInfo();
		}
		catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	@Override
	public void reassignPrimaryAssociation(SetId setId, ResourceId sourceResourceId, ResourceId targetResourceId) 	throws ResourceLockedException, 
																													AccessDeniedException, 
																													IllegalOperationException, 
																													InvalidAssociationException, 
																													OpenpagesServiceException, 
																													OpenpagesSessionException{
		try {
			// connect() runs inside the try, so a lookup failure is reported as an internal
			// service error. The SDK ids go to the delegate unconverted and unchecked.
			connect();
			repositoryService.reassignPrimaryAssociation(setId, sourceResourceId, targetResourceId);
		}
		catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException rle) {
			throw new ResourceLockedException(getAuroraSession().getAccessToken(), getErrorMessage(rle.getErrorCode()), rle.getErrorNumber(), rle.getParameters(), rle);
		}
		catch (com.prilaro.aurora.service.repository.security.AccessDeniedException ae) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
		}
		catch (com.prilaro.aurora.service.common.IllegalOperationException ioe) {
			throw new IllegalOperationException(getAuroraSession().getAccessToken(), getErrorMessage(ioe.getErrorCode()), ioe.getErrorNumber(), ioe);
		}
		catch (InvalidRelationshipException ire) {
			throw new InvalidAssociationException(getAuroraSession().getAccessToken(), getErrorMessage(ire.getErrorCode()), ire.getErrorNumber(), ire.getParameters(), ire);
		}
		catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}	
	}


	@Override
	public boolean isSystemGeneratedFolder(ResourceId folderId) 	throws ResourceNotFoundException,
																		OpenpagesSessionException, 
																		OpenpagesServiceException {
		// This method does not null-check folderId. A not-found error is
		// rebuilt with fixed message -3104 and folderId as its parameter, so the backend's own
		// error code and parameters are dropped.
		connect();
		try {
			return repositoryService.isSystemGeneratedFolder(ObjectIdMapper.getVOResourceId(folderId));
		}
		catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException e) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), 
					getErrorMessage(ResourceNotFoundException.FOLDER_NOT_FOUND), 
					null, e, folderId);
		}
		catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
		}
	}


	/**
	 * This method is used to return connection's metadata which is made to server .It returns connection's 
	 * metadata information like url, driverName, driverVersion, username etc., as instance of <code> DatabaseMetaData </code>
	 * object. 
	 * <br/>
	 * @return DatabaseMetaData of the connection made to server.
	 */
	@Override
	public  DatabaseMetaData getConnectionMetaData() throws OpenpagesSessionException, OpenpagesServiceException {
		  // No connect() call here: the metadata comes from the static connection manager, not
		  // from the session's clients.
		  return ConnectionManager.getMetaData();
	
	}

    
    @Override
    public VersionStatus getVersionArchiveStatus(final VersionId versionId)
        throws ResourceVersionNotFoundException, OpenpagesSessionException, OpenpagesServiceException {
        connect();
        try {
            // The delegate takes the SDK version id directly. A missing version keeps the backend
            // code and parameters.
            return this.repositoryService.getVersionArchiveStatus(versionId);
        }
        catch (com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException rve) {
            throw new ResourceVersionNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rve.getErrorCode()), rve.getErrorNumber(), rve.getParameters(), rve);
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    @Override
    public ArchiveSession getArchiveSession(final ArchiveSessionId archiveSessionId)
        throws ObjectNotFoundException, OpenpagesSessionException, OpenpagesServiceException {
        connect();
        try {
            return this.repositoryService.getArchiveSession(archiveSessionId);
        }
        catch (com.prilaro.aurora.service.common.ObjectNotFoundException oe) {
            // The SDK ObjectNotFoundException is rebuilt from the backend code, number and
            // parameters only. It carries no access token and no cause.
            throw new ObjectNotFoundException(oe.getErrorCode(), oe.getErrorNumber(), oe.getParameters());
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    @Override
    public ArchiveSession getArchiveSession(final String archiveSessionName)
        throws ObjectNotFoundException, OpenpagesSessionException, OpenpagesServiceException {
        connect();
        try {
            return this.repositoryService.getArchiveSession(archiveSessionName);
        }
        catch (com.prilaro.aurora.service.common.ObjectNotFoundException oe) {
            // Same lookup as the id form, by session name, with the same not-found rebuild.
            throw new ObjectNotFoundException(oe.getErrorCode(), oe.getErrorNumber(), oe.getParameters());
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    @Override
    public List<ArchiveSession> getArchiveSessions(final ArchiveOptions options) throws OpenpagesSessionException, OpenpagesServiceException {
        connect();
        try {
            // Returns the delegate's list. Every failure becomes an internal service error.
            return this.repositoryService.getArchiveSessions(options);
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    @Override
    public ArchiveSession createArchiveSession(final ArchiveSession archiveSession) throws OpenpagesSessionException, OpenpagesServiceException {
        connect();
        try {
            // The delegate creates the session and returns it.
            return this.repositoryService.createArchiveSession(archiveSession);
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    @Override
    public void terminateArchiveSession(final ArchiveSessionId archiveSessionId, final ArchiveSession.Status status)
        throws ObjectNotFoundException, OpenpagesSessionException, OpenpagesServiceException {
        connect();
        try {
            // status.value() converts the status to the value the delegate expects.
            this.repositoryService.terminateArchiveSession(archiveSessionId, status.value());
        }
        catch (com.prilaro.aurora.service.common.ObjectNotFoundException oe) {
            throw new ObjectNotFoundException(oe.getErrorCode(), oe.getErrorNumber(), oe.getParameters());
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    @Override
    public ArchiveResult archiveVersion(final ArchiveSessionId archiveSessionId, final VersionId versionId)
        throws ResourceVersionNotFoundException, ObjectNotFoundException, OpenpagesSessionException, OpenpagesServiceException {
        connect();
        try {
            // archiveVersion and restoreVersion share one backend call. The last argument is false
            // for archive and true for restore.
            return this.repositoryService.archiveVersion(archiveSessionId, versionId, false);
        }
        catch (com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException rve) {
            throw new ResourceVersionNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rve.getErrorCode()), rve.getErrorNumber(), rve.getParameters(), rve);
        }
        catch (com.prilaro.aurora.service.common.ObjectNotFoundException oe) {
            throw new ObjectNotFoundException(oe.getErrorCode(), oe.getErrorNumber(), oe.getParameters());
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    @Override
    public ArchiveResult restoreVersion(final ArchiveSessionId archiveSessionId, final VersionId versionId)
        throws ResourceVersionNotFoundException, ObjectNotFoundException, OpenpagesSessionException, OpenpagesServiceException {
        connect();
        try {
            // Same call as archiveVersion with the flag set to true.
            return this.repositoryService.archiveVersion(archiveSessionId, versionId, true);
        }
        catch (com.prilaro.aurora.service.common.ObjectNotFoundException oe) {
            throw new ObjectNotFoundException(oe.getErrorCode(), oe.getErrorNumber(), oe.getParameters());
        }
        catch (com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException rve) {
            throw new ResourceVersionNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rve.getErrorCode()), rve.getErrorNumber(), rve.getParameters(), rve);
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    /**
     * Turns a client in-use error into IllegalOperationException and always throws. A
     * sharing-violation cause keeps its own code, number and parameters. Any other cause gets the
     * OBJECT_IN_USE message, with the in-use error as cause.
     */
    private void handleClientAPIInUseException(final InUseException iue) throws OpenpagesSessionException, OpenpagesServiceException,
        IllegalOperationException {
        if (iue.getCause() != null && iue.getCause() instanceof SharingViolationException) {
            SharingViolationException sve = (SharingViolationException)iue.getCause();
            throw new IllegalOperationException(getAuroraSession().getAccessToken(), getErrorMessage(sve.getErrorCode()), sve.getErrorNumber(),
                    sve.getParameters(), sve);

        } else {
            throw new IllegalOperationException(getAuroraSession().getAccessToken(), getErrorMessage(IllegalOperationException.OBJECT_IN_USE), null, iue);
        }
    }


    @Override
    public String getLargeTextValue(final LargeTextPropertyId largeTextPropertyId) throws OpenpagesSessionException, OpenpagesServiceException {
        connect();
        try {
            // The delegate returns the text value directly. Every failure becomes an internal
            // service error.
            return this.repositoryService.getLargeTextValue(largeTextPropertyId);
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    @Override
    public EnumType getEnumMetadataValue(final EnumTypeId enumTypeId) throws OpenpagesSessionException, OpenpagesServiceException {
        connect();
        try {
            // The enum type VO from the delegate is mapped to an SDK EnumType.
            final EnumTypeVO enumTypeVO = this.repositoryService.getEnumMetadataValue(enumTypeId);
            return MetadataVOMapper.getEnumType(enumTypeVO);
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    @Override
    public int getIsOrphan(final ResourceId resourceId, final boolean checkIndirect) throws OpenpagesSessionException,
        OpenpagesServiceException {
        connect();
        try {
            // No reporting period given: pass a label id of -1 to the service instead of null.
            final LabelId currentReportingPeriod = new LabelId(-1L);
            
            // Calls the same backend method as the three-argument form.
            return this.repositoryService.getIsOrphan(ObjectIdMapper.getVOResourceId(resourceId), checkIndirect, ObjectIdMapper.getVOLabelId(currentReportingPeriod));
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    @Override
    public int getIsOrphan(final ResourceId resourceId, final boolean checkIndirect, final LabelId reportingPeriodId)
        throws OpenpagesSessionException, OpenpagesServiceException {
        connect();
        try {
            // Same call as the two-argument form, with the caller's reporting period label.
            return this.repositoryService.getIsOrphan(ObjectIdMapper.getVOResourceId(resourceId), checkIndirect, ObjectIdMapper.getVOLabelId(reportingPeriodId));
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    @Override
    public Map<ContentTypeId, ContentTypeMaxAcl> getMaxAclsForTypes(final ActorId identity, 
            final List<ContentTypeId> contentTypeIds,
            final Integer accessThreshold)
        throws OpenpagesSessionException, OpenpagesServiceException {
        // identity and the id list are required. accessThreshold may be null and is passed
        // through.
        if (identity == null) throwNullArgError(NullArgumentException.USER);
        if (contentTypeIds == null) throwNullArgError(NullArgumentException.CONTENT_TYPE_ID);

        connect();
        try {
            // Role-based security is a global setting, while the custom-ACL content types come
            // from the session.
            boolean checkRoleBasedSecurity = ApplicationUtil.isRoleBasedSecurityEnabled();

            List<ContentTypeId> customSecurityContentTypes = ApplicationUtil.getCustomAclObjectTypes(session);

            List<ContentTypeId> customSecurityTypesToCheck = null;
            // Custom security is checked when any custom-ACL types exist, or whenever role-based
            // security is off. Example: role-based on with custom [A, B] gives true; role-based on
            // with no custom types gives false; role-based off gives true.
            boolean checkCustomSecurity = (customSecurityContentTypes != null && customSecurityContentTypes.size() > 0) || !checkRoleBasedSecurity;
            
            // The custom list is trimmed to the requested types only when both checks apply.
            // Example: custom [A, B] and requested [B, C] give [B]. In every other case the list
            // to check stays null.
            if (checkRoleBasedSecurity && checkCustomSecurity) {
                customSecurityTypesToCheck = new ArrayList<ContentTypeId>(customSecurityContentTypes.size());
                // Trim the list of custom security types to check to types only affected by the
                // list of types being given in the contentTypeIds parameter.
                for (ContentTypeId customSecurityType : customSecurityContentTypes) {
                    if (contentTypeIds.contains(customSecurityType)) {
                        customSecurityTypesToCheck.add(customSecurityType);
                    }
                }
            }
            
            // The delegate receives both flags, the trimmed list and the threshold, and returns
            // one maximum ACL per content type.
            return repositoryService.getMaxAclsForTypes(identity, contentTypeIds, checkRoleBasedSecurity, checkCustomSecurity, customSecurityTypesToCheck, accessThreshold);
        }
        catch (Exception e) {
            // Else, consider the exception to be a service exception.
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }



    @Override
    public List<ContentTypeId> canCreateObjectsForTypes(
            final List<ContentTypeId> contentTypeIds,
            final ActorId userId,
            final ResourceId intendedParentId)
        throws OpenpagesSessionException, OpenpagesServiceException, ResourceNotFoundException {

        // An unchecked IllegalArgumentException is thrown when both ids are null, before
        // connect(). Otherwise a null user falls back to the session's user.
        if(userId == null && intendedParentId == null) {
            throw new IllegalArgumentException("Either userId or intendedParentId must be non-null when calling this method.");
        }
        if (contentTypeIds == null) throwNullArgError(NullArgumentException.CONTENT_TYPE_ID);
        connect();

        List<ContentTypeId> allowedContentTypes = null;
        try {
            // The superuser check and the type checks are timed, and each duration is written to
            // the debug log.
            long startSUser = System.currentTimeMillis();
            final SecurityService ss = this.session.getSecurityService();
            ActorId currentUserId = userId;
            if (currentUserId == null) {
              currentUserId = new ActorId(this.session.getAuroraSession().getUserId().getId());
            }
            boolean isSuperUser = ss.isSuperUser(currentUserId);
            long endSUser = System.currentTimeMillis();
            debug(new StringBuilder("AS}RepositoryServiceHandler.isSuperUser()}").append(endSUser-startSUser).toString());
            // A superuser gets a copy of the whole requested list, so later changes to the result
            // do not reach the caller's list.
            if (isSuperUser) {
                // if user is a superuser, all content types are allowed for creating instances.
                allowedContentTypes = new ArrayList<ContentTypeId>(contentTypeIds);
            } else {
                // Without a parent the decision rests on maximum ACLs per type. With a parent it
                // rests on the parent's ACL and each type's default folder.
                if(intendedParentId == null) {
                    // If the parent being considered has not been given - use the maximum acls of each
                    // given content type to determine if instances of that type can be created.
                    long startFind = System.currentTimeMillis();
                    allowedContentTypes = findValidTypesToCreate(currentUserId, contentTypeIds);
                    long endFind = System.currentTimeMillis();
                    debug(new StringBuilder("AS}RepositoryServiceHandler.findValidTypesToCreate()}").append(endFind-startFind).toString());
                } else {
                    // If a parent has been given, canCreate is concluded by checking the acls on the parent
                    // and on the default folder of each type.
                    long startFind = System.currentTimeMillis();
                    allowedContentTypes = findValidTypesToCreateForParent(contentTypeIds, intendedParentId, currentUserId);
                    long endFind = System.currentTimeMillis();
                    debug(new StringBuilder("AS}RepositoryServiceHandler.findValidTypesToCreateForParent()}").append(endFind-startFind).toString());
                }
            }
        } catch (final Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
        // A null result becomes an immutable empty list, so callers never receive null.
        if (allowedContentTypes == null) {
            allowedContentTypes = Collections.emptyList();
        }
        return allowedContentTypes;
    }



    @SuppressWarnings("unchecked")
	@Override
    public Collection<AbstractSubResource> getSubResourcesFor(final ResourceId resourceId)
        throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceLockedException,
        ResourceNotFoundException {
        if (resourceId == null) throwNullArgError(NullArgumentException.RESOURCE_ID);
        connect();

        try {
            // An invalid access token becomes an expired-session error, and access, lock and
            // not-found errors get their SDK types.
            return this.repositoryService.getSubResourcesFor(resourceId);
        } catch (final InvalidAccessTokenException iae) {
            throw new OpenpagesSessionException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesSessionException.EXPIRED), null, iae.getParameters(), iae);
        } catch (final com.prilaro.aurora.service.repository.security.AccessDeniedException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (final com.prilaro.aurora.service.repository.lock.ResourceLockedException re) {
            throw new ResourceLockedException(getAuroraSession().getAccessToken(), getErrorMessage(re.getErrorCode()), re.getErrorNumber(), (re.getParameters()), re);
        } catch (final com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
            throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
        } catch (final Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }

    }


    @Override
    public ResourceId getPrimaryParentId(final ResourceId resourceId) throws OpenpagesSessionException, OpenpagesServiceException {
        if (resourceId == null) throwNullArgError(NullArgumentException.RESOURCE_ID);
        connect();

        try {
            // The delegate takes the SDK id directly. Every failure becomes an internal service
            // error.
            return this.repositoryService.getPrimaryParentId(resourceId);
        } catch (final Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(OpenpagesServiceException.INTERNAL_ERROR), null, e);
        }
    }


    /**
     * Checks each type against the given parent. The user needs read and associate rights on the
     * parent, or no type is allowed. For each type the default folder path is resolved, falling
     * back to the type's root folder when the path is not found, and canCreate decides. Any
     * exception for one type is logged and that type is skipped, so the result holds only the
     * types that passed.
     */
    private List<ContentTypeId> findValidTypesToCreateForParent(final List<ContentTypeId> contentTypeIds,
            final ResourceId intendedParentId, final ActorId currentUserId) throws Exception {
        List<ContentTypeId> allowedContentTypes = new ArrayList<ContentTypeId>(contentTypeIds.size());
        
        final MetaDataService ms = this.session.getMetaDataService();
        
        // content type of the intended parent, looked up on first use
        ContentTypeSummary parentType = null;
        
        // Get the ACLs on the intended parent to see if current user has rights to read and associate objects below it
        Acl effectiveAccess = getEffectiveResourceAcl(currentUserId, intendedParentId);
        // Both flags are read with intValue(), and only the value 1 counts as granted.
        boolean canCreateUnderParent = effectiveAccess.getCanRead().intValue() == 1
                                        && effectiveAccess.getCanAssociate().intValue() == 1;
        
        // If the current user has access to the intended parent, check for each given type
        // whether new objects can be created under it.
        if (canCreateUnderParent) {
            for(ContentTypeId typeId: contentTypeIds) {
                try {
                    //get the default folder of the content type
                    if(parentType == null) {
                        // The parent's content type is fetched once, for the first type checked,
                        // and reused for the rest.
                        parentType = getContentType(intendedParentId);
                    }
                    String path = ObjectUtil.determineDefaultFolder(typeId, parentType.getContentTypeId(), intendedParentId, true, this.session);
                    ResourceId folderPath = null;
                    try{
                        // A default folder path that does not resolve falls back to the type's
                        // root folder.
                        folderPath = getResourceId(path);
                    }catch(ResourceNotFoundException e) {
                        folderPath = ms.getContentTypeSummary(typeId).getRootFolderId();
                    }
                    // canCreate never returns false: a refusal arrives as a service exception,
                    // caught below, so the type is left out of the result.
                    if(canCreate(folderPath, intendedParentId, typeId)) {
                        allowedContentTypes.add(typeId);
                    }
                } catch (final com.prilaro.aurora.service.repository.security.AccessDeniedException ad2) {
                    debug(new StringBuilder("Resource not accessible for canCreate check on intendedParent. Ignoring type ").append(typeId).toString(), ad2);
                } catch (final AccessDeniedException ade) {
                    debug(new StringBuilder("Resource not accessible for canCreate check on intendedParent. Ignoring type ").append(typeId).toString(), ade);
                } catch (final ResourceNotFoundException rnfe) {
                    debug(new StringBuilder("Resource not found for canCreate check on intendedParent. Ignoring type ").append(typeId).toString(), rnfe);
                } catch (final OpenpagesServiceException opse) {
                    debug(new StringBuilder("Service exception for canCreate check on intendedParent. Ignoring type ").append(typeId).toString(), opse);
                } catch (Exception e) {
                    debug(new StringBuilder("Resource not found for canCreate check on intendedParent. Ignoring type ").append(typeId).toString(), e);
                }
            }
       }
        return allowedContentTypes;
    }



    /**
     * Decides by each type's maximum ACL when no parent is given. A type is allowed when its
     * maximum ACL grants both read and write. A type without both, but with RLS rules enabled, is
     * handed to checkRLSRulesForType.
     */
    private List<ContentTypeId> findValidTypesToCreate(final ActorId currentUserId, final List<ContentTypeId> contentTypeIds)
            throws OpenpagesSessionException, OpenpagesServiceException {
        final AdminService as = this.session.getAdminService();
        List<ContentTypeId> allowedContentTypes = new ArrayList<ContentTypeId>(contentTypeIds.size());
        // The access mask built from the two bit flags is passed as the threshold to
        // getMaxAclsForTypes.
        Integer readWriteAccess = ContentTypeMaxAcl.createAclMaskFromBitFlags(1, 4);
        Map<ContentTypeId,ContentTypeMaxAcl> typeAcls = getMaxAclsForTypes(currentUserId, contentTypeIds, readWriteAccess);
        Collection<ContentTypeMaxAcl> typeAclsCollection = typeAcls.values();
        
        // The result follows the map's iteration order, not the order of the requested ids.
        for (ContentTypeMaxAcl typeAcl : typeAclsCollection ) {
            if (typeAcl.isCanRead() && typeAcl.isCanWrite()) {
                    allowedContentTypes.add(typeAcl.getContentTypeId());
            } else if (typeAcl.isRlsRulesEnabled()) {
                checkRLSRulesForType(as, allowedContentTypes, typeAcl);
            }
        }
        
        return allowedContentTypes;
    }



    /**
     * Hook for checking RLS rules of a type; it currently adds nothing to the given list.
     */
    private void checkRLSRulesForType(final AdminService asd, final List<ContentTypeId> allowedContentTypes, final ContentTypeMaxAcl typeAcl)
        throws OpenpagesServiceException, OpenpagesSessionException {
    }



    /**
     * True only when the access entry exists, its type equals the right asked for, and it is
     * selected.
     */
    private boolean hasRLSRight(final RLSAccess access, final int right) {
        if (access == null) {
            return false;
        }
        if ((access.getType() == right) && access.getSelected()) {
            return true;
        }
        return false;
    }

    
    /**
     * The logger is looked up by class name on each call.
     */
    private void debug(final String message) {
        LoggerFactory.getLogger(RepositoryServiceHandler.class.getName()).debug(message);
    }


    /**
     * Same lookup as the one-argument form, also logging the throwable.
     */
    private void debug(final String message, final Throwable t) {
        LoggerFactory.getLogger(RepositoryServiceHandler.class.getName()).debug(message, t);
    }
}
