package com.prilaro.aurora.webapp.tiles.rule;

/**
 * Rule list form type with no state beyond what it inherits.
 */
public class LocalRuleListActionForm extends RuleListActionForm
{

	public LocalRuleListActionForm()
	{
	}
}
