// Stand-in for the modelobjects thread framework: keeps the CancellableThreads of one job and
// offers an action that cancels them all, and any thread added after it was performed.
package modelobjects.framework.threads;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class CancellableThreadManager {

	private final List threads = new ArrayList();

	private boolean cancelled;

	private final Action cancelAllAction = new AbstractAction("Cancel") {
		public void actionPerformed(ActionEvent event) {
			synchronized (threads) {
				cancelled = true;
				for (Iterator it = threads.iterator(); it.hasNext();) {
					((CancellableThread) it.next()).cancel();
				}
				threads.clear();
			}
		}
	};

	void add(CancellableThread thread) {
		synchronized (threads) {
			if (cancelled)
				thread.cancel();
			threads.add(thread);
		}
	}

	public Action getCancelAllAction() {
		return cancelAllAction;
	}
}
