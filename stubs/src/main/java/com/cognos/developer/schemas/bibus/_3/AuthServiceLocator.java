/*
 * Stand-in for the reporting server SDK: hands out the authentication service. The in-process server
 * needs no network: the address is only kept.
 */
package com.cognos.developer.schemas.bibus._3;

import java.net.URL;

public class AuthServiceLocator {
	public AuthServicePort getAuthServicePort(URL portAddress) {
		return new InProcessAuthService(portAddress);
	}
}
