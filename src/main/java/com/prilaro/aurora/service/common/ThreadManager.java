/*
 * Starts the thread dump monitor and the dump archiver, each on its own thread, and exposes one
 * shared static ThreadGroup.
 */
package com.prilaro.aurora.service.common;

public class ThreadManager {
	
	public static final String ROOT_NAME = "Openpages Services";

	private static ThreadGroup root = new ThreadGroup(ROOT_NAME);
	
	public ThreadManager() {
	}
	
	public static ThreadGroup getRootGroup() {
		return root;
	}

	public static void startupThreads() throws Exception {
		ThreadDump td = new ThreadDump();
		td.init();
		ThreadDumpArchiver tda = new ThreadDumpArchiver();
		tda.init();
	}	
}
