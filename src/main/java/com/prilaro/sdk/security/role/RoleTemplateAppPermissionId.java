package com.prilaro.sdk.security.role;

import com.prilaro.sdk.common.ObjectId;

/**
 * RoleTemplateAppPermissionId encapsulates an unique identifier for a RoleTemplateAppPermission object.
 */
public class RoleTemplateAppPermissionId extends ObjectId {

   /**
    * Default constructor.
    */
   public RoleTemplateAppPermissionId()
   {
      super();
   }

   /**
    * Constructs a RoleTemplateAppPermissionId object for the specified RoleTemplateAppPermission ID.
    * 
    * @param id
    *           A RoleTemplateAppPermission ID contained in a long
    */
   public RoleTemplateAppPermissionId(long id)
   {
      // Wraps the given long. Having a separate type keeps permission ids from being mixed with
      // other object ids at compile time.
      super(id);
   }
}
