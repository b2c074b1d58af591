/*
 * Deletes the groups whose ids arrive in a DeleteGroupActionForm, inside one CWTransaction taken
 * from the user's Aurora session. performAction parses each submitted id into an ActorId, passes
 * the array to the admin client and commits, then returns the "success" forward directly. Any
 * exception is logged, recorded as a global "exception.unknown" error and rolled back. The request
 * then goes to the "error" forward with those errors saved.
 */
package com.prilaro.aurora.webapp.tiles.admin;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.common.CWTransaction;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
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

public class DeleteGroupAction extends AbstractAction {
  static final String componentName = "DeleteGroupAction";
  static EventLogger logger = EventLogger.getInstance(DeleteGroupAction.class.getName(),componentName);

  public ActionForward performAction(ActionMapping mapping, ActionForm form,
                                     HttpServletRequest httpreq, HttpServletResponse httpresp)
      throws IOException, ServletException {
    ActionErrors errors = new ActionErrors();
    ActionForward af = new ActionForward(mapping.getInput());
    AuroraSession aSession = AuroraHttpContext.getAuroraSession(httpreq.getSession());
    AuroraHttpContext.getAuroraLocale(httpreq.getSession());
    CWTransaction trans = null;

    try
    {
      trans = aSession.getCWTransaction();
      trans.begin();

      AdminClient adminClient = aSession.getAdminClientInstance();
      DeleteGroupActionForm actionForm = (DeleteGroupActionForm) form;

      String[] groupIds = actionForm.getGroupId();
      // A missing selection becomes an empty array, so deleteGroups is called with zero ids and
      // the transaction is still committed.
      if (groupIds == null) groupIds = new String[]{};

      ActorId[] deleteIds = new ActorId[groupIds.length];
      for (int i = 0; i < groupIds.length; i++)
      {
        // Each id must parse as a decimal long. A value such as "abc" throws NumberFormatException
        // before deleteGroups is reached, and the catch below rolls back and chooses the error
        // forward.
        deleteIds[i] = new ActorId(Long.parseLong(groupIds[i]));
      }

      adminClient.deleteGroups(deleteIds);
      trans.commit();

      //Success!
      return mapping.findForward("success");
    }
    catch (Exception e)
    {
      logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
      errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
      // trans is still null when getCWTransaction itself fails, so in that case there is nothing
      // to roll back.
      if (trans != null)
      {
        try
        {
          trans.rollback();
        }
        catch (Exception e2)
        {
          // A failed rollback leaves the method as an unchecked exception, so neither the error
          // forward nor saveErrors below is reached for that request.
          throw new RuntimeException(e2);
        }
      }
      af = mapping.findForward("error");
    }

    saveErrors(httpreq,errors);
    return af;
  }
}
