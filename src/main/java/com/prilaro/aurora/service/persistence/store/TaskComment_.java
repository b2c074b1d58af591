package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.JobId;
import com.prilaro.aurora.common.objectid.TaskCommentId;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 Persistent object class for the TaskComment data type.

 @see PersistentObject
 */

public class TaskComment_ extends PersistentObject
{

    static EventLogger logger = EventLogger.getInstance(TaskComment_.class.getName(),
                                                        TaskComment_.componentName);

    /**
     The Task comment ID property key.
     */
    public static final String TASK_COMMENT_ID = "taskCommentId";

    /**
     The Job ID property key.
     */
    public static final String JOB_ID = "jobId";

    /**
     The Task ID property key.
     */
    public static final String TASK_ID = "taskId";

     /**
     The Task Name key.
     */
    public static final String TASK_NAME = "taskName";

    /**
     The User ID property key.
     */
    public static final String USER = "user";

     /**
     The Date property key.
     */
    public static final String DATE = "date";

     /**
     The Action property key.
     */
    public static final String ACTION = "action";

     /**
     The Comment property key.
     */
    public static final String COMMENT = "comment";

     /**
     The Title property key.
     */
    public static final String TITLE = "title";

     /**
     The Priority property key.
     */
    public static final String PRIORITY = "priority";

    private TaskCommentId taskCommentId = null;

    private JobId jobId = null;

    private TaskId taskId = null;

    private String taskName = null;

    private String user = null;

    private Date date = null;

    private String action = null;

    private String comment = null;

    private String title = null;

    private String priority = null;

    /**
     Gets the Task comment ID property.

     @return TaskCommentId the Task comment ID property.
     */
    public TaskCommentId getTaskCommentId()
    {
        return taskCommentId;
    }

	/**
     Sets the Task comment ID property.

     @param newTaskCommentId the Task Comment Id property.
     */
    public void setTaskCommentId(TaskCommentId newTaskCommentId)
    {
        taskCommentId = newTaskCommentId;
    }

    /**
     Gets the Job ID property.

     @return JobId the Job Id property.
     */
    public JobId getJobId()
    {
        return jobId;
    }

    /**
     Sets the Job ID property.

     @param newJobId the Job Id
     */
    public void setJobId(JobId newJobId)
    {
        jobId = newJobId;
    }

    /**
     Gets the Task ID property.

     @return TaskId the Task ID.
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
     Gets the Task name property.

     @return taskName  the Task Name
     */
    public String getTaskName()
    {
        return taskName;
    }

    /**
     Sets the Task name property.

     @param taskName  the Task Name
     */
    public void setTaskName(String taskName)
    {
        this.taskName  = taskName;
    }

    /**
     Gets the User ID property.

     @return String the User ID property.
     */
    public String getUser()
    {
        return user;
    }

    /**
     Sets the User ID property.

     @param newUser the User Id
     */
    public void setUser(String newUser)
    {
        user = newUser;
    }

    /**
     Gets the Date property.

     @return Date the Date property.
     */
    public Date getDate()
    {
        return date;
    }

    /**
     Sets the Date property.

     @param newDate the Date
     */
    public void setDate(Date newDate)
    {
        date = newDate;
    }

    /**
     Gets the Action property.

     @return String the Action property.
     */
    public String getAction()
    {
        return action;
    }

    /**
     Sets the Action property.

     @param newAction the Action
     */
    public void setAction(String newAction)
    {
        action = newAction;
    }

	/**
     Gets the Comment property.

     @return String the Comment property.
     */
    public String getComment()
    {
        return comment;
    }

    /**
     Sets the Comment property.

     @param newComment the Comment
     */
    public void setComment(String newComment)
    {
        comment = newComment;
    }

    /**
     Gets the Title property.

     @return String the Title property.
     */
    public String getTitle()
    {
        return title;
    }

    /**
     Sets the Title property.

     @param newTitle the Title
     */
    public void setTitle(String newTitle)
    {
        title = newTitle;
    }

    /**
     Gets the Priority property.

     @return String the Priority property.
     */
    public String getPriority()
    {
        return priority;
    }

    /**
     Sets the Priority property.

     @param newPriority the Priority
     */
    public void setPriority(String newPriority)
    {
        priority = newPriority;
    }

    /**
     Initialize the property values of this task from the passed-in properties.  If the
     properties contains null values, this method should cope with it.

     Algorithm:
     - IF the passed in props is empty THEN return.
     - SET any properties found in HashMap and not set to the values found in the HashMap
       - TaskCommentId -> set taskCommentId *IF TASK_COMMENT_ID -> TaskCommentId exists in passed in props
       - JobID -> set jobId *IF JOB_ID -> JobId exists in passed in props
       - TaskId -> set taskId *IF TASK_ID -> TaskId exists in passed in props
       - TaskName -> set taskName *IF TASK_NAME -> TaskName exists in passed in props
       - USER -> set user *IF USER -> USER exists in passed in props
       - DATE ->  Date *IF DATE -> Date exists in passed in props
       - ACTION ->  Action *IF ACTION -> Action exists in passed in props
       - COMMENT -> Comment *IF COMMENT -> Comment exists in passed in props
       - TITLE -> Title *IF TITLE -> Title exists in passed in props
	   - PRIORITY -> priority *IF PRIORITY -> Priority exists in passed in props

     @param props the properties object
     */
    @Override
    public void initializeProps(HashMap props)
    {
        // IF the passed in props is empty THEN return.
        if (props.isEmpty())
        {
                // An empty map changes nothing. A map that holds only null values has the same
                // effect, because each key is checked for null below.
                return;
        }
         // SET any properties found in HashMap and not set to the values found in the HashMap
        if(props.get(TASK_COMMENT_ID) != null)
        {
            // Stored ids arrive as BigDecimal and are converted to long before wrapping, so any
            // other numeric type here fails the cast. A key that is missing or mapped to null
            // leaves the current field value untouched.
            taskCommentId = new TaskCommentId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(TASK_COMMENT_ID)));
        }
        if(props.get(JOB_ID) != null)
        {
            jobId = new JobId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(JOB_ID)));
        }
        if(props.get(TASK_ID) != null)
        {
            taskId = new TaskId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(TASK_ID)));
        }
        if(props.get(TASK_NAME) != null)
        {
            // Text and date values are taken as they are, and the cast fails unless the value has
            // exactly this type.
            taskName = (String)props.get(TASK_NAME);
        }
        if(props.get(USER) != null)
        {
            user = (String)props.get(USER);
        }
        if(props.get(DATE) != null)
        {
            date = (Date)props.get(DATE);
        }
        if(props.get(ACTION) != null)
        {
            action = (String)props.get(ACTION);
        }
        if(props.get(COMMENT) != null)
        {
            comment = (String)props.get(COMMENT);
        }
        if(props.get(TITLE) != null)
        {
            title = (String)props.get(TITLE);
        }
         if(props.get(PRIORITY) != null)
        {
            priority = (String)props.get(PRIORITY);
        }
    }


    /**
     Serializes the property values for this object to a HashMap.

     Algorithm:
     - SET following standard properties to the HashMap
     - TASK_COMMENT_ID -> set taskCommentId
     - JOB_ID -> set jobId
     - TASK_ID -> set taskId
     - TASK_NAME -> set taskName
     - USER -> set user
     - DATE ->  Date
     - ACTION ->  Action
     - COMMENT -> Comment
     - TITLE -> Title
     - PRIORITY -> priority
     - RETURN the hashMap.

     @return HashMap the serialized Hashmap of properties.
     */
    @Override
    public HashMap serializeProps()
    {
          // SET following standard properties to the HashMap
        HashMap props = new HashMap();
        // Ids are written only when set, so a fresh object yields a map without id keys. That is
        // the BigDecimal form that initializeProps reads back.
        if(taskCommentId != null)
        {
            props.put(TASK_COMMENT_ID, TypeConverter.idToBigDecimal(taskCommentId));
        }
        if(jobId != null)
        {
            props.put(JOB_ID, TypeConverter.idToBigDecimal(jobId));
        }
        if(taskId != null)
        {
            props.put(TASK_ID, TypeConverter.idToBigDecimal(taskId));
        }
        // Unlike the ids, these keys are always present, possibly with null values. Callers
        // reading the map should not use containsKey to test whether a value is set.
        props.put(TASK_NAME,taskName);
        props.put(USER,user);
        props.put(DATE,date);
        props.put(ACTION,action);
        props.put(COMMENT,comment);
        props.put(TITLE,title);
        props.put(PRIORITY,priority);
         // RETURN the hashMap.
        return props;
    }


    /**
     Translates the property keys from persistence store specific keys to the
     persistence store independent keys. This is needed for translating the
     criteria object.

     Algorithm:
     - IF passed in property keys contains TASK_COMMENT_ID THEN translate it to TaskComment and PUT into local property map.
     - IF passed in property keys contains JOB_ID THEN  translate it to JobId and PUT into local property map.
     - IF passed in property keys contains TASK_ID THEN translate it to TaskId  and PUT into local property map.
     - IF passed in property keys contains TASK_NAME THEN translate it to TaskName and PUT into local property map.
     - IF passed in property keys contains USER THEN translate it to User and PUT into local property map.
     - IF passed in property keys contains DATE THEN translate it to Date and PUT into local property map.
     - IF passed in property keys contains ACTION THEN translate it to ACTION and PUT into local property map.
     - IF passed in property keys contains COMMENT THEN translate it to COMMENT and PUT into local property map.
     - IF passed in property keys contains TITLE THEN translate it to TITLE and PUT into local property map.
     - IF passed in property keys contains PRIORITY THEN translate it to PRIORITY and PUT into local property map.
     - RETURN the local property map.


     @param props the property that will be translated.
     @return HashMap the translated  property map.
     */
    public static HashMap translateProps(HashMap props)
    {
            // This runs the opposite direction to initializeProps. Id values here must be the
            // typed id objects (for example a TaskCommentId), not BigDecimal, and they come out as
            // BigDecimal.
            HashMap localProps = new HashMap();
            // IF passed in property keys contains TASK_COMMENT_ID THEN translate it to TaskComment and PUT into local property map.
            if(props.containsKey(TASK_COMMENT_ID))
            {
                localProps.put(TASK_COMMENT_ID,TypeConverter.idToBigDecimal((TaskCommentId)props.get(TASK_COMMENT_ID)));
            }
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
             // IF passed in property keys contains TASK_NAME THEN translate it to TaskName and PUT into local property map.
            if(props.containsKey(TASK_NAME))
            {
                // Text and date criteria need no conversion. The cast only enforces the expected
                // type.
                localProps.put(TASK_NAME,(String)props.get(TASK_NAME));
            }
           // IF passed in property keys contains USER THEN translate it to User and PUT into local property map.
            if(props.containsKey(USER))
            {
                localProps.put(USER,(String)props.get(USER));
            }
            // IF passed in property keys contains DATE THEN translate it to Date and PUT into local property map.
            if(props.containsKey(DATE))
            {
                localProps.put(DATE,(Date)props.get(DATE));
            }
			 // IF passed in property keys contains ACTION THEN translate it to ACTION and PUT into local property map.
            if(props.containsKey(ACTION))
            {
                localProps.put(ACTION,(String)props.get(ACTION));
            }
			 // IF passed in property keys contains COMMENT THEN translate it to COMMENT and PUT into local property map.
            if(props.containsKey(COMMENT))
            {
                localProps.put(COMMENT,(String)props.get(COMMENT));
            }
			 // IF passed in property keys contains TITLE THEN translate it to TITLE and PUT into local property map.
            if(props.containsKey(TITLE))
            {
                localProps.put(TITLE,(String)props.get(TITLE));
            }
			 // IF passed in property keys contains PRIORITY THEN translate it to PRIORITY and PUT into local property map.
            if(props.containsKey(PRIORITY))
            {
                localProps.put(PRIORITY,(String)props.get(PRIORITY));
            }

            // RETURN the local property map.
            return localProps;
    }

    /**
     Gets the string id of this class as defined in the HOM for this class

     @return String the string id
     */
    public static String getId()
    {
        // This is the property key of the id, the same string as TASK_COMMENT_ID, not an id value.
        return TASK_COMMENT_ID;
    }


    /**
     Gets the string id Class of this class as defined in the HOM for this class

     @return String the string id Class
     */
    public static String getIdClass()
    {
        // This is the simple name of the id class this object uses.
        return "TaskCommentId";
    }

    /**
     Creates a new, empty id object of this class.

     @return ObjectId a new TaskCommentId
     */
    @Override
    public ObjectId getIdObject()
    {
        // Each call returns a new id object with no value set.
        return new TaskCommentId();
    }

    /**
     Compares the Properties of this Object to the Properties of another TaskComment Object

     Algorithm:
     - IF the passed in object is null THEN return false
     - ELSE CONTINIUE
     - CAST object to TaskComment
     - CHECK and return true if ALL Properties match.
     - RETURN false

     @param object the Object to be compared
     @return boolean Indicates if the Objects are the same.
     */
    @Override
    public boolean equals(Object object)
    {
            // IF the passed in object is null or not a TaskComment THEN return false
            if (!(object instanceof TaskComment_))
            {
                return false;
            }
             // CAST object to TaskComment
            TaskComment_ otherObj = (TaskComment_)object;

            // CHECK and return true if ALL Properties match.
            if (!MiscUtil.safeEquals(taskCommentId, otherObj.taskCommentId) ||
                !MiscUtil.safeEquals(jobId, otherObj.jobId) ||
                !MiscUtil.safeEquals(taskId, otherObj.taskId) ||
                !MiscUtil.safeEquals(taskName, otherObj.taskName) ||
                !MiscUtil.safeEquals(user, otherObj.user) ||
                !MiscUtil.safeEquals(date, otherObj.date) ||
                !MiscUtil.safeEquals(action, otherObj.action) ||
                !MiscUtil.safeEquals(comment, otherObj.comment) ||
                !MiscUtil.safeEquals(title, otherObj.title) ||
				!MiscUtil.safeEquals(priority, otherObj.priority))
            {
                return false;
            }

            return true;
    }

    /**
     Creates a clone of this object

     Algorithm:
     - CLONE this object
     - CLONE the id and date fields
     - RETURN the clone object

     @return Object the cloned object
     */
    public TaskComment_ cloneObject()
    {

            TaskComment_ result = null;
            try
            {
                // CLONE this object
                result = (TaskComment_)super.clone();
                // CLONE the id and date fields
                result.taskCommentId = taskCommentId == null ? null : (TaskCommentId)taskCommentId.cloneObject();
                result.jobId = jobId == null ? null : (JobId)jobId.cloneObject();
                result.taskId = taskId == null ? null : (TaskId)taskId.cloneObject();
                result.date = date == null ? null : (Date)date.clone();
            }
            catch (CloneNotSupportedException e)
            {
                // If cloning is refused, the error is logged and null is returned, so callers get
                // null instead of an exception.
                logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e);
            }
            // RETURN the clone object
            return result;
    }


    /**
     Generates a hash value for this object.

     @return int the hash value for this object.
     */
    @Override
    public int hashCode()
    {
            // The hash is derived from toString, so any change to the toString format also changes
            // every hash. Two equal objects give the same text and therefore the same hash.
            return this.toString().hashCode();
    }


    /**
     Returns a string representation of this object
     Algorithm:
     - DECLARE a local variable result and CREATE the string.
     - RETURN the result value.

     @return String a debugable string representation of this object
     */
    @Override
    public String toString()
    {

            // Null ids print as "null". The date is formatted through DateUtil only when it is
            // set, so it never receives null.
            String result = new StringBuilder("TaskCommentId : { ").append(taskCommentId != null ? taskCommentId.toString() : "null").append(" } ").
                            append("JobId : { ").append(jobId != null ? jobId.toString() : "null").append(" } ").
                            append("TaskId : { ").append(taskId != null ? taskId.toString() : "null").append(" } ").
                            append("Task Name : { ").append(taskName).
                            append("User : ").append(user).
                            append("Date : ").append(date == null ? "null" : DateUtil.dateToString(date)).
                            append("Action : ").append(action).
                            append("Comment : ").append(comment).
                            append("Title : ").append(title).
                            append("Priority : ").append(priority).
                            toString();
            return result;


    }

}
