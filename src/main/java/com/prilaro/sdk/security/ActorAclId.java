package com.prilaro.sdk.security;

import com.prilaro.sdk.common.ObjectId;

/**
 * <code>ActorAclId</code> represents unique actor acl identifier for a Aurora system wide unique actor acl id.
 * 
 *
 */
public class ActorAclId extends ObjectId {

   /** 
    * The Constant serialVersionUID. 
    */
   static final long serialVersionUID = -6135632301582938624L;
   
   /**
    * Instantiates a new actor ACL id.
    */
   public ActorAclId() {
      super();
   }
   
   /**
    * Creates a new <code>ActorAclId</code> object instance from the specified value.
    * 
    * @param newId
    *           the new long value
    */
   public ActorAclId(long newId) {
      // Storage of the long is left to ObjectId. This subclass adds only a distinct type, so
      // ActorAclId and ActorId cannot be swapped in method signatures.
      super(newId);
   }
}
