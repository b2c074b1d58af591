/*
 * Holds one purge status record: its own id, a task id, a job id, a full path split also into
 * host, root path and relative path, and status and error text. It converts these fields to and
 * from a property map keyed by the name constants below. initializeProps wraps ids stored as
 * BigDecimal in id objects, while serializeProps and the static translateProps convert id objects
 * back to BigDecimal. purgeStatusId has a getter but no setter, so it is filled only by
 * initializeProps or copied by cloneObject. equals checks all nine fields through
 * MiscUtil.safeEquals, and hashCode hashes the toString text.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.InternalJobId;
import com.prilaro.aurora.common.objectid.PurgeStatusId;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class PurgeStatus_ extends PersistentObject
{
	
    /**
     * Shared by all instances; the only use is logging a failed clone in cloneObject.
     */
    static EventLogger logger=EventLogger.getInstance(PurgeStatus_.class.getName(), componentName);

    /**
     * These keys are shared by initializeProps, serializeProps and translateProps, and getId
     * returns PURGE_STATUS_ID as the name of the id field.
     */
    public static final String PURGE_STATUS_ID = "purgeStatusId";
    public static final String TASK_ID = "taskId";
    public static final String JOB_ID = "jobId";
    public static final String FULLPATH = "fullPath";
    public static final String HOST = "host"; 
    public static final String ROOT_PATH = "rootPath";
    public static final String REL_PATH = "relPath";
    public static final String STATUS = "status";
    public static final String ERROR_MSG = "errorMsg";
    

    /**
     * This is the only field without a setter; it changes only through initializeProps.
     */
    private PurgeStatusId purgeStatusId = null;
    private TaskId taskId = null;
    private com.prilaro.aurora.common.objectid.InternalJobId jobId = null;
    private String fullPath = null;
    private String host = null;
    private String rootPath = null;
    private String relPath = null;
    private String status = null;
    private String errorMsg = null;
    
    
    public PurgeStatusId getPurgeStatusId()
    {
        return this.purgeStatusId;
    }
    
    public TaskId getTaskId()
    {
        return this.taskId;
    }

    public void setTaskId(TaskId value)
    {
        taskId  = value;
    }
    
    public com.prilaro.aurora.common.objectid.InternalJobId getJobId()
    {
        return this.jobId;
    }

    public void setJobId(com.prilaro.aurora.common.objectid.InternalJobId value)
    {
        jobId  = value;
    }
    
    public String getFullPath()
    {
        return this.fullPath;
    }
    
    public void setFullPath(String _fullPath)
    {
    	this.fullPath = _fullPath;
    }

    public String getHost()
    {
        return this.host;
    }
    
    public void setHost(String _host)
    {
    	this.host = _host;
    }

    public String getRootPath()
    {
        return this.rootPath;
    }
    
    public void setRootPath(String _rootPath)
    {
    	this.rootPath = _rootPath;
    }
    
    public String getRelPath()
    {
        return this.relPath;
    }
    
    public void setRelPath(String _relPath)
    {
    	this.relPath = _relPath;
    }
    
    public String getStatus()
    {
        return this.status;
    }
    
    public void setStatus(String _status)
    {
    	this.status = _status;
    }
    
    public String getErrorMsg()
    {
        return this.errorMsg;
    }
    
    public void setErrorMsg(String _errorMsg)
    {
    	this.errorMsg = _errorMsg;
    }


    /**
     * An empty map returns at once and changes nothing. Otherwise the three id fields change only
     * when their key maps to a non-null BigDecimal; a value of any other type makes the cast throw
     * ClassCastException.
     */
    public void initializeProps(HashMap _props)
    {
        if (_props.isEmpty() == true)
            return;

        if (_props.containsKey(PURGE_STATUS_ID) && _props.get(PURGE_STATUS_ID) != null) 
        {
            BigDecimal _PURGE_STATUS_ID_converter = (BigDecimal)_props.get(PURGE_STATUS_ID);
            purgeStatusId = new PurgeStatusId(TypeConverter.bigDecimalToLong(_PURGE_STATUS_ID_converter));
        }

        if (_props.containsKey(TASK_ID) && _props.get(TASK_ID) != null) 
        {
            BigDecimal _TASK_ID_converter = (BigDecimal)_props.get(TASK_ID);
            taskId = new TaskId(TypeConverter.bigDecimalToLong(_TASK_ID_converter));
        }

        if (_props.containsKey(JOB_ID) && _props.get(JOB_ID) != null) 
        {
            BigDecimal _JOB_ID_converter = (BigDecimal)_props.get(JOB_ID);
            jobId = new InternalJobId(TypeConverter.bigDecimalToLong(_JOB_ID_converter));
        }
        
        // Unlike the ids, each string field is overwritten with whatever the map holds. If the map
        // contains only STATUS, for example, status is set while fullPath, host, rootPath, relPath
        // and errorMsg all become null.
        fullPath = (String) _props.get(FULLPATH);
        host = (String) _props.get(HOST);
        rootPath = (String) _props.get(ROOT_PATH);
        relPath = (String) _props.get(REL_PATH);
        status = (String) _props.get(STATUS);
        errorMsg = (String) _props.get(ERROR_MSG);
    }

    /**
     * Null ids are left out, but all six string keys are always put, null values included. The
     * result therefore holds between six and nine entries.
     */
    public HashMap serializeProps()
    {
        HashMap _props = new HashMap();

        if (purgeStatusId != null) 
        {
            BigDecimal _PURGE_STATUS_ID_converter = TypeConverter.idToBigDecimal(purgeStatusId);
            
            _props.put(PURGE_STATUS_ID, _PURGE_STATUS_ID_converter);
        }
        
        
        if (taskId != null) 
        {
            BigDecimal _TASK_ID_converter = TypeConverter.idToBigDecimal(taskId);
            
            _props.put(TASK_ID, _TASK_ID_converter);
        }
        
        if (jobId != null) 
        {
            BigDecimal _JOB_ID_converter = TypeConverter.idToBigDecimal(jobId);
            _props.put(JOB_ID, _JOB_ID_converter);
        }
         
        _props.put(FULLPATH, fullPath);
        _props.put(HOST, host);
        _props.put(ROOT_PATH, rootPath);
        _props.put(REL_PATH, relPath);
        _props.put(STATUS, status);
        _props.put(ERROR_MSG, errorMsg);
        
        return _props;
    }
    
    /**
     * Only keys present in sourceProps are copied. Ids must be the exact id classes for the casts
     * to pass, and they are converted to BigDecimal; string values are passed through as they are.
     */
    public static HashMap translateProps(HashMap sourceProps)
    {
        HashMap result = new HashMap();

        if (sourceProps.containsKey(PURGE_STATUS_ID)) 
        {
            BigDecimal _PURGE_STATUS_ID_converter = TypeConverter.idToBigDecimal((PurgeStatusId)sourceProps.get(PURGE_STATUS_ID));
            result.put(PURGE_STATUS_ID, _PURGE_STATUS_ID_converter);
        }
        
        if (sourceProps.containsKey(TASK_ID)) 
        {
            BigDecimal _TASK_ID_converter = TypeConverter.idToBigDecimal((TaskId)sourceProps.get(TASK_ID));
            result.put(TASK_ID, _TASK_ID_converter);
        }
        
        if (sourceProps.containsKey(JOB_ID)) 
        {
            BigDecimal _JOB_ID_converter = TypeConverter.idToBigDecimal((InternalJobId)sourceProps.get(JOB_ID));
            result.put(JOB_ID, _JOB_ID_converter);
        }
        
        if (sourceProps.containsKey(FULLPATH))
            result.put(FULLPATH, (String)sourceProps.get(FULLPATH));
        
        if (sourceProps.containsKey(HOST))
            result.put(HOST, (String)sourceProps.get(HOST));
        
        if (sourceProps.containsKey(ROOT_PATH))
            result.put(ROOT_PATH, (String)sourceProps.get(ROOT_PATH));
  
        if (sourceProps.containsKey(REL_PATH))
            result.put(REL_PATH, (String)sourceProps.get(REL_PATH));
        
        if (sourceProps.containsKey(STATUS))
            result.put(STATUS, (String)sourceProps.get(STATUS));
        
        if (sourceProps.containsKey(ERROR_MSG))
            result.put(ERROR_MSG, (String)sourceProps.get(ERROR_MSG));

        return result;
    }

    public static String getId()
    {
        return PURGE_STATUS_ID;
    }
    
    public static String getIdClass()
    {
        // The text matches the simple name of the PurgeStatusId class.
        return "PurgeStatusId";
    }
    
    /**
     * Retrieve an object id object of the type of this store object.
     * @return object id object
     */
    public ObjectId getIdObject()
    {
    	// A fresh id is returned on each call, not the purgeStatusId held by this record.
    	return new PurgeStatusId();
    }
    
    /**
     * An object of another type is not equal. All nine fields are compared,
     * and a null field equals only a null field.
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof PurgeStatus_))
            return false;

        PurgeStatus_ pObj = (PurgeStatus_)obj;
        if (MiscUtil.safeEquals(purgeStatusId, pObj.purgeStatusId) &&
        		MiscUtil.safeEquals(taskId, pObj.taskId) &&
    			MiscUtil.safeEquals(jobId, pObj.jobId) &&
    			MiscUtil.safeEquals(fullPath, pObj.fullPath) &&
    			MiscUtil.safeEquals(host, pObj.host) &&
    			MiscUtil.safeEquals(rootPath, pObj.rootPath) && 
    			MiscUtil.safeEquals(relPath, pObj.relPath) && 
    			MiscUtil.safeEquals(status, pObj.status) && 
    			MiscUtil.safeEquals(errorMsg, pObj.errorMsg))
            return true;
        return false;

    }

    /**
     * super.clone copies every field reference, so the String fields stay shared, which is
     * harmless because Strings are immutable. Only the non-null ids are replaced with copies, and
     * a null id stays null. If cloning throws, the error is logged and null is returned.
     */
    public PurgeStatus_ cloneObject()
    {
        PurgeStatus_ result = null;

        try
        {
            result = (PurgeStatus_)super.clone();
            if (purgeStatusId != null)
                result.purgeStatusId = (PurgeStatusId)purgeStatusId.cloneObject();
            if (taskId != null)
                result.taskId = (TaskId)taskId.cloneObject();
            if (jobId != null)
                result.jobId = (com.prilaro.aurora.common.objectid.InternalJobId)jobId.cloneObject();
        } catch (CloneNotSupportedException e) {
            logger.error("COMMON.notLocalizedOneArg",new Object[]{"The following exception occurred: "}, e);
        }
        return result;
    }

    /**
     * toString includes every field that equals compares, so the hash changes whenever a field is
     * set. An instance must not be changed while it sits in a hashed collection.
     */
    public int hashCode()
    {
        return toString().hashCode();
    }

    public String toString()
    {
        // Ids print inside braces, while string fields are appended directly after their labels; a
        // null string prints as "null". There is no separator between one value and the next
        // label, so the output reads like "Full Path: nullHost : null".
        String result = new StringBuilder().append("PurgeStatusId").append(" : { ").append(purgeStatusId != null ? purgeStatusId.toString() : "null").append(" } ")
        .append("TaskId").append(" : { ").append(taskId != null ? taskId.toString() : "null").append(" } ")
        .append("JobId").append(" : { ").append(jobId != null ? jobId.toString() : "null").append(" } ")
        .append("Full Path: ").append(fullPath)
        .append("Host : ").append(host)
        .append("RootPath : ").append(rootPath)
        .append("Relative Path : ").append(relPath)
        .append("Status : ").append(status)
        .append("ErrorMsg : ").append(errorMsg).toString();
        return result;
        
    }
}
