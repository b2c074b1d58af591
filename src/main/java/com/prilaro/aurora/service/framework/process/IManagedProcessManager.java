package com.prilaro.aurora.service.framework.process;

/**
 * Public API for thread manager workers.
 * <p>
 * Create a class that implements this interface to receive work from Work Managers.
 */
public interface IManagedProcessManager      
{

    /**
     * Start a managed process by enqueueing a prioritized worker for starting the process task. A prioritized worker
     * in the work manager will not be in the same queue as non-prioritized or other type workers that should be processed. 
     * <p/>
     * The worker <code>Runnable</code> that is enqueued will be executed when a thread is available.
     * The call to this method will block until a thread is available to complete the asynchronous
     * enqueue operation.
     * 
     * @param r The worker to enqueue.
     * @throws Exception
     */
    public void startManagedProcess(Runnable r)
    throws Exception;
    
    /**
     * Start a non-managed process by enqueueing a default worker for starting the process task. 
     * <p/>
     * The worker <code>Runnable</code> that is enqueued will be executed when a thread is available.
     * The call to this method will block until a thread is available to complete the asynchronous
     * enqueue operation.
     * 
     * @param r The worker to enqueue.
     * @param processName The name of the process.
     * @throws Exception
     */
    public void startProcess(Runnable r, String processName)
    throws Exception;

}
