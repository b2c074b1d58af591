/*
 * Handles the submit buttons of the edit-user wizard and writes the edited user and its
 * permissions back through the admin client. performAction compares the "buttonAction" request
 * parameter with the localized labels of the next, previous and finish buttons, or with the
 * literal "apply". saveSettings copies the form fields onto a freshly fetched UserVO and parks it
 * on the form. editUser later persists that parked UserVO, so a finish that is not preceded by
 * next or apply writes whatever UserVO the form already holds. updatePermissions then adjusts the
 * permission tree in memory before it is saved in the same transaction.
 */
package com.prilaro.aurora.webapp.tiles.admin;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.common.CWTransaction;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.AppPermissionId;
import com.prilaro.aurora.common.valueobject.AppPermissionVO;
import com.prilaro.aurora.common.valueobject.UserVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.RedirectingActionForward;

public class EditUserAction extends AbstractAction {

  static final String componentName = "EditUserAction";
  static EventLogger logger = EventLogger.getInstance(EditUserAction.class.getName(), componentName);

  /**
   * This method processes the Edit User Action, updates the user's settings.
   */
  public ActionForward performAction(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
   throws IOException, ServletException {
    ActionErrors errors = new ActionErrors();
    // Stays the result when buttonAction matches none of the four branches, so an unknown button
    // value just redisplays the input page.
    ActionForward af = new ActionForward(mapping.getInput());
    EditUserActionForm actionForm = (EditUserActionForm)form;

    try {

        String buttonAction = request.getParameter("buttonAction");
        // The submitted button value must equal the resource text in the request's locale, because
        // these labels are what buttonAction is compared against.
        String next = getMessage(request, "button.next",     new Object[]{});
        String prev = getMessage(request, "button.previous", new Object[]{});
        String finish = getMessage(request, "button.finish", new Object[]{});


        if (isCancelled(request)) {
            af = handleCancel(request, mapping);
        } else {
            if (buttonAction == null) {
              // Sends a request without the parameter to the catch block, which returns the
              // "error" forward.
              throw new Exception("Button Action is null");
            }

            if (buttonAction.equals("apply")) {
                saveSettings(actionForm, mapping, request);
                // The redirect returned by editUser is discarded here; apply always goes to the
                // "apply" forward instead.
                editUser(actionForm, mapping, request, errors);
                af = mapping.findForward("apply");
            } else if (buttonAction.equals(next)) {
                af = mapping.findForward("next");
                // Next stages the edited fields on the form without persisting anything, while
                // previous stages nothing.
                saveSettings(actionForm, mapping, request); 
            } else if (buttonAction.equals(prev)) {
                af = mapping.findForward("previous");
            } else if (buttonAction.equals(finish)) {
                // Finish does not call saveSettings first, so it persists the UserVO staged by an
                // earlier next or apply.
                af = editUser(actionForm, mapping, request, errors);
            }
        }
    }
    catch (Exception e) {
      logger.error("COMMON.notLocalizedOneArg",
                           new Object[] { "The following exception occurred: " }, e);
      // Every failure, including a missing button value or a bad actor id, is reported as the
      // single generic "exception.unknown" error.
      errors.add("org.apache.struts.action.GLOBAL_ERROR", new ActionError("exception.unknown"));
      af = mapping.findForward("error");
    }
    saveErrors(request, errors);
    return af;
  }

    private void saveSettings(EditUserActionForm actionForm, ActionMapping mapping, HttpServletRequest request)
        throws Exception {

        AuroraSession aSession =
              AuroraHttpContext.getAuroraSession(request.getSession());
        AdminClient adminClient = aSession.getAdminClientInstance();
        // actorId must be a decimal string; an empty or non-numeric value makes parseLong throw,
        // and performAction then returns the error forward.
        UserVO user = adminClient.getUser(new ActorId(Long.parseLong(actionForm.getActorId())));
        user.setFirstName(actionForm.getFname());
        user.setLastName(actionForm.getLname());
        user.setDescription(actionForm.getDescription());
        user.setEmailAddress(actionForm.getEmailAddress());

        // An empty or null password leaves the stored password as fetched, so the password changes
        // only when one is typed.
        if (actionForm.getPassword() != null && !actionForm.getPassword().equals("")) {
            user.setPassword(actionForm.getPassword());
        }
        actionForm.setUserVO(user);

    }


  /**
   * Method to edit a user
   */
  private ActionForward editUser(EditUserActionForm actionForm, ActionMapping mapping, HttpServletRequest request, ActionErrors errors)
   throws Exception {

    AuroraSession aSession =
              AuroraHttpContext.getAuroraSession(request.getSession());
    AdminClient adminClient = aSession.getAdminClientInstance();


    // Each entry is a permission full name, matched later against getFullName in
    // updatePermissions; "-1" stands for no selection.
    String[] permIds = actionForm.getPermId();

    ArrayList newPermissions = new ArrayList();

    UserVO newuser = actionForm.getUserVO();

    CWTransaction trans = null;

    try {
      // The transaction is begun before updateActor so that the actor update and the permission
      // change commit or roll back together.
      trans = aSession.getCWTransaction();
      trans.begin();

      adminClient.updateActor(newuser);


      AppPermissionVO root = adminClient.getPermission(new AppPermissionId(1L));


      for (int i = 0; i < permIds.length; i++) {
              
        if (permIds.length == 1) {
            if (permIds[i].equals("-1")) {
            }
        }

        // "-1" marks no selection
        if (!permIds[i].equals("-1")) {
            newPermissions.add(permIds[i]);
        }
      }


      // Only mutates the in-memory tree under root; nothing is saved until setPermission below.
      updatePermissions(root, newPermissions, newuser.getActorId());


      adminClient.setPermission(root);
      trans.commit();


    } catch ( Exception e ) {
      if ( trans != null ) {
          trans.rollback();
      }
      // Rethrown after rollback so that performAction's catch turns it into the error forward.
      throw e;
    }

    // Finish goes through this redirect to the user and group list.
    return new RedirectingActionForward("listusersgroups.do");
  }

  /**
   * Walks the tree depth first. A selected node that does not yet list the actor gets it added,
   * and its children are then skipped. An unselected node that lists the actor has it removed, and
   * its children are still visited. For example, with perms ["A"] and a node A that lacks the
   * actor, the actor is added to A and no descendant of A is touched.
   */
  private void updatePermissions(AppPermissionVO appVO, ArrayList perms, ActorId actorId) throws Exception {
    boolean recurse = true;
    try
    {
      ArrayList appActors = appVO.getActors();
      if (perms.contains(appVO.getFullName())) {
        if (!appActors.contains(actorId)) {
          appVO.addActor(actorId);
          recurse = false;
          System.out.println("adding " + actorId.getId() + " to " + appVO.getFullName());
        }
      }
      else if (appActors.contains(actorId)) {
        appVO.removeActor(actorId);
        System.out.println("removing " + actorId.getId() + " from " + appVO.getFullName());
      }

      if (recurse) {
          ArrayList subPermissions = appVO.getSubPermissions();
          for (int i = 0; i < subPermissions.size(); i++) {
          updatePermissions((AppPermissionVO)subPermissions.get(i), perms, actorId);
          }
      }
    }
    catch (Exception e) {
      throw e;
    }
  }
}
