/*
 * Streams one stored asset version to the browser for inline display. The form's asset and version
 * ids select the version. The asset client supplies the summary (name and content type id), the
 * content location and the content length, and the metadata client maps the content type to a MIME
 * type. Headers are set first, then the content is copied into the response output stream, and
 * null is returned so Struts does not forward. Any exception inside the try block is logged and
 * sent to the "error" forward with a generic global error.
 */
package com.prilaro.aurora.webapp.action.asset;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.common.AssetLocation;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ContentTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.actionform.asset.DownloadAssetActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Used to read the contents of an asset from the repository. This is used when
 * an asset is viewed/previewed by the user in the browser window.
 */
public class PreviewAssetAction extends AbstractAction {

    /**
     * Passed to EventLogger together with the class name to identify this action in log output.
     */
    static final String componentName = "PreviewAssetAction";

    /**
     * One logger shared by every instance of the action.
     */
    static EventLogger logger = EventLogger.getInstance(
            PreviewAssetAction.class.getName(), componentName);

    /**
     * Action to display asset content in the browser.
     */
    @Override
    public ActionForward performAction(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws IOException, ServletException {
        // Stays empty on the success path; only the catch block adds to it.
        ActionErrors errors = new ActionErrors();
        ActionForward af = new ActionForward(mapping.getInput());

        // Runs outside the try block, so a failure while fetching the session propagates to the
        // caller instead of reaching the "error" forward.
        AuroraSession aSession =
                AuroraHttpContext.getAuroraSession(request.getSession());

        AuroraHttpContext.getAuroraLocale(request.getSession());

        try {
            // The client comes from the user's session, so repository calls run for that session's
            // user.
            AssetClient assetClient = aSession.getAssetClientInstance();

            // A form of any other type throws ClassCastException here, which the generic catch
            // turns into the error forward.
            DownloadAssetActionForm actionForm =
                    (DownloadAssetActionForm) form;

            ResourceId id = new ResourceId(actionForm.getAssetId());
            VersionId vId = new VersionId(actionForm.getVersionId());
            // The summary is read once and supplies both the content type id and the file name
            // used in the headers.
            ResourceSummaryVO summary = assetClient.getSummary(id);

            // go get the version for the version id specified
            AssetLocation location = assetClient.getAssetLocation(id, vId);

            // set headers
            response.setContentLength(assetClient.getDetail(id, vId).getVersion().getContentLength().intValue());

            // Kept as the MIME type when the metadata client returns no content type for the
            // asset's type id.
            String mimeType = "application/octet-stream";

            // Determine which type of content asset holds.
            ContentTypeId typeId = summary.getContentTypeId();

            // the metadata client supplies the content type's MIME type
            MetadataClient metadata = aSession.getMetadataClientInstance();

            // Content type id comes from the summary, not from the requested version.
            ContentTypeVO cVo = metadata.getContentType(typeId);

            if (cVo != null)
                mimeType = cVo.getMimeType();

            // All headers are set before the output stream is obtained and written, because
            // writing commits the response and later headers would be ignored.
            response.setContentType(mimeType);
            response.addHeader("Content-Description",
                    "filename=\"" + summary.getName() + "\"");
            // "inline" asks the browser to display the content in the window rather than save it;
            // the same quoted name also goes into Content-Description.
            response.addHeader("Content-Disposition",
                    "inline; filename=\"" + summary.getName() + "\"");

            ServletOutputStream outStream = response.getOutputStream();
            // The location writes the version's bytes into the stream; the length set above is
            // expected to match what is written.
            location.read(outStream);
            outStream.flush();
            // Closing after flush completes the response, which is why null is returned rather
            // than a forward.
            outStream.close();
            // the response has been written, so no forward
            return null;
        } catch (Exception e) {
            // Logs through a generic one-argument message key with the exception attached.
            logger.error("COMMON.notLocalizedOneArg",
                    new Object[]{"The following exception occurred: "}, e);
            errors.add(
                    ActionErrors.GLOBAL_ERROR,
                    new ActionError("exception.unknown"));

            // Replaces the input-page default, so after any failure the user reaches the "error"
            // forward with the saved error.
            af = mapping.findForward("error");
        }
        // save exceptions in errors/page
        saveErrors(request, errors);
        return af;
    }
}
