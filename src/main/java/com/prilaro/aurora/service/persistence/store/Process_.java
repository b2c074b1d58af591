/*
 * Holds one process record and moves it between its fields and property maps keyed by the string
 * constants below. initializeProps fills the fields from a storage map, serializeProps builds such
 * a map from the fields, and the static translateProps turns a caller's map of SDK-typed values
 * into the same storage form without touching an instance. In storage form ids are BigDecimal
 * numbers made through TypeConverter, dates pass through as Date, and status, percentComplete and
 * isValid are Integer. The two flags isMultiInstance and isFinished are stored as a number that is
 * the process id when set and 0 when not, so writing them depends on the process id. equals
 * compares all fourteen fields, and hashCode is taken from toString, which prints the same fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.InternalObjectId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.process.ProcessId;
import com.prilaro.sdk.admin.process.ProcessTypeId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.i18n.KeyId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

public class Process_ extends PersistentObject {

    /**
     * Keys for every property map; the same string names an entry both in the storage map and in
     * the caller's map given to translateProps.
     */
    public static final String PROCESS_ID = "processId";  
    public static final String PROCESS_TYPE_ID = "processTypeId";  
    public static final String NAME = "name";  
    public static final String DESCRIPTION = "description";  
    public static final String IS_MULTI_INSTANCE = "isMultiInstance";  
    public static final String IS_FINISHED = "isFinished";  
    public static final String CREATED_BY = "createdBy";  
    public static final String CREATED_ON = "createdOn";  
    public static final String STATUS = "status";  
    public static final String LAST_MODIFIED_DATE = "lastModifiedDate";  
    public static final String PARENT_PROCESS_ID = "parentProcessId";  
    public static final String PERCENT_COMPLETE = "percentComplete";  
    public static final String INTERNAL_OBJ_ID = "internalObjId";
    /**
     * These four keys have no matching field; only translateProps uses them, forwarding their
     * entries so they reach storage without being held on this object.
     */
    public static final String STATUS_MESSAGE = "statusMessage";
    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";
    public static final String ERROR_CODE = "errorCode";
    public static final String IS_VALID = "isValid";

    private ProcessId processId;
    private ProcessTypeId processTypeId;
    private String name;
    private String description;
    /**
     * Booleans here but numbers in storage; see serializeProps for the encoding.
     */
    private boolean isMultiInstance;
    private boolean isFinished;
    private ActorId createdBy;
    private Date createdOn;
    /**
     * Primitive, so it starts at 0 and serializeProps writes it even if it was never set; the same
     * holds for percentComplete, isValid and the two flags.
     */
    private int status;
    private Date lastModifiedDate;
    private ProcessId parentProcessId;
    private int percentComplete;
    private ObjectId internalObjId;
    /**
     * Kept as an int rather than a boolean and carried as an Integer both in and out.
     */
    private int isValid;
    
    public Process_()
    {
    }
    
    public ProcessId getProcessId()
    {
        return processId;
    }

    public void setProcessId(ProcessId newProcessId)
    {
        this.processId = newProcessId;
    }

    public ProcessTypeId getProcessTypeId()
    {
        return processTypeId;
    }

    public void setProcessTypeId(ProcessTypeId newProcessTypeId)
    {
        this.processTypeId = newProcessTypeId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String newName)
    {
        this.name = newName;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String newDescription)
    {
        this.description = newDescription;
    }

    public boolean getIsMultiInstance()
    {
        return isMultiInstance;
    }

    public void setIsMultiInstance(boolean newIsMultiInstance)
    {
        this.isMultiInstance = newIsMultiInstance;
    }

    public boolean getIsFinished()
    {
        return isFinished;
    }

    public void setIsFinished(boolean newIsFinished)
    {
        this.isFinished = newIsFinished;
    }

    public ActorId getCreatedBy()
    {
        return createdBy;
    }

    public void setCreatedBy(ActorId newCreatedBy)
    {
        this.createdBy = newCreatedBy;
    }

    public Date getCreatedOn()
    {
        return createdOn;
    }

    public void setCreatedOn(Date newCreatedOn)
    {
        this.createdOn = newCreatedOn;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int newStatus)
    {
        this.status = newStatus;
    }

    public Date getLastModifiedDate()
    {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date newLastModifiedDate)
    {
        this.lastModifiedDate = newLastModifiedDate;
    }

    public ProcessId getParentProcessId()
    {
        return parentProcessId;
    }

    public void setParentProcessId(ProcessId newParentProcessId)
    {
        this.parentProcessId = newParentProcessId;
    }

    public int getPercentComplete()
    {
        return percentComplete;
    }

    public void setPercentComplete(int newPercentComplete)
    {
        this.percentComplete = newPercentComplete;
    }

    public ObjectId getInternalObjId()
    {
        return internalObjId;
    }
    
    public void setInternalObjId(ObjectId newInternalObjId)
    {
        this.internalObjId = newInternalObjId;
    }
    
    public int getIsValid()
    {
    	return isValid;
    }
    
    public void setIsValid( int isValid )
    {
    	this.isValid = isValid;
    }

    /**
     * Fills fields from a storage row map. A key that is missing or maps to null leaves its field
     * as it was, so calling this on a partly filled object overwrites only the keys present. Ids
     * arrive as BigDecimal, are narrowed to a long by TypeConverter and wrapped in their id type;
     * a value of another type fails with ClassCastException.
     */
    public void initializeProps(HashMap props)
    {
        // An empty map changes nothing; the per-key checks below would give the same result, this
        // only returns early.
        if (props.isEmpty())
            return;
        
        if ( props.get(PROCESS_ID) != null )
        { 
            processId = new ProcessId( TypeConverter.bigDecimalToLong( (BigDecimal) props.get(Process_.PROCESS_ID) ) );
        }

        if ( props.get(PROCESS_TYPE_ID) != null )
        { 
            processTypeId = new ProcessTypeId( TypeConverter.bigDecimalToLong( (BigDecimal) props.get(Process_.PROCESS_TYPE_ID) ) );
        }

        if ( props.get(NAME) != null )
        { 
            name = (String) props.get(Process_.NAME);
        }

        if ( props.get(DESCRIPTION) != null )
        { 
            description = (String) props.get(Process_.DESCRIPTION);
        }

        // Flags arrive as BigDecimal and are reduced to an int before TypeConverter makes the
        // boolean; serializeProps writes either the process id or 0 here.
        if ( props.get(IS_MULTI_INSTANCE) != null )
        { 
            isMultiInstance = TypeConverter.integerToBoolean( ((BigDecimal) props.get(Process_.IS_MULTI_INSTANCE)).intValue() );
        }

        if ( props.get(IS_FINISHED) != null )
        { 
            isFinished = TypeConverter.integerToBoolean( ((BigDecimal) props.get(Process_.IS_FINISHED)).intValue() );
        }

        if ( props.get(CREATED_BY) != null )
        { 
            createdBy = new ActorId( TypeConverter.bigDecimalToLong( (BigDecimal) props.get(Process_.CREATED_BY) ) );
        }

        if ( props.get(CREATED_ON) != null )
        { 
            createdOn = (Date) props.get(Process_.CREATED_ON);
        }

        // Status, percentComplete and isValid are expected as Integer, not BigDecimal like the ids
        // and flags; the unboxing cast fails on any other numeric type.
        if ( props.get(STATUS) != null )
        { 
            status = (Integer) props.get(Process_.STATUS);
        }

        if ( props.get(LAST_MODIFIED_DATE) != null )
        { 
            lastModifiedDate = (Date) props.get(Process_.LAST_MODIFIED_DATE);
        }

        if ( props.get(PARENT_PROCESS_ID) != null )
        { 
            parentProcessId = new ProcessId( TypeConverter.bigDecimalToLong( (BigDecimal) props.get(Process_.PARENT_PROCESS_ID) ) );
        }

        if ( props.get(PERCENT_COMPLETE) != null )
        { 
            percentComplete = (Integer) props.get(Process_.PERCENT_COMPLETE);
        }

        if ( props.get(INTERNAL_OBJ_ID) != null )
        { 
            // The field is typed ObjectId but is filled with an InternalObjectId built from the
            // stored number.
            internalObjId = new InternalObjectId( TypeConverter.bigDecimalToLong( (BigDecimal) props.get(Process_.INTERNAL_OBJ_ID) ) );
        }

        if ( props.get(IS_VALID) != null )
        { 
            isValid = (Integer) props.get(Process_.IS_VALID);
        }
    }

    
    /**
     * Builds a new storage map from the fields. Null ids are left out, while name, description and
     * both dates are put even when null, so those keys are always present with a possibly null
     * value.
     */
    public HashMap serializeProps() {
        HashMap props = new HashMap();
    
        if (processId != null)
        {
            props.put(Process_.PROCESS_ID,TypeConverter.idToBigDecimal(processId));
        }
        
        if (processTypeId != null)
        {
            props.put(Process_.PROCESS_TYPE_ID,TypeConverter.idToBigDecimal(processTypeId));
        }
        
        props.put(Process_.NAME,name);
        
        props.put(Process_.DESCRIPTION,description);
        
        if (createdBy != null)
        {
            props.put(Process_.CREATED_BY,TypeConverter.idToBigDecimal(createdBy));
        }
        
        props.put(Process_.CREATED_ON,createdOn);
        
        props.put(Process_.STATUS,new Integer(status));
        
        props.put(Process_.IS_VALID, new Integer(isValid));
       
        props.put(Process_.LAST_MODIFIED_DATE, lastModifiedDate);
        
        if (parentProcessId != null)
        {
            props.put(Process_.PARENT_PROCESS_ID,TypeConverter.idToBigDecimal(parentProcessId));
        }
        
        props.put(Process_.PERCENT_COMPLETE,new Integer(percentComplete));
       
        if(internalObjId != null)
        {
            props.put(Process_.INTERNAL_OBJ_ID, TypeConverter.idToBigDecimal(internalObjId));
        }

        // A true flag is stored as this process's own id and false as 0. For example with
        // processId 42, isFinished true gives 42 and isMultiInstance false gives 0. processId must
        // be set whenever either flag is true, since its id is read.
        props.put(Process_.IS_MULTI_INSTANCE, (isMultiInstance) ? new BigDecimal(processId.getId()) : new BigDecimal(0));
        props.put(Process_.IS_FINISHED, (isFinished) ? new BigDecimal(processId.getId()) : new BigDecimal(0));
        
        return props;   
    }

    /**
     * Each key is copied only if present in the source map. Id values are turned into BigDecimal
     * by idToBigDecimal and other values pass through unchanged; the value under each id key must
     * be of the cast type, or a ClassCastException is thrown.
     */
    public static HashMap translateProps( HashMap srcProps ) 
    {   
    	HashMap validProps = new HashMap();

        if (srcProps.containsKey(Process_.PROCESS_ID))
        {
            validProps.put(Process_.PROCESS_ID, TypeConverter.idToBigDecimal((ProcessId)srcProps.get(Process_.PROCESS_ID)) );
        }
        
        if (srcProps.containsKey(Process_.PROCESS_TYPE_ID))
        {
            validProps.put(Process_.PROCESS_TYPE_ID, TypeConverter.idToBigDecimal((ProcessTypeId)srcProps.get(Process_.PROCESS_TYPE_ID)) );
        }
        
        if (srcProps.containsKey(Process_.NAME))
        {
            validProps.put(Process_.NAME, srcProps.get(Process_.NAME));
        }
        
        if (srcProps.containsKey(Process_.DESCRIPTION))
        {
            validProps.put(Process_.DESCRIPTION, srcProps.get(Process_.DESCRIPTION));
        }
        
        if (srcProps.containsKey(Process_.CREATED_BY))
        {
            validProps.put(Process_.CREATED_BY, TypeConverter.idToBigDecimal((ActorId)srcProps.get(Process_.CREATED_BY)) );
        }
        
        if (srcProps.containsKey(Process_.CREATED_ON))
        {
            validProps.put(Process_.CREATED_ON, srcProps.get(Process_.CREATED_ON) );
        }
        
        if (srcProps.containsKey(Process_.STATUS))
        {
            validProps.put(Process_.STATUS, srcProps.get(Process_.STATUS) );
        }
        
        if (srcProps.containsKey(Process_.IS_VALID))
        {
            validProps.put(Process_.IS_VALID,  srcProps.get(Process_.IS_VALID));
        }
        
        if (srcProps.containsKey(Process_.LAST_MODIFIED_DATE))
        {
            validProps.put(Process_.LAST_MODIFIED_DATE,  srcProps.get(Process_.LAST_MODIFIED_DATE));
        }
        
        if (srcProps.containsKey(Process_.PARENT_PROCESS_ID))
        {
            validProps.put(Process_.PARENT_PROCESS_ID, TypeConverter.idToBigDecimal((ProcessId)srcProps.get(Process_.PARENT_PROCESS_ID)) );
        }
        
        if (srcProps.containsKey(Process_.PERCENT_COMPLETE))
        {
            validProps.put(Process_.PERCENT_COMPLETE, srcProps.get(Process_.PERCENT_COMPLETE) );
        }
        
        if (srcProps.containsKey(Process_.INTERNAL_OBJ_ID))
        {
            validProps.put(Process_.INTERNAL_OBJ_ID, TypeConverter.idToBigDecimal((ObjectId)srcProps.get(Process_.INTERNAL_OBJ_ID)) );
        }
        
        // The status message, start and end times and status string parameters are forwarded
        // unchanged; the status string key id further down becomes a BigDecimal like the other
        // ids.
        if (srcProps.containsKey(Process_.STATUS_MESSAGE))
        {
            validProps.put(Process_.STATUS_MESSAGE, srcProps.get(Process_.STATUS_MESSAGE) );
        }
        
        if (srcProps.containsKey(Process_.START_TIME))
        {
            validProps.put(Process_.START_TIME, srcProps.get(Process_.START_TIME));
        }
        
        if (srcProps.containsKey(Process_.END_TIME))
        {
            validProps.put(Process_.END_TIME,  srcProps.get(Process_.END_TIME));
        }
        
        // Unlike the other keys, an errorCode entry that is present but null is dropped instead of
        // converted.
        if (srcProps.containsKey(Process_.ERROR_CODE) &&
                srcProps.get(Process_.ERROR_CODE) != null)
        {
            validProps.put(Process_.ERROR_CODE,  TypeConverter.idToBigDecimal((ObjectId)srcProps.get(Process_.ERROR_CODE)) );
        }
        
        if (srcProps.containsKey("statusAppStringId"))
        {
            validProps.put("statusAppStringId", TypeConverter.idToBigDecimal((KeyId)srcProps.get("statusAppStringId")) );
        }
        
        if (srcProps.containsKey("statusAppStringParams"))
        {
            validProps.put("statusAppStringParams", srcProps.get("statusAppStringParams") );
        }
        
        // Flag values must be non-null Boolean. A true flag takes the PROCESS_ID entry from the
        // same source map, matching the serializeProps encoding: PROCESS_ID 42 with
        // isMultiInstance true gives 42, and false gives 0.
        if (srcProps.containsKey(Process_.IS_MULTI_INSTANCE))
        {
            validProps.put(Process_.IS_MULTI_INSTANCE, (((Boolean)srcProps.get(Process_.IS_MULTI_INSTANCE)).booleanValue()) ?  TypeConverter.idToBigDecimal((ProcessId)srcProps.get(Process_.PROCESS_ID)) : new BigDecimal(0));
        }
        
        if (srcProps.containsKey(Process_.IS_FINISHED))
        {
            validProps.put(Process_.IS_FINISHED, (((Boolean)srcProps.get(Process_.IS_FINISHED)).booleanValue()) ?  TypeConverter.idToBigDecimal((ProcessId)srcProps.get(Process_.PROCESS_ID)) : new BigDecimal(0));
        }   

        return validProps;
    }  

    
    /**
     * Name of the key holding this type's primary id; getIdClass gives the simple name of that
     * id's class.
     */
    public static String getId() { return Process_.PROCESS_ID; }
    
    public static String getIdClass() { return "ProcessId"; }
    
    /**
     * Returns a new, empty ProcessId on each call, not this record's processId.
     */
    public ObjectId getIdObject() { return new ProcessId(); }

    /**
     * Null-safe equality: two nulls match, a null and a non-null do not, otherwise the first
     * value's equals decides.
     */
    private static boolean eq( Object a, Object b )
    {
        return (a == null) ? (b == null) : a.equals( b );
    }

    /**
     * instanceof also admits subclasses; all fourteen fields must match, primitives by == and
     * objects through eq.
     */
    public boolean equals( Object other )
    {
        if ( !(other instanceof Process_) )
        {
            return false;
        }
    
        Process_ otherObj = (Process_) other;
        if ( 
                (eq( processId, otherObj.processId )) &&
                (eq( processTypeId, otherObj.processTypeId )) &&
                (eq( name, otherObj.name )) &&
                (eq( description, otherObj.description )) &&
                (isMultiInstance == otherObj.isMultiInstance) &&
                (isFinished == otherObj.isFinished) &&
                (eq( createdBy, otherObj.createdBy )) &&
                (eq( createdOn, otherObj.createdOn )) &&
                (status == otherObj.status) &&
                (isValid == otherObj.isValid) &&
                (eq( lastModifiedDate, otherObj.lastModifiedDate )) &&
                (eq( parentProcessId, otherObj.parentProcessId )) &&
                (percentComplete == otherObj.percentComplete) &&
                (eq( internalObjId, otherObj.internalObjId)) 
           )
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Hashes the toString text. toString renders the same fields that equals compares, so equal
     * objects hash alike as long as each field's toString agrees with its equals; every call
     * rebuilds the whole string.
     */
    public int hashCode()
    {
        return toString().hashCode();
    }
    
    /**
     * One "Label : value" line per field, with null fields shown as the word null.
     */
    public String toString()
    {
        String result =
                "ProcessId : "+((processId != null) ? processId.toString(): "null")+"\n"+
                "ProcessTypeId : "+((processTypeId != null) ? processTypeId.toString(): "null")+"\n"+
                "Name : "+((name != null) ? name.toString(): "null")+"\n"+
                "Description : "+((description != null) ? description.toString(): "null")+"\n"+
                "IsMultiInstance : "+String.valueOf(isMultiInstance)+"\n"+
                "IsFinished : "+String.valueOf(isFinished)+"\n"+
                "CreatedBy : "+((createdBy != null) ? createdBy.toString(): "null")+"\n"+
                "CreatedOn : "+((createdOn != null) ? createdOn.toString(): "null")+"\n"+
                "Status : "+String.valueOf(status)+"\n"+
                "LastModifiedDate : "+((lastModifiedDate != null) ? lastModifiedDate.toString(): "null")+"\n"+
                "ParentProcessId : "+((parentProcessId != null) ? parentProcessId.toString(): "null")+"\n"+
                "PercentComplete : "+String.valueOf(percentComplete)+"\n"+
                "InternalObjId : "+((internalObjId != null) ? internalObjId.toString(): "null")+"\n"+
                "IsValid : "+String.valueOf(isValid)+"\n";
        
        return result;
    }
}
