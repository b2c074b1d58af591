package com.prilaro.aurora.service.framework.process;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.filter.PersistentObjectTask;
import com.prilaro.aurora.service.persistence.store.ProcessType_;
import com.prilaro.aurora.service.persistence.store.Process_;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.admin.process.ProcessTypeId;
import com.prilaro.sdk.common.ErrorMessageId;
import com.prilaro.sdk.i18n.KeyId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class for getting and modifying processes.
 */
public class ProcessUtil
{
    public static final String ROOT_NAME = "OP Processes";
    public static final String NAME_PREFIX = "OP-PROC-";
    
    /**
     * Appended to a per-process registry folder key, as in ".../Processes/X/Transaction timeout".
     */
    private static final String TRN_TIMEOUT_KEY_PART = "/Transaction timeout";
    private static final String TRN_RUN_IN_BG_KEY_PART = "/Run in background";
    
    /**
     * Both maps are filled from one query, keyed by ProcessTypeId and by name. If two types share
     * a name, the last one loaded wins.
     */
    private static final Map processTypes = new HashMap();
    private static final Map processTypesByName = new HashMap();
    private static boolean isInitiated = false;

    /**
     * Loads the process types once into the caches.
     */
    static final synchronized void init() 
    {
        // Loads only once. If loading fails, isInitiated stays false and the next call retries;
        // until then lookups can return null.
        if(isInitiated) return;
        try
        {                    
            PersistenceManager pm = new PersistenceManager(1);
            List l = pm.query(ProcessType_.class.getSimpleName(), new Criteria());
            for(int i = 0; i < l.size(); i++)
            {
                ProcessType_ pt = (ProcessType_) l.get(i);
                processTypes.put(pt.getProcessTypeId(), pt);
                processTypesByName.put(pt.getName(), pt);
            }
            // Set only after every row has been cached.
            isInitiated = true;
        }
        catch(Exception e)
        {
            LoggerFactory.getLogger().error("Process Util Initialization Error!", e);
        }

    }

    /**
     * @param typeId Process type id.
     * @return The process type, or <code>null</code> if not found.
     */
    public static ProcessType_ getType(ProcessTypeId typeId) {
        // Returns null for an unknown id or when loading failed.
        init();
        return (ProcessType_) processTypes.get(typeId);
    }

    public static ProcessType_ getType(String name) {
        // Returns null for an unknown name or when loading failed.
        init();
        return (ProcessType_) processTypesByName.get(name);
    }

    /**
     * @return All cached process types.
     */
    public static List<ProcessType_> getTypes() {
        init();
        // Copied, so callers cannot change the cache through the returned list.
        Collection<ProcessType_> c = processTypes.values();
        List<ProcessType_> types;
        if(c != null)
            types = new ArrayList<ProcessType_>(c);
        else
            types = new ArrayList<ProcessType_>();
        return types;
    }
    
    /** 
     * Gets a process name from a process type.
     * 
     * @param processType process type.
     * @return process name.
     */
    public static final String getProcessName(int processType)
    {        
        // An unknown type id gives null here, and the next line then throws NullPointerException.
        ProcessType_ pt = getType(new ProcessTypeId(processType));
        return pt.getName();
    }

    /**
     * Starts process by either scheduling it for the background or running it synchronously,
     * depending on the configuration.
     * 
     * @param process Process to start. 
     * @throws Exception If an error occurs.
     */
    public static void startProcess(IProcess process) throws Exception
    {
        IManagedProcessManager mgr = null;
        // If the unit-test property is set, the synchronous path is forced whatever the background
        // flag says.
        if (process.isRunInBackground() && System.getProperty("openpages.unit.test.mode")==null)
        {
            AsynchronousProcessRunner pr = new AsynchronousProcessRunner(process);
            mgr = ManagedProcessHelper.getManagedProcessManager();
            // Background runs are only enqueued; failures show up in the process status, not as an
            // exception to the caller.
            mgr.startProcess(pr, process.getName());
        }
        else
        {
            SynchronousProcessRunner pr = new SynchronousProcessRunner(process);
            
            // The work runs on a managed thread so it is outside the caller's transaction. The
            // caller then blocks in checkLock until the runner's run() releases the process
            // monitor.
            if (process.isNewTransactionRequired())
            {
                mgr = ManagedProcessHelper.getManagedProcessManager();
                mgr.startProcess(pr, process.getName());
                
                ProcessMonitor.getMonitor(process.getProcessId()).checkLock();
            }
            else
            {
                // Runs on the current thread, inside the caller's transaction.
                pr.execute();
            }
            // Only the synchronous paths report errors back to the caller.
            pr.checkForErrors();
        }
    }

    /**
     * Starts managed process by either scheduling it for the background or running it synchronously,
     * depending on the configuration.
     * 
     * @param process Process to start. 
     * @throws Exception If an error occurs.
     */
    public static void startManagedProcess(IProcess process) throws Exception
    {
        IManagedProcessManager mgr = null;
        // In unit-test mode this delegates to startProcess, which then runs synchronously.
        if (System.getProperty("openpages.unit.test.mode") != null)
        {
            startProcess(process);
            return;
        }
        
        if (process.isRunInBackground())
        {
            AsynchronousProcessRunner pr = new AsynchronousProcessRunner(process);
            mgr = ManagedProcessHelper.getManagedProcessManager();
            // Goes to the prioritized managed queue, separate from other workers.
            mgr.startManagedProcess(pr);
        }
        else
        {
            SynchronousProcessRunner pr = new SynchronousProcessRunner(process);
            
            if (process.isNewTransactionRequired())
            {
                mgr = ManagedProcessHelper.getManagedProcessManager();
                mgr.startManagedProcess(pr);
                
                ProcessMonitor.getMonitor(process.getProcessId()).checkLock();
            }
            else
            {
                pr.execute();
            }
            pr.checkForErrors();
        }
    }

    /**
     * Gets the value of the background flag for the given process type.
     * 
     * @param regProcessFolderKey Base registry key for the process type.
     * @return run in background flag, or true if not found.
     */
    public static final boolean getIsRunInBackground(String regProcessFolderKey)
    {
        // A missing registry value means run in background.
        return AuroraRegistry.getBooleanValue(regProcessFolderKey + TRN_RUN_IN_BG_KEY_PART, true);
    }

    /**
     * Gets the transaction timeout for the given process type.
     * 
     * @param regProcessFolderKey Base registry key for the process type.
     * @return Transaction timeout value, in seconds, or default of 300 if not found.
     */
    public static final int getTransactionTimeout(String regProcessFolderKey)
    {
        // A missing registry value gives 300 seconds.
        return AuroraRegistry.getIntValue(regProcessFolderKey + TRN_TIMEOUT_KEY_PART, 300);
    }
    
    /**
     * Determines from an enumeration value if a process is finished (either successfully
     * or not is still "finished").
     * 
     * @param status The status of the process.
     * @return True if finished (yes the process did not necessarily succeed but state is finished) or not.
     */
    public static final boolean isFinished(int status)
    {
    	// FINISHED_WARNING counts as finished; the in-progress WARNING status does not.
    	if (status == IProcess.STATUS_FINISHED_ERROR
			||
				status == IProcess.STATUS_FINISHED_SUCCESS
			||
				status == IProcess.STATUS_FINISHED_PARTIAL_SUCCESS
			||
				status == IProcess.STATUS_FINISHED_WARNING
			||
				status == IProcess.STATUS_TERMINATED_SYSTEM
			||
				status == IProcess.STATUS_TERMINATED_USER )
			{
				return true;
			}
    	return false;
    }
    
    /** 
     * Updates the status and percent complete of the given process without creating a log entry.
     * 
     * @param token Access token to use for update.
     * @param processId Process id to update.
     * @param status new status.
     * @param percentComplete new percent complete.
     * @throws Exception If an error occurs.
     */
    public static final void updateProcess(AuroraAccessToken token,
                                           ProcessId processId,
                                           int status,
                                           int percentComplete) throws Exception
    {
        // Uses the updateProcessNoLog task, so only status and percent are written and no log
        // entry is created.
        PersistenceManager pm = new PersistenceManager(1);
        
        HashMap hm = new HashMap();
        hm.put("processId", processId);
        hm.put("status", new Integer(status));
        hm.put("percentComplete", new Integer (percentComplete));
        
        // A null token means no vendor mode. The token only decides vendor mode; the task itself
        // gets a null token.
        boolean inVendorMode = (token != null ? token.getInVendorMode() : false);
        PersistentObjectTask task = new PersistentObjectTask("updateProcessNoLog", (AuroraAccessToken)null, Process_.class.getSimpleName(), hm, inVendorMode);
        // true means a single object is expected and the update runs in a transaction.
        pm.executeTask(Process_.class.getSimpleName(), task, true);
    }
    

    /** 
     * Updates status for the given process.
     * 
     * @param token The access token to use to apply the update.
     * @param processId The process id to update.
     * @param status new status.
     * @param message status message.
     * @param percentComplete New percent complete.
     * @param startTime Start time (may be <code>null</code>).
     * @param endTime Finish time (may be <code>null</code>).
     * @param appStringId The app string key id.
     * @param paramaters The app string params list.
     * @param errorMessageId The errror message code id.
     * @return Updated process object.
     * @throws Exception If an error occurs.
     */
    public static final Process_ updateProcess(AuroraAccessToken token,
                                               ProcessId processId,
                                               int status,
                                               String message,
                                               int percentComplete,
                                               Date startTime,
                                               Date endTime,
                                               KeyId appStringId,
                                               List<String> paramaters,
                                               ErrorMessageId errorMessageId) throws Exception
    {
        HashMap hm = new HashMap();
        hm.put("processId", processId);
        hm.put("status", new Integer(status));
        hm.put("statusMessage", message);
        hm.put("percentComplete", new Integer (percentComplete));
        hm.put("startTime", startTime);
        hm.put("endTime", endTime);
        hm.put("errorCode", errorMessageId);
        hm.put("statusAppStringId", appStringId);
        
        // Parameters are joined with '|': ["a","b"] gives "a|b". An empty list stores "", a null
        // list leaves the key out, and a null element is written as "null".
        if (paramaters != null) 
        {
            StringBuilder paramBuilder = new StringBuilder();
            for (String param: paramaters) {
                if (paramBuilder.length() > 0) {
                    paramBuilder.append('|');
                }
                paramBuilder.append(param);
            }
            hm.put("statusAppStringParams", paramBuilder.toString());
        }
        
        boolean inVendorMode = (token != null ? token.getInVendorMode() : false);
        // Uses the updateProcess task, unlike the no-log variant above.
        PersistentObjectTask task = new PersistentObjectTask("updateProcess", (AuroraAccessToken)null, Process_.class.getSimpleName(), hm, inVendorMode);
               
        PersistenceManager pm = new PersistenceManager(1);
        pm.executeTask(Process_.class.getSimpleName(), task, true);
        
        // Re-read after the update so the caller gets the stored state.
        return (Process_)pm.getObject(Process_.class.getSimpleName(), processId);
    }
    
    /** 
     * Updates status for the given process.
     * 
     * @param token The access token to use to apply the update.
     * @param processId The process id to update.
     * @param status new status.
     * @param message status message.
     * @param percentComplete New percent complete.
     * @param startTime Start time (may be <code>null</code>).
     * @param endTime Finish time (may be <code>null</code>).
     * @param appStringId The app string key id.
     * @param paramaters The app string params list.
     * @param errorMessageId The errror message code id.
     * @param isValid The validation result status.
     * @return Updated process object.
     * @throws Exception If an error occurs.
     */
    public static final Process_ updateProcess(AuroraAccessToken token,
                                               ProcessId processId,
                                               int status,
                                               String message,
                                               int percentComplete,
                                               Date startTime,
                                               Date endTime,
                                               KeyId appStringId,
                                               List<String> paramaters,
                                               ErrorMessageId errorMessageId, Integer isValid) throws Exception
    {
        HashMap hm = new HashMap();
        hm.put("processId", processId);
        hm.put("status", new Integer(status));
        hm.put("statusMessage", message);
        hm.put("percentComplete", new Integer (percentComplete));
        hm.put("startTime", startTime);
        hm.put("endTime", endTime);
        hm.put("errorCode", errorMessageId);
        hm.put("statusAppStringId", appStringId);
        // Same as the overload above, plus the validation result (see
        // IProcess.STATUS_VALIDATION_RESULT_*). A null value is still put in the map.
        hm.put("isValid", isValid);
        
        if (paramaters != null) 
        {
            StringBuilder paramBuilder = new StringBuilder();
            for (String param: paramaters) {
                if (paramBuilder.length() > 0) {
                    paramBuilder.append('|');
                }
                paramBuilder.append(param);
            }
            hm.put("statusAppStringParams", paramBuilder.toString());
        }
        
        boolean inVendorMode = (token != null ? token.getInVendorMode() : false);
        PersistentObjectTask task = new PersistentObjectTask("updateProcess", (AuroraAccessToken)null, Process_.class.getSimpleName(), hm, inVendorMode);
               
        PersistenceManager pm = new PersistenceManager(1);
        pm.executeTask(Process_.class.getSimpleName(), task, true);
        
        return (Process_)pm.getObject(Process_.class.getSimpleName(), processId);
    }
}
