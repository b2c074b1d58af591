package com.prilaro.sdk.repository;

import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.repository.IRepositoryServiceDelegate;
import com.prilaro.aurora.service.repository.resource.InvalidRelationshipException;
import com.prilaro.sdk.AbstractOpenpagesService;
import com.prilaro.sdk.OpenpagesServiceException;
import com.prilaro.sdk.OpenpagesSessionException;
import com.prilaro.sdk.common.MaxSizeLimitExceededException;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.metadata.ContentTypeNotFoundException;
import com.prilaro.sdk.metadata.ContentTypeOptions;
import com.prilaro.sdk.metadata.ContentTypeSummary;
import com.prilaro.sdk.metadata.MetaDataService;
import com.prilaro.sdk.metadata.MetadataVOMapper;
import com.prilaro.sdk.search.IFindResourceOptions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class provides the handler implementation to the Repository Services.
 * 
 */
public class RepositoryServiceHandler extends AbstractOpenpagesService implements IRepositoryServiceHandler {

    private AssetClient assetClient;

    private MetadataClient metadataClient;

    private IRepositoryServiceDelegate repositoryService;

    /**
     * {@inheritDoc}
     */
    @Override
    public void addAssociationsToSet(SetId setId, ArrayList parentIds, ResourceId childId)
            throws OpenpagesSessionException, OpenpagesServiceException, ResourceLockedException,
            AccessDeniedException, NodeExistsException, InvalidAssociationException {
        
        if (setId == null) throwNullArgError(-110);
        if (childId == null) throwNullArgError(-197);
        if (parentIds == null) throwNullArgError(-196);
        
        // connect() runs outside the try, so whatever it throws is not wrapped into the generic
        // -24 service error. The same holds in every method below.
        connect();
        try {
            assetClient.addChildToParents(setId, childId, parentIds);
            return;
        } catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException rle) {
            throw new ResourceLockedException(getAuroraSession().getAccessToken(), getErrorMessage(rle.getErrorCode()),
                    rle.getErrorNumber(), rle.getParameters(), rle);
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (com.prilaro.aurora.clientapi.asset.RelationshipExistsException e) {
        	// The service-layer exception is assumed to be the cause. Its error code and number
        	// build the message, and the duplicate children come from the client exception.
        	com.prilaro.aurora.service.repository.resource.RelationshipExistsException re = (com.prilaro.aurora.service.repository.resource.RelationshipExistsException) e.getCause();
        	throw new NodeExistsException(getAuroraSession().getAccessToken(), getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re, e.getDuplicateChildren());
        } catch (com.prilaro.aurora.clientapi.asset.InvalidRelationshipException e) {
        	// The cause is read as the service-layer InvalidRelationshipException so that its
        	// error code and number produce the message.
        	InvalidRelationshipException re = (InvalidRelationshipException) e.getCause();
			throw new InvalidAssociationException(getAuroraSession().getAccessToken(),
					getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(-24), null, e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeAssociationsFromSet(SetId setId, ResourceId parentId, ArrayList children)
            throws OpenpagesSessionException, OpenpagesServiceException, ResourceLockedException, AccessDeniedException {

        if (setId == null) throwNullArgError(-110);
        if (parentId == null) throwNullArgError(-195);
        if (children == null) throwNullArgError(-198);
        
        connect();
        try {
            assetClient.removeChildrenFromSet(setId, parentId, children);
            return;
        } catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException rle) {
            throw new ResourceLockedException(getAuroraSession().getAccessToken(), getErrorMessage(rle.getErrorCode()),
                    rle.getErrorNumber(), rle.getParameters(), rle);
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(-24), null, e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeAssociationsFromSet(SetId setId, ArrayList parents, ResourceId childId)
            throws OpenpagesSessionException, OpenpagesServiceException, ResourceLockedException, AccessDeniedException {
 
        if (setId == null) throwNullArgError(-110);
        if (parents == null) throwNullArgError(-196);
        if (childId == null) throwNullArgError(-197);
        
        connect();
        try {
            assetClient.removeParentsFromChild(setId, childId, parents);
            return;
        } catch (com.prilaro.aurora.service.repository.lock.ResourceLockedException rle) {
            throw new ResourceLockedException(getAuroraSession().getAccessToken(), getErrorMessage(rle.getErrorCode()),
                    rle.getErrorNumber(), rle.getParameters(), rle);
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(-24), null, e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteSet(SetId setId) throws OpenpagesSessionException, OpenpagesServiceException,
            AccessDeniedException {

        if (setId == null) throwNullArgError(-110);
        
        connect();
        try {
            assetClient.deleteSet(setId);
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(-24), null, e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ResourceSet getSet(String name) throws OpenpagesSessionException, OpenpagesServiceException,
            AccessDeniedException, SetNotFoundException {

    	if (name == null) throwNullArgError(-105);
    	
        ResourceSet resourceSet;
        connect();
        try {
            resourceSet = assetClient.getSet(name);
            return resourceSet;
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (com.prilaro.aurora.clientapi.asset.NotFoundException ne) {
            // The requested name travels with the exception so callers can report which set was
            // missing.
            throw new SetNotFoundException(getAuroraSession().getAccessToken(),
                    getErrorMessage(-4008), null, ne, name);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(-24), null, e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ArrayList getSets() throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException {

        connect();
        try {
            return assetClient.getSets();
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(-24), null, e);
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
        	// The caller's locale id is replaced by the session's locale on every call. A null
        	// options argument fails here and surfaces as the -24 service error.
        	LocaleId localeId = session.getLocaleId();
        	options.setLocaleId(localeId);
            resources = repositoryService.findResources(options);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(-24), null, e);
        }
        return resources;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List listFolder(ResourceId folderId, FolderListOptions options) throws OpenpagesSessionException,
            OpenpagesServiceException {
    	
        if (folderId == null) throwNullArgError(-193);
        // A null options argument is reported through the invalid-argument error, not the
        // null-argument one.
        if (options == null) throwInvalidArgError(-112);
        connect();
        try {
        	// The top-level include-custom-properties and include-locks flags are copied onto the
        	// file options, overwriting whatever they held. This mutates the caller's options
        	// object.
        	if( options.getFileOptions() != null ){
        		options.getFileOptions().setIncludeCustomProperties(options.getIncludeCustomProperties()); 
        		options.getFileOptions().setIncludeLocks(options.getIncludeLocks());
        	}
            return repositoryService.listFolder(ObjectIdMapper.getVOResourceId(folderId), options);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(-24), null, e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
	public Map<? extends Object, Integer> getAssociationCounts(SetId setId, ResourceId resourceId,
            NodeListOptions options) throws OpenpagesSessionException, OpenpagesServiceException {

        if (setId == null) throwNullArgError(-110);
        if (resourceId == null) throwNullArgError(-133);
        connect();
        try {
        	// This passes false where the node calls pass true: ignore lists become include lists
        	// here, and include lists are sent unchanged.
        	processContentTypeOptions(options.getContentTypeOptions(), false);
            return repositoryService.getAssociationCounts(ObjectIdMapper.getVOSetId(setId), ObjectIdMapper
                    .getVOResourceId(resourceId), options);

        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(-24), null, e);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public ResourceNode getNodes(SetId setId, ResourceId resourceId, int level) throws OpenpagesSessionException,
            OpenpagesServiceException, AccessDeniedException, MaxSizeLimitExceededException {

        if (setId == null) throwNullArgError(-110);
        if (resourceId == null) throwNullArgError(-133);
        
        connect();
        try {
            // Passing null options means no content-type filtering is applied to this lookup.
            ResourceNode node = assetClient.getNodes(setId, resourceId, level, null);
            return node;
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException mlse) {
            throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(),
                    getErrorMessage(mlse.getErrorCode()), mlse.getErrorNumber(), mlse.getParameters(), mlse);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(-24), null, e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ResourceNode getNodes(SetId setId, ResourceId resourceId) throws OpenpagesSessionException,
            OpenpagesServiceException, AccessDeniedException, MaxSizeLimitExceededException {

        if (setId == null) throwNullArgError(-110);
        if (resourceId == null) throwNullArgError(-133);
       
        connect();
        try {
            // Passing null options means no content-type filtering is applied to this lookup.
            ResourceNode node = assetClient.getNodes(setId, resourceId, null);
            return node;
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException mlse) {
            throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(),
                    getErrorMessage(mlse.getErrorCode()), mlse.getErrorNumber(), mlse.getParameters(), mlse);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(-24), null, e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ResourceNode getNodes(SetId setId, ResourceId resourceId, int level, NodeListOptions options)
            throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException,
            MaxSizeLimitExceededException {

        if (setId == null) throwNullArgError(-110);
        if (resourceId == null) throwNullArgError(-133);
        
        connect();
        try {
        	// A null NodeListOptions fails here, inside the try, and is reported as the -24
        	// service error.
        	processContentTypeOptions(options.getContentTypeOptions(), true);
            ResourceNode node = assetClient.getNodes(setId, resourceId, level, options);
            return node;
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException mlse) {
            throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(),
                    getErrorMessage(mlse.getErrorCode()), mlse.getErrorNumber(), mlse.getParameters(), mlse);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(-24), null, e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ResourceNode getNodes(SetId setId, ResourceId resourceId, NodeListOptions options)
            throws OpenpagesSessionException, OpenpagesServiceException, AccessDeniedException,
            MaxSizeLimitExceededException {

        if (setId == null) throwNullArgError(-110);
        if (resourceId == null) throwNullArgError(-133);
        
        connect();
        try {
        	// A null NodeListOptions fails here, inside the try, and is reported as the -24
        	// service error.
        	processContentTypeOptions(options.getContentTypeOptions(), true);
            ResourceNode node = assetClient.getNodes(setId, resourceId, options);
            return node;
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (com.prilaro.aurora.service.common.MaxSizeLimitExceededException mlse) {
            throw new MaxSizeLimitExceededException(getAuroraSession().getAccessToken(),
                    getErrorMessage(mlse.getErrorCode()), mlse.getErrorNumber(), mlse.getParameters(), mlse);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(-24), null, e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ArrayList listNodes(SetId setId, int level, NodeListOptions options) throws OpenpagesSessionException,
            OpenpagesServiceException, AccessDeniedException, MaxSizeLimitExceededException {

        if (setId == null) throwNullArgError(-110);
        if (options == null) throwNullArgError(-112);
        // At least one of base criteria or query id must be present. Having both is allowed.
        if (options.getBaseCriteria() == null && options.getQueryId() == null) throwNullArgError(-113);
        
        connect();
        try {
        	processContentTypeOptions(options.getContentTypeOptions(), true);
            ArrayList list = assetClient.listNodes(setId, level, options);
            // Only a ResourceNodeList gets the session, the set id and this same options object
            // attached. Those options have already been rewritten by processContentTypeOptions.
            // Any other ArrayList is returned as it came from the client.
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
                    getErrorMessage(-24), null, e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ArrayList listNodes(SetId setId, NodeListOptions options) throws OpenpagesSessionException,
            OpenpagesServiceException, AccessDeniedException, MaxSizeLimitExceededException {
    	
    	if (setId == null) throwNullArgError(-110);
        if (options == null) throwNullArgError(-112);
        // At least one of base criteria or query id must be present.
        if (options.getBaseCriteria() == null && options.getQueryId() == null) throwNullArgError(-113);
        
        connect();
        try {
        	processContentTypeOptions(options.getContentTypeOptions(), true);
            ArrayList list = assetClient.listNodes(setId, options);
        	// The same attachment as in the level variant: a ResourceNodeList carries the session,
        	// set and rewritten options it was produced with.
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
                    getErrorMessage(-24), null, e);
        }
    }

	/**
	 * Rewrites the given ContentTypeOptions in place so the server gets the form it expects. With
	 * isExcludeList true, an include list is turned into a hide list: the complement of the
	 * included ids within every content type the metadata service reports. With isExcludeList
	 * false, an ignore list is turned into an include list in the same way. Any other pairing of
	 * flag and mode leaves options untouched. A null options argument fails with a
	 * NullPointerException, which callers catch and wrap as the generic -24 service error.
	 */
	private void processContentTypeOptions(ContentTypeOptions options, boolean isExcludeList) throws Exception {
		
		// Example: the metadata service lists A, B and C and the caller included A, so B and C are
		// passed to hideContentTypes. An empty include list hides all three.
		if( options.isContentTypeIgnore() == false && isExcludeList ){
			List cts = options.getContentTypesToInclude();
			MetaDataService ms = session.getMetaDataService();
	        // The full content type list is fetched on every call, because the complement can only
	        // be built against the complete set.
	        ArrayList allCTs = ms.getContentTypeList();
	        ArrayList newCTList = new ArrayList();
	        for( int i = 0; i < allCTs.size(); i++ ){
	        	ContentTypeSummary ct = (ContentTypeSummary) allCTs.get(i);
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

        if (resourceId == null) throwNullArgError(-133);

        connect();
        try {
            ResourceSummaryVO summary = assetClient.getSummary(ObjectIdMapper.getVOResourceId(resourceId));

            // use the asset type id to obtain the content type VO
            AssetTypeVO assetType = metadataClient.getAssetType(summary.getAssetTypeId());
            // A null asset type is reported as content type not found (-1024) and carries the
            // unresolved asset type id.
            if (assetType == null) {
                throw new ContentTypeNotFoundException(getAuroraSession().getAccessToken(),
                        getErrorMessage(-1024), null, null, summary.getAssetTypeId());
            }
            // now use the Mapper to convert the VO to the ContentType OP object.
            return MetadataVOMapper.getContentTypeSummary(assetType);
        } catch (com.prilaro.aurora.clientapi.asset.NotFoundException nfe) {
            // The SDK resource id supplied by the caller is attached to the exception, not the VO
            // id.
            throw new ResourceNotFoundException(getAuroraSession().getAccessToken(),
                    getErrorMessage(-3100), null, nfe, resourceId);
        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (ContentTypeNotFoundException ce) {
            throw ce;
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(-24), null, e);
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

            // When the client returns null, this method returns null rather than an empty list.
            if (summaryVOs != null)
                resourceSummaryList = RepositoryVOMapper.getResourceSummaryList(summaryVOs);

        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(-24), null, e);
        }
        return resourceSummaryList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ArrayList getRenditionList(ResourceId resourceId) throws OpenpagesSessionException,
            OpenpagesServiceException {

        if (resourceId == null) { throwNullArgError(-133); }

        connect();
        ArrayList resourceSummaryList = null;
        try {
            ArrayList summaryVOs = assetClient.getRenditionList(ObjectIdMapper.getVOResourceId(resourceId));
            // When the client returns null, this method returns null rather than an empty list.
            if (summaryVOs != null)
                resourceSummaryList = RepositoryVOMapper.getResourceSummaryList(summaryVOs);

        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(-24), null, e);
        }
        return resourceSummaryList;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ArrayList getVersionList(ResourceId resourceId) throws OpenpagesSessionException, OpenpagesServiceException,
            AccessDeniedException, ResourceNotFoundException {

        if (resourceId == null) { throwNullArgError(-133); }

        connect();
        try {
            com.prilaro.aurora.common.objectid.ResourceId id = ObjectIdMapper.getVOResourceId(resourceId);
            ArrayList resourceVersionVOs = assetClient.getVersionHistory(id);
            // Bundles are fetched for the same VO id as the history, so the map keys match the
            // version ids in resourceVersionVOs.
            HashMap bundleVOLists = getBundlesForVersions(id, resourceVersionVOs);

            return RepositoryVOMapper.getVersionList(resourceVersionVOs, bundleVOLists);

        } catch (com.prilaro.aurora.clientapi.asset.AccessException ae) {
            throw new AccessDeniedException(getAuroraSession().getAccessToken(), ae);
        } catch (com.prilaro.aurora.service.repository.resource.ResourceNotFoundException re) {
            // The service exception's own code, number and parameters are kept in the SDK
            // exception.
            throw new ResourceNotFoundException(getAuroraSession().getAccessToken(),
                    getErrorMessage(re.getErrorCode()), re.getErrorNumber(), re.getParameters(), re);
        } catch (Exception e) {
            throw new OpenpagesServiceException(getAuroraSession().getAccessToken(),
                    getErrorMessage(-24), null, e);
        }
    }

	/**
	 * Makes one getDetail call per version and maps each VO VersionId to that version's bundle.
	 * For example, a history of 3 versions costs 3 extra calls and yields 3 entries. An empty
	 * history yields an empty map. Any failure aborts the whole list.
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

}
