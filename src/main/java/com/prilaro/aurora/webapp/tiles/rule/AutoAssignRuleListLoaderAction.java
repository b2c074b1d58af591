package com.prilaro.aurora.webapp.tiles.rule;

import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.AutomaticAssignmentVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.tiles.automaticassignment.AutomaticAssignmentActionForm;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;

/**
 * The loader action for the tile which displays all of the automatic
 * assignment rule records for a resource.
 */
public class AutoAssignRuleListLoaderAction extends RuleListLoaderAction
{

	final static
	String componentName = "AutoAssignRuleListLoaderAction";


	static
	EventLogger logger = EventLogger.getInstance(AutoAssignRuleListLoaderAction.class.getName(),
			"AutoAssignRuleListLoaderAction");


	/**
	 * Any failure is logged and swallowed, so the tile still renders, with whatever rules the form
	 * already held.
	 */
	public void doLoad( ComponentContext context,  HttpServletRequest request,
			HttpServletResponse response,  ServletContext servletContext)
		throws  Exception
	{
		try
		{
			AutoAssignRuleListActionForm ruleListActionForm =
				(AutoAssignRuleListActionForm) getRuleListActionForm(request,
						"AutoAssignRuleListActionForm",AutoAssignRuleListActionForm.class);

			// A blank or non-numeric resource id throws NumberFormatException here, which the
			// catch below logs.
			ResourceId resourceId  = new ResourceId(Long.parseLong(ruleListActionForm.getResourceId()));
			context.putAttribute("resourceId",ruleListActionForm.getResourceId());

			ArrayList  automaticAssignments = getAutomaticAssignments(resourceId,getChannelClient(request));
			AutomaticAssignmentActionForm[] automaticAssignmentActionForms =
				createAutomaticAssignmentActionForms(automaticAssignments,getMetadataClient(request));
			ruleListActionForm.setAutomaticAssignmentActionForms(automaticAssignmentActionForms);
			
		}
		catch (Exception ce)
		{
			logger.error( "COMMON.notLocalizedOneArg",
					new Object[]
					{"The following exception occurred: "}, ce);
		}
	}


	/**
	 * 
	 * @param automaticAssignments - ArrayList of AutomaticAssignmentVO
	 * @param metadataClient - MetadataClient
	 * @return one action form per automatic assignment
	 * @throws Exception
	 */
	private AutomaticAssignmentActionForm[] createAutomaticAssignmentActionForms(ArrayList automaticAssignments,
			MetadataClient metadataClient)
		throws  Exception
	{
		// A null input gives an empty array, not null.
		AutomaticAssignmentActionForm[] actionForms =
			new AutomaticAssignmentActionForm[automaticAssignments == null ? 0 : automaticAssignments.size()];
		
		if (automaticAssignments == null)
		{
			return actionForms;
		}
		
		ArrayList contentTypeIds = new ArrayList();
		ArrayList fileTypeIds = new ArrayList();

		AutomaticAssignmentActionForm actionForm=null;
		//first, I want to get all the contentTypeIds.  These are stored in the form.
		//at the same time, create the array of action forms to fill.
		for(int i = 0; i < automaticAssignments.size(); i++)
		{
			actionForm = new AutomaticAssignmentActionForm();
			AutomaticAssignmentVO automaticAssignmentVO =  (AutomaticAssignmentVO) automaticAssignments.get(i);
			actionForm.setAutomaticAssignmentVO(automaticAssignmentVO);
			contentTypeIds.add(automaticAssignmentVO.getContentTypeId());
			fileTypeIds.add(automaticAssignmentVO.getFileTypeId());
			actionForms[i] = actionForm;
		}
		
		//last, i fill in the names of the types in the action forms.  These are used by the view
		//to show the content and file types in the list; each rule's own, by its ids.
		for(int i = 0; i < actionForms.length; i++)
		{
			actionForm = actionForms[i];
			AssetTypeVO contentType = metadataClient.getAssetType((AssetTypeId)contentTypeIds.get(i));
			ContentTypeVO fileType = metadataClient.getContentType((ContentTypeId)fileTypeIds.get(i));
			if (contentType != null)
			{
				actionForms[i].setContentType(contentType.getName());
			}
			if (fileType != null)
			{
				actionForms[i].setFileType(fileType.getName());
			}
		}		
		
		return actionForms;
	}


	
	/**
	 * 
	 * @param resourceId - ResourceId
	 * @param channelClient - ChannelClient
	 * @return list of AutomaticAssignmentVO for the resource
	 * @throws Exception
	 */
	private ArrayList getAutomaticAssignments(ResourceId resourceId,
			ChannelClient channelClient)
		throws  Exception
	{
		ArrayList automaticAssignments = new ArrayList();
		ArrayList summaries = channelClient.getAutomaticAssignments(resourceId);
		for(int i = 0; i < summaries.size(); i++)
		{
			ResourceSummaryVO summary = (ResourceSummaryVO)summaries.get(i);
			AutomaticAssignmentVO automaticAssignmentVO =
				channelClient.getAutomaticAssignment(summary.getResourceId());
			automaticAssignments.add(automaticAssignmentVO);
		}
		
		return automaticAssignments;
	}
}
