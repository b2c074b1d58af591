package com.prilaro.aurora.service.framework.process;

/** Execution options for a process. */
public class ProcessExecutionOptions
{
    /**
     * Defaults: run in background, 300 second timeout, no separate transaction, post-processing
     * inside a transaction.
     */
    private boolean _runInBackground = true;
    /**
     * Matches the 300 second default that ProcessUtil.getTransactionTimeout uses when the registry
     * has no value.
     */
    private int _transactionTimeout = 300;
    private boolean _isNewTransactionRequired = false;
    private boolean _isPostProcessInTrn = true;
    
    /**
     * Default constructor.
     *
     */
    public ProcessExecutionOptions()
    {}
    
    /**
     * Non-default constructor.
     * 
     * @param runInBackground Flag determining if process should run in background or not.
     * @param transactionTimeout Timeout in seconds.
     * @param isNewTransactionRequired Flag determining if logging (or other queries) should run in 
     *        a separate transaction, independent of the core process work.
     */
    ProcessExecutionOptions(boolean runInBackground, int transactionTimeout, boolean isNewTransactionRequired)
    {
        // Runs the defaults first, so isPostProcessInTrn keeps true; this constructor cannot set
        // it.
        this();
        setIsRunInBackground(runInBackground);
        // Stored unchecked; per IProcess, zero means the default timeout.
        setTransactionTimeout(transactionTimeout);
        setIsNewTransactionRequired(isNewTransactionRequired);
    }

    /**
     * @return the runInBackground
     */
    public boolean isRunInBackground()
    {
        return _runInBackground;
    }

    /**
     * @param isRunInBackground the isRunInBackground
     */
    public void setIsRunInBackground(boolean isRunInBackground)
    {
        _runInBackground = isRunInBackground;
    }

    /**
     * @return the transactionTimeout
     */
    public int getTransactionTimeout()
    {
        return _transactionTimeout;
    }

    /**
     * @param transactionTimeout the transactionTimeout to set
     */
    public void setTransactionTimeout(int transactionTimeout)
    {
        _transactionTimeout = transactionTimeout;
    }

    /**
     * @return the isNewTransactionRequired
     */
    public boolean isNewTransactionRequired()
    {
        return _isNewTransactionRequired;
    }

    /**
     * @param isNewTransactionRequired the isNewTransactionRequired to set
     */
    public void setIsNewTransactionRequired(boolean isNewTransactionRequired)
    {
        _isNewTransactionRequired = isNewTransactionRequired;
    }

    /**
     * @return the isPostProcessInTrn
     */
    public boolean isPostProcessInTrn()
    {
        return _isPostProcessInTrn;
    }

    /**
     * @param isPostProcessInTrn the isPostProcessInTrn to set
     */
    public void setIsPostProcessInTrn(boolean isPostProcessInTrn)
    {
        _isPostProcessInTrn = isPostProcessInTrn;
    }

}
