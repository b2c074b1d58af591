package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.channel.ChannelClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Deletes one channel by the id held in DeleteChannelActionForm. On success it forwards to
 * success; otherwise it returns to the input page with a message.
 */
public class DeleteChannelAction extends AbstractAction
{
    // name of our component
    static final String componentName = "DeleteChannelAction";

    // set up our logger
    static EventLogger logger = EventLogger.getInstance(DeleteChannelAction.class.getName(), componentName);

    /**
     * @see com.prilaro.aurora.webapp.action.AbstractAction#performAction(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse)
     */
    public ActionForward performAction(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException,
            ServletException
    {
        // create a collection of errors to propagate back to the form
        ActionErrors errors = new ActionErrors();

        // this is our result form
        ActionForward af = new ActionForward(mapping.getInput());

        // create a reference to the api session
        AuroraSession aSession = AuroraHttpContext.getAuroraSession(request.getSession());
        AuroraHttpContext.getAuroraLocale(request.getSession());
        // A null form, or a missing or non-numeric id, throws inside this block and is reported as
        // a general delete failure.
        try
        {
            // get the channel client instance
            ChannelClient channelClient = aSession.getChannelClientInstance();

            // cast to the tile form
            DeleteChannelActionForm actionForm = (DeleteChannelActionForm)form;

            // extract the resource id
            String resourceId = actionForm.getResourceId();

            // delete the channel
            channelClient.deleteChannel(new ResourceId(Long.parseLong(resourceId)));
        }
        catch (AccessException ae)
        {
            // no access to delete the channel
            errors.add(ActionErrors.GLOBAL_ERROR,
                    new ActionError("exception.channel.delete.accessdenied"));
        }

        catch (Exception e)
        {
            e.printStackTrace();

            // All failures other than access denial share one message, so the actual cause appears
            // only in the stack trace.
            errors.add(ActionErrors.GLOBAL_ERROR,
                    new ActionError("exception.channel.delete"));
        }

        // see if we have errors
        if (!errors.isEmpty())
        {
            // Errors are saved only on failure; the success forward never carries any.
            saveErrors(request, errors);
            return af;
        }

        return mapping.findForward("success");
    }
}
