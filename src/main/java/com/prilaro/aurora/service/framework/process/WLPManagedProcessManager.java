package com.prilaro.aurora.service.framework.process;

import com.prilaro.aurora.common.logging.LoggerFactory;

import java.util.concurrent.ExecutorService;

import javax.naming.Context;

/**
 * 
 * Manages the problem of starting a thread in a J2EE container and an a stand alone Java program.
 * 
 *
 */
public class WLPManagedProcessManager extends AbstractManagedProcessManager {
    
    /**
     * Looked up once on first use and then reused for every later submit on this instance.
     */
    ExecutorService wm = null;
       
    public static IManagedProcessManager getInstance() {
        // Each call builds a new manager, so the cached executor is never shared between callers
        // of getInstance.
        return new WLPManagedProcessManager();
    }
    
    /**
     * Start a managed thread running the given runnable.
     * @param  runnable Runnable object to run.
     * @throws Exception Any exception thrown in the managed process.
     */
    public void startManagedProcess(Runnable runnable) throws Exception {
        try {
            getWorkManager();  // get existing or create new work manager
            wm.submit(runnable);
        } catch ( Exception e ) {
            LoggerFactory.getLogger().error("Error executing managed process!",e);
            // Rethrown after logging, so the caller still sees why the runnable was not submitted.
            throw e;
        }
    }
    
    /**
     * Get a work manager object.
     * @throws Exception Any exception thrown while accessing the work manager.
     */
    protected void getWorkManager() throws Exception {
    	// The JNDI lookup runs only while wm is null. After a lookup succeeds, later calls skip
    	// it.
    	if ( wm == null ) {
	    	Context initialContext = getInitialContext();
	        String wmJndiName = getWorkManagerJndiName();
	        wm =  (ExecutorService) initialContext.lookup(wmJndiName);                        
    	}
    }

	@Override
	public void startProcess(Runnable runnable, String processName) throws Exception {
		// processName is not used here. The runnable goes to the looked-up executor like any
		// managed process.
		startManagedProcess(runnable);
		
	}
}
