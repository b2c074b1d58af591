package com.prilaro.sdk.repository;

import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionSummaryVO;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.aurora.service.persistence.ConnectionManager;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.repository.resource.InvalidRelationshipException;
import com.prilaro.aurora.service.repository.resource.SnapshotNotFoundException;
import com.prilaro.sdk.AbstractOpenpagesService;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.common.IllegalOperationException;
import com.prilaro.sdk.common.MaxSizeLimitExceededException;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.security.SecurityMapper;
import java.sql.DatabaseMetaData;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * SDK facade over the asset client and the repository delegate. Each method checks its arguments,
 * connects, then maps backend exceptions to their SDK counterparts. The specific catches must stay
 * ahead of the final catch (Exception), which turns anything else into OpenpagesServiceException
 * with message -24 and a null error number.
 */
public class RepositoryServiceHandler extends AbstractOpenpagesService implements IRepositoryServiceHandler {
	
	private AssetClient assetClient;
	private IRepositoryServiceDelegate repositoryService;
	
	@Override
	public Resource getResourceWithLabels(ResourceId resourceId)
			throws ResourceNotFoundException, 
					OpenpagesServiceException, 
					OpenpagesSessionException{
		
		if (resourceId == null)
			throwNullArgError(-133);
		// The argument checks come before connect(), so a missing argument is reported before any
		// session work starts.
		connect();
		
		try {
			ResourceVersionSummaryVO rvsVO = assetClient.getResourceWithLabels(ObjectIdMapper.getVOResourceId(resourceId));
			return RepositoryVOMapper.getResource(rvsVO);
		} 
		catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException re) {
			// The backend error code, number and parameters are carried over, so callers see the
			// same not-found detail the asset client produced.
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re);
		}
		catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
		}
	}

	@Override
	public ArrayList getAccessibleChildren(ResourceId parentFolderId,
											LabelId labelId)
											throws OpenpagesServiceException,
											OpenpagesSessionException,
											LabelNotFoundException {
		if (parentFolderId == null)
			throwNullArgError(-193);
		if (labelId == null)
			throwNullArgError(-135);
		connect();
		
		try {
			ArrayList resourceSummaryVOs = assetClient.getAccessibleChildrenByLabel(ObjectIdMapper.getVOResourceId(parentFolderId), ObjectIdMapper.getVOLabelId(labelId));
			return RepositoryVOMapper.getResourceSummaryList(resourceSummaryVOs);
		} 
		catch (SnapshotNotFoundException e) {
			// A missing snapshot on the backend is reported to SDK callers as a missing label,
			// because the label id is what they passed in.
			throw new LabelNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(), e.getParameters(), e);
		}
		catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
		}
	}
	
	@Override
	public ResourceLog getAuditTrail( ResourceId resourceId,LogOptions options)
													throws AccessDeniedException, 
													ResourceNotFoundException,
													OpenpagesServiceException, 
													OpenpagesSessionException { 
		
		// The label is passed as null. The three-argument overload checks only resourceId and
		// options, so a null label is accepted there.
		return getAuditTrail(resourceId, options, null);
	}
		
	@Override
	public ResourceLog getAuditTrail( ResourceId resourceId,LogOptions options, LabelId labelId)
													throws AccessDeniedException, 
													ResourceNotFoundException,
													OpenpagesServiceException, 
													OpenpagesSessionException { 
		
		if (resourceId == null)
			throwNullArgError(-133);
		if (options == null)
			throwNullArgError(-112);
		connect();
		
		try {
			// labelId may be null here when this is reached from the two-argument overload.
			return assetClient.getAuditTrail(ObjectIdMapper.getVOResourceId(resourceId),options, ObjectIdMapper.getVOLabelId(labelId));
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e) {
			// Only the access token and the cause are passed on. The SDK AccessDeniedException
			// gets no message code from this class.
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), e);	
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
		}catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException e) {
			throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(),  e.getParameters(), e);			
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
		}
	} 

	@Override
	public ResourceLog getAuditTrail( ResourceId resourceId,VersionId versionId, boolean after, LogOptions options)
															throws AccessDeniedException, 
															ResourceNotFoundException,
															OpenpagesServiceException, 
															OpenpagesSessionException {
		
		if (resourceId == null)
			throwNullArgError(-133);
		if (versionId == null)
			throwNullArgError(-134);
		if (options == null)
			throwNullArgError(-112);
		connect();
		
		try {
			// after is passed through unchanged, so which side of versionId is returned depends on
			// the asset client.
			return assetClient.getAuditTrail(ObjectIdMapper.getVOResourceId(resourceId),ObjectIdMapper.getVOVersionId(versionId), after, options);
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), e);			
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
		}catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException e) {
			throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(),  e.getParameters(), e);			
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
		} 
	} 

	@Override
	public ResourceLog getAuditTrail( ResourceId resourceId,VersionId versionId1,VersionId versionId2,LogOptions options)
																	throws AccessDeniedException, 
																	ResourceNotFoundException,
																	OpenpagesServiceException, 
																	OpenpagesSessionException {
		if (resourceId == null)
			throwNullArgError(-133);
		// Both version ids are required, and either one being null gives the same code -134.
		if (versionId1 == null || versionId2 == null)
			throwNullArgError(-134);
		if (options == null)
			throwNullArgError(-112);
		connect();
		
		try {
			return assetClient.getAuditTrail(ObjectIdMapper.getVOResourceId(resourceId),ObjectIdMapper.getVOVersionId(versionId1), ObjectIdMapper.getVOVersionId(versionId2), options);
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), e);					
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
		}catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException e) {
			throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(),  e.getParameters(), e);			
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
		} 
	} 
	
	@Override
	public ResourceLog getAuditTrail( ResourceId resourceId,Date from, Date to, LogOptions options)
						throws AccessDeniedException, 
								ResourceNotFoundException,
								OpenpagesServiceException, 
								OpenpagesSessionException {
		if (resourceId == null)
			throwNullArgError(-133);
		if (from == null)
			throwNullArgError(-157);
		if (to == null)
			throwNullArgError(-158);
		if (options == null)
			throwNullArgError(-112);
		connect();
		
		try {
			return assetClient.getAuditTrail(ObjectIdMapper.getVOResourceId(resourceId),from, to, options);
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), e);
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
		}catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException e) {
			throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(),  e.getParameters(),e);			
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
		} 
	} 

	@Override
	public ArrayList getAuditTrail(Date from, Date to, LogOptions options, ResourceId rootId)
											throws AccessDeniedException, 
											ResourceNotFoundException, 
											OpenpagesServiceException,
											OpenpagesSessionException{
		if (rootId == null)
			throwNullArgError(-193);
		if (from == null)
			throwNullArgError(-157);
		if (to == null)
			throwNullArgError(-158);
		if (options == null)
			throwNullArgError(-112);
		connect();
		
		try {
			// This overload returns a list covering the tree under rootId rather than a single
			// ResourceLog.
			return assetClient.getAuditTrail(from, to, options, ObjectIdMapper.getVOResourceId(rootId));
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), e);			
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
		}catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException e) {
			throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(),  e.getParameters(),e);			
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
		} 
	}

	@Override
	public ArrayList getAuditTrail( LabelId labelId, boolean after, LogOptions options, ResourceId rootId)
												throws AccessDeniedException, 
												ResourceNotFoundException,
												OpenpagesServiceException,
												OpenpagesSessionException  {
		if (rootId == null)
			throwNullArgError(-193);
		if (labelId == null)
			throwNullArgError(-135);
		if (options == null)
			throwNullArgError(-112);
			connect();
			try {
				return assetClient.getAuditTrail(ObjectIdMapper.getVOLabelId(labelId),after, options, ObjectIdMapper.getVOResourceId(rootId));
			} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e) {
				throw new AccessDeniedException(getAuroraSession().getAccessToken(), e);
			} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException e) {
				throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(),  e.getParameters(), e);	
			}catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException e) {
				throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(),  e.getParameters(),e);			
			} catch (Exception e) {
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
			} 
		}

	@Override
	public ArrayList getAuditTrail(SetId setId,Date from, Date to, LogOptions options,ResourceId rootId)
												throws AccessDeniedException, 
												ResourceNotFoundException, 
												OpenpagesServiceException,
												OpenpagesSessionException  {
		if (setId == null)
			throwNullArgError(-110);
		// In the set-based overloads a null rootId is reported with -111, where the other rootId
		// overloads use -193.
		if (rootId == null)
			throwNullArgError(-111);
		if (from == null)
			throwNullArgError(-157);
		if (to == null)
			throwNullArgError(-158);
		if (options == null)
			throwNullArgError(-112);
		connect();
		
		try {
			return assetClient.getAuditTrail(ObjectIdMapper.getVOSetId(setId),from, to, options, ObjectIdMapper.getVOResourceId(rootId));
		} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e) {
			throw new AccessDeniedException(getAuroraSession().getAccessToken(), e);				
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
		}catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException e) {
			throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(),  e.getParameters(), e);			
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
		} 
	} 

	@Override
	public ArrayList getAuditTrail(SetId setId , LabelId labelId , boolean after, LogOptions options, ResourceId rootId)
															throws AccessDeniedException, 
															ResourceNotFoundException, 
															OpenpagesServiceException, 
															OpenpagesSessionException {
		if (setId == null)
			throwNullArgError(-110);
		if (rootId == null)
			throwNullArgError(-111);
		if (labelId == null)
			throwNullArgError(-135);
		if (options == null)
			throwNullArgError(-112);
			connect();
			try {
				return assetClient.getAuditTrail(ObjectIdMapper.getVOSetId(setId),ObjectIdMapper.getVOLabelId(labelId), after, options, ObjectIdMapper.getVOResourceId(rootId));
			} catch (com.prilaro.aurora.service.repository.security.AccessDeniedException e) {
				throw new AccessDeniedException(getAuroraSession().getAccessToken(), e);					
			} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
				throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
			}catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException e) {
				throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(),  e.getParameters(), e);			
			} catch (Exception e) {
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
			} 
	} 

	@Override
	public ArrayList getAssociationLogs(SetId setId , Date after) 
									throws SetNotFoundException, 
									  OpenpagesServiceException, 
									  OpenpagesSessionException  {
		if (setId == null)
			throwNullArgError(-110);
		// A null after date is reported with the same code, -158, that the audit-trail methods use
		// for a null end date.
		if (after == null)
			throwNullArgError(-158);
		connect();
		
		try {
			// setId goes to the asset client as the SDK object itself, not through ObjectIdMapper
			// as in the other calls.
			return assetClient.getAssociationLogs(setId, after);
		} 
		catch (com.prilaro.aurora.service.repository.resource.SetNotFoundException e) {
			throw new SetNotFoundException(getAuroraSession().getAccessToken(), getErrorMessage(e.getErrorCode()), e.getErrorNumber(),  e.getParameters(), e);	
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
		} 
	}

	@Override
	public List getLocksAuditTrail(Date startDate, Date endDate, LogOptions options)
							 throws OpenpagesServiceException,
							 	OpenpagesSessionException {
		if (startDate == null)
			throwNullArgError(-157);
		if (endDate == null)
			throwNullArgError(-158);
		if (options == null)
			throwNullArgError(-112);
		connect();
			
			try {
				// This query goes through the repository delegate, not the asset client. The
				// delegate's list is returned as it comes.
				List auditLockList = repositoryService.getLocksAuditTrail(startDate, endDate, options);
				return auditLockList;
			} catch (Exception e) {
				throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
			} 
		}


	@Override
	public ArrayList getUsersWithAccess(ResourceId resourceId, int mask) 	throws OpenpagesSessionException, OpenpagesServiceException
	{
		if (resourceId == null)	throwNullArgError(-133);
		connect();

		try {
			// mask is passed through unchanged. An empty backend list gives an empty result list.
			ArrayList userVOs = assetClient.getUsersWithAccess(ObjectIdMapper.getVOResourceId(resourceId),mask);
			ArrayList list= new ArrayList<>();
			// Each element is cast to UserVO. A failed cast lands in the catch-all as the generic
			// -24 service error.
			for (int i=0; i<userVOs.size(); i++)
				list.add(SecurityMapper.getUser((UserVO) userVOs.get(i)));

			return list;
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
		}

	}

	@Override
	public PurgeJobId purge(Date dateExpired)
							throws OpenpagesSessionException,
							OpenpagesServiceException {
		// dateExpired is not null-checked here and is passed to the delegate as given. The
		// returned backend job id is converted to its SDK form.
		connect();
		try {
			com.prilaro.aurora.common.objectid.PurgeJobId purgeJobId = repositoryService.purge(dateExpired);			
			return ObjectIdMapper.getSDKPurgeJobId(purgeJobId);
		} catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
		}
	}

	@Override
	public void updateFolder(ResourceSummary summary)
			throws OpenpagesSessionException,
					OpenpagesServiceException,
					AccessDeniedException,
					ResourceNotFoundException {
		if (summary == null)
			throwNullArgError(-186);
		// Validation runs before connect() and outside the try. Its exceptions therefore reach the
		// caller as thrown and are not turned into the -24 service error.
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
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
		} 
	}

	@Override
	public DatabaseInfo getDatabaseInfo()
										throws OpenpagesSessionException,
										OpenpagesServiceException {
		connect();
		
		try {
		    return repositoryService.getDatabaseInfo();
		}
		catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
		}
	}

	@Override
	public void reassignPrimaryAssociation(SetId setId, ResourceId sourceResourceId, ResourceId targetResourceId) 	throws ResourceLockedException, 
																													AccessDeniedException, 
																													IllegalOperationException, 
																													InvalidAssociationException, 
																													OpenpagesServiceException, 
																													OpenpagesSessionException{
		// connect() sits inside the try here, unlike the other methods. Any exception it raises, a
		// session failure included, reaches the catch-all and is rethrown as
		// OpenpagesServiceException with message -24. The ids go to the delegate in SDK form, with
		// no null checks and no ObjectIdMapper conversion.
		try {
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
			// The SDK IllegalOperationException takes no parameters argument, so the backend's
			// parameters are not carried over.
			throw new IllegalOperationException(getAuroraSession().getAccessToken(), getErrorMessage(ioe.getErrorCode()), ioe.getErrorNumber(), ioe);
		}
		catch (InvalidRelationshipException ire) {
			// A backend relationship error is reported to SDK callers as an invalid association.
			throw new InvalidAssociationException(getAuroraSession().getAccessToken(), getErrorMessage(ire.getErrorCode()), ire.getErrorNumber(), ire.getParameters(), ire);
		}
		catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
		}	
	}

	@Override
	public boolean isSystemGeneratedFolder(ResourceId folderId) 	throws ResourceNotFoundException,
																		OpenpagesSessionException, 
																		OpenpagesServiceException {
		// This method never calls connect() and does not null-check folderId. A not-found error is
		// rebuilt with fixed message -3104 and folderId as its parameter, so the backend's own
		// error code and parameters are dropped.
		try {
			return repositoryService.isSystemGeneratedFolder(ObjectIdMapper.getVOResourceId(folderId));
		}
		catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException e) {
			throw new ResourceNotFoundException(getAuroraSession().getAccessToken(), 
					getErrorMessage(-3104), 
					null, e, folderId);
		}
		catch (Exception e) {
			throw new OpenpagesServiceException(getAuroraSession().getAccessToken(), getErrorMessage(-24), null, e);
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
		  // There is no connect() and no try block here, so any exception from ConnectionManager
		  // reaches the caller unwrapped.
		  return ConnectionManager.getMetaData();
	
	}
	
	
}
