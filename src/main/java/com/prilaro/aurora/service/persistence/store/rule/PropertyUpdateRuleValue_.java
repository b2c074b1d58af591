package com.prilaro.aurora.service.persistence.store.rule;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.PropertyUpdateId;
import com.prilaro.aurora.common.objectid.PropertyUpdateRuleValueId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * A <code>PROPERTY_UPDATE_RULE_VALUE</code> row in the <code>RULE_DATA</code> column corresponding to 
 * <code>PROPERTY_UPDATE_RULE_VALUE</code> subclass <code>PropertyUpdateRuleValue_</code>.
 * This class extends the superclass {@link PersistentRuleObject}.
 */
public class PropertyUpdateRuleValue_ extends PersistentRuleObject {
    /** PersistentObject type */
    public static final String PO_TYPE_PROPERTY_UPDATE_RULE_VALUE = "rule.PropertyUpdateRuleValue_"; //$NON-NLS-1$
    static EventLogger logger = EventLogger.getInstance(PropertyUpdateRuleValue_.class.getName(), componentName);

    // Property names
    /** PropertyUpdateRuleValueId property name */
    public static final String PROPERTY_UPDATE_RULE_VALUE_ID = "propertyUpdateRuleValueId"; //$NON-NLS-1$
    /** PropertyUpdateId property name */
    public static final String PROPERTY_UPDATE_ID = "propertyUpdateId"; //$NON-NLS-1$
    /** PropertyUpdateRuleValue property name */
    public static final String PROPERTY_UPDATE_RULE_VALUE = "propertyUpdateRuleValue"; //$NON-NLS-1$

    private PropertyUpdateRuleValueId propertyUpdateRuleValueId;
    private PropertyUpdateId propertyUpdateId;
    private String propertyUpdateRuleValue;

    /**
     * Default constructor.
     */
    public PropertyUpdateRuleValue_() {}

    /**
     * Constructor.
     * @param propertyUpdateRuleValueId key data - property update rule value ID
     * @param propertyUpdateId object relationship - property update ID
     * @param propertyUpdateRuleValue data - rule value
     */
    public PropertyUpdateRuleValue_(PropertyUpdateRuleValueId propertyUpdateRuleValueId, PropertyUpdateId propertyUpdateId, String propertyUpdateRuleValue) {
        this.propertyUpdateRuleValueId = propertyUpdateRuleValueId;
        this.propertyUpdateId = propertyUpdateId;
        this.propertyUpdateRuleValue = propertyUpdateRuleValue;        
    }

    /**
     * Returns the property update rule value ID that the property update rule value is associated with
     * @return property update rule value ID the property update rule value is associated with
     */
    public PropertyUpdateRuleValueId getPropertyUpdateRuleValueId() {
        return this.propertyUpdateRuleValueId;
    }

    /**
     * Returns the property update ID that the property update rule value is associated with
     * @return property update ID the property update rule value is associated with
     */
    public PropertyUpdateId getPropertyUpdateId() {
        return this.propertyUpdateId;
    }

    /**
     * Returns the property update rule value
     * @return property update rule value
     */
    public String getPropertyUpdateRuleValue() {
        return this.propertyUpdateRuleValue;
    }
 
    /**
     * Sets the property update rule value ID.
     * @param propertyUpdateRuleValueId the new property update rule value ID the property update rule value is associated with
     */
    public void setPropertyUpdateRuleValueId(PropertyUpdateRuleValueId propertyUpdateRuleValueId) {
        this.propertyUpdateRuleValueId = propertyUpdateRuleValueId;
    }

    /**
     * Sets the property update ID.
     * @param propertyUpdateId the new property update ID the property update has
     */
    public void setPropertyUpdateId(PropertyUpdateId propertyUpdateId) {
        this.propertyUpdateId = propertyUpdateId;
    }

    /**
     * Sets the property update rule value.
     * @param propertyUpdateRuleValue the new property update rule value the property update rule has
     */
    public void setPropertyUpdateRuleValue(String propertyUpdateRuleValue) {
        this.propertyUpdateRuleValue = propertyUpdateRuleValue;
    }

    /**
     * Returns the property name corresponding to the object's unique identifier.
     *
     * @return unique object ID property name
     */
    public static  String getId() {
        // This returns the property key under which the identifier is stored, not the identifier
        // value itself.
        return PROPERTY_UPDATE_RULE_VALUE_ID;
    }

    /**
     * Returns the object ID class for the object's unique identifier.
     *
     * @return object ID class for the object's unique identifier
     */
    public static  String getIdClass() {
        // The ID class is given as a simple class name string, not a Class object.
        return "PropertyUpdateRuleValueId";  //$NON-NLS-1$
    }

    /**
     * Instantiate the corresponding object ID class for the object's unique identifier.
     *
     * @return the corresponding object ID instance
     */
    public ObjectId getIdObject() {
        // Each call returns a new, empty ID instance. It is never this object's own
        // propertyUpdateRuleValueId.
        return new PropertyUpdateRuleValueId();
    }

    /**
     * Initializes the <code>PropertyUpdateRuleValue_</code> object properties.
     * @param props previously serialized represetation of the <code>PropertyUpdateRuleValue_</code> object
     */
    public void initializeProps(HashMap props) {
        // Unlike the rule classes, there is no superclass call here, because this class holds all
        // of its persistent fields itself. An empty map changes nothing.
        if (!props.isEmpty()) {
            // IDs are stored as BigDecimal and narrowed to long. A missing or null entry keeps the
            // current field value.
            if(props.get(PROPERTY_UPDATE_RULE_VALUE_ID) != null) {
                this.propertyUpdateRuleValueId = new PropertyUpdateRuleValueId(
                        TypeConverter.bigDecimalToLong((BigDecimal)props.get(PROPERTY_UPDATE_RULE_VALUE_ID)));
            }
            if(props.get(PROPERTY_UPDATE_ID) != null) {
                this.propertyUpdateId = new PropertyUpdateId(
                        TypeConverter.bigDecimalToLong((BigDecimal)props.get(PROPERTY_UPDATE_ID)));
            }
            // The value is a plain string and is taken without conversion.
            if(props.get(PROPERTY_UPDATE_RULE_VALUE) != null) {
                this.propertyUpdateRuleValue = (String)props.get(PROPERTY_UPDATE_RULE_VALUE);
            }
        }
    }
    
    /**
     * Serializes the <code>PropertyUpdateRuleValue_</code> object.
     * @return serialized representation of the <code>PropertyUpdateRuleValue_</code> object
     */
    public HashMap serializeProps() {
        return this.serializeProps(true);
    }

    /**
     * @param flag whether to convert the object IDs
     * @return A serialized representation of the <code>PropertyUpdateRuleValue_</code> object
     */
    public HashMap serializeProps(boolean flag) {
        // The map starts empty because PersistentRuleObject contributes no fields of its own.
        HashMap props = new HashMap();

        RuleHelper.serializeId(props, PROPERTY_UPDATE_RULE_VALUE_ID, this.propertyUpdateRuleValueId, flag);
        RuleHelper.serializeId(props, PROPERTY_UPDATE_ID, this.propertyUpdateId, flag);
        // Only the two IDs depend on the flag. The rule value string is stored as it is.
        MiscUtil.safePut(props, PROPERTY_UPDATE_RULE_VALUE, this.propertyUpdateRuleValue);

        return props;
    }

     
    // static method for retrieving user properties necessary for PersistentSession update operation
    /**
     * Returns only user input properties necessary for <code>PersistentSession</code> update operation.
     * @param props user input properties
     * @return only user input properties necessary for <code>PersistentSession</code> update operation
     */
    public static HashMap translateProps(HashMap props) {
        // Only keys present in the input are carried over. The two IDs become BigDecimal, and the
        // rule value is passed through unchanged.
        HashMap resultProps = new HashMap();

        if(props.containsKey(PROPERTY_UPDATE_RULE_VALUE_ID))
            resultProps.put(PROPERTY_UPDATE_RULE_VALUE_ID, TypeConverter.idToBigDecimal((PropertyUpdateRuleValueId) props.get(PROPERTY_UPDATE_RULE_VALUE_ID)));
        if(props.containsKey(PROPERTY_UPDATE_ID))
            resultProps.put(PROPERTY_UPDATE_ID, TypeConverter.idToBigDecimal((PropertyUpdateId) props.get(PROPERTY_UPDATE_ID)));
        if(props.containsKey(PROPERTY_UPDATE_RULE_VALUE))
            resultProps.put(PROPERTY_UPDATE_RULE_VALUE, props.get(PROPERTY_UPDATE_RULE_VALUE));

        return resultProps;
    }

    /**
     * @return A new <code>PropertyUpdateRuleValue_</code> object with cloned property values
     */
    public PropertyUpdateRuleValue_ cloneObject() {
        PropertyUpdateRuleValue_ clonedProps = null;

        try {
            // The ID objects are replaced with copies. The value string may be shared because Java
            // strings are immutable.
            clonedProps = (PropertyUpdateRuleValue_) super.clone();

            if(this.propertyUpdateRuleValueId != null)
                clonedProps.propertyUpdateRuleValueId = (PropertyUpdateRuleValueId) this.propertyUpdateRuleValueId.cloneObject();
            if(this.propertyUpdateId != null)
                clonedProps.propertyUpdateId = (PropertyUpdateId) this.propertyUpdateId.cloneObject();
            if(this.propertyUpdateId != null)
                clonedProps.propertyUpdateId = (PropertyUpdateId) this.propertyUpdateId.cloneObject();

        } catch(CloneNotSupportedException csnEx) {
            // A clone failure is only logged, and null is returned.
            logger.error("COMMON.notLocalizedOneArg", //$NON-NLS-1$
                         new Object[] { "The following exception occurred: " }, //$NON-NLS-1$
                         csnEx);
        }

        return clonedProps;
    }

    /**
     * Compares two property update rule value objects. 
     * Two property update rule value objects are equal if they have the same
     * property update rule value ID.
     * @param obj the object to compare this property update rule value against
     * @return <code>true</code> if the object being compared has the same property update rule value ID
     *         as this object 
     */
        public boolean equals(Object obj) {
            boolean equals = false;
    		if (obj != null && obj instanceof PropertyUpdateRuleValue_) {
    			PropertyUpdateRuleValue_ other = (PropertyUpdateRuleValue_) obj;
                // Equality depends on the property update rule value ID only, not on the property
                // update ID or the value.
                if (this.propertyUpdateRuleValueId == null ? other.getPropertyUpdateRuleValueId() == null : this.propertyUpdateRuleValueId.equals(other.getPropertyUpdateRuleValueId())) {
                    equals = true;
                }
            }
    
            return equals;
        }

    /**
     * The hash code for a property update rule value is that of its id, the one field that equals
     * compares.
     * @return the hash code for this object.
     */
    public int hashCode() {
        return (propertyUpdateRuleValueId != null) ? propertyUpdateRuleValueId.hashCode() : 0;
    }

    /**
     * Returns a string representation of the object.
     * @return a string representation of the object
     */
    public String toString() {
        StringBuffer s = new StringBuffer();

        s.append(getClass().getName() + " { "); //$NON-NLS-1$
        s.append("Property update rule value ID : ").append(this.getPropertyUpdateRuleValueId()).append(", ") //$NON-NLS-1$ //$NON-NLS-2$
         .append("Property update ID : ").append(this.getPropertyUpdateId()).append(", ") //$NON-NLS-1$ //$NON-NLS-2$
         .append("Value : ").append(this.getPropertyUpdateRuleValue()); //$NON-NLS-1$
         s.append(" }"); //$NON-NLS-1$

        return s.toString();
    }
}
