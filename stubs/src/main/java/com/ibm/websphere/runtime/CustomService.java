// Stand-in for the application server's custom service contract: the server calls
// initialize at start-up with the service's configured properties and shutdown at the end.
package com.ibm.websphere.runtime;

import java.util.Properties;

public interface CustomService {

	void initialize(Properties props) throws Exception;

	void shutdown() throws Exception;
}
