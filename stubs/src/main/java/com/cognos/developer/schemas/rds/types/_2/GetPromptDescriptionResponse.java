/*
 * Stand-in for the reporting server SDK: the prompts of a report, as the report data service describes them.
 */
package com.cognos.developer.schemas.rds.types._2;

public class GetPromptDescriptionResponse {
	private final PItemArray prompts;
	private final String conversationID;

	public GetPromptDescriptionResponse(PItemArray prompts, String conversationID) {
		this.prompts = prompts;
		this.conversationID = conversationID;
	}

	public PItemArray getPrompts() {
		return prompts;
	}

	public String getConversationID() {
		return conversationID;
	}
}
