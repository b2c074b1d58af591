package com.prilaro.aurora.service.framework;

/**
 * Source of captured log records.
 *
 */
public interface LogData {
	
	
	/**
	 * Returns the captured records for the given thread id.
	 */
	LogRecord[] getRecords(int threadId);
}
