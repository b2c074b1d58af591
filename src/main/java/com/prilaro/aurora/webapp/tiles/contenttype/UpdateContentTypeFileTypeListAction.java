package com.prilaro.aurora.webapp.tiles.contenttype;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.actionform.FileTypeSelectorActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Handle adding selected file types to the content type list upon exit from chooser.
 *
 */
public class UpdateContentTypeFileTypeListAction extends AbstractAction 
{
    // Name this action
    static final String componentName = "Update Content Type File Type List Action";

    // Initialize the logger
    static EventLogger logger = EventLogger.getInstance(UpdateContentTypeFileTypeListAction.class.getName(), componentName);

    /**
     * performAction processes the event call.
     * @param request the http request
     * @param response the http response
     * @throws IOException
     * @throws ServletException
     */
    @Override
    public ActionForward performAction (ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) 
    throws IOException, ServletException 
    {
        logger.terse("Entered performAction() ...");
        // A simple container to store errors
        ActionErrors errors = new ActionErrors();

        // Prepare return code
        ActionForward af = new ActionForward(mapping.getInput());

        // Any failure sends the user to "error" with a generic message; "success" is reached only
        // if every step below completes.
        try
        {
            // Define temporary array of fileTypeIds representing the multiselect options
            String[] chooserFileTypeIds = null;
            
            // Extract potential fileTypeIds previously selected from the multiSelect options
            if (form != null)
            {
                // Get the form
            	FileTypeSelectorActionForm actionForm = (FileTypeSelectorActionForm) form;
            	// The chooser may return null, meaning nothing was selected.
            	chooserFileTypeIds = actionForm.getSelectedFileTypeIds();
            	logger.verbose("Number of selected file types: " + (chooserFileTypeIds == null ? 0 : chooserFileTypeIds.length));
            }
            
            // With no selection the detail form is left untouched but the action still forwards to
            // "success".
            if (chooserFileTypeIds != null)
            {
                ContentTypeId contentTypeId = null;
                ArrayList newSelectedFileTypeIds = new ArrayList();
                // All ids are parsed before the session is read, so one non-numeric id aborts the
                // request without changing the detail form.
                for (int i=0; i < chooserFileTypeIds.length; i++)
                {
                    // extract long fileTypeId from value
                    contentTypeId = new ContentTypeId(Long.parseLong(chooserFileTypeIds[i]));
					// The chooser's ids are wrapped as ContentTypeId, the id type that
					// getContentTypes below is given.
					newSelectedFileTypeIds.add(contentTypeId);
                }

                //Get the secure AuroraSession object
                AuroraSession auroraSession = AuroraHttpContext.getAuroraSession (request.getSession());
        
                // Get the Metadataclient
                MetadataClient metadataClient = auroraSession.getMetadataClientInstance();

            	// retrieve original form from the main page and save potential data changes made
                HttpSession session = request.getSession();
                // The detail form must already be in the session under this name; this action only
                // merges into it and never creates it.
                ContentTypeDetailActionForm ctdActionForm = (ContentTypeDetailActionForm) session.getAttribute("ContentTypeDetailActionForm");
                if (ctdActionForm == null)
                {
                    // Reaching this throw sends the request to the "error" forward through the
                    // catch below.
                    throw new IllegalStateException("ContentTypeDetailActionForm not found");
                }
	        	// save existing file type list
            	ArrayList selectedFileTypes = ctdActionForm.getSelectedFileTypes();
	        	logger.verbose("Number of existing file types: " + selectedFileTypes.size());
	        	
            	// Duplicates are found with contains, so they depend on equals of the objects
            	// returned here.
            	ArrayList newSelectedFileTypes = metadataClient.getContentTypes(newSelectedFileTypeIds);
            	for (int i=0;i < newSelectedFileTypes.size();i++)
        		{
	            	// Existing entries keep their order and only unseen ones are appended, so
	            	// choosing an already listed type again is a no-op. Example: existing [A, B]
	            	// plus chosen [B, C] gives [A, B, C].
	            	if (!selectedFileTypes.contains(newSelectedFileTypes.get(i)))
	            	{
	            		selectedFileTypes.add(newSelectedFileTypes.get(i));
	            	}
        		}
            	logger.verbose("New number of file types: " + selectedFileTypes.size());
            	// Set back so the form holds the merged list whatever the getter returned.
            	ctdActionForm.setSelectedFileTypes(selectedFileTypes);
            	
	        	// Bring updates to fileTypeIds
	        	ArrayList selectedFileTypeIds = ctdActionForm.getSelectedFileTypeIds();
	        	logger.verbose("Existing fileTypeIds: " + selectedFileTypeIds.toString());
	        	logger.verbose("New fileTypeIds: " + newSelectedFileTypeIds.toString());
        		// The id list is merged the same way so it stays in step with the object list
        		// above; ContentTypeId equality decides duplicates.
        		for (int i=0;i < newSelectedFileTypeIds.size();i++)
        		{
	            	if (!selectedFileTypeIds.contains(newSelectedFileTypeIds.get(i)))
	            	{
	            		selectedFileTypeIds.add(newSelectedFileTypeIds.get(i));
	            	}
        		}
    			logger.verbose("Updated list of file typeIds: " + selectedFileTypeIds);
	        	ctdActionForm.setSelectedFileTypeIds(selectedFileTypeIds);
	        	
            	// set back to the session
            	session.setAttribute("ContentTypeDetailActionForm", ctdActionForm);
            }
            // Return to base Content Type page
            af = mapping.findForward("success");
            // Set only on this path, never after an error.
            request.setAttribute("success", new String("true"));
        }
        catch (Exception e)
        {
        	logger.error("COMMON.notLocalizedOneArg", new Object[]
        	{
        		"The following exception occurred: " }, e);
        	// Record exception in errors Bag
        	errors.add(ActionErrors.GLOBAL_ERROR,
        			new ActionError("exception.unknown"));
        	
        	// Go to the error forward
        	af = mapping.findForward("error");
        }

        // Errors are saved on both paths; on success the collection is empty.
        saveErrors(request, errors);
        return af;
    }
}
