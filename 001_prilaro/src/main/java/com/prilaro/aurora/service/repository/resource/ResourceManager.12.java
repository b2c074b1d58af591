package com.prilaro.aurora.service.repository.resource;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.LabelVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.framework.ServiceUtil;
import com.prilaro.aurora.service.framework.process.ProcessUtil;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.filter.LabelAssociationResourcesFilter;
import com.prilaro.aurora.service.persistence.filter.LabelTask;
import com.prilaro.aurora.service.persistence.filter.PersistentObjectTask;
import com.prilaro.aurora.service.persistence.filter.ResourceSnpFilter;
import com.prilaro.aurora.service.persistence.store.AssetType_;
import com.prilaro.aurora.service.persistence.store.AssetTypesBundleDefs_;
import com.prilaro.aurora.service.persistence.store.LabelAssociation_;
import com.prilaro.aurora.service.persistence.store.Label_;
import com.prilaro.aurora.service.persistence.store.ObjectAlias_;
import com.prilaro.aurora.service.persistence.store.ResourceVersion_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.repository.RSUtil;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.repository.profile.ProfileManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.LabelOptions;
import com.prilaro.sdk.repository.RepositoryVOMapper;
import com.prilaro.sdk.repository.ResourceSummary;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Most methods dereference the token and pm fields, so both must be set before use.
 */
public class ResourceManager {
    protected AuroraAccessToken token;
    private PersistenceManager pm;

    public void applyActiveLabel(AuroraAccessToken actorToken, SetId setId,
            List resourceIds) throws RepositoryServiceException {
        try {
            Label_ label = RSUtil.getActiveLabel();
            if (label == null)
                throw new RepositoryServiceException(new Exception(
                        "No active label exists."));

            // The resource ids are passed to the task as one comma-separated string.
            String reIds = MiscUtil.convertObjectIdListToCSV(resourceIds);
            LabelTask task = new LabelTask("applyLabel");
            // The actor recorded on the task comes from the manager's token, not from the
            // actorToken argument.
            task.setActorId(token.getActorId());
            task.setLabelId(ObjectIdMapper.getVOLabelId(label
                    .getLabelId()));
            task.setSetId(setId);
            task.setResourceIdsString(reIds);
            boolean rib = ProcessUtil
                    .getIsRunInBackground("/OpenPages/Platform/Processes/Re-apply or Finalize Objects");
            int trnTO = ProcessUtil
                    .getTransactionTimeout("/OpenPages/Platform/Processes/Re-apply or Finalize Objects");
            // Apply and finalize-on-resources share process type 26 and the same process
            // definition; only the task name tells them apart.
            this
                    .executeLabelProcess_(label, task,
                            26, rib, trnTO);
        } catch (Exception e) {
            throw new RepositoryServiceException(
                    "Failed to apply active label.", e);
        }
    }

    /**
     * Unlike applyActiveLabel, failures here propagate without wrapping.
     */
    public void finalizeActiveLabel(SetId setId, List resourceIds)
            throws Exception {

        Label_ label = RSUtil.getActiveLabel();
        if (label == null)
            throw new RepositoryServiceException(new Exception(
                    "No active label exists."));
        String reIds = MiscUtil.convertObjectIdListToCSV(resourceIds);
        LabelTask task = new LabelTask("finalizeLabelOnResources");
        task.setActorId(token.getActorId());
        task.setLabelId(ObjectIdMapper.getVOLabelId(label
                .getLabelId()));
        task.setSetId(setId);
        task.setResourceIdsString(reIds);
        boolean rib = ProcessUtil
                .getIsRunInBackground("/OpenPages/Platform/Processes/Re-apply or Finalize Objects");
        int trnTO = ProcessUtil
                .getTransactionTimeout("/OpenPages/Platform/Processes/Re-apply or Finalize Objects");
        this.executeLabelProcess_(label, task,
                26, rib, trnTO);

    }

    /**
     * Finalizes the active label as a whole, not just a set of resources.
     */
    public void finalizeActiveLabel() throws Exception {
        Label_ label = RSUtil.getActiveLabel();
        if (label == null)
            throw new RepositoryServiceException(new Exception(
                    "No active label exists."));
        this.finalizeLabel_(label);
    }

    public void finalizeLabel_(Label_ label) throws Exception {
        // The permission check runs before any task is built or process started.
        ServiceUtil.isOperationAllowed(token == null ? null : token
                .getActorId(), 2, true);
        LabelTask task = new LabelTask("finalizeLabel");
        task.setActorId(token.getActorId());
        // The label id is passed here as returned by the label, without the ObjectIdMapper
        // conversion used on the per-resource paths.
        task.setLabelId(label.getLabelId());
        // Whole-label finalization reads its background flag and timeout from its own process
        // definition and runs as process type 24.
        boolean rib = ProcessUtil
                .getIsRunInBackground("/OpenPages/Platform/Processes/Finalize Reporting Period");
        int trnTO = ProcessUtil
                .getTransactionTimeout("/OpenPages/Platform/Processes/Finalize Reporting Period");
        this.executeLabelProcess_(label, task, 24, rib, trnTO);
    }

    /**
     * The process description is the label name in angle brackets with a leading space, e.g. label
     * "Q1" gives " <Q1>". The process is keyed to the label id under "Label_".
     */
    private void executeLabelProcess_(Label_ label, LabelTask task,
            int processType, boolean rib, int trnTO) throws Exception {
        LabelProcess p = new LabelProcess(token, processType, new StringBuilder(
                " <").append(label.getName()).append(">").toString(), rib, trnTO,
                "Label_", task, false, "processId",
                label.getLabelId());
        ProcessUtil.startProcess(p);
    }

    /**
     * Overload for callers that hold a label's name and id but no Label_.
     */
    private void executeLabelProcess_(String labelName, LabelId labelId,
            LabelTask task, int processType, boolean rib, int trnTO)
            throws Exception {

        LabelProcess p = new LabelProcess(token, processType, new StringBuilder(
                " <").append(labelName).append(">").toString(), rib, trnTO,
                "Label_", task, false, "processId", labelId);
        ProcessUtil.startProcess(p);

    }

    public List findLabeledResources(LabelOptions labelOptions)
            throws RepositoryServiceException {
        String filterName = null;
        try {
            List list = new ArrayList();
            LabelAssociationResourcesFilter filter = new LabelAssociationResourcesFilter();

            filter.setLabelId(ObjectIdMapper.getVOLabelId(labelOptions.getLabelId()));
            List atFilter = new ArrayList();
            List contentTypeIds = labelOptions.getContentTypesToIgnore();
            // The content types to ignore are mapped to asset type ids. A null list throws here
            // and is reported as a failed search.
            for (Iterator iter = contentTypeIds.iterator(); iter.hasNext();) {
                ContentTypeId contentTypeId = (ContentTypeId) iter.next();
                atFilter.add(ObjectIdMapper
                        .getVOAssetTypeId(contentTypeId));
            }
            filter.setAssetTypes(atFilter);

            // query types: 1 = all, 3 = finalized only, 4 = non-finalized only, 2 = unlabeled only
            String finalStr = "";
            if (labelOptions.getQueryType() == 1)
                finalStr = "'N', 'Y'";
            else if (labelOptions.getQueryType() == 3)
                finalStr = "'Y'";
            else if (labelOptions.getQueryType() == 4)
                finalStr = "'N'";
            filter.setFinalized(finalStr);
            // Only query type 2 asks for resources without the label; every other type asks for
            // labeled ones.
            filter
                    .setLabeledResources((labelOptions.getQueryType() == 2) ? false
                            : true);
            ArrayList results = pm.queryFiltered("Resource_", filter);
            for (int i = 0; i < results.size(); i++) {
                Object o = results.get(i);
                Resource_ r = (Resource_) o;
                // Summaries here are built without lock information, unlike the snapshot lookups,
                // which pass true.
                ResourceSummaryVO vo = this
                        .getValueObject(r, false);
                ResourceSummary summary = RepositoryVOMapper
                        .getResourceSummary(vo);
                list.add(summary);
            }
            return list;
        } catch (Exception e) {
            throw new RepositoryServiceException(new StringBuilder("Search failed ").append(
                    filterName != null ? new StringBuilder("[Filter:")
                            .append(filterName).append("]").toString() : "")
                    .append(".").toString(), e);
        }
    }

    public Hashtable getResourceByLabel(ResourceId resourceId,
            String snapshotName) throws LabelNotFoundException,
            RepositoryServiceException {
        try {
            ResourceSummaryVO summary = this.getResourceSummaryByLabel(
                    resourceId, snapshotName);
            ResourceVersion_ version = this.getVersion_(summary
                    .getVersionId());
            ResourceVersionVO ver = this.getValueObject(version);
            ResourceVersionVO versionWithLabels = this
                    .getVersionWithLabels(ver);
            // Callers read the result by the keys "summary" and "version".
            Hashtable ht = new Hashtable();
            ht.put("summary", summary);
            ht.put("version", versionWithLabels);
            return ht;
        } catch (ResourceNotFoundException e) {
            // Both not-found cases are reported to the caller as a missing label. Any other
            // failure is wrapped.
            throw new LabelNotFoundException(
                    "Resource with this label not found.");
        } catch (ResourceVersionNotFoundException e) {
            throw new LabelNotFoundException("Resource with this version not found.");
        } catch (Exception e) {
            throw new RepositoryServiceException(
                    "Failed to retrive labelled resource.", e);
        }
    }


    public ResourceSummaryVO getResourceSummaryByLabel(ResourceId resourceId,
            String snapshotName) throws ResourceNotFoundException,
            RepositoryServiceException {
        return this.getResourceSummaryByLabel(resourceId, snapshotName, true);
    }

    public ResourceSummaryVO getResourceSummaryByLabel(ResourceId resourceId,
            String snapshotName, boolean retrieveLocks)
            throws ResourceNotFoundException,
                RepositoryServiceException {
        try {
            ResourceSnpFilter filter = new ResourceSnpFilter(
                    "resourcefromsnapshot", snapshotName);
            filter.setResourceId(resourceId);
            ArrayList resources = pm
                    .queryFiltered("Resource_", filter);
            // A null or empty result becomes ResourceNotFoundException, which is rethrown as is
            // rather than wrapped.
            if (resources == null || resources.size() < 1)
                throw new ResourceNotFoundException(
                        ResourceNotFoundException.RESOURCE_WITH_LABEL_NOT_FOUND,
                        null, resourceId);
            // When the snapshot query returns several rows, only the first is used.
            Resource_ resource = (Resource_) resources.get(0);
            ResourceSummaryVO summary = this.getValueObject(resource, retrieveLocks);
            return summary;
        } catch (ResourceNotFoundException re) {
            throw re;
        } catch (Exception e) {
            throw new RepositoryServiceException(
                    "Failed to retrieve labelled resource.", e);
        }
    }

    public ArrayList getAccessibleChildrenByLabel(ResourceId folderId,
            String snapshotName) throws RepositoryServiceException {
        try {
            ResourceSnpFilter filter = new ResourceSnpFilter(
                    "childrenfromsnapshot", snapshotName);
            filter.setFolderId(folderId);
            // Children are queried in the context of the manager's actor.
            filter
                    .setActorId(token.getActorId());
            ArrayList children = pm
                    .queryFiltered("Resource_", filter);
            ArrayList summaryVOs = new ArrayList();
            if (children != null && children.size() > 0) {
                for (int i = 0; i < children.size(); i++) {
                    ResourceSummaryVO vo = this
                            .getValueObject((Resource_) children.get(i),
                                    true);
                    summaryVOs.add(vo);
                }
                return summaryVOs;
            } else
                return summaryVOs;
        } catch (Exception e) {
            throw new RepositoryServiceException(
                    "Failed to retrieve labelled children.", e);
        }
    }

    public String getResourceSnapshotName(LabelId labelId)
            throws SnapshotNotFoundException, Exception {
        return getSnapshotName(labelId, "RESOURCES");
    }

    String getSnapshotName(LabelId labelId, String source)
            throws SnapshotNotFoundException, Exception {
        // A null label or id -1 means no snapshot, and the source name is returned unchanged, e.g.
        // "RESOURCES".
        if (labelId == null || labelId.getId() == -1L)
            return source;
        try {
            HashMap hm = new HashMap();
            hm.put("labelId", labelId);
            hm.put("objectName", source);
            ObjectAlias_ alias = (ObjectAlias_) pm.getObject("ObjectAlias_",
                    hm);
            // A missing alias row surfaces as SnapshotNotFoundException, but a null result from
            // getObject returns null to the caller.
            if (alias == null)
                return null;
            else
                return alias.getAliasName();
        } catch (PersistentObjectNotFoundException e) {
            throw new SnapshotNotFoundException();
        }
    }

    public ResourceVersionSummaryVO getResourceWithLabels(
            ResourceId resourceId) throws ResourceNotFoundException, RepositoryServiceException {
        try {
            Resource_ resource = this.getResource_(resourceId);
            ResourceSummaryVO resourceSummaryVO = this.getValueObject(resource, true);
            // Labels are loaded with one query per version, so cost grows with the length of the
            // history.
            ArrayList versions = this.versionHistory(resourceId);
            ArrayList versionsWithLabels = new ArrayList();
            for (int i = 0; i < versions.size(); i++) {
                ResourceVersionVO resourceVersionVO = (ResourceVersionVO) versions
                        .get(i);
                versionsWithLabels.add(this
                        .getVersionWithLabels(resourceVersionVO));
            }
            return new ResourceVersionSummaryVO(resourceSummaryVO,
                    versionsWithLabels);
        } catch (ResourceNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new RepositoryServiceException(
                    "Failed to retrive resource with labels.", e);
        }
    }

    /**
     * This sets labels on the passed object and returns that same instance, so the caller's object
     * is changed too.
     */
    private ResourceVersionVO getVersionWithLabels(
            ResourceVersionVO versionVO) throws RepositoryServiceException {
        try {
            ResourceVersionVO newVersionVO = versionVO;
            VersionId versionId = newVersionVO.getVersionId();

            Criteria criteria = new Criteria();
            criteria.addCondition("versionId", "=", String.valueOf(versionId
                    .getId()));
            
            ArrayList al = new ArrayList();
            al = pm.query("LabelAssociation_", criteria);

            ArrayList labels = new ArrayList();
            LabelVO[] labelVO = new LabelVO[al.size()];
            for (int j = 0; j < al.size(); j++) {
                LabelAssociation_ la = (LabelAssociation_) al.get(j);
                try {
                    labelVO[j] = this.getLabel(la.getLabelId());
                    labels.add(labelVO[j]);
                } catch (LabelNotFoundException e) {
                }
            }
            newVersionVO.setLabels(labels);
            return newVersionVO;

        } catch (Exception e) {
            throw new RepositoryServiceException(e);
        }
    }

    public AssetTypeVO addAssetType(AssetTypeVO assetTypeVO) throws Exception {
        try {
            HashMap hm = new HashMap();
            hm.put("assetTypeId", assetTypeVO.getAssetTypeId());
            hm.put("name", assetTypeVO.getName());
            hm.put("description", assetTypeVO.getDescription());
            hm.put("isMultiVersionable", assetTypeVO
                    .getIsMultiVersionable());
            hm.put("masterview", assetTypeVO.getMasterView());
            hm.put("masterform", assetTypeVO.getMasterForm());
            hm.put("masterxslt", assetTypeVO.getMasterXSLT());
            hm.put("schema", assetTypeVO.getSchema());
            hm.put("emptyDoc", assetTypeVO.getEmptyDoc());
            hm.put("type", assetTypeVO.getType());
            hm.put("jspPath", assetTypeVO.getJspPath());
            hm.put("assetTypeCategoryId", assetTypeVO
                    .getAssetTypeCategoryId());
            hm.put("isSuppliedByVendor", assetTypeVO
                    .getIsSuppliedByVendor());
            hm.put("isFtsEnabled", assetTypeVO.getIsFtsEnabled());
            hm.put("isFtsActive", assetTypeVO.getIsFtsActive());
            // Without a root folder the new asset type is placed under the resolved "/" folder.
            if (assetTypeVO.getRootFolderId() != null) {
                hm.put("rootFolderId", assetTypeVO.getRootFolderId());
            } else {
                ResourceId rootFolderId = this
                        .getResourceId("/");
                hm.put("rootFolderId", rootFolderId);
            }

            PersistentObjectTask createTask = new PersistentObjectTask(
                    "addAssetType", token,
                    "AssetType_", hm, token.getInVendorMode());
            AssetType_ assetType = (AssetType_) pm.executeTask(
                    "AssetType_", createTask);

            // now associate all bundles and content types to this asset type
            setAssetTypeBundleDefs_(assetType.getAssetTypeId(), assetTypeVO
                    .getBundleDefIds());
            setAssetTypeContentTypes_(assetType.getAssetTypeId(), assetTypeVO
                    .getContentTypeIds());

            // Scalar fields come from the persisted object, but the bundle and content type ids
            // echo the request.
            AssetTypeVO persistedAssetTypeVO = new AssetTypeVO(assetType
                    .getAssetTypeId(), assetType.getName(), assetType
                    .getDescription(), new Boolean(assetType
                    .getIsMultiVersionable()), new Boolean(assetType
                    .getIsFtsEnabled()), new Boolean(assetType.getIsFtsActive()), assetType
                    .getMasterXSLT(), assetType.getMasterForm(), assetType
                    .getMasterView(), assetType.getSchema(), assetType
                    .getEmptyDoc(), new Integer(assetType.getType()), 
                    assetType .getJspPath(), null, assetTypeVO.getBundleDefIds(), assetTypeVO.getContentTypeIds(),
                    new Integer(assetType.getAssetTypeCategoryId()),
                    assetType.getRootFolderId(), assetType.getRootFolderPath());
            persistedAssetTypeVO.setIsSuppliedByVendor(new Boolean(assetType
                    .getIsSuppliedByVendor()));
            return persistedAssetTypeVO;
        } catch (PersistenceException pe) {
            // When handleException returns without throwing, the caller gets null instead of an
            // asset type.
            this.handleException(pe);
            return null;
        } catch (Exception e) {
            throw new RepositoryServiceException("Create AssetType Failed.", e);
        }
    }

    public void updateAssetType(AssetTypeVO assetTypeVO) throws Exception {
        try {
            // first find object
            AssetType_ assetType = (AssetType_) pm.getObject(
                    "AssetType_", assetTypeVO.getAssetTypeId());
            // set the attributes of business object
            assetType.setName(assetTypeVO.getName());
            assetType.setDescription(assetTypeVO.getDescription());
            assetType
                    .setIsMultiVersionable(assetTypeVO.getIsMultiVersionable());
            assetType.setMasterView(assetTypeVO.getMasterView());
            assetType.setMasterForm(assetTypeVO.getMasterForm());
            assetType.setMasterXSLT(assetTypeVO.getMasterXSLT());
            assetType.setSchema(assetTypeVO.getSchema());
            assetType.setEmptyDoc(assetTypeVO.getEmptyDoc());
            assetType.setType(assetTypeVO.getType());
            assetType.setJspPath(assetTypeVO.getJspPath());
            assetType.setAssetTypeCategoryId(assetTypeVO
                    .getAssetTypeCategoryId());
            // The root folder is copied as given, with no default to "/" as on create. The
            // vendor-supplied flag is not changed on update.
            assetType.setRootFolderId(assetTypeVO.getRootFolderId());
            assetType.setIsFtsEnabled(assetTypeVO.getIsFtsEnabled());
            assetType.setIsFtsActive(assetTypeVO.getIsFtsActive());

            // update asset type
            PersistentObjectTask updTask = new PersistentObjectTask(
                    "modifyAssetType", token, assetType,
                    token.getInVendorMode());
            pm.executeTask("AssetType_", updTask);
            // associate bundles and types to assetType
            setAssetTypeBundleDefs_(assetType.getAssetTypeId(), assetTypeVO
                    .getBundleDefIds());
            setAssetTypeContentTypes_(assetType.getAssetTypeId(), assetTypeVO
                    .getContentTypeIds());
        } catch (PersistenceException pe) {
            this.handleException(pe);
        } catch (Exception e) {
            throw new RepositoryServiceException("Update AssetType Failed.", e);
        }
    }

    /**
     * A null list leaves the stored bundle associations untouched, while an empty list removes all
     * of them. Otherwise the stored and requested lists are diffed: with stored {1, 2} and
     * requested {2, 3}, bundle 3 is added, 1 is removed and 2 is left alone.
     */
    private void setAssetTypeBundleDefs_(AssetTypeId assetTypeId, ArrayList blist)
            throws Exception {
        if (blist != null) {
            Criteria c = new Criteria();
            c.addCondition("assetTypeId", "=", String
                    .valueOf(assetTypeId.getId()));
            List currList = pm.query("AssetTypesBundleDefs_",
                    c);
            List newList = new ArrayList();
            newList.addAll(blist);
            List delList = new ArrayList();
            for (int i = 0; i < currList.size(); i++) {
                AssetTypesBundleDefs_ a = (AssetTypesBundleDefs_) currList
                        .get(i);
                if (newList.contains(a.getBundleDefId())) {
                    newList.remove(a.getBundleDefId());
                } else {
                    delList.add(a.getBundleDefId());
                }
            }
            //filter out nested bundles
            this.filterNestedBundles(newList);
            this.filterNestedBundles(delList);
            
            //Add
            if (newList.size() > 0) {
                ServiceUtil.isOperationAllowed(token == null ? null
                        : token.getActorId(), 2,
                        true);
            }
            for (int i = 0; i < newList.size(); i++) {
                HashMap hm = new HashMap();
                hm.put("assetTypeId", assetTypeId);
                hm.put("bundleDefId", newList.get(i));
                PersistentObjectTask addTask = new PersistentObjectTask(
                        "addBundleToAssetType", token,
                        "AssetTypesBundleDefs_", hm, token
                                .getInVendorMode());
                pm.executeTask(
                        "AssetTypesBundleDefs_", addTask, false);
            }
            //Remove
            for (int i = 0; i < delList.size(); i++) {
                HashMap hm = new HashMap();
                hm.put("assetTypeId", assetTypeId);
                hm.put("bundleDefId", delList.get(i));
                PersistentObjectTask removeTask = new PersistentObjectTask(
                        "removeBundleFromAssetType", token,
                        "AssetTypesBundleDefs_", hm, token
                                .getInVendorMode());
                pm.executeTask(
                        "AssetTypesBundleDefs_", removeTask, false);
            }
        }
    }
    
    private void filterNestedBundles(List bundleDefIds) throws Exception {
        ProfileManager profileMgr = new ProfileManager(token);
        if (bundleDefIds != null && !bundleDefIds.isEmpty()) {
            // The cast requires an ArrayList; the lists built in setAssetTypeBundleDefs_ always
            // are.
            List bundleDefs = profileMgr.getBundleDefs((ArrayList)bundleDefIds);
            if(bundleDefs != null && !bundleDefs.isEmpty()) {
                Iterator bundleIterator = bundleDefs.iterator();
                while (bundleIterator.hasNext()) {
                    BundleDefinitionVO bundleDefVO = (BundleDefinitionVO)bundleIterator.next();
                    // bundles of type 6 are dropped from the list
                    if ((int)(bundleDefVO.getType().getId()) == 6) {
                        // Removal uses List.remove(Object), which matches by equals on the bundle
                        // definition id and drops only the first occurrence. It removes from
                        // bundleDefIds, not from the list being iterated, so the iterator stays
                        // valid.
                        bundleDefIds.remove(bundleDefVO.getBundleDefId());
                    }
                }
            }
        }
    }
}
