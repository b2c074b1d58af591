/*
 * Fills in display names on the automatic-assignment form kept in the session before its thumbnail
 * step is rendered. The form's selected content type id is resolved through the metadata client as
 * an asset type, and its selected file type id as a content type; each name found is stored back
 * on the form, and "-1" stands for the localized "All" option. The load status is marked
 * incomplete first. It ends as success, or as failed with a global error saved and the exception
 * logged.
 */
package com.prilaro.aurora.webapp.tiles.automaticassignment;

import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

public final class Step1AutomaticAssignmentThumbnailLoaderAction extends AbstractLoaderAction
{
    final static String componentName = "Step1AutomaticAssignmentThumbnailLoaderAction" ;
    static EventLogger logger = EventLogger.getInstance(Step1AutomaticAssignmentThumbnailLoaderAction.class.getName(), componentName);

    public void doLoad(ComponentContext context,
                                 HttpServletRequest request,
                                 HttpServletResponse response,
                                 ServletContext servletContext) throws Exception {

        // Set the component load status to 'loading'
        setStatusIncomplete(request);
        AutomaticAssignmentActionForm actionForm = null;
        // Errors are fetched before the try block so the catch handler can add to the same
        // collection and save it.
        ActionErrors errors = fetchErrors(request);
        try
        {
            // Get the ActionForm
            HttpSession session = request.getSession();
            // The form is looked up only under this session key; a missing form ends the load as
            // failed through the catch block.
            Object form = session.getAttribute("AutomaticAssignmentActionForm");

            if (form == null) {
                throw new Exception("ActionForm is not in session");
            }

            actionForm = (AutomaticAssignmentActionForm)form;
            MetadataClient metadataClient = getMetadataClient(request);

            // Get the "All" selection option
            String allString = getMessage(request, "option.all");

            String selectedContentTypeId = actionForm.getSelectedContentTypeId();

            // A null or empty selection leaves the form's content type as it was.
            if( null != selectedContentTypeId && selectedContentTypeId.length() > 0 )
            {
                if(selectedContentTypeId.equals("-1"))
                    actionForm.setContentType(allString);
                else
                {
                    // A non-numeric id throws NumberFormatException here, which the catch turns
                    // into a failed load; the id is wrapped as an asset type id, not a content
                    // type id.
                    AssetTypeId contentTypeId = new AssetTypeId(Long.parseLong(selectedContentTypeId));
                    AssetTypeVO contentTypeVO = metadataClient.getAssetType(contentTypeId);
                    // If the lookup returns null, the content type name already on the form stays.
                    if(contentTypeVO != null)
                    {
                        actionForm.setContentType(contentTypeVO.getName());
                    }
                }
            }

            //SelectedFileTypeId can be null
            String selectedFileTypeId = actionForm.getSelectedFileTypeId();

            // Same rules as for the content type: null or empty skips, "-1" maps to the All text,
            // and any other value is parsed and looked up, here as a content type.
            if(null != selectedFileTypeId && selectedFileTypeId.length() > 0)
            {
                if(selectedFileTypeId.equals("-1"))
                    actionForm.setFileType(allString);
                else
                {
                    ContentTypeId fileTypeId = new ContentTypeId(Long.parseLong(selectedFileTypeId));
                    ContentTypeVO fileTypeVO = metadataClient.getContentType(fileTypeId);
                    if(fileTypeVO != null)
                    {
                        actionForm.setFileType(fileTypeVO.getName());
                    }
                }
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
