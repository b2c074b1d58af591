package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.webapp.action.AbstractAction;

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
 * This is the struts action for the job status summary page.
 */
public class ChannelStatusSummaryAction extends AbstractAction {

    /**
     * Process the specified HTTP request, and create the corresponding HTTP
     * response (or forward to another web component that will create it). Return
     * an <code>ActionForward</code> instance describing where and how control
     * should be forwarded, or null if the response has already been completed.
     *
     * @param mapping the ActionMapping used to select this instance
     * @param form the optional ActionForm bean for this request (if any)
     * @param request the HTTP request we are processing
     * @param response the HTTP response we are creating
     *
     * @exception IOException if an input/output error occurs
     * @exception ServletException if a servlet exception occurs
     */

    @Override
    public ActionForward performAction(ActionMapping mapping, ActionForm form,
                                       HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
        // Unlike ChannelStatusAction, a missing buttonAction is an error here: it is thrown and
        // ends at the "error" forward with exception.unknown. Labels are matched against the
        // localized texts for this request. A label that matches neither leaves the input forward.
        ActionErrors errors = new ActionErrors();
        ActionForward af = new ActionForward(mapping.getInput()); //defaults to input.

        ChannelStatusActionForm actionForm = (ChannelStatusActionForm) form;

        try {
            // Based on the button pushed take action.
            String buttonAction = request.getParameter("buttonAction");
            String refresh = getMessage(request, "button.refresh", new Object[0]);
            // Despite its name, this holds the button.previous label, and a match leads to the
            // "previous" forward.
            String properties = getMessage(request, "button.previous", new Object[0]);
            String submit = getMessage(request, "button.submit", new Object[0]);

            if (isCancelled(request)) {
                af = handleCancel(request, mapping);
            }
            else if (buttonAction == null) {
                throw new Exception("Button Action is null");
            }
            else if (buttonAction.equals(refresh)) {
                 af = mapping.findForward("refresh");
            }
            else if (buttonAction.equals(properties)){
                af = mapping.findForward("previous");
            }
        } catch (Exception e) {
            errors.add("org.apache.struts.action.GLOBAL_ERROR",
                       new ActionError("exception.unknown"));
            af = mapping.findForward("error");
        }

        // An empty errors list clears errors stored by an earlier request.
        saveErrors(request, errors);
        return af;
    }
}
