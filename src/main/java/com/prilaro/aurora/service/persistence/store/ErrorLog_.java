/*
 * Holds one error record tied to a task: the task id, an error code, a message and a parameter
 * string. initializeProps loads the fields from a stored-form map. serializeProps writes them back
 * under the same keys. The static translateProps converts a field-typed map to stored form. The
 * record is identified by its task id, and equals, hashCode and toString all cover the same four
 * fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.TaskId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Corresponds to the persistent object ErrorLog.
 * 
 */
public class ErrorLog_ extends PersistentObject
{
    /**
     * Only cloneObject uses this logger, to report a refused clone.
     */
    static EventLogger logger = EventLogger.getInstance(ErrorLog_.class.getName(), componentName);

    // Define property constants
    static public String TASK_ID = "taskId";
    /**
     * Each key names both a map entry and the field loaded from it; getId returns TASK_ID, so the
     * task id serves as this record's identifier.
     */
    static public String ERROR_MSG = "errorMsg";
    static public String ERROR_CODE = "errorCode";
    static public String ERROR_PARAMS = "errorParams";

    // ----------------------------------------------------------------------
    // Define properties
    // ----------------------------------------------------------------------
    protected  TaskId taskId = null;
    protected String errorMsg;
    /**
     * errorCode is a primitive, so it is 0 until set or loaded, and serializeProps always writes
     * it.
     */
    protected int errorCode;
    protected String errorParams;

    // ----------------------------------------------------------------------
    // Property getters/setters
    // ----------------------------------------------------------------------

    public TaskId getTaskId()
    { return(taskId); }
    public void setTaskId(TaskId newTaskId)
    { taskId = newTaskId; }

    public String getErrorMsg()
    { return(errorMsg); }
    public void setErrorMsg(String errorMsg)
    { this.errorMsg = errorMsg; }

    public int getErrorCode()
    { return(errorCode); }
    public void setErrorCode(int errorCode)
    { this.errorCode = errorCode; }

    public String getErrorParams()
    { return(errorParams); }
    public void setErrorParams(String errorParams)
    { this.errorParams = errorParams; }

    // Inherits javadoc specification from PersistentObject.
    // @see PersistentObject
    @Override
    public void initializeProps( HashMap props )
    {
        // Empty maps change nothing; a key that is absent or maps to null keeps the field's
        // current value. The task id is read as BigDecimal and the error code as Integer, and any
        // other type stops the load at the cast.
        if( props.isEmpty() )
	{ return; }

	if( props.get( TASK_ID ) != null )
	{ taskId = new TaskId( TypeConverter.bigDecimalToLong( (BigDecimal)props.get( TASK_ID ) ) ); }

	if( props.get( ERROR_MSG ) != null )
	{ errorMsg = (String)props.get( ERROR_MSG ); }

	if( props.get( ERROR_CODE ) != null )
	{ errorCode = ( (Integer)props.get( ERROR_CODE ) ).intValue(); }

	if( props.get( ERROR_PARAMS ) != null )
	{ errorParams = (String)props.get( ERROR_PARAMS ); }
    }


    // Inherits javadoc specification from PersistentObject.
    // @see PersistentObject
    @Override
    public HashMap serializeProps()
    {
        HashMap props = new HashMap();

	// Only the task id is left out when null; the code, message and params are always written, the
	// last two possibly as null values.
	if( taskId != null )
	{ props.put( TASK_ID, TypeConverter.idToBigDecimal( taskId ) ); }

	props.put( ERROR_CODE, new Integer( errorCode ) );
	props.put( ERROR_MSG, errorMsg );
	props.put( ERROR_PARAMS, errorParams );

        return( props );
    }


    // Inherits javadoc specification from PersistentObject.
    // @see PersistentObject
    public static HashMap translateProps( HashMap source )
    {
        HashMap dest = new HashMap();

	// Only the task id needs conversion; the other three entries are cast and copied as they are,
	// so a value of the wrong type fails with ClassCastException. containsKey means a key mapped
	// to null is still handled.
	if ( source.containsKey( TASK_ID ) )
	{ dest.put( TASK_ID, TypeConverter.idToBigDecimal( (TaskId)source.get( TASK_ID ) ) ); }

	if ( source.containsKey( ERROR_MSG ) )
	{ dest.put( ERROR_MSG, (String)source.get( ERROR_MSG ) ); }

	if ( source.containsKey( ERROR_CODE ) )
	{ dest.put( ERROR_CODE, (Integer)source.get( ERROR_CODE ) ); }

	if ( source.containsKey( ERROR_PARAMS ) )
	{ dest.put( ERROR_PARAMS, (String)source.get( ERROR_PARAMS ) ); }

        return( dest );
    }


    /**
     * Inherits javadoc specification from PersistentObject.
     * @see PersistentObject
     */
    public static String getId()
    { return( TASK_ID ); }

    // Inherits javadoc specification from PersistentObject.
    // @see PersistentObject
    public static String getIdClass()
    { return( "TaskId" ); }

   
    /**
     * Inherits javadoc specification from PersistentObject.
     * @see PersistentObject
     */      
    @Override
    public ObjectId getIdObject()
    { return( new TaskId() ); }

	
    /**
     * Inherits javadoc specification from PersistentObject.
     * @see PersistentObject
     */
    @Override
    public boolean equals( Object other )
    {
        if( !(other instanceof ErrorLog_) ) { return( false ); }

        ErrorLog_ otherObj = (ErrorLog_) other;
	// Nulls match only nulls. Otherwise the task id, code, message and params must all be equal.
	if( ( taskId == null ? otherObj.taskId == null : taskId.equals( otherObj.taskId ) ) &&
            errorCode == otherObj.errorCode &&
            ( errorMsg == null ? otherObj.errorMsg == null : errorMsg.equals( otherObj.errorMsg ) ) &&
	    ( errorParams == null ? otherObj.errorParams == null : errorParams.equals( otherObj.errorParams ) ) )
        { return( true ); }
        else
        { return( false ); }
    }


    // Inherits javadoc specification from PersistentObject.
	// Copies the object and clones its task id.
	// @see PersistentObject
    public ErrorLog_ cloneObject()
    {
        ErrorLog_ result = null;
        try
        {
            result = (ErrorLog_) super.clone();
            // super.clone copies all fields; the task id is then replaced with its own copy so the
            // clone's id is separate. If cloning is refused, the error is logged and null is
            // returned.
            result.taskId = ( taskId == null ) ? null : (TaskId)taskId.cloneObject();
        }
        catch( CloneNotSupportedException exc )
        {
            logger.error("COMMON.notLocalizedOneArg", new Object[]{"The following exception occurred: "}, exc);
        }
        return( result );
    }


    // Inherits javadoc specification from PersistentObject.
    // @see PersistentObject
    @Override
    public int hashCode()
    {
        // The hash comes from toString, which prints the same four fields that equals compares.
        return( toString().hashCode() );
    }


    // Inherits javadoc specification from PersistentObject.
    // @see PersistentObject
    @Override
    public String toString()
    {
        // A null task id prints as "null"; the other three fields each start on a new line.
        String result = 
            new StringBuilder("TaskId : { ").append((taskId != null? taskId.toString() : null)).append(" } ").
            append("\nErrorMsg : ").append(errorMsg).
            append("\nErrorCode : ").append(errorCode).
            append("\nErrorParams : ").append(errorParams).toString();

        return result;
    }
}
