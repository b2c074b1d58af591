/*
 * Keeps a display type property's id, name, description and modification date in BaseObject and
 * adds its default value alongside them.
 */
package com.prilaro.sdk.admin;

import com.prilaro.sdk.common.BaseObject;

import java.util.Date;

/**
 * SDK DisplayTypeProperty object: one named property of a DisplayType, with its
 * default value.
 */
public class DisplayTypeProperty extends BaseObject
{
   private static final long serialVersionUID = 6145541379640290371L;

   /**
    * Default value of this display type property
    */
   private String defaultValue;

   /**
    * Package-private constructor; code outside this package builds one through AdminServiceHelper.
    */
   DisplayTypeProperty(DisplayTypePropertyId propertyId, Date lastModifiedDate, String name, String description,
                       String defaultValue)
   {
      // No last modifier is known, so null is passed; BaseObject then sets the retrieve date to
      // the moment of construction.
      super(propertyId, name, description, lastModifiedDate, null);
      this.defaultValue = defaultValue;
   }
}
