/*
 * Status codes for queued jobs, spaced four apart from pending to completed.
 */
package com.prilaro.sdk.util.queue;

public interface QueueConstants {

	int QUEUE_STATUS_PENDING = 200000;
	int QUEUE_STATUS_IN_QUEUE = 200004;
	int QUEUE_STATUS_IN_PROGRESS = 200008;
	int QUEUE_STATUS_COMPLETED = 200012;

}
