package com.prilaro.aurora.common.objectid;

/**
 * MimeTypeId is a specialized ObjectId for MimeType objects.
 */
public class MimeTypeId extends com.prilaro.sdk.metadata.MimeTypeId {

	/**
	 * The empty body still calls the superclass no-arg constructor implicitly.
	 */
	public MimeTypeId()
	{
	}

	public MimeTypeId(long newId) {
		super(newId);
	}
	
}
