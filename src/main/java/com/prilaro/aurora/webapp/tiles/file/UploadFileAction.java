/*
 * Completes the check-in of an asset version that is already checked out. The asset id is parsed
 * first. On cancel the action redirects to the cancel forward's path with the id appended.
 * Otherwise it loads the checked-out detail, sets the version comment, and writes the uploaded
 * content only when a file name is given. It then saves the detail, checks the asset in and
 * redirects to the asset detail page. Any exception is logged and leads to the "error" forward
 * with a generic message.
 */
package com.prilaro.aurora.webapp.tiles.file;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.common.AssetLocation;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.actionform.asset.CheckinAssetActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.RedirectingActionForward;
import org.apache.struts.upload.FormFile;

/**
 * This action runs when the user checks in a new asset version.
 */
public class UploadFileAction extends AbstractAction {

    final static String componentName = "UploadFileAction";

    static EventLogger logger = EventLogger.getInstance(UploadFileAction.class.getName(), componentName);

    public UploadFileAction() {
    }

    @Override
    public ActionForward performAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        ActionErrors errors = new ActionErrors();
        ActionForward af = getDefaultMapping(mapping);
        CheckinAssetActionForm actionForm = (CheckinAssetActionForm) form;

        // retrieve Aurora session's locale and session
        AuroraSession aSession = AuroraHttpContext.getAuroraSession(request.getSession());
        AuroraHttpContext.getAuroraLocale(request.getSession());
        try {
            FormFile file = actionForm.getTheFile();

            // Parsing comes before the cancel check, so a missing or non-numeric assetId goes to
            // the error forward even on cancel.
            ResourceId id = new ResourceId(Long.parseLong(actionForm.getAssetId()));

            if (isCancelled(request)) {
                af = handleCancel(request, mapping);
                // The query string is appended to the forward's path, for example
                // "<path>?assetId=42" for id 42.
                return new RedirectingActionForward(af.getPath() + "?assetId=" + id.getId());
            }

            // get ready to write file into asset location
            AssetClient assetClient = aSession.getAssetClientInstance();
            ResourceDetailVO detail = assetClient.getCheckedOutDetail(id);
            // The comment is set whether or not a file was uploaded.
            detail.getVersion().setComment(actionForm.getComment());

            // A blank file name means no new content. Only the details are updated before
            // check-in.
            if ((file != null) && (file.getFileName().trim().length() > 0)) {
                // The content length is taken from the upload's size before the bytes are written.
                detail.getVersion().setContentLength(Long.valueOf(file.getFileSize()));
                AssetLocation loc = assetClient.getAssetLocation(id, detail.getVersionId());
                loc.write(file.getInputStream());
                // Discards the Struts upload's temporary data once its stream has been written to
                // the asset location.
                file.destroy();
            }
            // The details are stored before checkin so the comment and length belong to the
            // version being checked in.
            assetClient.updateDetails(detail);
            assetClient.checkin(id);

            return new RedirectingActionForward("assetdetail.do?assetId=" + id.getId());
        }
        // exception handler
        catch (Exception e) {
            logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
                    "exception.unknown"));
            // Replaces the default forward so errors are shown on the error page.
            af = mapping.findForward("error");
        }

        saveErrors(request, errors);
        return af;

    }
}
