package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.i18n.KeyCategoryId;
import com.prilaro.sdk.i18n.KeyId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * Persistent form of an i18n key. The attribute name constants are also the property map keys used
 * by initializeProps, serializeProps and translateProps, so renaming one changes the key the store
 * reads and writes.
 */
public class I18NKey_ extends PersistentObject
{
    // Attribute names
    public static final String KEY_ID = "keyId";
    public static final String CATEGORY_ID = "categoryId";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String KEY_VALUE = "keyValue";
    public static final String MODIFIED_DATE = "modifiedDate";
    public static final String MODIFIED_BY = "modifiedBy";
    public static final String IS_ENABLED = "isEnabled";
    public static final String IS_SUPPLIED_BY_VENDOR = "isSuppliedByVendor";
    public static final String IS_OVERRIDDEN_BY_USER = "isOverriddenByUser";

    // Special empty string
    public static final String EMPTY_STRING = "_$_ Empty String - DO NOT TRANSLATE _$_";

    // Field Variables
    private KeyId keyId;
    private KeyCategoryId categoryId;
    private String name;
    private String description;
    private String keyValue;
    private Date modifiedDate;
    private ActorId modifiedBy;
    /**
     * A new key starts enabled, not vendor supplied and overridden by the user. initializeProps
     * keeps these defaults when the map has no value for a flag.
     */
    private boolean isEnabled = true;
    private boolean isSuppliedByVendor = false;
    private boolean isOverriddenByUser = true;

    /**
     * Returns the keyId.
     * 
     * @return KeyId
     */
    public KeyId getKeyId()
    {
        return keyId;
    }

    /**
     * Sets the keyId.
     * 
     * @param newKeyId The keyId to set
     */
    public void setKeyId(KeyId newKeyId)
    {
        keyId = newKeyId;
    }

    /**
     * Returns the categoryId.
     * 
     * @return KeyCategoryId
     */
    public KeyCategoryId getCategoryId()
    {
        return categoryId;
    }

    /**
     * Sets the categoryId.
     * 
     * @param newCategoryId The categoryId to set
     */
    public void setCategoryId(KeyCategoryId newCategoryId)
    {
        categoryId = newCategoryId;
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
     * Returns the keyValue.
     * 
     * @return String
     */
    public String getKeyValue()
    {
        return keyValue;
    }

    /**
     * Sets the keyValue.
     * 
     * @param newKeyValue The keyValue to set
     */
    public void setKeyValue(String newKeyValue)
    {
        keyValue = newKeyValue;
    }

    /**
     * Returns the modifiedDate.
     * 
     * @return Date
     */
    public Date getModifiedDate()
    {
        return modifiedDate;
    }

    /**
     * Sets the modifiedDate.
     * 
     * @param newModifiedDate The modifiedDate to set
     */
    public void setModifiedDate(Date newModifiedDate)
    {
        modifiedDate = newModifiedDate;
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
     * Returns the isSuppliedByVendor.
     * 
     * @return boolean
     */
    public boolean getIsSuppliedByVendor()
    {
        return isSuppliedByVendor;
    }

    /**
     * Sets the isSuppliedByVendor.
     * 
     * @param newIsSuppiedByVendor The isSuppliedByVendor to set
     */
    public void setIsSuppliedByVendor(boolean newIsSuppiedByVendor)
    {
        isSuppliedByVendor = newIsSuppiedByVendor;
    }

    /**
     * Returns the isOverriddenByUser.
     * 
     * @return boolean
     */
    public boolean getIsOverriddenByUser()
    {
        return isOverriddenByUser;
    }

    /**
     * Sets the isOverriddenByUser.
     * 
     * @param newIsOverriddenByUser The isOverriddenByUser to set
     */
    public void setIsOverriddenByUser(boolean newIsOverriddenByUser)
    {
        isOverriddenByUser = newIsOverriddenByUser;
    }

    /**
     * Populates the fields from the given property map.
     */
    public void initializeProps(HashMap props)
    {
        // An empty map leaves every field as it was, including the flag defaults.
        if (props.isEmpty())
        {
            return;
        }

        // Each attribute is copied only when its value is non-null, so a missing or null entry
        // keeps the current field value. Ids arrive as BigDecimal and are narrowed to long; any
        // other type throws ClassCastException at the cast.
        if (props.get(KEY_ID) != null)
        {
            keyId = new KeyId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(KEY_ID)));
        }
        if (props.get(CATEGORY_ID) != null)
        {
            categoryId = new KeyCategoryId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(CATEGORY_ID)));
        }
        if (props.get(NAME) != null)
        {
            name = (String) props.get(NAME);
        }
        if (props.get(DESCRIPTION) != null)
        {
            description = (String) props.get(DESCRIPTION);
        }
        if (props.get(KEY_VALUE) != null)
        {
            // The key value is read through getAppEmptyString with EMPTY_STRING. serializeProps
            // and translateProps pass the same constant to getDBEmptyString, so all three must use
            // one marker.
            keyValue = getAppEmptyString((String) props.get(KEY_VALUE), EMPTY_STRING);
        }
        if (props.get(MODIFIED_DATE) != null)
        {
            modifiedDate = (Date) props.get(MODIFIED_DATE);
        }
        if (props.get(MODIFIED_BY) != null)
        {
            modifiedBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal) props.get(MODIFIED_BY)));
        }
        if (props.get(IS_ENABLED) != null)
        {
            // Flags are stored as strings and parsed by stringToBoolean; serializeProps writes
            // them back with booleanToYNString.
            isEnabled = TypeConverter.stringToBoolean((String) props.get(IS_ENABLED));
        }
        if (props.get(IS_SUPPLIED_BY_VENDOR) != null)
        {
            isSuppliedByVendor = TypeConverter.stringToBoolean((String) props.get(IS_SUPPLIED_BY_VENDOR));
        }
        if (props.get(IS_OVERRIDDEN_BY_USER) != null)
        {
            isOverriddenByUser = TypeConverter.stringToBoolean((String) props.get(IS_OVERRIDDEN_BY_USER));
        }
    }

    /**
     * Returns the fields as a property map in their persisted form.
     */
    public HashMap serializeProps()
    {
        HashMap props = new HashMap();

        // Ids are left out of the map when null, while the text and date fields below are always
        // put, even with a null value.
        if (keyId != null)
        {
            props.put(KEY_ID, TypeConverter.idToBigDecimal(keyId));
        }
        if (categoryId != null)
        {
            props.put(CATEGORY_ID, TypeConverter.idToBigDecimal(categoryId));
        }

        props.put(NAME, name);
        props.put(DESCRIPTION, description);
        props.put(KEY_VALUE, getDBEmptyString(keyValue, EMPTY_STRING));
        props.put(MODIFIED_DATE, modifiedDate);
        if (modifiedBy != null)
        {
            props.put(MODIFIED_BY, TypeConverter.idToBigDecimal(modifiedBy));
        }
        // The flags are always written, so every serialized map carries all three.
        props.put(IS_ENABLED, TypeConverter.booleanToYNString(isEnabled));
        props.put(IS_SUPPLIED_BY_VENDOR, TypeConverter.booleanToYNString(isSuppliedByVendor));
        props.put(IS_OVERRIDDEN_BY_USER, TypeConverter.booleanToYNString(isOverriddenByUser));

        return props;
    }

    /**
     * Converts the SDK-typed values present in the given map into their persisted forms.
     */
    public static HashMap translateProps(HashMap source)
    {
        // Only keys present in source are copied, so the result can be a partial map. Presence is
        // tested with containsKey, so a key mapped to null still reaches its conversion. Values
        // must be the SDK types cast below, such as KeyId, ActorId and Boolean.
        HashMap dest = new HashMap();

        if (source.containsKey(KEY_ID))
        {
            dest.put(KEY_ID, TypeConverter.idToBigDecimal((KeyId) source.get(KEY_ID)));
        }
        if (source.containsKey(CATEGORY_ID))
        {
            dest.put(CATEGORY_ID, TypeConverter.idToBigDecimal((KeyCategoryId) source.get(CATEGORY_ID)));
        }
        if (source.containsKey(NAME))
        {
            dest.put(NAME, source.get(NAME));
        }
        if (source.containsKey(DESCRIPTION))
        {
            dest.put(DESCRIPTION, source.get(DESCRIPTION));
        }
        if (source.containsKey(KEY_VALUE))
        {
            dest.put(KEY_VALUE, getDBEmptyString((String) source.get(KEY_VALUE), EMPTY_STRING));
        }
        if (source.containsKey(MODIFIED_DATE))
        {
            dest.put(MODIFIED_DATE, source.get(MODIFIED_DATE));
        }
        if (source.containsKey(MODIFIED_BY))
        {
            dest.put(MODIFIED_BY, TypeConverter.idToBigDecimal((ActorId) source.get(MODIFIED_BY)));
        }
        if (source.containsKey(IS_ENABLED))
        {
            dest.put(IS_ENABLED, TypeConverter.booleanToYNString((Boolean)source.get(IS_ENABLED)));
        }
        if (source.containsKey(IS_SUPPLIED_BY_VENDOR))
        {
            dest.put(IS_SUPPLIED_BY_VENDOR, TypeConverter.booleanToYNString((Boolean)source.get(IS_SUPPLIED_BY_VENDOR)));
        }
        if (source.containsKey(IS_OVERRIDDEN_BY_USER))
        {
            dest.put(IS_OVERRIDDEN_BY_USER, TypeConverter.booleanToYNString((Boolean)source.get(IS_OVERRIDDEN_BY_USER)));
        }
        
        return dest;
    }

    /**
     * Returns the name of the id attribute
     */
    public static String getId()
    {
        // This is the attribute name of the id, not an id value.
        return KEY_ID;
    }

    /**
     * Returns the name of the id class
     */
    public static String getIdClass()
    {
        // Must name the class that getIdObject instantiates.
        return "KeyId";
    }

    /**
     * Returns a new object id instance
     */
    public ObjectId getIdObject()
    {
        return new KeyId();
    }

    /**
     * Equals method
     */
    public boolean equals(Object other)
    {
        if (!(other instanceof I18NKey_))
        {
            return false;
        }

        I18NKey_ otherObj = (I18NKey_) other;

        // The object fields are compared null-safely, two nulls being equal. The three flags are
        // compared by value.
        if (MiscUtil.safeEquals(keyId, otherObj.keyId) && MiscUtil.safeEquals(categoryId, otherObj.categoryId) && MiscUtil.safeEquals(name, otherObj.name) && MiscUtil.safeEquals(description, otherObj.description) && MiscUtil.safeEquals(keyValue, otherObj.keyValue) && MiscUtil.safeEquals(modifiedDate, otherObj.modifiedDate) && MiscUtil.safeEquals(modifiedBy, otherObj.modifiedBy) && isEnabled == otherObj.isEnabled && isSuppliedByVendor == otherObj.isSuppliedByVendor && isOverriddenByUser == otherObj.isOverriddenByUser)
        {
            return true;
        }

        return false;
    }

    /**
     * Hash code
     */
    public int hashCode()
    {
        // The hash comes from toString, which prints every field compared in equals, so equal keys
        // hash alike. A field added to equals must also be added to toString.
        return toString().hashCode();
    }

    /**
     * toString method
     */
    public String toString()
    {
        // The label text is part of the hash input, so editing any label, including
        // "IsSuppiedByVendor", changes every hash code.
        String result = new StringBuilder("KeyId : ").append((keyId != null) ? keyId.toString() : "null").append("\n").append("CategoryId : ").append((categoryId != null) ? categoryId.toString() : "null").append("\n").append("Name : ").append((name != null) ? name.toString() : "null").append("\n").append("Description : ").append((description != null) ? description.toString() : "null").append("\n").append("KeyValue : ").append((keyValue != null) ? keyValue.toString() : "null").append("\n").append("ModifiedDate : ").append((modifiedDate != null) ? modifiedDate.toString() : "null").append("\n").append("ModifiedBy : ").append((modifiedBy != null) ? modifiedBy.toString() : "null").append("\n").append("IsEnabled : ").append(String.valueOf(isEnabled)).append("\n").append("IsSuppiedByVendor : ").append(String.valueOf(isSuppliedByVendor)).append("\n").append("IsOverriddenByUser : ").append(String.valueOf(isOverriddenByUser)).append("\n").toString();
        return result;
    }
}
