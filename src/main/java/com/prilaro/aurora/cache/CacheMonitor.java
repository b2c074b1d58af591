package com.prilaro.aurora.cache;

import java.util.HashMap;

/**
 *   Implements a lock mechanism. The lock mechanism can be used by objects that must
 *   work a single read iteration of a particular data set and may have one or more
 *   writes that must be executed atomically.
 */
public class CacheMonitor {
    /**
     * There is one monitor per module name. Entries are never removed.
     */
    static private HashMap monitors = new HashMap();
    private boolean busy = false;
    
    /**
     *   Constructor
     */
    private CacheMonitor() {
    }
    
    /**
     * Returns the monitor for the given module, creating it if needed.
     */  
    public static CacheMonitor getInstance(String moduleName) {
    	synchronized(monitors) {
    		CacheMonitor monitor = (CacheMonitor)monitors.get(moduleName);
    		if(monitor == null) {
    			monitor = new CacheMonitor();
    			monitors.put(moduleName, monitor);
    		}
    		
    		return monitor;
    	}
    }
    
    /**
     * Makes the thread wait until the class is available. The class is
     * locked only if it was not busy on entry; returns whether it was busy.
     */  
    public synchronized boolean lock() {
    	// If the monitor was busy on entry, the caller waits for release and returns true without
    	// taking the lock. Only a caller that found it free takes it, and that caller gets false.
    	boolean wasBusy = busy;
    	while (true) {
    		if (!busy) {
    			if (!wasBusy) {
    				busy = true;
    			}
    			return(wasBusy);
    		}
			try {
				// Interrupts are swallowed and the wait resumes.
				wait();
			} catch(InterruptedException ie) {}
		}
	}
    
    /**
     * Makes the thread wait until the class is available and will
     * also do the locking regardless of the current status.
     * This method is helpful when several threads to do synchronous
     * tasks and only one at the time should be able to access the
     * class.
     */
    public synchronized boolean forceLock() {
    	// Always ends holding the lock, waiting first if needed, and always returns true.
    	while(busy) {
    		try {
    			wait();
    		} catch(InterruptedException ie) {}
    	}
    	
      // Lock the class and return
      busy = true;
      return(busy);
    }
    
    /**
     * Makes the thread wait until the class is available.
     * The difference between this and lock is that it does
     * does not lock the class for the current thread. The
     * purpose is to make the checkLock() a lightweight method  
     */ 
    public void checkLock() {
      // Waits for release without taking the lock.
      while (busy) {        
		try {
            synchronized(this) {
			    if (busy) wait();
            }
		} catch(InterruptedException ie) {}      
      }
    }
    
    /**
     * Unlock the class
     */
    public synchronized void release() {
    	busy = false;
    	// Wakes all waiters. Each one re-checks busy, so at most one lock or forceLock caller
    	// takes the lock.
    	notifyAll();
    }
}
