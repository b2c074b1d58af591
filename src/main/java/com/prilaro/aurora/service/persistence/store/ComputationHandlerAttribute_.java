/*
 * Holds one named attribute of a computation handler and converts it between two map forms.
 * initializeProps fills the fields from a store-side map whose ids arrive as BigDecimal, and
 * serializeProps writes that same form back from the fields. The static translateProps turns a
 * caller-side map holding typed id objects into the store form. equals, hashCode and toString all
 * cover the same five fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.computation.ComputationHandlerAttributeId;
import com.prilaro.sdk.metadata.computation.ComputationHandlerId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class ComputationHandlerAttribute_ extends PersistentObject {

	/**
	 * These keys name the entries in every map this class reads or writes; translateProps tests
	 * for them with literal strings of the same text, so renaming a constant means changing those
	 * literals as well.
	 */
	public final static String ATTRIBUTE_ID = "attributeId";
	public final static String COMPUTATION_HANDLER_ID = "computationHandlerId";
	public final static String ATTRIBUTE_NAME = "attributeName";
	public final static String ATTRIBUTE_DESCRIPTION = "attributeDescription";
	public final static String DEFAULT_VALUE = "defaultValue";

	// ////////////
	//
	// POJO props
	//
	// ////////////

	private ComputationHandlerAttributeId attributeId = null;
	private ComputationHandlerId computationHandlerId = null;
	private String attributeName;
	private String attributeDescription;
	private String defaultValue;

	public ComputationHandlerAttributeId getAttributeId() {
		return this.attributeId;
	}

	public void setAttributeId(ComputationHandlerAttributeId newAttributeId) {
		this.attributeId = newAttributeId;
	}

	public ComputationHandlerId getComputationHandlerId() {
		return this.computationHandlerId;
	}

	public void setComputationHandlerId(ComputationHandlerId newComputationHandlerId) {
		this.computationHandlerId = newComputationHandlerId;
	}

	public String getDefaultValue() {
		return this.defaultValue;
	}

	public void setDefaultValue(String newDefaultValue) {
		this.defaultValue = newDefaultValue;
	}

	public String getAttributeDescription() {
		return this.attributeDescription;
	}

	public void setAttributeDescription(String newAttributeDescription) {
		this.attributeDescription = newAttributeDescription;
	}

	public String getAttributeName() {
		return this.attributeName;
	}

	public void setAttributeName(String newAttributeName) {
		this.attributeName = newAttributeName;
	}

	/**
	 * A field is overwritten only by a non-null entry, so absent or null keys leave earlier values
	 * in place, and an empty map returns at once. Ids are expected as BigDecimal, narrowed to long
	 * and wrapped; for example {attributeId: 7, attributeName: "rate"} sets an id wrapping 7L and
	 * the name "rate" and leaves the other three fields as they were.
	 */
	public void initializeProps(HashMap props) {
		if (props.isEmpty()) {
			return;
		}

		if (props.get(ATTRIBUTE_ID) != null) {
			this.attributeId = new ComputationHandlerAttributeId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(ATTRIBUTE_ID)));
		}

		if (props.get(COMPUTATION_HANDLER_ID) != null) {
			this.computationHandlerId = new ComputationHandlerId(TypeConverter.bigDecimalToLong((BigDecimal) props
					.get(COMPUTATION_HANDLER_ID)));
		}

		if (props.get(ATTRIBUTE_NAME) != null) {
			this.attributeName = (String) props.get(ATTRIBUTE_NAME);
		}

		if (props.get(ATTRIBUTE_DESCRIPTION) != null) {
			this.attributeDescription = (String) props.get(ATTRIBUTE_DESCRIPTION);
		}

		if (props.get(DEFAULT_VALUE) != null) {
			this.defaultValue = (String) props.get(DEFAULT_VALUE);
		}

	}

	/**
	 * Emits an entry only for each non-null field, so a new object yields an empty map; ids are
	 * written back as BigDecimal to match what initializeProps reads.
	 */
	public HashMap serializeProps() {
		HashMap props = new HashMap();

		if (this.attributeId != null) {
			props.put(ATTRIBUTE_ID, TypeConverter.idToBigDecimal(this.attributeId));
		}

		if (this.computationHandlerId != null) {
			props.put(COMPUTATION_HANDLER_ID, TypeConverter.idToBigDecimal(this.computationHandlerId));
		}

		if (this.attributeName != null) {
			props.put(ATTRIBUTE_NAME, this.attributeName);
		}

		if (this.attributeDescription != null) {
			props.put(ATTRIBUTE_DESCRIPTION, this.attributeDescription);
		}

		if (this.defaultValue != null) {
			props.put(DEFAULT_VALUE, this.defaultValue);
		}

		return props;
	}

	/**
	 * Static, so it needs no instance. Id entries must hold the typed id classes and are converted
	 * to BigDecimal, strings are copied as they are, and a key that is present with a null string
	 * value is still copied.
	 */
	public static HashMap translateProps(HashMap source) {
		HashMap dest = new HashMap();

		if (source.containsKey("attributeId")) {
			dest.put(ATTRIBUTE_ID, TypeConverter.idToBigDecimal((ComputationHandlerAttributeId) source.get(ATTRIBUTE_ID)));
		}

		if (source.containsKey("computationHandlerId")) {
			dest.put(COMPUTATION_HANDLER_ID, TypeConverter.idToBigDecimal((ComputationHandlerId) source.get(COMPUTATION_HANDLER_ID)));
		}

		if (source.containsKey("attributeName")) {
			dest.put(ATTRIBUTE_NAME, (String) source.get(ATTRIBUTE_NAME));
		}

		if (source.containsKey("attributeDescription")) {
			dest.put(ATTRIBUTE_DESCRIPTION, (String) source.get(ATTRIBUTE_DESCRIPTION));
		}

		if (source.containsKey("defaultValue")) {
			dest.put(DEFAULT_VALUE, (String) source.get(DEFAULT_VALUE));
		}

		return dest;
	}

	// ////////
	//
	// MISC
	//
	// ////////

	public static String getId() {
		return ATTRIBUTE_ID;
	}

	public static String getIdClass() {
		return "ComputationHandlerAttributeId";
	}

	/**
	 * Returns a new empty id of the key type, not this object's attributeId.
	 */
	public ObjectId getIdObject() {
		return new ComputationHandlerAttributeId();
	}

	public boolean equals(Object other) {
		if (!(other instanceof ComputationHandlerAttribute_)) {
			return false;
		}
		ComputationHandlerAttribute_ otherObj = (ComputationHandlerAttribute_) other;

		if (MiscUtil.safeEquals(this.attributeId, otherObj.attributeId) && MiscUtil.safeEquals(this.computationHandlerId, otherObj.computationHandlerId)
				&& MiscUtil.safeEquals(this.attributeName, otherObj.attributeName) && MiscUtil.safeEquals(this.attributeDescription, otherObj.attributeDescription)
				&& MiscUtil.safeEquals(this.defaultValue, otherObj.defaultValue)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Derives the hash from toString, which prints the same five fields that equals compares, so
	 * any field added to equals should also be added to toString.
	 */
	public int hashCode() {
		return toString().hashCode();
	}

	/**
	 * Null ids print as "null" through the explicit checks, and the string fields rely on Java
	 * string concatenation, which also renders null as "null".
	 */
	public String toString() {
		String result = " AttributeId : { " + (this.attributeId != null ? this.attributeId.toString() : "null") + " } "
				+ " ComputationHandlerId : { " + (this.computationHandlerId != null ? this.computationHandlerId.toString() : "null")
				+ " } " + " Attribute Name : " + this.attributeName + " Attribute Description : " + this.attributeDescription
				+ " Default Value : " + this.defaultValue;

		return result;
	}
}
