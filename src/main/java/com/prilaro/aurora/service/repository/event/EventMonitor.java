/*
 * Keeps one monitor per module name and uses it as a single-holder lock: lock waits while busy and
 * then sets it, release clears busy and wakes one waiter, and releaseAll wakes every waiter.
 */
package com.prilaro.aurora.service.repository.event;

import java.util.HashMap;

public class EventMonitor {
	private static HashMap monitors = new HashMap();
	
	private String moduleName;
	private boolean busy = false;
	
	private EventMonitor(String moduleName) {
		this.moduleName = moduleName;
	}
	
	public static EventMonitor getInstance(String moduleName) {
		synchronized (monitors) {
			EventMonitor monitor = (EventMonitor) monitors.get(moduleName);
			
			if (monitor == null) {
				monitor = new EventMonitor(moduleName);
				monitors.put(moduleName, monitor);
			}
			
			return monitor;
		}
	}
	
	public synchronized void lock() throws Exception {
		try {
			// Wait until busy is clear before setting it.
			while (busy) {
				// Busy is checked again after waking, because releaseAll wakes every waiter and
				// only one of them may take the lock.
				wait();
			}
			busy = true;
		} catch (Exception e) {
			System.out.println("EventMonitor: Can't execute wait()");
			throw e;
		}
	}
	
	public synchronized void pause() throws Exception {
		try {
			wait();
		} catch (Exception e) {
			System.out.println("EventMonitor: Can't execute wait()");
			throw e;
		}
	}
	
	public synchronized void release() {
		busy = false;
		notify();
	}
	
	public synchronized void releaseAll() {
		busy = false;
		notifyAll();
	}
}
