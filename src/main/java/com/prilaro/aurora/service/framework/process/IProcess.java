package com.prilaro.aurora.service.framework.process;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.process.ProcessId;

import java.util.Date;

/** Interface definining a process.  */
public interface IProcess
{
    /**
     * These status codes are persisted. ProcessUtil.isFinished treats 12, 13, 14, 16, 17 and 24 as
     * finished; RUNNING and WARNING are not.
     */
    public static final int STATUS_UPDATE_ERROR = -4;
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_QUEUED = 2;
    public static final int STATUS_STARTED = 4;
    public static final int STATUS_RUNNING = 8;
    public static final int STATUS_WARNING = 9;
    public static final int STATUS_FINISHED_ERROR = 12;
    public static final int STATUS_TERMINATED_SYSTEM = 13;
    public static final int STATUS_TERMINATED_USER = 14;
    /**
     * The validation result constants below are a separate scale: their 0 equals STATUS_PENDING,
     * so the two scales must not be mixed.
     */
    public static final int STATUS_FINISHED_SUCCESS = 16;
    public static final int STATUS_FINISHED_WARNING = 17;
    public static final int STATUS_FINISHED_PARTIAL_SUCCESS = 24;

    /** Attribute status value that representes a "Fatal" error. */
    public static final int STATUS_VALIDATION_RESULT_FATAL = -1;
    /** Attribute status value that representes a "Warning" notification. */
    public static final int STATUS_VALIDATION_RESULT_WARNINIG = 0;
    /** Attribute status value that representes a "Normal" operation. */
    public static final int STATUS_VALIDATION_RESULT_VALID = 1;
    
    /**
     * Gets the access token used for this process.
     * 
     * @return Access token used for this process.
     */
    public abstract AuroraAccessToken getToken();
    
    /**
     * @return The process id.
     */
    public abstract ProcessId getProcessId();
    
    /**
     * @return The process name.
     */
    public abstract String getName();
    
    /**
     * Executes the process.
     * @throws Exception if errors occur
     */
    public abstract void execute() throws Exception;
    
    /**
     * @return The current status of the process.
     */
    public abstract int getStatus();
    
    /**
     * @return Last modified on timestamp.
     */
    public abstract Date getLastModifiedOn();
    
    //-----------------------------------------------------
    // Functions handled by engine
    //-----------------------------------------------------
    
    /**
     * Flag determining if process is run in background.  Only applicable for synchronous processes.
     * 
     * @return true (the default) or not.
     */
    public abstract boolean isRunInBackground();
    
    /**
     * @return Desired transaction timeout in seconds (or zero for default).  
     */
    public abstract int getTransactionTimeout();
    
    /**
     * Flag determining if core processing should occur in a new transaction other than the one used 
     * for initially creating the process instance.
     * 
     * @return true or not.
     */
    public abstract boolean isNewTransactionRequired();
    
    /**
     * Flag determining if <code>postProcessing()</code> step should run in a transaction.
     * 
     * @return true (default) or not.
     */
    public abstract boolean isPostProcessInTrn();

};
