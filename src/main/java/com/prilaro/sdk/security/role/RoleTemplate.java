/*
 * Holds one role template's definition: a type id, a list of ACL entries, a list of application
 * permission ids, enabled and locked flags, and creation audit data, with id, name, description
 * and modification audit passed to the base class. The list and flag setters report the old and
 * new value to the inherited propertyChanged before storing the new one. The type id setter does
 * not report. clone builds a copy with fresh lists, cloning each ACL entry through
 * RoleTemplateAcl.clone while sharing the permission id objects.
 */
package com.prilaro.sdk.security.role;

import com.prilaro.sdk.common.BaseObject;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.security.ActorId;
import com.prilaro.sdk.security.ApplicationPermissionId;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * RoleTemplate contains role template definition properties.
 */
public class RoleTemplate extends BaseObject {

   /**
    * serialVersionUID
    */
   private static final long serialVersionUID = 9104703335836672935L;

   /**
    * Property names passed as the first argument to propertyChanged by the matching setters, for
    * example ROLE_TEMPLATE_ACLS by setRoleAcls.
    */
   public static final String ROLE_TEMPLATE_ACLS = "roleAcls";

   public static final String ROLE_TEMPLATE_APP_PERMISSIONS = "applicationPermissions";

   public static final String NAME = "name";

   public static final String DESCRIPTION = "description";

   public static final String IS_ENABLED = "isEnabled";

   public static final String IS_LOCKED = "isLocked";

   public static final String ROLE_TEMPLATE_TYPE_ID = "roleTemplateTypeId";

   /**
    * Raw list; clone casts every element to RoleTemplateAcl, so it must hold only those.
    */
   private List roleAcls;

   /**
    * Raw list; clone casts every element to ApplicationPermissionId.
    */
   private List applicationPermissions;

   private ActorId createdBy;

   private java.util.Date createdOn;

   /**
    * The no-argument constructor leaves the template enabled and unlocked; the full constructor
    * and the setters always wrap a primitive, so along those paths these fields are never null.
    */
   private Boolean isEnabled = new Boolean(true);

   private Boolean isLocked = new Boolean(false);

   private ContentTypeId roleTemplateTypeId;

   /**
    * Default constructor.
    */
   public RoleTemplate()
   {
      super();
   }

   /**
    * Constructs a role template with the specified parameter settings.
    */
   RoleTemplate(RoleTemplateId templateId, String name, String description, ContentTypeId roleTemplateTypeId,
         List roleAcls, List applicationPermissions, boolean isEnabled, boolean isLocked, Date createdOn, ActorId createdBy,
         Date modifiedOn, ActorId modifiedBy)
   {
      // The lists are stored as given rather than copied, so later changes the caller makes to
      // them show through this object.
      super(templateId, name, description, modifiedOn, modifiedBy);
      this.roleTemplateTypeId = roleTemplateTypeId;
      this.roleAcls = roleAcls;
      this.applicationPermissions = applicationPermissions;
      this.isEnabled = new Boolean(isEnabled);
      this.isLocked = new Boolean(isLocked);
      this.createdOn = createdOn;
      this.createdBy = createdBy;
   }

   public RoleTemplateId getRoleTemplateId()
   {
      // Casts the inherited objectId, so it expects the object to have been built with a
      // RoleTemplateId.
      return (RoleTemplateId) objectId;
   }

   public ContentTypeId getRoleTemplateTypeId()
   {
      return roleTemplateTypeId;
   }

   public void setRoleTemplateTypeId(ContentTypeId roleTemplateTypeId)
   {
      // Unlike the list and flag setters, this does not call propertyChanged.
      this.roleTemplateTypeId = roleTemplateTypeId;
   }

   public List getRoleAcls()
   {
      return roleAcls;
   }

   public List getApplicationPermissions()
   {
      return applicationPermissions;
   }

   /**
    * set attribute and fire event.
    * 
    * @param roleAcls
    */
   public void setRoleAcls(List roleAcls)
   {
      // propertyChanged runs before the assignment so it sees the previous list as the old value;
      // swapping the two lines would pass the new list twice.
      propertyChanged(ROLE_TEMPLATE_ACLS, this.roleAcls, roleAcls);
      this.roleAcls = roleAcls;
   }

   /**
    * set attribute and fire event.
    * 
    * @param applicationPermissions
    */
   public void setApplicationPermissions(List applicationPermissions)
   {
      propertyChanged(ROLE_TEMPLATE_APP_PERMISSIONS, this.applicationPermissions, applicationPermissions);
      this.applicationPermissions = applicationPermissions;
   }

   public boolean getIsEnabled()
   {
      return isEnabled.booleanValue();
   }

   public void setIsEnabled(boolean isEnabled)
   {
      // Same order as the list setters: with the flag currently true, setIsEnabled(false) reports
      // true, then false.
      propertyChanged(IS_ENABLED, this.isEnabled, new Boolean(isEnabled));
      this.isEnabled = new Boolean(isEnabled);
   }

   public boolean getIsLocked()
   {
      return isLocked.booleanValue();
   }

   public void setIsLocked(boolean isLocked)
   {
      propertyChanged(IS_LOCKED, this.isLocked, new Boolean(isLocked));
      this.isLocked = new Boolean(isLocked);
   }

   public ActorId getCreatedBy()
   {
      return createdBy;
   }

   public Date getCreatedOn()
   {
      return createdOn;
   }

   public String toString()
   {
      StringBuffer s = new StringBuffer();

      // Base output comes first, then name, description and both flags each on its own line; a
      // null name or description prints as NULL.
      s.append(super.toString());
      s
            .append(new StringBuilder().append("\nName : ").append(name != null ? name : "NULL").toString());
      s.append(new StringBuilder().append("\nDescription: ").append(
            description != null ? description : "NULL").toString());
      s.append(new StringBuilder().append("\nIs Enabled: ").append(isEnabled).toString());
      s.append(new StringBuilder().append("\nIs Locked: ").append(isLocked).toString());

      return s.toString();
   }

   /**
    * clones this object so that a new instance is created.
    * <p>
    * 
    * @return cloned object of this.
    */
   public Object clone()
   {
      // cloneHelper supplies the new instance; the steps below reassign the fields the copy should
      // not share with this template.
      final RoleTemplate clone = (RoleTemplate) super.cloneHelper();
      try {

         clone.name = super.cloneHelper(name);
         clone.description = super.cloneHelper(description);
         clone.isEnabled = super.cloneHelper(isEnabled);
         clone.isLocked = super.cloneHelper(isLocked);

         // Each ACL entry is cloned, so editing the copy's entries leaves this template's entries
         // untouched; roleAcls must be non-null here because size() is called on it.
         clone.roleAcls = new ArrayList();
         for (int i = 0; i < roleAcls.size(); i++) {
            RoleTemplateAcl roleAcl = (RoleTemplateAcl) roleAcls.get(i);
            clone.roleAcls.add(roleAcl.clone());
         }

         // The list is new, but the ApplicationPermissionId objects in it are the same ones this
         // template holds.
         clone.applicationPermissions = new ArrayList();
         for (int k = 0; k < applicationPermissions.size(); k++) {
            ApplicationPermissionId appPermission = (ApplicationPermissionId) applicationPermissions.get(k);
            clone.applicationPermissions.add(appPermission);
         }

      } catch (CloneNotSupportedException cns) {
      }
      return clone;
   }
}
