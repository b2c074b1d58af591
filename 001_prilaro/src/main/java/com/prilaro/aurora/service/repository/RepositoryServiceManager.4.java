package com.prilaro.aurora.service.repository;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.common.ResourceSummaryHelper;
import com.prilaro.aurora.service.common.ResourceVersionHelper;
import com.prilaro.aurora.service.common.SharingViolationException;
import com.prilaro.aurora.service.framework.AbstractServiceManager;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.store.ResourceVersion_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.profile.InvalidPropertyValueException;
import com.prilaro.aurora.service.repository.profile.ProfileManager;
import com.prilaro.aurora.service.repository.resource.CheckOutException;
import com.prilaro.aurora.service.repository.resource.DeleteFailedException;
import com.prilaro.aurora.service.repository.resource.ResourceAlreadyExistsException;
import com.prilaro.aurora.service.repository.resource.ResourceManager;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceParentNotFoundException;
import com.prilaro.aurora.service.repository.resource.ResourceVersionNotFoundException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.repository.storage.StorageManager;
import com.prilaro.aurora.service.repository.subresource.SubResourceManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.service.security.InvalidAccessTokenException;
import com.prilaro.sdk.common.NotUpToDateException;
import com.prilaro.sdk.repository.DeleteOptions;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.ResourceUpdateOptions;
import com.prilaro.sdk.repository.SetId;
import com.prilaro.sdk.repository.subresource.AbstractSubResource;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Service entry points that update, check in, delete and move repository resources. Every method
 * marks the transaction rollback-only before any exception leaves its try block. Checks made
 * before the try (null arguments, hasAccess, isLocked) throw without that mark and without logging
 * here.
 */
public class RepositoryServiceManager extends AbstractServiceManager {
    /**
     * Saves the changed attributes of a version. When masterVersionId is among them and the
     * resource is a rendition, the inherited bundles of its source resource are updated as well.
     */
    public ResourceVersionVO updateVersion(AuroraAccessToken accessToken, ResourceVersionVO version) throws InvalidAccessTokenException, AccessDeniedException, CheckOutException, ResourceNotFoundException, ResourceVersionNotFoundException, RepositoryServiceException {
        if (version == null) {
            throw new InvalidArgumentException("ResourceVersionVO = NULL");
        }

        // Runs before the try, so an access failure skips setRollbackOnly and logging in this
        // method.
        hasAccess(accessToken, version.getResourceId(), 2);

        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);

            ResourceVersionHelper helper = new ResourceVersionHelper();
            // Only attributes the helper reports as changed reach updateVersion. The rendition
            // step below keys on this same map.
            HashMap props = helper.getChangedAttributes(version);
            
            ResourceVersionVO vo = rm.updateVersion(version.getVersionId(), props, true);

            // The inherited-bundle update needs both a changed masterVersionId and a rendition.
            // Any other version returns right after updateVersion.
            if (props.containsKey("masterVersionId")) {
                ResourceSummaryVO resource = rm.get(vo.getResourceId());
                ProfileManager pm = new ProfileManager(accessToken);

                if (resource.getIsRendition()) {
                    ResourceSummaryVO master = rm.get(resource.getSourceResourceId());
                    // The bundles belong to the source resource. They are linked to the new master
                    // version id and to the id of the version just updated.
                    pm.updateInheritedBundles(master.getResourceId(), master.getAssetTypeId(), 
                                              (VersionId) props.get("masterVersionId"),
                                              vo.getVersionId());
                }
            } 

            return vo;
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceVersionNotFoundException e) {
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

    /**
     * Writes one property bundle. The version must exist and the resource must be checked out.
     */
    public ResourceBundleVO updateBundle(AuroraAccessToken accessToken, ResourceBundleVO bundle) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, ResourceVersionNotFoundException, CheckOutException, InvalidPropertyValueException, RepositoryServiceException {

        if (bundle == null) {
            throw new InvalidArgumentException("ResourceBundleVO = NULL");
        }
        if (bundle.getResourceId() == null) {
            throw new InvalidArgumentException("ResourceId in bundle = NULL");
        }

        hasAccess(accessToken, bundle.getResourceId(), 2);

        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);

            // Existence is tested before the check-out state, so a missing version wins over a
            // resource that is not checked out.
            if (!rm.exists(bundle.getVersionId())) {
                throw new ResourceVersionNotFoundException();
            }
            
            if (!rm.isCheckedOut(bundle.getResourceId())) {
                RSUtil.throwCheckOut(accessToken, bundle.getResourceId(), -3534);
            }

            PersistenceManager pmMgr = new PersistenceManager(1);
            // The asset type comes from the stored resource, not from the bundle, so a wrong asset
            // type in the VO has no effect.
            Resource_ r = (Resource_) pmMgr.getObject("Resource_", bundle.getResourceId());
            ProfileManager pm = new ProfileManager(accessToken);
            ResourceBundleVO newBundle = pm.setProperties(r.getResourceId(), bundle.getVersionId(), r.getAssetTypeId(), bundle, null);

            return newBundle;
        } catch (ResourceVersionNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (CheckOutException e) {
            setRollbackOnly();
            throw e;
        } catch (InvalidPropertyValueException e) {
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
    
    
    /**
     * Calls updateBundle once per element, in list order. An empty list returns an empty list. A
     * null element fails in updateBundle with InvalidArgumentException. The first failure stops
     * the loop and nothing is returned for earlier elements.
     */
    public ArrayList updateBundles(AuroraAccessToken accessToken, ArrayList bundles) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceVersionNotFoundException, ResourceNotFoundException, CheckOutException, InvalidPropertyValueException, RepositoryServiceException {
        if (bundles == null) {
            throw new InvalidArgumentException("ArrayList = NULL");
        }

        ArrayList newBundles = new ArrayList();
        for (int i = 0; i < bundles.size(); i++) {
            ResourceBundleVO bundle = (ResourceBundleVO) bundles.get(i);
            ResourceBundleVO newBundle = updateBundle(accessToken, bundle);
            newBundles.add(newBundle);
        }
        return newBundles;
    }
    
    /**
     * Saves summary, version, bundles and sub-resources of one resource. A detail without summary
     * or version fails with NullPointerException, which the last catch wraps as
     * RepositoryServiceException.
     */
    public ResourceDetailVO updateDetails(AuroraAccessToken accessToken, ResourceDetailVO detail) throws InvalidAccessTokenException, AccessDeniedException, CheckOutException, ResourceNotFoundException, ResourceVersionNotFoundException, InvalidPropertyValueException, RepositoryServiceException {
        if (detail == null) {
            throw new InvalidArgumentException("ResourceDetailVO = NULL");
        }

        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);

            // A resource that isNewResource reports as new is checked through hasFolderAccess. An
            // existing one is checked through hasAccess on itself.
            if (rm.isNewResource(detail.getResourceId())) {
                hasFolderAccess(accessToken, detail.getResourceId(), null, 2);
            } else {
                hasAccess(accessToken, detail.getResourceId(), 2);
            }

            ResourceSummaryVO summary = detail.getSummary();

            String description = null;
            if (summary.isModified()) {
                ResourceSummaryHelper helper = new ResourceSummaryHelper();
                HashMap props = helper.getChangedAttributes(summary);
                // The description is taken off the resource update and written to the version
                // below. So a description-only change still produces a version update.
                description = (String) props.remove(Resource_.DESCRIPTION);

                // Only a change that touches nothing but ACL_INHERITED passes false. Every other
                // case passes true, including an empty map left after the description was removed.
                if ((props.size() == 1) && props.containsKey(Resource_.ACL_INHERITED)) {
                    summary = rm.updateResource(summary.getResourceId(), props, false);
                } else {
                    summary = rm.updateResource(summary.getResourceId(), props, true);
                }
            }

            ResourceVersionVO version = detail.getVersion();
            // Runs when the version changed or when a description was carried over from the
            // summary.
            if (version.isModified() || description != null) {
                ResourceVersionHelper helper = new ResourceVersionHelper();
                HashMap props = helper.getChangedAttributes(version);

                if (description != null) {
                    props.put(ResourceVersion_.DESCRIPTION, description);
                }
                version = rm.updateVersion(version.getVersionId(), props, true);
            }

            // Taken after the update so the bundles are stored against the version that
            // updateVersion returned.
            VersionId versionId = version.getVersionId();

            // The check-out test runs only when neither returned object reports a change. When
            // either did, the updates above have already run and this test is skipped.
            if (!summary.isModified() && 
                !version.isModified() && 
                !rm.isCheckedOut(summary.getResourceId())) {
                 RSUtil.throwCheckOut(accessToken, summary.getResourceId(), -3534);
            }

            ProfileManager pm = new ProfileManager(accessToken);
            ArrayList<ResourceBundleVO> bundles = detail.getBundle();
            List<ResourceBundleVO> newBundles = new ArrayList<>();
            // The draft flag is derived from the incoming bundles and applies to the whole
            // setProperties call.
            boolean draftMode = RSUtil.isDraft(bundles);
            newBundles = pm.setProperties(summary.getResourceId(), versionId, summary.getAssetTypeId(), bundles, draftMode, null); 

            Collection<AbstractSubResource> subResources = detail.getSubResources();
            // A null collection leaves sub-resources untouched and returns null for them in the
            // result.
            if (subResources != null) {
                SubResourceManager srm = new SubResourceManager(accessToken);
                subResources = srm.setSubResourcesFor(summary.getResourceId(), subResources);
            }
            
            return new ResourceDetailVO(version.getVersionId(), summary.getResourceId(), version.getModifiedDate(), summary, version, new ArrayList(newBundles), null, rm.getSetsOfResource(summary.getResourceId()), subResources);
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceVersionNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (CheckOutException e) {
            setRollbackOnly();
            throw e;
        } catch (InvalidPropertyValueException e) {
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

    /**
     * Sets the master associations of an aggregate version. The resource must be checked out.
     * jobId and removedMasterIds are passed on without a null check.
     */
    public void updateAggVersionMasters(AuroraAccessToken accessToken, InternalJobId jobId, com.prilaro.aurora.common.objectid.ResourceId resourceId, VersionId versionId, ArrayList masterIds, ArrayList removedMasterIds) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceVersionNotFoundException, ResourceNotFoundException, CheckOutException, RepositoryServiceException {
        if (resourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        }
        if (versionId == null) {
            throw new InvalidArgumentException("VersionId = NULL");
        }
        if (masterIds == null) {
            throw new InvalidArgumentException("Master ID List = NULL");
        }

        hasAccess(accessToken, resourceId, 2);
        // Access and lock are both tested before the check-out test, outside the try.
        isLocked(accessToken, resourceId, 2);

        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);

            if (!rm.isCheckedOut(resourceId)) {
                RSUtil.throwCheckOut(accessToken, resourceId, -3534);
            }

            rm.setAggVerAssociations(jobId, resourceId, versionId, masterIds, removedMasterIds);
            return;
        } catch (CheckOutException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceVersionNotFoundException e) {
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


    /**
     * No argument or access check is made here; everything is left to
     * ResourceManager.updateResource.
     */
    public Resource updateResource(AuroraAccessToken accessToken, Resource resource, ResourceUpdateOptions options) throws ResourceNotFoundException, CheckOutException, AccessDeniedException, ResourceLockedException, RepositoryServiceException {
        try {
            ResourceManager rm = new ResourceManager(accessToken);
            return rm.updateResource(resource, options);
        } catch (AccessDeniedException e) {
            setRollbackOnly();
            throw e;
        } catch (CheckOutException e) {
            setRollbackOnly();
            throw e;
        } catch (NotUpToDateException e) {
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
        } catch (Exception e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e); 
            setRollbackOnly();
            throw new RepositoryServiceException(e);
        }
    }
    
    public ResourceDetailVO checkin(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException, RepositoryServiceException {
        // The public path always extracts content properties and fires the event.
        return _checkin(accessToken, resourceId, true, true);
    }

    /**
     * Checks in a resource. extractProp controls content property extraction and doTransform
     * controls the NewAsset or UpdateAsset event.
     */
    private ResourceDetailVO _checkin(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId, 
                                      boolean extractProp, boolean doTransform)
             throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, CheckOutException, ResourceNotFoundException, 
               RepositoryServiceException{

        if (resourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        }

        // The lock test runs before the access test, so a locked resource reports the lock even
        // when access would also fail.
        isLocked(accessToken, resourceId, 2);
      
        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);

            ResourceSummaryVO summary = rm.get(resourceId);
            // Decided before rm.checkin, so the event names the state the resource had when the
            // call began.
            String eventType = rm.isNewResource(resourceId) ? "NewAsset" : "UpdateAsset";
          
            if (rm.isNewResource(resourceId)) {
                hasFolderAccess(accessToken, resourceId, null, 2);
            } else {
                hasAccess(accessToken, resourceId, 2);
            }

            summary = rm.checkin(resourceId);
            // Read from the summary returned by checkin, so the result carries the version that
            // checkin produced.
            ResourceVersionVO version = rm.get(summary.getVersionId());
            
            // Extract Properties
            if (extractProp) {
                extractContentProperties(accessToken, summary, version.getVersionId());
            }

            ProfileManager pm = new ProfileManager(accessToken);
            // Bundles are read after extraction, so they include any properties
            // extractContentProperties wrote.
            ArrayList bundles = pm.getProperties(summary.getResourceId(), version.getVersionId(), summary.getAssetTypeId(), null);

            // fire event 
            if (doTransform) {
                notify(accessToken, eventType, summary);
            }

            return new ResourceDetailVO(summary.getVersionId(), summary.getResourceId(), version.getModifiedDate(), summary, version, bundles, rm.getSetsOfResource(summary.getResourceId()));       
        } catch (AccessDeniedException e) {
            setRollbackOnly();
            throw e;
        } catch (CheckOutException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceNotFoundException e) {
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
    
    /**
     * Delete calls hasAccess with level 4. The lock test uses the same level 2 as the update
     * methods.
     */
    public void deleteResource(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId resourceId) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, SharingViolationException, IllegalOperationException, RepositoryServiceException {

        if (resourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        }

        hasAccess(accessToken, resourceId, 4);
        isLocked(accessToken, resourceId, 2);
        //delete the resource

        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);
            rm.delete(resourceId);
            return;
        } catch (IllegalOperationException e) {
            setRollbackOnly();
            throw e;
        } catch (SharingViolationException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (AccessDeniedException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceLockedException e) {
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

    /**
     * Deletes a resource in the context of a set. setId and includeAssetTypes are passed on
     * without a null check.
     */
    public void deleteAssociatedResource(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.SetId setId, com.prilaro.aurora.common.objectid.ResourceId resourceId, ArrayList includeAssetTypes) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, DeleteFailedException, IllegalOperationException, RepositoryServiceException {

        if  (resourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        }

        hasAccess(accessToken, resourceId, 4);
        isLocked(accessToken, resourceId, 2);
        //delete the resource

        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);
            rm.delete(setId, resourceId, includeAssetTypes);
            return;
        } catch (IllegalOperationException e) {
            setRollbackOnly();
            throw e;
        } catch (AccessDeniedException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceLockedException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceNotFoundException e) {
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

    public void deleteResource(AuroraAccessToken accessToken, List resourceIds, DeleteOptions options) throws InvalidAccessTokenException, AccessDeniedException, ResourceLockedException, ResourceNotFoundException, IllegalOperationException, RepositoryServiceException {
        // Only the token is checked in this method. Per-resource access and lock tests are not
        // made here, and the list and options are passed on unchecked.
        checkAccessToken(accessToken);

        try {
            ResourceManager rm = new ResourceManager(accessToken);
            rm.deleteResource(resourceIds, options);
            return;
        } catch (IllegalOperationException e) {
            setRollbackOnly();
            throw e;
        } catch (AccessDeniedException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceLockedException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceNotFoundException e) {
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

    /**
     * Moves a resource in the repository, then moves its stored content. The only checks made here
     * are the lock test on the source and the null test on sourceId.
     */
    public ResourceSummaryVO moveResource(AuroraAccessToken accessToken, com.prilaro.aurora.common.objectid.ResourceId sourceId, com.prilaro.aurora.common.objectid.ResourceId destParentId, String destName, boolean overwrite) throws InvalidAccessTokenException, AccessDeniedException, IllegalOperationException, ResourceLockedException, ResourceNotFoundException, ResourceAlreadyExistsException, ResourceParentNotFoundException, SharingViolationException, RepositoryServiceException {
        if (sourceId == null) {
            throw new InvalidArgumentException("ResourceId = NULL");
        }

        isLocked(accessToken, sourceId, 2);
        ResourceManager rm = null;
        try {
            rm = new ResourceManager(accessToken);
            // The returned map carries the new summary under "summary" and the storage task under
            // "taskId"; both keys are read below.
            HashMap hm = rm.move(sourceId, destParentId, destName, overwrite);

            ResourceSummaryVO summary = (ResourceSummaryVO)hm.get("summary");
            TaskId taskId = (TaskId)hm.get("taskId");
         
            StorageManager sm = new StorageManager(accessToken);
            // Runs after the repository move. A failure here still reaches the catches below and
            // marks the whole move rollback-only.
            sm.move(taskId);

            return summary; 
         
        } catch (IllegalOperationException e) {
            setRollbackOnly();
            throw e;
        } catch (SharingViolationException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceParentNotFoundException e) {
            setRollbackOnly();
            throw e;
        } catch (ResourceAlreadyExistsException e) {
            setRollbackOnly();
            throw e;
        } catch (RepositoryServiceException e) {
            LoggerFactory.getLogger(accessToken).error("RepositoryService Error!", e); 
            setRollbackOnly();
            throw e;
        } catch (AccessDeniedException e) {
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
