package com.prilaro.aurora.service.security;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.service.security.namespace.NamespaceManager;

/**
 * To be used on initial server start-up to initialize all the common stuff used by OpenPages. The
 * environment data loaded will be global to the server
 *
 */
public class SSEnv extends AuroraEnv {

	public static final int SYSTEM_USER_LEVEL = 100;
	
	/**
	 * Private so the class is used only through its static setup.
	 */
	private SSEnv() {}
	
	/**
	 * Set up environment.
	 */
	public static synchronized void setup() {

		// The common environment is set up before namespaces; synchronized so concurrent start-up
		// calls run one at a time.
		AuroraEnv.setup();
		
		NamespaceManager.setup();
				
	}

}
