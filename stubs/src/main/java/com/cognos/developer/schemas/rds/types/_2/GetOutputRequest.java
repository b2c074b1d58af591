/*
 * Stand-in for the reporting server SDK: asks the report data service for the output of a conversation.
 */
package com.cognos.developer.schemas.rds.types._2;

public class GetOutputRequest {
	private final SessionType session;
	private final String format;

	/**
	 * @param format the output format; null keeps the one of the first request
	 */
	public GetOutputRequest(SessionType session, String format) {
		this.session = session;
		this.format = format;
	}

	public SessionType getSession() {
		return session;
	}
}
