/*
 * Replaces the request's Tiles component context with a new one whose only attribute is
 * "menuList", holding five fixed menu message keys. The session's admin client is fetched first.
 * If getting the session or that client throws, the error is logged and the incoming context stays
 * in place.
 */
package com.prilaro.aurora.webapp.tiles.profile;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;

/**
 * This class is invoked when the Tiles module loads the profile. It puts a
 * fixed menu list into a new component context for the request.
 * 
 */
public final class ProfileLoaderAction extends AbstractLoaderAction {

    static final String componentName = "ProfileLoaderAction";

    static EventLogger logger = EventLogger.getInstance(ProfileLoaderAction.class.getName(), componentName);

    public ProfileLoaderAction() {
    }

    @Override
    public void doLoad(ComponentContext context, HttpServletRequest request, HttpServletResponse response,
            ServletContext servletContext) throws java.lang.Exception {

        try {
            AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
            // This happens before the menu is built, so a failure here skips the replacement.
            auroraSession.getAdminClientInstance();
            ComponentContext newcontext = new ComponentContext();
            ArrayList menu = (ArrayList) context.getAttribute("menuList");
            // Holds five keys in display order: home, collaboration, files, publishing, admin.
            ArrayList newmenu = new ArrayList<String>();
            newmenu.add("menu.home");
            newmenu.add("menu.collaboration");
            newmenu.add("menu.files");
            newmenu.add("menu.publishing");
            newmenu.add("menu.admin");
            newcontext.putAttribute("menuList", newmenu);
            // Tiles rendered later for this request see the new context, not attributes from the
            // incoming one.
            ComponentContext.setContext(newcontext, request);
        }

        catch (Exception e) {
            // The exception is logged and not rethrown.
            logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
        }      

    }
}
