/*
 * Stand-in for the reporting server SDK: the state of the output of a report run.
 */
package com.cognos.developer.schemas.bibus._3;

public class AsynchDetailReportStatus extends AsynchDetail {
	private final AsynchDetailReportStatusEnum status;

	AsynchDetailReportStatus(AsynchDetailReportStatusEnum status) {
		this.status = status;
	}

	public AsynchDetailReportStatusEnum getStatus() {
		return status;
	}
}
