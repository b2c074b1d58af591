package com.prilaro.aurora.service.framework.process;

import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.filter.ProcessTask;
import com.prilaro.aurora.service.persistence.rps.RTDefinitionCache;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.common.ErrorMessageId;
import com.prilaro.sdk.common.ObjectId;

import java.util.Date;

/** Process that executes a PersistentObjectTask.  */
public class DBTaskProcess extends AbstractProcess
{
    /**
     * Name of the persistent object the task runs against; passed unchanged to executeTask.
     */
    private String         poName;
    private ProcessTask    task;
    /**
     * Passed through to executeTask; when true, a single object is expected and the task runs in a
     * transaction.
     */
    private boolean        returnObject = false;
    /**
     * Stays null until executeTask returns, and stays null if it throws.
     */
    private Object         returnedObject;
    
    /** 
     * Creates a DB Task process using the passed in parameters.
     *  
     * @param token The access token for this process.
     * @param processType The process type to use for this process.
     * @param context The run time context for the process.
     * @param isRunInBackground Indicates whether this should run in the background.
     * @param transactionTimeout Transaction timeout in seconds (or zero for default).
     * @param persistentObjectName The persistent object name to apply the task against.
     * @param task The process task to apply to the persistent object.
     * @param returnObject If true, a single object is expected to be returned, and the <code>task</code> will 
     *        be executed in a transaction.  The returned object can be retrieved with a call to the 
     *        <code>getReturnedObject()</code> method.
     * @param processIdAttrName The name of the process relationship attribute to set the process id on within the persistent 
     *        object's BO.
     * @throws Exception If an error occurs.
     */
    public DBTaskProcess(AuroraAccessToken token,
                         int processType,
                         String context,
                         boolean isRunInBackground,
                         int transactionTimeout, 
                         String persistentObjectName, 
                         ProcessTask task,
                         boolean returnObject,
                         String processIdAttrName) throws Exception
    {
        // Same as the full constructor, with no internal object id.
        this(token, processType, context, isRunInBackground, transactionTimeout, 
             persistentObjectName, task, returnObject, processIdAttrName, null);
    }

    /** 
     * Creates a DB Task process using the passed in parameters.
     *  
     * @param token The access token for this process.
     * @param processType The process type to use for this process.
     * @param context The run time context for the process.
     * @param isRunInBackground Indicates whether this should run in the background.
     * @param transactionTimeout Transaction timeout in seconds (or zero for default).  
     * @param persistentObjectName The persistent object name to apply the task against.
     * @param task The process task to apply to the persistent object.
     * @param returnObject If true, a single object is expected to be returned, and the <code>task</code> will 
     *        be executed in a transaction.  The returned object can be retrieved with a call to the 
     *        <code>getReturnedObject()</code> method.
     * @param processIdAttrName The name of the process relationship attribute to set the process id on within the persistent 
     *        object's BO.
     * @param internalObjId The id of the object that this process is based on, or <code>null</code>.
     * @throws Exception If an error occurs.
     */
    public DBTaskProcess(AuroraAccessToken token,
                         int processType,
                         String context,
                         boolean isRunInBackground,
                         int transactionTimeout, 
                         String persistentObjectName, 
                         ProcessTask task,
                         boolean returnObject,
                         String processIdAttrName,
                         ObjectId internalObjId) throws Exception
    {
        // Passes false for isNewTrnRequired, so logging shares the transaction of the task work.
        this(token, processType, context, isRunInBackground, transactionTimeout, 
             persistentObjectName, task, returnObject, processIdAttrName, internalObjId, false);
    }

    /** 
     * Creates a DB Task process using the passed in parameters.
     *  
     * @param token The access token for this process.
     * @param processType The process type to use for this process.
     * @param context The run time context for the process.
     * @param isRunInBackground Indicates whether this should run in the background.
     * @param transactionTimeout Transaction timeout in seconds (or zero for default).  
     * @param persistentObjectName The persistent object name to apply the task against.
     * @param task The process task to apply to the persistent object.
     * @param returnObject If true, a single object is expected to be returned, and the <code>task</code> will 
     *        be executed in a transaction.  The returned object can be retrieved with a call to the 
     *        <code>getReturnedObject()</code> method.
     * @param processIdAttrName The name of the process relationship attribute to set the process id on within the persistent 
     *        object's BO.
     * @param internalObjId The id of the object that this process is based on, or <code>null</code>.
     * @param isNewTrnRequired Indicates whether or not logging (or other queries) should be done in a separate transaction, 
     *        independent of the actual work being done.
     * @throws Exception If an error occurs.
     */
    public DBTaskProcess(AuroraAccessToken token,
                         int processType,
                         String context,
                         boolean isRunInBackground,
                         int transactionTimeout, 
                         String persistentObjectName, 
                         ProcessTask task,
                         boolean returnObject,
                         String processIdAttrName,
                         ObjectId internalObjId,
                         boolean isNewTrnRequired) throws Exception
    {
        // The description is the type name with context appended directly, with no separator: type
        // name "Import" and context " (x.xml)" give "Import (x.xml)". A process type id missing
        // from the ProcessUtil cache makes getProcessName throw NullPointerException.
        super(token,
              processType,
              ProcessUtil.getProcessName(processType),
              ProcessUtil.getProcessName(processType) + context, 
              null, 
              internalObjId, 
              isRunInBackground, 
              transactionTimeout,
              isNewTrnRequired);
        this.poName = persistentObjectName;
        this.task = task;
        this.returnObject = returnObject;
        // The task must not be null. It is told this process's id and the relationship attribute
        // name so it can set the id on the persistent object's BO.
        this.task.setProcessId(getProcessId());
        this.task.setProcessIdAttrName(processIdAttrName);
    }
    
    @Override
    public void process() throws Exception
    {
        // Marks the start at 0% with a start time and no end time, before any task work.
        updateProcess(STATUS_STARTED, _process.getDescription() + ": Started", 0, new Date(), null);
        PersistenceManager pm = new PersistenceManager(1);
        int finishStatus = STATUS_FINISHED_SUCCESS;
        String finishMsg = "completed";
        ErrorMessageId errorId = null;
        
        try
        {
            // Only reached after the STARTED update above.
            returnedObject = pm.executeTask(poName, task, returnObject);
        }
        catch(PersistenceException pe)
        {
            // Only a PersistenceException carries an error code; other failures finish with a null
            // errorId.
            errorId = new ErrorMessageId(pe.getExceptionCode());
            finishStatus = STATUS_FINISHED_ERROR;
            finishMsg = "completed with errors";
            // Writes the error detail at 99% while still RUNNING; the finally block then sets the
            // final error status at 100%.
            updateProcess(STATUS_RUNNING, _process.getDescription() + ": ERROR\n" + pe.getMessage(), 99, null, new Date());
            // Rethrown so the caller sees the failure; the finally block runs before it leaves.
            throw pe;
        }
        catch(Exception e)
        {
            finishStatus = STATUS_FINISHED_ERROR;
            finishMsg = "completed with errors";
            updateProcess(STATUS_RUNNING, _process.getDescription() + ": ERROR\n" + e.getMessage(), 99, null, new Date());
            throw e;
        }
        finally
        {
            // Always runs. Success gives STATUS_FINISHED_SUCCESS and "completed"; any failure
            // gives STATUS_FINISHED_ERROR and "completed with errors". The start time is passed as
            // null.
            updateProcess(finishStatus, _process.getDescription() + ": " +  finishMsg, 100, null, 
                          new Date(), errorId);
        }
    } // End process(...)
    
    /**
     * Gets the only object returned by the persistent object task, if a single <code>returnObject</code> was specified 
     * in the process constructor.
     * 
     * @return Object returned by persistence task.  This value will be <code>null</code> if no object was returned.
     */
    public Object getReturnedObject()
    {
        return returnedObject;
    }
    
    /**
     * Method in which specific processing should be handled after processing is complete 
     * and committed.
     */
    @Override
    public void postProcessing()
    {
        // The task name must not be null. Only createRPS, dropRPS and recreateRPS cause
        // RTDefinitionCache to be fully refreshed, and this happens after the work is committed.
        if( task.getTaskName().equals("createRPS") ||
            task.getTaskName().equals("dropRPS") ||
            task.getTaskName().equals("recreateRPS") )
        {
            RTDefinitionCache.refreshFull(true);
        }
    }

}; // End DBTaskProcess
