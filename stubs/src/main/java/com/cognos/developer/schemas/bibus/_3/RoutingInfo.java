/*
 * Stand-in for the reporting server SDK: the server group a request is routed to.
 */
package com.cognos.developer.schemas.bibus._3;

public class RoutingInfo {
	private final String serverGroup;

	public RoutingInfo(String serverGroup) {
		this.serverGroup = serverGroup;
	}
}
