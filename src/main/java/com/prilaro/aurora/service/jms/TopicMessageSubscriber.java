package com.prilaro.aurora.service.jms;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.service.common.ServiceClient;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.Context;
import javax.naming.NamingException;

/**
 * A subscriber that can be created to subscribe to messages of a given type from
 * a given topic.
 */
public class TopicMessageSubscriber extends ServiceClient implements MessageListener {
	private static final String componentName = "Topic Message Subscriber";
	private static EventLogger logger = EventLogger.getInstance(TopicMessageSubscriber.class.getName(), componentName);
	/**
	 * After two messages of either kind, expectMoreMessages returns false. The count is never
	 * reset.
	 */
	private int EXPECTED_MESSAGE_COUNT = 2;
	private int messageCount = 0;
	// Package visibility to allow other classes to close the TopicConnection
	// for Subscribers for which no further messages are expected. 
	TopicConnection tCon;
	// The subscriber
	private TopicSubscriber subscriber;
	// The JMS Topic session.
	private TopicSession session;
	
	 /** Create a simple subscriber to a topic.
	  * @param topicName - The String name of the topic.
	  * @param messageSelector - A JMS "SQL-like" Message selector.
	  * @throws NamingException
	  * @throws JMSException
	  * @see javax.jms.Message
	  */
	 public TopicMessageSubscriber(String topicName, String messageSelector) throws NamingException, JMSException {
	     Context ctx = this.getInitialContext();

	     TopicConnectionFactory tConFactory = (TopicConnectionFactory) ctx
	         .lookup(JMSUtil.JMS_CONNECTION_FACTORY);

	     Topic messageTopic = (Topic) ctx.lookup(topicName);
	     tCon = tConFactory.createTopicConnection();
	     session = tCon.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
	     // With a selector, noLocal is true, so messages published on this same connection are not
	     // delivered. Without a selector, they are.
	     if (messageSelector != null) {
	         subscriber = session.createSubscriber(messageTopic, messageSelector, true);
	     } else {
	     	subscriber = session.createSubscriber(messageTopic);
	     }
	     // The listener is registered before start, and delivery begins only at start. So
	     // onMessage cannot run before the constructor has finished.
	     subscriber.setMessageListener(this);
	     tCon.start();
	   }

	
	 	/** Implements two cases for messages. Can either be an ObjectMessage or a TextMessage.
	 	 * @see javax.jms.MessageListener#onMessage(javax.jms.Message)
	 	 */
	 	public void onMessage(Message m) {
		
	 		// Runs on the provider's delivery thread. Messages that are neither ObjectMessage nor
	 		// TextMessage are ignored and not counted.
	 		if (m instanceof ObjectMessage) {
	 			ObjectMessage message = (ObjectMessage) m;
		   
	 			logger.verbose("Received message!");
	 			// Check message type and print out things just as an example.
	 			RepositoryMessage rMessage;
			
	 			try {
	 				// The object must be a RepositoryMessage; any other object throws
	 				// ClassCastException, which this catch does not handle.
	 				rMessage = (RepositoryMessage) message.getObject();
	 				long contentType = rMessage.getContentType();
				
	 				String resourceName = rMessage.getResourceName();
	 				logger.verbose("  JMSType is " + message.getJMSType());
	              
	 				logger.verbose("  resourceName is " + resourceName);
	 				logger.verbose("  contentType is  " + contentType);
	 				logger.verbose("Message received was: \n" + rMessage);
	        
	 			} catch (JMSException e) {
	 				logger.error("JMS.oneArgMsg",  new Object[] { new String("Received JMS Exception while trying to read an Object message")}, e);
			
	 			}	
	 			// The message counts even if reading it failed with a JMSException.
	 			messageCount++;
	 		} else if (m instanceof TextMessage) {
	 			TextMessage message = (TextMessage) m;
	        
	 			logger.verbose("Received text message!");
	        
	 			try {
	 				// The text message is expected to carry the "ErrorCode" int property that
	 				// TestTextPublisher sets.
	 				int errorCode = message.getIntProperty("ErrorCode");
	        
	 				String text = message.getText();
	        
	 				logger.verbose("  Message text is " + text);
	 				logger.verbose("  Message error code is " + errorCode);
	        
	 			} catch (JMSException e) {
	 				logger.error("JMS.oneArgMsg",  new Object[] { new String("Received JMS Exception while trying to read a text message.")}, e);
			
	 			}
	 			messageCount++;
	 		}
	 	}

	/**
	 * Test the messageCount to see if further messages may be expected.
	 * @return <code>(true)</code> if the more messages are expected, else returns 
	 * <code>(false)</code> if no further messages should be expected.
	 */
	public boolean expectMoreMessages() {
	    if (messageCount < EXPECTED_MESSAGE_COUNT ) {
	    	return true;
	    } else {
	    	return false;
	    }
	}
	
	/**
	 * Closes in the order subscriber, session, connection. The fields keep their references
	 * afterwards. A failing close leaves the rest open and is rethrown after logging.
	 */
	public void closeJMSResources() throws JMSException {
     	// Close all open JMS resources - logging and rethrowing a JMS exception.
     	try {
     	
     	subscriber.close();
     	session.close();
     	tCon.close();
     	
     	} catch (JMSException e)  {
    		logger.error("JMS.oneArgMsg", new Object[] { new String("JMS Exception raised while closing JMS resources.")}, e);
    	    throw e;
 		
     	}
     	

     }
	
	
}
