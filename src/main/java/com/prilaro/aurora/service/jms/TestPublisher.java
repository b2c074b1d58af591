/*
 * Command-line check that opens a publisher on the repository topic, builds a sample new-asset
 * RepositoryMessage, publishes a message of the new-asset type and logs the sample.
 */
package com.prilaro.aurora.service.jms;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResourceTypeId;
import com.prilaro.aurora.common.objectid.SubResourceTypeId;
import com.prilaro.aurora.common.objectid.VersionId;

import javax.jms.JMSException;

public class TestPublisher {

	/**
     * The component name
     */
    private final static String componentName = "Test Publisher";

    /**
     * Instance of the event logger and types
     */
    private static EventLogger logger = EventLogger.getInstance(
            TestPublisher.class.getName(),
            componentName);

	public static void main (String[] args) {
		
		TopicMessagePublisher publisher = null;
		
		try {
			// A failure to create the publisher is logged, and main returns.
			publisher = new TopicMessagePublisher("RepositoryTopic");
		}
		catch (Exception e) {
			logger.error("JMS.oneArgMsg", new Object[]{new String("Unable to create new publisher.")},e);
			return;
		}
		// With the sample path "/Collateral.xsd", which has a single slash, the FOLDER and
		// ROOT_FOLDER selectors are both "/"; the empty mime type, extension and content type name
		// are stored as empty-string selectors.
		RepositoryMessage message =
			new RepositoryMessage(RepositoryMessage.NEW_ASSET_MSG_TYPE,
					new ResourceId(11),
					new VersionId(6),
					new ResourceTypeId(1),
					new SubResourceTypeId(1),
					"Collateral.xsd",
					"/Collateral.xsd",
					0,
					"",
					"",
					0,
					"",
					new ActorId(5),
					new ActorId(5),
					"sampleuser",
					false);
		try {
			AuroraMessage aMessage =
				new AuroraMessage(RepositoryMessage.NEW_ASSET_MSG_TYPE);
			publisher.publishMessage(aMessage,RepositoryMessage.NEW_ASSET_MSG_TYPE);
			// Logged through RepositoryMessage.toString, which prints one line per field.
			logger.verbose("Published message: " + message);
		}
		catch (JMSException jmse) {
			// Only a JMSException is caught here; construction of the sample sits outside the try.
			logger.error("JMS.oneArgMsg", new Object[]{new String("JMS Exception thrown when attempted to publish message")},jmse);
		}
	}	
}
