package com.prilaro.sdk.rule;

import com.prilaro.aurora.service.persistence.store.rule.Factory;
import com.prilaro.aurora.service.persistence.store.rule.PersistentRuleObject;
import com.prilaro.aurora.service.persistence.store.rule.Rule_;
import com.prilaro.sdk.helper.ObjectIdMapper;

import java.util.ArrayList;

/**
 * A Class that represents a Rule on a Ruleset.
 */
public abstract class Rule extends RuleObject
{
	/**
	 * Name of the Rule.
	 */
	public static final String NAME					= Rule_.NAME;
	/**
	 * Description of the Rule
	 */
	public static final String DESCRIPTION			= Rule_.DESCRIPTION;
	/**
	 * The unique Id of the Ruleset that is associated with this Rule.
	 */
	public static final String RULESET_ID			= Rule_.RULESET_ID;
	/**
	 * The constant integer value representing the Type of the Rule.
	 */
	public static final String RULE_TYPE			= Rule_.RULE_TYPE;
	/**
	 * The array of RuleCriterion objects that are associated with this Rule.
	 */
	public static final String CRITERIA				= Rule_.CRITERIA;
	/**
	 * The constant integer value representing the Logical Operator to be
	 * used between the Criteria associated with this Rule.
	 */
	public static final String LOGICAL_OPERATOR		= Rule_.LOGICAL_OPERATOR;

	/**
	 * The integer value representing the AND Logical Operator.
	 */
	public static final int LOGICAL_OPERATOR_AND	= 1;
	/**
	 * The integer value representing the OR Logical Operator.
	 */
	public static final int LOGICAL_OPERATOR_OR		= 2;

	private String		name;
	private String		description;
	private RulesetId	rulesetId;
	private int			ruleType;
	private ArrayList	criteria;
	/**
	 * AND is the default only for the no-argument constructor; the full constructor always
	 * overwrites it with the caller's value.
	 */
	private int			logicalOperator = LOGICAL_OPERATOR_AND;	// default
	/**
	 * Cache for getLogicalOperatorDescription(). It stays null until first read, and
	 * setLogicalOperator clears and refills it.
	 */
	private String		logicalOperatorDescription;


	/**
	 * Rule Constructor.
	 */
	protected Rule()
	{
	}


	/**
	 * Rule Constructor.
	 * 
	 * @param ruleId
	 *            The unique Id of the Rule to be created.
	 * @param name
	 *            The name to be assigned to the Rule to be created.
	 * @param description
	 *            The description to be assigned to the Rule to be created.
	 * @param rulesetId
	 *            The unique Id of the Ruleset to be associated with the Rule to
	 *            be created.
	 * @param ruleType
	 *            The constant Rule Type value to be assigned to the Rule to be
	 *            created.
	 * @param criteria
	 *            The RuleCriterion objects to be associated with the Rule.
	 * @param logicalOperator
	 *            The constant integer value representing the Logical Operator
	 *            to be used between the Criteria associated with this Rule.
	 */
	protected Rule(RuleId ruleId, String name, String description, RulesetId rulesetId, int ruleType, ArrayList criteria,
		int logicalOperator)
	{
		super(ruleId);
		this.name = name;
		this.description = description;
		this.rulesetId = rulesetId;
		this.ruleType = ruleType;
		// The list is stored by reference, so later changes the caller makes to it show through
		// getCriteria().
		this.criteria = criteria;
		this.logicalOperator = logicalOperator;
	}


	/**
	 * Returns the unique Id of the Rule.
	 * 
	 * @return The unique Id of the Rule.
	 */
	public RuleId getRuleId()
	{
		// The cast needs the object id to be a RuleId, which the full constructor supplies. A
		// different ObjectId subtype would throw ClassCastException here.
		return (RuleId)getObjectId();
	}


	/**
	 * Returns the name of the Rule.
	 * 
	 * @return The name of the Rule.
	 */
	public String getName()
	{
		return name;
	}


	/**
	 * Returns the description of the Rule.
	 * 
	 * @return The description of the Rule.
	 */
	public String getDescription()
	{
		return description;
	}


	/**
	 * Returns the unique Id of the Ruleset that is associated with this Rule.
	 * 
	 * @return The unique Id of the Ruleset that is associated with this Rule.
	 */
	public RulesetId getRulesetId()
	{
		return rulesetId;
	}


	/**
	 * The value is not checked here. RuleConstants.RULE_TYPE_* lists the defined values, 1 to 3.
	 */
	public int getRuleType()
	{
		return ruleType;
	}


	/**
	 * Returns the array of RuleCriterion objects that are associated with this
	 * Rule.
	 * 
	 * @return The array of RuleCriterion objects that are associated with this
	 *         Rule.
	 */
	public ArrayList getCriteria()
	{
		return criteria;
	}


	/**
	 * Returns the constant integer value representing the Logical Operator to
	 * be used between the Criteria associated with this Rule.
	 * 
	 * @return The constant integer value representing the Logical Operator to
	 *         be used between the Criteria associated with this Rule.
	 */
	public int getLogicalOperator()
	{
		return logicalOperator;
	}


	/**
	 * Sets the name of the Rule.
	 * 
	 * @param name
	 *            The name of the Rule.
	 */
	public void setName(String name)
	{
		// propertyChanged runs before the assignment so it receives both the old and the new
		// value. Swapping these two lines would report the new value as the old one.
		propertyChanged(NAME, this.name, name);
		this.name = name;
	}


	/**
	 * Sets the description of the Rule.
	 * 
	 * @param description
	 *            The description of the Rule.
	 */
	public void setDescription(String description)
	{
		propertyChanged(DESCRIPTION, this.description, description);
		this.description = description;
	}


	/**
	 * Sets the unique Id of the Ruleset that is associated with this Rule.
	 * 
	 * @param rulesetId
	 *            The unique Id of the Ruleset that is associated with this
	 *            Rule.
	 */
	public void setRulesetId(RulesetId rulesetId)
	{
		propertyChanged(RULESET_ID, this.rulesetId, rulesetId);
		this.rulesetId = rulesetId;
	}


	/**
	 * Sets the constant integer value representing the Type of the Rule.
	 * 
	 * @param ruleType
	 *            The constant integer value representing the Type of the Rule.
	 */
	public void setRuleType(int ruleType)
	{
		// The ints are boxed so they can be passed as the old and new values, in the same order as
		// the other setters.
		propertyChanged(RULE_TYPE, new Integer(this.ruleType), new Integer(ruleType));
		this.ruleType = ruleType;
	}


	/**
	 * Sets the array of RuleCriterion objects that are associated with this
	 * Rule.
	 * 
	 * @param criteria
	 *            The array of RuleCriterion objects that are associated with
	 *            this Rule.
	 */
	public void setCriteria(ArrayList criteria)
	{
		// The list is stored by reference; no copy is made.
		propertyChanged(CRITERIA, this.criteria, criteria);
		this.criteria = criteria;
	}


	/**
	 * Sets the constant integer value representing the Logical Operator to be
	 * used between the Criteria associated with this Rule.
	 * 
	 * @param logicalOperator
	 *            The constant integer value representing the Logical Operator
	 *            to be used between the Criteria associated with this Rule.
	 */
	public void setLogicalOperator(int logicalOperator)
	{
		propertyChanged(LOGICAL_OPERATOR, new Integer(this.logicalOperator), new Integer(logicalOperator));
		this.logicalOperator = logicalOperator;

		// Unset the description so that it is recomputed
		this.logicalOperatorDescription = null;
		// Clearing first forces a recompute for the new operator. For a value other than 1 or 2
		// the cache ends up null.
		this.logicalOperatorDescription = this.getLogicalOperatorDescription();
	}


	// /////////////////////////////////////////////////
	// AbstractObject implementation
	// /////////////////////////////////////////////////

	/**
	 * Returns an equivalent PersistentObject for this Object.
	 * 
	 * @return A PersistentObject for this Object. Returns <code>null</code> if
	 *         a PersistentObject could not be created.
	 */
	public PersistentRuleObject toPersistentObject()
	{
		// The criteria slot is passed as null, so this object's criteria list is not carried into
		// the persistent object built here.
		return Factory.createRule(ObjectIdMapper.getInternalRuleId(getRuleId()), name, description, ObjectIdMapper
			.getInternalRulesetId(rulesetId), ruleType, null, logicalOperator);
	}


	/**
	 * Initializes itself from the supplied AbstractPersistentObject object.
	 * 
	 * @param po
	 *            The AbstractPersistentObject to initialize itself.
	 * @exception Exception
	 *                If a failure occurs.
	 */
	public void fromPersistentObject(PersistentRuleObject po) throws Exception
	{
		// A po that is not a Rule_ throws ClassCastException before any field changes.
		Rule_ poRule = (Rule_)po;

		// Fields are assigned directly, so propertyChanged is not called. The criteria field is
		// left as it was.
		this.objectId = ObjectIdMapper.getSDKRuleId(poRule.getRuleId());
		this.name = poRule.getName();
		this.description = poRule.getDescription();
		this.rulesetId = ObjectIdMapper.getSDKRulesetId(poRule.getRulesetId());
		this.ruleType = poRule.getRuleType();
		this.logicalOperator = poRule.getLogicalOperator();
	}


	/**
	 * Returns the persistent object type of the implementing class.
	 * 
	 * @return The persistent object type of the implementing class.
	 */
	public String getPersistentObjectType()
	{
		return "rule.Rule_";
	}


	// /////////////////////////////////////////////////
	// Object implementation
	// /////////////////////////////////////////////////

	/**
	 * Returns a string representation of the Rule.
	 * 
	 * @return Returns a string representation of the Rule.
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();

		buf.append("Rule ID : " + this.getRuleId() + "\n");
		buf.append("Rule Name : " + this.getName() + "\n");
		buf.append("Rule Type : " + this.getRuleType() + "\n");
		buf.append("Rule Description : " + this.getDescription() + "\n");
		buf.append("Ruleset ID : " + this.getRulesetId() + "\n");
		buf.append("Criteria : " + "{ " + this.getCriteria() + " }" + "\n");
		// Reading the description here can fill the cache as a side effect. An unknown operator
		// prints as "(null)", for example "3 (null)".
		buf.append("Logical operator : " + this.getLogicalOperator() + " (" + this.getLogicalOperatorDescription()
			+ ")" + "\n");

		return buf.toString();
	}


	/**
	 * Returns a description of this Rule's Logical Operator.
	 * 
	 * @return A description of this Rule's Logical Operator.
	 */
	public String getLogicalOperatorDescription()
	{
		// null means "not yet computed". An operator other than AND or OR never fills it, so every
		// call re-checks and returns null.
		if (logicalOperatorDescription == null)
		{
			if (logicalOperator == LOGICAL_OPERATOR_AND)
			{
				logicalOperatorDescription = "AND";
			}
			else if (logicalOperator == LOGICAL_OPERATOR_OR)
			{
				logicalOperatorDescription = "OR";
			}
		}

		return logicalOperatorDescription;
	}

}
