package com.prilaro.aurora.webapp.tiles.rule;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.webapp.tiles.assignruletemplate.AssignRuleTemplateActionForm;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;

public class ParentRuleListLoaderAction
		extends RuleListLoaderAction
{
	// --- CONSTANTS 
	/** Component name used for logging purposes. */
	static final String componentName = "ParentRuleListLoaderAction";
	
	// --- STATIC VALUES 
	/** Logger for this class. */
	static EventLogger logger = EventLogger.getInstance(ParentRuleListLoaderAction.class.getName(), 
														componentName);
	
	// --- CONTRACT - AbstractLoaderAction.doLoad()
	/**
	 * Load the Inherited Assignment Rule Template that are assigned to this channel
	 * 
	 * @param	context				Ambient tile component context information.
	 * @param	request				Ambient request.
	 * @param	response			Ambient response.
	 * @param	servletContext		Ambient servlet context.
	 * 
	 * @exception	Exception		Passed up through tile exception handling.
	 */
	@Override
	public void doLoad(ComponentContext context, HttpServletRequest request,
			HttpServletResponse response, ServletContext servletContext)
			throws Exception
	{
		// Every failure is logged and swallowed, so doLoad never throws. The form keeps its
		// previous list, which is empty on a new instance.
		try
		{
			// The form is kept under its own request attribute name, apart from
			// "RuleListActionForm", so the local and inherited lists can coexist in one request.
			ParentRuleListActionForm parentRuleListActionForm = (ParentRuleListActionForm) getRuleListActionForm(
					request,
					"ParentRuleListActionForm", ParentRuleListActionForm.class);

			// The id may come from "parentResourceId" through updateResourceId. A non-numeric
			// value throws and ends up in the catch.
			ResourceId resourceId = new ResourceId(Long
					.parseLong(parentRuleListActionForm
							.getResourceId()));
			context.putAttribute("resourceId", parentRuleListActionForm
					.getResourceId());

			// Inherited templates arrive as full value objects in a single call, so no per-summary
			// fetch is needed here.
			ArrayList ruleTemplates = getChannelClient(request)
					.getInheritedAssignmentRuleTemplateVOs(resourceId);

			AssignRuleTemplateActionForm[] assignRules = createAssignRuleActionForms(
					ruleTemplates, getMetadataClient(request));

			parentRuleListActionForm.setAssignRuleTemplateActionForms(assignRules);
		}
		catch (Exception ce)
		{
			logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: " }, ce);
		}
	}
}
