/*
 * Loads an existing automatic-assignment rule into the session form for a tile view and, in edit
 * mode, supplies the asset-type and file-type lists. doLoad reuses or creates the form stored in
 * the session under "AutomaticAssignmentActionForm", the same key
 * CreateAutomaticAssignmentLoaderAction uses. It then fetches the rule for the form's resource id
 * and maps a null type id to the localized "All" label with the "-1" sentinel. It also derives the
 * handling mode and style sheet summary, and finally publishes lists to the tile context.
 * Exceptions raised inside the try become a global "exception.unknown" error and a failed status
 * instead of propagating.
 */
package com.prilaro.aurora.webapp.tiles.automaticassignment;

import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.AutomaticAssignmentVO;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

public final class AutomaticAssignmentLoaderAction extends
        AbstractLoaderAction {

    final static String componentName = "AutomaticAssignmentLoaderAction";
    static EventLogger logger = EventLogger.getInstance(AutomaticAssignmentLoaderAction.class.getName(), componentName);

    public void doLoad(ComponentContext context,
            HttpServletRequest request,
            HttpServletResponse response,
            ServletContext servletContext)
            throws Exception
    {
        // Status starts as incomplete; only the end of the try marks success, and the catch marks
        // failure.
        setStatusIncomplete(request);

        ActionErrors errors = fetchErrors(request);
        try {
            logger.verbose("loading...");

            HttpSession session = request.getSession();

            MetadataClient metaClient = this.getMetadataClient(request);

            AutomaticAssignmentActionForm actionForm = (AutomaticAssignmentActionForm)session.getAttribute("AutomaticAssignmentActionForm");
            if (actionForm == null) {
            	actionForm = new AutomaticAssignmentActionForm();
                session.setAttribute("AutomaticAssignmentActionForm", actionForm);
            }
            this.updateResourceId(actionForm, request);
            // Stays null when no rule is loaded or the rule covers all asset types, so the edit
            // branch below falls back to the first asset type.
            AssetTypeId contentTypeId = null;
            // A null or empty resource id skips rule loading entirely; a non-numeric id makes
            // Long.parseLong throw, and the catch below handles it.
            if (actionForm.getResourceId() != null && actionForm.getResourceId().length() > 0) {
                ResourceId resourceId = new ResourceId(Long.parseLong(actionForm.getResourceId()));
                logger.verbose("Resource ID: " + resourceId);
                AutomaticAssignmentVO rule =
                    this.getChannelClient(request).getAutomaticAssignment(resourceId);
                logger.verbose("AutomaticAssignmentVO: " + rule.toString());
                actionForm.setAutomaticAssignmentVO(rule);
                // This short name has no file-type part; the file-type branch below replaces it,
                // except when a file type id is set but its lookup returns null.
                actionForm.setShortName(getShortName(rule.getSummary().getName(), null));
                // check if "All" is selected for content type
                contentTypeId = rule.getContentTypeId();
                // A null id means the rule applies to all asset types; "-1" is the value
                // CreateAutomaticAssignmentAction turns back into a null id.
                if (contentTypeId == null) {
                    String allString = getMessage(request, "option.all");
                    actionForm.setContentType(allString);
                    actionForm.setSelectedContentTypeId("-1");    // use default value corresponding to "ALL"
                } else {
                	AssetTypeVO assetTypeVO = metaClient.getAssetType(contentTypeId);
                	// When the lookup returns null, the form keeps whatever content type values it
                	// held from earlier in the session.
                	if (assetTypeVO != null) {
                		actionForm.setContentType(assetTypeVO.getName());
                		actionForm.setSelectedContentTypeId(String.valueOf(contentTypeId.getId()));
                	}
                }
                // check if "All" is selected for file type
                ContentTypeId fileTypeId = rule.getFileTypeId();
                if (fileTypeId == null) {
                	String allString = getMessage(request, "option.all");
                    actionForm.setFileType(allString);
                    actionForm.setSelectedFileTypeId("-1");    // use default value corresponding to "ALL"
                    actionForm.setShortName(getShortName(rule.getSummary().getName(), allString));
                } else {
                	ContentTypeVO contentTypeVO = metaClient.getContentType(rule.getFileTypeId());
                	if (contentTypeVO != null) {
	                    actionForm.setFileType(contentTypeVO.getName());
	                    actionForm.setSelectedFileTypeId(String.valueOf(contentTypeVO.getContentTypeId().getId()));
	                    actionForm.setShortName(getShortName(rule.getSummary().getName(), contentTypeVO.getFileExtension()));
                	}
                }
                // Copy wins over page template; when neither flag is set, the selected handling
                // keeps its previous value.
                if (rule.getCopy() == true) actionForm.setSelectedHandling("copy");
                else if (rule.getPageTemplate() == true) {
                	actionForm.setSelectedHandling("style");
                	// we need to get the resourceVO for the style sheet
                	ResourceId styleSheetId = rule.getPageTemplateId();
                	// The style sheet summary is fetched only when the rule names a template
                	// resource.
                	if (styleSheetId != null) {
                		ResourceSummaryVO styleSheetVO = this.getAssetClient(request).getSummary(styleSheetId);
                		actionForm.setStyleSheetVO(styleSheetVO);
                	}
                }
            }

            String activity = (String)context.getAttribute("activity");
            // Lists are loaded only when the tile's "activity" attribute is "edit", ignoring case.
            if ("edit".equalsIgnoreCase(activity)) {
                // populate the list of available asset types
                ArrayList contentTypes = metaClient.getAssetTypes();

                // An existing ContentTypeList is not replaced, but FileTypeList is always
                // overwritten below.
                if (context.getAttribute("ContentTypeList") == null) {
                    context.putAttribute("ContentTypeList", contentTypes);
                }
                // Without a specific asset type, file types come from the first asset type; an
                // empty list makes get(0) throw into the catch.
                if (contentTypeId == null) contentTypeId = ((AssetTypeVO)contentTypes.get(0)).getAssetTypeId();
                ArrayList fileTypes = metaClient.getContentTypes(contentTypeId);
                context.putAttribute("FileTypeList", fileTypes);
            }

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
