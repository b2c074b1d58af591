/*
 * Shared steps for tile loaders that list assignment rule templates. getRuleListActionForm finds
 * or creates the request-scoped list form and fills in a blank resource id and path. The loaders
 * then fetch the templates and pass them to createAssignRuleActionForms, which wraps each template
 * in its own form and labels it with type names fetched in batch from the metadata client. The
 * updateResourceId override lets a "parentResourceId" request value replace the resource id, so
 * one form type can serve both the parent and the current channel.
 */
package com.prilaro.aurora.webapp.tiles.rule;

import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.AssignmentRuleTemplateVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.actionform.AbstractActionForm;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.tiles.assignruletemplate.AssignRuleTemplateActionForm;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public abstract class RuleListLoaderAction
	extends AbstractLoaderAction
{
	/**
	 * This method gets the list of ruleTemplate objects,  loads them from the server.
	 * 
	 * @param resourceId			    	The resource whose rule templates are loaded
	 * @param channelClient					The client Proxy to communicate with server
	 * 
	 * @return ArrayList
	 * @throws Exception
	 */
	protected ArrayList getRuleTemplates(ResourceId resourceId, ChannelClient channelClient)
			throws Exception {
		// the list of assignment ruleTemplate VO's
		ArrayList ruleTemplates = new ArrayList();
			
		// get the summary list of results
		ArrayList ruleTemplateSummaryObjects = channelClient.getAssignmentRuleTemplates(resourceId);

		// loop through the summary list creating RuleTemplateVOs
		for (int i = 0; i < ruleTemplateSummaryObjects.size(); i++) {
			// Each summary costs one more server call for the full template, so N summaries mean
			// N+1 round trips; the result keeps the summary order.
			ResourceSummaryVO summary = (ResourceSummaryVO) (ruleTemplateSummaryObjects.get(i));
			AssignmentRuleTemplateVO assignmentRule = channelClient.getAssignmentRuleTemplate(summary.getResourceId());
			ruleTemplates.add(assignmentRule);
		}

		// return the list of RuleTemplateVOs
		return (ruleTemplates);
	}
	
	protected AssignRuleTemplateActionForm[] createAssignRuleActionForms(ArrayList ruleTemplates,
																		 MetadataClient metadataClient)
	throws Exception
	{
		// The array length equals the template count; a null list gives a zero-length array, which
		// is returned at once below.
		AssignRuleTemplateActionForm[] actionForms = new AssignRuleTemplateActionForm[ruleTemplates == null ? 0 : ruleTemplates.size()];

		if (ruleTemplates == null)
		{
			return actionForms;
		}

		// list of content type ids and file type ids
		ArrayList contentTypeIds = new ArrayList();
		ArrayList fileTypeIds = new ArrayList();
		
		// set items
		AssignRuleTemplateActionForm actionForm = null;
		// The id lists are filled in the same order as actionForms, so index i in contentTypeIds
		// and fileTypeIds belongs to actionForms[i]; e.g. templates A(c1,f1) and B(c1,f2) give
		// contentTypeIds [c1, c1] and fileTypeIds [f1, f2], with duplicates kept.
		for (int i = 0; i < ruleTemplates.size(); i++)
		{
			// get the new action form
			actionForm = new AssignRuleTemplateActionForm();
			
			AssignmentRuleTemplateVO templateVO = (AssignmentRuleTemplateVO) ruleTemplates.get(i);
			actionForm.setAssignmentRuleTemplateVO(templateVO);
			contentTypeIds.add(templateVO.getContentTypeId());
			fileTypeIds.add(templateVO.getFileTypeId());
			
			// save the action form
			actionForms[i] = actionForm;
		}

		// Each id list goes to the metadata client in a single call rather than one lookup per
		// template.
		ArrayList contentTypes = metadataClient.getAssetTypes(contentTypeIds);
		ArrayList fileTypes = metadataClient.getContentTypes(fileTypeIds);
		
		HashMap contentTypeMap = null;
		HashMap fileTypeMap = null;
		
		// Builds an id-to-name map; a null reply leaves the map null, so the labelling loop below
		// skips that field for every form.
		if (contentTypes != null)
		{
			contentTypeMap = new HashMap();
			for (int i = 0; i < contentTypes.size(); i++)
			{
				AssetTypeVO contentType = (AssetTypeVO) contentTypes.get(i);
				contentTypeMap.put(contentType.getAssetTypeId(), contentType.getName());
			}
		}
		else
		{
			contentTypes = new ArrayList();
		}
		if (fileTypes != null)
		{
			fileTypeMap = new HashMap();
			for (int i = 0; i < fileTypes.size(); i++)
			{
				ContentTypeVO fileType = (ContentTypeVO) fileTypes.get(i);
				fileTypeMap.put(fileType.getContentTypeId(), fileType.getName());
			}
		}
		else
		{
			fileTypes = new ArrayList();
		}
		
		// Each form gets the name found for the id at its own index; an id missing from the map
		// sets a null name.
		for (int i = 0; i < actionForms.length; i++)
		{
			actionForm = actionForms[i];
			
			if (contentTypeMap != null)
			{
				String contentTypeName = (String)contentTypeMap.get((AssetTypeId)contentTypeIds.get(i));
				actionForms[i].setContentType(contentTypeName);
			}
			if (fileTypeMap != null)
			{
				String fileTypeName = (String)fileTypeMap.get((ContentTypeId)fileTypeIds.get(i));
				actionForms[i].setFileType(fileTypeName);
			}
		}
		
		return actionForms;
	}
	
	protected RuleListActionForm getRuleListActionForm(HttpServletRequest request, 
													   String actionFormName,
													   Class actionFormClass)
	{
		// A form already stored under actionFormName in this request is reused, so repeated loads
		// within one request share one instance.
		RuleListActionForm ruleListActionForm = (RuleListActionForm) request.getAttribute(actionFormName);
		
		try
		{
			if (ruleListActionForm == null)
			{
				ruleListActionForm = (RuleListActionForm) actionFormClass.newInstance();
			}
		}
		catch (Exception e)
		{
			
		}
	
	    // Resource id and path are filled only when null or whitespace, so values already on a
	    // reused form are kept.
	    if (ruleListActionForm.getResourceId() == null || ruleListActionForm.getResourceId().trim().length() <= 0)
	    {
			updateResourceId(ruleListActionForm, request);
	    }
	    if (ruleListActionForm.getPath() == null || ruleListActionForm.getPath().trim().length() <= 0)
	    {
	        updatePath(ruleListActionForm, request);
	    }
	
		// Stored back under the same name so later lookups in this request find this instance.
		request.setAttribute(actionFormName, ruleListActionForm);
		
		return ruleListActionForm;
	}

	/*
	 * Generalized setting of resourceId for cases where
	 * a single action form is used for both parent and current 
	 */
	@Override
	protected void updateResourceId(AbstractActionForm actionForm, 
									HttpServletRequest request)
	{
		// The base behaviour runs first; a non-blank parentResourceId then replaces whatever it
		// set.
		super.updateResourceId(actionForm, request);
		String parentResourceId = request.getParameter("parentResourceId");
		// The request parameter wins; the request attribute is read only when the parameter is
		// missing or blank.
		if (parentResourceId == null || parentResourceId.trim().length() <= 0)
		{
			parentResourceId = (String) request.getAttribute("parentResourceId");
		}
		if (parentResourceId != null && parentResourceId.trim().length() > 0)
		{
			actionForm.setResourceId(parentResourceId);	
		}
	}
}
