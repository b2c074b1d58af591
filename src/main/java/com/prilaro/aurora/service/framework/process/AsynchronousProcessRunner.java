package com.prilaro.aurora.service.framework.process;

/**
 * Runs a process asynchronously such that process execution happens in a separate thread where execution
 * errors do not affect the invoking program while the process is running. As soon as the process starts,
 * the program continues running while the process executes. This runner is best used for non-blocking,
 * non-dependent processes where the invoking program can proceed without any knowledge of the outcome of
 * the process.
 * </p>
 * <p>
 * The transaction for an asynchronous process runner is <b>not</b> controlled by the caller. The transaction
 * is controlled by the process runner such that, upon process completion, the transaction is committed. In
 * the case of an error during execution, the transaction is rolled back and error handling is performed.
 * </p>
 * <p>
 * Following is pseudo-code for running a process asynchronously:
 * 
 * <pre>
 * ...
 * AsynchronousProcessRunner runner = new AsynchronousProcessRunner(someProcess);
 * Thread thread = new Thread(runner);
 * thread.start(); // process starts in another thread
 * ...
 * </pre>
 * 
 * </p>
 */
public class AsynchronousProcessRunner extends AbstractProcessRunner {

    /**
     * @see com.prilaro.aurora.service.framework.process.AbstractProcessRunner#AbstractProcessRunner(IProcess)
     */
    public AsynchronousProcessRunner(IProcess process) throws Exception {
        super(process);
    }

    /**
     * Runs the process for the runner <code>runable</code> object.
     */
    public void run() {
        // execute catches every Throwable, so this thread never ends with an exception. The caller
        // must call checkForErrors after the thread finishes to learn whether the process failed.
        execute();
    }
}
