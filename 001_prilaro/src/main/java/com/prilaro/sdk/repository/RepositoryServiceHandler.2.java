package com.prilaro.sdk.repository;

import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.FileExistsException;
import com.prilaro.aurora.clientapi.asset.InUseException;
import com.prilaro.aurora.clientapi.asset.LockException;
import com.prilaro.aurora.clientapi.asset.NotFoundException;
import com.prilaro.aurora.clientapi.asset.RelationshipExistsException;
import com.prilaro.aurora.clientapi.common.AssetLocation;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.repository.profile.InvalidPropertyValueException;
import com.prilaro.aurora.service.repository.resource.InvalidRelationshipException;
import com.prilaro.sdk.AbstractOpenpagesService;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.common.IllegalOperationException;
import com.prilaro.sdk.common.OPTransaction;
import com.prilaro.sdk.common.OPTransactionException;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.MetadataCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * Handler for repository operations. It maps SDK ids to VO ids and hands the work to the asset
 * client or the repository delegate. Backend exceptions become SDK exceptions, and any exception
 * with no mapping of its own is wrapped in an OpenpagesServiceException with message -24.
 */
public class RepositoryServiceHandler extends AbstractOpenpagesService implements
		IRepositoryServiceHandler {

	private AssetClient assetClient;
	/**
	 * Used for the up-to-date check and for the checkouts that take ResourceCheckoutOptions.
	 * assetClient serves the other calls.
	 */
	private IRepositoryServiceDelegate repositoryService;

	@Override
	public void moveResource(ResourceId resourceId, ResourceId targetFolderId)
			throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException,
			ResourceLockedException, CheckOutException, IllegalOperationException,
			ResourceExistsException, ResourceNotFoundException, TargetFolderNotFoundException {
		// Validate parameters
		if (resourceId == null)
			throwNullArgError(-133);
		connect();

		com.prilaro.aurora.common.objectid.ResourceId voSrcResourceId = ObjectIdMapper
				.getVOResourceId(resourceId);
		// The target folder is checked only after connect() and after the source id has been
		// mapped, unlike the source id, which is checked first.
		if (targetFolderId == null)
			throwNullArgError(-106);
		com.prilaro.aurora.common.objectid.ResourceId voTargetFolderId = ObjectIdMapper
				.getVOResourceId(targetFolderId);
		// Tells whether a NotFoundException refers to the source or to the target folder
		boolean resourceFound = false;
		try {
			// This lookup must stay first and before the flag is set. A NotFoundException from
			// here means the source is missing.
			assetClient.getSummary(voSrcResourceId);
			// From here on, any NotFoundException is reported as TargetFolderNotFoundException.
			// That includes one thrown by move itself after both lookups succeeded.
			resourceFound = true;
			assetClient.getSummary(voTargetFolderId);
			assetClient.move(voSrcResourceId, voTargetFolderId);
		} catch (AccessException ae) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
		} catch (LockException le) {
			throw new ResourceLockedException(getAuroraSession().getAccessToken(), le);
		} catch (com.prilaro.aurora.service.common.IllegalOperationException e) {
			throw new IllegalOperationException(getAuroraSession().getAccessToken(),
					getErrorMessage(e.getErrorCode()), e.getErrorNumber(), e.getParameters(), e);
		} catch (NotFoundException rnfe) {
			if (resourceFound) {
				throw new TargetFolderNotFoundException(
						getAuroraSession().getAccessToken(),
						getErrorMessage(-3128), null, rnfe,
						targetFolderId);
			} else {
				throw new ResourceNotFoundException(getAuroraSession().getAccessToken(),
						getErrorMessage(-3100), null, rnfe, resourceId);
			}
		} catch (FileExistsException fe) {
			throw new ResourceExistsException(getAuroraSession().getAccessToken(), fe);
		} catch (InUseException ie) {
			// No exception is thrown in this method for InUseException. If the handler returns,
			// moveResource returns normally.
			handleClientAPIInUseException(ie);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(-24), null, e);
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
			throwNullArgError(-186);
		// The resource is validated before connecting, so invalid input never opens a connection.
		resource.validate(true);
		connect();
		try {
			// check that the resource is current
			ResourceUtil.checkForUpToDate(repositoryService, resource);
			com.prilaro.aurora.common.objectid.ResourceId id = ObjectIdMapper
					.getVOResourceId(resource.getResourceId());
			OPTransaction trans = null;
			try {
				// content and metadata are updated in one transaction
				trans = session.getTransaction();
				trans.begin();

				// For a file content type, write the new content if there is any
				ContentType cType = MetadataCache.getContentType(resource.getContentTypeId());
				// New content is written only for content type 1 and only when a stream is given.
				// A null stream updates metadata and checks in without touching the content.
				if (cType.getType() == 1 && contentStream != null) {
					com.prilaro.aurora.common.objectid.VersionId voVersionId = ObjectIdMapper
							.getVOVersionId(resource.getLatestVersion().getVersionId());
					// The content goes to the storage location of the resource's latest version,
					// not to a new version.
					AssetLocation loc = assetClient.getAssetLocation(id, voVersionId);
					loc.write(contentStream);
				}
				// update metadata and checkin
				ResourceSummaryVO summaryVO = RepositoryVOMapper.getResourceSummaryVO(resource);
				ResourceVersionVO versionVO = RepositoryVOMapper.getResourceVersionVO(resource
						.getLatestVersion());
				// The bundles are copied into a new ArrayList before mapping, so the mapper never
				// works on the resource's own collection.
				ArrayList bundles = RepositoryVOMapper.getResourceBundleVOs(new ArrayList(resource
						.getLatestVersion().getBundles()));
				// The detail carries the time of this call as its date. The two null arguments are
				// passed through as given.
				ResourceDetailVO detail = new ResourceDetailVO(versionVO.getVersionId(),
						summaryVO.getResourceId(), new Date(), summaryVO, versionVO, bundles, null,
						null, resource.getSubResources());
				// Metadata is updated before checkin, and commit happens only after both succeed.
				assetClient.updateDetails(detail);
				assetClient.checkin(id);
				trans.commit();
			} catch (Exception e) {
				trans.rollback();
				throw e;
			}

		} catch (OPTransactionException ce) {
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
			if (cause != null
					&& cause instanceof com.prilaro.aurora.service.repository.storage.LocationNotFoundException) {
				throw new LocationNotFoundException(
						getAuroraSession().getAccessToken(),
						getErrorMessage(((com.prilaro.aurora.service.repository.storage.LocationNotFoundException) cause)
								.getErrorCode()), null, cause);
			} else {
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
						getErrorMessage(-24), null, e);
			}
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(-24), null, e);
		}
	}

	/**
	 * Checks in without writing content or metadata.
	 */
	@Override
	public void checkinFile(ResourceId resourceId) throws OpenpagesSessionException,
			OpenpagesServiceException, AccessDeniedException, ResourceLockedException,
			CheckOutException, ResourceNotFoundException {
		if (resourceId == null)
			throwNullArgError(-133);
		// Connect to the client api.
		connect();
		try {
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
					getErrorMessage(-24), null, e);
		}
	}

	@Override
	public Resource checkoutFile(ResourceId resourceId) throws OpenpagesSessionException,
			OpenpagesServiceException, AccessDeniedException, ResourceLockedException,
			CheckOutException, ResourceNotFoundException {
		if (resourceId == null)
			throwNullArgError(-133);
		// Connect to the client api.
		connect();
		try {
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
					getErrorMessage(-24), null, e);
		}
	}

	@Override
	public Resource checkoutFile(ResourceId resourceId, ResourceCheckoutOptions checkoutOptions)
			throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException,
			ResourceLockedException, CheckOutException, ResourceNotFoundException {
		if (resourceId == null)
			throwNullArgError(-133);
		// Connect to the client api.
		connect();
		try {
			// Delegated to the repository service. Only not-found and checkout failures get their
			// own SDK types here. Access and lock failures fall through to the generic -24
			// wrapper.
			Resource resource = repositoryService.checkout(resourceId, checkoutOptions);
			return resource;
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException re) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(),
					getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re);
		} catch (com.prilaro.aurora.service.repository.resource.CheckOutException ce) {
			throw new CheckOutException(getAuroraSession().getAccessToken(),
					getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(), ce.getParameters(), ce);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(-24), null, e);
		}
	}

	@Override
	public void checkoutFileOnly(ResourceId resourceId) throws OpenpagesSessionException,
			OpenpagesServiceException, AccessDeniedException, ResourceLockedException,
			CheckOutException, ResourceNotFoundException {
		if (resourceId == null)
			throwNullArgError(-133);
		// Connect to the client api.
		connect();
		try {
			// Returns nothing. The caller gets no updated Resource from this checkout.
			repositoryService.checkoutOnly(resourceId);
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException re) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(),
					getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re);
		} catch (com.prilaro.aurora.service.repository.resource.CheckOutException ce) {
			throw new CheckOutException(getAuroraSession().getAccessToken(),
					getErrorMessage(ce.getErrorCode()), ce.getErrorNumber(), ce.getParameters(), ce);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(-24), null, e);
		}
	}

	@Override
	public Resource checkoutFileWithoutNewVersion(ResourceId resourceId, ResourceCheckoutOptions checkoutOptions)
			throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException,
			ResourceLockedException, CheckOutException, ResourceNotFoundException {
		if (resourceId == null)
			throwNullArgError(-133);
		// Connect to the client api.
		connect();
		try {
			Resource resource = repositoryService.checkoutWithoutNewVersion(resourceId, checkoutOptions);
			return resource;
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException ae) {
			// The service exception is first wrapped in the client API AccessException, and that
			// wrapper becomes the cause of the SDK exception.
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), new AccessException(
					ae));
		} catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException le) {
			// The service exception is first wrapped in the client API LockException, and that
			// wrapper becomes the cause of the SDK exception.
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
					getErrorMessage(-24), null, e);
		}
	}

	@Override
	public void cancelFileCheckout(ResourceId resourceId) throws OpenpagesSessionException,
			OpenpagesServiceException, AccessDeniedException, CheckOutException,
			ResourceNotFoundException {
		if (resourceId == null)
			throwNullArgError(-133);
		// Connect to the client api.
		connect();
		try {
			// Lock failures have no mapping of their own here and end up in the generic -24
			// wrapper.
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
					getErrorMessage(-24), null, e);
		}
	}

	@Override
	public boolean isFile(ResourceId resourceId) throws OpenpagesSessionException,
			OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException {
		if (resourceId == null)
			throwNullArgError(-133);
		// Connect to the client api.
		connect();
		try {
			ResourceSummaryVO summary = assetClient.getSummary(ObjectIdMapper
					.getVOResourceId(resourceId));
			// Returns true only when the asset client treats the summary's resource type as an
			// asset. A resource that exists but is not an asset returns false rather than
			// throwing.
			return assetClient.isAsset(summary.getResourceTypeId());
		} catch (NotFoundException nfe) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(),
					getErrorMessage(-3100), null, nfe, resourceId);
		} catch (AccessException ae) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(-24), null, e);
		}
	}

	@Override
	public ResourceSet createSet(ResourceSet set) throws OpenpagesSessionException,
			OpenpagesServiceException, ResourceLockedException, AccessDeniedException,
			SetExistsException, InvalidAssociationException {
		if (set == null)
			throwNullArgError(-185);

		// Connect to the client api.
		connect();
		try {
			// The set returned by the asset client is the result. The argument is not updated.
			ResourceSet newSet = assetClient.createSet(set);
			return newSet;
		} catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException rle) {
			throw new ResourceLockedException(getAuroraSession().getAccessToken(),
					getErrorMessage(rle.getErrorCode()), rle.getErrorNumber(), rle.getParameters(),
					rle);
		} catch (AccessException ae) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
		} catch (com.prilaro.aurora.clientapi.asset.SetExistsException se) {
			// The SDK exception carries the set that was passed in.
			throw new SetExistsException(getAuroraSession().getAccessToken(),
					getErrorMessage(-4004), null, se, set);
		} catch (com.prilaro.aurora.clientapi.asset.InvalidRelationshipException e) {
			// Requires the client exception's cause to be the service-layer
			// InvalidRelationshipException. Its error code and number come from that cause.
			InvalidRelationshipException re = (InvalidRelationshipException) e.getCause();
			throw new InvalidAssociationException(getAuroraSession().getAccessToken(),
					getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(-24), null, e);
		}
	}

	@Override
	public ResourceSet updateSet(ResourceSet set) throws OpenpagesSessionException,
			OpenpagesServiceException, ResourceLockedException, AccessDeniedException,
			SetNotFoundException, InvalidAssociationException {
		if (set == null)
			throwNullArgError(-185);
		// An update needs an existing set id. Without one the call stops before connecting.
		if (set.getSetId() == null)
			throwNullArgError(-110);

		// Connect to the client api.
		connect();
		try {
			ResourceSet newSet = assetClient.updateSet(set);
			return newSet;
		} catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException rle) {
			throw new ResourceLockedException(getAuroraSession().getAccessToken(),
					getErrorMessage(rle.getErrorCode()), rle.getErrorNumber(), rle.getParameters(),
					rle);
		} catch (AccessException ae) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
		} catch (NotFoundException ne) {
			// Any NotFoundException from the update is reported as a missing set, with message
			// -4008 and the set that was passed in.
			throw new SetNotFoundException(getAuroraSession().getAccessToken(),
					getErrorMessage(-4008), null, ne, set);
		} catch (com.prilaro.aurora.clientapi.asset.InvalidRelationshipException e) {
			InvalidRelationshipException re = (InvalidRelationshipException) e.getCause();
			throw new InvalidAssociationException(getAuroraSession().getAccessToken(),
					getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
					getErrorMessage(-24), null, e);
		}
	}

	@Override
	public void addAssociationsToSet(SetId setId, ResourceId parentId, ArrayList children)
			throws OpenpagesSessionException, OpenpagesServiceException, ResourceLockedException,
			AccessDeniedException, NodeExistsException, InvalidAssociationException {
		if (setId == null)
			throwNullArgError(-110);
		if (parentId == null)
			throwNullArgError(-195);
		// Only null is rejected. An empty children list is passed on to the asset client as is.
		if (children == null)
			throwNullArgError(-198);

		// Connect to the client api.
		connect();
		try {
			assetClient.addChildrenToSet(setId, parentId, children);
		} catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException rle) {
			throw new ResourceLockedException(getAuroraSession().getAccessToken(),
					getErrorMessage(rle.getErrorCode()), rle.getErrorNumber(), rle.getParameters(),
					rle);
		} catch (AccessException ae) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
		} catch (RelationshipExistsException e) {
			// The error code and number come from the service-layer cause. The duplicate children
			// come from the client exception itself.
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
					getErrorMessage(-24), null, e);
		}
	}
}
