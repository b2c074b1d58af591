package com.prilaro.sdk.application.util;

import com.prilaro.aurora.util.ArgUtil;
import com.prilaro.aurora.util.StringUtil;
import com.prilaro.sdk.admin.registry.Registry;
import com.prilaro.sdk.metadata.ContentType;
import com.prilaro.sdk.metadata.ContentTypeId;
import com.prilaro.sdk.metadata.MetadataCache;

/**
 * Type name and id lookups through MetadataCache, plus registry checks for self-contained types.
 */
public class ObjectTypeUtil
{
	private static final String COPYRIGHT = "\ufffd Copyright Example Vendor 2011, 2012.";
	
	/**
	 * Get the ID of an object type by its name.
	 * 
	 * <p>
	 * Warning: the name lookup is case sensitive. 
	 * </p>
	 * 
	 * @param name the name of the type to find.
	 * @return a ContentTypeId or null if not found.
	 */
	public static ContentTypeId getId(String name)
	{
		ArgUtil.checkForEmpty(name, "name");
		
		ContentType objectType = MetadataCache.getContentType(name); 
		if (objectType == null)
		{
			return null;
		}
		
		return objectType.getContentTypeId();
	}
	
	/**
	 * Get the name of an object type by its id.
	 * 
	 * @param objectTypeId the id of the type to find.
	 * @return the name or null if not found.
	 */
	public static String getName(ContentTypeId objectTypeId)
	{
		ArgUtil.checkForNull(objectTypeId, "objectTypeId");

		ContentType objectType = MetadataCache.getContentType(objectTypeId); 
		if (objectType == null)
		{
			return null;
		}
		
		return objectType.getName();
	}
	
	/**
	 * Determine whether this object type is a master object type.
	 * 
	 * @param objectTypeId the object type to check.
	 * @return true if a master object type.
	 */
	public static boolean isMaster(ContentTypeId objectTypeId)
	{
		ArgUtil.checkForNull(objectTypeId, "objectTypeId");

		ContentType objectType = MetadataCache.getContentType(objectTypeId); 
		// An unknown id returns false instead of throwing, and only category 8 counts.
		if (objectType != null && 
				objectType.getCategoryId() == 8)
		{
			return true;
		}
		return false;
	}

	/**
	 * Check whether an object type is self contained.
	 * This is determined by looking up the security model and the
	 * self contained object types list in the registry.
	 *
	 * @param name
	 * @return boolean
	 */
	public static boolean isSelfContained(String name){
		ArgUtil.checkForEmpty(name, "name");
		boolean isSelfContainedObjectType = false;
		// Retrieve the Managed object types from registry and check to see whether our objectType is one among them.
		String securityModel = Registry.getStringValue("/OpenPages/Common/Security/Model", "");
		if (StringUtil.isGood(securityModel)) {
			// Entries are compared exactly, without trimming or case folding, so "A, B" in the
			// comma list does not match "B". The "/"-separated model behaves the same.
			String[] securityModelArray = securityModel.split("/");
			for (String selfObj : securityModelArray) {
				if (selfObj.equals(name)) {
					isSelfContainedObjectType = true;
					break;
				}
			}
		}
		// If still false check whether the name is in Self contained Object Types list.
		if (!isSelfContainedObjectType){
			String selfContainedObjectTypes = Registry.getStringValue("/OpenPages/Common/Self Contained Object Types", "");
			if (StringUtil.isGood(selfContainedObjectTypes)) {
				String[] selfContainedObjects = selfContainedObjectTypes.split(",");
				for (String selfObj : selfContainedObjects) {
					if (selfObj.equals(name)) {
						isSelfContainedObjectType =  true;
						break;
					}
				}
			}
		}
		return isSelfContainedObjectType;
	}
}
