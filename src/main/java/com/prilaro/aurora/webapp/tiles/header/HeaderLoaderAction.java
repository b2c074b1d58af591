package com.prilaro.aurora.webapp.tiles.header;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.LoginInfo;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.webapp.actionform.AuthenticationActionForm;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.tiles.ComponentContext;
import org.apache.struts.tiles.ComponentDefinition;
import org.apache.struts.tiles.DefinitionsUtil;

/**
 * This class is invoked when the Tiles module loads the header. An
 * AuthenticationActionForm holding the current user name is created and added
 * to the context, together with the help context path.
 * 
 */
public final class HeaderLoaderAction extends AbstractLoaderAction {

    private static final String COMPONENT_NAME = "SetupUserLoaderAction";

    private static final EventLogger logger = EventLogger.getInstance(HeaderLoaderAction.class.getName(),
            COMPONENT_NAME);

    private static final String LOGOUT_LINK = "logoutLink";

    /**
     * HeaderLoaderAction constructor for AbstractLoaderAction invocation
     */
    public HeaderLoaderAction() {
    }

    @Override
    public void doLoad(ComponentContext context, HttpServletRequest request, HttpServletResponse response,
            ServletContext servletContext) throws java.lang.Exception {

        // The form goes into the context before the try, so the header always gets it. Its
        // username stays unset if the session lookup fails.
        AuthenticationActionForm actionForm = new AuthenticationActionForm();

        // put action form in context.
        context.putAttribute("AuthenticationActionForm", actionForm);

        // Any exception in this block is swallowed. The username or helpContextPath may then be
        // left unset.
        try {
            AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(request.getSession());
            LoginInfo loginInfo = auroraSession.getLoginInfo();
            actionForm.setUsername(loginInfo.getUsername());

            String helpContext = null; 
          
            // Set the help context based upon the type of environment
          
            if (AuroraEnv.isCloud()) {
                    helpContext  = (String) context.getAttribute("helpContextCloud");      
            }
            else {
                    helpContext  = (String) context.getAttribute("helpContext");
            }
            ComponentDefinition helpDefinition  = null;
            if (helpContext != null) {
                // A definition that cannot be resolved is treated as missing, and the default page
                // below is used.
                try {
                    helpDefinition = DefinitionsUtil.getDefinition(helpContext, request, servletContext);
                } catch (Exception e) {
                    // do nothing
                }
            }
            // The default page is also used when a definition resolves but has no path.
            if (helpDefinition != null && helpDefinition.getPath() != null) {
                String path = helpDefinition.getPath();
              
                context.putAttribute("helpContextPath", path);
            } else {
                
                // fall back to the default help page
                String path =   "help/cs_help.htm"; 
                
                context.putAttribute("helpContextPath", path);
            }      
        }

        catch (Exception e) {
        }


    }
}
