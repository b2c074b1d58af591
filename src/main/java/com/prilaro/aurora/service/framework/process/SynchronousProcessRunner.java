package com.prilaro.aurora.service.framework.process;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.security.AuroraAccessToken;

/** IRunnable process exeuctor for running process on the current thread. */
public class SynchronousProcessRunner extends AbstractProcessRunner
{

    public SynchronousProcessRunner(IProcess process) throws Exception
    {
        super(process);
    }
    
    /* 
     * @see com.prilaro.aurora.service.framework.process.AbstractProcessRunner#execute()
     */
    public void execute()
    {
        // The thread's context gets this process's token and id for the run. Afterwards the id
        // is cleared and the caller's own token is put back.
        ServiceContext ctx = ServiceContext.getContext();
        AuroraAccessToken callerToken = ctx.getAccessToken();
        try
        {
            ctx.setAccessToken(_process.getToken());
            ctx.setProcessId(_process.getProcessId());
            super.execute();
        }
        finally
        {
            ctx.setProcessId(null);
            ctx.setAccessToken(callerToken);
        }
    }

    /*
     * Runs the process while holding the process monitor lock.
     */
    public void run()
    {
        // Used when the runner is queued on a managed thread. The lock marks the process busy so a
        // caller blocked in checkLock waits for it.
        boolean hasAcquiredLock = false;
        
        try
        {
            // If the monitor cannot be obtained, the process still runs, just without the lock.
            hasAcquiredLock = ProcessMonitor.getMonitor(_process.getProcessId()).lock();
        }
        catch(Throwable t)
        {
            LoggerFactory.getLogger().error("Process Monitor Error!", t);
        }
        
        try
        {
            execute();
        }
        finally
        {
            // Released in finally, so a caller blocked in checkLock wakes even if execute throws.
            try
            {
                if( hasAcquiredLock )
                    ProcessMonitor.getMonitor(_process.getProcessId()).release();
            }
            catch(Throwable t)
            {
                LoggerFactory.getLogger().error("Process Monitor Error!", t);
            }
        }        
    }
}
