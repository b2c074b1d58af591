package com.prilaro.aurora.service.persistence.store.rule;

import com.prilaro.aurora.common.objectid.RuleId;
import com.prilaro.aurora.common.objectid.RulesetId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Persistent rule definition object
 * 
 */
public class Rule_ extends PersistentRuleObject {

    public static final String PO_TYPE_RULE = "rule.Rule_";

    /**
     * These are the rule type codes kept in ruleType.
     */
    public static final int RULE_TYPE_PROPERTY_UPDATE = 1;

    public static final int RULE_TYPE_OBJECT_DELETE = 2;

    public static final int RULE_TYPE_OBJECT_DISASSOCIATE = 3;

    public static final int RULE_TYPE_QUERY_DEFINITION = 4;

    public static String RULE_ID = "ruleId";

    public static String NAME = "name";

    public static String DESCRIPTION = "description";

    public static String RULESET_ID = "rulesetId";

    public static String RULE_TYPE = "ruleType";

    public static String CRITERIA = "criteria";

    public static String LOGICAL_OPERATOR = "logicalOperator";

    protected RuleId ruleId;

    protected String name;

    protected String description;

    protected RulesetId rulesetId;

    /**
     * There is no setter for this field. It is set only by the constructor or by initializeProps.
     */
    protected int ruleType;

    protected ArrayList criteria;

    protected int logicalOperator;

    public Rule_() {
        super();
    }

    public Rule_(RuleId ruleId, String name, String description, RulesetId rulesetId, int ruleType, ArrayList criteria,
            int logicalOperator) {
        super();
        this.ruleId = ruleId;
        this.name = name;
        this.description = description;
        this.rulesetId = rulesetId;
        this.ruleType = ruleType;
        this.criteria = criteria;
        this.logicalOperator = logicalOperator;
    }

    public RuleId getRuleId() {
        return ruleId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public RulesetId getRulesetId() {
        return rulesetId;
    }

    public int getRuleType() {
        return ruleType;
    }

    public ArrayList getCriteria() {
        return criteria;
    }

    public int getLogicalOperator() {
        return logicalOperator;
    }

    public void setRuleId(RuleId ruleId) {
        this.ruleId = ruleId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRulesetId(RulesetId rulesetId) {
        this.rulesetId = rulesetId;
    }

    public void setCriteria(ArrayList criteria) {
        this.criteria = criteria;
    }

    public void setLogicalOperator(int logicalOperator) {
        this.logicalOperator = logicalOperator;

    }

    /**
     * Initialize the internal fields with the property values. This is consumed
     * by concrete implementations to refresh the object with the properties
     * passed.
     */
    public void initializeProps(HashMap props) {
        // An empty map leaves all fields unchanged. A missing or null entry keeps the field's
        // current value.
        if (!props.isEmpty()) {
            if (props.get(RULE_ID) != null) {
                // Ids must be BigDecimal in the map, and the rule type and operator must be
                // Integer. Any other type fails the cast with a ClassCastException.
                this.ruleId = new RuleId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(RULE_ID)));
            }
            if (props.get(NAME) != null) {
                this.name = (String) props.get(NAME);
            }
            if (props.get(DESCRIPTION) != null) {
                this.description = (String) props.get(DESCRIPTION);
            }
            if (props.get(RULESET_ID) != null) {
                this.rulesetId = new RulesetId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(RULESET_ID)));
            }
            if (props.get(RULE_TYPE) != null) {
                this.ruleType = (Integer) props.get(RULE_TYPE);
            }
            if (props.get(CRITERIA) != null) {
                // The criteria list is taken by reference, not copied.
                this.criteria = (ArrayList) props.get(CRITERIA);
            }
            if (props.get(LOGICAL_OPERATOR) != null) {
                this.logicalOperator = (Integer) props.get(LOGICAL_OPERATOR);
            }
        }
    }

    /**
     * Return the props for this object, returned in the HashMap with any IDs
     * converted. This is consumed to get a HashMap of object properties that
     * are persisted.
     */
    public HashMap serializeProps() {
        return serializeProps(true);
    }

    /**
     * Return the props for this object, returned in the HashMap. IDs will be
     * converted if convertId is set to true This is consumed to get a HashMap
     * of object properties that are persisted.
     */
    public HashMap serializeProps(boolean convertId) {
        HashMap props = new HashMap();

        // Criteria are not written here, although initializeProps and translateProps both accept
        // them. Null ids are omitted entirely.
        RuleHelper.serializeId(props, RULE_ID, ruleId, convertId);
        MiscUtil.safePut(props, NAME, name);
        MiscUtil.safePut(props, DESCRIPTION, description);
        RuleHelper.serializeId(props, RULESET_ID, rulesetId, convertId);
        MiscUtil.putInt(props, RULE_TYPE, ruleType);
        MiscUtil.putInt(props, LOGICAL_OPERATOR, logicalOperator);
        // This puts the operator under the same key as the line above, so this Integer is the
        // value left in the map.
        props.put(LOGICAL_OPERATOR, new Integer(logicalOperator));
        return props;
    }

    /**
     * This method is used to return a Map containing translated (i.e.: query
     * efficient) database object property names. This method should be updated
     * for each new database type of the inheritance tree<BR>
     * 
     * @param source
     *            HashMap a map containing supplied object property names mapped
     *            to their parameter values<BR>
     * @return HashMap a map containing translated object property names mapped
     *         to their parameter values<BR>
     */
    public static HashMap translateProps(HashMap source) {
        // This builds a fresh map holding only the keys listed below; all other source entries are
        // dropped. PropertyUpdate_.translateProps uses it as its starting map.
        HashMap dest = new HashMap();

        // Id objects are converted to BigDecimal. Every other value is copied as given.
        if (source.containsKey(RULE_ID))
            dest.put(RULE_ID, TypeConverter.idToBigDecimal((RuleId) source.get(RULE_ID)));
        if (source.containsKey(NAME))
            dest.put(NAME, source.get(NAME));
        if (source.containsKey(DESCRIPTION))
            dest.put(DESCRIPTION, source.get(DESCRIPTION));
        if (source.containsKey(RULESET_ID))
            dest.put(RULESET_ID, TypeConverter.idToBigDecimal((RulesetId) source.get(RULESET_ID)));
        if (source.containsKey(RULE_TYPE))
            dest.put(RULE_TYPE, source.get(RULE_TYPE));
        if (source.containsKey(CRITERIA))
            dest.put(CRITERIA, source.get(CRITERIA));
        if (source.containsKey(LOGICAL_OPERATOR))
            dest.put(LOGICAL_OPERATOR, source.get(LOGICAL_OPERATOR));

        return dest;
    }

    /**
     * Return the column name of the ID property
     * 
     * @return the column name of the ID property
     */
    public static String getId() {
        return RULE_ID;
    }

    /**
     * Return the ID's class name
     * 
     * @return the ID's class name
     */
    public static String getIdClass() {
        return "RuleId";//$NON-NLS-1$
    }

    public ObjectId getIdObject() {
        // Returns a new empty RuleId, not this rule's id.
        return new RuleId();
    }

    public boolean equals(Object other) {
        boolean eq = false;

        if (other != null && other instanceof Rule_) {
            Rule_ otherObj = (Rule_) other;
            // Equality compares only ruleId. The name, type, criteria and the other fields are
            // ignored.
            if (ruleId == null ? otherObj.getRuleId() == null : ruleId.equals(otherObj.getRuleId())) {
                eq = true;
            }
        }
        return eq;
    }

    public int hashCode() {
        // The hash is taken from ruleId alone, the one field that equals compares.
        return (ruleId != null) ? ruleId.hashCode() : 0;
    }

    /**
     * Returns a string containing the property values of this object
     *
     * @return the string representation of this object
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append(this.getClass().getName() + " { ");
        buf.append("Rule ID : " + getRuleId() + ", ");
        buf.append("Name : " + getName() + ", ");
        buf.append("Description : " + getDescription() + ", ");
        buf.append("Ruleset ID : " + getRulesetId() + ", ");
        buf.append("Rule type : " + getRuleType() + ", ");

        // Criteria are joined with "; ".
        buf.append("Criteria : " + StringUtil.arrayListToString(getCriteria(), "; ") + ", ");
        buf.append("Logical operator : " + getLogicalOperator() + " }");

        return buf.toString();
    }
}
