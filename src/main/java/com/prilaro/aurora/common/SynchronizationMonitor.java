package com.prilaro.aurora.common;

import java.util.HashMap;

/** 
 * Basic monitor synchronizing reads and writes. 
 */ 
public class SynchronizationMonitor {  
	/**
	 * One monitor per module name, created on first request. All access is guarded by
	 * synchronized(monitors).
	 */
	private static HashMap<String, SynchronizationMonitor> monitors = new HashMap<String, SynchronizationMonitor>();
	
    // per-thread reentrant lock counter 
    private ThreadLocal<Integer> lockStatus = new ThreadLocal<Integer>();

    /**
     * The two halves hold references to each other. Writer release then wakes readers, and reader
     * checks can see whether the writer is busy.
     */
    private SynchronizationMonitor() {
        writeMonitor = new WriteMonitor();
        readMonitor = new ReadMonitor();
        writeMonitor.setReadMonitor(readMonitor);
        readMonitor.setWriteMonitor(writeMonitor);
    }

    private WriteMonitor writeMonitor;
    private ReadMonitor readMonitor;
    
    public static SynchronizationMonitor getInstance(String moduleName) {
    	synchronized(monitors) {
	    	SynchronizationMonitor monitor = monitors.get(moduleName);
	        if (monitor == null) {
	        	monitor = new SynchronizationMonitor();
	        	monitors.put(moduleName, monitor);
	        }
	        return monitor;
    	}
    }
    
    public boolean lock() {
        return writeMonitor.lock();
    }

    public void checkLock() {
    	readMonitor.checkLock();
    }

    public void release() {
        writeMonitor.release();
    }

    private class WriteMonitor {
        private boolean busy = false;
        private ReadMonitor readMonitor; // reference to ReadMonitor object. Used in release to wake waiting readers.

        public void setReadMonitor(ReadMonitor readMonitor) {
            this.readMonitor = readMonitor;
        }

        /** 
         * Acquires the write lock, blocking until it is free; reentrant per thread.
         */
        public synchronized boolean lock() {
            // lockStatus belongs to this module's monitor. A thread already holding this module's
            // lock re-enters here at once and only raises its count.
            Integer lockCounter = lockStatus.get();
            if (lockCounter != null) {
                lockCounter = new Integer(lockCounter.intValue() + 1);
                lockStatus.set(lockCounter);
                return true;
            }
            // Interrupts are ignored. The thread keeps waiting until busy clears.
            while (busy) {
                try {
                    wait();
                }
                catch (InterruptedException e) {
                }
            }
            busy = true;
            lockStatus.set(new Integer(1));
            return busy;
        }

        /** 
         * Releases one level of the write lock; when fully released, wakes a
         * waiting writer and all waiting readers.
         */
        public synchronized void release() {
            Integer lockCounter = lockStatus.get();
            // A release by a thread that holds no lock does nothing.
            if (lockCounter != null) {
                if (lockCounter.intValue() == 1) {
                    busy = false;
                    lockStatus.set(null);
                    // notify wakes one waiting writer. Readers wait on the ReadMonitor object, so
                    // they need their own notifyAll.
                    notify();           
                    readMonitor.release();
                }
                else {
                    lockCounter = new Integer(lockCounter.intValue() - 1);
                    lockStatus.set(lockCounter);
                }
            }
        }

        public boolean isLocked(){
            return busy;
        }
    }


    private class ReadMonitor {
        private WriteMonitor writeMonitor;

        public void setWriteMonitor(WriteMonitor writeMonitor) {
            this.writeMonitor = writeMonitor;
        }

        /**
         * Blocks while another thread holds the write lock.
         */
        public void checkLock() {
            Integer lockCounter = lockStatus.get();
            // A thread that holds a write lock never waits here.
            if (lockCounter != null) {
                return;
            }
            // check and wait under the same monitor so a release cannot slip in between
            synchronized (this) {
                while (writeMonitor.isLocked()) {
                    try {
                        wait();
                    }
                    catch (InterruptedException e) {
                    }
                }
            }
        }

        public synchronized void release() {
            notifyAll();           
        }
    }
}
