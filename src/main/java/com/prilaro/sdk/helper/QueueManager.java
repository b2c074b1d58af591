package com.prilaro.sdk.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one instance per queue name, obtained through getQueueManager. It counts running jobs
 * against a limit and keeps waiters in first-come order.
 */
public class QueueManager {
    /**
     * Zero means no limit: put always admits, and remove neither counts down nor hands out
     * waiters.
     */
    private int concurrencyLimit = 0;
    private int inProgressCount = 0;
    private final String queueName;
    private List<IQueueManagable> waitingQueueManagable = new ArrayList<IQueueManagable> ();
    
    // we're using the managers cache to ensure that there's only one queue manager per jobs queue
    // so any jobs of that type that are kicked off concurrently get queued appropriately
    private static Map<String,QueueManager>managers = new HashMap<String,QueueManager>();
    
    public QueueManager () {
        queueName = null;
    }
    
    private QueueManager (String queueName) {
        this.queueName = queueName;
    }
    
    public void setConcurrencyLimit (int concurrencyLimit) {
        this.concurrencyLimit = concurrencyLimit;
    }

    /**
     * Synchronized on the class, so two threads asking for the same name get the same manager. A
     * null name is a valid HashMap key and gets its own manager.
     */
    public static synchronized QueueManager getQueueManager(String queueName) {
        QueueManager mgr = managers.get(queueName);
        if (mgr == null) {
            mgr = new QueueManager(queueName);
            managers.put(queueName, mgr);
        }
        return mgr;
    }
    
    public synchronized boolean put (IQueueManagable queueManagable) {
        if (concurrencyLimit == 0) 
            return true;
        
        if (inProgressCount < concurrencyLimit) {
            inProgressCount++;
            return true;
        } else {
            waitingQueueManagable.add(queueManagable);
            return false;
        }
    }
    
    /**
     * Releases an in-progress slot, then removes the first waiting object and returns it so it can be processed.
     */
    public IQueueManagable remove () {
        return remove(false);
    }
    
    /**
     * With keepInProgress true and someone waiting, the slot passes straight to that waiter and
     * the count is left unchanged.
     */
    protected synchronized IQueueManagable remove (boolean keepInProgress) {
        IQueueManagable next = null;
        if (concurrencyLimit == 0) 
            return next;
        
        // With limit 2, two running and one waiting, remove() drops the count to 1 and returns the
        // waiter. The waiter's own put then raises it back to 2.
        if (!keepInProgress || waitingQueueManagable.size() == 0)
            --inProgressCount;
        
        if (waitingQueueManagable.size() > 0)
            next = waitingQueueManagable.remove(0);
        return next;
    }
    
    /**
     * With limit 0 this is always 0, since nothing is counted or queued.
     */
    public int getSize () {
        return inProgressCount + waitingQueueManagable.size();
    }
    
    public String getQueueName () {
        return queueName;
    }
}
