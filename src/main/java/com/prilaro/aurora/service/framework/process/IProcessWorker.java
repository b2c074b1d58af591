package com.prilaro.aurora.service.framework.process;

/** Public API for process worker. */
public interface IProcessWorker
    extends Runnable
{
    /**
     * Runs the executor.  
     */
    public abstract void execute();
    
    /**
     * @return The worker's name.
     */
    public abstract String getName();
}
