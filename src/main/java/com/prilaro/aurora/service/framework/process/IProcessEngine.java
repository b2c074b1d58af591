package com.prilaro.aurora.service.framework.process;

/** Interface for process engine. */
public interface IProcessEngine
{
    /**
     * Starts up the process engine.
     * 
     * @throws Exception If an error occurs.
     */
    public abstract void startup() throws Exception;
    
    /**
     * Shuts down the process engine.
     * 
     * @throws Exception If an error occurs.
     */
    public abstract void shutdown() throws Exception;
    
    /**
     * Gets the process engine's name.
     * 
     * @return Name Process engine name.
     */
    public abstract String getName();
        
    /**
     * Notifies engine of pending processes.
     * 
     * @throws Exception If an error occurs.
     */
    public abstract void notifyOfPendingProcess() throws Exception;
    
    /**
     * @return Indicates if the engine has been started or not. 
     */
    public boolean getIsStarted();
};
