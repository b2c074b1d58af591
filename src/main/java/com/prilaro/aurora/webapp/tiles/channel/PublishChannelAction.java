/*
 * Handles submits from the channel publishing wizard, routing each button press to a forward. For
 * the next and publish buttons it also starts a publishing job through the channel client. Both
 * job paths read their options from PublishChannelActionForm: the destination site, whether
 * subfolders are included, the as-of date, incremental versus full publishing, and the publishing
 * status. Preview runs the job in preview mode, waits for it to finish, and stores the job, its
 * trimmed rule statuses and its overall status on the form; publish only submits the job. Any
 * exception sends the user to the default mapping with a global error.
 */
package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.filter.SGJobStatusFilter;
import com.prilaro.aurora.common.filter.SGRuleStatusFilter;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.ChannelVO;
import com.prilaro.aurora.common.valueobject.InternalJobVO;
import com.prilaro.aurora.common.valueobject.SGJobStatusVO;
import com.prilaro.aurora.common.valueobject.SGRuleStatusVO;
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

/**
 * Action to handle publish channel 
 * 
 */
public class PublishChannelAction extends AbstractAction
{
   static final String componentName = "PublishChannelAction";

   static EventLogger logger;

   static
   {
      // One logger per class, created when the class is loaded and shared by all requests.
      logger = EventLogger.getInstance((PublishChannelAction.class).getName(), componentName);
   }

   @Override
   public ActionForward performAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
         HttpServletResponse response) throws IOException, ServletException
   {
      ActionErrors errors = new ActionErrors();
      // The default mapping is also what is returned when no button branch matches.
      ActionForward af = getDefaultMapping(mapping);
      
      PublishChannelActionForm actionForm = (PublishChannelActionForm) form;

      try
      {
         String buttonAction = request.getParameter("buttonAction");
         // The publish branch compares the raw buttonAction parameter with this localized label,
         // so the submitted button value must equal the message text for the user's locale.
         String publish = getMessage(request, "button.publish.short", new Object[0]);
         getMessage(request, "button.preview", new Object[0]);

         logger.terse("buttonAction: " + buttonAction);

         // Branch order matters. Cancel is checked before the null test, so a cancel works even
         // without a buttonAction parameter, and previous and next are tested before the publish
         // label.
         if (isCancelled(request))
         {
            af = handleCancel(request, mapping);
         }
         else if (buttonAction == null)
         {
            // Throwing here sends a missing buttonAction to the generic catch, which shows the
            // exception.channel.publish error.
            throw new Exception("Button Action is null");
         }
         else if (isPrevious(actionForm, request))
         {
            af = mapping.findForward("back");
         }
		 else if (isNext(actionForm, request)){
			// The forward is chosen before the preview runs; if the preview throws, the catch
			// below returns to the input page instead.
			af = mapping.findForward("next");
			preview(actionForm, mapping, request, errors);
		 }
         else if (buttonAction.equals(publish))
         {
            af = mapping.findForward("success");
            // The success forward is chosen before publishing runs, so if the publish fails, the
            // catch replaces it with the default mapping.
            publish(actionForm, mapping, request, errors, false);
         }
      }
      catch (AccessException ae)
      {
         af = getDefaultMapping(mapping);
         // Access failures get the view access-denied message and, unlike other exceptions, are
         // not logged.
         errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.channel.view.accessdenied"));
      }
      catch (Exception e)
      {
         af = getDefaultMapping(mapping);
         logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: " }, e);
         errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.channel.publish"));
      }

      saveErrors(request, errors);
      return af;
   }
   
   /**
    * A preview is a publish run with the preview flag set; that flag makes publish wait for the
    * job and fill the form with its results.
    */
   private void preview(PublishChannelActionForm actionForm, ActionMapping mapping,
		   HttpServletRequest request, ActionErrors errors) throws Exception
   {
	   publish(actionForm, mapping, request, errors, true);
   }
   
   private void publish(PublishChannelActionForm actionForm, ActionMapping mapping,
         HttpServletRequest request, ActionErrors errors, boolean preview) throws Exception
   {
      ChannelClient channelClient = getChannelClient(request);

      ChannelVO channel = actionForm.getChannelVO();
      if(channel == null) throw new IllegalStateException("ChannelVO is null");
      
      ArrayList siteInfos = channel.getSiteInfo();
      SiteInfoVO siteInfo = null;
      // Finds the site whose id equals the form's siteId. Resetting siteInfo to null after each
      // miss leaves it null when nothing matches, and that null is passed on to the client.
      for(int i=0; i<siteInfos.size(); i++){
    	  siteInfo = (SiteInfoVO)siteInfos.get(i);
    	  if(actionForm.getSiteId().equals(siteInfo.getSiteId())) break;
    	  siteInfo = null;
      }
      
      boolean recursive = true;
      String subFolderFlag = actionForm.getIncludeSubFolders();
      logger.verbose("include subfolders: " + subFolderFlag);
      // Only the exact string "false" turns recursion off; null or any other value keeps
      // subfolders included.
      if (Boolean.FALSE.toString().equals(subFolderFlag))
      {
         recursive = false;
      }
      logger.verbose("include subfolders: " + recursive);

      Date date = new Date();
      // The job date defaults to now. Only when filesAsOf is FILES_AS_OF ("3") is the form's date
      // text parsed, using the session locale.
      if (actionForm.getFilesAsOf() != null && actionForm.getFilesAsOf().equals(PublishChannelActionForm.FILES_AS_OF))
      {
         date = DateFormatter.parseDate(actionForm.getFilesAsOfDate(), AuroraHttpContext.getAuroraLocale(request
               .getSession()));
      }
      
      // incremental is true only for FILES_SINCE ("0"). ALL_FILES or any other value gives a full
      // run, and a null whichFiles throws and ends in the generic error.
      boolean incremental = actionForm.getWhichFiles().equals("0");
      
      InternalJobVO jobVO = new InternalJobVO();
      ArrayList ruleList = new ArrayList();
      int status = actionForm.getSelectedPublishingStatus();
      logger.terse("Selected publishing status: " + status);
      if (preview)
      {
    	 // The returned job's id drives the follow-up queries. The loop after this call checks
    	 // isCompleted again and again until the job is done, so the request thread waits for the
    	 // whole preview.
    	 jobVO = channelClient.publishChannelPreview(channel, siteInfo, incremental, recursive, date, status);
         actionForm.setJobVO(jobVO);
         // wait until the preview job has finished
         while (!channelClient.isCompleted(jobVO));  
         SGRuleStatusFilter ruleFilter = new SGRuleStatusFilter(jobVO.getJobId());
         // Rule statuses are fetched only after the job completes, and each one is shortened by
         // cleanJob before the list is stored on the form.
         ruleList = channelClient.getJobRuleStatus(ruleFilter);
         for (int j = 0; j < ruleList.size(); j++)
         {
            SGRuleStatusVO vo = (SGRuleStatusVO) ruleList.get(j);
            cleanJob(vo);
         }
         actionForm.setRuleList(ruleList);
         
         SGJobStatusFilter jobFilter = new SGJobStatusFilter(jobVO.getJobId());
         SGJobStatusVO statusVO = channelClient.getJobStatus(jobFilter);
         actionForm.setStatusVO(statusVO);
         return;
      }
      else
      {      
    	  // Unlike preview, this path does not wait for the job or store any result on the form.
    	  channelClient.publishChannel(channel, siteInfo, incremental, recursive, date, status);
      }

   }   
   /**
    * Shortens a rule status for display. The name keeps only the part after its last slash, so
    * "a/b/c" becomes "c". The full path drops its first and last segments: for
    * "/root/dir/sub/rule" the second slash is at index 5 and the last at 13, giving "/dir/sub".
    * Paths of length 0 or 1, and paths with no slash after the first character, are left
    * unchanged.
    */
   public void cleanJob(SGRuleStatusVO vo)
   {
      int beginIdx = -1;
      int endIdx = -1;
      
      String name = vo.getName();
      if(name != null)
      {
         endIdx = name.lastIndexOf("/");
         if(endIdx != -1)
         {
            name = name.substring(endIdx+1);
            vo.setName(name);
         }
      }
      
      String path = vo.getRuleFullPath();
      if(path != null && path.length() > 1)
      {
         beginIdx = path.indexOf("/", 1);
         endIdx = path.lastIndexOf("/");
         if(beginIdx != -1 && endIdx != -1)
         {
            vo.setRuleFullPath(path.substring(beginIdx,endIdx));
         }
      }
   }
}
