/*
 * Stand-in for the reporting server SDK: asks the report data service which prompts a report has.
 */
package com.cognos.developer.schemas.rds.types._2;

public class GetPromptDescriptionRequest {
	private String sourceID;
	private SourceTypeEnum sourceType;
	private String conversationID;
	private PromptValue[] promptValues;

	public String getSourceID() {
		return sourceID;
	}

	public void setSourceID(String sourceID) {
		this.sourceID = sourceID;
	}

	public SourceTypeEnum getSourceType() {
		return sourceType;
	}

	public void setSourceType(SourceTypeEnum sourceType) {
		this.sourceType = sourceType;
	}

	public void setConversationID(String conversationID) {
		this.conversationID = conversationID;
	}

	public void setPromptValues(PromptValue[] promptValues) {
		this.promptValues = promptValues;
	}
}
