package com.prilaro.sdk.security.role;

import com.prilaro.sdk.common.ObjectId;

/**
 * RoleTemplateAclId encapsulates a unique identifier for a RoleTemplateAcl object.
 */
public class RoleTemplateAclId extends ObjectId {

   public RoleTemplateAclId()
   {
      super();
   }

   /**
    * Wraps the given long; a distinct id type keeps it from being passed where another kind of id
    * is expected.
    */
   public RoleTemplateAclId(long newId)
   {
      super(newId);
   }

}
