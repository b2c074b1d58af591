package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.i18n.I18NTranslationId;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * I18NString_ holds the fields shared by the persisted translated strings of various objects (i.e. I18NSectionString_, I18NPropertyDefString_, etc..).
 */
public class I18NString_ extends PersistentObject {

    public static final String TRANSLATION_ID = "translationId";
    public static final String LOCALE_ID = "localeId";
    public static final String MODIFIED_DATE = "modifiedDate";
    public static final String MODIFIED_BY = "modifiedBy";
    public static final String IS_SUPPLIED_BY_VENDOR = "isSuppliedByVendor";
    public static final String IS_OVERRIDDEN_BY_USER = "isOverriddenByUser";
    /**
     * No field backs this key. It only appears in translateProps.
     */
    public static final String LOCALE_IS_ENABLED = "localeIsEnabled";
    public static final String EMPTY_STRING = "_$_ Empty String - DO NOT TRANSLATE _$_";

    // Persistent Fields:
    protected I18NTranslationId translationId;
    protected LocaleId localeId;
    protected Date modifiedDate;
    protected ActorId modifiedBy;
    protected boolean isSuppliedByVendor;
    protected boolean isOverriddenByUser;

    /**
     * Gets the translation ID
     * 
     * @return
     */
    public I18NTranslationId getTranslationId() {
        return translationId;
    }

    /**
     * Sets the translation ID
     * 
     * @param
     */
    public void setTranslationId(I18NTranslationId newTranslationId) {
        this.translationId = newTranslationId;
    }

    /**
     * Gets the locale ID
     * 
     * @return
     */
    public LocaleId getLocaleId() {
        return localeId;
    }

    /**
     * Sets the locale ID
     * 
     * @param
     */
    public void setLocaleId(LocaleId newLocaleId) {
        this.localeId = newLocaleId;
    }

    /**
     * Gets the date on which the translation was modified
     * 
     * @return
     */
    public Date getModifiedDate() {
        return modifiedDate;
    }

    /**
     * Sets the date on which the translation was modified
     * 
     * @param
     */
    public void setModifiedDate(Date newModifiedDate) {
        this.modifiedDate = newModifiedDate;
    }

    /**
     * Gets the id of the actor that modified the translation
     * 
     * @return
     */
    public ActorId getModifiedBy() {
        return modifiedBy;
    }

    /**
     * Sets the id of the actor that modified the translation
     * 
     * @param
     */
    public void setModifiedBy(ActorId newModifiedBy) {
        this.modifiedBy = newModifiedBy;
    }

    /**
     * Gets the boolean that indicates whether or not this translation was supplied by the vendor
     * 
     * @return
     */
    public boolean getIsSuppliedByVendor() {
        return isSuppliedByVendor;
    }

    /**
     * Sets the boolean that indicates whether or not this translation was supplied by the vendor
     * 
     * @param
     */
    public void setIsSuppliedByVendor(boolean newIsSuppliedByVendor) {
        this.isSuppliedByVendor = newIsSuppliedByVendor;
    }

    /**
     * Gets the boolean that indicates whether or not this translation was overriden by the user
     * 
     * @return
     */
    public boolean getIsOverriddenByUser() {
        return isOverriddenByUser;
    }

    /**
     * Sets the boolean that indicates whether or not this translation was overriden by the user
     * 
     * @param
     */
    public void setIsOverriddenByUser(boolean newIsOverriddenByUser) {
        this.isOverriddenByUser = newIsOverriddenByUser;
    }

    /**
     * Extract values from the attribute map into the member variables of this class
     * 
     * @return
     */

    @Override
    public void initializeProps(HashMap props) {
        // An empty map leaves the object unchanged. Every key is optional, and a null value keeps
        // the current field.
        if (!(props.isEmpty())) {

            //props: Hashmap which contains the natural fields

            if (props.get(TRANSLATION_ID) != null) {
                // Ids are stored as BigDecimal and rebuilt here into typed ids by way of a long.
                translationId = new I18NTranslationId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(TRANSLATION_ID)));
            }
            if (props.get(LOCALE_ID) != null) {
                localeId = new LocaleId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(LOCALE_ID)));
            }
            if (props.get(MODIFIED_DATE) != null) {
                modifiedDate = (Date) props.get(MODIFIED_DATE);
            }
            if (props.get(MODIFIED_BY) != null) {
                modifiedBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(MODIFIED_BY)));
            }
            if (props.get(IS_SUPPLIED_BY_VENDOR) != null) {
                // Flags are stored as strings. This must stay the inverse of booleanToYNString,
                // which serializeProps uses to write them.
                isSuppliedByVendor = TypeConverter.stringToBoolean((String) props.get(IS_SUPPLIED_BY_VENDOR));
            }
            if (props.get(IS_OVERRIDDEN_BY_USER) != null) {
                isOverriddenByUser = TypeConverter.stringToBoolean((String) props.get(IS_OVERRIDDEN_BY_USER));
            }

        }
    }

    /**
     * Serializes natural fields of current object into corresponding database fields
     * 
     * @return HashMap of natural fields
     */
    @Override
    public HashMap serializeProps() {
        // A null id produces no key here, yet modifiedDate is put even when null.
        HashMap props = new HashMap();

        if (translationId != null) {
            props.put(TRANSLATION_ID, TypeConverter.idToBigDecimal(translationId));
        }
        if (localeId != null) {
            props.put(LOCALE_ID, TypeConverter.idToBigDecimal(localeId));
        }
        props.put(MODIFIED_DATE, modifiedDate);
        if (modifiedBy != null) {
            props.put(MODIFIED_BY, TypeConverter.idToBigDecimal(modifiedBy));
        }
        // Both flags are always written, since a primitive boolean is never null.
        props.put(IS_SUPPLIED_BY_VENDOR, TypeConverter.booleanToYNString(isSuppliedByVendor));
        props.put(IS_OVERRIDDEN_BY_USER, TypeConverter.booleanToYNString(isOverriddenByUser));

        return props;
    }

    /**
     * Gets the hash map of attribute names and values for the object (ie basically the object's natural fields)
     * 
     * @return props: HashMap of attribute names and values for the object
     */
    @Override
    public HashMap getAttributeMap() {
        // Unlike serializeProps, ids stay typed objects here and null values are still put, so
        // every key is present.
        HashMap props = new HashMap();

        props.put(TRANSLATION_ID, translationId);
        props.put(LOCALE_ID, localeId);
        props.put(MODIFIED_DATE, modifiedDate);
        props.put(MODIFIED_BY, modifiedBy);
        props.put(IS_SUPPLIED_BY_VENDOR, TypeConverter.booleanToYNString(isSuppliedByVendor));
        props.put(IS_OVERRIDDEN_BY_USER, TypeConverter.booleanToYNString(isOverriddenByUser));

        return props;
    }

    /**
     * Translates a HashMap of properties from this class into a property map that could be used by its base class
     * 
     * @param props
     *            HashMap of properties
     * @return: the properties translated.
     */
    public static HashMap translateProps(HashMap props) {

        // Expects typed ids and Boolean flags, and turns ids into BigDecimal and flags into
        // strings. A key missing from props is also missing from the result.
        HashMap retval = new HashMap();

        if (props.containsKey(TRANSLATION_ID)) {
            retval.put(TRANSLATION_ID, TypeConverter.idToBigDecimal((I18NTranslationId) props.get(TRANSLATION_ID)));
        }

        if (props.containsKey(LOCALE_ID)) {
            retval.put(LOCALE_ID, TypeConverter.idToBigDecimal((LocaleId) props.get(LOCALE_ID)));
        }

        if (props.containsKey(MODIFIED_DATE)) {
            retval.put(MODIFIED_DATE, props.get(MODIFIED_DATE));
        }

        if (props.containsKey(MODIFIED_BY)) {
            retval.put(MODIFIED_BY, TypeConverter.idToBigDecimal((ActorId) props.get(MODIFIED_BY)));
        }

        if (props.containsKey(IS_SUPPLIED_BY_VENDOR)) {
            retval.put(IS_SUPPLIED_BY_VENDOR, TypeConverter.booleanToYNString((Boolean) props.get(IS_SUPPLIED_BY_VENDOR)));
        }

        if (props.containsKey(IS_OVERRIDDEN_BY_USER)) {
            retval.put(IS_OVERRIDDEN_BY_USER, TypeConverter.booleanToYNString((Boolean) props.get(IS_OVERRIDDEN_BY_USER)));
        }

        // This key has no field in this class. It is translated only when a caller supplies it.
        if (props.containsKey(LOCALE_IS_ENABLED)) {
            retval.put(LOCALE_IS_ENABLED, TypeConverter.booleanToYNString((Boolean) props.get(LOCALE_IS_ENABLED)));
        }

        return retval;
    }

    /**
     * Returns the key name of the identifying field, not an id value.
     */
    public static String getId() {
        return TRANSLATION_ID;
    }

    public static String getIdClass() {
        return "I18NTranslationId";
    }

    /**
     * Returns a new, empty I18NTranslationId rather than this object's translationId.
     */
    public ObjectId getIdObject() {
        return new I18NTranslationId();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof I18NString_)) {
            return false;
        }

        // Compare all the properties of this and the given object
        I18NString_ obj_I18NString = (I18NString_) obj;
        // Every persisted field takes part, including modifiedDate and modifiedBy.
        if ((MiscUtil.safeEquals(translationId, obj_I18NString.translationId))
                && (MiscUtil.safeEquals(localeId, obj_I18NString.localeId))
                && (MiscUtil.safeEquals(modifiedDate, obj_I18NString.modifiedDate))
                && (MiscUtil.safeEquals(modifiedBy, obj_I18NString.modifiedBy))
                && (isSuppliedByVendor == obj_I18NString.isSuppliedByVendor)
                && (isOverriddenByUser == obj_I18NString.isOverriddenByUser)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Derived from toString, which prints all six persisted fields.
     */
    public int hashCode() {
        return (this.toString()).hashCode();
    }

    public String toString() {
        StringBuffer result = new StringBuffer();

        // Unset fields print as "null", so this string can be built at any point.
        result.append("TranslationId : ").append(translationId != null ? translationId.toString() : "null").append("\n").append("LocaleId : ")
                .append(localeId != null ? localeId.toString() : "null").append("\n").append("ModifiedDate : ")
                .append(modifiedDate != null ? modifiedDate.toString() : "null").append("\n").append("ModifiedBy : ")
                .append(modifiedBy != null ? modifiedBy.toString() : "null").append("\n").append("IsSuppliedByVendor : ")
                .append(String.valueOf(isSuppliedByVendor)).append("\n").append("IsOverriddenByUser : ").append(String.valueOf(isOverriddenByUser)).append("\n");

        return result.toString();
    }

}
