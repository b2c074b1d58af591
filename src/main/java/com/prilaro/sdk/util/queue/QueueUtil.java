/*
 * Static helpers that look up a named QueueManager to set its concurrency limit or read its size.
 */
package com.prilaro.sdk.util.queue;

import com.prilaro.sdk.helper.QueueManager;

import java.util.Map;

public class QueueUtil {

	public static final String CONCURRENCY_LIMIT = "con.limit";

	public static void setupQueue(String name, Map<String, Object> params) {
		QueueManager mgr = QueueManager.getQueueManager(name);
		// The "con.limit" value must be an Integer, or the cast throws ClassCastException.
		mgr.setConcurrencyLimit((Integer)params.get(QueueUtil.CONCURRENCY_LIMIT));
	}

	public static int getQueueSize(String name) {
		QueueManager mgr = QueueManager.getQueueManager(name);
		return mgr.getSize();
	}

}
