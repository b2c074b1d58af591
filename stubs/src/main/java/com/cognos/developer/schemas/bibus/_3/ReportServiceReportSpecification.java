/*
 * Stand-in for the reporting server SDK: a report specification handed to the report service.
 */
package com.cognos.developer.schemas.bibus._3;

public class ReportServiceReportSpecification {
	private Specification value;

	public Specification getValue() {
		return value;
	}

	public void setValue(Specification value) {
		this.value = value;
	}
}
