package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.i18n.KeyCategoryId;
import com.prilaro.sdk.i18n.KeyId;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Translated string with its key, key id and category id, on top of the I18NString_ fields. An
 * empty translated string is held in the store as a marker text.
 */
public class I18NExternalString_ extends I18NString_ {

    
    /**
     * C'tor
     */
    public I18NExternalString_()
    {

    }


    /** CategoryId */
    private KeyCategoryId categoryId;

    /**
     * @return CategoryId
     */
    public KeyCategoryId getCategoryId()
    {
        return this.categoryId;
    }

    /**
     * Sets CategoryId
     */
    public void setCategoryId(KeyCategoryId newCategoryId) 
    {
        this.categoryId = newCategoryId;
    }

    /** KeyId */
    private KeyId keyId;

    /**
     * @return KeyId
     */
    public KeyId getKeyId()
    {
        return this.keyId;
    }

    /**
     * Sets KeyId
     */
    public void setKeyId(KeyId newKeyId) 
    {
        this.keyId = newKeyId;
    }

    /** Key */
    private String key;

    /**
     * @return Key
     */
    public String getKey()
    {
        return this.key;
    }

    /**
     * Sets Key
     */
    public void setKey(String newKey) 
    {
        this.key = newKey;
    }

    /** TranslatedString */
    private String translatedString;

    /**
     * @return TranslatedString
     */
    public String getTranslatedString()
    {
        return this.translatedString;
    }

    /**
     * Sets TranslatedString
     */
    public void setTranslatedString(String newTranslatedString) 
    {
        this.translatedString = newTranslatedString;
    }


    /**
     * Initialize the object with map
     * @param props - Map with db property name as key
     */
    public void initializeProps(HashMap props) 
    {
        if (props.isEmpty()) return;

        // The parent reads its own keys from the same map before this class reads its fields.
        super.initializeProps(props);

        if (props.get("categoryId") != null)
            this.categoryId = new KeyCategoryId(TypeConverter.bigDecimalToLong((BigDecimal) props.get("categoryId")));

        if (props.get("keyId") != null)
            this.keyId = new KeyId(TypeConverter.bigDecimalToLong((BigDecimal) props.get("keyId")));

        if (props.get("key") != null)
            this.key = (String) props.get("key");

        // On read the stored marker is turned back into the application form. This marker literal,
        // the one in serializeProps and the one in translateProps must stay identical, or written
        // and read values stop mapping the same way.
        if (props.get("translatedString") != null)
            this.translatedString = getAppEmptyString((String) props.get("translatedString"), "_$_ Empty String - DO NOT TRANSLATE _$_");

    }

    /**
     * Serialize the properties of this object into a HashMap
     *
     * @return HashMap with db property names as key
     */
    public HashMap serializeProps() {

        HashMap props = super.serializeProps();

        // A null id is left out of the map, while key and translatedString are always put.
        if (this.categoryId != null) 
            props.put("categoryId", TypeConverter.idToBigDecimal(this.categoryId));

        if (this.keyId != null) 
            props.put("keyId", TypeConverter.idToBigDecimal(this.keyId));

        props.put("key", this.key);

        // empty strings are stored as the empty string marker
        props.put("translatedString", getDBEmptyString(this.translatedString, "_$_ Empty String - DO NOT TRANSLATE _$_"));

        return props;

    }

    /** Translate the attribute values of a template to the store types
     *
     * @return HashMap with attribute names as key
     */
    public static HashMap translateProps(HashMap source) {
        HashMap dest = I18NString_.translateProps(source);

        if (source.containsKey("categoryId"))
            dest.put("categoryId", TypeConverter.idToBigDecimal((KeyCategoryId) source.get("categoryId")));

        if (source.containsKey("keyId"))
            dest.put("keyId", TypeConverter.idToBigDecimal((KeyId) source.get("keyId")));

        if (source.containsKey("key"))
            dest.put("key", source.get("key"));

        // Template values get the same marker mapping that serializeProps applies, so a template
        // value matches what is written to the store.
        if (source.containsKey("translatedString"))
            dest.put("translatedString",  getDBEmptyString((String) source.get("translatedString"), "_$_ Empty String - DO NOT TRANSLATE _$_"));

        return dest;

    }

    /**
     * add the class attributes to the attribute map
     *
     * @return HashMap with class specific attributes
     */
    public HashMap getAttributeMap() {
        HashMap props = super.getAttributeMap();

        props.put(KEY, this.key);

        props.put(I18NExternalString_.KEY_ID, this.keyId);

        props.put(I18NExternalString_.CATEGORY_ID, this.categoryId);

        // Unlike serializeProps, the attribute map keeps translatedString in application form,
        // without the marker, and holds the typed ids rather than BigDecimal.
        props.put(I18NExternalString_.TRANSLATED_STRING, this.translatedString);

        return props;
    }

    public final static String CATEGORY_ID = "categoryId";
    public final static String KEY_ID = "keyId";
    public final static String KEY = "key";
    public final static String TRANSLATED_STRING = "translatedString";


    /** 
     * Return true if this object equals another object
     * 
     * @return true if the objects are equal
     */

    public boolean equals(Object obj)
    {
        if (!(obj instanceof I18NExternalString_)) return false;
        I18NExternalString_ obj1 = (I18NExternalString_)obj;

        if (!super.equals(obj)) return false;  
        if (this.categoryId == null ? obj1.categoryId != null : !this.categoryId.equals(obj1.categoryId)) return false;  
        if (this.keyId == null ? obj1.keyId != null : !this.keyId.equals(obj1.keyId)) return false;  
        if (this.key == null ? obj1.key != null : !this.key.equals(obj1.key)) return false;  
        if (this.translatedString == null ? obj1.translatedString != null : !this.translatedString.equals(obj1.translatedString)) return false;  

        return true;
    }


    /** 
     * Return a HashCode of this object
     * 
     * @return hashcode
     */
    public int hashCode()
    {
        return this.toString().hashCode(); 
    }


    /** 
     * Return a String format of this object
     * 
     * @return string object
     */
   public String toString()
    {

        String buff = new StringBuilder(super.toString()).append("CategoryId : ")
            .append((this.categoryId != null) ? this.categoryId.toString() : "null")
            .append("\n")
            .append("KeyId : ")
            .append((this.keyId != null) ? this.keyId.toString() : "null")
            .append("\n")
            .append("Key : ")
            .append((this.key != null) ? this.key.toString() : "null")
            .append("\n")
            .append("TranslatedString : ")
            .append((this.translatedString != null) ? this.translatedString.toString() : "null")
            .append("\n")
            .toString();

        return buff;
    }

}
