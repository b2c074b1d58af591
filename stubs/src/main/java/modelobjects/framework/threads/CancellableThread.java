// Stand-in for the modelobjects thread framework: a thread whose work can be cancelled. Code
// running in it polls isThreadCancelled() at safe points and stops when it returns true; the
// thread is not interrupted, so its database calls up to that point still go through.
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
