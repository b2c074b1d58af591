/*
 * Holds one task record (id, creator, type string and creation date) and converts it to and from
 * property maps keyed by the string constants below. initializeProps reads a map whose ids arrive
 * as BigDecimal, and serializeProps writes ids in that same BigDecimal form. translateProps
 * instead takes a map holding TaskId and ActorId objects and turns it into that stored shape.
 * equals and toString cover the same four fields, and hashCode is derived from toString.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class DBTask_ extends PersistentObject {
	
	/**
	 * Default constructor for the persistent DBTask_.
	 */
	public DBTask_() {
	}
	
    /**
     * This class' static logger.
     */
    static EventLogger logger = EventLogger.getInstance(DBTask_.class.getName(),componentName);
    
    // Task type value for deleting a subtree.
    public static final java.lang.String DELETE_SUBTREE        = "Delete Subtree";
    
    // Hashmap keys for DBTask_ objects.
    
    public static final java.lang.String TASK_ID         = "taskId" ;

    public static final java.lang.String CREATED_BY         = "createdBy" ;

    public static final java.lang.String TASK_TYPE         = "taskType" ;

    public static final java.lang.String DATE_CREATED         = "dateCreated" ;
    
    /**
     * No setter exists for taskId; in the code shown it is assigned only by initializeProps and
     * copied by cloneObject.
     */
    private TaskId taskId = null;

    private ActorId createdBy = null;

    private String taskType;

    private Date dateCreated;
    
    public TaskId getTaskId() { return taskId; }
    
    public ActorId getCreatedBy() { return createdBy; }
    public void setCreatedBy(ActorId createdBy) { this.createdBy = createdBy; }

    public String getTaskType() { return taskType; }
    public void setTaskType(String taskType) { this.taskType = taskType; }

    public Date getDateCreated() { return dateCreated; }
    public void setDateCreated(Date dateCreated) { this.dateCreated = dateCreated; }

  	/**
  	 * Populates the fields in the persistent object from the given properties in the given HashMap.
  	 * props - HashMap of properties and their values to be populated in the persistent object.
  	 */
    public void initializeProps(HashMap props) {
    	// An empty map leaves every field unchanged. Likewise, a key that is missing or mapped to
    	// null skips its field, so earlier values survive a partial map.
    	if(props.isEmpty()) return;
    	
		// Id values must be BigDecimal, because the cast throws ClassCastException otherwise;
		// TypeConverter turns the number into a long, which is then wrapped in the id type.
		if (props.get(TASK_ID) != null)
			taskId = new TaskId(
				TypeConverter.bigDecimalToLong((BigDecimal)
					props.get(TASK_ID)));

		if (props.get(CREATED_BY) != null)
			createdBy = new ActorId(
				TypeConverter.bigDecimalToLong((BigDecimal)
					props.get(CREATED_BY)));

		if (props.get(TASK_TYPE) != null)					
			taskType = (String) props.get(TASK_TYPE);

		if (props.get(DATE_CREATED) != null)					
			dateCreated = (Date)
				props.get(DATE_CREATED);

    }
        
    /**
     * Ids are written only when set, but taskType and dateCreated are always put, possibly as
     * null, so the returned map always has those two keys.
     */
    public HashMap serializeProps() {
        HashMap props = new HashMap();

		if(taskId != null)
	        props.put(TASK_ID, 
			TypeConverter.idToBigDecimal(taskId));

		if(createdBy != null)
	        props.put(CREATED_BY, 
			TypeConverter.idToBigDecimal(createdBy));

        props.put(TASK_TYPE, taskType);

        props.put(DATE_CREATED, dateCreated);

        return props;
    }

    
    /**
     * Keys absent from source stay absent from dest. Ids are converted with
     * TypeConverter.idToBigDecimal and the other values are copied as they are. For example,
     * {taskId: a TaskId, taskType: "Delete Subtree"} becomes {taskId: its BigDecimal form,
     * taskType: "Delete Subtree"}.
     */
    public static HashMap translateProps(HashMap source) {
        HashMap dest = new HashMap();
	
    	if(source.containsKey(TASK_ID))
		   dest.put(TASK_ID,
					TypeConverter.idToBigDecimal(
							(TaskId) source.get(TASK_ID)));

    	if(source.containsKey(CREATED_BY))
		   dest.put(CREATED_BY,
					TypeConverter.idToBigDecimal(
							(ActorId) source.get(CREATED_BY)));

		if(source.containsKey(TASK_TYPE))
        	dest.put(TASK_TYPE, 
					source.get(TASK_TYPE));

		if(source.containsKey(DATE_CREATED))
        	dest.put(DATE_CREATED, 
					(java.util.Date)
					source.get(DATE_CREATED));


        return dest;
    }

	/**
	 * Returns the map key of the id field, not an id value.
	 */
	public static String getId(){
		return TASK_ID; 
	}

	public static String getIdClass(){
		return "TaskId";
	}


	/**
	 * Returns a new TaskId built with the no-argument constructor, carrying nothing from this
	 * object's taskId.
	 */
	public ObjectId getIdObject(){
		return new TaskId();
	}

	/*
	* Compares two DBTask_ objects
	* @return - true or false
	*/
	public boolean equals(Object other) {
		if (!(other instanceof DBTask_)) return false;
		
		DBTask_ otherObj = (DBTask_) other;

		if (MiscUtil.safeEquals(taskId, otherObj.taskId) &&
		    MiscUtil.safeEquals(createdBy, otherObj.createdBy) &&
		    MiscUtil.safeEquals(taskType, otherObj.taskType) &&
		    MiscUtil.safeEquals(dateCreated, otherObj.dateCreated)) return true;
		else return false;
	}
	
	/**
	 * Returns null if super.clone throws, after logging the exception.
	 */
	public DBTask_ cloneObject() {
		DBTask_ result = null;
		
		try {
		    // super.clone copies fields by reference, so the next three lines replace the ids and
		    // the date with copies from cloneObject and Date.clone; the String taskType is
		    // immutable and stays shared.
		    result = (DBTask_)super.clone();
 
		    result.taskId = taskId == null ? null : (TaskId)taskId.cloneObject();
		    result.createdBy = createdBy == null ? null : (ActorId)createdBy.cloneObject();
		    result.dateCreated = dateCreated == null ? null : (Date)dateCreated.clone();
		    
	    } catch (CloneNotSupportedException e) {
		    logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e);
	    }
	    
		return result;
	}
	
	/**
	 * Built from toString, which prints the same four fields that equals compares.
	 */
	public int hashCode() {
		return toString().hashCode();
	}
	
	
	public String toString() {
		String result = 
				new StringBuilder( "TaskId : { ")
				.append(taskId != null ? taskId.toString() : "null")
				.append(" } ")
				.append("\nCreatedBy : { ")
				.append(createdBy != null ? createdBy.toString() : "null")
				.append(" } ")
				.append("\nTaskType : ")
				.append(taskType)
				.append("\nDateCreated : ")
				.append(dateCreated != null ? DateUtil.dateToString(dateCreated) : "null")
				.toString();
		
		return result;
	}
}
