package com.prilaro.aurora.service.framework.process;

import com.prilaro.aurora.common.AuroraEnv;
import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.framework.ITransactionManager;
import com.prilaro.aurora.service.framework.ServiceContext;
import com.prilaro.aurora.service.framework.TransactionManagerHelper;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.filter.PersistentObjectTask;
import com.prilaro.aurora.service.persistence.store.Process_;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.process.IProcessStatusLogger;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.admin.process.ProcessTypeId;
import com.prilaro.sdk.common.ErrorMessageId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.i18n.I18NApplicationStringKeyCache;
import com.prilaro.sdk.i18n.KeyId;
import com.prilaro.sdk.util.queue.IQueuable;
import com.prilaro.sdk.util.queue.QueueUtil;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.transaction.Transaction;

/**
 * @see IProcess
 */
public abstract class AbstractProcess implements IProcess, IQueuable, IProcessStatusLogger {

    /**
     * Application string keys. Each is resolved through I18NApplicationStringKeyCache to a message
     * pattern and to a KeyId stored with the process record.
     */
    public static final String MSG_PROC_STARTED           = "com.label.process.status.started";
    public static final String MSG_PROC_COMPLETED_SUCCESS = "com.label.process.status.completed.success";
    public static final String MSG_PROC_COMPLETED_WARNING = "com.label.process.status.completed.warning";
    public static final String MSG_PROC_ERROR             = "com.label.process.status.error";
    public static final String MSG_PROC_COMPLETED_ERROR   = "com.label.process.status.completed.error";
    public static final String MSG_PROC_IN_QUEUE          = "com.label.process.status.inqueue";

    protected PersistenceManager _pm = new PersistenceManager(1);
    protected AuroraAccessToken _token;   
    protected Process_ _process;
    protected ProcessExecutionOptions _options;    
    protected boolean _managed = false;
    /**
     * Subclasses set this to record their own completion. execute then skips finishProcess on
     * success but still calls it on failure.
     */
    protected boolean _skipFinishProcess = false;
    /**
     * Set only by the five-argument logMessage when it logs status 9. finishProcess then records
     * the warning completion instead of the success one.
     */
    protected boolean _warnFlag = false;
    protected String _queueName;
    protected int _maxConcurrency = 0;
    /**
     * Instantiate a new process.
     * @param token <code>AuroraAccessToken</code>
     * @param processType <code>int</code>
     * @param name <code>String</code>
     * @param description <code>String</code>
     * @param runInBackground <code>boolean</code>
     * @param transactionTimeout <code>int</code>
     * @throws Exception
     */
    public AbstractProcess(AuroraAccessToken token, int processType, String name, String description, boolean runInBackground, int transactionTimeout) throws Exception {
        this(token, processType, name, description, null, runInBackground, transactionTimeout);
    }

    /**
     * Instantiate a new process.
     * @param token <code>AuroraAccessToken</code>
     * @param processType <code>int</code>
     * @param name <code>String</code>
     * @param description <code>String</code>
     * @param parentProcessId <code>ProcessId</code>
     * @param runInBackground <code>boolean</code>
     * @param transactionTimeout <code>int</code>
     * @throws Exception
     */
    public AbstractProcess(AuroraAccessToken token, int processType, String name, String description, ProcessId parentProcessId, boolean runInBackground, int transactionTimeout) throws Exception {
        this(token, processType, name, description, parentProcessId, null, runInBackground, transactionTimeout);
    }

    /**
     * Instantiate a new process.
     * @param token <code>AuroraAccessToken</code>
     * @param processType <code>int</code>
     * @param name <code>String</code>
     * @param description <code>String</code>
     * @param parentProcessId <code>ProcessId</code>
     * @param regFolderKey <code>String</code>
     * @throws Exception
     */
    public AbstractProcess(AuroraAccessToken token, int processType, String name, String description, ProcessId parentProcessId, String regFolderKey) throws Exception {
        this(token, processType, name, description, parentProcessId, ProcessUtil.getIsRunInBackground(regFolderKey), ProcessUtil.getTransactionTimeout(regFolderKey));
    }

    /**
     * Instantiate a new process.
     * @param token <code>AuroraAccessToken</code>
     * @param processType <code>int</code>
     * @param name <code>String</code>
     * @param description <code>String</code>
     * @param parentProcessId <code>ProcessId</code>
     * @param internalObjId <code>ObjectId</code>
     * @param runInBackground <code>boolean</code>
     * @param transactionTimeout <code>int</code>
     * @throws Exception
     */
    public AbstractProcess(AuroraAccessToken token, int processType, String name, String description, ProcessId parentProcessId, ObjectId internalObjId, boolean runInBackground, int transactionTimeout) throws Exception {
        this(token, processType, name, description, parentProcessId, internalObjId, runInBackground, transactionTimeout, false);
    }

    /**
     * Instantiate a new process.
     * @param token <code>AuroraAccessToken</code>
     * @param processType <code>int</code>
     * @param name <code>String</code>
     * @param description <code>String</code>
     * @param parentProcessId <code>ProcessId</code>
     * @param internalObjId <code>ObjectId</code>
     * @param runInBackground <code>boolean</code>
     * @param transactionTimeout <code>int</code>
     * @param isNewTransactionRequired <code>boolean</code>
     * @throws Exception
     */
    public AbstractProcess(AuroraAccessToken token, int processType, String name, String description, ProcessId parentProcessId, 
        ObjectId internalObjId, boolean runInBackground, int transactionTimeout, boolean isNewTransactionRequired) throws Exception {
        this(token, processType, name, description, parentProcessId, internalObjId, new ProcessExecutionOptions(runInBackground, transactionTimeout, isNewTransactionRequired));
    }

    /**
     * Instantiate a new process.
     * @param token <code>AuroraAccessToken</code>
     * @param processType <code>int</code>
     * @param name <code>String</code>
     * @param description <code>String</code>
     * @param parentProcessId <code>ProcessId</code>
     * @param internalObjId <code>ObjectId</code>
     * @param options <code>ProcessExecutionOptions</code>
     * @throws Exception
     */
    public AbstractProcess(AuroraAccessToken token, int processType, String name, String description, ProcessId parentProcessId, ObjectId internalObjId, ProcessExecutionOptions options)
        throws Exception {
        this(token, processType, name, description, parentProcessId, internalObjId, options, null, 0);
    }

    @SuppressWarnings("unchecked")
    protected AbstractProcess(AuroraAccessToken token, int processType, String name, String description, ProcessId parentProcessId, ObjectId internalObjId, ProcessExecutionOptions options, String queueName, int maxConcurrency)
        throws Exception {
        super();
        if (token == null) {
            throw new IllegalArgumentException("Invalid token provided.");
        }
        // The process name is required because it is stored with the instance suffix appended.
        if (name == null) {
            throw new IllegalArgumentException("Node name provided for process.");
        }
        String instanceName = AuroraEnv.getOpenpagesInstanceName();
        // Create new process
        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("processTypeId", new ProcessTypeId(processType));
        // Stored as "name:instance". For example, "Import" on instance "op1" becomes "Import:op1".
        // getName(boolean) strips the suffix again.
        values.put("name", name + ":" + instanceName);
        values.put("description", description);
        values.put("parentProcessId", parentProcessId);
        values.put("createdBy", ObjectIdMapper.getSDKActorId(token.getActorId()));
        values.put("internalObjId", internalObjId);
        
        boolean inVendorMode = (token != null) ? token.getInVendorMode() : false;
        
        // Constructing a process creates its persistent Process_ record at once, before any work
        // runs, outside the caller's transaction: a background runner updates the record from its
        // own transaction, which would otherwise wait for the caller's to end.
        PersistentObjectTask task = new PersistentObjectTask("createProcess", null, "Process_", values, inVendorMode);
        ITransactionManager trnMgr = TransactionManagerHelper.getTransactionManager();
        Transaction callerTrn = trnMgr.suspend();
        try {
            _process = (Process_) _pm.executeTask("Process_", task, true);
        } finally {
            trnMgr.resume(callerTrn);
        }
        _token = token;
        _options = options; 
        _queueName = queueName;
        _maxConcurrency = maxConcurrency;
        // Runs last, because it reads _queueName and _maxConcurrency.
        setupQueue();
    }
    
    /**
     * Instantiate a new process.
     * @param token <code>AuroraAccessToken</code>
     * @param parentProcessId <code>ProcessId</code>
     * @param processType <code>int</code>
     * @param runType <code>String</code>
     * @param regFolderKey <code>String</code>
     * @throws Exception
     */
    public AbstractProcess(AuroraAccessToken token, ProcessId parentProcessId, int processType, String runType, String regFolderKey) throws Exception {
        // The description is the process name followed directly by runType, with no separator.
        this(token, processType, ProcessUtil.getProcessName(processType),ProcessUtil.getProcessName(processType)+runType, parentProcessId,
            ProcessUtil.getIsRunInBackground(regFolderKey), ProcessUtil.getTransactionTimeout(regFolderKey));
    }
    
    /**
     * Instantiate a new process by id.
     * @param token <code>AuroraAccessToken</code>
     * @param processId <code>ProcessId</code>
     * @throws Exception
     */
    public AbstractProcess(AuroraAccessToken token, ProcessId processId) throws Exception {
        super();

        if (token == null) {
            throw new IllegalArgumentException("Invalid token provided.");
        }
        // Loads an existing record. _queueName stays null, so setupQueue does not register a
        // queue.
        _process = (Process_) _pm.getObject("Process_", processId);
        _token = token;
        setupQueue();
    }

    /**
     * Instantiate a new process by id.
     * @param token <code>AuroraAccessToken</code>
     * @param processId <code>ProcessId</code>
     * @param options <code>ProcessExecutionOptions</code>
     * @throws Exception
     */
    public AbstractProcess(AuroraAccessToken token, ProcessId processId, ProcessExecutionOptions options) throws Exception {
        super();
        if (token == null) {
            throw new IllegalArgumentException("Invalid token provided.");
        }
        _process = (Process_) _pm.getObject("Process_", processId);
        _options = options;
        _token = token;
        setupQueue();
    }

    /**
     * Instantiate a new process.
     * @param token <code>AuroraAccessToken</code>
     * @param process <code>Process_</code>
     * @param options <code>ProcessExecutionOptions</code>
     * @throws Exception
     */
    public AbstractProcess(AuroraAccessToken token, Process_ process, ProcessExecutionOptions options) throws Exception {
        super();

        if (token == null) {
            throw new IllegalArgumentException("Invalid token provided.");
        }
        _process = process;
        _options = options; 
        _token = token;
        setupQueue();
    }

    /**
     * Return internationalized application string value.
     * @param name <code>String</code>
     * @return <code>String</code>
     */
    protected static String getAppStringKeyValue(String name) {
        return I18NApplicationStringKeyCache.getKey(name).getKeyValue();
    }

    /**
     * Return internationalized application string key.
     * @param name <code>String</code>
     * @return <code>KeyId</code>
     */
    protected static KeyId getAppStringKeyId(String name) {
        return I18NApplicationStringKeyCache.getKey(name).getKeyId();
    }

    /**
     * @see com.prilaro.aurora.service.framework.process.IProcess#getToken()
     */
    public AuroraAccessToken getToken() {
        return _token;
    }
    
    /**
     * @see com.prilaro.aurora.service.framework.process.IProcess#getProcessId()
     */
    public final ProcessId getProcessId() {
        return _process.getProcessId();
    }

    /**
     * @see com.prilaro.aurora.service.framework.process.IProcess#getName()
     */
    public final String getName() {
        return _process.getName();
    }

    /**
     * Returns the process name without the instance name suffix.
     * @param includeServer <code>boolean</code>
     * @return <code>String</code>
     */
    public final String getName(boolean includeServer) {
        // Splits at every ':', so a base name that itself contains ':' is cut at its first colon.
        // For example, "A:B:op1" returns "A". The argument is not read.
        String[] subStrings = _process.getName().split(":");
        return subStrings[0];
    }

    /**
     * @see com.prilaro.aurora.service.framework.process.IProcess#getDescription()
     */
    public final String getDescription() {
        return _process.getDescription();
    }

    /**
     * @see com.prilaro.aurora.service.framework.process.IProcess#getJobDescription()
     */
    public final String getJobDescription() {
        // For example, "Import:op1 [123]". The name here still carries the instance suffix.
        return _process.getName() + " [" + _process.getProcessId() + "]";
    }
    
    /**
     * @see com.prilaro.aurora.service.framework.process.IProcess#getStatus()
     */
    public final int getStatus() {
        return _process.getStatus();
    }

    /**
     * Returns the date this process was last updated.
     * @return <code>Date</code>
     */
    @Override
    public Date getLastModifiedOn() {
        return  _process.getLastModifiedDate();
    }
    
    @Override
    public boolean isRunInBackground() {
        return _options.isRunInBackground();
    }

    /**
     * @see com.prilaro.aurora.service.framework.process.IProcess#getTransactionTimeout()
     */
    public int getTransactionTimeout() {
        return _options.getTransactionTimeout();
    }
    
    /**
     * @see com.prilaro.aurora.service.framework.process.IProcess#isNewTransactionRequired()
     */
    public boolean isNewTransactionRequired() {
        return _options.isNewTransactionRequired();
    }

    /**
     * @see com.prilaro.aurora.service.framework.process.IProcess#isPostProcessInTrn()
     */
    public boolean isPostProcessInTrn() {
        return _options.isPostProcessInTrn();
    }

    /**
     * Process execution.
     * @throws Exception
     */
    public final void execute() throws Exception {
        // Token and process id go onto the thread's ServiceContext before process(), so code
        // inside the business logic can read them.
        ServiceContext.getContext().setAccessToken(_token);
        ServiceContext.getContext().setProcessId(getProcessId());
        try {
            process();
            if (!_skipFinishProcess) {
                finishProcess(null);
            }
        }
        catch (Throwable t) {
            // A failed process is always recorded as finished with an error, even when
            // _skipFinishProcess is set.
            finishProcess(t);

            // Checked exceptions pass through unchanged. Errors and other Throwables are wrapped
            // in a RuntimeException.
            if (t instanceof Exception) {
                throw (Exception) t;
            }
            throw new RuntimeException(t);
        } finally {
            // Runs here only when post-processing belongs inside the transaction. Otherwise
            // AbstractProcessRunner runs it after commit or rollback, so it is never called twice.
            if (isPostProcessInTrn()) {
                postProcessing();
            }
        }
    }

    /**
     * Finish process execution.
     * @param error <code>Throwable</code>
     * @throws Exception
     */
    protected void finishProcess(Throwable error) throws Exception {
        // Guards against recording completion twice. The runner can call this again after execute
        // already finished the process.
        if (!isFinished()) {
            // A missing, blank or whitespace-only description falls back to the process name in the
            // completion message.
            String description = (_process.getDescription() == null || _process.getDescription().trim().isEmpty()) ? _process.getName() : _process.getDescription();
            if (error != null) {                
                finishProcessWithError(error.toString(), description);
            }
            else{
                if (_warnFlag) {
                    updateProcess(STATUS_FINISHED_WARNING,
                        MessageFormat.format(getAppStringKeyValue(MSG_PROC_COMPLETED_WARNING), description), 100,
                        null, new Date(), getAppStringKeyId(MSG_PROC_COMPLETED_WARNING),
                        Collections.singletonList(description));
                }
                else {
                    updateProcess(STATUS_FINISHED_SUCCESS,
                        MessageFormat.format(getAppStringKeyValue(MSG_PROC_COMPLETED_SUCCESS), description), 100,
                        null, new Date(), getAppStringKeyId(MSG_PROC_COMPLETED_SUCCESS),
                        Collections.singletonList(description));
                }
            }
        }
    }

    /**
     * Finishes Execution process with encountered error.
     * @param error <code>String</code>
     * @param description <code>String</code>
     * @throws Exception
     */
    protected void finishProcessWithError(String error, String description) throws Exception {
        // Writes two records: an error entry at 99 percent, then the completed-with-error entry at
        // 100. The error text is capped at 3900 characters in both the message and the parameters.
        // For example, a 5000-character toString keeps only its first 3900 characters.
        updateProcess(STATUS_RUNNING,
            MessageFormat.format(getAppStringKeyValue(MSG_PROC_ERROR), description,
            (error.length() > 3900) ? error.substring(0, 3900) : error), 99,
            null, new Date(), getAppStringKeyId(MSG_PROC_ERROR),
            Arrays
            .asList(description, (error.length() > 3900) ? error.substring(0, 3900) : error));

        updateProcess(STATUS_FINISHED_ERROR,
            MessageFormat.format(getAppStringKeyValue(MSG_PROC_COMPLETED_ERROR), description), 100, null,
            new Date(), getAppStringKeyId(MSG_PROC_COMPLETED_ERROR),
            Collections.singletonList(description));
    }
 
    /**
     * Returns <code>true</code> if process is finished.
     * @return <code>boolean</code>
     */
    protected final boolean isFinished() {
        return ProcessUtil.isFinished(getStatus());
    }
    
    /**
     * Process business logic.
     * @throws Exception
     */
    protected abstract void process() throws Exception;

    /**
     * Update process.
     * @param status <code>int</code>
     * @param message <code>String</code>
     * @param percentComplete <code>int</code>
     * @param startTime <code>Date</code>
     * @param endTime <code>Date</code>
     * @throws Exception
     */
    protected final void updateProcess(int status, String message, int percentComplete, Date startTime, Date endTime) throws Exception {
        updateProcess(status, message, percentComplete, startTime, endTime, null, null, null);
    }

    /**
     * Update process.
     * @param status <code>int</code>
     * @param percentComplete <code>int</code>
     * @throws Exception
     */
    protected final void updateProcess(int status, int percentComplete) throws Exception {
        ProcessId processId = _process.getProcessId();
        // Unlike the other overloads, this one does not reload _process. getStatus and isFinished
        // keep the previous status until the next refresh.
        ProcessUtil.updateProcess(_token, processId, status, percentComplete);
    }

    /**
     * Update process.
     * @param status <code>int</code>
     * @param message <code>String</code>
     * @param percentComplete <code>int</code>
     * @param startTime <code>Date</code>
     * @param endTime <code>Date</code>
     * @param appStringId <code>KeyId</code>
     * @param parameters <code>List&lt;String&gt;</code>
     * @throws Exception
     */
    protected final void updateProcess(int status, String message, int percentComplete, Date startTime, Date endTime, KeyId appStringId, List<String> parameters) throws Exception {
        updateProcess(status, message, percentComplete, startTime, endTime, appStringId, parameters, null);
    }

    /**
     * Update process.
     * @param status <code>int</code>
     * @param message <code>String</code>
     * @param percentComplete <code>int</code>
     * @param startTime <code>Date</code>
     * @param endTime <code>Date</code>
     * @param appStringId <code>KeyId</code>
     * @param parameters <code>List&lt;String&gt;</code>
     * @param errorMessageId <code>ErrorMessageId</code>
     * @throws Exception
     */
    protected final void updateProcess(int status, String message, int percentComplete, Date startTime, Date endTime, KeyId appStringId, List<String> parameters, ErrorMessageId errorMessageId) throws Exception {
        ProcessId processId = _process.getProcessId();
        _process = ProcessUtil.updateProcess(_token, processId, status, message, percentComplete, startTime, endTime, appStringId, parameters, errorMessageId);
        // Reloads the record so that getStatus and isFinished reflect what was just persisted. A
        // stale copy would let finishProcess record completion twice.
        _process = (Process_) _pm.getObject("Process_", _process.getProcessId());
    }

    /**
     * Update process.
     * @param status <code>int</code>
     * @param message <code>String</code>
     * @param percentComplete <code>int</code>
     * @param startTime <code>Date</code>
     * @param endTime <code>Date</code>
     * @param errorMessageId <code>ErrorMessageId</code>
     * @throws Exception
     */
    protected final void updateProcess(int status, String message, int percentComplete, Date startTime, Date endTime, ErrorMessageId errorMessageId) throws Exception {
        updateProcess(status, message, percentComplete, startTime, endTime, null, null, errorMessageId);
    }

    /**
     * Retrieves latest instance of <code>Process_</code> data for this process.
     * @return The current persistent instance of <code>Process_</code> with the latest status and other info
     */
    protected Process_ getProcessData() {
        try {
            _process = (Process_) _pm.getObject("Process_", _process.getProcessId());
            return _process;
        }
        catch (Throwable t) {
            // A failed refresh is logged, and the last cached copy is returned instead of
            // throwing.
            LoggerFactory.getLogger().error("Refresh Process Error!", t);
            return _process;
        }
    }

    /**
     * Post processing after execution (invoke regardless of whether the process succeeded
     * or not).
     * NOTE: This is run after finishing process business logic
     */
    protected void postProcessing() {};

    /**
     * @see com.prilaro.sdk.admin.process.IProcessStatusLogger#logMessage(int, java.lang.String)
     */
    public void logMessage(int status, String message) {
        // Progress defaults to 0 percent.
        logMessage(status, message, 0);
    }

    /**
     * @see com.prilaro.sdk.admin.process.IProcessStatusLogger#logMessage(int, java.lang.String, int)
     */
    @Override
    public void logMessage(int status, String message, int percentComplete) {
        try {
            // Start and end times are both set to now for each log entry.
            updateProcess(status, message, percentComplete, new Date(), new Date());
        } catch (Exception e1) {
            // process logging failures are ignored
        }
    }


    /**
     * @see com.prilaro.sdk.admin.process.IProcessStatusLogger#logMessage(int, java.lang.String, int, KeyId,
     *      java.util.List)
     */
    @Override
    public void logMessage(int status, String message, int percentComplete, KeyId appStringId, List<String> parameters) {
        try {
            updateProcess(status, message, percentComplete, new Date(), new Date(), appStringId, parameters);
            // Only this overload raises the warning flag, and only after the update succeeds.
            if (status == STATUS_WARNING) {
                _warnFlag = true;
            }
        } catch (Exception e1) {
            // process logging failures are ignored
        }
    }

    /**
     * @see com.prilaro.sdk.admin.process.IProcessStatusLogger#logPercent(int, int)
     */
    @Override
    public void logPercent(int status, int percentComplete) {
        try {
            updateProcess(status, percentComplete);
        } catch (Exception e1) {
            // process logging failures are ignored
        }
    }

    /**
     * @see com.prilaro.sdk.admin.process.IProcessStatusLogger#log(int, java.lang.String)
     */
    @Override
    public void log(int status, String msg) {
        logQueueMessage(status, msg);
    }

    @Override
    public void logQueueMessage(int status, String msg) {
        // Only status 200004 is recorded, as queued with 0 percent, a start time and no end time.
        // All other statuses are ignored.
        if (status == QUEUE_STATUS_IN_QUEUE) {
            try {
                 updateProcess(STATUS_QUEUED, getAppStringKeyValue(MSG_PROC_IN_QUEUE), 0, new Date(), null, getAppStringKeyId(MSG_PROC_IN_QUEUE), null);
            } catch (Exception e) {
                // process logging failures are ignored
            }
        }
    }

    /**
     * @see com.prilaro.sdk.util.queue.IQueuable#startExecution()
     */
    @Override
    public final void startExecution() throws Exception {
        execute();
    }

    /**
     * @see com.prilaro.sdk.util.queue.IQueuable#getQueueName()
     */
    @Override
    public String getQueueName() {
        return _queueName;
    }

    /**
     * Returns the maximum number of concurrent executions for the queue.
     * @return <code>int</code>
     */
    public int getMaxConcurrency() {
        return _maxConcurrency;
    }

    /**
     * Called from the constructors, so an override of getQueueName or getMaxConcurrency runs
     * before the subclass's own fields are initialised.
     */
    private void setupQueue() {
        String queueName = getQueueName();
        if (queueName == null) {
            return;
        }
        Map<String, Object> params = new HashMap();
        // The queue's concurrency limit comes from maxConcurrency, which defaults to 0 when no
        // queue constructor was used.
        params.put("con.limit", getMaxConcurrency());
        QueueUtil.setupQueue(queueName, params);
    }
    
    public boolean isManaged() {
        return _managed;
    }
}
