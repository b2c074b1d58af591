package com.prilaro.aurora.service.jms;

import com.prilaro.aurora.common.logging.EventLogger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.NamingException;

/**
 * General use Java class that can be used to publish a message of some kind
 * to a JMS topic destination.
 */
public class TopicMessagePublisher {
	private static final String componentName = "Topic Message Publisher";
	private static EventLogger logger =
    EventLogger.getInstance(TopicMessagePublisher.class.getName(),componentName);

	private TopicConnection tCon;
	private TopicPublisher publisher;
	private TopicSession session;
    private ObjectMessage objectMessage;
    private TextMessage textMessage;

	/** 
	 * Constructor that takes a JMS topic name.
	 * @param topicName
	 */
	public TopicMessagePublisher(String topicName) throws NamingException, JMSException {
        // The connection is never started, and publishing does not need it: start only governs
        // delivery to consumers.
        Context ctx = JMSUtil.getInitialContext();

        TopicConnectionFactory tConFactory = (TopicConnectionFactory) ctx
            .lookup(JMSUtil.JMS_CONNECTION_FACTORY);

        Topic messageTopic = (Topic) ctx.lookup(topicName);
        tCon = tConFactory.createTopicConnection();
        session = tCon.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
        publisher = session.createPublisher(messageTopic);
        // One ObjectMessage and one TextMessage are built here and reused by every publish call. A
        // body or property set by one call stays on the message for the next call. A JMS session
        // is meant for one thread at a time, so one instance should not be shared between threads.
        objectMessage = session.createObjectMessage();
        textMessage = session.createTextMessage();

      }

     
     /**
      * Publish a JMS object message to the topic.
      * @param messageObject - Object to send to the topic.
      */
     public void publishMessage(Serializable messageObject) throws JMSException {
      
     	objectMessage.setObject(messageObject);
     	publisher.publish(objectMessage);
     	
     }
     
     /**
      * Publish a message including any selectors. This could be an AuroraMessage or
      * one of its subclasses.  
      * 
      * 
      * @param auroraMessage
      * @param descriptiveMessage - String that describes the type of message for routing and other purposes
      * @throws JMSException
      */
     public void publishMessage(AuroraMessage auroraMessage, String descriptiveMessage) throws JMSException {
     	// JMSType carries descriptiveMessage so subscriber selectors can match on it.
     	objectMessage.setObject(auroraMessage);
      	objectMessage.setJMSType(descriptiveMessage);

      	// Get the selectors from the auroraMessage and set them on the JMS object message.
      	HashMap selectors = auroraMessage.getSelectors();
      	// Keys must be Strings or the cast throws ClassCastException. Values must be types a JMS
      	// property accepts. Entries with null values are skipped. Properties from an earlier call
      	// remain on the reused message.
      	Iterator it = selectors.keySet().iterator();
      	while (it.hasNext()) {
      		String name = (String)it.next();
      		Object value = selectors.get(name);
      		// Only set the property if the value is not null.
      		if (value != null) {
      		    objectMessage.setObjectProperty(name, value);
      		}
      	}
      	logger.verbose("About to publish object message");
     	publisher.publish(objectMessage);
     }
     
     
     
     /** Publish a TextMessage to the Topic. Note - not very useful unless used with
      * a selector, since subscribers will get all messages.
 	 * @param messageText
	 * @throws JMSException
	 */
	public void publishTextMessage(String messageText) throws JMSException {
		textMessage.setText(messageText);
	    logger.verbose("About to publish text error message");
		publisher.publish(textMessage);
	}
	
	
	/** 
	 * Publish a text message with a single selector.
	 * @param messageText - the text to include in the message.
	 * @param propertyName - the name of the single property that will be used in the selector.
	 * @param propertyValue - the corresponding int property value to set on the message.
	 * @throws JMSException
	 */
	public void publishTextMessage(String messageText, String propertyName, int propertyValue) throws JMSException {
		// This property stays set on the shared text message, so later calls to the one-argument
		// publishTextMessage still carry it.
		textMessage.setIntProperty(propertyName, propertyValue);
		publishTextMessage(messageText);
	}


     /** Close the JMSResources associated with the publisher.
      * @throws JMSException
      */
     public void closeJMSResources() throws JMSException {
     	// Close all open JMS resources - logging and rethrowing a JMS exception.
     	try {
     	// Closes in the order publisher, session, connection, and nulls each field, so any later
     	// publish call throws NullPointerException. If one close fails, the rest stay open and the
     	// exception is rethrown after logging.
     	publisher.close();
     	publisher = null;
     	session.close();
     	session = null;
     	tCon.close();
     	tCon = null;
     	
     	} catch (JMSException e)  {
    		logger.error("JMS.oneArgMsg", new Object[] { new String("Exception raised while closing JMS resources.")}, e);
    	    throw e;
 		
     	}
     	

     }
}
