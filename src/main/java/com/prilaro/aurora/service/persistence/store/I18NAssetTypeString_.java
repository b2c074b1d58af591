package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.metadata.ContentTypeId;

import java.math.BigDecimal;
import java.util.HashMap;

/**
*  There are some aspects of I18N that are not compatible with the persistence layer
*  generically. These classes represent specific cases where one item that is defined
*  as I18N type in the metadata needs to persist multiple values in DB. These classes
*  provide mechanisms to support these persistence cases.
*/
public class I18NAssetTypeString_ extends I18NObjectString_
{

    public static final String  SINGULAR_STRING   = "singularString";
    public static final String  PLURAL_STRING     = "pluralString";

    private String      	singularString;
    private String          pluralString;

    /**
     * Constructor
     */
    public I18NAssetTypeString_()
    {
        super();
    }

    /**
     * returns the singularstring
     */
    public String getSingularString()
    {
        return singularString;
    }

    /**
     * Sets the singularString property.
     */
    public void setSingularString(String newSingularString)
    {
        this.singularString = newSingularString;
    }

        /**
         * returns the pluralstring
    */
    public String getPluralString()
    {
        return pluralString;
    }

    /**
     * Sets the pluralString property.
     */
    public void setPluralString(String newPluralString)
    {
        this.pluralString = newPluralString;
    }

    /**
     * Initializes the properties using the specified HashMap
    */
    public void initializeProps(HashMap props)
    {
        // This check comes before super.initializeProps, so an empty map changes nothing at either
        // level.
        if(props.isEmpty())
                return;

        super.initializeProps(props);

		/**
		 * Very important: each object which has an Id property of any type
		 * will have this property stored in the props map under the key
		 * "objectId".
		 */

        if (props.get("objectId") != null) {
        	// This runs after super.initializeProps, so the ContentTypeId built here is the value
        	// left in objectId.
        	objectId = new ContentTypeId(TypeConverter.bigDecimalToLong((BigDecimal) props
                    .get("objectId")));
        }

        if(props.get(SINGULAR_STRING) != null) {
            singularString  =   (String)props.get(SINGULAR_STRING);
        }

        if(props.get(PLURAL_STRING) != null) {
            pluralString    =   (String)props.get(PLURAL_STRING);
        }
    }

    /**
     * Returns the HashMap that contains the object's initialized properties.
   */
    public HashMap serializeProps()
    {
        HashMap props = super.serializeProps();

        // Both strings are put even when null, so these keys are always present in the result.
        props.put(SINGULAR_STRING, this.singularString);
        props.put(PLURAL_STRING, this.pluralString);

        return props;
    }

    public static HashMap translateProps(HashMap props){
        // Starts from the parent's translation so its keys are kept, then copies both strings
        // unchanged.
        HashMap propertyMap = I18NObjectString_.translateProps(props);
        if(props.containsKey(SINGULAR_STRING)){
            propertyMap.put(SINGULAR_STRING,props.get(SINGULAR_STRING));
        }
        if(props.containsKey(PLURAL_STRING)){
            propertyMap.put(PLURAL_STRING, props.get(PLURAL_STRING));
        }
        return propertyMap;
    }

    /**
     * Extends the parent's attribute map; both strings are added even when null.
     */
    public HashMap getAttributeMap(){
    	HashMap props = super.getAttributeMap();
    	props.put(SINGULAR_STRING,this.singularString);
    	props.put(PLURAL_STRING,this.pluralString);
    	return props;
    }

    /**
     * Compares two instances of this object for equality.
     */
    public boolean equals(Object val)
    {
        if (!(val instanceof I18NAssetTypeString_))
            return false;

        I18NAssetTypeString_ obj = (I18NAssetTypeString_) val;
        // The parent's fields are compared first, then both strings.
        if(super.equals(val)
                && (this.singularString == null ? obj.singularString == null : this.singularString.equals(obj.singularString))
                && (this.pluralString == null ? obj.pluralString == null : this.pluralString.equals(obj.pluralString))){
        	return true;
        } else {
        	return false;
        }
    }


    /**
     * Computes hashcode of this object.
     */
    public int hashCode()
    {
        // toString appends both strings to the parent's text, so the hash covers the parent's
        // fields too.
        return this.toString().hashCode();
    }

    public String toString(){
        String str = super.toString() + "SingularString : " +((singularString != null) ? singularString.toString() : "null")+ "\n"+"PluralString : " +((pluralString != null) ? pluralString.toString() : "null")+ "\n";
                    return str;
    }

}
