package com.prilaro.aurora.cache;

import com.prilaro.aurora.common.Environment;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.common.ThreadManager;
import com.prilaro.aurora.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Main class for message processing. Instantiate a cache synchronizer object and
 * pass cache refresh messages to the observers.
 */
public class CacheMessageProcessor {
	
	/**
	 * Adds are unlocked and not checked for duplicates. A listener added twice is invoked twice
	 * for each message.
	 */
	private static List listeners = new ArrayList();
	private static ICacheSynchronizer syncImpl = null;
	/**
	 * Add the cache message listener that needs to be notified on receiving a message.
	 * @param listener ICacheMessageListener to be added
	 */
	public static final void addListener(ICacheMessageListener listener) {
		listeners.add(listener);
	}
	
	/**
	 * Creates and initializes an instance of the cache synchronizer.
	 * @param cacheEnv contains the environment information for the cache synchronizer
	 */
	public static final void startCacheSynchronizer (Map cacheEnv) throws CacheException {
		try { 
			String implClass = Environment.getProperty("cache.synchronizer.classname");
			// Returns early only when the configured class is already running. A different
			// configured class replaces the current instance.
			if(syncImpl != null && syncImpl.getClass().getName().equals(implClass)) {
				// already initialized 
				return;
			}
			Class c = MiscUtil.loadClass(CacheMessageProcessor.class, implClass);				
			
			Properties env = new Properties();
			// Both flags default to "false" when the property is absent.
			env.put("LISTERNER_ENABLED", Environment.getProperty("cache.listener.enabled", "false"));
			env.put("NOTIFIER_ENABLED", Environment.getProperty("cache.notifier.enabled", "false"));
			// Only JMS gets provider settings, taken from the SERVICE_ICF and SERVICE_URL keys.
			// The lookup type defaults to "2".
			if (implClass.equals(JMSCacheSynchronizer.class.getName())){
				env.put("JMS_INIT_CTX_FACTORY", cacheEnv.get("SERVICE_ICF"));
				env.put("JMS_PROVIDER_URL", cacheEnv.get("SERVICE_URL"));
				if (cacheEnv.get("SERVICE_LOOKUP_TYPE") != null)
					env.put("SERVICE_LOOKUP_TYPE", cacheEnv.get("SERVICE_LOOKUP_TYPE").toString());
				else
					env.put("SERVICE_LOOKUP_TYPE", String.valueOf(2));
				
			}
			

			syncImpl = (ICacheSynchronizer)c.newInstance();		
			syncImpl.init(env);
	
		} catch(Exception e) {
			// Any failure leaves no synchronizer, even if one was running before.
			syncImpl = null;
			LoggerFactory.getLogger().error("The following exception occurred:", e);
			throw new CacheException("Failed to initialize synchronizer.", e);
		}
	} 	

	/**
	 * Publishes the cache refresh message.
	 * @param message CacheSyncMessage to be published
	 * @throws Exception
	 */
	public static final void publishMessage (CacheSyncMessage message) throws Exception {
		// Setting the system property openpages.unit.test.mode to any value suppresses sending.
		if(System.getProperty("openpages.unit.test.mode") == null)
			syncImpl.notify(message);
	}
	
	/**
	 * Processes the cache refresh message if it is not from the same node.
	 * @param message CacheSyncMessage to be processed
	 */
	public static final void processMessage (CacheSyncMessage message) {
		
		// check if we sent this message. ie, ignore it.
		if(syncImpl.isLocalMessage(message)) 
			return;
		
		// process remote message.
		for(int i = 0; i < listeners.size(); i++) {
			// Each listener runs on its own new thread, so this returns before any refresh
			// finishes and listeners run in no fixed order.
			ICacheMessageListener listener = (ICacheMessageListener)listeners.get(i);
			// An outer instance is created only because ListenerInvoker is an inner class.
			ListenerInvoker invoker = new CacheMessageProcessor().new ListenerInvoker(listener, message);
			invoker.start();
		}
	}
		
	/**
	 * Class to invokes the cache message listeners. 
	 */
	private class ListenerInvoker extends Thread {
		
		private ICacheMessageListener listener;
		private CacheSyncMessage message;
		
		/**
		 * Constructor.
		 * @param listener ICacheMessageListener
		 * @param message CacheSyncMessage
		 */
		public ListenerInvoker(ICacheMessageListener listener, CacheSyncMessage message) {
			// Invoker threads belong to the root thread group.
			super(ThreadManager.getRootGroup(), "CacheMessageListener-" + listener.getName());
			this.listener = listener;
			this.message = message;
		}
		
		/**
		 * Processes the message.
		 */
		public void run() {
			listener.processMessage(message);
		}				
		
	}
	
}
