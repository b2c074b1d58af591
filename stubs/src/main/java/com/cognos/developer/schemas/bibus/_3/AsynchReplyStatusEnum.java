/*
 * Stand-in for the reporting server SDK: the state of a report service conversation.
 */
package com.cognos.developer.schemas.bibus._3;

public enum AsynchReplyStatusEnum {
	complete, conversationComplete
}
