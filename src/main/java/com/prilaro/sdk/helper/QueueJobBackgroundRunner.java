package com.prilaro.sdk.helper;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.common.ThreadManager;
import com.prilaro.sdk.util.queue.IQueuable;

import javax.transaction.UserTransaction;

public class QueueJobBackgroundRunner extends QueueJobRunner implements IQueueManagable {
	public QueueJobBackgroundRunner(IQueuable job) {
		super(job);
	}
	
	@Override
	public void setTransaction(UserTransaction transaction) {
		// Only null is accepted, because the job runs on another thread.
		if (transaction != null)
			throw new IllegalStateException("Transaction management is not supported for background queued job");
		super.setTransaction(transaction);
	}
	
	@Override
	public void start() throws Exception {
		// No thread starts on false. The job then runs only when a BackgroundJob loop gets it from
		// remove. A job without a queue runs at once on a thread of its own.
		if (queueManager == null)
			new Thread(ThreadManager.getRootGroup(), this::release).start();
		else if (queueManager.put(this)) {
			// Start the job execution in the background, using internally created Thread
			BackgroundJob bg = new BackgroundJob(queueManager, this);
			bg.start();
		}
	}
	
	private void jobStart() throws Exception {
		// job started
		status = 200004;
		// The finished status is set even when startExecution throws.
		try {
			// executing
			status = 200008;
			getJob().startExecution();
		}
		finally {
			// finished
			status = 200012;
		}
	}
	
	@Override
	public void release() {
		// Errors are logged, not rethrown, so one failing job does not end the loop running later
		// jobs.
		try {
			jobStart();
		}
		catch (Throwable e) {
			// Any exception to be logged
			LoggerFactory.getLogger().error("Job Execution error!", e);
		}
	}

	private static class BackgroundJob extends Thread {
		private QueueManager queueManager;
		IQueueManagable queueManagable = null;

		public BackgroundJob(QueueManager queueManager, IQueueManagable initialMonitor) {
			super(ThreadManager.getRootGroup(), queueManager.getQueueName()); 
			this.queueManager = queueManager;
			this.queueManagable = initialMonitor;
		}

		@Override
		public void run() {
			// One thread runs jobs one after another until remove returns null.
			while (true) {
				queueManagable.release(); // Release the monitor to start its processing
				if ((queueManagable = queueManager.remove(true)) == null)
					break;
			}
		}
	}
}
