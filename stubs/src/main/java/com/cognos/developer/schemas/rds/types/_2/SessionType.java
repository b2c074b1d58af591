/*
 * Stand-in for the reporting server SDK: a report data service conversation.
 */
package com.cognos.developer.schemas.rds.types._2;

public class SessionType {
	private final String conversationID;
	private final SessionTypeStatus status;

	public SessionType(String conversationID, SessionTypeStatus status) {
		this.conversationID = conversationID;
		this.status = status;
	}

	public String getConversationID() {
		return conversationID;
	}

	public SessionTypeStatus getStatus() {
		return status;
	}
}
