package com.prilaro.sdk.security;

import com.prilaro.sdk.common.ObjectId;

/**
 * A unique identifier of an Aurora actor, such as a user or a group.
 */

public class ActorId extends ObjectId {

   /**
    * Creates a new <code>ActorId</code> object instance.
    */
   public ActorId() {
      super();
   }
   
   /**
    * Creates a new <code>ActorId</code> object instance from the specified value.
    * 
    * @param newId
    *           the new long value
    */
   public ActorId(long newId) {
      // Wraps a long in ObjectId. It shares that base with ActorAclId but is a separate type, so
      // the two cannot be mixed.
      super(newId);
   }

}
