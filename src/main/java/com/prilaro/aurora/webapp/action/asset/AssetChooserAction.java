/*
 * Resolves the asset id from the chooser form to a resource summary and hands that resource's full
 * path to the next page as the request attribute "path", then forwards to "success". An id that is
 * absent or does not parse as a number falls back to the asset client's root folder. Exceptions
 * inside the try block are logged, recorded as one global "exception.unknown" error and sent to
 * the "error" forward.
 */
package com.prilaro.aurora.webapp.action.asset;

import com.prilaro.aurora.clientapi.AuroraSession;
import com.prilaro.aurora.clientapi.asset.AssetClient;
import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.action.AbstractAction;
import com.prilaro.aurora.webapp.actionform.asset.AssetChooserNavForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AssetChooserAction extends AbstractAction {

	/** Component name */
	final static String componentName = "AssetChooserAction";

	/** Logging api **/
	static EventLogger logger = EventLogger.getInstance(AssetChooserAction.class.getName(), componentName);


	/**
	 *  AuroraAction.performAction() implementation
	 */
	@Override
	public ActionForward performAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException 
	{

		ActionErrors errors = new ActionErrors();
		ActionForward af = new ActionForward(mapping.getInput());

		// The session lookup sits outside the try block, so an exception here propagates to the
		// caller instead of reaching the "error" forward.
		AuroraSession aSession = AuroraHttpContext.getAuroraSession(request.getSession());
		AuroraHttpContext.getAuroraLocale(request.getSession());

		// get AssetChooserNavForm
		AssetChooserNavForm actionForm = (AssetChooserNavForm) form;

		String assetIdStr = actionForm.getAssetId();

		ResourceId id = null;
		try {
			AssetClient client = aSession.getAssetClientInstance();
			if (assetIdStr != null) {
				try {
					// Trimming lets " 42 " parse as 42; a value such as "abc" throws
					// NumberFormatException, which is swallowed so id stays null and the root
					// folder is used.
					id = new ResourceId(Long.parseLong(assetIdStr.trim()));
				} catch (NumberFormatException nfe) {}
			}
			// fall back to the root folder when no valid asset id is given
			if (id == null) {
				id = client.getRootFolderResourceId();
			}
			
			ResourceSummaryVO sum = client.getSummary(id);

			// The success page reads the chosen folder's full path from this attribute.
			request.setAttribute("path", sum.getFullPath());

			af = mapping.findForward("success");

		} catch (Exception e) {
			logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, e);
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("exception.unknown"));
			af = mapping.findForward("error");
			// Report any errors we have discovered back to the original form
			saveErrors(request, errors);
			// Errors are saved only on this failure path; the success path returns without calling
			// saveErrors.
			return af;
		}


		return af;
	}

}
