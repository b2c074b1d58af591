/*
 * Wraps a long id that identifies a Property; getIdClass returns this class's fully qualified
 * name.
 */
package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.ObjectId;

@SuppressWarnings("serial")
public class PropertyId extends ObjectId
{
   public PropertyId()
   {
      super();
   }

   public PropertyId(long newId)
   {
      super(newId);
   }

   protected String getIdClass()
   {
      return PropertyId.class.getName();
   }
}
