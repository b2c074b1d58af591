/*
 * Handles the buttons of the content assignment detail view, keeping the files the user has picked
 * in the form's selectedFiles list. Refresh takes paths from the session's resource chooser form,
 * drops paths already listed, looks each one up and appends a summary form for it. Remove drops
 * listed files by resource id. Finish assigns every listed file to the form's folder resource and
 * then empties the list. Errors are collected along the way and saved on the request for the view.
 */
package com.prilaro.aurora.webapp.tiles.rule;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.FileExistsException;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.resource.ResourceChooserActionForm;
import com.prilaro.aurora.webapp.tiles.resource.ResourceSummaryActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This action class takes over the processing of the Content Assignment
 * Detail View.
 */
public class ContentAssignDetailAction extends AbstractAction
{
	final static
	String componentName = "ContentAssignDetailAction";
	
	
	static
	EventLogger logger = EventLogger.getInstance(ContentAssignDetailAction.class.getName(),
			"ContentAssignDetailAction");
		
	
	
	public ActionForward performAction(ActionMapping mapping, ActionForm form,
				 HttpServletRequest request,  HttpServletResponse response)
		throws  IOException, ServletException
	{
		ActionErrors errors = new ActionErrors();
		// The default forward is what no-button, refresh, remove and access-denied paths return.
		ActionForward af = getDefaultMapping(mapping);
		
		try
		{
			ContentAssignDetailActionForm actionForm =
				(ContentAssignDetailActionForm) form;

			// Cancel is checked before any button text, so a cancel request never refreshes,
			// removes or assigns.
			ActionForward cancelForward = handleCancel(request,mapping);
			if (cancelForward != null)
			{
				return cancelForward;
			}

			String buttonAction = actionForm.getButtonAction();
			// With no button text nothing is changed; control falls through to saveErrors with an
			// empty error list and the default forward.
			if ((buttonAction == null) || (buttonAction.length() < 1))
			{
			}
			else
			{
				// The submitted button value is matched case-insensitively against the localized
				// button labels, so the comparison uses the same message resources that rendered
				// the buttons.
				String refresh = getMessage(request,"button.refresh", new Object[0]);
				String remove = getMessage(request,"button.remove", new Object[0]);
				String finish = getMessage(request,"button.finish", new Object[0]);
				if (buttonAction.equalsIgnoreCase(refresh))
				{
					// Returning here skips saveErrors; errors is still empty at this point.
					handleRefresh(actionForm, request);
					return af;
				}
				else if (buttonAction.equalsIgnoreCase(remove))
				{
					handleRemove(actionForm,request);
					return af;
				}
				else if (buttonAction.equalsIgnoreCase(finish))
				{
					try
					{
						// When isValidTransaction fails, the success forward is returned at once:
						// nothing is assigned and errors is not saved.
						if (!isValidTransaction(request,errors))
						{
							return mapping.findForward("success");
						}				
						// A new token is stored before any assignment runs, so it is in place even
						// if handleFinish fails partway.
						saveToken(request);
						handleFinish(actionForm,request);
						af = mapping.findForward("success");
					}
					catch (RuleFileExistsException e)
					{
						// af stays the default forward, so the detail view is shown again with an
						// error naming the file. Files after the failing one are not assigned, and
						// selectedFiles is not cleared.
						errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.assign.content.exists",
								new Object[] {e.getRuleFileName()}));
					}
				}
			}
		}
		catch (AccessException ae)
		{
			// This can come from any of the three handlers; the default forward is kept, unlike
			// the generic case below.
			errors.add( ActionErrors.GLOBAL_ERROR,  
					new ActionError("exception.channel.write.accessdenied"));
		}		
		catch (Exception e)
		{
			logger.error(
					"COMMON.notLocalizedOneArg",
					new Object[]
					                    {"The following exception occurred: "}, e);
			
			errors.add( ActionErrors.GLOBAL_ERROR,  
					new ActionError("exception.unknown"));
			
			// Any other failure goes to the error forward with a generic message after being
			// logged.
			af = mapping.findForward("error");
		}

		saveErrors(request,errors);
		return af;
	}
	

	/**
	 * Removes the desired resources from the list of resources to assign.
	 * @param actionForm - ContentAssignDetailActionForm
	 * @param request
	 * @throws Exception
	 */
	private void handleRemove(ContentAssignDetailActionForm actionForm, HttpServletRequest request)
		throws  Exception
	{
		if (actionForm == null)
		{
			return;
		}
		
		ArrayList selectedFiles = actionForm.getSelectedFiles();
		String[] removeFiles = actionForm.getRemoveFiles();
		// Even when there is nothing to remove, removeFiles is reset to empty before returning.
		if ((selectedFiles == null) ||
			(removeFiles == null) || 
			(removeFiles.length < 1) || 
			(selectedFiles.size() < 1))
		{
			actionForm.setRemoveFiles(new String[0]);
			return ;
		}
		
		//Go through the array of ids to remove.
		for(int i = 0 ; i < removeFiles.length; i++)
		{
			String fileId = removeFiles[i];
			//search the list of files and remove the one with the matching id.
			for(int j = 0; j < selectedFiles.size(); j++)
			{
				ResourceSummaryActionForm fileForm = (ResourceSummaryActionForm)selectedFiles.get(j);
				// Ids are compared as strings against the id text set in
				// createResourceSummaryActionForms. For example, removeFiles {"42"} drops the form
				// whose resourceId is "42".
				if (fileId.equals(fileForm.getResourceId()))
				{
					selectedFiles.remove(j);
				}
			}
		}
		
		// Clearing the ids means the next request starts with no files marked for removal.
		actionForm.setRemoveFiles(new String[0]);
		return ;
	}
	
	/**
	 * 
	 * @param actionForm - ContentAssignDetailActionForm
	 * @param request - HttpServletRequest
	 * @throws Exception
	 */
	private void handleFinish(ContentAssignDetailActionForm actionForm,
			HttpServletRequest request)
		throws  Exception
	{
		if (actionForm == null)
		{
			return;
		}
		
		ArrayList selectedFiles = actionForm.getSelectedFiles();
		// With no list there is nothing to assign, and nothing is cleared.
		if (selectedFiles == null)
		{
			return;
		}
				
		AuroraSession auroraSession =
			AuroraHttpContext.getAuroraSession(request.getSession());
		ChannelClient channelClient =
			auroraSession.getChannelClientInstance();

		//If a rule fails to apply because it already exists, the rules
		//applied before it are kept and the user is informed of the failure.
		
		for(int i = 0; i < selectedFiles.size(); i++)
		{
			ResourceSummaryActionForm rsaf = (ResourceSummaryActionForm) selectedFiles.get(i);
			ResourceSummaryVO selectedFile = rsaf.getResourceSummaryVO();
			// Every file goes to the same target: the folder summary the loader stored on the
			// form.
			ResourceSummaryVO channelFolder = actionForm.getResourceSummaryVO();
			try{
				channelClient.createContentAssignment(selectedFile.getResourceId(), 
						channelFolder.getResourceId());
			}
			catch(FileExistsException e)
			{
				// The first existing assignment ends the loop. The checked exception carries the
				// file name to performAction, which reports it.
				throw new RuleFileExistsException(selectedFile.getName());
			}
		}
		
		// The list is emptied only when every assignment succeeded.
		actionForm.setSelectedFiles(new ArrayList());		
	}
	
	/**
	 * 
	 * @param actionForm - ContentAssignDetailActionForm
	 * @param request - HttpServletRequest
	 * @throws Exception
	 */
	private void handleRefresh(ContentAssignDetailActionForm actionForm,
			HttpServletRequest request)
		throws  Exception
	{
		// The chooser's picks are read from the session under this key; without that form the
		// selection is left unchanged.
		ResourceChooserActionForm resourceChooserActionForm =
			(ResourceChooserActionForm)request.getSession().getAttribute("ResourceChooserActionForm");
		if (resourceChooserActionForm == null)
		{
			return;
		}

		AuroraSession auroraSession =
			AuroraHttpContext.getAuroraSession(request.getSession());
		ChannelClient channelClient =
			auroraSession.getChannelClientInstance();
		AdminClient adminClient =
			auroraSession.getAdminClientInstance();
		MetadataClient metadataClient =
			auroraSession.getMetadataClientInstance();
		
		//This is a list of the selected resources in the resource
		//chooser dialog.  These need to be added to the selected
		//resources.
		String[] resourcePaths =
			resourceChooserActionForm.getResourcePaths();
		
		//Clear the resource chooser.
		resourceChooserActionForm.clear();

		ArrayList newResources=new ArrayList();
		// The chooser has already been cleared above, so its picks are used at most once, even
		// when no paths come back.
		if (resourcePaths != null)
		{
			//Ensure that there are no duplicates.
			resourcePaths = removeDuplicates(resourcePaths,actionForm.getSelectedFiles());
			
			for(int i = 0; i < resourcePaths.length; i++)
			{
				// Each path is resolved to an id and then to a summary. Paths whose summary is
				// null are silently skipped.
				ResourceId resourceId =
					channelClient.getResourceByFullPath(resourcePaths[i]);
				ResourceSummaryVO resourceSummary =
					channelClient.getSummary(resourceId);
				if (resourceSummary != null)
				{
					newResources.add(resourceSummary);
				}
			}
			
			ResourceSummaryActionForm[] actionForms =
				createResourceSummaryActionForms(newResources, adminClient, metadataClient);
			// New forms are appended in place to the existing list, after the earlier picks, so
			// earlier selections keep their order.
			ArrayList resources = actionForm.getSelectedFiles();
			for(int i = 0; i < actionForms.length; i++)
			{
				resources.add(actionForms[i]);
			}
			
			actionForm.setSelectedFiles(resources);
		}
	}

	/**
	 * 
	 * @param resourcePaths - String[]
	 * @param resources - list of resource summary actionforms.
	 * @return the resource paths not already in resources
	 */
	private String[]  removeDuplicates(String[] resourcePaths, ArrayList resources)
	{
		// With nothing selected yet the paths are returned unchanged, so repeats within
		// resourcePaths itself are not filtered here.
		if ((resources == null) || (resources.size() <= 0))
		{
			return resourcePaths;
		}
		
		ArrayList newResourcePaths = new ArrayList();
		boolean exists = false;
		//compare each resource path in resource paths to each resource in resources.
		for(int i = 0; i < resourcePaths.length; i++)
		{
			exists = false;
			for(int j = 0; j < resources.size(); j++)
			{
				ResourceSummaryActionForm resource = (ResourceSummaryActionForm)resources.get(j);
				//if path to the resource matches, it exists.  Skip to the next resource.
				if (resourcePaths[i].equals(resource.getResourceSummaryVO().getFullPath()))
				{
					exists = true;
					break;
				}
			}
			
			//resource is unique.  Add it to the new list.
			if (!exists)
			{
				newResourcePaths.add(resourcePaths[i]);
			}
		}
		
		// The surviving paths are copied into an array of exact size; it is empty when every path
		// was already listed.
		String[] returnPaths = new String[newResourcePaths.size()];
		newResourcePaths.toArray(returnPaths);
		return returnPaths;
	}
	
	/**
	 * Builds one summary form per ResourceSummaryVO, in list order. It takes asset type and
	 * content type names from the metadata client and the creator's name from the admin client.
	 * Any lookup that returns null leaves that field unset rather than failing.
	 */
	public static ResourceSummaryActionForm[] createResourceSummaryActionForms(ArrayList resources,
				AdminClient adminClient,
				MetadataClient metadataClient)
			throws  Exception
		{
			ResourceSummaryActionForm[] actionForms =
				new ResourceSummaryActionForm[resources.size()];
			
			for(int i = 0; i < resources.size(); i++)
			{
				ResourceSummaryVO vo = (ResourceSummaryVO) resources.get(i);
				actionForms[i] = new ResourceSummaryActionForm();
				actionForms[i].setResourceSummaryVO(vo);
				// The numeric id becomes decimal text, for example 42 becomes "42"; handleRemove
				// matches removeFiles against this text.
				actionForms[i].setResourceId(vo.getResourceId().getId() +"");
				AssetTypeVO assetVO = metadataClient.getAssetType(vo.getAssetTypeId());
				if (assetVO != null)
				{
					actionForms[i].setAssetType(assetVO.getName());
				}
				ContentTypeVO contentTypeVO = metadataClient.getContentType(vo.getContentTypeId());
				if (contentTypeVO != null)
				{
					actionForms[i].setContentType(contentTypeVO.getName());
				}
				ActorVO actor = adminClient.getActor(vo.getCreator());
				if (actor != null)
				{
					actionForms[i].setOwner(actor.getName());
				}
			}
			
			return actionForms;
		}

	/**
	 * This exception is thrown when a rule file fails to apply because the
	 * file rule exists.
	 */
	private class RuleFileExistsException extends Exception
	{
		/**
		 * The name starts as an empty string so getRuleFileName never returns null unless null is
		 * passed in.
		 */
		private String name="";
		
		RuleFileExistsException(String name)
		{
			this.name = name;
		}
		
		public String getRuleFileName()
		{
			return name;
		}
	}
}
