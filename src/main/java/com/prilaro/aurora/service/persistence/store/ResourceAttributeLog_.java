/*
 * Holds one logged change to a resource attribute and moves it between typed fields and a
 * string-keyed HashMap. The change is made up of the resource and version it belongs to, who
 * changed it and when, the old and new string values, and an integer type. initializeProps reads a
 * map whose ids are BigDecimal numbers into the fields, and serializeProps builds a map of that
 * form from the fields. The static translateProps converts a map holding id objects under the same
 * keys into that BigDecimal form. The key constants are shared by all three, so renaming one
 * changes the map layout for each.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.ActorId;
import com.prilaro.aurora.common.objectid.ResourceAttributeLogId;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.VersionId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

public class ResourceAttributeLog_ extends PersistentObject {
    /**
     * Map keys used by initializeProps, serializeProps and translateProps alike; each one names
     * its matching field.
     */
    public static final String RESOURCE_ATTRIBUTE_LOG_ID = "resourceAttributeLogId";
    public static final String RESOURCE_ID = "resourceId";
    public static final String VERSION_ID = "versionId";
    public static final String MODIFIED_BY_ID = "modifiedById";
    public static final String MODIFIED_DATE = "modifiedDate";
    public static final String OLD_VALUE = "oldValue";
    public static final String NEW_VALUE = "newValue";
    public static final String TYPE = "type";
	
	private ResourceAttributeLogId resourceAttributeLogId;
	private ResourceId resourceId; 
	private VersionId versionId;
	private ActorId modifiedById;
	private Date modifiedDate;
	private String oldValue;
	private String newValue;
	/**
	 * A primitive, so it is 0 until set, and serializeProps always writes it, unlike the id
	 * fields.
	 */
	private int type;
	
	public ResourceAttributeLogId getResourceAttributeLogId()
	{
		return resourceAttributeLogId;
	}
	
	public void setResourceAttributeLogId( ResourceAttributeLogId newResourceAttributeLogId )
	{
		resourceAttributeLogId = newResourceAttributeLogId;
	}
	
	public int getType()
	{
		return type;
	}
	
	public void setType( int newType )
	{
		type = newType;
	}
	
	public ResourceId getResourceId()
	{
		return resourceId;
	}
	
	public void setResourceId( ResourceId newResourceId )
	{
		resourceId = newResourceId;
	}
	
	public VersionId getVersionId()
	{
		return versionId;
	}
	
	public void setVersionId( VersionId newVersionId )
	{
		versionId = newVersionId;
	}
	
	public String getOldValue()
	{
		return oldValue;
	}
	
	public void setOldValue( String newOldValue )
	{
		oldValue = newOldValue;
	}
	
	public String getNewValue()
	{
		return newValue;
	}
	
	public void setNewValue( String newNewValue )
	{
		newValue = newNewValue;
	}
	
	public ActorId getModifiedById()
	{
		return modifiedById;
	}
	
	public void setModifiedById( ActorId newModifiedById )
	{
		modifiedById = newModifiedById;
	}
	
	public Date getModifiedDate()
	{
		return modifiedDate;
	}
	
	public void setModifiedDate( Date newModifiedDate )
	{
		modifiedDate = newModifiedDate;
	}
    /**
     * Ids arrive as BigDecimal, dates as Date, values as String and type as Integer. A key that is
     * missing or maps to null leaves its field as it was, so calling this on an object that
     * already has values merges rather than resets. A value of another class fails its cast with
     * ClassCastException.
     */
    public void initializeProps( HashMap props ) {
        if ( props.isEmpty() ) {
            return;
        }
        if ( props.get( RESOURCE_ATTRIBUTE_LOG_ID )!= null ) {
            resourceAttributeLogId = new ResourceAttributeLogId(
                                         TypeConverter.bigDecimalToLong( (BigDecimal)props.get( RESOURCE_ATTRIBUTE_LOG_ID ) ) );
        }
        if ( props.get( RESOURCE_ID )!= null ) {
            resourceId = new ResourceId(
                                TypeConverter.bigDecimalToLong(( BigDecimal )props.get( RESOURCE_ID ) ) );
        }
        if ( props.get( VERSION_ID )!= null ) {
            versionId = new VersionId(
                            TypeConverter.bigDecimalToLong(( BigDecimal )props.get( VERSION_ID ) ) );
        }
        if ( props.get( MODIFIED_BY_ID )!= null ) {
            modifiedById = new ActorId(
                               TypeConverter.bigDecimalToLong(( BigDecimal )props.get( MODIFIED_BY_ID ) ) );
        }
        if ( props.get( MODIFIED_DATE )!= null ) {
            modifiedDate = ( Date )props.get( MODIFIED_DATE );
        }
        if ( props.get( OLD_VALUE )!= null ) {
            oldValue = ( String )props.get( OLD_VALUE );
        }
        if ( props.get( NEW_VALUE )!= null ) {
            newValue = ( String )props.get( NEW_VALUE );
        }
        if ( props.get( TYPE ) != null ) {
        	
            // The Integer is unboxed into the int field.
            type = ( Integer )props.get( TYPE );
        }
    }
    /**
     * Null ids are left out of the map, but the date, both values and type are always put. For
     * example, a fresh object yields a map with only MODIFIED_DATE, OLD_VALUE and NEW_VALUE, all
     * null, and TYPE set to 0.
     */
    public HashMap serializeProps() {
        HashMap props = new HashMap();

        if ( resourceAttributeLogId != null ) {
            props.put( RESOURCE_ATTRIBUTE_LOG_ID, TypeConverter.idToBigDecimal( resourceAttributeLogId ) );
        }
        if ( resourceId != null ) {
            props.put( RESOURCE_ID, TypeConverter.idToBigDecimal( resourceId ) );
        }
        if ( versionId != null ) {
            props.put( VERSION_ID, TypeConverter.idToBigDecimal( versionId ) );
        }
        if ( modifiedById != null ) {
            props.put( MODIFIED_BY_ID, TypeConverter.idToBigDecimal( modifiedById ) );
        }

        props.put( MODIFIED_DATE, modifiedDate );
        props.put( OLD_VALUE, oldValue );
        props.put( NEW_VALUE, newValue );
        props.put( TYPE, new Integer( type ) );
        return props;
    }
    
    /**
     * Ids in source are the id classes themselves and come out as BigDecimal through
     * TypeConverter; dates, strings and type pass through unchanged. Only the keys listed here are
     * copied, so any other key in source is dropped. Presence is tested with containsKey, so a key
     * mapped to null is still carried over.
     */
    public static HashMap translateProps(HashMap source) {
        HashMap dest = new HashMap();
        
        if(source.containsKey(RESOURCE_ATTRIBUTE_LOG_ID )){
            dest.put(RESOURCE_ATTRIBUTE_LOG_ID , TypeConverter.idToBigDecimal((ResourceAttributeLogId)source.get(RESOURCE_ATTRIBUTE_LOG_ID)));
        }
        
        if(source.containsKey(RESOURCE_ID )){
            dest.put(RESOURCE_ID , TypeConverter.idToBigDecimal((ResourceId)source.get(RESOURCE_ID)));
        }

        if(source.containsKey(VERSION_ID )){
            dest.put(VERSION_ID , TypeConverter.idToBigDecimal((VersionId)source.get(VERSION_ID)));
        }
        
        if(source.containsKey(MODIFIED_BY_ID )){
            dest.put(MODIFIED_BY_ID , TypeConverter.idToBigDecimal((ActorId)source.get(MODIFIED_BY_ID)));
        }

        if(source.containsKey(MODIFIED_DATE )){
            dest.put(MODIFIED_DATE , source.get(MODIFIED_DATE));
        }
        
        if(source.containsKey(OLD_VALUE)){
            dest.put(OLD_VALUE , source.get(OLD_VALUE));
        }
        
        if(source.containsKey(NEW_VALUE)){
            dest.put(NEW_VALUE , source.get(NEW_VALUE));
        }
        
        if(source.containsKey(TYPE)){
            dest.put(TYPE , source.get(TYPE));
        }
        return dest;
    }
    /**
     * Key under which the primary id is stored in the map.
     */
    public static String getId() {
        return RESOURCE_ATTRIBUTE_LOG_ID;
    }
    /**
     * Simple name of the primary id's class, returned as plain text.
     */
    public static String getIdClass() {
        return "ResourceAttributeLogId";
    }

    /**
     * Returns a new ResourceAttributeLogId built with the no-argument constructor, not this
     * object's own id.
     */
    public com.prilaro.sdk.common.ObjectId getIdObject() {
        return new ResourceAttributeLogId();
    }

    public boolean equals( Object other ) {
        if ( !(other instanceof ResourceAttributeLog_) ) {
            return false;
        }

        ResourceAttributeLog_ otherObj = ( ResourceAttributeLog_ )other;

        // Every reference field goes through eq, so two nulls match; type is compared as a plain
        // int.
        if ( eq( resourceAttributeLogId, otherObj.resourceAttributeLogId ) && eq( resourceId, otherObj.resourceId )
                && eq( versionId, otherObj.versionId ) && eq( oldValue, otherObj.oldValue )
                && eq( newValue, otherObj.newValue ) && eq( modifiedById, otherObj.modifiedById )
                && eq( modifiedDate, otherObj.modifiedDate ) && type == otherObj.type ) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Null equals only null; otherwise the result comes from a.equals(b).
     */
    private static boolean eq( Object a, Object b ) {
        return a == null ? b == null : a.equals( b );
    }

    /**
     * Hashes the toString text, which lists the same eight fields equals compares. Objects that
     * are equal field by field therefore hash alike, provided each field's toString agrees with
     * its equals.
     */
    public int hashCode() {
        return toString().hashCode();
    }
    
    /**
     * Prints one line per field as Name : value, with a null field printed as the word null and
     * type printed as its decimal number.
     */
    public String toString() {
        String result = "ResourceAttributeLogId : " + ( resourceAttributeLogId != null ? resourceAttributeLogId.toString() : "null" ) + "\n"
                        + "Type : " + String.valueOf( type ) + "\n"
                        + "ResourceId : " + ( resourceId != null ? resourceId.toString() : "null" ) + "\n"
                        + "VersionId : " + ( versionId != null ? versionId.toString() : "null" ) + "\n"
                        + "OldValue : " + ( oldValue != null ? oldValue.toString() : "null" ) + "\n"
                        + "NewValue : " + ( newValue != null ? newValue.toString() : "null" ) + "\n"
                        + "ModifiedById : " + ( modifiedById != null ? modifiedById.toString() : "null" ) + "\n"
                        + "ModifiedDate : " + ( modifiedDate != null ? modifiedDate.toString() : "null" ) + "\n" ;
        return result;
    }

}
