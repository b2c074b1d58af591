package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.metadata.EnumValId;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Translated string for an enum value. The inherited objectId is typed as EnumValId here, and name
 * is added to the parent fields.
 */
public class I18NEnumValString_ extends I18NObjectString_ 
{

    /**
     * C'tor
     */
    public I18NEnumValString_()
    {

    }

    /** Name */
    private String name;

    /**
     * @return Name
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * Sets Name
     */
    public void setName(String newName) 
    {
        this.name = newName;
    }


    /**
     * Initialize the object with map
     * @param props - Map with db property name as key
     */
    public void initializeProps(HashMap props) 
    {
        // An empty map returns before the parent is called, so no field changes.
        if (props.isEmpty()) return;

        // The parent fields are filled first, so the EnumValId set just below replaces whatever
        // objectId the parent built from the same entry.
        super.initializeProps(props);

            if (props.get("objectId") != null)
                super.objectId = new EnumValId(TypeConverter.bigDecimalToLong((BigDecimal) props.get("objectId")));

        if (props.get("name") != null)
            this.name = (String) props.get("name");

    }

    /**
     * Serialize the properties of this object into a HashMap
     *
     * @return HashMap with db property names as key
     */
    public HashMap serializeProps() {

        // Starts from the parent map so the parent keys and name end up in one map.
        HashMap props = super.serializeProps();

        props.put("name", this.name);

        return props;

    }

    /** Translate the attribute values of a template to the store types
     *
     * @return HashMap with attribute names as key
     */
    public static HashMap translateProps(HashMap source) {
        HashMap dest = I18NObjectString_.translateProps(source);

        if (source.containsKey("name"))
            dest.put("name", source.get("name"));

        return dest;

    }

    /**
     * add the class attributes to the attribute map
     *
     * @return HashMap with class specific attributes
     */
    public HashMap getAttributeMap() {
        HashMap props = super.getAttributeMap();

        props.put(I18NEnumValString_.NAME, this.name);

        return props;
    }

    public final static String NAME = "name";


    /** 
     * Return true if this object equals another object
     * 
     * @return true if the objects are equal
     */

    public boolean equals(Object obj)
    {
        if (!(obj instanceof I18NEnumValString_)) return false;
        I18NEnumValString_ obj1 = (I18NEnumValString_)obj;

        if (!super.equals(obj)) return false;  
        if (this.name == null ? obj1.name != null : !this.name.equals(obj1.name)) return false;  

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

        String buff = new StringBuilder(super.toString()).append("Name : ")
            .append((this.name != null) ? this.name.toString() : "null")
            .append("\n")
            .toString();

        return buff;
    }

}
