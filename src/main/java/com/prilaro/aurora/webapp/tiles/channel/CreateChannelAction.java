/*
 * Handles every button of the channel details wizard by matching the posted buttonAction against
 * localized button labels. The matching branch either moves between wizard pages, edits the site
 * list held in the form's ChannelVO, or sends that ChannelVO to the channel client to create or
 * update the channel. Site edits stay in the form until finish or update sends them, and every
 * failure becomes a global Struts error plus a forward.
 */
package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.clientapi.channel.ChannelExistsException;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.ChannelVO;
import com.prilaro.aurora.common.valueobject.SiteInfoVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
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

public class CreateChannelAction extends AbstractAction 
{
	static final String componentName = "CreateChannelAction";
    
    static EventLogger logger  =  EventLogger.getInstance(CreateChannelAction.class.getName(), componentName);
    
	/**
	 * Cancel is checked first, so a cancelled request returns without touching the form or the
	 * errors. When buttonAction matches no label, af keeps the input forward created above and the
	 * page is shown again.
	 */
	public ActionForward performAction(ActionMapping mapping,
											ActionForm form,
											HttpServletRequest request,
											HttpServletResponse response)
											throws IOException, ServletException
	{
	    ActionErrors errors = new ActionErrors();
	    ActionForward af = new ActionForward(mapping.getInput());

		try
		{
			ActionForward cancelForward = handleCancel(request,mapping);
			if (cancelForward != null)
				return cancelForward;
			
			if ( form == null )
                throw new Exception("ActionForm is null");
			ChannelDetailActionForm cdaf =(ChannelDetailActionForm)form;
			
		    String buttonAction = request.getParameter("buttonAction");
		    if (buttonAction == null)
                throw new Exception("Button Action is null");
			
				
			// Labels are looked up per request, so buttonAction must carry the displayed button
			// text; if button.next resolves to exactly the posted value, the request goes to the
			// next forward.
			String next = getMessage(request,"button.next", new Object[0]);
			String previous = getMessage(request,"button.previous", new Object[0]);
			String finish = getMessage(request,"button.finish", new Object[0]);
			String apply = getMessage(request,"button.apply", new Object[0]);
			String remove = getMessage(request,"button.remove", new Object[0]);
			String browse = getMessage(request,"button.back.browse", new Object[0]);
			String update = getMessage(request,"button.update", new Object[0]);
			
			if (buttonAction.equals(next))
			{
				af = mapping.findForward("next");
			}
			else if (buttonAction.equals(previous))
			{
				af = mapping.findForward("previous");
			}
			else if (buttonAction.equals(finish))
			{
				af = createChannel(cdaf, mapping, request);
			}
			else if (buttonAction.equals(apply))
			{
				af = addSiteInfo(cdaf, mapping);
			}
			else if (buttonAction.equals(remove))
			{
				af = removeSiteInfo(cdaf, mapping, request);
			}
			else if (buttonAction.equalsIgnoreCase(browse))
			{
				// Only this label is compared ignoring case, so a posted value differing from
				// button.back.browse only in letter case still reaches browse.
				af = mapping.findForward("browse");
			}
			else if (buttonAction.equals(update))
			{
				af = updateChannel(cdaf, mapping, request);
			}
		}
		catch (ChannelExistsException cee)
		{
			// channel already exists
            errors.add(ActionErrors.GLOBAL_ERROR,
                    new ActionError("exception.channel.name.exists"));     
            // A duplicate name returns to the input page so the details can be corrected, while
            // access and other failures go to the error forward.
            af = new ActionForward(mapping.getInput());
		}
        catch (AccessException ae)
        {
            // no write access to the channel
            errors.add(ActionErrors.GLOBAL_ERROR,
                    new ActionError("exception.channel.write.accessdenied"));
            af = mapping.findForward("error");
        }
        
        // Catch any other exceptions here
        catch (Exception e)
        {
            logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
            errors.add(ActionErrors.GLOBAL_ERROR,
                    new ActionError("exception.unknown"));
            af = mapping.findForward("error");   
        }		

        // Report any errors we have found back to the original form
        saveErrors(request, errors);		
		
		// Errors were saved just above on every path except cancel; with an empty set Struts drops
		// any earlier error attribute from the request.
		return af; 
	}

    /**
     * Guarded by the transaction token: a request failing isValidTransaction goes straight to
     * success without calling the client, and saveToken stores a fresh token in the session before
     * the create. ChannelExistsException and AccessException propagate to performAction.
     */
    private ActionForward createChannel(ChannelDetailActionForm cdaf, ActionMapping mapping, HttpServletRequest request)
    throws Exception
    {
        // if the transaction is not valid (e.g. a repeated submission),
        // skip the creation and go straight to the success page
        if (!isValidTransaction(request,new ActionErrors()))
            return mapping.findForward("success");
        
        // mark the beginning of a transaction
        saveToken(request);
        
        // get the client api interface
        AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
        ChannelClient channelClient = auroraSession.getChannelClientInstance();

        // get the channelVO from the form
        ChannelVO channelVO = cdaf.getChannelVO();
        
        // create the channel
        channelClient.createChannel(channelVO);
        
        // forward to the success page
        return mapping.findForward("success");
    }

    /**
     * Appends the pending SiteInfoVO to the list from getSiteInfo and gives the form a blank one,
     * so the next entry starts empty and the same object is not added twice; nothing reaches the
     * client here.
     */
    private ActionForward addSiteInfo(ChannelDetailActionForm cdaf, ActionMapping mapping)
    {
        SiteInfoVO newSiteInfoVO = cdaf.getNewSiteInfoVO();
        
        ChannelVO channelVO = cdaf.getChannelVO();
        ArrayList sites = channelVO.getSiteInfo();
        sites.add(newSiteInfoVO);
        
        cdaf.setNewSiteInfoVO(new SiteInfoVO());
        
        return mapping.findForward("addsite");
    }
    
    /**
     * With sites [A, B, C, D] and selectedSites ["1", "3"], index 3 removes D, then index 1
     * removes B, leaving [A, C]. A non-numeric or out-of-range entry throws and is reported as an
     * unknown error.
     */
    private ActionForward removeSiteInfo(ChannelDetailActionForm cdaf, ActionMapping mapping, HttpServletRequest request)
    throws Exception
    {
        ChannelVO channelVO = cdaf.getChannelVO();
        ArrayList sites = channelVO.getSiteInfo();
        
        int index = -1;
        String[] selectedSites = cdaf.getSelectedSites();
        
        if (selectedSites != null)
        {
            // remove from the back so earlier indexes stay valid
            for (int i = selectedSites.length-1; i >= 0; i--)
            {
                index = Integer.parseInt(selectedSites[i]);
                sites.remove(index);
            }
        }
        
        // Clearing the selection keeps removed positions from being applied again to the shorter
        // list on a later submit.
        cdaf.setSelectedSites(new String[0]);
        
        return mapping.findForward("removesite");
    }

    /**
     * Sends the form's whole ChannelVO; unlike createChannel there is no token check, so a
     * repeated submit updates again.
     */
    private ActionForward updateChannel(ChannelDetailActionForm cdaf,
            ActionMapping mapping,
            HttpServletRequest request)
    throws Exception
    {
        AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
        ChannelClient channelClient = auroraSession.getChannelClientInstance();
        
        ChannelVO channelVO = cdaf.getChannelVO();
        
        channelClient.updateChannelDetail(channelVO);
        
        return mapping.findForward("success");
    }
}
