/*
 * Builds the SQL text for searching on custom properties from a list of search conditions. Four
 * reusable SQL fragments are loaded once by the static block and shared by every call. For each
 * condition, buildCustomPropSearchSQL looks up the property definition and picks the numeric, date
 * or general value fragment from the value's type. It then adds a Criteria where clause, or a
 * delimited substring test for multi-valued properties, and puts the result into one copy of the
 * filter fragment. The copies are joined with union or intersect.
 */
package com.prilaro.aurora.service.persistence;

import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.service.common.sdkhelper.Sdk2PersistenceHelperUtil;
import com.prilaro.aurora.service.persistence.store.PropertyDefinition_;
import com.prilaro.sdk.common.NumberUtil;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.CurrencyPropertyType;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.PropertyTypeConstants;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.search.InCondition;
import com.prilaro.sdk.search.MultiValueCondition;
import com.prilaro.sdk.search.RangeCondition;
import com.prilaro.sdk.search.SimpleCondition;
import com.prilaro.sdk.search.Value;

import java.util.ArrayList;
import java.util.List;

public class ResourcePropertyUtil
{
    // reusable SQL for property search on non-multi-valued property
    // valued format
    private static final String RSQL_PVAL = "custom_prop_search";

    // reusable SQL for property search on non-multi-valued property
    // numeric format
    private static final String RSQL_PVAL_N = "custom_prop_search_n";

    // reusable SQL for property search on non-multi-valued property
    // date format
    private static final String RSQL_PVAL_DT = "custom_prop_search_dt";

    // reusable SQL for the property search filter
    private static final String RSQL_BLIST = "custom_prop_search_filter";

    /**
     * The marker inside the reusable filter SQL where each condition's sub-query goes; filterSQL
     * must contain it.
     */
    private static final String REPLACE_STR = "[$var]";

    private static String pvalSQL;

    private static String pvalNumberSQL;

    private static String pvalDateSQL;

    private static String filterSQL;

    /**
     * Loads every reusable fragment when the class is first used. Because the failure is rethrown
     * from a static initializer, the JVM reports it as an ExceptionInInitializerError and the
     * class cannot be used afterwards.
     */
    static
    {
        try
        {
            pvalSQL = PersistenceManager.getReusableSQL(RSQL_PVAL);
            pvalNumberSQL = PersistenceManager.getReusableSQL(RSQL_PVAL_N);
            pvalDateSQL = PersistenceManager.getReusableSQL(RSQL_PVAL_DT);
            filterSQL = PersistenceManager.getReusableSQL(RSQL_BLIST);
        } catch (Throwable t)
        {
            t.printStackTrace();
            throw new RuntimeException(t);
        }
    }

    /**
     * Returns an empty string for a null or empty list. Otherwise each condition becomes its own
     * filter block. A logicalOperator of "or" (any case) joins the blocks with union, and any
     * other value joins them with intersect. For example, two conditions with "or" give
     * filter(cond1) union filter(cond2).
     */
    public static String buildCustomPropSearchSQL(List conditions,
            String logicalOperator) throws Exception
    {
        if (conditions == null || conditions.size() == 0)
            return "";

        // Column names for the property-value table come from this map; every Criteria clause
        // below is rendered against it.
        ObjectTableMap otm = PersistenceManager
                .getObjectTableMap("Property_");
        StringBuffer bundleFilterSql = new StringBuffer();
        for (int i = 0; i < conditions.size(); i++)
        {
            if (i > 0)
            {
                if (logicalOperator.equalsIgnoreCase("or"))
                    bundleFilterSql.append("\n union ");
                else
                    bundleFilterSql.append("\n intersect ");
            }
            // A fresh copy of the filter fragment is appended first, and its placeholder is filled
            // once this condition's SQL is finished.
            bundleFilterSql.append(filterSQL);
            StringBuffer sb = new StringBuffer();
            com.prilaro.sdk.search.Condition condition = (com.prilaro.sdk.search.Condition) conditions
                    .get(i);
            String dbOperator = Sdk2PersistenceHelperUtil
                    .mapToPersistenceObjectOperator(condition.getOperator());
            PropertyTypeId ptId = (PropertyTypeId) condition.getAttribute();
            // Loads the definition once per condition. Its data type, enum type and multi-valued
            // flag decide which checks and branches apply below.
            PropertyDefinition_ pd = getPropertyDefinition(ObjectIdMapper
                    .getVOPropertyDefId(ptId));
            // a currency compares by its base amount, the field of its nested bundle
            if (pd.getDataType() == PropertyTypeConstants.CURRENCY_TYPE)
                ptId = ((CurrencyPropertyType) MetadataCache.getPropertyType(ptId)).getBaseAmountProperty().getPropertyTypeId();
            // The property's definition is still the currency's, so the multi-valued and enum
            // checks below use the currency definition while the id points at the base amount.
            if (condition instanceof SimpleCondition)
            {
                if (pd.getIsMultiValued())
                {
                    throw new IllegalArgumentException(
                            "SimpleCondition cannot be used with multi-valued property.");
                }
                SimpleCondition sc = (SimpleCondition) condition;
                Criteria c = new Criteria();
                // Every sub-query is limited to rows of this one property definition.
                c.addCondition("propertyDefId", "=", String.valueOf(ptId
                        .getId()));
                Value value = sc.getValue();
                // This is done before the type is read, because it changes the Value in place and
                // the type read afterwards selects the fragment.
                switchEnumTypeProp(value, pd);
                // Integer, float, currency and reference values use the numeric fragment, dates
                // use the date fragment, and all other types use the general fragment.
                int type = value.getType();
                // numeric types
                if (type == PropertyTypeConstants.INTEGER_TYPE || type == PropertyTypeConstants.FLOAT_TYPE || type == PropertyTypeConstants.CURRENCY_TYPE || type == PropertyTypeConstants.REFERENCE_TYPE)
                {
                    sb.append(new StringBuilder(" ").append(pvalNumberSQL)
                            .toString());
                    c.addCondition("value", dbOperator,
                            getValueString(type, value));
                } else if (type == PropertyTypeConstants.DATE_TYPE) // date type
                {
                    sb.append(new StringBuilder(" ").append(pvalDateSQL)
                            .toString());
                    c.addCondition("value", dbOperator,
                            getValueString(type, value));
                } else
                {
                    sb.append(new StringBuilder(" ").append(pvalSQL)
                            .toString());
                    c.addCondition("value", dbOperator,
                            getValueString(type, value));
                }
                sb.append(new StringBuilder(" where ").append(
                        c.getWhereClause(otm)).toString());
            } else if (condition instanceof InCondition)
            {
                InCondition ivc = (InCondition) condition;
                Criteria c = new Criteria();
                c.addCondition("propertyDefId", "=", String.valueOf(ptId
                        .getId()));
                List inValues = ivc.getValues();
                String inValueStr = "";
                String tableStr = null;
                // An enum property that is also multi-valued is matched one value at a time with
                // substring tests instead of an SQL IN list.
                if (pd.getEnumTypeId() != null && pd.getIsMultiValued())
                {
                    sb.append(new StringBuilder(" ").append(pvalSQL)
                            .toString());
                    constructMultiValuedClause(pd, ptId, otm, inValues, sb);
                } else
                {
                    // Collects the values as ",v1,v2,..." and keeps the fragment chosen for the
                    // last value's type. For example, the values 3 and 5 give ",3,5", which is
                    // later wrapped as "(3,5)".
                    for (int j = 0; j < inValues.size(); j++)
                    {
                        Value value = (Value) inValues.get(j);
                        switchEnumTypeProp(value, pd);
                        int type = value.getType();
                        if (type == PropertyTypeConstants.INTEGER_TYPE || type == PropertyTypeConstants.FLOAT_TYPE || type == PropertyTypeConstants.CURRENCY_TYPE || type == PropertyTypeConstants.REFERENCE_TYPE)
                        {
                            tableStr = pvalNumberSQL;
                            inValueStr = new StringBuilder(inValueStr).append(
                                    ",").append(getValueString(type, value))
                                    .toString();
                        } else if (type == PropertyTypeConstants.DATE_TYPE)
                        {
                            tableStr = pvalDateSQL;
                            inValueStr = new StringBuilder(inValueStr).append(
                                    ",").append(getValueString(type, value))
                                    .toString();
                        } else
                        {
                            tableStr = pvalSQL;
                            inValueStr = new StringBuilder(inValueStr).append(
                                    ",").append(getValueString(type, value))
                                    .toString();
                        }
                    }
                    sb.append(new StringBuilder(" ").append(tableStr)
                            .toString());

                    // substring(1) removes the leading comma. This requires at least one value,
                    // because with none, substring(1) of the empty string throws.
                    c.addCondition("value", dbOperator, new StringBuilder("(")
                            .append(inValueStr.substring(1)).append(")")
                            .toString());
                    sb.append(new StringBuilder(" where ").append(
                            c.getWhereClause(otm)).toString());
                }
            } else if (condition instanceof MultiValueCondition)
            {
                // MultiValueCondition values always use the general fragment and are all required
                // together, as built in constructMultiValuedClause.
                if (!pd.getIsMultiValued())
                {
                    throw new IllegalArgumentException(
                            "MultiValueCondition can only be used with multi-valued property.");
                }
                sb.append(new StringBuilder(" ").append(pvalSQL).toString());
                MultiValueCondition mvc = (MultiValueCondition) condition;
                ArrayList values = mvc.getValues();
                constructMultiValuedClause(pd, ptId, otm, values, sb);
            } else if (condition instanceof RangeCondition)
            {
                if (pd.getIsMultiValued())
                {
                    throw new IllegalArgumentException(
                            "RangeCondition cannot be used with multi-valued property.");
                }
                // The mapped operator must be exactly "between" (case-sensitive). Any other
                // operator is rejected before SQL is built.
                if (!dbOperator.equals("between"))
                {
                    throw new IllegalArgumentException(
                            "Only BETWEEN can be used for RangeCondition.");
                }
                RangeCondition rc = (RangeCondition) condition;
                Value lowValue = rc.getLowValue();
                switchEnumTypeProp(lowValue, pd);
                Value highValue = rc.getHighValue();
                switchEnumTypeProp(highValue, pd);
                // The low value's type chooses both the fragment and how both bounds are
                // formatted.
                int type = lowValue.getType();
                Criteria c = new Criteria();
                c.addCondition("propertyDefId", "=", String.valueOf(ptId
                        .getId()));
                // For example, bounds 10 and 20 give the operand "10 and 20", which is passed to
                // Criteria with the between operator.
                String valStr = new StringBuilder(String.valueOf(
                        getValueString(type, lowValue))).append(" and ")
                        .append(getValueString(type, highValue)).toString();
                if (type == PropertyTypeConstants.INTEGER_TYPE || type == PropertyTypeConstants.FLOAT_TYPE || type == PropertyTypeConstants.CURRENCY_TYPE || type == PropertyTypeConstants.REFERENCE_TYPE)
                {
                    sb.append(new StringBuilder(" ").append(pvalNumberSQL)
                            .toString());
                    c.addCondition("value", "between", valStr);
                } else if (type == PropertyTypeConstants.DATE_TYPE)
                {
                    sb.append(new StringBuilder(" ").append(pvalDateSQL)
                            .toString());
                    c.addCondition("value", "between", valStr);
                } else
                {
                    sb.append(new StringBuilder(" ").append(pvalSQL)
                            .toString());
                    c.addCondition("value", "between", valStr);
                }
                sb.append(new StringBuilder(" where ").append(
                        c.getWhereClause(otm)).toString());
            }
            // This finds the first placeholder left in the whole buffer. Earlier blocks have
            // already been filled, so it is the copy added in this iteration. If the filter
            // fragment has no placeholder, x is -1 and replace throws.
            int x = bundleFilterSql.indexOf("[$var]");
            bundleFilterSql.replace(x, x + REPLACE_STR.length(),
                    new StringBuilder(sb.toString()).append("\n").toString());
        }
        return bundleFilterSql.toString();
    }

    /**
     * Appends " where <property clause> and (t1 and t2 ...)", where each t is the data type
     * utility's index-of test for "$;value$;" on the value column. Every value must therefore be
     * present. An empty list adds only the property clause.
     */
    private static void constructMultiValuedClause(PropertyDefinition_ pd,
            PropertyTypeId ptId, ObjectTableMap otm, List values,
            StringBuffer sb)
    {
        Criteria c = new Criteria();
        c.addCondition("propertyDefId", "=", String.valueOf(ptId.getId()));
        sb.append(new StringBuilder(" where ").append(c.getWhereClause(otm))
                .toString());
        String valueColumn = otm.getColumnNameByAttribute("value");
        for (int j = 0; j < values.size(); j++)
        {
            if (j == 0)
                sb.append(" and (");
            else
                sb.append(" and ");
            Value value = (Value) values.get(j);
            switchEnumTypeProp(value, pd);
            String stringValue = value.getStringValue();
            // quotes inside the literal are doubled
            String strVal = getMultiVal(stringValue == null ? null
                    : stringValue.replace("'", "''"));
            sb.append(PersistenceManager.getDataTypeUtil().getIndexOfString(
                    valueColumn, strVal));
        }
        if (values.size() > 0)
            sb.append(")");
    }

    /**
     * Formats a value as an SQL literal for its type. Integers and floats become plain numbers,
     * booleans become 'true' or 'false', dates go through the data type utility, strings are
     * quoted, references become their id, and any other type uses its object's toString.
     */
    private static String getValueString(int type, Value value)
    {
        if (type == PropertyTypeConstants.INTEGER_TYPE)
        {
            return NumberUtil.numberToString(value.getIntValue());
        } else if (type == PropertyTypeConstants.FLOAT_TYPE)
        {
            // Floats that fail the check are rejected with a RuntimeException before any SQL is
            // built.
            if (!com.prilaro.aurora.common.valueobject.DataTypeUtil.validateDouble(new Double(value.getFloatValue())))
            {
                throw new RuntimeException("Invalid decimal value specified, "
                        + value.getFloatValue()
                        + ". Value can not have more than 16 digits or 8 decimal places.");
            }
            return NumberUtil.numberToString(value.getFloatValue());
        } else if (type == PropertyTypeConstants.BOOLEAN_TYPE)
        {
            return value.getBooleanValue() ? "'true'" : "'false'";
        } else if (type == PropertyTypeConstants.DATE_TYPE)
        {
            return PersistenceManager.getDataTypeUtil().objectToWhereClauseValue(value.getDateValue());
        } else if (PropertyTypeConstants.STRING_TYPES.contains(type))
        {
            // quotes inside the literal are doubled
            String stringValue = value.getStringValue();
            // For example, O'Brien becomes 'O''Brien'. A null string yields 'null'.
            return new StringBuilder("'").append(
                    stringValue == null ? null : stringValue.replace("'", "''"))
                    .append("'").toString();
        } else if (type == PropertyTypeConstants.REFERENCE_TYPE)
        {
            return String.valueOf(value.getIdValue().getId());
        } else if (type == PropertyTypeConstants.REFERENCE_TYPE)
        {
            return String.valueOf(value.getIdValue().getId());
        } else
        {
            return value.getObjectValue().toString();
        }
    }

    private static PropertyDefinition_ getPropertyDefinition(
            PropertyDefId pDefId) throws Exception
    {
        // Creates a new manager on each call and reads the definition by its id.
        PersistenceManager pm = new PersistenceManager(1);
        PropertyDefinition_ pdef = (PropertyDefinition_) pm.getObject(
                "PropertyDefinition_", pDefId);
        return pdef;
    }

    /**
     * Changes the caller's Value in place: an integer on an enum-typed property is replaced by its
     * decimal string. For example, 2 becomes "2". Other values are left unchanged.
     */
    private static void switchEnumTypeProp(Value value, PropertyDefinition_ pd)
    {
        // enum values are matched as strings
        if (value.getType() == PropertyTypeConstants.INTEGER_TYPE
                && pd.getEnumTypeId() != null)
        {
            value.setValue(String.valueOf(value.getIntValue()));
        }
    }

    /**
     * Wraps a value in "$;" delimiters, so "red" becomes "$;red$;". The delimiters mark both ends
     * of the value inside the stored multi-value string.
     */
    private static String getMultiVal(String val)
    {
        return new StringBuilder("$;").append(val).append("$;").toString();
    }
}
