/*
 * Stand-in for the reporting server SDK: hands out the report service. The in-process server needs
 * no network: the address is only kept.
 */
package com.cognos.developer.schemas.bibus._3;

import java.net.URL;

public class ReportService_ServiceLocator {
	public ReportService_PortType getreportService(URL portAddress) {
		return new InProcessReportService(portAddress);
	}
}
