/*
 * Handles the buttons of the channel destination form, which edits the list of site entries on a
 * channel held in ChannelDetailActionForm. The submitted buttonAction text is matched against
 * localized button labels. OK appends the form's new site entry to the channel without saving, the
 * add label appends it and saves the channel through the channel client, and the update label
 * copies the edited fields onto the site with the selected destination id and saves. Each branch
 * then resets the form's new site entry and forwards to "success". Any exception forwards to
 * "error" with a global error.
 */
package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.ChannelVO;
import com.prilaro.aurora.common.valueobject.SiteInfoVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action class for channel destination actions
 */
public class ChannelDestinationAction extends AbstractAction {
    final static String componentName = "ChannelDestinationAction";
    static EventLogger logger = EventLogger.getInstance(ChannelDestinationAction.class.getName(), componentName);

    public ActionForward performAction(ActionMapping mapping,
                                       ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response) throws IOException, ServletException {

        ActionErrors errors = new ActionErrors();
        // The input page is the default result, so a buttonAction matching none of the labels
        // redisplays the form.
        ActionForward af = new ActionForward(mapping.getInput());

        try {

            // A cancel returns at once, before errors are saved.
            ActionForward cancelForward = handleCancel(request, mapping);
            if (cancelForward != null) {
                return cancelForward;
            }

            // Confirm that form was handed to us
            if (form == null) {
                throw new Exception("ActionForm is null");
            }

            ChannelDetailActionForm cdaf = (ChannelDetailActionForm)form;


            // Get the button action value (if there is one)
            String buttonAction = request.getParameter("buttonAction");

            if (buttonAction == null) {
                throw new Exception("Button Action is null");
            }

            // Determine the action based on the button selection
            String ok = getMessage(request, "button.ok", new Object[0]);
            // The submitted text must equal the message text resolved for this request for a
            // branch to run.
            String add = getMessage(request, "button.add", new Object[0]);
            String edit = getMessage(request, "button.update", new Object[0]);
            

            if(buttonAction.equals(ok))
            {
             af = addDestination(cdaf, mapping, request);
            }           
            else if(buttonAction.equals(add))
            {
                 // The add label leads to updateChannel, which both appends and saves.
                 af = updateChannel(cdaf, mapping, request);
            }
            else if(buttonAction.equals(edit))
            {
                af=editDestination(cdaf, mapping, request );
            }

        } catch (Exception e) {
            logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
            af = mapping.findForward("error");
        }

        // Errors are saved on both success and failure; they are empty unless the catch ran.
        saveErrors(request, errors);
        return af;
    }
    
    
    // Adds the new site info VO to the channel's sites
    private ActionForward addDestination(ChannelDetailActionForm cdaf, ActionMapping mapping, HttpServletRequest request) {

        SiteInfoVO newSiteInfoVO = cdaf.getNewSiteInfoVO(); 
        ChannelVO channelVO = cdaf.getChannelVO();
        ArrayList sites = channelVO.getSiteInfo();
        
        // No channel client call is made here; the entry is only added to the form's channel.
        sites.add(newSiteInfoVO);
        // Replacing the new entry with an empty one clears the input fields for the next
        // destination.
        cdaf.setNewSiteInfoVO(new SiteInfoVO());
        
        return mapping.findForward("success");
    }    
    
    
    // Adds the new site info VO to the channel's sites and saves the channel
    private ActionForward updateChannel(ChannelDetailActionForm cdaf, ActionMapping mapping, HttpServletRequest request)throws Exception {

        SiteInfoVO newSiteInfoVO = cdaf.getNewSiteInfoVO();         
        ChannelVO channelVO = cdaf.getChannelVO();
        ArrayList sites = channelVO.getSiteInfo();
        
        sites.add(newSiteInfoVO);
        cdaf.setNewSiteInfoVO(new SiteInfoVO());
        
        // call the update method to save the edits.
        AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
        ChannelClient channelClient = auroraSession.getChannelClientInstance();
        // The save sends the whole channel, including the entry just appended.
        channelClient.updateChannelDetail(channelVO);
        
        
        return mapping.findForward("success");
    }

    // Copies the edited values onto the site with the selected id and saves the channel
     private ActionForward editDestination(ChannelDetailActionForm cdaf, ActionMapping mapping, HttpServletRequest request)throws Exception {

         // The edited values arrive in the same new site entry that is used for adding.
         SiteInfoVO editSiteInfoVO = cdaf.getNewSiteInfoVO();         
         ChannelVO channelVO = cdaf.getChannelVO();
         String destinationId = cdaf.getDestinationId();
         int selectedIndex = Integer.parseInt(destinationId);
         ArrayList sites = channelVO.getSiteInfo();
         Iterator it = sites.iterator();
         while(it.hasNext())
         {
             SiteInfoVO nextSite = (SiteInfoVO)it.next();

             // Every site whose id equals the destination id is updated; if none matches, the
             // channel is still saved unchanged.
             if(nextSite.getSiteId().equals(destinationId))
             {
                 // Only these five fields are copied, so the site's id stays as it was.
                 nextSite.setHostname(editSiteInfoVO.getHostname());
                 nextSite.setFtpdir(editSiteInfoVO.getFtpdir());
                 nextSite.setUsername(editSiteInfoVO.getUsername());
                 nextSite.setPassword(editSiteInfoVO.getPassword());
                 nextSite.setSiteurl(editSiteInfoVO.getSiteurl());
             }

         }
         // set the newSiteInfo to empty
         cdaf.setNewSiteInfoVO(new SiteInfoVO());

         // call the update method to save the edits.
         AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
         ChannelClient channelClient = auroraSession.getChannelClientInstance();
         channelClient.updateChannelDetail(channelVO);


         return mapping.findForward("success");
     }



}
