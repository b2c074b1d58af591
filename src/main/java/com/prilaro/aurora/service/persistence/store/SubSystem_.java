/*
 * Carries a sub-system's id, name and description and converts them to and from a property map
 * keyed by the three string constants. initializeProps reads the stored form, where the id is a
 * BigDecimal, and serializeProps produces that form. The static translateProps turns a caller map
 * holding a SubSystemId into the stored form and passes name and description through unchanged.
 * equals, hashCode and toString all use the same three fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.system.SubSystemId;
import com.prilaro.sdk.common.ObjectId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class SubSystem_ extends PersistentObject {

	public static final String SUB_SYSTEM_ID = "subSystemId";
	public static final String NAME = "name";
	public static final String DESCRIPTION = "description";

	private SubSystemId subSystemId;
	private String name;
	private String description;

	public SubSystemId getSubSystemId() {
		return subSystemId;
	}

	public void setSubSystemId(SubSystemId newSubSystemId) {

		subSystemId = newSubSystemId;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {

		name = newName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String newDescription) {

		description = newDescription;
	}

	// Public interface defined to support serialization
	public void initializeProps(HashMap props) {
		// An empty map changes nothing. Otherwise only non-null entries overwrite fields, and the
		// id value must be a BigDecimal or the cast throws.
		if (props.isEmpty()) {
			return;
		}

		if (props.get(SUB_SYSTEM_ID) != null) {
			subSystemId = new SubSystemId(
					TypeConverter
							.bigDecimalToLong((BigDecimal) props.get(SUB_SYSTEM_ID)));
		}

		if (props.get(NAME) != null) {
			name = (String) props.get(NAME);
		}

		if (props.get(DESCRIPTION) != null) {
			description = (String) props.get(DESCRIPTION);
		}

	}

	/**
	 * A fresh object yields two keys, NAME and DESCRIPTION, both mapped to null, since only the id
	 * is skipped when unset.
	 */
	public HashMap serializeProps() {
		HashMap props = new HashMap();

		// Assign non-null values
		if (subSystemId != null) {
			props.put(SUB_SYSTEM_ID, TypeConverter.idToBigDecimal(subSystemId));
		}

		props.put(NAME, name);

		props.put(DESCRIPTION, description);

		return props;
	}

	/**
	 * Only keys present in source are copied. The id value must be a SubSystemId, while name and
	 * description keep whatever object the caller supplied.
	 */
	public static HashMap translateProps(HashMap source) {
		HashMap dest = new HashMap();
		if (source.containsKey(SUB_SYSTEM_ID)) {
			dest.put(SUB_SYSTEM_ID, TypeConverter
					.idToBigDecimal((SubSystemId) source.get(SUB_SYSTEM_ID)));
		}

		if (source.containsKey(NAME)) {
			dest.put(NAME, source.get(NAME));
		}

		if (source.containsKey(DESCRIPTION)) {
			dest.put(DESCRIPTION, source.get(DESCRIPTION));
		}

		return dest;
	}

	public static String getId() {
		return SUB_SYSTEM_ID;
	}

	public static String getIdClass() {
		return "SubSystemId";
	}

	public ObjectId getIdObject() {
		return new SubSystemId();
	}

	/**
	 * Determines equivalence between SubSystem_ objects
	 * 
	 * @param other
	 *            Other object to compare to
	 * @return True if objects are equivalent, false otherwise
	 */
	public boolean equals(Object other) {
		if (!(other instanceof SubSystem_)) {
			return false;
		}

		SubSystem_ otherObj = (SubSystem_) other;

		if (MiscUtil.safeEquals(subSystemId, otherObj.subSystemId)
				&& MiscUtil.safeEquals(name, otherObj.name)
				&& MiscUtil.safeEquals(description, otherObj.description)) {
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
		// The hash is derived from the toString text, so changing a field can change it while the
		// object sits in a hash-based collection.
		return this.toString().hashCode();
	}

	/**
	 * Returns a string that represents the contents of the object
	 * 
	 * @return String representation of object
	 */
	public String toString() {
		String result = "SubSystemId : "
				+ (subSystemId != null ? subSystemId.toString() : "null") + "\n"
				+ "Name : " + (name != null ? name.toString() : "null") + "\n"
				+ "Description : "
				+ (description != null ? description.toString() : "null")
				+ "\n";

		return result;
	}
}
