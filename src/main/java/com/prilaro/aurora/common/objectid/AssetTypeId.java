package com.prilaro.aurora.common.objectid;

/**
 * AssetTypeId is a specialized ObjectId for AssetType objects.
 */
public class AssetTypeId extends com.prilaro.sdk.metadata.ContentTypeId {

	/**
	 * Inherits from the SDK ContentTypeId, not this package's class of that name.
	 */
	public AssetTypeId()
	{
	}

	public AssetTypeId(long newId) {
		super(newId);
	}
}
