package com.prilaro.sdk.security;

import java.io.Serializable;

/**
 * Holds the access flags of the current user on a selected Actor.
 *
 */
public class ActorAclModel implements Serializable {

   /** 
    * The serialVersionUID.
    */
   private static final long serialVersionUID = 3846060253299120671L;

   /**
    * This flag represents whether the current user has browse access on the selected Actor.
    */
   private boolean           canBrowse        = false;

   /**
    * This flag represents whether the current user has manage (edit) access on the selected Actor.
    */
   private boolean           canManage        = false;

   /**
    * This flag represents whether the current user has access to manage Groups for the selected Actor.
    */
   private boolean           canManageGroups  = false;

   /**
    * This flag represents whether the current user has lock access to lock the selected Actor.
    */
   private boolean           canLock          = false;

   /**
    * This flag represents whether the current user has unlock access to unlock the selected Actor.
    */
   private boolean           canUnlock        = false;

   /**
    * This flag represents whether the current user has reset password access to reset the selected Actor password.
    */
   private boolean           canResetPassword = false;

   /**
    * This flag represents whether the current user has assign roles access to assign roles to the selected Actor.
    */
   private boolean           canAssignRoles   = false;

   /**
    * Instantiates a new <code>ActorAclModel</code>.
    */
   public ActorAclModel() {
   }

   /**
    * Returns a string representation of this object.
    * @return the string
    */
   public String toString() {
      // Every entry, including the first, starts with "\n", so the output opens with a line break.
      // It can therefore be appended directly after other text.
      StringBuffer s = new StringBuffer();
      s.append("\nCan Browse : " + canBrowse);
      s.append("\nCan Manage : " + canManage);
      s.append("\nCan Manage Groups : " + canManageGroups);
      s.append("\nCan Lock : " + canLock);
      s.append("\nCan Unlock: " + canUnlock);
      s.append("\nCan Reset Password : " + canResetPassword);
      s.append("\nCan Assign Roles : " + canAssignRoles);
      return s.toString();
   }

   /**
    * Gets the can browse acl,  indicating whether the current user's has browse access on the selected Actor or not.
    * @return the can browse
    */
   public boolean getCanBrowse() {
      // All seven flags start false, so a newly built model grants nothing until the matching
      // setter is called.
      return canBrowse;
   }

   /**
    * Sets the can browse acl, indicating whether the current user's has browse access on the selected Actor or not.
    * @param canBrowse the can browse to set
    */
   public void setCanBrowse(boolean canBrowse) {
      // Plain field assignment. Unlike ActorAcl, this class does not extend AbstractObject, and
      // its setters report no property change.
      this.canBrowse = canBrowse;
   }

   /**
    * Gets the can manage acl,  indicating whether the current user's has manage (edit) access on the selected Actor.
    * @return the can manage
    */
   public boolean getCanManage() {
      return canManage;
   }

   /**
    * Sets the can manage acl, indicating whether the current user's has manage (edit) access on the selected Actor.
    * @param canManage the can manage to set
    */
   public void setCanManage(boolean canManage) {
      this.canManage = canManage;
   }

   /**
    * Gets the can manage groups acl,  indicating whether groups can be managed for the current selected Actor or not.
    * @return the can manage groups
    */
   public boolean getCanManageGroups() {
      return canManageGroups;
   }

   /**
    * Sets the can manage groups acl,  indicating whether groups can be managed for the current selected Actor or not.
    * @param canManageGroups the can managegroups to set
    */
   public void setCanManageGroups(boolean canManageGroups) {
      this.canManageGroups = canManageGroups;
   }

   /**
    * Gets the can lock acl, indicating whether the current user has access to lock the selected Actor.
    * @return the can lock
    */
   public boolean getCanLock() {
      return canLock;
   }

   /**
    * Sets the can lock acl,  indicating whether the current user has access to lock the selected Actor.
    * @param canLock the can lock to set
    */
   public void setCanLock(boolean canLock) {
      this.canLock = canLock;
   }

   /**
    * Gets the can unlock acl,  indicating whether the current user has access to unlock the selected Actor.
    * @return the can unlock
    */
   public boolean getCanUnlock() {
      return canUnlock;
   }

   /**
    * Sets the can unlock acl, indicating whether the current user has access to unlock the selected Actor.
    * @param canUnlock the can unlock to set
    */
   public void setCanUnlock(boolean canUnlock) {
      this.canUnlock = canUnlock;
   }

   /**
    * Gets the can reset password acl,  indicating whether the current user has access to reset the selected Actor password.
    * @return the can reset password
    */
   public boolean getCanResetPassword() {
      return canResetPassword;
   }

   /**
    * Sets the can reset password acl,  indicating whether the current user has access to reset the selected Actor password.
    * @param canSetPassword the can reset password to set
    */
   public void setCanResetPassword(boolean canSetPassword) {
      // The parameter name differs from the field name, but the value is stored in
      // canResetPassword.
      this.canResetPassword = canSetPassword;
   }

   /**
    * Gets the can assign roles acl, indicating whether the current user has access to assign roles to the selected Actor.
    * @return the can assign roles
    */
   public boolean getCanAssignRoles() {
      return canAssignRoles;
   }

   /**
    * Sets the can assign roles acl, indicating whether the current user has access to assign roles to the selected Actor.
    * @param canAssignRoles the can assign roles to set
    */
   public void setCanAssignRoles(boolean canAssignRoles) {
      this.canAssignRoles = canAssignRoles;
   }
}
