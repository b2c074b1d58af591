/*
 * Wraps a Runnable as a WebSphere asynchronous-beans Work so a WorkManager can run it; run skips a
 * null runnable, and release does nothing.
 */
package com.prilaro.aurora.service.framework.process;

import com.ibm.websphere.asynchbeans.Work;

public class WebSphereManagedProcessRunner extends
		AbstractManagedProcessRunner implements Work {

	public WebSphereManagedProcessRunner(Runnable runnable) {
		super(runnable);
	}

	// Implement Work interface
	public void run() {
		if (runnable != null) {
			runnable.run();
		}
	}

	public synchronized void release() {
	}
}
