package com.prilaro.aurora.service.repository.resource;

import com.prilaro.aurora.common.objectid.AssetTypeId;
import com.prilaro.sdk.repository.FindListOptions;

/**
 * Find options for internal callers, adding an asset type id scope.
 * 
 */
public class InternalFindOptions extends FindListOptions {

	/**
	 * FindResourcesMapper returns null for these options rather than translating them.
	 */
	public AssetTypeId getScopeAssetTypeId() {
		return scopeAssetTypeId;
	}
	
	/**
	 * 
	 * @param scopeAssetTypeId The asset type id in which to scope the search.
	 */
	public void setScopeAssetTypeId(AssetTypeId scopeAssetTypeId) {
		this.scopeAssetTypeId = scopeAssetTypeId;
	}
}
