/*
 * Holds one condition of a rule: a property type, a comparison operator and a value, tied to its
 * rule by a rule ID. Setters pass the field key, old value and new value to propertyChanged before
 * assigning. fromPersistentObject fills the fields directly from a Criterion_ record, so loading
 * reports no changes. toPersistentObject goes the other way, converting each SDK ID through
 * ObjectIdMapper and handing the results to the store factory.
 */
package com.prilaro.sdk.rule;

import com.prilaro.aurora.service.persistence.store.rule.Criterion_;
import com.prilaro.aurora.service.persistence.store.rule.PersistentRuleObject;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.PropertyTypeId;

public class Criterion extends RuleObject 
{
    /**
     * Operator strings a criterion can hold; the constructor and setOperator accept any string and
     * do not check it against this set.
     */
    public final static String EQUAL_TO              = "=";
    public final static String NOT_EQUAL_TO          = "<>";
    public final static String LESS_THAN             = "<";
    public final static String LESS_THAN_OR_EQUAL    = "<=";
    public final static String GREATER_THAN          = ">";
    public final static String GREATER_THAN_OR_EQUAL = ">=";
    public final static String LIKE					 = "like"; 
	
	/**
	 * Property keys passed to propertyChanged, taken from the store's Criterion_ names so a
	 * reported key matches the stored field; PROPERTY_TYPE_ID maps to the store's property
	 * definition ID.
	 */
	public final static String RULE_CRITERION_ID = Criterion_.RULE_CRITERION_ID;
	public final static String RULE_ID			 = Criterion_.RULE_ID;
	public final static String PROPERTY_TYPE_ID	 = Criterion_.PROPERTY_DEF_ID;
	public final static String OPERATOR			 = Criterion_.OPERATOR;
	public final static String VALUE			 = Criterion_.VALUE;
    
    private RuleId ruleId;
    private PropertyTypeId propertyTypeId;
    private String operator;
    private String value;

    public Criterion()
    {
        super();
    }


    public Criterion(RuleCriterionId ruleCriterionId,
                     RuleId ruleId,
                     PropertyTypeId propertyTypeId,
                     String operator,
                     String value)
    {
        super(ruleCriterionId);

        this.ruleId           = ruleId;
        this.propertyTypeId   = propertyTypeId;
        this.operator         = operator;
        this.value            = value;
    }


    /**
     * The criterion's own ID lives in the inherited object ID, so the cast relies on it having
     * been set as a RuleCriterionId, as the constructor and fromPersistentObject do.
     */
    public RuleCriterionId getRuleCriterionId()
    { return (RuleCriterionId)getObjectId(); }

    public RuleId getRuleId()
    { return ruleId; }

    public PropertyTypeId getPropertyTypeId()
    { return propertyTypeId; }

    public String getOperator()
    { return operator; }

    public String getValue()
    { return value; }


    public void setRuleId(RuleId ruleId)
    {
        // Called before the assignment so propertyChanged still sees the old value in this.ruleId.
        propertyChanged(RULE_ID,this.ruleId,ruleId);

        this.ruleId = ruleId;
    }

    public void setPropertyTypeId(PropertyTypeId propertyTypeId)
    {
        propertyChanged(PROPERTY_TYPE_ID,this.propertyTypeId,propertyTypeId);

        this.propertyTypeId = propertyTypeId;
    }

    public void setOperator(String operator)
    {
        propertyChanged(OPERATOR,this.operator,operator);

        this.operator = operator;
    }

    public void setValue(String value)
    {
        propertyChanged(VALUE,this.value,value);

        this.value = value;
    }


    public PersistentRuleObject toPersistentObject()
    {
        return com.prilaro.aurora.service.persistence.store.rule.Factory.
			createCriterion(ObjectIdMapper.getInternalRuleCriterionId(getRuleCriterionId()),
							ObjectIdMapper.getInternalRuleId(ruleId),
							ObjectIdMapper.getVOPropertyDefId(propertyTypeId),
							getOperator(),
							getValue());
    }


    /**
     * The cast throws ClassCastException if pvo is any other PersistentRuleObject; each ID is
     * turned back into its SDK type by ObjectIdMapper.
     */
    public void fromPersistentObject(PersistentRuleObject pvo)
    throws Exception
    {
        Criterion_ poCriterion = (Criterion_)pvo;

        objectId       = ObjectIdMapper.getSDKRuleCriterionId(poCriterion.getRuleCriterionId());
        ruleId         = ObjectIdMapper.getSDKRuleId(poCriterion.getRuleId());
        propertyTypeId = ObjectIdMapper.getSDKPropertyTypeId(poCriterion.getPropertyDefId());
        operator       = poCriterion.getOperator();
        value          = poCriterion.getValue();
    }


    public String getPersistentObjectType()
    { return "rule.Criterion_"; }


    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        buf.append(getClass().getName() + ":" + "\n");
        buf.append("Rule Criterion ID : " + getRuleCriterionId() + "\n");
        buf.append("Rule ID : " + getRuleId() + "\n");
        buf.append("Property Type ID : " + getPropertyTypeId() + "\n");
        buf.append("Operator : " + getOperator() + "\n");
        buf.append("Value : " + getValue() + "\n");

        return buf.toString();
    }

}
