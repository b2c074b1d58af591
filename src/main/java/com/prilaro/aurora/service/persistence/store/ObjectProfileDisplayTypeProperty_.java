/*
 * Maps one stored display-type property record between a key-to-value HashMap and typed Java
 * fields. initializeProps reads a row map whose id columns are BigDecimal into typed id objects,
 * and serializeProps writes the fields back into that same BigDecimal form. The static
 * translateProps does the same conversion for a caller-built map of typed values, keeping only the
 * keys that map contains. The string constants are the keys shared by all three, and getId,
 * getIdClass and getIdObject describe the identifier field for code that handles persistent
 * objects in general. equals, hashCode and toString all cover every field.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.DisplayTypeId;
import com.prilaro.sdk.admin.DisplayTypePropertyId;
import com.prilaro.sdk.admin.objectprofile.ProfileFieldId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class ObjectProfileDisplayTypeProperty_ extends PersistentObject {

	/**
	 * Each constant is the map key for one field in initializeProps, serializeProps and
	 * translateProps, and getId returns the first one, so changing a value changes the key all
	 * four use.
	 */
	public static final String DISPLAY_TYPE_PROP_INST_ID = "displayTypePropInstId";
	public static final String DISPLAY_TYPE_ID = "displayTypeId";
	public static final String DISPLAY_TYPE_PROP_ID = "displayTypePropId";
	public static final String CLASS_NAME = "className";
	public static final String FIELD_ID = "fieldId";
	public static final String PROPERTY_NAME = "propertyName";
	public static final String PROPERTY_VALUE = "propertyValue";
	public static final String MODIFIED_DATE = "modifiedDate";
	public static final String MODIFIED_BY = "modifiedBy";

	
	/**
	 * The record's own identifier, named by getId and getIdClass; it has the same id type as
	 * displayTypePropId, so the two are told apart only by their keys.
	 */
	private DisplayTypePropertyId displayTypePropInstId;
	private DisplayTypeId         displayTypeId;
	private DisplayTypePropertyId displayTypePropId;
	private String                className;
	private ProfileFieldId        fieldId;
	private String                propertyName;
	private String                propertyValue;
	/**
	 * Starts as the construction time, so it keeps that value when initializeProps finds no
	 * modifiedDate entry, and serializeProps writes it unless a caller has set null.
	 */
	private Date                  modifiedDate = new Date();
	private ActorId               modifiedBy;
	
	
	public DisplayTypePropertyId getDisplayTypePropInstId() {
		return displayTypePropInstId;
	}
	public void setDisplayTypePropInstId(DisplayTypePropertyId newDisplayTypePropInstId) {
		displayTypePropInstId = newDisplayTypePropInstId;
	}
	public DisplayTypeId getDisplayTypeId() {
		return displayTypeId;
	}
	public void setDisplayTypeId(DisplayTypeId newDisplayTypeId) {
		displayTypeId = newDisplayTypeId;
	}
	public DisplayTypePropertyId getDisplayTypePropId() {
		return displayTypePropId;
	}
	public void setDisplayTypePropId(DisplayTypePropertyId newDisplayTypePropId) {
		displayTypePropId = newDisplayTypePropId;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String newClassName) {
		className = newClassName;
	}
	/**
	 * The accessors are named ProfileFieldId while the field and its key are fieldId.
	 */
	public ProfileFieldId getProfileFieldId() {
		return fieldId;
	}
	public void setProfileFieldId(ProfileFieldId newProfileFieldId) {
		fieldId = newProfileFieldId;
	}
	public String getPropertyName() {
		return propertyName;
	}
	public void setPropertyName(String newPropertyName) {
		propertyName = newPropertyName;
	}
	public String getPropertyValue() {
		return propertyValue;
	}
	public void setPropertyValue(String newPropertyValue) {
		propertyValue = newPropertyValue;
	}
	public Date getModifiedDate() {
		return modifiedDate;
	}
	public void setModifiedDate(Date newModifiedDate) {
		modifiedDate = newModifiedDate;
	}
	public ActorId getModifiedBy() {
		return modifiedBy;
	}
	public void setModifiedBy(ActorId newModifiedBy) {
		modifiedBy = newModifiedBy;
	}
	
	/**
	 * Fills fields from a stored row map. Id columns arrive as BigDecimal, are narrowed to long by
	 * TypeConverter and wrapped in their id type, while strings and the Date are cast directly. A
	 * missing or null entry leaves the field's current value, so on a new object modifiedDate
	 * stays the construction time. A value of an unexpected type fails the cast with
	 * ClassCastException.
	 */
	public void initializeProps(HashMap props) {
		
		// An empty map changes nothing; the per-key checks below would also skip every key, so
		// this only returns earlier.
		if (props.isEmpty()) {
			return;
		}
		if (props.get(DISPLAY_TYPE_PROP_INST_ID) != null) {
			displayTypePropInstId = new DisplayTypePropertyId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(DISPLAY_TYPE_PROP_INST_ID)));
		}
		if (props.get(DISPLAY_TYPE_ID) != null) {
			displayTypeId = new DisplayTypeId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(DISPLAY_TYPE_ID)));
		}
		if (props.get(DISPLAY_TYPE_PROP_ID) != null) {
			displayTypePropId = new DisplayTypePropertyId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(DISPLAY_TYPE_PROP_ID)));
		}
		if (props.get(CLASS_NAME) != null) {
			className = (String) props.get(CLASS_NAME);
		}
		if (props.get(FIELD_ID) != null) {
			fieldId = new ProfileFieldId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(FIELD_ID)));
		}
		if (props.get(PROPERTY_NAME) != null) {
			propertyName = (String) props.get(PROPERTY_NAME);
		}
		if (props.get(PROPERTY_VALUE) != null) {
			propertyValue = (String) props.get(PROPERTY_VALUE);
		}
		if (props.get(MODIFIED_DATE) != null) {
			modifiedDate = (Date) props.get(MODIFIED_DATE);
		}
		if (props.get(MODIFIED_BY) != null) {
			modifiedBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(MODIFIED_BY)));
		}
	}
	
	/**
	 * Does the reverse of initializeProps: ids become BigDecimal through TypeConverter and are
	 * left out when null. className, propertyName, propertyValue and modifiedDate are always put,
	 * possibly with a null value, so a fresh object yields those four keys, with modifiedDate
	 * holding its construction time, and no id keys.
	 */
	public HashMap serializeProps() {
		
		HashMap props = new HashMap();
		
		if (displayTypePropInstId != null) {
			props.put(DISPLAY_TYPE_PROP_INST_ID, TypeConverter.idToBigDecimal(displayTypePropInstId));
		}
		if (displayTypeId != null) {
			props.put(DISPLAY_TYPE_ID, TypeConverter.idToBigDecimal(displayTypeId));
		}
		if (displayTypePropId != null) {
			props.put(DISPLAY_TYPE_PROP_ID, TypeConverter.idToBigDecimal(displayTypePropId));
		}
		props.put(CLASS_NAME, className);
		if (fieldId != null) {
			props.put(FIELD_ID, TypeConverter.idToBigDecimal(fieldId));
		}
		props.put(PROPERTY_NAME, propertyName);
		props.put(PROPERTY_VALUE, propertyValue);
		props.put(MODIFIED_DATE, modifiedDate);
		if (modifiedBy != null) {
			props.put(MODIFIED_BY, TypeConverter.idToBigDecimal(modifiedBy));
		}
		return props;
	}
	
	/**
	 * Converts a map holding typed values under the same keys into the stored form: id objects
	 * become BigDecimal and other values copy as they are. Only keys present in source appear in
	 * dest, so passing just PROPERTY_VALUE and MODIFIED_DATE returns a map with only those two
	 * entries. Each id key must hold the id class named in its cast.
	 */
	public static HashMap translateProps(HashMap source) {
		
		HashMap dest = new HashMap();
		
		if (source.containsKey(DISPLAY_TYPE_PROP_INST_ID)) {
			dest.put(DISPLAY_TYPE_PROP_INST_ID, TypeConverter.idToBigDecimal((DisplayTypePropertyId) source.get(DISPLAY_TYPE_PROP_INST_ID)));
		}
		if (source.containsKey(DISPLAY_TYPE_ID)) {
			dest.put(DISPLAY_TYPE_ID, TypeConverter.idToBigDecimal((DisplayTypeId) source.get(DISPLAY_TYPE_ID)));
		}
		if (source.containsKey(DISPLAY_TYPE_PROP_ID)) {
			dest.put(DISPLAY_TYPE_PROP_ID, TypeConverter.idToBigDecimal((DisplayTypePropertyId) source.get(DISPLAY_TYPE_PROP_ID)));
		}
		if (source.containsKey(CLASS_NAME)) {
			dest.put(CLASS_NAME, source.get(CLASS_NAME));
		}
		if (source.containsKey(FIELD_ID)) {
			dest.put(FIELD_ID, TypeConverter.idToBigDecimal((ProfileFieldId) source.get(FIELD_ID)));
		}
		if (source.containsKey(PROPERTY_NAME)) {
			dest.put(PROPERTY_NAME, source.get(PROPERTY_NAME));
		}
		if (source.containsKey(PROPERTY_VALUE)) {
			dest.put(PROPERTY_VALUE, source.get(PROPERTY_VALUE));
		}
		if (source.containsKey(MODIFIED_DATE)) {
			dest.put(MODIFIED_DATE, source.get(MODIFIED_DATE));
		}
		if (source.containsKey(MODIFIED_BY)) {
			dest.put(MODIFIED_BY, TypeConverter.idToBigDecimal((ActorId) source.get(MODIFIED_BY)));
		}
		return dest;
	}
	
	/**
	 * Returns the map key of the identifier, not an id value.
	 */
	public static String getId() {
        return DISPLAY_TYPE_PROP_INST_ID;
    }
	
	public static String getIdClass() {
		return "DisplayTypePropertyId";
	}

	
	/**
	 * Returns a new, empty DisplayTypePropertyId, the type named by getIdClass, not this record's
	 * identifier.
	 */
	public ObjectId getIdObject() {
		return new DisplayTypePropertyId();
	}
	
	/**
	 * Compares all nine fields through MiscUtil.safeEquals, including modifiedDate and modifiedBy,
	 * so two records for the same property that differ only in when or by whom they were changed
	 * are unequal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof ObjectProfileDisplayTypeProperty_)) {
			return false;
		} else {
			ObjectProfileDisplayTypeProperty_ otherObj = (ObjectProfileDisplayTypeProperty_) other;
			if (MiscUtil.safeEquals(displayTypePropInstId, otherObj.displayTypePropInstId)
					&& MiscUtil.safeEquals(displayTypeId, otherObj.displayTypeId)
					&& MiscUtil.safeEquals(displayTypePropId, otherObj.displayTypePropId)
					&& MiscUtil.safeEquals(className, otherObj.className)
					&& MiscUtil.safeEquals(fieldId, otherObj.fieldId)
					&& MiscUtil.safeEquals(propertyName, otherObj.propertyName)
					&& MiscUtil.safeEquals(propertyValue, otherObj.propertyValue)
					&& MiscUtil.safeEquals(modifiedDate, otherObj.modifiedDate)
					&& MiscUtil.safeEquals(modifiedBy, otherObj.modifiedBy)) {
		    	return true;
			} else {
			    return false;
			}
		}
	}
	
	/**
	 * Hashes the text built by toString, which prints the same nine fields that equals compares;
	 * when adding a field, update equals and toString together so that equal objects keep equal
	 * hashes.
	 */
	public int hashCode() {
		return this.toString().hashCode();
	}
	
    /**
     * Builds one "Label : value" line per field, writing null for unset fields and ending every
     * line with a newline.
     */
    public String toString() {
        String result =
            "DisplayTypePropInstId : " +
				(displayTypePropInstId != null ?
					displayTypePropInstId.toString() : "null")
				+ "\n" +
			"DisplayTypeId : " +
				(displayTypeId != null ?
					displayTypeId.toString() : "null")
				+ "\n" +
			"DisplayTypePropId : " +
				(displayTypePropId != null ?
					displayTypePropId.toString() : "null")
				+ "\n" +
			"ClassName : " +
				(className != null ?
					className.toString() : "null")
				+ "\n" +
			"ProfileFieldId : " +
				(fieldId != null ?
					fieldId.toString() : "null")
				+ "\n" +
			"PropertyName : " +
				(propertyName != null ?
					propertyName.toString() : "null")
				+ "\n" +
			"PropertyValue : " +
				(propertyValue != null ?
					propertyValue.toString() : "null")
				+ "\n" +
			"ModifiedDate : " +
				(modifiedDate != null ?
					modifiedDate.toString() : "null")
				+ "\n" +
			"ModifiedBy : " +
				(modifiedBy != null ?
					modifiedBy.toString() : "null")
				+ "\n";
        return result;
    }
}
