/*
 * Deletes the assignment rule template whose resource id is held in the submitted form, using the
 * channel client from the user's session. If the delete succeeds it forwards to "success". If it
 * fails, it records one global error chosen by the kind of failure, saves it on the request and
 * returns to the mapping's input page.
 */
package com.prilaro.aurora.webapp.tiles.assignruletemplate;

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
 * DeleteAssignRuleTemplateAction deletes the selected assignment rule template.
 *
 */
public class DeleteAssignRuleTemplateAction extends AbstractAction
{
  static final String componentName = "DeleteAssignRuleTemplateAction";

  static EventLogger logger = EventLogger.getInstance(DeleteAssignRuleTemplateAction.class.getName(), componentName);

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
    // Defaults to the input page so that every failure path lands back on the form; it is replaced
    // only when no error was recorded.
    ActionForward af = new ActionForward(mapping.getInput());

    // Get a reference to the ChannelClient interface
    AuroraSession aSession = AuroraHttpContext.getAuroraSession(request.getSession());
    try
    {
      ChannelClient channelClient = aSession.getChannelClientInstance();

      // Get rule template to delete
      AssignRuleTemplateActionForm actionForm = (AssignRuleTemplateActionForm)form;
      String resourceId = actionForm.getResourceId();
      // Long.parseLong throws on a null or non-numeric id, for example "abc"; the generic catch
      // then reports "exception.rule.template.delete".
      channelClient.deleteAssignmentRuleTemplate(new ResourceId(Long.parseLong(resourceId)));
    }
    
    catch(AccessException ae)
    {
      // Access denial gets its own message and, unlike other failures, is not logged.
      errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.channel.delete.accessdenied"));
    }
    catch(Exception e)
    {
      logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
      errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.rule.template.delete"));
    }

    // Errors exist only if one of the catch blocks ran, so an empty collection means the delete
    // call returned normally.
    if(errors.isEmpty() == false)
    {
      saveErrors(request, errors);
    }
    else
    {
      af = mapping.findForward("success");
    }

    return af;
  }
}
