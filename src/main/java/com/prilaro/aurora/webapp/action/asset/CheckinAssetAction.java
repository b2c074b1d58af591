/*
 * Checks in a checked-out asset: it loads the checked-out detail, sets the version comment from
 * the form, optionally writes an uploaded file as the version's content, then updates the details
 * and checks the asset in. Those steps run inside one CWTransaction; any exception there rolls it
 * back and is rethrown to the outer handler, which logs it, records a global error and returns the
 * "error" forward. Both cancel and success answer with a redirect carrying assetId, and success
 * also passes on any taskId and filename request parameters, URL-encoded as UTF-8.
 */
package com.prilaro.aurora.webapp.action.asset;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.common.AssetLocation;
import com.prilaro.aurora.common.CWTransaction;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceDetailVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.actionform.asset.CheckinAssetActionForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;
import java.net.URLEncoder;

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

public class CheckinAssetAction extends AbstractAction {

    /** Component name */
    final static String componentName = "CheckinAssetAction";

    /** Logging api **/
    static EventLogger logger = EventLogger.getInstance(CheckinAssetAction.class.getName(), componentName);

    /**
     *  AuroraAction.performAction() implementation
     */
    @Override
    public ActionForward performAction(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException 
    {

            ActionErrors errors = new ActionErrors();
            ActionForward af = getDefaultMapping(mapping);

            CheckinAssetActionForm actionForm = (CheckinAssetActionForm) form;

            //retrieve the session object
            AuroraSession aSession = AuroraHttpContext.getAuroraSession(request.getSession());

            FormFile file = actionForm.getTheFile();
 
            try {
	
                    // The id is parsed before the cancel check, so a missing or non-numeric
                    // assetId sends even a cancel to the "error" forward.
                    ResourceId id = new ResourceId(Long.parseLong(actionForm.getAssetId()));
                    if (isCancelled(request)) {
                            af = handleCancel(request, mapping);
                            // With a cancel path of "/view.do" and id 42 this redirects to
                            // "/view.do?assetId=42".
                            return new RedirectingActionForward(af.getPath() + "?assetId=" + id.getId());
                    }

                    AssetClient client = aSession.getAssetClientInstance();
                    ResourceDetailVO vo = client.getCheckedOutDetail(id);

                    // The comment goes on the checked-out detail's version, so the later
                    // updateDetails call stores it.
                    vo.getVersion().setComment(actionForm.getComment());

                    CWTransaction transaction = null;
                    try {
                            transaction = aSession.getCWTransaction();
                            transaction.begin();

                            // the upload checkbox sends "true" when checked
                            if ("true".equals(actionForm.getUpload()) && file != null && file.getFileName().trim().length() > 0 && file.getFileSize() > 0) {

                                    // The content length is taken from the upload's size before
                                    // writing, so the detail saved by updateDetails records the
                                    // new size.
                                    vo.getVersion().setContentLength(new Long(file.getFileSize()));
                                    AssetLocation loc = client.getAssetLocation(id, vo.getVersionId());
                                    loc.write(file.getInputStream());

                                    // make sure that we free up resources as quickly as possible
                                    file.destroy();
                            }
                            // Details are saved while the asset is still checked out, and checkin
                            // follows; with no upload only the comment and other detail fields
                            // change.
                            client.updateDetails(vo);
                            client.checkin(id);

                            // Commit happens only after both updateDetails and checkin succeed;
                            // any earlier exception skips it and reaches the rollback below.
                            transaction.commit();
                    } catch (Exception e) {
                            transaction.rollback();
                            throw e;
                    }

                    af = mapping.findForward("success");
                    // For a success path "/view.do", id 42 and taskId "a b", the URI becomes
                    // "/view.do?assetId=42&taskId=a+b", since URLEncoder turns a space into "+".
                    String uri = af.getPath() + "?assetId=" + id.getId();
                    String taskId = request.getParameter("taskId");
                    if (taskId != null) {
                        uri += "&taskId=" + URLEncoder.encode(taskId, "UTF-8");
                    }
                    String filename = request.getParameter("filename");
                    if (filename != null) {
                        uri += "&filename=" + java.net.URLEncoder.encode(filename, "UTF-8");
                    }
                    // A redirect rather than a forward makes the browser load the result page with
                    // a new request.
                    return new RedirectingActionForward(uri);
	
            }catch (Exception e) {
                    logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
                    errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
                    af = mapping.findForward("error");
                    // Report any errors we have discovered back to the original form
                    saveErrors(request, errors);
                    return af;
            }
    }
}
