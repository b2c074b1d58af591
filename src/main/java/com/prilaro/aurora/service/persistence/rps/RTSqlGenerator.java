/*
 * Builds the SQL fragments for a resource finder query from HierFindResourceOptions.
 * getRTFilterDetails is the entry point and returns a map keyed by the RTF_* constants: base view,
 * resource id column, reporting period filter, joined tables, WHERE filter and ORDER BY/GROUP BY
 * lists. With one criteria and no scope it takes the flat path through generateFlatFilter. With a
 * scope or several content types, generateHierFilter builds a tree of RTRelationNode objects and
 * joins the subquery that tree produces. Both paths call generateFilter once per criteria, which
 * walks the condition tree recursively through genWhereClause. Every public generator first calls
 * init, which resolves metadata ids into static fields.
 */
package com.prilaro.aurora.service.persistence.rps;

import com.prilaro.aurora.cache.UserGroupCache;
import com.prilaro.aurora.common.AuroraConstants;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.DataTypeUtil;
import com.prilaro.aurora.service.common.sdkhelper.Sdk2PersistenceHelperUtil;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.persistence.GetObjectFailedException;
import com.prilaro.aurora.service.persistence.OracleUtil;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.QueryFailedException;
import com.prilaro.aurora.service.persistence.UndefinedORMapException;
import com.prilaro.aurora.service.persistence.UndefinedQueryException;
import com.prilaro.aurora.service.persistence.filter.ResourceSnpFilter;
import com.prilaro.aurora.service.persistence.store.AssetType_;
import com.prilaro.aurora.service.persistence.store.ContentTypeRel_;
import com.prilaro.aurora.service.persistence.store.ObjectAlias_;
import com.prilaro.aurora.service.persistence.store.PropertyDefinition_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.repository.resource.ResourceNotFoundException;
import com.prilaro.aurora.service.repository.resource.SnapshotNotFoundException;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.common.NumberUtil;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.ContentTypeSummary;
import com.prilaro.sdk.metadata.CurrencyPropertyType;
import com.prilaro.sdk.metadata.EnumType;
import com.prilaro.sdk.metadata.EnumVal;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeConstants;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.repository.HierFindResourceOptions;
import com.prilaro.sdk.repository.LabelCache;
import com.prilaro.sdk.repository.LabelId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.search.ActorInGroupCondition;
import com.prilaro.sdk.search.Condition;
import com.prilaro.sdk.search.ConditionGroup;
import com.prilaro.sdk.search.ContentTypeCriteria;
import com.prilaro.sdk.search.FolderPathCondition;
import com.prilaro.sdk.search.InCondition;
import com.prilaro.sdk.search.MultiValueCondition;
import com.prilaro.sdk.search.QuerySortOrder;
import com.prilaro.sdk.search.RangeCondition;
import com.prilaro.sdk.search.SimpleCondition;
import com.prilaro.sdk.search.Value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/*****************************************************************************
 * RTSqlGenerator class
 * This class generates sql for resource finder query.
 * ******************************************************************************************************************
 */
public class RTSqlGenerator {

    // The keys for retrieving the generated sql parts from the Map that is returned by getRTFilterDetails()
    public static final String RTF_BASE_TABLE = "rt_base_table";
    /**
     * The base keys are always filled by getRTFilterDetails as view-qualified column text, for
     * example "VIEW.COL". The reporting period key holds a complete equality such as "VIEW.COL=3".
     */
    public static final String RTF_BASE_RES_ID = "rt_base_resource_id";
    public static final String RTF_BASE_FOLDER_ID = "rt_base_folder_id";
    public static final String RTF_BASE_RP_FILTER = "rt_base_rp_filter";

    // Filter related parts
    public static final String RTF_FILTER = "rt_filter";
    /**
     * RTF_JOIN_TABLES holds a FROM-list fragment whose entries each start with a comma, so it can
     * be appended directly after the base view name. RTF_EXTRA_TABLES carries only the long text
     * tables that generateFilter produced.
     */
    public static final String RTF_JOIN_TABLES = "rt_join_tables";
    public static final String RTF_EXTRA_TABLES = "rt_extra_tables";
    public static final String RTF_JOIN_LTP_TABLES = "ltp_join_tables";
    /**
     * Internal key used by genWhereClause to hand back its running long text join count, so that
     * recursive calls never reuse an alias number.
     */
    public static final String RTF_JOIN_LTP_TABLE_COUNTER = "ltp_join_tables_counter";
    /**
     * The sort order list may carry " desc" per column. The group by list holds the same columns
     * without direction keywords.
     */
    public static final String RTF_SORT_ORDER = "rt_sort_order";
    public static final String RTF_GROUP_BY = "rt_group_by";

    /**
     * RTF_ENUMVAL_TABLES -- the enum value tables joined for sorting by enum name,
     * see rt_enum_val_joins for the join conditions.
     */
    public static final String RTF_ENUMVAL_TABLES = "rt_enum_val_tables";
    public static final String RTF_ENUMVAL_JOINS = "rt_enum_val_joins";

    /**
     * Internal keys of the map returned by genWhereClause. The join condition text always ends in
     * "and " so it can be placed directly in front of the condition text.
     */
    public static final String RTF_WHERE_CLAUSE = "theWhereClause";
    public static final String RTF_LTP_TABLE_JOIN_WHERE_CLAUSE = "ltpTableJoinWhereClause";

    /* Special Field: bindParameters
     * The list of property type ids of the ?-markers in the generated sql.
     */
    public static final String BIND_PARAMETERS = "bindParameters";

    /**
     * Keys of the sub query map returned by generateFilter():
     * RESOURCEID : the resource id column,
     * LABELID: the reporting period column,
     * TABLENAME: the table where the resource id column resides.
     * WHERECLAUSE: the where clause of this sub query.
     *
     */
    private static final String RESOURCE_ID     = "RESOURCEID";
    /**
     * These strings act as both map keys and placeholder tokens inside MVAL_SELECT_CLAUSE, which
     * genMultiValEnumClause replaces one by one.
     */
    private static final String LABEL_ID        = "LABELID";
    private static final String TABLE_NAME      = "TABLENAME";
    private static final String WHERE_CLAUSE    = "WHERECLAUSE";
    /**
     * Table joined once for each long text condition, under an alias of the form
     * LTP_<contentTypeId>_<n>.
     */
    private static final String LTP_TABLE_NAME      = "PROPERTYVALS_CLOB";


    /**
     * Template that becomes "SELECT RESOURCEID FROM TABLENAME WHERE WHERECLAUSE".
     * genMultiValEnumClause substitutes the placeholder words with real SQL.
     */
    private static final String MVAL_SELECT_CLAUSE = "SELECT "+RESOURCE_ID+" FROM "+
    		                   TABLE_NAME+" WHERE "+WHERE_CLAUSE;

    /**
     * Database function called with three arguments in an actor-in-group condition; the generated
     * expression treats a result of 'Y' as a match.
     */
    private static final String ACTOR_INGROUP_FUNCTION = "OP_ACTOR_MGR.IS_ACTOR_BY_NAME_IN_USERGROUPS";

    /**
     * Flags for quickly telling which resources are orphans.
     * The OP_ORPHAN_STATUS field holds one of:
     *          Direct Orphan,
     *          Indirect Orphan,
     *          Not Orphan.
     * ****************
     */
    private static final String COLUMN_ORPHAN_DIRECT = "OP_FLAG_IS_ORPHAN_DIRECT";
    private static final String COLUMN_ORPHAN_INDIRECT = COLUMN_ORPHAN_DIRECT;
    /**
     * Orphan status text column. genWhereClause compares it with the ORPHAN_STATUS_* strings, and
     * sorting by the orphan property orders by it.
     */
    private static final String COLUMN_ORPHAN_STATUS = "OP_ORPHAN_STATUS";
    private static final String COLUMN_IS_SYSTEM = "OP_FLAG_IS_SYSTEM";

    /**
     * Literal values compared against OP_ORPHAN_STATUS; they are wrapped in single quotes when
     * placed into SQL.
     */
    private static final String ORPHAN_STATUS_NOT = "Not Orphan";
    private static final String ORPHAN_STATUS_DIRECT = "Direct Orphan";
    private static final String ORPHAN_STATUS_INDIRECT = "Indirect Orphan";

    private static final String GROUP_BY = "group by";
    private static final String HAVING = "having";
    private static final String COUNT = "count";

    /**
     * Metadata ids stay null until init runs. PDEF_RESOURCE_ID doubles as the flag that tells init
     * whether the lookups have already succeeded.
     */
    public static PropertyTypeId PDEF_RESOURCE_ID = null;
    public static PropertyTypeId PDEF_FOLDER_ID = null;
    public static PropertyTypeId PDEF_FOLDER_PATH = null;
    public static PropertyTypeId PDEF_RESOURCE_NAME = null;
    public static PropertyTypeId PDEF_REPORTING_PERIOD_ID = null;
    public static PropertyTypeId PDEF_ORPHAN_ID = null;
    public static PropertyTypeId PDEF_IS_SYSTEM_ID = null;
    public static PropertyTypeId PDEF_SET_ID = null;
    public static ContentTypeId CT_FILE_ID = null;
    
    /**
     * Synchronized, so concurrent first callers run the lookups only once. Later calls return
     * immediately as long as PDEF_RESOURCE_ID is non-null.
     */
    public static synchronized void init(){
        // PDEF_RESOURCE_ID is assigned first, so this check alone decides whether all the other
        // ids still need loading.
        if (PDEF_RESOURCE_ID == null){
            try{
                PersistenceManager pm = new PersistenceManager(1);
                
                // Each property definition is fetched by its bundle name and display name. The
                // result is cast to PropertyDefinition_, and only its id is kept.
                HashMap hm = new HashMap();
                hm.put("bundleName", "Core Attributes");
                hm.put("name", "Resource ID");
                PropertyDefinition_ pd = (PropertyDefinition_) pm.getObject("PropertyDefinition_",hm);
                PDEF_RESOURCE_ID = pd.getPropertyDefId();
                
                hm = new HashMap();
                hm.put("bundleName", "Core Attributes");
                hm.put("name", "Resource Parent Folder");
                pd = (PropertyDefinition_) pm.getObject("PropertyDefinition_",hm);
                PDEF_FOLDER_ID = pd.getPropertyDefId();
                
                hm = new HashMap();
                hm.put("bundleName", "Core Attributes");
                hm.put("name", "Resource Full Path");
                pd = (PropertyDefinition_) pm.getObject("PropertyDefinition_",hm);
                PDEF_FOLDER_PATH = pd.getPropertyDefId();
                
                hm = new HashMap();
                hm.put("bundleName", "Core Attributes");
                hm.put("name", "Resource Name");
                pd = (PropertyDefinition_) pm.getObject("PropertyDefinition_",hm);
                PDEF_RESOURCE_NAME = pd.getPropertyDefId();
                
                hm = new HashMap();
                hm.put("bundleName", "Reporting Period Attributes");
                hm.put("name", "Reporting Period ID");
                pd = (PropertyDefinition_) pm.getObject("PropertyDefinition_",hm);
                PDEF_REPORTING_PERIOD_ID = pd.getPropertyDefId();            

                hm = new HashMap();
                hm.put("bundleName", "System Fields");
                hm.put("name", "Orphan");
                pd = (PropertyDefinition_) pm.getObject("PropertyDefinition_",hm);
                PDEF_ORPHAN_ID = pd.getPropertyDefId();            

                hm = new HashMap();
                hm.put("bundleName", "System Fields");
                hm.put("name", "Is System");
                pd = (PropertyDefinition_) pm.getObject("PropertyDefinition_",hm);
                PDEF_IS_SYSTEM_ID = pd.getPropertyDefId();            

                // Also resolves CT_FILE_ID. A missing asset type only logs a warning there and
                // leaves the field null; it does not fail init.
                initCTFileId(pm);
                
                // Fixed id of -1 rather than a looked-up definition.
                PDEF_SET_ID = new PropertyDefId(-1L);
            }
            catch(Throwable t){
                // Clearing the flag field makes the next init call retry every lookup instead of
                // running with partly loaded ids; the failure is then rethrown unchecked.
                PDEF_RESOURCE_ID = null;
                LoggerFactory.getLogger().error("Metadata Generator error!", t);
                throw new RuntimeException(t);
            }
        }
    }
    /**
     * Given a ContentTypeCriteria and the find options, generate the sql parts for
     * querying resources. It includes the table where resource id resides,
     * resource id column name and where clause.
     *
     * The conditions of the criteria are traversed and a sql condition is created for each one.
     * If the content type has long text properties in the conditions, there will be extra joins.
     *
     * @param criteria -  The root ContentTypeCriteria
     * @param options - the find options, including the target content type
     * @return a Map with the table name, extra join tables, where clause etc.
     *   Empty if there are no conditions and the content type is not the return type.
     */
    public static Map generateFilter( ContentTypeCriteria criteria, HierFindResourceOptions options ) {
        // Must run before the PDEF_* ids are read below, because they are null until init
        // succeeds.
        init();
        Map  result = new HashMap();

        // A missing label becomes id -1, which getResourceFromSnapshot logic elsewhere treats as
        // the current data rather than a snapshot.
        LabelId labelId = options.getLabelId();
        if ( labelId == null ) {
            labelId = new LabelId( -1 );
        }

        ContentTypeId contentTypeId = criteria.getContentTypeId();
        // Get cached table definition.
        RTResourceTable table = RTDefinitionCache.getTable( contentTypeId );

        // Every column reference in the generated text is qualified by the view name, so the alias
        // is simply that name.
        String alias = table.getViewName();
        RTColumn resIdCol = table.getColumn( PDEF_RESOURCE_ID );
        // andOr value 2 selects "or"; any other value keeps "and".
        String logicalOperator = "and" ;
        if ( criteria.getAndOr() == 2 ) {
            logicalOperator = "or" ;
        }

        /*
         * Handle the outmost conditions
         */
        List conditions = criteria.getConditions();
        StringBuffer whereClause = new StringBuffer();
        /*
         * If content type for the out-most criteria is same as options.getReturnType()
         * add scope folder path into the sql
         */
        ContentTypeId returnTypeId = options.getReturnType() ;
        // Only the criteria for the returned content type carries the scope folder restriction.
        // Criteria for related types are restricted through the relation join instead.
        if(contentTypeId.equals(returnTypeId)) {
            String folderConditionSQL = getScopeFolderSQL(table, options);
            if(folderConditionSQL != null && folderConditionSQL.length() > 0) {
                whereClause.append(folderConditionSQL);
            }
        }
        // The "and" joiner is added only when both a folder restriction and at least one condition
        // exist.
        if ( conditions.size() > 0 ) {
            if( whereClause.length() > 0) {
                whereClause.append("\n" + "and" + "\n");
            }
        }

        ArrayList bindParameters = new ArrayList();

        // The join counter starts at 0, so the first long text alias of this criteria ends in
        // "_1".
        Map clauses = genWhereClause(
                contentTypeId, conditions,
                logicalOperator, bindParameters,
                labelId, alias, table,
                resIdCol, /*initial ltp Join Table Counter*/  0);

        String condWhereClause = (String) clauses.get(RTF_WHERE_CLAUSE);
        String condLTPTableJoinWhereClause = (String) clauses.get(RTF_LTP_TABLE_JOIN_WHERE_CLAUSE);

        //Add the ltpTableJoinWhereClause clause to whereClause
        whereClause.append(condLTPTableJoinWhereClause + "\n");
        // The long text join conditions go first and end in "and ", so they chain into the
        // condition text. With "or", the conditions are parenthesised, which keeps those join
        // conditions outside the OR. Example: " V.C = LTP_7_1.PROPERTYVALS_CLOB_ID and
        // (\ncond1\nor\ncond2\n)".
        if (conditions.size() > 0 && logicalOperator.equals("or")) whereClause.append("(\n");
        whereClause.append(condWhereClause + "\n");

        if (conditions.size() > 0) {
            if(logicalOperator.equals("or"))
                whereClause.append("\n)");
        }
        // When there are no conditions and this type is not the return type, the result map stays
        // empty. generateHierFilter reads an empty map as "no filter" for that type.
        if ( conditions.size() > 0 || options.getReturnType().equals(contentTypeId)){
            // RESOURCEID and LABELID hold qualified columns that generateHierFilter joins to the
            // relation subquery. TABLENAME is added to its FROM list.
            result.put(RESOURCE_ID, alias + "." + resIdCol.getColumnName());
            result.put(TABLE_NAME, table.getViewName()  );
            /*long text join tables*/
            result.put(RTF_EXTRA_TABLES, clauses.get(RTF_JOIN_LTP_TABLES));
            result.put(WHERE_CLAUSE, whereClause.toString());
            RTColumn rpColumn = table.getColumn( PDEF_REPORTING_PERIOD_ID );
            result.put(LABEL_ID, alias + "." + rpColumn.getColumnName());
            // Include the binds in the result
            result.put(BIND_PARAMETERS, bindParameters);
        }
        return result;
    }



    /**
     * Recursively processes the tree below one parent condition.
     * @param contentTypeId
     * @param conditions
     * @param logicalOperator
     * @param bindParameters
     * @param labelId
     * @param alias
     * @param table
     * @param resIdCol
     * @param ltpJoinCounter the number of long text joins created so far
     * @return the where clause, the long text join tables, their join conditions and the updated join counter
     */
    private static Map<String, Object> genWhereClause(ContentTypeId contentTypeId, List<Condition> conditions,
            String logicalOperator, List bindParameters, LabelId labelId,
            String alias, RTTable table, RTColumn resIdCol, int ltpJoinCounter ){

        /* The output of this method is a map of sql parts.*/
        Map<String,Object> sqlParts = new HashMap<String,Object>();
        // Stored up front so the key is present even when this level has no long text conditions.
        // The final value is stored again before returning.
        sqlParts.put(RTF_JOIN_LTP_TABLE_COUNTER,ltpJoinCounter);

        // Holds only the aliases created at this level. Aliases from nested groups come back as
        // ready-made text through the group's RTF_JOIN_LTP_TABLES.
        List<String> ltpJoins = new ArrayList<String>();
        StringBuffer whereClause = new StringBuffer();

        // These two buffers collect long text FROM entries and join conditions from nested groups
        // and from this level, and are handed back to the caller.
        StringBuffer ltpTableJoinsStringBuffer = new StringBuffer();
        StringBuffer ltpTableJoinsWhereClauseCond = new StringBuffer();

        /**
         * Loop through each of the conditions on this level.
         * For each one, add the appropriate logical operator between it and the previous one (and/or).
         *
         * Handle the 'NOT' clause. This is done separate from the sub-class-specific behavior.
         * Condition groups are processed by a recursive call.
         */
        for ( int i = 0; i < conditions.size(); i++) {
            Condition condition = conditions.get(i);

            // Conditions at one level are joined by a single operator, for example
            // "a\nor\nb\nor\nc".
            if ( i > 0 ) {
                whereClause.append("\n" + logicalOperator + "\n" );
            }

            // The NOT keyword is written before the condition text. Several branches below insert
            // "(" in front of this last NOT to group it with a null check.
            if ( condition.getNot()) {
                whereClause.append("\nNOT\n");
            }

            if( condition instanceof ConditionGroup) {

                /* Recursively call this method to process the conditions inside this condition Group.
                 */
                ConditionGroup condGrp = ( ConditionGroup) condition;
                // A group's own andOr applies inside its parentheses, independent of the operator
                // used at the enclosing level.
                String grpLogicalOperator  = "and";
                if(condGrp.getAndOr() == 2) {
                    grpLogicalOperator = "or";
                }

                // The bind list is shared, so binds are recorded in text order. The counter is
                // passed in and read back afterwards, so aliases stay unique across nested groups.
                Map<String, Object> grpWhere = genWhereClause(
                                contentTypeId,
                                condGrp.getConditions(),
                                grpLogicalOperator,
                                bindParameters,
                                labelId,
                                alias, table, resIdCol, ltpJoinCounter);

                String groupWhereClause= (String) grpWhere.get(RTF_WHERE_CLAUSE);

                // A group that produced no text adds no parentheses.
                if(StringUtils.isNotBlank(groupWhereClause)) {
                    whereClause.append("\n(\n").append(groupWhereClause).append("\n)\n");
                }

                String ltpTableJoinsStmts = (String) grpWhere.get(RTF_JOIN_LTP_TABLES);

                // The group's long text FROM entries, their join conditions and the updated
                // counter are merged into this level's results.
                ltpTableJoinsStringBuffer.append(ltpTableJoinsStmts);

                ltpJoinCounter = (Integer)grpWhere.get(RTF_JOIN_LTP_TABLE_COUNTER);

                ltpTableJoinsWhereClauseCond.append((String) grpWhere.get(RTF_LTP_TABLE_JOIN_WHERE_CLAUSE));

            } else {
            // Converts the SDK operator into the operator text used in the SQL, such as "<>",
            // "between", "not in".
            String relationalOperator = Sdk2PersistenceHelperUtil.mapToPersistenceObjectOperator(condition.getOperator());

            PropertyTypeId propertyTypeId = ( PropertyTypeId) condition.getAttribute();
            // System field ids are remapped through RTUtil before the metadata lookup and the
            // column lookup.
            propertyTypeId = RTUtil.mapSystemFieldId(propertyTypeId);
            PropertyType propertyType = MetadataCache.getPropertyType( propertyTypeId );

            // An unknown property type stops generation. getRTFilterDetails turns this error into
            // an RTSqlGeneratorException.
            if ( propertyType == null ) {
                throw new RTRuntimeException(RTRuntimeException.PROPERTY_TYPE_NOT_FOUND, contentTypeId, null, propertyTypeId, null);
            }

            // Handle simple conditions
            if ( condition instanceof SimpleCondition) {
                SimpleCondition sc = ( SimpleCondition) condition;

                Value value = sc.getValue() ;

                /*we need to handle values specially if this is a folderPathCondition */
                if( condition instanceof FolderPathCondition) {
                    // When the condition is not self-contained, text referring to the alias's
                    // NAME00 column is appended after a slash. The path is then compared with a
                    // value built from the row's own name.
                    FolderPathCondition fPCondition = (FolderPathCondition)condition;
                    if( !fPCondition.isSelfContained()) {
                        value.setValue(value.getStringValue() + "/\\' || "+alias+".NAME00 || \\'" );
                    }
                }

                // Resource name values have their ".txt" suffix removed unless the content type is
                // the file type. If the file type id could not be resolved (null), stripping
                // always applies.
                if( !contentTypeId.equals(getFileContentTypeId()) && propertyTypeId.equals(PDEF_RESOURCE_NAME)) {
                    value = stripExtension(value);
                }

                // The orphan property is not a real column. It is translated into fixed
                // comparisons on the orphan flag and status columns, and relationalOperator is
                // ignored.
                if ( propertyTypeId.equals(PDEF_ORPHAN_ID)) {
                    String columnName = null;
                    String operator = "=";
                    String orphanValue = "Y";

                    // Stays -1 when the value is null or not a number, for example "?", so the
                    // default branch is taken.
                    int orphInt = -1;
                    if (value.getStringValue() != null) {
                        try {
                            orphInt = new Integer(value.getStringValue()).intValue();
                        } catch (NumberFormatException nfe) {
                            //Do nothing, it is a ?.
                        }
                    }

                    // Value 1 gives "V.OP_FLAG_IS_ORPHAN_DIRECT = 'Y'". Value 2 gives
                    // "V.OP_ORPHAN_STATUS = 'Indirect Orphan'". Value 3 gives "V.OP_ORPHAN_STATUS
                    // <> 'Not Orphan'". Anything else gives "V.OP_FLAG_IS_ORPHAN_DIRECT = 'N'".
                    switch (orphInt) {
                    case 1:
                        columnName = COLUMN_ORPHAN_DIRECT;
                        break;
                    case 2:
                        columnName = COLUMN_ORPHAN_STATUS;
                        orphanValue = ORPHAN_STATUS_INDIRECT;
                        break;
                    case 3:
                        columnName = COLUMN_ORPHAN_STATUS;

                        operator = "<>";
                        orphanValue = ORPHAN_STATUS_NOT;
                        break;
                    default:
                        orphanValue = "N";
                        columnName = COLUMN_ORPHAN_DIRECT;
                    break;
                    }

                    StringBuilder expression = new StringBuilder();

                    expression.append(alias + "." + columnName);
                    expression.append(" " + operator + " ");
                    expression.append("'" + orphanValue + "'");
                    whereClause.append(expression.toString());

                }
                // handle full text search on long text properties
                else if ( propertyType.getDataType() == PropertyTypeConstants.LONG_STRING_TYPE ) {
                    // check if full-text indexing on long text properties is turned on
                    boolean isFTEnabled = isTextIndexingEnabled();

                    // Long text search needs database text indexes; without the registry setting
                    // turned on, the condition is rejected.
                    if ( !isFTEnabled ) {
                        // if full-text is not enabled then alert the user that their property needs
                        // to have full-text enabled in order to use the search feature
                        throw new RTRuntimeException( RTRuntimeException.TEXT_INDEXING_NOT_ENABLED, contentTypeId, null, propertyTypeId, null );
                    }
                    // The long text values are joined from an extra PROPERTYVALS_CLOB table per condition.
                 
                    ltpJoinCounter++;
                    // Incremented before naming, so with contentTypeId 7 the first two long text
                    // conditions get aliases LTP_7_1 and LTP_7_2.
                    sqlParts.put(RTF_JOIN_LTP_TABLE_COUNTER, ltpJoinCounter);
                    String ltpAlias = "LTP_" + contentTypeId.getId() + "_" + ltpJoinCounter;
                    ltpJoins.add(ltpAlias);
                    // The joined table's value column is searched, and its id column is matched
                    // with the view column that holds the long text reference.
                    String ltpColumn =ltpAlias +".CLOB_VALUE";
                    String ltpIdColumn =ltpAlias +".PROPERTYVALS_CLOB_ID";

                    // The parentheses wrap only the text search expression; the join condition
                    // goes to the separate buffer.
                    whereClause.append("(\n");

                    RTColumn column = table.getColumn( propertyTypeId);
                    String columnName = alias + "." + column.getColumnName();

                    //Adding the join condition for the joined ltp table.
                    ltpTableJoinsWhereClauseCond.append(" ");
                    // Builds " V.COL = LTP_7_1.PROPERTYVALS_CLOB_ID and ". The trailing "and" lets
                    // the next join condition or the main condition follow directly.
                    ltpTableJoinsWhereClauseCond.append(columnName);
                    ltpTableJoinsWhereClauseCond.append(" ");
                    ltpTableJoinsWhereClauseCond.append("=");
                    ltpTableJoinsWhereClauseCond.append(" ");
                    ltpTableJoinsWhereClauseCond.append(ltpIdColumn);
                    ltpTableJoinsWhereClauseCond.append(" ");
                    ltpTableJoinsWhereClauseCond.append("and");
                    ltpTableJoinsWhereClauseCond.append(" ");

                    String searchTerm = value.getStringValue();
                    // The database-specific text search expression comes from the DataTypeUtil of
                    // PersistenceManager; the search term is passed as given.
                    String clause = PersistenceManager.getDataTypeUtil().getTextSearchSQL(ltpColumn, searchTerm);

                    whereClause.append(clause);
                    whereClause.append(")\n");
                }
                else{
                    // Multi-valued properties live in a separate table. The match is expressed as
                    // "resource id in (subquery)" instead of a column comparison.
                    if ( propertyType.getIsMultiValued() ) {
                        // section for multiValued value enum properties
                        RTColumn column = table.getColumn( propertyTypeId );
                        // The single value is wrapped in an ArgumentList. logicalAnd is false
                        // because one value needs no count check.
                        String inClauseResIds  = genMultiValEnumClause(
                                column, //column is a multivalue table.
                                propertyType,
                                new ArgumentList(value),
                                false,
                                bindParameters,
                                labelId );

                        String columnName = alias + "." + column.getColumnName();
                        String resIdColName = alias + "." + resIdCol.getColumnName();

                        String expression = genMultiValEnumWhereClause(columnName, resIdColName, relationalOperator, inClauseResIds, sc);

                        // With NOT and include-nulls, "(" goes in front of the NOT so that NOT and
                        // the null check are grouped. The closing ")" comes from addIsNullClause.
                        if ( condition.getNot()) {
                            //group the condition inside the NOT()
                            if ( sc.getIncludeNullValues())
                                whereClause.insert( whereClause.lastIndexOf("NOT"), "(" );
                        }

                        whereClause.append( expression );

                    } else {
                        // Enum conditions are written against enum value ids, so the value is
                        // converted in place before it is turned into text.
                        if ( propertyType.getDataType() == PropertyTypeConstants.ENUM_TYPE ) {
                            switchEnumVal( propertyType, value );
                        }

                        // Produces a ready SQL literal, for example a quoted escaped string, a
                        // number, or 'true'/'false'.
                        String stringValue = getStringValue( propertyType.getDataType(), value );

                        // Add any bind variables to the appropriate collection
                        if ( stringValue.trim().equalsIgnoreCase("?") ) {
                            // A literal "?" marks a bind position; the property type id is
                            // recorded so the caller can bind in order.
                            bindParameters.add( propertyType.getPropertyTypeId() );
                        }

                        // We only do case insensitive compare for string type properties.
                        boolean compareCaseInsensitive = sc.getCompareAsCaseInsensitive() && propertyType.getDataType() == PropertyTypeConstants.STRING_TYPE;

                        // build the where clause string
                        String columnName = null;
                        // The is-system property maps to a fixed flag column and is not looked up
                        // in the table definition.
                        if (propertyTypeId.equals(PDEF_IS_SYSTEM_ID)) {
                            columnName = COLUMN_IS_SYSTEM;
                        } else {
                            RTColumn column = table.getColumn( propertyTypeId );
                            columnName =  column.getColumnName();
                        }
                        columnName = alias + "." + columnName;

                        // Column and literal are wrapped the same way so the comparison ignores
                        // case. This happens only for STRING_TYPE when the condition asks for it.
                        if ( compareCaseInsensitive ) {
                            columnName = PersistenceManager.getDataTypeUtil().toCaseInsensitiveExpr( columnName );
                            stringValue = PersistenceManager.getDataTypeUtil().toCaseInsensitiveExpr( stringValue );
                        }

                        StringBuilder expression = new StringBuilder();

                        expression.append(columnName);
                        expression.append( " " + relationalOperator + " " );
                        expression.append(stringValue);

                        // "<>" and NOT comparisons get an explicit null check. Example, "<>"
                        // without include-nulls: "(V.C <> 5 and V.C is not null)".
                        if (relationalOperator.equals("<>") || condition.getNot()) {
                            addIsNullClause(expression, columnName, sc);
                        }

                        // Example with NOT and include-nulls: "(NOT\nV.C = 5 or V.C is null)"; the
                        // leading "(" is inserted here and the ")" by addIsNullClause.
                        if ( condition.getNot()) {
                            //group the condition inside the NOT()
                            if ( sc.getIncludeNullValues())
                                whereClause.insert( whereClause.lastIndexOf("NOT"), "(" );
                        }

                        whereClause.append(expression.toString());
                    }
                }
            }

            else if (condition instanceof InCondition) {
                // IN conditions use relationalOperator as the list operator and build a literal
                // list.
                RTColumn column = table.getColumn( propertyTypeId );

                // handle IN condition
                InCondition ivc = ( InCondition) condition;

                List inValues = ivc.getValues();

                // Single-valued properties get a plain list, for example "V.C in (1,2,3)", from
                // each value converted to literal text.
                if ( !propertyType.getIsMultiValued() ) {
                    String inValueStr = "";
                    // Each value is converted separately. Enum values are switched to ids, and
                    // resource names lose ".txt" whatever the content type.
                    for ( int j = 0; j < inValues.size(); j++ ) {
                        Value value = ( Value ) inValues.get( j );

                        if ( propertyType.getDataType() == PropertyTypeConstants.ENUM_TYPE ) {
                            switchEnumVal( propertyType, value );
                        }


                        if ( propertyTypeId.equals( PDEF_RESOURCE_NAME )) {
                            value = stripExtension( value );
                        }

                        String stringValue = getStringValue( propertyType.getDataType(), value );

                        if ( j > 0 ) {
                            inValueStr += ",";
                        }

                        inValueStr += stringValue;
                    }  // end for

                    StringBuilder expression = new StringBuilder();
                    String columnName = alias + "." + column.getColumnName();

                    expression.append(columnName);
                    expression.append( " " + relationalOperator);
                    expression.append(" (" + inValueStr + ")");

                    // Only NOT with include-nulls adds the null check here, giving "(NOT\nV.C in
                    // (..) or V.C is null)". Other IN forms have no null handling.
                    if ( condition.getNot() && condition.getIncludeNullValues()) {
                        //group the condition inside the NOT()
                        whereClause.insert( whereClause.lastIndexOf("NOT"), "(" );
                        addIsNullClause(expression, columnName, condition);
                    }

                    whereClause.append(expression.toString());

                } else {
                    // Multi-valued IN: one subquery over the value table matching any of the
                    // values, since logicalAnd is false.
                    String inClauseResIds = genMultiValEnumClause(
                            column,
                            propertyType,
                            inValues,
                            false,
                            bindParameters,
                            labelId );

                    String columnName = alias + "." + column.getColumnName();
                    String resIdColName = alias + "." + resIdCol.getColumnName();

                    String expression = genMultiValEnumWhereClause(columnName, resIdColName, relationalOperator, inClauseResIds, ivc);

                    // The "(" opens the NOT group. The matching ")" comes from addIsNullClause
                    // inside genMultiValEnumWhereClause, which is called when NOT is set.
                    if ( condition.getNot() &&   condition.getIncludeNullValues()) {
                        //group the condition inside the NOT()
                        whereClause.insert( whereClause.lastIndexOf("NOT"), "(" );
                    }

                    whereClause.append( expression );
                }  /* endelse getIsMultiValued() */
            }
            else if ( condition instanceof MultiValueCondition) {
                // MultiValueCondition differs from IN in passing logicalAnd true, so a resource
                // must hold every listed value.
                RTColumn column = table.getColumn( propertyTypeId );

                // only multi-valued enum properties are supported
                if ( propertyType.getDataType() != PropertyTypeConstants.ENUM_TYPE ) {
                    // Only multi-valued enum properties are accepted. Other types get a specific
                    // error code each.
                    throw new RTRuntimeException(RTRuntimeException.INVALID_MULTI_VAL_CONDITION_ONLY_ENUM, contentTypeId, null, propertyTypeId, null);
                } else if ( !propertyType.getIsMultiValued() ) {
                    throw new RTRuntimeException( RTRuntimeException.INVALID_MULTI_VAL_CONDITION_ONLY_MULTI, contentTypeId, null, propertyTypeId, null );
                }

                MultiValueCondition mvc = ( MultiValueCondition ) condition;
                List values = mvc.getValues();

                // logicalAnd true adds GROUP BY/HAVING to the subquery when more than one value is
                // given.
                String inClauseResIds = genMultiValEnumClause(
                        column,
                        propertyType,
                        values,
                        true,
                        bindParameters,
                        labelId );

                String columnName = alias + "." + column.getColumnName();
                String resIdColName = alias + "." + resIdCol.getColumnName();

                String expression = genMultiValEnumWhereClause(columnName, resIdColName, relationalOperator, inClauseResIds, mvc);

                if ( condition.getNot() &&   condition.getIncludeNullValues()) {
                    //group the condition inside the NOT()
                    whereClause.insert( whereClause.lastIndexOf("NOT"), "(" );
                }

                whereClause.append( expression );

            }
            else if ( condition instanceof RangeCondition) {
                // Range conditions produce "V.C between low and high" and accept only the between
                // operator on non-enum types.
                RTColumn column = table.getColumn( propertyTypeId );
                // handle RANGE condition

                if ( propertyType.getDataType() == PropertyTypeConstants.ENUM_TYPE ) {
                    throw new RTRuntimeException( RTRuntimeException.INVALID_RANGE_CONDITION_NO_ENUM, contentTypeId, null, propertyTypeId, null );
                }

                if ( !relationalOperator.equals("between") ) {
                    throw new RTRuntimeException(RTRuntimeException.INVALID_RANGE_CONDITION_ONLY_BETWEEN, contentTypeId, null, propertyTypeId, null );
                }

                RangeCondition rc = ( RangeCondition ) condition;

                Value lowValue = rc.getLowValue();
                String stringLowValue = getStringValue( propertyType.getDataType(), lowValue );

                // Each "?" bound records the property type id, so a fully bound range adds the
                // same id twice, low first.
                if (  stringLowValue.trim().equalsIgnoreCase("?") ) {
                    bindParameters.add( propertyType.getPropertyTypeId() );
                }

                Value highValue = rc.getHighValue();
                String stringHighValue = getStringValue( propertyType.getDataType(), highValue );

                if (  stringHighValue.trim().equalsIgnoreCase("?") ) {
                    bindParameters.add( propertyType.getPropertyTypeId() );
                }

                // The bounds are inserted as the literal text produced by getStringValue, without
                // extra parentheses.
                whereClause.append( alias + "." + column.getColumnName() );
                whereClause.append( " " + relationalOperator);
                whereClause.append( " " +  stringLowValue + " " + "and"  + " " + stringHighValue ) ;
            }
            else if ( condition instanceof ActorInGroupCondition ) {
                // Builds a call to the in-group function. The order of column and value arguments
                // depends on whether a listed actor has type 1.
                RTColumn column = table.getColumn( propertyTypeId );

                // handle actor in group condition
                ActorInGroupCondition agCondition = ( ActorInGroupCondition) condition;
                String stringValue = getStringValue( propertyType.getDataType(), agCondition.getValue());
                String columnName = alias + "." + column.getColumnName();

                boolean isUser = false;
                // Actor names are separated by the literal "$;"; empty pieces from leading or
                // doubled separators are skipped.
                String[] actorNames = agCondition.getStringValue().split("\\$;");
                for (String actorName : actorNames) {
                    if (actorName.length() == 0) {
                        continue;
                    }
                    ActorVO actor = UserGroupCache.getActor(actorName);
                    // The first listed actor found in UserGroupCache with type 1 sets isUser;
                    // unknown names are ignored.
                    if (actor != null && actor.getType().intValue() == 1) {
                        isUser = true;
                        break;
                    }
                }

                StringBuilder expression = new StringBuilder();
                expression.append("(" + ACTOR_INGROUP_FUNCTION + "(");
                // isUser puts the literal first and the column second. Otherwise the column comes
                // first. Example: "(FN(V.C,'grp', 'Y') = 'Y')".
                if (isUser) {
                    expression.append(stringValue);
                } else {
                    expression.append(columnName);
                }
                expression.append(",");
                if (isUser) {
                    expression.append(columnName);
                } else {
                    expression.append(stringValue);
                }
                expression.append(", 'Y') = 'Y')");
                whereClause.append(expression.toString());
            }
        } //SimpleCondition versus other conditions.

    } // end of conditions Loop ( for the top-level call) or subgroup


    //*****************************************************************************
    /**
     * Joining the LTP Table Collection to the ltp Join Collection.
     */
    String ltpTableJoins = "";
    // Each alias created at this level becomes ", PROPERTYVALS_CLOB LTP_7_1", appended after any
    // entries collected from groups.
    for ( int i = 0; i < ltpJoins.size(); i++ ) {
        String ltpAlias = ltpJoins.get(i);
        ltpTableJoins += ", "+LTP_TABLE_NAME+" " + ltpAlias;
    }

    ltpTableJoinsStringBuffer.append(ltpTableJoins);

    // The counter is stored again so the caller sees increments made both here and in nested
    // groups.
    sqlParts.put(RTF_JOIN_LTP_TABLES, ltpTableJoinsStringBuffer.toString());
    sqlParts.put(RTF_WHERE_CLAUSE, whereClause.toString());
    sqlParts.put(RTF_LTP_TABLE_JOIN_WHERE_CLAUSE, ltpTableJoinsWhereClauseCond.toString());
    sqlParts.put(RTF_JOIN_LTP_TABLE_COUNTER, ltpJoinCounter);

    return sqlParts;
}
    
    /**
     * Lazily resolves the file content type id, without synchronization. On failure it logs and
     * returns null, and the next call tries again.
     */
    public static ContentTypeId getFileContentTypeId() {
    	if (CT_FILE_ID == null) {
    		PersistenceManager pm = new PersistenceManager(1);
    		try {
    			initCTFileId(pm);
    		} catch (Throwable t) {
                LoggerFactory.getLogger().error("Metadata Generator error!", t);
    		}
    	}
    	return CT_FILE_ID;
    }
    
    /**
     * Looks up the asset type by its name. A not-found result only logs a warning and leaves
     * CT_FILE_ID null; other failures are rethrown.
     */
    private static void initCTFileId(PersistenceManager pm) throws Throwable {
    	
    	try {
            HashMap<String,String> hm = new HashMap<String, String>();
            hm.put("name", "SOXDocument" );
            AssetType_ at = (AssetType_) pm.getObject("AssetType_",hm);
            // A null result also leaves CT_FILE_ID unset, so later getFileContentTypeId calls
            // retry.
            if (at != null) {
            	CT_FILE_ID = new ContentTypeId(at.getAssetTypeId().getId());
            } 
    	}
    	catch (PersistentObjectNotFoundException e) {
    		/*
    		 * Only a warning: the Document object type may not be loaded yet.
    		 */
            LoggerFactory.getLogger().warn("Metadata Generator warning. The SOXDocument object type was not yet loaded", e);        
    	}
    	catch (Throwable t) {
    		throw t;
    	}
    }

    /**
     * populate the rtf attributes for the jdbc queries used within the resource finder query.
     *
     * @return a map with all the sql sub clauses for this query: resource id, from clause, join clause, where clause, sort order.
     * @throws RTSqlGeneratorException if there is any error happened.
     *
     * Expected result map:
     *  "rt_base_table",
     *  "rt_base_resource_id",
     *  "rt_base_folder_id",
     *  "rt_base_rp_filter",
     *  "rt_join_tables" :
     *  "rt_filter" :
     *  "rt_sort_order",
     *  "rt_group_by",
     *  "rt_enum_val_tables",
     *  "rt_enum_val_joins"
     *
     */
    public static final Map getRTFilterDetails(HierFindResourceOptions options) throws RTSqlGeneratorException {

        // Any RTRuntimeException raised during generation, including from the helpers, is wrapped
        // into RTSqlGeneratorException in the catch block.
        try {
            init();
            Map result = new HashMap();
            List bindParameters = new ArrayList(); // for PrepareStatements


            // Handle the content type criteria...
            List<ContentTypeCriteria> criteriaList = options.getCriteriaList();

            // At least one content type criteria is required.
            if ( criteriaList.size() == 0 ) {
                 throw new RTRuntimeException( RTRuntimeException.NO_CONDITIONS );
            }
            ContentTypeId returnTypeId = options.getReturnType();

            // With a single criteria its content type becomes the return type, and options is
            // changed so later helpers see the same value.
            if ( criteriaList.size() == 1 )
            {
                returnTypeId = criteriaList.get(0).getContentTypeId();
                options.setReturnType( returnTypeId );
            }

            // Get cached table definition.
            RTTable table = RTDefinitionCache.getTable(returnTypeId);

            /*
             * Return the table name, resource id, parent folder id, and reporting period filter. These are always there.
            */
            result.put( RTF_BASE_TABLE, table.getViewName() );


            // Resource id and parent folder columns are qualified by the view name. The folder
            // column is reused below in the flat filter's required constraints.
            RTColumn column = table.getColumn(PDEF_RESOURCE_ID);
            result.put( RTF_BASE_RES_ID, table.getViewName() + "." + column.getColumnName());


            column = table.getColumn(PDEF_FOLDER_ID);
            String pFolderIdColumn = table.getViewName() + "." + column.getColumnName();
            result.put( RTF_BASE_FOLDER_ID, pFolderIdColumn);



            // A missing label becomes -1, which is then written literally into the reporting
            // period filter.
            LabelId labelId = options.getLabelId();
            if ( labelId == null ) {
                labelId = new LabelId( -1 );
            }

            column = table.getColumn(PDEF_REPORTING_PERIOD_ID);
            // Example: view V, reporting period column RP and label id 4 give "V.RP=4".
            String rpIdFilter = table.getViewName() + "." + column.getColumnName() + "=" + labelId.getId();
            result.put( RTF_BASE_RP_FILTER, rpIdFilter);

            // We use the hierarchy algorithm when the scope is specified.
            boolean isScopeSpecified = ( options.getScopeResourceId() != null );

            // Handle the filter details.
            if ( criteriaList.size() == 1 )
            {
                Map    rtFilterDetails;

                // Any scope resource forces the hierarchy path even for a single criteria, because
                // scope is resolved through the relation tree.
                if (isScopeSpecified)  {
                    rtFilterDetails = generateHierFilter( options, labelId , bindParameters );
                } else {
                    // No scope is specified, use the flat filter.
                    int labelCount = Registry.getBooleanValue("/OpenPages/Platform/Reporting Schema/Populate Past Periods", false) ?
                                        LabelCache.getLabels().size() : 1;

                    // Registry setting whose value is lower-cased; "auto" is used when it is
                    // missing.
                    String indexMode = Registry.getStringValue("/OpenPages/Platform/Repository/Hierarchy Query/Index Mode",
                                                "auto").toLowerCase();
                    // && binds tighter than ||. Mode "index" always uses the index; "auto" uses it
                    // only when more than one label is counted. Example: "auto" with past periods
                    // off gives labelCount 1, so useIndex is false.
                    boolean useIndex = (indexMode.equals("index") || labelCount > 1 && indexMode.equals("auto") );

                    // These constraints always start the flat filter: the reporting period
                    // equality, "and", then a folder column test.
                    String requiredConstraints = rpIdFilter + " " + "and";
                    // Pad the folder column with " + 0 " when there are conditions and the index is not wanted.
                    String paddingExpression = "";
                    // Adding " + 0 " turns the folder column into an expression so a plain index
                    // on it is not used. This happens only when the index is unwanted and the
                    // criteria has conditions, e.g. "V.F + 0 >= 0".
                    if ( !useIndex && criteriaList.get(0) != null  &&  criteriaList.get(0).getConditions().size() != 0)
                    {
                        paddingExpression = " + 0 ";
                    }
                    requiredConstraints += " " + pFolderIdColumn + paddingExpression + ">=" + " 0 ";

                    rtFilterDetails = generateFlatFilter( options, labelId , bindParameters, requiredConstraints );

                }
                // The filter map's RTF_FILTER and RTF_JOIN_TABLES override nothing set earlier,
                // because the base keys differ.
                result.putAll(rtFilterDetails);

            }

            // There are multiple content types.
            else if ( criteriaList.size() > 1 )  {
                Map   rtFilterDetails;
                // Several content types are always combined through the relation tree.
                rtFilterDetails = generateHierFilter( options, labelId, bindParameters );
                result.putAll(rtFilterDetails);
            }
            else {
                result.put(RTF_JOIN_TABLES, "");
                result.put(RTF_JOIN_TABLES, "");
            }


            // The lock exclusion is prepended to whatever filter the flat or hierarchy path
            // produced.
            if ( !options.getIncludeLockedObjects() ) {
               setExcludeLockCondition(result);
            }

             // Handle the sort orders.
            StringBuffer orderByEnumTables = new StringBuffer();
            StringBuffer orderByEnumJoins = new StringBuffer();
            StringBuffer orderBy = new StringBuffer();
            StringBuilder groupBy = new StringBuilder();

            // Each sort order adds one column. The same text, without direction, goes to the group
            // by list.
            List sortOrders = options.getSortOrders();
            for ( int i = 0; i < sortOrders.size(); i++ )   {
                QuerySortOrder order = ( QuerySortOrder ) sortOrders.get( i );
                StringBuilder newCondition = new StringBuilder();

                PropertyTypeId propertyTypeId = order.getPropertyTypeId();
                        // System field ids are remapped before comparing with the orphan id and
                        // before the column lookup, as in genWhereClause.
                        propertyTypeId = RTUtil.mapSystemFieldId( propertyTypeId );
                if ( i > 0 ) {
                    newCondition.append(", ");
                }

                // Sorting by the orphan property orders by the status text column.
                if ( propertyTypeId.equals(PDEF_ORPHAN_ID) ) {

                    /* Sort orphans by the orphan status column */
                    newCondition.append(table.getViewName() + "." + COLUMN_ORPHAN_STATUS);
                } else {
                    RTColumn sortColumn = table.getColumn( propertyTypeId );
                    PropertyType propertyType = MetadataCache.getPropertyType( propertyTypeId );

                    // Single-valued enums sort by the enum value name, not the stored id. This
                    // needs an extra outer-joined table per sort column, aliased by its position
                    // i.
                    if ((( propertyType.getEnumType() != null )) && !propertyType.getIsMultiValued()) {
                        String[] orderByInfo = generateEnumOrderBy(table, sortColumn, i, options.getLocaleId());

                        // The table gets a leading comma and the join a leading " and ", so both
                        // can be appended to an existing FROM list and WHERE clause.
                        orderByEnumTables.append(", "+orderByInfo[0]);
                        orderByEnumJoins.append(" and " + orderByInfo[1]);
                        newCondition.append(orderByInfo[2]);

                    } else {
                        newCondition.append(table.getViewName() + "." + sortColumn.getColumnName());

                        // Currency properties sort on the column name with "_BA" appended.
                        if ( propertyType instanceof CurrencyPropertyType ) {
                            newCondition.append( "_BA" );
                        }
                    }
                }
                // Group by is taken before " desc" is added, because direction keywords are not
                // valid in GROUP BY.
                groupBy.append(newCondition.toString());
                // Direction 2 means descending; any other value sorts ascending.
                if  ( order.getDirection() == 2)    {
                    newCondition.append(" desc");
                }
                orderBy.append(newCondition.toString());
            }

            // Default to sorting by the resource name
            if ( sortOrders.size() == 0 ) {
                // With no sort orders, results are ordered and grouped by the resource name
                // column.
                RTColumn sortColumn = table.getColumn( PDEF_RESOURCE_NAME );
                String nameColumn = table.getViewName() + "." + sortColumn.getColumnName();
                orderBy.append(nameColumn);
                groupBy.append(nameColumn);
            }

            RTColumn sortResIdColumn = table.getColumn( PDEF_RESOURCE_ID );
            // The resource id column is appended last as a tie-breaker, e.g. "V.NAME, V.RESID".
            if ( !sortOrders.contains(sortResIdColumn) && orderBy.length() > 0 ) {
                String appendResIdColumn = ", " + table.getViewName() + "." + sortResIdColumn.getColumnName();
                orderBy.append( appendResIdColumn );
                groupBy.append( appendResIdColumn );
            }

            // Both enum keys are empty strings when no enum column is sorted, so callers can
            // append them unconditionally.
            result.put(RTF_SORT_ORDER, orderBy.toString());

            result.put(RTF_GROUP_BY, groupBy.toString());

            result.put(RTF_ENUMVAL_TABLES, orderByEnumTables.toString());
            result.put(RTF_ENUMVAL_JOINS, orderByEnumJoins.toString());
            return result;
        } catch ( RTRuntimeException re ) {
            // The checked exception carries the access token from ServiceContext together with the
            // runtime error's code, number and parameters.
            throw new RTSqlGeneratorException( ServiceContext.getContext().getAccessToken(),
                                 re.getErrorCode(),
                                 re.getErrorNumber(),
                                 re.getParameters(),
                                 re );
        }
    }



    /**
     * Prepends the lock exclusion, or uses it alone when no filter exists yet. It reads
     * RTF_BASE_RES_ID, so it must run after that key is set.
     */
    private static void setExcludeLockCondition( Map result) {
        String filter = ( String ) result.get(RTF_FILTER);
        String baseResId = (String) result.get(RTF_BASE_RES_ID);

        // Example: "V.RESID not in (select distinct resourceid from locks)".
        String lockCondition = baseResId + " not in (select distinct resourceid from locks)";

        if ( filter != null && filter.length() > 0 ) {
            filter = lockCondition + " AND " + filter;
        } else {
            filter = lockCondition;
        }
        result.put( RTF_FILTER, filter );
    }


    /**
     * Wraps the filter details into one SELECT of resource ids. Checked errors from
     * getRTFilterDetails pass through.
     */
    public static String getResourceIdFilterSQL(HierFindResourceOptions options)
    throws Exception
    {
        Map<String, String> results = getRTFilterDetails(options);

        String baseTable = results.get(RTF_BASE_TABLE);
        String resIdColumn = results.get(RTF_BASE_RES_ID);
        String filterStr = results.get(RTF_FILTER);
        String rtJoinsStr = results.get(RTF_JOIN_TABLES);

        // The join text already begins with a comma, so it follows the base table directly, e.g.
        // "select V.ID from V, T2 where ...".
        String resIdFilterSQL = "select " + resIdColumn + " from " + baseTable;

        if (rtJoinsStr != null && rtJoinsStr.trim().length() > 0) {
            resIdFilterSQL += rtJoinsStr;
        }

        resIdFilterSQL += " where " + filterStr;

        return resIdFilterSQL;
    }


    /**
     * Returns the WHERECLAUSE text from a generateFilter map, or an empty string when the map has
     * none.
     */
    public static String getNormalizedFilter(Map filterDetails)
    {
        String filterString = (String)filterDetails.get(WHERE_CLAUSE);
        if(filterString == null)
        {
            return "";
        }
        return filterString;
    }


    /**
     * Flat path for a single criteria. The generateFilter clause is appended after the required
     * constraints, and its long text tables become the join tables.
     */
    public static Map generateFlatFilter(HierFindResourceOptions options, LabelId labelId,
            List bindParameters,  String requiredConstraints) {
        ContentTypeCriteria criteria = options.getCriteriaList().get( 0 );
        Map filterInfo = RTSqlGenerator.generateFilter( criteria, options );

        String filterString = getNormalizedFilter(filterInfo);

        // Example: "V.RP=4 and V.F>= 0 " plus "and " and the clause, or just the constraints when
        // the clause is blank.
        String filterSql = requiredConstraints + " ";

        if (filterString.trim().length() > 0) {
            filterSql += "and ";
        }

        filterSql += filterString + " ";

        Map result = new HashMap();
        result.put( RTF_FILTER, filterSql );

        // Long text tables are the only extra joins on the flat path; an empty string is stored
        // when there are none.
        String extraTables = ( String )filterInfo.get(RTF_EXTRA_TABLES);

        if (extraTables != null && extraTables.trim().length() > 0) {
            result.put( RTF_JOIN_TABLES, extraTables );
        } else {
            result.put( RTF_JOIN_TABLES, "" );
        }

        // Return the RT filter details that will be put into the hierFindResource select.
        return result;
    }



    /**
     * Requires a set id and a return type. Each criteria's filter is chained by reporting period,
     * then joined to the relation subquery of the root node. Every "?" outside quotes is finally
     * replaced with the label id.
     */
    public static Map generateHierFilter( HierFindResourceOptions options, LabelId labelId, List bindParameters )  {

        if ( options.getSetId() == null ) {
            throw new RTRuntimeException( RTRuntimeException.SET_ID_NOT_SPECIFIED );
        }

        List criteriaList = options.getCriteriaList();

        StringBuffer joinTableBuffer = new StringBuffer();
        StringBuffer filterBuffer = new StringBuffer();

        ContentTypeId returnTypeId = options.getReturnType();
        if ( returnTypeId == null ) {
            throw new RTRuntimeException( RTRuntimeException.NO_RETURN_TYPE_SPECIFIED );
        }

        /*
        * the key is content type id, each may only appear once
        * the value is contentTypeCriteria
        */
        Map<ContentTypeId, ContentTypeCriteria>  allInvolvedCTIds = new HashMap<ContentTypeId,ContentTypeCriteria>();

        /*
         * The value is the Map generated by generateFilter() for the content type
         * */
        Map filterDetails = new HashMap();
        // One node per involved content type, created even for types without a filter, so the
        // relation tree keeps every link.
        Map<ContentTypeId, RTRelationNode> relationCTNodes = new HashMap<ContentTypeId, RTRelationNode>();

        // baseRpIdColumn remembers the first filtered type's period column for the relation join.
        // lastRpIdColumn chains each new period column to the previous one.
        String baseRpIdColumn = null;
        String lastRpIdColumn = null;

        for ( int i = 0; i < criteriaList.size(); i++ )  {
            ContentTypeCriteria cta = ( ContentTypeCriteria ) criteriaList.get( i );
            ContentTypeId contentTypeId = cta.getContentTypeId();
            // A content type may appear in only one criteria.
            if ( allInvolvedCTIds.containsKey( contentTypeId ) ) {
                throw new RTRuntimeException( RTRuntimeException.MORE_THAN_ONE_CT_CONDITION );
            }
            allInvolvedCTIds.put( contentTypeId, cta );


            // generateFilter adds the scope folder restriction only for the return type's
            // criteria.
            Map filter = generateFilter( cta,  options );
            if ( filter.size() > 0 ) {
                filterDetails.put( contentTypeId, filter );
                relationCTNodes.put( contentTypeId, createHierarchyNode( contentTypeId, options, labelId, true, filter ) );

                // The return type's table is the base table already, so it is not added to the
                // joins again.
                if ( !contentTypeId.equals( returnTypeId )) {
                    joinTableBuffer.append( "," + filter.get(TABLE_NAME));
                }

                String rtf_extra_tables = ( String )filter.get(RTF_EXTRA_TABLES);

                if ( rtf_extra_tables != null && rtf_extra_tables.trim().length() > 0 ) {
                    joinTableBuffer.append( rtf_extra_tables );
                }
                String rpColumn = ( String ) filter.get(LABEL_ID);


                // Only the first filtered type gets "RP = ?". The reporting period id is recorded
                // as a bind, and the "?" is later replaced by the label id.
                if ( lastRpIdColumn == null ) {
                    filterBuffer.append( "\n" + rpColumn + " " + "=" + " " + "?" );
                    bindParameters.add( PDEF_REPORTING_PERIOD_ID );
                }

                // The clause of each filtered type is appended after "and".
                String filterString = getNormalizedFilter(filter);
                if ( filterString != null && filterString.trim().length() > 0 ) {
                    filterBuffer.append("\nand");
                    filterBuffer.append( "\n" + filterString );
                }

                // Later types are tied to the previous period column, e.g. "A.RP = B.RP", so all
                // joined rows share one period.
                if ( lastRpIdColumn != null) {
                    filterBuffer.append("\nand");
                    filterBuffer.append( "\n" + lastRpIdColumn + " " + "=" + " " + rpColumn );
                }

                if ( baseRpIdColumn == null ) {
                    baseRpIdColumn = rpColumn;
                }
                lastRpIdColumn = rpColumn;

            } else  {
                //do not lose any indirect relationship information if the filter is empty
                relationCTNodes.put( contentTypeId, createHierarchyNode( contentTypeId, options, labelId, false, filter ) );
            }
        }

        // Starts with every involved type as a root candidate; each type attached as a child is
        // removed.
        List<ContentTypeId> rootContentTypeIds = new ArrayList<ContentTypeId>();
        rootContentTypeIds.addAll( allInvolvedCTIds.keySet() );
        if(!options.isIndirectAssociation()) {

            // The direct path links nodes using supported relation definitions where both parent
            // and child types are involved.
            List relationDefs = RTDefinitionCache.getAllRelations();

            for (int i = 0; i < relationDefs.size(); i++) {
                ContentTypeRel_ rel = ( ContentTypeRel_ ) relationDefs.get(i);

                // do not consider not supported relation
                if(rel.getIsSupported() == 0) {
                    continue;
                }
                ContentTypeId parentId = rel.getParentId();
                ContentTypeId childId = rel.getChildId();
                if(allInvolvedCTIds.containsKey(parentId) && allInvolvedCTIds.containsKey(childId)) {
                    RTRelationNode parent = relationCTNodes.get(parentId);
                    // we use "parent.setIsSelfRecursive(true);" to mark a self recursive content type
                    if(parentId.equals(childId)) {
                        // A relation from a type to itself marks the node self-recursive, but only
                        // when that criteria asks to recurse.
                        ContentTypeCriteria cta = allInvolvedCTIds.get(parentId);
                        if(cta.getRecurseContentType()) {
                            parent.setIsSelfRecursive(true);
                        }
                    } else {
                        ContentTypeCriteria cta = allInvolvedCTIds.get(childId);

                        // A child is attached when its criteria lists no parent associations or
                        // lists this parent.
                        if(cta.getParentAssociations().size() == 0 || cta.getParentAssociations().contains(parentId)) {
                            RTRelationNode child = relationCTNodes.get(childId);
                            child.setHonorPrimaryAssociation(options.getHonorPrimaryAssociation());
                            parent.addChild(child);
                            rootContentTypeIds.remove(childId);
                        }
                    }
                }
            }

            // Exactly one starting node must remain. The zero-root case is not checked here, and
            // get(0) below would throw.
            if(rootContentTypeIds.size() > 1) {
                throw new RTRuntimeException(RTRuntimeException.MORE_THAN_ONE_STARTING_NODES, null, null, null, null, rootContentTypeIds);
            }
        } else {
            // in the indirect case, the scopeType is the parent and the return type is the child,
            // and the direct parent and child relationships will be ignored.
            ContentTypeId rootTypeId = options.getScopeType();

            // The indirect path ignores relation definitions: the scope type node is the parent
            // and the return type node its only child.
            RTRelationNode parent = relationCTNodes.get(rootTypeId);
            ContentTypeCriteria cta = allInvolvedCTIds.get(rootTypeId);
            if(cta.getRecurseContentType()) {
                parent.setIsSelfRecursive(true);
            }
            parent.setHonorPrimaryAssociation(options.getHonorPrimaryAssociation());

            RTRelationNode child = relationCTNodes.get(returnTypeId);
            child.setHonorPrimaryAssociation(options.getHonorPrimaryAssociation());

            parent.addChild(child);

            rootContentTypeIds.remove(returnTypeId);
        }

        ContentTypeId rootContentTypeId = rootContentTypeIds.get(0);
        ResourceId[] scopeResourceIds = options.getScopeResourceIds();
        ContentTypeId scopeContentTypeId = options.getScopeType();

        // now set the scope resource id...
        if ( scopeResourceIds != null && scopeResourceIds.length > 0 )   {
            // Each scope resource is loaded only to learn its content type. Once
            // scopeContentTypeId is set, later resources do not change it.
            for ( ResourceId scopeResourceId : scopeResourceIds ) {

                long ctId = -1;
                Resource_ scopeResource = null;
                // A label id of 0 or more reads the resource from that label's snapshot. Any
                // failure becomes SCOPE_RESOURCE_NOT_FOUND.
                if ( labelId != null && labelId.getId() >= 0 ) {
                     try {
                        scopeResource = getResourceFromSnapshot(scopeResourceId,labelId);
                    } catch (Exception e) {
                        throw new RTRuntimeException(RTRuntimeException.SCOPE_RESOURCE_NOT_FOUND, e);
                    }
                } else {

                    // With no label, the current resource is read by id, and a second lookup by
                    // field map is tried when that object is not found.
                    PersistenceManager pm = new PersistenceManager(1);
                    try {
                        try {
                            scopeResource = (Resource_)pm.getObject("Resource_",scopeResourceId);
                        } catch (PersistentObjectNotFoundException ponfe ) {
                            
                            // Try once more using the resourceId and isDeleted fields.
                            HashMap hm = new HashMap();
                            hm.put(Resource_.RESOURCE_ID, scopeResourceId);
                            hm.put(Resource_.IS_DELETED, scopeResourceId);
                            scopeResource = (Resource_)pm.getObject("Resource_", hm);
                        }
                    }
                    catch (Exception e) {
                        throw new RTRuntimeException(RTRuntimeException.SCOPE_RESOURCE_NOT_FOUND, e);
                    }
                }

                // The scope type from options wins. Only when it is null is it taken from the
                // loaded resource's asset type.
                if (scopeContentTypeId == null) {
                    ctId = scopeResource.getAssetTypeId().getId();
                    scopeContentTypeId = new ContentTypeId(ctId);
                }
            }



            // All scope ids go onto the scope type's node; that node must be among the involved
            // types.
            RTRelationNode scopeNode = relationCTNodes.get(scopeContentTypeId);
            scopeNode.setScopeResourceId(scopeResourceIds);

        }

        // Level must be at least 1. AuroraConstants.INFINITY means no distance limit.
        int level = options.getLevel();
        if(level < 1) {
            throw new RTRuntimeException(RTRuntimeException.LEVEL_VALUE_LESS_THAN_ONE);
        }

        // an explicit level was requested
        if(level != AuroraConstants.INFINITY) {
            // when levels are specified, scope resource id is required.
            if ( scopeResourceIds == null ) {
                throw new RTRuntimeException( RTRuntimeException.SCOPE_NOT_SPECIFIED );
            }

            // only can specify the level with 2 types criteria
            // one is the direct relative of the other
            if(criteriaList.size() > 2)
            {
                // A limited level needs a scope and at most two criteria.
                throw new RTRuntimeException(RTRuntimeException.MORE_THAN_TWO_CT_CONDITIONS);
            }

            RTRelationNode scopeNode = relationCTNodes.get(scopeContentTypeId);
            RTRelationNode returnNode = relationCTNodes.get(returnTypeId);
            scopeNode.setIsDistanceExplicit(options.getIsLevelExplicit());
            returnNode.setIsDistanceExplicit(options.getIsLevelExplicit());

            // when the level > 1, one node must be self-recursive.
            if(level > 1) {
                // Reaching beyond one level requires the scope node or the return node to be
                // self-recursive.
                boolean isValid = false;
                if(scopeNode != null && scopeNode.getIsSelfRecursive()) {
                    isValid = true;
                } else if(returnNode != null && returnNode.getIsSelfRecursive()) {
                    isValid = true;
                }

                if(!isValid) {
                    throw new RTRuntimeException(RTRuntimeException.SCOPE_OR_RETURN_CT_NOT_SELF_RECURSIVE);
                }
            }

            // because this way which has equal types doesn't need join,
            // so just only add one restriction.
            if(scopeContentTypeId.equals(returnTypeId))  {
                // the scope node must be self-recursive, and it's distance equals to the level.
                if(!scopeNode.getIsSelfRecursive()) {
                    throw new RTRuntimeException(RTRuntimeException.SCOPE_OR_RETURN_CT_NOT_SELF_RECURSIVE);
                }

                // When scope and return type are the same, no join is needed, and the whole level
                // becomes that node's distance. Example: level 3 gives distance 3.
                scopeNode.setDistance(level);
            }
            else {
                // With different types, one step is the relation between them and the rest goes to
                // a recursive node. Example: level 3 with only the scope recursive gives a scope
                // distance of 2.
                if(scopeNode.getIsSelfRecursive() && returnNode.getIsSelfRecursive()) {
                    scopeNode.setDistance(level - 1);
                    returnNode.setDistance(0);
                } else if(scopeNode.getIsSelfRecursive()) {
                    scopeNode.setDistance(level - 1);
                } else if(returnNode.getIsSelfRecursive()) {
                    returnNode.setDistance(level - 1);
                }
            }
        }

        // The root node decides the direction and produces the relation subquery for the whole
        // tree.
        RTRelationNode rootNode = relationCTNodes.get(rootContentTypeId);
        rootNode.setIsTopDown(options.getIsTopDown());
        rootNode.setIsTopDown(options.getIsTopDown());

        // The number of filtered types is passed in. The returned map supplies the subquery text
        // and its column map.
        Map params = rootNode.getSQLDetails( filterDetails.size() );
        String relationTable = ( String ) params.get( "relation.table" );

        // The relation subquery is joined as an inline view under this alias, after a comma and
        // newline.
        String relationAlias = "RT_RELATIONS";
        joinTableBuffer.append( ",\n" );
        joinTableBuffer.append( "(\n" );
        joinTableBuffer.append( relationTable );
        joinTableBuffer.append( "\n) " + relationAlias );

        StringBuffer relationBuffer = new StringBuffer();
        Map idColumnMap = ( Map )params.get( "column.map" );
        // The column map keys are used exactly as given, including the leading space, and the
        // column names are trimmed before use.
        String relRpIdColumn = ( String )idColumnMap.get( " rt_id_rp" );

        relationBuffer.append( baseRpIdColumn );
        relationBuffer.append( " = " );
        relationBuffer.append( relationAlias + "." + relRpIdColumn.trim() );

        List idColumns = ( List )idColumnMap.get( "column.joins" );

        // Each tree column is tied to the resource id of its type, but only for types that
        // produced a filter map.
        for ( int i = 0; i < idColumns.size(); i++ ) {
            Object[] columnInfo = ( Object[] )idColumns.get(i);
            ContentTypeId contentTypeId = ( ContentTypeId )columnInfo[0];

            Map filter = ( Map )filterDetails.get( contentTypeId );

            if ( filter != null && !filter.isEmpty() ) {
                String column = ( String )columnInfo[1];
                relationBuffer.append( "\nand\n" );
                relationBuffer.append(filter.get(RESOURCE_ID));
                relationBuffer.append( " = " );
                relationBuffer.append( relationAlias + "." + column.trim() );
            }
        }

        // The relation rows are restricted to the set id from options, written as a literal
        // number.
        relationBuffer.append( "\nand\n" );
        String relSetIdColumn = ( String )idColumnMap.get( " rt_id_set" );
        relationBuffer.append( relationAlias + "." + relSetIdColumn.trim() );
        relationBuffer.append( " = " );
        relationBuffer.append( String.valueOf( options.getSetId().getId() ) );

        // "and " is added only when a filter follows, so the relation conditions can stand alone.
        if ( filterBuffer.toString().trim().length() > 0 ) {
            relationBuffer.append( "\nand " );
        }

        // Relation conditions are placed before the chained type filters.
        filterBuffer.insert( 0, relationBuffer );

        // Replace the question marks outside quoted literals with the label id

        final String regex = "\\?(?=(?:[^']*'[^']*')*[^']*$)";
        String filterSql = filterBuffer.toString();
        // The lookahead requires an even number of quotes after the "?", so marks inside string
        // literals stay. Example: with label 5, "x = 'a?b' and V.RP = ?" becomes "x = 'a?b' and
        // V.RP = 5".
        filterSql = filterSql.replaceAll(regex, String.valueOf(labelId.getId()) );


        Map result = new HashMap();
        result.put(RTF_JOIN_TABLES, joinTableBuffer.toString() );
        result.put(RTF_FILTER, filterSql );

        // Return the RT filter details that will be put into the hierFindResource select.
        return result;
    }


    /**
     * Replaces, in place, an enum value given by its value number with its enum value id. A String
     * form is parsed first.
     */
    private static void switchEnumVal( PropertyType propertyType, Value value ) {
        int intValue;
        // The enum value may be given as a String
        if ( value.getObjectValue() instanceof String ) {
        	intValue = Integer.parseInt(value.getStringValue());
        } else {
        	intValue = value.getIntValue();
        }

        EnumType et = propertyType.getEnumType();
        // A number with no matching enum value stops generation.
        EnumVal eval = et.getValueByValue( intValue );
                if ( eval == null)  {
                        throw new RuntimeException( "Invalid enum specified." );
                }

        value.setValue( (int) eval.getEnumValId().getId());
    }


    /**
     * Turns a Value into SQL literal text for the given data type. Any ObjectId value is checked
     * first and written as its numeric id whatever the type.
     */
    private static String getStringValue( int type, Value value ) {
        OracleUtil oracleUtil = new OracleUtil();

        if ( value.getObjectValue() instanceof ObjectId ) {
            return String.valueOf(((ObjectId) value.getObjectValue()).getId() );
        } else if  (type == PropertyTypeConstants.INTEGER_TYPE )   {
            return  NumberUtil.numberToString( value.getIntValue());
        } else if  (type == PropertyTypeConstants.FLOAT_TYPE ||  type == PropertyTypeConstants.CURRENCY_TYPE )   {
            // Float and currency values must pass DataTypeUtil.validateDouble; otherwise the
            // message states the digit limits.
            if ( DataTypeUtil.validateDouble(new Double(value.getFloatValue())) )
                return NumberUtil.numberToString( value.getFloatValue() );
                else
                throw new RuntimeException( "Invalid decimal value specified, "+value.getFloatValue()+". Value can not have more than 16 digits or 8 decimal places." );
        } else if  (type == PropertyTypeConstants.BOOLEAN_TYPE )   {
            return value.getBooleanValue() ? "\'true\'" : "\'false\'" ;
        } else if  (type == PropertyTypeConstants.DATE_TYPE )   {
            return PersistenceManager.getDataTypeUtil().objectToWhereClauseValue(value.getDateValue());
        } else if  (type == PropertyTypeConstants.STRING_TYPE || type == PropertyTypeConstants.REPORT_TYPE  || type == PropertyTypeConstants.CLASSIFIER_TYPE  )   {
            // throw invalid exception if filter condition does not specify a value
            if ( value.getStringValue().equals("?") ) {
                // A bare "?" is refused for string-like types with error -731. A string never
                // becomes a bind position.
                throw new RTRuntimeException( -731 );
            }
            // Example: abc becomes 'abc' after OracleUtil escaping.
            return "\'" + oracleUtil.getEscapedString(value.getStringValue()) + "\'";
        } else if  (type == PropertyTypeConstants.REFERENCE_TYPE )   {
            return String.valueOf(value.getIdValue().getId());
        } else if  (type == PropertyTypeConstants.ENUM_TYPE )   {
            return String.valueOf(value.getIntValue());
        }
        // Types not listed above fall back to the object's toString.
        return value.getObjectValue().toString();
    }


    /**
     * Builds the sub query selecting the resource ids whose multi-valued enum column matches the values.
     * @param column1 the multi-valued column
     * @param propertyType
     * @param values
     * @param logicalAnd whether every value must be present
     * @param bindParameters
     * @param labelId
     */
    private static String genMultiValEnumClause(
        RTColumn column1,
        PropertyType propertyType,
        List values,
        boolean logicalAnd,
        List bindParameters,
        LabelId labelId
    ) {
        // Builds "SELECT T.RESID FROM T WHERE T.RP = 4 and VAL = 9", where T is the multi-valued
        // table and its name also serves as alias.
        RTMultiValTable mvalTable = column1.getMultiValueTable();
        RTColumn valueColumn = mvalTable.getColumn( column1.getPropertyTypeId() );
        RTColumn resIdColumn = mvalTable.getColumn( PDEF_RESOURCE_ID );
        String alias = mvalTable.getTableName();
        // The where clause is substituted last, so its text is never rescanned for the other
        // placeholder words. replaceAll treats the replacements as regex replacement strings.
        String sql = MVAL_SELECT_CLAUSE.replaceAll( RESOURCE_ID,
                        alias + "." +  resIdColumn.getColumnName() );
        sql = sql.replaceAll( TABLE_NAME, mvalTable.getTableName() );

        StringBuffer whereClause = new StringBuffer();

        RTColumn rpColumn = mvalTable.getColumn( PDEF_REPORTING_PERIOD_ID );
        whereClause.append( " " + alias + "." + rpColumn.getColumnName() );
        whereClause.append(" =" );
        whereClause.append(" " + String.valueOf(labelId.getId()) ) ;
        // Records a reporting period bind even though the label id is written as a literal here.
        bindParameters.add( PDEF_REPORTING_PERIOD_ID );

        whereClause.append(" and ");
        // Several values use an IN list; one value uses equality. An empty list would fail at
        // values.get(0).
        if ( values.size() > 1 ) {
            String inStr = "";
            for ( int i = 0; i < values.size(); i++ ) {
                Value value = ( Value ) values.get( i );

                switchEnumVal( propertyType, value );

                if ( i > 0 ) {
                    inStr += ",";
                }
                inStr += String.valueOf(value.getIntValue());

            }

            whereClause.append( " " + valueColumn.getColumnName() );
            whereClause.append(" in" );
            whereClause.append( " (" + inStr + ")" );

            if ( logicalAnd)  {
                // require all of the values to be present
            whereClause.append(" group by " + resIdColumn.getColumnName());
            // Together with the group by on the resource id column, this keeps only resources
            // holding every value. Example: values 4 and 9 give "in (4,9) group by RESID having
            // count(RESID) = 2".
            whereClause.append(" having");
            whereClause.append(" count(" + resIdColumn.getColumnName() + ")");
            whereClause.append(" = " + values.size());
            }


        } else {

            whereClause.append( " " + valueColumn.getColumnName() );
            whereClause.append(" =" );
            Value value = ( Value ) values.get( 0 );
            switchEnumVal( propertyType, value );
            whereClause.append( " " + String.valueOf(value.getIntValue()) );
        }

        // Each enum value was converted to an id in place by switchEnumVal, so the caller's Value
        // objects now hold ids.
        sql = sql.replaceAll( WHERE_CLAUSE, whereClause.toString() );

        return sql;

    }

    /**
     * @param table
     * @param column
     * @param counter int value to append to the enum table alias for a unique value
     * @param localeId
     * @return String[] where String[0] = select table, String[1] = table join condition, String[2] = column name
     */

    private static String[] generateEnumOrderBy(RTTable table, RTColumn column, int counter, LocaleId localeId){
        // Only the first three entries are filled. The counter keeps the aliases distinct when
        // several enum columns are sorted.
        String[] orderByInfo = new String[4];

        String evTableName = null;
        String evEnumValId = null;
        String evEnumName = null;
        String evLocaleId = null;
        
        String alias = "EV" + counter;

        // With a locale, the localized name table is used and joined on locale too. Otherwise the
        // plain enum value table is used.
        if (localeId != null) {
            evTableName = "I18N_INT_ENUM_VALS";
            evEnumValId = "ENUM_VAL_ID";
            evEnumName = "LCLTXT_NAME";
            evLocaleId = "I18N_LOCALE_ID";
        } else {
            evTableName = "ENUMVALS";
            evEnumValId = "ENUMVALID";
            evEnumName = "NAME";
        }
        StringBuffer joinBuffer = new StringBuffer();
        joinBuffer.append(" ");
        joinBuffer.append(table.getViewName() + "." + column.getColumnName());
        joinBuffer.append(" = ");
        // The outer-join marker (+) on the enum side keeps rows whose column has no matching enum
        // value.
        joinBuffer.append(alias + "." + evEnumValId + " (+)");
        if (evLocaleId != null) {
            joinBuffer.append(" and ");
            joinBuffer.append(alias + "." + evLocaleId + " (+)");
            joinBuffer.append(" = ");
            joinBuffer.append( localeId.getId());
        }
        joinBuffer.append(" ");

        // Example for counter 0 without locale: "ENUMVALS EV0", " V.C = EV0.ENUMVALID (+) ",
        // "EV0.NAME".
        orderByInfo[0] = evTableName + " " + alias;
        orderByInfo[1] = joinBuffer.toString();
        orderByInfo[2] = alias + "." + evEnumName;
        return orderByInfo;
    }


    /**
     * Returns a new Value without the text from the last ".txt" onward, or the original Value when
     * there is none. Example: "notes.txt" becomes "notes".
     */
    private static Value stripExtension( Value value ) {
        Value retValue = value;
        String oldStr = value.getStringValue();
        if ( ( value.getType() == PropertyTypeConstants.STRING_TYPE ||
                value.getType() == PropertyTypeConstants.LONG_STRING_TYPE  ) &&  oldStr != null){
            // Only string and long string values with non-null text are considered. lastIndexOf
            // means "a.txt.bak" also becomes "a".
            int extensionIdx = oldStr.lastIndexOf( ".txt" );

            if ( extensionIdx > -1 ) {
            	Value newValue = new Value();
                newValue.setValue( oldStr.substring( 0, extensionIdx ) );
                retValue = newValue;
            }
        }
        return retValue;

        }

    /*
     * Returns the String condition for the scope folder, if the scope folder is specified.
     * @param table the content type table
     * @param options the find options
     * @return String condition
     * */
    private static String getScopeFolderSQL(RTResourceTable table, HierFindResourceOptions options ) {

        // Returns an empty string when no scope folder path is set, or when the search should
        // cover all folders.
        StringBuilder expression = new StringBuilder();
    if(options.getScopeFolderPath() != null) {
        if (options.getIncludeSubFolders()) {
            String folderPath = options.getScopeFolderPath();

            // These fixed paths and any path of one character or less mean all folders, so no
            // restriction is added.
            if (folderPath.equals("/_op_sox") ||
                            folderPath.equals("/_op_sox/Project") ||
                            folderPath.equals("/_op_sox/Project/Default") ||
                            folderPath.equals("/_op_sox/Project/Default/ICDocumenation") ||
                            folderPath.length() <= 1) {
                // Do nothing, search all folders
            } else {
                List<ContentTypeSummary> contentTypes = MetadataCache.getContentTypes();

                // The path is checked against each content type's root folder. An exact match
                // leaves it unrestricted; a path under a root is cut to the part after it.
                for (ContentTypeSummary contentType : contentTypes) {
                    String ctRoot = contentType.getRootFolderPath();
                    if (folderPath.equals(ctRoot)) {
                        //Do nothing on the search.
                        folderPath = null;
                        break;
                    }
                    if (folderPath.indexOf(ctRoot+'/') != -1 &&
                        ctRoot.length() > 1 &&
                        !ctRoot.equals("/_op_sox") &&
                        !ctRoot.equals("/_op_sox/Project") &&
                        !ctRoot.equals("/_op_sox/Project/Default") &&
                        !ctRoot.equals("/_op_sox/Project/Default/ICDocumenation")) {
                        // Example: root "/A/B" and path "/A/B/C" leave "/C".
                        folderPath = folderPath.substring(ctRoot.length());
                        break;
                    }
                }

                if (folderPath != null) {
                    String alias = table.getViewName();
                    RTColumn pathIdCol = table.getColumn( PDEF_FOLDER_PATH );

                    OracleUtil oracleUtil = new OracleUtil();

                    // Gives "(V.P = '/C' or V.P like '/C/%')", which matches the folder itself and
                    // everything below it.
                    expression.append("(");
                    expression.append(alias + "." + pathIdCol.getColumnName());
                    expression.append(" = ");
                    expression.append("\'" + oracleUtil.getEscapedString(folderPath) + "\'");
                    expression.append(" or ");
                    expression.append(alias + "." + pathIdCol.getColumnName());
                    expression.append(" like ");
                    expression.append("\'" + oracleUtil.getEscapedString(folderPath + "/%") + "\'");
                    expression.append(")");
                }
            }
        } else {
	            // Without subfolders, only direct children of the scope folder id match, e.g. "V.F
	            // = 42".
	            String alias = table.getViewName();
	            RTColumn parentIdCol = table.getColumn( PDEF_FOLDER_ID );

	            expression.append(alias + "." + parentIdCol.getColumnName());
	            expression.append(" = ");
	            expression.append(options.getScopeFolderId().getId());
        }
    }

        return expression.toString();
    }

    /**
     * Returns whether or not text indexing is enabled on the database
     *
     * @return if text indexing is enabled
     */
    private static boolean isTextIndexingEnabled()
    {
        // The registry setting defaults to false, so long text search is rejected unless it is
        // turned on.
        return Registry.getBooleanValue( "/OpenPages/Platform/Database/Text Indexes", false );
    }
    
    /**
     * Finds the snapshot name recorded for the label and the RESOURCES object, then reads the
     * resource through a snapshot filter and returns the first row.
     */
    private static Resource_ getResourceFromSnapshot(ResourceId resourceId, LabelId labelId) throws SnapshotNotFoundException, UndefinedORMapException, UndefinedQueryException, GetObjectFailedException, ResourceNotFoundException, QueryFailedException {
        String snapshotName = null;

        PersistenceManager pm = new PersistenceManager(12);
        
        try {
                        
            HashMap hm = new HashMap();
            hm.put( "labelId", labelId);
            hm.put( "objectName", "RESOURCES" ); 
    	
            // A null alias and a not-found error both become SnapshotNotFoundException.
            ObjectAlias_ alias = (ObjectAlias_) pm.getObject("ObjectAlias_",hm);
            if (alias == null) {
            	throw new SnapshotNotFoundException();
            }
            snapshotName = alias.getAliasName(); 
        }
        catch (PersistentObjectNotFoundException e) {
        	throw new SnapshotNotFoundException();
        }

        // The SDK resource id is mapped to the value object id that ResourceSnpFilter expects.
        com.prilaro.aurora.common.objectid.ResourceId id = ObjectIdMapper.getVOResourceId(resourceId);

        ResourceSnpFilter filter = new ResourceSnpFilter("resourcefromsnapshot", snapshotName);
        filter.setResourceId(id);
        
        // An empty or null result raises ResourceNotFoundException with the mapped id.
        ArrayList resources = pm.queryFiltered("Resource_", filter);
        if (resources !=null && resources.size() >= 1) {
            return (Resource_)resources.get(0);
        }
        
        throw new ResourceNotFoundException(ResourceNotFoundException.RESOURCE_WITH_LABEL_NOT_FOUND,
            null, id);
    }
    /**
     * Adds a null check to a comparison in place and returns the same builder. Nothing is added
     * when columnName is null or blank.
     */
    private static StringBuilder addIsNullClause(StringBuilder expression, String columnName, Condition condition) {
        
        if ( columnName != null && !columnName.trim().isEmpty()) {
            // Include-nulls appends " or C is null)". A "(" is opened here only without NOT,
            // because callers insert it before the NOT themselves.
            if (condition.getIncludeNullValues()) {
                if (!condition.getNot()) {
                    expression.insert( 0, '(' );
                }
                expression.append(" or ");
                expression.append(columnName);            
                expression.append(" is ");
                expression.append("null");
                expression.append(')');
            } else {
                // Without include-nulls the comparison always gets its own parentheses, e.g. "(V.C
                // <> 5 and V.C is not null)".
                expression.insert( 0, '(' );
                expression.append(" and ");
                expression.append(columnName);            
                expression.append(" is ");
                expression.append("not null");                
                expression.append(')');
            }
        }
        return expression;
    }
    /**
     * Combines the resource id column with the multi-valued subquery, choosing "in" or "not in"
     * from the operator and adding a null check on the view column.
     */
    private static String genMultiValEnumWhereClause(String columnName, String resIdColName, String relationalOperator, String resIds, Condition condition) {
        StringBuilder expression = new StringBuilder();
        String inClause = new StringBuilder(" (").append(resIds).append(")").toString();
            expression.append(resIdColName); 
            // Positive operators give "(V.ID in (sub) and V.C is not null)" when NOT is absent.
            // Under NOT, addIsNullClause decides the null handling.
            if (!relationalOperator.equals("not in") && !relationalOperator.equals("<>")) {
                // keep the null check together with the IN()
                expression.append(" in");
                expression.append(inClause);
                if (condition.getNot()) {
                    addIsNullClause(expression, columnName, condition);
                } else {
                    expression.insert( 0, '(' );
                    expression.append(" and ");
                    expression.append(columnName);            
                    expression.append(" is ");
                    expression.append("not null");
                    expression.append(')'); 
                }
            } else {
                // "not in" and "<>" both become "V.ID not in (sub)", followed by addIsNullClause's
                // grouping.
                expression.append(" not in");
                expression.append(inClause);
                addIsNullClause(expression, columnName, condition);
            }        
        return expression.toString();
    }
    /**
     * Direct associations get a plain RTRelationNode. The indirect case builds an
     * RTRelationIndirectNode with the type's table, label, set id, ACL setting and filter map.
     */
    private static RTRelationNode createHierarchyNode(ContentTypeId contentTypeId, HierFindResourceOptions options,
            LabelId labelId, boolean hasFilter, Map<String,String> filter) {
        if(!options.isIndirectAssociation()) {
            return new RTRelationNode(contentTypeId, hasFilter);
        } else {
            RTResourceTable cachedRTTable = RTDefinitionCache.getTable(contentTypeId);
            return new RTRelationIndirectNode(contentTypeId, hasFilter, cachedRTTable, labelId,
                                              options.getSetId(), options.getCheckAclFor(), filter);
        }
    }

}
