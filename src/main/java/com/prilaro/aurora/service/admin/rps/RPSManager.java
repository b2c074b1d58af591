package com.prilaro.aurora.service.admin.rps;

import com.prilaro.aurora.service.admin.AdminServiceException;
import com.prilaro.aurora.service.admin.process.ProcessManager;
import com.prilaro.aurora.service.common.IllegalOperationException;
import com.prilaro.aurora.service.common.ObjectNotFoundException;
import com.prilaro.aurora.service.common.PersistenceExceptionHandler;
import com.prilaro.aurora.service.framework.process.DBTaskProcess;
import com.prilaro.aurora.service.framework.process.ProcessUtil;
import com.prilaro.aurora.service.persistence.Criteria;
import com.prilaro.aurora.service.persistence.PersistenceException;
import com.prilaro.aurora.service.persistence.PersistenceManager;
import com.prilaro.aurora.service.persistence.PersistentObjectNotFoundException;
import com.prilaro.aurora.service.persistence.filter.GenericTask;
import com.prilaro.aurora.service.persistence.filter.NoParamFilter;
import com.prilaro.aurora.service.persistence.filter.PersistentObjectTask;
import com.prilaro.aurora.service.persistence.store.General_;
import com.prilaro.aurora.service.persistence.store.RPSColumnDefinition_;
import com.prilaro.aurora.service.registry.AuroraRegistry;
import com.prilaro.aurora.service.security.AuroraAccessToken;
import com.prilaro.sdk.admin.AdminServiceHelper;
import com.prilaro.sdk.admin.RPSColumnDefinition;
import com.prilaro.sdk.admin.RPSColumnDefinitionHelper;
import com.prilaro.sdk.admin.RPSInfo;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Runs the reporting schema (RPS) lifecycle operations as database task processes and reads RPS
 * state from the General_ store. Every failure from these operations reaches the caller wrapped in
 * AdminServiceException.
 */
public class RPSManager
{
    private AuroraAccessToken _token;
    private PersistenceManager _pm = new PersistenceManager(1);

    /** Constant for enable RPS registry key */
    private static final String REG_ENABLE_RPS_KEY = 
            "/OpenPages/Platform/Processes/Enable Reporting Schema";
    /** Constant for create RPS registry key */
    private static final String REG_CREATE_RPS_KEY = 
        "/OpenPages/Platform/Processes/Create Reporting Schema";
    /** Constant for recreate RPS registry key */
    private static final String REG_RECREATE_RPS_KEY = 
        "/OpenPages/Platform/Processes/Recreate Reporting Schema";
    /** Constant for drop RPS registry key */
    private static final String REG_DROP_RPS_KEY =
            "/OpenPages/Platform/Processes/Drop Reporting Schema";

    
    /**
     * Constructor for RPS manager
     * 
     * @param token
     */
    public RPSManager(AuroraAccessToken token)
    {
        _token = token;
    }
    
    /**
     * This operation enables the RPS.
     * 
     * @throws IllegalOperationException
     * @throws AdminServiceException
     */
    public void enable() throws IllegalOperationException, AdminServiceException
    {
        try
        {
            // Process types used here are the same ones getDetails checks: 12 for create, 16 for
            // recreate and 20 for drop. The background flag and transaction timeout come from the
            // registry folder named by the key.
            executeRPSTaskAsProcess_(
                "enableRPS", new HashMap(), 8, REG_ENABLE_RPS_KEY);                
        }
        catch (Exception ex)
        {
            throw new AdminServiceException(ex);
        }
    }
    
    /**
     * This operation disables the RPS. Use wisely.
     * 
     * @throws IllegalOperationException
     * @throws AdminServiceException
     */
    public void disable() throws IllegalOperationException, AdminServiceException
    {
        try
        {
            // Disable is the one operation that reads nothing from the registry. It always passes
            // false for the background flag and a fixed transaction timeout of 300.
            executeRPSTaskAsProcess_(
                "disableRPS", new HashMap(), 10, false, 300);
        }
        catch (Exception ex)
        {
            throw new AdminServiceException(ex);
        }
    }
    
    /**
     * This operation creates the RPS schemas and enables it.
     * 
     * @throws IllegalOperationException
     * @throws AdminServiceException
     */
    public void create() throws IllegalOperationException, AdminServiceException
    {
        HashMap params = new HashMap();
        // The populate past periods setting is read from the registry on every call, so changing
        // it affects the next create or recreate without a restart.
        params.put("booleanValueYN", getPopulatePastPeriodsFlag_());
        try
        {
            executeRPSTaskAsProcess_(
                "createRPS", params, 12, REG_CREATE_RPS_KEY);
        }
        catch (Exception ex)
        {
            throw new AdminServiceException(ex);
        }
    }
    
    /**
     * This operation recreates the RPS schemas. Use wisely.
     * 
     * @throws IllegalOperationException
     * @throws AdminServiceException
     */
    public void recreate() throws IllegalOperationException, AdminServiceException
    {        
        HashMap params = new HashMap();
        params.put("booleanValueYN", getPopulatePastPeriodsFlag_());
        try
        {
            executeRPSTaskAsProcess_(
                "recreateRPS", params, 16, REG_RECREATE_RPS_KEY);
        }
        catch (Exception ex)
        {
            throw new AdminServiceException(ex);
        }
    }
    
    /**
     * This operation drops the RPS schemas and disables it. Use wisely... very wisely...
     * 
     * @throws IllegalOperationException
     * @throws AdminServiceException
     */
    public void drop() throws IllegalOperationException, AdminServiceException
    {
        try
        {
            executeRPSTaskAsProcess_(
                "dropRPS", new HashMap(), 20, REG_DROP_RPS_KEY);
        }
        catch (Exception ex)
        {
            throw new AdminServiceException(ex);
        }
    }

    /**
     * This operation indicates whether the RPS is enabled or not.
     * 
     * @return true if it is enabled, else false
     * @throws AdminServiceException
     */
    public boolean isEnabled() throws AdminServiceException
    {
        // Only status 1 counts as enabled, so unknown (2), disabled (3), running (4) and dropping
        // (5) all return false. Passing false skips the process checks, which keeps this call to a
        // single query.
        RPSInfo info = getDetails(false);
        if (info.getStatus() == 1)
            return true;
        else
            return false;
    }
    
    /**
     * This operation returns the detailed information on the RPS.
     * 
     * @param checked whether to also check for running create, recreate or drop processes
     * 
     * @return An instance of an RPSInfo object describing the RPS info.
     * @throws AdminServiceException
     */
    public RPSInfo getDetails(boolean checked) throws AdminServiceException
    {
        try
        {
            // First, always check the record in the database.
            NoParamFilter filter = new NoParamFilter("isRPSEnabled");
            // Zero rows gives status 0 with a null date. If several rows match, only the first one
            // is used.
            List generals = _pm.queryFiltered("General_", filter);
            if (generals.size() == 0)
            {
                // No information is found in the db.
                return AdminServiceHelper.getRPSInfo(0, null);
            }
            else // One is found. 
            {
                // Get the status
                General_ general = (General_)generals.get(0);
                // A string value other than Y, U or N leaves the status at 0, the same value as a
                // missing row. The stored date is kept unless a running process replaces it.
                int status = 0;
                Date lastModified = general.getDateValue();
                if (general.getStringValue().equals("Y"))
                {
                    status = 1;
                }
                else if (general.getStringValue().equals("U"))
                {
                    // When the status is not known - most likely one of the processes
                    // that modifies the status is running. Assume they operate properly.
                    status = 2;
                }
                else if (general.getStringValue().equals("N"))
                {
                    status = 3;
                }
                
                // Then, as a security measure (in case someone deletes or changes this row...)
                // Check if create, recreate or drop processes are running. Note that
                // due to this check, the status returned may be incorrect in the meantime.
                if (checked)
                {
                    // Initialize a ProcessManager
                    ProcessManager pm = new ProcessManager(_token);

                    // Security check #1: If there is a create or recreate process
                    // then set it to UNKNOWN
                    boolean processDetected = false;
                    // The checks run in a fixed order: create (12), then recreate (16), then drop
                    // (20). The first unfinished process wins and supplies its creation date.
                    // Create and recreate report 4 and drop reports 5, so a running drop shows
                    // only when no create or recreate is still running.
                    try
                    {
                        com.prilaro.sdk.admin.process.Process p = 
                            pm.getLastProcess(12);
                        if (!ProcessUtil.isFinished(p.getStatus()))
                        {
                            lastModified = p.getCreatedOn();
                            status = 4;
                            processDetected = true;
                        }
                    }
                    catch (ObjectNotFoundException ex) { /* this is ok -- just means no such processes were run */ }
                    
                    if (!processDetected)
                    {
                        try
                        {
                            com.prilaro.sdk.admin.process.Process p = 
                                    pm.getLastProcess(16);
                            if (!ProcessUtil.isFinished(p.getStatus()))
                            {
                                status = 4;
                                lastModified = p.getCreatedOn();
                                processDetected = true;
                            }
                        }
                        catch (ObjectNotFoundException ex) { /* this is ok -- just means no such processes were run */ }
                    }
                    
                    if (!processDetected)
                    {
                        try
                        {
                            com.prilaro.sdk.admin.process.Process p = 
                                    pm.getLastProcess(20);
                            if (!ProcessUtil.isFinished(p.getStatus()))
                            {
                                status = 5;
                                lastModified = p.getCreatedOn();
                            }
                        }
                        catch (ObjectNotFoundException ex) { /* this is ok -- just means no such processes were run */ }
                    }
                }
                
                // Return 
                return AdminServiceHelper.getRPSInfo(status, lastModified);
            }               
        }
        catch (Exception ex)
        {
            throw new AdminServiceException("disable error:", ex);
        }
    }
    
    
    /**
     * This service runs the reporting schema specifically for framework metadata generation.
     * 
     * @param params parameters passed to the framework generation process
     * @throws AdminServiceException
     */
    public void refreshReportingFramework(Map params) throws AdminServiceException    
    {
        try
        {
            RPSUtil.kickOffFrameworkGen(_token, params);
        }
        catch (Exception e)
        {
            throw new AdminServiceException(e);
        }
    }

    /**
     * Reads the background flag and transaction timeout from the given registry folder, then
     * delegates to the overload that takes them directly.
     */
    private void executeRPSTaskAsProcess_(String operationName, HashMap params, 
            int processType, String regFolderKey) throws Exception
    {
        boolean rib = ProcessUtil.getIsRunInBackground(regFolderKey);
        int trnTO = ProcessUtil.getTransactionTimeout(regFolderKey);
        executeRPSTaskAsProcess_(operationName, params, processType, rib, trnTO);

    }

    private void executeRPSTaskAsProcess_(String operationName, HashMap params, 
                int processType, boolean rib, int trnTO) throws Exception
    {
        // The process runs the named GenericTask against the General_ store. That store is the
        // same one getDetails reads the enabled flag from.
        GenericTask task = new GenericTask(operationName, params);
        DBTaskProcess proc = 
            new DBTaskProcess(_token, processType, "", rib, trnTO, "General_", task, false, "sessionProcessId");
        ProcessUtil.startProcess(proc);
    }
    
    private Boolean getPopulatePastPeriodsFlag_()
    {
        boolean bool = AuroraRegistry.getBooleanValue(
            "/OpenPages/Platform/Reporting Schema/Populate Past Periods", false);
        return new Boolean(bool);
    }
    
    
    /** 
     * This API retrieves the column definitions a particular content type
     * 
     * @param contentTypeId
     * @return the column definitions of the content type
     * @throws Exception
     */
    public List<RPSColumnDefinition> getColumnDefinitions(ContentTypeId contentTypeId) throws Exception
    {
        Criteria criteria = new Criteria();
        // The id is compared as a string. A content type with no definitions yields an empty list,
        // not an exception.
        criteria.addCondition("objectTypeId", "=", String.valueOf(contentTypeId.getId()));
        
        List<RPSColumnDefinition_> poList = _pm.query("RPSColumnDefinition_", criteria);
        List<RPSColumnDefinition> colDefList = new ArrayList<RPSColumnDefinition>();
        
        for (RPSColumnDefinition_ poColDef : poList)
        {
            RPSColumnDefinition rpsColDef = RPSColumnDefinitionHelper.constructRPSColumnDefinition(poColDef.getRPSColumnDefinitionId(), 
                    poColDef.getColumnName(), poColDef.getObjectTypeId(), 
                    poColDef.getPropertyDefId(), poColDef.getIsProtected(), 
                    poColDef.getModifiedDate());
            colDefList.add(rpsColDef);
        }
        
        return colDefList;
    }
    
    /**
     * Saves the changes to the column definitions of a particular content type
     * 
     * @param colDefList
     * @return the saved column definitions
     * @throws Exception
     */
    public List<RPSColumnDefinition> saveColumnDefinitions(List<RPSColumnDefinition> colDefList) throws Exception
    {
        List<RPSColumnDefinition> newColDefList = new ArrayList<RPSColumnDefinition>();
        
        // Each entry is handled on its own, in list order. An exception stops the loop, and the
        // entries already processed stay saved.
        for (Iterator<RPSColumnDefinition> iter = colDefList.iterator(); iter.hasNext(); )
        {
            RPSColumnDefinition colDef = iter.next();
            ContentTypeId contentTypeId = colDef.getObjectTypeId();
            
            // Now we remove the currently existing field as it may exist (changed)
            HashMap hm = new HashMap();
            // The existing row is found by content type and property definition but dropped by
            // content type and its stored column name. A renamed column therefore removes the old
            // name. A missing row is ignored, so the entry is simply added as new.
            try
            {
                hm.put("objectTypeId", contentTypeId);
                hm.put("propertyDefId", colDef.getPropertyDefId());
                RPSColumnDefinition_ poColDef = (RPSColumnDefinition_) _pm.getObject("RPSColumnDefinition_", hm);
                
                hm.clear();
                hm.put("objectTypeId", poColDef.getObjectTypeId());
                hm.put("columnName", poColDef.getColumnName());
                PersistentObjectTask task = new PersistentObjectTask("dropRPSColumnDef", _token, "RPSColumnDefinition_", hm);
                _pm.executeTask("RPSColumnDefinition_", task);
            }
            catch (PersistentObjectNotFoundException e) { /* ok to ignore */ } 
            catch (PersistenceException pe)
            {
                PersistenceExceptionHandler.throwAuroraException(_token, pe);
            }
            
            // Then we add the new entry ( or the changed entry)
            try
            {
                // The same map is reused for the add, so it must be cleared of the lookup keys
                // first.
                hm.clear();
                hm.put("columnName", colDef.getColumnName());
                hm.put("objectTypeId", contentTypeId);
                hm.put("propertyDefId", colDef.getPropertyDefId());
                hm.put("isProtected", new Boolean(colDef.getIsProtected()));
                PersistentObjectTask task = new PersistentObjectTask("addRPSColumnDef", _token, "RPSColumnDefinition_", hm);
                
                // The returned definitions are built from the stored rows, so their ids and
                // modified dates come from persistence, not from the input list.
                RPSColumnDefinition_ po  = (RPSColumnDefinition_) _pm.executeTask("RPSColumnDefinition_", task);
                
                RPSColumnDefinition addedColDef = RPSColumnDefinitionHelper.constructRPSColumnDefinition(po.getRPSColumnDefinitionId(), 
                        po.getColumnName(), po.getObjectTypeId(), 
                        po.getPropertyDefId(), po.getIsProtected(), 
                        po.getModifiedDate());
                newColDefList.add(addedColDef);
            }
            catch (PersistenceException pe)
            {
                PersistenceExceptionHandler.throwAuroraException(_token, pe);
            }
        }
        
        return newColDefList;
    }
}
