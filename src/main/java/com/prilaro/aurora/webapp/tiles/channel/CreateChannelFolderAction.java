/*
 * Creates a channel folder from a submitted resource summary form: after a cancel check,
 * saveFolder reads the parent folder id from the request, sets it on the form's ResourceSummaryVO
 * and asks the channel client to create the folder. An existing folder returns to the input page
 * with a message. Access failures and any other exception go to the error forward, and the errors
 * are saved on the request before returning.
 */
package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.FolderExistsException;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.tiles.resource.ResourceSummaryActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.RequestUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CreateChannelFolderAction extends AbstractAction 
{
	static final String componentName = "CreateChannelFolderAction";
    
    static EventLogger logger  =  EventLogger.getInstance(CreateChannelFolderAction.class.getName(), componentName);
    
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
			ResourceSummaryActionForm rsaf = (ResourceSummaryActionForm)form;
			
			// saveFolder's forward becomes the result; if it throws, this assignment is skipped
			// and a handler below picks the forward.
			af = saveFolder(rsaf, mapping, request);
		}
		catch (FolderExistsException cee)
		{
			// folder already exists
            errors.add(ActionErrors.GLOBAL_ERROR,
                    new ActionError("exception.channel.folder.exists"));     
            // Going back to the input page with the message lets the user change the folder
            // details and submit again.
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
            // Only this catch passes the exception itself to the logger; the two expected cases
            // above just add a message.
            logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
            errors.add(ActionErrors.GLOBAL_ERROR,
                    new ActionError("exception.unknown"));
            af = mapping.findForward("error");   
        }		

        // Report any errors we have found back to the original form
        saveErrors(request, errors);		
		
		return af; 
	}

    /**
     * The parent comes from the parentFolderId request parameter, not the form, so the page must
     * post it with the form fields. It is set on the VO before createFolder, so the client
     * receives that parent.
     */
    private ActionForward saveFolder(ResourceSummaryActionForm rsaf, ActionMapping mapping, HttpServletRequest request)
    throws Exception
    {
        ResourceId parentId = new ResourceId(RequestUtil.getLongParameter(request, "parentFolderId"));
        if (parentId == null)
            throw new Exception("Parent folder Id is null");
        
        
        // get the client api interface
        AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
        ChannelClient channelClient = auroraSession.getChannelClientInstance();

        // get the resource summary from the form
        ResourceSummaryVO resourceSummaryVO = rsaf.getResourceSummaryVO();
        resourceSummaryVO.setParentFolderId(parentId);
        
        // create the channel folder
        channelClient.createFolder(resourceSummaryVO);
        
        // forward to the success page
        return mapping.findForward("success");
    }
}
