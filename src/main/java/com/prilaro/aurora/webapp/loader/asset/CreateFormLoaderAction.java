/*
 * Supplies the two hooks of FormLoaderAbstractAction for creating an asset: the usage mode
 * "create", and the asset type taken from the AddFileActionForm kept in the HTTP session, which is
 * created and stored there when absent.
 */
package com.prilaro.aurora.webapp.loader.asset;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.webapp.actionform.asset.AddAssetActionForm;

import javax.servlet.http.HttpServletRequest;

public class CreateFormLoaderAction extends FormLoaderAbstractAction {

	static final String componentName = "Create Form Loader Action";
	static EventLogger logger = EventLogger.getInstance(CreateFormLoaderAction.class
			.getName(), componentName);

	@Override
	protected String getFormUsageMode() {
		logger.verbose("Entered getFormUsageMode() ...");
		return "create";
	}

	@Override
	protected AssetTypeId fetchAssetType(HttpServletRequest req)
			throws Exception {
		logger.verbose("Entered fetchAssetType() ...");

		Object form = req.getSession().getAttribute(
				"AddFileActionForm");

		AddAssetActionForm afaForm = null;
		if (form == null) {
			afaForm = new AddAssetActionForm();
			logger.verbose("Got a null action form in CreateFormLoaderAction!");
			req.getSession().setAttribute("AddFileActionForm",
					afaForm);
		} else {
			afaForm = (AddAssetActionForm) form;
		}

		// Long.parseLong turns "12" into AssetTypeId 12; a null or non-numeric ID throws
		// NumberFormatException, which leaves through the throws Exception clause.
		return new AssetTypeId(Long.parseLong(afaForm.getAssetTypeId()));
	}

}
