package com.prilaro.sdk.repository;

import com.prilaro.aurora.common.valueobject.PropertyValueSearchResultVO;
import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.PropertyTypeId;

import java.util.Date;

/**
 * One row of a distinct-value search: a value of a property type and how many times it occurs.
 */
@SuppressWarnings("serial")
public class PropertyValueSearchResult extends AbstractObject
{
   /** Key for the PROPERTY_DEF_ID */
   public static final String PROPERTY_DEF_ID = "propertyDefId";

   /** Key for the VALUE */
   public static final String VALUE = "value";
   
   /** Key for the QUANTITY */
   public static final String QUANTITY = "quantity";
   
   private PropertyTypeId propertyTypeId;
   private String value;
   private Integer quantity;
   
   /**
    * The no-argument constructor leaves an empty value object. The VO constructor replaces it with
    * the one it was built from.
    */
   private PropertyValueSearchResultVO propertyValueSearchResultVO = new PropertyValueSearchResultVO();
   /**
    * Constructs a new PropertyValueSearchResult object
    */
   public PropertyValueSearchResult() 
   {      
   }
   
   PropertyValueSearchResult(PropertyValueSearchResultVO propertyValueVO)
   {
      this(ObjectIdMapper.getSDKPropertyTypeId(propertyValueVO.getPropertyDefId()), propertyValueVO.getModifyDate(), propertyValueVO.getRetrieveDate(), 
            propertyValueVO.getValue(), propertyValueVO.getQuantity());
      // The original value object is kept so that it can be handed back unchanged by
      // getPropertyValueSearchResultVO.
      this.propertyValueSearchResultVO = propertyValueVO;
   }
   
   PropertyValueSearchResultVO getPropertyValueSearchResultVO()
   {
      return propertyValueSearchResultVO;
   }
   
   PropertyValueSearchResult(PropertyTypeId propertyTypeId, Date lastModifyDate, Date retrieveDate, String value, Integer quantity) 
   {
      // The property type id is stored as the base object id, so getPropertyTypeId reads objectId.
      super(propertyTypeId, lastModifyDate, retrieveDate);
      this.value = value;
      this.quantity = quantity;
   }

   /**
    * @return {@link PropertyTypeId}
    * The PropertyTypeId of the property related to which the PropertyValue is mapped.
    */
   public PropertyTypeId getPropertyTypeId()
   {
      return (PropertyTypeId) objectId;
   }

   /**
    * @return String
    *             The distinct value
    */
   public String getValue()
   {
      return value;
   }

   /**
    * @return Integer
    *             The number of occurrences of the specific property value 
    */
   public Integer getQuantity()
   {
      return quantity;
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
    * This method returns the entire list of properties associated with this Distinct Property Value as well with the values that are set
    * for this object.
    */
   public String toString()
   {
      StringBuffer sBuffer = new StringBuffer();
      sBuffer.append(super.toString());
      sBuffer.append("Value: " + (value!=null ? value : "null") + "\n");
      // A null quantity prints as "null" through string concatenation.
      sBuffer.append("Quantity: " + quantity + "\n");
      return sBuffer.toString();
   }

   /**
    * This clone method (override from base class) 
    */
   public Object clone()
   {
      PropertyValueSearchResult clone = null;
      // No references are cloned separately beyond what cloneHelper copies.
      clone = (PropertyValueSearchResult) super.cloneHelper();
      return clone;
   }
}
