package com.prilaro.sdk.repository;

import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.FileExistsException;
import com.prilaro.aurora.clientapi.asset.FolderExistsException;
import com.prilaro.aurora.clientapi.asset.InUseException;
import com.prilaro.aurora.clientapi.asset.LockException;
import com.prilaro.aurora.clientapi.common.AssetLocation;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceLockVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.repository.profile.InvalidPropertyValueException;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.sdk.AbstractOpenpagesService;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.admin.objectprofile.cache.ObjectProfileResourceAssociationCache;
import com.prilaro.sdk.common.IllegalOperationException;
import com.prilaro.sdk.common.OPTransaction;
import com.prilaro.sdk.common.OPTransactionException;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.ContentTypeSummary;
import com.prilaro.sdk.metadata.MetaDataService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the IRepositoryServiceHandler interface. This is the default
 * handler for operations on repository resources.
 */
public class RepositoryServiceHandler extends AbstractOpenpagesService
    implements IRepositoryServiceHandler
{
	/**
	 * The delegate for the repository service.
	 */
	private IRepositoryServiceDelegate repositoryService;
	
	/**
	 * The delegate for the client api.
	 */
	private AssetClient assetClient;
	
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
			throwNullArgError(-186);
		}

		// Validation runs before connect(), so an invalid resource is rejected without connecting.
		resource.validate(true);
		connect();

		ResourceDetailVO detail = null;

		try
		{
			// Staleness is checked against the repository before any VO is built, so an
			// out-of-date resource fails before the transaction in the private overload begins.
			// Anything it throws is translated by the catch clauses below.
			ResourceUtil.checkForUpToDate(repositoryService, resource );			
			ResourceSummaryVO summaryVO = RepositoryVOMapper.getResourceSummaryVO( resource );
			ResourceVersionVO versionVO = RepositoryVOMapper.getResourceVersionVO( resource.getLatestVersion() );
			// Bundles are taken from the latest version, the same version mapped into versionVO
			// above, so the detail describes a single version.
			ArrayList bundles = 
				RepositoryVOMapper.getResourceBundleVOs( 
					new ArrayList<>(resource.getLatestVersion().getBundles()) );

			// The version id and resource id come from the mapped VOs, and the detail is stamped
			// with the current time at the moment it is built.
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
			// Any other failure while checking or mapping, including runtime exceptions, is
			// reported as the generic -24 service error with the original as its cause.
			throw new com.prilaro.sdk.OpenpagesServiceException( getAuroraSession().getAccessToken(),
																   getErrorMessage(-24),
																   null,
																   e );
		}

			// The private overload is called outside the try above. Its exceptions are already
			// translated, such as ResourceLockedException or LocationNotFoundException, so they
			// reach the caller as they are. Inside the try, the catch-all would rewrap them as the
			// generic -24 service error.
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
				trans = session.getTransaction();
				trans.begin();
			
				ResourceDetailVO detail = resourceDetail;
				
				// Binary data is written before the details are updated, and both happen inside
				// the transaction begun above, so they commit or roll back together. With a null
				// stream only the details change.
				if (stream != null)
				{
					// The asset location is addressed by the resource id and the version id of the
					// same detail, so the data goes to the version whose details are being
					// updated.
					AssetLocation loc = assetClient.getAssetLocation(detail.getResourceId(),
														resourceDetail.getVersionId());
					loc.write(stream);
				}		
	
				assetClient.updateDetails(detail);
	
				trans.commit();
			}
			catch (Exception e)
			{
				// Any failure, checked or unchecked, rolls back the transaction and is rethrown
				// unchanged, so the outer catch clauses can translate it by its type.
				trans.rollback();
				throw e;
			}
		}
		catch (OPTransactionException te)
		{
			// Transaction failures are caught first so they keep their own type instead of falling
			// through to the generic Exception handler at the end.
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
		    // A failed write can arrive as an IOException whose cause is the storage
		    // LocationNotFoundException. That cause is unwrapped so callers still see
		    // LocationNotFoundException, though unlike the direct catch above this form carries no
		    // parameters. Every other IOException becomes the generic -24 error.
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
																	   getErrorMessage(-24),
																	   null,
																	   e );				
			}
		}
		catch (Exception e)
		{
			throw new com.prilaro.sdk.OpenpagesServiceException( getAuroraSession().getAccessToken(),
																   getErrorMessage(-24),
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
			throwNullArgError(-133);
		}

		// Arguments are checked before connect(), so a null id fails without connecting.
		connect();
		try
		{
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
			handleClientAPIInUseException(ie);
		}
		catch (ResourceNotFoundException e)
		{
			// An SDK ResourceNotFoundException is rethrown as it is, because the catch-all below
			// would otherwise rewrap it as a -24 error.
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
																   getErrorMessage(-24),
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
		// An empty list is rejected with the same null-argument error as a null list.
		if(resourceIds == null || resourceIds.size() < 1)
		{
			throwNullArgError(-133);
		}
		
		connect();
		try
		{
			// Every id is mapped before delete is called, so a bad element stops the whole batch
			// before anything is deleted. For example, with three ids where the second is not a
			// ResourceId, the cast fails, nothing is deleted, and the caller gets the generic -24
			// error.
			com.prilaro.aurora.common.objectid.ResourceId[] resourceId =
				new com.prilaro.aurora.common.objectid.ResourceId[resourceIds.size()];
			
			for(int i = 0; i < resourceIds.size(); i++)
			{
				resourceId[i] = ObjectIdMapper.getVOResourceId((ResourceId)resourceIds.get( i ));
			}
			// All mapped ids are passed to the client in a single call.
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
			// An SDK ResourceNotFoundException is rethrown as it is, so the catch-all below does
			// not rewrap it.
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
																   getErrorMessage(-24),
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
			throwNullArgError(-133);
		}

		// The single id is wrapped in a list so it takes the same path as the list form, including
		// content type exclusion and the cache refresh.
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
		// Only null is rejected here; an empty list is passed on to the repository service.
		if( resourceId == null )
		{
			throwNullArgError(-133);
		}
		connect();
		try
		{
			//Get the content types that need to be excluded from the delete.
			ContentTypeOptions ctOptions = deleteOptions.getContentTypeOptions();

			// Excluded content types are processed before any resource is deleted. The association
			// cache refresh follows the delete and runs only when the delete returns normally.
			processContentTypeOptions(ctOptions, false);

			//The content types that need to be excluded have processed by this point.
			//Now go ahead and delete the resources
			repositoryService.deleteResource(resourceId, deleteOptions);

			//Refresh the object profile resource association cache.
			ObjectProfileResourceAssociationCache.getCache().doRefresh(0, null);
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
						  getErrorMessage(-24),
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
			throwNullArgError(-133);
		}

		connect();
		try
		{			
			ArrayList includeAssetIdList = new ArrayList();
			// A null include list is sent to the client as an empty list, not as null.
			if( includeList != null )
			{
				for(int i = 0, size = includeList.size(); i < size; i++)
				{
					// Each element must be a ContentTypeId. Any other type fails the cast and
					// surfaces as the generic -24 error before the client is called.
					includeAssetIdList.add( ObjectIdMapper.getVOAssetTypeId((ContentTypeId)includeList.get( i )) );   
				}
			}
	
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
			// An SDK ResourceNotFoundException is rethrown as it is, so the catch-all below does
			// not rewrap it.
			throw e;
		}
		catch (Exception e)
		{
			throw new com.prilaro.sdk.OpenpagesServiceException( getAuroraSession().getAccessToken(),
																   getErrorMessage(-24),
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
			throwNullArgError(-133);
		}

		// The id is checked before the name, so a call with both null reports the id error, -133.
		if ( name == null )
		{
			throwNullArgError(-105);
		}
		
		connect();
		try
		{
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
			// The client's resource, file and folder exists conditions all become the same SDK
			// ResourceExistsException, with the original as its cause.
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
																   getErrorMessage(-24),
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
		// This builds an include list of every content type the metadata service returns, in the
		// order returned, and delegates to the three-argument form. The metadata lookup happens
		// before that form checks resourceLock for null.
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
			throwNullArgError(-189);
		}
		connect();
		try
		{
			ResourceLockVO lockVO = repositoryService.lockTree(
													ObjectIdMapper.getVOSetId(setId),
													RepositoryVOMapper.getResourceLockVO(resourceLock),
													ObjectIdMapper.getVOAssetTypeIds(includeContentTypes) );

			// The lock returned is mapped back from the service result, not the instance that was
			// passed in.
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
						  getErrorMessage(-24),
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
			throwNullArgError(-190);
		}

		connect();
		try
		{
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
						  getErrorMessage(-24),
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
            throwNullArgError(-110);
        }
        
        if ( resourceId == null )
        {
            throwNullArgError(-133);
        }
        try
        {
        	// Every failure of the three-argument form, including AccessDeniedException,
        	// ResourceNotFoundException and OpenpagesSessionException, reaches the caller as the
        	// generic -24 OpenpagesServiceException with the original as its cause. The null
        	// checks above run outside this try, so null arguments fail before that wrapping.
        	removeAllTreeLocks( setId, resourceId, false );
        }
        catch ( Exception e )
        {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                                                getErrorMessage(-24),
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
            throwNullArgError(-110);
        }
        
        if ( resourceId == null )
        {
            throwNullArgError(-133);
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
            // An invalid access token is reported as a session error with code -48 rather than as
            // a service error. No other method in this class maps that exception.
            throw new OpenpagesSessionException(getAuroraSession().getAccessToken(),
                                                getErrorMessage(-48),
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
                                                getErrorMessage(-24),
                                                null,
                                                e);
        }
    }	
}
