package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.objectprofile.ObjectProfileId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * VO class representing Object Profile table in the persistent store. The
 * class is application specific.
 */
public class ObjectProfile_ extends PersistentObject {

    /**
     * Constants for property names in map.
     */
    public static final String PROFILE_ID = "profileId";
    
    /**
     * Represents the Name property.
     */
    public static final String NAME = "name";
    
    /**
     * Represents the Description property.
     */
    public static final String DESCRIPTION = "description";
    
    /**
     * Represents the ModifiedDate property.
     */
    public static final String MODIFIED_DATE = "modifiedDate";
    
    /**
     * Represents the ModifiedBy property.
     */
    public static final String MODIFIED_BY = "modifiedBy";
    
    /**
     * Represents the IsDeleted property.
     */
    public static final String IS_DELETED = "isDeleted";
    
    /**
     * Represents the IsDisabled property.
     */
    public static final String IS_DISABLED = "isDisabled";
    
    /**
     * Represents the IsSuppliedByVendor property.
     */
    public static final String IS_SUPPLIED_BY_VENDOR = "isSuppliedByVendor";
    
    /**
     * Represents the IsNotFallback property.
     */
    public static final String IS_NOT_FALLBACK = "isNotFallback";
    
    /**
     * Represents the IsNotDefault property.
     */
    public static final String IS_NOT_DEFAULT = "isNotDefault";

    /**
     * The persistence ID.
     */
    private ObjectProfileId profileId;
    
    /**
     * The Object Profile name.
     */
    private String name;
    
    /**
     * The Object Profile description.
     */
    private String description;
    
    /**
     * The date the profile was modified.
     */
    private Date modifiedDate;
    
    /**
     * The ID of the actor that modified the profile.
     */
    private ActorId modifiedBy;
    
    /**
     * Flag indicating if the Profile is deleted.
     */
    private boolean isDeleted;
    
    /**
     * Flag indicating if the Profile is disabled.
     */
    private boolean isDisabled;

    /**
     * Flag indicating if the Profile is supplied by a vendor.
     */
    private boolean isSuppliedByVendor;

    /**
     * Flag indicating if the Profile is not the fallback profile.
     */
    private boolean isNotFallback;
    
    /**
     * Flag indicating if the Profile is not the default profile.
     */
    private boolean isNotDefault;

    
    /**
     * Getter of the Id.
     * 
     * @return the profileId
     */
    public ObjectProfileId getObjectProfileId() {
        return profileId;
    }

    /**
     * Setter to set id.
     * 
     * @param newObjectProfileId the profileId to set
     */
    public void setObjectProfileId(final ObjectProfileId newObjectProfileId) {
        this.profileId = newObjectProfileId;
    }

    // Name
    /**
     * Gets the Name property value.
     * 
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the Name property value.
     * 
     * @param newName the name to set
     */
    public void setName(final String newName) {
        this.name = newName;
    }

    
    // Description
    /**
     * Gets the Description property value.
     * 
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the Description property value.
     * 
     * @param newDescription the description to set
     */
    public void setDescription(final String newDescription) {
        this.description = newDescription;
    }

    
    // ModifiedDate
    /**
     * Gets the ModifiedDate property value.
     * 
     * @return the modifiedDate
     */
    public Date getModifiedDate() {
        return modifiedDate;
    }

    /**
     * Sets the ModifiedDate property value.
     * 
     * @param newModifiedDate the modifiedDate to set
     */
    public void setModifiedDate(final Date newModifiedDate) {
        this.modifiedDate = newModifiedDate;
    }

    // ModifiedBy
    /**
     * Gets the ModifiedBy property value.
     * 
     * @return the modifiedBy
     */
    public ActorId getModifiedBy() {
        return modifiedBy;
    }

    /**
     * Sets the ModifiedBy property value.
     * 
     * @param newModifiedBy the modifiedBy to set
     */
    public void setModifiedBy(final ActorId newModifiedBy) {
        this.modifiedBy = newModifiedBy;
    }
    
    // IsNotDefault
    /**
     * Gets the IsNotDefault property value.
     * 
     * @return the isNotDefault
     */
    public boolean getIsNotDefault() {
        return isNotDefault;
    }

    /**
     * Sets the IsNotDefault property value.
     * 
     * @param isNotDefault the isNotDefault to set
     */
    public void setIsNotDefault(boolean isNotDefault) {
        this.isNotDefault = isNotDefault;
    }

    
    // IsDeleted
    /**
     * Gets the IsDeleted property value.
     * 
     * @return the isDeleted
     */
    public boolean getIsDeleted() {
        return isDeleted;
    }

    /**
     * Sets the IsDeleted property value.
     * 
     * @param isDeleted the isDeleted to set
     */
    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    
    // IsDisabled
    /**
     * Gets the IsDisabled property value.
     * 
     * @return the isDisabled
     */
    public boolean getIsDisabled() {
        return isDisabled;
    }

    /**
     * Sets the IsDisabled property value.
     * 
     * @param isDisabled the isDisabled to set
     */
    public void setIsDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    // IsNotFallback
    /**
     * Gets the IsNotFallback property value.
     * 
     * @return the isNotFallback
     */
    public boolean getIsNotFallback() {
        return isNotFallback;
    }

    /**
     * Sets the IsNotFallback property value.
     * 
     * @param isNotFallback the isNotFallback to set
     */
    public void setIsNotFallback(boolean isNotFallback) {
        this.isNotFallback = isNotFallback;
    }

    // IsSuppliedByVendor
    /**
     * Gets the IsSuppliedByVendor property value.
     * 
     * @return the isSuppliedByVendor
     */
    public boolean getIsSuppliedByVendor() {
        return isSuppliedByVendor;
    }

    /**
     * Sets the IsSuppliedByVendor property value.
     * 
     * @param isSuppliedByVendor the isSuppliedByVendor to set
     */
    public void setIsSuppliedByVendor(boolean isSuppliedByVendor) {
        this.isSuppliedByVendor = isSuppliedByVendor;
    }

   
    /*
     * (non-Javadoc)
     * @see PersistentObject#initializeProps()
     */
    @Override
    public void initializeProps(final HashMap props) {

        // An empty map changes nothing. Otherwise a missing or null entry leaves its field as it
        // was, so repeated calls merge values.
        if (props.isEmpty()) {
            return;
        }

        // Null check for Id .
        if (props.get(PROFILE_ID) != null) {
            // Ids arrive as BigDecimal and are narrowed to long before wrapping.
            this.profileId = new ObjectProfileId(
            		TypeConverter.bigDecimalToLong(
            				(BigDecimal) props.get(PROFILE_ID)));
        }
        
        if (props.get(NAME) != null) {
            this.name = (String) props.get(NAME);
        }
        
        if (props.get(DESCRIPTION) != null) {
            this.description = (String) props.get(DESCRIPTION);
        }

        if (props.get(MODIFIED_DATE) != null) {
            this.modifiedDate = (Date) props.get(MODIFIED_DATE);
        }

        if (props.get(MODIFIED_BY) != null) {
            this.modifiedBy = new ActorId(
            		TypeConverter.bigDecimalToLong(
            				(BigDecimal) props.get(MODIFIED_BY)));
        }

        // Flags use two encodings. isDeleted, isNotFallback and isNotDefault are BigDecimal, which
        // serializeProps writes as the profile id or 0. isDisabled and isSuppliedByVendor are Y/N
        // Strings. Each cast must match the value in the map or it throws ClassCastException.
        if (props.get(IS_DELETED) != null) {
            this.isDeleted = TypeConverter.bigDecimalToBoolean(
            		(BigDecimal) props.get(IS_DELETED));
        }

        if (props.get(IS_DISABLED) != null) {
            this.isDisabled = TypeConverter.stringToBoolean(
            		(String) props.get(IS_DISABLED));
        }

        if (props.get(IS_SUPPLIED_BY_VENDOR) != null) {
            this.isSuppliedByVendor = TypeConverter.stringToBoolean(
            		(String) props.get(IS_SUPPLIED_BY_VENDOR));
        }

        if (props.get(IS_NOT_FALLBACK) != null) {
            this.isNotFallback = TypeConverter.bigDecimalToBoolean(
            		(BigDecimal) props.get(IS_NOT_FALLBACK));
        }

        if (props.get(IS_NOT_DEFAULT) != null) {
            this.isNotDefault = TypeConverter.bigDecimalToBoolean(
            		(BigDecimal) props.get(IS_NOT_DEFAULT));
        }
    }

    /*
     * (non-Javadoc)
     * @see PersistentObject#serializeProps()
     */
    @Override
    @SuppressWarnings("unchecked")
    public HashMap serializeProps() {
        HashMap props = new HashMap();

        // Null check for Id .
        if (profileId != null) {
            props.put(PROFILE_ID, TypeConverter.idToBigDecimal(profileId));
        }
        // name, description and modifiedDate are always put, so their keys exist even when the
        // value is null. Only the two ids are skipped when null.
        props.put(NAME, this.name);
        props.put(DESCRIPTION, this.description);
        props.put(MODIFIED_DATE, modifiedDate);

        // Null check for Id .
        if (modifiedBy != null) {
        	props.put(MODIFIED_BY, TypeConverter.idToBigDecimal(modifiedBy));
        }

        // The three numeric flags store the profile's own id when true and 0 when false. For
        // example, profileId 7 with isDeleted true gives 7. If any of them is true while profileId
        // is unset, getId() throws NullPointerException.
        props.put(IS_DELETED, isDeleted ? new BigDecimal(profileId.getId()) : new BigDecimal(0));
        // Y/N form, the one initializeProps reads back with stringToBoolean.
        props.put(IS_DISABLED, TypeConverter.booleanToYNString(new Boolean (isDisabled)));
        props.put(IS_SUPPLIED_BY_VENDOR, TypeConverter.booleanToYNString(new Boolean (isSuppliedByVendor)));
        props.put(IS_NOT_FALLBACK, isNotFallback ? new BigDecimal(profileId.getId()) : new BigDecimal(0));
        props.put(IS_NOT_DEFAULT, isNotDefault ? new BigDecimal(profileId.getId()) : new BigDecimal(0));
        return props;
    }

    /**
     * Custom implementation of this method is needed in order to translate this
     * object's properties specified as Java Objects into a single HashMap.
     * 
     * @param props map containing unique properties of the persistent object.
     * @return custom hashmap that is used by the StorageHandler.
     */
    @SuppressWarnings("unchecked")
    public static HashMap translateProps(final HashMap props) {
        // Takes Java-typed values (ids, Boolean flags). The id, name, description and date keys
        // are copied only when present, but all five flags below are always written, using
        // defaults when absent.
        HashMap translatedProps = new HashMap();
        
        if (props.containsKey(PROFILE_ID)) {
        	translatedProps.put(
        			PROFILE_ID, 
        			TypeConverter.idToBigDecimal((ObjectProfileId) props.get(PROFILE_ID)));
        }
        if (props.containsKey(NAME)) {
        	translatedProps.put(
        			NAME, 
        			props.get(NAME));
        }
        if (props.containsKey(DESCRIPTION)) {
        	translatedProps.put(
        			DESCRIPTION, 
        			props.get(DESCRIPTION));
        }
        if (props.containsKey(MODIFIED_DATE)) {
        	translatedProps.put(
        			MODIFIED_DATE, 
        			props.get(MODIFIED_DATE));
        }
        if (props.containsKey(MODIFIED_BY)) {
        	translatedProps.put(
        			MODIFIED_BY, 
        			TypeConverter.idToBigDecimal((ActorId) props.get(MODIFIED_BY)));
        }
        translatedProps.put(
        		IS_DELETED, 
    			props.containsKey(IS_DELETED) && ((Boolean) props.get(IS_DELETED)).booleanValue() ? 
    					TypeConverter.idToBigDecimal((ObjectProfileId) props.get(PROFILE_ID)) : new BigDecimal(0));
        // A missing isDisabled or isSuppliedByVendor is written as "N". A value that is present
        // must be a Boolean.
        translatedProps.put(
        		IS_DISABLED, 
    			props.containsKey(IS_DISABLED) ? 
    					TypeConverter.booleanToYNString((Boolean) props.get(IS_DISABLED)) : "N");
        translatedProps.put(
        		IS_SUPPLIED_BY_VENDOR, 
    			props.containsKey(IS_SUPPLIED_BY_VENDOR) ? 
    					TypeConverter.booleanToYNString((Boolean) props.get(IS_SUPPLIED_BY_VENDOR)) : "N");
        // Defaults to true when absent: only an explicit false gives 0, and otherwise the
        // PROFILE_ID from the same map is written. For example, PROFILE_ID 7 with no
        // IS_NOT_FALLBACK key gives 7. A present but null value throws NullPointerException on
        // unboxing.
        translatedProps.put(
        		IS_NOT_FALLBACK, 
    			props.containsKey(IS_NOT_FALLBACK) && !((Boolean) props.get(IS_NOT_FALLBACK)).booleanValue() ? 
    					new BigDecimal(0) : TypeConverter.idToBigDecimal((ObjectProfileId) props.get(PROFILE_ID)));
        // Same rule as isNotFallback: absent or true stores the profile id, and explicit false
        // stores 0.
        translatedProps.put(
        		IS_NOT_DEFAULT, 
    			props.containsKey(IS_NOT_DEFAULT) && !((Boolean) props.get(IS_NOT_DEFAULT)).booleanValue() ?
    					new BigDecimal(0) : TypeConverter.idToBigDecimal((ObjectProfileId) props.get(PROFILE_ID)));
        return translatedProps;
    }
    
    
    /*
     * (non-Javadoc)
     * @see PersistentObject#getId()
     */
    public static String getId() {
        // Returns the name of the id property, not an id value.
        return PROFILE_ID;
    }

    public static String getIdClass() {
        // Simple class name of the id type held under PROFILE_ID. It must match the type of the
        // profileId field.
        return "ObjectProfileId";
    }

    /*
     * (non-Javadoc)
     * @see PersistentObject#getIdObject()
     */
    @Override
    public ObjectId getIdObject() {
    	// Returns a new empty ObjectProfileId, not this object's profileId.
    	return new ObjectProfileId();
    }

    
    /*
     * (non-Javadoc)
     * @see PersistentObject#equals()
     */
    @Override
    public boolean equals(final Object other) {
        // Returns false for null or any object that is not an ObjectProfile_. profileId, name,
        // description, modifiedDate and modifiedBy are compared null-safely.
        if (!(other instanceof ObjectProfile_)) {
            return false;
        } 
        ObjectProfile_ otherObj = (ObjectProfile_) other;
        if (MiscUtil.safeEquals(this.profileId, otherObj.profileId) &&
        		MiscUtil.safeEquals(this.name, otherObj.name) &&
        		MiscUtil.safeEquals(this.description, otherObj.description) &&
        		MiscUtil.safeEquals(this.modifiedDate, otherObj.modifiedDate) &&
        		MiscUtil.safeEquals(this.modifiedBy, otherObj.modifiedBy) &&
        		this.isDisabled == otherObj.isDisabled &&
        		this.isDeleted == otherObj.isDeleted &&
        		this.isNotDefault == otherObj.isNotDefault &&
        		this.isNotFallback == otherObj.isNotFallback &&
        		this.isSuppliedByVendor == otherObj.isSuppliedByVendor) {
            return true;
        } else {
            return false;
        }
    }

    /*
     * (non-Javadoc)
     * @see PersistentObject#hashCode()
     */
    @Override
    public int hashCode() {
        // Built from toString, which prints the same ten fields that equals compares, so equal
        // objects give equal hash codes. Changing the toString format changes every hash code.
        return toString().hashCode();
    }

    /*
     * (non-Javadoc)
     * @see PersistentObject#toString()
     */
    @Override
    public String toString() {
        // Nulls print as the word null, and this text feeds hashCode.
        String result = "ObjectProfileId : " + ((profileId != null) ? profileId.toString() : "null") + "\n"
        		+ "Name : " + ((name != null) ? name.toString() : "null") + "\n"
                + "Description : " + ((description != null) ? description.toString() : "null") + "\n"
                + "ModifiedDate : " + ((modifiedDate != null) ? modifiedDate.toString() : "null") + "\n"
                + "ModifiedBy : " + ((modifiedBy != null) ? modifiedBy.toString() : "null") + "\n"
                + "isDisabled : " + isDisabled + "\n"
                + "isDeleted : " + isDeleted + "\n"
                + "isNotDefault : " + isNotDefault + "\n"
                + "isNotFallback : " + isNotFallback + "\n"
                + "isSuppliedByVendor : " + isSuppliedByVendor + "\n";
          return result;
    }
}
