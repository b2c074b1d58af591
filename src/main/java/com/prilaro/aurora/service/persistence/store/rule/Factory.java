/*
 * Static creation helpers for the rule persistence objects: rulesets, rules and their variants,
 * criteria, property updates and their values, and ruleset execution sessions and log entries.
 * Each method passes its arguments unchanged and in the same order to the matching constructor and
 * returns the new object. The class holds no state and adds no checks.
 */
package com.prilaro.aurora.service.persistence.store.rule;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.objectid.PropertyUpdateId;
import com.prilaro.aurora.common.objectid.PropertyUpdateRuleValueId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.RuleCriterionId;
import com.prilaro.aurora.common.objectid.RuleId;
import com.prilaro.aurora.common.objectid.RulesetExecuteLogEntryId;
import com.prilaro.aurora.common.objectid.RulesetExecuteSessionId;
import com.prilaro.aurora.common.objectid.RulesetId;

import java.util.ArrayList;
import java.util.Date;

public class Factory
{

	/**
	 * The rules list is passed straight to the Ruleset_ constructor.
	 */
	public static Ruleset_ createRuleset(RulesetId rulesetId, String name, String description, ActorId createdBy, Date creationDate, ArrayList rules, int type, boolean isDefunct)
	{
		return new Ruleset_(rulesetId, name, description, createdBy, creationDate, rules, type, isDefunct);
	}
	
	/**
	 * Shorthand for a criterion with one value: it delegates to the six-argument form with value2
	 * set to null.
	 */
	public static Criterion_ createCriterion(RuleCriterionId ruleCriterionId, RuleId ruleId, PropertyDefId propertyDefId, String operator, String value)
	{
		return createCriterion(ruleCriterionId, ruleId, propertyDefId, operator, value, null);
	}
	
	/**
	 * The arguments reach the Criterion_ constructor in the same order, and that constructor
	 * stores them as given.
	 */
	public static Criterion_ createCriterion(RuleCriterionId ruleCriterionId, RuleId ruleId, PropertyDefId propertyDefId, String operator, String value, String value2)
	{
		return new Criterion_(ruleCriterionId, ruleId, propertyDefId, operator, value, value2);
	}
	
	/**
	 * ruleType and criteriaLogicalOperator are plain ints passed through; their allowed values are
	 * not checked here.
	 */
	public static Rule_ createRule(RuleId ruleId, String ruleName, String description, RulesetId rulesetId, int ruleType, ArrayList criteria, int criteriaLogicalOperator)
	{
		return new Rule_(ruleId, ruleName, description, rulesetId, ruleType, criteria, criteriaLogicalOperator);
	}
	
	/**
	 * Takes the same rule arguments as createRule, plus a ContentTypeId.
	 */
	public static ObjectDeleteRule_ createObjectDeleteRule(RuleId ruleId, String ruleName, String description, RulesetId rulesetId, int ruleType, ArrayList criteria, int criteriaLogicalOperator, ContentTypeId contentTypeId)
	{
		return new ObjectDeleteRule_(ruleId, ruleName, description, rulesetId, ruleType, criteria, criteriaLogicalOperator, contentTypeId);
	}
	
	/**
	 * Takes two content type ids, the parent before the child, in the constructor's order; both
	 * have the same type, so swapping them at a call site would not be caught by the compiler.
	 */
	public static ObjectDisassociateRule_ createObjectDisassociateRule(RuleId ruleId, String ruleName, String description, RulesetId rulesetId, int ruleType, ArrayList criteria, int criteriaLogicalOperator, ContentTypeId parentContentTypeId, ContentTypeId childContentTypeId)
	{
		return new ObjectDisassociateRule_(ruleId, ruleName, description, rulesetId, ruleType, criteria, criteriaLogicalOperator, parentContentTypeId, childContentTypeId);
	}
	
	/**
	 * values is passed as an untyped ArrayList; its element type is not checked here.
	 */
	public static PropertyUpdate_ createPropertyUpdate(PropertyUpdateId propUpdateId, RuleId ruleId, PropertyDefId propDefId, boolean useDefaultVal, ArrayList values)
	{
		return new PropertyUpdate_(propUpdateId, ruleId, propDefId, useDefaultVal, values);
	}
	
	/**
	 * Combines the rule arguments with a content type and a list of property updates.
	 */
	public static PropertyUpdateRule_ createPropertyUpdateRule(RuleId ruleId, String ruleName, String description, RulesetId rulesetId, int ruleType, ArrayList criteria, int criteriaLogicalOperator, ContentTypeId contentTypeId, ArrayList propertyUpdates)
	{
		return new PropertyUpdateRule_(ruleId, ruleName, description, rulesetId, ruleType, criteria, criteriaLogicalOperator, contentTypeId, propertyUpdates);
	}
	
	public static PropertyUpdateRuleValue_ createPropertyUpdateRuleValue(PropertyUpdateRuleValueId propUpdateRuleValId, PropertyUpdateId propUpdateId, String value)
	{
		return new PropertyUpdateRuleValue_(propUpdateRuleValId, propUpdateId, value);
	}
	
	/**
	 * Takes nine arguments in constructor order; the same-typed strings and ids are easy to
	 * transpose, since nothing here checks them.
	 */
	public static RulesetExecuteLogEntry_ createRulesetExecuteLogEntry(RulesetExecuteLogEntryId  entryId, RulesetExecuteSessionId  rsesId,
																		RuleId ruleId, String ruleName, 
																		ResourceId resourceId, String resourceFullPath,
																		Date timeLogged, String message,
																		int entryType)
	{
		return new RulesetExecuteLogEntry_(entryId, rsesId, ruleId, ruleName, resourceId, resourceFullPath, timeLogged, message, entryType);
	}
	
	/**
	 * Takes sixteen arguments, three of them Dates and four of them booleans, all passed by
	 * position; the caller must match the constructor's order to keep same-typed values apart.
	 */
	public static RulesetExecuteSession_ createRulesetExecuteSession(RulesetExecuteSessionId  rsesId, 
																		String name, String description, 
																		RulesetId rulesetId, String rulesetName,
																		Date creationDate, Date execStartDate, Date execEndDate,
																		int status, ActorId executedBy, ArrayList scope,
																		int loggingLevel, 
																		boolean continueOnError, boolean doAclChecking, boolean ignoreLocks, boolean incrementMinorVersion)
	{
		return new RulesetExecuteSession_(rsesId, 
											name, description, rulesetId, rulesetName,
											creationDate, execStartDate, execEndDate,
											status, executedBy, scope, loggingLevel,
											continueOnError, doAclChecking, ignoreLocks, incrementMinorVersion);
		
	}

}
