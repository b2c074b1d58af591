package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.StorageLocationId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.objectid.VersionNumber;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.common.SharingViolationException;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.DeleteObjectFailedException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.filter.FolderAclInheritanceTask;
import com.prilaro.aurora.service.persistence.filter.ResourceIdFilter;
import com.prilaro.aurora.service.persistence.store.PrimaryJobStatus_;
import com.prilaro.aurora.service.persistence.store.ResourceVersion_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.persistence.store.SecondaryJobStatus_;
import com.prilaro.aurora.service.repository.RSUtil;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.lock.ResourceLockedException;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.service.repository.storage.StorageManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.MetadataCache;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ResourceManager {

    protected AuroraAccessToken token;
    private PersistenceManager pm;

    /**
     * Called by checkin with the Resource_ read before its own update, so getLatestVersion() here
     * is still the previous version. An id of 0 is treated as "no previous version". Steps run in
     * this order: content move for type 1, then job status rows repointed, then the old row
     * deleted, so no job row is left pointing at a deleted version.
     */
    private void handleSingleVersionUpdates(Resource_ resourceV, int resourceType, VersionId oldversionId,
            VersionId newVersionId) throws Exception {
        // Only single-version resources replace their previous version: for documents the
        // content is moved onto the old version, then the old version is deleted
        if (resourceV.getIsMultiVersionable() || resourceV.getLatestVersion() == null || oldversionId.getId() == 0)
            return;
        ResourceVersion_ oldV = (ResourceVersion_) pm.getObject("ResourceVersion_", oldversionId);
        if (resourceType == 1) {
            StorageManager sm = new StorageManager(token);
            sm.move(newVersionId, oldV.getVersionId());
        }
        updatePrimaryJobStatus_(oldV.getVersionId(), newVersionId);
        pm.deleteObject("ResourceVersion_", oldV.getVersionId());
    }

    /**
     * The "getmaxversion" filter is expected to return the highest version first, and only that
     * row is used. A resource with no versions starts at 1.0. Any failure is wrapped in
     * RepositoryServiceException.
     */
    private VersionNumber generateVersionNumber(ResourceId rid) throws RepositoryServiceException {
        try {
            ResourceIdFilter filter = new ResourceIdFilter("getmaxversion", rid);
            ArrayList list = pm.queryFiltered("ResourceVersion_", filter);
            if (list.size() > 0) {
                ResourceVersion_ version = (ResourceVersion_) list.get(0);
                return getNextVersionNumber(version.getVersionNum());
            } else {
                return new VersionNumber(1, 0);
            }
        } catch (Exception e) {
            throw new RepositoryServiceException("Failed to generate version number.", e);
        }
    }

    public ResourceSummaryVO uncheckout(ResourceId resourceId, boolean hasAppPermission)
        throws ResourceNotFoundException, ResourceLockedException, CheckOutException,
        AccessDeniedException, RepositoryServiceException {
        try {
            // The current user must hold the checkout unless application permission is given. A
            // resource that is not checked out is rejected with -3534.
            Resource_ resource = getResource_(resourceId);
            if (resource.getCheckedOut()) {
                // Without application permission only the user who checked it out may undo it
                if (hasAppPermission) {
                } else if (resource.getCheckedOutBy().equals(token.getActorId())) {
                } else {
                    RSUtil.throwCheckOut(token, resource.getResourceId(), -3536);
                }
            } else
                RSUtil.throwCheckOut(token, resource.getResourceId(), -3534);

            // Application permission skips both the owner check above and this write-lock check.
            if (hasAppPermission) {
            } else if (RSUtil.isWriteLocked(token, resourceId))
                RSUtil.throwResourceLocked(token, resource.getResourceId(), 2);

            // A single-version resource that was never checked in is removed entirely
            if (!resource.getIsMultiVersionable() && resource.getCheckedInDate() == null) {
                pm.deleteObject("Resource_", resourceId);
                // Null means the resource itself was removed, not just the checkout.
                return null;
            } else {
                // Storage for the checked-out version is zapped before its row is deleted, and
                // only after the checked-out flag has been cleared without a checkout check.
                VersionId coID = getCheckedoutVersionId(resourceId);
                HashMap hm = new HashMap();
                hm.put(Resource_.CHECKED_OUT, new Boolean(false));
                ResourceSummaryVO vo = updateResource(resourceId, hm, false);
                StorageManager sm = new StorageManager(token);
                sm.zap(coID);
                pm.deleteObject("ResourceVersion_", coID);
                unlock(resourceId);
                return vo;
            }
        } catch (AccessDeniedException ade) {
            throw ade;
        } catch (ResourceLockedException rle) {
            throw rle;
        } catch (CheckOutException coe) {
            throw coe;
        } catch (ResourceVersionNotFoundException vnfe) {
            RSUtil.throwCheckOut(token, resourceId, -3534);
            // Reached only if throwCheckOut returns. A missing checked-out version is reported
            // with the same code as a resource that is not checked out.
            return null;
        } catch (Exception e) {
            throw new RepositoryServiceException("Failed to uncheckout resource.", e);
        }
    }

    /**
     * Only the actor holding the checkout may check in. The checked-out version becomes the
     * latest, and its content length is copied to the resource only for type 1.
     */
    public ResourceSummaryVO checkin(ResourceId resourceId) throws ResourceNotFoundException,
        CheckOutException, AccessDeniedException, RepositoryServiceException {
        try {

            Resource_ resource = getResource_(resourceId);

            if (!resource.getCheckedOutBy().equals(token.getActorId()))
                RSUtil.throwCheckOut(token, resourceId, -3536);

            Timestamp now = new Timestamp(System.currentTimeMillis());
            VersionId versionId = getCheckedoutVersionId(resourceId);

            ResourceVersion_ version = getVersion_(versionId);

            // One map feeds both updateResource and updateVersion. Each reads only the keys it
            // knows, so modifiedById and modifiedDate reach only the version, and LATEST_VERSION
            // and CHECKED_IN_* reach only the resource.
            HashMap hm = new HashMap();
            if (resource.getResourceType() == 1)
                hm.put(Resource_.CONTENT_LENGTH, new Long(version.getContentLength()));
            hm.put(Resource_.DESCRIPTION, version.getDescription());
            hm.put(Resource_.CHECKED_OUT, new Boolean(false));
            hm.put(Resource_.LATEST_VERSION, versionId);
            hm.put(Resource_.CHECKED_IN_BY, token.getActorId());
            hm.put(Resource_.CHECKED_IN_DATE, now);
            hm.put("modifiedById", token.getActorId());
            hm.put("modifiedDate", now);

            // With checkForCO true the resource must still be checked out by this actor. The local
            // `resource` keeps its pre-update values, which handleSingleVersionUpdates relies on.
            ResourceSummaryVO vo = updateResource(resourceId, hm, true);

            ContentType cType = MetadataCache.getContentType(ObjectIdMapper.getSDKContentTypeId(resource.getAssetTypeId()));

            // With no content type known for the asset type, the previous version is kept even for
            // single-version resources.
            if (cType != null) {
                handleSingleVersionUpdates(resource, cType.getType(), resource.getLatestVersion(), versionId);
            }
            // update the new version
            updateVersion(versionId, hm, false);
            unlock(resourceId);
            return vo;
        } catch (AccessDeniedException ade) {
            throw ade;
        } catch (CheckOutException coe) {
            throw coe;
        } catch (ResourceVersionNotFoundException vnfe) {
            RSUtil.throwCheckOut(token, resourceId, -3534);
            return null;
        } catch (ResourceNotFoundException ve) {
            throw ve;
        } catch (RepositoryServiceException rse) {
            throw rse;
        } catch (Exception e) {
            throw new RepositoryServiceException("Failed to checkin resource.", e);
        }
    }

    /**
     * Moves every PrimaryJobStatus_ row matching versionid1 and every SecondaryJobStatus_ row
     * matching versionid2 from the old version to the new one, one update per row. If no rows
     * match, nothing is written. Any failure, including in the secondary pass, is reported with
     * the "primary" message.
     */
    private void updatePrimaryJobStatus_(VersionId oldVersion, VersionId newVersion)
        throws RepositoryServiceException {
        try {
            Criteria c = new Criteria();
            c.addCondition("versionid1", "=", String.valueOf(oldVersion.getId()));
            ArrayList list = pm.query("PrimaryJobStatus_", c);
            for (int i = 0; i < list.size(); i++) {
                PrimaryJobStatus_ job = (PrimaryJobStatus_) list.get(i);
                job.setVersionId(newVersion);
                pm.updateObject(job);
            }

            c = new Criteria();
            c.addCondition("versionid2", "=", String.valueOf(oldVersion.getId()));
            list = pm.query("SecondaryJobStatus_", c);
            for (int i = 0; i < list.size(); i++) {
                SecondaryJobStatus_ job = (SecondaryJobStatus_) list.get(i);
                job.setVersionId(newVersion);
                pm.updateObject(job);
            }
        } catch (Exception e) {
            throw new RepositoryServiceException("Failed to update primary job status.", e);
        }
    }

    /**
     * Always returns 1 on success. True restores inheritance, false breaks it. Every failure is
     * wrapped without a message.
     */
    public int updateFolderAclInheritance(ResourceId folderId, boolean bAclInherited)
        throws ResourceNotFoundException, ResourceParentNotFoundException, CheckOutException,
        RepositoryServiceException {
        try {

            FolderAclInheritanceTask task = null;
            if (bAclInherited)
                task = new FolderAclInheritanceTask("restoreFolderAclInheritance");
            else
                task = new FolderAclInheritanceTask("breakFolderAclInheritance");
            task.setResourceId(folderId);

            pm.executeTask("Resource_", task, false);

            return (1);
        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }

    }

    /**
     * Looks up the resource, then delegates with retrieveLocks true. A missing resource surfaces
     * as ResourceNotFoundException.
     */
    public ResourceSummaryVO updateResource(ResourceId resourceId, HashMap props, boolean checkForCO)
        throws ResourceNotFoundException, ResourceParentNotFoundException, CheckOutException,
        RepositoryServiceException {
        try {
            Resource_ r = getResource_(resourceId);
            return (updateResource(r, props, checkForCO));
        } catch (CheckOutException coe) {
            throw coe;
        } catch (ResourceParentNotFoundException rpnfe) {
            throw rpnfe;
        } catch (ResourceNotFoundException rnfe) {
            throw rnfe;
        } catch (RepositoryServiceException rse) {
            throw rse;
        }
    }

    public ResourceSummaryVO updateResource(Resource_ r, HashMap props, boolean checkForCO)
        throws ResourceParentNotFoundException, CheckOutException, RepositoryServiceException {
        return (updateResource(r, props, checkForCO, true));

    }

    /**
     * With checkForCO true, throws -3536 if another actor holds the checkout and -3534 if nothing
     * is checked out. With false, both checks are skipped. Only keys present in props are applied,
     * and changedAttrs names the columns updateSelective writes.
     */
    public ResourceSummaryVO updateResource(Resource_ resource, HashMap props, boolean checkForCO,
        boolean retrieveLocks) throws ResourceParentNotFoundException, CheckOutException,
        RepositoryServiceException {
        try {

            if (resource.getCheckedOut() && checkForCO) {
                if (!resource.getCheckedOutBy().equals(token.getActorId())) {
                    RSUtil.throwCheckOut(token, resource.getResourceId(), -3536);
                }
            } else if (checkForCO && !resource.getCheckedOut()) {
                RSUtil.throwCheckOut(token, resource.getResourceId(), -3534);
            }
            boolean updR = false;
            boolean regenerateFullPath = false;

            ArrayList changedAttrs = new ArrayList();

            // Values are cast to the type each key expects. A wrong type or a null for a
            // primitive-typed key fails with an exception that is wrapped as
            // RepositoryServiceException below.
            if (props.containsKey(Resource_.RESOURCE_TYPE)) {
                resource.setResourceType(((Integer) props.get(Resource_.RESOURCE_TYPE)).intValue());
                changedAttrs.add(Resource_.RESOURCE_TYPE);
                updR = true;
            }
            if (props.containsKey(Resource_.NAME)) {
                resource.setName((String) props.get(Resource_.NAME));
                changedAttrs.add(Resource_.NAME);
                regenerateFullPath = true;
                updR = true;
            }
            if (props.containsKey(Resource_.PARENT_FOLDER_ID)) {
                resource.setParentFolderId((ResourceId) props.get(Resource_.PARENT_FOLDER_ID));
                changedAttrs.add(Resource_.PARENT_FOLDER_ID);
                regenerateFullPath = true;
                updR = true;
            }
            if (props.containsKey(Resource_.IS_MULTI_VERSIONABLE)) {
                resource.setIsMultiVersionable(((Boolean) props.get(Resource_.IS_MULTI_VERSIONABLE)).booleanValue());
                changedAttrs.add(Resource_.IS_MULTI_VERSIONABLE);
                updR = true;
            }
            if (props.containsKey(Resource_.CONTENT_LANGUAGE)) {
                resource.setContentLanguage((String) props.get(Resource_.CONTENT_LANGUAGE));
                changedAttrs.add(Resource_.CONTENT_LANGUAGE);
                updR = true;
            }
            if (props.containsKey(Resource_.CONTENT_TYPE_ID)) {
                resource.setContentTypeId((com.prilaro.aurora.common.objectid.ContentTypeId) props.get(Resource_.CONTENT_TYPE_ID));
                changedAttrs.add(Resource_.CONTENT_TYPE_ID);
                updR = true;
            }
            if (props.containsKey(Resource_.ASSET_TYPE_ID)) {
                resource.setAssetTypeId((AssetTypeId) props.get(Resource_.ASSET_TYPE_ID));
                changedAttrs.add(Resource_.ASSET_TYPE_ID);
                updR = true;
            }
            if (props.containsKey(Resource_.ORIGINAL_RESOURCE_ID)) {
                resource.setOriginalResourceId((ResourceId) props.get(Resource_.ORIGINAL_RESOURCE_ID));
                changedAttrs.add(Resource_.ORIGINAL_RESOURCE_ID);
                updR = true;
            }
            if (props.containsKey(Resource_.DESCRIPTION)) {
                resource.setDescription((String) props.get(Resource_.DESCRIPTION));
                changedAttrs.add(Resource_.DESCRIPTION);
                updR = true;
            }
            if (props.containsKey(Resource_.FULL_PATH)) {
                resource.setFullPath((String) props.get(Resource_.FULL_PATH));
                changedAttrs.add(Resource_.FULL_PATH);
                updR = true;
            }
            if (props.containsKey(Resource_.LATEST_VERSION)) {
                resource.setLatestVersion((VersionId) props.get(Resource_.LATEST_VERSION));
                changedAttrs.add(Resource_.LATEST_VERSION);
                updR = true;
            }
            if (props.containsKey(Resource_.CHECKED_OUT)) {
                boolean checkedout = (Boolean) props.get(Resource_.CHECKED_OUT);
                resource.setCheckedOut(checkedout);
                // A CHECKED_OUT_BY key, handled next, still wins over this cleared value because
                // it is applied afterwards.
                if (!checkedout)
                    resource.setCheckedOutBy(null);
                changedAttrs.add(Resource_.CHECKED_OUT);
                updR = true;
            }
            if (props.containsKey(Resource_.CHECKED_OUT_BY)) {
                resource.setCheckedOutBy((ActorId) props.get(Resource_.CHECKED_OUT_BY));
                changedAttrs.add(Resource_.CHECKED_OUT_BY);
                updR = true;
            }
            if (props.containsKey(Resource_.CHECKED_OUT_DATE)) {
                resource.setCheckedOutDate((Date) props.get(Resource_.CHECKED_OUT_DATE));
                changedAttrs.add(Resource_.CHECKED_OUT_DATE);
                updR = true;
            }
            if (props.containsKey(Resource_.CHECKED_IN_BY)) {
                resource.setCheckedInBy((ActorId) props.get(Resource_.CHECKED_IN_BY));
                changedAttrs.add(Resource_.CHECKED_IN_BY);
                updR = true;
            }
            if (props.containsKey(Resource_.CHECKED_IN_DATE)) {
                resource.setCheckedInDate((Date) props.get(Resource_.CHECKED_IN_DATE));
                changedAttrs.add(Resource_.CHECKED_IN_DATE);
                updR = true;
            }
            if (props.containsKey(Resource_.SUB_RESOURCE_TYPE)) {
                resource.setSubResourceType(((Integer) props.get(Resource_.SUB_RESOURCE_TYPE)).intValue());
                changedAttrs.add(Resource_.SUB_RESOURCE_TYPE);
                updR = true;
            }
            if (props.containsKey(Resource_.MASTER_RESOURCE_ID)) {
                resource.setMasterResourceId((ResourceId) props.get(Resource_.MASTER_RESOURCE_ID));
                changedAttrs.add(Resource_.MASTER_RESOURCE_ID);
                updR = true;
            }
            if (props.containsKey(Resource_.CONTENT_LENGTH)) {
                resource.setContentLength(((Long) props.get(Resource_.CONTENT_LENGTH)).longValue());
                changedAttrs.add(Resource_.CONTENT_LENGTH);
                updR = true;
            }
            if (props.containsKey(Resource_.ACL_INHERITED)) {
                changedAttrs.add(Resource_.ACL_INHERITED);
                resource.setAclInherited(((Boolean) props.get(Resource_.ACL_INHERITED)).booleanValue());
                updR = true;
            }

            // Runs after all props are applied, so a recomputed path replaces any FULL_PATH passed
            // in. FULL_PATH is added to changedAttrs at most once here.
            if (regenerateFullPath) {

                // This call throws ResourceParentNotFoundException if the parent is missing
                resource.setFullPath(getFullPath(resource.getParentFolderId(),
                    resource.getName()));
                if (changedAttrs.indexOf(Resource_.FULL_PATH) == -1)
                    changedAttrs.add(Resource_.FULL_PATH);
            }

            // For type 2, any applied change also stamps the checked-in actor and the current
            // time.
            if (resource.getResourceType() == 2 && updR) {
                // Folders record the current user as the last one to check them in
                resource.setCheckedInBy(token.getActorId());
                changedAttrs.add(Resource_.CHECKED_IN_BY);
                resource.setCheckedInDate(new Date());
                changedAttrs.add(Resource_.CHECKED_IN_DATE);
            }
            // When no known key was present, nothing is written, but a value object is still built
            // from the current object.
            if (updR) {
                resource = (Resource_) pm.updateSelective(resource, "updateByResourceId", changedAttrs); // only specified columns
            }

            ResourceSummaryVO vo = getValueObject(resource, retrieveLocks);
            // The attribute log is written only when DESCRIPTION was passed, after the write,
            // against the latest version.
            if (props.containsKey(Resource_.DESCRIPTION)) {
                this.updateResourceAttributeLog(resource.getResourceId(), resource.getLatestVersion());
            }
            return vo;
        } catch (ResourceParentNotFoundException rpnfe) {
            throw rpnfe;
        } catch (CheckOutException coe) {
            throw coe;
        } catch (Exception e) {
            throw new RepositoryServiceException("Failed to update resource.", e);
        }
    }

    /**
     * With checkForCO true, the resource must be checked out by the current actor. With false,
     * only the version row's own checked-out flag is checked.
     */
    public ResourceVersionVO updateVersion(VersionId versionId, HashMap props, boolean checkForCO)
        throws ResourceNotFoundException, ResourceVersionNotFoundException, CheckOutException,
        RepositoryServiceException {
        try {
            ResourceVersion_ version = getVersion_(versionId);

            Resource_ resource = getResource_(version.getResourceId());
            if (checkForCO) {
                if (resource.getCheckedOut()) {
                    if (!resource.getCheckedOutBy().equals(token.getActorId()))
                        RSUtil.throwCheckOut(token, resource.getResourceId(), -3536);
                } else {
                    RSUtil.throwCheckOut(token, resource.getResourceId(), -3534);
                }
            } else {
                if (!version.getCheckedOut())
                    RSUtil.throwCheckOut(token, resource.getResourceId(), -3534);
            }
            boolean updV = false;
            if (props.containsKey(Resource_.CHECKED_OUT)) {
                version.setCheckedOut((Boolean) props.get("checkedOut"));
                updV = true;
            }
            if (props.containsKey(Resource_.CONTENT_LENGTH)) {
                version.setContentLength(((Long) props.get("contentLength")).longValue());
                updV = true;
            }
            if (props.containsKey("comments")) {
                version.setComments((String) props.get("comments"));
                updV = true;
            }
            if (props.containsKey(ResourceVersion_.DESCRIPTION)) {
                version.setDescription((String) props.get(ResourceVersion_.DESCRIPTION));
                updV = true;
            }
            if (props.containsKey("storageLocationId")) {
                version.setStorageLocationId((StorageLocationId) props.get("storageLocationId"));
                updV = true;
            }
            if (props.containsKey("masterVersionId")) {
                version.setMasterVersionId((VersionId) props.get("masterVersionId"));
                updV = true;
            }
            // modifiedById and modifiedDate are applied only together with another version change.
            // On their own they never cause a write.
            if (updV) {
                if (props.containsKey("modifiedById")) {
                    version.setModifiedById((ActorId) props.get("modifiedById"));
                }
                if (props.containsKey("modifiedDate")) {
                    version.setModifiedDate((Date) props.get("modifiedDate"));
                }
            }
            if (updV)
                version = (ResourceVersion_) pm.updateObject(version);
            ResourceVersionVO vo = getValueObject(version);
            return vo;
        } catch (ResourceNotFoundException rnfe) {
            throw rnfe;
        } catch (ResourceVersionNotFoundException e) {
            throw e;
        } catch (CheckOutException coe) {
            throw coe;
        } catch (Exception e) {
            throw new RepositoryServiceException("Failed to update version.", e);
        }
    }

    /**
     * Deletes a resource after checking that nothing still depends on it.
     * @param rid
     * @throws Exception
     */
    public void delete(ResourceId rid) throws Exception {

        // Runs outside the try, so its exceptions reach the caller unwrapped.
        assertFolderIsSystemGenerated(rid, "delete");

        ArrayList params = new ArrayList();
        params.add(rid);

        // Checks run in this order: existence, checked-out files, use as properties, references,
        // forms-based definitions. The first failing check decides the exception. Only the
        // checked-out case carries rid as its parameter list; the reference cases carry summaries
        // of the referencing files.
        try {
            if (exists(rid))
                ; // ok
            else
                throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, null, rid);

            if (getCheckedOutListInFolder_(rid).size() > 0)
                throw new SharingViolationException(51,
                    "Trying to delete files that are checked out.", params);

            ArrayList referenceList = getFilesUsedAsProps_(rid);
            if (referenceList.size() > 0) {
                ArrayList newRefList = getResourceSummaryVOs_(referenceList);
                throw new SharingViolationException(54,
                    "Trying to delete files that are used as properties by other files.",
                    newRefList);
            }

            referenceList = getFilesReferenced_(rid);
            if (referenceList.size() > 0) {
                ArrayList newRefList = getResourceSummaryVOs_(referenceList);
                throw new SharingViolationException(55,
                    "Trying to delete files that are referenced by other files.", newRefList);
            }

            if (getFormBasedContentTypeDefsInFolder_(rid).size() > 0)
                throw new SharingViolationException(53,
                    "Trying to delete files that are part of a forms-based content type definition.");

            pm.deleteObject("Resource_", rid, token.getActorId());
        } catch (DeleteObjectFailedException doe) {
            // Execution codes 3, 2 and 8 map to locked, access denied and not found. Any other
            // code goes to handleException.
            int retCode = doe.getExecutionErrorCode();
            if (retCode == 3)
                RSUtil.throwResourceLocked(token, rid, 2);
            else if (retCode == 2)
                RSUtil.throwAccessDenied(token, rid, 4);
            else if (retCode == 8)
                throw new ResourceNotFoundException(ResourceNotFoundException.DEFAULT, null, rid);
            else
                handleException(doe);
        } catch (SharingViolationException sve) {
            throw sve;
        } catch (ResourceNotFoundException rnfe) {
            throw rnfe;
        } catch (Exception e) {
            throw new RepositoryServiceException("Failed to delete resource.", e);
        }
    }
}
