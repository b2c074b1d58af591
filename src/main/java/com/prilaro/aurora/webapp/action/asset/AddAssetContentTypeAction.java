/*
 * Handles the add-file wizard step where the user picks an asset type for the uploaded file.
 * Cancel goes through handleCancel and Previous goes to the "previous" forward. On Next the chosen
 * type id is checked, the next forward is resolved with ForwardingChoiceProcessor, and
 * saveSettings fills the form's ResourceSummaryVO with the file name, parent folder, asset type
 * and multi-version flag. It also stores the type's name, its content types and a form-enabled
 * flag on the form, which the next step reads. Any exception is logged and saved as a generic
 * error.
 */
package com.prilaro.aurora.webapp.action.asset;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.FileExistsException;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.action.ForwardingChoiceProcessor;
import com.prilaro.aurora.webapp.actionform.asset.AddAssetActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * Action class for choosing the asset type of a new file.
 */
public class AddAssetContentTypeAction extends AbstractAction {

    static final String componentName = "AddAssetContentTypeAction";
    static EventLogger logger = EventLogger.getInstance(AddAssetContentTypeAction.class.getName(), componentName);

    @Override
    public ActionForward performAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        ActionErrors errors = new ActionErrors();
        AddAssetActionForm actionForm = null;
        if (form == null) {
            // No existing form: create a blank one.
            actionForm = new AddAssetActionForm();
        } else {
            // Cast the generic ActionForm object to the specific type for this page.
            actionForm = (AddAssetActionForm) form;
        }
        // Starts as the default forward and stays so unless a button branch replaces it, so a
        // failed validation shows this page again.
        ActionForward af = getDefaultMapping(mapping);
        try {

            String buttonAction = actionForm.getButtonAction();
            // Cancel is checked before the button action, so it works even when buttonAction is
            // null.
            if (isCancelled(request)) {
                af = handleCancel(request, mapping);
            } else {
                if (buttonAction == null) {
                    // Thrown into the catch below, which logs it and saves the generic
                    // exception.unknown error.
                    throw new Exception("Button Action is null");
                }
                if (isNext(actionForm, request)) {
                    if (validate(actionForm, errors)) {
                        // The next forward is resolved before saveSettings fills the form for the
                        // following step.
                        af = new ForwardingChoiceProcessor().resolveWithChoices("next", mapping, actionForm, request);
                        saveSettings(actionForm, mapping, request);
                    }
                } else if (isPrevious(actionForm, request)) {
                    af = mapping.findForward("previous");
                }
            }
        } catch (Exception e) {
            logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: " }, e);
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
        }
        // Runs on every path, even with no errors, so the page always gets the current error set.
        saveErrors(request, errors);
        return af;
    }

    /**
     * Checks only that an asset type id was chosen; whether it parses as a number is left to
     * Long.parseLong in saveSettings, whose failure lands in the generic catch.
     */
    private boolean validate(AddAssetActionForm actionForm, ActionErrors errors) {
        // Get Content Type , and validate that it is set
        String contentType = actionForm.getAssetTypeId();
        if (contentType == null || contentType.length() < 1) {
            // Keyed by "contenttype" so the page can show it by that field.
            errors.add("contenttype", new ActionError("validation.file.contenttype.required"));
            return false;
        }
        return true;
    }

    /**
     * Writes into the ResourceSummaryVO the form already holds, so later wizard steps, such as
     * AddAssetPropertiesNowAction which builds the new file from it, see these values.
     */
    private void saveSettings(AddAssetActionForm actionForm, ActionMapping mapping, HttpServletRequest request)
            throws FileExistsException, Exception {
        AuroraSession aSession = AuroraHttpContext.getAuroraSession(request.getSession());
        AssetClient assetClient = aSession.getAssetClientInstance();
        MetadataClient metadataClient = aSession.getMetadataClientInstance();
        ResourceSummaryVO resourceSummaryVO = actionForm.getResourceSummaryVO();

        // add the form file
        FormFile file = actionForm.getTheFile();
        // With no uploaded file the summary keeps whatever name it had.
        if (file != null) {
            // remove any path that came in with the file name
            resourceSummaryVO.setName(removeFormFilePrefix(file.getFileName()));
        }

        String parentPath = actionForm.getPath();
        // A null or blank path leaves the parent folder id unchanged; otherwise the full path is
        // resolved to its resource id.
        if (parentPath != null && parentPath.trim().length() > 0) {
            resourceSummaryVO.setParentFolderId(assetClient.getResourceByFullPath(parentPath));
        }

        // check contenttype and set it if available
        String assetType = actionForm.getAssetTypeId();
        // Unlike validate this trims, so an id of only spaces passes validate but stops here with
        // IllegalStateException.
        if (assetType == null || assetType.trim().length() < 1) {
            throw new IllegalStateException("AssetType is not set");
        }
        // For example the string "42" becomes AssetTypeId 42; a non-numeric id throws
        // NumberFormatException.
        AssetTypeId assetTypeId = new AssetTypeId(Long.parseLong(assetType));
        resourceSummaryVO.setAssetTypeId(assetTypeId);
        AssetTypeVO assetTypeVO = metadataClient.getAssetType(assetTypeId);
        actionForm.setAssetTypeName(assetTypeVO.getName());
        resourceSummaryVO.setIsMultiVersionable(assetTypeVO.getIsMultiVersionable());
        // Save content types in action form for validation
        ArrayList fileTypes = getMetadataClient(request).getContentTypes(assetTypeId);
        // AddAssetNowAction checks the uploaded file's extension against this list.
        actionForm.setFileTypes(fileTypes);
        // Enable the form if the asset type has a master form
        if (assetTypeVO.getMasterForm() != null) {
            // A master form makes AddAssetNowAction skip its extension check; this method never
            // sets the flag back to false.
            actionForm.setIsFormEnabled(true);
        }
    }
}
