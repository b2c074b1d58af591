package com.prilaro.sdk.helper;

import com.prilaro.sdk.util.queue.IQueuable;
import com.prilaro.sdk.util.queue.QueueConstants;

import javax.transaction.Status;
import javax.transaction.UserTransaction;

/**
 * Runs a job, queueing it up first if its queue has a concurrency limit and that
 * limit has been reached. This class contains monitors that help coordinate which
 * jobs can be run at what time.
 */
public class QueueJobRunner implements QueueConstants {
    
    /**
     * Never null; every runner holds its own job.
     */
    private IQueuable job;
    private boolean isQueued = false;
    protected QueueManager queueManager;
    private QueueMonitor processMonitor;
    private UserTransaction transaction;
    protected int status = 200000;
    
    public QueueJobRunner(IQueuable job) {
        this.job = job;
        // A null queue name means the job runs at once. queueManager and processMonitor then stay
        // null and are never touched.
        this.isQueued = (job.getQueueName() != null);
        if (isQueued) {
            queueManager = QueueManager.getQueueManager(job.getQueueName());
            processMonitor = new QueueMonitor(queueManager);
        }
    }
    
    public void setTransaction(UserTransaction transaction) {
        this.transaction = transaction;
    }
    
    public void start() throws Exception {
        //Check if there is a limit for number of concurrent jobs of this type.
        //If yes and this maximum limit has been reached, then put in queue and wait for it to be executed.
        if (isQueued) {
            // queued
            status = 200004;
            // Blocks until the queue manager grants a slot. This sits outside the try, so a job
            // that never got a slot does not give one back in finally.
            processMonitor.lock (job);
        }
        // If begin or the job throws, finally still runs, so the slot taken by lock is returned.
        try {
            //Begin a transaction before the job runs if none is active.
            if (transaction != null && transaction.getStatus() == Status.STATUS_NO_TRANSACTION)
                transaction.begin();
           
            // running
            status = 200008;
            job.startExecution();
        } finally {
            // Mark the job as done
            status = 200012;
            if (isQueued) {
	            //Release the in-progress slot and wake up the next waiting job, if any.
	            //A waiting background job is started again, so it takes the freed slot on its own thread.
	            IQueueManagable monitor = queueManager.remove();
	            if (monitor instanceof QueueJobBackgroundRunner)
	                ((QueueJobBackgroundRunner) monitor).start();
	            else if (monitor != null)
	                monitor.release();
            }
        }
    }

    public int getStatus() {
        return status;
    }
    
    public String getDescription() {
        return job.getJobDescription();
    }

    public IQueuable getJob() {
        return job;
    }
}
