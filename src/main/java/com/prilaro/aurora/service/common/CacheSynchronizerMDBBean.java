/*
 * Receives cache synchronization messages from a JMS topic and passes each payload, cast to
 * CacheSyncMessage, to CacheMessageProcessor for handling.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.cache.CacheMessageProcessor;
import com.prilaro.aurora.cache.CacheSyncMessage;
import com.prilaro.aurora.common.logging.LoggerFactory;

import javax.annotation.Resource;
import javax.ejb.ActivationConfigProperty;
import javax.ejb.MessageDriven;
import javax.ejb.MessageDrivenContext;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

/**
 * Non-durable subscription: messages published while this bean is not listening are never
 * delivered to it.
 */
@MessageDriven(mappedName = "CacheSyncBridgeTopic", name = "CacheSynchronizerMDB", activationConfig = { 
  @ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Topic"), 
  @ActivationConfigProperty(propertyName = "subscriptionDurability", propertyValue = "NonDurable")
})
public class CacheSynchronizerMDBBean implements MessageListener {
	
  @Resource MessageDrivenContext ctx;
	
	@Override
	public void onMessage(Message message) {
    try {
      // A message that is not an ObjectMessage, or whose payload is not a CacheSyncMessage, fails
      // its cast here and is handled by the catch below.
      ObjectMessage objMsg = (ObjectMessage)message;
      CacheSyncMessage msg = (CacheSyncMessage)objMsg.getObject();
	    CacheMessageProcessor.processMessage(msg);
    } catch (Exception e) {
      // Every failure is logged and swallowed, so onMessage returns normally and the container
      // never sees a failed delivery.
      LoggerFactory.getLogger().error("JMS error:", e);
    }
	}
	
}
