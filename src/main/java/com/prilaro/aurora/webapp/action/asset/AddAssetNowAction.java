/*
 * Checks the uploaded file of a new asset before the wizard moves on. Cancel, Previous and a
 * failed form load from a form content type's Next each return early without validation. Otherwise
 * the upload is checked by FileUtil.validateFormFile, its extension against the content types
 * AddAssetContentTypeAction saved on the form, and the target folder for a resource of the same
 * name. Only when all pass are saveSettings and ForwardingChoiceProcessor run. Any failure saves
 * errors and shows the input page again.
 */
package com.prilaro.aurora.webapp.action.asset;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.FileExistsException;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.aurora.webapp.action.ForwardingChoiceProcessor;
import com.prilaro.aurora.webapp.actionform.asset.AddAssetActionForm;
import com.prilaro.aurora.webapp.tiles.file.AbstractFileAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;
import com.prilaro.aurora.webapp.util.FileUtil;
import com.prilaro.aurora.webapp.util.SearchHelper;
import com.prilaro.aurora.webapp.util.WebAppConstants;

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
 * Action for validating the uploaded file of a new asset: checks the file,
 * its extension against the content types of the asset type, and that no
 * file of the same name exists in the target folder.
 * 
 */
public class AddAssetNowAction extends AbstractFileAction {

    static final String componentName = "AddAssetNowAction";
    static EventLogger logger = EventLogger.getInstance(AddAssetNowAction.class.getName(), componentName);

    @Override
    public ActionForward performAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        ActionErrors errors = new ActionErrors();
        AddAssetActionForm actionForm = (AddAssetActionForm) form;
        if (actionForm == null) {
            // A null form is replaced by a blank one, so the checks below run against empty
            // values.
            logger.verbose("AddAssetNowAction: form is null.");
            actionForm = new AddAssetActionForm();
        }
        // Page shown again on every failure path below.
        ActionForward inputForward = getDefaultMapping(mapping);
        // Set before any early return so whichever page follows can read the target folder path.
        request.setAttribute("path", actionForm.getPath());

        // In all cases, handleCancel takes care of redirecting away
        if (isCancelled(request)) {
            return handleCancel(request, mapping);
        }

        // Take care of the Previous case: do not validate any input, just
        // return the previous action form.
        logger.verbose("buttonAction: " + actionForm.getButtonAction());
        if (isPrevious(actionForm, request)) {
            logger.verbose("going to : " + mapping.findForward("previous"));
            return mapping.findForward("previous");
        }

        // A form content type's Next (FormLoaderAbstractAction) forwards here; when it failed, its
        // form page shows the errors it saved.
        if (WebAppConstants.LOAD_STATUS_FAILED.equals(request.getAttribute(WebAppConstants.LOAD_STATUS_KEY))) {
            return mapping.findForward("nextCreateForm");
        }

        try {
            // validateFormFile records its own errors in the list it is given; on failure the
            // later checks are skipped.
            if (!FileUtil.validateFormFile(actionForm.getTheFile(), errors)) {
                saveErrors(request, errors);
                return inputForward;
            }

            // Validate file extension
            errors = validateFileExtension(actionForm);
            // errors now holds only the extension result, a fresh list from validateFileExtension.
            if (errors.size() > 0) {
                saveErrors(request, errors);
                return inputForward;
            }

            // Must come before saveSettings: a clash throws FileExistsException, so nothing is
            // saved for a file that would collide.
            doesFileExist(actionForm, request);
            saveSettings(actionForm, mapping, request);

            // Do processing to figure out which action forward to take.
            ActionForward af = new ForwardingChoiceProcessor().resolveWithChoices("next", mapping, actionForm,
                    request);
            return af;

        } catch (FileExistsException fee) {
            // The message gets the file name and the folder path, each passed through
            // removeFormFilePrefix.
            logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: " }, fee);
            String[] args = new String[2];
            args[0] = removeFormFilePrefix(actionForm.getTheFile().getFileName());
            args[1] = removeFormFilePrefix(actionForm.getPath());
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.asset.fileexist", args));
        } catch (Exception e) {
            logger.error("COMMON.notLocalizedOneArg", new Object[] { "The following exception occurred: " }, e);
            // Any other failure, including one from saveSettings or forward resolution, gets one
            // generic create error.
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.asset.create"));
        }
        saveErrors(request, errors);
        return inputForward;
    }

    /**
     * Checks to see if we've uploaded a valid file, i.e., one with a valid file
     * extension for the type of file being uploaded.
     */
    private ActionErrors validateFileExtension(AddAssetActionForm actionForm) {
        ActionErrors errors = new ActionErrors();
        // Form-enabled asset types, flagged by AddAssetContentTypeAction when the type has a
        // master form, skip the extension check and get an empty list back.
        if (!actionForm.isFormEnabled()) {
            boolean foundIt = false;
            FormFile theFile = actionForm.getTheFile();
            // The extension is compared with String.equals against each content type's extension,
            // so it must match the stored value exactly.
            String extension = StringUtil.getFileExtension(theFile.getFileName().trim());
            ArrayList fileTypes = actionForm.getFileTypes();
            if (extension != null && extension.length() > 0) {
                for (int i = 0; i < fileTypes.size(); i++) {
                    ContentTypeVO fileType = (ContentTypeVO) fileTypes.get(i);
                    if (extension.equals(fileType.getFileExtension())) {
                        foundIt = true;
                        break;
                    }
                }
            }
            // Also reached when fileTypes is empty, in which case the error lists no allowed
            // extensions.
            if (!foundIt) {
                String[] args = new String[2];
                String fileTypeList = "";
                // Builds the allowed list joined by ", ", e.g. content types pdf and doc give
                // "pdf, doc".
                for (int i = 0; i < fileTypes.size(); i++) {
                    ContentTypeVO fileType = (ContentTypeVO) fileTypes.get(i);
                    fileTypeList = fileTypeList + fileType.getFileExtension();
                    if (i < fileTypes.size() - 1) {
                        fileTypeList = fileTypeList + ", ";
                    }
                }
                // Two messages: a wrong extension passes it and the allowed list, while a name
                // without extension passes only the list in args[0].
                if (extension != null && extension.length() > 0) {
                    // invalid File type
                    args[0] = extension;
                    args[1] = fileTypeList;
                    errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("validation.file.upload.extension.invalid",
                            args));
                } else {
                    // No file extension
                    args[0] = fileTypeList;
                    errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("validation.file.upload.extension.null", args));
                }
            }
        }
        return errors;
    }

    private void doesFileExist(AddAssetActionForm actionForm, HttpServletRequest request) throws FileExistsException,
            Exception {
        AuroraSession aSession = AuroraHttpContext.getAuroraSession(request.getSession());
        AssetClient assetClient = aSession.getAssetClientInstance();
        // The folder is looked up from the form's path, and the stripped upload name is searched
        // for under it.
        ResourceId startFolderId = assetClient.getResourceByFullPath(actionForm.getPath());
        if (SearchHelper.doesResourceExist(removeFormFilePrefix(actionForm.getTheFile().getFileName()), false,
                startFolderId, request)) {
            // No message is attached; performAction builds the user message from the form.
            throw new FileExistsException(null);
        }
    }

    private void printFormFile(FormFile file) {
    }

}
