/*
 * Builds association trees and per-content-type association counts for resources in a set. It
 * turns SDK list-node options into persistence filters and assembles the rows that come back into
 * ResourceNode trees. The public list methods pick the root resources (explicit ids, search
 * conditions translated to SQL, or a find-resources call) and then call executeAndBuildLNRList.
 * That method runs one association query and then reuses the same filter object, under different
 * filter names, for follow-up queries on resource versions, custom-property bundles and locks.
 * constructResourceNodeList groups the association rows by root and calls genTreeNode once per
 * row, linking parent and child nodes through a node map kept per root. A label id points the
 * association, resource and version queries at the label's snapshot tables, and the access token
 * supplies the actor id to every association filter.
 */
package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.cache.BundleDefinitionCache;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.common.objectid.EnumTypeId;
import com.prilaro.aurora.common.objectid.LabelId;
import com.prilaro.aurora.common.objectid.PropertyLargeTextId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResultId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.common.valueobject.ResourceLockVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.aurora.common.valueobject.ResourceVersionVO;
import com.prilaro.aurora.service.common.EnumTypeHelper;
import com.prilaro.aurora.service.common.MaxSizeLimitExceededException;
import com.prilaro.aurora.service.common.sdkhelper.Sdk2PersistenceHelperUtil;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistenceUtil;
import com.prilaro.aurora.service.persistence.ResourcePropertyUtil;
import com.prilaro.aurora.service.persistence.filter.AssociationQueryFilter;
import com.prilaro.aurora.service.persistence.filter.GenericFilter;
import com.prilaro.aurora.service.persistence.filter.OneLevelAssociationFilter;
import com.prilaro.aurora.service.persistence.rps.RTSqlGenerator;
import com.prilaro.aurora.service.persistence.store.EnumType_;
import com.prilaro.aurora.service.persistence.store.LabelledResourceVersion_;
import com.prilaro.aurora.service.persistence.store.ListNodeResult_;
import com.prilaro.aurora.service.persistence.store.ObjectCount_;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.PropertyLargeText_;
import com.prilaro.aurora.service.persistence.store.ResourceLock_;
import com.prilaro.aurora.service.persistence.store.ResourceVersion_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.repository.profile.ProfileManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.application.util.ObjectPropertyUtil;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.BundleTypeId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.FindListOptions;
import com.prilaro.sdk.repository.HierFindResourceOptions;
import com.prilaro.sdk.repository.LevelOptions;
import com.prilaro.sdk.repository.NodeListOptions;
import com.prilaro.sdk.repository.RepositoryVOMapper;
import com.prilaro.sdk.repository.Resource;
import com.prilaro.sdk.repository.ResourceNode;
import com.prilaro.sdk.repository.ResourceNodeList;
import com.prilaro.sdk.search.AdvancedSearchCriteria;
import com.prilaro.sdk.search.Condition;
import com.prilaro.sdk.search.ContentTypeCriteria;
import com.prilaro.sdk.search.QuerySortOrder;
import com.prilaro.sdk.search.SearchCriteria;
import com.prilaro.sdk.search.SimpleCondition;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * AssociationManager manages associations of one or more levels.
 */
public class AssociationManager
{  
  /**
   * Supplies the actor id for every association filter and the locale id given to each new node;
   * the constructor sets it once.
   */
  private AuroraAccessToken _token = null;
  /**
   * One persistence manager serves every query this instance runs, including the follow-up queries
   * that reuse a single filter object.
   */
  private PersistenceManager _pm   = new PersistenceManager(12); 
  
  /**
   * Create AssociationManager instance associated with an established session
   * (AccessContext) for user authentication.
   * 
   * @param token AuroraAccessToken containing current user session, etc.
   */
  public AssociationManager(AuroraAccessToken token)
  {
    _token = token;
  }  
   
  /**
   * Obtain a count of associations for the specified resource.
   * 
   * @param resourceId Resource for which associations are evaluated.
   * @param options    NodeList options (including label, top-down/bottom-up,
   *                   filtering by asset type, etc)
   * @return           Map of assetTypeId to association count
   */
  public Map<? extends Object ,Integer> getAssociationCounts(SetId setId, ResourceId resourceId, NodeListOptions options) throws Exception
  {    
    // The counts come from one grouped query run through this filter, and the filter name set
    // below selects the variant that groups by content type.
    OneLevelAssociationFilter filter = new OneLevelAssociationFilter();
    ResourceManager rm=new ResourceManager(_token);
    // With a label, the query reads the label's snapshot tables for resources and relationships
    // instead of the live ones; without a label the two aliases stay unset.
    if (options.getLabelId() != null)
    {
      LabelId labelId = ObjectIdMapper.getVOLabelId(options.getLabelId());
      String resAlias = rm.getSnapshotName(labelId, "RESOURCES");
      filter.setResAlias(resAlias);
      
      String assoAlias= rm.getSnapshotName(labelId, "RESRELATIONSHIPS");
      filter.setRrAlias( assoAlias);
    } 
    filter.setActorId(_token.getActorId());
    filter.setSetId(setId);
    filter.setRootId(resourceId);
    filter.setLabeledQuery(options.getLabelId() != null);
    filter.setLabelId((options.getLabelId()!=null)?options.getLabelId():new LabelId(-1L)); // label id -1 if not specified
    filter.setTopDown(options.isTopDown());
    
    filter.setFilterName("getAssoCountGrpByCT");

    List<ContentTypeId> includedTypes = options.getContentTypeOptions().getContentTypesToInclude();
    
    filter.setExcludedAssetTypes(includedTypes);
    
    List<ObjectCount_> results = (List<ObjectCount_>) _pm.queryFiltered("ObjectCount_",filter);
    Map<ContentTypeId,Integer> counts = new HashMap<ContentTypeId,Integer>();    
    // In each result row, the object id is the content type id and the count is the number of
    // associations of that type.
    for (ObjectCount_ record:results)
    {
      ContentTypeId contentTypeId = new ContentTypeId(record.getObjectId().getId());
      counts.put(contentTypeId, record.getCount());
    }
    
    // Requested types with no row get a count of zero, so the caller sees an entry for each
    // included type. For example, included types 5 and 9 with a single row (5, 3) give {5=3, 9=0}.
    // Types the query returns that are not in the list are kept too.
    for (ContentTypeId contentTypeId:includedTypes)
    {
      if (!counts.containsKey(contentTypeId))
      {
        counts.put(contentTypeId, 0);
      }
    }
    
    return counts;
  }
  
  /**
   * Execute listNodes, but filtering the root nodes using a search query using the given criteria.
   * 
   * @param level      number of levels (1, 2, etc.)
   * @param options    options for this list-nodes execution
   * @return           list of associations to the specified number of levels (optionally, top-down/bottom-up)
   */
  public ArrayList executeListNodesWithSearch(SetId setId, int level, NodeListOptions options) throws Exception
  {
    // Initializes RTSqlGenerator before getResourceIdFilterSQL is used later in this method.
    RTSqlGenerator.init();

    SearchCriteria c = (SearchCriteria)options.getBaseCriteria();
    HierFindResourceOptions findResOptions = null;
    ContentTypeCriteria cta = null;
    
    // Explicit find-resource options take precedence. Otherwise the search conditions are
    // translated to content-type criteria: advanced criteria bring their property conditions and
    // AND/OR flag, and simple criteria get an empty property list. The translation can return
    // null, which selects the plain-column path below.
    if(options.getFindResourceOptions()!=null)
    {
      findResOptions = options.getFindResourceOptions();
    }
    else if (c instanceof AdvancedSearchCriteria)
    {
      AdvancedSearchCriteria advCriteria = (AdvancedSearchCriteria)c;
      cta = FindResourcesMapper.translate2ContentTypeCriteria(advCriteria.getConditions(), advCriteria.getPropertyConditions(), advCriteria.getAndOrFlag());
    }
    else
    {
      cta = FindResourcesMapper.translate2ContentTypeCriteria(c.getConditions(), new ArrayList(), c.getAndOrFlag());
    }
    
    Criteria criteria = new Criteria();
    // Plain path, taken when no content-type criteria exist. Each system condition becomes a
    // Resource_ column condition, built from the mapped attribute name, the mapped operator and a
    // value formatted for a WHERE clause.
    if( cta==null && findResOptions == null)
    {
      List sysConditions = c.getConditions();
      for (int i=0; i<sysConditions.size(); i++)
      {
        SimpleCondition sc = (SimpleCondition)sysConditions.get(i);
        String poAttrName = ResourceManager.mapResourcePOAttribute((String)sc.getAttribute());
        String operator = Sdk2PersistenceHelperUtil.mapToPersistenceObjectOperator(sc.getOperator());
        Object v = sc.getValue().getObjectValue();
        // SDK ObjectId values are mapped to VO resource ids before formatting, so the formatter
        // receives the VO id type.
        if (v instanceof ObjectId)
        {
          v = ObjectIdMapper.getVOResourceId((ObjectId)v);
        }
        String value = PersistenceUtil.getDataTypeUtil().objectToWhereClauseValue(v);
        
        criteria.addCondition(poAttrName, operator, value);
      }
      
      // Property conditions cannot be expressed as column conditions, so they are compiled into a
      // subquery, and the resource's latest-version column must be in that subquery's results.
      if( c instanceof AdvancedSearchCriteria)
      {
        AdvancedSearchCriteria advCriteria = (AdvancedSearchCriteria)c;
        List propConditions = advCriteria.getPropertyConditions();
        String filterSQL = ResourcePropertyUtil.buildCustomPropSearchSQL(propConditions, criteria.getAndOrFlag());
        criteria.addCondition(Resource_.LATEST_VERSION, "in", "(" + filterSQL + ")");
      }
    }
    else
    {
        // cta is only non-null when no find options were supplied, so fresh options are built from
        // it here. Options the caller supplied are used as they are.
        if (cta != null)
        {
          findResOptions = new HierFindResourceOptions();
          // With a scope root, the root resource is loaded, and a criteria on its content type
          // holding one condition on its resource id is added ahead of the search criteria.
          if (options.getScopeRootId() != null)
          {
            Resource_ r = (Resource_) _pm.getObject("Resource_",options.getScopeRootId());
            ContentTypeCriteria scopeCta = new ContentTypeCriteria(ObjectIdMapper.getSDKContentTypeId(r.getAssetTypeId()));
            SimpleCondition scopedCondition = new SimpleCondition(RTSqlGenerator.PDEF_RESOURCE_ID, 1, (int)r.getResourceId().getId());
            scopeCta.addCondition(scopedCondition);
            findResOptions.addCriteria(scopeCta);
          }
          
          findResOptions.addCriteria(cta);
          // The translated criteria's content type becomes the return type, and the set id and
          // label are carried over so the generated SQL targets the same set and label as the
          // listing.
          findResOptions.setReturnType(cta.getContentTypeId());
          findResOptions.setSetId(ObjectIdMapper.getSDKSetId(setId));
          
          findResOptions.setLabelId(options.getLabelId());
        }
        // On either branch the roots are limited to resource ids produced by the generated
        // subquery.
        String filterSQL = RTSqlGenerator.getResourceIdFilterSQL(findResOptions);
        criteria.addCondition(Resource_.RESOURCE_ID, "in", "(" + filterSQL + ")");        
    }
    
    // The root criteria go to the shared builder, which adds the association levels below the
    // roots.
    return executeAndBuildLNRList(setId, level, options, criteria);
  }




  /**
   * Execute listNodes for root nodes and the thier children as defined in ListOptions.
   * 
   * @param level      number of levels (1, 2, etc.)
   * @param options    options for this list-nodes execution
   * @return           list of associations to the specified number of levels (optionally, top-down/bottom-up)
   */
  public ArrayList executeListNodesRootNodes(SetId setId, int level, NodeListOptions options) throws Exception
  {
    // Explicit root ids skip searching: the ids are joined as CSV into an IN list and passed
    // straight to the tree builder.
    if(options.getRootNodeIds()!=null&&options.getRootNodeIds().size()>0)
    {
      String rootIdStr = MiscUtil.convertObjectIdListToCSV(options.getRootNodeIds());
      Criteria criteria = new Criteria();
      criteria.addCondition(Resource_.RESOURCE_ID, "in", "(" + rootIdStr + ")");
      
      return executeAndBuildLNRList(setId, level, options, criteria);      
    } 
    
    // Without explicit ids, the roots are found with a find-resources call built from the base
    // criteria and then expanded. Only the first prefetch-size roots get their association trees.
    FindListOptions findOptions = new FindListOptions();
    SearchCriteria c = (SearchCriteria)options.getBaseCriteria();
    
    ContentTypeId contentTypeId = null;

    // Every system condition of the base criteria is copied into the find options.
    List sysConditions = c.getConditions();
    for (int i=0; i<sysConditions.size(); i++)
    {
      SimpleCondition sc = (SimpleCondition)sysConditions.get(i);
      findOptions.addCondition(sc);      
      if( contentTypeId!=null && sc.getAttribute().equals("contentTypeId")){
        Object objValue = sc.getValue().getObjectValue();
        if (objValue instanceof ObjectId)
          contentTypeId = new ContentTypeId(((ObjectId)objValue).getId());
        else if (objValue instanceof Long)
          contentTypeId = new ContentTypeId(((Long)objValue).longValue());
        else if (objValue instanceof Integer)
          contentTypeId = new ContentTypeId(((Integer)objValue).longValue());
      }
    }
    
    // process custom properties
    if ( c instanceof AdvancedSearchCriteria)
    {
      AdvancedSearchCriteria advCriteria = (AdvancedSearchCriteria)c;
      // An all-or-any value of 0 makes every condition required; any other value makes the
      // conditions alternatives.
      if ( advCriteria.getAllOrAny() == 0 )
        findOptions.setAnd();
      else
        findOptions.setOr();
      
      List propConditions = advCriteria.getPropertyConditions();
      for( int i=0; i < propConditions.size(); i++)
      {
        Condition condition = (Condition)propConditions.get(i);
        findOptions.addPropertyCondition(condition);
      }
    }
    
    // A root-level sort by custom properties is not passed to the find call. This flag makes the
    // method sort the root nodes in memory at the end, through sortRootNodes.
    boolean needsMemorySorting = false;
    LevelOptions lvlOptions = options.getLevelOptions(0); // getting the root level options
    if( lvlOptions != null )
    {
      if( contentTypeId==null && lvlOptions.hasSortByCustomProperties()){
        // sorting by custom properties is done in memory
        needsMemorySorting = true;
      }
      else if( contentTypeId==null && !lvlOptions.hasSortByCustomProperties()){
        // Plain property sort: each name, with old _System_ names translated, becomes a sort
        // order. Direction 1 is kept and any other value becomes 2, so orders [1, 0] give
        // directions [1, 2].
        List propNames = lvlOptions.getNames();
        List directions = lvlOptions.getOrders();
        for( int i=0; i<propNames.size(); i++ )
        {
          String name = (String) propNames.get(i);
          
          //support old system property format eg: _System_.name
          name = translateOldPropName(name);
          
          int direction = ((Integer)directions.get(i)).intValue();
          if (1 == direction)
          {
            direction = 1;
          }
          else
          {
            direction = 2;
          } 
          findOptions.addSortOrder(name, direction);
        }
      }
      else if( contentTypeId!=null ){
        List bundleTypes = lvlOptions.getNames();
        List propNames = lvlOptions.getNames();
        List directions = lvlOptions.getOrders();
        for( int i=0; i<propNames.size(); i++ )
        {
          String name = (String) propNames.get(i);
          
          //support old system property format eg: _System_.name
          name = translateOldPropName(name);
          
          int direction = ((Integer)directions.get(i)).intValue();
          if (1 == direction)
          {
            direction = 1;
          }
          else
          {
            direction = 2;
          } 
          
          // The property definition comes from the cached bundle definition, so the sort order at
          // this level carries a property definition id rather than a name.
          BundleDefId bdefId = ObjectIdMapper.getVOBundleDefId((BundleTypeId)bundleTypes.get(i));
          BundleDefinitionVO bdef = BundleDefinitionCache.getBundleDefinition(bdefId);
          PropertyDefinitionVO pdef = bdef.getPropertyDef(name);
          
          QuerySortOrder sortOrder = new QuerySortOrder(contentTypeId, ObjectIdMapper.getVOPropertyDefId(pdef.getPropertyDefId()), direction);
          findOptions.addSortOrder(sortOrder);
        }
      }
    }
    
    if ( options.isDoAclCheck() )
      findOptions.setCheckAclFor(1);
    else
      findOptions.setCheckAclFor(-1);
      
    // Versions are requested because each root node is later given these Resource objects
    // directly. Locks, custom properties, label and scope folder follow the list options.
    findOptions.setIncludeVersion(true);
    findOptions.setIncludeCustomProperties(options.isIncludeCustomProperties());
    findOptions.setLabelId(options.getLabelId());
    findOptions.setIncludeLocks(options.showLocks());
    findOptions.setScopeFolderId(c.getSearchScopeDir());
    
    ResourceManager rm = new ResourceManager(_token);
    List resources = rm.findResources(findOptions);
    //1. Construct the Root nodes
    ArrayList<ListNodeResult_> rootLNRList = new ArrayList<ListNodeResult_>();
    // Each found resource becomes a level-1 row that is its own root and has no parent. Its result
    // id is its position, so constructResourceNodeList can restore the find order.
    for( int i=0; i<resources.size(); i++ )
    {
      Resource r = (Resource)resources.get(i);
      ListNodeResult_ lnr = new ListNodeResult_();
      lnr.setParentId(null);
      lnr.setChildId(ObjectIdMapper.getVOResourceId(r.getResourceId()));
      lnr.setIsNotPrimary(false);
      lnr.setNodeLevel(1);
      lnr.setResultId(new ResultId(i));
      lnr.setRootId(ObjectIdMapper.getVOResourceId(r.getResourceId()));
      lnr.setSetId(setId);
      
      rootLNRList.add(lnr);
    }
    
    //2. Build the tree nodes for the original root list.
    ArrayList filteredList = (ArrayList)constructResourceNodeList(setId, rootLNRList, new ArrayList(), new HashMap(), new HashMap(), options, false);
    
    //3. Build the children tree with the prefetch size.
    int prefetchCount = options.getPrefetchSize();
    
    // Step 2 passes no resource details, so genTreeNode creates these root nodes only in paging
    // mode 2, where level 1 is below 2. In other modes filteredList is empty and the method ends
    // with an empty list. The loop pairs filteredList with resources by index; this holds because
    // step 2 keeps the find order.
    ArrayList<com.prilaro.sdk.repository.ResourceId> rootIds = new ArrayList<com.prilaro.sdk.repository.ResourceId>();
    for( int i=0; i<filteredList.size(); i++ )
    {
      Resource r = (Resource)resources.get(i);
      ResourceNode rn = (ResourceNode)filteredList.get(i);
      rn.setResource(r);

      // Only the first prefetch-size roots get their trees fetched. For example, 10 roots with a
      // prefetch size of 3 fetch trees for roots 0 to 2 and leave the other 7 as shallow nodes.
      if( i<prefetchCount )
      {
        rootIds.add(rn.getResourceId());
      }
    }

    // When there are no ids to expand, including a prefetch size of zero or less, the result is an
    // empty list rather than the shallow roots.
    if ( rootIds.size() == 0 )
      return new ArrayList();

    String rootIdStr = MiscUtil.convertObjectIdListToCSV(rootIds);
    
    Criteria criteria = new Criteria();
    criteria.addCondition(Resource_.RESOURCE_ID, "in", "(" + rootIdStr + ")");
    
    // The fetched trees come back sorted by the level options, so their order can differ from the
    // find order.
    ArrayList<ResourceNode> trees = executeAndBuildLNRList(setId, level, options, criteria);
    
    //4. Add/Overwrite the children in the filteredList
    boolean isListInSync = true;
    // Compares the trees with the leading entries of filteredList position by position; the first
    // mismatch stops the check.
    Map<com.prilaro.sdk.repository.ResourceId,ResourceNode> treeNodes = new HashMap<com.prilaro.sdk.repository.ResourceId,ResourceNode>();
    for( int i=0; i<trees.size(); i++ )
    {
      ResourceNode node = trees.get(i);
      treeNodes.put(node.getResourceId(), node);
      
      ResourceNode node2 = (ResourceNode)filteredList.get(i);
      if (!node.getResourceId().equals(node2.getResourceId()))
      {
        isListInSync = false;
        break;
      }
    }
    
    // On a mismatch, each root whose tree was fetched is replaced by its tree node, matched by
    // resource id, while the list keeps the find order.
    if ( !isListInSync )
    {
      for( int i=0; i<filteredList.size(); i++ )
      {
        ResourceNode node2 = (ResourceNode)filteredList.get(i);
        ResourceNode node = treeNodes.get(node2.getResourceId());
        if (node!=null)
          filteredList.set(i, node);
      }
    }
    
    ArrayList sortedRootNodes = null;
    // Root-level custom-property sorts are applied here in memory, after the trees have been
    // merged in.
    if(needsMemorySorting){
      sortedRootNodes = sortRootNodes(filteredList, options);
    }else{
      sortedRootNodes = filteredList;
    }
    
    return sortedRootNodes;
  }

  
  /**
   * Execute or run listNodes and create appropriate results.
   * 
   * @param numOfLevels number of levels (1, 2, etc.)
   * @param options    options for this list-nodes execution
   * @param criteria   filtering criteria for resources at the returned level specified
   * @return           list of associations to the specified number of levels (optionally, top-down/bottom-up)
   */
  private ArrayList executeAndBuildLNRList(SetId setId, int numOfLevels, NodeListOptions options, Criteria criteria) throws Exception
  {
    //Number of Levels are added by 2 in order to include the resource information
    //of the one level deeper.
    int level = (numOfLevels<0)?3:numOfLevels+2;

    // Levels in practice: one requested level gives 3, two give 4, and any negative value gives 3.
    // If no default level options are set, one ordering by _System_.name is installed on the
    // caller's options object.
    if ( options.getDefaultLevelOptions() == null )
    {
      LevelOptions lvlOptions = new LevelOptions();
      lvlOptions.addOrderBy(null, "_System_.name");
      options.setDefaultLevelOptions(lvlOptions);
    }
 
    AssociationQueryFilter filter = new AssociationQueryFilter();
    // Non-primary associations are excluded by the query only when primary-only is requested;
    // otherwise the filter keeps its own default.
    if ( options.getIncludePrimaryOnly() )
    {
      filter.setIncludeNotPrimary(false);
    }
    
    // The filter name selects the query variant with or without ACL checks. The name is changed
    // again before each follow-up query on this same filter.
    if ( options.isDoAclCheck() )
    {
      filter.setFilterName("getLNRWithSearch");
    }
    else
    {
      filter.setFilterName("getLNRWithNoAclSearch");
    }
    filter.setSetId(setId);
    filter.setLevel(level);
    filter.setResourceCriteria(criteria);
    
    LabelId labelId = null; 
    String resAlias = null;
    String verAlias = null;
    String assoAlias= null;
    ResourceManager rm=new ResourceManager(_token);
    // A label routes resources, versions and relationships to the label's snapshot tables. The
    // resource and relationship aliases are also given to the one-level filter below and stay null
    // without a label.
    if( options.getLabelId() != null )
    {
      labelId = ObjectIdMapper.getVOLabelId(options.getLabelId());
      resAlias = rm.getSnapshotName(labelId, "RESOURCES");
      verAlias = rm.getSnapshotName(labelId, "VERSIONS");
      assoAlias = rm.getSnapshotName(labelId, "RESRELATIONSHIPS");
      
      filter.setLabelId(labelId);
      filter.setResourceSnapshotName(resAlias);
      filter.setVersionSnapshotName(verAlias);
      filter.setAssociationSnapshotName(assoAlias);
    }
    filter.setActorId(_token.getActorId());
    filter.setIgnoreAssetTypes(options.getContentTypesToIgnore());
    filter.setIsTopDown(options.isTopDown());
    
    //set up the max node count
    int maxNodeCount = AuroraRegistry.getIntValue("/OpenPages/Platform/Repository/Hierarchy Query/Maximum Nodes", 0);
    // A registry value of 0, which is also the default when the key is unset, turns off the node
    // limit check after the query.
    filter.setMaxNodeCount(maxNodeCount);
    
    Criteria triggerCriteria = null;
    boolean triggerConditionsAdded = false;
    List<HierFindResourceOptions> triggerConditions = options.getTriggerOptions();
    List<ContentTypeId> contentTypesIgnored = options.getContentTypesToIgnore();
    // Trigger options add per-type filters. Each non-ignored return type becomes a block (asset
    // type equals T and resource id in T's subquery), ORed with the others, and a final OR admits
    // every type without a trigger. For example, triggers for types 5 and 7 give ((type=5 and id
    // in S5) or (type=7 and id in S7) or type not in (5,7)).
    if( triggerConditions!=null && triggerConditions.size()>0 )
    {
      triggerCriteria = new Criteria();
      triggerCriteria.openBlock();
      String nonTriggerTypes = "";
      for( HierFindResourceOptions triggerOptions:triggerConditions )
      {
        ContentTypeId returnTypeId = triggerOptions.getReturnType();
        // Ignored types get no block and do not appear in the not-in list.
        if( contentTypesIgnored.contains(returnTypeId) ){
          continue;
        }
        // Each id is prefixed with a comma, so types 5 and 7 build ",5,7", and the list is written
        // as "5,7".
        nonTriggerTypes += "," + returnTypeId.getId(); 
        String filterSQL = RTSqlGenerator.getResourceIdFilterSQL(triggerOptions);
        triggerCriteria.setAndOrFlag("or");
        triggerCriteria.openBlock();
        triggerCriteria.addCondition(Resource_.ASSET_TYPE_ID, "=", String.valueOf(returnTypeId.getId()));
        triggerCriteria.setAndOrFlag("and");
        triggerCriteria.addCondition(Resource_.RESOURCE_ID, "in", "(" + filterSQL + ")");
        triggerCriteria.closeBlock();
        triggerConditionsAdded=true;
      }
      if (triggerConditionsAdded){ //at least one of trigger criteria got added.
        //Add those conditions to the filter (for objects that have no trigger criteria specified).
        triggerCriteria.setAndOrFlag("or");
        triggerCriteria.addCondition(Resource_.ASSET_TYPE_ID, "not in", "(" + nonTriggerTypes.substring(1) + ")"); //remove first comma
        //Add in the criteria block
        triggerCriteria.closeBlock();

        // The trigger criteria are attached only when at least one block was added. If every
        // trigger type is ignored, the block opened above is simply dropped.
        filter.setObjectFilterCriteria(triggerCriteria);
      }
    }
    
    ArrayList lnrResults = null;
    // A single root at level 3 uses the one-level query. Level 3 means one requested level or a
    // negative one. A null getRootNodeIds uses the general query. The one-level filter is not given the
    // maximum node count.
    if( options.getRootNodeIds()!=null && options.getRootNodeIds().size()==1 && level==3 ){
      OneLevelAssociationFilter oneLevelFilter = new OneLevelAssociationFilter();
      oneLevelFilter.setActorId(_token.getActorId());
      oneLevelFilter.setSetId(setId);
      oneLevelFilter.setRootId((com.prilaro.sdk.repository.ResourceId)options.getRootNodeIds().get(0));
      oneLevelFilter.setResAlias(resAlias);
      oneLevelFilter.setRrAlias(assoAlias);
      oneLevelFilter.setExcludedAssetTypes(options.getContentTypesToIgnore());
      oneLevelFilter.setLabeledQuery(options.getLabelId()!=null);
      oneLevelFilter.setTopDown(options.isTopDown());
      oneLevelFilter.setLabelId(options.getLabelId());
      
      // The same trigger criteria go to the one-level filter, so both query paths filter objects
      // the same way.
      if (triggerConditionsAdded){
        oneLevelFilter.setObjectFilterCriteria(triggerCriteria);
      }
      
      lnrResults = _pm.queryFiltered("ListNodeResult_", oneLevelFilter);
    } else {
      lnrResults = _pm.queryFiltered("ListNodeResult_", filter);
    }
    
    //create the limit exception if the result set is greater than the maxium node count
    if( maxNodeCount > 0 )
    {
      // The limit is checked on the association rows, after the query has run. For example, a
      // limit of 500 with 501 rows throws MaxSizeLimitExceededException.
      if( lnrResults.size() > maxNodeCount )
      {
        throw new MaxSizeLimitExceededException();
      }
    }
   
    // Reuses the association filter under another name, so the resource-version query keeps the
    // same set, label, level, criteria and trigger settings.
    filter.setFilterName("getLNRResourceWithSearch");
    ArrayList resResults = _pm.queryFiltered("LabelledResourceVersion_", filter);
    
    HashMap bundles = new HashMap();
    if( options.isIncludeCustomProperties() )
    {
      filter.setFilterName("getLNRBundleWithSearch");
      ArrayList bundleResults = _pm.queryFiltered("Bundle_",filter);
      ProfileManager profileMgr = new ProfileManager(_token);
      // bundleListToVO gives a map whose values are lists of ResourceBundleVO;
      // constructResourceNodeList looks those lists up by version id.
      bundles = profileMgr.bundleListToVO(bundleResults);    
  	  // Large-text and enum-metadata properties hold only an id as their value. The ids are
  	  // gathered first so each kind is loaded with one query rather than one query per property.
  	  if( options.getIsRetrieveLargeTextData())
  	  {
	  	  Map<EnumTypeId, ResourcePropertyVO> enumMetadataMap = new HashMap<EnumTypeId, ResourcePropertyVO>();
	  	  Map<PropertyLargeTextId, ResourcePropertyVO> largeTextMap = new HashMap<PropertyLargeTextId, ResourcePropertyVO>();
	  	  for (Object bundleListObj : bundles.values()) {
	  		List<ResourceBundleVO> bundleVOs = (List<ResourceBundleVO>)bundleListObj;
			for (ResourceBundleVO bundleVO : bundleVOs) {
		      for (Object propVOObj : bundleVO.getProperties()){
		    	ResourcePropertyVO propVO = (ResourcePropertyVO)propVOObj;
		    	// data type 11 is large text
		    	if (propVO.getValue() != null && 
		    	    ( propVO.getDefinition().getDataTypeId().intValue() == 11 ||
		    	      ObjectPropertyUtil.isEnumMetadataType(propVO.getDefinition()))) {
		    	  // A large-text value is its id as a string, and a string rejected by
		    	  // StringUtil.isGood converts to 0 and is skipped. Properties sharing one id
		    	  // share a map slot, so only the last of them is filled in.
		    	  if ( propVO.getDefinition().getDataTypeId().intValue() == 11 ) {
		    		 PropertyLargeTextId id = convertLargeTextStringIdToLargeTextPropertyId(propVO.getValue().toString());
		    		 if(0 != id.getId()){ 
		    		   largeTextMap.put(id, propVO);
		    		 }
			  }else if(ObjectPropertyUtil.isEnumMetadataType(propVO.getDefinition())){
				// An enum-metadata value is a ResourceId whose id is used as the enum type id; an
				// id of 0 is skipped.
				if(0 != ((ResourceId)propVO.getValue()).getId()){
				  enumMetadataMap.put(new EnumTypeId(((ResourceId)propVO.getValue()).getId()), propVO);
				}
			  }
		    	}
		      }
		    }
	      }	 
	  	  
	  	  // Loads all gathered large texts in one ID_SET query, writes each text back into its
	  	  // property and marks the property materialized.
	  	  if (largeTextMap.size() > 0) {
            GenericFilter f = new GenericFilter("propertyLargeTexts");
            f.addParam("ID_SET", largeTextMap.keySet());
            ArrayList<?> largeTexts = (ArrayList<?>)_pm.queryFiltered("PropertyLargeText_",f);
            for (Object largeTextObj:largeTexts){  
               PropertyLargeText_ largeText = (PropertyLargeText_)largeTextObj;
   		       ResourcePropertyVO propVO = largeTextMap.get(largeText.getPropertyLargeTextId());
    		   propVO.setValue(largeText.getValue());
    		   propVO.setMaterialized(true);
   	        }
          }
	  	  // Loads the enum types in one query. EnumTypeHelper turns each single-element
	  	  // PersistentObject array into the value object stored on the property.
	  	  if(enumMetadataMap.size()>0){
		    GenericFilter f = new GenericFilter("enumTypesForEnumMetadataProperty");
            f.addParam("ID_SET", enumMetadataMap.keySet());
            ArrayList<?> enumMetadata = (ArrayList<?>)_pm.queryFiltered("EnumType_",f);
            PersistentObject[] po = null;
            EnumTypeHelper helper = new EnumTypeHelper();
            for (Object enumMetaObj:enumMetadata) {
            	EnumType_ enumType = (EnumType_)enumMetaObj;
            	po =  new PersistentObject[]{enumType};
            	ResourcePropertyVO propVO = enumMetadataMap.get(enumType.getEnumTypeId());
            	propVO.setValue(helper.getValueObject(po));
            	propVO.setMaterialized(true);
            }
          }
  	  }
    }
    
    //Construct ResourceLocks if necessary
    HashMap<ResourceId, ArrayList<ResourceLockVO>> lockMap = new HashMap<ResourceId, ArrayList<ResourceLockVO>>();
    // Locks are grouped into one list per resource id so constructResourceNodeList can attach them
    // to each resource summary.
    if(options.showLocks()){
      filter.setFilterName("getLNRLocksWithSearch");
      ArrayList lockResults = _pm.queryFiltered("ResourceLock_",filter);
      
      for (int i=0; i<lockResults.size(); i++){
        ResourceLock_  lock = (ResourceLock_)lockResults.get(i);
        ArrayList<ResourceLockVO> al = (ArrayList)lockMap.get(lock.getResourceId());
        if (al==null){
          al = new ArrayList<ResourceLockVO>();
          lockMap.put(lock.getResourceId(), al);
        }
        ResourceLockVO lockVO = new ResourceLockVO(lock.getResourceLockId(), new Integer(lock.getType()), lock.getResourceId(), 
                                                 lock.getActorId(), new Boolean(lock.getIsInheritable()), 
                                                 new Boolean(lock.getIsExclusive()), lock.getExpiresAt(),
                                                 lock.getInheritedFrom(), lock.getCreatedOn());
        al.add(lockVO);
      }
    }
    // With sortNodes true, the root nodes are sorted by the level-0 options instead of being kept
    // in row order.
    ArrayList nodes = constructResourceNodeList(setId, lnrResults, resResults, bundles, lockMap, options, true);
    // Every returned root is marked as having its associations fetched. Elements of a
    // ResourceNodeList are read through getNode.
    for( int i=0; i<nodes.size(); i++ )
    {
      ResourceNode rn = null;
      if( nodes instanceof ResourceNodeList )
      {
        rn = ((ResourceNodeList)nodes).getNode(i);
      }
      else
      {
        rn = (ResourceNode)nodes.get(i);
      }
      
      rn.setAssociationsFetched(true);
    }
    return nodes;
  }
  
  private PropertyLargeTextId convertLargeTextStringIdToLargeTextPropertyId(String largeTextId)
  {
    // A value rejected by StringUtil.isGood maps to id 0, which the caller skips. Any other value
    // must parse as a long, or Long.parseLong throws NumberFormatException.
    long propVoValueLong = (StringUtil.isGood(largeTextId) ? Long.parseLong(largeTextId) : 0);
    return new PropertyLargeTextId(propVoValueLong);
  }
  
  /**
   * Turns association rows into root ResourceNodes in three steps. Resource details are indexed by
   * id, rows are grouped by root into per-root node maps through genTreeNode, and each root found
   * in its own map is returned, either in first-row order or sorted by the level-0 options.
   */
  private ArrayList<ResourceNode> constructResourceNodeList(SetId setId,
                                     ArrayList nlist, 
                                     ArrayList reslist, 
                                     Map bundles,
                                     Map locksMap, 
                                     NodeListOptions options,
                                     boolean sortNodes) throws  Exception
  {
    ArrayList filteredList = new ResourceNodeList();
    // Holds resource details keyed by VO resource id. genTreeNode creates nodes carrying a
    // resource only for ids found here.
    TreeMap<ResourceId, ResourceDetailVO> rhm = new TreeMap<ResourceId, ResourceDetailVO>();
    ResourceManager rm=new ResourceManager(_token);
    ProfileManager profMgr=new ProfileManager(_token);
    if( reslist != null )
    {      
      for( int i=0; i<reslist.size(); i++ )
      { 
        LabelledResourceVersion_ lrv = (LabelledResourceVersion_)reslist.get(i);
        Resource_ r  = lrv.getResource();
        ResourceVersion_ v = lrv.getVersion();
        ResourceVersionVO vvo = null;
        // When the current actor has the resource checked out, the checked-out version replaces
        // the row's version, both for the version VO and for the bundle lookup below.
        if (r.getCheckedOut() && _token.getActorId().equals(r.getCheckedOutBy())) 
        {
          vvo=rm.getCOVersion(r.getResourceId());
          //If the resource is checked out, don't use the version object from
          //the label (since it is the original), re-locate the persistent
          //version object for the current labeled checked-out version.
          v = rm.getVersion_(vvo.getVersionId());          
        }else
          vvo =ResourceManager.getValueObject(v);

        ResourceDetailVO rd = new ResourceDetailVO();
        // The summary carries this resource's locks; a resource without locks gets null from the
        // map.
        rd.setSummary(ResourceManager.getValueObject(r, v, (ArrayList)locksMap.get(r.getResourceId())));
        
        rd.setVersion(vvo);
        if( options.isIncludeCustomProperties() )
        {
          if( bundles != null )
          {
            // Bundles are looked up by the version id in use. A version with no bundle rows gets
            // the profile's empty bundles, built from the resource's latest version and asset
            // type.
            ArrayList bundleList = (ArrayList)bundles.get(v.getVersionId());
            if( bundleList == null )
            {
              bundleList = new ArrayList(profMgr.getEmptyBundles(r.getResourceId(), r.getLatestVersion(), r.getAssetTypeId()).values());
            }
            rd.setBundle(bundleList);
          }
        }
        else
        {
          // Without custom properties each detail gets an empty bundle list. With custom
          // properties but a null bundle map, no bundle is set at all.
          rd.setBundle(new ArrayList());
        }
 
        rhm.put(r.getResourceId(), rd);
      }
    }
    
    // nListOrder records the index of the first row seen for each root, and that index is the
    // order used when sortNodes is false.
    TreeMap<ResourceId,Integer> nListOrder = new TreeMap<ResourceId, Integer>();
    Map<ResourceId,Map<ResourceId,ResourceNode>> rlist = new HashMap<ResourceId,Map<ResourceId,ResourceNode>>();
    boolean td = options.isTopDown();
    for( int i=0; i<nlist.size(); i++ )
    {
      ListNodeResult_ lnr = (ListNodeResult_)nlist.get(i);
      // With primary-only set, rows flagged as not primary are dropped here.
      if ( !options.getIncludePrimaryOnly() || !lnr.getIsNotPrimary() )
      {
        ResourceId rootId = lnr.getRootId();
        Map<ResourceId,ResourceNode> nhm = (Map)rlist.get(rootId);
        if(nhm == null)
        {
          nhm = new HashMap<ResourceId,ResourceNode>();
          rlist.put(rootId,nhm);
          nListOrder.put(rootId,new Integer(i));
        }
        // Top-down keeps the row's parent as the tree parent. Bottom-up swaps the two, so the
        // row's child becomes the tree parent.
        ResourceId pId = td ? lnr.getParentId() : lnr.getChildId(); 
        ResourceId cId = td ? lnr.getChildId() : lnr.getParentId();
        
        genTreeNode(rhm,           // detail map
                    pId,           // parent resource id
                    cId,           // child resource id
                    nhm,           // node map
                    ObjectIdMapper.getSDKSetId(setId),   // set id
                    options,       // node options
                    lnr.getNodeLevel(),  // node level
                    !lnr.getIsNotPrimary() );
      }
    }
   
    // A root is returned only when its own map holds a node for it, that is, when genTreeNode
    // could create the root node. rlist is a HashMap, so this order is arbitrary until it is
    // reordered or sorted below.
    for(Iterator it = rlist.keySet().iterator(); it.hasNext();)
    {
      ResourceId rootId = (ResourceId)it.next();
      Map<ResourceId,ResourceNode> m = (Map)rlist.get(rootId);
      if(m.get(rootId) != null)
      {
        filteredList.add(m.get(rootId));
      }
    }
    
    //Keep the root nodes in the order of the original results
    if(!sortNodes)
    {
      // Keying each root by its first-row index restores row order; roots first seen at rows 4, 0
      // and 2 come out in the order 0, 2, 4.
      TreeMap sortedFilteredMap = new TreeMap();
      for( int i=0; i<filteredList.size(); i++ )
      {
        ResourceNode n = null;
        if(filteredList instanceof ResourceNodeList)
        {
          n = ((ResourceNodeList)filteredList).getNode(i);
        }
        else
        {
          n = (ResourceNode)filteredList.get(i);
        }
        // Node ids are SDK ids, so they are mapped back to VO ids to match the keys of nListOrder.
        ResourceId rid = ObjectIdMapper.getVOResourceId(n.getResourceId());
        Integer order = nListOrder.get(rid);
        
        sortedFilteredMap.put(order, n);
      }
      
      filteredList = new ResourceNodeList();
      filteredList.addAll(sortedFilteredMap.values());
      return filteredList;
    }
    
    filteredList=sortRootNodes(filteredList,options);
    return filteredList;
  }

  /**
   * Sorts the root nodes with the level-0 options and the content-type sort options; without
   * level-0 options the list is returned unchanged.
   */
  private ArrayList sortRootNodes(ArrayList filteredList, NodeListOptions options)
  {
    if( options.getLevelOptions(0) != null )
      {
    	filteredList = ResourceNode.sortNodes(filteredList,options.getLevelOptions(0), options.getContentTypeSortOptions());
      } 
    return filteredList;
  }

    /************************************************************************
     * create a tree of resourceNodes
     * retrieve child resourceNode from the node map
     * if the child does not exist in the node map
     *   create a new ResourceNode representing the child resource
     *   add the new ResourceNode as the child of the parent ResourceNode
     *   
     *   
     *   @param details   map of resource id to resource detail
     *   @param pId       parent resource id
     *   @param cId       child resource id
     *   @param nlist     map of resource id to node
     *   @param sdkSetId  set id
     *   @param options   node options
     *   @param level     node level
     *   @param isPrimary whether the association is primary
     **********************************************************************/
    private void genTreeNode(final Map        details,  
                                     final ResourceId pId,      
                                     final ResourceId cId,      
                                     final Map        nlist,    
                                     final com.prilaro.sdk.repository.SetId   sdkSetId, 
                                     final NodeListOptions options,
                                     final int        level,
                                     final boolean    isPrimary) 
    {
      // retrieve child resourceNode  from hashmap
      ResourceNode node = null;
      // A null child id adds no child, and only the parent part below runs.
      if(cId != null)
      {
        // The node map belongs to one root, so a resource reached twice within that root's rows
        // reuses a single node.
        node = (ResourceNode)nlist.get(cId);
        if(node==null)
        {
          Resource sdkResource = null;
          ResourceDetailVO  detail = null;
          if( details != null )
            detail = (ResourceDetailVO)details.get(cId);
          if(detail != null)
          {
            sdkResource = RepositoryVOMapper.getResource(detail, new ArrayList(), new HashMap());
  	      }
          // create the child node if its resource is known,
          // or if the level is less than 2 in paging mode 2
            if(sdkResource != null || 
             (sdkResource == null && 
               level <2 &&
               options != null && 
               options.getPagingMode()== 2) )
          {
            // A child node gets the row's level. In paging mode 2, below level 2, a node is
            // created even without a resource; this is how the shallow root nodes are made.
            node = RepositoryVOMapper.getResourceNode(ObjectIdMapper.getSDKResourceId(cId), new Date(), new Date(), null, new Integer(level), sdkSetId, _token.getLocaleId(), sdkResource);
          }
          
          // The child takes the level options for its own level when there are any.
          if((node != null) && options != null && 
              options.getLevelOptions(level) != null)
          {
            // Set the options of the child node.         
            node.setLevelOptions(options.getLevelOptions(level));
          }
          
          if(node != null)
          {
            nlist.put(cId,node);
          }
        }
        // A primary row records the parent as the node's primary association, whether the node was
        // just created or already existed.
        if(node!= null && isPrimary && pId != null)
        {
          node.setPrimaryAssociation(ObjectIdMapper.getSDKResourceId(pId));
        }
      }
      
      // build tree relationship
      if(pId != null)
      {
        // Parent nodes sit one level above the row's level. In paging mode 2, below level 3, a
        // parent without a resource is still created.
        ResourceNode pNode = (ResourceNode)nlist.get(pId);
        if(pNode==null)
        {
          Resource sdkParent = null;
          ResourceDetailVO  detail = null;
          if( details != null )
            detail = (ResourceDetailVO)details.get(pId);
          if(detail != null)
          {
            sdkParent = RepositoryVOMapper.getResource(detail, new ArrayList(), new HashMap());
          }
          // create the parent node if its resource is known,
          // or if the level is less than 3 in paging mode 2
          if(sdkParent != null || 
              (sdkParent == null && 
               level < 3 && 
               options != null && 
               options.getPagingMode()== 2) )
          {
              pNode = RepositoryVOMapper.getResourceNode(ObjectIdMapper.getSDKResourceId(pId), new Date(), new Date(), null, new Integer(level -1), sdkSetId, _token.getLocaleId(), sdkParent);
          }
          // The parent takes the level options for its own level, which is one below the row's
          // level.
          if((pNode != null) && options != null &&
             options.getLevelOptions(level-1) != null)
          {
            // Set the options of the parent node with the next level.         
            pNode.setLevelOptions(options.getLevelOptions(level-1));
          }
          if(pNode!= null)
          {
            nlist.put(pId,pNode);
          }
        }
        // A child is linked under its parent only if the child has a resource. Nodes without a
        // resource stay in the map but are never attached as children.
        if(node != null && node.getResource() != null && pNode!=null)
        {
          pNode.addAssociation(node);
        }
      }
    }
      
    /**
     * Maps the old _System_-prefixed names for name, fullPath and description to their plain
     * names. Any other name, including null, is returned unchanged.
     */
    private String translateOldPropName(String propName)
    {
      if( "_System_.name".equals(propName) )
      {
        return "name";
      }
      if( "_System_.fullPath".equals(propName) )
      {
        return "fullPath";
      }
      if( "_System_.description".equals(propName) )
      {
        return "description";
      }
      return propName;
    }
}
