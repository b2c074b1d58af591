/*
 * Stand-in for the reporting server SDK: the defects found in a report specification.
 */
package com.cognos.developer.schemas.bibus._3;

public class AsynchDetailReportValidation extends AsynchDetail {
	private final XmlEncodedXML defects;

	AsynchDetailReportValidation(XmlEncodedXML defects) {
		this.defects = defects;
	}

	public XmlEncodedXML getDefects() {
		return defects;
	}
}
