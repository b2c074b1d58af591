/*
 * Stand-in for the reporting server SDK: the reply of the report service to a request.
 */
package com.cognos.developer.schemas.bibus._3;

public class AsynchReply {
	private final AsynchReplyStatusEnum status;
	private final AsynchRequest primaryRequest;
	private final AsynchDetail[] details;
	private final AsynchSecondaryRequest[] secondaryRequests;

	AsynchReply(AsynchReplyStatusEnum status, AsynchRequest primaryRequest, AsynchDetail[] details,
			AsynchSecondaryRequest[] secondaryRequests) {
		this.status = status;
		this.primaryRequest = primaryRequest;
		this.details = details;
		this.secondaryRequests = secondaryRequests;
	}

	public AsynchReplyStatusEnum getStatus() {
		return status;
	}

	public AsynchRequest getPrimaryRequest() {
		return primaryRequest;
	}

	public AsynchDetail[] getDetails() {
		return details;
	}

	public AsynchSecondaryRequest[] getSecondaryRequests() {
		return secondaryRequests;
	}
}
