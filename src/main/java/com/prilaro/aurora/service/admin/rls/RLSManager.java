/*
 * Manages row-level and field-level security rules for each content type. It reads and lists
 * stored rule sets, validates them, and compiles each rule's condition text into SQL CASE
 * fragments, using a query parser bound to the content type's resource table. It can also start a
 * background process that applies the rules. saveRules is the main path: validateRuleAndAccess
 * checks names and access selections, genRLSSql builds one fragment per access type, genFLSSql
 * builds per-rule columns and per-property access expressions, and then the stored record is
 * updated or created, property rows are rewritten and security views are refreshed. All parsing
 * goes through parseRule, which turns parse errors into RLSRuleException and also attaches them to
 * the rule.
 */
package com.prilaro.aurora.service.admin.rls;

import com.ibm.openpages.aurora.parsers.QueryParserException;
import com.ibm.openpages.aurora.parsers.v3.QuerySyntaxParser;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.admin.AdminServiceException;
import com.prilaro.aurora.service.admin.rps.RPSUtil;
import com.prilaro.aurora.service.framework.process.ProcessUtil;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.rps.RTDefinitionCache;
import com.prilaro.aurora.service.persistence.rps.RTResourceTable;
import com.prilaro.aurora.service.persistence.rps.RTSqlGenerator;
import com.prilaro.aurora.service.persistence.store.RLSContentTypeRules_;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.admin.process.ProcessConstants;
import com.prilaro.sdk.admin.rls.FLSPropertyAccess;
import com.prilaro.sdk.admin.rls.FLSRule;
import com.prilaro.sdk.admin.rls.IRule;
import com.prilaro.sdk.admin.rls.RLSAccess;
import com.prilaro.sdk.admin.rls.RLSContentTypeRules;
import com.prilaro.sdk.admin.rls.RLSHelper;
import com.prilaro.sdk.admin.rls.RLSRule;
import com.prilaro.sdk.admin.rls.RLSRuleException;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

public class RLSManager
{
    /**
     * Actor whose id is written to the created/modified audit fields and whose logger receives
     * every error logged here.
     */
    private AuroraAccessToken token;
    /**
     * Persistence manager owned by this instance; it is built in the constructor and used for
     * every read, write and delete.
     */
    private PersistenceManager pm;
    /**
     * Maps an access-type code to the column name that genRLSSql checks on my_rt; only codes 1, 2,
     * 4, 5 and 7 have entries.
     */
    private static Map<Integer, String> fbsMapping;
    /**
     * Template for one field-level column: __RULE_SQL__ is replaced by parsed rule SQL and the
     * column alias is appended after "as ".
     */
    private static final String FLS_TABLE_SQL = "(CASE WHEN __RULE_SQL__ THEN 'Y' else 'N' END) as ";
    /**
     * Key under which genFLSSql returns the column list, which saveRules stores as the record's
     * flsSql.
     */
    private static final String FLS_TABLE_SQL_KEY = "FLS_TABLE_SQL_KEY";
    /**
     * Key under which genFLSSql returns the Map from PropertyTypeId to CASE expression, consumed
     * by saveFlsRules.
     */
    private static final String FLS_PROP_SQL_KEY = "FLS_PROP_SQL_KEY";

    /**
     * Runs once per class load, before any instance can generate SQL.
     */
    static
    {
        fbsMapping = new HashMap<Integer, String>();
        fbsMapping.put(7, "OP_SEC_FBS_CREATE");
        fbsMapping.put(1, "OP_SEC_FBS_READ");
        fbsMapping.put(2, "OP_SEC_FBS_WRITE");
        fbsMapping.put(4, "OP_SEC_FBS_DELETE");
        fbsMapping.put(5, "OP_SEC_FBS_RELATE");
        try
        {
            // Any other runtime failure rethrown here makes class initialization fail, so the
            // class cannot be used at all.
            RTSqlGenerator.init();
        }
        catch (RuntimeException re)
        {
            // only a missing persistent object is tolerated here; anything else is rethrown
            if (!(re.getCause() instanceof PersistentObjectNotFoundException))
            {
                throw re;
            }
        }
    }

    /**
     * Each manager gets its own PersistenceManager; the token is kept for audit fields and
     * logging.
     */
    public RLSManager(AuroraAccessToken token)
    {
        this.pm = new PersistenceManager(1);
        this.token = token;
    }

    /**
     * Get the specified rules
     *
     * @throws AdminServiceException
     */
    public RLSContentTypeRules getRules(ContentTypeId contentTypeId) throws AdminServiceException
    {
        // Any failure is wrapped in AdminServiceException, including the lookup finding no record
        // for the content type.
        try
        {
            HashMap props = new HashMap();
            props.put("assetTypeId", contentTypeId);
            // Looks up the single stored rule set whose assetTypeId equals the given id.
            RLSContentTypeRules_ po = (RLSContentTypeRules_) pm.getObject(RLSContentTypeRules_.class.getSimpleName(),
                props);
            return RLSHelper.constructContentTypeRules(po.getAssetTypeRlsId(), po.getAssetTypeId(),
                po.getRlsConfiguration(), po.getIsRlsEnabled(), po.getCreatedBy(), po.getCreatedOn(),
                po.getLastModifiedBy(), po.getLastModifiedOn());
        }
        catch (Exception e)
        {
            throw new AdminServiceException(e);
        }
    }

    /**
     * Get all Rules
     *
     * @throws AdminServiceException
     */
    public List<RLSContentTypeRules> getAllRules() throws AdminServiceException
    {
        try
        {
            // Results are ordered by assetTypeRlsId; with no stored rows the returned list is
            // empty.
            Criteria c = new Criteria();
            c.setOrderBy("assetTypeRlsId");
            List<RLSContentTypeRules_> list = pm.query(RLSContentTypeRules_.class.getSimpleName(), c);
            List<RLSContentTypeRules> ruleList = new ArrayList<RLSContentTypeRules>();
            for (RLSContentTypeRules_ po : list)
            {
                ruleList.add(RLSHelper.constructContentTypeRules(po.getAssetTypeRlsId(), po.getAssetTypeId(),
                    po.getRlsConfiguration(), po.getIsRlsEnabled(), po.getCreatedBy(), po.getCreatedOn(),
                    po.getLastModifiedBy(), po.getLastModifiedOn()));
            }
            return ruleList;
        }
        catch (Exception e)
        {
            throw new AdminServiceException(e);
        }
    }

    /**
     * Validates, compiles, persists and returns the rule set as stored, with its id and audit
     * fields filled in.
     */
    public RLSContentTypeRules saveRules(RLSContentTypeRules rules) throws RLSRuleException,
        AdminServiceException
    {
        try
        {
            // Validation runs before any SQL is built or anything is written, so a rule set with
            // bad names or access choices changes nothing.
            validateRuleAndAccess(rules); // : throws RLSRuleException
            HashMap props = new HashMap();
            props.put("assetTypeId", rules.getContentTypeId());
            String sqlRead = "";
            String sqlWrite = "";
            String sqlDelete = "";
            String sqlRelate = "";
            String sqlCreate = "";
            Map<String, Object> flsSqlPieces = new HashMap<String, Object>();
            RLSContentTypeRules_ poRules = null;
            try
            {
                // With no RLS rules the five SQL strings stay empty. genRLSSql can also return
                // null when no enabled rule with conditions covers an access type, so a stored
                // value may be "" or null.
                if (rules.getRules().size() > 0)
                {
                    // The codes 1, 2, 4, 5 and 7 produce the read, write, delete, relate and
                    // create fragments, in that order.
                    sqlRead = genRLSSql(rules.getContentTypeId(), rules.getRules(), 1);
                    sqlWrite = genRLSSql(rules.getContentTypeId(), rules.getRules(), 2);
                    sqlDelete = genRLSSql(rules.getContentTypeId(), rules.getRules(), 4);
                    sqlRelate = genRLSSql(rules.getContentTypeId(), rules.getRules(), 5);
                    sqlCreate = genRLSSql(rules.getContentTypeId(), rules.getRules(), 7);
                }
                // Field-level SQL is only built for read access (code 1).
                if (rules.getFlsRules().size() > 0)
                {
                    flsSqlPieces = genFLSSql(rules.getContentTypeId(), rules.getFlsRules(),
                        1);
                }
                else
                {
                    // With no FLS rules, every property rule row for the content type is deleted
                    // here; when FLS rules exist, saveFlsRules does the delete-and-recreate after
                    // the parent record is saved.
                    Criteria deleteCriteria = new Criteria();
                    deleteCriteria.addCondition("assetTypeId", "=",
                        String.valueOf(rules.getContentTypeId()));
                    pm.deleteObjects("FLSPropertyTypeRule_", deleteCriteria);
                }
                // When no record exists for the content type, getObject throws
                // PersistentObjectNotFoundException and control moves to the create branch, which
                // reuses the SQL already computed above.
                poRules = (RLSContentTypeRules_) pm.getObject(RLSContentTypeRules_.class.getSimpleName(), props);
                poRules.setAssetTypeId(rules.getContentTypeId());
                poRules.setIsRlsEnabled(rules.getEnabled());
                poRules.setLastModifiedBy(token.getActorId());
                poRules.setLastModifiedOn(new Date());
                poRules.setRlsConfiguration(rules.serialize());
                poRules.setRlsSqlCreate(sqlCreate);
                poRules.setRlsSqlRead(sqlRead);
                poRules.setRlsSqlDelete(sqlDelete);
                poRules.setRlsSqlUpdate(sqlWrite);
                poRules.setRlsSqlRelate(sqlRelate);
                // flsSql is only overwritten when there are FLS rules, so without them the
                // previously stored value is left in place.
                if (rules.getFlsRules().size() > 0)
                {
                    poRules.setFlsSql((String) flsSqlPieces.get(FLS_TABLE_SQL_KEY));
                }
                // The object returned by updateObject is kept because its fields feed the FLS rows
                // and the returned result.
                poRules = (RLSContentTypeRules_) pm.updateObject(poRules);
                if (rules.getFlsRules().size() > 0)
                {
                    saveFlsRules(poRules, (Map<PropertyTypeId, String>) flsSqlPieces.get(FLS_PROP_SQL_KEY));
                }
            }
            catch (PersistentObjectNotFoundException ponfe)
            {
                // Create path: props already holds assetTypeId from the lookup, and the actor plus
                // the current time fill both the created and modified audit fields.
                props.put("assetTypeId", rules.getContentTypeId());
                props.put("createdBy", token.getActorId());
                props.put("createdOn", new java.util.Date());
                props.put("lastModifiedBy", token.getActorId());
                props.put("lastModifiedOn", new java.util.Date());
                props.put("rlsConfiguration", rules.serialize());
                props.put("rlsSqlDelete", sqlDelete);
                props.put("rlsSqlRead", sqlRead);
                props.put("rlsSqlRelate", sqlRelate);
                props.put("rlsSqlUpdate", sqlWrite);
                props.put("rlsSqlCreate", sqlCreate);
                props.put("rlsSqlCreate", sqlCreate);
                // With no FLS rules the map is empty, so flsSql is stored as null.
                props.put("flsSql", (String) flsSqlPieces.get(FLS_TABLE_SQL_KEY));
                props.put("isRlsEnabled", rules.getEnabled());
                poRules = (RLSContentTypeRules_) pm.createObject(RLSContentTypeRules_.class.getSimpleName(), props);
                if (rules.getFlsRules().size() > 0)
                {
                    saveFlsRules(poRules, (Map<PropertyTypeId, String>) flsSqlPieces.get(FLS_PROP_SQL_KEY));
                }
                LoggerFactory.getLogger(token).error("RLSManager exception", ponfe);
            }
            // Runs after both the update and the create path, so the security views for the
            // content type reflect the new SQL.
            RPSUtil.updateRLSSecurityViews(pm, poRules.getAssetTypeId());
            return RLSHelper.constructContentTypeRules(poRules.getAssetTypeRlsId(), poRules.getAssetTypeId(),
                poRules.getRlsConfiguration(), poRules.getIsRlsEnabled(), poRules.getCreatedBy(), poRules
                .getCreatedOn(), poRules.getLastModifiedBy(), poRules.getLastModifiedOn());
        }
        catch (RLSRuleException e)
        {
            LoggerFactory.getLogger(token).error("RLSManager parser exception", e);
            throw e;
        }
        catch (AdminServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            LoggerFactory.getLogger(token).error("RLSManager exception", e);
            throw new AdminServiceException(e);
        }
    }

    /**
     * Replaces all property rule rows for the content type: deletes them, then creates one row per
     * property with its CASE expression.
     */
    private void saveFlsRules(RLSContentTypeRules_ rlsRules, Map<PropertyTypeId, String> sqls) throws Exception
    {
        Criteria deleteCriteria = new Criteria();
        deleteCriteria.addCondition("assetTypeId", "=",
            String.valueOf(rlsRules.getAssetTypeId().getId()));
        pm.deleteObjects("FLSPropertyTypeRule_", deleteCriteria);
        for (PropertyTypeId propertyTypeId : sqls.keySet())
        {
            HashMap props = new HashMap();
            props.put("assetTypeId", rlsRules.getAssetTypeId());
            props.put("propertyTypeId", propertyTypeId);
            props.put("createdBy", token.getActorId());
            props.put("createdOn", new java.util.Date());
            props.put("lastModifiedBy", token.getActorId());
            props.put("lastModifiedOn", new java.util.Date());
            props.put("flsRulesSql", sqls.get(propertyTypeId));
            props.put("isFlsEnabled", Boolean.TRUE);
            pm.createObject("FLSPropertyTypeRule_", props);
            PropertyType propertyType = MetadataCache.getPropertyType(propertyTypeId);
            // Each nested property of a complex property also gets a row, except names ending in
            // _LC or _BC. These rows reuse the same props map, so they carry the parent property's
            // SQL and audit values and differ only in propertyTypeId.
            if (propertyType.getIsComplexProperty() && propertyType.getNestedBundleType() != null)
            {
                ArrayList<PropertyType> nestedProperties = propertyType.getNestedBundleType().getPropertyTypes();
                for (PropertyType nestedProperty : nestedProperties)
                {
                    if (!nestedProperty.getName().endsWith("_LC") && !nestedProperty.getName().endsWith("_BC"))
                    {
                        props.put("propertyTypeId", nestedProperty.getPropertyTypeId());
                        pm.createObject("FLSPropertyTypeRule_", props);
                    }
                }
            }
        }
    }

    /**
     * Start a job to apply the RLS rules.
     *
     * @throws AdminServiceException
     */
    public void applyRules() throws AdminServiceException
    {
        // Builds an RLSSyncProcess of type APPLY_RLS and hands it to ProcessUtil; any failure in
        // creating or starting it becomes AdminServiceException.
        try
        {
            // create a new process
            RLSSyncProcess process = new RLSSyncProcess(token, ProcessConstants.APPLY_RLS);
            // start the new process
            ProcessUtil.startProcess(process);
            return;
        }
        catch (Exception e)
        {
            throw new AdminServiceException(e);
        }
    }

    /**
     * Returns a map with two entries. The FLS_TABLE_SQL_KEY entry is a list of Y/N columns, one
     * per rule with conditions, and it starts with ", " so it can be appended to an existing
     * select list. The FLS_PROP_SQL_KEY entry maps each property named by an enabled rule to a
     * 'U'/'R'/'N' expression over those columns.
     */
    private Map<String, Object> genFLSSql(ContentTypeId contentTypeId, List<FLSRule> rules, int accessType)
        throws RLSRuleException, AdminServiceException
    {
        Map<String, Object> sqlPieces = new HashMap<String, Object>();
        RTResourceTable baseTable = RTDefinitionCache.getTable(contentTypeId);
        // Parser and factory are shared by every rule parsed below, so the system-rule flag must
        // be switched back off before user rules are parsed.
        RLSTokenMapFactory factory = new RLSTokenMapFactory(baseTable, accessType);
        QuerySyntaxParser parser = new QuerySyntaxParser(factory);
        factory.setSystemRule(true);
        RLSRule defaultRule = new RLSRule();
        defaultRule.setConditions("end_user IN GROUP ('_super_users_')");
        // Column FLS_0 holds the result of the built-in super-user condition, parsed as a system
        // rule, and it grants update on every mapped property.
        String defaultRuleSql = parseRule(parser, contentTypeId, defaultRule, accessType, true);
        factory.setSystemRule(false);
        StringBuffer tableBuffer = new StringBuffer();
        tableBuffer.append(", ").append(FLS_TABLE_SQL.replaceAll("__RULE_SQL__", defaultRuleSql)).append("FLS_0");
        Map<PropertyTypeId, List<String>> rAccessFormulas = new HashMap<PropertyTypeId, List<String>>();
        Map<PropertyTypeId, List<String>> uAccessFormulas = new HashMap<PropertyTypeId, List<String>>();
        String resIdCol = baseTable.getColumn(RTSqlGenerator.PDEF_RESOURCE_ID).getColumnName().toUpperCase();
        String rpIdCol = baseTable.getColumn(RTSqlGenerator.PDEF_REPORTING_PERIOD_ID).getColumnName().toUpperCase();
        for (int i = 0; i < rules.size(); i++)
        {
            FLSRule rule = rules.get(i);
            // Aliases follow list position, not the count of included rules. For example, with
            // rules [A enabled, B disabled, C enabled] the columns are FLS_0, FLS_1 and FLS_3.
            String alias = "FLS_" + (i + 1);
            if (rule.getEnabled())
            {
                if (StringUtil.isGood(rule.getConditions()))
                {
                    tableBuffer.append(", ");
                    String flsSql = parseRule(parser, contentTypeId, rule, accessType, true);
                    // quoteReplacement keeps any $ or \ in the parsed SQL literal, since
                    // replaceAll would otherwise read them as group references.
                    String tableSql = FLS_TABLE_SQL.replaceAll("__RULE_SQL__", Matcher.quoteReplacement(flsSql));
                    // Fills placeholders that the parsed rule SQL may contain with the upper-cased
                    // table name, the V_OPSEC_<id> view name, and the resource-id and
                    // reporting-period-id column names.
                    tableSql = tableSql.replaceAll("__BASE_TABLE__", baseTable.getTableName().toUpperCase());
                    tableSql = tableSql.replaceAll("__OP_SEC_VIEW__", ("V_OPSEC_" + contentTypeId
                        .getId()).toUpperCase());
                    tableSql = tableSql.replaceAll("__RESOURCE_ID__", resIdCol);
                    tableSql = tableSql.replaceAll("__RP_ID__", rpIdCol);
                    tableBuffer.append(tableSql + alias);
                    for (int j = 0; j < rule.getAccess().size(); j++)
                    {
                        FLSPropertyAccess propAccess = rule.getAccess().get(j);
                        // The read map and the update map always get entries for the same property
                        // together, so the lookup at the end always finds an update list.
                        List<String> rFormulas = rAccessFormulas.get(propAccess.getProperty());
                        if (rFormulas == null)
                        {
                            rFormulas = new ArrayList<String>();
                            rAccessFormulas.put(propAccess.getProperty(), rFormulas);
                        }
                        // A read selection counts only when update is not also selected, because
                        // update access already implies read in the final expression.
                        if (propAccess.getReadSelected() && !propAccess.getUpdateSelected())
                        {
                            rFormulas.add("my_rt." + alias + " = 'Y'");
                        }
                        List<String> uFormulas = uAccessFormulas.get(propAccess.getProperty());
                        if (uFormulas == null)
                        {
                            uFormulas = new ArrayList<String>();
                            uAccessFormulas.put(propAccess.getProperty(), uFormulas);
                        }
                        if (propAccess.getUpdateSelected())
                        {
                            uFormulas.add("my_rt." + alias + " = 'Y'");
                        }
                    }
                }
            }
            else
            {
                // Disabled rules are still parsed with throwException true, so a syntax error in
                // them also stops the save.
                if (StringUtil.isGood(rule.getConditions()))
                {
                    // syntax check
                    parseRule(parser, contentTypeId, rule, accessType, true);
                }
            }
        }
        Map<PropertyTypeId, String> accessMap = new HashMap<PropertyTypeId, String>();
        for (PropertyTypeId propertyTypeId : rAccessFormulas.keySet())
        {
            ArrayList<String> rList = (ArrayList<String>) rAccessFormulas.get(propertyTypeId);
            String rFormula = StringUtil.arrayListToString(rList, " OR ");
            ArrayList<String> uList = (ArrayList<String>) uAccessFormulas.get(propertyTypeId);
            String uFormula = null;
            if (uList.size() > 0)
            {
                uFormula = StringUtil.arrayListToString(uList, " OR ");
            }
            // WHEN order sets precedence: super users, then update, then read. For example, a
            // property with rule 1 read-only and rule 3 update gives "(CASE WHEN my_rt.FLS_0 = 'Y'
            // THEN 'U' WHEN my_rt.FLS_3 = 'Y' THEN 'U' WHEN my_rt.FLS_1 = 'Y' THEN 'R' ELSE 'N'
            // END)".
            String propSql = "(" + "CASE WHEN my_rt.FLS_0 = 'Y' THEN 'U' " + (uFormula != null ? "WHEN " + uFormula + " THEN 'U' " : "") + (rFormula != null ? "WHEN " + rFormula + " THEN 'R' " : "") + "ELSE 'N' END)";
            accessMap.put(propertyTypeId, propSql);
        }
        System.out.println(tableBuffer + "\n");
        for (PropertyTypeId ptId : accessMap.keySet())
        {
            String formulas = accessMap.get(ptId);
            System.out.println(ptId + ": " + formulas + "\n");
        }
        sqlPieces.put(FLS_TABLE_SQL_KEY, tableBuffer.toString());
        sqlPieces.put(FLS_PROP_SQL_KEY, accessMap);
        return sqlPieces;
    }

    /**
     * Returns a SQL string of the enabled rules for the access type, combined by an OR,
     * or null if no rule applies.
     */
    private String genRLSSql(ContentTypeId contentTypeId, List<RLSRule> rules, int accessType) throws RLSRuleException,
        AdminServiceException
    {
        RTResourceTable baseTable = RTDefinitionCache.getTable(contentTypeId);
        RLSTokenMapFactory factory = new RLSTokenMapFactory(baseTable, accessType);
        QuerySyntaxParser parser = new QuerySyntaxParser(factory);
        StringBuffer buffer = new StringBuffer();
        // Each included rule becomes "(my_rt.<column> = 'Y' AND|OR (<rule sql>))", and rules are
        // joined by OR.
        buffer.append("(CASE WHEN (");
        boolean first = true;
        String fbsCol = fbsMapping.get(accessType);
        boolean fbsAdded = false;
        // Only enabled rules with this access turned on and non-blank conditions are included;
        // matching disabled rules are parsed only for their syntax.
        for (Iterator iterator = rules.iterator(); iterator.hasNext(); )
        {
            RLSRule rule = (RLSRule) iterator.next();
            if (rule.getEnabled())
            {
                if (rule.isAccessOn(accessType))
                {
                    if (StringUtil.isGood(rule.getConditions()))
                    {
                        if (!first)
                        {
                            buffer.append(" OR ");
                        }
                        fbsAdded = true;
                        // rbs operator 1 requires both the column flag and the rule condition; any
                        // other value accepts either one.
                        if (rule.getRbsLogicalOperator().intValue() == 1)
                        {
                            buffer.append("(my_rt." + fbsCol + " = 'Y' AND ");
                        }
                        else
                        {
                            buffer.append("(my_rt." + fbsCol + " = 'Y' OR ");
                        }
                        String rlsSql = null;
                        rlsSql = parseRule(parser, contentTypeId, rule, accessType, true);
                        buffer.append("(" + rlsSql + "))");
                        first = false;
                    }
                }
            }
            else
            {
                if (rule.isAccessOn(accessType))
                {
                    if (StringUtil.isGood(rule.getConditions()))
                    {
                        // syntax check
                        parseRule(parser, contentTypeId, rule, accessType, true);
                    }
                }
            }
        }
        // The super-user clause is appended only when some rule was included. For example, access
        // 2 with one AND rule gives "(CASE WHEN ((my_rt.OP_SEC_FBS_WRITE = 'Y' AND (s1)) OR <super
        // sql>) THEN 'Y' else 'N' END)".
        if (fbsAdded)
        {
            // add default rule for Super Admins
            factory.setSystemRule(true);
            RLSRule defaultRule = new RLSRule();
            defaultRule.setConditions("end_user IN GROUP ('_super_users_')");
            String rlSql = parseRule(parser, contentTypeId, defaultRule, accessType, true);
            factory.setSystemRule(false);
            buffer.append(" OR " + rlSql);
            buffer.append(") THEN 'Y' else 'N' END)");
            System.out.println("\nSQL >> " + buffer + "\n");
            return buffer.toString();
        }
        return null;
    }

    /**
     * Shifts a code into the negative range used for rule errors: 10 becomes -310, 12 becomes
     * -312, and -193 becomes -107.
     */
    private int mapParserException(int code)
    {
        return -300 - code;
    }

    /**
     * A null array gives an empty list; otherwise the result is the fixed-size list view backed by
     * the array.
     */
    private List mapParserParams(Object[] params)
    {
        if (params == null)
        {
            return new ArrayList();
        }
        return Arrays.asList(params);
    }

    /**
     * Checks syntax only and does not throw on parse errors. Each error is added to its rule's
     * error list and the same rules object is returned, so callers must inspect those lists.
     */
    public RLSContentTypeRules validateRLSRules(RLSContentTypeRules rules) throws AdminServiceException,
        RLSRuleException
    {
        for (RLSRule rule : rules.getRules())
        {
            // RLS rules with create access are parsed as create (7), all others as read (1); FLS
            // rules are always parsed as read.
            if (rule.isAccessOn(7))
            {
                validateRule(rules.getContentTypeId(), rule, 7);
            }
            else
            {
                validateRule(rules.getContentTypeId(), rule, 1);
            }
        }
        for (FLSRule rule : rules.getFlsRules())
        {
            validateRule(rules.getContentTypeId(), rule, 1);
        }
        return rules;
    }

    /**
     * Builds a fresh table-bound parser for each rule and parses with throwException false, so a
     * parse error is recorded on the rule instead of being thrown.
     */
    private void validateRule(ContentTypeId contentTypeId, IRule rule, int accessType)
        throws AdminServiceException, RLSRuleException
    {
        RTResourceTable baseTable = RTDefinitionCache.getTable(contentTypeId);
        RLSTokenMapFactory factory = new RLSTokenMapFactory(baseTable, accessType);
        QuerySyntaxParser parser = new QuerySyntaxParser(factory);
        parseRule(parser, contentTypeId, rule, accessType, false);
    }

    private String parseRule(QuerySyntaxParser parser, ContentTypeId contentTypeId, IRule rule, int accessType,
        boolean throwException) throws AdminServiceException, RLSRuleException
    {
        try
        {
            // On success the parsed SQL is returned.
            return parser.parseQueryString(rule.getConditions());
        }
        catch (QueryParserException e)
        {
            // The message names the content type, access type and condition text so a failing rule
            // can be found in the logs.
            String additionaMessage = "ContentTypeId: [" + contentTypeId + "], Access Type: [" + accessType
                + "], Rule: [" + rule.getConditions() + "]";
            LoggerFactory.getLogger(token).error("RLSManager parser exception", e);
            RLSRuleException rlse = new RLSRuleException(token, mapParserException(e.getErrCode()),
                mapParserParams(e.getParams()), additionaMessage, e);
            // The error is attached to the rule whether or not it is thrown, and it stays in the
            // rule's error list.
            rule.getErrors().add(rlse);
            if (throwException)
            {
                throw rlse;
            }
            else
            {
                // Callers that pass false receive null for an unparsable rule.
                return null;
            }
        }
        catch (Exception e)
        {
            LoggerFactory.getLogger(token).error("RLSManager exception", e);
            throw new AdminServiceException(e);
        }
    }

    /**
     * Checks each RLS rule, then each FLS rule, and throws on the first failure, so only the first
     * problem is reported.
     */
    private void validateRuleAndAccess(RLSContentTypeRules rules) throws RLSRuleException,
        AdminServiceException
    {
        List<RLSRule> rlsRules = rules.getRules();
        Set<Integer> accessRightInts = null;
        Set<String> ruleNameSet = null;
        for (RLSRule rule : rlsRules)
        {
            ContentTypeId id = null;
            boolean noAccessSelected = true;
            if (rule != null)
            {
                // The content type comes from the rule set, not the rule, so every rule sees the
                // same id; a null id gives code -193, mapped to -107.
                id = rules.getContentTypeId();
            }
            if (id == null)
            {
                String additionaMessage = "ContentTypeId: [ null ], Rule: [" + rule.getConditions() + "]";
                throw new RLSRuleException(token, mapParserException(-193),
                    null, additionaMessage, null);
            }
            List<RLSAccess> accessRightList = rule.getAccess();
            accessRightInts = new HashSet<Integer>();
            for (RLSAccess accessRight : accessRightList)
            {
                if (accessRight.getSelected())
                {
                    accessRightInts.add(accessRight.getType());
                    noAccessSelected = false;
                }
            }
            // Create (7) combined with any other selected access is rejected with code 11 (-311);
            // for example, selections {7, 1} fail while {7} alone passes.
            if (accessRightInts.contains(Integer.valueOf(7))
                && (accessRightInts.size() > 1))
            {
                String additionaMessage = "ContentTypeId: [" + rules.getContentTypeId() + "], Access Type: ["
                    + accessRightInts.toString() + "], Rule: [" + rule.getConditions() + "]";
                throw new RLSRuleException(token, mapParserException(11),
                    null, additionaMessage, null);
            }
            // A rule with no selected access, including an empty access list, is rejected with
            // code 12 (-312).
            if (noAccessSelected)
            {
                String additionaMessage = "ContentTypeId: [" + rules.getContentTypeId()
                    + "], Access Type: [No Access Specified], Rule: [" + rule.getConditions() + "]";
                throw new RLSRuleException(token, mapParserException(12),
                    null, additionaMessage, null);
            }
            String ruleName = rule.getName();
            // A missing name gives code -195 (-105).
            if (ruleName == null)
            {
                String additionaMessage = "ContentTypeId: [" + rules.getContentTypeId() + "], Access Type: ["
                    + accessRightInts.toString() + "], Rule: [" + rule.getConditions() + "]";
                throw new RLSRuleException(token, mapParserException(-195),
                    null, additionaMessage, null);
            }
            else
            {
                if (ruleNameSet == null)
                {
                    ruleNameSet = new HashSet<String>();
                    ruleNameSet.add(rule.getName());
                }
                else
                {
                    // Names are compared with String equality, so they are case-sensitive. A
                    // repeated name gives code 10 (-310) with the name as its parameter.
                    if (ruleNameSet.contains(rule.getName()))
                    {
                        Object[] params =
                            {rule.getName()};
                        String additionaMessage = "ContentTypeId: [" + rules.getContentTypeId()
                            + "], Access Type: [" + accessRightInts.toString() + "], Rule: [" + rule.getConditions()
                            + "]";
                        throw new RLSRuleException(token, mapParserException(10),
                            mapParserParams(params), additionaMessage, null);
                    }
                    ruleNameSet.add(rule.getName());
                }
            }
        }
        List<FLSRule> flsRules = rules.getFlsRules();
        // FLS rule names are tracked in a separate set, so an FLS rule may share a name with an
        // RLS rule.
        Set<String> flsRuleNameSet = null;
        for (FLSRule flsrule : flsRules)
        {
            ContentTypeId id = null;
            boolean noAccessSelected = true;
            if (flsrule != null)
            {
                id = rules.getContentTypeId();
            }
            if (id == null)
            {
                String additionaMessage = "ContentTypeId: [ null ], Rule: [" + flsrule.getConditions() + "]";
                throw new RLSRuleException(token, mapParserException(-193),
                    null, additionaMessage, null);
            }
            List<FLSPropertyAccess> propertyAccessList = flsrule.getAccess();
            // An FLS rule counts as having access when any property has read or update selected;
            // an empty property list leaves it with none.
            if (propertyAccessList.size() > 0)
            {
                accessRightInts = new HashSet<Integer>();
                for (FLSPropertyAccess propertyAccess : propertyAccessList)
                {
                    if (propertyAccess.getReadSelected() || propertyAccess.getUpdateSelected())
                    {
                        noAccessSelected = false;
                    }
                }
            }
            if (noAccessSelected)
            {
                String additionaMessage = "ContentTypeId: [" + rules.getContentTypeId()
                    + "], Access Type: [No Access Specified], Rule: [" + flsrule.getConditions() + "]";
                throw new RLSRuleException(token, mapParserException(12),
                    null, additionaMessage, null);
            }
            String flsRuleName = flsrule.getName();
            if (flsRuleName == null)
            {
                String additionaMessage = "ContentTypeId: [" + rules.getContentTypeId() + "], Rule: ["
                    + flsrule.getConditions() + "]";
                throw new RLSRuleException(token, mapParserException(-195),
                    null, additionaMessage, null);
            }
            else
            {
                if (flsRuleNameSet == null)
                {
                    flsRuleNameSet = new HashSet<String>();
                    flsRuleNameSet.add(flsrule.getName());
                }
                else
                {
                    if (flsRuleNameSet.contains(flsrule.getName()))
                    {
                        Object[] params =
                            {flsrule.getName()};
                        String additionaMessage = "ContentTypeId: [" + rules.getContentTypeId() + "],Rule: ["
                            + flsrule.getConditions() + "]";
                        throw new RLSRuleException(token, mapParserException(10),
                            mapParserParams(params), additionaMessage, null);
                    }
                    flsRuleNameSet.add(flsrule.getName());
                }
            }
        }
    }

}
