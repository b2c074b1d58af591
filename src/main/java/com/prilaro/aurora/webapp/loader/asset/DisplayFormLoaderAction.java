/*
 * Inherits all loading from EditFormLoaderAction and overrides only the form usage mode hook, so
 * this class reports "display" as its mode.
 */
package com.prilaro.aurora.webapp.loader.asset;

import com.prilaro.aurora.common.logging.EventLogger;

public class DisplayFormLoaderAction extends EditFormLoaderAction {
	static final String componentName = "Display Form Loader Action";
	static EventLogger logger = EventLogger.getInstance(DisplayFormLoaderAction.class
			.getName(), componentName);

	@Override
	protected String getFormUsageMode() {
		logger.verbose("Entered getFormUsageMode() ...");
		return "display";
	}
}
