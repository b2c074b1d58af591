/*
 * Stand-in for the reporting server SDK: what the in-process service ports share. A port finds the
 * session of a request in the passport of its biBusHeader and answers with a header for it.
 */
package com.cognos.developer.schemas.bibus._3;

import com.cognos.org.apache.axis.client.Stub;

import java.net.URL;

import org.apache.axis.AxisFault;

abstract class InProcessPort extends Stub {
	InProcessPort(URL endpoint) {
		super(endpoint);
	}

	/**
	 * Returns the passport of the request, which must be logged on.
	 */
	String passport(boolean dataService) throws AxisFault {
		String passport = ReportServer.passport(getRequestHeaderValue(ReportServer.BIBUS_HEADER));
		if (!ReportServer.isLoggedOn(passport)) {
			throw ReportServer.fault(dataService, ReportServer.NOT_LOGGED_ON, "The request carries no logged-on passport.");
		}
		return passport;
	}

	void respond(String passport) {
		setResponseHeader(ReportServer.BIBUS_NAMESPACE, ReportServer.BIBUS_HEADER, ReportServer.header(passport));
	}
}
