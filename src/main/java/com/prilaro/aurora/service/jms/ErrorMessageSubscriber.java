/*
 * Listens on a JMS topic and logs the text and int ErrorCode property of each text message,
 * counting those messages so a polling caller can stop after two. The constructor builds the
 * connection, session and subscriber and then starts delivery. onMessage then runs on the
 * provider's delivery thread, and closeJMSResources releases the three resources.
 */
package com.prilaro.aurora.service.jms;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.service.common.ServiceClient;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.Context;
import javax.naming.NamingException;

public class ErrorMessageSubscriber extends ServiceClient
	implements MessageListener {

	/**
     * The component name
     */
    private final static String componentName = "Error Message Subscriber";

    /**
     * Instance of the event logger and types
     */
    private static EventLogger logger = EventLogger.getInstance(
            ErrorMessageSubscriber.class.getName(),
            componentName);

	TopicConnection tCon;
	private TopicSubscriber subscriber;
	private TopicSession session;
		
	/**
	 * The number of text messages after which expectMoreMessages turns false.
	 */
	private int EXPECTED_MESSAGE_COUNT = 2;
	/**
	 * Counts text messages, including ones whose text or property could not be read; non-text
	 * messages are not counted.
	 */
	private int messageCount = 0;

	public ErrorMessageSubscriber(String topicName, String messageSelector)
	throws NamingException, JMSException {
		
		// The connection factory name comes from JMSUtil's configured property, while the topic is
		// looked up by the name the caller passes.
		Context ctx = getInitialContext();
		
		TopicConnectionFactory tConFactory =
			(TopicConnectionFactory)ctx.lookup(JMSUtil.JMS_CONNECTION_FACTORY);
	
		Topic messageTopic = (Topic) ctx.lookup(topicName);
						
		tCon = tConFactory.createTopicConnection();
		// A non-transacted session with automatic acknowledgement, so each message is acknowledged
		// once onMessage returns.
		session = tCon.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
		if (messageSelector != null) {
			// The third argument, true, is noLocal: messages published over this same connection
			// are not delivered to this subscriber.
			subscriber = session.createSubscriber(messageTopic, messageSelector, true);
		} else {
			subscriber = session.createSubscriber(messageTopic);
		}

		// The listener is attached before start, so no message can be delivered before it is in
		// place.
		subscriber.setMessageListener(this);
		tCon.start();
	}

	public void onMessage(Message m) {
		if (m instanceof TextMessage ) {				
			TextMessage message = (TextMessage) m;
			logger.verbose("Received text message!");
			try {        				
				// Reads the int property under the same key that ErrorMessagePublisher uses when
				// publishing.
				int errorCode = message.getIntProperty(ErrorMessagePublisher.ERROR_CODE);
				String text = message.getText();
				logger.verbose("  Message text is " + text);
				logger.verbose("  Message error code is " + errorCode);
			}
			catch (JMSException e) {        				
			   logger.error("JMS.oneArgMsg", new Object[]{new String("Received JMS Exception while trying to read message")},e);
			   // Intentionally don't throw e -- can't recover from this...
			}
			messageCount++;
		}
		else {
			logger.verbose("ErrorMessageSubscriber: Received message that was not a text message!");
		}
	
	}
	
	/**
	 * Returns true while fewer than EXPECTED_MESSAGE_COUNT text messages have arrived; after one
	 * message it is true, and after the second it is false.
	 */
	public boolean expectMoreMessages() {
		// TODO: stop assuming this magic 2 # of messages, or rethink this entire approach
		if (messageCount < EXPECTED_MESSAGE_COUNT ) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public void closeJMSResources()
	throws JMSException {
		try {		        		
			// Closes in order subscriber, session, then connection; a JMSException is logged and
			// rethrown to the caller.
			subscriber.close();
			session.close();
			tCon.close();
		}
		catch (JMSException e) {        				
			logger.error("JMS.oneArgMsg", new Object[]{new String("Exception raised while closing JMS resources.")},e);
			throw e;	       
		}
	}
}
