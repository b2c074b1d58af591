/*
 * Holds the parameters of a resource search: table and column names for the FROM and WHERE parts,
 * paging, sorting, scoping and the RLS flag. It also selects which of twelve named queries runs by
 * writing the inherited filterName. Every setter that can affect that choice (access mask, actor,
 * non-RT flag, scope root, set id, top-down, single level, retrieve count) calls setFilterName, so
 * the name always reflects the latest state whatever the call order. Several getters return ready
 * SQL fragments built from the alias "r", such as "r.resourceid" or an "and ..." clause that
 * callers can append as is.
 */
package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.SetId;

public class ResourceSearchFilter extends AbstractResourceFilter implements Filter {

    private static final long serialVersionUID = 4740277704153419466L;

    /**
     * Table, alias and column names that the getters below join as alias + "." + column, for
     * example "r.parentfolderid".
     */
    public static final String RESOURCES_TABLE = "resources";
    public static final String RESOURCES_ALIAS = "r";
    public static final String RESOURCES_RESID_COLUMN = "resourceid";
    public static final String RESOURCES_TYPE_COLUMN = "type";
    public static final String RESOURCES_PARENT_FOLDER_COLUMN = "parentfolderid";
    
    /**
     * Query names; setFilterName writes exactly one of these into filterName.
     */
    public static final String FIND_NO_ACL = "findResources";
    public static final String FIND_NO_ACL_COUNT = "findResourcesTotalCount";
    public static final String FIND_WITH_ACL ="findResourcesWithAcl";
    public static final String FIND_WITH_ACL_COUNT = "findResourcesWithAclTotalCount";
    public static final String FIND_NON_RT_WITH_ACL = "findResourcesNonRTWithAcl";
    public static final String FIND_NON_RT_WITH_ACL_COUNT = "findResourcesNonRTWithAclTotalCount";
    public static final String FIND_NON_RT_NO_ACL_COUNT = "findResourcesNonRTTotalCount";
    public static final String FIND_NON_RT_WITH_ACL_SCOPED_1 = "findResourcesNonRTWithAclScoped1";
    public static final String FIND_NON_RT_WITH_ACL_SCOPED_1_COUNT = "findResourcesNonRTWithAclScoped1TotalCount";
    public static final String FIND_NON_RT_WITH_ACL_SCOPED_N = "findResourcesNonRTWithAclScopedN";
    public static final String FIND_NON_RT_WITH_ACL_SCOPED_N_COUNT = "findResourcesNonRTWithAclScopedNTotalCount";
    public static final String FIND_NON_RT_NO_ACL = "findResourcesNonRT";

    /**
     * resourcesTableName and baseTableName start equal. While they are equal the search counts as
     * a plain resources search: the folder column is derived from resourceType, and both column
     * setters throw.
     */
    private String resourcesTableName = RESOURCES_TABLE; // For ACL inner Join and Folderized or UnFolderized resource search
    private String baseTableName = RESOURCES_TABLE;
    private String baseJoinTableNames = ""; // Comma separated list of table names to join in FROM clause along with baseTableName
    private String baseResourceIdColumn; // For searching a non IRProject based table
    private String baseFolderIdColumn;   // For searching a non IRProject based table
    private String baseRPFilter; // For searching a non IRProject based table
    /**
     * getBaseFolderIdColumn reads only the values 1 and 2; any other value falls through to the
     * stored baseFolderIdColumn.
     */
    private int resourceType = 1;   // 1 = folderized, 2 = unfolderized

    // Standard column filter (WHERE) and sort options
    private Object filter;
    /**
     * Paging values are only stored and returned here; this class checks none of them against the
     * others.
     */
    private boolean isPagingEnabled = false;
    private int maxRows = -1;
    private int pageNum = 1;
    private int pageSize = -1;
    private int startRow = 1;
    private int lastRow = -1;
    private boolean retrieveCount = false;
    private boolean retrieveBoundaryIds = false;
    private Object sortOrder;
    private String groupBy;
    /**
     * Their setters turn null into "", so these getters never return null and can be concatenated
     * directly.
     */
    private String additionalSortTables = "";
    private String additionalSortJoins = "";
    
    private boolean isNonRT = false;
    private SetId setId;
    private ResourceId scopeRootId;
    private boolean isTopDown = true;
    private String associationAlias;
    private boolean isSingleLevel = true;
    
    private boolean allowDuplicates = false;
    private boolean isScoped = false;
    
    private int includeParentInfo = 0; 
    
    private boolean useRLSCheck = true; // Using RLS check
    
    public boolean getIsScoped() {
        return isScoped;
    }

    public void setIsScoped(boolean isScoped) {
        this.isScoped = isScoped;
    }

    public int getIncludeParentInfo() {
        return includeParentInfo;
    }

    public void setIncludeParentInfo(int includeParentInfo) {
        this.includeParentInfo = includeParentInfo;
    }
    
    @Override
    public Filter cloneObject() {
        return null;
    }

    @Override
    public boolean equals(Filter otherObj) {
        return false;
    }

    /**
     * Backed by a field that defaults to false and is changed only by setAllowDuplicates.
     */
    @Override
    public boolean allowDuplicates() {
        return allowDuplicates;
    }

    public void setAllowDuplicates(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    {
        // Runs before the constructor body, so a filter on which no name-recomputing setter is
        // ever called runs the plain FIND_NO_ACL query.
        this.filterName = FIND_NO_ACL;
    }
    
    public  ResourceSearchFilter() {
    }
    
    public String getFilterName() {
        return this.filterName;
    }
    
    /**
     * With isNonRT set and a scope root, the query depends only on isSingleLevel and
     * retrieveCount, and accessMask is ignored. Otherwise accessMask picks between the ACL and
     * no-ACL query. The non-RT branch tests == -1 and the other branch tests > -1, so a mask below
     * -1 gets an ACL query only on the non-RT path. setSingleLevel recomputes the name as well, so
     * it may be called in any order.
     */
    private void setFilterName() {
        if (this.isNonRT) {
            // isTopDown and setId trigger a recompute when set, but they are not read anywhere in
            // this choice.
            if (this.scopeRootId != null) {
                if (this.isSingleLevel) {
                    if (this.retrieveCount) {
                        this.filterName = FIND_NON_RT_WITH_ACL_SCOPED_1_COUNT;
                    } else {
                        this.filterName = FIND_NON_RT_WITH_ACL_SCOPED_1;
                    }
                } else {
                    if (this.retrieveCount) {
                        this.filterName = FIND_NON_RT_WITH_ACL_SCOPED_N_COUNT;
                    } else {
                        this.filterName = FIND_NON_RT_WITH_ACL_SCOPED_N;
                    }
                }
                
            } else if (this.retrieveCount) {
                // Example: with isNonRT true, no scope root, retrieveCount true and accessMask -1,
                // the result is FIND_NON_RT_NO_ACL_COUNT; with accessMask 0 it is
                // FIND_NON_RT_WITH_ACL_COUNT.
                if (this.accessMask == -1) {
                    this.filterName = FIND_NON_RT_NO_ACL_COUNT;
                } else {
                    this.filterName = FIND_NON_RT_WITH_ACL_COUNT;
                }
            } else {
                if (this.accessMask == -1) {
                    this.filterName = FIND_NON_RT_NO_ACL;
                } else {
                    this.filterName = FIND_NON_RT_WITH_ACL;
                }
            }
        } else {
            // Example: on the RT path, accessMask 0 with retrieveCount false gives FIND_WITH_ACL,
            // while accessMask -1 gives FIND_NO_ACL.
            if (this.accessMask > -1) {
                if (this.retrieveCount) {
                    this.filterName = FIND_WITH_ACL_COUNT;
                } else {
                    this.filterName = FIND_WITH_ACL;
                }
            } else {
                if (this.retrieveCount) {
                    this.filterName = FIND_NO_ACL_COUNT;
                } else {
                    this.filterName = FIND_NO_ACL;
                }
            }
        }
    }

    /**
     * Example: on the RT path with an accessMask of -1 or less, switching retrieveCount to true
     * changes FIND_NO_ACL to FIND_NO_ACL_COUNT.
     */
    public void setRetrieveCount(boolean retrieveCount) {
        this.retrieveCount = retrieveCount;
        setFilterName();
    }

    public boolean getRetrieveCount() {
        return retrieveCount;
    }
    
    public boolean getRetrieveBoundaryIds() {
        return retrieveBoundaryIds;
    }

    public void setRetrieveBoundaryIds(boolean retrieveBoundaryIds) {
        this.retrieveBoundaryIds = retrieveBoundaryIds;
    }

    public String getResourcesTableName() {
        return resourcesTableName;
    }
    
    /**
     * The base table follows only while it still equals the literal "resources". Example: from the
     * defaults, setResourcesTableName("x") sets both names to "x". A later
     * setResourcesTableName("y") leaves the base as "x", because "x" is no longer "resources", so
     * the two names now differ and the column setters are allowed.
     */
    public void setResourcesTableName( String  searchTable )  {
       this.resourcesTableName = searchTable; 
        
       if ( this.baseTableName.equals( RESOURCES_TABLE ) )
            setBaseTableName( searchTable ); 
    }   
    
    public String getBaseTableName() {
      return baseTableName;
    }  
    
    public void  setBaseTableName( String tblName ) {
         this.baseTableName =   tblName;    
    }
    
    /**
     * When the two table names are equal, resourceType 1 gives "r.parentfolderid" and 2 gives
     * "r.resourceid". In every other case the stored column is returned, which is null until
     * setBaseFolderIdColumn is called.
     */
    public String getBaseFolderIdColumn() {
         // if base is not resources table 
         // it should be X.parentfolderid - folderized, X.resourceid - unfolderized   
        if ( this.resourcesTableName.equals(  this.baseTableName ) ) {
            
            switch ( this.resourceType ) 
            {
              
              case 1: 
                
                return RESOURCES_ALIAS + "." + RESOURCES_PARENT_FOLDER_COLUMN ;
                
              case 2: 
                  
                return RESOURCES_ALIAS + "." + RESOURCES_RESID_COLUMN ;
                
              default: 
                break;
            }
        }
        return baseFolderIdColumn;
    }  
    
    /**
     * Throws while the two table names are equal, so make them differ through setBaseTableName or
     * setResourcesTableName before calling this.
     */
    public void  setBaseFolderIdColumn( String  folderColumn ) {
        
        if ( this.resourcesTableName.equals( this.baseTableName) )  
            throw new UnsupportedOperationException("You cannot set the base table name for a RESOURCES table.");
            
         this.baseFolderIdColumn =    folderColumn ;
    }    
    

    /**
     * Falls back to "r.resourceid" whenever no column was set, regardless of which tables are in
     * use.
     */
    public String getBaseResourceIdColumn() {
        // if base is resources table X.resourceid - search as is 
      if ( this.baseResourceIdColumn  == null ) {
          return RESOURCES_ALIAS + "." + RESOURCES_RESID_COLUMN;
      }
      return baseResourceIdColumn;
    }
    
    public void  setBaseResourceIdColumn( String  resourceColumn ) {
        
        // Same precondition as setBaseFolderIdColumn: the table names must already differ.
        if ( this.resourcesTableName.equals( this.baseTableName) )  
            throw new UnsupportedOperationException("You cannot set the base table name for a RESOURCES table.");
        
        this.baseResourceIdColumn =   resourceColumn; 
      
    }  

    
     /// 1. To check : RT table projectid = resources.resourceid 
     /// 2. RT table may not contain projectid column to resource table.
  
    public String getRT2ResourcesJoin() {
        
        // Example: with baseResourceIdColumn "t.projectid" the result is "and
        // r.resourceid=t.projectid". The result is "" when no column is set or the column is
        // exactly "r.resourceid", so callers can append it unconditionally.
        String pKeyColumnName = RESOURCES_ALIAS + "." + RESOURCES_RESID_COLUMN;
        
        if ( this.baseResourceIdColumn != null  && !pKeyColumnName.equals( this.baseResourceIdColumn ) ) {
            return  "and " +  pKeyColumnName + "=" + this.baseResourceIdColumn  ; 
         
        }
        return "";  
        
    }

    public Object getFilter() {
        return this.filter;
    }

    public void setFilter(Object filter) {
        this.filter = filter;
    }

    public boolean getIsPagingEnabled() {
        return this.isPagingEnabled;
    }

    public void setIsPagingEnabled(boolean isPagingEnabled) {
        this.isPagingEnabled = isPagingEnabled;
    }

    public int getStartRow() {
        return this.startRow;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public int getLastRow() {
        return this.lastRow;
    }

    public void setLastRow(int lastRow) {
        this.lastRow = lastRow;
    }

    public int getMaxRows() {
        return this.maxRows;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    /**
     * Besides storing the mask in the parent, recomputes the query name, since the mask decides
     * between the ACL and no-ACL names on every path except the scoped non-RT one.
     */
    public void setAccessMask(int accessMask) {
        super.setAccessMask(accessMask);
        setFilterName();
    }

    @Override
    public void setActorId(ActorId actorId) {
        // The query-name choice reads only isNonRT, scopeRootId, isSingleLevel, retrieveCount and
        // accessMask, so storing an actor leaves the name unchanged.
        super.setActorId(actorId);
        setFilterName();
    }

    public Object getSortOrder() {
        return this.sortOrder;
    }

    public void setSortOrder(Object sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getGroupBy() {
        return this.groupBy;
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }
    
    /**
     * Example: "x = 1" becomes "and x = 1", and null becomes "". An empty string yields just "and
     * ".
     */
    public String getBaseRPFilter() {
        if (this.baseRPFilter == null ) 
            return "";
        
        return "and " + this.baseRPFilter;   
    }

    public void setBaseRPFilter(String baseRPFilter) {
        this.baseRPFilter = baseRPFilter;
    }
    
    public int getResourceType() {
        return this.resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getBaseJoinTableNames() {
        return this.baseJoinTableNames;
    }

    public void setBaseJoinTableNames(String baseJoinTableNames) {
        this.baseJoinTableNames = baseJoinTableNames;
    }
    
    /**
     * This may be self, child, parent, etc - we CANNOT specific a table here - only joins!
     */
    public String getAdditionalSortJoins () {
        return this.additionalSortJoins;
    }
    public void setAdditionalSortJoins(String additionalSortJoins) {
        if ( additionalSortJoins == null )
            this.additionalSortJoins = "";
        else
            this.additionalSortJoins = additionalSortJoins;
    }
    
    /**
     * These are only tables OTHER than self, child, parent, etc.
     * Format: table1 as alias1, table_2 as alias2
     */
    public String getAdditionalSortTables () {
        return this.additionalSortTables;
    }
    public void setAdditionalSortTables(String additionalSortTables) {
        if ( additionalSortTables == null )
            this.additionalSortTables = "";
        else
            this.additionalSortTables = additionalSortTables;
    }
    
    public boolean getIsNonRT() {
        return this.isNonRT;
    }
    
    /**
     * Switches between the RT name family and the non-RT name family.
     */
    public void setNonRT(boolean isNonRT) {
        this.isNonRT = isNonRT;
        setFilterName();
    }

    public ResourceId getScopeRootId() {
        return scopeRootId;
    }

    public void setScopeRootId(ResourceId scopeRootId) {
        // Setting null sends the non-RT path back to the names chosen by accessMask and
        // retrieveCount.
        this.scopeRootId = scopeRootId;
        setFilterName();
    }

    public SetId getSetId() {
        return setId;
    }

    public void setSetId(SetId setId) {
        this.setId = setId;
        setFilterName();
    }

    public boolean getIsTopDown() {
        return isTopDown;
    }

    public void setTopDown(boolean isTopDown) {
        this.isTopDown = isTopDown;
        setFilterName();
    }

    public String getAssociationAlias() {
        return associationAlias;
    }

    public void setAssociationAlias(String associationAlias) {
        this.associationAlias = associationAlias;
    }

    public boolean getIsSingleLevel() {
        return isSingleLevel;
    }

    public void setSingleLevel(boolean isSingleLevel) {
        this.isSingleLevel = isSingleLevel;
        setFilterName();
    }
    
    // A search on RT or RESOURCES table is "RESOURCES" based.
    public boolean isResourcesBased() {
      
        // Returns false only for an RT search whose base table is not "RESOURCES" in any letter
        // case. With the default base name "resources" it returns true, and every non-RT search
        // also returns true.
        if ( ( ! this.isNonRT ) && ( ! getBaseTableName().equalsIgnoreCase("RESOURCES") ) )
            return false;
        
        return true;
    }

    public boolean isUseRLSCheck() {
        return useRLSCheck;
    }

    /**
     * Defaults to true; this class only stores the flag and returns it.
     */
    public void setUseRLSCheck(boolean useRLSCheck) {
        this.useRLSCheck = useRLSCheck;
    }
}
