/*
 * Builds a new GroupSummaryActionForm for each page render and fills it with the admin client's
 * active groups. The form is put into the request under "GroupSummaryActionForm" before the
 * lookup. If fetching fails, the page still finds the form with an empty list, and the exception
 * is logged and an empty error set is handed to processErrors.
 */
package com.prilaro.aurora.webapp.tiles.admin;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.webapp.loader.AbstractLoader;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.PageContext;

import org.apache.struts.action.ActionErrors;

public class GroupListLoader extends AbstractLoader {

  static final String componentName = "GroupListLoader";
  static EventLogger logger = EventLogger.getInstance(GroupListLoader.class.getName(), componentName);

  public GroupListLoader() {
  }

  public void load( PageContext pageContext ) {

    ActionErrors errors = new ActionErrors();
    ServletRequest request = pageContext.getRequest();

    GroupSummaryActionForm groupActionForm = new GroupSummaryActionForm();
    // Stored before the fetch so the page always has a form, even when the lookup below throws.
    request.setAttribute("GroupSummaryActionForm", groupActionForm);

    AuroraSession session = AuroraHttpContext.getAuroraSession(pageContext.getSession());

    try
    {
      AdminClient adminClient = session.getAdminClientInstance();
      ArrayList groups = adminClient.getActiveGroups();
      groupActionForm.setGroups(groups);
    }
    catch (Exception e) {
      logger.error("COMMON.notLocalizedOneArg",
                           new Object[] { "The following exception occurred: " }, e);
      processErrors(pageContext, errors);
    }
  }

}
