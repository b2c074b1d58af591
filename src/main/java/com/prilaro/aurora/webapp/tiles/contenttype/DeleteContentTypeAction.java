package com.prilaro.aurora.webapp.tiles.contenttype;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.metadata.MetadataClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.valueobject.AssetTypeVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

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

/**
 * Perform deleting content types requests.
 */
public class DeleteContentTypeAction extends AbstractAction {
	static final String componentName = "Delete Content Type Action";

	// Initialize the logger
	static EventLogger logger = EventLogger.getInstance(
			DeleteContentTypeAction.class.getName(), componentName);

	/**
	 * performAction processes the event call.
	 * 
	 * @param mapping
	 *            the map of values from the xml
	 * @param form
	 *            the form
	 * @throws IOException
	 * @throws ServletException
	 * @param request
	 *            the http request
	 * @param response
	 *            the http response
	 */
	@Override
	public ActionForward performAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		// A simple container to store errors
		ActionErrors errors = new ActionErrors();

		// Prepare return code
		ActionForward af = getDefaultMapping(mapping);

		// Get Aurora Session Object
		AuroraSession aSession = AuroraHttpContext.getAuroraSession(request
				.getSession());
		try {

			// Get the Metadataclient
			MetadataClient metadataClient = aSession
					.getMetadataClientInstance();

			DeleteContentTypeActionForm actionForm = (DeleteContentTypeActionForm) form;
			String[] contentTypeIds = actionForm.getContentTypeIds();
			// A submission with nothing checked leaves the ids null; treating that as an empty
			// array lets the loop and the count log run unchanged.
			if (contentTypeIds == null) {
				contentTypeIds = new String[0];
			}

			// Convert the ids to AssetTypeId instances
			ArrayList deleteIds = new ArrayList();

			logger
					.terse("Number of selected content types: "
							+ contentTypeIds.length);

			for (int i = 0; i < contentTypeIds.length; i++) {
						// A non-numeric id throws here and abandons the whole request before the
						// batch delete, so nothing is deleted, not even ids already checked.
						AssetTypeId id = new AssetTypeId(Long.parseLong(contentTypeIds[i]));
						logger.terse("Attempting to delete: " + id.toString());

						// Content types still in use are reported instead of deleted
						if (metadataClient.inUse(id)) {
							logger.terse("Content type is in use");
							// The name is fetched only for the message; each in-use type adds its
							// own global error while the remaining types still go on to be
							// deleted.
							AssetTypeVO assetTypeVO = metadataClient.getAssetType(id);
							String[] args = {assetTypeVO.getName()};
							errors.add(ActionErrors.GLOBAL_ERROR,new ActionError("exception.content.type.delete.inuse",args));
						} else {
							deleteIds.add(id);
							logger.terse("Content type will be deleted");
						}
					}

			logger.terse("Number of content types to delete: " + deleteIds.size());
			// One batch call after all checks, so in-use types are never passed; it is made even
			// when the list is empty.
			metadataClient.deleteAssetTypes(deleteIds);

			// In-use errors are saved but the forward is still "success", so the target page must
			// display them.
			saveErrors(request, errors);
			return mapping.findForward("success");
		} catch (Exception e) {
			// The generic error is added next to any in-use errors already collected, and all of
			// them are saved with the "error" forward.
			errors.add(ActionErrors.GLOBAL_ERROR,
					new ActionError("exception.unknown"));
			// let's indicate something unusual has happened
			af = mapping.findForward("error");
			saveErrors(request, errors);
			return af;
		}
	}
}
