package com.prilaro.aurora.service.framework.process;

import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.aurora.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @see IProcessWorker
 */
public abstract class AbstractProcessWorker implements IProcessWorker {

    protected static final long DEFAULT_WORKER_THREAD_WAIT_TIME = 30000;

    protected String _name;

    protected AuroraAccessToken _token;

    protected ProcessEngineMonitor _monitor;

    protected Map<String, Object> _executionParams;

    /**
     * Instantiates and initializes objects required for processing.
     * @param token <code>AuroraAccessToken</code>
     * @param name <code>String</code>
     * @param monitor <code>ProcessEngineMonitor</code>
     * @throws Exception
     */
    public AbstractProcessWorker(AuroraAccessToken token, String name, ProcessEngineMonitor monitor) throws Exception {
        // Supplies a fresh empty map so that _executionParams is never null on this path.
        this(token, name, monitor, new HashMap<String, Object>());
    }

    /**
     * Instantiates and initializes objects required for processing.
     * @param token <code>AuroraAccessToken</code>
     * @param name <code>String</code>
     * @param monitor <code>ProcessEngineMonitor</code>
     * @param executionParams <code>Map&lt;String, Object&gt;</code>
     * @throws Exception
     */
    public AbstractProcessWorker(AuroraAccessToken token, String name, ProcessEngineMonitor monitor, Map<String, Object> executionParams) throws Exception {
        super();
        // The monitor and execution parameters are not checked and are stored as given.
        if (token == null || !token.isValid()) {
            throw new IllegalArgumentException("Invalid token provided.");
        }
        if (!StringUtil.isGood(name)) {
            throw new IllegalArgumentException("Invalid name provided for process worker.");
        }
        _token = token;
        _name = name;
        _monitor = monitor;
        _executionParams = executionParams;
    }

    /**
     * @see com.prilaro.aurora.service.framework.process.IProcessWorker#execute()
     */
    public void execute() {
    }

    /**
     * @see com.prilaro.aurora.service.framework.process.IProcessWorker#getName()
     */
    public String getName() {
        return _name;
    }

}
