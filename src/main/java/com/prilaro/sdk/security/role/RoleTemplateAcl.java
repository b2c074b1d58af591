/*
 * Represents one ACL entry of a role template: the template it belongs to, a root folder id and
 * path, an optional business unit type id, four integer access levels and creation and
 * modification audit data. The four access setters report the old and new value to the inherited
 * propertyChanged before storing; the root folder setter does not. The package-level constructor
 * fills every field from stored values, while the public two-argument constructor only links a
 * template to a folder. RoleTemplate.clone calls clone here once for each entry in its ACL list.
 */
package com.prilaro.sdk.security.role;

import com.prilaro.sdk.common.AbstractObject;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;

/**
 * Represents the Role Permissions/Access definition for a role template. The ACL determines whether the role template
 * has read, write, associate, and delete permissions to the applicable object.
 */
public class RoleTemplateAcl extends AbstractObject {
   /**
    * serialVersionUID
    */
   private static final long serialVersionUID = -3267875397111012071L;

   /**
    * Property names passed as the first argument to propertyChanged; the four access names are
    * used by the matching access setters.
    */
   public static final String ROLE_TEMPLATE_ACL_ID = "roleTemplateAclId";

   public static final String ROOT_FOLDER_ID = "rootFolderId";

   public static final String ROLE_TEMPLATE_ID = "roleTemplateId";

   public static final String ROOT_FOLDER_PATH = "rootFolderPath";

   public static final String READ_ACCESS = "readAccess";

   public static final String WRITE_ACCESS = "writeAccess";

   public static final String DELETE_ACCESS = "deleteAccess";

   public static final String ASSOCIATE_ACCESS = "associateAccess";

   public static final String BUSINESS_UNIT_OBJECT_ID = "businessUnitObjectId";

   private ResourceId rootFolderId;

   private RoleTemplateId roleTemplateId;

   private RoleTemplateAclId roleTemplateAclId;

   /**
    * Optional; when null, toString prints NULL for it.
    */
   private ContentTypeId businessUnitObjectId = null;

   /**
    * Read starts at 1 and write, delete and associate at 0 for objects built by either public
    * constructor.
    */
   private Integer readAccess = new Integer(1);

   private Integer writeAccess = new Integer(0);

   private Integer deleteAccess = new Integer(0);

   private Integer associateAccess = new Integer(0);

   private String rootFolderPath;

   private java.util.Date createdOn;

   private ActorId createdBy;

   private java.util.Date modifiedOn;

   private ActorId modifiedBy;

   /**
    * Default constructor.
    */
   public RoleTemplateAcl()
   {
      super();
   }

   /**
    * Only the template and folder links are set; the implicit no-argument superclass constructor
    * runs first, the id, path and audit fields stay null and the access levels keep their
    * defaults.
    */
   public RoleTemplateAcl(RoleTemplateId roleTemplateId, ResourceId rootFolderId)
   {
      this.roleTemplateId = roleTemplateId;
      this.rootFolderId = rootFolderId;
   }

   /**
    * Constructs a RoleTemplateAcl with the specified parameter settings.
    */
   RoleTemplateAcl(RoleTemplateAclId roleTemplateAclId, RoleTemplateId roleTemplateId,
         ContentTypeId businessUnitObjectId, ResourceId rootFolderId, String rootFolderPath, Integer readAccess,
         Integer writeAccess, Integer associateAccess, Integer deleteAccess, Date createdOn, ActorId createdBy,
         Date modifiedOn, ActorId modifiedBy)
   {
      // The base class receives the ACL id, modifiedOn and the current time; the roleTemplateAclId
      // field itself is not assigned in this constructor.
      super(roleTemplateAclId, modifiedOn, new Date());
      this.roleTemplateId = roleTemplateId;
      this.businessUnitObjectId = businessUnitObjectId;
      this.rootFolderId = rootFolderId;
      this.rootFolderPath = rootFolderPath;
      // Access values are stored as given; a null Integer here makes the matching int getter throw
      // NullPointerException at intValue, while toString prints NULL for it.
      this.readAccess = readAccess;
      this.writeAccess = writeAccess;
      this.associateAccess = associateAccess;
      this.deleteAccess = deleteAccess;
      this.createdOn = createdOn;
      this.createdBy = createdBy;
      this.modifiedOn = modifiedOn;
      this.modifiedBy = modifiedBy;
   }

   public RoleTemplateAclId getRoleTemplateAclId()
   {
      // Reads the inherited objectId, not the roleTemplateAclId field that toString and clone use,
      // so the two can differ.
      return (RoleTemplateAclId) objectId;
   }

   public ResourceId getRootFolderId()
   {
      return rootFolderId;
   }

   public void setRootFolderId(ResourceId rootFolderId)
   {
      // Unlike the access setters, this does not call propertyChanged.
      this.rootFolderId = rootFolderId;
   }

   public RoleTemplateId getRoleTemplateId()
   {
      return roleTemplateId;
   }

   public String getRootFolderPath()
   {
      return rootFolderPath;
   }

   public ContentTypeId getBusinessUnitObjectId()
   {
      return businessUnitObjectId;
   }

   public int getReadAccess()
   {
      return readAccess.intValue();
   }

   public int getWriteAccess()
   {
      return writeAccess.intValue();
   }

   public int getDeleteAccess()
   {
      return deleteAccess.intValue();
   }

   public int getAssociateAccess()
   {
      return associateAccess.intValue();
   }

   public void setReadAccess(int readAccess)
   {
      // The old value is reported before assignment: with read at its default 1, setReadAccess(0)
      // reports 1, then 0. Any int is accepted; there is no range check.
      propertyChanged(READ_ACCESS, this.readAccess, new Integer(readAccess));
      this.readAccess = new Integer(readAccess);
   }

   public void setWriteAccess(int writeAccess)
   {
      // Same report-then-store order as setReadAccess.
      propertyChanged(WRITE_ACCESS, this.writeAccess, new Integer(writeAccess));
      this.writeAccess = new Integer(writeAccess);
   }

   public void setDeleteAccess(int deleteAccess)
   {
      propertyChanged(DELETE_ACCESS, this.deleteAccess, new Integer(deleteAccess));
      this.deleteAccess = new Integer(deleteAccess);
   }

   public void setAssociateAccess(int associateAccess)
   {
      propertyChanged(ASSOCIATE_ACCESS, this.associateAccess, new Integer(associateAccess));
      this.associateAccess = new Integer(associateAccess);
   }

   public ActorId getCreatedBy()
   {
      return createdBy;
   }

   public Date getCreatedOn()
   {
      return createdOn;
   }

   public ActorId getModifiedBy()
   {
      return modifiedBy;
   }

   public String toString()
   {
      StringBuffer s = new StringBuffer();
      // The base output is followed directly by Root Folder Id with no leading newline, while
      // every later field starts on a new line; each null field prints as NULL.
      s.append(super.toString());

      s.append(new StringBuilder()
            .append("Root Folder Id : ").append(rootFolderId != null ? rootFolderId.toString() : "NULL").toString());
      s.append(new StringBuilder().append("\nRole Template Acl Id: ").append(
            roleTemplateAclId != null ? roleTemplateAclId.toString() : "NULL").toString());
      s.append(new StringBuilder().append("\nRole Template : ")
            .append(roleTemplateId != null ? roleTemplateId.toString() : "NULL").toString());
      s.append(new StringBuilder().append("\nBusiness Unit Object Type Id : ").append(
            businessUnitObjectId != null ? businessUnitObjectId.toString() : "NULL").toString());
      s.append(new StringBuilder().append("\nRead : ").append(
            readAccess != null ? readAccess.toString() : "NULL").toString());
      s.append(new StringBuilder().append("\nWrite: ").append(
            writeAccess != null ? writeAccess.toString() : "NULL").toString());
      s.append(new StringBuilder().append("\nDelete: ").append(
            deleteAccess != null ? deleteAccess.toString() : "NULL").toString());
      s.append(new StringBuilder().append("\nAssociate : ").append(
            associateAccess != null ? associateAccess.toString() : "NULL").toString());

      return s.toString();
   }

   /**
    * clones this object so that a new instance is created.
    * 
    * @return cloned object of this.
    */
   public Object clone()
   {
      // cloneHelper supplies the new instance; each id, access value and audit field is then
      // reassigned from the result of cloneHelper for that field.
      final RoleTemplateAcl clone = (RoleTemplateAcl) super.cloneHelper();
      try {

         clone.roleTemplateAclId = (RoleTemplateAclId) super.cloneHelper(roleTemplateAclId);
         clone.roleTemplateId = (RoleTemplateId) super.cloneHelper(roleTemplateId);
         clone.businessUnitObjectId = (ContentTypeId) super.cloneHelper(businessUnitObjectId);
         clone.rootFolderId = (ResourceId) super.cloneHelper(rootFolderId);
         clone.associateAccess = super.cloneHelper(associateAccess);
         clone.deleteAccess = super.cloneHelper(deleteAccess);
         clone.readAccess = super.cloneHelper(readAccess);
         clone.writeAccess = super.cloneHelper(writeAccess);
         // rootFolderPath is not among the fields reassigned here.
         clone.createdOn = super.cloneHelper(createdOn);
         clone.createdBy = (ActorId) super.cloneHelper(createdBy);
         clone.modifiedOn = super.cloneHelper(modifiedOn);
         clone.modifiedBy = (ActorId) super.cloneHelper(modifiedBy);

      } catch (CloneNotSupportedException cns) {
      }
      // RoleTemplate.clone adds this result to its new ACL list.
      return clone;
   }

}
