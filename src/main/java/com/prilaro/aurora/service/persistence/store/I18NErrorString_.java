package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ErrorMessageId;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Translated error message text tied to an ErrorMessageId, on top of the I18NString_ fields.
 */
public class I18NErrorString_ extends I18NString_ 
{

    /**
     * C'tor
     */
    public I18NErrorString_()
    {

    }

    /** ErrorMessageId */
    private ErrorMessageId errorMessageId;

    /**
     * @return ErrorMessageId
     */
    public ErrorMessageId getErrorMessageId()
    {
        return this.errorMessageId;
    }

    /**
     * Sets ErrorMessageId
     */
    public void setErrorMessageId(ErrorMessageId newErrorMessageId) 
    {
        this.errorMessageId = newErrorMessageId;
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

        // The parent reads its keys from the same map before this class reads its own.
        super.initializeProps(props);

        if (props.get("errorMessageId") != null)
            this.errorMessageId = new ErrorMessageId(TypeConverter.bigDecimalToLong((BigDecimal) props.get("errorMessageId")));

        if (props.get("translatedString") != null)
            this.translatedString = (String) props.get("translatedString");

    }

    /**
     * Serialize the properties of this object into a HashMap
     *
     * @return HashMap with db property names as key
     */
    public HashMap serializeProps() {

        HashMap props = super.serializeProps();

        // A null errorMessageId is left out of the map, while translatedString is always put, even
        // when null.
        if (this.errorMessageId != null) 
            props.put("errorMessageId", TypeConverter.idToBigDecimal(this.errorMessageId));

        props.put("translatedString", this.translatedString);

        return props;

    }

    /** Translate the attribute values of a template to the store types
     *
     * @return HashMap with attribute names as key
     */
    public static HashMap translateProps(HashMap source) {
        HashMap dest = I18NString_.translateProps(source);

        // containsKey is used, so a key that is present with a null value is still handed to the
        // converter.
        if (source.containsKey("errorMessageId"))
            dest.put("errorMessageId", TypeConverter.idToBigDecimal((ErrorMessageId) source.get("errorMessageId")));

        if (source.containsKey("translatedString"))
            dest.put("translatedString", source.get("translatedString"));

        return dest;

    }

    /**
     * add the class attributes to the attribute map
     *
     * @return HashMap with class specific attributes
     */
    public HashMap getAttributeMap() {
        HashMap props = super.getAttributeMap();

        // Unlike serializeProps, the attribute map holds the typed ErrorMessageId rather than its
        // BigDecimal form, and it includes null values.
        props.put(I18NErrorString_.ERROR_MESSAGE_ID, this.errorMessageId);

        props.put(I18NErrorString_.TRANSLATED_STRING, this.translatedString);

        return props;
    }

    public final static String ERROR_MESSAGE_ID = "errorMessageId";
    public final static String TRANSLATED_STRING = "translatedString";


    /** 
     * Return true if this object equals another object
     * 
     * @return true if the objects are equal
     */

    public boolean equals(Object obj)
    {
        if (!(obj instanceof I18NErrorString_)) return false;
        I18NErrorString_ obj1 = (I18NErrorString_)obj;

        // super.equals gets the original obj and runs before the fields of this class are
        // compared.
        if (!super.equals(obj)) return false;  
        if (this.errorMessageId == null ? obj1.errorMessageId != null : !this.errorMessageId.equals(obj1.errorMessageId)) return false;  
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

        String buff = new StringBuilder(super.toString()).append("ErrorMessageId : ")
            .append((this.errorMessageId != null) ? this.errorMessageId.toString() : "null")
            .append("\n")
            .append("TranslatedString : ")
            .append((this.translatedString != null) ? this.translatedString.toString() : "null")
            .append("\n")
            .toString();

        return buff;
    }

}
