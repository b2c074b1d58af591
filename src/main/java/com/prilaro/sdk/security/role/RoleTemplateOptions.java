/*
 * Serializable set of retrieval choices for role templates: whether ACLs and application
 * permissions are included, whether disabled and locked templates are included, and an optional
 * template type id. It only stores these values and makes no checks.
 */
package com.prilaro.sdk.security.role;

import com.prilaro.sdk.metadata.ContentTypeId;

import java.io.Serializable;

/*
 * Options that control which role templates, and which of their related data, are retrieved.
 */
public class RoleTemplateOptions implements Serializable {

   /**
    * serialVersionUID
    */
   private static final long serialVersionUID = 4505231424589347031L;

   /**
    * Defaults: both related-data flags start false and both template-state flags start true.
    */
   private boolean isIncludeAcls = false;

   private boolean isIncludeAppPermissions = false;

   private boolean isIncludeDisabledTemplate = true;

   private boolean isIncludeLockedTemplate = true;

   /**
    * Null by default; the class puts no restriction on it.
    */
   private ContentTypeId roleTemplateTypeId = null;

   public boolean getIsIncludeAcls()
   {
      return isIncludeAcls;
   }

   public void setIsIncludeAcls(boolean isIncludeAcls)
   {
      this.isIncludeAcls = isIncludeAcls;
   }

   public boolean getIsIncludeAppPermissions()
   {
      return isIncludeAppPermissions;
   }

   /**
    * This setter name drops the Is prefix used by its getter and by the other setters.
    */
   public void setIncludeAppPermissions(boolean isIncludeAppPermissions)
   {
      this.isIncludeAppPermissions = isIncludeAppPermissions;
   }

   public boolean getIsIncludeDisabledTemplate()
   {
      return this.isIncludeDisabledTemplate;
   }

   public void setIsIncludeDisabledTemplate(boolean includeDisabled)
   {
      this.isIncludeDisabledTemplate = includeDisabled;
   }

   public boolean getIsIncludeLockedTemplate()
   {
      return this.isIncludeLockedTemplate;
   }

   public void setIsIncludeLockedTemplate(boolean includeLocked)
   {
      this.isIncludeLockedTemplate = includeLocked;
   }

   public ContentTypeId getRoleTemplateTypeId()
   {
      return roleTemplateTypeId;
   }

   public void setRoleTemplateTypeId(ContentTypeId roleTemplateTypeId)
   {
      this.roleTemplateTypeId = roleTemplateTypeId;
   }
}
