/*
 * Static factories that build the role objects of this package from raw values. Each one turns an
 * AssetTypeId argument into a ContentTypeId with the same id value, or leaves it null when the
 * argument is null, and then calls the target constructor. RoleAssignment and the five-argument
 * RoleAssignmentFolder constructor are package-private, so sharing this package is what lets these
 * factories reach them. Only the role assignment factory does more work, resolving the actor's
 * display name from the user and group cache.
 */
package com.prilaro.sdk.security.role;

import com.prilaro.aurora.cache.UserGroupCache;
import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.aurora.common.valueobject.ActorVO;
import com.prilaro.sdk.helper.ObjectIdMapper;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.repository.ResourceId;
import com.prilaro.sdk.security.ActorId;

import java.util.Date;
import java.util.List;

/**
 * Factory methods to construct role objects.
 */
public class RoleHelper {
	
	public static RoleTemplate constructRoleTemplate(RoleTemplateId roleTemplateId, 
													 String name, 
													 String description, 
													 AssetTypeId templateTypeId, 
													 List roleAcls, 
													 List applicationPermissions, 
													 boolean isEnabled, 
													 boolean isLocked, 
													 Date createdOn, 
													 ActorId createdBy, 
													 Date modifiedOn, 
													 ActorId modifiedBy) {
		ContentTypeId roleTemplateTypeId = null;
		
		// A null template type gives a RoleTemplate with a null type id instead of failing.
		if (templateTypeId != null) {
			roleTemplateTypeId = 
				new ContentTypeId(templateTypeId.getId());
		}
		
		return new RoleTemplate(roleTemplateId, 
				 				name, 
				 				description, 
				 				roleTemplateTypeId, 
				 				roleAcls, 
				 				applicationPermissions, 
				 				isEnabled, 
				 				isLocked, 
				 				createdOn, 
				 				createdBy, 
				 				modifiedOn, 
				 				modifiedBy);
	}
	
	public static RoleTemplateAcl constructRoleTemplateAcl(RoleTemplateAclId roleTemplateAclId, 
														   RoleTemplateId roleTemplateId, 
														   AssetTypeId businessUnitObjectId, 
														   ResourceId rootFolderId, 
														   String rootFolderPath, 
														   Integer readAccess, 
														   Integer writeAccess, 
														   Integer associateAccess, 
														   Integer deleteAccess, 
														   Date createdOn, 
														   ActorId createdBy, 
														   Date modifiedOn, 
														   ActorId modifiedBy) {
		ContentTypeId contentTypeId = null;
		
		if (businessUnitObjectId != null ) {
			// Only the id value moves across, so an AssetTypeId whose getId() returns 7 becomes a
			// ContentTypeId built from 7.
			contentTypeId = new ContentTypeId(businessUnitObjectId.getId());
		}
		
		return new RoleTemplateAcl(roleTemplateAclId, 
								   roleTemplateId, 
								   contentTypeId, 
								   rootFolderId, 
								   rootFolderPath, 
								   readAccess, 
								   writeAccess, 
								   associateAccess, 
								   deleteAccess, 
								   createdOn, 
								   createdBy, 
								   modifiedOn, 
								   modifiedBy);
	}	

	/**
	 * Callers do not pass an actor name; it is looked up here from actorId.
	 */
	public static RoleAssignment constructRoleAssignment(RoleAssignmentId roleId,
            ResourceId folderId, String folderFullPath, RoleTemplateId roleTemplateId,
            String roleTemplateName, String roleTemplateType, ActorId actorId,
            AssetTypeId resourceObjectTypeId, ActorId createdBy, Date createdOn, Date lastSyncOn){
	            
	    ContentTypeId contentTypeId = null;
	    if (resourceObjectTypeId != null) {         
	        contentTypeId = new ContentTypeId(resourceObjectTypeId.getId());
	    }
    
	    String actorName = null;
	    if(actorId != null){
	        // The sdk ActorId is first mapped to the id form the cache uses. If no actor is
	        // cached, or actorId is null, actorName stays null and the assignment is still built.
	        ActorVO actorVO = UserGroupCache.getActor(ObjectIdMapper.getVOActorId(actorId));
	        if(actorVO != null)
	            actorName = actorVO.getName();
	    }
	        
        // The RoleAssignment constructor also sets its inherited dates to the current time, apart
        // from the createdOn and lastSyncOn values passed in.
        return new RoleAssignment(roleId, folderId, folderFullPath, roleTemplateId, roleTemplateName, roleTemplateType, actorId, actorName, contentTypeId, createdBy, createdOn, lastSyncOn);
	}
		
   
    public static RoleAssignmentFolder constructRoleAssignmentFolder(ResourceId folderId, String folderRelativePath, AssetTypeId objectTypeId, String objectTypeName) {
        // Defaults to a resource folder, just as the public four-argument RoleAssignmentFolder
        // constructor does.
        return constructRoleAssignmentFolder(folderId, folderRelativePath, objectTypeId, objectTypeName, true);
    }

        
    /**
     * Passing false for isResourceFolder marks the folder as global rather than resource.
     */
    public static RoleAssignmentFolder constructRoleAssignmentFolder(ResourceId folderId, String folderRelativePath, 
            AssetTypeId objectTypeId, String objectTypeName, boolean isResourceFolder) {
        
        ContentTypeId contentTypeId = null;
        if (objectTypeId != null) {         
            contentTypeId = new ContentTypeId(objectTypeId.getId());
        }
                            
        return new RoleAssignmentFolder(folderId, folderRelativePath, contentTypeId, objectTypeName, isResourceFolder);
    }

}
