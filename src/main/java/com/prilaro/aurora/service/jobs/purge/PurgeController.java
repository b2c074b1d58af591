package com.prilaro.aurora.service.jobs.purge;

import com.prilaro.aurora.common.logging.EventLogger;

import java.util.ArrayList;

/**
 * A PurgeController is an instance of a controller thread that processes purge jobs within a queue.
 */
public class PurgeController implements Runnable {
	private ArrayList jobsList = new ArrayList();
	private Boolean isRunning = new Boolean(false);

	static final String componentName = "PurgeJobController";
	static EventLogger logger;

	static {
		logger = EventLogger.getInstance(PurgeController.class.getName(), componentName);
	}

	/**
	 * Add a job to the list in the controller.
	 * @param job
	 */
	public void schedule(PurgeJob job) {
		synchronized(jobsList) {
			jobsList.add(job);
		}
	}

	public void run() {
		// A thread started before an earlier one set the flag leaves the list to that one.
		synchronized(jobsList) {
			if (isRunning.booleanValue()) {
				return;
			}
			isRunning = new Boolean(true);
		}

		while (true) {
			PurgeJob job = null;
			try {
				logger.debug("checking the jobs list for an entry");

				synchronized(jobsList) {
					if (jobsList.size() == 0) {
						logger.debug("no jobs in job list");
						// if there are no more entries, remove this controller
						PurgeJobManager.removeController();
						synchronized(isRunning) {
							isRunning = new Boolean(false);
						}
						return;
					}
				}

				job = (PurgeJob) jobsList.get(0);

				synchronized(jobsList) {
					jobsList.remove(0);
				}

				logger.debug("processing the job");

				try {
					job.process();
					logger.debug("processing the job done");
				} catch (Throwable e) {
					logger.debug("processing the job failed");
					logger.error("COMMON.notLocalizedOneArg", new Object[] { "processing job failed" }, e);
				}
			} catch (Throwable t) {
				t.printStackTrace();

			} finally {

				job = null;
			}
		}
	}

	public boolean isThreadRunning() {
		return isRunning.booleanValue();
	}
}
