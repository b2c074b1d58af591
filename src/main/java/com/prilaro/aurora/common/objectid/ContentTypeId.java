/*
 * Subclass of the SDK FileTypeId, accepted wherever a FileTypeId is required.
 */
package com.prilaro.aurora.common.objectid;

import com.prilaro.sdk.metadata.FileTypeId;

public class ContentTypeId extends FileTypeId {

	public ContentTypeId() {
		super();
	}

	public ContentTypeId(long newId) {
		super(newId);
	}

}
