/*
 * Builds a new UserGroupSummaryActionForm for each page render, stored in the request under
 * "UserGroupSummaryActionForm" before any lookup. It fills the form with the active users, minus
 * those flagged hidden, and then with the active groups. A failure at any point is logged and
 * passed to processErrors, leaving whatever was set so far.
 */
package com.prilaro.aurora.webapp.tiles.admin;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.aurora.webapp.loader.AbstractLoader;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.PageContext;

import org.apache.struts.action.ActionErrors;

public class UserGroupListLoader extends AbstractLoader {

  static final String componentName = "UserGroupListLoader";
  static EventLogger logger = EventLogger.getInstance(UserGroupListLoader.class.getName(), componentName);

  public UserGroupListLoader() {
  }

  public void load( PageContext pageContext ) {

    ActionErrors errors = new ActionErrors();
    ServletRequest request = pageContext.getRequest();

    UserGroupSummaryActionForm usergroupActionForm = new UserGroupSummaryActionForm();
    request.setAttribute("UserGroupSummaryActionForm", usergroupActionForm);

    AuroraSession session = AuroraHttpContext.getAuroraSession(pageContext.getSession());

    ArrayList userlist = null;

    try
    {
      AdminClient adminClient = session.getAdminClientInstance();
      userlist = new ArrayList();
      userlist = adminClient.getActiveUsers();

      // Leave hidden users out of the list
      Iterator it = userlist.iterator();
      while (it.hasNext()) {
        ActorVO actor = (ActorVO)it.next();
        if (actor.getIsHidden()) {
          it.remove();
        }
      }

      usergroupActionForm.setUsers(userlist);

      // Fetched after the users are set, so a failure here leaves the users filled and the groups
      // empty.
      usergroupActionForm.setGroups(adminClient.getActiveGroups());
    }
    catch (Exception e) {
      logger.error("COMMON.notLocalizedOneArg",
                           new Object[] { "The following exception occurred: " }, e);
      processErrors(pageContext, errors);
    }
  }

}
