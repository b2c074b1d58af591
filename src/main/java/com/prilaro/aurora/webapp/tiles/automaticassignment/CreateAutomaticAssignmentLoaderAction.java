/*
 * Prepares the selection lists for the rule-creation page. doLoad reuses or creates the session
 * form and prepends a synthetic "All" entry with id -1 to the asset types. It then builds the file
 * types for the form's selected asset type, or for the first list entry, also headed by an "All"
 * entry with id -1. These -1 ids are the sentinel that CreateAutomaticAssignmentAction reads as
 * "no filter". Status and error reporting follow the same incomplete, success or failed pattern as
 * the edit loader.
 */
package com.prilaro.aurora.webapp.tiles.automaticassignment;

import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.FileExtensionId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

public final class CreateAutomaticAssignmentLoaderAction extends
        AbstractLoaderAction {

    final static String componentName = "CreateAutomaticAssignmentLoaderAction";
    static EventLogger logger = EventLogger.getInstance(CreateAutomaticAssignmentLoaderAction.class.getName(), componentName);


    public void doLoad(ComponentContext context,
            HttpServletRequest request,
            HttpServletResponse response,
            ServletContext servletContext)
            throws Exception
    {
    	AutomaticAssignmentActionForm actionForm = null;
        setStatusIncomplete(request);

        ActionErrors errors = fetchErrors(request);


        try {
            HttpSession session = request.getSession();
            Object form = session.getAttribute("AutomaticAssignmentActionForm");
            if (form != null) {
                actionForm = (AutomaticAssignmentActionForm)form;
            } else {
                logger.verbose("ActionForm is null");
                actionForm = new AutomaticAssignmentActionForm();
                session.setAttribute("AutomaticAssignmentActionForm", actionForm);
            }
            String allString = getMessage(request, "option.all");
            logger.terse("All string: " + allString);
            MetadataClient metadataClient = this.getMetadataClient(request);

            // we need to populate the list of available asset types
            ArrayList contentTypes = metadataClient.getAssetTypes();
            // we need to add "ALL" as the default option to the ContentType list
            AssetTypeVO allAssetTypeVO = new AssetTypeVO(
            		new AssetTypeId(-1),
            		allString,
            		null, null, null, null, null, null, null, null, null, new Integer(4), null);
            // Inserted at index 0 so "All" is the default option and is what the first-entry
            // fallback below picks.
            contentTypes.add(0, allAssetTypeVO);
            // An existing ContentTypeList is kept; the list built here is still what the fallback
            // below reads.
            if (context.getAttribute("ContentTypeList") == null) {
                context.putAttribute("ContentTypeList", contentTypes);
            }
            ArrayList fileTypes = null;
            AssetTypeId contentTypeId = null;
            String id = actionForm.getSelectedContentTypeId();
            // With no selection, the first entry is the "All" entry added above, so contentTypeId
            // becomes -1 and no file types are fetched.
            if (id == null || id.length() < 1) {	// get the 1st item on list
            	logger.terse("selectedContentTypeId is null");
                AssetTypeVO assetTypeVO = (AssetTypeVO)contentTypes.get(0);
                contentTypeId = assetTypeVO.getAssetTypeId();
            } else {
            	contentTypeId = new AssetTypeId(Long.parseLong(id));
            }
            // Id -1 stands for all asset types; the empty list leaves "All" as the only file type
            // offered.
            if (contentTypeId.getId() == -1) {	// all asset types
            	fileTypes = new ArrayList();	// hence no need to fetch any file types
            } else {
            	fileTypes = metadataClient.getContentTypes(contentTypeId);
            }
            logger.terse("Loaded file types for content type ID: " + contentTypeId.toString() + "  num: " + fileTypes.size());
          // we need to add "ALL" as the default option to the FileType list
            ContentTypeVO allVO = new ContentTypeVO(
            		new ContentTypeId(-1),
            		null, null, new FileExtensionId(-1), allString);
            // "All" heads the list; for example, an asset type with 3 file types yields 4 entries
            // with "All" first.
            fileTypes.add(0, allVO);
            logger.terse("Total file types: " + fileTypes.size());
            // Always replaced, since the file types depend on the current asset type selection.
            context.putAttribute("FileTypeList", fileTypes);

            logger.terse("load successful");
            setStatusSuccess(request);
        }
        catch (Exception e) {
            setStatusFailed(request);
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
            saveErrors(request, errors);
            logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: " }, e);
        }
    }
}
