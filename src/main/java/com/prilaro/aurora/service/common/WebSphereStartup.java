/*
 * A WebSphere custom service that starts the platform services when the server initializes.
 */
package com.prilaro.aurora.service.common;

import com.ibm.websphere.runtime.CustomService;

import java.util.Properties;

public class WebSphereStartup implements CustomService {

	public WebSphereStartup() {
	}

	public void initialize(Properties props) throws Exception {
		boolean serviceStartup = true;
		if(props.get("service.startup")!=null) {
			// Only the text true, in any letter case, enables startup and any other value disables
			// it, while a missing property keeps the default of true.
			serviceStartup = new Boolean((String) props.get("service.startup"));
		}
		OpenpagesStartup.startup(serviceStartup);
	}

	public void shutdown() throws Exception {
	}
}
