package com.prilaro.aurora.common.valueobject;

import com.prilaro.aurora.common.objectid.PropertyDefId;

/**
 * Value Object to represent an individual search result for PropertyValue.
 */
public class PropertyValueSearchResultVO extends AbstractValueObject {

    /**
     * String representing the PropertyDefId property.
     */
    public static final String PROPERTY_DEF_ID = "propertyDefId";

    /**
     * String representing the value property.
     */
    public static final String VALUE = "value";

    /**
     * String representing the quantity property.
     */
    public static final String QUANTITY = "quantity";

    /*-- Instance Variables ----------------------------------------------------*/

    private PropertyDefId propertyDefId;

    /**
     * Holds trimmed text when set through setValue, but the constructor stores the value exactly
     * as passed.
     */
    private String value;

    /**
     * The number of instances using this value. It may be null.
     */
    private Integer quantity;

    /* ------------- Constructors -----------------------------------------------*/

    /**
     * Default constructor
     */

    public PropertyValueSearchResultVO() {

    }

    /**
     * Constructor with attribute values
     * 
     * @param propertyDefId The PropertyDefId of the property.
     * @param value The value of this property.
     * @param quantity The number of instances where the value is in use.
     */
    public PropertyValueSearchResultVO(PropertyDefId propertyDefId, String value,
            Integer quantity) {
        this.propertyDefId = propertyDefId;
        this.value = value;
        this.quantity = quantity;
    }

    /*------------------------------ Accessors ----------------------------*/

    /**
     * To get a PropertyDefinition's object id
     */
    public PropertyDefId getPropertyDefId() {
        return propertyDefId;
    }

    /**
     * To get the value of this property
     */
    public String getValue() {
        return value;
    }

    /**
     * To get the number of instances having this property value
     */
    public Integer getQuantity() {
        return quantity;
    }

    /*------------------------------ Modifiers ---------------------------- */

    /**
     * To set a PropertyDefId
     */
    public void setPropertyDefId(PropertyDefId propertyDefId) {
        propertyChanged(PROPERTY_DEF_ID, this.propertyDefId, propertyDefId);
        this.propertyDefId = propertyDefId;
    }

    /**
     * To set a value
     */
    public void setValue(String value) {
        // value must not be null here, because trim throws NullPointerException on null. Trimming
        // before propertyChanged makes the reported new value match the stored one; for example, "
        // High " is both reported and stored as "High".
        value = value.trim(); // make sure value does not start or end with spaces
        propertyChanged(VALUE, this.value, value);
        this.value = value;
    }

    /**
     * To set quantity
     */
    public void setQuantity(Integer quantity) {
        propertyChanged(QUANTITY, this.quantity, quantity);
        this.quantity = quantity;
    }

    /* ----------------------------- Methods ----------------------------- */

    /**
     * 
     * Compares this object with the value passed.
     * 
     * @param object object to compare
     * @return true if the two objects are equal, otherwise false.
     */
    public boolean equals(Object object) {
        // Equality is left entirely to the superclass, and this class does not compare the fields
        // it declares.
        return super.equals(object);
    }

    /**
     * Prints out the fields of the PropertyValueSearchResultVO object.
     * 
     * @return String representation of the value of the object values.
     */
    public String toString() {

        StringBuffer s = new StringBuffer();

        s.append(super.toString());
        s.append("PropertyDefId: " + ((this.propertyDefId != null)
                                      ? propertyDefId.toString()
                                      : "NULL"));
        s.append("\nValue: " + ((this.value != null)
                                      ? value
                                      : "NULL"));
        // A null quantity prints as "null", while the other fields here print "NULL".
        s.append("\nQuantity: " + quantity);

        return s.toString();
    }

    /**
     * Creates a clone of the PropertyValueSearchResultVO, with its own copy of the PropertyDefId.
     * 
     * @return a clone of the cloned object.
     */
    public PropertyValueSearchResultVO cloneObject() {
        PropertyValueSearchResultVO result = null;

        // The copy comes from cloneHelper(), and only propertyDefId gets its own copy. value and
        // quantity stay shared, which is harmless because String and Integer are immutable.
        result = (PropertyValueSearchResultVO) super.cloneHelper();

        if (propertyDefId != null) {
            result.propertyDefId = (PropertyDefId) propertyDefId.cloneObject();
        }

        return result;
    }
}
