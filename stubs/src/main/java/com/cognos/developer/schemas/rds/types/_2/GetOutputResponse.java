/*
 * Stand-in for the reporting server SDK: the answer of the report data service: the conversation and,
 * once it is complete, the output.
 */
package com.cognos.developer.schemas.rds.types._2;

public class GetOutputResponse {
	private final SessionType session;
	private final OutputType output;

	public GetOutputResponse(SessionType session, OutputType output) {
		this.session = session;
		this.output = output;
	}

	public SessionType getSession() {
		return session;
	}

	public OutputType getOutput() {
		return output;
	}
}
