/*
 * Command-line check that subscribes to the error topic with no selector and keeps the main thread
 * waiting while ErrorMessageSubscriber logs what arrives.
 */
package com.prilaro.aurora.service.jms;

import com.prilaro.aurora.common.logging.EventLogger;

public class TestErrorSubscriber {

	/**
     * The component name
     */
    private final static String componentName = "Test Error Subscriber";

    /**
     * Instance of the event logger and types
     */
    private static EventLogger logger = EventLogger.getInstance(
            TestErrorSubscriber.class.getName(),
            componentName);

	public static void main (String[] args) {

		// Polling stops after two text messages or after 60 one-second sleeps, so it waits roughly
		// a minute at most.
		int MAX_TRIES = 60;
		int tryCount = 0;

		ErrorMessageSubscriber subscriber = null;

		try {
		    subscriber = new ErrorMessageSubscriber("ErrorTopic", null);
		}
		catch (Exception e) {
			logger.error("JMS.oneArgMsg", new Object[]{new String("Unable to create new subscriber to ErrorTopic.")},e);
		    return;
		}
		while (subscriber.expectMoreMessages() && tryCount < MAX_TRIES) {
			try {
				logger.verbose("About to sleep for 1 second");
				// An interrupt cuts a sleep short but is ignored, and that pass still counts as a
				// try.
				Thread.sleep(1000);
			} catch (InterruptedException ie) {

			}
			tryCount++;
		}
	}
}
