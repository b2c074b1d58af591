package com.prilaro.sdk.repository;

import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.common.AssetLocation;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.sdk.AbstractOpenpagesService;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.helper.ObjectIdMapper;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handler for the repository part of the SDK. Each method checks its arguments, calls connect(),
 * calls the backend and translates backend exceptions into SDK ones. Anything not caught by a
 * specific clause becomes an OpenpagesServiceException with message code -24 and the original as
 * its cause.
 */
public class RepositoryServiceHandler extends AbstractOpenpagesService implements IRepositoryServiceHandler {
	private AssetClient assetClient = null;
	private IRepositoryServiceDelegate repositoryService = null;
	/**
	 * Wraps one version's bundle list in a single-entry map keyed by that version id. The
	 * latest-only branch of getResource then passes getVersionList a version-keyed map, just as
	 * the all-versions branch does.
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
		// Both ids are checked before connect() is called.
		if (resourceId == null)
			throwNullArgError(-133);

		if (versionId == null)
			throwNullArgError(-134);
		
		connect();
		try {
			ResourceDetailVO detailVO = assetClient.getDetail(ObjectIdMapper.getVOResourceId(resourceId), ObjectIdMapper.getVOVersionId(versionId));
			return RepositoryVOMapper.getBundles(detailVO.getBundle());
		}catch(com.prilaro.aurora.clientapi.asset.NotFoundException nfe){
			// The message code is fixed and the resource id is passed as the parameter. Nothing is
			// read from the cause except the cause itself.
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-3100), null, nfe, resourceId);
		}catch(com.prilaro.aurora.clientapi.asset.AccessException ae){
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		}catch(com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException rve){
			// Version-not-found keeps the backend's own error code, number and parameters.
			throw new ResourceVersionNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(rve.getErrorCode()), rve.getErrorNumber(), rve.getParameters(), rve);
		}catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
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
			throwNullArgError(-133);

		if (versionId == null)
			throwNullArgError(-134);
		
		connect();
		try{
			AssetLocation location = assetClient.getAssetLocation(ObjectIdMapper.getVOResourceId(resourceId), ObjectIdMapper.getVOVersionId(versionId));
			// The location is checked before it is mapped. If the check throws, the clauses below
			// translate the failure instead of a location being returned.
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
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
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
			throwNullArgError(-133);

		connect();
		try{
			ResourceSummaryVO summary = assetClient.getSummary(ObjectIdMapper.getVOResourceId(resourceId));
			// Folder status is decided from the summary's resource type id through assetClient,
			// not from a flag on the summary.
			return assetClient.isFolder(summary.getResourceTypeId());
		}catch(com.prilaro.aurora.clientapi.asset.NotFoundException nfe){
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-3100), null, nfe, resourceId);
		}catch(com.prilaro.aurora.clientapi.asset.AccessException ae){
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		}catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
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
			throwNullArgError(-133);

		connect();
		try{
			ResourceSummaryVO summary = assetClient.getSummary(ObjectIdMapper.getVOResourceId(resourceId));
			
			// A null summary is reported as not found, with the resource id as parameter and no
			// cause attached.
			if(summary == null){
				throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-3100), null, null, resourceId);
			}
			// Returns the summary's rendition flag unchanged.
			if(summary.getIsRendition())
				return true;
			else
				return false;
		}catch(com.prilaro.aurora.clientapi.asset.NotFoundException nfe){
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-3100), null, null, resourceId);
		}catch(com.prilaro.aurora.clientapi.asset.AccessException ae){
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		}catch (ResourceNotFoundException re) {
			// This rethrow must stay ahead of the catch (Exception) below. Without it, the
			// not-found thrown for a null summary inside this try would be wrapped as a generic
			// OpenpagesServiceException.
			throw re;
		}catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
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
			throwNullArgError(-193);

		connect();
		try{
			// No not-found clause here. A missing folder reaches the catch (Exception) and becomes
			// an OpenpagesServiceException. An empty folder gives an empty list.
			ArrayList resourceSummaryVOList  = assetClient.getFolderContents(ObjectIdMapper.getVOResourceId(folderResourceId));
			ArrayList resourceSummaryList = new ArrayList();
			
			// Order of the backend list is kept. Each element must be a ResourceSummaryVO;
			// otherwise the ClassCastException is wrapped as a service exception.
			for(int i = 0; i < resourceSummaryVOList.size(); i++){
				ResourceSummary summary = RepositoryVOMapper.getResourceSummary((ResourceSummaryVO)resourceSummaryVOList.get(i));
				resourceSummaryList.add(summary);
			}
			
			return resourceSummaryList;
		}catch(com.prilaro.aurora.clientapi.asset.AccessException ae){
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		}catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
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
			throwNullArgError(-193);

		connect();
		try{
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
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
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
			throwNullArgError(-193);

		connect();
		try{
			// Uses the latest-version listing, so each ResourceView pairs a child's summary with
			// its latest mapped version.
			ArrayList resourceDetailVOList  = assetClient.getLatestFolderContents(ObjectIdMapper.getVOResourceId(folderResourceId));
			ArrayList resourceViewList = new ArrayList();
			
			for(int i = 0; i < resourceDetailVOList.size(); i++){
				ResourceDetailVO detailVO = (ResourceDetailVO)resourceDetailVOList.get(i);
				// Each entry must be a ResourceDetailVO. A wrong type fails the whole call rather
				// than skipping the entry.
				ResourceView resourceView = new ResourceView(detailVO.getSummary(), RepositoryVOMapper.getVersion(detailVO));
				resourceViewList.add(resourceView);
			}			
			return resourceViewList;
		}catch(com.prilaro.aurora.clientapi.asset.AccessException ae){
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		}catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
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
			throwNullArgError(-193);

		// Unlike the one-argument overload, the label is required and checked before connecting.
		if(labelId == null)
			throwNullArgError(-135);
		
		connect();
		try{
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
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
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
		// Same backend call as the two-argument getResourceViewOfChildren. This variant also
		// translates a service-layer not-found, passing null as the error number.
		if (folderResourceId == null)
			throwNullArgError(-193);

		if(labelId == null)
			throwNullArgError(-135);
		
		connect();
		try{
			ArrayList resourceDetailVOList  = assetClient.getLatestFolderContents(ObjectIdMapper.getVOResourceId(folderResourceId), ObjectIdMapper.getVOLabelId(labelId));
			ArrayList resourceViewList = new ArrayList();
			
			// The size is read once before the loop; the list is not changed while it is walked.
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
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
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
			throwNullArgError(-193);

		connect();
		try{
			// Accessible variant. The backend decides which children are included; this method
			// only maps them.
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
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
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
			throwNullArgError(-193);

		connect();
		try{
			// labelId is passed straight to the mapper here without a null check of its own.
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
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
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
			// The root id is resolved first and then summarised, so not-found reports "/" as the
			// path.
			ResourceSummaryVO summaryVO = assetClient.getSummary(assetClient.getRootFolderResourceId());
			return RepositoryVOMapper.getResourceSummary(summaryVO);
		}catch(com.prilaro.aurora.clientapi.asset.NotFoundException nfe){
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-3100), null, nfe, "/");
		}catch(com.prilaro.aurora.clientapi.asset.AccessException ae){
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		}catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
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
		// A null label selects the unlabeled path lookup in the overload below.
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
		// Only the path is checked. A null label is a valid input, not an error.
		if (fullPath == null)
			throwNullArgError(-119);

		connect();
		try{
			com.prilaro.aurora.common.objectid.ResourceId rId = null;
			
			// A null label uses the plain path lookup; otherwise the lookup is resolved against
			// that label.
			if(labelId == null)
				rId = assetClient.getResourceByFullPath(fullPath);
			else
				rId = assetClient.getResourceByFullPath(fullPath, ObjectIdMapper.getVOLabelId(labelId));
			
			// Converts the backend id back to the SDK ResourceId type.
			return ObjectIdMapper.getSDKResourceId(rId);
		}catch (com.prilaro.aurora.service.repository.security.AccessDeniedException ae) {
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		}catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException re) {
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re);
		}catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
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
		// Goes through repositoryService rather than assetClient and returns its result directly.
		// Every failure, including a null argument, surfaces as OpenpagesServiceException.
		try {
			return repositoryService.getValidFolderInPath(scopeByPath, searchPath);
		}catch(Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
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
		// Two steps: the path is resolved to an id without a label, then the id-based overload
		// applies the options. A missing path fails in the first step.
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
		// The path is checked before connecting; a null path never reaches the backend.
		if (fullPath == null)
			throwNullArgError(-119);
		
		connect();
		try{
			ResourceSummaryVO summaryVO = assetClient.getResourceSummaryByFullPath(fullPath);
			// A null summary is treated as not found, with the path as parameter.
			if(summaryVO == null)
				throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-3100), null, null, fullPath);
			
			// Starts empty. The all-versions branch replaces it; the other branch adds exactly one
			// version.
			ArrayList versionVOList = new ArrayList();
			HashMap bundleVOList = null;
			// All versions needs the history plus bundles per version. Latest only needs one
			// detail call, which supplies both the version and its bundle.
			if(allVersions){
				versionVOList = assetClient.getVersionHistory(summaryVO.getResourceId());
				bundleVOList = this.getBundlesForVersions(summaryVO.getResourceId(), versionVOList);
			}else{
				ResourceDetailVO detailVO = assetClient.getDetail(summaryVO.getResourceId());
				versionVOList.add(detailVO.getVersion());
				// The bundle map key is the same version's id, so the version and its bundles line
				// up in getVersionList.
				bundleVOList = this.getBundlesMap(detailVO.getVersion().getVersionId(), detailVO.getBundle());
			}
			// The third argument to Resource is null on both branches.
			return new Resource(summaryVO, RepositoryVOMapper.getVersionList(versionVOList, bundleVOList), null);
			
		}catch(com.prilaro.aurora.clientapi.asset.AccessException ae){
			throw new AccessDeniedException(this.getAuroraSession().getAccessToken(), ae);
		}catch(com.prilaro.aurora.clientapi.asset.NotFoundException nfe){
			// Client-side not-found uses the fixed message code and the path. The service-layer
			// variant below keeps the backend's own code and parameters.
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-3100), null, nfe, fullPath);
		}catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException rne) {
			throw new ResourceNotFoundException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(rne.getErrorCode()), rne.getErrorNumber(), rne.getParameters(), rne);
			
		}catch (Exception e) {
			throw new OpenpagesServiceException(this.getAuroraSession().getAccessToken(), this.getErrorMessage(-24), null, e);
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
		// Passes false, the same latest-only default that the path-based getResource(String) uses.
		return getResource(resourceId, false);
	}
}
