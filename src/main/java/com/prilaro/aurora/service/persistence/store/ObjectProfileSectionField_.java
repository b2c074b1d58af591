/*
 * Records which field belongs to which profile section, along with who last changed that link and
 * when, and converts these values to and from property maps keyed by the constants below.
 * initializeProps reads BigDecimal ids from a stored-shape map and wraps them in their id types.
 * serializeProps writes them back in the same shape, and the static translateProps converts a
 * caller's map of typed ids into it. equals compares all five fields, and hashCode is taken from
 * the toString text.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.objectprofile.ProfileSectionFieldId;
import com.prilaro.sdk.admin.objectprofile.ProfileSectionId;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public class ObjectProfileSectionField_ extends PersistentObject
{


	//Property name constants
	public static final String PROFILE_SECTION_FIELD_ID = "sectionFieldId";
	public static final String PROFILE_SECTION_ID = "sectionId";
	/**
	 * The map key is "fieldId", the same string ObjectProfileField_.FIELD_ID uses, but here it is
	 * read into and written from a ProfileViewId.
	 */
	public static final String PROFILE_VIEW_FIELD_ID = "fieldId";
    public static final String MODIFIED_DATE = "modifiedDate";
    public static final String MODIFIED_BY = "modifiedBy";
	
    //Property values.
    private ProfileSectionFieldId profileSectionFieldId;
    private ProfileSectionId profileSectionId;
    /**
     * The field is named fieldId but is typed ProfileViewId, matching the key above.
     */
    private ProfileViewId fieldId;
    private Date modifiedDate;
    private ActorId modifiedBy;

    public ProfileSectionFieldId getProfileSectionFieldId() 
	{
		return profileSectionFieldId;
	}	
	
    public void setProfileSectionFieldId(ProfileSectionFieldId profileSectionFieldId) 
	{
		this.profileSectionFieldId = profileSectionFieldId;
	}	
    
    public ProfileSectionId getProfileSectionId(){
    	return profileSectionId;
    }
    
    public void setProfileSectionId(ProfileSectionId newProfileSectionId){
    	this.profileSectionId = newProfileSectionId;
    }  
    
    public ProfileViewId getFieldId(){
    	return fieldId;
    }
    
    public void setFieldId(ProfileViewId newFieldId){
    	this.fieldId = newFieldId;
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
    
	@SuppressWarnings("unchecked")
	@Override
	public void initializeProps(HashMap props) {
        // An empty map returns at once, and missing or null values are skipped, so initializeProps
        // can fill fields but never clear them.
        if (props.isEmpty()) {
            return;
        }
        if (props.get(PROFILE_SECTION_FIELD_ID) != null) {
        	profileSectionFieldId = new ProfileSectionFieldId(TypeConverter.bigDecimalToLong( (BigDecimal) props.get(PROFILE_SECTION_FIELD_ID)));
        }        
        if (props.get(PROFILE_SECTION_ID) != null) {
        	profileSectionId = new ProfileSectionId(TypeConverter.bigDecimalToLong( (BigDecimal) props.get(PROFILE_SECTION_ID) ));
        }
        if (props.get(PROFILE_VIEW_FIELD_ID) != null) {
            fieldId = new ProfileViewId(TypeConverter.bigDecimalToLong( (BigDecimal) props.get(PROFILE_VIEW_FIELD_ID) ));	
        }
        if (props.get(MODIFIED_DATE) != null) {
        	modifiedDate = (Date) props.get(MODIFIED_DATE);
        }  
        if (props.get(MODIFIED_BY) != null) {
        	modifiedBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(MODIFIED_BY)));
        }          		
	}

	@SuppressWarnings("unchecked")
	@Override
	public HashMap serializeProps() {
        // MODIFIED_DATE is always written, even as null; the three ids and MODIFIED_BY appear only
        // when they are set.
        HashMap props = new HashMap();
        if (profileSectionFieldId != null) {
            props.put(PROFILE_SECTION_FIELD_ID, TypeConverter.idToBigDecimal(profileSectionFieldId));
        }        
        if (profileSectionId != null) {
        	props.put(PROFILE_SECTION_ID, TypeConverter.idToBigDecimal( profileSectionId ));
        }
        if (fieldId != null) {
        	props.put(PROFILE_VIEW_FIELD_ID, TypeConverter.idToBigDecimal(fieldId));
        }
        props.put(MODIFIED_DATE, modifiedDate);
        if (modifiedBy != null) {
            props.put(MODIFIED_BY, TypeConverter.idToBigDecimal(modifiedBy));
        }         
        
        return props;		
	}

    /**
     * Expects typed id objects and a Date, and converts only the keys that are present. A present
     * key with a null value is still handed to idToBigDecimal, because containsKey is the only
     * test.
     */
    public static HashMap translateProps(HashMap props) {
    	HashMap dbProps = new HashMap();
        if (props.containsKey(PROFILE_SECTION_FIELD_ID)) {
            dbProps.put(PROFILE_SECTION_FIELD_ID, TypeConverter.idToBigDecimal((ProfileSectionFieldId) props.get(PROFILE_SECTION_FIELD_ID)));
        }         
        if (props.containsKey(PROFILE_SECTION_ID)) {
            dbProps.put(PROFILE_SECTION_ID, TypeConverter.idToBigDecimal((ProfileSectionId) props.get(PROFILE_SECTION_ID)));
        }
        if (props.containsKey(PROFILE_VIEW_FIELD_ID)) {
            dbProps.put(PROFILE_VIEW_FIELD_ID, TypeConverter.idToBigDecimal((ProfileViewId) props.get(PROFILE_VIEW_FIELD_ID)));
        }
        if (props.containsKey(MODIFIED_DATE)) {
            dbProps.put(MODIFIED_DATE, props.get(MODIFIED_DATE));
        }         
        if (props.containsKey(MODIFIED_BY)) {
            dbProps.put(MODIFIED_BY, TypeConverter.idToBigDecimal((ActorId) props.get(MODIFIED_BY)));
        }  
        
        return dbProps;
    }   
    
    public static String getId() {
        return ObjectProfileSectionField_.PROFILE_SECTION_FIELD_ID;
    }

    public static String getIdClass() {
        return "ProfileSectionFieldId";
    }

    /**
     * Returns a new, empty ProfileSectionFieldId rather than this object's own id.
     */
    public ObjectId getIdObject() {
        return new ProfileSectionFieldId();
    }  
    
    /**
     * Accepts any ObjectProfileSectionField_, subclasses included. java.util.Objects.equals treats
     * two nulls as equal, so two empty instances compare equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ObjectProfileSectionField_)) {
          return false;
        }
        ObjectProfileSectionField_ otherObj = (ObjectProfileSectionField_) other;
        if (Objects.equals(this.profileSectionFieldId, otherObj.profileSectionFieldId) && Objects.equals(this.profileSectionId, otherObj.profileSectionId) && Objects.equals(this.fieldId, otherObj.fieldId) && 
        		Objects.equals(this.modifiedDate, otherObj.modifiedDate) && Objects.equals(this.modifiedBy, otherObj.modifiedBy) ) {
            return true;
        }
        return false;
    }
    
    /**
     * The hash changes whenever a printed field changes, so the object must not be mutated while
     * held in a hash-based collection.
     */
    public int hashCode() {
        return this.toString().hashCode();
    }
    
    public String toString() {
    	// The labels are not the map keys (for example "ProfileViewSectionId" for the sectionId
    	// key), so this text is not a form that initializeProps can read back.
    	String result = new StringBuilder()
    			.append("ProfileViewSectionFieldId : ").append(profileSectionFieldId != null ? profileSectionFieldId.toString() : "null").append("\n")
    			.append("ProfileViewSectionId : ").append(profileSectionId != null ? profileSectionId.toString(): "null").append("\n")
    			.append("FieldId : ").append(fieldId != null ? fieldId.toString(): "null").append("\n")
    			.append("ModifiedDate : ").append(modifiedDate != null ? modifiedDate.toString() : "null").append("\n")
    			.append("ModifiedBy : " ).append(modifiedBy != null ? modifiedBy.toString() : "null").append("\n")
    			.toString();

		return result;
    }
}
