package com.prilaro.aurora.service.framework.process;

import java.util.HashMap;
import java.util.Map;

/** Monitor for multithreaded easy of caching. */
public class ProcessEngineMonitor
{
    /**
     * One monitor per engine name, created on first request and never removed. Every access to the
     * map is synchronized on the map itself.
     */
    private static final Map<String, ProcessEngineMonitor> _monitors = new HashMap<String, ProcessEngineMonitor>();
    
    private Map<String, Long> _threadWakeTimes = new HashMap<String, Long>();
    private boolean _isProcessPending = false;
    
    /**
     * Gets the monitor for a given process engine.  If it doesn't already exist, it will be created.
     * 
     * @param processEngineName Process engine name.
     * @return ProcessEngineMonitor The process engine monitor.
     * @throws Exception
     */
    public static ProcessEngineMonitor getMonitor(String processEngineName) throws Exception
    {
        ProcessEngineMonitor monitor;
        synchronized(_monitors)
        {
            monitor = _monitors.get(processEngineName);
            if (monitor == null)
            {
                monitor = new ProcessEngineMonitor();
                _monitors.put(processEngineName, monitor);
            }
        }
        return monitor;
    }
    
    /**
     * Default constructor.
     *
     */
    public ProcessEngineMonitor()
    {}
    
    /**
     * Notifies monitor of pending process(es).
     */
    public void notifyOfPendingProcess()
    {
        synchronized (this)
        {
            // The flag is what ends the waiter's loop; notify alone would only cause one more
            // pass.
            _isProcessPending = true;
            // notify wakes at most one waiting thread.
            notify();
        }
    }
    
    /**
     * Waits until a process is pending or the wait time has passed.
     * 
     * @param waitTimeMillis Amount to wait in milliseconds. 
     */
    public void waitForProcess(long waitTimeMillis)
    {
        synchronized (this)
        {
            // An interrupt ends the wait silently, as if the time had run out.
            try
            {
                // Clearing the flag on entry means a notification sent before this call does not
                // end the wait.
                _isProcessPending = false;
                boolean isWaitTimeExceeded = false;
                // Loops to absorb wakeups that have neither a pending process nor a passed
                // deadline.
                while(!_isProcessPending && !isWaitTimeExceeded)
                {
                    long wakeTime = System.currentTimeMillis() + waitTimeMillis;
                    // The deadline is recomputed on every pass, keyed by thread name. With 5000
                    // ms, a stray wakeup at 2000 ms starts a fresh 5000 ms wait.
                    _threadWakeTimes.put(Thread.currentThread().getName(), new Long(wakeTime));
                    // Releases the monitor while waiting. A value of 0 waits until notified,
                    // because Object.wait(0) has no timeout.
                    wait(waitTimeMillis);
                    
                    Long wakeTime2 = _threadWakeTimes.get(Thread.currentThread().getName());
                    if (wakeTime2 != null && System.currentTimeMillis() >= wakeTime2.longValue())
                    {
                        isWaitTimeExceeded = true;
                    }
                }
            }
            catch(InterruptedException ie)
            {}
        }
    }

}
