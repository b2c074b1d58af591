package com.prilaro.sdk.security;

import java.io.Serializable;

/**
 * Constructs <code>ActorAcl</code> objects from their individual field values.
 */
public class ActorAclMapper implements Serializable {

   /**
    * The Constant serialVersionUID.
    */
   static final long serialVersionUID = -4488757325841561941L;


   /**
    * Creates the new actor acl,  populating it with the data provided.
    * 
    * @param actorAclId the actor acl id
    * @param securableActorId the securable actor id
    * @param granteeActorId the grantee actor id
    * @param lockActorsAccess the lock actors access
    * @param unLockActorsAccess the un lock actors access
    * @param resetPasswordsAccess the reset passwords access
    * @param assignRolesAccess the assign roles access
    * @param revokeRolesAccess the revoke roles access
    * @param browseActorsAccess the browse actors access
    * @param createActorsAccess the create actors access
    * @param modifyActorsAccess the modify actors access
    * @param removeActorsAccess the remove actors access
    * @param enableActorsAccess the enable actors access
    * @param disableActorsAccess the disable actors access
    * @param addMembersAccess the add members access
    * @param removeMembersAccess the remove members access
    * @param manageAccess the manage access
    * 
    * @return the actor acl
    */
   public static ActorAcl constructActorAcl(ActorAclId actorAclId, ActorId securableActorId, ActorId granteeActorId,
            Integer lockActorsAccess, Integer unLockActorsAccess, Integer resetPasswordsAccess,
            Integer assignRolesAccess, Integer revokeRolesAccess, Integer browseActorsAccess,
            Integer createActorsAccess, Integer modifyActorsAccess, Integer removeActorsAccess,
            Integer enableActorsAccess, Integer disableActorsAccess, Integer addMembersAccess,
            Integer removeMembersAccess, Integer manageAccess) {
      // This is the public route to the package-private ActorAcl constructor. Values are passed
      // through as given: a null flag stays null rather than becoming 0, so the matching int
      // getter on the result throws NullPointerException.
      return new ActorAcl(actorAclId, securableActorId, granteeActorId, lockActorsAccess,
               unLockActorsAccess, resetPasswordsAccess, assignRolesAccess, revokeRolesAccess, browseActorsAccess,
               createActorsAccess, modifyActorsAccess, removeActorsAccess, enableActorsAccess, disableActorsAccess,
               addMembersAccess, removeMembersAccess, manageAccess);
   }

   /**
    * Creates the new actor acl,  populating it with the data provided.
    * 
    * @param securableActorId the securable actor id
    * @param granteeActorId the grantee actor id
    * @param lockActorsAccess the lock actors access
    * @param unLockActorsAccess the un lock actors access
    * @param resetPasswordsAccess the reset passwords access
    * @param assignRolesAccess the assign roles access
    * @param revokeRolesAccess the revoke roles access
    * @param browseActorsAccess the browse actors access
    * @param createActorsAccess the create actors access
    * @param modifyActorsAccess the modify actors access
    * @param removeActorsAccess the remove actors access
    * @param enableActorsAccess the enable actors access
    * @param disableActorsAccess the disable actors access
    * @param addMembersAccess the add members access
    * @param removeMembersAccess the remove members access
    * @param manageAccess the manage access
    * 
    * @return the actor acl
    */
   public static ActorAcl constructActorAcl(ActorId securableActorId, ActorId granteeActorId,
            Integer lockActorsAccess, Integer unLockActorsAccess, Integer resetPasswordsAccess,
            Integer assignRolesAccess, Integer revokeRolesAccess, Integer browseActorsAccess,
            Integer createActorsAccess, Integer modifyActorsAccess, Integer removeActorsAccess,
            Integer enableActorsAccess, Integer disableActorsAccess, Integer addMembersAccess,
            Integer removeMembersAccess, Integer manageAccess) {
      // Id-less variant: the resulting ActorAcl has a null actorAclId and hands null to
      // AbstractObject. The flags are passed through unchanged, with the same null behaviour as
      // the overload above.
      return new ActorAcl(securableActorId, granteeActorId, lockActorsAccess,
               unLockActorsAccess, resetPasswordsAccess, assignRolesAccess, revokeRolesAccess, browseActorsAccess,
               createActorsAccess, modifyActorsAccess, removeActorsAccess, enableActorsAccess, disableActorsAccess,
               addMembersAccess, removeMembersAccess, manageAccess);
   }
}
