/*
 * Offers a static entry point that runs AuroraEnv.setup.
 */
package com.prilaro.aurora.common;

public class OpenpagesBootStrap {

	public static final void boot() {
		AuroraEnv.setup();
	}
}
