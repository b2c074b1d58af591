package com.prilaro.aurora.common.objectid;

/**
 * Extends the SDK base by full name, bypassing the local abstract ObjectId.
 */
public class ContentTypeRelId extends com.prilaro.sdk.common.ObjectId {
	
	/**
     * Constructor. Internal use only.
     */
	public ContentTypeRelId() {
		super();
	}

	/**
     * Constructor. Internal use only.
     */
	public ContentTypeRelId(long newId) {
		super(newId);
	}
}
