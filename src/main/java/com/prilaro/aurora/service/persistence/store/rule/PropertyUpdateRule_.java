package com.prilaro.aurora.service.persistence.store.rule;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.RuleId;
import com.prilaro.aurora.common.objectid.RulesetId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A <code>RULE</code> row in the <code>RULE_DATA</code> column corresponding to <code>RULE</code> subclass <code>PropertyUpdateRule_</code>.
 * This class extends the superclass {@link Rule_}.
 */
public class PropertyUpdateRule_ extends Rule_ {
	/** PersistentObject type */
	public static final String PO_TYPE_PROPERTY_UPDATE_RULE = "rule.PropertyUpdateRule_"; //$NON-NLS-1$
    static EventLogger logger = EventLogger.getInstance(PropertyUpdateRule_.class.getName(), componentName);

    /** Type of rule: property update */
    public static final int RULE_TYPE_PROPERTY_UPDATE = 1;
    
    // Property names
    /** ContentTypeId property name */
    public static final String CONTENT_TYPE_ID = "contentTypeId"; //$NON-NLS-1$
	/** PropertyUpdates property name */
	public static final String PROPERTY_UPDATES = "propertyUpdates"; //$NON-NLS-1$
	
	private ContentTypeId contentTypeId;	
	private ArrayList propertyUpdates;
	
	/**
	 * Default constructor.
	 */
	public PropertyUpdateRule_() { 
	    // The default constructor starts with an empty list so that getPropertyUpdates does not
	    // return null. The full constructor stores whatever list it is given, null included.
	    this.propertyUpdates = new ArrayList();
	}

	/**
	 * Constructs a new property update rule with the given properties.
	 * @param ruleId key data - rule ID
	 * @param name data - rule name
	 * @param description data - rule description
	 * @param rulesetId object relationship - rule set ID
	 * @param ruleType type of rule
	 * @param criteria list of criteria
	 * @param logicalOperator logical operator joining multiple rule criteria
	 * @param contentTypeId data - content type ID
	 * @param propertyUpdates data - list of property updates
	 */
	public PropertyUpdateRule_(RuleId ruleId, String name, String description, RulesetId rulesetId,
	        int ruleType, ArrayList criteria, int logicalOperator, ContentTypeId contentTypeId,
	        ArrayList propertyUpdates) {
        super(ruleId, name, description, rulesetId, ruleType, criteria, logicalOperator);
		this.contentTypeId = contentTypeId;
		// The list is kept by reference, so later changes the caller makes to it show through this
		// rule.
		this.propertyUpdates = propertyUpdates;
	}

	/**
	 * Returns the content type ID.
	 * @return content type ID the rule is associated with
	 */
	public ContentTypeId getContentTypeId() {
		return this.contentTypeId;
	}
	
	/**
	 * Returns the list of property updates.
	 * @return list of property updates the rule is associated with
	 */
	public ArrayList getPropertyUpdates() {
	    return this.propertyUpdates;
	}

	/**
	 * Sets the content type ID.
	 * @param contentTypeId the new content type ID the rule is associated with
	 */
	public void setContentTypeId(ContentTypeId contentTypeId) {
		this.contentTypeId = contentTypeId;
	}
	
	/**
     * Sets the property updates.
     * @param propertyUpdates the new list of property updates the rule is associated with
     */
    public void setPropertyUpdates(ArrayList propertyUpdates) {
        this.propertyUpdates = propertyUpdates;
    }

	/**
	 * Initializes the <code>PropertyUpdateRule_</code> object properties.
	 * @param props previously serialized represetation of the <code>PropertyUpdateRule_</code> object
	 */
	public void initializeProps(HashMap props) {
		if(!props.isEmpty()) {
			super.initializeProps(props);

			// The content type ID arrives as BigDecimal and is narrowed to long. A missing or null
			// entry keeps the current value.
			if(props.get(CONTENT_TYPE_ID) != null)
				this.contentTypeId = new ContentTypeId(
						TypeConverter.bigDecimalToLong((BigDecimal)props.get(CONTENT_TYPE_ID)));
		}
	}
	
	/**
	 * Serializes the <code>PropertyUpdateRule_</code> object.
	 * @return serialized representation of the <code>PropertyUpdateRule_</code> object
	 */
	public HashMap serializeProps() {
		// The no-argument form always converts object IDs.
		return this.serializeProps(true);
	}

	public HashMap serializeProps(boolean flag) {
		// The superclass fills the map first, and the content type ID is added to that same map.
		HashMap props = super.serializeProps(flag);

		RuleHelper.serializeId(props, CONTENT_TYPE_ID, this.contentTypeId, flag);
		return props;
	}

	// static method for retrieving user properties necessary for PersistentSession update operation
	/**
	 * Returns only user input properties necessary for <code>PersistentSession</code> update operation.
	 * @param props user input properties
	 * @return only user input properties necessary for <code>PersistentSession</code> update operation
	 */
	public static HashMap translateProps(HashMap props) {
		HashMap resultProps = Rule_.translateProps(props);

		// The key is tested with containsKey, so a present null value is still passed to
		// idToBigDecimal. Absent keys stay out of the result.
		if(props.containsKey(CONTENT_TYPE_ID))
			resultProps.put(CONTENT_TYPE_ID, TypeConverter.idToBigDecimal((ContentTypeId)props.get(CONTENT_TYPE_ID)));

		return resultProps;
    }
	
	/**
	 * @return A new <code>PropertyUpdateRule_</code> object with cloned property values
	 */
	public PropertyUpdateRule_ cloneObject() {
		PropertyUpdateRule_ clonedProps = null;

		try {
			// Rule ID, rule set ID and content type ID are replaced by their own copies.
			clonedProps = (PropertyUpdateRule_) super.clone();

			if(this.ruleId != null)
			    clonedProps.ruleId = (RuleId) this.ruleId.cloneObject();
			if(this.rulesetId != null)
			    clonedProps.rulesetId = (RulesetId) this.rulesetId.cloneObject();
			if(this.contentTypeId != null)
				clonedProps.contentTypeId = (ContentTypeId) this.contentTypeId.cloneObject();

		} catch(CloneNotSupportedException csnEx) {
			// A clone failure is only logged, and null is returned.
			logger.error("COMMON.notLocalizedOneArg", //$NON-NLS-1$
					new Object[] { "The following exception occurred: " }, //$NON-NLS-1$
					csnEx);
		}

		return clonedProps;
	}
	
	/**
     * Compares two property update rule objects. 
     * Two property update rule objects are equal if they represent a single <code>RULE_DATA.RULE_ID</code> row.
     * @param obj the object to compare this property update rule against
     * @return <code>true</code> if the object being compared represents the same row in the 
     * <code>RULE_DATA</code> table as this object 
     */
        public boolean equals(Object obj) {
            boolean equals = false;
    		if (obj != null && obj instanceof PropertyUpdateRule_) {
                PropertyUpdateRule_ other = (PropertyUpdateRule_)obj;
                // Equality depends only on the rule ID. The content type ID and property updates
                // are ignored.
                if (this.ruleId == null ? other.getRuleId() == null : this.ruleId.equals(other.getRuleId()))
                    equals = true;
            }
            return equals;
        }

   	/**
   	 * Returns a string representation of the property update rule.
   	 * @return a string representation of the property update rule
   	 */
   	public String toString() {
   		StringBuffer s = new StringBuffer();

   		s.append(getClass().getName() + " { "); //$NON-NLS-1$
     
       s.append(super.toString());
       
        // The getter is used here, so an override of getContentTypeId changes the printed value.
        s.append("Content type ID : ").append(this.getContentTypeId()).append(", "); //$NON-NLS-1$ //$NON-NLS-2$
        
        // output property updates
        s.append("Property updates : { "); //$NON-NLS-1$
        if(this.propertyUpdates == null) {
            s.append("<none>"); //$NON-NLS-1$
        } else {
            s.append(StringUtil.arrayListToString(this.propertyUpdates, ", ")).append(" }"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        
     	s.append(" }"); //$NON-NLS-1$

        return s.toString();
   	}

}
