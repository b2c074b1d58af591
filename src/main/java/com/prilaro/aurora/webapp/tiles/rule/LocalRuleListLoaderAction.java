package com.prilaro.aurora.webapp.tiles.rule;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.webapp.tiles.assignruletemplate.AssignRuleTemplateActionForm;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;

public class LocalRuleListLoaderAction
		extends RuleListLoaderAction
{
	// --- CONSTANTS 
	/** Component name used for logging purposes. */
	static final String componentName = "LocalRuleListLoaderAction";
	
	// --- STATIC VALUES 
	/** Logger for this class. */
	static EventLogger logger = EventLogger.getInstance(LocalRuleListLoaderAction.class.getName(), 
														componentName);
		
	// --- CONTRACT - AbstractLoaderAction.doLoad()
	/**
	 * Load the Assignment Rule Templates of this channel into the rule list action form.
	 * 
	 * @param	context				Ambient tile component context information.
	 * @param	request				Ambient request.
	 * @param	response			Ambient response.
	 * @param	servletContext		Ambient servlet context.
	 * @exception	Exception		Passed up through tile exception handling.
	 */
	@Override
	public void doLoad(ComponentContext	context,
					   HttpServletRequest request,
					   HttpServletResponse response,
					   ServletContext servletContext)
	throws Exception
	{		
		// Any failure here, including a non-numeric resource id or a client error, is only logged,
		// so doLoad never throws. The form keeps the list it already had, which is an empty array
		// on a freshly created form.
		try
		{
			LocalRuleListActionForm ruleListActionForm = 
				(LocalRuleListActionForm) getRuleListActionForm(request, 
																"RuleListActionForm", 
																LocalRuleListActionForm.class);
			
			// Long.parseLong throws NumberFormatException on a null or non-numeric id, which the
			// catch below absorbs.
			ResourceId resourceId = 
				new ResourceId(Long.parseLong(ruleListActionForm.getResourceId()));
			context.putAttribute("resourceId", ruleListActionForm.getResourceId());
			
			// Costs one server call for the summary list plus one call per template.
			ArrayList ruleTemplates = getRuleTemplates(resourceId, getChannelClient(request));
			
			AssignRuleTemplateActionForm[] assignRules =
				createAssignRuleActionForms(ruleTemplates, getMetadataClient(request));
			
			ruleListActionForm.setAssignRuleTemplateActionForms(assignRules);
		}
		catch (Exception ce)
		{
			logger.error("COMMON.notLocalizedOneArg",
					new Object[] { "The following exception occurred: " },
					ce );
		}
	}
}
