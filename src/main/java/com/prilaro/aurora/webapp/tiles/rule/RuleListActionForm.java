/*
 * Holds the rule template forms listed for one resource; the array starts empty rather than null,
 * and clear() puts back that same empty state before the base form resets its own fields.
 */
package com.prilaro.aurora.webapp.tiles.rule;

import com.prilaro.aurora.webapp.actionform.AbstractActionForm;
import com.prilaro.aurora.webapp.tiles.assignruletemplate.AssignRuleTemplateActionForm;

public abstract class RuleListActionForm 
		extends AbstractActionForm
{
	private AssignRuleTemplateActionForm[] assignRuleTemplateActionForms = new AssignRuleTemplateActionForm[0];
	
	public void setAssignRuleTemplateActionForms(AssignRuleTemplateActionForm[] assignRuleTemplateActionForms)
	{
		this.assignRuleTemplateActionForms = assignRuleTemplateActionForms;
	}
	
	public AssignRuleTemplateActionForm[] getAssignRuleTemplateActionForms()
	{
		return assignRuleTemplateActionForms;
	}
	
	 @Override
	 public void clear()
	 {
		 // Reset to a zero-length array, not null, so the getter after clear() matches a freshly
		 // built form.
		 this.assignRuleTemplateActionForms = new AssignRuleTemplateActionForm[0];
	     super.clear();
	 }
}
