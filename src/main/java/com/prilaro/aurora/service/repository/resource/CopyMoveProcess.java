package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.service.framework.process.AbstractProcess;
import com.prilaro.aurora.service.framework.process.ProcessUtil;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.filter.GenericFilter;
import com.prilaro.aurora.service.persistence.filter.HierResourceCopyMoveTask;
import com.prilaro.aurora.service.persistence.store.General_;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.aurora.service.repository.storage.StorageManager;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.process.ProcessTypeId;
import com.prilaro.sdk.common.ErrorMessageId;

import java.util.Date;
import java.util.List;

/**
 * The CopyMoveProcess performs a copy or move action with the given 
 * criteria as a new process.
 * 
 */
public class CopyMoveProcess extends AbstractProcess
{
	/**
	 * Name of the task id query.
	 */
    private static final String TASK_ID_QUERY = "getProcessTaskId";
    
    /**
     * The task used to describe the criteria.
     */
    private HierResourceCopyMoveTask task;
    
    /**
     * The resource created or updated by this process.
     */
    private Resource_ object = null;
    
    /**
     * Constructor.
     * 
     * @param token The access token.
     * @param processType Process type id.
     * @param task The copy/move task.
     */
    public CopyMoveProcess(AuroraAccessToken token, int processType, HierResourceCopyMoveTask task) throws Exception
    {
    	// getCPPName and getCPPDescription are static because they run inside the super call,
    	// before this.task is set.
    	super(token,processType,getCPPName(processType, task),getCPPDescription(processType, task),false,900);
    	this.task = task;
    }
    
    /**
     * Execute the copy or move and update the process as necessary.
     */
    public void process() throws Exception
    {
    	// This manager runs the copy/move task; the task id lookup in getTaskId uses the inherited
    	// _pm instead.
    	PersistenceManager pm = new PersistenceManager(1);
    	// Stays 16 only when the try block ends normally; any exception sets it to 12 before the
    	// finally block reads it.
    	int finishStatus = 16;
    	
    	String finishMsg = "completed";
    	ErrorMessageId errorId = null;
    	
    	try
    	{
            // Progress goes 0 here, 99 on an error, and 100 in the finally block.
            updateProcess(STATUS_STARTED, _process.getName() + ": Started", 0, new Date(), null);

            // Run the copy/move task.
            object = (Resource_)pm.executeTask("Resource_", task, true);
            
            // Get the newly created task id.
            TaskId taskId = getTaskId();
            
            // Run the lower level copy/move with that task id.
            if (taskId != null)
            {
            	// Only type 44 (copy) and type 48 (move) reach storage; for any other type, or a
            	// null task id, the storage step is skipped.
            	long type = this._process.getProcessTypeId().getId();
            	if (type == 44L)
            		new StorageManager(this._token).copy(taskId);
            	else if (type == 48L)
            		new StorageManager(this._token).move(taskId);
            }
            
    	}
    	catch (PersistenceException pe)
    	{
    		// Only persistence failures carry an error message id into the final update; other
    		// exceptions leave errorId null.
    		errorId = new ErrorMessageId(pe.getExceptionCode());
            finishStatus = 12;
            finishMsg = "completed with errors";
            updateProcess(STATUS_RUNNING, _process.getName() + ": ERROR\n" + pe.getMessage(), 99, null, new Date());
            // Rethrown, so the caller still sees the failure after the process record is marked.
            throw pe;
    	}
    	catch (Exception e) 
        {
            finishStatus = 12;
            finishMsg = "completed with errors";
            updateProcess(STATUS_RUNNING, _process.getName() + ": ERROR\n" + e.getMessage(), 99, null, new Date());
            throw e;
        }
        finally
        {
            // Runs on success and failure alike, so this is always the last update and follows the
            // error update made in a catch.
            updateProcess(finishStatus, _process.getName() + ": " + finishMsg, 100, null, new Date(), errorId);
        }

    }
    
    /**
     * Get the process name.
     * 
     * @param type Process type id.
     * @param task The saved task.
     * 
     * @return The process name.
     */
    private static String getCPPName(int type, HierResourceCopyMoveTask task)
    {
    	// The task is not used; the name is the process type name alone.
    	return ProcessUtil.getType(new ProcessTypeId(type)).getName();
    }
    
    /**
     * Get the process description.  Includes the process 
     * type name, suffixed with the source and destination resource ids.
     * 
     * @param type Process type id.
     * @param task The saved task.
     * 
     * @return The process description.
     */
    private static String getCPPDescription(int type, HierResourceCopyMoveTask task)
    {
    	// A null id is left out. For example, type name "T" with source 101 and destination 202
    	// gives "T-101-202"; destination 202 alone gives "T-202".
    	String desc = ProcessUtil.getType(new ProcessTypeId(type)).getName();
    	if (task.getSrcResourceId() != null)
    		desc += "-" + task.getSrcResourceId().getId();
    	if (task.getDestResourceId() != null)
    		desc += "-" + task.getDestResourceId().getId();
    	return desc;
    }
    
    /**
     * Get the newly created task id.
     * 
     * @return The task id.
     * @throws Exception
     */
    private TaskId getTaskId() throws Exception
    {
    	// The process id is wrapped as a TaskId to key the query.
    	GenericFilter filter = new GenericFilter(TASK_ID_QUERY);
        filter.setObjectId(new TaskId(_process.getProcessId().getId()));
        List l = _pm.queryFiltered("General_", filter);
        // An empty result gives null, and the storage step is then skipped; when there are several
        // rows, only the first is used.
        if (l.size() > 0)
        {
        	General_ g = (General_)l.get(0);
        	return g.getObjectId();
        }
        return null;
    }
    
    public ResourceId getResourceId()
    {
    	// Null before process has set object, or when a failure occurred before it was set.
    	ResourceId oId = null;
    	try
		{
	    	// Any exception from getResourceId is swallowed and reported as null.
	    	oId = (object==null) ? null : object.getResourceId();
		}
		catch (Exception e){}
    	
    	return oId;
    }


}
