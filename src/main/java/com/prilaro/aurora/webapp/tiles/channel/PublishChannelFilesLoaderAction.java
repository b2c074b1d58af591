/*
 * Prepares the publish channel files page before it renders. It takes the
 * PublishChannelFilesActionForm from the session, loads the channel detail onto it, and records
 * whether any selected item is a folder. It also puts the publishing status options and the yes/no
 * options into the tile context. The status indicator is set to incomplete first and to success or
 * failed at the end. Errors fetched at the start are saved again together with any new ones.
 */
package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ChannelVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.common.LabelValueBean;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

/**
 * Loader action to contain the logic to set up the display
 * for the publish channel files page
 * 
 * 
 */
public class PublishChannelFilesLoaderAction extends PublishChannelLoaderAction
{
   static final String componentName = "PublishChannelFilesLoaderAction";

   static EventLogger logger;

   static
   {
      logger = EventLogger.getInstance((PublishChannelFilesLoaderAction.class).getName(),
            componentName);
   }

   /*
    * @see com.prilaro.aurora.webapp.tiles.AbstractLoaderAction#doLoad(org.apache.struts
    * .tiles .ComponentContext, javax.servlet.http.HttpServletRequest,
    * javax.servlet.http.HttpServletResponse, javax.servlet.ServletContext)
    */
   @Override
   public void doLoad(ComponentContext tileContext, HttpServletRequest request,
         HttpServletResponse response, ServletContext context) throws Exception
   {
      // Fetching earlier errors first keeps messages from a previous action alongside any raised
      // here.
      ActionErrors errors = fetchErrors(request);
      try
      {
         // Set status indicator to incomplete
         setStatusIncomplete(request);

         // The form is read from the session under this fixed name. If it is absent, the load
         // fails once the form is used and ends in the generic catch with a failed status.
         PublishChannelFilesActionForm publishChannelFilesActionForm = (PublishChannelFilesActionForm) request
               .getSession().getAttribute("PublishChannelFilesActionForm");
         initFormLabels(request, publishChannelFilesActionForm);
         ChannelClient channelClient = getChannelClient(request);

         String resourceId = publishChannelFilesActionForm.getResourceId();
         // The channel summary is looked up first, and its resource id is then used for the detail
         // lookup.
         ResourceSummaryVO channelResource = channelClient.getChannel(new ResourceId(Long
               .parseLong(resourceId)));

         ChannelVO channel = channelClient.getChannelDetail(channelResource
               .getResourceId());
         publishChannelFilesActionForm.setChannelVO(channel);

         // Determine whether the selected contents include a folder
         String[] fileIds = publishChannelFilesActionForm.getFileIds();
         // The flag is stored as the string "true" or "false" rather than a boolean.
         publishChannelFilesActionForm.setContainsDirectory(getContainsDirectory(
               fileIds, request));
         
         ArrayList statusOptions = new ArrayList();         
         // The option values "1" to "3" are the strings submitted back as the selected publishing
         // status.
         statusOptions.add(new LabelValueBean(getMessage(request, "publishing.status.approved"), "1"));
         statusOptions.add(new LabelValueBean(getMessage(request, "publishing.status.notapproved"), "2"));
         statusOptions.add(new LabelValueBean(getMessage(request, "publishing.status.allfiles"), "3"));         
         tileContext.putAttribute("publishingStatusOptions", statusOptions);           
         tileContext.putAttribute("yesNoOptions", getYesNoOptions(request));
         
         // Success is marked only after every step above completes.
         setStatusSuccess(request);
         
      }
      catch (AccessException ae)
      {
         errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
               "exception.channel.view.accessdenied"));
         setStatusFailed(request);
      }
      catch (Exception ne)
      {
         logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: " }, ne);
         errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
               "exception.channel.publish.files.loader"));
         setStatusFailed(request);
      }
      saveErrors(request, errors);
   }

   /**
    * Returns "true" as soon as one id resolves to a folder; otherwise, including for a null array,
    * it returns "false". Ids that fail to parse or load, or whose folder flag is null, throw
    * inside the loop and are skipped, so they count as non-folders.
    */
   private String getContainsDirectory(String[] fileIds, HttpServletRequest request)
   {
      if (fileIds != null)
      {
         for (int i = 0; i < fileIds.length; i++)
         {
            try
            {
               ResourceSummaryVO resource = getAssetClient(request).getSummary(
                     new ResourceId(Long.parseLong(fileIds[i])));
               Boolean bool = resource.getIsFolder();
               if (bool.equals(Boolean.TRUE))
               {
                  return "true";
               }
            }
            catch (Exception ne)
            {
            }
         }
         return "false";
      }
      return "false";
   }

}
