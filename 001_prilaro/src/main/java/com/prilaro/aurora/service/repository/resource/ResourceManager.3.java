package com.prilaro.aurora.service.repository.resource;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ResourceAclVO;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceLockVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.common.sdkhelper.Sdk2PersistenceHelperUtil;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistenceUtil;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.ResourcePropertyUtil;
import com.prilaro.aurora.service.persistence.filter.BundleListPropertiesFilter;
import com.prilaro.aurora.service.persistence.filter.ResourceSearchFilter;
import com.prilaro.aurora.service.persistence.rps.RTSqlGenerator;
import com.prilaro.aurora.service.persistence.store.Bundle_;
import com.prilaro.aurora.service.persistence.store.ResourceLock_;
import com.prilaro.aurora.service.persistence.store.ResourceVersion_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.repository.profile.ProfileManager;
import com.prilaro.aurora.service.repository.security.AclManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.BundleType;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.Bundle;
import com.prilaro.sdk.repository.FindListOptions;
import com.prilaro.sdk.repository.HierFindResourceOptions;
import com.prilaro.sdk.repository.RepositoryVOMapper;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceSummary;
import com.prilaro.sdk.search.Condition;
import com.prilaro.sdk.search.ConditionGroup;
import com.prilaro.sdk.search.ContentTypeCriteria;
import com.prilaro.sdk.search.IFindResourceOptions;
import com.prilaro.sdk.search.MultiValueCondition;
import com.prilaro.sdk.search.SimpleCondition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Resource Manager manages the creation, querying, deleting of resources
 */

public class ResourceManager {

    protected AuroraAccessToken token;
    private PersistenceManager pm;



    /**
     * @param resourcePOs - can be Folders or other resources
     */
  public List<ResourceSummary> generateResourcesFromPOs(List<Resource_> resourcePOs,LabelId labelId,boolean includeVersion, boolean includeCustomProperties,
            boolean includeLocks,boolean includeACLs,boolean includeLargeText, boolean includeFLSAccess,List<PropertyTypeId> returnProperties)
    throws Exception {

        // Builds one entry per input resource, in input order. An entry is a full Resource when
        // includeVersion or includeCustomProperties is set, and a ResourceSummary otherwise.
        // Versions, bundles and locks are loaded in batches before the loop, so the per-resource
        // loop does map lookups instead of one query per resource. ACLs are the exception and are
        // fetched per resource.
        List<ResourceSummary> resourceList = new ArrayList<ResourceSummary>();

        // get all version ids
        List<String> resourceIdList = new ArrayList<String>();
        // Each CSV carries a leading comma that is stripped with substring(1) before use. For ids
        // 5 and 7 the string ",5,7" becomes the SQL list "(5,7)".
        String resourceIdCSV = "";
        List<String> versionIdList = new ArrayList<String>();
        String versionIdCSV = "";
        Set<AssetTypeId> assetTypeIds = new HashSet<AssetTypeId>();
        Map<VersionId, ResourceVersion_> versionsMap = new HashMap<VersionId, ResourceVersion_>();
        Map<VersionId, List<ResourceBundleVO>> bundlesMap = new HashMap<VersionId, List<ResourceBundleVO>>();
        Map<ResourceId, List<ResourceLockVO>> locksMap = new HashMap<ResourceId, List<ResourceLockVO>>();


        // The id lists and locksMap are filled only here, so with all three flags off no batch
        // queries run at all.
        if (includeVersion || includeCustomProperties || includeLocks)
        {
            for (int i = 0; i < resourcePOs.size(); i++) {
                Resource_ r = resourcePOs.get(i);
                // Seeding an empty lock list per resource means a resource with no locks still
                // gets an empty list rather than null.
                locksMap.put(r.getResourceId(), new ArrayList<ResourceLockVO>());
                assetTypeIds.add(r.getAssetTypeId());
                // if more than 1000 resources, do the search in batches
                if (i > 0 && (i % 1000 == 0)) {
                    resourceIdList.add(resourceIdCSV);
                    resourceIdCSV = "";
                    versionIdList.add(versionIdCSV);
                    versionIdCSV = "";
                }
                resourceIdCSV += "," + r.getResourceId().getId();
                versionIdCSV += "," + (r.getLatestVersion()).getId();
            }
            // for the last bit
            if (includeLocks && (resourceIdCSV.length() != 0) && !resourceIdList.contains(resourceIdCSV)) {
                resourceIdList.add(resourceIdCSV);
            }
            if ((versionIdCSV.length() != 0) && (includeVersion || includeCustomProperties) && !versionIdList.contains(versionIdCSV))
                versionIdList.add(versionIdCSV);
        }

        if (includeCustomProperties || includeVersion)
        {
            // For other resources, we need bundle- versions, profiles
            // and fields.

            //get resourceVersion VOs
            ProfileManager profileManager = new ProfileManager(token);
            // One Criteria is reused for every batch, so it must be cleared before each new "in"
            // condition.
            Criteria versionIdCriteria = new Criteria();
            for (String vIdList : versionIdList)
            {
                vIdList = vIdList.substring(1);
                versionIdCriteria.clear();
                versionIdCriteria.addCondition("versionId", "in", "(" + vIdList + ")");
                List<ResourceVersion_> vList = (List<ResourceVersion_>) pm.query(ResourceVersion_.class.getSimpleName(), versionIdCriteria);
                for (ResourceVersion_ v : vList)
                {
                    // Versions are keyed by VersionId, which is how the summary loop finds them
                    // through getLatestVersion().
                    versionsMap.put(v.getVersionId(), v);
                }

                if (includeCustomProperties)
                {
                    BundleListPropertiesFilter blFilter = new BundleListPropertiesFilter();
                    blFilter.setVersionIds(vIdList);
                    blFilter.setLabelId(labelId);
                    // When returnProperties is given, bundles are limited to those property
                    // definitions plus every property of a nested bundle type. For id 10 with
                    // nested properties 11 and 12 the list is "10, 11, 12". An empty or null list
                    // leaves the filter unrestricted.
                    if(returnProperties!= null && returnProperties.size() > 0) {
                     StringBuilder idList = new StringBuilder();
                      for(PropertyTypeId id: returnProperties) {
                          if(idList.length() > 0) {
                              idList.append(", ");
                          }
                          idList.append(id.getId());
                          PropertyType pType = MetadataCache.getPropertyType(id);
                          if(pType.getNestedBundleType() !=null) {
                              BundleType bType = pType.getNestedBundleType();
                              for(PropertyType nestedPType: bType.getPropertyTypes()) {
                                  idList.append( ", " + nestedPType.getPropertyTypeId());
                              }
                          }
                      }
                      blFilter.setPropertyDefIds(idList.toString());
                    }

                    // With field-level security the same bundle query runs once per distinct asset
                    // type, so the FLS vector can be applied for that type. putAll replaces
                    // entries for a version already in the map, so when keys collide the last
                    // asset type processed wins.
                    if(includeFLSAccess) {
                        for (AssetTypeId assetTypeId : assetTypeIds)
                        {
                            ArrayList<Bundle_> bundleList = (ArrayList<Bundle_>) pm.queryFiltered(Bundle_.class.getSimpleName(), blFilter);
                            profileManager.addFLSVector(bundleList, assetTypeId, labelId);
                            bundlesMap.putAll(profileManager.bundleListToVO(bundleList,versionsMap,returnProperties,assetTypeId));
                        }
                    }
                    else {
                         ArrayList<Bundle_> bundleList = (ArrayList<Bundle_>) pm.queryFiltered(Bundle_.class.getSimpleName(), blFilter);
                         bundlesMap.putAll(profileManager.bundleListToVO(bundleList,versionsMap,returnProperties,null));
                    }
                }
            }
          }

        // get all locks
        if (includeLocks)
        {
            Criteria lockCriteria = new Criteria();
            for (int i = 0; i < resourceIdList.size(); i++)
            {
                String rIdList = resourceIdList.get(i);
                rIdList = rIdList.substring(1);
                lockCriteria.clear();
                lockCriteria.addCondition("resourceId", "in", "(" + rIdList + ")");
                ArrayList<ResourceLock_> lckList = (ArrayList<ResourceLock_>) pm.query(ResourceLock_.class.getSimpleName(), lockCriteria);
                groupLocksbyResource(locksMap, lckList);
            }
        }
        // now generate the ResourceSummaryVO's
        ProfileManager profileManager = new ProfileManager(token);
        for (int i = 0; i < resourcePOs.size(); i++)
        {
            // get ResourceSummaryVO
            Resource_ r = resourcePOs.get(i);
            ResourceAclVO aclVO = null;
            if (includeACLs) {
                AclManager am = new AclManager(token);
                aclVO = am.getACL(token.getActorId(), r.getResourceId(), r.getResourceType(), r.getAssetTypeId(), labelId, null, false);
            }
            ArrayList<ResourceLockVO>  locks = (ArrayList<ResourceLockVO>) locksMap.get(r.getResourceId());
            // locksMap has no entries when none of the version, custom property or lock flags are
            // set, so a missing list is replaced by an empty one.
            if(locks == null) {
                locks = new ArrayList<ResourceLockVO>();
            }
            ResourceSummaryVO summaryVO = getValueObject(r, locks);

            if (includeCustomProperties || includeVersion)
            {
                //this do include bundles and version info

                ResourceVersion_ v = versionsMap.get( r.getLatestVersion());

                ResourceVersionVO versionVO = null;
                // versionVO stays null when the version row was not returned by the batch query.
                if(v !=null) {
                   versionVO = getValueObject(v);
                }
                List<ResourceBundleVO> bundleVOs = (List<ResourceBundleVO>) bundlesMap.get( r.getLatestVersion());
                // A version with no loaded bundles still gets the empty bundle set of its asset
                // type, so the detail never carries a null bundle list.
                if(bundleVOs == null) {
                    Map emptyBundles = profileManager.getEmptyBundles(summaryVO.getResourceId(), r
                            .getLatestVersion(), summaryVO.getAssetTypeId());
                    bundleVOs = new ArrayList<ResourceBundleVO>(emptyBundles.values());
                }
                ResourceDetailVO detailVO = new ResourceDetailVO(r.getLatestVersion(), r.getResourceId(),
                        r.getCheckedInDate(),
                        summaryVO,
                        versionVO,
                        (ArrayList<ResourceBundleVO>) bundleVOs,aclVO);

                Resource resource = RepositoryVOMapper
                        .getResource(detailVO);
                // Large text values are filled only on the detail path. A plain ResourceSummary
                // has no bundles to fill.
                if(includeLargeText) {

                    List<com.prilaro.sdk.repository.Version> versions = resource.getVersions();
                    for(com.prilaro.sdk.repository.Version version : versions) {
                        if(version !=null) {
                            ArrayList<Bundle> bundles = (ArrayList<Bundle>)version.getBundles();
                            profileManager.materializeBundlesWithLargeTextValues(bundles);
                        }
                    }
                }
                resourceList.add(resource);
            }
            else
            {
                //basic info
                ResourceSummary summary = RepositoryVOMapper
                .getResourceSummary(summaryVO);


                resourceList.add(summary);
            }
        }
        return resourceList;
    }
    /**
     * Translates list-style find options into a Criteria on the resource table plus a sort order.
     * The filter is flagged to search the non-RT resource table.
     */
    private void processFindResourceOptions(FindListOptions options,
            ResourceSearchFilter filter) throws Exception {
        Criteria resourceCriteria = new Criteria();

        // resourceType
        resourceCriteria.addCondition(Resource_.RESOURCE_TYPE,
                "=",
                String.valueOf(String.valueOf(options.getResourceType())));
        // scoped folder

        if (options.getScopeFolderId() != null) {
            // A subtree search matches every resource whose full path starts with the folder path.
            // The path is quoted as a SQL literal with a trailing "%" wildcard.
            if (options.getIncludeSubFolders()) {
                // need to search by folder path
                try {
                    Resource_ scopeFolder = getResource_(ObjectIdMapper
                            .getVOResourceId(options.getScopeFolderId()));
                    String folderPath = scopeFolder.getFullPath();
                    // quotes in the path are doubled for the SQL literal
                    resourceCriteria.addCondition(Resource_.FULL_PATH,
                            "like", "'" + String.valueOf(folderPath).replace("'", "''") + "%'");
                } catch (ResourceNotFoundException nre) {
                    // ignore no folder found by id
                }
            } else
                resourceCriteria.addCondition(Resource_.PARENT_FOLDER_ID,
                        "=",
                        String.valueOf(options.getScopeFolderId().getId()));
        }

        // scope asset type
        if ((options instanceof InternalFindOptions)
                && (((InternalFindOptions) options).getScopeAssetTypeId() != null)) {
            AssetTypeId assetTypeId = ((InternalFindOptions) options)
                    .getScopeAssetTypeId();
            resourceCriteria.addCondition(Resource_.ASSET_TYPE_ID,
                    "=", String.valueOf(assetTypeId.getId()));
        }

        // 2 = OR
        if (options.getAndOr() == 2) {
            // With OR the option conditions are wrapped in their own block. Resetting the flag to
            // "and" afterwards keeps the type, folder and property conditions joined by AND.
            resourceCriteria.openBlock();
            resourceCriteria.setAndOrFlag("or");
        }
        // conditions
        List conditions = options.getConditions();
        translateConditionsToPOCriteria(conditions, resourceCriteria);

        if (options.getAndOr() == 2) {
            resourceCriteria.closeBlock();
            resourceCriteria.setAndOrFlag("and");
        }

        if(options.getPropertyConditions() != null && options.getPropertyConditions().size() > 0) {
            // The property sub-select picks up the and/or flag in effect after the condition block
            // is closed. It restricts matches by latest version id.
            String filterSQL = ResourcePropertyUtil.buildCustomPropSearchSQL( options.getPropertyConditions(),resourceCriteria.getAndOrFlag());
            resourceCriteria.addCondition(Resource_.LATEST_VERSION,"in", "(" + filterSQL + ")");
        }

        filter.setFilter(resourceCriteria);

        // order by
        Criteria sortOrder = new Criteria();
        List sortOrders = options.getSortOrders();
        for (int i = 0; i < sortOrders.size(); i++) {
            Object[] order = (Object[]) sortOrders.get(i);
            String poAttrName = mapResourcePOAttribute((String) order[0]);

            String ascDesc = "asc";
            // 2 = descending
            if ((Integer) order[1] == 2)
                ascDesc = "desc";
            sortOrder.setOrderBy(poAttrName, ascDesc);
        }
        if (sortOrders.size() == 0)
            sortOrder.setOrderBy(Resource_.NAME);
        // Resource id is always the last sort key, so rows that tie on the earlier keys still come
        // back in a fixed order. Name is the default first key when no sort order is given.
        sortOrder.setOrderBy(Resource_.RESOURCE_ID);

        filter.setSortOrder(sortOrder);
        filter.setNonRT(true); //search old resource table
        filter.setUseRLSCheck(options.isUseRLSCheck());

    }
    /**
     * Appends each SDK condition to the Criteria, recursing into groups. A group's own AND/OR
     * applies only inside its block, and the caller's flag is restored once the block is closed.
     */
    public void translateConditionsToPOCriteria(List conditions,
            Criteria resourceCriteria) {
        for (int i = 0; i < conditions.size(); i++) {
            Condition cond = (Condition) conditions.get(i);
            if (cond instanceof ConditionGroup) {
                ConditionGroup cg = (ConditionGroup) cond;
                String curLogOp = resourceCriteria.getAndOrFlag();
                resourceCriteria.openBlock();
                if (cg.getAndOr() == 2) {
                    resourceCriteria.setAndOrFlag("or");
                } else
                    resourceCriteria.setAndOrFlag("and");
                translateConditionsToPOCriteria(cg.getConditions(),
                        resourceCriteria);
                resourceCriteria.closeBlock();
                resourceCriteria.setAndOrFlag(curLogOp);
            } else {
                String poAttrName = mapResourcePOAttribute((String) cond
                        .getAttribute());

                //handle case insensitive condition
                boolean compareCaseInsensitive = false;

                List values = new ArrayList();
                if (cond instanceof MultiValueCondition) {
                    MultiValueCondition mvCond = (MultiValueCondition) cond;
                    values = mvCond.getValues();
                    // enforce 'in' operator always
                    mvCond.setOperator(9);
                } else {
                    SimpleCondition sc = (SimpleCondition) cond;
                    Object v = sc.getValue().getObjectValue();
                    if (v != null) {
                        // Case-insensitive comparison is honoured only for name, description and
                        // fullPath, and only when a value is present.
                        compareCaseInsensitive = (sc.getCompareAsCaseInsensitive()) &&
                        ((poAttrName.equals("name")) || (poAttrName.equals("description"))|| (poAttrName.equals("fullPath")));
                        values.add(v);
                    }
                }

                //If the property has no value, don't add it to the criteria
                if (values.size() == 0)
                    continue;
                // Simple conditions with a null value were skipped above, so every condition
                // reaching here has at least one value.
                String operator = Sdk2PersistenceHelperUtil
                        .mapToPersistenceObjectOperator(cond.getOperator());

                // build the value
                StringBuilder value = new StringBuilder();
                for (Object v : values) {
                    // SDK object ids are converted to repository resource ids so they compare
                    // against id columns.
                    if (v instanceof ObjectId) {
                        v = ObjectIdMapper.getVOResourceId((ObjectId) v); // to be able to form
                         // a query on
                        // resourceId
                    }
                    if (value.length() > 0)
                        value.append(", ");
                    value.append(PersistenceUtil.getDataTypeUtil()
                            .objectToWhereClauseValue(v));
                }
                // 9 = 'in' operator
                if (cond.getOperator() == 9) {
                    // For "in" the joined values are parenthesised. Values 3 and 4 give "(3, 4)".
                    value.insert(0, "(");
                    value.append(")");
                }

                com.prilaro.aurora.service.persistence.Condition logicalCondition = new com.prilaro.aurora.service.persistence.Condition(
                        poAttrName, operator, value.toString(), compareCaseInsensitive);
                logicalCondition.setNot(cond.getNot());
                resourceCriteria.addCondition(logicalCondition);
            }
        }
    }
    /**
     * Prepares a hierarchical (RT) search. Content type criteria and the scope folder path are
     * added to the options first, because the SQL pieces generated from the options are read only
     * at the end.
     */
    private void processFindResourceOptions(HierFindResourceOptions options,
            ResourceSearchFilter filter) throws Exception {
        // auto add content type criteria based on return type
        if (options.getCriteria(options.getReturnType()) == null) {
            options
                    .addCriteria(new ContentTypeCriteria(options.getReturnType()));
        }

        // auto add content type criteria based on scope resource
        AssetTypeId scopeResourceAssetTypeId = null;
        if (options.getScopeResourceId() != null) {
            if (options.getScopeType() == null) {
                // With a label the scope resource is read from the snapshot table rather than the
                // live one.
                if (options.getLabelId() != null)
                    //snapshot
                {
                    String snapshotName = getResourceSnapshotName(ObjectIdMapper
                            .getVOLabelId(options.getLabelId()));
                    ResourceSummaryVO summary = getResourceSummaryByLabel(ObjectIdMapper
                            .getVOResourceId(options.getScopeResourceId()), snapshotName);
                    scopeResourceAssetTypeId = summary.getAssetTypeId();
                } else {
                    Resource_ scopeResource = null;

                    try {
                        scopeResource = (Resource_) pm.getObject(Resource_.class.getSimpleName(), options.getScopeResourceId());
                    } catch( PersistentObjectNotFoundException ponfe) {
                        HashMap hm = new HashMap();
                        hm.put(Resource_.RESOURCE_ID, options.getScopeResourceId());
                        hm.put(Resource_.IS_DELETED, options.getScopeResourceId());
                        scopeResource = (Resource_) pm.getObject(Resource_.class.getSimpleName(), hm);
                    }

                    if (scopeResource != null)
                        scopeResourceAssetTypeId = scopeResource
                                .getAssetTypeId();
                }
            } else
                scopeResourceAssetTypeId = new AssetTypeId(options
                        .getScopeType().getId());

            // The scope resource's asset type gets a content type criteria too, unless one already
            // exists.
            if (options.getCriteria(scopeResourceAssetTypeId) == null) {
                options.addCriteria(new ContentTypeCriteria(
                        scopeResourceAssetTypeId));
            }
        }
        if (options.getScopeFolderId() != null) {
            // The scope folder path is taken from the snapshot when a label is given, otherwise
            // from the live folder. It is left unset when the folder is not found.
            if (options.getLabelId() != null) {
                String snapshotName = getResourceSnapshotName(ObjectIdMapper
                        .getVOLabelId(options.getLabelId()));
                ResourceSummaryVO res = getResourceSummaryByLabel(ObjectIdMapper
                        .getVOResourceId(options.getScopeFolderId()), snapshotName);
                if (res != null)
                    options.setScopeFolderPath(res.getFullPath());
            } else {
                Resource_ res = getResource_(ObjectIdMapper
                        .getVOResourceId(options.getScopeFolderId()));
                if (res != null)
                    options.setScopeFolderPath(res.getFullPath());
            }
        }

        // get sql building blocks
        Map filterDetails = RTSqlGenerator.getRTFilterDetails(options);

        // store sql building blocks for later Resource Manager use
        filter.setIsScoped(options.getScopeResourceIds() != null); // scoped
        // search
        // or not
        filter
                .setBaseTableName((String) filterDetails.get("rt_base_table")); // from
        // table
        filter.setBaseJoinTableNames((String) filterDetails.get("rt_join_tables")); // join
        // clause
        filter.setBaseResourceIdColumn((String) filterDetails
                .get("rt_base_resource_id")); // from table
        // resource_id
        // column
        filter.setBaseFolderIdColumn((String) filterDetails
                .get("rt_base_folder_id")); // from table
        // parent_folder_id
        // column
        filter.setBaseRPFilter((String) filterDetails.get("rt_base_rp_filter")); // where
        // clause
        filter
                .setFilter(filterDetails.get("rt_filter"));
        filter.setSortOrder(filterDetails.get("rt_sort_order"));
        filter.setGroupBy((String) filterDetails.get("rt_group_by"));

        filter.setAdditionalSortTables((String) filterDetails
                .get("rt_enum_val_tables")); // join for sorting on enum value
        filter.setAdditionalSortJoins((String) filterDetails
                .get("rt_enum_val_joins")); // join for sorting on enum value
    }

    /**
     * Applies the options shared by both search styles: ACL check, paging, row range, parent info
     * and snapshot tables.
     */
    private void processFindResourceCommonOptions(ResourceSearchFilter filter,
            IFindResourceOptions options) throws Exception {
        // ACL filtering is applied only for a positive access mask, checked against the token's
        // actor.
        if (options.getCheckAclFor() > 0) {
            filter.setActorId(token.getActorId());
            filter.setAccessMask(options.getCheckAclFor());
        }

        if (options.getIsPagingOn()) {
            filter.setIsPagingEnabled(true);
        }

        filter.setStartRow(options.getReturnStartRow());
        filter.setLastRow(options.getReturnLastRow());

        filter.setIncludeParentInfo(options.getIncludeParentInfo());
        if (filter.getIncludeParentInfo() > 0) {
            // Returning parent info can repeat a resource under several parents, so duplicates
            // must not be removed.
            filter.setAllowDuplicates(true); // if also return parent, then
            // must also return duplicates
        }

        filter.setRetrieveBoundaryIds(options.getIncludeFirstLastIds());

        // if relative to a label/snapshot
        if (options.getLabelId() != null) {
            String snapshotName = getResourceSnapshotName(ObjectIdMapper
                    .getVOLabelId(options.getLabelId()));
            // Under a label both the resource table and the relationship alias are switched to the
            // snapshot names, so the whole query reads the same snapshot.
            filter.setResourcesTableName(snapshotName);

            String assoSnapshotName = getSnapshotName(ObjectIdMapper
                    .getVOLabelId(options.getLabelId()), "RESRELATIONSHIPS");
            filter.setAssociationAlias(assoSnapshotName);
        }
    }
}
