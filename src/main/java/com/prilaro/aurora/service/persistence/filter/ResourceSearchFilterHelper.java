package com.prilaro.aurora.service.persistence.filter;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.filter.Filter;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.ObjectTableMap;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.util.StringUtil;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 *
 * The ResourceSearchFilterHelper is a helper class that is used for any
 * Filter searches.
 *
 *
 */
public class ResourceSearchFilterHelper 
{
    private static final String RT_RESID_COLUMN = "rtResIdColumn";
    private static final String RT_RESID_DISTINCT = "rtResIdDistinct";
    private static final String RT_SCOPEID_COLUMN = "rtScopeIdColumn";
    private static final String RT_PARENT_FOLDER_COLUMN = "rtParentFolderColumn";

    private static final String RT_BASE_TABLE = "rtBaseTable";
    private static final String RT_BASE_TABLE_WITH_COMMA = "rtBaseTableWithComma";
    private static final String RT_JOIN_TABLES = "rtJoinTables";
    private static final String RT_FILTER = "rtFilter";
    private static final String RT_RESID_JOIN = "rtResIdJoin";
    private static final String RT_RP_FILTER = "rtRPFilter";
    private static final String RT_ENUMVALS_TABLE = "rtEnumValsTable"; // Used for sorting on enum values
    private static final String RT_ENUMVALS_JOINS = "rtEnumValsJoin"; // Used for sorting on enum values
    private static final String BOUNDARY_VALUES = "boundaryValues"; // Used for paging
    private static final String RR_TABLES = "rrTables";
    private static final String RR_COLUMNS = "rrColumns";
    private static final String RR_JOINS = "rrJoins";

    private static final String ACL_COLUMN = "aclColumn"; // Used for ACL check
    private static final String ADDITIONAL_COLUMNS = "sortOrderColumns";
    private static final String ORDER_BY_CLAUSE = "sortOrder";
    private static final String GROUP_BY_CLAUSE = "groupBy";
    private static final String ROWNUM_LT_CLAUSE = "rownumLTClause"; // Used for paging only
    private static final String ROWNUM_GT_CLAUSE = "rownumGTClause"; // Used for paging only
    private static final String ROWNUM = "rownum";
    private static final String ROWNUM_GT = "rownumGT";

    private static final String SCOPEID_COLUMN = "rt_relations.rt_scope_id"; // Used for scoping
    private static final String NULL_NUMBER_COLUMN = "CAST(NULL AS NUMBER)";

    private static final String UNBOUNDED_CONDITION = "{0}({1}) over ( order by 1 range between unbounded preceding and unbounded following ) {2}";
    private static final String NULL_NUMBER_CONDITION = "CAST(NULL AS NUMBER) {0}";

    private static final String BOUNDARY_FIRST_VALUE = "first_value";
    private static final String BOUNDARY_LAST_VALUE = "last_value";

    private static final String BOUND_VALUE_FIRST = "first_id";
    private static final String BOUND_VALUE_LAST = "last_id";

    /**
     * This function returns the properties for any Resource
     * Search store.
     *
     * @param        filter Search filter object
     * @return        HashMap the properties for the particular search
     */


    public static HashMap serializeProps(Filter filter, ObjectTableMap otm)
    {
        ResourceSearchFilter filterObj = (ResourceSearchFilter) filter;
        HashMap hm = new HashMap();

        // An empty string leaves the keyword out of the select; otherwise resource ids are
        // selected distinct.
        hm.put(RT_RESID_DISTINCT, filter.allowDuplicates() ? "" : "distinct");
        hm.put(RT_RESID_COLUMN, filterObj.getBaseResourceIdColumn());
        hm.put(RT_PARENT_FOLDER_COLUMN, filterObj.getBaseFolderIdColumn());
        hm.put(RT_RESID_JOIN, filterObj.getRT2ResourcesJoin());
        hm.put(RT_RP_FILTER, filterObj.getBaseRPFilter());

       // Values above 0 add parent details through Oracle (+) outer joins, so a resource without a
       // relationship row still appears. A value of 1 keeps only primary parent rows, where
       // is_not_primary is 0 or NULL. Higher values keep every parent row, so a resource can
       // appear once per parent.
       if (filterObj.getIncludeParentInfo() > 0) {
            hm.put(RR_COLUMNS, ", rr.parentid, rr.parentcontenttype, rr.is_not_primary, pr.name, pr.fullpath");
            // The association table defaults to RESRELATIONSHIPS when no association alias is set.
            hm.put(RR_TABLES, ", " + ((filterObj.getAssociationAlias()==null)?"RESRELATIONSHIPS":filterObj.getAssociationAlias()) + " rr, " + filterObj.getResourcesTableName() + " pr  "); 
            String joins = " and rr.childid (+) = r.resourceid and pr.resourceid (+) = rr.parentid";
            if (filterObj.getIncludeParentInfo() == 1)
                joins += " and (rr.is_not_primary = 0 or rr.is_not_primary IS NULL)";
            hm.put(RR_JOINS, joins);
       } else {
            hm.put(RR_COLUMNS, "");
            hm.put(RR_TABLES, "");
            hm.put(RR_JOINS, "");
       }

        // Join Tables
        if (filterObj.getBaseJoinTableNames() == null
            || filterObj.getBaseJoinTableNames().length() == 0){
            hm.put(RT_JOIN_TABLES, "");
        } else {
            hm.put(RT_JOIN_TABLES, filterObj.getBaseJoinTableNames());
        }

        // Scoping
        if (filterObj.getIsScoped())
        {
            hm.put(RT_SCOPEID_COLUMN, SCOPEID_COLUMN);
        }
        else
        {
            // A typed NULL keeps the selected column numeric, so the select list has the same
            // shape whether or not the search is scoped.
            hm.put(RT_SCOPEID_COLUMN, NULL_NUMBER_COLUMN);
        }

        // Paging builds these values to determine the first/last row
        StringBuilder boundaryConditions = new StringBuilder();
        // The analytic window covers every row, because it orders by a constant over an unbounded
        // range. Each row therefore carries the same first and last resource id. With base column
        // r.resourceid, the first part reads "first_value(r.resourceid) over ( order by 1 range
        // between unbounded preceding and unbounded following ) first_id".
        if (filterObj.getRetrieveBoundaryIds()){

            boundaryConditions.append(MessageFormat.format(UNBOUNDED_CONDITION, BOUNDARY_FIRST_VALUE, filterObj.getBaseResourceIdColumn(), BOUND_VALUE_FIRST))
                    .append(", ")
                    .append(MessageFormat.format(UNBOUNDED_CONDITION, BOUNDARY_LAST_VALUE, filterObj.getBaseResourceIdColumn(), BOUND_VALUE_LAST));
        }
        else {
            // Typed NULL columns keep the first_id and last_id aliases present even when boundary
            // ids are not wanted.
            boundaryConditions.append(MessageFormat.format(
                    NULL_NUMBER_CONDITION, BOUND_VALUE_FIRST)
                    ).append(", ")
                    .append(MessageFormat.format(
                    NULL_NUMBER_CONDITION, BOUND_VALUE_LAST)
                    );
        }
        hm.put(BOUNDARY_VALUES, boundaryConditions.toString());

        // If the base table and the rt table are the same, the base table gets the "r" alias, otherwise it is joined separately.
        if (filterObj.getBaseTableName().equals(filterObj.getResourcesTableName())) {
            hm.put(RT_BASE_TABLE, filterObj.getBaseTableName() + " " + "r");
            hm.put(RT_BASE_TABLE_WITH_COMMA, "");
        }
        else
        {
            hm.put(RT_BASE_TABLE, filterObj.getBaseTableName());
           
            // On DB2, an rv_ view name is replaced by the matching r2_ name, aliased by the original name.
            String tableName = filterObj.getBaseTableName();
            
            // Only the leading "rv" is replaced, since startsWith has checked it. For example,
            // rv_x becomes ", r2_x rv_x".
            if(AuroraEnv.isDB2() && tableName.startsWith("rv_")){
            	tableName = tableName.replaceFirst("rv", "r2");
            }
 
            hm.put(RT_BASE_TABLE_WITH_COMMA, ", " + tableName + " " + filterObj.getBaseTableName());
        }

        // Resources Alias
        hm.put(Resource_.ALIAS_NAME, filterObj.getResourcesTableName());

        // This holds the raw filter object first and is overwritten below when the filter is a
        // Criteria.
        hm.put(RT_FILTER, filterObj.getFilter());
        // If the filter is a string, it is used as is. Otherwise we get it from the Criteria.
        if (filterObj.getFilter() instanceof Criteria)
        {   
            String rtWhereClause = ((Criteria)filterObj.getFilter()).getWhereClause(otm);
            hm.put(RT_FILTER, rtWhereClause);
        }

        // ACL Check
        if (filterObj.getAccessMask() > 0)
        {
            // Any mask other than 2 to 6 falls back to read access.
            String aclAttr = "readAccess";

            // Access mask: 1 - read, 2 - write, 3 - manage, 4 - delete, 5 - relate, 6 - navigate
            if (filterObj.getAccessMask() == 2)
            {
                aclAttr = "writeAccess";
            }
            else if (filterObj.getAccessMask() == 4)
            {
                aclAttr = "deleteAccess";
            }
            else if (filterObj.getAccessMask() == 3)
            {
                aclAttr = "manageAccess";
            }
            else if (filterObj.getAccessMask() == 5)
            {
                aclAttr = "relateAccess";
            }
            else if (filterObj.getAccessMask() == 6)
            {
                aclAttr = "navigateAccess";
            }
            String accessColumn = otm.getColumnNameByAttribute(aclAttr);
            hm.put(ACL_COLUMN, accessColumn);

            // The name match is exact and case-sensitive. The isdeletedClause key is only put when
            // an access mask is set.
            if(filterObj.getResourcesTableName().equals("resources")){
            	hm.put("isdeletedClause", " and isdeleted=0 ");
            } else {
            	hm.put("isdeletedClause", "");
            }
        }

        // Actor Id is used in the ACL Check
        if (filterObj.getActorId() != null)
        {
            // The key is absent when no actor is set.
            hm.put(Resource_.ACTOR_ID, TypeConverter.idToBigDecimal(filterObj.getActorId()));
        }

        // Paging
        if (filterObj.getIsPagingEnabled() || filterObj.getLastRow() > 0)
        {
            // A maxRows of -1 or Integer.MAX_VALUE means no row limit. For example, start 20, last
            // 100 and maxRows 50 gives lastRow 70, so rows 21 to 70 are returned. Last 0 with
            // maxRows 50 gives lastRow 50.
            int lastRow = filterObj.getLastRow();
            // A negative start is treated as 0 for the lower bound.
            int startRow = filterObj.getStartRow() < 0 ? 0 : filterObj.getStartRow();
            if (filterObj.getMaxRows() != -1 && filterObj.getMaxRows() != Integer.MAX_VALUE)
            {
                if (lastRow > 0){
                    if (filterObj.getMaxRows() < (filterObj.getLastRow() - filterObj.getStartRow())) {
                        lastRow = filterObj.getStartRow() + filterObj.getMaxRows();
                    }
                }
                else {
                    lastRow = filterObj.getMaxRows();
                }
                if (filterObj.getMaxRows() < (filterObj.getLastRow() - filterObj.getStartRow())) {
                    lastRow = filterObj.getStartRow() + filterObj.getMaxRows();
                }
            }

            // A lastRow of -1 means there is no upper bound clause.
            if(lastRow != -1){
                Criteria rowNumLTCriteria = new Criteria();
                rowNumLTCriteria.addCondition(ROWNUM, "<=", String.valueOf(lastRow));
                hm.put(ROWNUM_LT_CLAUSE, " where " + rowNumLTCriteria.getWhereClause(otm));
            }
            else{
                hm.put(ROWNUM_LT_CLAUSE, " ");
            }
            Criteria rowNumGTCriteria = new Criteria();
            rowNumGTCriteria.addCondition(ROWNUM_GT, ">", Integer.toString(startRow));
            hm.put(ROWNUM_GT_CLAUSE, " where " + rowNumGTCriteria.getWhereClause(otm));
        }
        else
        {
            hm.put(ROWNUM_LT_CLAUSE, " ");
            hm.put(ROWNUM_GT_CLAUSE, " ");
        }
        Object sortOrder = filterObj.getSortOrder();
        hm.put(RT_ENUMVALS_TABLE, filterObj.getAdditionalSortTables());
        hm.put(RT_ENUMVALS_JOINS, filterObj.getAdditionalSortJoins());
        // A String sort order gets an "order by" prefix when missing, and that check ignores case
        // and surrounding spaces. An empty string sets nothing here. Any other non-null type must
        // be a Criteria, or the cast fails.
        if (sortOrder != null && sortOrder instanceof java.lang.String)
        {
            String orderByStr = (String) sortOrder;
            if (orderByStr.length() > 0)
            {
                if (!orderByStr.trim().toLowerCase().startsWith("order by"))
                {
                    orderByStr = "order by " + orderByStr;
                }
                // Under select distinct, the SQL ORDER BY columns must appear in the select list,
                // so non-resource-id sort columns are added as extra columns.
                hm.put(ADDITIONAL_COLUMNS, filter.allowDuplicates() ? "" : identifyNonResourceIdOrderByCols(orderByStr, filterObj));
                hm.put(ORDER_BY_CLAUSE, orderByStr);
            }
        } else
        {
            Criteria s = (Criteria) sortOrder;
            if(s != null){
                String so = s.getWhereClause(otm);
                hm.put(ADDITIONAL_COLUMNS, filter.allowDuplicates() ? "" : identifyNonResourceIdOrderByCols(so, filterObj));
                hm.put(ORDER_BY_CLAUSE, so);
            }
        }
        // When no ordering is set, both keys become empty strings, so the template always finds
        // them.
        if(hm.get(ORDER_BY_CLAUSE) == null){
            // No ordering given
            hm.put(ORDER_BY_CLAUSE, "");
            hm.put(ADDITIONAL_COLUMNS, "");
        }

        // Group By
        if (! StringUtil.isEmpty(filterObj.getGroupBy()) && ! filterObj.getIsScoped())
        {
            hm.put(GROUP_BY_CLAUSE, "group by " + filterObj.getGroupBy());
        }
        else
        {
            hm.put(GROUP_BY_CLAUSE, "");
        }

        // Root Id is used for the Scoping Filter
        hm.put("rootId", TypeConverter.idToBigDecimal(filterObj.getScopeRootId()));
        // Set Id is used for searches based on Sets
        hm.put("setid", TypeConverter.idToBigDecimal(filterObj.getSetId()));
        // Alias to the association table
        hm.put("associationAlias", filterObj.getAssociationAlias());

        // Without a label, -1 is used
        if (filterObj.getLabelId() == null){
            hm.put(Resource_.LABEL_ID, new BigDecimal(-1));
        }else{
            hm.put(Resource_.LABEL_ID, TypeConverter.idToBigDecimal(filterObj.getLabelId()));
        }

        if (filterObj.getIsNonRT() == true)
        {
            String parentCol = null;
            String childCol = null;
            // Only filter names starting with findResourcesNonRTWithAclScoped set a direction.
            // Top-down walks from parentid to childid; otherwise the columns are swapped.
            if(filterObj.getFilterName().startsWith("findResourcesNonRTWithAclScoped")){
                if(filterObj.getIsTopDown()){
                    parentCol = "parentid";
                    childCol = "childid";
                }else{
                    parentCol = "childid";
                    childCol = "parentid";
                }
            }
            String whereClause = childCol + " = " + parentCol;
            hm.put("relDirection", whereClause);
            hm.put("scopeChildColumn", childCol);
            hm.put("scopeRootColumn", parentCol);
        }

        // getFilterSql receives hm as built so far, so every key put above is available to the
        // access check fragment. This block must stay after them. accessMask is put only after the
        // call.
        if (filterObj.getAccessMask() > 0)
        {
            if (filterObj.isResourcesBased())
            {
                try{
                    PersistenceManager pm = new PersistenceManager(1);

                    // In case of nonRT, the filter name is used to decide whether the RLS check applies.
                	boolean isFindNonRTWithAcl = filterObj.getFilterName().equals("findResourcesNonRTWithAcl") || filterObj.getFilterName().equals("findResourcesNonRTWithAclTotalCount");
                    // RLS is checked unless the filter is a NonRT-with-Acl search with useRLSCheck
                    // off.
                    if(!isFindNonRTWithAcl || (isFindNonRTWithAcl && filterObj.isUseRLSCheck())){
                        Map sqlInfo = pm.getFilterSql("Resource_", "accessCheck", hm);
                        String sql = (String)sqlInfo.get("sql");
                        if (filterObj.getFilterName().equals("findResourcesWithAcl") ||
                                filterObj.getFilterName().equals("findResourcesWithAclTotalCount") || isFindNonRTWithAcl)
                        {
                            // Dynamic params from the RLS fragment are only passed on for these
                            // filter names. The non-RLS branch below always passes them.
                            filterObj.setDynParams((List)sqlInfo.get("params"));
                        }
                        hm.put("acl_check_sql", "(" + sql + ")");
                    }else{
                        Map sqlInfo = pm.getFilterSql("Resource_", "accessCheckNonRLS", hm);
                        String sql = (String)sqlInfo.get("sql");
                        filterObj.setDynParams((List)sqlInfo.get("params"));
                        hm.put("acl_check_sql", "'Y' = (" + sql + ")");
                    }
                } catch(Exception e) {
                    // Any failure while building the fragment is rethrown unchecked.
                    throw new RuntimeException(e);
                }

                // Masks map to bit values: 2 to 2, 4 to 4, 3 to 8, 5 to 16 and 6 to 32. Read (1)
                // puts no key, except for findResourcesNonRTWithAcl below.
                if (filterObj.getAccessMask() == 2)
                {
                    hm.put("accessMask", 2);
                }
                else if (filterObj.getAccessMask() == 4)
                {
                    hm.put("accessMask", 4);
                }
                else if (filterObj.getAccessMask() == 3)
                {
                    hm.put("accessMask", 8);
                }
                else if (filterObj.getAccessMask() == 5)
                {
                    hm.put("accessMask", 16);
                }
                else if (filterObj.getAccessMask() == 6)
                {
                    hm.put("accessMask", 32);
                }

                if (filterObj.getFilterName().equals("findResourcesNonRTWithAcl") && filterObj.getAccessMask() == 1){
                    hm.put("accessMask", 1);
                }
            }
            else
            {
                // The flag column is read straight off the base table. For example, mask 2 on rv_x
                // gives "'Y' = rv_x.OP_FLAG_WRITE_ACCESS".
                String aclAttr = getAclAttributeRVCol(filterObj.getAccessMask());
                String aclRVCol = filterObj.getBaseTableName() + "." + aclAttr;
                hm.put("acl_check_sql", "'Y' = " + aclRVCol);
            }
        } 
        return hm;
    }


    /**
     * Returns the order by columns other than the base resource id, each followed by a comma,
     * ready to splice before other select columns. For example, "order by r.name desc,
     * r.resourceid" gives "r.name,". The "order by" prefix is matched ignoring case, while the
     * " asc" and " desc" suffixes are matched case-sensitively. The column comparison is exact.
     */
    private static String identifyNonResourceIdOrderByCols(String orderByStr, ResourceSearchFilter filterObj) {
        orderByStr = StringUtils.trimToEmpty(orderByStr);
        // If nothing is in the order by string, return empty string.
        if (orderByStr.isEmpty())
            return "";

        // We want to identify all order by columns which are not RESOURCEID so we create a new list of those order by cols.
        final String ORDER_BY = "order by";
        final String ASC = " asc";
        final String DESC = " desc";

        // Remove the order by text in the string.
        if (orderByStr.regionMatches(true, 0, ORDER_BY, 0, ORDER_BY.length()))
            orderByStr = orderByStr.substring(ORDER_BY.length());

        // Create a list of columns which are not the base resource id column by iterating over all the order by parts and comparing them.
        // If they are not equal to it, add them into the list.
        // Multiple order by columns are supported.
        List<String> orderByColsNoRId = new ArrayList<String>();
        for (String orderBySegment : orderByStr.split(",")) {
            // The order by string, when parsed by each comma will have each part as "<col_name> [asc/desc]"
            // We are removing the asc/desc.
            orderBySegment = orderBySegment.trim();
            orderBySegment = StringUtils.chomp(orderBySegment, ASC);
            orderBySegment = StringUtils.chomp(orderBySegment, DESC);
            if (! orderBySegment.equals(filterObj.getBaseResourceIdColumn()))
                orderByColsNoRId.add(orderBySegment);
        }

        if (orderByColsNoRId.isEmpty())
            return "";
        // Join the columns with commas and add a trailing comma.
        else
            return StringUtils.join(orderByColsNoRId.toArray(), ",") + ",";
    }

    /**
     * Maps an access mask to its flag column, and any mask other than 2 to 6 yields the read flag.
     */
    public static String getAclAttributeRVCol(int accessMask)
    {
        String aclAttr = "OP_FLAG_READ_ACCESS";

        if (accessMask == 2)
        {
            aclAttr = "OP_FLAG_WRITE_ACCESS";
        }
        else if (accessMask == 4)
        {
            aclAttr = "OP_FLAG_DELETE_ACCESS";
        }
        else if (accessMask == 3)
        {
            aclAttr = "OP_FLAG_MANAGE_ACCESS";
        }
        else if (accessMask == 5)
        {
            aclAttr = "OP_FLAG_RELATE_ACCESS";
        }
        else if (accessMask == 6)
        {
            aclAttr = "OP_FLAG_NAVIGATE_ACCESS";
        }
        return aclAttr;
    }

}
