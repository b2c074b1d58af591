package com.prilaro.aurora.service.jms;

/**
 * Used to encapsulate a message on the topic representing a change to a workflow in Aurora.
 */
public class WorkflowMessage extends AuroraMessage {
	
	public WorkflowMessage(String msgType) {
		super(msgType);
	}

	/**
	 * Adds nothing of its own; returns exactly the superclass text.
	 */
	public String toString() {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(super.toString());
		return sBuffer.toString();
	}
	
	
	
}
