package com.prilaro.aurora.service.persistence.store.rule;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.objectid.PropertyUpdateId;
import com.prilaro.aurora.common.objectid.RuleId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Persistent form of a property update, keyed by propertyUpdateId and linked to a rule and a
 * property definition. The values list is set only through the constructor or setValues;
 * initializeProps and serializeProps never read or write it.
 */
public class PropertyUpdate_ extends PersistentRuleObject {

    public static final String PO_TYPE_PROPERTY_UPDATE = "rule.PropertyUpdate_";
    static EventLogger logger =
    EventLogger.getInstance(PropertyUpdate_.class.getName(),
                            PropertyUpdate_.componentName);

    public static String PROPERTY_UPDATE_ID = "propertyUpdateId";
    public static String RULE_ID = "ruleId";
    public static String PROPERTY_DEF_ID = "propertyDefId";
    public static String USE_DEFAULT_VAL = "useDefaultVal";
    public static String PROPERTY_VALUES = "propertyValues";


    private PropertyUpdateId propertyUpdateId;
    private RuleId ruleId;
    private PropertyDefId propertyDefId;
    private boolean useDefaultVal;
    /**
     * Held by reference. It is not part of the persisted property map, but it does appear in
     * toString.
     */
    private ArrayList values;

    public PropertyUpdate_()
    {
        super();
    }

    public PropertyUpdate_(PropertyUpdateId propertyUpdateId,
                           RuleId ruleId,
                           PropertyDefId propertyDefId,
                           boolean bUseDefaultFlag,
                           ArrayList values)
    {
       super();
       this.propertyUpdateId = propertyUpdateId;
       this.ruleId = ruleId;
       this.propertyDefId = propertyDefId;
       this.useDefaultVal = bUseDefaultFlag;
       this.values = values;
    }

    public PropertyUpdateId getPropertyUpdateId() {
        return propertyUpdateId;
    }

    public RuleId getRuleId() {
        return ruleId;
    }

    public PropertyDefId getPropertyDefId() {
        return propertyDefId;
    }

    public boolean getUseDefaultVal() {
        return useDefaultVal;
    }

    public ArrayList getValues() {
        return values;
    }

    public void setPropertyUpdateId(PropertyUpdateId propertyUpdateId) {
        this.propertyUpdateId = propertyUpdateId;
    }

    public void setRuleId(RuleId ruleId) {
        this.ruleId = ruleId;
    }

    public void setPropertyDefId(PropertyDefId propertyDefId) {
        this.propertyDefId = propertyDefId;
    }

    public void setUseDefaultVal(boolean useDefaultVal) {
        this.useDefaultVal = useDefaultVal;
    }

    public void setValues(ArrayList values) {
        this.values = values;
    }


    /**
     * Initialize the internal fields with the property values. This is consumed by concrete
     * implementations to refresh the object with the properties passed.
     */
    public void initializeProps(HashMap props)
    {
        // An empty map leaves every field unchanged. A key that is missing or maps to null also
        // keeps the field's current value.
        if (!props.isEmpty())
        {
            if (props.get(PROPERTY_UPDATE_ID) != null)
            {
                // Stored ids arrive as BigDecimal. Any other type here fails the cast with a
                // ClassCastException.
                this.propertyUpdateId = new PropertyUpdateId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(PROPERTY_UPDATE_ID)));
            }
            if (props.get(RULE_ID) != null)
            {
                this.ruleId = new RuleId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(RULE_ID)));
            }
            if (props.get(PROPERTY_DEF_ID) != null)
            {
                this.propertyDefId = new PropertyDefId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(PROPERTY_DEF_ID)));
            }
            if (props.get(USE_DEFAULT_VAL) != null)
            {
                // This runs only when the key is present. The current flag is passed as the
                // fallback value.
                this.useDefaultVal = MiscUtil.getBooleanValue(props, USE_DEFAULT_VAL, useDefaultVal);
            }
        }
    }

    /**
     * Return the props for this object, returned in the HashMap with any IDs converted. This is consumed to get a HashMap of
     * object properties that are persisted.
     */
    public HashMap serializeProps()
    {
        return serializeProps(true);
    }

    /**
     * Return the props for this object, returned in the HashMap. IDs will be converted if convertId is set to true This is
     * consumed to get a HashMap of object properties that are persisted.
     */
    public HashMap serializeProps(boolean convertId)
    {
        HashMap props = new HashMap();

        // A null id is left out of the map rather than stored as null. The values list is never
        // written.
        RuleHelper.serializeId (props, PROPERTY_UPDATE_ID, propertyUpdateId, convertId);
        RuleHelper.serializeId (props, RULE_ID, ruleId, convertId);
        RuleHelper.serializeId (props, PROPERTY_DEF_ID, propertyDefId, convertId);
        // Unlike the ids, the flag is always written, even when false.
        MiscUtil.putBooleanAsInt(props, USE_DEFAULT_VAL, useDefaultVal);

        return props;
    }

    /**
     * This method is used to return a Map containing translated (i.e.: query efficient)
     * database object property names. This method should be updated for each new database
     * type of the inheritance tree<BR>
     *
     * @param source HashMap a map containing supplied object property names mapped to their
     * parameter values<BR>
     * @return HashMap a map containing translated object property names mapped to their parameter
     * values<BR>
     */
    public static HashMap translateProps(HashMap source)
    {
        // This starts from Rule_'s translation, which already converts "ruleId". The RULE_ID put
        // below repeats that conversion under the same key. Any Rule_ keys present in the source,
        // such as name, are also carried over.
        HashMap dest = Rule_.translateProps( source );

        // The source holds id objects, not BigDecimal, so each one is cast to its id type and then
        // converted. The default flag is copied unchanged.
        if(source.containsKey(PROPERTY_UPDATE_ID))
        dest.put(PROPERTY_UPDATE_ID, TypeConverter.idToBigDecimal((PropertyUpdateId)source.get(PROPERTY_UPDATE_ID)));
        if(source.containsKey(RULE_ID))
        dest.put(RULE_ID, TypeConverter.idToBigDecimal((RuleId)source.get(RULE_ID)));
        if(source.containsKey(PROPERTY_DEF_ID))
        dest.put(PROPERTY_DEF_ID, TypeConverter.idToBigDecimal((PropertyDefId)source.get(PROPERTY_DEF_ID)));
        if(source.containsKey(USE_DEFAULT_VAL))
        dest.put(USE_DEFAULT_VAL, source.get(USE_DEFAULT_VAL));

        return dest;
    }

    public PropertyUpdate_ cloneObject()
    {
        PropertyUpdate_ result = null;

        try
        {
            // super.clone is shallow, so the ids are copied separately below. The values list
            // stays shared between the original and the clone.
            result = (PropertyUpdate_)super.clone();
            if (propertyUpdateId != null)
            {
                result.propertyUpdateId = (PropertyUpdateId)propertyUpdateId.cloneObject();
            }
            if (ruleId != null)
            {
                result.ruleId = (RuleId)ruleId.cloneObject();
            }
            if (propertyDefId != null)
            {
                result.propertyDefId = (PropertyDefId)propertyDefId.cloneObject();
            }
        } catch (CloneNotSupportedException e)
        {
            // If cloning is refused, the error is logged and null is returned.
            logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: "} , e);
        }
        return result;
    }

    /**
     * Return the column name of the ID property
     *
     * @return the column name of the ID property
     */
    public static String getId()
    {
        return PROPERTY_UPDATE_ID;
    }

    /**
     * Return the ID's class name
     *
     * @return the ID's class name
     */
    public static String getIdClass()
    {
        return "PropertyUpdateId";//$NON-NLS-1$
    }

    public ObjectId getIdObject()
    {
        // Returns a new empty id of the matching type, not this object's id.
        return new PropertyUpdateId();
    }

    public boolean equals(Object other)
    {

        boolean eq = false;

        if (other != null && other instanceof PropertyUpdate_ )
        {
            PropertyUpdate_ otherObj = (PropertyUpdate_)other;
            // Equality depends only on propertyUpdateId. The rule, the property definition, the
            // flag and the values are ignored.
            if(propertyUpdateId == null ? otherObj.getPropertyUpdateId() == null : propertyUpdateId.equals(otherObj.getPropertyUpdateId()))
            eq = true;
        }
        return eq;

    }

    public int hashCode()
    {
        // The hash comes from propertyUpdateId alone, the one field that equals compares.
        return (propertyUpdateId != null) ? propertyUpdateId.hashCode() : 0;
    }

    /**
     * Returns a string containing the property values of this object
     *
     * @return the string representation of this object
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        buf.append(this.getClass().getName() + " { ");
        buf.append("Property Update ID : " + getPropertyUpdateId() + ", ");
        buf.append("Rule ID : " + getRuleId() + ", ");
        buf.append("Property def ID : " + getPropertyDefId() + ", ");
        buf.append("Use default value(s)? : " + getUseDefaultVal() + ", ");
        buf.append("Values : ");
        if (getValues() == null)
        {
            buf.append("<none>");
        }
        else
        {
            buf.append(StringUtil.arrayListToString(getValues(), ", ") + " }");
        }
        return buf.toString();
    }
}
