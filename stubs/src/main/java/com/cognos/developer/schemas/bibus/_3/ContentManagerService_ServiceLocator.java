/*
 * Stand-in for the reporting server SDK: hands out the content manager service. The in-process
 * server needs no network: the address is only kept.
 */
package com.cognos.developer.schemas.bibus._3;

import java.net.URL;

public class ContentManagerService_ServiceLocator {
	public ContentManagerService_PortType getcontentManagerService(URL portAddress) {
		return new InProcessContentManagerService(portAddress);
	}
}
