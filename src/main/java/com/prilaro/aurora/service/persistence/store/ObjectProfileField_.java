/*
 * Holds one object profile field's settings as typed identifiers, strings, flags and an audit
 * stamp, and converts them to and from property maps keyed by the string constants below.
 * initializeProps reads a stored-shape map, where ids arrive as BigDecimal, the read-only flag as
 * Integer and the required flag as String, and wraps each value into its field type.
 * serializeProps writes the fields back in that same shape, so its output can be fed to
 * initializeProps. The static translateProps turns a caller's map of typed values (id objects and
 * Booleans) into the stored shape, keeping only the keys the caller supplied. equals compares
 * every field, and hashCode is taken from toString, which prints every one of those fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.DisplayTypeId;
import com.prilaro.sdk.admin.objectprofile.ProfileFieldId;
import com.prilaro.sdk.admin.objectprofile.ProfileObjectTypeId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.BundleTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class ObjectProfileField_ extends PersistentObject {
		
    // Property name constants.
    public static final String FIELD_ID             = "fieldId";
    /**
     * Together with FIELD_ID above, these values are the map keys shared by initializeProps,
     * serializeProps and translateProps, so changing one string changes the key in all three maps
     * at once.
     */
    public static final String OBJECT_TYPE_ID       = "objectTypeId";
    public static final String BUNDLE_TYPE_ID       = "bundleTypeId";	
    public static final String PROPERTY_TYPE_ID     = "propertyTypeId";
    public static final String NAME                 = "name";
    public static final String BUNDLE_NAME          = "bundleName";
    public static final String DISPLAY_TYPE_ID      = "displayTypeId";
    public static final String READ_ONLY            = "readOnly";
    public static final String REQUIRED             = "required";
    public static final String MODIFIED_DATE        = "modifiedDate";
    public static final String MODIFIED_BY          = "modifiedBy";
 
    // Property values.
    private ProfileFieldId fieldId;
    /**
     * Object-typed fields stay null until a setter or an initializeProps map holding their key
     * fills them; readOnly and required start as false.
     */
    private ProfileObjectTypeId objectTypeId;    
    private BundleTypeId bundleTypeId;
    private PropertyTypeId propertyTypeId;
    private String name;
    private String bundleName;
    private DisplayTypeId displayTypeId;    
    /**
     * The two flags use different stored encodings: readOnly travels as an Integer and required as
     * a String.
     */
    private boolean readOnly;
    private boolean required;
    private Date modifiedDate;
    private ActorId modifiedBy;

    /*
     * Class constructor. Sub-classes the {@link PersistentObject} class to
     * provide the base data access functionality for the object.
     */
    public ObjectProfileField_() {
    }    

    /**
     * The getter and setter names say ProfileFieldId, but they read and write fieldId, whose map
     * key is "fieldId".
     */
    public ProfileFieldId getProfileFieldId(){
    	return fieldId;
    }
    
    public void setProfileFieldId(ProfileFieldId newProfileFieldId) {
    	this.fieldId = newProfileFieldId;
    }    
    
    public ProfileObjectTypeId getProfileObjectTypeId(){
    	return objectTypeId;
    }
    
    public void setProfileObjectTypeId(ProfileObjectTypeId newProfileObjectTypeId) {
    	this.objectTypeId = newProfileObjectTypeId;
    }    
    
    public BundleTypeId getBundleTypeId(){
    	return bundleTypeId;
    }
    
    public void setBundleTypeId(BundleTypeId newBundleTypeId) {
    	this.bundleTypeId = newBundleTypeId;
    }   
    
    public PropertyTypeId getPropertyTypeId(){
    	return propertyTypeId;
    }
    
    public void setPropertyTypeId(PropertyTypeId newPropertyTypeId) {
    	this.propertyTypeId = newPropertyTypeId;
    }     
    
    public String getName(){
    	return name;
    }
    
    public void setName(String newName) {
    	this.name = newName;
    }  
    
    public String getBundleName(){
    	return bundleName;
    }
    
    public void setBundleName(String newBundleName) {
    	this.bundleName = newBundleName;
    }
    
    public DisplayTypeId getDisplayTypeId(){
    	return displayTypeId;
    }
    
    public void setDisplayTypeId(DisplayTypeId newDisplayTypeId) {
    	this.displayTypeId = newDisplayTypeId;
    }     
    
    public boolean getReadOnly(){
    	return readOnly;
    }
    
    public void setReadOnly(boolean newReadOnly) {
    	this.readOnly = newReadOnly;
    }    

    public boolean getRequired(){
    	return required;
    }
    
    public void setRequired(boolean newRequired) {
    	this.required = newRequired;
    }        
    
    public Date getModifiedDate(){
    	return modifiedDate;
    }
    
    public void setModifiedDate(Date newModifiedDate) {
    	this.modifiedDate = newModifiedDate;
    }     
    
    public ActorId getModifiedBy(){
    	return modifiedBy;
    }
    
    public void setModifiedBy(ActorId newModifiedBy) {
    	this.modifiedBy = newModifiedBy;
    }       
        
    /**
     * Fields are only ever overwritten, never cleared: an empty map returns at once, and a key
     * that is missing or maps to null leaves the current value in place. A present value of the
     * wrong Java type fails its cast with ClassCastException.
     */
    public void initializeProps(HashMap props) {
        if (props.isEmpty()) {
            return;
        }
        if (props.get(FIELD_ID) != null) {
        	// The stored BigDecimal is narrowed to a long by TypeConverter and wrapped in the id
        	// type; the four other id fields follow the same pattern.
        	fieldId = new ProfileFieldId(TypeConverter.bigDecimalToLong( (BigDecimal) props.get(FIELD_ID)));
        }        
        if (props.get(OBJECT_TYPE_ID) != null) {
        	 objectTypeId = new ProfileObjectTypeId(TypeConverter.bigDecimalToLong( (BigDecimal) props.get(OBJECT_TYPE_ID) ));
        }
        if (props.get(BUNDLE_TYPE_ID) != null) {
            bundleTypeId = new BundleTypeId(TypeConverter.bigDecimalToLong( (BigDecimal) props.get(BUNDLE_TYPE_ID) ));	
        }
        if (props.get(PROPERTY_TYPE_ID) != null) {
            propertyTypeId = new PropertyTypeId(TypeConverter.bigDecimalToLong( (BigDecimal) props.get(PROPERTY_TYPE_ID) ));
        }        
        if (props.get(NAME) != null) {
        	name = (String) props.get(NAME);
        }
        if (props.get(BUNDLE_NAME) != null) {
        	bundleName = (String) props.get(BUNDLE_NAME);
        }        
        if (props.get(DISPLAY_TYPE_ID) != null) {
        	displayTypeId = new DisplayTypeId(TypeConverter.bigDecimalToLong( (BigDecimal) props.get(DISPLAY_TYPE_ID) ));
        }  
        if (props.get(READ_ONLY) != null) {
            // READ_ONLY must hold an Integer and REQUIRED must hold a String, matching what
            // serializeProps writes for each.
            readOnly = TypeConverter.integerToBoolean((Integer) props.get(READ_ONLY));
        }
        if (props.get(REQUIRED) != null) {
            required = TypeConverter.stringToBoolean((String) props.get(REQUIRED));
        } 
        if (props.get(MODIFIED_DATE) != null) {
        	modifiedDate = (Date) props.get(MODIFIED_DATE);
        }  
        if (props.get(MODIFIED_BY) != null) {
        	modifiedBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(MODIFIED_BY)));
        }          
    }

    /**
     * Serializes the object properties into a HashMap and returns it to the caller.
     */
    public HashMap serializeProps() {
        // Id keys are written only for non-null ids, whereas NAME, BUNDLE_NAME, MODIFIED_DATE and
        // both flags are always written, even when the value is null or false.
        HashMap props = new HashMap();
        if (fieldId != null) {
            props.put(FIELD_ID, TypeConverter.idToBigDecimal(fieldId));
        }        
        if (objectTypeId != null) {
        	props.put(OBJECT_TYPE_ID, TypeConverter.idToBigDecimal( objectTypeId ));
        }
        if (bundleTypeId != null) {
        	props.put(BUNDLE_TYPE_ID, TypeConverter.idToBigDecimal(bundleTypeId));
        }
        if (propertyTypeId != null) {
        	props.put(PROPERTY_TYPE_ID, TypeConverter.idToBigDecimal(propertyTypeId));
        }
        props.put(NAME, name);
        props.put(BUNDLE_NAME,  bundleName);        
        // readOnly is boxed before conversion to its Integer form, while required is passed as a
        // primitive to booleanToYNString.
        props.put(READ_ONLY, TypeConverter.booleanToInteger(new Boolean(readOnly)));
        props.put(REQUIRED, TypeConverter.booleanToYNString(required));
        if (displayTypeId != null) {
        	props.put(DISPLAY_TYPE_ID, TypeConverter.idToBigDecimal(displayTypeId));
        }
        props.put(MODIFIED_DATE, modifiedDate);
        if (modifiedBy != null) {
            props.put(MODIFIED_BY, TypeConverter.idToBigDecimal(modifiedBy));
        }         
         
        return props;
    }

    /**
     * Converts typed values to the stored shape without touching any instance. containsKey is used
     * rather than a null check, so a key present with a null value is still passed to its
     * converter. For example, a map holding only NAME and REQUIRED mapped to Boolean.TRUE yields
     * two entries: NAME unchanged and REQUIRED as booleanToYNString(true).
     */
    public static HashMap translateProps(HashMap props) {
    	HashMap dbProps = new HashMap();
        if (props.containsKey(FIELD_ID)) {
            dbProps.put(FIELD_ID, TypeConverter.idToBigDecimal((ProfileFieldId) props.get(FIELD_ID)));
        }         
        if (props.containsKey(OBJECT_TYPE_ID)) {
            dbProps.put(OBJECT_TYPE_ID, TypeConverter.idToBigDecimal((ProfileObjectTypeId) props.get(OBJECT_TYPE_ID)));
        }
        if (props.containsKey(BUNDLE_TYPE_ID)) {
            dbProps.put(BUNDLE_TYPE_ID, TypeConverter.idToBigDecimal((BundleTypeId) props.get(BUNDLE_TYPE_ID)));
        }
        if (props.containsKey(PROPERTY_TYPE_ID)) {
            dbProps.put(PROPERTY_TYPE_ID, TypeConverter.idToBigDecimal( (PropertyTypeId) props.get(PROPERTY_TYPE_ID)));
        }
        if (props.containsKey(NAME)) {
            dbProps.put(NAME, props.get(NAME));
        }       
        if (props.containsKey(BUNDLE_NAME)) {
            dbProps.put(BUNDLE_NAME, props.get(BUNDLE_NAME));
        }         
        if (props.containsKey(DISPLAY_TYPE_ID)) {
            dbProps.put(DISPLAY_TYPE_ID, TypeConverter.idToBigDecimal( (DisplayTypeId) props.get(DISPLAY_TYPE_ID)));
        }
        if (props.containsKey(READ_ONLY)) {
            // Callers must supply READ_ONLY and REQUIRED as Boolean objects; any other type fails
            // the cast.
            dbProps.put(READ_ONLY, TypeConverter.booleanToInteger( (Boolean) props.get(READ_ONLY)));
        }
        if (props.containsKey(REQUIRED)) {
            dbProps.put(REQUIRED, TypeConverter.booleanToYNString( (Boolean) props.get(REQUIRED)));
        }  
        if (props.containsKey(MODIFIED_DATE)) {
            dbProps.put(MODIFIED_DATE, props.get(MODIFIED_DATE));
        }         
        if (props.containsKey(MODIFIED_BY)) {
            dbProps.put(MODIFIED_BY, TypeConverter.idToBigDecimal((ActorId) props.get(MODIFIED_BY)));
        }  
        
        return dbProps;
    }   

    /**
     * Returns the key name of the identifying property, not an id value.
     */
    public static String getId() {
        return ObjectProfileField_.FIELD_ID;
    }

    /**
     * Returns the simple class name of the id type as text.
     */
    public static String getIdClass() {
        return "ProfileFieldId";
    }

    /**
     * Returns a fresh, empty ProfileFieldId rather than this object's own fieldId.
     */
    public ObjectId getIdObject() {
        return new ProfileFieldId();
    }  
    
    /**
     * Accepts any ObjectProfileField_, subclasses included, and requires all eleven fields to
     * match: object fields through MiscUtil.safeEquals and the two flags with ==.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ObjectProfileField_)) {
          return false;
        }
        ObjectProfileField_ otherObj = (ObjectProfileField_) other;
        if (MiscUtil.safeEquals(this.fieldId, otherObj.fieldId) && MiscUtil.safeEquals(this.objectTypeId, otherObj.objectTypeId) && MiscUtil.safeEquals(this.bundleTypeId, otherObj.bundleTypeId) && MiscUtil.safeEquals(this.propertyTypeId, otherObj.propertyTypeId) && 
        		MiscUtil.safeEquals(this.name, otherObj.name) && MiscUtil.safeEquals(this.bundleName, otherObj.bundleName) && MiscUtil.safeEquals(this.displayTypeId, otherObj.displayTypeId) && this.readOnly == otherObj.readOnly && this.required == otherObj.required &&
        		MiscUtil.safeEquals(this.modifiedDate, otherObj.modifiedDate) && MiscUtil.safeEquals(this.modifiedBy, otherObj.modifiedBy)) {
            return true;
        }
        return false;
    }
    
    /**
     * The hash follows the toString text, so it changes whenever any printed field changes; an
     * instance that is mutated while held in a hash-based collection will no longer be found
     * there.
     */
    public int hashCode() {
        return this.toString().hashCode();
    }
    
    /**
     * Returns a string representation of the object.
     * 
     * @return A string representation of the object's properties
     */
    public String toString() {
    	// Prints one labelled line per field, with "null" for unset objects. A new instance, for
    	// example, prints "ProfileFieldId : null" first and "ReadOnly : false" and "Required :
    	// false" further down. hashCode depends on this exact text, so editing a label or line
    	// changes every hash value.
    	String result = new StringBuilder()
    			.append("ProfileFieldId : ").append(fieldId != null ? fieldId.toString() : "null").append("\n")
    			.append("ProfileObjectTypeId : ").append(objectTypeId != null ? objectTypeId.toString(): "null").append("\n")
    			.append("BundleTypeId : ").append(bundleTypeId != null ? bundleTypeId.toString(): "null").append("\n")
    			.append("PropertyTypeId : ").append(propertyTypeId != null ? propertyTypeId.toString() : "null").append("\n")
    			.append("Name : " ).append(name != null ? name.toString() : "null" ).append("\n")
    			.append("BundleName : ").append(bundleName != null ? bundleName.toString() : "null").append("\n")
    			.append("DisplayTypeId : ").append(displayTypeId != null ? displayTypeId.toString() : "null").append("\n")
    			.append("ReadOnly : ").append(String.valueOf(readOnly)).append("\n")
    			.append("Required : ").append(String.valueOf(required)).append("\n")
    			.append("ModifiedDate : ").append(modifiedDate != null ? modifiedDate.toString() : "null").append("\n")
    			.append("ModifiedBy : ").append(modifiedBy != null ? modifiedBy.toString() : "null").append("\n")
    			.toString();

		return result;
    }
}
