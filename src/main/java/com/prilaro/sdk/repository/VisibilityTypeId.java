package com.prilaro.sdk.repository;

import com.prilaro.sdk.common.ObjectId;

/** 
 * <p>
 * Identifies an <code>Property Visibility Type</code> object in the OpenPages Repository system. 
 * This is a data far object, so it has no local operations. 
 *      
 * @see     VisibilityType
 */
public class VisibilityTypeId extends ObjectId {

   /**
    * The value is whatever the ObjectId no-argument constructor sets.
    */
   public VisibilityTypeId() {
	   super();
   }
  
   /**
    * Wraps the numeric id of one property visibility type.
    */
   public VisibilityTypeId(long newId) {
     super(newId);
   }
}
