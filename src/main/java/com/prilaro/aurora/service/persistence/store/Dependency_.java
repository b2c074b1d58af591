/*
 * Holds one dependency record as typed fields and converts it to and from a flat HashMap of
 * storage values keyed by the string constants below. initializeProps fills fields from such a
 * map, turning BigDecimal numbers into id objects and flag strings into booleans through
 * TypeConverter, and serializeProps builds the reverse map. The static translateProps does the
 * same value conversion directly on a map of typed values, without creating an instance. equals,
 * hashCode and toString all cover the same ten fields, and hashCode is computed from the toString
 * text.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.metadata.dependency.DependencyId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public class Dependency_ extends PersistentObject
{
    // Dependencies objects internal attribute names
    public static final String DEPENDENCY_ID = "dependencyId";
    /**
     * These keys, together with DEPENDENCY_ID, are the map keys that initializeProps reads and
     * that serializeProps and translateProps write, so renaming one changes the stored attribute
     * name in all three methods at once.
     */
    public static final String PROPERTY_TYPE_ID = "propertyTypeId";
    public static final String CONTENT_TYPE_ID = "contentTypeId";
    public static final String LOGICAL_OPERATOR = "logicalOperator";
    public static final String IS_DISABLED = "isDisabled";
    public static final String IS_SUPPLIED_BY_VENDOR = "isSuppliedByVendor";
    public static final String IS_DIMENSION = "isDimension";
    public static final String BEHAVIOR = "behavior";
    public static final String MODIFIED_DATE = "modifiedDate";
    public static final String MODIFIED_BY = "modifiedBy";
    
    // String values of the logical operator attribute.
    public static final String LOGICAL_AND = "AND";
    public static final String LOGICAL_OR = "OR";

    // Underlying fields
    private DependencyId dependencyId;
    private PropertyTypeId propertyTypeId;
    private ContentTypeId contentTypeId;
    private String logicalOperator;
    /**
     * Defaults to 0 when never set, and serializeProps always writes it, so a serialized map
     * always has a BEHAVIOR entry even if the map this object was read from lacked one.
     */
    private int behavior;
    private Date modifiedDate;
    private ActorId modifiedBy;
    /**
     * The flags default to false and are always serialized, so a flag that was never read or set
     * is written as the string form of false.
     */
    private boolean isDisabled;
    private boolean isSuppliedByVendor;
    private boolean isDimension;

    
    public DependencyId getDependencyId()
    {
        return dependencyId;
    }
    
    public void setDependencyId(DependencyId aId)
    {
        dependencyId = aId;
    }
    
    public PropertyTypeId getPropertyTypeId()
    {
        return propertyTypeId;
    }
    
    public void setPropertyTypeId(PropertyTypeId aId)
    {
        propertyTypeId = aId;
    }
    
    public ContentTypeId getContentTypeId()
    {
        return contentTypeId;
    }
    
    public void setContentTypeId(ContentTypeId aId)
    {
        contentTypeId = aId;
    }
    
    public String getLogicalOperator()
    {
        return logicalOperator;
    }
    
    public void setLogicalOperator(String aLo)
    {
        logicalOperator = aLo;
    }
    
    public int getBehavior()
    {
        return behavior;
    }
    
    public void setBehavior(int aBehavior)
    {
        behavior = aBehavior;
    }
    
    public boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public boolean getIsSuppliedByVendor() {
        return isSuppliedByVendor;
    }

    public void setIsSuppliedByVendor(boolean isSuppliedByVendor) {
        this.isSuppliedByVendor = isSuppliedByVendor;
    }

    public boolean getIsDimension() {
        return isDimension;
    }

    public void setIsDimension(boolean isDimension) {
        this.isDimension = isDimension;
    }

    public Date getModifiedDate()
    {
        return modifiedDate;
    }
    
    public void setModifiedDate(Date aDate)
    {
        modifiedDate = aDate;
    }
    
    public ActorId getModifiedBy()
    {
        return modifiedBy;
    }
    
    public void setModifiedBy(ActorId aId)
    {
        modifiedBy = aId;
    }
    
    /**
     * Reads only the keys whose value is non-null, and the other fields keep what they held, so
     * calling this on an existing object merges the map into it rather than resetting it. An empty
     * map returns at once. Numeric values must be BigDecimal and flag values String, otherwise the
     * cast throws ClassCastException.
     */
    public void initializeProps(HashMap aProps)
    {
        if (aProps.isEmpty()) return;
        
        if (aProps.get(DEPENDENCY_ID) != null) dependencyId = new DependencyId(TypeConverter.bigDecimalToLong((BigDecimal)aProps.get(DEPENDENCY_ID)));
        if (aProps.get(PROPERTY_TYPE_ID) != null) propertyTypeId = new PropertyTypeId(TypeConverter.bigDecimalToLong((BigDecimal)aProps.get(PROPERTY_TYPE_ID)));
        if (aProps.get(CONTENT_TYPE_ID) != null) contentTypeId = new ContentTypeId(TypeConverter.bigDecimalToLong((BigDecimal)aProps.get(CONTENT_TYPE_ID)));
        if (aProps.get(LOGICAL_OPERATOR) != null) logicalOperator = (String)aProps.get(LOGICAL_OPERATOR);
        // The long is narrowed with intValue, which keeps only the low 32 bits: a stored 5 gives
        // 5, but 4294967297 would give 1.
        if (aProps.get(BEHAVIOR) != null) behavior = (new Long(TypeConverter.bigDecimalToLong((BigDecimal)aProps.get(BEHAVIOR)))).intValue();
        if (aProps.get(MODIFIED_DATE) != null) modifiedDate = (Date)aProps.get(MODIFIED_DATE);
        if (aProps.get(MODIFIED_BY) != null) modifiedBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)aProps.get(MODIFIED_BY)));
        
        // Flags are read back through stringToBoolean, the reverse of the booleanToYNString form
        // that serializeProps writes.
        if (aProps.get(IS_SUPPLIED_BY_VENDOR) != null)
            isSuppliedByVendor = TypeConverter.stringToBoolean((String) aProps.get(IS_SUPPLIED_BY_VENDOR));
        if (aProps.get(IS_DIMENSION) != null)
            isDimension = TypeConverter.stringToBoolean((String) aProps.get(IS_DIMENSION));
        if (aProps.get(IS_DISABLED) != null)
            isDisabled = TypeConverter.stringToBoolean((String) aProps.get(IS_DISABLED));
    }
    
    /**
     * The three ids are left out when null, while LOGICAL_OPERATOR and MODIFIED_DATE are always
     * put, possibly with a null value. Because initializeProps skips null values, a round trip
     * keeps such fields null.
     */
    public HashMap serializeProps()
    {
        HashMap props = new HashMap();
        
        if (dependencyId != null) props.put(DEPENDENCY_ID, TypeConverter.idToBigDecimal(dependencyId));
        if (propertyTypeId != null) props.put(PROPERTY_TYPE_ID, TypeConverter.idToBigDecimal(propertyTypeId));
        if (contentTypeId != null) props.put(CONTENT_TYPE_ID, TypeConverter.idToBigDecimal(contentTypeId));
        props.put(LOGICAL_OPERATOR, logicalOperator);
        props.put(BEHAVIOR, TypeConverter.integerToBigDecimal(new Integer(behavior)));
        props.put(MODIFIED_DATE, modifiedDate);
        if (modifiedBy != null) props.put(MODIFIED_BY, TypeConverter.idToBigDecimal(modifiedBy));
        
        props.put(IS_DISABLED, TypeConverter.booleanToYNString(new Boolean(isDisabled)));
        props.put(IS_SUPPLIED_BY_VENDOR, TypeConverter.booleanToYNString(new Boolean(isSuppliedByVendor)));
        props.put(IS_DIMENSION, TypeConverter.booleanToYNString(new Boolean(isDimension)));
        return props;
    }
    
    // Translate Metadata HashMap properties to HashMap properties
    public static HashMap translateProps(HashMap arg) {
    	// Copies only the keys present in arg, even those whose value is null. Ids become
    	// BigDecimal, BEHAVIOR is converted from Integer and flags from Boolean, and strings and
    	// dates pass through unchanged. Each value must already be the type named in its cast, for
    	// example a DependencyId under DEPENDENCY_ID, or a ClassCastException results.
    	HashMap props = new HashMap();
    	
    	// DEPENDENCY_ID
        if (arg.containsKey(DEPENDENCY_ID)) {
	    	props.put(DEPENDENCY_ID, TypeConverter.idToBigDecimal((DependencyId)arg.get(DEPENDENCY_ID)));
	    }
               
    	
    	// PROPERTY_TYPE_ID
        if (arg.containsKey(PROPERTY_TYPE_ID)) {
	    	props.put(PROPERTY_TYPE_ID, TypeConverter.idToBigDecimal((PropertyTypeId)arg.get(PROPERTY_TYPE_ID)));
	    }
               
    	
    	// CONTENT_TYPE_ID
        if (arg.containsKey(CONTENT_TYPE_ID)) {
	    	props.put(CONTENT_TYPE_ID, TypeConverter.idToBigDecimal((ContentTypeId)arg.get(CONTENT_TYPE_ID)));
	    }
               
    	
    	// LOGICAL_OPERATOR
        if (arg.containsKey(LOGICAL_OPERATOR)) {
	    	props.put(LOGICAL_OPERATOR, arg.get(LOGICAL_OPERATOR));
	    }
               
    	
    	// BEHAVIOR
        if (arg.containsKey(BEHAVIOR)) {
	    	// Here BEHAVIOR must arrive as an Integer, unlike initializeProps, which expects a
	    	// BigDecimal under the same key.
	    	props.put(BEHAVIOR, TypeConverter.integerToBigDecimal((Integer)arg.get(BEHAVIOR)));
	    }
               
    	
    	// MODIFIED_DATE
        if (arg.containsKey(MODIFIED_DATE)) {
	    	props.put(MODIFIED_DATE, arg.get(MODIFIED_DATE));
	    }
               
    	
    	// MODIFIED_BY
        if (arg.containsKey(MODIFIED_BY)) {
	    	props.put(MODIFIED_BY, TypeConverter.idToBigDecimal((ActorId)arg.get(MODIFIED_BY)));
	    }
              

    	// IS_DISABLED
        if (arg.containsKey(IS_DISABLED)) {
            props.put(IS_DISABLED, TypeConverter.booleanToYNString((Boolean)arg.get(IS_DISABLED)));
        }
                       
        // IS_SUPPLIED_BY_VENDOR
        if (arg.containsKey(IS_SUPPLIED_BY_VENDOR)) {
            props.put(IS_SUPPLIED_BY_VENDOR, TypeConverter.booleanToYNString((Boolean)arg.get(IS_SUPPLIED_BY_VENDOR)));
        }
                       
        // IS_DIMENSION
        if (arg.containsKey(IS_DIMENSION)) {
            props.put(IS_DIMENSION, TypeConverter.booleanToYNString((Boolean)arg.get(IS_DIMENSION)));
        }
        
        return props;
    }
    
    /**
     * Returns the map key under which the id is stored, not an id value.
     */
    public static String getId()
    {
        return DEPENDENCY_ID;
    }
    
    public static String getIdClass()
    {
        return "DependencyId";
    }
    
    /**
     * Each call returns a new, empty DependencyId rather than this record's dependencyId field.
     */
    public ObjectId getIdObject()
    {
        return new DependencyId();
    }
    
    /**
     * Compares every field, with object fields going through Objects.equals so that two nulls
     * match.
     */
    public boolean equals(Object aObj)
    {
        if (!(aObj instanceof Dependency_))
            return false;
        
        Dependency_ obj = (Dependency_)aObj;
        
        if (Objects.equals(dependencyId, obj.dependencyId)
            && Objects.equals(propertyTypeId, obj.propertyTypeId)
            && Objects.equals(contentTypeId, obj.contentTypeId)
   
            && Objects.equals(logicalOperator, obj.logicalOperator)
            	
            && isDisabled == obj.isDisabled
            
            && isSuppliedByVendor == obj.isSuppliedByVendor
            
            && isDimension == obj.isDimension
            
            && behavior == obj.behavior
            && Objects.equals(modifiedDate, obj.modifiedDate)
            && Objects.equals(modifiedBy, obj.modifiedBy))
            return true;
        
        return false;
    }
    
    /**
     * Hashes the toString text, which prints each field that equals compares, so equal objects
     * hash alike as long as each field's toString agrees with its equals.
     */
    public int hashCode()
    {
        return this.toString().hashCode();
    }
    
    /**
     * Writes one "Label : value" line per field and uses the word null for unset objects. hashCode
     * depends on this exact text, so changing the format changes every hash.
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        
        sb.append("DependencyId : ").append(dependencyId != null ? dependencyId.toString() : "null").append("\n");
        sb.append("PropertyTypeId : ").append(propertyTypeId != null ? propertyTypeId.toString() : "null").append("\n");
        sb.append("ContentTypeId : ").append(contentTypeId != null ? contentTypeId.toString() : "null").append("\n");
        sb.append("LogicalOperator : ").append(String.valueOf(logicalOperator)).append("\n");
        sb.append("isDisabled : ").append(String.valueOf(isDisabled)).append("\n");
        sb.append("isSuppliedByVendor : ").append(String.valueOf(isSuppliedByVendor)).append("\n");
        sb.append("isDimension : ").append(String.valueOf(isDimension)).append("\n");
        sb.append("Behavior : ").append(String.valueOf(behavior)).append("\n");
        sb.append("ModifiedDate : ").append(modifiedDate != null ? modifiedDate.toString() : "null").append("\n");
        sb.append("ModifiedBy : ").append(modifiedBy != null ? modifiedBy.toString() : "null").append("\n");
        
        return sb.toString();
    }
	
}
