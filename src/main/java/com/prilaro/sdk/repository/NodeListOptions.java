package com.prilaro.sdk.repository;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.sdk.common.OperationNotSupportedException;
import com.prilaro.sdk.common.QueryId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.ContentTypeOptions;
import com.prilaro.sdk.search.Criteria;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Defines a set of options valid for querying a hierarchical structure of objects.
 */

public class NodeListOptions implements Serializable{

	/**
	 * Fixed so that serialized options stay readable; changing it makes earlier serialized forms
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 7126831088204409003L;

	/** Integer indicating that no paging would be applied */
  public static final int PAGING_NONE = 0;
  /** Integer indicating that paging by number of nodes per page would be applied */
  public static final int NODES_PER_PAGE = 1;
  /** Integer indicating that paging per root node would be applied */
  public static final int PER_ROOT_NODE = 2;
  /** Integer indicating that paging per object type would be applied */
  public static final int PER_OBJECT_TYPE = 3;

  private LabelId labelId = null;
  private QueryId queryId = null;
  private ContentTypeOptions contentTypeOptions = new ContentTypeOptions();

  private LevelOptions defaultLevelOptions;

  /**
   * Keyed by Integer level in a TreeMap. Setting a level again replaces its earlier options.
   */
  private Map levelOptions;
  /**
   * Keyed by ContentTypeId in a TreeMap with no comparator, so the keys must be Comparable or put
   * throws ClassCastException.
   */
  private Map ctSortOrders;
  private ResourceId scopeRootId;
  private boolean topDown = true;
  private boolean includeCustomProperties = true;
  private boolean isRetrieveLargeTextData = false;
  private boolean uniqueSubTrees=true;
  private boolean showLocks = false;
  private boolean includePrimaryOnly = false;

  private int pagingMode = PAGING_NONE;
  /**
   * A value below 1 means getPrefetchSize reads the configured property instead.
   */
  private int prefetchSize = 0;
  private int pageNum = 0;
  /**
   * Page size used when no other size is set.
   */
  private int nodesPerPage = 100;

  public static final int DEFAULT_PREFETCH_SIZE = 1000;

  private ArrayList rootIds = new ArrayList();

  private boolean useFileIO = false;
  private boolean memoryFlushOn = true;
  private boolean cacheResources = false;
  private HierFindResourceOptions findResourceOptions;
  private List<HierFindResourceOptions> triggerOptions;
  
  private boolean doAclCheck = true;
  private boolean doMiddleTierOptionsProcessing = true;
  /**
   * Keyed by the string from getPagingKey, so add and get must both build keys that way.
   */
  private Map<String,ObjectTypePagingOptions> objectTypePagingOptions = new HashMap<String,ObjectTypePagingOptions>();

  /**
   * Creates a new instance of NodeListOptions.
   */
  public NodeListOptions() {
    levelOptions = new TreeMap();
    ctSortOrders = new TreeMap();
    // The field initializers below run before this body, so these two lines set the same values
    // again; the constructor's values are the ones kept.
    subCriteria = new TreeMap();
    baseCriteria = null;
  }

  /**
   * Specifies the LabelId to limit the scope to the retrieved resources.
   */
  public void setLabelId(LabelId labelId) {
    this.labelId = labelId;
  }

  /**
   * Returns LabelId which is the scope of the resources returned.
   */
  public LabelId getLabelId() {
    return labelId;
  }

  /**
   * Specifies the QueryId to the retrieved resources.
   */
  public void setQueryId(QueryId queryId) {
    this.queryId = queryId;
  }

  /**
   * Returns QueryId which is the selected result of the resources returned.
   */
  public QueryId getQueryId() {
    return queryId;
  }

  /**
   * Sets the level settings to be used if no level option is set for the requested level
   *
   * @param options the level options to use if no setting for a level
   */
  public void setDefaultLevelOptions(LevelOptions options) {
    defaultLevelOptions = options;
  }

  /**
   * Returns the default level settings which may be null
   *
   * @return LevelOptions if set or null if not set
   */
  public LevelOptions getDefaultLevelOptions() {
    return defaultLevelOptions;
  }

  /**
   * Sets the level settings to use at the provided level.
   *
   * @param level   int value of the hierarchical level
   * @param options the sort options to use for the level
   */
  public void setLevelOptions(int level, LevelOptions options) {
    // Replaces any options already set for the same level.
    levelOptions.put(new Integer(level), options);
  }

  /**
   * Returns the level settings based on the hierarchical level.
   *
   * @param level int hierarchy level to get the LevelOptions
   * @return the LevelOptions for the level or if none set then the default setting
   */
  public LevelOptions getLevelOptions(int level) {
    // Falls back to the default options, which are null unless setDefaultLevelOptions was called.
    LevelOptions lopt = (LevelOptions) levelOptions.get(new Integer(level));
    if (lopt == null) {
      return defaultLevelOptions;
    } else {
      return lopt;
    }
  }

  /**
   * Allows you to set a sort order based on an Content Type.  This specifies the order
   * of the Content Type groups in the results but not the sort by properties you
   * use to order within that group.  Those orders are specified with setLevelOptions.
   *
   * @param sortOrder includes the ContentTypeId for the Content Type; its group order is set to the next position
   */
  public void setContentTypeSortOptions(ContentTypeSortOptions sortOrder) {
    // The group order is the insertion position and is written into the caller's object. The first
    // call gives 1, the second 2. Setting an already present type again gives it size + 1, so with
    // two types set, re-setting the first leaves the orders 3 and 2.
    sortOrder.setGroupOrder(ctSortOrders.size() + 1);
    ctSortOrders.put(sortOrder.getContentTypeId(), sortOrder);
  }

  /**
   * Allows you to get the sort order based on an Content Type.
   *
   * @param ctid ContentTypeId object for the Content Type whose options to return
   * @return the Content Type sort option
   */
  public ContentTypeSortOptions getContentTypeSortOptions(ContentTypeId ctid) {
    return (ContentTypeSortOptions) ctSortOrders.get(ctid);
  }

  /**
   * Return the Content Type sort orders in the result set.
   * @return the Map of Content Type sort options
   */
  public Map getContentTypeSortOptions() {
    // Returns the live map, not a copy.
    return ctSortOrders;
  }

  /**
   * Returns the Content Type Options to filter the returned resources
   * @return Object of ContentTypeOptions
   */
  public ContentTypeOptions getContentTypeOptions() {
    return contentTypeOptions;
  }

  /**
   * Sets the Criteria object to use for selecting root objects to display or
   * where to start navigating to the parent.
   *
   * @param criteria the Criteria object to use for searching
   */
  public void setSearchCriteria(Criteria criteria) {
    // Writes the same field as level 0 and setBaseCriteria, but without the check against
    // findResourceOptions.
    baseCriteria = criteria;
  }


  /**
   * Sets the Criteria object to use for searching within an hierarchical structure.
   * It can be set at a certain level of the returned tree, starting from 0.
   *
   * @param criteria the Criteria object to use for searching
   */
  public void setSearchCriteria(int level, Criteria criteria) {
    if (level == 0) {
      baseCriteria = criteria;
    } else {
      // Every level other than 0, negative ones included, goes into the same map that
      // addAssociationCriteria appends to.
      subCriteria.put(new Integer(level), criteria);
    }
  }

  /**
   * Gets the Criteria object to use for searching.
   *
   * @param level the hierarchy level to get the criteria for
   * @return the Criteria object that used for searching
   */
  public Criteria getSearchCriteria(int level) {
    if (level == 0) {
      return baseCriteria;
    } else {
      return (Criteria) subCriteria.get(new Integer(level));
    }
  }


  /**
   * get all criteria in a map keyed by an integer representing the hierarchical level;
   * the base criteria is stored under level zero.
   *
   * @return Map containing all criteria
   */
  public Map getSearchCriteria() {
    // The base criteria are written under key 0 into a copy, so subCriteria keeps only the
    // association criteria.
    Map m = new TreeMap(subCriteria);
    m.put(new Integer(0), baseCriteria);
    return m;
  }

  /**
   * Sets the resource ID representing the root of the scope for the search.
   *
   * @param rootId ResourceId object to use for the scope root node
   */
  public void setScopeRootId(ResourceId rootId) {
    this.scopeRootId = rootId;
  }
  
  /**
   * Gets the resource ID representing the root of the scope for the search.
   *
   * @return the ResourceId used as the scope root node
   */
  public ResourceId getScopeRootId(){
      return scopeRootId;
  }

  /**
   * Indicates that parent-child traversal should start from top.
   */
  public void setTopDown() {
    topDown = true;
  }

  /**
   * Indicates that parent-child traversal should start from bottom.
   */
  public void setBottomUp() {
    topDown = false;
  }

  /**
   * Returns the topDown flag
   *
   * @return true or false
   */
  public boolean isTopDown() {
    return topDown;
  }

  /**
   * Indicates if results should include custom properties or only system properties.
   */
  public boolean isIncludeCustomProperties() {
    return includeCustomProperties;
  }

  /**
   * Specify whether the results should include custom properties or only system properties.
   */
  public void setIncludeCustomProperties(boolean includeCustomProperties) {
    this.includeCustomProperties = includeCustomProperties;
  }

  /**
   * Hide the specified Content Types from displaying in the results.  They are added to the list of
   * Content Types to ignore.  Can only specify to hide or include but not both.
   *
   * @param contentTypesToFilter the ArrayList of ContentTypeId objects representing Content Types to hide
   */
  public void hideContentTypes(ArrayList contentTypesToFilter) {
    contentTypeOptions.hideContentTypes(contentTypesToFilter);
  }

  /**
   * Hide the specified Content Type from displaying in the results.  It is added to
   * the list of Content Types to ignore.  Can only specify to hide or include but not both.
   *
   * @param contentTypeId the ContentTypeId to hide
   */
  public void hideContentType(ContentTypeId contentTypeId) {
    contentTypeOptions.hideContentType(contentTypeId);
  }

  /**
   * Include only one or more Content Types in the results.
   * Can only specify to hide or include but not both.
   *
   * @param contentTypesToInclude the ArrayList of ContentTypeId objects representing Content Types to return
   */
  public void includeContentTypes(ArrayList contentTypesToInclude) {
    contentTypeOptions.includeContentTypes(contentTypesToInclude);
  }

  /**
   * Include only a specified Content Type in the results.
   * Can only specify to hide or include but not both.
   *
   * @param contentTypeId the ContentTypeId to return
   */
  public void includeContentType(ContentTypeId contentTypeId) {
    contentTypeOptions.includeContentType(contentTypeId);
  }

  /**
   * Returns a boolean to indicate if any Content Types should be filtered
   * from the results before they are returned.
   *
   * @return boolean true if it should and false if it should not
   */
  boolean isContentTypeIgnore() {
    return contentTypeOptions.isContentTypeIgnore();
  }

  /**
   * Returns a list of Content Types that should be filtered from the results before they are returned.
   *
   * @return the List of ContentTypeId objects representing Content Types that should be filtered.
   */
  public List getContentTypesToIgnore() {
    return contentTypeOptions.getContentTypesToIgnore();
  }

  /**
   * Getter for flag indicating whether to return nodes "as tree".
   * If multiple ancestors, only primary path is shown.
   */
  public boolean isUniqueSubTrees() {
    return uniqueSubTrees;
  }

  /**
   * Setter for flag indicating whether to return nodes "as tree".
   * If multiple ancestors, only primary path is shown
   *
   * @see #isUniqueSubTrees()
   */
  public void setUniqueSubTrees(boolean uniqueSubTrees) {
    this.uniqueSubTrees = uniqueSubTrees;
  }

  /**
   * Return whether lock information should
   * be returned along with the HierarchyNode objects.
   */
  public boolean showLocks() {
      return showLocks;
  }

  /**
   * Specify whether lock information
   * should be returned along with the HierarchyNode objects.
   *
   * @param showLocks boolean flag
   */
  public void setShowLocks(boolean showLocks) {
      this.showLocks = showLocks;
  }

    static {
        // Runs once when the class is initialized, before getPrefetchSize reads properties from
        // AuroraEnv.
        AuroraEnv.setup();
    }

    private Criteria baseCriteria = null;
    private Map subCriteria = new TreeMap();
    private boolean searchOperator = true;

    /**
     * Sets the base Criteria.
     *
     * @param criteria Criteria
     */
    public void setBaseCriteria(Criteria criteria) {
    	// Base criteria and find resource options exclude each other: each setter throws if the
    	// other is already set. Once findResourceOptions is set, even a null criteria is refused
    	// here.
    	if(findResourceOptions != null) {
    		throw new OperationNotSupportedException();
    	}
        this.baseCriteria = criteria;
    }

    /**
     * Returns the base Criteria
     *
     * @return Criteria base criteria
     */
    public Criteria getBaseCriteria() {
        return baseCriteria;
    }

    /**
     * Adds association Criteria.
     *
     * @param criteria Criteria list
     */
    public void addAssociationCriteria(Criteria criteria) {
        // The key is size + 1, so an empty map gets 1, then 2, and so on. If level 2 was already
        // set through setSearchCriteria, the next add computes key 2 and replaces it.
        int x = subCriteria.size() + 1;
        subCriteria.put(new Integer(x), criteria);
    }

    /**
     * Returns Map of sub criteria
     *
     * @return Map of sub criteria
     */
    public Map getAssociationCriteria() {
        return subCriteria;
    }

    /**
     * Clear association Criteria list.
     */
    public void clearAssociationCriteria() {
        subCriteria.clear();
    }

    /**
     * Specifies whether the search operator is contain operator(CONTAIN/UNION) or not contain operator(NOT_CONTAIN/DIFFERENTIAL)
     *
     * @param flag boolean
     */
    public void shouldContain(boolean flag) {
        // True selects the contain operator, false the not contain operator.
        searchOperator = flag;
    }

    /**
     * Get the search operator used
     *
     * @return operator use for search operator
     */
    public boolean isShouldContain() {
        return searchOperator;
    }

  /**
   * Sets the paging mode.
   * Default is no paging.
   */
  public void setPagingMode(int mode) {
    // Any int is stored. Values other than the four paging constants are not rejected here.
    pagingMode = mode;
  }

  /**
   * Return paging mode set.
   */
  public int getPagingMode() {
    return pagingMode;
  }



  /**
   * For use with NODES_PER_PAGE paging mode, indicating the page
   * of results that should be returned.
   */
  public void setPageNum(int pageNum) {
    this.pageNum = pageNum;
  }

  /**
   * Return the page number set.
   */
  public int getPageNum() {
    return pageNum;
  }

  /**
   * For use with NODES_PER_PAGE paging mode, indicating the number
   * of nodes that should be retrieved per request.
   */
  public void setNodesPerPage(int nodesPerPage) {
    this.nodesPerPage = nodesPerPage;
  }

  /**
   * Return the number of nodes to retrieve per page.
   */
  public int getNodesPerPage() {
    return nodesPerPage;
  }

  /**
   * When set to <i>true</i>, causes query execution to use file-based sorting
   * instead of SQL order by.
   * Default is false.
   */
  public void setUseFileIO(boolean useFile) {
    useFileIO = useFile;
  }

  /**
   * Return whether to use file I/O or SQL for query sorting.
   */
  public boolean getUseFileIO() {
    return useFileIO;
  }

  /**
   * Sets whether resources should be cached.
   *
   * @param cacheResources default value is false
   */
  public void setCacheResources(boolean cacheResources){
    this.cacheResources = cacheResources;
  }

  /**
   * Checks whether the resources will be cached or not.
   * @return true if resources have been set to be cached
   */
  public boolean shouldCacheResources(){
    return cacheResources;
  }

  /**
   * When set, the resulting tree will only contain nodes originated from
   * the set of root nodes.
   *
   * Will set paging mode to PER_ROOT_NODE.
   *
   * @param rootIds the list of root ids
   */

  public void setRootNodeIds(ArrayList rootIds){
    // Also switches paging to PER_ROOT_NODE; a later setPagingMode overrides that. The list is
    // stored as given, null included.
    pagingMode = PER_ROOT_NODE;
    this.rootIds = rootIds;
  }

  /**
   * Get the ArrayList of root node ResourceIds
   */

  public ArrayList getRootNodeIds(){
    // Returns the live list, not a copy.
    return rootIds;
  }

  /**
   * Returns whether the memory flush option is on.
   */
  public boolean isMemoryFlushOn() {
    return memoryFlushOn;
  }

  /**
   * Sets the memory flush option; by default, it is on.
   * @param memoryFlushOn
   */
  public void setMemoryFlushOn(boolean memoryFlushOn) {
    this.memoryFlushOn = memoryFlushOn;
  }

  /**
   * Returns the number of parent nodes that will be fetched in each query.
   * When no positive size is set, the value of the property
   * /OpenPages/Platform/Repository/Hierarchy Query/Prefetch Size is used, defaulting to 1000.
   */
  public int getPrefetchSize() {
    // A positive set size is returned as is, for example 500. Otherwise the property is read on
    // every call, with 1000 when it is absent. A non-numeric property value makes parseInt throw
    // NumberFormatException.
    if (prefetchSize < 1) {
      return Integer.parseInt(AuroraEnv.getProperty("/OpenPages/Platform/Repository/Hierarchy Query/Prefetch Size", String.valueOf(DEFAULT_PREFETCH_SIZE)));
    }
    else
      return prefetchSize;
  }

  /**
   * sets the prefetch size, the maximum number of parents shall be prefetched  
   * @see #getPrefetchSize()
   * 
   * @param prefetchSize
   */
  public void setPrefetchSize(int prefetchSize) {
    this.prefetchSize = prefetchSize;
  }
  
  /**
   * Get flag to return only primary children.
   * 
   * @return true if non-primary shall be ignored, otherwise false
   */
  public boolean getIncludePrimaryOnly() {
    return this.includePrimaryOnly;
  }

  /**
   * set flag to specify whether to only collect primary children
   * 
   * @param includePrimaryOnly
   */
  public void setIncludePrimaryOnly(boolean includePrimaryOnly) {
    this.includePrimaryOnly = includePrimaryOnly;
  }
  
  public HierFindResourceOptions getFindResourceOptions() {
      return findResourceOptions;
  }

  /**
   * Contains all options used in findResources. When these options
   * are set through this method, setBaseCriteria will throw a OperationNotSupportedException.
   * @param findResourceOptions
   */
  public void setFindResourceOptions(HierFindResourceOptions findResourceOptions) {
    // Counterpart of the check in setBaseCriteria; the criteria must be cleared with
    // setSearchCriteria(null) first.
    if(baseCriteria != null) {
      throw new OperationNotSupportedException();
    }
    this.findResourceOptions = findResourceOptions;
  }
  
  public boolean isDoAclCheck() {
    return doAclCheck;
  }

  /**
   * Sets whether nodes are checked against the ACL.
   * @param doAclCheck
   */
  public void setDoAclCheck(boolean doAclCheck) {
    this.doAclCheck = doAclCheck;
  }
  
  public boolean isDoMiddleTierOptionsProcessing() {
      return doMiddleTierOptionsProcessing;
  }

  /**
   * Sets whether options are processed in the middle tier.
   * @param doMiddleTierOptionsProcessing
   */
  public void setDoMiddleTierOptionsProcessing(boolean doMiddleTierOptionsProcessing) {
    this.doMiddleTierOptionsProcessing = doMiddleTierOptionsProcessing;
  }
  
  
  public void addObjectTypePagingOptions(ObjectTypePagingOptions objectTypePagingOptions) {
     // Options for the same content type and association type replace the earlier entry.
     this.objectTypePagingOptions.put(getPagingKey(objectTypePagingOptions.getContentTypeId(), objectTypePagingOptions.getAssociationType()), objectTypePagingOptions);
  }
  
  /**
   * Get object type paging options for each objectTypeId and associationType. The returned value could be null.
   *
   * @param contentTypeId - object type id
   * @param associationType - the association type
   * @return ObjectTypePagingOptions if exists otherwise, null
   */
  public ObjectTypePagingOptions getObjectTypePagingOptions(ContentTypeId contentTypeId, int associationType) {
      return this.objectTypePagingOptions.get(getPagingKey(contentTypeId, associationType));
  }

  /**
   * The key must have the form built by getPagingKey, or null is returned.
   */
  public ObjectTypePagingOptions getObjectTypePagingOptions(String key) {
      return this.objectTypePagingOptions.get(key);
  }

  /**
   *
   * @param contentTypeId - object type id
   * @param associationType - the association type
   * @return a key as string
   */
  public static String getPagingKey(ContentTypeId contentTypeId, int associationType) {
    // String concatenation gives "<contentTypeId>^<associationType>". A null id becomes "null", so
    // for example the key is "null^3".
    return contentTypeId + "^" + associationType;
  }

  public Map<String,ObjectTypePagingOptions> getObjectTypePagingOptionsMap() {
    return objectTypePagingOptions;
  }

  public List<HierFindResourceOptions> getTriggerOptions() {
      return triggerOptions;
  }

  /**
   * Sets the options used to invoke triggers when using findResourceOptions.
   * @param triggerOptions
   */
  public void setTriggerOptions(List<HierFindResourceOptions> triggerOptions) {
    this.triggerOptions = triggerOptions;
  }

  public boolean getIsRetrieveLargeTextData() {
    return isRetrieveLargeTextData;
  }

  public void setRetrieveLargeTextData(boolean isRetrieveLargeTextData) {
    this.isRetrieveLargeTextData = isRetrieveLargeTextData;
  }
  
  
}
