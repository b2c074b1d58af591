/*
 * Holds one computation attribute value record and converts it to and from HashMap property maps
 * keyed by the public name constants, with ids as BigDecimal in map form. The value text is stored
 * across five String slots, attributeValue plus four overflow slots: setFullAttributeValue cuts a
 * long value into pieces and fills the slots in order, and getFullAttributeValue joins the
 * non-empty slots back together. initializeProps, serializeProps and the static translateProps
 * move the five slots individually, so a caller sets the full value before serializing and reads
 * it back after initializing.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.EnvironmentException;
import com.prilaro.aurora.common.GenericRuntimeException;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.aurora.util.ArgumentList;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.metadata.computation.ComputationAttributeValueId;
import com.prilaro.sdk.metadata.computation.ComputationHandlerAttributeId;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class ComputationAttributeValue_ extends PersistentObject {

	public static final String VALUE_ID = "valueId";

	public static final String ATTRIBUTE_ID = "attributeId";

	public static final String ATTRIBUTE_NAME = "attributeName";

	public static final String ATTR_PROPERTY_DEF_ID = "attrPropertyDefId";

	public static final String ATTRIBUTE_VALUE = "attributeValue";

	/**
	 * Overflow keys hold the second through fifth pieces of a value split by
	 * setFullAttributeValue; in the maps they are written and read like any other string entry.
	 */
	public static final String ATTRIBUTE_VALUE_OVERFLOW_01 = "attributeValueOverflow01";

   public static final String ATTRIBUTE_VALUE_OVERFLOW_02 = "attributeValueOverflow02";

   public static final String ATTRIBUTE_VALUE_OVERFLOW_03 = "attributeValueOverflow03";

   public static final String ATTRIBUTE_VALUE_OVERFLOW_04 = "attributeValueOverflow04";

	// Member objects
	private ComputationAttributeValueId valueId = null;

	private ComputationHandlerAttributeId attributeId = null;

	private String attributeName;

	private PropertyTypeId attrPropertyDefId = null;

	/**
	 * attributeValue is both a plain property and the first slot of a split full value;
	 * setAttributeValue alone does not clear the overflow slots, so getFullAttributeValue would
	 * still append them.
	 */
	private String attributeValue;

	private String attributeValueOverflow01;

	private String attributeValueOverflow02;

	private String attributeValueOverflow03;

	private String attributeValueOverflow04;

	// Get/Set methods

	public ComputationHandlerAttributeId getAttributeId() {
		return attributeId;
	}

	public void setAttributeId(ComputationHandlerAttributeId newAttributeId) {
		this.attributeId = newAttributeId;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String newAttributeName) {
		this.attributeName = newAttributeName;
	}

	public PropertyTypeId getAttrPropertyDefId() {
		return attrPropertyDefId;
	}

	public void setAttrPropertyDefId(PropertyTypeId newPropertyDefId) {
		this.attrPropertyDefId = newPropertyDefId;
	}

	/**
	 * Returns only the first slot; getFullAttributeValue gives the whole text.
	 */
	public String getAttributeValue() {
		return attributeValue;
	}

	/**
	 * Encodes each slot that is neither null nor empty as UTF-8, appends the bytes in slot order
	 * and decodes the result as UTF-8; for example slots "abc", null, "de" give "abcde". With
	 * every slot null or empty the result is the empty string, never null.
	 */
	public String getFullAttributeValue() {
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

			// A null or empty slot is skipped, so a gap in the middle does not stop later slots
			// from being appended.
			if (attributeValue != null && !attributeValue.equals(""))
				byteArrayOutputStream.write(attributeValue.getBytes("UTF8"));
			if (attributeValueOverflow01 != null && !attributeValueOverflow01.equals(""))
				byteArrayOutputStream.write(attributeValueOverflow01.getBytes("UTF8"));
			if (attributeValueOverflow02 != null && !attributeValueOverflow02.equals(""))
				byteArrayOutputStream.write(attributeValueOverflow02.getBytes("UTF8"));
			if (attributeValueOverflow03 != null && !attributeValueOverflow03.equals(""))
				byteArrayOutputStream.write(attributeValueOverflow03.getBytes("UTF8"));
			if (attributeValueOverflow04 != null && !attributeValueOverflow04.equals(""))
				byteArrayOutputStream.write(attributeValueOverflow04.getBytes("UTF8"));

			return byteArrayOutputStream.toString("UTF8");
		} catch (UnsupportedEncodingException ex) {
			// An unsupported charset is reported as an unchecked EnvironmentException, with the
			// charset name UTF8 passed as its argument.
			throw new EnvironmentException(-61, new ArgumentList(new Object[] {
					"UTF8"}));
		} catch (IOException ex) {
			// ByteArrayOutputStream.write(byte[]) is declared to throw IOException, so it is
			// wrapped in GenericRuntimeException to keep the method free of checked exceptions.
			throw new GenericRuntimeException(ex);
		}
	}
	
	/**
	 * Splits the text with StringUtil.split using the limit 4000 and assigns the pieces to
	 * attributeValue and the four overflow slots in order. Every slot is reassigned, so slots past
	 * the last piece become null and leftovers from an earlier value are cleared; for example two
	 * pieces fill attributeValue and overflow 01 and null the other three. A null argument nulls
	 * all five slots. Only five slots exist, so pieces after the fifth are not stored.
	 */
	public void setFullAttributeValue(String fullAttributeValue) {
		// Starts empty so that a null input falls through to the assignments below with length 0.
		String[] sections = new String[0];
		if (fullAttributeValue != null) {
			try {
				sections = StringUtil.split(fullAttributeValue, 4000);
			} catch (UnsupportedEncodingException ex) {
				throw new EnvironmentException(-61,
						new ArgumentList(new Object[] {"UTF8"}));
			}
		}

		attributeValue = sections.length > 0 ? sections[0] : null;
		attributeValueOverflow01 = sections.length > 1 ? sections[1] : null;
		attributeValueOverflow02 = sections.length > 2 ? sections[2] : null;
		attributeValueOverflow03 = sections.length > 3 ? sections[3] : null;
		attributeValueOverflow04 = sections.length > 4 ? sections[4] : null;
	}

	public void setAttributeValue(String newAttributeValue) {
		this.attributeValue = newAttributeValue;
	}

	public String getAttributeValueOverflow01() {
		return attributeValueOverflow01;
	}

	public void setAttributeValueOverflow01(String newAttributeValueOverflow01) {
		this.attributeValueOverflow01 = newAttributeValueOverflow01;	
	}

	public String getAttributeValueOverflow02() {
		return attributeValueOverflow02;
	}

	public void setAttributeValueOverflow02(String newAttributeValueOverflow02) {
		this.attributeValueOverflow02 = newAttributeValueOverflow02;	
	}

	public String getAttributeValueOverflow03() {
		return attributeValueOverflow03;
	}

	public void setAttributeValueOverflow03(String newAttributeValueOverflow03) {
		this.attributeValueOverflow03 = newAttributeValueOverflow03;	
	}

	public String getAttributeValueOverflow04() {
		return attributeValueOverflow04;
	}

	public void setAttributeValueOverflow04(String newAttributeValueOverflow04) {
		this.attributeValueOverflow04 = newAttributeValueOverflow04;	
	}

	public ComputationAttributeValueId getValueId() {
		return valueId;
	}

	public void setValueId(ComputationAttributeValueId newValueId) {
		this.valueId = newValueId;
	}

	/**
	 * Initializes the members from the given property map. Ids are read from
	 * {@link BigDecimal} values; absent or null entries leave a member unchanged.
	 * 
	 * @param props
	 *            the property map to read from.
	 */
	public void initializeProps(HashMap props) {
		// An empty map returns at once; otherwise each non-null entry overwrites its field and
		// absent ones keep the current value, so the five slots may mix old and new pieces if only
		// some keys are present.
		if (props.isEmpty())
			return;

		// The id arrives as BigDecimal and passes through TypeConverter.bigDecimalToLong before
		// being wrapped; any other type fails the cast.
		if (props.get(VALUE_ID) != null)
			valueId = new ComputationAttributeValueId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(VALUE_ID)));
		if (props.get(ATTRIBUTE_ID) != null)
			attributeId = new ComputationHandlerAttributeId(TypeConverter.bigDecimalToLong((BigDecimal) props
					.get(ATTRIBUTE_ID)));
		if (props.get(ATTRIBUTE_NAME) != null)
			attributeName = (String) props.get(ATTRIBUTE_NAME);
		if (props.get(ATTR_PROPERTY_DEF_ID) != null)
			attrPropertyDefId = new PropertyTypeId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(ATTR_PROPERTY_DEF_ID)));
		if (props.get(ATTRIBUTE_VALUE) != null)
			attributeValue = (String) props.get(ATTRIBUTE_VALUE);
		if (props.get(ATTRIBUTE_VALUE_OVERFLOW_01) != null)
			attributeValueOverflow01 = (String) props.get(ATTRIBUTE_VALUE_OVERFLOW_01);
		if (props.get(ATTRIBUTE_VALUE_OVERFLOW_02) != null)
			attributeValueOverflow02 = (String) props.get(ATTRIBUTE_VALUE_OVERFLOW_02);
		if (props.get(ATTRIBUTE_VALUE_OVERFLOW_03) != null)
			attributeValueOverflow03 = (String) props.get(ATTRIBUTE_VALUE_OVERFLOW_03);
		if (props.get(ATTRIBUTE_VALUE_OVERFLOW_04) != null)
			attributeValueOverflow04 = (String) props.get(ATTRIBUTE_VALUE_OVERFLOW_04);
	}

	/**
	 * Returns the non-null members as a property map, with ids converted to
	 * {@link BigDecimal}.
	 * 
	 * @return HashMap the members keyed by property name.
	 */
	public HashMap serializeProps() {
		// Null fields are left out entirely, so a record with an empty overflow slot yields a map
		// with no key for it.
		HashMap props = new HashMap();

		if (valueId != null)
			props.put(VALUE_ID, TypeConverter.idToBigDecimal(valueId));
		if (attributeId != null)
			props.put(ATTRIBUTE_ID, TypeConverter.idToBigDecimal(attributeId));
		if (attributeName != null)
			props.put(ATTRIBUTE_NAME, attributeName);
		if (attrPropertyDefId != null)
			props.put(ATTR_PROPERTY_DEF_ID, TypeConverter.idToBigDecimal(attrPropertyDefId));
		if (attributeValue != null)
			props.put(ATTRIBUTE_VALUE, attributeValue);
		if (attributeValueOverflow01 != null)
			props.put(ATTRIBUTE_VALUE_OVERFLOW_01, attributeValueOverflow01);
		if (attributeValueOverflow02 != null)
			props.put(ATTRIBUTE_VALUE_OVERFLOW_02, attributeValueOverflow02);
		if (attributeValueOverflow03 != null)
			props.put(ATTRIBUTE_VALUE_OVERFLOW_03, attributeValueOverflow03);
		if (attributeValueOverflow04 != null)
			props.put(ATTRIBUTE_VALUE_OVERFLOW_04, attributeValueOverflow04);

		return props;
	}

	/**
	 * Translates a property map holding id objects into one holding
	 * {@link BigDecimal} ids. Only keys present in the source are copied.
	 * 
	 * @param source the property map to translate.
	 * @return {@link HashMap} the translated property map.
	 */
	public static HashMap translateProps(HashMap source) {
		HashMap dest = new HashMap();
		// Ids must be present as their id objects here; the name and value slots are cast to
		// String and copied as they are.
		if (source.containsKey(VALUE_ID)) {
			dest.put(VALUE_ID, TypeConverter.idToBigDecimal((ComputationAttributeValueId) source.get(VALUE_ID)));
		}
		if (source.containsKey(ATTRIBUTE_ID)) {
			dest.put(ATTRIBUTE_ID, TypeConverter.idToBigDecimal((ComputationHandlerAttributeId) source.get(ATTRIBUTE_ID)));
		}
		if (source.containsKey(ATTRIBUTE_NAME)) {
			dest.put(ATTRIBUTE_NAME, (String) source.get(ATTRIBUTE_NAME));
		}
		if (source.containsKey(ATTR_PROPERTY_DEF_ID)) {
			dest.put(ATTR_PROPERTY_DEF_ID, TypeConverter.idToBigDecimal((PropertyTypeId) source.get(ATTR_PROPERTY_DEF_ID)));
		}
		if (source.containsKey(ATTRIBUTE_VALUE)) {
			dest.put(ATTRIBUTE_VALUE, (String) source.get(ATTRIBUTE_VALUE));
		}
		if (source.containsKey(ATTRIBUTE_VALUE_OVERFLOW_01)) {
			dest.put(ATTRIBUTE_VALUE_OVERFLOW_01, (String) source.get(ATTRIBUTE_VALUE_OVERFLOW_01));
		}
		if (source.containsKey(ATTRIBUTE_VALUE_OVERFLOW_02)) {
			dest.put(ATTRIBUTE_VALUE_OVERFLOW_02, (String) source.get(ATTRIBUTE_VALUE_OVERFLOW_02));
		}
		if (source.containsKey(ATTRIBUTE_VALUE_OVERFLOW_03)) {
			dest.put(ATTRIBUTE_VALUE_OVERFLOW_03, (String) source.get(ATTRIBUTE_VALUE_OVERFLOW_03));
		}
		if (source.containsKey(ATTRIBUTE_VALUE_OVERFLOW_04)) {
			dest.put(ATTRIBUTE_VALUE_OVERFLOW_04, (String) source.get(ATTRIBUTE_VALUE_OVERFLOW_04));
		}

		return dest;
	}

	/**
	 * Returns the key constant of the identifying property, the same string used for valueId in
	 * every property map.
	 */
	public static String getId() {
		return VALUE_ID;
	}

	/**
	 * The returned text is the simple name of the id type, ComputationAttributeValueId.
	 */
	public static String getIdClass() {
		return "ComputationAttributeValueId";
	}

	public ObjectId getIdObject() {
		return new ComputationAttributeValueId();
	}

	/**
	 * Compares all nine fields pairwise through MiscUtil.safeEquals; the value slots are compared
	 * one by one, so two records holding the same full value split differently are not equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof ComputationAttributeValue_))
			return false;
		ComputationAttributeValue_ otherObj = (ComputationAttributeValue_) other;

		if (MiscUtil.safeEquals(valueId, otherObj.valueId) && MiscUtil.safeEquals(attributeId, otherObj.attributeId)
				&& MiscUtil.safeEquals(attributeName, otherObj.attributeName) && MiscUtil.safeEquals(attrPropertyDefId, otherObj.attrPropertyDefId)
				&& MiscUtil.safeEquals(attributeValue, otherObj.attributeValue) && MiscUtil.safeEquals(attributeValueOverflow01, otherObj.attributeValueOverflow01)
				&& MiscUtil.safeEquals(attributeValueOverflow02, otherObj.attributeValueOverflow02) && MiscUtil.safeEquals(attributeValueOverflow03, otherObj.attributeValueOverflow03)
				&& MiscUtil.safeEquals(attributeValueOverflow04, otherObj.attributeValueOverflow04) )
			return true;
		else
			return false;
	}

	/**
	 * The hash is taken from the toString text, which includes every field.
	 */
	public int hashCode() {
		return this.toString().hashCode();
	}

	public String toString() {
		// Fields are separated by CRLF; null strings print as "null" through concatenation, and
		// ids print through their own toString or the literal null.
		String result = "ValueId : { " + (valueId != null ? valueId.toString() : "null") + " } " + "\r\n"
				+ "AttributeId : { " + (attributeId != null ? attributeId.toString() : "null") + " } " + "\r\n"
				+ "Attribute Name : " + attributeName + "\r\n" + "PropertyTypeId : { " + (attrPropertyDefId != null ? attrPropertyDefId.toString() : "null") + " } " + "\r\n"
				+ "Attribute Value: " + attributeValue + "\r\n" + "Attribute Value 01: " + attributeValueOverflow01 + "\r\n" + "Attribute Value 02: " + attributeValueOverflow02 + "\r\n"
				+ "Attribute Value 03: " + attributeValueOverflow03 + "\r\n" + "Attribute Value 04: " + attributeValueOverflow04;
		return result;
	}

}
