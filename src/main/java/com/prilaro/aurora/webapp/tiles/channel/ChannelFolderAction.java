/*
 * Handles button presses on the channel folder page. A cancel forward is checked first and
 * short-circuits everything else. Otherwise the pressed button's value is compared with the
 * message text for publish and for properties. Publish goes to the publish forward. Properties
 * builds a redirect to the detail page of the first selected resource, chosen by whether it is a
 * folder or by its file extension. Any other value returns the default mapping, and any exception
 * sends the user to the error forward with a global error.
 */
package com.prilaro.aurora.webapp.tiles.channel;

import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ContentTypeVO;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.tiles.resource.ResourceListActionForm;
import com.prilaro.aurora.webapp.util.RequestUtil;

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

/**
 * Description: This class handles requests on the "Channel Folder Page" (Resources tab).
 *
 */
public class ChannelFolderAction extends AbstractAction {

	static final String componentName = "ChannelFolderAction";
	/**
	 * Shared by all instances; it records each pressed button and the forward that was chosen.
	 */
	static EventLogger logger = EventLogger.getInstance(ChannelFolderAction.class.getName(), componentName);

	@Override
	public ActionForward performAction(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
			     throws IOException, ServletException {
		         
		ActionErrors errors = new ActionErrors();
		ActionForward af = getDefaultMapping(mapping);

		try {

			// Checked before the form is read, so cancelling works even when no form was supplied.
			ActionForward cancelForward = handleCancel(request, mapping);
			if (cancelForward != null) {
				return cancelForward;
			}

			if (form == null) {
				throw new Exception("ActionForm is null");
			}

			ResourceListActionForm actionForm = (ResourceListActionForm)form;
			String buttonAction = actionForm.getButtonAction();
			logger.terse("button: " + buttonAction);
			// A null form or a null button value is thrown as an exception so that it reaches the
			// catch and shows exception.unknown on the error forward.
			if (buttonAction == null) {
				throw new Exception("Button Action is null");
			}

			//This extracts button names from the properties file.
			String publish = getMessage(request,"button.publish", new Object[0]);     
			String properties = getMessage(request,"button.props", new Object[0]);

			// The button value is the label text the page submitted, so it is matched against the
			// message text for this request; a value that matches neither label leaves af as the
			// default mapping.
			if (buttonAction.equals(publish)) {
				af = mapping.findForward("publish");
			} else if (buttonAction.equals(properties)) {
				af = getMappingViewProperties(actionForm, request, mapping);
			}

			logger.terse("Action forward: " + af.toString());
			return af;
		} catch (Exception e) {
			logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
			af = mapping.findForward("error");
			saveErrors(request, errors);
			return af;
		}

	}


	/**
	 * Returns the ActionForward to be redirected to for the properties of the first selected resource.
	 * The forward is selected based on the content type of that resource.
	 */
	private ActionForward getMappingViewProperties(ResourceListActionForm actionForm, HttpServletRequest request, ActionMapping mapping) throws Exception {

		// Returned unchanged when the resource cannot be resolved: no selection, no summary, no
		// content type, or an extension with no mapped forward.
		ActionForward af = getDefaultMapping(mapping);

		String[] selectedIds = actionForm.getSelectedResources();

		if (selectedIds == null || selectedIds.length < 1) {
			logger.terse("Bogus condition, no selected resources.");
			return af;
		}

		// Only the first selection is used; for example, selecting ids 42 and 57 opens the
		// properties of 42.
		String selectedId = selectedIds[0];
		logger.terse("Selected Id: " + selectedId);
		request.setAttribute("resourceId", selectedId);

		// A non-numeric id throws NumberFormatException, which performAction turns into the error
		// forward.
		ResourceId resourceId = new ResourceId(Long.parseLong(selectedId));
		AssetClient assetClient = getAssetClient(request);
		ResourceSummaryVO summaryVO = assetClient.getSummary(resourceId);

		if (summaryVO == null) {
			return af;
		}
		logger.verbose(summaryVO.toString());

		String forward = null;
		// The code treats type id 2 as a folder; every other type is resolved through the file
		// extension of its content type.
		if (summaryVO.getResourceTypeId().getId() == 2L) {
			// folder
			forward = "folderDetail";
		} else {
			// all FILES (anything other than folder)

			// look up the content type to get the file extension
			
			MetadataClient metaClient = getMetadataClient(request);
			ContentTypeVO contentTypeVO = metaClient.getContentType(summaryVO.getContentTypeId());
			if (contentTypeVO == null) {
				return af;
			}
			logger.verbose(contentTypeVO.toString());

			forward = getMappingForward(contentTypeVO.getFileExtension(), request);
			
		}

		logger.terse("Forward string: " + forward);

		// A null value comes from getMappingForward for an unlisted extension and keeps the
		// default mapping.
		if (forward != null && forward.length() > 0) {
			af = mapping.findForward(forward);
			
			// The configured path becomes a redirect carrying the resource id twice, as resourceId
			// and assetId, together with the parent folder id and the URL-encoded path parameter.
			// For example, resource 42 in folder 7 with path "/a b" gives
			// ?resourceId=42&parentFolderId=7&path=%2Fa+b&assetId=42.
			String path = af.getPath();
			path += "?resourceId=" + resourceId.getId();
			path += "&parentFolderId=" + summaryVO.getParentFolderId().getId();
			path += "&path=" + URLEncoder.encode(RequestUtil.getStringParameter(request, "path"), "UTF-8");
			path += "&assetId=" + resourceId.getId();
			af = new RedirectingActionForward(path);
		}

        // Every path that reaches this line clears the selection; the early returns above leave it
        // as it was.
        actionForm.setSelectedResources(new String[0]);
		return af;
	}


	/**
	 * Returns the mapping forward for detail view based on the given file extension
	 */
	String getMappingForward(String fileExtension, HttpServletRequest request) {
		String forward = null;
		// Each comparison trims the extension first, so " xrl " still maps to a forward. Matching
		// is case-sensitive, and a null extension throws NullPointerException.
		if (fileExtension.trim().equals("pagetemplate"))
			forward = "pageTemplateDetail";
		else if (fileExtension.trim().equals("pagespec"))
			forward = "webPageDetail";
		else if (fileExtension.trim().equals("xrl"))
			forward = "folderAssignDetail";
		else if (fileExtension.trim().equals("xra"))
			forward = "fileAssignDetail";
		// Null for any extension not listed above.
		return forward;

	}
	
}
