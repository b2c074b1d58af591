package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.objectprofile.ProfileSectionId;
import com.prilaro.sdk.admin.objectprofile.ProfileViewId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * This class is responsible for managing data object attributes for ProfileViewSection.
 * <p>
 * Use this class object to retrieve and manipulate attributes of ProfileViewSection.
 * <p>
 * ProfileViewSection represents section of object profile view.
 */

public class ObjectProfileSection_ extends PersistentObject
{
    /** Object profile section ID attribute. */
    public static final String PROFILE_SECTION_ID = "profileSectionId";

    /** Name attribute. */
    public static final String NAME = "name";

    /** Object profile view ID attribute. */
    public static final String PROFILE_VIEW_ID = "viewId";

    /** Object profile ID attribute. */
    public static final String PROFILE_ID = "profileId";

    /** Modified date attribute. */
    public static final String MODIFIED_DATE = "modifiedDate";

    /** Modified by attribute. */
    public static final String MODIFIED_BY = "modifiedBy";
    
    /** Field ID attribute */
    public static final String FIELD_ID = "fieldId";
    
    /** Section fields list  */
    public static final String FIELD_LIST = "fields";

    private ProfileSectionId    profileSectionId;
    private String            name;
    private ProfileViewId    viewId;
    private Date            modifiedDate;
    private ActorId            modifiedBy;
    /**
     * The list starts empty, not null, so initializeProps can append to it straight away.
     */
    private List<PropertyTypeId> fieldList = new ArrayList<PropertyTypeId>();
    

    /**
     * Gets ID of this object profile section.
     *
     * @return this object profile section ID.
     */
    public ProfileSectionId getProfileSectionId ()
    {
        return profileSectionId;
    }

    /**
     * Sets ID of this object profile section.
     *
     * @param newProfileSectionId new ID of this object profile section.
     */
    public void setProfileSectionId (ProfileSectionId newProfileSectionId)
    {
        profileSectionId = newProfileSectionId;
    }

    /**
     * Gets name of this object profile section.
     *
     * @return name of this object profile section.
     */
    public String getName ()
    {
        return name;
    }

    /**
     * Sets name of this object profile section to new one.
     *
     * @param newName new name of an object profile section.
     */
    public void setName (String newName)
    {
        name = newName;
    }

    /**
     * Gets ID of the object profile view that contains this object profile section.
     *
     * @return ID of object profile view that contains this object profile section.
     */
    public ProfileViewId getViewId ()
    {
        return viewId;
    }

    /**
     * Sets ID of the object profile view that contains this object profile section to new one.
     *
     * @param newViewId new ID of the object profile view that contains this object profile section..
     */
    public void setViewId (ProfileViewId newViewId)
    {
        viewId = newViewId;
    }

    /**
     * Gets date of last update of this object profile section.
     *
     * @return date of last update  this object profile section.
     */
    public Date getModifiedDate ()
    {
        return modifiedDate;
    }

    /**
     * Sets date of last update of this object profile section to new one.
     *
     * @param newModifiedDate new date of last update of this object profile section.
     */
    public void setModifiedDate (Date newModifiedDate)
    {
        modifiedDate = newModifiedDate;
    }

    /**
     * Gets the ID of user that lastly modified this object profile section.
     *
     * @return the ID of user that lastly modified this object profile section.
     */
    public ActorId getModifiedBy ()
    {
        return modifiedBy;
    }

    /**
     * Sets the ID of user that lastly modified this object profile section to new one.
     *
     * @param newModifiedBy new ID of user that lastly modified this object profile section.
     */
    public void setModifiedBy (ActorId newModifiedBy)
    {
        modifiedBy = newModifiedBy;
    }

    /**
     * Gets the list of field IDs in the section.
     *
     * @return the list of field IDs in the section.
     */
    public List<PropertyTypeId> getFieldList ()
    {
        return fieldList;
    }

    /**
     * Sets the list of field IDs in the section.
     *
     * @param fieldList list of field IDs in the section.
     */
    public void setFieldList (List<PropertyTypeId> fieldList)
    {
        // The reference is stored as given, so later appends from initializeProps go into the
        // caller's list.
        this.fieldList = fieldList;
    }

    /**
     * Initializes this object from the given map of properties.
     * A field ID in the map is appended to the field list.
     *
     * @param props map containing the attributes.
     */
    @SuppressWarnings("unchecked")
    public void initializeProps (HashMap props)
    {
        // An empty map returns at once and leaves every attribute and the field list unchanged.
        if (props.isEmpty())
        {
            return;
        }

        // Section attributes are read only while the section ID is still unset. Once one map has
        // supplied the ID, later maps passed to the same object add only their field ID. Passing
        // one map per section-field row therefore builds the field list in row order without
        // overwriting the name, view or audit values.
        if (profileSectionId == null)
        {
            if (props.get (PROFILE_SECTION_ID) != null)
            {
                // ID values must arrive as BigDecimal and are converted to long IDs. A value of
                // another type throws ClassCastException.
                profileSectionId = new ProfileSectionId(TypeConverter.bigDecimalToLong((BigDecimal)props.get (PROFILE_SECTION_ID)));
            }

            // A null or absent value keeps the current value rather than clearing it.
            if (props.get (NAME) != null)
            {
                name = (String)props.get (NAME);
            }

            if (props.get (PROFILE_VIEW_ID) != null)
            {
                viewId = new ProfileViewId(TypeConverter.bigDecimalToLong((BigDecimal)props.get (PROFILE_VIEW_ID)));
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
        // This check runs on every call, outside the section ID guard. A field ID that was already
        // seen is appended again, so the list keeps duplicates.
        if (props.get (FIELD_ID) != null)
        {
            PropertyTypeId fieldId = new PropertyTypeId(TypeConverter.bigDecimalToLong ((BigDecimal)props.get (FIELD_ID)));
            fieldList.add (fieldId);
        }
    }

    /**
     * Insert the elements of this object profile section into Hash Map.
     *
     * @return map containing elements of object profile section to be written into database.
     *
     */
    @SuppressWarnings("unchecked")
    public HashMap serializeProps ()
    {
        // IDs that are null are left out of the map. Name and modified date are always put,
        // possibly with null values. The field list is not part of this map.
        HashMap props = new HashMap();
        if (profileSectionId != null)
        {
            props.put (PROFILE_SECTION_ID, TypeConverter.idToBigDecimal (profileSectionId));
        }

        props.put (NAME, name);
        if (viewId != null)
        {
            props.put (PROFILE_VIEW_ID, TypeConverter.idToBigDecimal (viewId));
        }
        props.put (MODIFIED_DATE, modifiedDate);
        if (modifiedBy != null)
        {
            props.put (MODIFIED_BY, TypeConverter.idToBigDecimal (modifiedBy));
        }

        return props;
    }

    /**
     * Copy object profile section attributes from one hash map to another hash map.
     *
     * @param properties hash map containing retrieved properties.
     *
     * @return map containing elements of object profile section with IDs converted to BigDecimal.
     */
    @SuppressWarnings("unchecked")
    public static HashMap translateProps (HashMap properties)
    {
        HashMap dest = new HashMap();
        // Keys absent from the source stay absent from the result rather than being mapped to
        // null. IDs are expected here as typed ID objects, the opposite of the BigDecimal form
        // initializeProps reads.
        if (properties.containsKey(PROFILE_SECTION_ID))
        {
            dest.put(PROFILE_SECTION_ID, TypeConverter.idToBigDecimal((ProfileSectionId)properties.get(PROFILE_SECTION_ID)));
        }
        if (properties.containsKey(NAME))
        {
            dest.put(NAME, properties.get(NAME));
        }
        if (properties.containsKey(PROFILE_VIEW_ID))
        {
            dest.put(PROFILE_VIEW_ID, TypeConverter.idToBigDecimal((ProfileViewId)properties.get(PROFILE_VIEW_ID)));
        }
        if (properties.containsKey(MODIFIED_DATE))
        {
            dest.put(MODIFIED_DATE, properties.get(MODIFIED_DATE));
        }
        if (properties.containsKey(MODIFIED_BY))
        {
            dest.put(MODIFIED_BY, TypeConverter.idToBigDecimal((ActorId)properties.get(MODIFIED_BY)));
        }
        return dest;
    }

    /**
     * Gets the ID of an object profile section, this method does not use complex identifier.
     *
     * @return the ID of object profile section.
     */
    public static String getId()
    {
        // Returns the attribute key that names the identifier, not this object's ID value.
        return PROFILE_SECTION_ID;
    }

    /**
     * Gets the ID class of an object profile section, this method does not use complex identifier.
     *
     * @return the ID class (ProfileSectionId) of an object profile section.
     */
    public static String getIdClass ()
    {
        return "ProfileSectionId";
    }

    /**
     * Gets a new, empty object profile section ID.
     *
     * @return ID of an object profile section.
     *
     */
    public ObjectId getIdObject()
    {
        // Returns a fresh, unset ID instance that does not carry this section's ID.
        return (ObjectId) new ProfileSectionId();
    }

    /**
     *  Check if two object profile section objects are equal.
     *
     *  @param other object profile section object to check.
     *
     * @return true if other object profile section object has the same field values, false otherwise.
     *
     */
    public boolean equals (Object other)
    {
        if (!(other instanceof ObjectProfileSection_))
        {
            return false;
        }

        // Equality covers the five scalar attributes only. The field list takes no part.
        ObjectProfileSection_ otherObj = (ObjectProfileSection_)other;
        if (valuesEqual(profileSectionId, otherObj.profileSectionId) &&
            ((valuesEqual(name, otherObj.name))
            && (valuesEqual(viewId, otherObj.viewId)) &&
            (valuesEqual(modifiedDate, otherObj.modifiedDate)) &&
            (valuesEqual(modifiedBy, otherObj.modifiedBy))))
        {
            return true;
        }
        return false;
    }

    private static boolean valuesEqual (Object first, Object second)
    {
        return first == null ? second == null : first.equals(second);
    }

    /**
     *   Calculates and returns the hash code value for the object profile section object.
     *
     *   @return hash code value for the object profile section object.
     */
    public int hashCode ()
    {
        // The hash is derived from the toString text, so it follows the same five attributes.
        // Changing the labels or layout in toString changes every hash code.
        return toString().hashCode();
    }

    /**
     * Convert object profile section object to its string representation.
     *
     * @return  a string representation of object profile section object.
     */
    public String toString ()
    {
        // Builds one "Label : value" line per attribute, with "null" for unset values. The field
        // list is not included.
        String result = new StringBuilder ("ProfileViewSectionId : ").append (profileSectionId != null ? profileSectionId.toString () : "null").append ("\n")
              .append ("Name : ").append (name != null ? name.toString () : "null").append ("\n")
              .append ("ViewId : ").append (viewId != null ? viewId.toString () : "null").append ("\n")
              .append ("ModifiedDate : ").append (modifiedDate != null ? modifiedDate.toString () : "null").append ("\n")
              .append ("ModifiedBy : ").append (modifiedBy != null ? modifiedBy.toString () : "null").append ("\n").toString ();
        return result;
    }
}
