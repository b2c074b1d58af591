package com.prilaro.sdk.metadata;

import com.prilaro.sdk.common.ObjectId;

/**
 *  This class is used for uniquely identifying
 *  a EnumVal instance
 */
public class EnumValId extends ObjectId
{
   /**
    *  Default constructor for an EnumVal object id.
    */
   public EnumValId()
   {
   }

   /**
    * Constructor for an EnumVal object id.
    *
    * @param newId long value representing the id.
    */
   public EnumValId(long newId)
   {
      super(newId);
   }

   @Override
   protected String getIdClass()
   {
       // This must name this class. An id class copied from it would otherwise report the wrong
       // type.
       return EnumValId.class.getName();
   }
}
