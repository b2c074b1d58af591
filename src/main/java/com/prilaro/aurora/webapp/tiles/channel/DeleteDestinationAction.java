/*
 * Removes one destination from the channel held in a ChannelDetailActionForm and saves the
 * channel. After a cancel check, every site whose id equals the destinationId request parameter is
 * removed, the form's destination id is cleared, and the whole ChannelVO is sent to
 * updateChannelDetail. Success returns to the input page; any exception is logged, reported as an
 * unknown error and sent to the error forward.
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

public class DeleteDestinationAction extends AbstractAction 
{
	static final String componentName = "DeleteDestinationAction";
    
    static EventLogger logger  =  EventLogger.getInstance(DeleteDestinationAction.class.getName(), componentName);
    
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
			
			ChannelVO channelVO = cdaf.getChannelVO();
			ArrayList sites = channelVO.getSiteInfo();
			// The id comes from the request parameter, not from the form's destination id, which
			// is only reset below.
			String destinationId = request.getParameter("destinationId");
			
			// Find the destination and remove it
			for (Iterator it = sites.iterator(); it.hasNext();)
			{
				SiteInfoVO nextSite = (SiteInfoVO)it.next();
				// Every site with a matching id is removed, not only the first; a missing
				// parameter matches none, since equals with null is false, and the channel is
				// still updated.
				if (nextSite.getSiteId().equals(destinationId))
				{
					// Removing through the iterator avoids a ConcurrentModificationException from
					// changing the list while looping over it.
					it.remove();
				}
			}
			
			// Clear selected destination
			cdaf.setDestinationId("");
			
			// get the client api interface
	        AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
	        ChannelClient channelClient = auroraSession.getChannelClientInstance();

	        // update the channel
	        channelClient.updateChannelDetail(channelVO);
		}
		catch (Exception e)
		{
            logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
            errors.add(ActionErrors.GLOBAL_ERROR,
                    new ActionError("exception.unknown"));
            af = mapping.findForward("error");   
        }		

        // Report any errors we have found back to the original form
        saveErrors(request, errors);		
		
		return af; 
	}
}
