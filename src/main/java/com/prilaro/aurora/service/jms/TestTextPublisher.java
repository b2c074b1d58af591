/*
 * Sends one test text message to the JNDI topic named "ErrorTopic". main first builds a
 * TopicMessagePublisher, then publishes the text with an int property "ErrorCode" so that
 * subscribers can filter on it. If either step fails, the failure is logged and main returns
 * early.
 */
package com.prilaro.aurora.service.jms;

import com.prilaro.aurora.common.logging.EventLogger;

import javax.jms.JMSException;

/** Simple test class to illustrate publication of text messages.*/
public class TestTextPublisher {
	private static final String componentName = "Test Text Publisher";
	private static EventLogger logger = 
        EventLogger.getInstance(TestTextPublisher.class.getName(),componentName);
    /**
     * Sent as the ErrorCode property value, so a selector such as "ErrorCode = 1" matches the
     * message.
     */
    public static final int BAD_MESSAGE = 1;

	public static void main(String[] args) {

	    TopicMessagePublisher publisher = null;

	    String errorMessage;
	
		
	    try {
		    publisher = new TopicMessagePublisher("ErrorTopic");
	        errorMessage = "Received incomplete message";

	    } catch (Exception e) {

	    	logger.error("JMS.oneArgMsg", new Object[] { new String("Unable to create new publisher for ErrorTopic.")}, e);
	    
		   return;
	    }

	    
	    try {
		    // publisher cannot be null here, because a failed construction already returned from
		    // the catch above.
		    publisher.publishTextMessage(errorMessage, "ErrorCode", BAD_MESSAGE);
		    logger.verbose("Published errorMessage: " + errorMessage);
	    } catch (JMSException jmse) {
	    	logger.error("JMS.oneArgMsg", new Object[] { new String("JMS Exception thrown when attempted to publish error message")}, jmse);
	    
		   return;
	    }

	   
	   
	  }
}
