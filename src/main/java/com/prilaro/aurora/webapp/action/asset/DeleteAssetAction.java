/*
 * Deletes the folders and files selected in the form with one assetClient.delete call, then
 * forwards to "success". Access, lock and known in-use failures become specific global messages
 * and still forward to "success". In-use failures with other message keys, and any other
 * exception, are logged, reported as exception.unknown and forward to "error". Errors are saved on
 * the request.
 */
package com.prilaro.aurora.webapp.action.asset;

import com.prilaro.aurora.clientapi.asset.AccessException;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.asset.InUseException;
import com.prilaro.aurora.clientapi.asset.LockException;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.actionform.asset.AssetActionForm;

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

public class DeleteAssetAction extends AbstractAction {

	final static String componentName = "DeleteAssetAction";
    static EventLogger logger = EventLogger.getInstance(DeleteAssetAction.class.getName(), componentName); 

	public ActionForward performAction(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException {

		ActionErrors errors = new ActionErrors();
		ActionForward af = getDefaultMapping(mapping);

		try	{
			AssetClient assetClient = this.getAssetClient(request);
			AssetActionForm actionForm = (AssetActionForm) form;
			// Ids are decimal strings. A non-numeric id throws NumberFormatException, which ends
			// in the generic catch and the "error" forward.
			String []folders = actionForm.getSelectedFolderIds();
			String []assets = actionForm.getSelectedFileIds();
			if(folders == null)
				folders = new String[0];
			if(assets == null)
				assets = new String[0];

            // Folders fill the front of the array and files continue from the folder count. For
            // example, folders {"5","7"} and files {"9"} give ids 5, 7, 9.
            ResourceId[] deleteIds = new ResourceId[folders.length + assets.length];
                        
			// folders first, then files, all in one delete call
			int i=0;			
			for(i=0; i<folders.length; i++)
				deleteIds[i] = new ResourceId(Long.parseLong(folders[i]));
			for(int j=0; j<assets.length; j++){
				deleteIds[i] = new ResourceId(Long.parseLong(assets[j]));
				i++;
			}

			assetClient.delete(deleteIds);
			return mapping.findForward("success");
		}
		catch(AccessException ae){
			errors.add(
				ActionErrors.GLOBAL_ERROR,
				new ActionError("exception.resource.access.delete"));
			af = mapping.findForward("success");
		}
		catch(LockException le){
			errors.add(
				ActionErrors.GLOBAL_ERROR,
				new ActionError("exception.resource.locked.delete"));
			af = mapping.findForward("success");
		}
		catch(InUseException iue){
			// The in-use cause is chosen by the exception's message key. Each known key maps to
			// its own message.
			if(iue.getMessageKey().equals(
            		"asset.in.use.by.form.based.content.type"))
			{
				errors.add(
						ActionErrors.GLOBAL_ERROR,
						new ActionError("exception.resource.inusebyformbasedcontenttype.delete"));
					af = mapping.findForward("success");
			}
			else if(iue.getMessageKey().equals(
            		"asset.in.use.by.job"))
			{
				errors.add(
						ActionErrors.GLOBAL_ERROR,
						new ActionError("exception.resource.inusebyjob.delete"));
					af = mapping.findForward("success");
			}
			else if(iue.getMessageKey().equals(
            		"asset.in.use.by.prop")){
				// Lists the resources that still reference the asset, so the message can show
				// them.
				String refList = getRefAssets(iue);
				errors.add(
					ActionErrors.GLOBAL_ERROR,
					new ActionError("exception.resource.inusebyprop.delete", new String[]{refList}));
				af = mapping.findForward("success");
            }
			else if(iue.getMessageKey().equals(
            		"asset.in.use.by.asset")){
				String refList = getRefAssets(iue);
				errors.add(
					ActionErrors.GLOBAL_ERROR,
					new ActionError("exception.resource.inusebyresource.delete", new String[]{refList}));
				af = mapping.findForward("success");
			}
			else{
                        logger.error("COMMON.notLocalizedOneArg",
                                     new Object[] { "The following exception occurred: "}, iue);
				errors.add(
					ActionErrors.GLOBAL_ERROR,
					new ActionError("exception.unknown"));
				af = mapping.findForward("error");
			}
		}
		catch(Exception e){
                  logger.error("COMMON.notLocalizedOneArg",
                               new Object[] { "The following exception occurred: "}, e);
			errors.add(
				ActionErrors.GLOBAL_ERROR,
				new ActionError("exception.unknown"));
			af = mapping.findForward("error");
		}

		// Saved on the request rather than the session, unlike CreateAssetAction, which redirects.
		saveErrors(request, errors);
		return af;
	}

	/**
	 * Joins the full paths of the referencing resources with ", ". For example, "/a/x" and "/b/y"
	 * give "/a/x, /b/y", and a null list gives an empty string.
	 */
	private String getRefAssets(InUseException iue){
		ArrayList listResources = iue.getReferenceList();
		if(listResources == null)
			return "";
		StringBuffer buf = new StringBuffer();
		for(int i=0; i<listResources.size(); i++){
			if(i>0)
				buf.append(", ");
			buf.append(((ResourceSummaryVO)listResources.get(i)).getFullPath());
		}
		return buf.toString();
	}
}
