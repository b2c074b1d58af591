package com.prilaro.aurora.service.repository;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.common.ResourceSummaryHelper;
import com.prilaro.aurora.service.framework.AbstractServiceManager;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.profile.ProfileManager;
import com.prilaro.aurora.service.repository.resource.CheckOutException;
import com.prilaro.aurora.service.repository.resource.ResourceAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.ResourceCreateException;
import com.prilaro.aurora.service.repository.resource.ResourceManager;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceParentNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.repository.storage.Location;
import com.prilaro.aurora.service.repository.storage.LocationNotFoundException;
import com.prilaro.aurora.service.repository.storage.StorageManager;
import com.prilaro.aurora.service.repository.subresource.SubResourceManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.aurora.service.security.SecurityUtil;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.repository.RepositoryVOMapper;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceCheckoutOptions;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceModificationOptions;
import com.prilaro.sdk.repository.subresource.AbstractSubResource;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Service facade over ResourceManager, StorageManager, ProfileManager and SubResourceManager.
 * Argument checks and access checks run before each try block, so their failures are thrown
 * without marking the transaction for rollback. Failures inside the try block mark the mutating
 * calls rollback-only, and anything not listed is wrapped in RepositoryServiceException.
 */
public class RepositoryServiceManager extends AbstractServiceManager {

    /**
     * Check out a specified resource.
     *
     * @param accessToken
     *            AuroraAccessToken
     * @param resourceId
     *            resource ID
     * @param checkoutOptions
     *            checkout options
     * @return checked-out resource
     * @throws InvalidAccessTokenException, AccessDeniedException,
     *             ResourceLockedException, CheckOutException,
     *             ResourceNotFoundException, RepositoryServiceException,
     *             LocationNotFoundException
     */
    public Resource checkout(AuroraAccessToken accessToken, ResourceId resourceId, ResourceCheckoutOptions checkoutOptions)
            throws InvalidAccessTokenException, AccessDeniedException,
            ResourceLockedException, CheckOutException,
            ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException {

        com.prilaro.aurora.common.objectid.ResourceId voResourceId = null;
        // A null id is rejected before the id is mapped and before any access check runs.
        if (resourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        } else {
            voResourceId= ObjectIdMapper.getVOResourceId(resourceId);
            // Unlike the other checkout overload and checkoutWithoutNewVersion, no isLocked call
            // is made here, so a lock conflict can surface only from inside the try block.
            hasAccess(accessToken, voResourceId, 2);
        }
        ResourceManager rm = null;
        try {
        	
            rm = new ResourceManager(accessToken);
            // The returned table is handed unchanged to finishCO, which reads the summary and both
            // version ids from it.
            Hashtable ht = rm.checkout(voResourceId);

            // retrieveResource is true, so finishCO returns a filled detail object rather than
            // null.
            ResourceDetailVO detailVO = finishCO(accessToken, ht, true, checkoutOptions);
            
            return RepositoryVOMapper.getResource(detailVO);
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceLockedException e) {
            setRollbackOnly();
            throw e;
        } catch (CheckOutException e) {
            setRollbackOnly();
            throw e;
        } catch (LocationNotFoundException e) {
        	setRollbackOnly();
        	throw e;
        }catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    /**
     * Check out a specified version of a resource.
     *
     * @param accessToken
     *            AuroraAccessToken
     * @param resourceId
     *            resource ID
     * @param versionId
     *            version ID
     * @return details of checked-out resource
     * @throws InvalidAccessTokenException, AccessDeniedException,
     *             ResourceLockedException, CheckOutException,
     *             ResourceNotFoundException, RepositoryServiceException,
     *             LocationNotFoundException
     */
	public ResourceDetailVO checkout(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId)
    throws InvalidAccessTokenException, AccessDeniedException,
            ResourceLockedException, CheckOutException,
            ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException {

        if (resourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        } else {
            hasAccess(accessToken, resourceId, 2);
            isLocked(accessToken,resourceId,2);
        }
        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);
            Hashtable ht = rm.checkout(resourceId, versionId);
            // Passing null options means no large-text flag and no sub-resources in the returned
            // detail.
            return finishCO(accessToken, ht, true, null);
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceLockedException e) {
            setRollbackOnly();
            throw e;
        } catch (CheckOutException e) {
            setRollbackOnly();
            throw e;
        } catch (LocationNotFoundException e) {
        	setRollbackOnly();
        	throw e;
        }catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

	    /**
     * checkout a resource without creating a new version.
     *
     * @param accessToken
     * @param resourceId
     * @param checkoutOptions
     * @return
     * @throws InvalidAccessTokenException
     * @throws AccessDeniedException
     * @throws ResourceLockedException
     * @throws CheckOutException
     * @throws ResourceNotFoundException
     * @throws RepositoryServiceException
     * @throws LocationNotFoundException
     */
	public Resource checkoutWithoutNewVersion(AuroraAccessToken accessToken, ResourceId resourceId, ResourceCheckoutOptions checkoutOptions)
            throws InvalidAccessTokenException, AccessDeniedException,
            ResourceLockedException, CheckOutException,
            ResourceNotFoundException, RepositoryServiceException, LocationNotFoundException {

        com.prilaro.aurora.common.objectid.ResourceId voResourceId= null;
        if (resourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        }else {
            voResourceId= ObjectIdMapper.getVOResourceId(resourceId);
            hasAccess(accessToken, voResourceId, 2);
            isLocked(accessToken,voResourceId,2);
        }
        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);
            // Same flow as checkout, except ResourceManager does not create a new version;
            // finishCO still copies storage from the "oldversion" entry to the "co" entry.
            Hashtable<?,?> ht = rm.checkoutWithoutNewVersion(voResourceId);


            ResourceDetailVO detailVO = finishCO(accessToken, ht, true, checkoutOptions);
            return RepositoryVOMapper.getResource(detailVO);
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceLockedException e) {
            setRollbackOnly();
            throw e;
        } catch (CheckOutException e) {
            setRollbackOnly();
            throw e;
        }catch (LocationNotFoundException e) {
        	setRollbackOnly();
        	throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    public ResourceDetailVO setLatestVersion(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId)
            throws InvalidAccessTokenException,
                    AccessDeniedException, ResourceLockedException,
                    CheckOutException, ResourceNotFoundException,
                    RepositoryServiceException, LocationNotFoundException {

        if (resourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        }else{
            hasAccess(accessToken, resourceId, 2);
            isLocked(accessToken,resourceId,2);
        }
        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);
            // Checking out the requested version and then checking it straight back in at 233 is
            // what makes that version the latest; finishCO must run between the two so the new
            // version gets its copied storage location before check-in.
            Hashtable ht = rm.checkout(resourceId, versionId);
            // duplicate the previous version storage location
            finishCO(accessToken, ht, false, null);

            // finishCO was called with retrieveResource false, so it returned null; the details
            // returned here come from the check-in instead.
            return _checkin(accessToken, resourceId, false, true);

        } catch (AccessDeniedException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceLockedException e) {
            setRollbackOnly();
            throw e;
        } catch (CheckOutException e) {
            setRollbackOnly();
            throw e;
        } catch (LocationNotFoundException e) {
        	throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }

    }

    /**
     * fetches necessary stuff for checkout
     */
    private ResourceDetailVO finishCO(AuroraAccessToken accessToken,
            Hashtable ht, boolean retrieveResource, ResourceCheckoutOptions checkoutOptions )
            throws InvalidAccessTokenException, ResourceNotFoundException,
            RepositoryServiceException, LocationNotFoundException {
        // No catch here marks the transaction for rollback; every caller does that in its own
        // catch blocks, so a new caller must do the same.
        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);
            // The table comes from ResourceManager.checkout or checkoutWithoutNewVersion and must
            // hold the keys "summary", "oldversion" and "co"; a missing "summary" fails with a
            // NullPointerException at 293, which is wrapped in RepositoryServiceException.
            ResourceSummaryVO summary = ((ResourceSummaryVO) ht.get("summary"));
            com.prilaro.aurora.common.objectid.VersionId oldVersionId = ((com.prilaro.aurora.common.objectid.VersionId) ht.get("oldversion"));
            com.prilaro.aurora.common.objectid.VersionId coVId = ((com.prilaro.aurora.common.objectid.VersionId) ht.get("co"));

            StorageManager sm = new StorageManager(accessToken);
            //Copy any assets from the old version and then attach to the new version checkedout.
            Location location;

                // The storage copy must run before the version is read back, so that version
                // 'coVId' points at its own copied location rather than sharing the old version's;
                // when copy returns null, the checked-out version keeps whatever it already has
                // and is only re-read at 289.
                location = sm.copy(oldVersionId, coVId);

            HashMap hm = new HashMap();

            ResourceVersionVO version = null;

            if (location != null) {
                hm.put("storageLocationId", location.getStorageLocationId());
                version = rm.updateVersion(coVId, hm, false);
            } else {
                version = rm.get(coVId);
            }

            ProfileManager pm = new ProfileManager(accessToken);
            // A rendition's inherited bundles are refreshed from its master's current version onto
            // the new version, so a checkout never leaves a rendition with bundles from an older
            // master.
            if (summary.getIsRendition()) {
                // go retrieve the master resources summary
                ResourceSummaryVO master = rm.get(summary.getSourceResourceId());
                pm.updateInheritedBundles(master.getResourceId(),
                        master.getAssetTypeId(), master.getVersionId(),
                        summary.getVersionId());
            }
            // With retrieveResource false, storage copy and rendition bundle updates are still
            // done and only the detail lookup is skipped.
            if (!retrieveResource)
                return null;
            else {

            	ArrayList bundles=null;
            	Collection<AbstractSubResource> subResources = null;

            	// A null options object falls back to the shorter getProperties call, and no
            	// sub-resources are loaded, so the detail's sub-resource collection stays null.
            	if (checkoutOptions == null)
            	{
                	bundles = pm.getProperties(summary.getResourceId(),
                        version.getVersionId(), summary.getAssetTypeId(), null);
            	}
            	else
            	{
                	bundles = pm.getProperties(summary.getResourceId(),
            			version.getVersionId(), summary.getAssetTypeId(), null, checkoutOptions.getIsRetrieveLargeTextData());
            		// Sub-resources are fetched only when options are given and carry sub-resource
            		// options; otherwise the collection passed at 323 is null.
            		if (checkoutOptions.getSubResourceOptions() != null)
            		{
            			SubResourceManager	mgr	= new SubResourceManager(accessToken);
                        subResources = mgr.getSubResourcesFor(summary.getResourceId(), checkoutOptions.getSubResourceOptions());
            		}
            	}

                return new ResourceDetailVO(version.getVersionId(), version
                        .getResourceId(), version.getModifiedDate(), summary,
                        version, bundles, null, rm.getSetsOfResource(summary
                                .getResourceId()), subResources);
            }
        } catch (ResourceNotFoundException e) {
            throw e;
        } catch (LocationNotFoundException e) {
        	throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            throw new RepositoryServiceException(e);
        }

    }

    /**
     * Abort the checkout of a resource.
     *
     * @param accessToken
     *            AuroraAccessToken
     * @param resourceId
     *            resource ID
     * @throws InvalidAccessTokenException, AccessDeniedException,
     *             ResourceLockedException, ResourceNotFoundException,
     *             CheckOutException, RepositoryServiceException
     */
	public void uncheckout(AuroraAccessToken accessToken,
            com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException,
            ResourceLockedException, ResourceNotFoundException,
            CheckOutException, RepositoryServiceException {

        if (resourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        }else{
            hasAccess(accessToken, resourceId, 2);
        }
        // Check for app level permission to uncheckout
        boolean hasAppPermission = SecurityUtil.hasPermission(accessToken.getActorId(), "All/Files/Cancel Checkout");
        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);
            rm.uncheckout(resourceId, hasAppPermission);

        } catch (AccessDeniedException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceLockedException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (CheckOutException e) {
            setRollbackOnly();
            throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }

    /** Returns the details of the checked-out version of a resource. */
	public ResourceDetailVO getCheckedOut(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException,
            AccessDeniedException, CheckOutException,
            ResourceNotFoundException, RepositoryServiceException {

        // Read-only lookup: none of the catch blocks mark the transaction for rollback.
        if (resourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        }else{
            hasAccess(accessToken, resourceId, 2);
        }
        ResourceManager rm = null;
        try {

            rm = new ResourceManager(accessToken);

            ResourceSummaryVO summary = rm.get(resourceId);
            // getCOVersion is expected to throw CheckOutException when nothing is checked out;
            // that exception is rethrown unchanged.
            ResourceVersionVO version = rm.getCOVersion(resourceId);

            ProfileManager pm = new ProfileManager(accessToken);
            ArrayList bundles = pm.getProperties(summary.getResourceId(), version.getVersionId(),
                    summary.getAssetTypeId(), null);

            return new ResourceDetailVO(version.getVersionId(), version
                    .getResourceId(), version.getModifiedDate(), summary,
                    version,
                    bundles,
                    rm.getSetsOfResource(summary.getResourceId()));

        } catch (ResourceNotFoundException e) {
            throw e;
        } catch (CheckOutException e) {
            throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            throw new RepositoryServiceException(e);
        }

    }

	/**
	 * checkoutOptions must not be null: it is dereferenced at 463, and the resulting
	 * NullPointerException is caught at 490 and reported as a RepositoryServiceException.
	 */
	public Resource getCheckedOut(
			AuroraAccessToken accessToken,
			ResourceId resourceId,
			ResourceCheckoutOptions checkoutOptions)
    		throws InvalidAccessTokenException,
				AccessDeniedException,
				CheckOutException,
				ResourceNotFoundException,
				RepositoryServiceException
	{

	        if (resourceId == null) {
	            throw new InvalidArgumentException("ResourceId = NULL");
	        }

	        // The SDK id is mapped to the value-object id only after the null check, so the mapper
	        // never sees null.
	        com.prilaro.aurora.common.objectid.ResourceId resId = ObjectIdMapper.getVOResourceId(resourceId);
	        hasAccess(accessToken, resId, 2);

	        ResourceManager rm = null;
	        try
	        {
	            rm = new ResourceManager(accessToken);

	            ResourceSummaryVO summary = rm.get(resId);
	            ResourceVersionVO version = rm.getCOVersion(resId);

	            ProfileManager pm = new ProfileManager(accessToken);
	            ArrayList<ResourceBundleVO> bundles = pm.getProperties(summary.getResourceId(), version.getVersionId(),
	                    summary.getAssetTypeId(), null, checkoutOptions.getIsRetrieveLargeTextData());

	            Collection<AbstractSubResource> subResources = null;
        		if (checkoutOptions.getSubResourceOptions() != null)
        		{
        			SubResourceManager	mgr	= new SubResourceManager(accessToken);
                    subResources = mgr.getSubResourcesFor(summary.getResourceId(), checkoutOptions.getSubResourceOptions());
        		}


	            ResourceDetailVO resDetailVO = new ResourceDetailVO(version.getVersionId(), version
	                    .getResourceId(), version.getModifiedDate(), summary,
	                    version,
	                    bundles,
	                    null,
	                    rm.getSetsOfResource(summary.getResourceId()),
	                    subResources);

	            return RepositoryVOMapper.getResource(resDetailVO);

	        } catch (ResourceNotFoundException e) {
	            throw e;
	        } catch (CheckOutException e) {
	            throw e;
	        } catch (RepositoryServiceException e) {
	            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
	            throw e;
	        } catch (Exception e) {
	            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
	            throw new RepositoryServiceException(e);
	        }
	}

	public Resource createResource(AuroraAccessToken accessToken, Resource resource,
			ResourceModificationOptions options)
	throws
		InvalidAccessTokenException,
		ResourceNotFoundException,
		CheckOutException,
		ResourceAlreadyExistsException,
		AccessDeniedException,
		ResourceLockedException,
		RepositoryServiceException
	{
		Resource newResource = null;

	        try{
	            // The token check sits inside the try block here, unlike the hasAccess calls in
	            // the other methods, so its failure goes through the catch blocks below. These
	            // catch blocks mark rollback without logging.
	            checkAccessToken(accessToken);
	            ResourceManager rm = new ResourceManager(accessToken);
	            newResource = rm.createResource(resource, options);

	        }catch (AccessDeniedException e) {
	            setRollbackOnly();
	            throw e;
	        } catch (CheckOutException e) {
	            setRollbackOnly();
	            throw e;
	        } catch (ResourceNotFoundException e) {
	            setRollbackOnly();
	            throw e;
	        } catch (ResourceLockedException e) {
	            setRollbackOnly();
	            throw e;
	        } catch (RepositoryServiceException e) {
	            setRollbackOnly();
	            throw e;
	        }catch (ResourceAlreadyExistsException e) {
	            setRollbackOnly();
	            throw e;
	        } catch (Exception e) {
	            setRollbackOnly();
	            throw new RepositoryServiceException(e);
	        }
		return newResource;
	}

    /** Creates a new asset (not a folder) and returns its storage location. */
	public Location createAsset(AuroraAccessToken accessToken,
            ResourceSummaryVO summary) throws InvalidAccessTokenException,
            AccessDeniedException, ResourceLockedException,
            ResourceParentNotFoundException, ResourceAlreadyExistsException,
            ResourceCreateException, RepositoryServiceException {

        if (summary == null) {
            throw new InvalidArgumentException("ResourceSummaryVO = NULL");
        } else if(summary.getResourceTypeId().getId() == 2L ){
            throw new InvalidArgumentException("Cannot create a folder using this API !!!\nUse createCollection(...) instead.");
        }

        // Access is checked on the parent folder, not the new resource; a missing parent is
        // reported as ResourceParentNotFoundException so callers can tell it apart from a missing
        // resource.
        try {
            hasAccess(accessToken, summary.getParentFolderId(),
                    2);
        } catch (ResourceNotFoundException e) {
            throw new ResourceParentNotFoundException();
        }
        // Runs outside the try block, so a lock on the parent is thrown without marking rollback.
        isLocked(accessToken, summary.getParentFolderId(), 2);
        
        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);
            ResourceSummaryVO newSummary = rm.create(summary);
            // now need to get the storage location details and update the
            // version table...
            StorageManager sm = new StorageManager(accessToken);
            // The storage location can only be generated once the resource exists, because it is
            // derived from the newly created summary; its id is then written back onto that first
            // version.
            Location location = sm.generateStorageLocation(newSummary);
            HashMap hm = new HashMap();
            hm.put("storageLocationId", location.getStorageLocationId());
            rm.updateVersion(newSummary.getVersionId(), hm, false);

            ProfileManager pm = new ProfileManager(accessToken);
            if (newSummary.getIsRendition()) {
                // go retrieve the master resources summary
                ResourceSummaryVO master = rm.get(newSummary.getSourceResourceId());
                pm.updateInheritedBundles(master.getResourceId(),
                        master.getAssetTypeId(), master.getVersionId(),
                        newSummary.getVersionId());
            }

            return location;
        } catch (ResourceParentNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceAlreadyExistsException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceNotFoundException e) {
            // Inside the try block a missing resource, for example a rendition's master at 575,
            // means the create failed, so it is reported as ResourceCreateException rather than
            // not-found.
            setRollbackOnly();
            throw new ResourceCreateException(e);
        } catch (ResourceCreateException e) {
            setRollbackOnly();
            throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }

    }

    /** Updates the changed attributes of a resource summary. */
	public ResourceSummaryVO updateSummary(AuroraAccessToken accessToken, ResourceSummaryVO summary)
            throws InvalidAccessTokenException, AccessDeniedException,
            CheckOutException, ResourceNotFoundException,
            RepositoryServiceException {

        if (summary == null) {
            throw new InvalidArgumentException("ResourceSummaryVO = NULL");
        }

        hasAccess(accessToken, summary.getResourceId(), 2);
        ResourceManager rm = null;
        try {

            rm = new ResourceManager(accessToken);
            ResourceSummaryHelper helper = new ResourceSummaryHelper();
            // Only attributes reported as changed are sent; an empty map still takes the second
            // branch with true.
            HashMap props = helper.getChangedAttributes(summary);

            // When the ACL-inherited flag is the only change, updateResource is called with false;
            // any other change, or a combination that includes it, is passed with true.
            if( (props.size() == 1) && props.containsKey(Resource_.ACL_INHERITED) ){
                // if there is only 1 change, and it is for ACL Inherited
                return rm.updateResource(summary.getResourceId(), props, false);
            }
            else{
                return rm.updateResource(summary.getResourceId(), props, true);
            }
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (CheckOutException e) {
            setRollbackOnly();
            throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw e;
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e);
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }

    }

}
