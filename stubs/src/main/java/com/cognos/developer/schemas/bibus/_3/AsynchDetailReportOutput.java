/*
 * Stand-in for the reporting server SDK: the output of a report run: its pages and, when asked for,
 * the output object kept in the content store.
 */
package com.cognos.developer.schemas.bibus._3;

public class AsynchDetailReportOutput extends AsynchDetail {
	private final String[] outputPages;
	private final BaseClass[] outputObjects;

	AsynchDetailReportOutput(String[] outputPages, BaseClass[] outputObjects) {
		this.outputPages = outputPages;
		this.outputObjects = outputObjects;
	}

	public String[] getOutputPages() {
		return outputPages;
	}

	public BaseClass[] getOutputObjects() {
		return outputObjects;
	}
}
