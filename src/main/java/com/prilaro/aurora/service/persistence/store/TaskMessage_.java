package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.JobId;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.math.BigDecimal;
import java.util.HashMap;

/**
    Persistent object class for the Task message data type.

    @see EmailMessage_
 */

public class TaskMessage_ extends EmailMessage_
{

    static EventLogger logger = EventLogger.getInstance(TaskMessage_.class.getName(),
                                                TaskMessage_.componentName);

    /**
     The Job ID property key.
     */
    public static final String JOB_ID = "jobId";

    /**
   	 The Task ID property key.
    */
    public static final String TASK_ID = "taskId";

	private JobId jobId = null;

	private TaskId taskId = null;

	/**
     Gets the Job ID property.

     @return Job ID property.
     */
    public JobId getJobId()
    {
        return jobId;
    }

    /**
     Sets the Job ID property.

     @param newJobId the Job ID property to be set.
     */
    public void setJobId(JobId newJobId)
    {
        jobId = newJobId;
    }

    /**
     Gets the Task ID property.

     @return TaskId The Task ID property
     */
    public TaskId getTaskId()
    {
        return taskId;
    }

    /**
     Sets the Task ID property.

     @param newTaskId the Task Id
     */
    public void setTaskId(TaskId newTaskId)
    {
        taskId = newTaskId;
    }

    /**
     Initialize the property values of the EmailMessage_ properties from the passed-in properties.  If the
     properties contain null values, this method should cope with it.

     Algorithm:
     - IF passed-in property keys are empty THEN return
     - call initializeProps on it's parents.
     - SET any properties found in HashMap and not set to the values found in the HashMap
       - JobID -> set jobId *IF JOB_ID -> JobId exists in passed in props
       - TaskId -> set taskId *IF TASK_ID -> TaskId exists in passed in props

     @param props the property values to be set from.
     */

    @Override
    public void initializeProps(HashMap props)
    {

        // IF passed-in property keys are empty THEN return
        if (props.isEmpty())
        {
           // An empty map returns before the parent is initialized, so the inherited fields are
           // left untouched too.
           return;
        }
         // Call initializeProps on it's parents.
          super.initializeProps(props);
        // SET any properties found in HashMap and not set to the values found in the HashMap
         if(props.get(JOB_ID) != null)
        {
            // Ids arrive as BigDecimal. A null or missing value keeps the current id.
            jobId = new JobId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(JOB_ID)));
        }
        if(props.get(TASK_ID) != null)
        {
            taskId = new TaskId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(TASK_ID)));
        }
    }


    /**
     Serializes the property values for this TaskMessage_ object to a HashMap.

     Algorithm:
     - GET the properties from the EmailMessage_ object.
     - SET following standard properties to the HashMap
     - JOB_ID -> set jobId
     - TASK_ID -> set taskId
     - RETURN the hashMap.

     @return HashMap map of the properties.
     */

    @Override
    public HashMap serializeProps()
    {
        // GET the properties from the EmailMessage_.
        HashMap props = super.serializeProps();
        // SET following standard properties to the HashMap
        if(jobId != null)
        {
            props.put(JOB_ID, TypeConverter.idToBigDecimal(jobId));
        }
        if(taskId != null)
        {
            props.put(TASK_ID, TypeConverter.idToBigDecimal(taskId));
        }
        // RETURN the hashMap.
        return props;
    }

    /**
    Translates the property keys from persistence store specific keys to the
    persistence store independent keys. This is needed for translating the
    criteria object.

    Algorithm:
    - TRANSLATE PARENTS properties from persistence store source specific to persistence store independent.
    - IF passed in property keys contains JOB_ID THEN  translate it to JobId and PUT into local property map.
    - IF passed in property keys contains TASK_ID THEN translate it to TaskId  and PUT into local property map.


    @param props the property that will be translated.
    @return HashMap the translated  property map.
    */
    public static HashMap translateProps(HashMap props)
    {
            //    - TRANSLATE PARENTS properties from persistence store source specific to persistence store independent.
            HashMap localProps  = EmailMessage_.translateProperties(props);

            // IF passed in property keys contains JOB_ID THEN  translate it to JobId and PUT into local property map.
            if(props.containsKey(JOB_ID))
            {
                localProps.put(JOB_ID,TypeConverter.idToBigDecimal((JobId)props.get(JOB_ID)));
            }
             // IF passed in property keys contains TASK_ID THEN translate it to TaskId  and PUT into local property map.
            if(props.containsKey(TASK_ID))
            {
                localProps.put(TASK_ID,TypeConverter.idToBigDecimal((TaskId)props.get(TASK_ID)));
            }

            // RETURN the local property map.
            return localProps;
    }




    /**
     * Compares the object attributes with the object attributes of the passed in object.
     *
     * Algorithm:
     * - IF the passed in object is null THEN return false
     * - CAST the passed in object to TaskMessage_.
     * - RETURN true if the super class properties and the job and task IDs match.
     * @param object The other object in which to compare to
     * @return a boolean indicating if the properties are equal.
     */

    @Override
    public boolean equals(Object object)
    {
        // IF the passed in object is null or not a TaskMessage_ THEN return false
       if (!(object instanceof TaskMessage_))
       {
           return false;
       }
        // CAST the passed in object to TaskMessage_.
        TaskMessage_ otherObj = (TaskMessage_)object;
        // RETURN true if the super class properties and the job and task IDs match.
        if(super.equals(object) &&
            (jobId == null ? otherObj.jobId == null : jobId.equals(otherObj.jobId)) &&
            (taskId == null ? otherObj.taskId == null : taskId.equals(otherObj.taskId)))
        {
           return true;
        }
       return false;
    }

    /**
     * Creates a clone of this object
     *
     * Algorithm:
     * - CLONE this object
     * - CLONE the job and task IDs.
     * - RETURN the clone object
     */
    @Override
    public Object cloneObject()
    {
        //     - CLONE this object
        TaskMessage_ result = (TaskMessage_)super.cloneObject();
        // CLONE the job and task IDs.
        result.jobId = jobId == null ? null : (JobId)jobId.cloneObject();
        result.taskId = taskId == null ? null : (TaskId)taskId.cloneObject();
        // RETURN the clone object
        return result;
    }

    /**
     * Generates a hash value for this object.
     */
    @Override
    public int hashCode()
    {
        // The parent's hash, which leaves out the child messages as equals does.
        return super.hashCode();
    }

    /**
     * Returns a string representation of this object
     *
     * Algorithm:
     * - GET the local properties toString() from its parent
     * - CREATE the local properties name value
     * - RETURN the result value.
     */
    @Override
    public String toString()
    {
        // GET the local properties toString() from its parent.
        String result = super.toString();
        // CREATE the local properties name value.
        result += "\nJobId : { " +  (jobId != null ? jobId.toString() : "null") + " } ";
        // Each id goes on its own line after the parent text, and a null id is shown as "null".
        result += "\nTaskId : { " + (taskId != null ? taskId.toString() : "null") + " } ";
        // RETURN the result value.
        return result;
    }


}
