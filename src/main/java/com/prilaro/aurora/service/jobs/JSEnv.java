/*
 * Environment subclass of AuroraEnv for the job service, with a class-wide logger under "Job
 * Service Suite".
 */
package com.prilaro.aurora.service.jobs;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.EventLogger;

/**
 * JSEnv 
 */
public class JSEnv extends AuroraEnv {

	/**
	 * Protected, so only subclasses and this package can construct it.
	 */
	protected JSEnv() {
	}

	private static EventLogger logger = EventLogger.getInstance(JSEnv.class.getName(), "Job Service Suite");

}
