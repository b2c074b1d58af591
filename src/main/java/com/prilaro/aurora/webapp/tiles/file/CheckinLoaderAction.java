/*
 * Prepares the check-in form before its tile renders. It reuses the CheckinAssetActionForm already
 * stored in the request, or creates and stores one, then fills it from the assetId, path and
 * taskId values and from the resource summary and asset type fetched through the asset and
 * metadata clients. The status is set to incomplete first and changed to success only after every
 * step has finished. Any exception is logged, recorded as a generic global error and marks the
 * status failed. The error collection fetched at the start is saved back to the request on both
 * paths.
 */
package com.prilaro.aurora.webapp.tiles.file;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.actionform.asset.CheckinAssetActionForm;
import com.prilaro.aurora.webapp.tiles.AbstractLoaderAction;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.tiles.ComponentContext;

public class CheckinLoaderAction extends AbstractLoaderAction {
	final static String componentName = "CheckinLoaderAction";
	static EventLogger logger = EventLogger.getInstance(CheckinLoaderAction.class.getName(),
														 	  componentName);
	@Override
	public void doLoad(ComponentContext context,
						  HttpServletRequest request,
						  HttpServletResponse response,
						  ServletContext servletContext) throws Exception {
		// Marking the status incomplete before any work means a failure anywhere before
		// setStatusSuccess leaves a status other than success.
		setStatusIncomplete(request);
		ActionErrors errors = fetchErrors(request);
		CheckinAssetActionForm actionForm = (CheckinAssetActionForm)request.getAttribute("CheckinAssetActionForm");
		
		// this action form will be the one from checkin so we have to create it if it doesn't exist
		if(actionForm == null) {
			actionForm = new CheckinAssetActionForm();
			// Storing the new form under the same attribute name used for the lookup lets later
			// processing of this request find and render it.
			request.setAttribute("CheckinAssetActionForm", actionForm);
		}

		try {

			String fileId = request.getParameter("assetId");
			// a check-in refused by CheckinAssetActionForm.validate is a multipart post: its id is the attribute that validate sets
			if (fileId == null) {
				fileId = (String) request.getAttribute("assetId");
			}
			// Blank or whitespace-only ids are rejected as well as missing ones; the exception is
			// caught below and reported as the generic unknown error.
			if((fileId == null) || (fileId.trim().length()<1)) {
				throw new java.lang.IllegalStateException("AssetId not set");
			}
			// A non-numeric id throws NumberFormatException, which also ends in the catch block
			// and fails the load.
			ResourceId resourceId = new ResourceId(Long.parseLong(fileId));

			actionForm.setAssetId(fileId);
			actionForm.setPath(request.getParameter("path"));
			actionForm.setTaskId(request.getParameter("taskId"));

			// Grab the summary
			ResourceSummaryVO summary = getAssetClient(request).getSummary(resourceId);
			actionForm.setResourceSummaryVO(summary);
			
			actionForm.setOriginalName(summary.getName());

			// Upload starts as allowed and is switched off only when the asset type is found and
			// has a master form; a null asset type keeps it allowed. Both flags are stored as the
			// strings "true" and "false".
			actionForm.setCanUpload("true");
			AssetTypeId assetTypeId = summary.getAssetTypeId();
			AssetTypeVO assetTypeVO = getMetadataClient(request).getAssetType(assetTypeId);
			if(assetTypeVO!=null) {
				if(assetTypeVO.getMasterForm()!=null) {
					actionForm.setCanUpload("false");
				}
			}

			Boolean isVersionable = summary.getIsMultiVersionable();
			// A null versionable flag is treated the same as false.
			if (isVersionable != null && Boolean.TRUE.equals(isVersionable)) {
				actionForm.setIsVersionable("true");
			} else {
				actionForm.setIsVersionable("false");
			}
		
			setStatusSuccess(request);
		}
		catch (Exception e) {
			logger.error("COMMON.notLocalizedOneArg",
						 new Object[]{"The following exception occurred: "},e);
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
			setStatusFailed( request );
		}
		saveErrors(request, errors);
	}

}
