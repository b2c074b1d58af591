/*
 * Registers how SDK resource summary property names map to Resource_ attribute constants. The
 * translate methods return null and updatePO leaves the object unchanged, so only the name table
 * carries information.
 */
package com.prilaro.aurora.service.common.sdkhelper;

import com.prilaro.aurora.service.persistence.store.PersistentObject;
import com.prilaro.aurora.service.persistence.store.Resource_;
import com.prilaro.sdk.common.AbstractObject;

import java.util.ArrayList;

public class ResourceSummaryTranslator extends AbstractSDKTranslator {

	static {
		
		// Each entry pairs an SDK property name with a Resource_ attribute constant under this
		// class.
		addAttributeMapping(ResourceSummaryTranslator.class, "resourceId", Resource_.RESOURCE_ID);	
		addAttributeMapping(ResourceSummaryTranslator.class, "name", Resource_.NAME);	
		addAttributeMapping(ResourceSummaryTranslator.class, "description", Resource_.DESCRIPTION);	
		addAttributeMapping(ResourceSummaryTranslator.class, "resourceTypeId", Resource_.RESOURCE_TYPE);	
		addAttributeMapping(ResourceSummaryTranslator.class, "subResourceTypeId", Resource_.SUB_RESOURCE_TYPE);	
		addAttributeMapping(ResourceSummaryTranslator.class, "storageServerId", Resource_.STORAGE_SERVER_ID);	
		addAttributeMapping(ResourceSummaryTranslator.class, "parentFolderId", Resource_.PARENT_FOLDER_ID);	
		addAttributeMapping(ResourceSummaryTranslator.class, "fullPath", Resource_.FULL_PATH);	
		addAttributeMapping(ResourceSummaryTranslator.class, "isMultiVersionable", Resource_.IS_MULTI_VERSIONABLE);	
		addAttributeMapping(ResourceSummaryTranslator.class, "contentLanguage", Resource_.CONTENT_LANGUAGE);	
		// Several names differ between the two sides. fileTypeId maps to CONTENT_TYPE_ID while
		// contentTypeId maps to ASSET_TYPE_ID, so the two content notions swap names;
		// sourceResourceId maps to MASTER_RESOURCE_ID and versionId to LATEST_VERSION.
		addAttributeMapping(ResourceSummaryTranslator.class, "fileTypeId", Resource_.CONTENT_TYPE_ID);	
		addAttributeMapping(ResourceSummaryTranslator.class, "contentTypeId", Resource_.ASSET_TYPE_ID);	
		addAttributeMapping(ResourceSummaryTranslator.class, "sourceResourceId", Resource_.MASTER_RESOURCE_ID);	
		addAttributeMapping(ResourceSummaryTranslator.class, "creator", Resource_.CREATOR);	
		addAttributeMapping(ResourceSummaryTranslator.class, "creationDate", Resource_.CREATION_DATE);	
		addAttributeMapping(ResourceSummaryTranslator.class, "checkedOut", Resource_.CHECKED_OUT);	
		addAttributeMapping(ResourceSummaryTranslator.class, "checkedOutBy", Resource_.CHECKED_OUT_BY);	
		addAttributeMapping(ResourceSummaryTranslator.class, "checkedOutDate", Resource_.CHECKED_OUT_DATE);	
		addAttributeMapping(ResourceSummaryTranslator.class, "versionId", Resource_.LATEST_VERSION);	
		addAttributeMapping(ResourceSummaryTranslator.class, "contentLength", Resource_.CONTENT_LENGTH);	
		addAttributeMapping(ResourceSummaryTranslator.class, "visibilityType", Resource_.VISIBILITY_TYPE);	
		// The SDK modified fields come from the check-in attributes, CHECKED_IN_BY and
		// CHECKED_IN_DATE.
		addAttributeMapping(ResourceSummaryTranslator.class, "modifiedById", Resource_.CHECKED_IN_BY);	
		addAttributeMapping(ResourceSummaryTranslator.class, "modifiedDate", Resource_.CHECKED_IN_DATE);	
		addAttributeMapping(ResourceSummaryTranslator.class, "isAclInherited", Resource_.ACL_INHERITED);	
		
	}

	public ResourceSummaryTranslator() {

	}

	/**
	 * Returns null for any input, including a non-empty array.
	 */
	public AbstractObject translate2SDK(Object arrayPersistentObj[]) {
		return null;
	}

	/**
	 * Returns null rather than an empty list.
	 */
	public ArrayList translate2POMap(AbstractObject sdkObj) {
		return null;
	}
	
	/**
	 * Leaves the persisted object as it is.
	 */
	public void updatePO(PersistentObject po, AbstractObject sdkObj) {
		
	}
	
	
}
