/*
 * Holds one mutable record of twelve fields, five numeric id wrappers and seven strings, and moves
 * it to and from a HashMap keyed by the constant names, where ids are held as BigDecimal.
 * initializeProps reads such a map into the fields and serializeProps writes the fields back out.
 * translateProps is static and turns a map of typed id objects into the same BigDecimal form
 * without an instance. getIdObject overrides PersistentObject. equals, hashCode and toString all
 * cover every field, and hashCode is built on toString.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.InternalObjectId;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.i18n.I18NTranslationId;
import com.prilaro.sdk.i18n.LocaleId;

import java.math.BigDecimal;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

public class RPSI18NColumnString_ extends PersistentObject {
	/**
	 * These constants are the map keys that initializeProps, serializeProps and translateProps
	 * share, and getId returns one of them, so renaming a value changes which maps this class
	 * reads and writes.
	 */
	public static final String TRANSLATION_ID = "translationId";
	public static final String COLUMN_ID = "columnId";
	public static final String OBJECT_ID = "objectId";
	public static final String PROPERTY_DEF_ID = "propertyDefId";
	public static final String PROPERTY_NAME = "propertyName";
	public static final String COLUMN_NAME = "columnName";
	public static final String ABBREVIATION = "abbreviation";
	public static final String LOCALE_ID = "localeId";
	public static final String ISO_LOCALE_CODE = "isoLocaleCode";
	public static final String ISO_LANGUAGE_CODE = "isoLanguageCode";
	public static final String ISO_LOCALE_CODE_CODE = "isoLocaleCodeCode";
	public static final String TRANSLATED_STRING = "translatedString";

	/**
	 * Every field starts as null, and the map methods treat null as unset: serializeProps leaves
	 * out null id fields, and initializeProps never overwrites a field with a null map value.
	 */
	private I18NTranslationId translationId;
	private InternalObjectId columnId;
	private InternalObjectId objectId;
	private PropertyDefId propertyDefId;
	private String propertyName;
	private String columnName;
	private String abbreviation;
	private LocaleId localeId;
	private String isoLocaleCode;
	private String isoLanguageCode;
	private String isoLocaleCodeCode;
	private String translatedString;

	public I18NTranslationId getTranslationId() {
		return translationId;
	}

	/**
	 * Setters store the given reference with no check, so passing null clears the field.
	 */
	public void setTranslationId(I18NTranslationId newTranslationId) {
		translationId = newTranslationId;
	}

	public InternalObjectId getColumnId() {
		return columnId;
	}

	public void setColumnId(InternalObjectId newColumnId) {
		columnId = newColumnId;
	}

	public InternalObjectId getObjectId() {
		return objectId;
	}

	public void setObjectId(InternalObjectId newObjectId) {
		objectId = newObjectId;
	}

	public PropertyDefId getPropertyDefId() {
		return propertyDefId;
	}

	public void setPropertyDefId(PropertyDefId newPropertyDefId) {
		propertyDefId = newPropertyDefId;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String newPropertyName) {
		propertyName = newPropertyName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String newColumnName) {
		columnName = newColumnName;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String newAbbreviation) {
		abbreviation = newAbbreviation;
	}

	public LocaleId getLocaleId() {
		return localeId;
	}

	public void setLocaleId(LocaleId newLocaleId) {
		localeId = newLocaleId;
	}

	public String getIsoLocaleCode() {
		return isoLocaleCode;
	}

	public void setIsoLocaleCode(String newIsoLocaleCode) {
		isoLocaleCode = newIsoLocaleCode;
	}

	public String getIsoLanguageCode() {
		return isoLanguageCode;
	}

	public void setIsoLanguageCode(String newIsoLanguageCode) {
		isoLanguageCode = newIsoLanguageCode;
	}

	public String getIsoLocaleCodeCode() {
		return isoLocaleCodeCode;
	}

	public void setIsoLocaleCodeCode(String newIsoLocaleCodeCode) {
		isoLocaleCodeCode = newIsoLocaleCodeCode;
	}

	public String getTranslatedString() {
		return translatedString;
	}

	public void setTranslatedString(String newTranslatedString) {
		translatedString = newTranslatedString;
	}

	/**
	 * Fills fields from a map whose id values are BigDecimal and whose text values are String. An
	 * empty map returns at once. A key that is absent or maps to null leaves that field as it was
	 * rather than clearing it. A value of another type under any key fails with ClassCastException
	 * at the cast.
	 */
	public void initializeProps(HashMap props) {
		if(props.isEmpty())
			return;
		// Each id is rebuilt by converting the BigDecimal to a long with TypeConverter and
		// wrapping it in its id type, so a BigDecimal under "localeId" becomes a new LocaleId.
		if(props.get(TRANSLATION_ID) != null)
			this.translationId = new  I18NTranslationId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(TRANSLATION_ID)));
		if(props.get(COLUMN_ID) != null)
			this.columnId = new  InternalObjectId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(COLUMN_ID)));
		if(props.get(OBJECT_ID) != null)
			this.objectId = new  InternalObjectId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(OBJECT_ID)));
		if(props.get(PROPERTY_DEF_ID) != null)
			this.propertyDefId = new  PropertyDefId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(PROPERTY_DEF_ID)));
		if(props.get(PROPERTY_NAME) != null)
			this.propertyName = (String)props.get(PROPERTY_NAME);
		if(props.get(COLUMN_NAME) != null)
			this.columnName = (String)props.get(COLUMN_NAME);
		if(props.get(ABBREVIATION) != null)
			this.abbreviation = (String)props.get(ABBREVIATION);
		if(props.get(LOCALE_ID) != null)
			this.localeId = new  LocaleId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(LOCALE_ID)));
		if(props.get(ISO_LOCALE_CODE) != null)
			this.isoLocaleCode = (String)props.get(ISO_LOCALE_CODE);
		if(props.get(ISO_LANGUAGE_CODE) != null)
			this.isoLanguageCode = (String)props.get(ISO_LANGUAGE_CODE);
		if(props.get(ISO_LOCALE_CODE_CODE) != null)
			this.isoLocaleCodeCode = (String)props.get(ISO_LOCALE_CODE_CODE);
		if(props.get(TRANSLATED_STRING) != null)
			this.translatedString = (String)props.get(TRANSLATED_STRING);
	}

	/**
	 * Builds a fresh map on each call. The five id fields are written only when set, converted to
	 * BigDecimal, while the seven text fields are always written, even when null. A row with only
	 * translationId set gives eight keys, seven of them mapped to null.
	 */
	public HashMap serializeProps() {
		HashMap props = new HashMap();
		if(translationId != null)
			props.put(TRANSLATION_ID, TypeConverter.idToBigDecimal(translationId));
		if(columnId != null)
			props.put(COLUMN_ID, TypeConverter.idToBigDecimal(columnId));
		if(objectId != null)
			props.put(OBJECT_ID, TypeConverter.idToBigDecimal(objectId));
		if(propertyDefId != null)
			props.put(PROPERTY_DEF_ID, TypeConverter.idToBigDecimal(propertyDefId));
		// HashMap allows these null values. When the map is fed back to initializeProps they are
		// skipped, so a round trip does not clear text fields on the target.
		props.put(PROPERTY_NAME, propertyName);
		props.put(COLUMN_NAME, columnName);
		props.put(ABBREVIATION, abbreviation);
		if(localeId != null)
			props.put(LOCALE_ID, TypeConverter.idToBigDecimal(localeId));
		props.put(ISO_LOCALE_CODE, isoLocaleCode);
		props.put(ISO_LANGUAGE_CODE, isoLanguageCode);
		props.put(ISO_LOCALE_CODE_CODE, isoLocaleCodeCode);
		props.put(TRANSLATED_STRING, translatedString);
		return props;
	}

	/**
	 * Turns a map of typed id objects into the BigDecimal form that serializeProps produces, with
	 * no instance needed. Keys are tested with containsKey, so a key that is present with a null
	 * value is still processed. Absent keys stay absent, and text values are copied unchanged.
	 */
	public static HashMap translateProps(HashMap source) {
		HashMap dest = new HashMap();
		// The cast requires the value under each id key to be that id type, else it fails with
		// ClassCastException.
		if(source.containsKey(TRANSLATION_ID))
			dest.put(TRANSLATION_ID, TypeConverter.idToBigDecimal((I18NTranslationId)source.get(TRANSLATION_ID)));
		if(source.containsKey(COLUMN_ID))
			dest.put(COLUMN_ID, TypeConverter.idToBigDecimal((InternalObjectId)source.get(COLUMN_ID)));
		if(source.containsKey(OBJECT_ID))
			dest.put(OBJECT_ID, TypeConverter.idToBigDecimal((InternalObjectId)source.get(OBJECT_ID)));
		if(source.containsKey(PROPERTY_DEF_ID))
			dest.put(PROPERTY_DEF_ID, TypeConverter.idToBigDecimal((PropertyDefId)source.get(PROPERTY_DEF_ID)));
		if(source.containsKey(PROPERTY_NAME))
			dest.put(PROPERTY_NAME, source.get(PROPERTY_NAME));
		if(source.containsKey(COLUMN_NAME))
			dest.put(COLUMN_NAME, source.get(COLUMN_NAME));
		if(source.containsKey(ABBREVIATION))
			dest.put(ABBREVIATION, source.get(ABBREVIATION));
		if(source.containsKey(LOCALE_ID))
			dest.put(LOCALE_ID, TypeConverter.idToBigDecimal((LocaleId)source.get(LOCALE_ID)));
		if(source.containsKey(ISO_LOCALE_CODE))
			dest.put(ISO_LOCALE_CODE, source.get(ISO_LOCALE_CODE));
		if(source.containsKey(ISO_LANGUAGE_CODE))
			dest.put(ISO_LANGUAGE_CODE, source.get(ISO_LANGUAGE_CODE));
		if(source.containsKey(ISO_LOCALE_CODE_CODE))
			dest.put(ISO_LOCALE_CODE_CODE, source.get(ISO_LOCALE_CODE_CODE));
		if(source.containsKey(TRANSLATED_STRING))
			dest.put(TRANSLATED_STRING, source.get(TRANSLATED_STRING));
		return dest;
	}

	/**
	 * Returns the key name of the id property, not an id value.
	 */
	public static String getId(){
		return TRANSLATION_ID;
	}
	
	/**
	 * Gives the id class's simple name as a plain string, matching the type that getIdObject
	 * creates.
	 */
	public static String getIdClass(){
		return "I18NTranslationId";
	}	
	
	/**
	 * Returns a new no-argument I18NTranslationId on each call, unrelated to this row's
	 * translationId field.
	 */
	@Override
	public ObjectId getIdObject() {
		return new I18NTranslationId();
	}


	/**
	 * Two rows are equal only when all twelve fields match by their own equals, two unset fields
	 * counting as a match.
	 */
	public boolean equals(Object other){
		// The instanceof test gives false for null and for unrelated classes, and it accepts
		// subclasses.
		if(!(other instanceof RPSI18NColumnString_)) return false;
		RPSI18NColumnString_ otherObj = (RPSI18NColumnString_)other;
		// The chain checks fields in declaration order and stops at the first one that differs.
		if(
		MiscUtil.safeEquals(this.translationId, otherObj.translationId) &&
		MiscUtil.safeEquals(this.columnId, otherObj.columnId) &&
		MiscUtil.safeEquals(this.objectId, otherObj.objectId) &&
		MiscUtil.safeEquals(this.propertyDefId, otherObj.propertyDefId) &&
		MiscUtil.safeEquals(this.propertyName, otherObj.propertyName) &&
		MiscUtil.safeEquals(this.columnName, otherObj.columnName) &&
		MiscUtil.safeEquals(this.abbreviation, otherObj.abbreviation) &&
		MiscUtil.safeEquals(this.localeId, otherObj.localeId) &&
		MiscUtil.safeEquals(this.isoLocaleCode, otherObj.isoLocaleCode) &&
		MiscUtil.safeEquals(this.isoLanguageCode, otherObj.isoLanguageCode) &&
		MiscUtil.safeEquals(this.isoLocaleCodeCode, otherObj.isoLocaleCodeCode) &&
		MiscUtil.safeEquals(this.translatedString, otherObj.translatedString) ) return true;


		return false;
	}

	/**
	 * The hash comes from the full toString text, so it changes whenever any field changes. A row
	 * mutated while held in a hash-based collection is then looked up under a different hash.
	 */
	public int hashCode(){
		return this.toString().hashCode();
	}

	
	/**
	 * Writes one "Label : value" line per field, each ending in a newline, and an unset field
	 * appears as the word null. An empty row gives twelve lines, the first being "TranslationId :
	 * null".
	 */
	public String toString(){
		String result = 
		 "TranslationId : " + (this.translationId == null ? "null" : this.translationId.toString()) + "\n" +
		"ColumnId : " + (this.columnId == null ? "null" : this.columnId.toString()) + "\n" +
		"ObjectId : " + (this.objectId == null ? "null" : this.objectId.toString()) + "\n" +
		"PropertyDefId : " + (this.propertyDefId == null ? "null" : this.propertyDefId.toString()) + "\n" +
		"PropertyName : " + (this.propertyName == null ? "null" : this.propertyName.toString()) + "\n" +
		"ColumnName : " + (this.columnName == null ? "null" : this.columnName.toString()) + "\n" +
		"Abbreviation : " + (this.abbreviation == null ? "null" : this.abbreviation.toString()) + "\n" +
		"LocaleId : " + (this.localeId == null ? "null" : this.localeId.toString()) + "\n" +
		"IsoLocaleCode : " + (this.isoLocaleCode == null ? "null" : this.isoLocaleCode.toString()) + "\n" +
		"IsoLanguageCode : " + (this.isoLanguageCode == null ? "null" : this.isoLanguageCode.toString()) + "\n" +
		"IsoLocaleCodeCode : " + (this.isoLocaleCodeCode == null ? "null" : this.isoLocaleCodeCode.toString()) + "\n" +
		"TranslatedString : " + (this.translatedString == null ? "null" : this.translatedString.toString()) + "\n"
		;
		return result;
		}
}
