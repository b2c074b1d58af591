package com.prilaro.sdk.admin;

import com.prilaro.sdk.common.ObjectId;

/**
 * A logical unique identifier for OpenPages Display Type objects (<code>DisplayType</code>).
 * 
 * @see com.prilaro.sdk.common.ObjectId
 */
public class DisplayTypeId extends ObjectId
{
   private static final String COPYRIGHT = "\ufffd Copyright Acme Software 2005, 2007."; //$NON-NLS-1$
   
   /**
    * Public no-argument constructor.
    */
   public DisplayTypeId()
   {
   }
   
   /**
    * Public constructor.
    *
    * @param id Long identifier for this DisplayTypeId.
    */
   public DisplayTypeId(long id)
   {
      // This subclass exists so that display type ids have their own Java type, distinct from
      // other ObjectId kinds.
      super(id);
   }
}
