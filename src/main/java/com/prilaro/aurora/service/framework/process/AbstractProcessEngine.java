/*
 * Base for named process engines. The constructor checks the token and name, then builds an empty
 * worker map keyed by worker name, a thread group named after the engine, and the monitor looked
 * up by that name. Subclasses launch workers through startWorkerThread, which runs each worker in
 * its own thread in that group. Pending-process notices go to the monitor, and startup and
 * shutdown do nothing here.
 */
package com.prilaro.aurora.service.framework.process;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @see IProcessEngine
 */
public abstract class AbstractProcessEngine implements IProcessEngine {

    protected static final int DEFAULT_NUMBER_OF_WORKERS = 5;
    protected AuroraAccessToken _token;

    protected String _name;

    protected ThreadGroup _threadGroup;

    /**
     * Holds each started worker under its name, so a name can be used only once per engine.
     */
    protected Map<String, IProcessWorker> _workers;

    protected ProcessEngineMonitor _monitor;

    protected boolean _isStarted = false;

    /**
     * Instantiates and initializes objects required for processing.
     * @param token <code>AuroraAccessToken</code>
     * @param name <code>String</code>
     * @throws Exception
     */
    public AbstractProcessEngine(AuroraAccessToken token, String name) throws Exception {
        super();

        if (token == null || !token.isValid()) {
            throw new IllegalArgumentException("Invalid token provided.");
        }
        if (!StringUtil.isGood(name)) {
            throw new IllegalArgumentException("Invalid name provided for process engine.");
        }
        _token = token;
        _name = name;

        _workers = new HashMap<String, IProcessWorker>();
        _threadGroup = new ThreadGroup(_name);
        _monitor = ProcessEngineMonitor.getMonitor(_name);
    }

    /**
     * @see com.prilaro.aurora.service.framework.process.IProcessEngine#startup()
     */
    public void startup() throws Exception {

    }

    /**
     * @see com.prilaro.aurora.service.framework.process.IProcessEngine#shutdown()
     */
    public void shutdown() throws Exception {

    }

    /**
     * @see com.prilaro.aurora.service.framework.process.IProcessEngine#getName()
     */
    public String getName() {
        return _name;
    }

    /**
     * @see com.prilaro.aurora.service.framework.process.IProcessEngine#notifyOfPendingProcess()
     */
    public void notifyOfPendingProcess() throws Exception {
        // Goes to the monitor that the constructor looked up by this engine's name.
        _monitor.notifyOfPendingProcess();
    }
    
    /**
     * @see com.prilaro.aurora.service.framework.process.IProcessEngine#getIsStarted()
     */
    public boolean getIsStarted(){
        return _isStarted;
    }

    /**
     * Starts worker threads.
     * @param worker <code>IProcessWorker</code>
     */
    protected void startWorkerThread(IProcessWorker worker) {
        // If a worker named "w1" is already registered, a second "w1" throws here before any
        // thread is made, and the first keeps running.
        if (_workers.get(worker.getName()) != null) {
            throw new IllegalArgumentException("Worker thread with name " + worker.getName() + " already exists!!");
        }
        // The thread takes the worker's name and joins the engine's thread group.
        Thread thread = new Thread(_threadGroup, worker, worker.getName());
        thread.start();
        // The worker is recorded only after its thread starts, so if start throws, no entry is
        // made.
        _workers.put(worker.getName(), worker);
    }

}
