/*
 * Moves the files and folders selected in the asset form into one destination picked through a
 * resource chooser form kept in the session. performAction reads and clears the chooser's ids,
 * parses the first one as the target and looks up its full path. It then passes the file ids and
 * the folder ids in turn to moveEmOut, which moves each item and records a name-clash error for it
 * without stopping the loop. On success the target path goes into the request as "path" and the
 * "success" forward is used. Any other failure adds one global error and returns the default
 * forward.
 */
package com.prilaro.aurora.webapp.tiles.file;

import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.FileExistsException;
import com.prilaro.aurora.clientapi.asset.InUseException;
import com.prilaro.aurora.clientapi.asset.LockException;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.actionform.asset.AssetActionForm;
import com.prilaro.aurora.webapp.resource.ResourceChooserActionForm;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class is invoked to move files and folders to the chosen location.
 */
public class MoveFileAction extends AbstractAction {
    public MoveFileAction() {
        super();
    }

    @Override
    public ActionForward performAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        ActionErrors errors = new ActionErrors();
        // Default forward, returned when there is no chooser form, when no usable target is given,
        // or after an exception.
        ActionForward af = getDefaultMapping(mapping);
        AssetActionForm actionForm = (AssetActionForm) form;
        try {
            AssetClient assetClient = getAssetClient(request);

            // get the target from the resource chooser form in the session
            ResourceChooserActionForm resourceChooserActionForm = (ResourceChooserActionForm) request.getSession()
                    .getAttribute("ResourceChooserActionForm");
            // With no chooser form in the session the action returns without saving any error.
            if (resourceChooserActionForm == null) {
                return af;
            }
            String target[] = resourceChooserActionForm.getResourceIds();
            // This runs before any move is tried, so it happens even when a move below fails.
            resourceChooserActionForm.clear();
            String[] assets = actionForm.getSelectedFileIds();
            String[] folders = actionForm.getSelectedFolderIds();

            // Null selections become empty arrays, so moveEmOut's loop just runs zero times.
            if (assets == null) {
                assets = new String[0];
            }
            if (folders == null) {
                folders = new String[0];
            }

            // find target; only the first chosen resource is used
            ResourceId targetId = null;
            // For example, target {" 42 ", "7"} gives id 42 and "7" is ignored; an empty array or
            // a non-numeric first entry leaves targetId null.
            try {
                if ((target != null) && (target.length > 0)) {
                    targetId = new ResourceId(Long.parseLong(target[0].trim()));
                }
            } catch (NumberFormatException nfe) {
            }

            if (targetId == null) {
                errors
                        .add(ActionErrors.GLOBAL_ERROR, new ActionError(
                                "exception.asset.nofolderspecified"));
                saveErrors(request, errors);
                return af;
            }

            // The full path is used both in each name-clash message and as the "path" request
            // attribute.
            ResourceSummaryVO targetSum = assetClient.getSummary(targetId);
            String targetPath = targetSum.getFullPath();

            // move the assets into target
            moveEmOut(assets, targetId, targetPath, assetClient, errors);

            // move the folders into target
            moveEmOut(folders, targetId, targetPath, assetClient, errors);

            request.setAttribute("path", targetPath);
            saveErrors(request, errors);
            // Errors are saved on success too, so name-clash messages from moveEmOut appear on the
            // success page.
            return mapping.findForward("success");
        }
        // exception handler
        catch (AccessException ae) {
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
                    "exception.resource.access.move"));
        } catch (LockException le) {
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
                    "exception.resource.locked.move"));
        } catch (InUseException iue) {
            // The message key from the in-use exception selects which move-specific error text is
            // shown.
            if (iue.getMessageKey().equals("asset.in.use.by.form.based.content.type")) {
                errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
                        "exception.resource.inusebyformbasedcontenttype.move"));
            } else if (iue.getMessageKey().equals("asset.in.use.by.job")) {
                errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
                        "exception.resource.inusebyjob.move"));
            } else // any other in-use reason
            {
                errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
                        "exception.unknown"));
            }
        } catch (Exception e) {
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
                    "exception.unknown"));
        }
        saveErrors(request, errors);
        return af;
    }

    /**
     * Parses each entry as a resource id and moves it into targetId. Null or non-numeric entries
     * are skipped silently. A FileExistsException affects only its own item: it adds an error
     * naming the item and targetPath. Any other exception leaves the loop and is handled in
     * performAction.
     */
    private void moveEmOut(String []things, ResourceId targetId, String targetPath, AssetClient assetClient,
            ActionErrors errors) throws Exception, AccessException {
        for (int i = 0; i < things.length; i++) {
            ResourceId resourceId = null;
            try {
                if (things[i] != null) {
                    resourceId = new ResourceId(Long.parseLong(things[i].trim()));
                }
            } catch (NumberFormatException nfe) {
            }
            if (resourceId != null) {
                try {
                    assetClient.move(resourceId, targetId);
                } catch (FileExistsException fee) {
                    // If no summary comes back, args[0] stays null and only the target path fills
                    // the message.
                    ResourceSummaryVO sum = assetClient.getSummary(resourceId);
                    String[] args = new String[2];
                    if (sum != null) {
                        args[0] = sum.getName();
                    }
                    args[1] = targetPath;
                    errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
                            "exception.asset.fileexist", args));
                }
            }
        }
    }
}
