/*
 * Converts between a Resource_ persistent object, optionally paired with a ResourceVersion_, and a
 * ResourceSummaryVO. The constructor fills the attributes map from VO property names to Resource_
 * constants. getValueObject reads the resource, and when a version is given it prefers the
 * version's description, version id and content length. getChangedAttributes maps a VO's changed
 * properties back to Resource_ keys. getResourceSummaryVO builds a sparse VO carrying only name,
 * parent folder and type.
 */
package com.prilaro.aurora.service.common;

import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.objectid.ResourceTypeId;
import com.prilaro.aurora.common.objectid.SubResourceTypeId;
import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.ResourceSummaryVO;
import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.ResourceVersion_;
import com.prilaro.aurora.service.persistence.store.Resource_;

import java.util.Date;
import java.util.HashMap;

public class ResourceSummaryHelper extends AbstractValueObjectHelper {

    public ResourceSummaryHelper(){
        // Keys are ResourceSummaryVO property names and values the matching Resource_ constants.
        // Some names differ: sourceResourceId maps to MASTER_RESOURCE_ID, versionId to
        // LATEST_VERSION, and modifiedById and modifiedDate to the checked-in fields.
        attributes = new HashMap();
        attributes.put ("resourceId", Resource_.RESOURCE_ID);
        attributes.put ("name", Resource_.NAME);
        attributes.put ("description", Resource_.DESCRIPTION);
        attributes.put ("resourceTypeId", Resource_.RESOURCE_TYPE);
        attributes.put ("subResourceTypeId", Resource_.SUB_RESOURCE_TYPE);
        attributes.put ("storageServerId", Resource_.STORAGE_SERVER_ID);
        attributes.put ("parentFolderId", Resource_.PARENT_FOLDER_ID);
        attributes.put ("fullPath", Resource_.FULL_PATH);
        attributes.put ("isMultiVersionable", Resource_.IS_MULTI_VERSIONABLE);
        attributes.put ("contentLanguage", Resource_.CONTENT_LANGUAGE);
        attributes.put ("contentTypeId", Resource_.CONTENT_TYPE_ID);
        attributes.put ("assetTypeId", Resource_.ASSET_TYPE_ID);
        attributes.put ("sourceResourceId", Resource_.MASTER_RESOURCE_ID);
        attributes.put ("creator", Resource_.CREATOR);
        attributes.put ("creationDate", Resource_.CREATION_DATE);
        attributes.put ("checkedOut", Resource_.CHECKED_OUT);
        attributes.put ("checkedOutBy", Resource_.CHECKED_OUT_BY);
        attributes.put ("checkedOutDate", Resource_.CHECKED_OUT_DATE);
        attributes.put ("versionId", Resource_.LATEST_VERSION);
        attributes.put ("contentLength", Resource_.CONTENT_LENGTH);
        attributes.put ("visibilityType", Resource_.VISIBILITY_TYPE);
        attributes.put ("modifiedById", Resource_.CHECKED_IN_BY);
        attributes.put ("modifiedDate", Resource_.CHECKED_IN_DATE);
        attributes.put ("aclInherited", Resource_.ACL_INHERITED);
    }

    /**
     * Method that takes in an array of PersistentObjects and returns a corresponding resource summary VO.
     */
    public AbstractValueObject getValueObject(PersistentObject[] persistentObjects) {
        // A null array returns null without error.
        if (null == persistentObjects) { return null; }
        Resource_ resource = null;
        ResourceVersion_ version = null;
        // check for a Resource_ in the array
        if (persistentObjects.length > 0) {
            // Element 0 must be a Resource_ and element 1, if present, a ResourceVersion_; a
            // zero-length array returns null.
            resource = (Resource_) persistentObjects[0];
            if (persistentObjects.length > 1){
                version = (ResourceVersion_) persistentObjects[1];
            }

            // masterLastModifyDate is the resource's checked-in date, and lastModifyDate is the
            // time of this conversion. A supplied version replaces the resource's description,
            // version id and content length; without one, LATEST_VERSION and the resource's own
            // values are used. Modified-by and modified-date fall back to creator and creation
            // date when the checked-in values are null. The primary-parent flag is the negation of
            // getIsNotParentPrimary.
            ResourceSummaryVO resourceSummaryVO = new ResourceSummaryVO(
                        resource.getResourceId(),                               // ResourceId  resourceId
                        resource.getCheckedInDate(),                            // Date        masterLastModifyDate
                        new Date(),                                             // Date        lastModifyDate,
                        resource.getName(),                                     // String      name,
                        version != null ? version.getDescription() : resource.getDescription(),         // String      description,
                        new ResourceTypeId(resource.getResourceType()),         // ResourceTypeId resourceTypeId,
                        new SubResourceTypeId(resource.getSubResourceType()),   // SubResourceTypeId subResourceTypeId,
                        resource.getStorageServerId(),                          // long        storageServerId,
                        resource.getParentFolderId(),                           // ResourceId  parentFolderId,
                        resource.getFullPath(),                                 // String      fullPath,
                        new Boolean(resource.getIsMultiVersionable()),          // Boolean     isMultiVersionableobject,
                        resource.getContentLanguage(),                          // String      contentLanguage,
                        resource.getContentTypeId(),                            // long        contentTypeId,
                        resource.getAssetTypeId(),                              // long        assetTypeId,
                        resource.getMasterResourceId(),                         // ResourceId  sourceResourceId,
                        resource.getScopeResourceId(),                          // ResourceId  scopeResourceId,
                        resource.getCreator(),                                  // PrincipalId creator/owner,
                        resource.getCreationDate(),                             // Date        creationDate,
                        new Boolean(resource.getCheckedOut()),                  // Boolean     checkedOut
                        resource.getCheckedOutBy(),                             // Resource    checkedOutBy
                        resource.getCheckedOutDate(),                           // Date        checkedOutDate
                        version != null ? version.getVersionId() : resource.getLatestVersion(),    // long        versionId
                        new Long(version != null ? version.getContentLength() : resource.getContentLength()),
                        resource.getVisibilityType(),                           // long    publishStatus
                        new Boolean(resource.getAclInherited()),                // Boolean aclInherited
                	    resource.getCheckedInBy() == null ? resource.getCreator() : resource.getCheckedInBy(),
                   		resource.getCheckedInDate() == null ? resource.getCreationDate() : resource.getCheckedInDate(),
                    	resource.getParentResourceId(), // ResourceId parentResourceId
			resource.getIsNotParentPrimary() == true ? new Boolean(false) : new Boolean(true), // boolean primary parent
			resource.getParentContentTypeId(), //Long parentContentTypeId
                   	resource.getParentName(),              // String parentName, 
                   	resource.getParentPath()              // String parentPath
                );
            return resourceSummaryVO;
        }
        return null;
    }

    /**
     * A null VO, or any exception such as a VO of another class, returns null here rather than an
     * empty map, so callers must check for null.
     */
    public HashMap getChangedAttributes(AbstractValueObject valueObject) {
        try {
          if (null == valueObject) { return null; }
          ResourceSummaryVO vo = (ResourceSummaryVO) valueObject;
          HashMap vohm = vo.getChangedProperties();
          HashMap pohm = new HashMap();
          // Only the fields tested below are copied. Changes to creator, checkedOut, versionId or
          // the modified fields are not returned, even though the constructor maps them.
          if (vohm.containsKey("name")) {
            pohm.put(Resource_.NAME, vohm.get("name"));
          }
          if (vohm.containsKey("description")) {
            pohm.put(Resource_.DESCRIPTION, vohm.get("description"));
          }
          if (vohm.containsKey("storageServerId")) {
            pohm.put(Resource_.STORAGE_SERVER_ID, vohm.get("storageServerId"));
          }
          if (vohm.containsKey("parentFolderId")) {
            pohm.put(Resource_.PARENT_FOLDER_ID, vohm.get("parentFolderId"));
          }
          if (vohm.containsKey("isMultiVersionable")) {
            pohm.put(Resource_.IS_MULTI_VERSIONABLE, vohm.get("isMultiVersionable"));
          }
          if (vohm.containsKey("resourceTypeId")) {
            // Type ids are unwrapped to their long id and narrowed through convertLongToInteger
            // before being stored; the other values pass through unchanged.
            pohm.put(Resource_.RESOURCE_TYPE, convertLongToInteger(((ResourceTypeId)vohm.get("resourceTypeId")).getId()));
          }
          if (vohm.containsKey("subResourceTypeId")) {
            pohm.put(Resource_.SUB_RESOURCE_TYPE, convertLongToInteger(((SubResourceTypeId)vohm.get("subResourceTypeId")).getId()));
          }
          if (vohm.containsKey("contentLanguage")) {
            pohm.put(Resource_.CONTENT_LANGUAGE, vohm.get("contentLanguage"));
          }
          if (vohm.containsKey("contentTypeId")) {
            pohm.put(Resource_.CONTENT_TYPE_ID, vohm.get("contentTypeId"));
          }
          if (vohm.containsKey("assetTypeId")) {
            pohm.put(Resource_.ASSET_TYPE_ID, vohm.get("assetTypeId"));
          }
          if (vohm.containsKey("sourceResourceId")) {
            pohm.put(Resource_.MASTER_RESOURCE_ID, vohm.get("sourceResourceId"));
          }
          if (vohm.containsKey("contentLength")) {
            pohm.put(Resource_.CONTENT_LENGTH, vohm.get("contentLength"));
          }
          if (vohm.containsKey("visibilityType")) {
            pohm.put(Resource_.VISIBILITY_TYPE, vohm.get("visibilityType"));
          }
          if (vohm.containsKey("aclInherited")) {
            pohm.put(Resource_.ACL_INHERITED, vohm.get("aclInherited"));
          }
          
          return pohm;
        } catch (Exception e) {
          return null;
        }
    }

    /**
     * Returns a VO with only name, parent folder id and resource type set; every other field is
     * left as the no-argument ResourceSummaryVO constructor sets it.
     */
    public ResourceSummaryVO getResourceSummaryVO(String name, ResourceId parentId, int resourceType){
        ResourceSummaryVO summary = new ResourceSummaryVO();
        summary.setName(name);
        summary.setParentFolderId(parentId);
        // The int type is wrapped in ResourceTypeId, as getValueObject does with the stored
        // resource type.
        summary.setResourceTypeId(new ResourceTypeId(resourceType));
        return summary;
    }

}
