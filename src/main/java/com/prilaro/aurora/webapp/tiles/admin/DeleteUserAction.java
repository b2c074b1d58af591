/*
 * Deletes the users whose ids arrive in a DeleteUserActionForm, as one batch inside a
 * CWTransaction from the user's Aurora session. Each id string is parsed into an ActorId, the
 * array goes to the admin client's deleteUsers, and the commit is followed by the "success"
 * forward. On any exception the error is logged and reported as a global "exception.unknown"
 * message, the transaction is rolled back, and the "error" forward is returned.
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

public class DeleteUserAction extends AbstractAction {
  static final String componentName = "DeleteUserAction";
  static EventLogger logger = EventLogger.getInstance(DeleteUserAction.class.getName(),componentName);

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
      DeleteUserActionForm actionForm = (DeleteUserActionForm) form;

      String[] userIds = actionForm.getUserIds();
      // No submitted ids means an empty array: deleteUsers runs with nothing to delete and the
      // commit still happens.
      if (userIds == null) userIds = new String[]{};

      ActorId[] deleteIds = new ActorId[userIds.length];
      for (int i = 0; i < userIds.length; i++)
      {
        // Ids must be decimal longs. For example, "12" becomes ActorId 12, while "x12" throws
        // before any delete call and ends in rollback and the error forward.
        deleteIds[i] = new ActorId(Long.parseLong(userIds[i]));
      }

      adminClient.deleteUsers(deleteIds);
      trans.commit();

      //Success!
      return mapping.findForward("success");
    }
    catch (Exception e)
    {
      logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
      errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
      // The transaction is null only if fetching it failed, and then no rollback is attempted.
      if (trans != null)
      {
        try
        {
          trans.rollback();
        }
        catch (Exception e2)
        {
          // When rollback fails, the wrapped exception propagates out of performAction, skipping
          // the error forward and saveErrors.
          throw new RuntimeException(e2);
        }
      }
      af = mapping.findForward("error");
    }

    saveErrors(httpreq,errors);
    return af;
  }
}
