/*
 * Runs background processes through the admin service and checks what the service reports about
 * them afterwards: the name, status, logs, per-type listing, refusal of a second run of a
 * single-instance type, and termination. Every test shares the one admin session made in startup.
 * A StepProcess can carry a Callable that runs inside execute, so a test can act on the process
 * while it is still running and read the outcome from stepResult once launchProcess returns. The
 * last two tests go below the service, to the process monitor's lock and to the job queue.
 */
package com.prilaro.sdk.admin.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prilaro.aurora.service.common.OpenpagesStartup;
import com.prilaro.aurora.service.framework.process.ProcessMonitor;
import com.prilaro.management.TerminateProcessModule;
import com.prilaro.sdk.Openpages;
import com.prilaro.sdk.admin.AdminService;
import com.prilaro.sdk.helper.QueueManager;
import com.prilaro.sdk.util.queue.IQueuable;
import com.prilaro.sdk.util.queue.QueueJob;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts background processes through the SDK (they run at once in the unit-test mode), lists
 * them, reads their logs and ends them.
 */
public class ProcessTest {

	/**
	 * Set once in startup, before any test runs, and used by every test and by the read helper.
	 */
	private static AdminService admin;

	@BeforeClass
	public static void startup() throws Exception {
		// Must run before the session below is created, because the session calls go to the
		// services it starts.
		OpenpagesStartup.startup(true);
		admin = Openpages.getInstance("127.0.0.1", 8080).createSession("Administrator", "aurora-admin", true).getAdminService();
	}

	/** Logs one line, then runs the given step while it is still running. */
	static class StepProcess extends AbstractExternalProcess {
		final String line;
		/**
		 * Optional work run from inside execute; when it is null the process only logs its line.
		 */
		Callable<Object> step;
		/**
		 * Holds the step's return value or the exception it threw, so a test can assert on either
		 * after launch returns.
		 */
		Object stepResult;

		StepProcess(int type, String line) {
			super(type);
			this.line = line;
			setName("Test " + line);
			setDescription("logs " + line);
		}

		public void execute() throws Exception {
			// The logged message is the line itself, which aLaunchedProcessIsListedWithItsLog
			// later looks for through getStatusMessage.
			log(ProcessConstants.STATUS_RUNNING, line, 50);
			if (step != null) {
				try {
					stepResult = step.call();
				} catch (Exception e) {
					stepResult = e;
				}
			}
		}
	}

	/**
	 * Filters the process list by id and asserts exactly one match, so an id that matches nothing
	 * or several processes fails the test here.
	 */
	private static Process read(ProcessId id) throws Exception {
		ProcessOptions options = new ProcessOptions();
		options.setProcessId(id);
		List processes = admin.getProcessList(options);
		assertEquals(1, processes.size());
		return (Process) processes.get(0);
	}

	/**
	 * Passes six strings as a command line would: connection, credentials, one further argument
	 * and the process id as text; the module's message string is returned for the tests to compare
	 * word for word.
	 */
	private static String terminate(ProcessId id) {
		TerminateProcessModule module = new TerminateProcessModule();
		return module.process(module.convert(new String[] {"127.0.0.1", "8080", "Administrator", "aurora-admin", "test", String.valueOf(id.getId())}));
	}

	@Test
	public void aLaunchedProcessIsListedWithItsLog() throws Exception {
		// The nanoTime suffix makes the line unique, so the name check and the log search can only
		// match this run's process.
		String line = "line " + System.nanoTime();
		ProcessId id = admin.launchProcess(new StepProcess(ProcessConstants.TYPE_GENERAL, line));
		Process p = read(id);
		assertEquals("Test " + line, p.getName());
		assertTrue(p.getIsFinished());
		assertEquals(ProcessConstants.STATUS_FINISHED_SUCCESS, p.getStatus());
		// a process with a formatted creation date is found in a set by the same process read again
		p.setFormattedCreatedOnDate(String.valueOf(p.getCreatedOn()));
		assertTrue(new HashSet<Process>(Collections.singleton(p)).contains(read(id)));

		ProcessLogList logs = (ProcessLogList) admin.getProcessLogs(id, new LogOptions());
		assertEquals("Test " + line, logs.getName());
		boolean found = false;
		for (Object o : logs) {
			// The or-assignment keeps found true once any entry matches, so the order of the log
			// entries does not matter.
			found |= line.equals(((ProcessLog) o).getStatusMessage());
		}
		assertTrue("log line " + line + " in " + logs, found);

		// the processes of one type, newest first, among the types the server knows
		ProcessOptions ofType = new ProcessOptions();
		ofType.addProcessType(ProcessConstants.TYPE_GENERAL);
		// Relies on newest-first order: this test's process must be the latest of its type, so
		// another general process launched at the same time would break the assertion.
		Process newest = (Process) admin.getProcessList(ofType).get(0);
		assertEquals(id, newest.getObjectId());
		boolean known = false;
		for (Object t : admin.getProcessTypes()) {
			// known becomes true only for a listed type that has the general id and is also marked
			// multi-instance.
			known |= ((ProcessType) t).getProcessTypeId().getId() == ProcessConstants.TYPE_GENERAL && ((ProcessType) t).getIsMultiInstance();
		}
		assertTrue(known);
	}

	@Test
	public void aProcessWithoutADescriptionFinishes() throws Exception {
		StepProcess p = new StepProcess(ProcessConstants.TYPE_GENERAL, "nameless " + System.nanoTime());
		p.setDescription(null);
		assertEquals(ProcessConstants.STATUS_FINISHED_SUCCESS, read(admin.launchProcess(p)).getStatus());
	}

	@Test
	public void schemaStatisticsRunAsTheirProcessAndATypeNeverRunIsNotFound() throws Exception {
		// This launch is not awaited here, so the loop polls up to 100 times at 100 ms, about 10
		// seconds, and the status assertion then fails if the process is still running.
		admin.updateSchemaStatistics();
		for (int i = 0; i < 100 && !admin.getLatestProcess(ProcessConstants.UPDATE_SCHEMA_STATS).getIsFinished(); i++) {
			Thread.sleep(100);
		}
		assertEquals(ProcessConstants.STATUS_FINISHED_SUCCESS, admin.getLatestProcess(ProcessConstants.UPDATE_SCHEMA_STATS).getStatus());
		try {
			admin.getLatestProcess(-1);
			fail("a process of an unknown type was found");
		} catch (com.prilaro.sdk.OpenpagesServiceException e) {
			// split drops everything from the first " [" on, so "OP-00109: Object not found. [x]"
			// is compared as "OP-00109: Object not found.".
			assertEquals("OP-00109: Object not found.", e.getMessage().split(" \\[")[0]);
		}
	}

	@Test
	public void aSingleInstanceTypeRefusesASecondRunningProcess() throws Exception {
		final StepProcess outer = new StepProcess(ProcessConstants.TYPE_GLOBAL_SEARCH, "single " + System.nanoTime());
		// The inner launch runs while outer is still executing, so the type is occupied; the
		// refusal is caught into outer.stepResult.
		outer.step = () -> admin.launchProcess(new StepProcess(ProcessConstants.TYPE_GLOBAL_SEARCH, "inner"));
		ProcessId id = admin.launchProcess(outer);
		assertTrue("second process of a running single-instance type: " + outer.stepResult, outer.stepResult instanceof Exception);
		// once the first has finished, the type may run again
		ProcessId next = admin.launchProcess(new StepProcess(ProcessConstants.TYPE_GLOBAL_SEARCH, "again"));
		// A larger id shows that the new launch was accepted and stored after the first.
		assertTrue(next.getId() > id.getId());
	}

	@Test
	public void theTerminateModuleEndsARunningProcessOnly() throws Exception {
		final StepProcess p = new StepProcess(ProcessConstants.TYPE_GENERAL, "ended " + System.nanoTime());
		// Terminates the process from inside its own execute and reads its status at once; joining
		// the two with " / " lets a single string hold both results.
		p.step = () -> terminate(p.getProcessId()) + " / " + read(p.getProcessId()).getStatus();
		ProcessId id = admin.launchProcess(p);
		assertEquals("Successfully terminated process [ID = " + id.getId() + "] / " + ProcessConstants.STATUS_TERMINATED_USER, p.stepResult);
		// By now the process has finished, so the module refuses; the id -1 matches no process at
		// all.
		assertEquals("Process [ID = " + id.getId() + "] has already finished!", terminate(id));
		assertEquals("No process found with ID = -1", terminate(new ProcessId(-1)));
	}

	@Test
	public void aCallerWaitingOnAProcessWakesWhenItIsReleasedBeforeTheWait() throws Exception {
		final ProcessMonitor monitor = ProcessMonitor.getMonitor(new ProcessId(-2));
		// Locking marks the process busy, so checkLock in the caller thread goes on to wait for
		// its release.
		monitor.lock();
		Thread caller = new Thread(monitor::checkLock);
		// Daemon, so a caller stuck in a wait cannot keep the JVM alive after a failed test.
		caller.setDaemon(true);
		synchronized (monitor) {
			// the caller has seen the process busy and stands before the wait when it is released
			caller.start();
			// BLOCKED means the caller is waiting for a monitor lock held here, so it cannot yet
			// have started its wait when release runs.
			while (caller.getState() != Thread.State.BLOCKED) {
				Thread.sleep(1);
			}
			monitor.release();
		}
		// The bounded join turns a missed wake-up into a failed assertion instead of a hung test.
		caller.join(5000);
		assertFalse("checkLock still waits after release", caller.isAlive());
	}

	/** Notes the thread it ran on, then runs its step. */
	static class QueuedJob implements IQueuable {
		/**
		 * Null means the job belongs to no queue, as in the first half of
		 * aBackgroundJobRunsOnAThreadOfItsOwn.
		 */
		final String queueName;
		Callable<Object> step;
		/**
		 * Written on the job's thread and read by the test thread.
		 */
		volatile Thread ranOn;
		volatile Object stepResult;
		/**
		 * Counted down only after the step returns normally; if the step throws, the test's await
		 * times out and its assertion fails.
		 */
		final CountDownLatch done = new CountDownLatch(1);

		QueuedJob(String queueName) {
			this.queueName = queueName;
		}

		public String getQueueName() {
			return queueName;
		}

		public void startExecution() throws Exception {
			ranOn = Thread.currentThread();
			if (step != null) {
				stepResult = step.call();
			}
			done.countDown();
		}

		public String getJobDescription() {
			return "queued job";
		}

		public void log(int level, String message) {
		}
	}

	@Test
	public void aBackgroundJobRunsOnAThreadOfItsOwn() throws Exception {
		// a job on no queue
		QueuedJob unqueued = new QueuedJob(null);
		// The test treats true as background: it waits on the latch and checks that the job ran on
		// a thread other than its own.
		new QueueJob(unqueued, true).start();
		assertTrue(unqueued.done.await(10, TimeUnit.SECONDS));
		assertNotEquals(Thread.currentThread(), unqueued.ranOn);

		// a job waiting on a queue of one, freed by a job run in the foreground
		String name = "queue " + System.nanoTime();
		// With a limit of one, only one job of this queue runs at a time.
		QueueManager.getQueueManager(name).setConcurrencyLimit(1);
		QueuedJob waiting = new QueuedJob(name);
		// Records the size the queue reports while this job itself is running.
		waiting.step = () -> QueueManager.getQueueManager(name).getSize();
		QueuedJob first = new QueuedJob(name);
		// first runs in the foreground and holds the only slot while it starts waiting, so waiting
		// cannot run until first is done.
		first.step = () -> {
			new QueueJob(waiting, true).start();
			return null;
		};
		new QueueJob(first, false).start();
		assertTrue(waiting.done.await(10, TimeUnit.SECONDS));
		assertNotEquals(Thread.currentThread(), waiting.ranOn);
		assertEquals("jobs in the queue while the waiting job ran", 1, waiting.stepResult);
	}
}
