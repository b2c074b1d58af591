// Stand-in for the modelobjects thread framework: a thread whose work can be cancelled. Code
// running in it polls isThreadCancelled() at safe points and stops when it returns true.
package modelobjects.framework.threads;

public class CancellableThread extends Thread {

	private volatile boolean cancelled;

	/**
	 * The thread is added to the manager, whose cancel-all action cancels it.
	 */
	public CancellableThread(CancellableThreadManager manager, Runnable work) {
		super(work);
		manager.add(this);
	}

	/**
	 * Only marks the thread: an interrupt would break the database work it is doing (the server's
	 * connection pool refuses an interrupted thread), so the thread stops at its next check.
	 */
	public void cancel() {
		cancelled = true;
	}

	/**
	 * True when the current thread is a CancellableThread that was cancelled.
	 */
	public static boolean isThreadCancelled() {
		Thread current = Thread.currentThread();
		return current instanceof CancellableThread && ((CancellableThread) current).cancelled;
	}
}
