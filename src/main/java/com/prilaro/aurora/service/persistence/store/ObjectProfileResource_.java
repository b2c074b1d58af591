/*
 * Holds one link between an object profile and a resource, together with a JSON configuration
 * string, a type number, a display order, a disabled flag, and who created the link and when.
 * Values move between these fields and property maps keyed by the string constants below.
 * initializeProps reads a stored-shape map, where ids are BigDecimal, type and order are Integer,
 * and the disabled flag is a String. serializeProps writes that same shape back, and the static
 * translateProps converts a caller's map of typed values into it.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileId;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileResourceAssociationId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

public class ObjectProfileResource_ extends PersistentObject
{
	//Property name constants
	public static final String ASSOCIATION_ID = "associationId";
	public static final String OBJECT_PROFILE_ID = "objectProfileId";
	public static final String RESOURCE_ID = "resourceId";
	public static final String CONF_JSON = "confJSON";
	public static final String TYPE = "type";
	public static final String DISPLAY_ORDER = "displayOrder";
    public static final String IS_DISABLED = "isDisabled";
    public static final String CREATED_BY = "createdBy";
    public static final String CREATED_ON = "createdOn";   
	
    //Property values.
    private ObjectProfileResourceAssociationId associationId;
    private ObjectProfileId objectProfileId;
    private ResourceId resourceId;
    private String confJSON;
    /**
     * type starts at 4 and displayOrder at 0; serializeProps writes both even if they were never
     * set.
     */
    private int type = 4;
    private int displayOrder;
    private boolean isDisabled;
    private ActorId createdBy;
    /**
     * createdOn defaults to the construction time, so a serialized instance carries a timestamp
     * even when setCreatedOn was never called.
     */
    private Date createdOn = new Date();

	@Override
	public boolean equals(Object otherObj) {
		return false;
	}

	/**
	 * Returns a new, empty association id rather than this object's associationId.
	 */
	@Override
	public ObjectId getIdObject() throws Exception {
		return new ObjectProfileResourceAssociationId();
	}
	
    public ObjectProfileResourceAssociationId getAssociationId() 
	{
		return associationId;
	}	
	
    public void setAssociationId(ObjectProfileResourceAssociationId associationId) 
	{
		this.associationId = associationId;
	}	

	
    public ObjectProfileId getObjectProfileId() 
	{
		return objectProfileId;
	}	
	
    public void setObjectProfileId(ObjectProfileId objectProfileId) 
	{
		this.objectProfileId = objectProfileId;
	}	
    
    public ResourceId getResourceId() 
	{
		return resourceId;
	}
    
    
	public void setResourceId(ResourceId resourceId) 
	{
		this.resourceId = resourceId;
	}
	

	public String getConfJSON() 
	{
		return confJSON;
	}
	

    public void setConfJSON(String confJSON) 
	{
		this.confJSON = confJSON;
	}
	
    public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
    public int getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}
	
	public boolean getIsDisabled() 
	{
		return isDisabled;
	}
	

    public void setIsDisabled(boolean isDisabled) 
	{
		this.isDisabled = isDisabled;
	}

    public ActorId getCreatedBy() 
	{
		return createdBy;
	}	
	
    public void setCreatedBy(ActorId createdBy) 
	{
		this.createdBy = createdBy;
	}	
	
    public Date getCreatedOn() 
	{
		return createdOn;
	}	
	
    public void setCreatedOn(Date createdOn) 
	{
		this.createdOn = createdOn;
	}  
	
	@SuppressWarnings("unchecked")
	@Override
	public void initializeProps(HashMap props) 
	{
		// Most keys are tested with containsKey, so a key present with a null value still reaches
		// its cast or converter; for CONF_JSON and CREATED_ON that overwrites the field with null.
		if (props.containsKey(ASSOCIATION_ID))
			associationId= new ObjectProfileResourceAssociationId (
				TypeConverter.bigDecimalToLong((BigDecimal)props.get(ASSOCIATION_ID)));

		if (props.containsKey(OBJECT_PROFILE_ID))
			objectProfileId= new ObjectProfileId (
				TypeConverter.bigDecimalToLong((BigDecimal)props.get(OBJECT_PROFILE_ID)));
		
        // RESOURCE_ID alone is checked for null, so a null resource id leaves the current value
        // untouched.
        if ( props.get(RESOURCE_ID) != null) {
        	resourceId = new ResourceId(TypeConverter.bigDecimalToLong( (BigDecimal) props.get(RESOURCE_ID)));
        }

		if (props.containsKey(CONF_JSON))
			confJSON = (String) props.get(CONF_JSON);

		// TYPE and DISPLAY_ORDER must map to non-null Integer values, because each one is unboxed
		// into an int field.
		if (props.containsKey(TYPE))
			type = (Integer)props.get(TYPE);
		
		if (props.containsKey(DISPLAY_ORDER))
			displayOrder = (Integer)props.get(DISPLAY_ORDER);
		
		// The disabled flag is stored as a String, read here with stringToBoolean and written by
		// serializeProps with booleanToYNString.
		if (props.containsKey(IS_DISABLED))
			isDisabled=TypeConverter.stringToBoolean((String)props.get(IS_DISABLED));
		
		if (props.containsKey(CREATED_BY))
			createdBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(CREATED_BY)));
		
		if (props.containsKey(CREATED_ON))
			createdOn = (Date)props.get(CREATED_ON);
		
	}
	
	@Override
	@SuppressWarnings("unchecked")
	/**
	 * Serialize object properties to HashMap instance. This returns the properties of
	 * this instance.
	 * 
	 * @return Properties map.
	 */
	public HashMap serializeProps()
	{
		// Only the three id keys and CREATED_BY are skipped when their value is null; CONF_JSON,
		// TYPE, DISPLAY_ORDER, IS_DISABLED and CREATED_ON are always present in the result.
		HashMap dbProps = new HashMap();

		if (associationId != null) 
		{
			dbProps.put(ASSOCIATION_ID, TypeConverter.idToBigDecimal(associationId));
		}
		
		if (objectProfileId != null) 
		{
			dbProps.put(OBJECT_PROFILE_ID, TypeConverter.idToBigDecimal(objectProfileId));
		}
		
        if (resourceId != null) {
            dbProps.put(RESOURCE_ID, TypeConverter.idToBigDecimal(resourceId));
        }
        
        dbProps.put(CONF_JSON, confJSON);
        dbProps.put(TYPE, new Integer(type));

        dbProps.put(DISPLAY_ORDER, new Integer(displayOrder));
        dbProps.put(IS_DISABLED, TypeConverter.booleanToYNString(new Boolean(isDisabled)));
        
		if (createdBy != null) 
		{
			dbProps.put(CREATED_BY, TypeConverter.idToBigDecimal(createdBy));
		}
		
		dbProps.put(CREATED_ON, createdOn);

		return dbProps;
	}
	
    /**
     * Translates the {@link HashMap} containing ID's to 
     * {@link BigDecimal} objects.
     * 
     * @param props The properties hashmap
     * @return  The translated properties hashmap
     */
    @SuppressWarnings("unchecked")
    public static HashMap translateProps(HashMap props) {
        // Keeps only the keys the caller supplied. Id objects become BigDecimal and the Boolean
        // disabled flag becomes its String form, while the JSON text, the two Integers and the
        // Date are cast and copied as they are, so a value of the wrong type fails here with
        // ClassCastException.
        HashMap dbProps = new HashMap();

        if (props.containsKey(ASSOCIATION_ID)) {
            dbProps.put(ASSOCIATION_ID, TypeConverter.idToBigDecimal( (ObjectProfileResourceAssociationId) props.get(ASSOCIATION_ID)));
        }
        
        if (props.containsKey(OBJECT_PROFILE_ID)) {
            dbProps.put(OBJECT_PROFILE_ID, TypeConverter.idToBigDecimal((ObjectProfileId) props.get(OBJECT_PROFILE_ID)));
        }
        
        if (props.containsKey(RESOURCE_ID)) {
            dbProps.put(RESOURCE_ID, TypeConverter.idToBigDecimal((ResourceId) props.get(RESOURCE_ID)));
        }
        
        if (props.containsKey(CONF_JSON)) {
            dbProps.put(CONF_JSON, (String) props.get(CONF_JSON));
        }
        
        if (props.containsKey(TYPE)) {
            dbProps.put(TYPE, (Integer) props.get(TYPE));
        }
        
        if (props.containsKey(DISPLAY_ORDER)) {
            dbProps.put(DISPLAY_ORDER, (Integer) props.get(DISPLAY_ORDER));
        }
        
        if (props.containsKey(IS_DISABLED)) {
            dbProps.put(IS_DISABLED, TypeConverter.booleanToYNString((Boolean) props.get(IS_DISABLED)));
        }
        
        if (props.containsKey(CREATED_BY)) {
            dbProps.put(CREATED_BY, TypeConverter.idToBigDecimal((ActorId) props.get(CREATED_BY)));
        }
        
        if (props.containsKey(CREATED_ON)) {
            dbProps.put(CREATED_ON,  (Date) props.get(CREATED_ON));
        }
        
        return dbProps;	
	}

    /**
     * Gets the Id property that is used as the main identifier for this object.
     * 
     * @return id property name that corresponds to the constant {@link #ASSOCIATION_ID}.
     */
    public static String getId() {
    	// Returns the key name of the identifying property, not an id value.
    	return ASSOCIATION_ID;
    }
        
    /**
     * Gets the Id Class used as the main identifier for this object.
     * 
     * @return id property value.
     */
    public static String getIdClass() {
    	return "ObjectProfileResourceAssociationId";
    }
    
	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public String toString() {
		return null;
	}
}
