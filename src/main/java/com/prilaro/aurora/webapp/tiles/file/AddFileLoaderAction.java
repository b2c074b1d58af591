/*
 * Prepares the add-file tile. It makes sure an add-asset form lives in the HTTP session under
 * AddFileActionForm, settles the target folder path from the request or the resource chooser, and
 * puts the list of asset types into the tile context as AssetTypeList. The bundle definition
 * loader reads the same session key and throws when the form is absent, so this loader must have
 * run first in the add-file flow. Status starts incomplete and becomes success only after the
 * asset type list is loaded; any exception marks it failed and adds a generic error.
 */
package com.prilaro.aurora.webapp.tiles.file;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.webapp.actionform.asset.AddAssetActionForm;
import com.prilaro.aurora.webapp.resource.ResourceChooserActionForm;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

public final class AddFileLoaderAction extends AbstractLoaderAction
{
    final static String componentName = "AddFileLoaderAction";
    final static EventLogger logger = EventLogger.getInstance(AddFileLoaderAction.class.getName(), componentName);

    public void doLoad(ComponentContext context, HttpServletRequest request, HttpServletResponse response, ServletContext servletContext) throws Exception
    {
        setStatusIncomplete(request);
        ActionErrors errors = new ActionErrors();

        HttpSession session = request.getSession();
        AddAssetActionForm actionForm = (AddAssetActionForm) session.getAttribute("AddFileActionForm");
        // Reusing the session form keeps values entered on earlier steps; a new one is created and
        // stored only when the session has none.
        if (actionForm == null)
        {
            actionForm = new AddAssetActionForm();
            session.setAttribute("AddFileActionForm", actionForm);
        }

        AuroraSession auroraSession = AuroraHttpContext.getAuroraSession(session);
        try
        {
            auroraSession.getAssetClientInstance();
            MetadataClient metadataClient = auroraSession.getMetadataClientInstance();


            String path = request.getParameter("path");
            // update the parentpath if path exists
            if (path != null && path.trim().length() > 0)
            {
                actionForm.setParentPath(path.trim());
            }


            String useResourceActionForm = request.getParameter("useResourceActionForm");
            // Only an absent path parameter falls back to the chooser, so a blank but present path
            // neither updates the parent path nor reaches this branch. The chosen directory,
            // trimmed, goes to the form's parent path and path and to the request attribute path.
            // When the session holds no chooser form or no current directory, all three are set to
            // "/".
            if (path == null && useResourceActionForm != null && useResourceActionForm.equals("true"))
            {
                // get the path from the resourceChooser and set it
                ResourceChooserActionForm resourceChooserActionForm = (ResourceChooserActionForm) request.getSession().getAttribute("ResourceChooserActionForm");
                if (resourceChooserActionForm != null && resourceChooserActionForm.getCurrentDirectory() != null)
                {
                    actionForm.setParentPath(resourceChooserActionForm.getCurrentDirectory().trim());
                    request.setAttribute("path", resourceChooserActionForm.getCurrentDirectory().trim());
                    actionForm.setPath(resourceChooserActionForm.getCurrentDirectory().trim());
                }
                else
                {
                    actionForm.setParentPath("/");
                    request.setAttribute("path", "/");
                    actionForm.setPath("/");
                }
            }

            // The list is kept in the tile context rather than the session, so it is fetched again
            // each time this loader runs.
            ArrayList list = metadataClient.getAssetTypes();
            context.putAttribute("AssetTypeList", list);
            setStatusSuccess(request);

        } catch (Exception ce)
        {
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, ce);
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
            setStatusFailed(request);
        }
        // Report any errors we have discovered back to the original form       
        saveErrors(request, errors);        
    }
}
