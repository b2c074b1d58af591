package com.prilaro.aurora.service.persistence.rps;

import com.prilaro.aurora.service.persistence.filter.ResourceSearchFilterHelper;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.LabelId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.repository.SetId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is used by {@link RTRelationNode} for handling indirect relations
 * (where tables do not exist) between resource types.
 * The database function OP_RPS_AUX.IS_REL_PARENT_CHILD is used for handling parent-child navigation.
 * 
 */
public class RTRelationIndirectNode extends RTRelationNode {
    /**
     * The constructor always sets this to true; only the setter can change it.
     */
    private boolean       indirectAssociation = false;  // set to true by the constructor.
    private RTResourceTable objectTable;               
    private LabelId       labelScope;
    private SetId         hierSetId;
    private int           accessMask;
    private Map<String,String> filters;               // allow to pass additional filter conditions for individual tables
 
    // TODO: need to break dependncy with RTSqlGeneator.PDEF_*  constants.
    private boolean functionConnectByUp;
    private boolean functionResultForNullResource;
    private boolean functionFMParentPushedDown;

    // define options for function call
    // TODO: define field for function Id as well.
    public RTRelationIndirectNode(ContentTypeId nodeId, boolean hasFilter, RTResourceTable objectTable, LabelId labelScope,
                                    SetId hierSetId, int accesssMask, Map<String,String> filters) {
        super(nodeId,hasFilter);
        // Default values for the function call. // TODO: need to populate these for each node.
        this.indirectAssociation = true;
        this.objectTable = objectTable;
        this.labelScope = labelScope;
        this.hierSetId=  hierSetId;    // each node in the tree can have different hierarchy definition.
        this.functionConnectByUp = true;  // TODO: How to define for each tree node.
        this.functionResultForNullResource = false; // by default, return FALSE for NULL resources for Child-Parent relation testing.
        this.functionFMParentPushedDown = false;  // whether a function-master parent is passed down, or whether there was a mapping table in between.       
        this.setAccessMask(accesssMask);
        // A null map is replaced by an empty one so later reads need no null check. A non-null map
        // is kept as passed, so later changes by the caller show up in the generated SQL.
        if (filters == null)
        {
            this.filters = new HashMap<String, String>();
        }
        else
        {
            this.filters = filters;
        }
      
    }
    
    /**
     * For the indirect node get a SQL for a query against this and the descendant node(s).
     * 
     * @param lastFilterCount the number of filters referenced previously in the query generation
     * so far (not used).
     * @return an indirect join table query.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Map getSQLDetails(int lastFilterCount) {

        // The queries are UNIONED together.
     
        Map<String, Object> results = new HashMap<String, Object>();
 
        // Passing null makes this node the root of the path list, which contributes no table of
        // its own.
        List<PathNode> uniquePath = getIndirectPath(null);
        StringBuffer sql = new StringBuffer();
        int joinCount = 0;
        Map<String, Object> pathInfo = this.pathToString(uniquePath);

        int colsVisited = ((Integer) pathInfo.get("filter.count")).intValue();
        // Maps each rt_id_N alias back to its child content type id, so the caller can read the
        // result columns.
        results.put("column.map", pathInfo.get("column.map"));
        String uniqueSql = (String) pathInfo.get("sql.string");

        if (joinCount == 1) {
            sql.insert(0, "(\n");
            sql.append("\n)");
        }

        if (joinCount > 0) {
            sql.append("\nUNION\n(\n");
        }

        sql.append(uniqueSql);

        if (joinCount > 0) {
            sql.append("\n)");
        }

        joinCount++;
        results.put("relation.table", sql.toString());

        return results;
    }

    
    // TODO: We need to break dependency with RTSqlGenerator.
    @SuppressWarnings("unchecked")
    private Map<String, Object> pathToString(List<PathNode> paths) {
        
        Map<String, Object> result = new HashMap<String, Object>();
        Map<String, Object> columnMap = new HashMap<String, Object>();
        List<Object[]> joinColumns = new ArrayList<Object[]>();
        StringBuffer columns = new StringBuffer();
        StringBuffer tableNames = new StringBuffer();
        StringBuffer joins = new StringBuffer();
        int filterCount = 0;
        String rightJoinCol = null;
        String rightRPCol = null;
        boolean lastWasRoot = false;
        boolean addAND = false;
        boolean isScopeProcessed = false;

        ResourceId[] scopeResIds = null;

        int columnCounter = 0;

        String columnReportPeriodId = "";

        String columnSetId = "";
        String columnScopeId = "";

        List<String> columnObjectIds = new ArrayList<String>();

        // The path list must start with a root entry. Otherwise the FROM list begins with a comma
        // and no rt_id_rp column is produced.
        for (int i = 0; i < paths.size(); i++ ) {
            PathNode pathNode = paths.get(i);

            if (pathNode.hasFilter) {
                filterCount++;
            }

            // The first non-empty scope array along the path is used; arrays on later nodes are
            // ignored.
            if (scopeResIds == null) {
                if (pathNode.scopeResourceIds != null && pathNode.scopeResourceIds.length > 0) {
                    scopeResIds = pathNode.scopeResourceIds;
                }
            }

            // If this is a root don't do anything apart from
            // making a note.
            if (pathNode.isRoot) {
                lastWasRoot = true;
                continue;
            }
            
            
            // If not append a comma (otherwise this is the
            // root).
            if (!lastWasRoot) {
                tableNames.append(",");
            }

            tableNames.append("\n      ").append(pathNode.tableName);
            
            if (lastWasRoot) {
                columnReportPeriodId = pathNode.rpJoinColumn + " rt_id_rp";
                columnSetId = ",\n      " + getSetIdValue() + " rt_id_set";
                lastWasRoot = false;
            }

            if (pathNode.hasFilter) {

                // Aliases are numbered from 1 in path order, for example " rt_id_1", " rt_id_2".
                // The leading space is part of the alias and of the map keys built from it.
                String colAlias = " rt_id_" + ++columnCounter;
                joinColumns.add(new Object[] { pathNode.childNodeId, colAlias });
                columnObjectIds.add(",\n      " + pathNode.rightJoinColumn + colAlias);

                if (pathNode.filterConditions != null) {
                    String filterString = RTSqlGenerator.getNormalizedFilter(pathNode.filterConditions);
                    if ((filterString != null) && filterString.trim().length() > 0) {
                        addANDIfNeeded(joins, addAND);

                        joins.append("\n      " + filterString);
                        addAND = true;
                    }

                    String rtf_extra_tables = pathNode.filterConditions.get("rt_extra_tables");
                    if (rtf_extra_tables != null && rtf_extra_tables.trim().length() > 0) {
                        // Extra tables are appended to the FROM list, so a separating comma is
                        // added when the text lacks one.
                        if (!rtf_extra_tables.startsWith(",")) {
                            rtf_extra_tables = "," + rtf_extra_tables;
                        }
                        tableNames.append(rtf_extra_tables);
                    }
                }
            }

            String isPrimaryOnlyParameter = getBooleanAsDBFlag(isHonorPrimaryAssociation());

            // The scope restriction is applied once, on the first table reached after a scope
            // array is found, and that table's id column becomes rt_scope_id.
            if ((scopeResIds != null) && !isScopeProcessed) {
                String joinColumnName = processScopeId(joins, pathNode, scopeResIds, addAND);

                columnScopeId = ",\n      " + joinColumnName + " rt_scope_id";
                
                isScopeProcessed = true;
                addAND = true;
            }
            
            addANDIfNeeded(joins, addAND);
            
            // Every table is restricted to the reporting period of labelScope, which therefore
            // must not be null.
            joins.append("\n      " + pathNode.rpJoinColumn + " " + "=" + " " + String.valueOf(this.labelScope.getId()));
            addAND = true;
            
            addANDIfNeeded(joins, addAND);
            // The ACL column checked depends on the access mask set on this node.
            joins.append("\n      'Y' = " + getRTAccessColumn(pathNode));
            addAND = true;
            
            // The first table has no predecessor, so the parent-child test links each table only
            // to the one before it. Top-down makes the earlier table the parent; otherwise the
            // roles are swapped.
            if (rightJoinCol != null) {
                addANDIfNeeded(joins, addAND);
                String parentIdParam = rightJoinCol;
                String childIdParam = pathNode.rightJoinColumn;
                
                if (!isTopDown()) {
                    parentIdParam = pathNode.rightJoinColumn;
                    childIdParam = rightJoinCol;
                }
                
                joins.append("\n      OP_RPS_AUX.IS_REL_PARENT_CHILD");
                joins.append("\n      (");
                joins.append("\n      p_resource_id_prnt    => " + parentIdParam + ",");
                joins.append("\n      p_resource_id_chld    => " + childIdParam + ",");
                // The reporting period passed is the earlier table's period column.
                joins.append("\n      p_reporting_period_id    => " + rightRPCol + ",");
                joins.append("\n      p_is_primary_only    => " + isPrimaryOnlyParameter + ",");
                joins.append("\n      p_is_connectby_up     => " + getBooleanAsDBFlag(functionConnectByUp) + ",");
                joins.append("\n      p_result_for_null_resource  =>  " + getBooleanAsDBFlag(functionResultForNullResource) + ",");
                joins.append("\n      p_set_id \t      => " + getSetIdValue() + ",");
                joins.append("\n      p_is_fm_prnt_pushed_down    =>  " + getBooleanAsDBFlag(functionFMParentPushedDown));
                joins.append("\n      ) = 'Y'");
                addAND = true;
            }

            rightJoinCol = pathNode.rightJoinColumn;
            rightRPCol = pathNode.rpJoinColumn;
        }


        // A typed NULL keeps the rt_scope_id column in the select list when no scope was given, so
        // the column layout does not depend on the scope.
        if (!isScopeProcessed) {
            columnScopeId = ",\n      CAST(NULL AS NUMBER) rt_scope_id";
        }
        
        // Column order is rt_id_rp, rt_id_set, rt_scope_id, then the rt_id_N aliases. Only the
        // first entry lacks a leading comma.
        columns.append(columnReportPeriodId);
        columns.append(columnSetId);
        columns.append(columnScopeId);

        // TODO : verify that this for-loop does not get exectued if scopeIds are not
        // specified
        for (int i = 0; i < columnObjectIds.size(); i++) {
            columns.append(columnObjectIds.get(i));
        }
        
        // The column map goes along with the sql.
        columnMap.put("column.joins", joinColumns);
        columnMap.put(" rt_id_rp", " rt_id_rp");
        columnMap.put(" rt_id_set", " rt_id_set");
        
        StringBuffer relSql = new StringBuffer();
        relSql.append("  select " + columns.toString());
        relSql.append("\n    FROM " + tableNames.toString());
        // WHERE is written only when at least one condition was added.
        if (joins.toString().trim().length() > 0) {
            relSql.append("\n    WHERE" + joins.toString());
        }

        result.put("sql.string", relSql.toString());
        result.put("filter.count", new Integer(filterCount));
        result.put("column.map", columnMap);
        return result;    
    }
    
    private List<PathNode> getIndirectPath(ContentTypeId parentContentTypeId)
    {
        /**
         * Create a path that identifies a "join" path from the resource types
         * root as identified by this node, to the node identified by the parent.
         * 
         * Assume this is the only relation path available between the object tables.
         * 
         */

        List<PathNode> thePaths = new ArrayList<PathNode>();
        // This node
        // TODO: We need to completely Remove ResourceType Table and derive everything from 
        // hierarchy definition.
        PathNode thisToParent = null;
        PathNode selfRecursivePath = null;
        // A non-null parent means this node contributes a table. A null parent yields a root entry
        // that carries only the scope ids.
        if (parentContentTypeId != null) {
            
            thisToParent = new PathNode();
            thisToParent.tableName = objectTable.getViewName();
            thisToParent.childNodeId = this.getContentTypeId();
            
            thisToParent.parentNodeId = parentContentTypeId;
            thisToParent.rightJoinColumn = thisToParent.tableName + "."
                    + getRTIDColumn();
            thisToParent.rpJoinColumn = thisToParent.tableName + "."
                    + getRTRPColumn();
            thisToParent.honorPrimaryAssociation = isHonorPrimaryAssociation();
            
            thisToParent.scopeResourceIds = getScopeResourceIds();
        } else {
            // The root node.
            thisToParent = new PathNode();
            thisToParent.isRoot = true;
            thisToParent.scopeResourceIds = getScopeResourceIds();
        }
        
        // For a self-recursive node the filter flag goes on the second entry for the same view,
        // while filterConditions stays on the first.
        if (this.getIsSelfRecursive()) {
            // A self-recursive node gets an extra path joining back to its own table.
            String tableName = objectTable.getViewName();
            selfRecursivePath = new PathNode();
            selfRecursivePath.tableName = tableName;
            selfRecursivePath.childNodeId = this.getContentTypeId();
            selfRecursivePath.parentNodeId = this.getContentTypeId();
            selfRecursivePath.rightJoinColumn = tableName + "."
                    + getRTIDColumn();
            selfRecursivePath.rpJoinColumn = tableName + "."
                    + getRTRPColumn();
            selfRecursivePath.hasFilter = this.isHasFilter();
          
        }
        else
        {
            // this handles the case when RTE node to itself is used (no recursion).
            thisToParent.hasFilter = this.isHasFilter();
        }
        thisToParent.filterConditions = filters;

        // The list is built depth-first. This node's entries are added ahead of each child's path,
        // so with several children they appear once per child.
        for (int i = 0; i < getChildren().size(); i++)
        {
            // Every child must be an RTRelationIndirectNode; any other node type fails this cast.
            RTRelationIndirectNode child = (RTRelationIndirectNode)getChildren().get(i);
            List<PathNode> paths = child.getIndirectPath(this.getContentTypeId());
                        
            if (thisToParent != null)
            {
                thePaths.add(thisToParent);
                if (selfRecursivePath != null)
                {
                   thePaths.add(selfRecursivePath); 
                }
                
            }
            thePaths.addAll(paths);
        }
        
        // A leaf adds its own entries once, since the loop above did not run.
        if (getChildren().size() == 0)
        {
            // leaf nodes.
            if (thisToParent != null)
            {
                thePaths.add(thisToParent);
                if (selfRecursivePath != null)
                {
                    thePaths.add(selfRecursivePath);
                }
            }
        }
        return thePaths;
    }

    /**
     * Get the name of the RT_ID column for the object table represented by
     * this object.
     * 
     * @return the name of the RT_ID column.
     */
    private String getRTIDColumn()
    {
        RTColumn column = objectTable.getColumn(RTSqlGenerator.PDEF_RESOURCE_ID);
        return column.getColumnName();
    }

    /**
     * Return the name of the reporting period id (or RT_ID_RP) column
     * 
     * @return the name of the RT_ID_RP column.
     */
    private String getRTRPColumn()
    {
        RTColumn column = objectTable.getColumn(RTSqlGenerator.PDEF_REPORTING_PERIOD_ID);
        return column.getColumnName();
    }
        
    private String getRTAccessColumn(PathNode pathNode)
    {
        return pathNode.tableName + "." + ResourceSearchFilterHelper.getAclAttributeRVCol(getAccessMask());
    }
    private void addANDIfNeeded(StringBuffer joins, boolean addAND)
    {
        if (addAND)
        {
            joins.append("\n      and");
        }
    }

    /**
     * Appends the scope restriction on the path node's join column to the joins.
     * 
     * @return the join column the scope was applied to.
     */
    private String processScopeId(StringBuffer joins, PathNode pathNode, ResourceId[] scopeResIds, boolean addAND)
    {
        addANDIfNeeded(joins, addAND);
        
        String joinColumnName = null;
        joinColumnName = pathNode.rightJoinColumn;
        
        // Several ids become an IN list, and the trailing comma is overwritten by the closing
        // parenthesis. The array must not be empty, or the opening parenthesis itself is
        // overwritten.
        if (scopeResIds.length != 1)
        {
            StringBuilder inClause = new StringBuilder("(");
            for (ResourceId scopeResId : scopeResIds) {
                inClause.append(scopeResId).append(",");
            }
            inClause.setCharAt(inClause.length() - 1, ')');
            
            joins.append("\n      " + joinColumnName + " IN " + inClause.toString());
        }
        else
        {
            joins.append("\n      " + joinColumnName + " = " + scopeResIds[0].getId());
        }
        return joinColumnName;
    }
    
    // TODO: Need to break dependency when using external function calls.
    private String getBooleanAsDBFlag(boolean value)
    {
        return value? "'Y'" : "'N'";
    }
    
    private String getSetIdValue()
    {
        // hierSetId must be non-null; it is read whenever a table is joined or the set column is
        // written.
        return String.valueOf(this.hierSetId.getId());
    }
    
    public boolean isIndirectAssociation() {
        return indirectAssociation;
    }
    public void setIndirectAssociation(boolean indirectAssociation) {
        this.indirectAssociation = indirectAssociation;
    }
    public int getAccessMask() {
        return accessMask;
    }
    public void setAccessMask(int accessMask) {
        // Values below 1 are raised to 1, for example 0 or -3 become 1. The constructor also goes
        // through this rule.
        if (accessMask < 1) // Low end is Read / View access.
        {
            accessMask = 1;
        }
        this.accessMask = accessMask;
    }

}
