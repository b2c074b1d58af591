/*
 * Contract for a job that runs on a named queue.
 */
package com.prilaro.sdk.util.queue;

public interface IQueuable extends QueueConstants {

	String getQueueName();

	void startExecution() throws Exception;
	
	String getJobDescription();
	
	void  log(int level, String message);
}
