package com.prilaro.sdk.security;

import com.prilaro.sdk.common.AbstractObject;

import java.util.Date;

/**
 * <code>ActorAcl</code> class represents Actor ACL object defined in Aurora Platform. It contains different set of fields 
 * which describes the ACLs defined on actor for a particular actor.
 * 
 *
 */
public class ActorAcl extends AbstractObject {

   /**
    * The Constant serialVersionUID.
    */
   static final long serialVersionUID = 1276390776633185356L;

   /**
    * Key named after the actorAclId field. No setter in this class reports it, because the id
    * cannot be changed after construction.
    */
   public static final String  ACTOR_ACL_ID      = "actorAclId";

   /**
    * These keys, through MANAGE_ACCESS, are the property names the matching setters pass to
    * propertyChanged. Each string equals the name of the field it reports on, so a renamed field
    * needs its key changed too.
    */
   public static final String  SECURABLE_ACTOR_ID      = "securableActorId";
   public static final String  GRANTEE_ACTOR_ID        = "granteeActorId";


   public static final String  LOCK_ACTORS_ACCESS      = "lockActorsAccess";
   public static final String  UNLOCK_ACTORS_ACCESS    = "unLockActorsAccess";
   public static final String  RESET_PASSWORD_ACCESS   = "resetPasswordsAccess";
   public static final String  ASSIGN_ROLES_ACCESS     = "assignRolesAccess";
   public static final String  REVOKE_ROLES_ACCESS     = "revokeRolesAccess";
   public static final String  BROWSE_ACTORS_ACCESS    = "browseActorsAccess";
   public static final String  CREATE_ACTORS_ACCESS    = "createActorsAccess";
   public static final String  MODIFY_ACTORS_ACCESS    = "modifyActorsAccess";
   public static final String  REMOVE_ACTORS_ACCESS    = "removeActorsAccess";
   public static final String  ENABLE_ACTORS_ACCESS    = "enableActorsAccess";
   public static final String  DISABLE_ACTORS_ACCESS   = "disableActorsAccess";
   public static final String  ADD_MEMBERS_ACCESS      = "addMembersAccess";
   public static final String  REMOVE_MEMBERS_ACCESS   = "removeMembersAccess";
   public static final String  MANAGE_ACCESS           = "manageAccess";

   /**
    * Set only by the constructor that takes an ActorAclId, and by clone. There is no setter, so
    * the id stays fixed for the life of the object. The default and id-less constructors leave it
    * null.
    */
   private ActorAclId          actorAclId;

   private ActorId             securableActorId;

   private ActorId             granteeActorId;

   /**
    * The access flags are stored as Integer, but every getter returns int. Auto-unboxing makes a
    * getter throw NullPointerException when its flag is null, which the package constructors
    * allow.
    */
   private Integer             lockActorsAccess;

   private Integer             unLockActorsAccess;

   private Integer             resetPasswordsAccess;

   private Integer             assignRolesAccess;

   private Integer             revokeRolesAccess;

   private Integer             browseActorsAccess;

   private Integer             createActorsAccess;

   private Integer             modifyActorsAccess;

   private Integer             removeActorsAccess;

   private Integer             enableActorsAccess;

   private Integer             disableActorsAccess;

   private Integer             addMembersAccess;

   private Integer             removeMembersAccess;

   private Integer             manageAccess;
   

   /**
    * Default Constructor. All properties are set to their default values
    */
   public ActorAcl() {
      // Both actor ids and the ACL id stay null here. Only the fourteen access flags get a value.
      super();
      // Every flag starts at 0 so that each int getter can unbox without a null check.
      this.lockActorsAccess = new Integer(0);
      this.unLockActorsAccess = new Integer(0);
      this.resetPasswordsAccess = new Integer(0);
      this.assignRolesAccess = new Integer(0);
      this.revokeRolesAccess = new Integer(0);
      this.browseActorsAccess = new Integer(0);
      this.createActorsAccess = new Integer(0);
      this.modifyActorsAccess = new Integer(0);
      this.removeActorsAccess = new Integer(0);
      this.enableActorsAccess = new Integer(0);
      this.disableActorsAccess = new Integer(0);
      this.addMembersAccess = new Integer(0);
      this.removeMembersAccess = new Integer(0);
      this.manageAccess = new Integer(0);
   }

   /**
    * Creates a new <code>ActorAcl</code> object instance for the specified data.
    * 
    * @param actorAclId
    *           the actor acl id
    * @param securableActorId
    *           the securable actor id
    * @param granteeActorId
    *           the grantee actor id
    * @param lockActorsAccess
    *           the lock actors access
    * @param unLockActorsAccess
    *           the un lock actors access
    * @param resetPasswordsAccess
    *           the reset passwords access
    * @param assignRolesAccess
    *           the assign roles access
    * @param revokeRolesAccess
    *           the revoke roles access
    * @param browseActorsAccess
    *           the browse actors access
    * @param createActorsAccess
    *           the create actors access
    * @param modifyActorsAccess
    *           the modify actors access
    * @param removeActorsAccess
    *           the remove actors access
    * @param enableActorsAccess
    *           the enable actors access
    * @param disableActorsAccess
    *           the disable actors access
    * @param addMembersAccess
    *           the add members access
    * @param removeMembersAccess
    *           the remove members access
    * @param manageAccess
    *           the manage access
    */
   ActorAcl(ActorAclId actorAclId, ActorId securableActorId, ActorId granteeActorId, Integer lockActorsAccess,
            Integer unLockActorsAccess, Integer resetPasswordsAccess, Integer assignRolesAccess,
            Integer revokeRolesAccess, Integer browseActorsAccess, Integer createActorsAccess,
            Integer modifyActorsAccess, Integer removeActorsAccess, Integer enableActorsAccess,
            Integer disableActorsAccess, Integer addMembersAccess, Integer removeMembersAccess, Integer manageAccess) {
      // The id also goes to AbstractObject, with two Date values taken at construction time. The
      // fields below are stored as given, with no null or range check.
      super(actorAclId, new Date(), new Date());
      this.actorAclId = actorAclId;
      this.securableActorId = securableActorId;
      this.granteeActorId = granteeActorId;
      this.lockActorsAccess = lockActorsAccess;
      this.unLockActorsAccess = unLockActorsAccess;
      this.resetPasswordsAccess = resetPasswordsAccess;
      this.assignRolesAccess = assignRolesAccess;
      this.revokeRolesAccess = revokeRolesAccess;
      this.browseActorsAccess = browseActorsAccess;
      this.createActorsAccess = createActorsAccess;
      this.modifyActorsAccess = modifyActorsAccess;
      this.removeActorsAccess = removeActorsAccess;
      this.enableActorsAccess = enableActorsAccess;
      this.disableActorsAccess = disableActorsAccess;
      this.addMembersAccess = addMembersAccess;
      this.removeMembersAccess = removeMembersAccess;
      this.manageAccess = manageAccess;

   }
   /**
    * Creates a new <code>ActorAcl</code> object instance for the specified data.
    * @param securableActorId
    *           the securable actor id
    * @param granteeActorId
    *           the grantee actor id
    * @param lockActorsAccess
    *           the lock actors access
    * @param unLockActorsAccess
    *           the un lock actors access
    * @param resetPasswordsAccess
    *           the reset passwords access
    * @param assignRolesAccess
    *           the assign roles access
    * @param revokeRolesAccess
    *           the revoke roles access
    * @param browseActorsAccess
    *           the browse actors access
    * @param createActorsAccess
    *           the create actors access
    * @param modifyActorsAccess
    *           the modify actors access
    * @param removeActorsAccess
    *           the remove actors access
    * @param enableActorsAccess
    *           the enable actors access
    * @param disableActorsAccess
    *           the disable actors access
    * @param addMembersAccess
    *           the add members access
    * @param removeMembersAccess
    *           the remove members access
    * @param manageAccess
    *           the manage access
    */
   ActorAcl(ActorId securableActorId, ActorId granteeActorId, Integer lockActorsAccess, Integer unLockActorsAccess,
            Integer resetPasswordsAccess, Integer assignRolesAccess, Integer revokeRolesAccess,
            Integer browseActorsAccess, Integer createActorsAccess, Integer modifyActorsAccess,
            Integer removeActorsAccess, Integer enableActorsAccess, Integer disableActorsAccess,
            Integer addMembersAccess, Integer removeMembersAccess, Integer manageAccess) {
      // No id is supplied, so null goes to AbstractObject and actorAclId is never assigned.
      // getActorAclId returns null for objects built this way.
      super(null, new Date(), new Date());
      this.securableActorId = securableActorId;
      this.granteeActorId = granteeActorId;
      this.lockActorsAccess = lockActorsAccess;
      this.unLockActorsAccess = unLockActorsAccess;
      this.resetPasswordsAccess = resetPasswordsAccess;
      this.assignRolesAccess = assignRolesAccess;
      this.revokeRolesAccess = revokeRolesAccess;
      this.browseActorsAccess = browseActorsAccess;
      this.createActorsAccess = createActorsAccess;
      this.modifyActorsAccess = modifyActorsAccess;
      this.removeActorsAccess = removeActorsAccess;
      this.enableActorsAccess = enableActorsAccess;
      this.disableActorsAccess = disableActorsAccess;
      this.addMembersAccess = addMembersAccess;
      this.removeMembersAccess = removeMembersAccess;
      this.manageAccess = manageAccess;
   }

   /**
    * Gets the actor acl id.
    * 
    * @return the actor acl id
    */
   public ActorAclId getActorAclId() {
      return actorAclId;
   }

   /**
    * Gets the securable actor id.
    * 
    * @return the securable actor id
    */
   public ActorId getSecurableActorId() {
      return securableActorId;
   }

   /**
    * Sets the securable actor id.
    * 
    * @param securableActorId
    *           the new securable actor id
    */
   public void setSecurableActorId(ActorId securableActorId) {
      // propertyChanged is called before the assignment so that it gets the value being replaced
      // as the old value. Swapping the two lines would pass the new value as both old and new.
      propertyChanged(SECURABLE_ACTOR_ID, this.securableActorId, securableActorId);
      this.securableActorId = securableActorId;
   }

   /**
    * Gets the grantee actor id.
    * 
    * @return the grantee actor id
    */
   public ActorId getGranteeActorId() {
      return granteeActorId;
   }

   /**
    * Sets the grantee actor id.
    * 
    * @param granteeActorId
    *           the new grantee actor id
    */
   public void setGranteeActorId(ActorId granteeActorId) {
      // Same order as setSecurableActorId: report the old value, then assign.
      propertyChanged(GRANTEE_ACTOR_ID, this.granteeActorId, granteeActorId);
      this.granteeActorId = granteeActorId;
   }

   /**
    * Gets the assign roles access.
    * 
    * @return the assign roles access
    */
   public int getAssignRolesAccess() {
      // Unboxes the stored Integer, so this throws NullPointerException if the flag was passed in
      // as null.
      return assignRolesAccess ;
   }

   /**
    * Sets the assign roles access.
    * 
    * @param assignRolesAccess
    *           the new assign roles access
    */
   public void setAssignRolesAccess(int assignRolesAccess) {
      // The int is boxed twice, once for the notification and once for storage. The reported and
      // stored values are equal but separate Integer objects. The old value passed may be null if
      // the object was built with null flags.
      propertyChanged(ASSIGN_ROLES_ACCESS, this.assignRolesAccess, new Integer(assignRolesAccess));
      this.assignRolesAccess = new Integer(assignRolesAccess);
   }

   /**
    * Gets the revoke roles access.
    * 
    * @return the revoke roles access
    */
   public int getRevokeRolesAccess() {
      return revokeRolesAccess;
   }

   /**
    * Sets the revoke roles access.
    * 
    * @param revokeRolesAccess
    *           the new revoke roles access
    */
   public void setRevokeRolesAccess(int revokeRolesAccess) {
      // Same pattern as setAssignRolesAccess: report the old and new values, then store a fresh
      // Integer.
      propertyChanged(REVOKE_ROLES_ACCESS, this.revokeRolesAccess, new Integer(revokeRolesAccess));
      this.revokeRolesAccess = new Integer(revokeRolesAccess);
   }

   /**
    * Gets the browse actors access.
    * 
    * @return the browse actors access
    */
   public int getBrowseActorsAccess() {
      return browseActorsAccess;
   }

   /**
    * Sets the browse actors access.
    * 
    * @param browseActorsAccess
    *           the new browse actors access
    */
   public void setBrowseActorsAccess(int browseActorsAccess) {
      propertyChanged(BROWSE_ACTORS_ACCESS, this.browseActorsAccess, new Integer(browseActorsAccess));
      this.browseActorsAccess = new Integer(browseActorsAccess);
   }

   /**
    * Gets the lock actors access.
    * 
    * @return the lock actors access
    */
   public int getLockActorsAccess() {
      return lockActorsAccess;
   }

   /**
    * Sets the lock actors access.
    * 
    * @param lockActorsAccess
    *           the new lock actors access
    */
   public void setLockActorsAccess(int lockActorsAccess) {
      propertyChanged(LOCK_ACTORS_ACCESS, this.lockActorsAccess, new Integer(lockActorsAccess));
      this.lockActorsAccess = new Integer(lockActorsAccess);
   }



   /**
    * Gets the manage access.
    * 
    * @return the manage access
    */
   public int getManageAccess() {
      return manageAccess;
   }

   /**
    * Sets the manage access.
    * 
    * @param manageAccess
    *           the new manage access
    */
   public void setManageAccess(int manageAccess) {
      propertyChanged(MANAGE_ACCESS, this.manageAccess, new Integer(manageAccess));
      this.manageAccess = new Integer(manageAccess);
   }

   /**
    * Gets the reset passwords access.
    * 
    * @return the reset passwords access
    */
   public int getResetPasswordsAccess() {
      return resetPasswordsAccess;
   }

   /**
    * Sets the reset passwords access.
    * 
    * @param resetPasswordsAccess
    *           the new reset passwords access
    */
   public void setResetPasswordsAccess(int resetPasswordsAccess) {
      // The constant's name is singular, but its string "resetPasswordsAccess" matches this
      // field's name.
      propertyChanged(RESET_PASSWORD_ACCESS, this.resetPasswordsAccess, new Integer(resetPasswordsAccess));
      this.resetPasswordsAccess = new Integer(resetPasswordsAccess);
   }

   /**
    * Gets the un lock actors access.
    * 
    * @return the un lock actors access
    */
   public int getUnLockActorsAccess() {
      return unLockActorsAccess;
   }

   /**
    * Sets the un lock actors access.
    * 
    * @param unLockActorsAccess
    *           the new un lock actors access
    */
   public void setUnLockActorsAccess(int unLockActorsAccess) {
      propertyChanged(UNLOCK_ACTORS_ACCESS, this.unLockActorsAccess, new Integer(unLockActorsAccess));
      this.unLockActorsAccess = new Integer(unLockActorsAccess);
   }

   /**
    * Gets the adds the members access.
    * 
    * @return the adds the members access
    */
   public int getAddMembersAccess() {
      return addMembersAccess;
   }

   /**
    * Sets the adds the members access.
    * 
    * @param addMembersAccess
    *           the new adds the members access
    */
   public void setAddMembersAccess(int addMembersAccess) {
      propertyChanged(ADD_MEMBERS_ACCESS, this.addMembersAccess, new Integer(addMembersAccess));
      this.addMembersAccess = new Integer(addMembersAccess);
   }

   /**
    * Gets the creates the actors access.
    * 
    * @return the creates the actors access
    */
   public int getCreateActorsAccess() {
      return createActorsAccess;
   }

   /**
    * Sets the creates the actors access.
    * 
    * @param createActorsAccess
    *           the new creates the actors access
    */
   public void setCreateActorsAccess(int createActorsAccess) {
      propertyChanged(CREATE_ACTORS_ACCESS, this.createActorsAccess, new Integer(createActorsAccess));
      this.createActorsAccess = new Integer(createActorsAccess);
   }

   /**
    * Gets the disable actors access.
    * 
    * @return the disable actors access
    */
   public int getDisableActorsAccess() {
      return disableActorsAccess;
   }

   /**
    * Sets the disable actors access.
    * 
    * @param disableActorsAccess
    *           the new disable actors access
    */
   public void setDisableActorsAccess(int disableActorsAccess) {
      propertyChanged(DISABLE_ACTORS_ACCESS, this.disableActorsAccess, new Integer(disableActorsAccess));
      this.disableActorsAccess = new Integer(disableActorsAccess);
   }

   /**
    * Gets the enable actors access.
    * 
    * @return the enable actors access
    */
   public int getEnableActorsAccess() {
      return enableActorsAccess;
   }

   /**
    * Sets the enable actors access.
    * 
    * @param enableActorsAccess
    *           the new enable actors access
    */
   public void setEnableActorsAccess(int enableActorsAccess) {
      propertyChanged(ENABLE_ACTORS_ACCESS, this.enableActorsAccess, new Integer(enableActorsAccess));
      this.enableActorsAccess = new Integer(enableActorsAccess);
   }

   /**
    * Gets the modify actors access.
    * 
    * @return the modify actors access
    */
   public int getModifyActorsAccess() {
      return modifyActorsAccess;
   }

   /**
    * Sets the modify actors access.
    * 
    * @param modifyActorsAccess
    *           the new modify actors access
    */
   public void setModifyActorsAccess(int modifyActorsAccess) {
      propertyChanged(MODIFY_ACTORS_ACCESS, this.modifyActorsAccess, new Integer(modifyActorsAccess));
      this.modifyActorsAccess = new Integer(modifyActorsAccess);
   }

   /**
    * Gets the removes the actors access.
    * 
    * @return the removes the actors access
    */
   public int getRemoveActorsAccess() {
      return removeActorsAccess;
   }

   /**
    * Sets the removes the actors access.
    * 
    * @param removeActorsAccess
    *           the new removes the actors access
    */
   public void setRemoveActorsAccess(int removeActorsAccess) {
      propertyChanged(REMOVE_ACTORS_ACCESS, this.removeActorsAccess, new Integer(removeActorsAccess));
      this.removeActorsAccess = new Integer(removeActorsAccess);
   }

   /**
    * Gets the removes the members access.
    * 
    * @return the removes the members access
    */
   public int getRemoveMembersAccess() {
      return removeMembersAccess;
   }

   /**
    * Sets the removes the members access.
    * 
    * @param removeMembersAccess
    *           the new removes the members access
    */
   public void setRemoveMembersAccess(int removeMembersAccess) {
      propertyChanged(REMOVE_MEMBERS_ACCESS, this.removeMembersAccess, new Integer(removeMembersAccess));
      this.removeMembersAccess = new Integer(removeMembersAccess);
   }

   /**
    * Checks for equality of this object to another <code>ActorAcl</code> object instance.
    * 
    * @param object
    *           the object
    * 
    * @return <code>true</code> if the two objects are equal, otherwise <code>false</code>.
    */
   public boolean equals(Object object) {
      // Equality is decided entirely by AbstractObject. None of the ids or access flags declared
      // in this class are compared here.
      return super.equals(object);
   }

   /**
    * Get a string representation of this object.
    * 
    * @return the string
    */
   public String toString() {
      StringBuffer s = new StringBuffer();
      // The first label follows the superclass text directly, with no newline between them.
      s.append(super.toString());
      // Each field is null-checked and printed as "NULL" when unset, so this method never
      // dereferences or unboxes a null field.
      s.append("Actor Acl Id : " + ((actorAclId != null) ? actorAclId.toString() : "NULL"));
      s.append("\nSecurable Group Id : " + ((securableActorId != null) ? securableActorId.toString() : "NULL"));
      s.append("\nGrantee Actor Id : " + ((granteeActorId != null) ? granteeActorId.toString() : "NULL"));
      s.append("\nLock Actor Access : " + ((lockActorsAccess != null) ? lockActorsAccess.toString() : "NULL"));
      s
               .append("\nUnLock Actor Access : "
                        + ((unLockActorsAccess != null) ? unLockActorsAccess.toString() : "NULL"));
      s.append("\nReset Password Access : "
               + ((resetPasswordsAccess != null) ? resetPasswordsAccess.toString() : "NULL"));
      s.append("\nAssign Role Access : " + ((assignRolesAccess != null) ? assignRolesAccess.toString() : "NULL"));
      s.append("\nRevoke Role Access : " + ((revokeRolesAccess != null) ? revokeRolesAccess.toString() : "NULL"));
      s.append("\nBrowse Actor Access : " + ((browseActorsAccess != null) ? browseActorsAccess.toString() : "NULL"));
      s.append("\nCreate Actor Access : " + ((createActorsAccess != null) ? createActorsAccess.toString() : "NULL"));
      s.append("\nModify Actor Access : " + ((modifyActorsAccess != null) ? modifyActorsAccess.toString() : "NULL"));
      s.append("\nRemove Actor Access : " + ((removeActorsAccess != null) ? removeActorsAccess.toString() : "NULL"));
      s.append("\nEnable Actor Access : " + ((enableActorsAccess != null) ? enableActorsAccess.toString() : "NULL"));
      s.append("\nDisable Actor Access : " + ((disableActorsAccess != null) ? disableActorsAccess.toString() : "NULL"));
      s.append("\nAdd Members Access : " + ((addMembersAccess != null) ? addMembersAccess.toString() : "NULL"));
      s.append("\nRemove Members Access : " + ((removeMembersAccess != null) ? removeMembersAccess.toString() : "NULL"));
      s.append("\nManage Access : " + ((manageAccess != null) ? manageAccess.toString() : "NULL"));
      return s.toString();
   }

   /**
    * Clones this <code>ActorAcl</code> object instance.
    * 
    * @return the object
    */
   public Object clone() {
      // cloneHelper() supplies the copy. Each field is then replaced with the result of
      // cloneHelper on this object's value for that field.
      ActorAcl clone = (ActorAcl) super.cloneHelper();
      // If any field copy throws CloneNotSupportedException, the remaining fields are skipped and
      // the clone is still returned. Fields not yet reassigned keep whatever cloneHelper() gave
      // them, so this method never throws that exception.
      try {
         clone.actorAclId = (ActorAclId) super.cloneHelper(this.actorAclId);
         clone.securableActorId = (ActorId) super.cloneHelper(this.securableActorId);
         clone.granteeActorId = (ActorId) super.cloneHelper(this.granteeActorId);
         clone.lockActorsAccess = super.cloneHelper(this.lockActorsAccess);
         clone.unLockActorsAccess = super.cloneHelper(this.unLockActorsAccess);
         clone.resetPasswordsAccess = super.cloneHelper(this.resetPasswordsAccess);
         clone.assignRolesAccess = super.cloneHelper(this.assignRolesAccess);
         clone.revokeRolesAccess = super.cloneHelper(this.revokeRolesAccess);
         clone.browseActorsAccess = super.cloneHelper(this.browseActorsAccess);
         clone.createActorsAccess = super.cloneHelper(this.createActorsAccess);
         clone.modifyActorsAccess = super.cloneHelper(this.modifyActorsAccess);
         clone.removeActorsAccess = super.cloneHelper(this.removeActorsAccess);
         clone.enableActorsAccess = super.cloneHelper(this.enableActorsAccess);
         clone.disableActorsAccess = super.cloneHelper(this.disableActorsAccess);
         clone.addMembersAccess = super.cloneHelper(this.addMembersAccess);
         clone.removeMembersAccess = super.cloneHelper(this.removeMembersAccess);
         clone.manageAccess = super.cloneHelper(this.manageAccess);
      } catch (CloneNotSupportedException e) {
         // do nothing here
      }
      // Returned even when the field copies above stopped early.
      return clone;
   }

}
