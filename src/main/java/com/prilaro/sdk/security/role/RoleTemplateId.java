package com.prilaro.sdk.security.role;

import com.prilaro.sdk.common.ObjectId;

/**
 * RoleTemplateId represents role template object id.
 */
public class RoleTemplateId extends ObjectId {

   /**
    * Default constructor.
    */
   public RoleTemplateId()
   {
      super();
   }

   /**
    * Constructs a RoleTemplateId object for the specified role template id.
    * 
    * @param id
    *           A role template ID represented as a long
    */
   public RoleTemplateId(long id)
   {
      // Wraps the given long. Having a separate type keeps template ids from being passed where
      // another kind of id is expected.
      super(id);
   }
}
