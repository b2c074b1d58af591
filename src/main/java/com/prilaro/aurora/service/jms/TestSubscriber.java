/*
 * Command-line check that subscribes to a topic named MessageTopic with a selector on the JMS type
 * header, then polls until the subscriber expects no more messages or about a minute passes.
 */
package com.prilaro.aurora.service.jms;

import com.prilaro.aurora.common.logging.EventLogger;

public class TestSubscriber {

	/**
     * The component name
     */
    private final static String componentName = "Test Subscriber";

    /**
     * Instance of the event logger and types
     */
    private static EventLogger logger = EventLogger.getInstance(
            TestSubscriber.class.getName(),
            componentName);

	public static void main (String[] args) {

		int MAX_TRIES = 60;
		int tryCount = 0;

		TopicMessageSubscriber subscriber = null;

		try {
		    // Builds the selector JMSType = 'NewResource', which filters on the standard JMSType
		    // header rather than on the OP-prefixed properties.
		    String messageSelector = "JMSType = '" + RepositoryMessage.NEW_RESOURCE_MSG_TYPE + "'";
		    logger.verbose("Message selector is " + messageSelector);
		    subscriber = new TopicMessageSubscriber("MessageTopic",messageSelector);
		}
		catch (Exception e) {
			logger.error("JMS.oneArgMsg", new Object[]{new String("Unable to create new subscriber.")},e);
		    return;
		}
		// Up to 60 one-second sleeps; an interrupted sleep is ignored but still counted.
		while (subscriber.expectMoreMessages() && tryCount < MAX_TRIES) {
			try {
				logger.verbose("About to sleep for 1 second");
				Thread.sleep(1000);
			} catch (InterruptedException ie) {

			}
			tryCount++;
		}
	}
}
