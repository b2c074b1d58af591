package com.prilaro.sdk.helper;

import com.prilaro.sdk.util.queue.IQueuable;

/**
 * This class enables queuing functionality of jobs. If concurrency limit is set and that limit has exceeded,
 * then this thread is put on a wait state. It will be notified by some job that is completed.
 */

public class QueueMonitor implements IQueueManagable {
    private QueueManager queueManager;
    public QueueMonitor(QueueManager queueManager) {
        this.queueManager = queueManager;
    }
    
    //Ensure there is a lock set for jobs of a queue with a concurrency limit. This will block
    //while the limit is reached by other jobs of this type.
    //It is not good for this method to throw any exceptions!
    public synchronized void lock(IQueuable job) {
        job.log(200000, "Checking whether the job needs to be queued up or not.");
        
        // Looped because a woken thread must win a slot again. If another job took it first, put
        // queues this monitor again. wait releases this monitor, so release can notify it.
        while (!queueManager.put(this)) {
            try {
                job.log (200004, "OK. Got queued. Waiting for its turn!");
                wait();
            } catch (InterruptedException e) {
                // Interruption is ignored; the loop tries to get a slot again.
            } finally {
                job.log(200008, "Wait is complete! Process available for execution.");
            }
        }
        job.log(200008, "Executing job ...");
    }

    @Override
    public synchronized void release () {
        // Each runner has its own monitor, so this wakes exactly the thread blocked in that
        // runner's lock.
        notify();
    }
}
