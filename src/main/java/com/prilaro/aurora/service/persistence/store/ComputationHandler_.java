/*
 * Represents a computation handler with a name, description, class name and a map of its
 * attributes, and converts it between map forms as its attribute class does. initializeProps reads
 * one flat map that carries both the handler columns and one attribute's columns, and hands the
 * attribute part to ComputationHandlerAttribute_, so repeated calls gather attributes by name.
 * serializeProps and translateProps instead nest the attributes as a list of maps under the
 * ATTRIBUTES key, and each of those maps is built by the attribute class's own methods.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.computation.ComputationHandlerId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.prilaro.aurora.util.MiscUtil;

public class ComputationHandler_ extends PersistentObject {

	public final static String COMPUTATION_HANDLER_ID = "computationHandlerId";
	public final static String HANDLER_NAME = "handlerName";
	public final static String HANDLER_DESCRIPTION = "handlerDescription";
	public final static String CLASS_NAME = "className";
	public final static String ATTRIBUTES = "attributes";

	// ////////////
	//
	// POJO props
	//
	// ////////////

	private ComputationHandlerId computationHandlerId = null;
	private String handlerName;
	private String handlerDescription;
	private String className;
	/**
	 * Keyed by attribute name, with ComputationHandlerAttribute_ values; getAttributeHashMaps
	 * casts every value to that class, so any map passed to the setter must have that shape.
	 */
	private Map attributes = new HashMap();

	public Map getAttributes() {
		return this.attributes;
	}

	public void setAttributes(Map newAttributes) {
		this.attributes = newAttributes;
	}

	public String getClassName() {
		return this.className;
	}

	public void setClassName(String newClassName) {
		this.className = newClassName;
	}

	public ComputationHandlerId getComputationHandlerId() {
		return this.computationHandlerId;
	}

	public void setComputationHandlerId(ComputationHandlerId newComputationHandlerId) {
		this.computationHandlerId = newComputationHandlerId;
	}

	public String getHandlerDescription() {
		return this.handlerDescription;
	}

	public void setHandlerDescription(String newHandlerDescription) {
		this.handlerDescription = newHandlerDescription;
	}

	public String getHandlerName() {
		return this.handlerName;
	}

	public void setHandlerName(String newHandlerName) {
		this.handlerName = newHandlerName;
	}

	/**
	 * Handler fields are overwritten only by non-null entries, and an empty map returns before any
	 * attribute is built.
	 */
	public void initializeProps(HashMap props) {
		if (props.isEmpty()) {
			return;
		}

		if (props.get(COMPUTATION_HANDLER_ID) != null) {
			this.computationHandlerId = new ComputationHandlerId(TypeConverter.bigDecimalToLong((BigDecimal) props
					.get(COMPUTATION_HANDLER_ID)));
		}

		if (props.get(HANDLER_NAME) != null) {
			this.handlerName = (String) props.get(HANDLER_NAME);
		}

		if (props.get(HANDLER_DESCRIPTION) != null) {
			this.handlerDescription = (String) props.get(HANDLER_DESCRIPTION);
		}

		if (props.get(CLASS_NAME) != null) {
			this.className = (String) props.get(CLASS_NAME);
		}

		// The same map is read again as an attribute, since both classes use the
		// computationHandlerId key. For example, two calls with rows naming attributes "a" and "b"
		// leave two entries; a later row for "a" replaces the earlier one, and a row without
		// attributeName adds nothing.
		ComputationHandlerAttribute_ attribute = new ComputationHandlerAttribute_();
		attribute.initializeProps(props);
		String attributeName = attribute.getAttributeName();
		if (attributeName != null) {
			this.attributes.put(attributeName, attribute);
		}
	}

	/**
	 * Attributes are written as a list of maps and left out entirely when the map is empty, so a
	 * handler without attributes yields no ATTRIBUTES key.
	 */
	public HashMap serializeProps() {
		HashMap props = new HashMap();

		if (this.computationHandlerId != null) {
			props.put(COMPUTATION_HANDLER_ID, TypeConverter.idToBigDecimal(this.computationHandlerId));
		}

		if (this.handlerName != null) {
			props.put(HANDLER_NAME, this.handlerName);
		}

		if (this.handlerDescription != null) {
			props.put(HANDLER_DESCRIPTION, this.handlerDescription);
		}

		if (this.className != null) {
			props.put(CLASS_NAME, this.className);
		}

		ArrayList attributeList = getAttributeHashMaps();
		if (attributeList != null && attributeList.size() > 0) {
			props.put(ATTRIBUTES, attributeList);
		}

		return props;
	}

	/**
	 * The list follows the attribute map's key iteration order, so callers should not rely on
	 * position.
	 */
	private ArrayList getAttributeHashMaps() {
		ArrayList hashMaps = new ArrayList();

		Object[] keys = this.attributes.keySet().toArray();

		for (int i = 0; i < keys.length; i++) {
			ComputationHandlerAttribute_ attribute = (ComputationHandlerAttribute_) this.attributes.get(keys[i]);
			HashMap hm = attribute.serializeProps();
			hashMaps.add(hm);
		}

		return hashMaps;
	}

	/**
	 * Converts typed ids to BigDecimal and copies strings; the attributes entry is passed to
	 * translateAttributes only when its key is present.
	 */
	public static HashMap translateProps(HashMap source) {
		HashMap dest = new HashMap();

		if (source.containsKey("computationHandlerId")) {
			dest.put(COMPUTATION_HANDLER_ID, TypeConverter.idToBigDecimal((ComputationHandlerId) source.get(COMPUTATION_HANDLER_ID)));
		}

		if (source.containsKey("handlerName")) {
			dest.put(HANDLER_NAME, (String) source.get(HANDLER_NAME));
		}

		if (source.containsKey("handlerDescription")) {
			dest.put(HANDLER_DESCRIPTION, (String) source.get(HANDLER_DESCRIPTION));
		}

		if (source.containsKey("className")) {
			dest.put(CLASS_NAME, (String) source.get(CLASS_NAME));
		}

		if (source.containsKey("attributes")) {
			dest.put(ATTRIBUTES, translateAttributes(source));
		}

		return dest;
	}

	/**
	 * Expects the ATTRIBUTES entry to be an ArrayList whose items are caller-side HashMaps. Each
	 * item is translated by ComputationHandlerAttribute_.translateProps, and the output keeps the
	 * input order.
	 */
	private static ArrayList translateAttributes(HashMap source) {
		ArrayList destAttributes = new ArrayList();
		ArrayList attributeList = (ArrayList) source.get(ATTRIBUTES);
		for (int i = 0; i < attributeList.size(); i++) {
			HashMap hm = (ComputationHandlerAttribute_.translateProps((HashMap) (attributeList.get(i))));
			destAttributes.add(hm);
		}
		return destAttributes;
	}

	// ////////
	//
	// MISC
	//
	// ////////

	public static String getId() {
		return COMPUTATION_HANDLER_ID;
	}

	public static String getIdClass() {
		return "ComputationHandlerId";
	}

	public ObjectId getIdObject() {
		return new ComputationHandlerId();
	}

	/**
	 * The attribute maps take part in the comparison alongside the four scalar fields, so handlers
	 * with the same header but different attribute entries do not match.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof ComputationHandler_)) {
			return false;
		}
		ComputationHandler_ otherObj = (ComputationHandler_) other;

		if (MiscUtil.safeEquals(this.computationHandlerId, otherObj.computationHandlerId) && MiscUtil.safeEquals(this.handlerName, otherObj.handlerName)
				&& MiscUtil.safeEquals(this.handlerDescription, otherObj.handlerDescription) && MiscUtil.safeEquals(this.className, otherObj.className)
				&& MiscUtil.safeEquals(this.attributes, otherObj.attributes)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Because toString includes the attribute map's text, the hash changes whenever any attribute
	 * changes.
	 */
	public int hashCode() {
		return toString().hashCode();
	}

	public String toString() {
		String result = " ComputationHandlerId : { " + (this.computationHandlerId != null ? this.computationHandlerId.toString() : "null")
				+ " } " + " Name : " + this.handlerName + " Description : " + this.handlerDescription + " Class Name : "
				+ this.className + " Attributes : " + this.attributes.toString();

		return result;
	}
}
