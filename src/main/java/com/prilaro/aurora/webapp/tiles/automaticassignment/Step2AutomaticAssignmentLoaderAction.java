package com.prilaro.aurora.webapp.tiles.automaticassignment;

import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

public final class Step2AutomaticAssignmentLoaderAction extends AbstractLoaderAction
{
    final static String componentName = "Step2AutomaticAssignmentLoaderAction" ;
    static EventLogger logger = EventLogger.getInstance(Step2AutomaticAssignmentLoaderAction.class.getName(), componentName);

    /**
     * Checks what the step needs, publishes resourceId to the tile, and supplies the image type
     * list when the handler is "image".
     */
    public void doLoad(ComponentContext context,
                                 HttpServletRequest request,
                                 HttpServletResponse response,
                                 ServletContext servletContext) throws Exception {

        // Set the component load status to 'loading'
        setStatusIncomplete(request);
        AutomaticAssignmentActionForm actionForm = null;
        ActionErrors errors = fetchErrors(request);
        try
        {

            // Looks at the request attribute before the parameter, so a value set by a forwarding
            // action wins over the query string.
            String resourceId = (String) request.getAttribute("resourceId");
            if ( resourceId  == null )
            {
                resourceId = request.getParameter("resourceId");
            }
            if (resourceId == null) {
                throw new Exception("resourceId not found in request");
            }


            // Published before the form checks, so it stays on the tile even if a later step
            // fails.
            context.putAttribute("resourceId" ,resourceId);

            // Get the ActionForm
            HttpSession session = request.getSession();
            Object form = session.getAttribute("AutomaticAssignmentActionForm");

            if (form == null) {
                throw new Exception("ActionForm is not in session");
            }

            actionForm = (AutomaticAssignmentActionForm)form;

            // Get the selected ContentTypeId from the user selection.
            String selectedFileTypeId = actionForm.getSelectedFileTypeId();

                // Check for null.  This is an error.
            if (selectedFileTypeId == null) {
                // Only null is rejected here. An empty or non-numeric value fails in
                // Long.parseLong below and ends up in the same catch.
                throw new Exception("Selected file type is null");
            }

            // Convert the selection to a ContentTypeId object
            ContentTypeId contentTypeId;
            contentTypeId = new ContentTypeId(Long.parseLong(selectedFileTypeId));

            // Get a new MetadataClient instance
            MetadataClient metadataClient = getMetadataClient(request);

            // A null handler type throws here and is reported as a failed load. Any type other
            // than "image" leaves ImageFileTypeList unset.
            if( actionForm.getFileHandlerType().equals("image") )
            {
                // Get the selected image content types to be used as the image file type drop-down
                //  populate content considering diff image types
                ArrayList fileTypes = metadataClient.getImageContentTypes();
                context.putAttribute("ImageFileTypeList", fileTypes);

            }

            // Set the component load status to 'success' if we've made it this far
            setStatusSuccess(request);
        }
        catch (Exception e) {
            setStatusFailed(request);
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
            this.saveErrors(request, errors);

            logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
        }
    }
}
