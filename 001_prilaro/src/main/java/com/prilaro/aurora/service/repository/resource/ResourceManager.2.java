package com.prilaro.aurora.service.repository.resource;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.OracleUtil;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.filter.AbstractResourceFilter;
import com.prilaro.aurora.service.persistence.filter.ResourceIdFilter;
import com.prilaro.aurora.service.persistence.filter.ResourceSearchFilter;
import com.prilaro.aurora.service.persistence.store.Label_;
import com.prilaro.aurora.service.persistence.store.ResourceVersion_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.repository.InvalidArgumentException;
import com.prilaro.aurora.service.repository.RSUtil;
import com.prilaro.aurora.service.repository.RepositoryServiceException;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.repository.AbstractResourceListOptions;
import com.prilaro.sdk.repository.FindListOptions;
import com.prilaro.sdk.repository.FindResourceList;
import com.prilaro.sdk.repository.FolderListOptions;
import com.prilaro.sdk.repository.HierFindResourceOptions;
import com.prilaro.sdk.repository.RepositoryVOMapper;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceSummary;
import com.prilaro.sdk.search.Condition;
import com.prilaro.sdk.search.ContentTypeCriteria;
import com.prilaro.sdk.search.IFindResourceOptions;
import com.prilaro.sdk.search.SimpleCondition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages resources.
 *
 */
public class ResourceManager
{
    /**
     * The token supplies the actor id whenever an ACL check or folder count filter is built, so it
     * must be set before listing or searching.
     */
    protected AuroraAccessToken token = null;

    private PersistenceManager pm = null;


    /**
     * Lists the contents of a folder: sub folders first, then files.
     */
    public List listFolder(ResourceId folderId, FolderListOptions options) throws RepositoryServiceException {

       try {

           List list = new ArrayList();
           // Bit 1 of the include mask selects folders and bit 2 selects files; each mask is
           // either 0 or its bit value.
           int folderMask = options.getIncludeMask() & 1;
           int fileMask = options.getIncludeMask() & 2;
           // This one cap covers folders and files together. The file query only gets whatever is
           // left after the folders.
           int overallMaximum = options.getMaxResults();
           String folderPath = null;
           LabelId labelId = (LabelId) options.getLabelId();
           // With a label, the folder path comes from that label's snapshot rather than the live
           // resource. The path is needed later for the "/_cw_channels" test.
           if( labelId != null )
           {
              String snapshotName = getResourceSnapshotName(ObjectIdMapper.getVOLabelId (labelId));
              ResourceSummaryVO summaryByLabel = getResourceSummaryByLabel(ObjectIdMapper.getVOResourceId (folderId), snapshotName);
              folderPath = summaryByLabel.getFullPath();
           }
           else
           {
              Resource_ scopeFolder = getResource_(ObjectIdMapper.getVOResourceId (folderId));
              folderPath = scopeFolder.getFullPath();
           }

           // folders first
           Map<com.prilaro.sdk.repository.ResourceId, Integer> scopedCounts = null;
           if (folderMask == 1)
           {
              AbstractResourceFilter filter = null;
              if (options != null && options.getIsRecursive())
              {
                  filter = new ResourceIdFilter("resourceTree", folderId);
                  filter.setLabelId(options.getLabelId()); // may be null, won't hurt
                  if (options.getCheckAclFor() > 0)
                  {
                          filter.setActorId(token.getActorId());
                          filter.setAccessMask(options.getCheckAclFor());
                  }
             }
             else
             {
                  ResourceSearchFilter searchFilter = new ResourceSearchFilter();
                  searchFilter.setResourceType(2); // resource type filter
                  searchFilter.setLabelId(options.getLabelId()); // may be null, won't hurt
                  Criteria c = new Criteria();
                  c.addCondition(Resource_.RESOURCE_TYPE, "=", String.valueOf(2)); // won't hurt to include for folders
                  c.addCondition(Resource_.PARENT_FOLDER_ID, "=", String.valueOf(folderId.getId())); // folder filter
                  searchFilter.setFilter(c);
                  searchFilter.setNonRT(true);

                  Criteria sortCriteria = new Criteria();
                  sortCriteria.setOrderBy(Resource_.NAME);
                  sortCriteria.setOrderBy(Resource_.RESOURCE_ID);
                  searchFilter.setSortOrder(sortCriteria);

                  processFindResourceCommonOptions(searchFilter, options);
                  // The extra access mask applies only when the ACL check value is exactly 1 and
                  // the folder lies outside "/_cw_channels".
                  if (options.getCheckAclFor() == 1 && folderPath.indexOf("/_cw_channels") < 0)
                  {
                     searchFilter.setAccessMask(6);
                  }

                  filter = searchFilter;
             }

             List<Resource_> results = pm.queryFiltered("Resource_", filter);

              // Child counts are gathered only for a flat listing. Only results of resource type 2
              // get a count.
              if (options.getIncludeTotalCount() && !options.getIsRecursive())
              {
                  List<ResourceId> ids = new ArrayList<ResourceId>();
                  for (Resource_ res : results)
                  {
                      if (res.getResourceType() == 2)
                      {
                          ids.add(res.getResourceId());
                      }
                  }
                  if (ids.size() > 0)
                  {
                     ResourceIdFilter countFilter = new ResourceIdFilter("folderCounts", ids);
                     countFilter.setLabelId(options.getLabelId());
                     countFilter.setActorId(token.getActorId());
                     countFilter.setAccessMask(options.getCheckAclFor());
                     if (options.getLabelId() != null)
                     {
                        String snapshotName = getResourceSnapshotName(ObjectIdMapper.getVOLabelId (options.getLabelId()));
                      // With a label, the counts are read from the label's snapshot table, as the
                      // folder path was.
                      countFilter.setResourcesTableName(snapshotName);
                     }
                     List<Resource_> counts = pm.queryFiltered("Resource_", countFilter);
                     if (counts != null && counts.size() > 0)
                     {
                         for (Resource_ count : counts)
                         {
                             if (count.getScopeResourceId() != null)
                             {
                                 // The map is created lazily, so the returned list carries null
                                 // when no row has a scope id.
                                 if (scopedCounts == null)
                                 {
                                     scopedCounts = new HashMap<com.prilaro.sdk.repository.ResourceId, Integer>();
                                 }
                                 scopedCounts.put(ObjectIdMapper.getSDKResourceId (count.getScopeResourceId()), count.getCount());
                             }
                         }
                     }
                  }
              }

              ArrayList versionIdList = new ArrayList();
              String versionIdCSV = "";
              HashMap versionsMap = new HashMap();

              // collect the latest version ids in chunks of 1000 and load the versions
              if (results.size() > 0 && (options.getIncludeVersion() || options.getIncludeCustomProperties()))
                {
                    // This loop has the same bounds as the output loop below, so only versions
                    // that will be returned are loaded. Every 1000 ids start a new CSV. For 2500
                    // results this gives three chunks of 1000, 1000 and 500 ids, one query each.
                    for (int i = 0; i < results.size() && i < overallMaximum; i++)
                    {
                        Resource_ r = (Resource_) results.get(i);
                        if (i > 0 && i % 1000 == 0)
                        {
                            versionIdList.add(versionIdCSV);
                            versionIdCSV = "";
                        }
                        // Each id is written with a leading comma, so ids 5 and 9 give ",5,9".
                        versionIdCSV += "," + String.valueOf(r.getLatestVersion().getId());
                    }
                    if ((options.getIncludeVersion() || options.getIncludeCustomProperties()) && !versionIdList.contains(versionIdCSV))
                    {
                        versionIdList.add(versionIdCSV);
                    }

                    Criteria versionIdCriteria = new Criteria();
                    for (int i = 0; i < versionIdList.size(); i++)
                    {
                        String vIdList = (String) versionIdList.get(i);
                        // This drops the leading comma, so ",5,9" becomes the condition "in
                        // (5,9)".
                        vIdList = vIdList.substring(1);
                        // One Criteria object is reused, so it is cleared before each chunk's
                        // condition is added.
                        versionIdCriteria.clear();
                        versionIdCriteria.addCondition("versionId", "in", "(" + vIdList + ")");
                        ArrayList vList = pm.query("ResourceVersion_", versionIdCriteria);
                        for (int j = 0; j < vList.size(); j++)
                        {
                            ResourceVersion_ v = (ResourceVersion_) vList.get(j);
                            versionsMap.put(v.getVersionId(), v);
                        }
                    }
            }

              for (int i = 0; i < results.size() && i < overallMaximum; i++)
              {
                  Resource_ r = (Resource_) results.get(i);

                  ResourceSummaryVO summaryVO = getValueObject(r, false);
                  ResourceVersion_ v = (ResourceVersion_) versionsMap.get(r.getLatestVersion());
                  ResourceVersionVO versionVO = null;
                  if (v != null)
                      versionVO = getValueObject(v);

                  // With version or custom properties requested, each entry is a full Resource;
                  // otherwise it is a lighter ResourceSummary.
                  if (options.getIncludeCustomProperties() || options.getIncludeVersion())
                  {
                      ResourceDetailVO detailVO = new ResourceDetailVO(
                               r.getLatestVersion(),
                               r.getResourceId(),
                               r.getCheckedInDate(),
                               summaryVO,
                               versionVO,
                               new ArrayList()
                            );
                      Resource resource = RepositoryVOMapper.getResource(detailVO);
                      list.add(resource);
                  }
                  else
                  {
                      ResourceSummary summary = RepositoryVOMapper.getResourceSummary(summaryVO);
                      list.add(summary);
                  }
              } // for (int i = 0; i < results.size() && i < overallMaximum; i++)
          }

          // in case of regular scope (not resource tree) folders first -> we need another query for non folder obejcts
          if (!options.getIsRecursive() && fileMask == 2 && list.size() < overallMaximum)
          {
              List fileList = null;
              IFindResourceOptions fileOptions = null;
              if (options.getFileOptions() != null)
              {
                  fileOptions = options.getFileOptions();
              }
              else
              {
                  FindListOptions flOptions = new FindListOptions();
                  if (options != null && options.getIsRecursive())
                  {
                      OracleUtil oracleUtil = new OracleUtil();
                      flOptions.addCondition(new SimpleCondition("fullPath", 7, oracleUtil.getEscapedString(folderPath) + "/%"));
                  }
                  else
                  {
                      flOptions.addCondition(new SimpleCondition("parentFolderId", 1, folderId));
                  }
                  fileOptions = flOptions;
              }
              fileOptions.setCheckAclFor(options.getCheckAclFor());
              fileOptions.setIncludeCustomProperties(options.getIncludeCustomProperties());
              fileOptions.setIncludeLocks(options.getIncludeLocks());
              fileOptions.setIncludeVersion(options.getIncludeVersion());
              fileOptions.setLabelId(options.getLabelId());
              // The file query gets only the remaining room. For example, a cap of 50 with 30
              // folders already listed allows 20 files.
              fileOptions.setMaxResults(overallMaximum - list.size());
              fileList = findResources(fileOptions);
              // A null result becomes an empty list so that addAll cannot fail.
              if (fileList == null)
              {
                  fileList = new FindResourceList(null, 0, new ArrayList());
              }
              list.addAll(fileList);
          }

          return new FindResourceList(null, -1, 0, null, null, scopedCounts, list);
      }
      catch (Exception e)
      {
          throw new RepositoryServiceException(e);
      }
    }

    /**
     * Runs a resource search and returns a FindResourceList with the total count, the first and
     * last ids, and per-scope counts where present. Options must also be an
     * AbstractResourceListOptions, because of the cast when results are built.
     */
    public List findResources(IFindResourceOptions options)
            throws InvalidArgumentException, RepositoryServiceException
    {
        String filterName = null;
        try
        {
            ResourceSearchFilter filter = new ResourceSearchFilter();
            filter.setResourceType(options.getResourceType());
            filter.setLabelId(options.getLabelId()); // may be null
            FindListOptions activeRPOptions = null;

            // The special path below is taken only when the requested label is the active label.
            // Otherwise activeRPOptions stays null and the generic path further down handles the
            // options.
            if (options.getLabelId() != null)
            {
                Long labelId = options.getLabelId().getId();

                Label_ activeLabel = null;
                try
                {
                    activeLabel = RSUtil.getActiveLabel();
                }
                catch (LabelNotFoundException lnfe)
                {
                    // ignore
                }

                if (activeLabel != null && activeLabel.getLabelId().getId() == labelId)
                {
                    filter.setNonRT(true);
                    activeRPOptions = new InternalFindOptions();

                    if (!(options instanceof FindListOptions))
                    {
                        HierFindResourceOptions hOptions = (HierFindResourceOptions) options;
                        List<ContentTypeCriteria> ctaList = hOptions.getCriteriaList();
                        Long returnType = hOptions.getReturnType().getId();
                        // Only the first criteria entry whose content type matches the return type
                        // is used. Its system attribute conditions and and/or setting are carried
                        // over, and the rest are ignored.
                        for (ContentTypeCriteria cta : ctaList)
                        {
                            if (cta.getContentTypeId().getId() != returnType)
                                continue;

                            ((InternalFindOptions) activeRPOptions).setScopeAssetTypeId(new AssetTypeId(returnType));

                            List<Condition> ctaConditions = cta.getConditions();
                            if (ctaConditions != null && ctaConditions.size() > 0)
                            {
                                List<Condition> sysConditions = new ArrayList<Condition>();
                                List<Condition> clobConditions = new ArrayList<Condition>();
                                for (Condition condition : cta.getConditions())
                                {
                                    Condition sysAttrCondition = FindResourcesMapper
                                            .getResourceAttrCondition(condition);
                                    // Conditions with no system attribute mapping are dropped
                                    // without error.
                                    if (sysAttrCondition != null)
                                        sysConditions.add(sysAttrCondition);
                                }
                                if (sysConditions.size() > 0)
                                    activeRPOptions.setConditions(sysConditions);
                            }

                            if (cta.getAndOr() == 1)
                                activeRPOptions.setAnd();
                            else
                                activeRPOptions.setOr();

                            break;
                        }
                        filter.setSetId(getSet("SOX.ProjectDefault").getSetId());
                        filter.setScopeRootId(hOptions.getScopeResourceId());
                        filter.setTopDown(hOptions.getIsTopDown());
                        // Fewer than three criteria entries means a single-level search.
                        filter.setSingleLevel(ctaList.size() < 3);
                        filter.setActorId(token.getActorId());
                        filter.setAccessMask(1);

                        FindResourcesMapper.copyProperties(activeRPOptions, options);
                    }
                    else
                        activeRPOptions = (FindListOptions) options;

                    processFindResourceOptions(activeRPOptions, filter); // reuse activeRPOptions
                }
            }

            boolean multipleScopeIds = false;
            if (activeRPOptions == null)
            {
                HierFindResourceOptions hOptions = FindResourcesMapper.getHierarchicalResourceOptions(options);
                if (hOptions == null)
                {
                    if (options instanceof FindListOptions)
                        processFindResourceOptions((FindListOptions) options, filter);
                    else
                        throw new InvalidArgumentException("Unsupported options class. "
                                + options.getClass().getName());
                }
                else
                {
                    // More than one scope id turns on multipleScopeIds. This later makes the count
                    // query return one count row per scope.
                    if (hOptions.getScopeResourceIds() != null && hOptions.getScopeResourceIds().length > 1)
                    {
                        filter.setAllowDuplicates(true);
                        multipleScopeIds = true;
                    }
                    else if (hOptions.getCriteriaList().size() == 1)
                    {
                        filter.setAllowDuplicates(true);
                    }

                    processFindResourceOptions(hOptions, filter);
                }
            }

            // Common options are applied last, after whichever option mapping path ran.
            processFindResourceCommonOptions(filter, options);

            // are we trying to return a subset of the result set?
            boolean returnMaxResults = options.getMaxResults() != Integer.MAX_VALUE;
            if (returnMaxResults)
            {
                filter.setMaxRows(options.getMaxResults());
            }

            // The filter name is captured early so that the error message can include it.
            filterName = filter.getFilterName();

            // Use filter to perform the query
            List<Resource_> results = null;
            int totalCount = -1;
            ResourceId firstId = null;
            ResourceId lastId = null;
            if (!options.getReturnOnlyCounts())
            {
                results = pm.queryFiltered("Resource_", filter);
                // If the main query returns no rows, the total stays 0. Otherwise it is taken from
                // the first row along with the first and last ids.
                totalCount = 0;
                if (results != null && results.size() > 0)
                {
                    Resource_ res = (Resource_) results.get(0);
                    totalCount = res.getCount();
                    firstId = res.getFirstId();
                    lastId = res.getLastId();
                }
            }
            //	for scoped queries count might be high and diffrent for each folder - we'll query to get
            //	a count per folder (assuming short scope list of folders)
            Map<com.prilaro.sdk.repository.ResourceId, Integer> scopedCounts = null;
            // A second count query runs when only counts are wanted, when a total is wanted across
            // several scopes, or when a page past the first came back empty. In that last case the
            // total must be recounted without row paging.
            if (options.getReturnOnlyCounts()
                    || options.getIncludeTotalCount() && multipleScopeIds
                    || (totalCount == 0 && (options.getReturnStartRow() > 0 || options.getPageNum() > 1)) // query again without
                                                                                                          // rownum paging to
                                                                                                          // get total count
            )
            {
                // Paging is turned off for the count query. With one scope, only the first row is
                // read for its count.
                filter.setIsPagingEnabled(false);
                if (multipleScopeIds)
                {
                    filter.setRetrieveCount(true);
                }
                else
                {
                    filter.setStartRow(0);
                    filter.setLastRow(1);
                }

                List<Resource_> counts = pm.queryFiltered("Resource_", filter);
                if (counts != null && counts.size() > 0)
                {
                    // The total is rebuilt by summing every count row, and each row with a scope
                    // id is also recorded per scope.
                    totalCount = 0;
                    for (Resource_ count : counts)
                    {
                        if (count.getScopeResourceId() != null)
                        {
                            if (scopedCounts == null)
                                scopedCounts = new HashMap<com.prilaro.sdk.repository.ResourceId, Integer>();
                            scopedCounts.put(ObjectIdMapper.getSDKResourceId (count.getScopeResourceId()),
                                    count.getCount());
                        }
                        totalCount += count.getCount();
                    }
                }
            }

            // An empty page still returns the total and the per-scope counts.
            if (results == null || results.size() == 0)
                return new FindResourceList(null, 0, totalCount, firstId, lastId, scopedCounts,
                        new ArrayList());

            List<ResourceSummary> resources = generateResourcesFromPOs(results,ObjectIdMapper.getVOLabelId (options.getLabelId()),options.getIncludeVersion(),
                     options.getIncludeCustomProperties(),options.getIncludeLocks(),options.getIncludeACLs(),
                     options.getIsMaterializeLargeText(), true, ((AbstractResourceListOptions)options).getReturnProperties());

            return new FindResourceList(null, -1, totalCount, firstId,
                    lastId, scopedCounts, resources);
        }
        catch (Exception e)
        {
            // Any exception is wrapped here, including the InvalidArgumentException thrown above.
            // The filter name is added once it is known.
            throw new RepositoryServiceException("Search failed "
                    + (filterName != null ? "[Filter:" + filterName + "]" : "") + ".", e);
        }
    }

}
