/*
 * Runs site-generator jobs for one lock id on its own thread, one at a time, in the order schedule
 * adds them. schedule appends to a shared list and wakes the thread through the inner monitor. run
 * sleeps while the list is empty, polls until the job's stored record can be read, removes the
 * job, runs process() on a cancellable thread and waits for it. It then writes a status for the
 * job's lock through the shared LockManager, and the loop has no exit.
 */
package com.prilaro.aurora.service.jobs.SiteGenerator;

import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.LockId;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.publish.sitegenerator.SGLogger;

import java.util.ArrayList;

import modelobjects.framework.threads.CancellableThread;
import java.util.Date;
import java.util.List;

/**
 * 
 * JobController controls execution of jobs associated with a JobLock
 */
public class JobController
	extends Thread 
{
	private LockId lockId = null;

	/**
	 * Pending jobs, oldest at index 0.
	 */
	private List jobsList = new ArrayList();

	private ThreadMonitor monitor = new ThreadMonitor();

	private static final LockManager lockManager = new LockManager();

	private boolean isRunning = false;


	/**
	 * Constructs the job controller with the job lock identifier
	 * 
	 * @param lockId
	 */
	public JobController(LockId lockId)
	{
		super();
		this.lockId = lockId;
	}

	public void schedule(SiteGeneratorJob job)
	{
		SGLogger.debug("JobController: scheduling job");
		synchronized (jobsList)
		{
			jobsList.add(job);
		}
		SGLogger.debug("JobController: scheduling job ... DONE");
		// releaseAll needs the monitor lock, which run holds from its empty check until wait, so
		// this wakeup cannot slip in between them.
		synchronized (jobsList)
		{
			monitor.releaseAll();
		}
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	public void run() 
	{
		while (true) 
		{
			SiteGeneratorJob job = null;
			synchronized(jobsList)
			{
				isRunning = true;
			}
			SGLogger.debug("JobController: WAKEUP CALL at " + new Date().toString());
			try 
			{
				SGLogger.debug("JobController: CHECKING pending jobs ...");
				synchronized (monitor)
				{
					if (jobsList.size() == 0)
					{
						SGLogger.debug("JobController: NO jobs !!! Breaking loop.");
						isRunning = false;
						monitor.pause();
					}
				}
				job = (SiteGeneratorJob) jobsList.get(0);
				SGLogger.debug("JobController: GOT job.");
				SGLogger.debug("JobController: isCommitted JOB.");
				// wait until the job's record is visible in the store
				while (!isJobCommited(job.getVO().getJobId()))
				{
					try
					{
						// Polls every 2000 ms; an interrupted sleep just retries the check.
						this.sleep(2000);
					}
					catch (Exception e)
					{
						continue;
					}
				}
				synchronized (jobsList)
				{
					try
					{
						SGLogger.debug("JobController: REMOVING job from list.");
						jobsList.remove(0);
					} catch (Throwable t)
					{
						t.printStackTrace();
					}
				}
				
				// This same value is written below whether process returned or threw.
				int status = 2;
				
				SGLogger.debug("processing the job");
				
				try
				{
					// The job runs in a cancellable thread of the manager its job id was scheduled
					// with, so a cancel reaches it.
					final SiteGeneratorJob running = job;
					Thread thread = new CancellableThread(running.getThreadManager(), new Runnable() {
						public void run() {
							running.process();
						}
					});
					thread.start();
					// join keeps jobs sequential; exceptions thrown inside process stay on that
					// thread and are not rethrown by join.
					thread.join();
					SGLogger.debug("processing the job done");
				}
				catch(Throwable e)
				{
					SGLogger.debug("processing the job failed");
				}
				SGLogger.debug("JobController: Updating lock manager.");
				lockManager.updateJobLock(job.getVO().getJobId(), getLockId(), status);
					
				SGLogger.debug("JobController: JOB FINISHED.");
				job = null;
			} catch (Throwable t)
			{
				t.printStackTrace();
				SGLogger.debug("JobController: ERROR: " + t.toString());
			} finally
			{
				job = null;
			}
		}
	}


	/**
	 * Counts the job as committed once a new persistence manager can fetch its InternalJob_
	 * object; any exception means not yet.
	 */
	private boolean isJobCommited(InternalJobId jobId)
	{
		try
		{
			PersistenceManager pm = new PersistenceManager(1);
			pm.getObject("InternalJob_",jobId);
		} catch (Exception e)
		{
			return false;
		}
		return true;
	}

	
	private LockId getLockId()
	{
		return lockId;
	}


	private void setLockId(LockId lockId)
	{
		this.lockId = lockId;
	}



	private class ThreadMonitor 
	{
		/**
		 * Waits until releaseAll or an interrupt; the interrupt is swallowed, so run carries on as
		 * if it had been woken.
		 */
		public synchronized void pause() 
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{ 
			}
		}

		public synchronized void releaseAll() 
		{
			this.notifyAll();
		}
	}

}
