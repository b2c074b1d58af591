/*
 * Holds one delete parameter attached to a task and converts it between typed fields and the flat
 * property maps that the persistence store exchanges. initializeProps reads BigDecimal ids and a
 * boxed param type from a stored map, and serializeProps writes the same keys back. The static
 * translateProps prepares a caller's map of typed values and turns an AssetTypeId under the
 * delete-param key into its numeric id as text. cloneObject copies an instance together with its
 * own id objects, and equals and hashCode cover all four fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.DeleteParamId;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Class representing information related to the Delete Param table.
 */
@SuppressWarnings("all")
public class DeleteParams_ extends PersistentObject {
    
    /**
     * Shared by all instances; within this class it is used only to report a failed clone.
     */
    static EventLogger logger = EventLogger.getInstance(
        DeleteParams_.class.getName(), DeleteParams_.componentName);

    public static final Integer EXCLUDE_ASSET_TYPES = new Integer(1);
    
    public static final String DELETE_PARAM_ID   = "deleteParamId";
    public static final String TASK_ID	     = "taskId";
    public static final String PARAM_TYPE	     = "paramType";
    public static final String DELETE_PARAM     = "deleteParam";
    
    
    private DeleteParamId  deleteParamId = null;
    private TaskId      taskId = null;
    /**
     * This is a primitive, so it is 0 until set and, unlike the id fields, is never null.
     * serializeProps therefore always writes it.
     */
    private int param_type;
    private String 	deleteParam;
    
    public TaskId getTaskId() {
		return taskId;
	}

	public int getParamType(){
    	return param_type;
    }
    
    public void setParamType(int type){
    	 this.param_type = type;
     }

	public String getDeleteParam() {
		return deleteParam;
	}

	
    /**
     * An empty map returns at once. Otherwise each non-null entry replaces its field, and a
     * missing one leaves the field unchanged. The param type must arrive as an Integer, which is
     * unboxed into the int field.
     */
    public void initializeProps (HashMap props)
    {
        
        if (props.isEmpty())
            return;
        
        if (props.get(DELETE_PARAM_ID) != null)
        	deleteParamId = new DeleteParamId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(DELETE_PARAM_ID)));
        if (props.get(TASK_ID) != null)
            taskId = new TaskId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(TASK_ID)));
        if (props.get(PARAM_TYPE) != null)
        	param_type = (Integer)props.get(PARAM_TYPE);
        if (props.get(DELETE_PARAM) != null)
            deleteParam = (String) props.get(DELETE_PARAM);
      
    }
    
    public HashMap serializeProps ()
    {
        HashMap props = new HashMap();
        
        if (deleteParamId != null)
            props.put(DELETE_PARAM_ID, TypeConverter.idToBigDecimal(deleteParamId));
        if (taskId != null)
            props.put(TASK_ID, TypeConverter.idToBigDecimal(taskId));
        // This key is always present in the map, boxed from the int, so a record whose type was
        // never set gives 0.
        props.put(PARAM_TYPE,new Integer(param_type));
        props.put(DELETE_PARAM, deleteParam);
        
        return props;
    }

    /**
     * Only keys present in source are copied. Ids are converted to BigDecimal, and the param type
     * passes through unchanged.
     */
    public static HashMap translateProps (HashMap source)
    {
        HashMap dest = new HashMap();
        
        if (source.containsKey(DELETE_PARAM_ID))
        	dest.put(DELETE_PARAM_ID, TypeConverter.idToBigDecimal((DeleteParamId) source.get(DELETE_PARAM_ID)));
        if (source.containsKey(TASK_ID))
        	dest.put(TASK_ID, TypeConverter.idToBigDecimal((TaskId) source.get(TASK_ID)));
        if (source.containsKey(PARAM_TYPE))
            dest.put(PARAM_TYPE, source.get(PARAM_TYPE));
        // The value must be a non-null AssetTypeId, since getId is called on it; a value of
        // another type throws ClassCastException.
        if (source.containsKey(DELETE_PARAM))
        {
        	// The asset type param is stored as its asset type id string.
        	AssetTypeId aid = (AssetTypeId)source.get(DELETE_PARAM);
            dest.put(DELETE_PARAM, String.valueOf(aid.getId()));
        }
	
        return dest;
    }

    public static String getId ()
    {
    	return DELETE_PARAM_ID;
    }
    
    public static String getIdClass ()
    {
    	return "DeleteParamId";
    }
    
    /**
     * Returns a new, empty DeleteParamId rather than this record's own id.
     */
    public ObjectId getIdObject ()
    {
    	return new DeleteParamId();
    }
    
    /**
     * Compares this DeleteParams_ object to another DeleteParams_
     * for equality.
     * 
     * @param other The object to be compared
     * 
     * @return True if the objects are equal, else false
     */
    public boolean equals (Object other)
    {
        if (!(other instanceof DeleteParams_))
            return false;
        
        DeleteParams_ otherObj = (DeleteParams_) other;
        
        if (fieldEquals(deleteParamId, otherObj.deleteParamId) &&
            fieldEquals(taskId, otherObj.taskId) &&
            fieldEquals(deleteParam, otherObj.deleteParam) &&
            (param_type == otherObj.param_type))
        	return true;
        else
            return false;
    }

    private static boolean fieldEquals (Object a, Object b)
    {
        return (a == null) ? (b == null) : a.equals(b);
    }
    
    /**
     * super.clone copies every field by reference, and then both ids are replaced with their own
     * cloneObject copies so that the clone does not share them. The String and the int need no
     * copy. If clone fails, the error is logged and null is returned, because result is still
     * null.
     */
    public DeleteParams_ cloneObject ()
    {
    	DeleteParams_ result = null;
        
        try
        {
        	// make a shallow copy, get this object ready
            result = (DeleteParams_) super.clone();
            
            result.deleteParamId = (deleteParamId != null) ? (DeleteParamId) deleteParamId.cloneObject() : null;
            result.taskId     = (taskId != null) ? (TaskId) taskId.cloneObject() : null;
            
            return result;
        }
        catch (CloneNotSupportedException e)
        {
            logger.error ("COMMON.notLocalizedOneArg", new Object [] {"The following exception occurred: "}, e);
        }
        
        return result;
    }
    
    
    /**
     * Hashes the toString text, which includes all four fields that equals compares.
     */
    public int hashCode ()
    {
        return toString().hashCode();
    }
    
    
    public String toString ()
    {
        String result =  "DeleteParamId : { " + ((deleteParamId != null) ? deleteParamId.toString() : "null" ) + " } " +
        				 "TaskId : { " + ((taskId != null) ? taskId.toString() : "null" ) + " } " +
        				 "\nParamType : " + param_type +
                         "\nDelete param : " + deleteParam;
        
        return result;
    }
}
