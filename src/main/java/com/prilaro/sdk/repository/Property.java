package com.prilaro.sdk.repository;

import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.EnumType;
import com.prilaro.sdk.metadata.EnumVal;
import com.prilaro.sdk.metadata.MetadataCache;
import com.prilaro.sdk.metadata.MetadataVOMapper;
import com.prilaro.sdk.metadata.PropertyType;
import com.prilaro.sdk.metadata.PropertyTypeConstants;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Property is an object that represents a value associated with an attribute of a {@link Bundle}.
 * <p>
 * The Property object consists of:
 * <ul>
 * <li><b>Name -</b> The name of the property
 * <li><b>Value -</b> The value of the property
 * <li><b>BundleId -</b> The bundle on which it exists
 * <li><b>PropertyTypeId -</b> The type of the property
 * </ul>
 */
public class Property extends AbstractObject implements PropertyTypeConstants
{
   private static final long serialVersionUID = 4542796640105421619L;

   /** Key for the property id */
   public static final String PROPERTY_ID = "propertyId";

   /** Key for name */
   public static final String NAME = "name";

   /** Key for value */
   public static final String VALUE = "value";

   /** Key for the bundle id */
   public static final String BUNDLE_ID = "bundleId";

   /** Key for the property Type Id */
   public static final String PROPERTY_TYPE_ID = "propertyTypeId";

   /** Key for the materialized */
   public static final String ISMATERIALIZED = "isMaterialized";

   public static final int MAX_LENGTH_VALUE = 4000;

   private String name;

   private Object value;

   private BundleId bundleId;

   private PropertyTypeId propertyTypeId = new PropertyTypeId();

   private boolean isMaterialized = false;

   private boolean isEncrypted = false;

   private boolean canRead = true; // readable unless the value object's action mask says otherwise
   private boolean canWrite = true; // writable unless the value object's action mask says otherwise
   private boolean hasPersistedValue = false; // whether the property has a persisted value

   /**
    * Constructs a new Property object
    */
   public Property()
   {
   }

   /**
    * Constructs a new Property object with the given value and PropertyType
    * 
    * @param value - value to assign to the property
    * @param pt - PropertyType with which we will construct the property.
    */
   public Property(Object value, PropertyType pt)
   {
      // The type must be set before the value. setValue reads the type through propertyTypeId to
      // decide whether an Integer gets wrapped, and without the type that check would miss.
      this.setPropertyType(pt);
      // The name is copied from the type, so a renamed type is not reflected here until setName is
      // called again.
      this.setName(pt.getName());
      // This will get the correct value associated with the propertytype and
      // store into
      // property for future use
      setValue(value);
   }

   /**
    * Constructs a new Property object with value object
    * 
    * @param propertyVO Management object created from the database
    */
   Property(ResourcePropertyVO propertyVO)
   {
      // The type is looked up in MetadataCache and must be found, because the delegated
      // constructor calls getPropertyTypeId on it.
      this(ObjectIdMapper.getSDKPropertyId(propertyVO.getPropertyId()), propertyVO.getModifyDate(), propertyVO
            .getRetrieveDate(), propertyVO.getName(), convertPropertyValue(propertyVO.getValue()),
            ObjectIdMapper.getSDKBundleId(propertyVO.getBundleId()), MetadataCache.getPropertyType(ObjectIdMapper
                  .getSDKPropertyTypeId(propertyVO.getDefinition().getPropertyDefId())), propertyVO.isMaterialized());
      // The encryption flag comes from the value object here, not from the property type as in
      // setPropertyType.
      this.isEncrypted = propertyVO.isEncrypted();
 
      // Action mask 1 or 2 makes the property readable. Any other mask value leaves it neither
      // readable nor writable.
      this.canRead = propertyVO.getActionMask().intValue() == 1
            || propertyVO.getActionMask().intValue() == 2;
      // Only mask 2 grants write access, so a property with mask 1 is read-only.
      this.canWrite = propertyVO.getActionMask().intValue() == 2;
      this.hasPersistedValue = propertyVO.getHasPersistentValue();
   }

   static Object convertPropertyValue(Object value)
   {
      return RepositoryVOMapper.convertPropertyValue(value);
   }

   ResourcePropertyVO getResourcePropertyVO()
   {
      // The value object is built from the tracked changes, so only fields changed since load are
      // carried into it.
      HashMap changes = this.getVOChangedPropeties();
      return ResourcePropertyVO.convert(this, changes);
   }

   Property(PropertyId propertyId, Date lastModifyDate, Date retrieveDate, String name, Object value, BundleId bundleId,
         PropertyType propertyType, boolean isMaterialized)
   {
      super(propertyId, lastModifyDate, retrieveDate);
      this.name = name;
      this.value = value;
      this.bundleId = bundleId;
      // Only the id is kept. getPropertyType resolves it through MetadataCache on every call.
      this.propertyTypeId = propertyType.getPropertyTypeId();
      this.isMaterialized = isMaterialized;
   }

   /**
    * Returns the PropertyId for this property
    * 
    * @return PropertyId - the PropertyId for this property
    */
   public PropertyId getPropertyId()
   {
      return (PropertyId) objectId;
   }

   /**
    * Returns the name of the property
    * 
    * @return String - the name of the property
    */
   public String getName()
   {
      return name;
   }

   /**
    * Returns the value of the property.
    * <ul>
    * <li>For text properties - will return a java.lang.String trimmed of whitespaces.
    * <li>For Integer properties - will return a java.lang.Integer object.
    * <li>For Decimal properties - will return a java.math.BigDecimal object.
    * <li>For DateTime properties - will return a java.util.Date object.
    * <li>For Boolean properties - will return a java.lang.Boolean object.
    * <li>For Enum properties - will return an Integer object (for single-valued) or a List<Integer>
    * object (for multi-valued), with the values set in the corresponding enumeration definition.
    * </ul>
    * 
    * @return the value
    */
   public Object getValue()
   {
      return value;
   }

   /**
    * Returns the mapped value of the property.
    * <ul>
    * <li>For text properties - will return a java.lang.String trimmed of whitespaces.
    * <li>For Integer properties - will return a java.lang.Integer object.
    * <li>For Decimal properties - will return a java.math.BigDecimal object.
    * <li>For DateTime properties - will return a java.util.Date object.
    * <li>For Boolean properties - will return a java.lang.Boolean object.
    * <li>For Enum properties - will return an String object (for single-valued) or a List<String>
    * object (for multi-valued), with the friendly names set in the corresponding enumeration
    * definition. If a single enum value is not in the list, then the value itself is returned;
    * multi-valued entries not in the list are left out.
    * </ul>
    * 
    * @return the derived value - if Enum property, the mapped names of values
    */
   public Object getDerivedValue()
   {
      // For data type 7, stored values are mapped to names from the type's value list. Every other
      // data type returns the raw value.
      PropertyType pType = this.getPropertyType();
      Object retValue = this.getValue();
      if (pType.getDataType() == PropertyTypeConstants.ENUM_TYPE
      )
      {
         if (pType.getIsMultiValued())
         {
            EnumType enumType = pType.getEnumType();
            List<EnumVal> vals = enumType.getValues();
            List values = (List) this.value;
            // Names are added in the order of the type's value list, not the stored order. A null
            // stored list yields an empty list, and stored values missing from the definition are
            // dropped.
            List<String> names = new ArrayList<String>();
            for (EnumVal val : vals)
            {
               if (values != null)
                  if (values.contains(val.getValue()))
                     names.add(val.getName());
            }
            retValue = names;
            return retValue;
         }
         EnumType enumType = pType.getEnumType();
         List<EnumVal> vals = enumType.getValues();
         // If no entry matches, the raw value is returned. If several entries match, the last
         // one's name wins.
         for (EnumVal val : vals)
         {
            if (val.getValue().equals(this.value))
               retValue = val.getName();
         }

      }
      return retValue;
   }

   /**
    * Returns the original value
    * 
    * @return the original value - the original value
    * @throws Exception - an exception
    */
   public Object getOriginalValue() throws Exception
   {
      return getOriginalValue(VALUE);
   }

   /**
    * Returns the BundleId
    * 
    * @return BundleId
    */
   public BundleId getBundleId()
   {
      return bundleId;
   }

   /**
    * Returns the PropertyType of this property
    * 
    * @return PropertyType
    */
   public PropertyType getPropertyType()
   {
      // This is resolved from MetadataCache on each call, so it reflects the cache, not a copy
      // held by this object.
      return MetadataCache.getPropertyType(propertyTypeId);
   }
   
   /**
    * Returns the dataType of this property
    * 
    * @return int - the dataType of this Property
    */
   public int getDataType()
   {
      PropertyType pType = this.getPropertyType();
      return pType.getDataType();
   }

   /**
    * Returns if the property is materialized or not.
    * 
    * @return boolean - whether the property is materialized
    */
   public boolean isMaterialized()
   {
      return isMaterialized;
   }

   /**
    * Returns true if the property is encrypted, false otherwise
    * 
    * @return boolean - whether the property is encrypted
    */
   public boolean isEncrypted()
   {
      return this.isEncrypted;
   }

   /**
    * Sets the value of this property
    * 
    * @param value - the value to set for this property
    */
   public void setValue(Object value)
   {
      // A single Integer for a multi-valued type-7 property is wrapped before change tracking. For
      // example, 3 is stored and recorded as [3].
      if (value instanceof Integer)
         value = this.handleInputValue(value);
      // Each change is recorded twice: raw values for the SDK, and converted values for the value
      // object.
      this.propertyChanged(VALUE, this.value, value);
      this.propertyChangedVO(VALUE, convertPropertyValue(this.value), convertPropertyValue(value));
      this.value = value;
   }

   /**
    * Handles the special case when user input the numbers for multi-valued enum properties.
    * According to property type, converts the integer values to enum as a list.
    * 
    * @param value - the input value
    * @return the value that needs to be set for the property
    */
   private Object handleInputValue(Object value)
   {
      Object retValue = value;
      if (value instanceof Integer)
      {
         PropertyType pType = this.getPropertyType();
         if (pType != null && pType.getDataType() == PropertyTypeConstants.ENUM_TYPE && pType.getIsMultiValued())
         {
            List<Integer> list = new ArrayList<Integer>();
            list.add((Integer) value);
            retValue = list;
         }
      }
      return retValue;
   }

   /**
    * set materialized flag to true or false
    * 
    * @param isMaterialized a boolean to set materialized to
    */
   public void setMaterialized(boolean isMaterialized)
   {
      this.isMaterialized = isMaterialized;
   }

   /**
    * This sets the value without recording a change, so the change is not carried into
    * getResourcePropertyVO.
    */
   void setPropertyValue(Object value)
   {
      this.value = value;
   }

   /**
    * Sets the name of this object
    * 
    * @param name - the name for this property
    */
   public void setName(String name)
   {
      this.propertyChanged(NAME, this.name, name);
      this.propertyChangedVO(NAME, this.name, name);
      this.name = name;
   }

   /**
    * Assigns the PropertyType to this property
    * 
    * @param propertyType - PropertyType the PropertyType to assign to this property
    */
   public void setPropertyType(PropertyType propertyType)
   {
      this.propertyChanged(PROPERTY_TYPE_ID, this.propertyTypeId, propertyType.getPropertyTypeId());
      // The old definition is read from the current propertyTypeId, so this line must run before
      // the id is replaced below.
      this.propertyChangedVO("definition", MetadataVOMapper.getPropertyDefinitionVO(this.getPropertyType()),
            MetadataVOMapper.getPropertyDefinitionVO(propertyType));
      this.propertyTypeId = propertyType.getPropertyTypeId();
      // The encryption flag always follows the newly assigned type.
      this.isEncrypted = propertyType.getIsEncrypted();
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
    * the values that are set for this object.
    */
   public String toString()
   {
      StringBuffer sBuffer = new StringBuffer();
      sBuffer.append(super.toString());
      sBuffer.append("Name : " + (name != null ? name.toString() : "null") + "\n");
      sBuffer.append("Value : " + (value != null ? value.toString() : "null") + "\n");
      sBuffer.append("BundleId : " + (bundleId != null ? bundleId.toString() : "null") + "\n");
      sBuffer.append("PropertyTypeId : " + (propertyTypeId != null ? propertyTypeId.toString() : "null") + "\n");
      sBuffer.append("isMaterialized : " + isMaterialized + "\n");
      return sBuffer.toString();
   }

   /**
    * This clone method (override from base class) makes deep copies of references
    */
   public Object clone()
   {
      Property clone = null;
      clone = (Property) super.cloneHelper();
      try
      {
         // The ids are cloned separately so that the clone does not share them with this property.
         clone.bundleId = (BundleId) super.cloneHelper(bundleId);
         clone.propertyTypeId = (PropertyTypeId) super.cloneHelper(propertyTypeId);
      }
      catch (CloneNotSupportedException e)
      { // do nothing, we know Property is cloneable
      }
      return clone;
   }

   /**
    * {@inheritDoc}
    * 
    * @see com.prilaro.sdk.common.AbstractObject#validate(boolean)
    */
   public boolean validate(boolean forUpdate)
   {
      // The required check is skipped by default. Use validate(forUpdate, false) to enforce it.
      return this.validate(forUpdate, true);
   }

   /**
    * Validates the property to be updated or created, and throws exception if failed.
    * <ul>
    * <li>All the validation should be done with in client side SDK. Reference
    * {@link RepositoryUtil.validate()}.
    * </ul>
    * 
    * @param forUpdate true if the property is validated for an update
    * @param ignoreRequired true if the required check should be skipped
    * @return true if the validation is successful
    */
   public boolean validate(boolean forUpdate, boolean ignoreRequired)
   {
      super.validate(forUpdate);

      // If any of the required field has no value then throw exception
      PropertyType pt = this.getPropertyType();
      RepositoryUtil.validate(pt, this.value, ignoreRequired, true);

      // Always returns true. Failures come from the two validate calls above, not from the return
      // value.
      return true;
   }

   /**
    * check if the Property can be read
    * 
    * @return true -> property canRead , false -> property can't read
    */
   public boolean getCanRead()
   {
      return this.canRead;
   }

   /**
    * check if the Property can be written
    * 
    * @return true -> property canWrite , false -> property can't write
    */
   public boolean getCanWrite()
   {
      return this.canWrite;
   }
   
   public boolean gethasPersistentValue()
   {
      return this.hasPersistedValue;
   }
}
