// Stand-in for the application server's work manager, which the server binds in JNDI and
// which runs each Work on a thread of its own pool.
package com.ibm.websphere.asynchbeans;

public interface WorkManager {

	/**
	 * This returns nothing and may throw any Exception. The server's startWork returns a WorkItem
	 * and throws WorkException.
	 */
	void startWork(Work work) throws Exception;
}
