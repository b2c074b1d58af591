package com.prilaro.aurora.webapp.tiles.contenttype;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.BundleDefId;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.actionform.PropertyBundleSelectorActionForm;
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
 * Handle adding selected property bundles to the content type upon exit from chooser.
 *
 */
public class UpdateContentTypePropertyBundleListAction extends AbstractAction 
{
    // Name this action
    static final String componentName = "Update Content Type File Type List Action";

    // Initialize the logger
    static EventLogger logger = EventLogger.getInstance(UpdateContentTypePropertyBundleListAction.class.getName(), componentName);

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

        // Any failure, including a missing detail form, sends the user to "error" with a generic
        // message.
        try
        {
            // Define temporary array of property bundle ids representing the multiselect options
            String[] chooserPropertyBundleIds = null;
            
            // Extract potential property bundle ids previously selected from the multiSelect options
            if (form != null)
            {
                // Get the form
            	PropertyBundleSelectorActionForm actionForm = (PropertyBundleSelectorActionForm) form;
            	chooserPropertyBundleIds = actionForm.getSelectedPropertyBundleIds();
            }
            
            // With no selection the detail form is left untouched but the action still forwards to
            // "success".
            if (chooserPropertyBundleIds != null)
            {
                BundleDefId bundleDefId = null;
                ArrayList newSelectedPropertyBundleIds = new ArrayList();
                // All ids are parsed before the session is read, so one non-numeric id aborts the
                // request without changing the detail form.
                for (int i=0; i < chooserPropertyBundleIds.length; i++)
                {
                    // extract long propertyBundleDefId from value
                    bundleDefId = new BundleDefId(Long.parseLong(chooserPropertyBundleIds[i]));
					// The chooser's ids are wrapped as BundleDefId, the type getBundleDefinitions
					// below is given.
					newSelectedPropertyBundleIds.add(bundleDefId);
                }

                //Get the secure AuroraSession object
                AuroraSession auroraSession = AuroraHttpContext.getAuroraSession (request.getSession());
        
                // Get the Metadataclient
                MetadataClient metadataClient = auroraSession.getMetadataClientInstance();

            	// retrieve original form from the main page and save potential data changes made
                HttpSession session = request.getSession();
                // This is the same session form that the file type chooser action merges into. If
                // it is absent, the next line throws and the catch forwards to "error".
                ContentTypeDetailActionForm ctdActionForm = (ContentTypeDetailActionForm) session.getAttribute("ContentTypeDetailActionForm");
	        	// save existing property bundle list
            	ArrayList selectedPropertyBundles = ctdActionForm.getSelectedPropertyBundles();
            	// Duplicates are found with contains, so they depend on equals of the definitions
            	// returned here.
            	ArrayList newSelectedPropertyBundles = metadataClient.getBundleDefinitions(newSelectedPropertyBundleIds);
            	for (int i=0;i < newSelectedPropertyBundles.size();i++)
        		{
	            	// Only unseen bundles are appended after the existing ones. Example: existing
	            	// [A, B] plus chosen [B, C] gives [A, B, C].
	            	if (!selectedPropertyBundles.contains(newSelectedPropertyBundles.get(i)))
	            	{
	            		selectedPropertyBundles.add(newSelectedPropertyBundles.get(i));
	            	}
        		}
            	ctdActionForm.setSelectedPropertyBundles(selectedPropertyBundles);
            	
	        	// Bring updates to property bundle ids
	        	ArrayList selectedPropertyBundleIds = ctdActionForm.getSelectedPropertyBundleIds();
        		// The id list is merged the same way so it stays in step with the bundle list;
        		// BundleDefId equality decides duplicates.
        		for (int i=0;i < newSelectedPropertyBundleIds.size();i++)
        		{
	            	if (!selectedPropertyBundleIds.contains(newSelectedPropertyBundleIds.get(i)))
	            	{
	            		selectedPropertyBundleIds.add(newSelectedPropertyBundleIds.get(i));
	            	}
        		}
	        	// No setAttribute follows; the changes reach the session because ctdActionForm is
	        	// the object the session holds.
	        	ctdActionForm.setSelectedPropertyBundleIds(selectedPropertyBundleIds);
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
