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
 * A <code>RULE</code> row in the <code>RULE_DATA</code> column corresponding to <code>RULE</code> object <code>ObjectDisassociateRule_</code>.
 * This class extends the superclass {@link Rule_}.
 */
public class ObjectDisassociateRule_ extends Rule_ {
	/** PersistentObject type */
	public static final String PO_TYPE_OBJECT_DISASSOCIATE_RULE = "rule.ObjectDisassociateRule_"; //$NON-NLS-1$
	static EventLogger logger = EventLogger.getInstance(ObjectDisassociateRule_.class.getName(), componentName);

	// Property names
	/** ParentContentTypeId property name */
    public static String PARENT_CONTENT_TYPE_ID = "parentContentTypeId"; //$NON-NLS-1$
    /** ChildContentTypeId property name */
    public static String CHILD_CONTENT_TYPE_ID = "childContentTypeId"; //$NON-NLS-1$
	
	private ContentTypeId parentContentTypeId;
	private ContentTypeId childContentTypeId;
	
	/**
	 * Default constructor.
	 */
	public ObjectDisassociateRule_() {}

	/**
	 * Constructs a new object disassociate rule with the given properties.
	 * @param ruleId key data - rule ID
	 * @param name data - rule name
	 * @param description data - rule description
	 * @param rulesetId object relationship - rule set ID
	 * @param ruleType type of rule
	 * @param criteria list of criteria
	 * @param logicalOperator logical operator joining multiple rule criteria
	 * @param parentContentTypeId data - parent content type ID
	 * @param childContentTypeId data - child content type ID
	 */
	public ObjectDisassociateRule_(RuleId ruleId, String name, String description, RulesetId rulesetId, int ruleType, ArrayList criteria, int logicalOperator, ContentTypeId parentContentTypeId, ContentTypeId childContentTypeId) {
	    super(ruleId, name, description, rulesetId, ruleType, criteria, logicalOperator);
		this.parentContentTypeId = parentContentTypeId;
		this.childContentTypeId = childContentTypeId;
	}

	/**
	 * Returns the parent content type ID.
	 * @return parent content type ID the rule is associated with
	 */
	public ContentTypeId getParentContentTypeId() {
		return this.parentContentTypeId;
	}
	
	/**
	 * Sets the parent content type ID.
	 * @param parentContentTypeId the new parent content type ID the rule is associated with
	 */
	public void setParentContentTypeId(ContentTypeId parentContentTypeId) {
		this.parentContentTypeId = parentContentTypeId;
	}

	/**
	 * Returns the child content type ID.
	 * @return child content type ID the rule is associated with
	 */
	public ContentTypeId getChildContentTypeId() {
		return this.childContentTypeId;
	}
	
	/**
	 * Sets the child content type ID.
	 * @param childContentTypeId the new child content type ID the rule is associated with
	 */
	public void setChildContentTypeId(ContentTypeId childContentTypeId) {
		this.childContentTypeId = childContentTypeId;
	}
	
	/**
	 * Initializes the <code>ObjectDisassociateRule_</code> object properties.
	 * @param props previously serialized represetation of the <code>ObjectDisassociateRule_</code> object
	 */
	public void initializeProps(HashMap props) {
		// An empty map leaves every field as it is. The superclass reads its keys before the two
		// content type IDs.
		if(!props.isEmpty()) {
			super.initializeProps(props);

			// Parent and child are read independently. Each arrives as BigDecimal and is narrowed
			// to long, and a missing or null entry keeps the current ID.
			if(props.get(PARENT_CONTENT_TYPE_ID) != null)
				this.parentContentTypeId = new ContentTypeId(
						TypeConverter.bigDecimalToLong((BigDecimal)props.get(PARENT_CONTENT_TYPE_ID)));
			if(props.get(CHILD_CONTENT_TYPE_ID) != null)
				this.childContentTypeId = new ContentTypeId(
						TypeConverter.bigDecimalToLong((BigDecimal)props.get(CHILD_CONTENT_TYPE_ID)));
		}
	}
	
	/**
	 * Serializes the <code>ObjectDisassociateRule_</code> object.
	 * @return serialized representation of the <code>ObjectDisassociateRule_</code> object
	 */
	public HashMap serializeProps() {
		// The no-argument form always converts object IDs.
		return this.serializeProps(true);
	}

	/**
	 * The flag decides whether object IDs are converted. It is passed unchanged to the superclass
	 * and to both content type ID entries.
	 */
	public HashMap serializeProps(boolean flag) {
		HashMap props = super.serializeProps(flag);

		// Parent and child go under separate keys in the map the superclass built, so either may
		// be absent without affecting the other.
		RuleHelper.serializeId(props, PARENT_CONTENT_TYPE_ID, this.parentContentTypeId, flag);
		RuleHelper.serializeId(props, CHILD_CONTENT_TYPE_ID, this.childContentTypeId, flag);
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

		// Each key is copied only when present. A present key with a null value is still passed to
		// idToBigDecimal.
		if(props.containsKey(PARENT_CONTENT_TYPE_ID))
			resultProps.put(PARENT_CONTENT_TYPE_ID, TypeConverter.idToBigDecimal((ContentTypeId)props.get(PARENT_CONTENT_TYPE_ID)));
		if(props.containsKey(CHILD_CONTENT_TYPE_ID))
			resultProps.put(CHILD_CONTENT_TYPE_ID, TypeConverter.idToBigDecimal((ContentTypeId)props.get(CHILD_CONTENT_TYPE_ID)));

		return resultProps;
    }

	/**
	 * @return A new <code>ObjectDisassociateRule_</code> object with cloned property values
	 */
	public ObjectDisassociateRule_ cloneObject() {
		ObjectDisassociateRule_ clonedProps = null;

		try {
			// Rule ID, rule set ID and both content type IDs are replaced by copies, so the clone
			// shares none of them with this rule.
			clonedProps = (ObjectDisassociateRule_) super.clone();

			if(this.ruleId != null)
			    clonedProps.ruleId = (RuleId) this.ruleId.cloneObject();
			if(this.rulesetId != null)
			    clonedProps.rulesetId = (RulesetId) this.rulesetId.cloneObject();
			if(this.parentContentTypeId != null)
				clonedProps.parentContentTypeId = (ContentTypeId) this.parentContentTypeId.cloneObject();
			if(this.childContentTypeId != null)
				clonedProps.childContentTypeId = (ContentTypeId) this.childContentTypeId.cloneObject();

		} catch(CloneNotSupportedException csnEx) {
			// A clone failure is only logged, and the method then returns null.
			logger.error("COMMON.notLocalizedOneArg", //$NON-NLS-1$
					new Object[] { "The following exception occurred: " }, //$NON-NLS-1$
					csnEx);
		}

		return clonedProps;
	}

	/**
     * Compares two object disassociate rule objects. 
     * Two object disassociate rule objects are equal if they represent a single <code>RULE_DATA.RULE_ID</code> row.
     * @param obj the object to compare this object disassociate rule against
     * @return <code>true</code> if the object being compared represents the same row in the 
     * <code>RULE_DATA</code> table as this object 
     */
        public boolean equals(Object obj) {
            boolean equals = false;
    		if (obj != null && obj instanceof ObjectDisassociateRule_) {
                ObjectDisassociateRule_ other = (ObjectDisassociateRule_)obj;
                // Only the rule ID decides equality. Two rules with the same ID but different
                // parent or child types compare equal.
                if (this.ruleId == null ? other.getRuleId() == null : this.ruleId.equals(other.getRuleId()))
                    equals = true;
            }
            return equals;
        }

   	/**
   	 * Returns a string representation of the object disassociate rule.
   	 * @return a string representation of the object disassociate rule
   	 */
   	public String toString() {
   		StringBuffer s = new StringBuffer();

   		s.append(getClass().getName() + " { "); //$NON-NLS-1$

		s.append(super.toString());
     	// The getters are used here, so a subclass overriding them changes what is printed.
     	s.append("Parent content type ID : ").append(this.getParentContentTypeId()).append(", ") //$NON-NLS-1$ //$NON-NLS-2$
         .append("Child content type ID : ").append(this.getChildContentTypeId()).append(" }"); //$NON-NLS-1$ //$NON-NLS-2$

        return s.toString();
   	}

}
