/*
 * Runs an external SDK process inside the process framework. The constructor copies the external
 * process's type, name, description, object id, queue and concurrency into the base process, then
 * gives it this process's token, id and a reference to this object as its logger. process()
 * records a started status, initializes the external process if that has not yet succeeded,
 * executes it and finishes. The _initialized flag is shared with log(), so whichever of the two
 * runs first performs the initialization.
 */
package com.prilaro.aurora.service.framework.process;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.process.AbstractExternalProcess;
import com.prilaro.sdk.admin.process.ExternalProcessException;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Date;

/**
 * A generic process which wraps the SDK process.
 */
public class GenericProcess
    extends AbstractProcess
{
    /**
     * The process name is appended to this folder to form the registry key from which the default
     * transaction timeout is read.
     */
    public static final String REG_PROCESSES_FOLDER = "/OpenPages/Platform/Processes/";
    
    private AbstractExternalProcess _extProcess;
    /**
     * Set only after initialize() returns normally, so a failed initialization is tried again on
     * the next process() or log() call.
     */
    private boolean _initialized = false;
    
    /**
     * Initializing constructor.
     * 
     * @param token Access token for this process.
     * @param externalProcess Actual external process.
     * @throws Exception If an error occurs.
     */
    public GenericProcess(AuroraAccessToken token, 
                          AbstractExternalProcess externalProcess) throws Exception
    {
        // Run-in-background is fixed to true and new-transaction to false; only the timeout comes
        // from the external process or the registry.
        super(token, 
              externalProcess.getProcessType(), 
              externalProcess.getName(), 
              externalProcess.getDescription(),
              null, 
              externalProcess.getInternalObjId(), 
              new ProcessExecutionOptions
              (
                  true, 
                  getTrnTO(externalProcess.getName(), externalProcess.getTransactionTimeout()), 
                  false
              ),
              externalProcess.getQueueName(),
              externalProcess.getMaxConcurrency());
        _extProcess = externalProcess;
        _managed = externalProcess.isManaged();
        _extProcess.setAccessToken(_token);
        _extProcess.setLogger(this);
        _extProcess.setProcessId(getProcessId());
    }
    
    /**
     * A positive given timeout is used as is; zero or negative falls back to the registry, which
     * yields 300 seconds when no value is set.
     */
    private static final int getTrnTO(String name, int given)
    {
        if (given > 0)
        {
            return given;
        }
        return ProcessUtil.getTransactionTimeout(REG_PROCESSES_FOLDER + name);
    }
    
    protected void process() throws Exception
    {
        try
        {
            // The key id and name parameter are stored with the formatted text, so the message can
            // be rebuilt from the app string later.
            updateProcess(STATUS_STARTED, 
                          MessageFormat.format(getAppStringKeyValue("com.label.process.status.started"), _process.getName()), 
                          0,
                          new Date(),
                          null,
                          getAppStringKeyId("com.label.process.status.started"),
                          Collections.singletonList(_process.getName()),
                          null);
            if (!_initialized)
            {
                _extProcess.initialize();
                _initialized = true;
            }
            _extProcess.execute();
            finishProcess(null);
        }
        catch(ExternalProcessException epe)
        {
            // This exception carries its own key, parameters and error id, so the failure is
            // recorded directly instead of through finishProcess.
            updateProcess(STATUS_FINISHED_ERROR, 
                          epe.getMessage(), 
                          100,
                          null,
                          new Date(),
                          epe.getKeyId(),
                          epe.getParams(),
                          epe.getErrorMessageId());
            
            throw epe;
        }
        catch(Exception e)
        {
            // Any other failure is recorded through finishProcess and then rethrown, so the caller
            // still sees it.
            finishProcess(e);
            throw e;
        }
    }
    
    /**
     * Method in which specific processing should be handled after processing is complete 
     * and committed.
     */
    protected void postProcessing()
    {
        // The external process receives the final status, so it can react to success or failure.
        _extProcess.postProcessing(getStatus());
    }
    
    public void log(int status, String msg)
    {
        // log() can be called before process(); if initialization fails here, the error is only
        // logged and the message is still forwarded.
        if (!_initialized)
        {
            try
            {
                _extProcess.initialize();
                _initialized = true;
            }
            catch(Exception e)
            {
                LoggerFactory.getLogger().error("External process initialization failed.", e);
            }
        }
        _extProcess.logQueueMessage(status, msg);
    }
}
