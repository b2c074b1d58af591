package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.metadata.BundleTypeId;
import com.prilaro.sdk.metadata.PropertyTypeId;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;

/**
 * PropertyLog is a type of {@link AbstractObject}, which represents previous property values (
 * {@link Property} ).
 * <p>
 * PropertyLog consists of:
 * <ul>
 * <li><b>Name -</b> The name used for the property values.
 * <li><b>Value -</b> The new value of the property.
 * <li><b>Old Value -</b> The previous value of the property.
 * <li><b>Modified Date -</b> The date when the property was modified.
 * <li><b>BundleId -</b> The bundle on which the property exists.
 * <li><b>BundleType -</b> The type of the bundle to which the property belongs.
 * <li><b>PropertyTypeId -</b> The type of the property.
 * </ul>
 */
@SuppressWarnings("serial")
public class PropertyLog extends AbstractObject
{
   private BundleId bundleId;

   private BundleTypeId bundleTypeId;

   private PropertyTypeId propertyTypeId;

   private ActorId actorId;

   private String name;

   private Date modifiedDate;

   private Object value;

   private Object oldValue;

   /**
    * Constructs a new PropertyLog object
    */
   public PropertyLog()
   {
   }

   PropertyLog(BundleId bundleId, PropertyId propertyId, BundleTypeId bundleTypeId, PropertyTypeId propertyTypeId,
         ActorId actorId, String name, Date modifiedDate, Object value, Object oldValue)
   {
      // The property id becomes the object id. Both base dates are set to the current time, while
      // modifiedDate keeps the logged change time.
      super(propertyId, new java.util.Date(), new java.util.Date());
      this.bundleId = bundleId;
      this.bundleTypeId = bundleTypeId;
      this.propertyTypeId = propertyTypeId;
      this.actorId = actorId;
      this.name = name;
      // Kept separately from the base modify date, which records when this object was created.
      this.modifiedDate = modifiedDate;
      this.value = value;
      this.oldValue = oldValue;
   }

   /**
    * Returns the PropertyId for this property
    * 
    * @return PropertyId - the property id
    */
   public PropertyId getPropertyId()
   {
      // Casts objectId, so this works only when the object was built with a PropertyId.
      return (PropertyId) objectId;
   }

   /**
    * Returns the BundleId of the bundle whose property was logged
    * 
    * @return BundleId - the bundle id
    */
   public BundleId getBundleId()
   {
      return bundleId;
   }

   /**
    * Returns the BundleTypeId of the bundle type to which the bundle which had its property
    * modified, belongs
    * 
    * @return BundleTypeId - the bundle type id
    */
   public BundleTypeId getBundleTypeId()
   {
      return bundleTypeId;
   }

   /**
    * Returns the PropertyTypeId for this property
    * 
    * @return PropertyTypeId - the property type id
    */
   public PropertyTypeId getPropertyTypeId()
   {
      return propertyTypeId;
   }

   /**
    * Gets the ActorId that modified this property
    * 
    * @return ActorId - the ActorId that modified this property
    */
   public ActorId getModifiedBy()
   {
      return actorId;
   }

   /**
    * Gets the name of the property
    * 
    * @return String
    */
   public String getName()
   {
      return name;
   }

   /**
    * Gets the date/time stamp of when this property was modifed
    * 
    * @return java.util.Date
    */
   public Date getModifiedDate()
   {
      return modifiedDate;
   }

   /**
    * Gets the value of the property.
    * 
    * @return Object
    */
   public Object getValue()
   {
      return value;
   }

   /**
    * Returns the old value
    * 
    * @return Object old value
    */
   public Object getOldValue()
   {
      return oldValue;
   }

   /*
    * (non-Javadoc)
    * 
    * @see java.lang.Object#equals(java.lang.Object)
    */
   public boolean equals(Object object)
   {
      return super.equals(object);
   }

   /**
    * This method returns the entire list of properties associated with this propertyType as well
    * the values that are set.
    */
   public String toString()
   {
      StringBuffer sBuffer = new StringBuffer();
      sBuffer.append(super.toString());
      sBuffer.append("BundleId : " + (bundleId != null ? bundleId.toString() : "null") + "\n");
      sBuffer.append("BundleTypeId : " + (bundleTypeId != null ? bundleTypeId.toString() : "null") + "\n");
      sBuffer.append("PropertyTypeId : " + (propertyTypeId != null ? propertyTypeId.toString() : "null") + "\n");
      sBuffer.append("Name : " + (name != null ? name.toString() : "null") + "\n");
      sBuffer.append("Value : " + (value != null ? value.toString() : "null") + "\n");
      sBuffer.append("Old Value : " + (oldValue != null ? oldValue.toString() : "null") + "\n");
      
      return sBuffer.toString();
   }

   /**
    * This clone method (override from base class) makes deep copies of references
    */
   public Object clone()
   {
      PropertyLog clone = null;
      clone = (PropertyLog) super.cloneHelper();
      // Only bundleId is cloned separately. It must be non-null here, so an instance from the
      // no-argument constructor cannot be cloned.
      clone.bundleId = (BundleId) bundleId.cloneObject();
      return clone;
   }
}
