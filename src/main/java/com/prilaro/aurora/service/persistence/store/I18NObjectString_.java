/*
 * Extends the I18NString_ persistence mapping with one more attribute, an object id stored under
 * "objectId". Each instance method first calls the I18NString_ version and then adds objectId to
 * what it returns. translateProps does the same with the static I18NString_.translateProps result.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.common.ObjectId;

import java.util.HashMap;

public class I18NObjectString_ extends I18NString_
{
    public static final String OBJECT_ID = "objectId";

    /**
     * Protected so subclasses can set it directly; I18NObjectProfileViewString_ stores a
     * ProfileViewId here from its own initializeProps.
     */
    protected ObjectId objectId;

    
    /**
     * Get the ObjectId property
     */
    public ObjectId getObjectId()
    {
        return objectId;
    }
    
    /**
     * Set the ObjectId property
     */
    public void setObjectId(ObjectId newObjectId)
    {
        objectId = newObjectId;
    }
    
    /**
     * initializeProps
     */
    public void initializeProps(HashMap props)
    {
        if (props.isEmpty())
        {
            return;
        }

        // objectId is not read from the map here, so after this call it keeps whatever value it
        // had; only a subclass that reads OBJECT_ID fills it.
        super.initializeProps(props);
    }

    /**
     * serializeProps
     */
    public HashMap serializeProps()
    {
        HashMap props = super.serializeProps();
        
        // A null objectId leaves the objectId key out of the map rather than mapping it to null.
        if (objectId != null)
        {
            props.put(OBJECT_ID, TypeConverter.idToBigDecimal(objectId));
        }

        return props;
    }

    /**
     * Converts the SDK-typed values present in the given map into their persisted forms.
     */
    public static HashMap translateProps(HashMap source)
    {
        HashMap dest = I18NString_.translateProps(source);
        
        if (source.containsKey(OBJECT_ID))
        {
            // The value must be an ObjectId, or the cast throws ClassCastException.
            dest.put(OBJECT_ID, TypeConverter.idToBigDecimal((ObjectId)source.get(OBJECT_ID)));
        }
        
        return dest;
    }

    /**
     * getAttributeMap
     */
    public HashMap getAttributeMap()
    {
        HashMap props = super.getAttributeMap();
        
        // Unlike serializeProps, this puts the raw ObjectId, and the key is present even when
        // objectId is null.
        props.put(OBJECT_ID, objectId);
        
        return props;
    }

    /**
     * Equals method
     */
    public boolean equals(Object other)
    {
        if(!(other instanceof I18NObjectString_))
        {
            return false;
        }

        I18NObjectString_ otherObj = (I18NObjectString_)other;
        
        // A null objectId is equal only to another null objectId.
        if (super.equals(other)
                && (objectId == null ? otherObj.objectId == null : objectId.equals(otherObj.objectId)))
        {
            return true;
        }

        return false;
    }

    /**
     * Hash code
     */
    public int hashCode()
    {
        // Built from toString, which appends an ObjectId line to the I18NString_ text.
        return toString().hashCode();
    }

    /**
     * toString method
     */
    public String toString()
    {
        String result = super.toString() 
        + "ObjectId : " + ((objectId != null) ? objectId.toString() : "null")+"\n"
        ;

        return result;
    }
}
