/*
 * Stand-in for the reporting server SDK: asks the report data service which prompts a report has.
 */
package com.cognos.developer.schemas.rds.types._2;

public class GetPromptDescriptionRequest extends ReportSourceRequest {
	private String conversationID;
	private PromptValue[] promptValues;

	public void setConversationID(String conversationID) {
		this.conversationID = conversationID;
	}

	public void setPromptValues(PromptValue[] promptValues) {
		this.promptValues = promptValues;
	}
}
