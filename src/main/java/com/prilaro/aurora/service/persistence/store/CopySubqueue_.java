/*
 * Holds one copy sub-queue row in memory and converts it to and from the property maps the
 * persistence layer exchanges with the database. initializeProps fills the fields from a map whose
 * identifiers arrive as BigDecimal. serializeProps builds the reverse map from the fields, and the
 * static translateProps turns a caller's map of typed ids into the same BigDecimal form. Equality,
 * hashing, serialization and toString each walk the same eleven fields, so a new field has to be
 * added to all of them and to the key list to stay consistent.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.SetId;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
This class represents a copy sub-queue entry stored in the database.
*/
public class CopySubqueue_ extends PersistentObject {
    
    /**
     * Shared by all instances, and only the failure path of cloneObject writes to it.
     * componentName is not declared in this class, so it comes from the superclass.
     */
    static EventLogger logger = EventLogger.getInstance(CopySubqueue_.class.getName(), 
                                                        CopySubqueue_.componentName);
    
    /** Property keys */
    public static final String SUBTASK_ID   = "subTaskId";
    /**
     * Each key names both a field and the map entry that initializeProps, serializeProps and
     * translateProps read or write, so changing a string here changes the map contract for all
     * three.
     */
    public static final String TASK_ID        = "taskId";
    public static final String SET_ID       = "setId";
    public static final String ORIG_PARENT_ID   = "origParentId";
    public static final String SOURCE_ID    = "sourceId";
    public static final String DEST_ID     = "destId";
    public static final String DEST_NAME   = "destName";
    public static final String NEW_PARENT_ID             = "newParentId";
    public static final String NEW_CHILD_ID       = "newChildId";
    public static final String TIMESTAMP       = "timestamp";
    public static final String OPERATION   = "operation";
    

    /** attributes for the class */
    private TaskId subTaskId          = null;
    /**
     * Id fields start null, and serializeProps leaves a null id out of its map rather than writing
     * a null entry.
     */
    private TaskId taskId             = null;
    private SetId setId             = null;
    private ResourceId origParentId  = null;
    private ResourceId sourceId      = null;
    private ResourceId destId        = null;
    private String destName         = null;
    private ResourceId newParentId        = null;
    private ResourceId newChildId        = null;
    /**
     * A primitive, so it is 0 until set or loaded, and serializeProps writes it in every case.
     */
    private int operation;
    /**
     * serializeProps writes this even when it is null, so the TIMESTAMP key is always present in
     * the serialized map.
     */
    private Date timestamp;

    /**
     * A new entry has every reference field null and operation 0 until setters or initializeProps
     * fill it.
     */
    public CopySubqueue_() {
        super();
        origParentId = null;
        newParentId = null;
        newChildId = null;
    }
    
    public TaskId getSubTaskId() {
        return subTaskId;
    }

    public void setSubTaskId (TaskId newSubTaskId ) {
    	subTaskId = newSubTaskId;
    }
    
    public TaskId getTaskId() {
        return taskId;
    }

    public void setTaskId(TaskId newTaskId) {
        taskId = newTaskId;
    }
    
    

    public SetId getSetId() {
        return setId;
    }

    public void setSetId (SetId newSetId ) {
        setId = newSetId;
    }
    

    public ResourceId getSourceId() {
        return sourceId;
    }

    public void setSourceId (ResourceId newSourceId ) {
        sourceId = newSourceId;
    }
    

    public ResourceId getDestId() {
        return destId;
    }

    public void setDestId (ResourceId newDestId ) {
        destId = newDestId;
    }
    

    public String getDestName() {
        return destName;
    }

    public void setDestName (String newDestName ) {
        destName = newDestName;
    }

    public ResourceId getOrigParentId() {
        return origParentId;
    }

    public void setOrigParentId(ResourceId origParentId) {
        this.origParentId = origParentId;
    }

    public ResourceId getNewParentId() {
        return newParentId;
    }

    public void setNewParentId(ResourceId newParentId) {
        this.newParentId = newParentId;
    }

    public ResourceId getNewChildId() {
        return newChildId;
    }

    public void setNewChildId(ResourceId newChildId) {
        this.newChildId = newChildId;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation (int newOperation ) {
    	operation = newOperation;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp (Date newTimestamp) {
        timestamp = newTimestamp;
    }


    /**
     * Loads fields from a row map keyed by the constants above. Id values must be BigDecimal: each
     * is narrowed to a long by TypeConverter.bigDecimalToLong and wrapped in its id type, so a
     * BigDecimal 42 under TASK_ID yields new TaskId(42L). A key that is absent or mapped to null
     * leaves its field unchanged rather than clearing it, so calling this on a populated object
     * merges the map into it.
     */
    public void initializeProps(HashMap props){
        
        // An empty map returns at once and leaves the object as it was.
        if (props.isEmpty()) {
            return;
        }
        
        if (props.get(SUBTASK_ID) != null)
        {
            this.subTaskId = new TaskId(TypeConverter.bigDecimalToLong((BigDecimal)
                                                props.get(SUBTASK_ID)));
        }
        if (props.get(TASK_ID) != null)
        {
            this.taskId = new TaskId(TypeConverter.bigDecimalToLong((BigDecimal)
                                                props.get(TASK_ID)));
        }
        if (props.get(SET_ID) != null)
        {
            this.setId = new SetId(TypeConverter.bigDecimalToLong((BigDecimal)
                                                props.get(SET_ID)));
        }
        if (props.get(SOURCE_ID) != null)
        {
            this.sourceId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal)
                                                props.get(SOURCE_ID)));
        }
        if (props.get(DEST_ID) != null)
        {
            this.destId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal)
                                                props.get(DEST_ID)));
        }
        if (props.get(DEST_NAME) != null)
        {
            this.destName = (String)props.get(DEST_NAME);
        }
        
        if (props.get(ORIG_PARENT_ID) != null)
        {
        	this.origParentId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal)
        			props.get(ORIG_PARENT_ID)));
        }
        
        if (props.get(NEW_PARENT_ID) != null)
        {
        	this.newParentId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal)
        			props.get(NEW_PARENT_ID)));
        }
        if (props.get(NEW_CHILD_ID) != null)
        {
        	this.newChildId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal)
        			props.get(NEW_CHILD_ID)));
        }
        if (props.get(TIMESTAMP) != null) {
            // The Date reference is stored as given, so the map and this entry point to the same
            // Date object.
            this.timestamp = (Date) props.get(TIMESTAMP);
        }
        if (props.get(OPERATION) != null) {
        	// The value must be an Integer, which is unboxed into the primitive field; a value of
        	// another type throws ClassCastException.
        	this.operation = (Integer) props.get(OPERATION);
        }
        
        return;
    }
    
    /**
     * Builds a fresh map in the form initializeProps reads. Each non-null id becomes a BigDecimal
     * through TypeConverter.idToBigDecimal, and destName is put only when set.
     */
    public HashMap serializeProps(){
        HashMap props = new HashMap();
        if (subTaskId != null) {
            props.put(SUBTASK_ID, TypeConverter.idToBigDecimal(subTaskId));
        }
        if (taskId != null) {
            props.put(TASK_ID, TypeConverter.idToBigDecimal(taskId));
        }
        if (setId != null) {
            props.put(SET_ID, TypeConverter.idToBigDecimal(setId));
        }
        if (sourceId != null) {
            props.put(SOURCE_ID, TypeConverter.idToBigDecimal(sourceId));
        }

        if (destId != null) {
            props.put(DEST_ID, TypeConverter.idToBigDecimal(destId));
        }

        if (destName != null) {
            props.put(DEST_NAME, destName);
        }
        if (origParentId != null) {
            props.put(ORIG_PARENT_ID, TypeConverter.idToBigDecimal(origParentId));
        }
        if (newParentId != null) {
            props.put(NEW_PARENT_ID, TypeConverter.idToBigDecimal(newParentId));
        }
        if (newChildId != null) {
            props.put(NEW_CHILD_ID, TypeConverter.idToBigDecimal(newChildId));
        }

        // Operation and timestamp are written unconditionally, so a never-set operation goes out
        // as 0 and an unset timestamp as a null entry.
        props.put(OPERATION,new Integer(operation));

        props.put(TIMESTAMP, timestamp);

        return props;
    }

    /**
     * Converts a map whose values are typed ids, a String, an Integer and a Date into storage
     * form. Each id is cast to the type its key implies and turned into a BigDecimal. Only keys
     * present in the source appear in the result, and keys not listed here are dropped. A value of
     * the wrong type, such as a String under TASK_ID, throws ClassCastException.
     */
    public static HashMap translateProps(HashMap source) {
        HashMap dest = new HashMap();
        
        if (source.containsKey(SUBTASK_ID)) {
            dest.put(SUBTASK_ID, TypeConverter.idToBigDecimal((TaskId)source.get(SUBTASK_ID)));
        }
        if (source.containsKey(TASK_ID)) {
            dest.put(TASK_ID, TypeConverter.idToBigDecimal((TaskId)source.get(TASK_ID)));
        }
        if (source.containsKey(SET_ID)) {
            dest.put(SET_ID, TypeConverter.idToBigDecimal((SetId)source.get(SET_ID)));
        }
        if (source.containsKey(SOURCE_ID)) {
            dest.put(SOURCE_ID, TypeConverter.idToBigDecimal((ResourceId)source.get(SOURCE_ID)));
        }

        if (source.containsKey(DEST_ID)) {
            dest.put(DEST_ID, TypeConverter.idToBigDecimal((ResourceId)source.get(DEST_ID)));
        }

        if (source.containsKey(DEST_NAME)) {
            dest.put(DEST_NAME, (String)source.get(DEST_NAME));
        }
        if (source.containsKey(ORIG_PARENT_ID)) {
            dest.put(ORIG_PARENT_ID, TypeConverter.idToBigDecimal((ResourceId)source.get(ORIG_PARENT_ID)));
        }
        if (source.containsKey(NEW_PARENT_ID)) {
            dest.put(NEW_PARENT_ID, TypeConverter.idToBigDecimal((ResourceId)source.get(NEW_PARENT_ID)));
        }
        if (source.containsKey(NEW_CHILD_ID)) {
            dest.put(NEW_CHILD_ID, TypeConverter.idToBigDecimal((ResourceId)source.get(NEW_CHILD_ID)));
        }
        if(source.containsKey(OPERATION)) {
        	dest.put(OPERATION, (Integer)source.get(OPERATION));
        }
        if (source.containsKey(TIMESTAMP)) {
            dest.put(TIMESTAMP, (Date)source.get(TIMESTAMP));
        }
        
        return dest;
        
    }
    
    /**
     * Get the name of the id field.
     * 
     * @return the name of the id field.
     */
    public static String getId() {
        // The subtask id, not the parent task id, is the property that identifies an entry.
        return SUBTASK_ID;
    }
    
    /**
     * Get the name of the id class.
     * 
     * @return the name of the id class.
     */
    public static String getIdClass() {
        // This name matches the type of subTaskId, the field that getId names.
        return "TaskId";
    }
    /**
     * Return the object as an object id.
     * 
     * @return the object as an object id.
     */
    public ObjectId getIdObject() {
        return new TaskId();
    }

    /**
     * Compares all eleven fields, reference fields through MiscUtil.safeEquals and operation with
     * !=, and returns false at the first difference. The instanceof test makes any argument that
     * is not a CopySubqueue_, including null, unequal.
     */
    public boolean equals (Object other) {
        
        if (!(other instanceof CopySubqueue_)) {
            return false;
        } else {
            CopySubqueue_ otherObj = (CopySubqueue_) other;
            if (!MiscUtil.safeEquals(subTaskId, otherObj.subTaskId)) {
                return false;
            } else if (!MiscUtil.safeEquals(taskId, otherObj.taskId)) {
                return false;
            } else if (!MiscUtil.safeEquals(setId, otherObj.setId)) {
                return false;
            } else if (!MiscUtil.safeEquals(sourceId, otherObj.sourceId)) {
                return false;
            } else if (!MiscUtil.safeEquals(destId, otherObj.destId)) {
                return false;
            } else if (!MiscUtil.safeEquals(destName, otherObj.destName)) {
                return false;
            } else if (!MiscUtil.safeEquals(origParentId, otherObj.origParentId)) {
                return false;
            } else if (!MiscUtil.safeEquals(newParentId, otherObj.newParentId)) {
                return false;
            } else if (!MiscUtil.safeEquals(newChildId, otherObj.newChildId)) {
                return false;
            } else if ( operation != otherObj.operation ) {
            	return false;
            } else if ( !MiscUtil.safeEquals(timestamp, otherObj.timestamp) ) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * super.clone copies every field by reference. Each id is then replaced with its own
     * cloneObject result and the timestamp with Date.clone, so the clone holds separate id and
     * Date objects. destName is an immutable String and operation a primitive, so the copy from
     * super.clone is enough for them.
     */
    public CopySubqueue_ cloneObject() 
    {
        CopySubqueue_ result = null;
        
        try {
            result = (CopySubqueue_) super.clone();
            result.subTaskId = subTaskId == null ? null : (TaskId) subTaskId.cloneObject();
            result.taskId = taskId == null ? null : (TaskId) taskId.cloneObject();
            result.setId = setId == null ? null : (SetId) setId.cloneObject();
            result.sourceId = sourceId == null ? null : (ResourceId) sourceId.cloneObject();
            result.destId = destId == null ? null : (ResourceId) destId.cloneObject();
            result.origParentId = origParentId == null ? null : (ResourceId) origParentId.cloneObject();
            result.newParentId = newParentId == null ? null : (ResourceId) newParentId.cloneObject();
            result.newChildId = newChildId == null ? null : (ResourceId) newChildId.cloneObject();
            result.timestamp = timestamp == null ? null : (Date) timestamp.clone();
        } catch (CloneNotSupportedException e) {
            // If cloning is refused, the error is logged and null is returned, so callers get null
            // instead of an exception.
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: " }, e);
        }
        
        return result;
    }

    /**
     * Hashes the toString text, which includes every field that equals compares, so the hash
     * changes whenever any of those fields changes.
     */
    public int hashCode() {
        return this.toString().hashCode();
    }

    public String toString() {
        String result;
    
        // Absent values print as the word null, and the timestamp is formatted through
        // DateUtil.dateToString. Because hashCode hashes this string, changing its layout changes
        // every hash code.
        result =  "SubTaskId : { " + (subTaskId != null ? subTaskId.toString() : "null")
            + " } "
    		+ "TaskId : { " + (taskId != null ? taskId.toString() : "null")
    		+ " } "
            + " SetId : { " + (setId != null ? setId.toString() : "null")
            + " } "
            + " SourceId : { " + (sourceId != null ? sourceId.toString() : "null")
            + " } "
            + " DestId : { " + (destId != null ? destId.toString() : "null")
            + " } "
            + " DestName : { " + (destName != null ? destName : "null")
            + " } "
            + " OrigParentId : { " + (origParentId != null ? origParentId.toString() : "null")
            + " } "
            + " NewParentId : { " + (newParentId != null ? newParentId.toString() : "null")
            + " } "
            + " NewChildId : { " + (newChildId != null ? newChildId.toString() : "null")
            + " } "
            + " Operation : " + operation
    		+ " Timestamp : " + (timestamp != null ? DateUtil.dateToString(timestamp) : "null");
        
        return result;
    }
}
