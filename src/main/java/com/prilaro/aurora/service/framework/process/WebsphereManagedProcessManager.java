package com.prilaro.aurora.service.framework.process;

import com.ibm.websphere.asynchbeans.WorkManager;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.common.ThreadManager;

import javax.naming.Context;

/**
 * 
 * Manages the problem of starting a thread in a J2EE container and an a stand alone Java program.
 * 
 *
 */
public class WebsphereManagedProcessManager extends AbstractManagedProcessManager {
    
    /**
     * One group, created once when the class loads, holds every thread that startProcess creates.
     */
    private static ThreadGroup threadGroup = null;
    
    static {
        threadGroup = new ThreadGroup(ThreadManager.getRootGroup(),"OP Processes");
    }

    WorkManager wm = null;
    
    public static IManagedProcessManager getInstance() {
        return new WebsphereManagedProcessManager();
    }
    
    /**
     * Start a managed thread running the given runnable.
     * @param  runnable Runnable object to run.
     * @throws Exception Any exception thrown in the managed process.
     */
    public void startManagedProcess(Runnable runnable) throws Exception {
        try {
            getWorkManager();  // get existing or create new work manager
            // The runnable is wrapped because WorkManager.startWork takes a Work, not a plain
            // Runnable.
            WebSphereManagedProcessRunner mpr = new WebSphereManagedProcessRunner(runnable);
            wm.startWork(mpr);
        } catch ( Exception e ) {
            LoggerFactory.getLogger().error("Error executing managed process!",e);
            throw e;
        }
    }
    
    /**
     * Get a work manager object.
     * @throws Exception Any exception thrown while accessing the work manager.
     */
    protected void getWorkManager() throws Exception {
    	// The JNDI lookup runs only while wm is null. Later calls reuse the cached WorkManager.
    	if ( wm == null ) {
	    	Context initialContext = getInitialContext();
	        String wmJndiName = getWorkManagerJndiName();
	        wm =  (WorkManager) initialContext.lookup(wmJndiName);                
    	}
    }

	@Override
	public void startProcess(Runnable runnable, String processName) throws Exception {
		String name = processName;
	    // This starts a plain thread outside the work manager. The name is "OP-PROC-" plus
	    // processName, so "report" gives "OP-PROC-report" and null gives "OP-PROC-null".
	    Thread t = new Thread(threadGroup,runnable, "OP-PROC-" + name);
	    t.start();
	}
}
