/*
 * Resolves one value for a tile and stores it as "paramValue" in the tile context. The context
 * attribute "paramName" names the parameter to look up. The value comes from the request
 * parameter, then the request attribute, and, for currentDirectory only, from the session's
 * ResourceChooserActionForm. A blank result leaves "paramValue" unset.
 */
package com.prilaro.aurora.webapp.tiles.resource;

import com.prilaro.aurora.webapp.resource.ResourceChooserActionForm;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.tiles.ComponentContext;

public final class ResourceChooserAppletParamLoaderAction extends AbstractLoaderAction {
    private static final String PARAM_NAME = "paramName";
    private static final String PARAM_VALUE = "paramValue";
    private static final String CURRENT_DIRECTORY = "currentDirectory";

    public void doLoad(ComponentContext context, HttpServletRequest request,
                       HttpServletResponse response,
                       ServletContext servletContext)
            throws Exception {
        try {
            String paramName = (String) context.getAttribute(PARAM_NAME);
            String value = request.getParameter(paramName);

            // A blank parameter counts as absent, so a request attribute of the same name can
            // still supply the value.
            if (value == null || value.trim().length() == 0) {
                value = (String) request.getAttribute(paramName);
            }

            // check the session form for the current directory
            if ((value == null || value.trim().length() == 0)
                 && CURRENT_DIRECTORY.equals(paramName)) {

                value = getCurrentDirectory(request);
            }

            // Only a non-blank value is written, so a blank result leaves whatever "paramValue"
            // the context already holds.
            if (value != null && value.trim().length() >= 1) {
                context.putAttribute(PARAM_VALUE,value);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when there is no session; otherwise returns the form's current directory.
     */
    private String getCurrentDirectory(HttpServletRequest request) {

            ResourceChooserActionForm af = getResourceChooserActionForm( request );
            if(af!=null)
                return af.getCurrentDirectory();
            else
                return null;
        }

    /**
     * Uses getSession(false), so no session is created. Within an existing session, however, it
     * creates and stores an empty chooser form, which Copy and Move actions then find instead of
     * returning early.
     */
    private ResourceChooserActionForm getResourceChooserActionForm( HttpServletRequest request ) {
            HttpSession session = request.getSession(false);
            if (session == null) {
                return null;
            }

            String name = "ResourceChooserActionForm";
            ResourceChooserActionForm af = (ResourceChooserActionForm)session.getAttribute( name );
            if (af == null) {
                af  = new ResourceChooserActionForm();
                session.setAttribute( name,af );
            }
            return af;
      }
}
