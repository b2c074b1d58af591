/*
 * Extends the rule list form with an array of automatic assignment forms, which the auto-assign
 * loader fills for the current resource. The array starts empty, and reset empties it again before
 * the inherited reset runs.
 */
package com.prilaro.aurora.webapp.tiles.rule;

import com.prilaro.aurora.webapp.tiles.automaticassignment.AutomaticAssignmentActionForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class AutoAssignRuleListActionForm extends RuleListActionForm
{

	private AutomaticAssignmentActionForm[] automaticAssignmentActionForms =
		new AutomaticAssignmentActionForm[0];

	public AutoAssignRuleListActionForm()
	{
	}

	public AutomaticAssignmentActionForm[] getAutomaticAssignmentActionForms()
	{
		return automaticAssignmentActionForms;
	}

	public void setAutomaticAssignmentActionForms(AutomaticAssignmentActionForm[] aforms)
	{
		automaticAssignmentActionForms= aforms;
	}

	public void reset( ActionMapping mapping,  HttpServletRequest request)
	{
		// A fresh empty array replaces the previous request's forms, so a view iterating it after
		// reset finds zero rows.
		automaticAssignmentActionForms =
				new AutomaticAssignmentActionForm[0];
		super.reset(mapping, request);
	}
}
