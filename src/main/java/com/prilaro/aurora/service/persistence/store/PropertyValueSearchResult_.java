package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.PropertyDefId;
import com.prilaro.aurora.common.objectid.SearchId;
import com.prilaro.aurora.service.persistence.TypeConverter;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Read-only search result holding a property value together with its
 * propertyDefId, the number of occurrences and the searchId.
 */
public class PropertyValueSearchResult_ extends PersistentObject {

    /**
     * Getting instance of EventLogger.
     */
    static EventLogger logger = 
               EventLogger.getInstance(PropertyValueSearchResult_.class.getName(), componentName);

    /**
     * Column name.
     */
    public static final String PROPERTY_DEF_ID = "propertyDefId";   
    /**
     * property value column.
     */
    private static final String VALUE = "value";

    /**
     * the quantity field.
     */
    private static final String QUANTITY = "quantity";
    
    /**
     * search id column.
     */
    public static final String SEARCH_ID = "searchId";

    /**
     * not found.
     */
    public static final int PROPERTY_DEF_ID_NOT_FOUND = -1;

    /**
     * This sentinel is kept distinct from PROPERTY_DEF_ID_NOT_FOUND so that the two cases can be
     * told apart.
     */
    public static final int SEARCH_ID_NOT_FOUND = -2;

    // Object for the propertyDefId column.
    private PropertyDefId propertyDefId = null;
    // Object for the value column.
    private String value = "";
    // int column.
    private int quantity = 0;
    // Object for the searchId column.
    private SearchId searchId = null;

    /**
     * Constructor.
     */
    public PropertyValueSearchResult_() {

        propertyDefId = null;
        searchId = null;

    }

    /**
     * @return the propertyDefId
     */
    public PropertyDefId getPropertyDefId() {
        return propertyDefId;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * @return the quantity
     */
    public int getQuantity() {
        return quantity;
    }

    /**
     * @return the searchId
     */
    public SearchId getSearchId() {
        return searchId;
    }

    /**
     * Initialize the persistent properties of this object.
     * @param props HashMap of properties
     */
    public void initializeProps(HashMap props) {
        // Absent or null entries leave the defaults in place. Those defaults are an empty string
        // for the value, 0 for the quantity and null for both ids.
        if (props.isEmpty())
            return;

        if (props.containsKey(PROPERTY_DEF_ID) && props.get(PROPERTY_DEF_ID) != null) {
            propertyDefId = 
                    new PropertyDefId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(PROPERTY_DEF_ID)));
        }
        if (props.containsKey(VALUE) && props.get(VALUE) != null) {
            value = (String)props.get(VALUE);
        }
        if (props.containsKey(QUANTITY) && props.get(QUANTITY) != null) {
            // The quantity must arrive as an Integer for this cast to succeed.
            quantity = ((Integer)props.get(QUANTITY)).intValue();
        }
        if (props.containsKey(SEARCH_ID) && props.get(SEARCH_ID) != null) {
            searchId = new SearchId(TypeConverter.bigDecimalToLong((BigDecimal)props.get(SEARCH_ID)));
        }
    }

    /**
     * no implementation.
     */
    public HashMap serializeProps() {
        // Returns null instead of a map. Instances of this class are only populated from results
        // and never written back.
        return null;
    }

    /**
     * Take properties from another object and convert them to the corresponding properties.
     * of this object
     * @param source HashMap of properties
     * @return HashMap of properties
     */
    public static HashMap translateProps(HashMap source) {
        HashMap dest = new HashMap();
        // Only the two id keys are translated. VALUE and QUANTITY are never copied into the
        // result, so a caller cannot filter on them through this map.
        if (source.containsKey(PROPERTY_DEF_ID)) {
            dest.put(PROPERTY_DEF_ID, 
                     TypeConverter.idToBigDecimal((PropertyDefId)source.get(PROPERTY_DEF_ID)));
        }
        if (source.containsKey(SEARCH_ID)) {
            dest.put(SEARCH_ID, TypeConverter.idToBigDecimal((SearchId)source.get(SEARCH_ID)));
        }

        return dest;
    }

    /**
     * The ID field for this class.
     * @return Id for this object
     */
    public static String getId() {
        // The identifying key is the value column rather than an id, and getIdClass returns
        // "Value" to match.
        return VALUE;
    }

    /**
     * The ID class name for this class.
     * @return Class for this object
     */
    public static String getIdClass() {
        return "Value";
    }

    /**
     * Override the equals method in Object.
     * @param other object to compare to
     * @return true if the same, false otherwise
     */
    public boolean equals(Object other) {
        if (!(other instanceof PropertyValueSearchResult_))
            return false;

        PropertyValueSearchResult_ otherObj = (PropertyValueSearchResult_)other;

        if ((propertyDefId == null ? otherObj.propertyDefId == null : propertyDefId.equals(otherObj.propertyDefId)) && 
            value.equals(otherObj.value) && quantity == otherObj.quantity && 
            (searchId == null ? otherObj.searchId == null : searchId.equals(otherObj.searchId))) {
            return true;
        }
        return false;
    }

    /**
     * cloning the object.
     * @return the cloned object
     */
    public PropertyValueSearchResult_ cloneObject() {
        PropertyValueSearchResult_ result = null;
        try {
            result = (PropertyValueSearchResult_)super.clone();
            // Both ids are cloned so the copy shares no id objects with the original. If cloning
            // is not supported, the exception is logged and null is returned.
            result.propertyDefId = propertyDefId == null ? null : (PropertyDefId)propertyDefId.cloneObject();
            result.searchId = searchId == null ? null : (SearchId)searchId.cloneObject();
        } catch (CloneNotSupportedException cnse) {
            logger.error("COMMON.notLocalizedOneArg", new Object[] { 
                             "The following exception occurred: " }, cnse);
        }
        return result;
    }

    /**
     * Override the hashCode method in Object.
     * @return hashCode for this object
     */
    public int hashCode() {
        // The hash comes from toString, which includes all four fields that equals compares.
        return toString().hashCode();
    }

    /**
     * Override the toString method in Object.
     * @return this object as a String
     */
    public String toString() {
        String result = 
            "PropertyDefId : { " + (propertyDefId != null ? propertyDefId.toString() : "null") + 
            " } " + "\nValue : { " + value + " } " + "\nQuantity : " + quantity + "\nSearchId : { " + 
            (searchId != null ? searchId.toString() : "null") + " } ";

        return result;
    }
}
