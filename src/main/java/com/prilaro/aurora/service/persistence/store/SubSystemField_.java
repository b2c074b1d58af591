/*
 * Holds the values of one sub-system field record (ids for the field, its sub-system, content type
 * and property type, two flags, and the last-modified date and actor) and converts them to and
 * from a property map keyed by the string constants. initializeProps fills the fields from the
 * stored form, where ids are BigDecimal and flags are strings. serializeProps builds that stored
 * form from the fields. The static translateProps converts a caller map of typed ids and Boolean
 * flags into the stored form. equals, hashCode and toString all read the same eight fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.system.SubSystemFieldId;
import com.prilaro.sdk.admin.system.SubSystemId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class SubSystemField_ extends PersistentObject {

	/**
	 * Each key is shared by initializeProps, serializeProps and translateProps, so renaming one
	 * changes the map format for all three.
	 */
	public static final String SUB_SYSTEM_FIELD_ID = "subSystemFieldId";
	public static final String SUB_SYSTEM_ID = "subSystemId";
	public static final String CONTENT_TYPE_ID = "contentTypeId";
	public static final String PROPERTY_TYPE_ID = "propertyTypeId";
	public static final String IS_EXCLUDED = "isExcluded";
	public static final String IS_SUPPLIED_BY_VENDOR = "isSuppliedByVendor";
	public static final String MODIFIED_DATE = "modifiedDate";
	public static final String MODIFIED_BY = "modifiedBy";

	private SubSystemFieldId subSystemFieldId;
	private SubSystemId subSystemId;
	private ContentTypeId contentTypeId;
	private PropertyTypeId propertyTypeId;

	/**
	 * Primitive flags default to false and cannot be null, which is why serializeProps writes them
	 * unconditionally while ids are written only when set.
	 */
	private boolean isExcluded;
	private boolean isSuppliedByVendor;
	private Date modifiedDate;
	private ActorId modifiedBy;

	public SubSystemFieldId getSubSystemFieldId() {
		return subSystemFieldId;
	}

	public void setSubSystemFieldId(SubSystemFieldId newSubSystemFieldId) {

		subSystemFieldId = newSubSystemFieldId;
	}

	public SubSystemId getSubSystemId() {
		return subSystemId;
	}

	public void setSubSystemId(SubSystemId newSubSystemId) {

		subSystemId = newSubSystemId;
	}

	public ContentTypeId getContentTypeId() {
		return contentTypeId;
	}

	public void setContentTypeId(ContentTypeId newContentTypeId) {

		contentTypeId = newContentTypeId;
	}

	public PropertyTypeId getPropertyTypeId() {
		return propertyTypeId;
	}

	public void setPropertyTypeId(PropertyTypeId newPropertyTypeId) {

		propertyTypeId = newPropertyTypeId;
	}

	public boolean getIsExcluded() {
		return isExcluded;
	}

	public void setIsExcluded(boolean newIsExcluded) {

		isExcluded = newIsExcluded;
	}

	public boolean getIsSuppliedByVendor() {
		return isSuppliedByVendor;
	}

	public void setIsSuppliedByVendor(boolean newIsSuppliedByVendor) {

		isSuppliedByVendor = newIsSuppliedByVendor;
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

	// Public interface defined to support serialization
	public void initializeProps(HashMap props) {
		// An empty map leaves every field unchanged. Otherwise only keys with non-null values
		// overwrite fields, so a reused instance keeps its old values for absent keys.
		if (props.isEmpty()) {
			return;
		}

		// Stored ids must be BigDecimal or the cast throws ClassCastException. For a value of
		// BigDecimal 42, the id is built from the long that TypeConverter.bigDecimalToLong returns
		// for 42.
		if (props.get(SUB_SYSTEM_FIELD_ID) != null) {
			subSystemFieldId = new SubSystemFieldId(
					TypeConverter
							.bigDecimalToLong((BigDecimal) props
									.get(SUB_SYSTEM_FIELD_ID)));
		}

		if (props.get(SUB_SYSTEM_ID) != null) {
			subSystemId = new SubSystemId(
					TypeConverter
							.bigDecimalToLong((BigDecimal) props.get(SUB_SYSTEM_ID)));
		}

		if (props.get(CONTENT_TYPE_ID) != null) {
			contentTypeId = new ContentTypeId(
					TypeConverter
							.bigDecimalToLong((BigDecimal) props.get(CONTENT_TYPE_ID)));
		}

		if (props.get(PROPERTY_TYPE_ID) != null) {
			propertyTypeId = new PropertyTypeId(
					TypeConverter
							.bigDecimalToLong((BigDecimal) props.get(PROPERTY_TYPE_ID)));
		}

		// Flags are read as Strings through TypeConverter.stringToBoolean, while serializeProps
		// writes them with booleanToYNString; a non-String value fails the cast.
		if (props.get(IS_SUPPLIED_BY_VENDOR) != null) {
			isSuppliedByVendor = TypeConverter.stringToBoolean((String) props
					.get(IS_SUPPLIED_BY_VENDOR));
		}

		if (props.get(IS_EXCLUDED) != null) {
			isExcluded = TypeConverter.stringToBoolean((String) props
					.get(IS_EXCLUDED));
		}

		// The Date is taken without conversion, so the map and this object hold the same instance.
		if (props.get(MODIFIED_DATE) != null) {
			modifiedDate = (Date) props.get(MODIFIED_DATE);
		}

		if (props.get(MODIFIED_BY) != null) {
			modifiedBy = new ActorId(
					TypeConverter.bigDecimalToLong((BigDecimal) props
							.get(MODIFIED_BY)));
		}

	}

	/**
	 * Builds the form read back by initializeProps. A fresh object yields exactly three keys: the
	 * two flags, and MODIFIED_DATE mapped to null.
	 */
	public HashMap serializeProps() {
		HashMap props = new HashMap();

		// Assign non-null values
		if (subSystemFieldId != null) {
			props.put(SUB_SYSTEM_FIELD_ID,
					TypeConverter.idToBigDecimal(subSystemFieldId));
		}

		if (subSystemId != null) {
			props.put(SUB_SYSTEM_ID, TypeConverter.idToBigDecimal(subSystemId));
		}

		if (contentTypeId != null) {
			props.put(CONTENT_TYPE_ID,
					TypeConverter.idToBigDecimal(contentTypeId));
		}

		if (propertyTypeId != null) {
			props.put(PROPERTY_TYPE_ID,
					TypeConverter.idToBigDecimal(propertyTypeId));
		}

		props.put(IS_EXCLUDED,
				TypeConverter.booleanToYNString(new Boolean(isExcluded)));

		props.put(IS_SUPPLIED_BY_VENDOR, TypeConverter
				.booleanToYNString(new Boolean(isSuppliedByVendor)));

		// Written even when null, so unlike the id keys this key is always present.
		props.put(MODIFIED_DATE, modifiedDate);

		if (modifiedBy != null) {
			props.put(MODIFIED_BY, TypeConverter.idToBigDecimal(modifiedBy));
		}

		return props;
	}

	/**
	 * Copies only keys present in source, so absent keys stay absent in dest. A present key with a
	 * null value is still handed to the converter. Flags here must be Boolean objects, not the
	 * Strings initializeProps reads.
	 */
	public static HashMap translateProps(HashMap source) {
		HashMap dest = new HashMap();
		if (source.containsKey(SUB_SYSTEM_FIELD_ID)) {
			dest.put(
					SUB_SYSTEM_FIELD_ID,
					TypeConverter
							.idToBigDecimal((SubSystemFieldId) source
									.get(SUB_SYSTEM_FIELD_ID)));
		}

		if (source.containsKey(SUB_SYSTEM_ID)) {
			dest.put(SUB_SYSTEM_ID, TypeConverter
					.idToBigDecimal((SubSystemId) source.get(SUB_SYSTEM_ID)));
		}

		if (source.containsKey(CONTENT_TYPE_ID)) {
			dest.put(
					CONTENT_TYPE_ID,
					TypeConverter
							.idToBigDecimal((ContentTypeId) source
									.get(CONTENT_TYPE_ID)));
		}

		if (source.containsKey(PROPERTY_TYPE_ID)) {
			dest.put(
					PROPERTY_TYPE_ID,
					TypeConverter
							.idToBigDecimal((PropertyTypeId) source
									.get(PROPERTY_TYPE_ID)));
		}

		if (source.containsKey(IS_EXCLUDED)) {
			dest
					.put(IS_EXCLUDED, TypeConverter
							.booleanToYNString((Boolean) source
									.get(IS_EXCLUDED)));
		}

		if (source.containsKey(IS_SUPPLIED_BY_VENDOR)) {
			dest.put(IS_SUPPLIED_BY_VENDOR, TypeConverter
					.booleanToYNString((Boolean) source
							.get(IS_SUPPLIED_BY_VENDOR)));
		}

		if (source.containsKey(MODIFIED_DATE)) {
			dest.put(MODIFIED_DATE, source.get(MODIFIED_DATE));
		}

		if (source.containsKey(MODIFIED_BY)) {
			dest.put(MODIFIED_BY, TypeConverter
					.idToBigDecimal((ActorId) source.get(MODIFIED_BY)));
		}

		return dest;
	}

	public static String getId() {
		return SUB_SYSTEM_FIELD_ID;
	}

	public static String getIdClass() {
		return "SubSystemFieldId";
	}

	/**
	 * Returns a new empty SubSystemFieldId on each call, not this object's own id.
	 */
	public ObjectId getIdObject() {
		return new SubSystemFieldId();
	}

	/**
	 * Determines equivalence between SubSystemField_ objects
	 * 
	 * @param other
	 *            Other object to compare to
	 * @return True if objects are equivalent, false otherwise
	 */
	public boolean equals(Object other) {
		if (!(other instanceof SubSystemField_)) {
			return false;
		}

		SubSystemField_ otherObj = (SubSystemField_) other;

		// All eight fields must match: object fields are compared through MiscUtil.safeEquals and
		// the flags directly.
		if (MiscUtil.safeEquals(subSystemFieldId, otherObj.subSystemFieldId)
				&& MiscUtil.safeEquals(subSystemId, otherObj.subSystemId)
				&& MiscUtil.safeEquals(contentTypeId, otherObj.contentTypeId)
				&& MiscUtil.safeEquals(propertyTypeId, otherObj.propertyTypeId)
				&& isExcluded == otherObj.isExcluded
				&& isSuppliedByVendor == otherObj.isSuppliedByVendor
				&& MiscUtil.safeEquals(modifiedDate, otherObj.modifiedDate)
				&& MiscUtil.safeEquals(modifiedBy, otherObj.modifiedBy)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns an integer that is the hash of the object
	 * 
	 * @return Hash of the string representation of the object
	 */
	public int hashCode() {
		// The hash comes from the toString text, so changing a field shown there can change it
		// while the object sits in a hash-based collection.
		return this.toString().hashCode();
	}

	/**
	 * Returns a string that represents the contents of the object
	 * 
	 * @return String representation of object
	 */
	public String toString() {
		// Each field gets its own line, with the word null for unset objects; hashCode depends on
		// this exact text.
		String result = "SubSystemFieldId : "
				+ (subSystemFieldId != null ? subSystemFieldId.toString()
						: "null") + "\n" + "SubSystemId : "
				+ (subSystemId != null ? subSystemId.toString() : "null") + "\n"
				+ "ContentTypeId : "
				+ (contentTypeId != null ? contentTypeId.toString() : "null")
				+ "\n" + "PropertyTypeId : "
				+ (propertyTypeId != null ? propertyTypeId.toString() : "null")
				+ "\n" + "IsExcluded : " + String.valueOf(isExcluded) + "\n"
				+ "isSuppliedByVendor : " + String.valueOf(isSuppliedByVendor)
				+ "\n" + "ModifiedDate : "
				+ (modifiedDate != null ? modifiedDate.toString() : "null")
				+ "\n" + "ModifiedBy : "
				+ (modifiedBy != null ? modifiedBy.toString() : "null") + "\n";

		return result;
	}
}
