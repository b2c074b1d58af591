/*
 * A static registry of QueueJob objects keyed by queue name and job id, with every map access
 * locked on the map.
 */
package com.prilaro.sdk.util.queue;

import com.prilaro.sdk.common.IllegalOperationException;

import java.util.HashMap;
import java.util.Map;

public class Queues {

	private static Map<String, QueueJob>	queues = new HashMap<>();
	
	public static void addQueue(String queueName, String queueJobId, QueueJob queue) {
		
		// The two parts are joined around a fixed separator, so ("a", "b") gives "a-|-#-@-&&-b".
		String key = getKey(queueName, queueJobId);
		
		// The check and the put share one lock, so two threads can't both register the same key; a
		// duplicate throws code -2.
		synchronized (queues) {
			if(queues.containsKey(key)) {
				throw new IllegalOperationException(-2);
			}
			queues.put(key, queue);
		}	
	}
	
	public static QueueJob getQueue(String queueName, String queueJobId) {
		String key = getKey(queueName, queueJobId);
		QueueJob queue;
		synchronized (queues) {
			queue = queues.get(key);
		}
		
		// An unknown key throws code -109 instead of returning null.
		if(queue==null) {
			throw new IllegalOperationException(-109);
		}

		return queue;
	}
	
	/**
	 * Removing a key that isn't present does nothing.
	 */
	public static void removeQueue(String queueName, String queueJobId) {
		String key = getKey(queueName, queueJobId);
		synchronized (queues) {
			queues.remove(key);
		}
	}
	
	private static String getKey(String queueName, String queueJobId) {
		return queueName + "-|-#-@-&&-" + queueJobId;
	}

}
