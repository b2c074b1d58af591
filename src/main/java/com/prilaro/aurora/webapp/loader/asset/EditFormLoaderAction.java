/*
 * Supplies the edit-mode variant of a form loader: it reports the usage mode "edit" and works out
 * the asset type from the request's asset id by fetching that asset's summary through the
 * request's asset client.
 */
package com.prilaro.aurora.webapp.loader.asset;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.webapp.util.RequestUtil;

import javax.servlet.http.HttpServletRequest;

public class EditFormLoaderAction extends FormLoaderAbstractAction {

	static final String componentName = "Edit Form Loader Action";
	static EventLogger logger = EventLogger.getInstance(
			EditFormLoaderAction.class.getName(), componentName);

	@Override
	protected String getFormUsageMode() {
		logger.verbose("Entered getFormUsageMode() ...");
		return "edit";
	}

	@Override
	protected AssetTypeId fetchAssetType(HttpServletRequest request)
			throws Exception {
		logger.verbose("Entered fetchAssetType() ...");
		ResourceId assetId = RequestUtil.getAssetId(request);
		// A missing id is only logged here, and the summary lookup below still runs with it.
		if (assetId == null)
			logger
					.verbose("Got a null asset id request parameter in EditFormLoaderAction!");

		ResourceSummaryVO rsvo = getAssetClient(request).getSummary(assetId);

		// The type comes from the stored asset's summary, not from a request parameter.
		return rsvo.getAssetTypeId();
	}
}
