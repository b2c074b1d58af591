/*
 * Drives the wizard step that attaches a file to a task. The pressed button is matched
 * case-insensitively against the localized labels for next, finish and previous, and that match
 * picks where the request goes. Next routes by the form's file location, either to choosing an
 * existing file or to adding a new one. Finish clears the form once the resource chooser in the
 * session holds selected ids, and previous rebuilds the back forward with path and resourceId
 * query parameters. Any exception is logged and sends the user to the error forward with a generic
 * message.
 */
package com.prilaro.aurora.webapp.tiles.file;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.resource.ResourceChooserActionForm;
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
 * This class handles the assigning a file to a Task
 *
 */

public class AssignFileAction extends AbstractAction
{
    final static String componentName = "AssignFileAction";
    final static EventLogger logger = EventLogger.getInstance(AssignFileAction.class.getName(), componentName);

    public ActionForward performAction(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException
    {
        ActionErrors errors = new ActionErrors();
        ActionForward af = new ActionForward(mapping.getInput());
        AssignFileActionForm actionForm = null;

        try
        {
            actionForm = (AssignFileActionForm) form;

            // Cancel is checked before the button action, so a cancel request returns its forward
            // without any button being read.
            ActionForward cancelForward = handleCancel(request, mapping);
            if (cancelForward != null)
                return cancelForward;

            String buttonAction = actionForm.getButtonAction();
            // With no button pressed, for example on first display, the request returns to the
            // mapping's input page.
            if (buttonAction == null || buttonAction.length() < 1)
                return af;

            String next = getMessage(request, "button.next");
            String finish = getMessage(request, "button.finish");
            String back = getMessage(request, "button.previous");

            if (buttonAction.equalsIgnoreCase(next))
            {
                af = handleNext(actionForm, request, mapping);
            }
            else if (buttonAction.equalsIgnoreCase(finish))
            {
                handleFinish(actionForm, request, errors);
                af = mapping.findForward("finish");
            }
            else if (buttonAction.equalsIgnoreCase(back))
            {
                af = mapping.findForward("back");
                String path = "";
                String URI = af.getPath();
                path = cleanPath(request.getParameter("path"));
                final String resourceId = request.getParameter("resourceId");

                // For a path parameter that cleanPath turns into /docs and a resourceId of 42, the
                // forward becomes the back path followed by ?path=/docs&resourceId=42.
                af = new ActionForward(URI + "?path=" + path + "&resourceId="+resourceId);
            }
        }
        catch (Exception e)
        {
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e);
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
            af = mapping.findForward("error");
        }

        // Errors are stored in the request only when something was added, so the request's error
        // attribute is not touched on success.
        if (!errors.isEmpty())
        {
            saveErrors(request, errors);
        }

        return af;
    }

    private ActionForward handleNext(AssignFileActionForm actionForm, HttpServletRequest request, ActionMapping mapping) throws Exception
    {
        ActionForward af = null;

        // A file location of "0", the form's FILE_REPOSITORY value, chooses an existing file; any
        // other value, such as FILE_NEW "1", goes to adding a new one.
        if (actionForm.getFileLocation().trim().equals("0"))
            af = mapping.findForward("chooseFile");
        else
            af = mapping.findForward("addFile");

        return af;
    }

    private void handleFinish(AssignFileActionForm actionForm, HttpServletRequest request, ActionErrors errors) throws Exception 
    {
        AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
        auroraSession.getAssetClientInstance();

        ResourceChooserActionForm resourceChooserActionForm = (ResourceChooserActionForm) request.getSession().getAttribute("ResourceChooserActionForm");
        if (resourceChooserActionForm == null)
        {
            return;
        }

        // The form is reset only when at least one resource was chosen; with no chooser form or no
        // ids, the assignment form keeps its values.
        String resourceIds[] = resourceChooserActionForm.getResourceIds(); 
        if (resourceIds != null && resourceIds.length > 0)
        {
            actionForm.clear();
            return;
        }

    }
}
