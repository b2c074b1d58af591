/*
 * Renames a file or folder asset. The new name is taken from the form and trimmed, then checked
 * with the folder rules (type id 2) or the file rules (type id 1). For any type other than a
 * folder, the extension must stay the same. The rename call is made only when the name actually
 * differs. The form's process state goes from "incomplete" to "success" after a rename or an
 * unchanged name, and to "failed" when any exception is caught. Validation errors go to the
 * "success" forward with messages saved, a changed extension returns the default mapping, and each
 * repository exception maps to its own message key before returning the default mapping.
 */
package com.prilaro.aurora.webapp.action.asset;

import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.FileExistsException;
import com.prilaro.aurora.clientapi.asset.FolderExistsException;
import com.prilaro.aurora.clientapi.asset.InUseException;
import com.prilaro.aurora.clientapi.asset.LockException;
import com.prilaro.aurora.clientapi.asset.ResourceExistsException;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.service.repository.security.AccessDeniedException;
import com.prilaro.aurora.util.ValidationUtil;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.tiles.resource.ResourceSummaryActionForm;
import com.prilaro.aurora.webapp.util.FileUtil;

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
 * Rename an asset.
 */
public class RenameAssetAction extends AbstractAction {

    static final String componentName = "RenameAssetAction";

    static EventLogger logger = EventLogger.getInstance(
                        RenameAssetAction.class.getName(), componentName);

    @Override
    public ActionForward performAction(ActionMapping mapping,
                                       ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response)
            throws IOException, ServletException {

        ActionErrors errors = new ActionErrors();
        // Returned when the extension changes or when any exception is caught; successful and
        // validation-failure paths use the "success" forward instead.
        ActionForward af = getDefaultMapping(mapping);

        ResourceSummaryActionForm actionForm = (ResourceSummaryActionForm) form;

        // State stays "incomplete" when validation rejects the name or the extension, because only
        // a rename or an unchanged name sets "success" and only a caught exception sets "failed".
        actionForm.setProcessState("incomplete");

        logger.terse("id: " + actionForm.getResourceId());

        String newName = actionForm.getNewValue();

        // Trimming happens before both validation and the equality test, so "  a.txt " is treated
        // as "a.txt".
        if (newName != null)
            newName = newName.trim();

        // get the old name
        String oldName = actionForm.getResourceSummaryVO().getName();

        logger.terse("New name: " + newName);
        logger.terse("Old name: " + oldName);

        try {
            // Get the client API object
            AssetClient assetClient = getAssetClient(request);

            ResourceId resourceId = actionForm.
                    getResourceSummaryVO().getResourceId();

            // A null name or one that is empty after trimming skips validation and adds the
            // emptynewname error.
            if ((newName != null) && (newName.length() != 0)) {

                // resource type: 2 is a folder, 1 is a file
                long typeId =
                        actionForm.getResourceSummaryVO().
                        getResourceTypeId().getId();

                // validate the new name for the resource type
                if (typeId == 2L
                    && !ValidationUtil.isFolderNameValid(newName)) {
                    errors.add(ActionErrors.GLOBAL_ERROR,
                               new ActionError(
                                "exception.asset.rename.invalidnewname"));
                } else if (typeId == 1L
                           && !ValidationUtil.isFileNameValid(newName)) {
                    errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
                            "exception.asset.rename.invalidnewname"));

                } else {

                    // the file extension must not change
                    if (typeId != 2L) {
                        String newExtension = FileUtil.parseExtension(newName);
                        String oldExtension = FileUtil.parseExtension(oldName);
                        // Compares whatever FileUtil.parseExtension returns for the two names; any
                        // difference stops the rename and returns the default mapping with the
                        // error saved.
                        if (!oldExtension.equals(newExtension)) {
                            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
                                "exception.asset.rename.newfileext"));
                            saveErrors(request, errors);
                            return af;
                        }
                    }

                    logger.terse("renaming asset: " + resourceId + "  " +
                            newName);

                    // The comparison is case-sensitive, so a change of case alone still calls
                    // rename; an identical name makes no repository call but still counts as
                    // success.
                    if (!oldName.equals(newName))
                        assetClient.rename(resourceId, newName);

                    actionForm.setProcessState("success");

                }
            } else {
                errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
                                "exception.asset.rename.emptynewname"));
            }

            // Validation errors from above are saved here, and control still goes to "success", so
            // that page must show them.
            saveErrors(request, errors);

            // return to success
            logger.verbose("returning from renameassetaction");
            return mapping.findForward("success");
        }
        catch (ResourceExistsException ex)
        {
            // Message arguments are the attempted name and the request's "path" parameter, which
            // is null if the request does not carry it.
            String[] args = new String[2];

            args[0] = newName;
            args[1] = request.getParameter("path");
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.asset.resourceexist", args));
        }
        catch (FileExistsException ex)
        {
            String[] args = new String[2];

            args[0] = newName;
            args[1] = request.getParameter("path");
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.asset.fileexist", args));
        }
        catch (FolderExistsException ex)
        {
            String[] args = new String[2];

            args[0] = newName;
            args[1] = request.getParameter("path");
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.asset.fileexist", args));
        }
        catch (LockException le)
        {
            errors.add(ActionErrors.GLOBAL_ERROR,
                       new ActionError("exception.resource.locked.rename"));
        }
        catch (InUseException iue)
        {
            // The exception's message key picks between form-based content type use and job use;
            // any other key falls back to the unknown error.
            if(iue.getMessageKey().equals("asset.in.use.by.form.based.content.type"))
            {
                errors.add(ActionErrors.GLOBAL_ERROR,
                           new ActionError("exception.resource.inusebyformbasedcontenttype.rename"));
            }
            else if(iue.getMessageKey().equals("asset.in.use.by.job"))
            {
                errors.add(ActionErrors.GLOBAL_ERROR,
                           new ActionError("exception.resource.inusebyjob.rename"));
            }
            else
            {
                errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
            }
        }
        catch (AccessException ae)
        {
            errors.add(ActionErrors.GLOBAL_ERROR,
                       new ActionError("exception.resource.access.rename"));
        }
        catch (AccessDeniedException ade)
        {
            errors.add(ActionErrors.GLOBAL_ERROR,
                       new ActionError("exception.resource.access.rename"));
        }
        catch (Exception e) {
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
        }


        // Rename didn't work if we got here. Save the errors and
        // return to the default mapping
        actionForm.setProcessState("failed");
        saveErrors(request, errors);
        return af;
    }
}
