package com.prilaro.sdk.i18n;

import com.prilaro.aurora.common.logging.LoggerFactory;
import com.prilaro.sdk.common.ErrorMessageId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.EnumValId;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.security.ActorId;

import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.Map;

/**
 * Helper methods for the i18n package
 *
 */

public class I18NHelper 
{
    /**
     * Create an OpenpagesLocale object
     * @param localeId
     * @param lastModifyDate
     * @param name
     * @param description
     * @param languageCode
     * @param territoryCode
     * @param nlsSort
     * @param nlsLanguage
     * @param nlsTerritory
     * @param enabled
     * @param modifiedBy
     * @return OpenpagesLocale
     */
    public static OpenpagesLocale getLocale( LocaleId localeId, Date lastModifyDate,
                                             String name, String description, String languageCode, 
                                             String territoryCode, String nlsSort, String nlsLanguage, String nlsTerritory,
                                             boolean enabled, ActorId modifiedBy )
    {
        // The constructor takes lastModifyDate after enabled, not second as in this method's
        // parameters, so keep that order when editing either signature.
        return new OpenpagesLocale(localeId, name, description, languageCode, territoryCode, nlsSort, nlsLanguage, nlsTerritory, enabled, lastModifyDate, modifiedBy);
    }
	
    /**
     * Create a KeyCategory Object
     * @param id
     * @param lastModifyDate
     * @param name
     * @param description
     * @return KeyCategory
     */
    public static KeyCategory getCategory( KeyCategoryId id, Date lastModifyDate, String name, String description)
    {
        // Arguments are passed in the same order as this method's parameters.
        return new KeyCategory(id, lastModifyDate, name, description);
    }
    
    /**
     * Create an I18NStringKey Object
     * @param keyId
     * @param name
     * @param keyCategoryId
     * @param description
     * @param keyValue
     * @param isEnabled
     * @param isSupplied
     * @param isOverriden
     * @param lastModifyDate
     * @param modifyBy
     * @return I18NStringKey
     * @see KeyId
     */
    public static I18NStringKey getKey( KeyId keyId, String name, KeyCategoryId keyCategoryId, String description, String keyValue, boolean isEnabled, boolean isSupplied, boolean isOverriden, Date lastModifyDate, ActorId modifyBy)
    {
        // The constructor takes lastModifyDate and modifyBy before isSupplied and isOverriden,
        // which differs from this method's parameter order.
        return new I18NStringKey( keyId, name, keyCategoryId, description, keyValue, isEnabled, lastModifyDate, modifyBy, isSupplied, isOverriden );
    }
    
    /**
     * Create an I18NApplicationString Object
     * @param id
     * @param lastModifiedDate
     * @param localeId
     * @param categoryId
     * @param key
     * @param value
     * @param isSupplied
     * @param isOverriden
     * @return I18NApplicationString
     * @see I18NTranslationId
     * @see KeyCategoryId
     */
    public static I18NApplicationString getAppString( I18NTranslationId id, Date lastModifiedDate, LocaleId localeId, KeyCategoryId categoryId, String key, String value, boolean isSupplied, boolean isOverriden )
    {
        return new I18NApplicationString( id, lastModifiedDate, localeId, categoryId, key, value, isSupplied, isOverriden );
    }
    
    /**
     * Create an I18NErrorString Object 
     * @param id
     * @param lastModifiedDate
     * @param localeId
     * @param errorMessageId
     * @param value
     * @param isSupplied
     * @param isOverriden
     * @return I18NErrorString
     * @see I18NTranslationId 
     * @see ErrorMessageId
     */
    public static I18NErrorString getErrorString( I18NTranslationId id, Date lastModifiedDate, LocaleId localeId, ErrorMessageId errorMessageId, String value, boolean isSupplied, boolean isOverriden )
    {
        return new I18NErrorString( id, lastModifiedDate, localeId, errorMessageId, value, isSupplied, isOverriden );
    }
    
    /**
     * Create an implementation of the AbstractI18NObjectString Object
     * @param implClass
     * @param id
     * @param lastModifiedDate
     * @param localeId
     * @param objectId
     * @param strings
     * @param isSupplied
     * @param isOverriden
     * @return AbstractI18NObjectString
     * @see I18NTranslationId
     * @see ObjectId
     * @see AbstractI18NObjectString
     */
    public static AbstractI18NObjectString getObjectString( Class implClass, I18NTranslationId id, Date lastModifiedDate, LocaleId localeId, ObjectId objectId, Map strings, boolean isSupplied, boolean isOverriden )
    {
        AbstractI18NObjectString aos = null;
        
        try
        {
            // These types must match a declared constructor of implClass exactly, including
            // primitive boolean. getDeclaredConstructor also finds package-private constructors,
            // like those of the string subclasses, and this class can call them because it is in
            // the same package.
            Class[] paramTypes = { I18NTranslationId.class, Date.class, LocaleId.class, ObjectId.class, Map.class, boolean.class, boolean.class }; 
            // The Boolean wrappers are unwrapped by reflection to the primitive boolean
            // parameters.
            Object[] paramValues = { id, lastModifiedDate, localeId, objectId, strings, new Boolean(isSupplied), new Boolean(isOverriden) };

            Constructor constr = implClass.getDeclaredConstructor( paramTypes );
            
            aos = (AbstractI18NObjectString)constr.newInstance( paramValues );
        }
        catch (Exception e) {
            // Any failure is logged and null is returned, so callers must handle a null result.
            // This includes a missing constructor, an exception thrown by the constructor, or a
            // class that is not an AbstractI18NObjectString.
            LoggerFactory.getLogger().error("Conversion error:", e);
        }
        
        return aos;
    }
    
    /**
     * Create an I18NAuditLog Object
     * @param auditId
     * @param objectType
     * @param objectId
     * @param remoteAddress
     * @param remoteHost
     * @param oldValue
     * @param newValue
     * @param modifyDate
     * @param modifyBy
     * @param modifyName
     * @param byVendor
     * @return I18NAuditLog
     * @see I18NTranslationId
     */
    public static I18NAuditLog getAuditLog( I18NTranslationId auditId, int objectType, String objectId, String remoteAddress, String remoteHost, String oldValue, String newValue, Date modifyDate, ActorId modifyBy, String modifyName, boolean byVendor )
    {
        // For any other mapped type, the key stays the raw string id. For types 3 to 5, objectId
        // must parse as a long, or NumberFormatException propagates to the caller; a null objectId
        // also throws.
        Object key = objectId;
        
        int oType = I18NAuditLog.getObjectType(objectType);
        
        // 3: content type, 4: property type, 5: enum value
        if (oType == I18NOptions.CONTENT_TYPE_STRINGS)
            key = new ContentTypeId( Long.parseLong(objectId) );
        else
        if (oType == I18NOptions.PROPERTY_TYPE_STRINGS)
            key = new PropertyTypeId( Long.parseLong(objectId) );
        else
        if (oType == I18NOptions.ENUM_VAL_STRINGS)
            key = new EnumValId( Long.parseLong(objectId) );
        
        // The raw objectType is stored, not the mapped oType.
        return new I18NAuditLog( auditId, objectType, key, remoteAddress, remoteHost, oldValue, newValue, modifyDate, modifyBy, modifyName, byVendor );
    }
}
