/*
 * Command-line check that publishes one error text message to the error topic through
 * ErrorMessagePublisher and logs the outcome.
 */
package com.prilaro.aurora.service.jms;

import com.prilaro.aurora.common.logging.EventLogger;

import javax.jms.JMSException;

public class TestErrorPublisher {

	/**
     * The component name
     */
    private final static String componentName = "Test Error Publisher";

    /**
     * Instance of the event logger and types
     */
    private static EventLogger logger = EventLogger.getInstance(
            TestErrorPublisher.class.getName(),
            componentName);

	public static void main (String[] args) {
		
		ErrorMessagePublisher publisher = null;
		String errorMessage = null;
		
		try {
			// Creating the publisher does the JNDI and JMS setup; any failure is logged, and main
			// returns without publishing.
			publisher = new ErrorMessagePublisher();
			errorMessage = "Received invalid message";
		}
		catch (Exception e) {
			logger.error("JMS.oneArgMsg", new Object[]{new String("Unable to create new error publisher")},e);
			return;
		}
		try {
			// Error code INVALID_MESSAGE (1) travels as the ErrorCode int property, which
			// ErrorMessageSubscriber reads back.
			publisher.publishErrorMessage(errorMessage, ErrorMessagePublisher.INVALID_MESSAGE);
			logger.verbose("Published errorMessage: " + errorMessage);
		}
		catch (JMSException jmse) {
			logger.error("JMS.oneArgMsg", new Object[]{new String("JMS Exception thrown when attempted to publish error message")},jmse);
		}

		return;			
	}
}
