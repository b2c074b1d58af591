package com.prilaro.aurora.service.jms;

import javax.jms.JMSException;
import javax.naming.NamingException;

/**
 * A class to maintain a connection to the error topic for error message publishers.  The
 * message will be of the javax.jms.TextMessage form.
 */

public class ErrorMessagePublisher extends TopicMessagePublisher {

	public ErrorMessagePublisher ( )
	throws NamingException, JMSException {
		// Publishes to the topic named "ErrorTopic", the same name that TestErrorSubscriber
		// subscribes to.
		super("ErrorTopic");
	}
	
	public static final int INVALID_MESSAGE = 1;
			
	/**
	 * Sets the property key for setting the selector.
	 */
	public static final String ERROR_CODE = "ErrorCode";	

	/**
	 *  Publish the error message errorMesg
	 */
	public void publishErrorMessage(String errorMesg, int errorCode)
	throws JMSException {
		// Subscribers read the code back with getIntProperty(ERROR_CODE), so both sides must use
		// the same property key.
		super.publishTextMessage(errorMesg, ErrorMessagePublisher.ERROR_CODE, errorCode);
	}
}
