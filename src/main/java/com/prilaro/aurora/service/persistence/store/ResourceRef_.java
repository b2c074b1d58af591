/*
 * Holds one reference record made of three ids (resourceRefId, resourceId and refBy) and converts
 * it to and from a property map whose id values are stored as BigDecimal numbers. initializeProps
 * reads such a map into the fields. serializeProps writes the fields back into a new map. The
 * static translateProps turns a caller's map of id objects into the same stored shape without
 * needing an instance. equals, hashCode and toString all cover the same three fields, and
 * cloneObject gives each id of the copy its own cloneObject result.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResourceRefId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;

public class ResourceRef_ extends PersistentObject {
		
    /**
     * In this class the logger is used only to report a failed clone.
     */
    static EventLogger logger = EventLogger.getInstance(ResourceRef_.class.getName(),ResourceRef_.componentName);
    /**
     * These key strings are the map keys used by all three property methods, so changing one
     * changes the stored property name.
     */
    public static final String RESOURCE_REF_ID = "resourceRefId";
    
    public static final String RESOURCE_ID = "resourceId";    
    public static final String REF_BY = "refBy";
    // Declarations
    private ResourceRefId resourceRefId = null;
	private ResourceId resourceId = null;
	private ResourceId refBy = null;
	
	// Property Getters and Setters
    public ResourceRefId getResourceRefId()
    {
        return resourceRefId;
    }    
    public void setResourceRefId(ResourceRefId resourceRefId)
    {
        this.resourceRefId = resourceRefId;
    }    

    public ResourceId getResourceId()
    {
        return resourceId;
    }    
    public void setResourceId(ResourceId newResourceId)
    {
        resourceId = newResourceId;
    }    

    public ResourceId getRefBy()
    {
        return refBy;
    }    
    public void setRefBy(ResourceId newRefBy)
    {
        refBy = newRefBy;
    }    
	// Property Access
    public void initializeProps(HashMap props)
    {
        // An empty map returns at once. Otherwise a key that is missing or mapped to null leaves
        // its field as it was, so the call merges over current values instead of resetting them.
        // Each present value must be a BigDecimal, or the cast throws ClassCastException. For
        // example, a map holding only resourceId 42 sets resourceId to a ResourceId built from the
        // long 42 and touches nothing else.
        if (props.isEmpty()) {
            return;
        }
        if (props.containsKey(RESOURCE_REF_ID) && (props.get(RESOURCE_REF_ID) != null)) {
            resourceRefId = new ResourceRefId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(RESOURCE_REF_ID)));
        }

        if (props.containsKey(RESOURCE_ID) && (props.get(RESOURCE_ID) != null)) {
            resourceId = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(RESOURCE_ID)));
        }

        if (props.containsKey(REF_BY) && (props.get(REF_BY) != null)) {
            refBy = new ResourceId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(REF_BY)));
        }

    }
    
	public HashMap serializeProps()
	{
		// Only non-null ids are written, so an object with no ids set yields an empty map, and
		// each key present holds the BigDecimal form of its id.
		HashMap props = new HashMap();	
		if (resourceRefId != null) {
		    props.put(RESOURCE_REF_ID,TypeConverter.idToBigDecimal(resourceRefId));
		}
		if (resourceId != null) {
		    props.put(RESOURCE_ID,TypeConverter.idToBigDecimal(resourceId));
		}
		if (refBy != null) {
		    props.put(REF_BY,TypeConverter.idToBigDecimal(refBy));
		}
	    
		return props;
	}
	public static HashMap translateProps(HashMap source)
	{
		// Unlike initializeProps, this tests only containsKey, so a key mapped to null is still
		// handed to the converter. Each value must already be the id type named in its cast.
		HashMap dest = new HashMap();
		if (source.containsKey(RESOURCE_REF_ID)) {
		     dest.put(RESOURCE_REF_ID,TypeConverter.idToBigDecimal((ResourceRefId)source.get(RESOURCE_REF_ID)));
		}
		if (source.containsKey(RESOURCE_ID)) {
		     dest.put(RESOURCE_ID,TypeConverter.idToBigDecimal((ResourceId)source.get(RESOURCE_ID)));
		}
		if (source.containsKey(REF_BY)) {
		     dest.put(REF_BY,TypeConverter.idToBigDecimal((ResourceId)source.get(REF_BY)));
		}
		return dest;
	}
	/**
	 * getId and getIdClass give the key and the type name of the identifying property, and
	 * getIdObject returns a new, empty ResourceRefId of that type.
	 */
	public static String getId() {
		return RESOURCE_REF_ID;
	}
	public static String getIdClass() {
		return "ResourceRefId";
	}
	
	public ObjectId getIdObject()
	{
        return new ResourceRefId(); 	    
	}
	

    public boolean equals(Object other) {
        // Fields are compared in turn, where two nulls count as equal and a null against a
        // non-null counts as unequal. Any subclass instance passes the instanceof test.
        if (!(other instanceof ResourceRef_)) {
            return false;
        }
        ResourceRef_ otherObj = (ResourceRef_)other;
        if (resourceRefId == null ? otherObj.resourceRefId != null : !(resourceRefId.equals(otherObj.resourceRefId))) {
            return false;
        }
        if (resourceId == null ? otherObj.resourceId != null : !(resourceId.equals(otherObj.resourceId))) {
            return false;
        }
        if (refBy == null ? otherObj.refBy != null : !(refBy.equals(otherObj.refBy))) {
            return false;
        }
        return true;
    }
public ResourceRef_ cloneObject() {
    ResourceRef_ result = null;
    try {
        // Each id in the copy is replaced with what its own cloneObject returns instead of keeping
        // the original's reference. If super.clone() throws, the error is logged and null is
        // returned.
        result = (ResourceRef_)super.clone();
        result.resourceRefId = resourceRefId == null ? null : (ResourceRefId)resourceRefId.cloneObject();
        result.resourceId = resourceId == null ? null : (ResourceId)resourceId.cloneObject();
        result.refBy = refBy == null ? null : (ResourceId)refBy.cloneObject();
    }
    catch (CloneNotSupportedException e) {
        logger.error("COMMON.notLocalizedOneArg",new Object [] {"The following exception occurred: "},e);
    }
    return result;
}
    
    public int hashCode() {
        // The hash is taken from the toString text, which prints the same three fields that equals
        // compares, so a new field should be added to both to keep them in step.
        return this.toString().hashCode();
    }

    public String toString()
    {
        String result = new StringBuilder()
            .append("ResourceRefId : { ")
            .append((resourceRefId != null ? resourceRefId.toString() : "null"))
            .append(" } ")
            .append("ResourceId : { ")
            .append((resourceId != null ? resourceId.toString() : "null"))
            .append(" } ")
            .append("RefBy : { ")
            .append((refBy != null ? refBy.toString() : "null"))
            .append(" } ")
            .toString();
        return result;
    }
    
}
