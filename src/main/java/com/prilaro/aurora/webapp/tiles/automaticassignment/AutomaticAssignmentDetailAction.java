package com.prilaro.aurora.webapp.tiles.automaticassignment;

import com.prilaro.aurora.common.logging.EventLogger;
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
 * AutomaticAssignmentDetailAction processes the automatic assignment detail form.
 *
 *
 */
public class AutomaticAssignmentDetailAction extends AbstractAction
{
  static final String componentName = "AutomaticAssignmentDetailAction";

  static EventLogger logger = EventLogger.getInstance(AutomaticAssignmentDetailAction.class.getName(), componentName);

  /**
   * Initiates Struts abstract processing logic.
   *
   * @param mapping   current action mapping
   * @param form      current action form
   * @param request   current http servlet request
   * @param response   current http response
   */
  public ActionForward performAction(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
                                     HttpServletResponse response)
                       throws IOException, ServletException
  {
    ActionErrors errors = new ActionErrors();
    // The input page is kept when the button action is empty or matches neither label.
    ActionForward af = new ActionForward(mapping.getInput());
    AutomaticAssignmentActionForm actionForm = null;

    try
    {

      // Get the action form
      actionForm = (AutomaticAssignmentActionForm)form;

      // Check if cancel requested
      ActionForward cancelForward = handleCancel( request, mapping);
      // Cancel is checked before anything else and returns without saving errors.
      if( cancelForward != null)
      {
        return cancelForward;
      }

      // Get the button action
      String buttonAction = actionForm.getButtonAction();
      if( buttonAction != null && buttonAction.length() >= 1)
      {
        // Get the localized button labels
        String edit = getMessage( request, "button.edit", new Object[0]);
        String back = getMessage( request, "button.previous", new Object[0]);
        if( buttonAction.equalsIgnoreCase( edit))
        {
          af = handleEdit( mapping, af, request);
        }
        else if( buttonAction.equalsIgnoreCase( back))
        {
          af = mapping.findForward("back");
          // The back forward is rebuilt with the path and resource id as query parameters. Only
          // the path goes through cleanPath.
          String URI = af.getPath();
          String path = cleanPath( request.getParameter("path"));
          String resourceId = request.getParameter("resourceId");
          af = new ActionForward(URI+"?path="+path+"&resourceId="+resourceId);
        }
      }
    }
    catch(Exception e)
    {
      logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
      errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
      // Forward to the error page
      af = mapping.findForward("error");
    }

    // Runs on every path except cancel, including when the collection is empty.
    saveErrors(request, errors);
    return af;
  }

  /**
   * Processes an Edit resource action
   *
   * @param mapping   current action mapping
   * @param af       current forward
   * @param request   current http servlet request
   */
  private ActionForward handleEdit(  ActionMapping mapping, ActionForward af, 
                                     HttpServletRequest request) throws Exception
  {
    // Get context
    String editContext = request.getParameter("editContext");
    // Without an editContext parameter the passed-in forward is kept. Struts findForward returns
    // null for a name the mapping does not define.
    if( editContext != null)
    {
      // Find the forward for that context
      af = mapping.findForward(editContext);
    }
     
    return af;
  }
}
