/*
 * Holds one mutable record of eleven fields, four numeric id wrappers and seven strings, and
 * converts it to and from a HashMap keyed by the constant names, with ids held as BigDecimal.
 * initializeProps loads such a map into the fields, serializeProps produces one, and the static
 * translateProps converts a map of typed ids into that BigDecimal form. equals compares every
 * field with java.util.Objects.equals. hashCode hashes the toString text, which lists every field.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.objectid.InternalObjectId;
import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.i18n.I18NTranslationId;
import com.prilaro.sdk.i18n.LocaleId;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Objects;

public class RPSI18NObjectString_ extends PersistentObject {
	/**
	 * These key constants tie the three map methods together, so a changed value breaks reading of
	 * maps built with the old key.
	 */
	public static final String TRANSLATION_ID = "translationId";
	public static final String OBJECT_ID = "objectId";
	public static final String ASSET_TYPE_ID = "assetTypeId";
	public static final String ASSET_TYPE_NAME = "assetTypeName";
	public static final String TABLE_NAME = "tableName";
	public static final String ABBREVIATION = "abbreviation";
	public static final String LOCALE_ID = "localeId";
	public static final String ISO_LOCALE_CODE = "isoLocaleCode";
	public static final String ISO_LANGUAGE_CODE = "isoLanguageCode";
	public static final String ISO_LOCALE_CODE_CODE = "isoLocaleCodeCode";
	public static final String TRANSLATED_STRING = "translatedString";

	/**
	 * All fields default to null, which the map methods read as unset.
	 */
	private I18NTranslationId translationId;
	private InternalObjectId objectId;
	private AssetTypeId assetTypeId;
	private String assetTypeName;
	private String tableName;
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
	 * Setters assign the argument directly without checks, so null is accepted and clears the
	 * field.
	 */
	public void setTranslationId(I18NTranslationId newTranslationId) {
		translationId = newTranslationId;
	}

	public InternalObjectId getObjectId() {
		return objectId;
	}

	public void setObjectId(InternalObjectId newObjectId) {
		objectId = newObjectId;
	}

	public AssetTypeId getAssetTypeId() {
		return assetTypeId;
	}

	public void setAssetTypeId(AssetTypeId newAssetTypeId) {
		assetTypeId = newAssetTypeId;
	}

	public String getAssetTypeName() {
		return assetTypeName;
	}

	public void setAssetTypeName(String newAssetTypeName) {
		assetTypeName = newAssetTypeName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String newTableName) {
		tableName = newTableName;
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
	 * Returns at once on an empty map. Otherwise it reads each key separately, so a missing or
	 * null entry keeps the field's current value instead of resetting it. Id entries must be
	 * BigDecimal and text entries String, or the cast throws ClassCastException.
	 */
	public void initializeProps(HashMap props) {
		if(props.isEmpty())
			return;
		// TypeConverter turns the BigDecimal into a long, which is then wrapped in the matching id
		// class.
		if(props.get(TRANSLATION_ID) != null)
			this.translationId = new  I18NTranslationId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(TRANSLATION_ID)));
		if(props.get(OBJECT_ID) != null)
			this.objectId = new  InternalObjectId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(OBJECT_ID)));
		if(props.get(ASSET_TYPE_ID) != null)
			this.assetTypeId = new  AssetTypeId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(ASSET_TYPE_ID)));
		if(props.get(ASSET_TYPE_NAME) != null)
			this.assetTypeName = (String)props.get(ASSET_TYPE_NAME);
		if(props.get(TABLE_NAME) != null)
			this.tableName = (String)props.get(TABLE_NAME);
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
	 * Builds a new map on each call. The four id fields appear only when set, as BigDecimal, while
	 * all seven text fields are always put, possibly as null. A row with only assetTypeId set
	 * yields eight keys, seven of them null.
	 */
	public HashMap serializeProps() {
		HashMap props = new HashMap();
		if(translationId != null)
			props.put(TRANSLATION_ID, TypeConverter.idToBigDecimal(translationId));
		if(objectId != null)
			props.put(OBJECT_ID, TypeConverter.idToBigDecimal(objectId));
		if(assetTypeId != null)
			props.put(ASSET_TYPE_ID, TypeConverter.idToBigDecimal(assetTypeId));
		// Text keys are written even when null, and initializeProps ignores null values, so
		// reloading this map never clears text fields.
		props.put(ASSET_TYPE_NAME, assetTypeName);
		props.put(TABLE_NAME, tableName);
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
	 * Converts a map of typed id objects to BigDecimal form with no instance, copying text values
	 * as they are. Because it tests containsKey, a key present with a null value is still handled,
	 * while absent keys are left out of the result.
	 */
	public static HashMap translateProps(HashMap source) {
		HashMap dest = new HashMap();
		if(source.containsKey(TRANSLATION_ID))
			dest.put(TRANSLATION_ID, TypeConverter.idToBigDecimal((I18NTranslationId)source.get(TRANSLATION_ID)));
		if(source.containsKey(OBJECT_ID))
			dest.put(OBJECT_ID, TypeConverter.idToBigDecimal((InternalObjectId)source.get(OBJECT_ID)));
		// Each id value must be of the cast type, else it fails with ClassCastException.
		if(source.containsKey(ASSET_TYPE_ID))
			dest.put(ASSET_TYPE_ID, TypeConverter.idToBigDecimal((AssetTypeId)source.get(ASSET_TYPE_ID)));
		if(source.containsKey(ASSET_TYPE_NAME))
			dest.put(ASSET_TYPE_NAME, source.get(ASSET_TYPE_NAME));
		if(source.containsKey(TABLE_NAME))
			dest.put(TABLE_NAME, source.get(TABLE_NAME));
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
	 * Returns the key name for the id property, not its value.
	 */
	public static String getId(){
		return TRANSLATION_ID;
	}
	
	/**
	 * Returns the simple name of the id class as text, matching what getIdObject builds.
	 */
	public static String getIdClass(){
		return "I18NTranslationId";
	}	
	
	/**
	 * Each call returns a new, empty I18NTranslationId, not this row's translationId.
	 */
	@Override
	public ObjectId getIdObject() {
		return new I18NTranslationId();
	}


	/**
	 * Objects.equals counts two nulls as equal and one null as unequal, and otherwise calls the
	 * first value's equals.
	 */
	public boolean equals(Object other){
		// The instanceof check makes a null argument or a different class compare as unequal.
		if(!(other instanceof RPSI18NObjectString_)) return false;
		RPSI18NObjectString_ otherObj = (RPSI18NObjectString_)other;
		if(
		Objects.equals(this.translationId, otherObj.translationId) &&
		Objects.equals(this.objectId, otherObj.objectId) &&
		Objects.equals(this.assetTypeId, otherObj.assetTypeId) &&
		Objects.equals(this.assetTypeName, otherObj.assetTypeName) &&
		Objects.equals(this.tableName, otherObj.tableName) &&
		Objects.equals(this.abbreviation, otherObj.abbreviation) &&
		Objects.equals(this.localeId, otherObj.localeId) &&
		Objects.equals(this.isoLocaleCode, otherObj.isoLocaleCode) &&
		Objects.equals(this.isoLanguageCode, otherObj.isoLanguageCode) &&
		Objects.equals(this.isoLocaleCodeCode, otherObj.isoLocaleCodeCode) &&
		Objects.equals(this.translatedString, otherObj.translatedString) ) return true;


		return false;
	}

	/**
	 * The hash is taken from the toString text, so changing any field changes the hash of a row
	 * already stored in a hash-based collection.
	 */
	public int hashCode(){
		return this.toString().hashCode();
	}

	
	/**
	 * Emits eleven "Label : value" lines, each ending in a newline, and prints the word null for
	 * an unset field, as in "TableName : null".
	 */
	public String toString(){
		String result = 
		 "TranslationId : " + (this.translationId == null ? "null" : this.translationId.toString()) + "\n" +
		"ObjectId : " + (this.objectId == null ? "null" : this.objectId.toString()) + "\n" +
		"AssetTypeId : " + (this.assetTypeId == null ? "null" : this.assetTypeId.toString()) + "\n" +
		"AssetTypeName : " + (this.assetTypeName == null ? "null" : this.assetTypeName.toString()) + "\n" +
		"TableName : " + (this.tableName == null ? "null" : this.tableName.toString()) + "\n" +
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
