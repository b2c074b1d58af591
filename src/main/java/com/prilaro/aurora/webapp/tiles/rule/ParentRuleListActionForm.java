package com.prilaro.aurora.webapp.tiles.rule;

/**
 * This action form is used for storing assignmentRule templates that are inherited from the parent channel
 *
 */
public class ParentRuleListActionForm
		extends RuleListActionForm
{	
}
