/*
 * Maps one locale record between typed fields and a HashMap of persisted attribute values keyed by
 * the name constants below. initializeProps fills the fields from a map read from storage, and
 * serializeProps builds such a map from the fields. The static translateProps turns a partial map
 * of SDK-typed values into the same persisted form without needing an instance. Ids travel as
 * BigDecimal through TypeConverter, and isEnabled travels as the string booleanToYNString yields.
 * equals, hashCode and toString all cover the same twelve fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.i18n.LocaleId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * getId, getIdClass and getIdObject together name localeId as the attribute that identifies a
 * record.
 */
public class I18NLocale_ extends PersistentObject
{
    // Attribute Names
    public static final String LOCALE_ID = "localeId";
    /**
     * Each constant is the map key for its field in initializeProps, serializeProps and
     * translateProps alike, so changing a value changes the key that all three read and write.
     */
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String ISO_LOCALE_CODE = "isoLocaleCode";
    public static final String ISO_LANGUAGE_CODE = "isoLanguageCode";
    public static final String ISO_TERRITORY_CODE = "isoTerritoryCode";
    public static final String NLS_SORT = "nlsSort";
    public static final String NLS_LANGUAGE = "nlsLanguage";
    public static final String NLS_TERRITORY = "nlsTerritory";
    public static final String IS_ENABLED = "isEnabled";
    public static final String MODIFIED_BY = "modifiedBy";
    /**
     * The key is "modifyDate", spelled differently from "modifiedBy", and it must match the key
     * used in the maps passed in.
     */
    public static final String MODIFY_DATE = "modifyDate";

    // Field variables
    private LocaleId localeId;
    private String name;
    private String description;
    private String isoLocaleCode;
    private String isoLanguageCode;
    private String isoTerritoryCode;
    private String nlsSort;
    private String nlsLanguage;
    private String nlsTerritory;
    /**
     * isEnabled starts false, and initializeProps leaves it false when the map has no isEnabled
     * entry.
     */
    private boolean isEnabled;
    private ActorId modifiedBy;
    private Date modifyDate;

    /**
     * Returns the localeId.
     * 
     * @return LocaleId
     */
    public LocaleId getLocaleId()
    {
        return localeId;
    }

    /**
     * Sets the localeId.
     * 
     * @param newLocaleId The localeId to set
     */
    public void setLocaleId(LocaleId newLocaleId)
    {
        localeId = newLocaleId;
    }

    /**
     * Returns the name.
     * 
     * @return String
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the name.
     * 
     * @param newName The name to set
     */
    public void setName(String newName)
    {
        name = newName;
    }

    /**
     * Returns the description.
     * 
     * @return String
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Sets the description.
     * 
     * @param newDescription The description to set
     */
    public void setDescription(String newDescription)
    {
        description = newDescription;
    }

    /**
     * Returns the isoLocaleCode.
     * 
     * @return String
     */
    public String getIsoLocaleCode()
    {
        return isoLocaleCode;
    }

    /**
     * Sets the isoLocaleCode.
     * 
     * @param newIsoLocaleCode The isoLocaleCode to set
     */
    public void setIsoLocaleCode(String newIsoLocaleCode)
    {
        isoLocaleCode = newIsoLocaleCode;
    }

    /**
     * Returns the isoLanguageCode.
     * 
     * @return String
     */
    public String getIsoLanguageCode()
    {
        return isoLanguageCode;
    }

    /**
     * Sets the isoLanguageCode.
     * 
     * @param newIsoLanguageCode The isoLanguageCode to set
     */
    public void setIsoLanguageCode(String newIsoLanguageCode)
    {
        isoLanguageCode = newIsoLanguageCode;
    }

    /**
     * Returns the isoTerritoryCode.
     * 
     * @return String
     */
    public String getIsoTerritoryCode()
    {
        return isoTerritoryCode;
    }

    /**
     * Sets the isoTerritoryCode.
     * 
     * @param newIsoTerritoryCode The isoTerritoryCode to set
     */
    public void setIsoTerritoryCode(String newIsoTerritoryCode)
    {
        isoTerritoryCode = newIsoTerritoryCode;
    }

    /**
     * Returns the nlsSort.
     * 
     * @return String
     */
    public String getNlsSort()
    {
        return nlsSort;
    }

    /**
     * Sets the nlsSort.
     * 
     * @param newNlsSort The nlsSort to set
     */
    public void setNlsSort(String newNlsSort)
    {
        nlsSort = newNlsSort;
    }

    /**
     * Returns the nlsLanguage.
     * 
     * @return String
     */
    public String getNlsLanguage()
    {
        return nlsLanguage;
    }

    /**
     * Sets the nlsLanguage.
     * 
     * @param newNlsLanguage The nlsLanguage to set
     */
    public void setNlsLanguage(String newNlsLanguage)
    {
        nlsLanguage = newNlsLanguage;
    }

    /**
     * Returns the nlsTerritory.
     * 
     * @return String
     */
    public String getNlsTerritory()
    {
        return nlsTerritory;
    }

    /**
     * Sets the nlsTerritory.
     * 
     * @param newNlsTerritory The nlsTerritory to set
     */
    public void setNlsTerritory(String newNlsTerritory)
    {
        nlsTerritory = newNlsTerritory;
    }

    /**
     * Returns the isEnabled.
     * 
     * @return boolean
     */
    public boolean getIsEnabled()
    {
        return isEnabled;
    }

    /**
     * Sets the isEnabled.
     * 
     * @param newIsEnabled The isEnabled to set
     */
    public void setIsEnabled(boolean newIsEnabled)
    {
        isEnabled = newIsEnabled;
    }

    /**
     * Returns the modifiedBy.
     * 
     * @return ActorId
     */
    public ActorId getModifiedBy()
    {
        return modifiedBy;
    }

    /**
     * Sets the modifiedBy.
     * 
     * @param newModifiedBy The modifiedBy to set
     */
    public void setModifiedBy(ActorId newModifiedBy)
    {
        modifiedBy = newModifiedBy;
    }

    /**
     * Returns the modifyDate.
     * 
     * @return Date
     */
    public Date getModifyDate()
    {
        return modifyDate;
    }

    /**
     * Sets the modifyDate.
     * 
     * @param newModifyDate The modifyDate to set
     */
    public void setModifyDate(Date newModifyDate)
    {
        modifyDate = newModifyDate;
    }

    /**
     * Populates the fields from the given property map.
     * 
     * @param props The property map to read
     */
    public void initializeProps(HashMap props)
    {
        // An empty map returns at once, leaving every field as it was.
        if (props.isEmpty())
        {
            return;
        }

        // Each attribute below is copied only when its value is non-null, so a missing or null
        // entry keeps the field's current value rather than clearing it.
        if (props.get(LOCALE_ID) != null)
        {
            // The id must arrive as a BigDecimal, or the cast throws ClassCastException;
            // bigDecimalToLong turns it into the long that the LocaleId is built from.
            localeId = new LocaleId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(LOCALE_ID)));
        }
        if (props.get(NAME) != null)
        {
            name = (String) props.get(NAME);
        }
        if (props.get(DESCRIPTION) != null)
        {
            description = (String) props.get(DESCRIPTION);
        }
        if (props.get(ISO_LOCALE_CODE) != null)
        {
            isoLocaleCode = (String) props.get(ISO_LOCALE_CODE);
        }
        if (props.get(ISO_LANGUAGE_CODE) != null)
        {
            isoLanguageCode = (String) props.get(ISO_LANGUAGE_CODE);
        }
        if (props.get(ISO_TERRITORY_CODE) != null)
        {
            isoTerritoryCode = (String) props.get(ISO_TERRITORY_CODE);
        }
        if (props.get(NLS_SORT) != null)
        {
            nlsSort = (String) props.get(NLS_SORT);
        }
        if (props.get(NLS_LANGUAGE) != null)
        {
            nlsLanguage = (String) props.get(NLS_LANGUAGE);
        }
        if (props.get(NLS_TERRITORY) != null)
        {
            nlsTerritory = (String) props.get(NLS_TERRITORY);
        }
        if (props.get(IS_ENABLED) != null)
        {
            // The stored flag is read as a String and turned back into a boolean by
            // TypeConverter.stringToBoolean, the reverse of the booleanToYNString step in
            // serializeProps.
            isEnabled = TypeConverter.stringToBoolean((String) props.get(IS_ENABLED));
        }
        if (props.get(MODIFIED_BY) != null)
        {
            // Like localeId, the actor id must be a BigDecimal, or the cast throws
            // ClassCastException.
            modifiedBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(MODIFIED_BY)));
        }
        if (props.get(MODIFY_DATE) != null)
        {
            // The value is only cast, so the field holds the same Date object as the map and later
            // changes to either are shared.
            modifyDate = (Date) props.get(MODIFY_DATE);
        }
    }

    /**
     * serializeProps
     */
    public HashMap serializeProps()
    {
        HashMap props = new HashMap();

        // localeId and modifiedBy are put only when set, so their keys are absent for null fields.
        // The string fields and modifyDate below are put even when null, giving keys that map to
        // null.
        if (localeId != null)
        {
            props.put(LOCALE_ID, TypeConverter.idToBigDecimal(localeId));
        }
        props.put(NAME, name);
        props.put(DESCRIPTION, description);
        props.put(ISO_LOCALE_CODE, isoLocaleCode);
        props.put(ISO_LANGUAGE_CODE, isoLanguageCode);
        props.put(ISO_TERRITORY_CODE, isoTerritoryCode);
        props.put(NLS_SORT, nlsSort);
        props.put(NLS_LANGUAGE, nlsLanguage);
        props.put(NLS_TERRITORY, nlsTerritory);
        // isEnabled is always written, as the string booleanToYNString gives for its current true
        // or false value.
        props.put(IS_ENABLED, TypeConverter.booleanToYNString(isEnabled));
        if (modifiedBy != null)
        {
            props.put(MODIFIED_BY, TypeConverter.idToBigDecimal(modifiedBy));
        }
        props.put(MODIFY_DATE, modifyDate);

        return props;
    }

    /**
     * Converts the SDK-typed values present in the given map into their persisted forms.
     */
    public static HashMap translateProps(HashMap source)
    {
        // Only keys that are present in source are copied, tested with containsKey, so the result
        // covers the same subset. For example, {name: "French", isEnabled: Boolean.TRUE} yields a
        // two-entry map with name unchanged and isEnabled converted to its string form.
        HashMap dest = new HashMap();

        if (source.containsKey(LOCALE_ID))
        {
            // The value under localeId must be a LocaleId, or the cast throws ClassCastException.
            dest.put(LOCALE_ID, TypeConverter.idToBigDecimal((LocaleId) source.get(LOCALE_ID)));
        }
        if (source.containsKey(NAME))
        {
            dest.put(NAME, source.get(NAME));
        }
        if (source.containsKey(DESCRIPTION))
        {
            dest.put(DESCRIPTION, source.get(DESCRIPTION));
        }
        if (source.containsKey(ISO_LOCALE_CODE))
        {
            dest.put(ISO_LOCALE_CODE, source.get(ISO_LOCALE_CODE));
        }
        if (source.containsKey(ISO_LANGUAGE_CODE))
        {
            dest.put(ISO_LANGUAGE_CODE, source.get(ISO_LANGUAGE_CODE));
        }
        if (source.containsKey(ISO_TERRITORY_CODE))
        {
            dest.put(ISO_TERRITORY_CODE, source.get(ISO_TERRITORY_CODE));
        }
        if (source.containsKey(NLS_SORT))
        {
            dest.put(NLS_SORT, source.get(NLS_SORT));
        }
        if (source.containsKey(NLS_LANGUAGE))
        {
            dest.put(NLS_LANGUAGE, source.get(NLS_LANGUAGE));
        }
        if (source.containsKey(NLS_TERRITORY))
        {
            dest.put(NLS_TERRITORY, source.get(NLS_TERRITORY));
        }
        if (source.containsKey(IS_ENABLED))
        {
            // The value must be a non-null Boolean. containsKey is true for a key mapped to null,
            // so such an entry makes booleanValue() throw NullPointerException.
            dest.put(IS_ENABLED, TypeConverter.booleanToYNString(((Boolean) source.get(IS_ENABLED)).booleanValue()));
        }
        if (source.containsKey(MODIFIED_BY))
        {
            // The value under modifiedBy must be an ActorId for the cast to succeed.
            dest.put(MODIFIED_BY, TypeConverter.idToBigDecimal((ActorId) source.get(MODIFIED_BY)));
        }
        if (source.containsKey(MODIFY_DATE))
        {
            dest.put(MODIFY_DATE, source.get(MODIFY_DATE));
        }

        return dest;
    }
    
    /**
     * Returns the name of the id attribute.
     */
    public static String getId()
    {
        // Returns the attribute name "localeId", the key under which the id travels in the
        // property maps.
        return LOCALE_ID;
    }

    /**
     * Returns the name of the id class.
     */
    public static String getIdClass()
    {
        // The id class is given as a plain string, its simple name, matching the LocaleId type
        // that getIdObject creates.
        return "LocaleId";
    }

    /**
     * Returns a new object id instance.
     */
    public ObjectId getIdObject()
    {
        // Each call creates a fresh LocaleId with the no-argument constructor, not one holding
        // this object's localeId.
        return new LocaleId();
    }

    /**
     * Equals method.
     */
    public boolean equals(Object other)
    {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof I18NLocale_))
        {
            return false;
        }

        I18NLocale_ otherObj = (I18NLocale_) other;

        // Every object field is compared in turn, and two null fields count as equal. isEnabled
        // is compared by value.
        if (MiscUtil.safeEquals(localeId, otherObj.localeId) 
                        && MiscUtil.safeEquals(name, otherObj.name) 
                        && MiscUtil.safeEquals(description, otherObj.description) 
                        && MiscUtil.safeEquals(isoLocaleCode, otherObj.isoLocaleCode) 
                        && MiscUtil.safeEquals(isoLanguageCode, otherObj.isoLanguageCode) 
                        && MiscUtil.safeEquals(isoTerritoryCode, otherObj.isoTerritoryCode) 
                        && MiscUtil.safeEquals(nlsSort, otherObj.nlsSort) 
                        && MiscUtil.safeEquals(nlsLanguage, otherObj.nlsLanguage) 
                        && MiscUtil.safeEquals(nlsTerritory, otherObj.nlsTerritory) 
                        && isEnabled == otherObj.isEnabled 
                        && MiscUtil.safeEquals(modifiedBy, otherObj.modifiedBy) 
                        && MiscUtil.safeEquals(modifyDate, otherObj.modifyDate))
        {
            return true;
        }

        return false;
    }

    /**
     * Hash code.
     */
    public int hashCode()
    {
        // The hash comes from the full toString text, which lists every field that equals
        // compares. It is recomputed on each call and changes when any field changes, so an
        // instance altered while it is a HashMap key or HashSet member will no longer be found
        // there.
        return toString().hashCode();
    }

    /**
     * toString
     */
    public String toString()
    {
        // Each field becomes one "Label : value" line ending in a newline, in declaration order,
        // with "null" written for null object fields. A locale named French therefore gives text
        // whose second line is "Name : French".
        String result = new StringBuilder("LocaleId : ").append((localeId != null) ? localeId.toString() : "null").append("\n").append("Name : ").append((name != null) ? name.toString() : "null").append("\n").append("Description : ").append((description != null) ? description.toString() : "null").append("\n").append("IsoLocaleCode : ").append((isoLocaleCode != null) ? isoLocaleCode.toString() : "null").append("\n").append("IsoLanguageCode : ").append((isoLanguageCode != null) ? isoLanguageCode.toString() : "null").append("\n").append("IsoTerritoryCode : ").append((isoTerritoryCode != null) ? isoTerritoryCode.toString() : "null").append("\n").append("NlsSort : ").append((nlsSort != null) ? nlsSort.toString() : "null").append("\n").append("NlsLanguage : ").append((nlsLanguage != null) ? nlsLanguage.toString() : "null").append("\n").append("NlsTerritory : ").append((nlsTerritory != null) ? nlsTerritory.toString() : "null").append("\n").append("IsEnabled : ").append(String.valueOf(isEnabled)).append("\n").append("ModifiedBy : ").append((modifiedBy != null) ? modifiedBy.toString() : "null").append("\n").append("ModifyDate : ").append((modifyDate != null) ? modifyDate.toString() : "null").append("\n").toString();
        return result;
    }
}
