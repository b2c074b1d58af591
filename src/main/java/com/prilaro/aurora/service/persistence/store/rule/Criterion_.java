/*
 * Holds one rule criterion (a property definition, an operator and up to two values, tied to a
 * rule) and converts it to and from the storage property map. initializeProps turns BigDecimal
 * columns into typed ids. serializeProps hands each id to RuleHelper.serializeId with a convertIds
 * flag, and the static translateProps converts only the keys a caller supplies. Identity is the
 * criterion id alone, so equals and hashCode ignore every other field. Instances come from either
 * constructor or from Factory.createCriterion.
 */
package com.prilaro.aurora.service.persistence.store.rule;

import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.objectid.RuleCriterionId;
import com.prilaro.aurora.common.objectid.RuleId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.MiscUtil;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * The representation of a rule criterion in the database.
 */
public class Criterion_ extends PersistentRuleObject
{

	//
	// Static constants
	//
	public static final String PO_TYPE_CRITERION = "rule.Criterion_";
	/**
	 * Map keys; VALUE and VALUE_2 map to the names criterionValue and criterionValue2 rather than
	 * to the field names.
	 */
	public static String RULE_CRITERION_ID = "ruleCriterionId";
	public static String RULE_ID = "ruleId";
	public static String PROPERTY_DEF_ID = "propertyDefId";
	public static String OPERATOR = "operator";
	public static String VALUE = "criterionValue";
	public static String VALUE_2 = "criterionValue2";

	//
	// db properties
	//
	private RuleCriterionId ruleCriterionId;
	private RuleId ruleId;
	private PropertyDefId propertyDefId;
	private String operator;
	/**
	 * Second operand; Factory's five-argument createCriterion leaves it null.
	 */
	private String value;
	private String value2;
	
	/**
	 * Leaves every field null, to be filled later through the setters or initializeProps.
	 */
	public Criterion_()
	{		
	}
	
	/**
	 * Stores the six arguments as given, without checks.
	 */
	public Criterion_ (RuleCriterionId ruleCriterionId, RuleId ruleId, PropertyDefId propertyDefId, String operator, String value, String value2)
	{
		this.ruleCriterionId = ruleCriterionId;
		this.ruleId = ruleId;
		this.propertyDefId = propertyDefId;
		this.operator = operator;
		this.value = value;
		this.value2 = value2;
		
	}
	
	//
	// Getters
	//
	public RuleCriterionId getRuleCriterionId() { return ruleCriterionId; }
	public RuleId getRuleId() { return ruleId; }
	public PropertyDefId getPropertyDefId() { return propertyDefId; }
	public String getOperator() { return operator; }
	public String getValue() { return value; }	
	public String getValue2() { return value2; }		

	//
	// Setters 
	//
	public void setRuleCriterionId(RuleCriterionId ruleCriterionId) { this.ruleCriterionId = ruleCriterionId; }
	public void setRuleId(RuleId ruleId) { this.ruleId = ruleId; }
	public void setPropertyDefId(PropertyDefId propertyDefId) { this.propertyDefId = propertyDefId; }
	public void setOperator(String operator) { this.operator = operator; }
	public void setValue(String value) { this.value = value; }
	public void setValue2(String value2) { this.value2 = value2; }
	
	public static String getId()
	{
		return RULE_CRITERION_ID;
	}
	
	public static String getIdClass()
	{
		return "RuleCriterionId";
	}
	
	/**
	 * A new empty RuleCriterionId, unrelated to this criterion's own id.
	 */
	public ObjectId getIdObject()
	{
		return new RuleCriterionId();
	}
	
	public void initializeProps(HashMap props)
	{
		// With an empty map nothing changes. Otherwise a field is set only when its key holds a
		// non-null value, so a partial map updates only those fields; id values must be
		// BigDecimal.
		if(props.isEmpty())
		{
			return;
		}
		if(props.get(RULE_CRITERION_ID) != null)
		{
			this.ruleCriterionId = new RuleCriterionId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(RULE_CRITERION_ID)));
		}
		if(props.get(RULE_ID) != null)
		{
			this.ruleId = new RuleId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(RULE_ID)));
		}
		if(props.get(PROPERTY_DEF_ID) != null)
		{
			this.propertyDefId = new PropertyDefId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(PROPERTY_DEF_ID)));
		}
		if(props.get(OPERATOR) != null)
		{
			this.operator = (String)props.get(OPERATOR);
		}
		if(props.get(VALUE) != null)
		{
			this.value = (String)props.get(VALUE);
		}
		if(props.get(VALUE_2) != null)
		{
			this.value2 = (String)props.get(VALUE_2);
		}		
	}
	
	public HashMap serializeProps()
	{
		// The no-argument form always asks for id conversion.
		return serializeProps(true);
	}
	
	public HashMap serializeProps(boolean convertIds)
	{
		HashMap props = new HashMap();

		// RuleHelper.serializeId decides how each id is written and what convertIds changes; the
		// three string fields go through MiscUtil.safePut.
		RuleHelper.serializeId(props, RULE_CRITERION_ID, this.ruleCriterionId, convertIds);
		RuleHelper.serializeId(props, RULE_ID, this.ruleId, convertIds);
		RuleHelper.serializeId(props, PROPERTY_DEF_ID, this.propertyDefId, convertIds);
		MiscUtil.safePut(props, OPERATOR, this.operator);
		MiscUtil.safePut(props, VALUE, this.value);
		MiscUtil.safePut(props, VALUE_2, this.value2);
		
		return props;
	}
	
	public static HashMap translateProps(HashMap input)
	{
		HashMap output = new HashMap();
		// Keys absent from input stay absent; ids that are present must already be typed ids, and
		// the operator and values are copied as given.
		if(input.containsKey(RULE_CRITERION_ID))
		{
			output.put(RULE_CRITERION_ID, TypeConverter.idToBigDecimal((RuleCriterionId)input.get(RULE_CRITERION_ID)));
		}
		if(input.containsKey(RULE_ID))
		{
			output.put(RULE_ID, TypeConverter.idToBigDecimal((RuleId)input.get(RULE_ID)));
		}
		if(input.containsKey(PROPERTY_DEF_ID))
		{
			output.put(PROPERTY_DEF_ID, TypeConverter.idToBigDecimal((PropertyDefId)input.get(PROPERTY_DEF_ID)));
		}
		if(input.containsKey(OPERATOR))
		{
			output.put(OPERATOR, input.get(OPERATOR));
		}	
		if(input.containsKey(VALUE))
		{
			output.put(VALUE, input.get(VALUE));
		}
		if(input.containsKey(VALUE_2))
		{
			output.put(VALUE_2, input.get(VALUE_2));
		}
		return output;
	}
	
	public boolean equals(Object obj)
	{
		// Compares only ruleCriterionId. Two criteria with the same id but different operators or
		// values are equal, and two with null ids are equal to each other.
		boolean eq = false;
		if(obj != null)
		{
			if(obj instanceof Criterion_)
			{
				Criterion_ crit = (Criterion_)obj;
				if( this.ruleCriterionId == null ? crit.getRuleCriterionId() == null : this.ruleCriterionId.equals(crit.getRuleCriterionId()) )
					eq = true;
			}
		}
		return eq;
	}
	public int hashCode()
	{
		// The hash comes from ruleCriterionId alone, the one field that equals compares.
		return (ruleCriterionId != null) ? ruleCriterionId.hashCode() : 0;
	}
	
	public String toString()
	{
		// Starts with the runtime class name, so a subclass prints its own name; null fields print
		// as null.
		StringBuffer buf = new StringBuffer();

		buf.append(this.getClass().getName()).append(" { ");
		buf.append("Rule Criterion ID : ").append(this.getRuleCriterionId()).append(", ");
		buf.append("Rule ID : ").append(this.getRuleId()).append(", ");
		buf.append("Property Def ID : ").append(this.getPropertyDefId()).append(", ");
		buf.append("Operator : ").append(this.getOperator()).append(", ");
		buf.append("Value : ").append(this.getValue()).append(", ");
		buf.append("Value2 : ").append(this.getValue2());
		return buf.toString();
	}

}
