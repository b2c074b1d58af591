/*
 * Holds one link between a property type id and a hierarchy id, together with its own id and the
 * date and actor of the last change, and moves it between fields and maps. initializeProps fills
 * the fields from a storage map of BigDecimal ids and a Date, and serializeProps builds that map
 * back from the fields. The static translateProps converts a caller's map of SDK id objects into
 * the same BigDecimal form without touching an instance.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.datamodel.HierarchyId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.metadata.PropertyTypeHierarchyId;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

public class PropertyDefHierarchy_ extends PersistentObject {

    public static final String PROP_DEF_HIERARCHY_ID = "propDefHierarchyId";
    public static final String PROPERTY_DEF_ID = "propertyDefId";
    public static final String HIERARCHY_ID = "hierarchyId";
    public static final String LAST_MODIFIED_DATE = "lastModifiedDate";
    public static final String LAST_MODIFIED_BY = "lastModifiedBy";

    private PropertyTypeHierarchyId propDefHierarchyId;
    private PropertyTypeId propertyDefId;
    private HierarchyId hierarchyId;
    private Date lastModifiedDate;
    private ActorId lastModifiedBy;

    /**
     * Keys that are missing or map to null leave their field unchanged, and an empty map returns
     * at once with nothing changed. Each id value must be a BigDecimal, which TypeConverter
     * narrows to a long before it is wrapped in its id type.
     */
    public void initializeProps( HashMap props )
    {
        if (props.isEmpty())
            return;
        
        if ( props.get(PROP_DEF_HIERARCHY_ID) != null )
        { 
            propDefHierarchyId = new PropertyTypeHierarchyId( TypeConverter.bigDecimalToLong( (BigDecimal) props.get(PropertyDefHierarchy_.PROP_DEF_HIERARCHY_ID) ) );
        }

        if ( props.get(PROPERTY_DEF_ID) != null )
        { 
            propertyDefId = new PropertyTypeId( TypeConverter.bigDecimalToLong( (BigDecimal) props.get(PropertyDefHierarchy_.PROPERTY_DEF_ID) ) );
        }

        if ( props.get(HIERARCHY_ID) != null )
        { 
            hierarchyId = new HierarchyId( TypeConverter.bigDecimalToLong( (BigDecimal) props.get(PropertyDefHierarchy_.HIERARCHY_ID) ) );
        }

        if ( props.get(LAST_MODIFIED_DATE) != null )
        { 
            // The date is taken as a Date object directly, unlike the ids, which are converted.
            lastModifiedDate = (Date) props.get(PropertyDefHierarchy_.LAST_MODIFIED_DATE);
        }

        if ( props.get(LAST_MODIFIED_BY) != null )
        { 
            lastModifiedBy = new ActorId( TypeConverter.bigDecimalToLong( (BigDecimal) props.get(PropertyDefHierarchy_.LAST_MODIFIED_BY) ) );
        }
    }


    /**
     * Null ids are omitted, but lastModifiedDate is always put, possibly as null, so that key is
     * always present.
     */
    public HashMap serializeProps() {
        HashMap props = new HashMap();
    
        if (propDefHierarchyId != null)
        {
            props.put(PropertyDefHierarchy_.PROP_DEF_HIERARCHY_ID,TypeConverter.idToBigDecimal(propDefHierarchyId));
        }
        
        if (propertyDefId != null)
        {
            props.put(PropertyDefHierarchy_.PROPERTY_DEF_ID,TypeConverter.idToBigDecimal(propertyDefId));
        }
        
        if (hierarchyId != null)
        {
            props.put(PropertyDefHierarchy_.HIERARCHY_ID,TypeConverter.idToBigDecimal(hierarchyId));
        }
        
        props.put(PropertyDefHierarchy_.LAST_MODIFIED_DATE,lastModifiedDate);
        
        if (lastModifiedBy != null)
        {
            props.put(PropertyDefHierarchy_.LAST_MODIFIED_BY,TypeConverter.idToBigDecimal(lastModifiedBy));
        }
        
        return props;   
    }


    /**
     * Copies only keys that are present. The four id entries must hold the matching SDK id types
     * and are turned into BigDecimal, while the date passes through unchanged.
     */
    public static HashMap translateProps( HashMap srcProps )
    {   
        HashMap validProps = new HashMap();

        if (srcProps.containsKey(PropertyDefHierarchy_.PROP_DEF_HIERARCHY_ID))
        {
            validProps.put(PropertyDefHierarchy_.PROP_DEF_HIERARCHY_ID, TypeConverter.idToBigDecimal((PropertyTypeHierarchyId)srcProps.get(PROP_DEF_HIERARCHY_ID)) );
        }
        
        if (srcProps.containsKey(PropertyDefHierarchy_.PROPERTY_DEF_ID))
        {
            validProps.put(PropertyDefHierarchy_.PROPERTY_DEF_ID, TypeConverter.idToBigDecimal((PropertyTypeId)srcProps.get(PROPERTY_DEF_ID)) );
        }
        
        if (srcProps.containsKey(PropertyDefHierarchy_.HIERARCHY_ID))
        {
            validProps.put(PropertyDefHierarchy_.HIERARCHY_ID, TypeConverter.idToBigDecimal((HierarchyId)srcProps.get(HIERARCHY_ID)) );
        }
        
        if (srcProps.containsKey(PropertyDefHierarchy_.LAST_MODIFIED_DATE))
        {
            validProps.put(PropertyDefHierarchy_.LAST_MODIFIED_DATE,  srcProps.get(LAST_MODIFIED_DATE));
        }
        
        if (srcProps.containsKey(PropertyDefHierarchy_.LAST_MODIFIED_BY))
        {
            validProps.put(PropertyDefHierarchy_.LAST_MODIFIED_BY, TypeConverter.idToBigDecimal((ActorId)srcProps.get(LAST_MODIFIED_BY)) );
        }

        return validProps;
    }


    /**
     * Name of the primary-id key; getIdClass gives the simple name of its id class.
     */
    public static String getId() { return PropertyDefHierarchy_.PROP_DEF_HIERARCHY_ID; }

    public static String getIdClass() { return "PropertyTypeHierarchyId"; }

    /**
     * Returns a new, empty id on each call, not this record's propDefHierarchyId.
     */
    public ObjectId getIdObject() { return new PropertyTypeHierarchyId(); }

    public boolean equals( Object other )
    {
        return false;
    }

    public int hashCode()
    {
        return 0;
    }

    public String toString()
    {
        return null;
    }

    public PropertyDefHierarchy_()
    {
    }

    public PropertyTypeHierarchyId getPropDefHierarchyId() {
        return propDefHierarchyId;
    }

    public void setPropDefHierarchyId(PropertyTypeHierarchyId propDefHierarchyId) {
        this.propDefHierarchyId = propDefHierarchyId;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public ActorId getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(ActorId lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public PropertyTypeId getPropertyDefId() {
        return propertyDefId;
    }

    public void setPropertyDefId(PropertyTypeId propertyDefId) {
        this.propertyDefId = propertyDefId;
    }

    public HierarchyId getHierarchyId() {
        return hierarchyId;
    }

    public void setHierarchyId(HierarchyId hierarchyId) {
        this.hierarchyId = hierarchyId;
    }
}
