/*
 * Saves an edited resource summary from a ResourceSummaryActionForm through the asset client. The
 * form's process state moves from "incomplete" to "success" or "failed". Folder types get the
 * form's inherit-ACL flag copied into the summary and are saved with updateFolder. Other types go
 * through updateSummary. Success returns the "success" forward, while each caught exception adds
 * one global error key and returns the forward taken from getDefaultMapping.
 */
package com.prilaro.aurora.webapp.action.asset;

import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.LockException;
import com.prilaro.aurora.clientapi.asset.NotFoundException;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.tiles.resource.ResourceSummaryActionForm;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UpdateAssetSummaryAction extends AbstractAction {

	final static String componentName = "UpdateAssetSummaryAction";

	static EventLogger logger = EventLogger.getInstance(UpdateAssetSummaryAction.class.getName(), componentName);

	public ActionForward performAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		ActionErrors errors = new ActionErrors();

    // Fetched before the try so the failure path at the end can return it.
    ActionForward af = getDefaultMapping(mapping);

		ResourceSummaryActionForm actionForm = (ResourceSummaryActionForm) form;
    // Both outcomes below overwrite this value, so it only marks that processing has started.
    actionForm.setProcessState("incomplete");
		logger.terse("id: " + actionForm.getResourceId());

		ResourceSummaryVO summary = actionForm.getResourceSummaryVO();
		logger.terse("New desc: " + summary.getDescription());

		try {
			AssetClient assetClient = getAssetClient(request);
			actionForm.getResourceSummaryVO().getResourceId();
			// The folder decision goes by the summary's resource type id, not by the form's
			// resource id.
			if (assetClient.isFolder(summary.getResourceTypeId())) {
				// Only folders take the inherit-ACL flag from the form; plain resources are saved
				// without changing it.
				summary.setAclInherited(new Boolean(actionForm.getInheritAcl()));
				assetClient.updateFolder(summary);
			} else {
				assetClient.updateSummary(summary);
			}
      actionForm.setProcessState("success");
      
      saveErrors(request, errors);	
      return mapping.findForward("success");

		} catch (AccessException ae) {
			// Catch order matters: access, lock and not-found failures get their own message keys
			// before the generic Exception handler maps everything else to "exception.unknown".
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.resource.access.editdesc"));
    }
    catch (LockException le) {
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.resource.locked.editdesc"));
		}
		catch (NotFoundException ne) {
			String[] args = new String[1];
			args[0] = summary.getName();
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.resource.notfound"));
		}
		catch (Exception e) {
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
		}
    // Reached only through one of the catches, since the try block returns on success.
    actionForm.setProcessState("failed");

    saveErrors(request, errors);	
    return af;
	}

}
