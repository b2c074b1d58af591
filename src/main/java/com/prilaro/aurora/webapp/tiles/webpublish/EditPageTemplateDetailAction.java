package com.prilaro.aurora.webapp.tiles.webpublish;

import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.webapp.action.AbstractAction;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This Action class handles requests related to page templates.
 *
 */
public class EditPageTemplateDetailAction extends AbstractAction
{
  //////////////////////////////////////////////////////////////////////
  // STATIC FIELDS
  //////////////////////////////////////////////////////////////////////
  /** the component name for this class. */
  final static String componentName = "EditPageTemplateDetailAction";
  
  /** the event logger. */
  static EventLogger logger = EventLogger.getInstance(
      EditPageTemplateDetailAction.class.getName(), componentName);

  //////////////////////////////////////////////////////////////////////
  // Overriding Instance Methods of AbstractAction
  //////////////////////////////////////////////////////////////////////
  /**
   * Processes requests related to page templates.
   *
   * @mapping the action mapping.
   * @form the action form.
   * @request the servlet request.
   * @response the servlet response.
   */
  @Override
  public ActionForward performAction(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException
  {
    ActionErrors errors = new ActionErrors();
    // The default forward is the mapping's input page, so an empty or unrecognized button action
    // redisplays the form.
    ActionForward af = new ActionForward(mapping.getInput());
    
    PageTemplateDetailActionForm actionForm = null;    
    try
    {
      actionForm = (PageTemplateDetailActionForm)form;
      
      // check for cancel and handle it.
      ActionForward cancelForward;
      // Cancel is checked before the button action and returns at once, so no errors are saved on
      // that path.
      cancelForward = this.handleCancel(request, mapping);
      if (cancelForward != null)
        return cancelForward;      

      // determine the type of button action.
      String action = actionForm.getButtonAction();
      if (action != null && action.length() >= 1)
      {
        // The button labels are localized messages, so the action is compared against the label
        // text of the user's locale. Edit matches ignoring case; Previous must match exactly.
        String editStr = this.getMessage(request, "button.edit", new Object[0]);
        String isback = this.getMessage(request, "button.previous", new Object[0]);
        
        if (action.equalsIgnoreCase(editStr))
        {
          af = handleEdit(mapping, af, request);
        }
        else if(action.equals(isback))
        {
        	af = mapping.findForward("back"); 
          String URI = af.getPath();
          String path = this.cleanPath(request.getParameter("path"));
          String encodedPath = URLEncoder.encode(path, "UTF-8");
          String resourceId = request.getParameter("resourceId");
          
          // The true flag makes this a redirect to the "back" path. Only path is URL-encoded as
          // UTF-8, so a cleaned path of "/a b" is sent as "path=%2Fa+b"; resourceId is appended as
          // received.
          af = new ActionForward(af.getName(),URI + "?"+"path" +"="+encodedPath + "&"+"resourceId"+"="+ resourceId,true);
        }
      }
    }
    catch(AccessException ae)
    {
      // Access denied keeps the current forward, so the page redisplays with the error instead of
      // going to "error".
      errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.channel.write.accessdenied"));
    }
    catch (Exception e)
    {
      // an exception occurred so log it, display a message, and
      // return error forward.
      logger.error("COMMON.notLocalizedOneArg", 
          new Object[]{"The following exception occurred: "}, e);
      errors.add(ActionErrors.GLOBAL_ERROR, 
          new ActionError("exception.unknown"));
      af = mapping.findForward("error");
    }

    // save errors to the request
    this.saveErrors(request, errors);
    return af;
  }
  
  //////////////////////////////////////////////////////////////////////
  // PRIVATE METHODS
  //////////////////////////////////////////////////////////////////////
  /**
   * Handles the edit of the page template.
   */
  private ActionForward handleEdit(ActionMapping mapping, ActionForward af,
      HttpServletRequest request) throws Exception
  {
    // editContext names a forward in the mapping. When it is absent the incoming forward is
    // returned; an unknown name makes Struts findForward return null.
    String context = request.getParameter("editContext");
    if (context != null)
      af = mapping.findForward(context);

    return af;
  }

}
