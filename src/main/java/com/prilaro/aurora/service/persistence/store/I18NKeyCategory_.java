package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.i18n.KeyCategoryId;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Objects;

/**
 * Category record with a name and a description, identified by categoryId.
 */
public class I18NKeyCategory_ extends PersistentObject 
{

    /**
     * C'tor
     */
    public I18NKeyCategory_()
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

    /** Description */
    private String description;

    /**
     * @return Description
     */
    public String getDescription()
    {
        return this.description;
    }

    /**
     * Sets Description
     */
    public void setDescription(String newDescription) 
    {
        this.description = newDescription;
    }


    /**
     * Initialize the object with map
     * @param props - Map with db property name as key
     */
    public void initializeProps(HashMap props) 
    {
        // An empty map, or a null entry for a key, leaves the matching field as it was.
        if (props.isEmpty()) return;

        // categoryId arrives as a BigDecimal and is wrapped in a KeyCategoryId.
        if (props.get("categoryId") != null)
            this.categoryId = new KeyCategoryId(TypeConverter.bigDecimalToLong((BigDecimal) props.get("categoryId")));

        if (props.get("name") != null)
            this.name = (String) props.get("name");

        if (props.get("description") != null)
            this.description = (String) props.get("description");

    }

    /**
     * Serialize the properties of this object into a HashMap
     *
     * @return HashMap with db property names as key
     */
    public HashMap serializeProps() {

        HashMap props = new HashMap();

        // A null categoryId is left out of the map, while name and description are always put,
        // even when null.
        if (this.categoryId != null) 
            props.put("categoryId", TypeConverter.idToBigDecimal(this.categoryId));

        props.put("name", this.name);
        props.put("description", this.description);

        return props;

    }

    /** Translate the attribute values of a template to the store types
     *
     * @return HashMap with attribute names as key
     */
    public static HashMap translateProps(HashMap source) {
        HashMap dest = new HashMap();

        // containsKey is used, not a null test, so a key that is present with a null value is
        // still passed to the converter.
        if (source.containsKey("categoryId"))
            dest.put("categoryId", TypeConverter.idToBigDecimal((KeyCategoryId) source.get("categoryId")));

        if (source.containsKey("name"))
            dest.put("name", source.get("name"));

        if (source.containsKey("description"))
            dest.put("description", source.get("description"));

        return dest;

    }

    /** Return the id property
     *
     * @return id property name
     */
    public static String getId() {
        // Returns the name of the property used as id, not an id value.
        return I18NKeyCategory_.CATEGORY_ID;
    }

    /** Return the id property class
     *
     * @return id property class name
     */
    public static String getIdClass() {
        // Must name the class returned by getIdObject and held in categoryId.
        return "KeyCategoryId";
    }

    /**
     * Return a new id instance
     */
    public ObjectId getIdObject() 
    {
        return new KeyCategoryId();
    }

    /**
     * These must equal the literal keys used in the map methods above.
     */
    public final static String CATEGORY_ID = "categoryId";
    public final static String NAME = "name";
    public final static String DESCRIPTION = "description";


    /** 
     * Return true if this object equals another object
     * 
     * @return true if the objects are equal
     */

    public boolean equals(Object obj)
    {
        if (!(obj instanceof I18NKeyCategory_)) return false;
        I18NKeyCategory_ obj1 = (I18NKeyCategory_)obj;

        if (!Objects.equals(this.categoryId, obj1.categoryId)) return false;  
        if (!Objects.equals(this.name, obj1.name)) return false;  
        if (!Objects.equals(this.description, obj1.description)) return false;  

        return true;
    }


    /** 
     * Return a HashCode of this object
     * 
     * @return hashcode
     */
    public int hashCode()
    {
        // The hash comes from the toString text, so keep toString printing every field that equals
        // compares.
        return this.toString().hashCode(); 
    }


    /** 
     * Return a String format of this object
     * 
     * @return string object
     */
   public String toString()
    {

        String buff = 
            new StringBuilder("CategoryId : ")
            .append((this.categoryId != null) ? this.categoryId.toString() : "null")
            .append("\n")
            .append("Name : ")
            .append((this.name != null) ? this.name.toString() : "null")
            .append("\n")
            .append("Description : ")
            .append((this.description != null) ? this.description.toString() : "null")
            .append("\n")
            .toString();

        return buff;
    }

}
