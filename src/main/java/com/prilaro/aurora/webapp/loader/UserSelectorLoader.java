package com.prilaro.aurora.webapp.loader;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.admin.AdminClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.webapp.actionform.UserSelectorActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

/**
 * This Java Bean contains logic which determines how the user scriptlet should
 * behave.
 */
public class UserSelectorLoader extends AbstractLoader {
    /**
     * Unique identifier for this component instance. It is used to represent
     * the logical component when auditing events.
     */
    final static String componentName = "UserSelectorLoader";

    /**
     * The logger for the UserSelectorLoader
     */
    static EventLogger logger = EventLogger.getInstance(
            UserSelectorLoader.class.getName(), componentName);

    /**
     * Loads the visible users into the UserSelectorActionForm.
     * 
     * @param pageContext
     */
    public void load(PageContext pageContext) {

        if (pageContext == null)
            return;

        // The form is registered before the server call, so the page always finds one, without
        // users if the call fails.
        UserSelectorActionForm ausaf = new UserSelectorActionForm();
        pageContext.setAttribute("UserSelectorActionForm", ausaf,
                PageContext.REQUEST_SCOPE);

        try {

            HttpSession session = pageContext.getSession();

            AuroraSession auroraSession = AuroraHttpContext
                    .getAuroraSession(session);
            AdminClient adminClient = auroraSession.getAdminClientInstance();

            ArrayList users;

            // Get the users to show
            users = adminClient.getVisibleUsers();
            // The list returned by getVisibleUsers is stored in the form as it is.
            ausaf.setUsers(users);

        } catch (Exception ex) {
            // Failures are only logged, and the form keeps no users.
            logger.error("COMMON.notLocalizedOneArg", new Object[] {
                    "The following exception occurred: ", }, ex);
        }
    }

}
