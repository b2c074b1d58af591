/*
 * Publishes a chosen set of files, rather than a whole channel, to one destination site. It reads
 * the channel, target site id and publishing options from a PublishChannelFilesActionForm. It then
 * turns the form's file ids into ResourceId objects and passes them, with the options, to the
 * channel client. On success the request goes to the "success" forward; on any failure it stays on
 * the mapping's input page with a global error.
 */
package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ChannelVO;
import com.prilaro.aurora.common.valueobject.SiteInfoVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.DateFormatter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PublishChannelFilesAction extends AbstractAction
{
   static final String componentName = "PublishChannelFilesAction";

   static EventLogger logger;

   static
   {
      logger = EventLogger.getInstance((PublishChannelFilesAction.class).getName(),
            componentName);
   }

   @Override
   public ActionForward performAction(ActionMapping mapping, ActionForm form,
         HttpServletRequest request, HttpServletResponse response)
         throws IOException, ServletException
   {
      ActionErrors errors = new ActionErrors();
      // Starting from the input page means any exception below leaves the user on the form.
      ActionForward af = new ActionForward(mapping.getInput());

      try
      {
         PublishChannelFilesActionForm actionForm = (PublishChannelFilesActionForm) form;

         // A cancel returns at once, before any errors are saved for the request.
         ActionForward cancelForward = handleCancel(request, mapping);
         if (cancelForward != null)
         {
            return cancelForward;
         }

         AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request
               .getSession());
         ChannelClient channelClient = auroraSession.getChannelClientInstance();

         // The channel must already be on the form. A null channel fails at getSiteInfo and shows
         // up as the generic publish files error.
         ChannelVO channel = actionForm.getChannelVO();

         // Find the site info of the selected destination
         ArrayList siteInfos = channel.getSiteInfo();
         SiteInfoVO siteInfo = null;
         // siteInfo stays null when no site id matches the form's siteId, and that null is passed
         // to publishChannelFiles.
         for (int i = 0; i < siteInfos.size(); i++)
         {
            siteInfo = (SiteInfoVO) siteInfos.get(i);
            if (actionForm.getSiteId().equals(siteInfo.getSiteId()))
               break;
            siteInfo = null;
         }

         boolean recursive = true;
         String subFolderFlag = actionForm.getIncludeSubFolders();
         logger.verbose("include subfolders: " + subFolderFlag);
         // As in the whole-channel publish, only the exact string "false" turns off subfolders.
         if (Boolean.FALSE.toString().equals(subFolderFlag))
         {
            recursive = false;
         }

         Date date = new Date();
         // The FILES_AS_OF constant comes from PublishChannelActionForm; any other choice
         // publishes as of the current time.
         if (actionForm.getFilesAsOf() != null
               && actionForm.getFilesAsOf().equals(
                     PublishChannelActionForm.FILES_AS_OF))
         {
            date = DateFormatter.parseDate(actionForm.getFilesAsOfDate(),
                  AuroraHttpContext.getAuroraLocale(request.getSession()));
         }

         // Only "0" selects an incremental run; a null whichFiles throws and ends in the generic
         // error.
         boolean incremental = actionForm.getWhichFiles().equals("0");

         int status = actionForm.getSelectedPublishingStatus();
         logger.terse("Selected publishing status: " + status);
         
         channelClient.publishChannelFiles(getFileList(actionForm), channel, siteInfo,
               incremental, recursive, date, status);

         // success is set only after publishChannelFiles returns, so a failure keeps the input
         // page.
         af = mapping.findForward("success");

      }
      catch (AccessException ae)
      {
         errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
               "exception.channel.write.accessdenied"));
      }
      catch (Exception ne)
      {
         logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: " }, ne);
         errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
               "exception.channel.publish.files"));
      }

      saveErrors(request, errors);

      return af;
   }

	/**
	 * Parses each file id as a long. Ids that fail are logged and skipped, so ["12","x","7"]
	 * yields two ResourceIds, 12 and 7. A null array gives an empty list, which is still passed to
	 * the client.
	 */
	private ArrayList getFileList(PublishChannelFilesActionForm actionForm)
	{
        ArrayList fileResourceIds = new ArrayList();
        String[] fileIds = actionForm.getFileIds();
        if (fileIds != null)
        {
            // get resource ids
            for (int i = 0; i < fileIds.length; i++)
            {
                try
                {
                    fileResourceIds.add(new ResourceId(Long.parseLong(fileIds[i])));
                }
                catch (Exception ne)
                {
                	logger.error("COMMON.notLocalizedOneArg",
							new Object[] {"The following exception occurred: "}, ne);
                }
            }
            return fileResourceIds;
        }
        return fileResourceIds;
	}
}
