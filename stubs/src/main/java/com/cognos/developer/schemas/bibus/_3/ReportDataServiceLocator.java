/*
 * Stand-in for the reporting server SDK: hands out the report data service. The in-process server
 * needs no network: the address is only kept.
 */
package com.cognos.developer.schemas.bibus._3;

import java.net.URL;

public class ReportDataServiceLocator {
	public ReportDataServicePort getReportDataServiceBinding(URL portAddress) {
		return new InProcessReportDataService(portAddress);
	}
}
