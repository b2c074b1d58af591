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

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * SDK-side repository service that hands each operation to the asset client or the repository
 * service delegate, then maps the back-end exceptions to SDK exceptions. Every public operation
 * calls connect() before touching a client, so a handler built without eager connect gets its
 * clients on first use.
 */
public class RepositoryServiceHandler extends AbstractOpenpagesService implements IRepositoryServiceHandler {
	private static final long serialVersionUID = 4629577714126582237L;

	private AssetClient assetClient; 
	private MetadataClient metadataClient; 
	private IRepositoryServiceDelegate repositoryService;
	
	/**
	 * Constructor
	 * @param opSession reference to OpenPages Session
	 * @param eagerConnect specifies whether the service should be initialized lazily when the first service operation is invoked or on object creation.
	 * @throws OpenpagesSessionException
	 * @throws OpenpagesServiceException
	 */
	public RepositoryServiceHandler(OpenpagesSession opSession, boolean eagerConnect) throws OpenpagesSessionException, OpenpagesServiceException {
		super(opSession, eagerConnect);
		try {
			// With eagerConnect false nothing is fetched here, and the first operation's connect()
			// does the work instead.
			if(eagerConnect) connect();
		} catch(OpenpagesServiceException ose){
			throw ose;
		}       
	}  

	@Override
	protected void connect() throws OpenpagesSessionException, OpenpagesServiceException {
		super.connect();

		try {
			// Clients are fetched again only after a flush is required or before the first fetch.
			// Otherwise the cached instances are reused across calls.
			if(isServiceFlushRequired() || assetClient == null) {
				this.assetClient = getAuroraSession().getAssetClientInstance();
				// The delegate comes from the concrete AssetClientImpl, so the asset client is
				// always replaced together with repositoryService and the two stay in step.
				this.repositoryService = ((AssetClientImpl)assetClient).getRepositoryService();
			}
			if(isServiceFlushRequired() || metadataClient == null) {
				this.metadataClient = getAuroraSession().getMetadataClientInstance();
			}

			// Resets the flush timestamp only after both clients are in place. A failure above
			// skips this line and is reported with error code -4.
			setServiceFlushTimestamp(new Date());		
		} catch (Exception ae) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-4), null, ae);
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
		connect();
		try {
			// Any failure, including a session problem inside the delegate, is reported with error
			// code -24.
			return repositoryService.exists(resourceId);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
		}
	}

	@Override
	public boolean exists(ResourceId parentId, String cName)
	throws OpenpagesSessionException, OpenpagesServiceException {
		connect();
		try {
			return repositoryService.exists(parentId, cName);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
		}
	}


	@Override
	public ResourceSummary createResource(Resource resource, InputStream contentStream)
		throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException,
		ResourceExistsException, ResourceNameInvalidException, LocationNotFoundException {
		return createResource(resource, contentStream, new ResourceModificationOptions());
	}

	@Override
	public ResourceSummary createResource(Resource resource, InputStream contentStream, ResourceModificationOptions options)
		throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException,
		ResourceExistsException, ResourceNameInvalidException, LocationNotFoundException {

		if(resource == null) throwNullArgError(-186);

		// Validation runs before connect(), so an invalid resource is rejected without contacting
		// the back end.
		resource.validate(false);

		connect();

		try {
			ResourceSummary newSummary = null;

			// Folders take the asset client path, outside any transaction, and the content stream
			// is never read for them.
			if(resource.getIsFolder()) {
				newSummary = new ResourceSummary(assetClient.createFolder(RepositoryVOMapper.getResourceSummaryVO(resource)));
				return newSummary;
			}
			OPTransaction trans = null;
			try{
				trans = this.session.getTransaction();
				// Creating the file and writing its content share one transaction, so a failed
				// write rolls back the newly created resource too.
				trans.begin();
				
				Resource newResource = repositoryService.createResource(resource, options);

				if(contentStream != null) {
					// The content type is looked up from the created resource, not from the
					// request, so type defaults applied during creation are respected.
					ContentType cType = MetadataCache.getContentType(newResource.getContentTypeId());
					// only file content types carry a content stream
					if(cType.getType() == 1) {
						Location loc = repositoryService.
								getLocation(ObjectIdMapper.getVOResourceId(newResource.getResourceId()), ObjectIdMapper.getVOVersionId(newResource.getVersionId()));
						loc.write(contentStream, true);
						
					}
				}
				trans.commit();
				return newResource;
			}catch(Exception e){
				trans.rollback();
				throw e;
			}
			
		}catch (AccessException ae) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException ae) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
		} catch (FolderExistsException foldere) {
			throw new ResourceExistsException(getAuroraSession().getAccessToken(), foldere);
		} catch (ResourceAlreadyExistsException raee) {
			throw new ResourceExistsException(getAuroraSession().getAccessToken(), getErrorMessage(raee.getErrorCode()), raee.getErrorNumber(), raee.getParameters(), raee);
		} catch (com.prilaro.aurora.service.repository.ResourceNameInvalidException rne) {
			throw new ResourceNameInvalidException(getAuroraSession().getAccessToken(), getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
		}catch (InvalidPropertyValueException ipve) {
			throw new InvalidPropertyException(getAuroraSession().getAccessToken(), getErrorMessage(ipve.getErrorCode()), ipve.getErrorNumber(), ipve.getParameters(), ipve);
		} catch (NullArgumentException nae) {
			throw nae;
		}catch (InvalidArgumentException iae) {
			throw iae;
		}catch (RemoteException re) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, re);
		} catch (IOException ioe) {
			Throwable t = ioe.getCause();
			if(t != null && t instanceof com.prilaro.aurora.service.repository.storage.LocationNotFoundException) {
				throw new LocationNotFoundException(getAuroraSession().getAccessToken(),
						getErrorMessage(((com.prilaro.aurora.service.repository.storage.LocationNotFoundException)t).getErrorCode()), null, t);
			}
			throw new LocationNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(-3122), null, ioe);
		}catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
		}
	}

	@Override
	public ArrayList createFolders(ArrayList newFolderPath) throws OpenpagesSessionException, OpenpagesServiceException, 
	AccessDeniedException, ResourceNameInvalidException {
		// A null list and an empty list are both rejected with the same null-argument code, -194.
		if(newFolderPath == null || newFolderPath.size() == 0) throwNullArgError(-194);
		connect();
		try {
			ArrayList resourceSummaryVOs=assetClient.createFolders(newFolderPath);
			// Returns null rather than an empty list when the back end creates nothing.
			if(resourceSummaryVOs == null || resourceSummaryVOs.size() == 0)
				return null;
			
			ArrayList summaries =new ArrayList();
			// Summaries keep the order returned by the asset client.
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
					getErrorMessage(-24), null, ae);
		}		
	}

	@Override
	public void copyResource(ResourceId sourceId, ResourceId targetId)
	throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException,
	ResourceExistsException, ResourceNotFoundException, TargetFolderNotFoundException {

		if(sourceId == null) throwNullArgError(-133);
		if(targetId == null) throwNullArgError(-106);

		connect();

		com.prilaro.aurora.common.objectid.ResourceId voSrcResourceId = ObjectIdMapper.getVOResourceId(sourceId);
		com.prilaro.aurora.common.objectid.ResourceId voTargetFolderId = ObjectIdMapper.getVOResourceId(targetId);
		
		// Tells the NotFoundException handler which lookup failed. It is still false only if the
		// source lookup threw, so any later not-found is blamed on the target.
		boolean resourceFound = false;
		try {
			ResourceSummaryVO summary = assetClient.getSummary(voSrcResourceId);
			resourceFound = true;
			// The same variable is reused for the target summary. Only the target lookup is
			// checked for null.
			summary = assetClient.getSummary(voTargetFolderId);
			if(summary == null) {
				throw new TargetFolderNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(-3128), null, null, targetId);
			} else {	
				assetClient.copyFile(voSrcResourceId, voTargetFolderId);
			}
		}  catch (AccessException ae) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
		} catch (FileExistsException fe) {
			throw new ResourceExistsException(getAuroraSession().getAccessToken(), fe);
		} catch (NotFoundException rnfe) {
			if(resourceFound) {
				throw new TargetFolderNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(-3128), null, rnfe, targetId);
			}else {
				throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(-3100), null, rnfe, sourceId);
			}
		}catch (Exception ae) {
			if(ae instanceof InvalidCopyException) {
				// The copy refusal is carried as the cause of InvalidCopyException, and its error
				// code and parameters are what the caller sees.
				CopyNotAllowedException cnae = (CopyNotAllowedException)ae.getCause();
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), 
						getErrorMessage(cnae.getErrorCode()), cnae.getErrorNumber(), cnae.getParameters(), cnae);
			}
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), 
					getErrorMessage(-24), null, ae);
		}		
	}

	@Override
	public void copyAssociatedResource(SetId assocSetId, ResourceId targetId, CopyResourceNode resourceNode)
	throws OpenpagesServiceException, OpenpagesSessionException, AccessDeniedException, ResourceLockedException,
	InvalidAssociationException, AssociatedCopyFailedException {
		if(assocSetId == null) throwNullArgError(-110);
		if(targetId == null)   throwNullArgError(-106);
		if(resourceNode  == null)  throwNullArgError(-103);

		connect();

		try { 
			repositoryService.copyAssociatedResource(
					ObjectIdMapper.getVOSetId(assocSetId),
					ObjectIdMapper.getVOResourceId(targetId),
					resourceNode);
		}catch(InvalidRelationshipException e) {
			// This always reports code -4100 rather than the code carried by the back-end
			// exception. The other copy and move operations pass the exception's own code through.
			throw new InvalidAssociationException(getAuroraSession().getAccessToken(),
					getErrorMessage(-4100), e.getErrorNumber(), e);
		} catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException e) {
			throw new ResourceLockedException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(), e.getParameters(), e);
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), e);
		}catch (RepositoryServiceException e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), 
					getErrorMessage(-24), e.getErrorNumber(), e);
		} catch(com.prilaro.aurora.service.repository.resource.AssociatedCopyFailedException ae) {
			throw new AssociatedCopyFailedException(getAuroraSession().getAccessToken(), getErrorMessage(ae.getErrorCode()), ae.getErrorNumber(), 
					ae.getParameters(), ae, ae.getErrorMsg(), ae.getErrorParams());
		} catch (Exception ae) {
			// A copy refusal keeps its own error code and parameters. Every other unexpected
			// failure becomes the generic -24.
			if(ae instanceof CopyNotAllowedException) {
				CopyNotAllowedException cnae = (CopyNotAllowedException)ae;
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), 
						getErrorMessage(cnae.getErrorCode()), cnae.getErrorNumber(), cnae.getParameters(), cnae);
			}
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), 
					getErrorMessage(-24), null, ae);
		}		
	}

	@Override
	public ResourceId copyAssociatedResource(SetId assocSetId, ResourceId sourceId, ResourceId destinationId, String newCopyName, CopyOptions options)
	throws IllegalOperationException, ResourceNotFoundException, AccessDeniedException, ResourceLockedException, 
	InvalidAssociationException, OpenpagesSessionException, OpenpagesServiceException{

		if(assocSetId == null) throwNullArgError(-110);
		if(sourceId == null)   throwNullArgError(-104);
		if(destinationId == null)   throwNullArgError(-106);
		if(options  == null)  throwNullArgError(-112);
		
		connect();

		try { 
			com.prilaro.aurora.common.objectid.ResourceId rId = null;
			// Content type options are processed before the tree copy, so the delegate receives
			// the processed options in the same object.
			processContentTypeOptions(options.getContentTypeOptions(), true);
			rId = repositoryService.copyTree(
					ObjectIdMapper.getVOSetId(assocSetId),
					ObjectIdMapper.getVOResourceId(sourceId),
					ObjectIdMapper.getVOResourceId(destinationId),				
					newCopyName,
					options);			
			// The delegate's id is converted back to the SDK type for the caller.
			return ObjectIdMapper.getSDKResourceId(rId);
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
			if(ae instanceof CopyNotAllowedException) {
				CopyNotAllowedException cnae = (CopyNotAllowedException)ae;
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), 
						getErrorMessage(cnae.getErrorCode()), cnae.getErrorNumber(), cnae.getParameters(), cnae);
			}
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), 
					getErrorMessage(-24), null, ae);
		}		
	}

	@Override
	public ProcessId copyAssociatedResource(SetId assocSetId, ResourceId destinationId, List<BatchCopyOptions> copyOptions)
	throws OpenpagesSessionException, OpenpagesServiceException{

		if(assocSetId == null) throwNullArgError(-110);
		if(destinationId == null)   throwNullArgError(-106);
		if(copyOptions  == null)  throwNullArgError(-112);

		connect();

		try {	
			// Every entry is checked and processed before copyTree is called, so one entry without
			// find-resource options stops the whole batch before anything is copied. An empty list
			// passes straight through to copyTree.
			for(BatchCopyOptions options : copyOptions) {
				if(options.getFindResourceOptions() == null) throwNullArgError(-113);
			
				processContentTypeOptions(options.getContentTypeOptions(), true);

			}
			// The batch is handed off as one call, and the returned ProcessId identifies the
			// back-end process that runs it.
			return repositoryService.copyTree(
					ObjectIdMapper.getVOSetId(assocSetId),
					ObjectIdMapper.getVOResourceId(destinationId),
					copyOptions);

		} catch (Exception ae) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), 
					getErrorMessage(-24), null, ae);
		}		
	}

	@Override
	public void moveAssociatedResource(SetId assocSetId, ResourceId sourceId, ResourceId destinationId, MoveOptions options)
	throws IllegalOperationException, ResourceNotFoundException, AccessDeniedException, ResourceLockedException, InvalidAssociationException, 
	OpenpagesSessionException, OpenpagesServiceException{

		if(assocSetId == null) throwNullArgError(-110);
		if(sourceId == null)   throwNullArgError(-104);
		if(destinationId == null)   throwNullArgError(-106);
		if(options  == null)  throwNullArgError(-112);

		connect();

		try { 
			processContentTypeOptions(options.getContentTypeOptions(), true);
			// The new-name argument is null for a plain move. renameAssociatedResource makes the
			// same moveTree call with a name.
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
					getErrorMessage(-24), null, ae);
		}		
	}

	@Override
	public void renameAssociatedResource(SetId assocSetId, ResourceId sourceId, ResourceId destinationId, 
			String newResourceName, MoveOptions options)
	throws IllegalOperationException, ResourceNotFoundException, AccessDeniedException, ResourceLockedException, InvalidAssociationException, 
	OpenpagesSessionException, OpenpagesServiceException{

		if(assocSetId == null) throwNullArgError(-110);
		if(sourceId == null)   throwNullArgError(-104);
		if(destinationId == null)   throwNullArgError(-106);
		if(options  == null)  throwNullArgError(-112);

		connect();

		try { 
			processContentTypeOptions(options.getContentTypeOptions(), true);
			// A rename is a moveTree with a name, so the destination id is required here just as
			// it is for a move.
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
					getErrorMessage(-24), null, ae);
		}		
	}
	
}
