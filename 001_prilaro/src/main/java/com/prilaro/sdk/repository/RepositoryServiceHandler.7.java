package com.prilaro.sdk.repository;

import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.NotFoundException;
import com.prilaro.aurora.clientapi.common.AssetLocation;
import com.prilaro.aurora.common.valueobject.LabelVO;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceLockVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.common.ErrorHandler;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.repository.resource.LabelAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.SnapshotNotFoundException;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.AbstractOpenpagesService;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.security.ActorId;
import java.util.ArrayList;
import java.util.List;

/**
 * Every public method follows the same order: argument checks, then connect(), then one backend
 * call. Known backend exceptions are translated into SDK exceptions, and anything else becomes
 * OpenpagesServiceException with message -24.
 */
public class RepositoryServiceHandler extends AbstractOpenpagesService implements IRepositoryServiceHandler {

	/**
	 * ACL, label-by-resource, label update and remove, and resource and location reads go through
	 * assetClient. Locks, label create, apply and finalize, and label searches go through
	 * repositoryService.
	 */
	private AssetClient assetClient;
	private IRepositoryServiceDelegate repositoryService;

	public ArrayList getLocks(ResourceId resourceId) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException {

		if (resourceId == null)
			throwNullArgError(-133);
		
		connect();
		
		try {
			ArrayList lockVOs = repositoryService.getLocks(ObjectIdMapper.getVOResourceId(resourceId));
			ArrayList locks = new ArrayList();
			// A null lock list from the delegate gives an empty list, so this method never returns
			// null.
			if (lockVOs != null) {
				for (int i = 0; i < lockVOs.size(); i++) {
					locks.add(RepositoryVOMapper.getResourceLock((ResourceLockVO) lockVOs.get(i)));
				}
				
				return locks;
			}
			
			return locks;
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
			// Repository not-found errors keep their own code, number and parameters. Every other
			// failure becomes the generic -24 error.
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
		}
	}

	public ArrayList getResourceAcls(ResourceId resourceId) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException {

		if (resourceId == null)
			throwNullArgError(-133);
		
		connect();
		try {
			com.prilaro.aurora.common.objectid.ResourceId rid = ObjectIdMapper.getVOResourceId(resourceId);
			// fails with NotFoundException or AccessException if the resource cannot be read
			assetClient.getSummary(rid);
			ArrayList aclVOs = assetClient.getResourceAcls(rid);

			// Null and empty ACL lists both come back as null, unlike getLocks, which returns an
			// empty list.
			if (aclVOs == null || aclVOs.size() < 1) {
				return null;
			}
			
			return RepositoryVOMapper.getAclList(aclVOs);
		} catch (AccessException ae) {
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		} catch (NotFoundException ne) {
			// Here not-found uses the fixed message -3100 and carries the requested resourceId,
			// not the cause's parameters.
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-3100), null, ne, resourceId);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
		}
	}

	public ArrayList getFolderACLs(AclListOptions aclListOptions) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException {
		
		connect();
		try {
			// options is not null-checked and is passed straight to the delegate. The result is
			// returned unmapped.
			ArrayList acls = repositoryService.getFolderACLs(aclListOptions);
			return acls;
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
		}
	}
	
	public ArrayList getFolderAcls(ResourceId scopeFolderId, FolderAclListOptions options) throws OpenpagesSessionException, OpenpagesServiceException {

		if (scopeFolderId == null)
			throwNullArgError(-193);

		connect();
		try {
			// The list is returned as received from assetClient, with no RepositoryVOMapper
			// conversion, unlike getResourceAcls.
			ArrayList aclVOs = assetClient.getFolderAcls(ObjectIdMapper.getVOResourceId(scopeFolderId), options);			
			return aclVOs;
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
		}
	}

	public void setResourceAcls(ArrayList aclList) throws OpenpagesSessionException, OpenpagesServiceException,
	AccessDeniedException, IllegalAclException, ResourceNotFoundException, AclNotFoundException {
		
		if (aclList == null)
			throwNullArgError(-191);

		connect();
		try {
			ArrayList aclVOs = RepositoryVOMapper.getResourceAclVOList(aclList);
			assetClient.setResourceAcls(aclVOs);
		} catch (AccessException ae) {
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		} catch (NotFoundException ne) {
			// The specific asset-client exceptions are caught before Exception, and each maps to
			// its SDK counterpart. Both not-found cases carry the whole aclList as context.
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-3100), null, aclList, ne);
		} catch (com.prilaro.aurora.clientapi.asset.IllegalAclException ia) {
			throw new IllegalAclException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-3018), null, ia);
		} catch (com.prilaro.aurora.clientapi.asset.AclNotFoundException re) {
			throw new AclNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-3019), null, aclList, re);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
		}
	}

	public void removeResourceAcls(ArrayList aclList) throws OpenpagesSessionException, OpenpagesServiceException,
	AccessDeniedException, IllegalAclException, ResourceNotFoundException, AclNotFoundException {

		if (aclList == null)
			throwNullArgError(-191);

		connect();
		try {
			ArrayList aclVOs = RepositoryVOMapper.getResourceAclVOList(aclList);
			// The same mapping as setResourceAcls applies, but this call removes permissions
			// instead of replacing them.
			assetClient.removePermissions(aclVOs);
		} catch (AccessException ae) {
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		} catch (NotFoundException ne) {
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-3100), null, aclList, ne);
		} catch (com.prilaro.aurora.clientapi.asset.IllegalAclException ia) {
			throw new IllegalAclException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-3018), null, ia);
		} catch (com.prilaro.aurora.clientapi.asset.AclNotFoundException re) {
			throw new AclNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-3019), null, aclList, re);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
		}
	}

	public Acl getEffectiveResourceAcl(ActorId actorId, ResourceId resourceId) throws OpenpagesSessionException, OpenpagesServiceException, ResourceNotFoundException {
		if (resourceId == null)
			throwNullArgError(-133);
		
		connect();
		try {
			com.prilaro.aurora.common.objectid.ResourceId rid = ObjectIdMapper.getVOResourceId(resourceId);
			com.prilaro.aurora.common.objectid.ActorId aid = ObjectIdMapper.getVOActorId(actorId);
			// actorId is passed to the mapper without a null check, and only resourceId is checked
			// above.
			ResourceAclVO aclVO = assetClient.getEffectiveACL(aid, rid);

			return RepositoryVOMapper.getAcl(aclVO);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
		}
	}

	public boolean canCreate(ResourceId parentFolderId, ResourceId intendedParentId, ContentTypeId contentTypeId) 
	throws OpenpagesSessionException, OpenpagesServiceException, ResourceNotFoundException {
		
		if (intendedParentId == null)
			throwNullArgError(-133);

		if (contentTypeId == null)
			throwNullArgError(-164);
		
		connect();
		try {
			if (!repositoryService.canCreate(parentFolderId, intendedParentId, contentTypeId)) {
				List params = ErrorHandler.getResourceParameters(new com.prilaro.aurora.common.objectid.ResourceId(intendedParentId.getId()), true);
				com.prilaro.aurora.service.repository.security.AccessDeniedException exception = new com.prilaro.aurora.service.repository.security.AccessDeniedException(this.getAuroraSession().getAccessToken(), -3002, params);
				throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), exception);
			}
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
		}

		// Returns only true. A negative answer from the delegate never reaches this line.
		return true;
	}

	public Label createLabel(Label label, boolean finalize) throws LabelExistsException, OpenpagesServiceException, OpenpagesSessionException {
		
		if (label == null) {
			this.throwNullArgError(-192);
		}
		
		// An empty name is rejected with the same code as a null one.
		if (label.getName() == null || label.getName().length() == 0) {
			this.throwNullArgError(-105);
		}

		connect();
		
		try {
			LabelVO labelVO = repositoryService.createLabel(RepositoryVOMapper.getLabelVO(label), finalize);			
			Label lbl = RepositoryVOMapper.getLabel(labelVO);
			// The cache is refreshed only after the service call returns, so a failed create
			// leaves LabelCache as it was.
			LabelCache.getCache().doRefresh(1, lbl);
			return lbl;
		} catch (LabelAlreadyExistsException e) {
			// The service exception's own parameters are dropped and replaced by these four
			// entries, in this order: label name, an empty string, "false", and the current user
			// name. Keep the order when editing.
			List params = new ArrayList(4);
			params.add(label.getName());
			params.add("");
			params.add("false");
			params.add(this.session.getInfo().getUserName());
			
			throw new LabelExistsException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(e.getErrorCode()), e.getErrorNumber(), params, e);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
		}
	}

	public void applyActiveLabel(SetId setId, List resourceIds) throws OpenpagesServiceException, OpenpagesSessionException {
		
		if (setId == null)
			throwNullArgError(-110);
		
		// An empty id list is rejected with the same code as a null one.
		if (resourceIds == null || resourceIds.isEmpty())
			throwNullArgError(-133);
		
		connect();
		
		try {
			repositoryService.applyActiveLabel(setId, resourceIds);
			// The whole cache is refreshed with no label argument, because the delegate call may
			// have changed labels on many resources.
			LabelCache.getCache().doRefresh(0, null);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
		}
	}

	public void finalizeActiveLabel(SetId setId, List resourceIds) throws OpenpagesServiceException, OpenpagesSessionException {
		
		if (setId == null)
			throwNullArgError(-110);
		
		// An empty id list is rejected with the same code as a null one.
		if (resourceIds == null || resourceIds.isEmpty())
			throwNullArgError(-133);
		
		connect();
		
		try {
			repositoryService.finalizeActiveLabel(setId, resourceIds);
			// The whole cache is refreshed after finalizing, just as after apply.
			LabelCache.getCache().doRefresh(0, null);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
		}
	}

	public void finalizeActiveLabel() throws OpenpagesServiceException, OpenpagesSessionException {
	
		connect();
		try {
			// This form takes no arguments, so there are no argument checks before connecting.
			repositoryService.finalizeActiveLabel();
			LabelCache.getCache().doRefresh(0, null);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
		}	
	}

	/* (non-Javadoc)
	 * @see com.prilaro.sdk.repository.IRepositoryServiceHandler#findLabeledResources(com.prilaro.sdk.repository.LabelOptions)
	 */
	public List findLabeledResources(LabelOptions options) throws OpenpagesServiceException, OpenpagesSessionException {
		
		if (options == null) {
			throwNullArgError(-112);
		}
		
		connect();
		
		try {
			// This runs before the query. If it throws, the call ends with the -24 error and no
			// search is made.
			processContentTypeOptions(options.getContentTypeOptions(), true);
			List list = repositoryService.findLabeledResources(options);		
			return list;
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
		}
	}

	/* (non-Javadoc)
	 * @see com.prilaro.sdk.repository.IRepositoryServiceHandler#getLabel(java.lang.String)
	 */
	public Label getLabel(String name) throws LabelNotFoundException, OpenpagesServiceException, OpenpagesSessionException {
		
		// Only null is rejected here, while createLabel also rejects an empty name. An empty name
		// goes on to the cache lookup.
		if (name == null)
			throwNullArgError(-105);

		connect();
		
		try {
			// Reads come from LabelCache, not the repository. connect() above still runs first, so
			// a session is required even for cached lookups.
			Label label = LabelCache.getLabel(name);
			if(label == null) {
				throw new LabelNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-7024), null, new ArgumentList(name), null);				
			}
			return label;
		} catch (LabelNotFoundException e) {
			// Rethrown as is, because the catch for Exception below would otherwise wrap the
			// not-found error as the generic -24 service error.
			throw e;
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
		}
	}

	/* (non-Javadoc)
	 * @see com.prilaro.sdk.repository.IRepositoryServiceHandler#getLabel(com.prilaro.sdk.repository.LabelId)
	 */
	public Label getLabel(LabelId id) throws LabelNotFoundException, OpenpagesServiceException, OpenpagesSessionException {
		
		if (id == null)
			throwNullArgError(-135);

		connect();
		
		try {
			Label label = LabelCache.getLabel(id);
			if(label == null) {
				throw new LabelNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-7024), null, new ArgumentList(id), null);				
			}
			return label;
		} catch (LabelNotFoundException e) {
			// Rethrown as is, because the catch for Exception below would otherwise wrap the
			// not-found error as the generic -24 service error.
			throw e;
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
		}

	}

	public ArrayList getLabelList() throws OpenpagesServiceException, OpenpagesSessionException {

		connect();
		try {
			// The cast requires LabelCache.getLabels to return an ArrayList. Any other List type
			// fails here and is reported as the generic -24 error.
			ArrayList list = (ArrayList)LabelCache.getLabels();
			return list;
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
		}
	}

	public ArrayList getLabelList(ResourceId resourceId) throws OpenpagesServiceException, OpenpagesSessionException {
		
		if (resourceId == null)
			this.throwNullArgError(-133);

		connect();
		try {
			// Unlike getLabelList(), this reads from assetClient rather than LabelCache.
			ArrayList labelVOList = assetClient.getLabelList(ObjectIdMapper.getVOResourceId(resourceId));
			ArrayList list = RepositoryVOMapper.getLabelList(labelVOList);
			return list;
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
		}
	}

	public Label updateLabel(Label label) throws LabelNotFoundException, OpenpagesServiceException, OpenpagesSessionException {
		
		if (label == null)
			this.throwNullArgError(-192);

		connect();
		
		try {
			// Unlike createLabel, the label's name is not checked here before the update.
			LabelVO labelVO = assetClient.updateLabel(RepositoryVOMapper.getLabelVO(label));			
			Label lbl = RepositoryVOMapper.getLabel(labelVO);
			// The cache is refreshed with the mapped label returned by assetClient, not with the
			// label the caller passed in.
			LabelCache.getCache().doRefresh(3, lbl);
			return lbl;
		} catch (com.prilaro.aurora.service.repository.resource.LabelNotFoundException e) {
			throw new LabelNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(e.getErrorCode()), e.getErrorNumber(), e.getParameters(), e);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
		}
	}

	public void removeLabel(LabelId labelId) throws LabelNotFoundException, OpenpagesServiceException, OpenpagesSessionException {
		if (labelId == null)
			this.throwNullArgError(-135);

		connect();
		
		try {
			assetClient.removeLabel(ObjectIdMapper.getVOLabelId(labelId));
			// The cache is refreshed with the caller's labelId, and only after assetClient removed
			// the label without error.
			LabelCache.getCache().doRefresh(2, labelId);
		} catch (com.prilaro.aurora.service.repository.resource.LabelNotFoundException e) {
			throw new LabelNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(e.getErrorCode()), e.getErrorNumber(), e.getParameters(), e);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
		}		
	}

	public ResourceSummary getResourceSummary(ResourceId resourceId, LabelId labelId) throws LabelNotFoundException, ResourceNotFoundException, OpenpagesServiceException, OpenpagesSessionException {
		if (resourceId == null) {
			this.throwNullArgError(-133);
		}
		
		if (labelId == null) {
			this.throwNullArgError(-135);
		}
		
		connect();
		
		try {

			ResourceSummaryVO resourceSummaryVO = assetClient.getResourceSummaryByLabel(ObjectIdMapper.getVOResourceId(resourceId), ObjectIdMapper.getVOLabelId(labelId));
			return RepositoryVOMapper.getResourceSummary(resourceSummaryVO);
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException re) {
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re);
		} catch (SnapshotNotFoundException e) {
			// A missing snapshot is reported to the caller as a missing label, with message -7024
			// and the requested labelId.
			throw new LabelNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-7024), null, e, labelId);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
		}
	}

	public Resource getResource(ResourceId resourceId, LabelId labelId) throws LabelNotFoundException, ResourceNotFoundException, OpenpagesServiceException, OpenpagesSessionException {
		if (resourceId == null) {
			this.throwNullArgError(-133);
		}
		
		if (labelId == null) {
			this.throwNullArgError(-135);
		}
		
		connect();
		
		try {

			ResourceDetailVO resourceDetailVO = assetClient.getResourceByLabel(ObjectIdMapper.getVOResourceId(resourceId), ObjectIdMapper.getVOLabelId(labelId));
			return RepositoryVOMapper.getResource(resourceDetailVO);
		} catch (com.prilaro.aurora.service.repository.resource.LabelNotFoundException e) {
			throw new LabelNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(e.getErrorCode()), e.getErrorNumber(), e.getParameters(), e);
		} catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
		}
	}
	
	public FileLocation getFileLocation(ResourceId resourceId, LabelId labelId) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, LocationNotFoundException, ResourceNotFoundException, ResourceVersionNotFoundException {

		if (resourceId == null) {
			this.throwNullArgError(-133);
		}
		
		if (labelId == null) {
			this.throwNullArgError(-135);
		}
		
		connect();
		
		try 
		{
			// get the location
			AssetLocation location = assetClient.getAssetLocation(ObjectIdMapper.getVOResourceId(resourceId), ObjectIdMapper.getVOLabelId(labelId));
			
			// check the location before handing it out
			location.getLocation().checkLocation(false);
			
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
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
		}
	}

	/* (non-Javadoc)
	 * @see com.prilaro.sdk.repository.IRepositoryServiceHandler#getResourceSummary(ResourceId, VersionId, LabelId)
	 */
	public ResourceSummary getResourceSummary(ResourceId resourceId, VersionId versionId, LabelId labelId) throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException, ResourceNotFoundException {
		
		if (resourceId == null) {
			this.throwNullArgError(-133);
		}
		
		if (versionId == null) {
			this.throwNullArgError(-134);
		}
		
		if (labelId == null) {
			this.throwNullArgError(-135);
		}
		
		connect();
		
		try {
			ResourceDetailVO detailVO = assetClient.getDetail(ObjectIdMapper.getVOResourceId(resourceId), ObjectIdMapper.getVOVersionId(versionId), ObjectIdMapper.getVOLabelId(labelId));
			// The full detail is fetched with all three ids, and only its summary part is mapped
			// and returned.
			ResourceSummaryVO summaryVO = detailVO.getSummary();
			return RepositoryVOMapper.getResourceSummary(summaryVO);
		} catch (AccessException ae) {
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		} catch (NotFoundException ne) {
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-3100), null, ne, resourceId);
		} catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
		}
	}

}
