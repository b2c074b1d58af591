/*
 * Wraps a job in a foreground or background runner chosen at construction, then passes the
 * transaction, start, status and job lookups on to that runner.
 */
package com.prilaro.sdk.util.queue;

import com.prilaro.sdk.helper.QueueJobBackgroundRunner;
import com.prilaro.sdk.helper.QueueJobRunner;

import javax.transaction.UserTransaction;

/**
 * This class is responsible for executing a job.
 */
public class QueueJob {

    private QueueJobRunner job;

    /**
     * The background runner is stored in a QueueJobRunner field, so it must be a subtype of it.
     */
    public QueueJob(IQueuable job, boolean runInBackground) {
        if (runInBackground) {
            this.job = new QueueJobBackgroundRunner(job);
        }else {
            this.job = new QueueJobRunner(job);
        }
    }

    public void setTransaction(UserTransaction transaction) {
        job.setTransaction(transaction);
    }

    public void start() throws Exception{
        this.job.start();
    }

    public int getStatus() {
        return this.job.getStatus();
    }

    public IQueuable getJob() {
        return job.getJob();
    }

}
