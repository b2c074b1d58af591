/*
 * Stand-in for the reporting server SDK: names a conversation with the report service.
 */
package com.cognos.developer.schemas.bibus._3;

public class AsynchRequest {
	private final String conversationID;

	AsynchRequest(String conversationID) {
		this.conversationID = conversationID;
	}

	String getConversationID() {
		return conversationID;
	}
}
