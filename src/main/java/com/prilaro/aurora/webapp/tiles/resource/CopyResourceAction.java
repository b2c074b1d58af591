/*
 * Struts action that copies the resources ticked in ResourceListActionForm into the folder chosen
 * in the session's ResourceChooserActionForm. It reads and then clears both selections and parses
 * the first chooser id as the target. It copies each selected id in turn; on success it forwards
 * to "success" with the target's path and id as request attributes. Failures become global
 * ActionErrors and return the default mapping.
 */
package com.prilaro.aurora.webapp.tiles.resource;

import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.FileExistsException;
import com.prilaro.aurora.clientapi.asset.LockException;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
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

public class CopyResourceAction extends AbstractAction {
	
	/**
	 * Both selections are cleared before any copy is tried, so after a failure the user must
	 * select again. A missing chooser form returns the default mapping with no error recorded.
	 */
	public ActionForward performAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException
	{
		ActionErrors errors = new ActionErrors();
        ActionForward af = getDefaultMapping(mapping);
        ResourceListActionForm actionForm = (ResourceListActionForm) form;
        try {
			AssetClient assetClient = getAssetClient(request);
			ResourceChooserActionForm resourceChooserActionForm = (ResourceChooserActionForm)request.getSession().getAttribute("ResourceChooserActionForm");
			if(resourceChooserActionForm == null)
            	return af;     
			// The ids are read before clear() is called, because clearing the form would discard
			// them.
			String[] target=resourceChooserActionForm.getResourceIds();
            resourceChooserActionForm.clear();
			String[] resources = actionForm.getSelectedResources();
            actionForm.setSelectedResources(null);
            // A null selection becomes an empty array, so copyAway loops zero times and the action
            // still forwards to "success".
            if (resources == null) {
            	resources = new String[0];
            }
            ResourceId targetId = null;
            ResourceSummaryVO targetSum = null;
            try {
            	// Only the first chooser id is used, trimmed; " 42" gives resource 42. A blank or
            	// non-numeric value leaves targetId null and produces the no-folder error.
            	if(target!=null&&target.length>0)
            		targetId = new ResourceId(Long.parseLong(target[0].trim()));
            } catch (NumberFormatException nfe) {
            }
            if (targetId == null) {
            	errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.asset.nofolderspecified"));
        		saveErrors(request, errors);
                return af;
            }
        	// The target summary is fetched before any copy, so a failure here copies nothing and
        	// ends in the generic handler.
        	targetSum = assetClient.getSummary(targetId);
        	String targetPath = targetSum.getFullPath(); 
            copyAway(resources, targetId, targetPath, assetClient, errors);             
            request.setAttribute("path", targetPath);
            request.setAttribute("resourceId", "" + targetId.getId());
            return mapping.findForward("success");
        } catch (LockException le) {
        	errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.resource.locked.copy"));
		} catch (AccessException ae) {
        	errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.resource.access.copy"));
		} catch (Exception e) {
			e.printStackTrace();
			// exception.unknown is added only when no more specific message was recorded, which
			// avoids a duplicate after copyAway has reported.
			if(errors.isEmpty())
				errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
		}
        saveErrors(request, errors);
        return af;
	}
    
    /**
     * Copies in array order and stops at the first failure; copies already made are kept. Null or
     * non-numeric entries are skipped silently. A FileExistsException is reported with the source
     * name and target path, and any other exception as copyfailed; both are rethrown.
     */
    private void copyAway(String[] things, ResourceId targetId, String targetPath, AssetClient assetClient, ActionErrors errors) throws Exception
	{		
        for (int i=0; i<things.length; i++) {
        	ResourceId assetId = null;
        	 try {
        	 	if(things[i] != null)
        	 		assetId = new ResourceId(Long.parseLong(things[i].trim()));
        	 } catch (NumberFormatException nfe) {
             }
             if(assetId != null) {
             	try {
             		assetClient.copyFile(assetId,	targetId);
             	} catch (FileExistsException fee) {
             		// The source summary supplies the name for the message; args[0] stays null if
             		// no summary comes back.
             		ResourceSummaryVO sum = assetClient.getSummary(assetId);
             		String[] args = new String[2];
             		if(sum != null)
             			args[0] = sum.getName();
             		args[1] = targetPath;
             		errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.asset.fileexist", args));
             		throw fee;
             	} catch (Exception e) {
             		errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.asset.copyfailed"));
             		throw e;
             	}
             }
        }
    }

}
