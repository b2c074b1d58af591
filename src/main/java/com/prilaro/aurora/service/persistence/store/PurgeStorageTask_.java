/*
 * Holds one purge storage task record keyed by its task id, with the owning job id, a count of
 * attempts, and creation and modification dates. It converts these fields to and from a property
 * map keyed by the name constants below. initializeProps wraps ids stored as BigDecimal in id
 * objects and reads the count as an Integer; serializeProps and the static translateProps convert
 * id objects back to BigDecimal. taskId and both dates have getters but no setters, so they are
 * filled only by initializeProps or copied by cloneObject. equals checks all five fields, and
 * hashCode hashes the toString text.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.JobId;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

public class PurgeStorageTask_ extends PersistentObject
{
	
    static EventLogger logger=EventLogger.getInstance(PurgeStorageTask_.class.getName(), componentName);

    /**
     * getId returns TASK_ID rather than JOB_ID, so the task id is the key of this record.
     */
    public static final String JOB_ID = "jobId";
    public static final String TASK_ID = "taskId";
    public static final String COUNT_ATTEMPTS = "countAttempts";
    public static final String DATE_CREATED = "dateCreated";
    public static final String DATE_MODIFIED = "dateModified";

    private com.prilaro.aurora.common.objectid.JobId jobId = null;
    private TaskId taskId = null;
    /**
     * Being a primitive, the count starts at 0 and is never null. incrementCountAttempts adds one
     * on each call with no upper bound, so Integer.MAX_VALUE would wrap to Integer.MIN_VALUE.
     */
    private int countAttempts;
    private java.util.Date dateCreated;
    private java.util.Date dateModified;

    public JobId getJobId()
    {
        return this.jobId;
    }

    public void setJobId(com.prilaro.aurora.common.objectid.JobId value)
    {
        jobId  = value;
    }

    public TaskId getTaskId()
    {
        return this.taskId;
    }

    public int getCountAttempts()
    {
        return this.countAttempts;
    }

    public void setCountAttempts(int value)
    {
        countAttempts =  value;
    }
    
    public void incrementCountAttempts()
    {
    	countAttempts++;
    }

    public java.util.Date getDateCreated()
    {
        return this.dateCreated;
    }

    public java.util.Date getDateModified()
    {
        return this.dateModified;
    }

    /**
     * A key that is absent or maps to null leaves its field unchanged, and an empty map returns at
     * once. The count is auto-unboxed from an Integer, so a value of another numeric type, such as
     * Long, throws ClassCastException.
     */
    public void initializeProps(HashMap _props)
    {
        if (_props.isEmpty() == true)
            return;

        if (_props.containsKey(JOB_ID) && _props.get(JOB_ID) != null) 
        {
            BigDecimal _JOB_ID_converter = (BigDecimal)_props.get(JOB_ID);
            jobId = new JobId(TypeConverter.bigDecimalToLong(_JOB_ID_converter));
        }

        if (_props.containsKey(TASK_ID) && _props.get(TASK_ID) != null) 
        {
            BigDecimal _TASK_ID_converter = (BigDecimal)_props.get(TASK_ID);
            taskId = new TaskId(TypeConverter.bigDecimalToLong(_TASK_ID_converter));
        }

        if (_props.containsKey(COUNT_ATTEMPTS) && _props.get(COUNT_ATTEMPTS) != null)
            countAttempts = (Integer)_props.get(COUNT_ATTEMPTS);

        if (_props.containsKey(DATE_CREATED) && _props.get(DATE_CREATED) != null)
            dateCreated = (java.util.Date)_props.get(DATE_CREATED);

        if (_props.containsKey(DATE_MODIFIED) && _props.get(DATE_MODIFIED) != null)
            dateModified = (java.util.Date)_props.get(DATE_MODIFIED);

    }

    /**
     * Null ids are left out. The count is always written as a boxed Integer, so a fresh object
     * serializes 0. Both dates are always put, even when null.
     */
    public HashMap serializeProps()
    {
        HashMap _props = new HashMap();

        if (jobId != null) 
        {
            BigDecimal _JOB_ID_converter = TypeConverter.idToBigDecimal(jobId);
            _props.put(JOB_ID, _JOB_ID_converter);
        }

        if (taskId != null) 
        {
            BigDecimal _TASK_ID_converter = TypeConverter.idToBigDecimal(taskId);
            _props.put(TASK_ID, _TASK_ID_converter);
        }

            _props.put(COUNT_ATTEMPTS, new Integer(countAttempts));

        _props.put(DATE_CREATED, dateCreated);

        _props.put(DATE_MODIFIED, dateModified);

        return _props;
    }

    /**
     * Only keys present in sourceProps are copied. Ids must be the exact JobId or TaskId classes
     * and are converted to BigDecimal, while the count and the dates pass through unchanged.
     */
    public static HashMap translateProps(HashMap sourceProps)
    {
        HashMap result = new HashMap();

        if (sourceProps.containsKey(JOB_ID)) 
        {
            BigDecimal _JOB_ID_converter = TypeConverter.idToBigDecimal((JobId)sourceProps.get(JOB_ID));
            result.put(JOB_ID, _JOB_ID_converter);
        }

        if (sourceProps.containsKey(TASK_ID)) 
        {
            BigDecimal _TASK_ID_converter = TypeConverter.idToBigDecimal((TaskId)sourceProps.get(TASK_ID));
            result.put(TASK_ID, _TASK_ID_converter);
        }

            if (sourceProps.containsKey(COUNT_ATTEMPTS)) 
            {
                Integer _COUNT_ATTEMPTS_converter = (Integer)sourceProps.get(COUNT_ATTEMPTS);
                result.put(COUNT_ATTEMPTS, _COUNT_ATTEMPTS_converter);
            }

            if (sourceProps.containsKey(DATE_CREATED))
                result.put(DATE_CREATED, (java.util.Date)sourceProps.get(DATE_CREATED));

            if (sourceProps.containsKey(DATE_MODIFIED))
                result.put(DATE_MODIFIED, (java.util.Date)sourceProps.get(DATE_MODIFIED));

        return result;
    }

    public static String getId()
    {
        return TASK_ID;
    }

    public static String getIdClass()
    {
        return "TaskId";
    }
    
    /**
     * Retrieve an object id object of the type of this store object.
     * @return object id object
     */
    public ObjectId getIdObject()
    {
    	// A fresh TaskId is returned on each call, not the taskId held by this record.
    	return new TaskId();
    }

    /**
     * An object of another type is not equal. An unset id or date equals
     * only an unset one. The count is compared by value.
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof PurgeStorageTask_))
            return false;

        PurgeStorageTask_ pObj = (PurgeStorageTask_)obj;
        if ((jobId == null ? pObj.jobId == null : jobId.equals(pObj.jobId)) &&
            (taskId == null ? pObj.taskId == null : taskId.equals(pObj.taskId)) &&
            countAttempts == pObj.countAttempts &&
            (dateCreated == null ? pObj.dateCreated == null : dateCreated.equals(pObj.dateCreated)) &&
            (dateModified == null ? pObj.dateModified == null : dateModified.equals(pObj.dateModified)))
            return true;
        return false;

    }

    /**
     * super.clone copies countAttempts by value. The ids and dates are then replaced with their
     * own copies, and null fields stay null. If cloning throws, the error is logged and null is
     * returned.
     */
    public PurgeStorageTask_ cloneObject()
    {
        PurgeStorageTask_ result = null;

        try
        {
            result = (PurgeStorageTask_)super.clone();
            result.jobId = jobId == null ? null : (JobId)jobId.cloneObject();
            result.taskId = taskId == null ? null : (TaskId)taskId.cloneObject();
            result.dateCreated = dateCreated == null ? null : (java.util.Date)dateCreated.clone();
            result.dateModified = dateModified == null ? null : (java.util.Date)dateModified.clone();
        } catch (CloneNotSupportedException e) {
            logger.error("COMMON.notLocalizedOneArg",new Object[]{"The following exception occurred: "}, e);
        }
        return result;
    }

    /**
     * toString prints all five fields that equals compares, so incrementCountAttempts changes the
     * hash. An instance must not be changed while it sits in a hashed collection.
     */
    public int hashCode()
    {
        return toString().hashCode();
    }

    public String toString()
    {
        // The count is followed directly by the next label, as in "CountAttempts : 3CreationDate :
        // date". Each date is formatted by DateUtil and followed by a newline, and an unset date
        // prints as "null".
        String result = new StringBuilder().append("JobId").append(" : { ").append(jobId != null ? jobId.toString() : "null").append(" } ").append("TaskId").append(" : { ").append(taskId != null ? taskId.toString() : "null").append(" } ").append("CountAttempts").append(" : ").append(countAttempts).append("CreationDate").append(" : ").append(dateCreated == null ? "null" : DateUtil.dateToString(dateCreated)).append("\n").append("ModifiedDate").append(" : ").append(dateModified == null ? "null" : DateUtil.dateToString(dateModified)).append("\n").toString();
        
        return result;
        
    }
}
