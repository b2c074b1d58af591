package com.prilaro.aurora.service.persistence.store.rule;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.RuleId;
import com.prilaro.aurora.common.objectid.RulesetId;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A <code>RULE</code> row in the <code>RULE_DATA</code> column corresponding to <code>RULE</code> object <code>ObjectDeleteRule_</code>.
 * This class extends the superclass {@link Rule_}.
 */
public class ObjectDeleteRule_ extends Rule_ {
	/** PersistentObject type */
	public static final String PO_TYPE_OBJECT_DELETE_RULE = "rule.ObjectDeleteRule_"; //$NON-NLS-1$
	static EventLogger logger = EventLogger.getInstance(ObjectDeleteRule_.class.getName(), componentName);

	// Property names
	/** ContentTypeId property name */
    public static String CONTENT_TYPE_ID = "contentTypeId"; //$NON-NLS-1$
	
	private ContentTypeId contentTypeId;
	
	/**
	 * Default constructor.
	 */
	public ObjectDeleteRule_() {}

	/**
	 * Constructs a new object delete rule with the given properties.
	 * @param ruleId key data - rule ID
	 * @param name data - rule name
	 * @param description data - rule description
	 * @param rulesetId object relationship - rule set ID
	 * @param ruleType type of rule
	 * @param criteria list of criteria
	 * @param logicalOperator logical operator joining multiple rule criteria
	 * @param contentTypeId data - content type ID
	 */
	public ObjectDeleteRule_(RuleId ruleId, String name, String description, RulesetId rulesetId, int ruleType, ArrayList criteria, int logicalOperator, ContentTypeId contentTypeId) {
	    super(ruleId, name, description, rulesetId, ruleType, criteria, logicalOperator);
		this.contentTypeId = contentTypeId;
	}

	/**
	 * Returns the content type ID.
	 * @return content type ID the rule is associated with
	 */
	public ContentTypeId getContentTypeId() {
		return this.contentTypeId;
	}
	
	/**
	 * Sets the content type ID.
	 * @param contentTypeId the new content type ID the rule is associated with
	 */
	public void setContentTypeId(ContentTypeId contentTypeId) {
		this.contentTypeId = contentTypeId;
	}
	
	/**
	 * Initializes the <code>ObjectDeleteRule_</code> object properties.
	 * @param props previously serialized represetation of the <code>ObjectDeleteRule_</code> object
	 */
	public void initializeProps(HashMap props) {
		// An empty map changes nothing, not even the superclass fields. Otherwise the superclass
		// reads its own keys first and the content type ID is read after it.
		if(!props.isEmpty()) {
			super.initializeProps(props);

			// Stored IDs arrive as BigDecimal and are narrowed to long before being wrapped. A
			// missing or null entry keeps the current contentTypeId.
			if(props.get(CONTENT_TYPE_ID) != null)
				this.contentTypeId = new ContentTypeId(
						TypeConverter.bigDecimalToLong((BigDecimal)props.get(CONTENT_TYPE_ID)));
		}
	}
	
	/**
	 * Serializes the <code>ObjectDeleteRule_</code> object.
	 * @return serialized form of the <code>ObjectDeleteRule_</code> object
	 */
	public HashMap serializeProps() {
		// The no-argument form always converts object IDs.
		return this.serializeProps(true);
	}

	/**
	 * @param flag whether to convert the object IDs
	 */
	public HashMap serializeProps(boolean flag) {
		// The superclass builds the map, and the content type ID is added to that same map under
		// CONTENT_TYPE_ID.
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

		// The key is tested with containsKey, so an entry present with a null value is still
		// handed to idToBigDecimal. Keys the caller did not supply never appear in the result.
		if(props.containsKey(CONTENT_TYPE_ID))
			resultProps.put(CONTENT_TYPE_ID, TypeConverter.idToBigDecimal((ContentTypeId)props.get(CONTENT_TYPE_ID)));

		return resultProps;
    }

	/**
	 * @return A new <code>ObjectDeleteRule_</code> object with cloned property values
	 */
	public ObjectDeleteRule_ cloneObject() {
		ObjectDeleteRule_ clonedProps = null;

		try {
			// The ID fields are then replaced by their own copies so the clone and this rule do
			// not share them.
			clonedProps = (ObjectDeleteRule_) super.clone();

			if(this.ruleId != null)
			    clonedProps.ruleId = (RuleId) this.ruleId.cloneObject();
			if(this.rulesetId != null)
			    clonedProps.rulesetId = (RulesetId) this.rulesetId.cloneObject();
			if(this.contentTypeId != null)
				clonedProps.contentTypeId = (ContentTypeId) this.contentTypeId.cloneObject();

		} catch(CloneNotSupportedException csnEx) {
			// On failure the error is only logged and null is returned, so callers must expect a
			// null clone.
			logger.error("COMMON.notLocalizedOneArg", //$NON-NLS-1$
					new Object[] { "The following exception occurred: " }, //$NON-NLS-1$
					csnEx);
		}

		return clonedProps;
	}

	/**
     * Compares two object delete rule objects. 
     * Two object delete rule objects are equal if they represent a single <code>RULE_DATA.RULE_ID</code> row.
     * @param obj the object to compare this object delete rule against
     * @return <code>true</code> if the object being compared represents the same row in the 
     * <code>RULE_DATA</code> table as this object 
     */
        public boolean equals(Object obj) {
            boolean equals = false;
    		if (obj != null && obj instanceof ObjectDeleteRule_) {
                ObjectDeleteRule_ other = (ObjectDeleteRule_)obj;
                // Equality rests on the rule ID alone. Name, criteria and content type ID play no
                // part.
                if (this.ruleId == null ? other.getRuleId() == null : this.ruleId.equals(other.getRuleId()))
                    equals = true;
            }
            return equals;
        }

   	/**
   	 * Returns a string representation of the object delete rule.
   	 * @return a string representation of the object delete rule
   	 */
   	public String toString() {
   		StringBuffer s = new StringBuffer();

   		s.append(getClass().getName() + " { "); //$NON-NLS-1$

		// Superclass fields are printed between the class name and the content type ID.
		s.append(super.toString());
     	s.append("Content Type ID : ").append(this.contentTypeId) //$NON-NLS-1$
     	 .append(" }"); //$NON-NLS-1$

        return s.toString();
   	}

}
