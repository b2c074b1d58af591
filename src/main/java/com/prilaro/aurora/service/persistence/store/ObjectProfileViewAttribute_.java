package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.objectprofile.ProfileViewAttributeId;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

/**
 * This class is responsible for managing data object attributes for ViewAttribute.
 * <p>
 * Use this class object to retrieve and manipulate attributes of ViewAttribute.
 * <p>
 * ViewAttribute represents attribute of object profile view.
 */
public class  ObjectProfileViewAttribute_ extends PersistentObject
{
    /** Object profile view attribute ID attribute. */
    public static final String OBJECT_PROFILE_VIEW_ATTRIBUTE_ID = "viewAttributeId";

    /** Object profile view ID attribute. */
    public static final String VIEW_ID = "viewId";

    /** Attribute ID attribute. */
    public static final String ATTRIBUTE_ID = "attributeId";

    /** Value attribute. */
    public static final String VALUE = "value";

    /** Modified date attribute. */
    public static final String MODIFIED_DATE = "modifiedDate";

    /** Modified by attribute. */
    public static final String MODIFIED_BY = "modifiedBy";

    private ProfileViewAttributeId    viewAttributeId;
    private ProfileViewId    viewId;
    /**
     * This is a primitive int, so it is 0 until set and can never be absent.
     */
    private int                attributeId;
    private String            value;
    private Date            modifiedDate;
    private ActorId            modifiedBy;

    /**
     * Gets ID of an object profile view attribute.
     *
     * @return the ID of an object profile view attribute.
     */
    public ProfileViewAttributeId getViewAttributeId ()
    {
        return viewAttributeId;
    }

    /**
     * Sets ID of an object profile view attribute to new one.
     *
     * @param newViewAttributeId new ID of an object profile view attribute.
     */
    public void setViewAttributeId (ProfileViewAttributeId newViewAttributeId)
    {
        viewAttributeId = newViewAttributeId;
    }

    /**
     * Gets ID of object profile view that this object profile view attribute belongs to.
     *
     * @return object profile view ID that this object profile view attribute belongs to.
     */
    public ProfileViewId getViewId ()
    {
        return viewId;
    }

    /**
     * Sets ID of object profile view that this object profile view attribute belongs to to new one.
     *
     * @param newViewId new object profile view ID that this object profile view attribute belongs to.
     */
    public void setViewId (ProfileViewId newViewId)
    {
        viewId = newViewId;
    }

    /**
     * Gets ID of this object profile view attribute.
     *
     * @return ID of this object profile view attribute.
     */
    public int getAttributeId ()
    {
        return attributeId;
    }

    /**
     * Sets ID of this object profile view attribute to new one.
     *
     * @param newAttributeId new ID of this object profile view attribute.
     */
    public void setAttributeId (int newAttributeId)
    {
        attributeId = newAttributeId;
    }

    /**
     * Gets value string of this object profile view attribute.
     *
     * @return value string of this object profile view attribute.
     */
    public String getValue ()
    {
        return value;
    }

    /**
     * Sets value string of this object profile view attribute to new one.
     *
     * @param newValue new value string of this object profile view attribute.
     */
    public void setValue (String newValue)
    {
        value = newValue;
    }

    /**
     * Gets date of last update of this field.
     *
     * @return date of last update of this field.
     */
    public Date getModifiedDate ()
    {
        return modifiedDate;
    }

    /**
     * Sets date of last update of this field to new one.
     *
     * @param newModifiedDate new date of last update of this field.
     */
    public void setModifiedDate (Date newModifiedDate)
    {
        modifiedDate = newModifiedDate;
    }

    /**
     * Gets the ID of user that lastly modified this field.
     *
     * @return the ID of user that lastly modified this field.
     */
    public ActorId getModifiedBy ()
    {
        return modifiedBy;
    }

    /**
     * Sets the ID of user that lastly modified this field to new one.
     *
     * @param newModifiedBy new ID of user that lastly modified this field.
     */
    public void setModifiedBy (ActorId newModifiedBy)
    {
        modifiedBy = newModifiedBy;
    }

    /**
     * Initializes this object from the given map of properties.
     *
     * @param props map containing the attributes.
     */
    @SuppressWarnings("unchecked")
    public void initializeProps (HashMap props)
    {
        // An empty map returns at once and leaves the object unchanged.
        if (props.isEmpty())
        {
            return;
        }

        // Each attribute is read independently. A null or missing value keeps whatever the object
        // already holds, so a partial map updates only the keys it carries.
        if (props.get (OBJECT_PROFILE_VIEW_ATTRIBUTE_ID) != null)
        {
            // ID values must arrive as BigDecimal. A value of another type throws
            // ClassCastException.
            viewAttributeId = new ProfileViewAttributeId(TypeConverter.bigDecimalToLong((BigDecimal)props.get (OBJECT_PROFILE_VIEW_ATTRIBUTE_ID)));
        }

        if (props.get (VIEW_ID) != null)
        {
            viewId = new ProfileViewId (TypeConverter.bigDecimalToLong ((BigDecimal)props.get (VIEW_ID)));
        }

        if (props.get (ATTRIBUTE_ID) != null)
        {
            // The attribute ID also arrives as BigDecimal but is converted to int, not long.
            attributeId = TypeConverter.bigDecimalToInteger((BigDecimal)props.get (ATTRIBUTE_ID));
        }

        if (props.get (VALUE) != null)
        {
            value = (String)props.get (VALUE);
        }

        if (props.get (MODIFIED_DATE) != null)
        {
            modifiedDate = (Date)props.get (MODIFIED_DATE);
        }

        if (props.get (MODIFIED_BY) != null)
        {
            modifiedBy = new ActorId(TypeConverter.bigDecimalToLong((BigDecimal)props.get (MODIFIED_BY)));
        }

    }

    /**
     * Insert the elements of this object profile view attribute into Hash Map.
     *
     * @return map containing elements of object profile view attribute to be written into database.
     *
     */
    @SuppressWarnings("unchecked")
    public HashMap serializeProps ()
    {
        // Null IDs are left out of the map, while the attribute ID, value and date are always put.
        HashMap props = new HashMap ();
        if (viewAttributeId != null)
        {
            props.put (OBJECT_PROFILE_VIEW_ATTRIBUTE_ID, TypeConverter.idToBigDecimal (viewAttributeId));
        }
        if (viewId != null)
        {
            props.put (VIEW_ID, TypeConverter.idToBigDecimal (viewId));
        }
        // This is always written, unlike the IDs around it, so an attribute ID that was never set
        // is stored as 0.
        props.put (ATTRIBUTE_ID, TypeConverter.integerToBigDecimal (attributeId));
        props.put (VALUE, value);
        props.put (MODIFIED_DATE, modifiedDate);
        if (modifiedBy != null)
        {
            props.put (MODIFIED_BY, TypeConverter.idToBigDecimal (modifiedBy));
        }

        return props;
    }

    /**
     * Copy object profile view attribute's attributes from one hash map to another hash map.
     *
     * @param properties hash map containing retrieved properties.
     *
     * @return map containing elements of object profile view attribute with IDs and attribute ID converted to BigDecimal.
     */
    @SuppressWarnings("unchecked")
    public static HashMap translateProps (HashMap properties)
    {
        HashMap dest = new HashMap();
        // Any throwable, including a ClassCastException from a value of an unexpected type, is
        // printed and swallowed. The caller receives only the entries copied before the failure
        // and gets no error.
        try
        {
        // Keys absent from the source stay absent from the result rather than being mapped to
        // null.
        if (properties.containsKey(OBJECT_PROFILE_VIEW_ATTRIBUTE_ID))
        {
            dest.put(OBJECT_PROFILE_VIEW_ATTRIBUTE_ID, TypeConverter.idToBigDecimal((ProfileViewAttributeId)properties.get(OBJECT_PROFILE_VIEW_ATTRIBUTE_ID)));
        }

        if (properties.containsKey(VIEW_ID))
        {
            dest.put(VIEW_ID, TypeConverter.idToBigDecimal((ProfileViewId)properties.get(VIEW_ID)));
        }

        if (properties.containsKey(ATTRIBUTE_ID))
        {
            // The attribute ID must arrive here as an Integer, not the BigDecimal that
            // initializeProps reads.
            dest.put(ATTRIBUTE_ID, TypeConverter.integerToBigDecimal((Integer)properties.get(ATTRIBUTE_ID)));
        }

        if (properties.containsKey(VALUE))
        {
            dest.put(VALUE, properties.get(VALUE));
        }

        if (properties.containsKey(MODIFIED_DATE))
        {
            dest.put(MODIFIED_DATE, properties.get(MODIFIED_DATE));
        }

        if (properties.containsKey(MODIFIED_BY))
        {
            dest.put(MODIFIED_BY, TypeConverter.idToBigDecimal((ActorId)properties.get(MODIFIED_BY)));
        }
        }
        catch ( Throwable t )
        {
            t.printStackTrace () ;
        }
        return dest;
    }

    /**
     * Gets the ID of an object profile view attribute, this method does not use complex identifier.
     *
     * @return the ID of object profile view attribute.
     */
    public static String getId()
    {
        // Returns the attribute key that names the identifier, not this object's ID value.
        return OBJECT_PROFILE_VIEW_ATTRIBUTE_ID;
    }

    /**
     * Gets the ID class of an object profile view attribute, this method does not use complex identifier.
     *
     * @return the ID class (ProfileViewAttributeId) of an object profile view attribute.
     */
    public static String getIdClass ()
    {
        return "ProfileViewAttributeId";
    }

    /**
     * Gets a new, empty object profile view attribute ID.
     *
     * @return ID of an object profile view attribute.
     */
    public ObjectId getIdObject()
    {
        // Returns a fresh, unset ID instance that does not carry this attribute's ID.
        return (ObjectId) new  ProfileViewAttributeId();
    }

    /**
     * Check if two object profile view attributes objects are equal.
     *
     * @param other object profile view attributes object object to check.
     *
     * @return true if other object profile view attributes has the same field values, false otherwise.
     *
     */
    public boolean equals (Object other)
    {
        if (!(other instanceof ObjectProfileViewAttribute_))
        {
            return false;
        }

        // Equality compares all six attributes, with the attribute ID compared as a plain int.
        ObjectProfileViewAttribute_ otherObj = (ObjectProfileViewAttribute_)other;
        if ((same(viewAttributeId, otherObj.viewAttributeId)) &&
            (same(viewId, otherObj.viewId)) &&
            (attributeId == otherObj.attributeId) &&
            (same(value, otherObj.value)) &&
            (same(modifiedDate, otherObj.modifiedDate)) &&
            (same(modifiedBy, otherObj.modifiedBy)))
        {
            return true;
        }
        return false;
    }

    private static boolean same (Object a, Object b)
    {
        return (a == null) ? (b == null) : a.equals(b);
    }

    /**
     *  Calculates and returns the hash code value for the object profile view attribute object.
     *
     *  @return hash code value for the object profile view attribute object.
     */
    public int hashCode ()
    {
        // The hash is derived from the toString text, so it follows all six attributes. Changing
        // the labels or layout in toString changes every hash code.
        return toString().hashCode();
    }

    /**
     * Convert object profile view attribute object to its string representation.
     *
     * @return a string representation of object profile view attribute object.
     */
    public String toString ()
    {
        // Builds one "Label : value" line per attribute, with "null" for unset objects. The int
        // attribute ID always prints as a number, 0 when never set.
        String result = new StringBuilder ("ViewAttributeId : ").append (viewAttributeId != null ? viewAttributeId.toString () : "null").append ("\n")
              .append ("ViewId : ").append (viewId != null ? viewId.toString () : "null").append ("\n")
              .append ("AttributeId : ").append (attributeId).append ("\n")
              .append ("Value : ").append (value != null ? value.toString () : "null").append ("\n")
              .append ("ModifiedDate : ").append (modifiedDate != null ? modifiedDate.toString () : "null").append ("\n")
              .append ("ModifiedBy : ").append (modifiedBy != null ? modifiedBy.toString () : "null").append ("\n").toString ();
        return result;
    }
}
