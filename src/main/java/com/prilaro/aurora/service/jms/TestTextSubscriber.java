/*
 * Subscribes to "ErrorTopic" with no selector, then polls once a second. It stops when the
 * subscriber's listener has counted its expected messages or after 60 tries, whichever comes
 * first.
 */
package com.prilaro.aurora.service.jms;

import com.prilaro.aurora.common.logging.EventLogger;

/** Simple test class to show publication of error messages.*/
public class TestTextSubscriber {
   private static final String componentName = "Test Text Subscriber";
   private static EventLogger logger = 
       EventLogger.getInstance(TestTextSubscriber.class.getName(), componentName);


   
	public static void main(String[] args) {
		// With one-second sleeps, 60 tries bounds the wait at about one minute.
		int MAX_TRIES = 60;
		int tryCount = 0;
		
	    TopicMessageSubscriber subscriber = null;
	    
		try {
			subscriber = new TopicMessageSubscriber("ErrorTopic", null);
		} catch (Exception e) {
			logger.error("JMS.oneArgMsg", new Object[] { new String("Unable to create new subscriber to ErrorTopic.")}, e);
		    return;
		}			

		// Messages reach the subscriber through its JMS listener, not through this thread, so the
		// loop only rechecks the count between sleeps.
		for (; (subscriber.expectMoreMessages() && (tryCount < MAX_TRIES)); tryCount++) {
	            try {
					logger.verbose("About to sleep for 1 second");
					  // An interrupt only cuts this sleep short; the try still counts toward
					  // MAX_TRIES.
					  Thread.sleep(1000);
				  } catch (InterruptedException ie) {
				  }
		}
	}

}
