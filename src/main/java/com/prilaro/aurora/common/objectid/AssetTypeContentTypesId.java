package com.prilaro.aurora.common.objectid;

/**
 * AssetTypeContentTypesId is a specialized ObjectId for AssetTypeContentTypes objects.
 */
public class AssetTypeContentTypesId extends com.prilaro.sdk.common.ObjectId {

	/**
	 * The body is empty, but the superclass no-arg constructor still runs implicitly.
	 */
	public AssetTypeContentTypesId()
	{
	}

	public AssetTypeContentTypesId(long newId) {
		super(newId);
	}
	
}
